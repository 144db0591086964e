// Stand-in for Baidu Mobile Statistics, which no registry here serves: events and view tags are accepted and not sent.
package com.baidu.mobstat;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

public class StatService {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
    }

    public static void setAttributes(View view, Map<String, String> attributes) {
    }

    public static void setContentId(View view, String contentId) {
    }

    public static void setContentTitle(View view, String contentTitle) {
    }

    public static void setUserId(Context context, String userId) {
    }

    public static void trackWebView(Context context, WebView webView, WebChromeClient chromeClient) {
    }
}
