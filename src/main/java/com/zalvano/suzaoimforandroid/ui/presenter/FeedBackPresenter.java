/*
 * Sends the user's feedback text to the server and closes the screen once it is accepted. Both
 * submit paths read the trimmed content from the view and report through the shared success and
 * failure helpers. Those helpers hide the waiting dialog and toast the result, and on success also
 * clear the field and finish the activity. Throwables go to the inherited onApiExceptionError.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IFeedBackView;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedBackPresenter extends BasePresenter<IFeedBackView> {

    public FeedBackPresenter(BaseActivity context) {
        super(context);
    }

    public void onSubmit() {
        String feedback = getView().getEtContent().getText().toString().trim();
        // When the view supplies a source target it is appended on its own line, joined with CRLF,
        // so the server receives a single string.
        if (!TextUtils.isEmpty(getView().getSourceTarget()))
            feedback += "\r\n" + getView().getSourceTarget();
        mContext.showWaitingDialog();
        ApiRetrofit.getInstance().suggestion(feedback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResp -> {
                    if (apiResp.getStatus() == 1) {
                        suggestionSuccess();
                    } else {
                        apiFail();
                    }
                }, this::onApiExceptionError);
    }

    public void onSubmit2() {
        String content = getView().getEtContent().getText().toString().trim();
        // Unlike onSubmit, this path passes 3 and an empty string alongside the content and shows
        // no waiting dialog before the request.
        ApiRetrofit.getInstance().suggestion2(3, content, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiResp -> {
                    if (apiResp.getStatus() == 1) {
                        suggestionSuccess();
                    } else {
                        apiFail();
                    }
                }, this::onApiExceptionError);
    }

    private void apiFail() {
        mContext.hideWaitingDialog();
        UIUtils.showToast(UIUtils.getString(R.string.feed_fail));
    }

    private void suggestionSuccess() {
        mContext.hideWaitingDialog();
        getView().getEtContent().setText("");
        UIUtils.showToast(UIUtils.getString(R.string.feed_succ));
        mContext.finish();
    }
}
