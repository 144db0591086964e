/*
 * Shows one feedback entry passed in the intent, together with any reply. initData splits the text
 * at a marker into a heading and a body, loads the logo from user info stored in MMKV, shows the
 * attached and reply images with tap-to-preview, and shortens the timestamps to dates. It then
 * asks AppRepository for the entry's detail. On success it posts a FeedbackReadState event
 * carrying the entry's id, which FeedbackListFragment uses to mark the row as read. The activity
 * uses no presenter.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.feedback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackReadStateResp;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class FeedbackReplyActivity extends BaseActivity<MainPresenter> implements IView {

    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_create_at)
    TextView tvCreateAt;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_replay_at)
    TextView tvReplayAt;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_reply)
    ImageView imgReply;
    @BindView(R.id.ll_reply)
    LinearLayout ll_reply;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_plastic_info)
    TextView tvPlasticInfo;

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("反馈详情");
        // Put here by FeedbackListFragment under the same key. There is no null check, so the
        // activity expects to be opened with this extra.
        FeedbackData feedbackData = (FeedbackData) getIntent().getSerializableExtra("FeedbackData");
        //反馈内容
        String info = feedbackData.getInfo().trim();
        //过滤关键词：内容:
        if (info.indexOf("内容:") >= 0) {
            // Split at the marker. For example, "A" + marker + "B" gives ["A","B"]: the heading
            // shows "A" and the body "B". "A" + marker gives ["A"], because split drops trailing
            // empty strings, so the body is blank. When the marker appears more than once, only
            // the first two parts are shown.
            String[] infoArr = info.split("内容:");
            tvPlasticInfo.setVisibility(View.VISIBLE);
            tvPlasticInfo.setText(infoArr[0]);
            tvInfo.setText(infoArr.length > 1 ? infoArr[1] : "");
        } else {
            tvPlasticInfo.setVisibility(View.GONE);
            tvInfo.setText(info);
        }


        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // User info is read from the same MMKV store that FeedbackListFragment writes to. Its
        // company logo goes through Utils.getLogoToThumbnailUrl before Glide loads it.
        UserInfoBean userInfoBean = mmkv.decodeParcelable("SP_USER_DATA", UserInfoBean.class);

        Glide.with(this).load(Utils.getLogoToThumbnailUrl(userInfoBean.getCompany_logo())).into(ivUserIcon);

        //反馈图片
        if (!TextUtils.isEmpty(feedbackData.getImg())) {
            img.setVisibility(View.VISIBLE);
            // The stored attachment name is joined to a fixed base path. The reply image below is
            // instead loaded from the value exactly as given.
            String imgUrl = "https://www.feedback-host.example/attachments/normal/" + feedbackData.getImg();
            Glide.with(mContext).load(imgUrl).into(img);
            img.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    // The preview gets a one-item list, marked as JPEG whatever the real file type
                    // is, and opens at index 0.
                    List<LocalMedia> list = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imgUrl);
                    localMedia.setMimeType("image/jpeg");
                    list.add(localMedia);

                    PictureSelector.create(FeedbackReplyActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(0, list);
                }
            });
        } else {
            img.setVisibility(View.GONE);
        }


        // Both timestamps are parsed with the date-and-time pattern and printed with the date-only
        // one, so the time of day is dropped.
        SimpleDateFormat inputSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //创建时间
        String strDate = feedbackData.getCreate_at().trim();

        tvCreateAt.setText(TimeUtils.date2String(TimeUtils.string2Date(strDate, inputSimpleDateFormat), outputSimpleDateFormat));
        //回复时间
        if (TextUtils.isEmpty(feedbackData.getReply_at())) {
            // An empty reply time leaves the label blank instead of parsing it.
            tvReplayAt.setText("");
        } else {
            strDate = feedbackData.getReply_at().trim();
            tvReplayAt.setText(TimeUtils.date2String(TimeUtils.string2Date(strDate, inputSimpleDateFormat), outputSimpleDateFormat));
        }

        //回复内容
        if (!TextUtils.isEmpty(feedbackData.getReply())) {
            tvReply.setText(feedbackData.getReply());

            //回复图片
            if (!TextUtils.isEmpty(feedbackData.getReply_img())) {
                imgReply.setVisibility(View.VISIBLE);
                String replyImgUrl = feedbackData.getReply_img();
                Glide.with(mContext).load(replyImgUrl).into(imgReply);
                imgReply.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        List<LocalMedia> list = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(replyImgUrl);
                        localMedia.setMimeType("image/jpeg");
                        list.add(localMedia);

                        PictureSelector.create(FeedbackReplyActivity.this)
                                .themeStyle(R.style.picture_default_style)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(0, list);
                    }
                });
            } else {
                imgReply.setVisibility(View.GONE);
            }
            ll_reply.setVisibility(View.VISIBLE);
        } else {
            ll_reply.setVisibility(View.GONE);
        }





        //更新状态——已读
        AppRepository appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        // The detail response is used only to report that the entry was read. The entry's id is
        // set on it before posting because the list matches rows by that id. Failures are dropped
        // without any message.
        appRepository.getFeedbackDetail(feedbackData.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        resp.setId(feedbackData.getId());
                        EventBus.getDefault().post(new MessageEvent<FeedbackReadStateResp>("FeedbackReadState", resp));
                    }
                }, throwable -> {
                });
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback_reply;
    }

    /**
     * No presenter is supplied; all data comes through the intent and AppRepository.
     */
    @Override
    public MainPresenter obtainPresenter() {
        return null;
    }

}
