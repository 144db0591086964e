/*
 * Shows the detail of one system message. initData reads the int extra "id" and asks AppRepository
 * for that message on the io scheduler. It handles the reply on the main thread, filling in the
 * title and time and putting the HTML body into a new WebView inside llWebView. A failed request
 * is passed to ResponseErrorListenerImpl.showError. The activity uses no presenter, so all loading
 * happens directly in initData.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SysMessageData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * One system message, opened from MessageListActivity with its "id"; the server marks it read.
 */
public class MessageDetailActivity extends BaseActivity<MainPresenter> implements IView {

    TextView tvTitle;
    TextView tvTime;
    LinearLayout llWebView;
    TextView tvToolbarTitle;
    AppBarLayout appBar;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar title is set before the request, so it shows while the message is still
        // loading.
        tvToolbarTitle.setText("消息详情");
        // The repository is built here from the app component's repositoryManager, because
        // obtainPresenter returns null and there is no presenter to make the call.
        AppRepository appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        // If no "id" extra was passed, 0 is requested.
        appRepository.getMessageDetail(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    SysMessageData data = resp.getDetail();
                    // A reply without a detail leaves the title, time and body empty and shows no
                    // error.
                    if (data == null) {
                        return;
                    }
                    tvTitle.setText(data.getTitle());
                    tvTime.setText(data.getCreate_at());
                    // A fresh WebView is made for each reply, sized to full width and to the
                    // height of its content.
                    WebView webView = new WebView(this);
                    webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The subtitle is loaded as HTML with a null base URL. A null subtitle is
                    // swapped for an empty page so the load still runs.
                    webView.loadDataWithBaseURL(null, data.getSubtitle() == null ? "" : data.getSubtitle(), "text/html", "UTF-8", null);
                    // The container is cleared first so it only ever holds one WebView.
                    llWebView.removeAllViews();
                    llWebView.addView(webView);
                }, e -> ResponseErrorListenerImpl.showError(mContext, e));
    }

    @Override
    public MainPresenter obtainPresenter() {
        // Returning null means no presenter is created, which is why the request is made directly
        // in initData.
        return null;
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void showMessage(String message) {
        // Messages from the framework are shown with the base activity's toast.
        showBaseToastMessage(message);
    }
}
