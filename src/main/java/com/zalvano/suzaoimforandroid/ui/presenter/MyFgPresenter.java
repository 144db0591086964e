package com.zalvano.suzaoimforandroid.ui.presenter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackData;
import com.zalvano.suzaoimforandroid.model.response.ApiPageResp;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.fragment.MyFragment;
import com.zalvano.suzaoimforandroid.ui.view.IMyFgView;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

public class MyFgPresenter extends BasePresenter<IMyFgView> {

    Context mContext;
    MyFragment fragment;

    Disposable disposable;

    public MyFgPresenter(Fragment fragment, BaseActivity context) {
        super(context);
        this.fragment = (MyFragment)fragment;
        this.mContext = context;
    }

    /**
     * 请求获取反馈信息列表
     * 检测 与 我的 模块是否有最新意见反馈信息
     * 当有时，需要设置最新意见反馈列表 有一个红点
     */
    public void checkFeedbackList() {
        if (disposable != null)
            if (!disposable.isDisposed())
                disposable.dispose();

        if (NetUtils.isNetworkAvailable(mContext) && fragment.checkLogin()) {

            disposable = ApiRetrofit.getInstance().getFeedbackList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ApiPageResp<FeedbackData>>() {
                        @Override
                        public void accept(ApiPageResp<FeedbackData> response) throws Exception {
                            final MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                            int msgTotalCount = mmkv.decodeInt("MMKV_MESSAGE_COUNT",0);
                            int fbMsgCount = 0;
                            if (response.getPageData().getLast_reply_at() != null) {
                                // 已经保存过的时间
                                String sLastReplayAt = SharedPreferencesUtils.getString("Feedback_reply_at");
                                if (TextUtils.isEmpty(sLastReplayAt)) {
                                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    sLastReplayAt = sdf.format(DateUtils.getNowDate());
                                }
                                long lastReplayAt = DateUtils.getDateFromString(sLastReplayAt, "yyyy-MM-dd HH:mm:ss").getTime();
                                // 最新的消息的时间
                                long savedreplyAt = DateUtils.getDateFromString(response.getPageData().getLast_reply_at(), "yyyy-MM-dd HH:mm:ss").getTime();
                                if ((savedreplyAt - lastReplayAt) > 0) {
                                    fbMsgCount = 1;
                                    fragment.getTvFakuiListReddot().setVisibility(View.VISIBLE);
                                    SharedPreferencesUtils.saveString("Feedback_reply_at",
                                            response.getPageData().getLast_reply_at());
                                } else {
                                    fragment.getTvFakuiListReddot().setVisibility(View.GONE);
                                }
                            } else {
                                fragment.getTvFakuiListReddot().setVisibility(View.GONE);
                            }

                            mmkv.encode("MMKV_FBMESSAGE_COUNT",fbMsgCount);
                            mmkv.encode("MMKV_MESSAGE_TOTAL",msgTotalCount + fbMsgCount);
                            EventBus.getDefault().post(new MMessageEvent<String>("MESSAGE_UNREAD"));
                        }
                    },e -> onApiExceptionError(e));

        }
    }

}
