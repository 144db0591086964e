/*
 * Runs a slider verification page, a bundled HTML asset, in a WebView inside a custom dialog and
 * turns what the page reports into repository checks and listener calls. The constructor builds
 * everything once through init. show and close only toggle the dialog, and each dismissal reloads
 * the page so the next showing starts with a fresh slider. The page reaches Java through the
 * testInterface bridge. getVerifyResult verifies with checkYunDunV2 and answers a named JavaScript
 * function, while onSlideVCodeSueccess and getSlideData end at the listener.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.utils.ArtUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideVCodeViewDialog {

    AppRepository appRepository;

    public WebView testWebview;
    public LinearLayout llLoading;
    public CustomDialog dialog;
    public Context mContext;
    /**
     * Optional; when it is null, getSlideData closes the dialog but skips its check.
     */
    private OnSlideVCodeViewDialogListener listener;

    public void setListener(OnSlideVCodeViewDialogListener listener) {
        this.listener = listener;
    }

    public SlideVCodeViewDialog(Context context) {
        this.mContext = context;
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(context).repositoryManager());
        init();
    }

    /**
     * Builds the views only while dialog is null; on every call it shows the loading overlay and
     * loads the asset page again, so calling it twice reloads without rebuilding.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void init() {

        if (dialog == null) {
            View dialogView = View.inflate(mContext, R.layout.view_slide_vcode, null);
            testWebview = dialogView.findViewById(R.id.webview);
            llLoading = dialogView.findViewById(R.id.ll_loading);
            dialog = new CustomDialog(mContext, dialogView, R.style.MyDialog);
            testWebview.getSettings().setUseWideViewPort(true);
            testWebview.getSettings().setLoadWithOverviewMode(true);
            testWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            testWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Keeps every navigation inside this WebView: the URL goes to JSHookAop, then
                    // loads here, and returning true stops the system from handling it.
                    JSHookAop.loadUrl(view,url);
                    view.loadUrl(url);
                    return true;
                }


                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The overlay stays up one more second after the page finishes, then hides.
                    testWebview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llLoading.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            });
            testWebview.getSettings().setJavaScriptEnabled(true);

            testJsInterface testObj = new testJsInterface();
            testWebview.addJavascriptInterface(testObj, "testInterface");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Any dismissal, including one from close, brings the overlay back and
                    // reloads, so a reopened dialog shows an unused slider.
                    llLoading.setVisibility(View.VISIBLE);
                    testWebview.reload();
                }
            });

        }
        llLoading.setVisibility(View.VISIBLE);
        JSHookAop.loadUrl(testWebview,"file:///android_asset/code2.html");
        testWebview.loadUrl("file:///android_asset/code2.html");
    }

    public class testJsInterface {

        /**
         * Needs a JSON object with string fields data and callback; bad JSON or a missing key
         * throws, wrapped as a RuntimeException. A successful check answers the page with both
         * flags true, while a failed response or a network error shows a toast and answers with
         * both false. The dialog stays open either way.
         */
        @JavascriptInterface
        public void getVerifyResult(String json) {
            System.out.println(json);
            String data;
            String callback;
            try {
                JSONObject jsonObject = new JSONObject(json);
                data = jsonObject.getString("data");
                callback = jsonObject.getString("callback");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            appRepository.checkYunDunV2(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            onCallBack(callback, true, true);
                        } else {
                            ArtUtils.makeText(mContext, "验证失败，请重试");
                            onCallBack(callback, false, false);
                        }
                    }, error -> {
                        ArtUtils.makeText(mContext, "网络错误，请稍候再试");
                        onCallBack(callback, false, false);
                    });
        }

        /**
         * Calls the page function named by callback: for "cb" and a pass it runs
         * cb('{\"captchaResult\":true,\"bizResult\":true}'), which the page reads as plain JSON
         * text.
         */
        public void onCallBack(String callback, boolean isAuthor, boolean isBiz) {
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("captchaResult", isAuthor);
                jsonParams.put("bizResult", isBiz);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            testWebview.post(new Runnable() {
                @Override
                public void run() {
                    testWebview.evaluateJavascript("javascript:" + callback + "('" + escapeJavaScriptString(jsonParams.toString()) + "')", null);
                }
            });
        }

        /**
         * Bridge calls arrive off the UI thread, so the listener call and close are posted to the
         * WebView, listener first.
         */
        @JavascriptInterface
        public void onSlideVCodeSueccess() {
            testWebview.post(new Runnable() {
                @Override
                public void run() {
                    if(listener!=null)
                        listener.onSlideVCodeSueccess();
                    close();
                }
            });
        }

        @JavascriptInterface
        public void onCloseWindown() {
            close();
        }


        @JavascriptInterface
        public void showAppToast(final String json) {
            ArtUtils.makeText(mContext, json);
        }


        /**
         * Escapes quotes and line breaks so the JSON text fits inside the single-quoted literal
         * built in onCallBack, e.g. it's becomes it\'s.
         */
        private String escapeJavaScriptString(String input) {
            return input.replace("'", "\\'")
                    .replace("\n", "\\n")
                    .replace("\r", "\\r")
                    .replace("\"", "\\\"");
        }

        /**
         * Closes first. Then, only when a listener is set, it joins the third and fourth
         * colon-separated parts of the last argument for checkYunDun, e.g. "a:b:c:d" gives "c:d".
         * Fewer than four parts throws ArrayIndexOutOfBoundsException. Success tells the listener;
         * failure only shows a toast.
         */
        @JavascriptInterface
        public void getSlideData(String data, String callback, String ticket) {
            close();
            if (listener != null) {
                String[] ab = ticket.split(":");
                String altevanFtp = ab[2] + ":" + ab[3];
                appRepository.checkYunDun(data, callback,altevanFtp)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccess()) {
                                listener.onSlideVCodeSueccess();
                            } else {
                                ArtUtils.makeText(mContext, "网络错误，请稍候再试");
                            }
                        }, error -> {
                            ArtUtils.makeText(mContext, "网络错误，请稍候再试");
                        });
            }

        }

    }

    public void close() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * init already ran in the constructor, so this normally just shows the page that is already
     * loaded.
     */
    public void show() {
        if (dialog == null) {
            init();
        }
        dialog.show();
    }

    /**
     * Told when the slider is passed, either directly by the page or after checkYunDun succeeds.
     */
    public interface OnSlideVCodeViewDialogListener {
        void onSlideVCodeSueccess();
    }

}
