/*
 * Hosts the AI chat screen: it places an AIChatFragment in the layout, keeps a badge with the size
 * of PKPlasticData's list, and reacts to EventBus MessageEvents by their flag. A detail event goes
 * through checkvip, which fetches a share record from AppRepository and, by its can_view value,
 * opens PlasticAgentWebDetailActivity, a supplement dialog, a VIP pay dialog, a WeChat QR-code
 * dialog or a view-limit tip. The supplement dialog starts picker activities whose results come
 * back through onActivityResult into view fields set when the dialog was built, so showPopIndustry
 * must run before those results arrive. No presenter is used; requests are built directly on
 * AppRepository.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.WXQRCodeData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.CompanyAutoComplateActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.IndustrySelectorActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticPKListActivity;
import com.zalvano.suzaoimforandroid.utils.AndroidBug5497Workaround;
import com.zalvano.suzaoimforandroid.utils.ImageUtils;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PKCountAniUtil;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIChatActivity extends BaseActivity {
    /**
     * Created in initData; the methods that forward to it check for null, so events arriving
     * before then skip the fragment call.
     */
    AIChatFragment aiChatFragment;
    /**
     * Badge container; initData makes a click on it open PlasticPKListActivity, and showPKCount
     * hides or shows it by the list size.
     */
    @BindView(R.id.rl_pk_count)
    RelativeLayout rlPKCount;
    /**
     * Holds the current count as text; showPKCount reads it back with Integer.valueOf to detect
     * changes, so it must hold only a decimal number.
     */
    @BindView(R.id.tv_pk_count)
    TextView tvPKCount;

    /**
     * The layout must contain fl_ai_main, fl_content, rl_pk_count and tv_pk_count, which are
     * looked up by id here and in the binding class.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aichat;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        this.setTitle("AI智能选材");
        AndroidBug5497Workaround.assistActivity(this);
        aiChatFragment = AIChatFragment.newInstance();
        // replace swaps out any fragment already in fl_ai_main; commit is asynchronous, so the
        // fragment's views exist only after the transaction runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_ai_main, aiChatFragment).commit();

        rlPKCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                jumpToActivity(PlasticPKListActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer for this event id starts on every resume and is ended in onStop.
        SensorsDataAPIUtil.trackTimerStart("E100101");

        // A null start location updates the count and badge without animation, picking up list
        // changes made while another screen was in front.
        showPKCount(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SensorsDataAPIUtil.trackTimerEnd("E100101");
    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter; every request in this class is made directly on an AppRepository.
        return null;
    }

    /**
     * MAIN_ORDERED delivers on the main thread after the poster returns, so the view updates below
     * run on the UI thread. Flags are compared case-insensitively, and getFlag must be non-null or
     * the first comparison throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {


        if (event.getFlag().equalsIgnoreCase("AUDIO_INIT")) {
            if (aiChatFragment != null) {
                // AUDIO_INIT forwards to the fragment's initVoiceToken; it is ignored before the
                // fragment exists.
                aiChatFragment.initVoiceToken();
            }
        } else if (event.getFlag().equalsIgnoreCase("ES_PLASTIC_DETAIL")) {
            if (!checkLogin()) {
                showUMLogin();
                return;
            }

            /*没有登录就不请求接口*/
            Map<String, Object> map = (Map<String, Object>) event.getObject();
            // The event object must be a Map holding itemId; if it reaches the detail screen,
            // checkvip also reads its queryId, qaId and query entries. Soleagency is false on this
            // path.
            checkvip(map.get("itemId").toString(), false, map);
        } else if (event.getFlag().equalsIgnoreCase("PK_AI_PLASTIC")) {
            if (event.getObject() != null) {
                // The object, when present, is an int[] start position handed to the badge
                // animation.
                int[] startLocation = (int[]) event.getObject();
                LogUtils.e(startLocation);
                showPKCount(startLocation);
            } else {
                showPKCount(null);
            }

        } else if (event.getFlag().equalsIgnoreCase("EVENT_HTTP_USER_VIP_PAY")) {
            // Although already on the main thread, posting defers the dialog to a later loop pass,
            // and the isFinishing/isDestroyed check then skips it if the activity is closing,
            // since a dialog cannot be shown on a finished activity.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && !isDestroyed()) {
                        showUserVipPayDialog();
                    }

                }

            });
        } else if (event.getFlag().equalsIgnoreCase("EVENT_HTTP_5008_5009")) {
            // The object is JSON text with msg, an optional icon and an optional button object of
            // type, value and name. The key "buttion" is checked before "button", so if both exist
            // the first wins; with neither, empty strings are passed on.
            JSONObject jsonObject = JSON.parseObject(event.getObject().toString());
            String msg = jsonObject.getString("msg");
            String icon = "";
            String type = "";
            String value = "";
            String cName = "";


            if (jsonObject.containsKey("icon")) {
                icon = jsonObject.getString("icon");
            }
            if (jsonObject.containsKey("buttion")) {
                type = jsonObject.getJSONObject("buttion").getString("type");
                value = jsonObject.getJSONObject("buttion").getString("value");
                cName = jsonObject.getJSONObject("buttion").getString("name");
            } else if (jsonObject.containsKey("button")) {
                type = jsonObject.getJSONObject("button").getString("type");
                value = jsonObject.getJSONObject("button").getString("value");
                cName = jsonObject.getJSONObject("button").getString("name");
            }
            show5008And5009Dialog(msg, icon, cName, type, value);

        } else if (event.getFlag().equalsIgnoreCase("EVENT_WXSHARE_SUCESS")) {
            // Shows the text carried by the share-success event as a toast.
            showBaseToastMessage(event.getObject().toString());
        }
    }

    /**
     * The share-id request in flight; checkvip disposes it before starting another, so only the
     * latest request's response opens a screen or dialog.
     */
    Disposable disposableForShareId;

    /**
     * Same as the three-argument form with no map, so the detail screen gets no queryId, qaId or
     * query extras.
     */
    public void checkvip(String pk_id, boolean Soleagency) {
        checkvip(pk_id, Soleagency, null);
    }

    /**
     * When status is 1, data.can_view picks the result: 1 opens the detail screen, or the
     * supplement dialog if memberSupStr is non-empty; 0 opens the VIP pay dialog; -2 the QR-code
     * dialog; any other value the view-limit tip. A status other than 1 shows the server errors.
     * For example, can_view 1, empty memberSupStr and a map {queryId:"12", qaId:"5", query:"PP"}
     * start the detail activity with Integer extras 12 and 5 and query "PP".
     */
    public void checkvip(String pk_id, boolean Soleagency, Map<String, Object> map) {

        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        // The loading indicator is hidden in both the success and the error callback.
        showBaseLoading("请求中...");
        // A new AppRepository is built from the app component's repository manager for each
        // request.
        disposableForShareId = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager())
                .getPlasticShareIdV2(pk_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideBaseLoading();
                    if (response.getStatus() == 1) {
                        if (response.getData().getCan_view() == 1) {
                            String shareuuid = response.getData().getUuid();

                            if (!StringUtils.isEmpty(response.getData().getMemberSupStr())) {
                                // With a non-empty memberSupStr only the supplement dialog is
                                // shown; the detail screen is not opened on this path.
                                showPopIndustry(response.getData().getMemberSupStr(), response.getData().getId(), pk_id, shareuuid, response.getData().getNoad(), response.getData().getSharer());
                            } else {
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", response.getData().getId());
                                // plastic_uuid carries the id passed in, and plastic_shareuuid the
                                // uuid from the response.
                                intent.putExtra("plastic_uuid", pk_id);
                                intent.putExtra("plastic_Soleagency", Soleagency);
                                intent.putExtra("plastic_shareuuid", shareuuid);
                                intent.putExtra("noad", response.getData().getNoad());
                                intent.putExtra("sharer", response.getData().getSharer());
                                if (map != null) {
                                    // queryId and qaId must be decimal strings, or Integer.valueOf
                                    // throws NumberFormatException; a missing key throws
                                    // NullPointerException at toString.
                                    intent.putExtra("queryId", Integer.valueOf(map.get("queryId").toString()));
                                    intent.putExtra("qaId", Integer.valueOf(map.get("qaId").toString()));
                                    intent.putExtra("query", map.get("query").toString());
                                }
                                jumpToActivity(intent);
                            }
                        } else if (response.getData().getCan_view() == 0) {
                            // The pay callback requests payment info for the chosen item and pay
                            // type; on success the dialog closes and only payType 2 goes on to
                            // sendWxPay. A failed status shows the server errors, and a network
                            // error is only logged.
                            new VIPPayDialog(mContext).showDialog(0, response.getData().getCan_try(), response.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                @Override
                                public void pay(Dialog dialog, String vipId, int payType) {
                                    new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()).getPayInfo(vipId, payType, 1)
                                            .subscribeOn(Schedulers.io())
                                            .doOnSubscribe(disposable -> showBaseLoading("请求中..."))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doFinally(() -> hideBaseLoading())
                                            .subscribe(response -> {
                                                if (response.getStatus() == 1) {
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }

                                                    if (payType == 2) {
                                                        sendWxPay(response.getData());
                                                    }

                                                } else {
                                                    showBaseToastMessage(response.getErrors());
                                                }
                                            }, throwable -> LogUtils.e(throwable));

                                }
                            });
                        } else if (response.getData().getCan_view() == -2) {
                            showWxQrCode();
                        } else {
                            // Reached for any can_view other than 1, 0 or -2.
                            Utils.showViewLimitTipDialog(mContext);
                        }

                    } else {
                        showBaseToastMessage(response.getErrors());
                    }
                    // Releases the subscription once its response has been handled.
                    disposableForShareId.dispose();
                }, throwable -> hideBaseLoading());
    }

    /**
     * Code string from the last showPopIndustry call; each digit present turns on one field and
     * makes it required on confirm. It starts empty, so nothing is required before a dialog is
     * built.
     */
    String mSupStr = "";
    /**
     * Dialog fields kept as members so onActivityResult can write picker results into them; they
     * are null until showPopIndustry runs.
     */
    EditText etSupplementName;
    TextView etSupplementCompany;
    TextView etSupplementIndustry;

    @Override
    public void showPopIndustry(String supStr, int plastic_id, String uuid, String shareuuid, int noad, String sharer) {
        mSupStr = supStr;
        View contentView_update = View.inflate(mContext, R.layout.dialog_industry_2, null);
        final ImageView iv_close = (ImageView) contentView_update.findViewById(R.id.iv_close);
        final TextView tv_confirm = (TextView) contentView_update.findViewById(R.id.tv_confirm);


        etSupplementName = (EditText) contentView_update.findViewById(R.id.et_supplement_name);
        etSupplementCompany = (TextView) contentView_update.findViewById(R.id.et_supplement_company);
        etSupplementIndustry = (TextView) contentView_update.findViewById(R.id.et_supplement_industry);


        // "1" asks for the industry, "2" for the company, "3" for the name
        if (mSupStr.contains("1")) {
            etSupplementIndustry.setVisibility(View.VISIBLE);
        } else {
            etSupplementIndustry.setVisibility(View.GONE);
        }
        if (mSupStr.contains("2")) {
            etSupplementCompany.setVisibility(View.VISIBLE);
        } else {
            etSupplementCompany.setVisibility(View.GONE);
        }
        if (mSupStr.contains("3")) {
            etSupplementName.setVisibility(View.VISIBLE);
        } else {
            etSupplementName.setVisibility(View.GONE);
        }


        final CustomDialog industryDialog = new CustomDialog(mContext, contentView_update, R.style.MyDialog);
        etSupplementCompany.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, CompanyAutoComplateActivity.class);
                intent.putExtra("CompanyName", "");
                // Request code 1681 brings the chosen company name back through onActivityResult.
                startActivityForResult(intent, 1681);
            }
        });
        etSupplementIndustry.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, IndustrySelectorActivity.class);
                intent.setAction("POP_SUPPLEMENT_ACTION");
                intent.putExtra("SelectItemStr", etSupplementIndustry.getText().toString().trim());
                // Passes the current text as the preselected item; request code 1671 returns the
                // new choice.
                startActivityForResult(intent, 1671);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (industryDialog != null) {
                    industryDialog.dismiss();
                }
                // Reports the click to the Sensors analytics helper.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Checks run name, then company, then industry; the first requested field left
                // empty shows its hint as a toast and stops. A name must also pass
                // isStartWithTwoChineseChars. Only requested fields go into mParams, so with
                // supStr "13" and both filled the request carries name and industry but no
                // company.
                Map<String, String> mParams = new HashMap<>();

                if (mSupStr.contains("3") && StringUtils.isEmpty(etSupplementName.getText().toString())) {
                    showBaseToastMessage(etSupplementName.getHint().toString());
                    return;
                } else if (mSupStr.contains("3") && !StringUtils.isEmpty(etSupplementName.getText().toString())) {
                    if (!Utils.isStartWithTwoChineseChars(etSupplementName.getText().toString())) {
                        showBaseToastMessage("请输入正确姓名");
                        return;
                    }
                    mParams.put("name", etSupplementName.getText().toString());
                }
                if (mSupStr.contains("2") && StringUtils.isEmpty(etSupplementCompany.getText().toString())) {
                    showBaseToastMessage(etSupplementCompany.getHint().toString());
                    return;
                } else if (mSupStr.contains("2") && !StringUtils.isEmpty(etSupplementCompany.getText().toString())) {

                    mParams.put("company", etSupplementCompany.getText().toString());

                }

                if (mSupStr.contains("1") && StringUtils.isEmpty(etSupplementIndustry.getText().toString())) {
                    showBaseToastMessage(etSupplementIndustry.getHint().toString());
                    return;
                } else if (mSupStr.contains("1") && !StringUtils.isEmpty(etSupplementIndustry.getText().toString())) {
                    mParams.put("industry", etSupplementIndustry.getText().toString());
                }


                // On success the dialog closes; a false isSuccess shows the server message and
                // leaves it open for another try; an error shows a fixed failure toast.
                new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()).setPersonalUpdataInfo(mParams)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(disposable -> showBaseLoading("保存中..."))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> hideBaseLoading()).subscribe(response -> {
                            if (response.isSuccess()) {
                                showBaseToastMessage("保存成功");
                                if (industryDialog != null) {
                                    industryDialog.dismiss();
                                }
                            } else {
                                showBaseToastMessage(response.getMsg());
                            }
                        }, throwable -> showBaseToastMessage("保存失败"));


            }
        });

        industryDialog.show();

    }


    @Override
    public void showWxQrCode() {
        View contentView_update = View.inflate(this, R.layout.view_wx_qrcode, null);
        final ImageView iv_close = (ImageView) contentView_update.findViewById(R.id.iv_close);
        final TextView tv_confirm = (TextView) contentView_update.findViewById(R.id.tv_confirm);
        LinearLayout llQRCODE = (LinearLayout) contentView_update.findViewById(R.id.ll_QRCODE);
        ImageView ivQRCODE = contentView_update.findViewById(R.id.iv_qrcode);
        TextView tvExpire = contentView_update.findViewById(R.id.tv_expire);
        final CustomDialog dialog = new CustomDialog(mContext, contentView_update, R.style.MyDialog);
        // Back and outside taps cannot close this dialog; only the close icon or the confirm
        // action does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        iv_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                // Nothing is requested until checkSDCardPermission passes, since the QR layout is
                // saved as an image afterwards.
                if (!checkSDCardPermission()) return;

                new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()).getWXQRCodeUrl()
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                showBaseLoading("保存中...");
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            hideBaseLoading();
                        })
                        .subscribe(new ErrorHandleSubscriber<BaseResponse<WXQRCodeData>>(rxErrorHandler) {
                            @Override
                            public void onNext(BaseResponse<WXQRCodeData> response) {
                                if (response.getStatus() == 1) {

                                    // A null or empty img shows the failure toast and stops before
                                    // the expiry text is set.
                                    if (response.getData().getImg() == null || response.getData().getImg().equals("")) {
                                        hideBaseLoading();
                                        showBaseToastMessage("无法下载二维码");
                                        return;
                                    }

                                    tvExpire.setText("二维码有效期至:" + response.getData().getExpire());
                                    try {

                                        // img is base64 image data; it is decoded to a Bitmap and
                                        // loaded through Glide into the QR view inside ll_QRCODE.
                                        byte[] decode = Base64.decode(response.getData().getImg(), Base64.DEFAULT);
                                        Bitmap mbitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                        Glide.with(mContext)
                                                .load(mbitmap)
                                                .into(ivQRCODE);

                                        // new Handler() binds to the current looper, the main one
                                        // here because of observeOn. The 800 ms delay lets Glide
                                        // draw the bitmap before ll_QRCODE is captured under a
                                        // random UUID name; then the WeChat scanner is opened.
                                        Handler mMainHandler = new Handler();
                                        mMainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                ImageUtils.viewSaveToImage(mContext, llQRCODE, UUID.randomUUID().toString());
                                                showBaseToastMessage("保存成功");
                                                toWeChatScanDirect(mContext);
                                            }
                                        }, 800);


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showBaseToastMessage("无法下载二维码");
                                    } finally {
                                        // Loading is hidden here and again in doFinally.
                                        hideBaseLoading();
                                    }


                                } else {
                                    showBaseToastMessage("无法下载二维码");
                                }

                            }
                        });

                // The dialog is dismissed right after the request is started, without waiting for
                // the response; the callbacks above still fill and capture its views.
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1987 with RESULT_OK restarts the chat through createAIChat.
        // 1671 and 1681 fill the supplement dialog's industry and company with the picked text.
        if (resultCode == Activity.RESULT_OK && requestCode == 1987) {
            createAIChat();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1671) {
            // Each picker returns its choice under the same extra key it was started with,
            // SelectItemStr or CompanyName.
            etSupplementIndustry.setText(data.getStringExtra("SelectItemStr"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1681) {
            etSupplementCompany.setText(data.getStringExtra("CompanyName"));
        }
    }

    /**
     * Syncs the badge with PKPlasticData's list and tells the fragment to refresh its adapter when
     * the shown count differs from the list size.
     */
    public void showPKCount(int[] startLocation) {

        List<PKPlasticData> pkItemList = PKPlasticData.getList();
        if (ObjectUtils.isEmpty(pkItemList)) {
            rlPKCount.setVisibility(View.INVISIBLE);
            // When the list empties while the badge still showed a positive count, the adapter
            // refreshes before the text resets to "0"; INVISIBLE keeps the badge's space in the
            // layout.
            if (Integer.valueOf(tvPKCount.getText().toString()) > 0) {
                if (aiChatFragment != null) {
                    aiChatFragment.refreshAdapter();
                }
            }
            tvPKCount.setText("0");

        } else {

            // For example, badge "2" and a list of 3: the adapter refreshes, the animation runs if
            // a start location was given, and the badge becomes "3". Equal counts skip the
            // refresh.
            int current = Integer.valueOf(tvPKCount.getText().toString());
            rlPKCount.setVisibility(View.VISIBLE);
            if (current != pkItemList.size()) {
                if (aiChatFragment != null) {
                    aiChatFragment.refreshAdapter();
                }
            }

            if (startLocation != null) {
                PKCountAniUtil.addPK(mContext,
                        (FrameLayout) findViewById(R.id.fl_content),
                        (RelativeLayout) findViewById(R.id.rl_pk_count),
                        startLocation);
            }

            tvPKCount.setText(pkItemList.size() + "");
        }
    }

    /**
     * Calls the fragment's initWelComeData(true, false); does nothing before the fragment is
     * created in initData.
     */
    public void createAIChat() {
        if (aiChatFragment != null) {
            aiChatFragment.initWelComeData(true,false);
        }
    }
}
