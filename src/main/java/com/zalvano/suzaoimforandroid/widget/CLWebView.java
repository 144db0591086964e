/*
 * Forwards WebChromeClient events to one listener set after construction; while no listener is
 * set, the events are dropped, not saved. Calling setWebChromeClient again would replace this
 * client and stop all three callbacks.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView that reports loading progress, the page title and the end of loading (progress 100)
 * to a LoadFinishListener, through its own WebChromeClient.
 */
public class CLWebView extends WebView {

    public interface LoadFinishListener {
        void onLoadFinish(WebView view);

        void onPageTitle(String title);

        void onProgress(WebView view, int progress);
    }

    private LoadFinishListener mLoadFinishListener;

    public CLWebView(Context context) {
        super(context);
        init();
    }

    public CLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CLWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mLoadFinishListener != null) {
                    mLoadFinishListener.onProgress(view, newProgress);
                    // onProgress always comes first; onLoadFinish is tied to progress reports of
                    // 100, not to a page-finished event, so it runs once for every such report.
                    if (newProgress >= 100) {
                        mLoadFinishListener.onLoadFinish(view);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mLoadFinishListener != null) {
                    mLoadFinishListener.onPageTitle(title);
                }
            }
        });
    }

    /**
     * Null is allowed and stops the callbacks.
     */
    public void setLoadFinishListener(LoadFinishListener listener) {
        mLoadFinishListener = listener;
    }
}
