/*
 * Runs a three-step merchant registration screen. initData asks the presenter for the saved
 * application, handleMessage picks the first step from its status codes, and onShowFragment swaps
 * the step fragment into fl_body and recolours the step indicator. EventBus messages can also
 * switch steps and replace the shared mRegInfoData. Images picked inside a fragment return through
 * onActivityResult and are uploaded to OSS with a temporary STS token. The resulting URLs go back
 * to the step-one fragment; business-licence images first pass through Aliyun OCR to extract the
 * name, registration number and address. mPagePostion, mRegInfoData and oneFragment are the state
 * these paths share.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseRegInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.STSToken;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.aliyun.ocr20191230.Client;
import com.aliyun.ocr20191230.models.RecognizeBusinessLicenseAdvanceRequest;
import com.aliyun.ocr20191230.models.RecognizeBusinessLicenseResponse;
import com.aliyun.tea.TeaException;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.models.RuntimeOptions;
import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseRegActivity extends BaseActivity<EnterprisePresenter> implements IView {

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;

    @BindView(R.id.fl_body)
    FrameLayout flBody;
    @BindView(R.id.ll_yyzz_tip)
    LinearLayout ll_yyzz_tip;
    @BindView(R.id.tv_yyzz_tip)
    TextView tv_yyzz_tip;
    @BindView(R.id.tv_step_1)
    TextView tv_step_1;
    @BindView(R.id.tv_step_line_1)
    TextView tv_step_line_1;
    @BindView(R.id.tv_step_2)
    TextView tv_step_2;
    @BindView(R.id.tv_step_line_2)
    TextView tv_step_line_2;
    @BindView(R.id.tv_step_3)
    TextView tv_step_3;

    /**
     * Current step, 1 to 3, and only onShowFragment changes it; onBackPressed reads it to decide
     * whether step one is saved before leaving.
     */
    private int mPagePostion = 1;
    /**
     * Application from the server reply or from an EnterpriseRegTwo event; it stays null until one
     * arrives, so every status check first tests for null.
     */
    private EnterpriseRegInfoData mRegInfoData = null;

    /**
     * Set each time step 1 or step 3 is shown and not cleared when another step replaces that
     * fragment; upload callbacks only test it for null before calling into it.
     */
    EnterpriseRegStepOneFragment oneFragment;
    EnterpriseRegStepTwoFragment twoFragment;

    /**
     * Created in initData and used by uploadOSS to fetch the STS token, so an upload needs
     * initData to have run first.
     */
    AppRepository appRepository;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_enterprise_reg;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("商家入驻申请");

        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        // handleMessage, reacting to what 600, is the only path here that shows a first step after
        // this load; before that fl_body holds no step fragment.
        mPresenter.getSmallBusinessApplication(Message.obtain(this));
        toolbar_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * On step 1, a loaded application whose put status is not 1 leaves at once. Otherwise,
     * including when nothing was loaded, step one's onSubmit(false) runs before leaving. On other
     * steps, or on step 1 before its fragment exists, it just goes back.
     */
    @Override
    public void onBackPressed() {

        if (mPagePostion == 1 && oneFragment != null) {

            if (mRegInfoData != null && mRegInfoData.getEnterprisePutStatus() != 1) {
                super.onBackPressed();
                return;
            }

            oneFragment.onSubmit(false);
        }
        super.onBackPressed();
    }

    @Override
    public void showLoading() {
        showBaseLoading("");
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    public void onShowFragment(int pagePostion) {
        mPagePostion = pagePostion;
        if (pagePostion == 1) {
            tv_step_line_1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line));
            tv_step_2.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_step_gray));
            tv_step_line_2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line));
            tv_step_3.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_step_gray));
            // The tip bar appears only for put status 2 with ticket status 1 and shows the
            // server's ticket review text; for example, 2 with 1 shows it and 2 with 0 hides it.
            if (mRegInfoData != null && mRegInfoData.getEnterprisePutStatus() == 2 && mRegInfoData.getTicketExamineStatus() == 1) {
                ll_yyzz_tip.setVisibility(View.VISIBLE);
                tv_yyzz_tip.setText(mRegInfoData.getTicketExamineInfo());
            } else {
                ll_yyzz_tip.setVisibility(View.GONE);
            }
            oneFragment = EnterpriseRegStepOneFragment.newInstance(mRegInfoData);
            getSupportFragmentManager().beginTransaction().replace(flBody.getId(), oneFragment).commit();

        } else if (pagePostion == 2) {
            ll_yyzz_tip.setVisibility(View.GONE);
            tv_step_line_1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_default_color));
            tv_step_2.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_step_blue));
            tv_step_line_2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line));
            tv_step_3.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_step_gray));
            // The step-2 fragment is not kept in a field, so nothing in this activity calls into
            // it later.
            getSupportFragmentManager().beginTransaction().replace(flBody.getId(), EnterpriseRegStepOnePFireFragment.newInstance()).commit();

        } else if (pagePostion == 3) {
            ll_yyzz_tip.setVisibility(View.GONE);
            tv_step_line_1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_default_color));
            tv_step_2.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_step_blue));
            tv_step_line_2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_default_color));
            tv_step_3.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_step_blue));
            twoFragment = EnterpriseRegStepTwoFragment.newInstance(mRegInfoData);
            getSupportFragmentManager().beginTransaction().replace(flBody.getId(), twoFragment).commit();
        }

    }

    /**
     * Flags are compared case-insensitively. EnterpriseRegTwo must carry an EnterpriseRegInfoData,
     * which replaces mRegInfoData before step 2 is built. Other flags are ignored. MAIN_ORDERED
     * delivers on the main thread, where fragment transactions are committed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {
        if (event.getFlag().equalsIgnoreCase("EnterpriseRegOne")) {
            onShowFragment(1);
        } else if (event.getFlag().equalsIgnoreCase("EnterpriseRegTwo")) {
            mRegInfoData = (EnterpriseRegInfoData) event.getObject();
            onShowFragment(2);
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {

        // Only what 600 is handled. A non-null obj becomes mRegInfoData and picks the step: put
        // status 2 with ticket status 0 opens step 2, 2 with 2 opens step 3, and anything else
        // opens step 1. A null obj also opens step 1. The switch goes through runOnUiThread
        // because it commits fragment transactions.
        if (message.what == 600) {
            if (message.obj != null) {
                mRegInfoData = (EnterpriseRegInfoData) message.obj;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRegInfoData != null && mRegInfoData.getEnterprisePutStatus() == 2 && mRegInfoData.getTicketExamineStatus() == 0) {
                            onShowFragment(2);
                        } else if (mRegInfoData != null && mRegInfoData.getEnterprisePutStatus() == 2 && mRegInfoData.getTicketExamineStatus() == 2) {
                            onShowFragment(3);
                        } else {
                            // Tracking fires only when step 1 is reached with put status 1; for
                            // example, status 2 with ticket status 1 also lands on step 1 but is
                            // not tracked.
                            if (mRegInfoData == null || mRegInfoData.getEnterprisePutStatus() == 1)
                                SensorsDataAPIUtil.track("C104002");
                            onShowFragment(1);
                        }
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onShowFragment(1);
                    }
                });

            }
        }


    }


    /**
     * Every OK result is treated as an image pick; the request code is passed on so uploadOSS
     * knows which field the images are for.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // 图片、视频、音频选择结果回调
            List<String> listPaths = new ArrayList<String>();
            for (LocalMedia image : selectList) {
                // A cropped image uses its cut path; otherwise a compressed image uses its
                // compress path, and anything else keeps the original path.
                String ImagePath = image.getPath();
                if (image.isCut()) {
                    ImagePath = image.getCutPath();
                } else {
                    if (image.isCompressed()) {
                        ImagePath = image.getCompressPath();
                    }
                }
                listPaths.add(ImagePath);
            }

            uploadOSS(requestCode, listPaths);

        }
    }

    /**
     * 上傳OSS
     *
     * @param requestCode
     * @param listPaths
     */
    public void uploadOSS(int requestCode, List<String> listPaths) {

        // Fetches a fresh STS token, then uploads the paths in order through an OSSClient built
        // from it. The loading dialog shown on subscribe is closed by the branch that ends the
        // flow, or left open for getBusinessLicenseInfo when the images are licences.
        appRepository.getSTSToken()
                .doOnSubscribe(disposable -> showBaseLoading("上传中..."))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stsTokenBaseApiResponse -> {
                    if (stsTokenBaseApiResponse.isSuccess()) {
                        STSToken stsToken = stsTokenBaseApiResponse.getData();
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(stsToken.getAccessKeyId(), stsToken.getAccessKeySecret(), stsToken.getSecurityToken());
                        // The endpoint can be overridden with the oss.endpoint system property;
                        // otherwise the default is used.
                        String endpoint = System.getProperty("oss.endpoint", "https://oss-cn-shenzhen.aliyuncs.com");
                        OSSClient oss = new OSSClient(mContext, endpoint, credentialProvider);
                        List<String> urls = new ArrayList<>();
                        for (String url : listPaths) {
                            String imgUrl = "";
                            String suffix = "";
                            // The suffix runs from the last dot, dot included: /sdcard/a/photo.jpg
                            // gives .jpg, and a path with no dot gives an empty suffix.
                            if (url.lastIndexOf(".") >= 0) {
                                suffix = url.substring(url.lastIndexOf("."));
                            }
                            // 构造上传请求
                            imgUrl = "enterprise/" + UUID.randomUUID() + suffix;
                            // Each object gets a random UUID name under enterprise/ in the suzaov2
                            // bucket, so uploading the same file twice produces two separate
                            // objects.
                            PutObjectRequest put = new PutObjectRequest("suzaov2", imgUrl, Utils.getUriFromPath(url));

                            try {
                                // putObject waits until the upload finishes. A failed file is
                                // reported and skipped, so urls holds only the successful uploads,
                                // in pick order, and can be shorter than listPaths.
                                PutObjectResult putResult = oss.putObject(put);
                                // The stored URL is the media-bucket base, which a system property
                                // can override, followed by the object key.
                                urls.add(System.getProperty("oss.media-bucket.url", "https://media-bucket.example/") + imgUrl);
                                LogUtils.e("PutObject", "UploadSuccess");
                                LogUtils.e("PutObject", url);
                                LogUtils.e("ETag", putResult.getETag());
                                LogUtils.e("RequestId", putResult.getRequestId());

                            } catch (ClientException e) {
                                // 本地异常如网络异常等
                                e.printStackTrace();
                                showMessage(e.getMessage());
                            } catch (ServiceException e) {
                                // 服务异常
                                LogUtils.e("RequestId", e.getRequestId());
                                LogUtils.e("ErrorCode", e.getErrorCode());
                                LogUtils.e("HostId", e.getHostId());
                                LogUtils.e("RawMessage", e.getRawMessage());
                                showMessage(e.getRawMessage());
                            }
                        }


                        // Licence uploads go on to OCR with the first URL and keep the dialog
                        // open; proxy uploads hand over every URL, and ticket uploads only the
                        // first.
                        if (requestCode == EnterpriseRegStepOneFragment.ACTIVITY_REQUEST_CODE_LICENCE) {
                            getBusinessLicenseInfo(stsToken, urls.get(0));
                        } else if (requestCode == EnterpriseRegStepOneFragment.ACTIVITY_REQUEST_CODE_PROXY) {
                            hideBaseLoading();
                            if (oneFragment != null) {
                                oneFragment.setProxyCardImage(urls);
                            }
                        } else if (requestCode == EnterpriseRegStepOneFragment.ACTIVITY_REQUEST_CODE_TICKET) {
                            hideBaseLoading();
                            if (oneFragment != null) {
                                oneFragment.setTicketImage(urls.get(0));
                            }
                        }
                    } else {
                        hideBaseLoading();
                        showMessage(stsTokenBaseApiResponse.getMsg());
                    }
                }, throwable -> {
                    // A failed token request closes the dialog and is reported through the app's
                    // shared error display.
                    hideBaseLoading();
                    ResponseErrorListenerImpl.showError(mContext, throwable);
                });

    }

    /**
     * 營業執照
     **/
    public void getBusinessLicenseInfo(STSToken stsToken, String imgUri) {
        // Runs on the io scheduler. It builds an OCR client from the same STS credentials, streams
        // the uploaded image back from imgUri and sends it for business-licence recognition.
        // Success needs status 200 plus a non-empty name and registration number. It yields a map
        // with the keys Name, RegisterNumber, Address (as returned) and ImageUrl.
        io.reactivex.Observable.just(imgUri)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<Map<String, Object>>>() {
                    @Override
                    public ObservableSource<Map<String, Object>> apply(String imageUrl) throws Exception {
                        try {
                            Config config = new Config()
                                    .setAccessKeyId(stsToken.getAccessKeyId())
                                    .setAccessKeySecret(stsToken.getAccessKeySecret())
                                    .setSecurityToken(stsToken.getSecurityToken());
                            // 访问的域名
                            config.endpoint = "ocr.cn-shanghai.aliyuncs.com";
                            Client client = new Client(config);
                            URL url = new URL(imageUrl);
                            InputStream inputStream = url.openConnection().getInputStream();

                            RecognizeBusinessLicenseAdvanceRequest request = new RecognizeBusinessLicenseAdvanceRequest()
                                    .setImageURLObject(inputStream);
                            RuntimeOptions runtime = new RuntimeOptions();
                            RecognizeBusinessLicenseResponse recognizeBusinessLicenseResponse = client.recognizeBusinessLicenseAdvance(request, runtime);
                            // Each recognition failure posts a toast on the main looper and emits
                            // an error carrying the same text. Other exceptions, such as a failed
                            // URL connection, leave apply and reach the error callback with their
                            // own message.
                            if (recognizeBusinessLicenseResponse.getStatusCode() == 200) {
                                if (!TextUtils.isEmpty(recognizeBusinessLicenseResponse.getBody().getData().getName())
                                        && !TextUtils.isEmpty(recognizeBusinessLicenseResponse.getBody().getData().getRegisterNumber())) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("Name", recognizeBusinessLicenseResponse.getBody().getData().getName());
                                    map.put("RegisterNumber", recognizeBusinessLicenseResponse.getBody().getData().getRegisterNumber());
                                    map.put("Address", recognizeBusinessLicenseResponse.getBody().getData().getAddress());
                                    map.put("ImageUrl", imageUrl);
                                    return Observable.just(map);
                                } else {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showBaseToastMessage("识别失败,请上传清晰的营业执照");
                                        }
                                    });
                                    return io.reactivex.Observable.error(new Throwable("识别失败,请上传清晰的营业执照"));
                                }

                            } else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBaseToastMessage("识别失败,请上传清晰的营业执照");
                                    }
                                });
                                return io.reactivex.Observable.error(new Throwable("识别失败,请上传清晰的营业执照"));
                            }
                        } catch (TeaException e) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    showBaseToastMessage("识别失败,请上传清晰的营业执照");
                                }
                            });
                            return io.reactivex.Observable.error(new Throwable("识别失败,请上传清晰的营业执照"));
                        }

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    // Both outcomes close the dialog opened in uploadOSS; the map is passed on
                    // only if a step-one fragment exists.
                    hideBaseLoading();
                    if (oneFragment != null) {
                        oneFragment.setBusinessLicenceImage(map);
                    }
                }, throwable -> {
                    hideBaseLoading();
                    showBaseToastMessage(throwable.getMessage());
                });

    }

}
