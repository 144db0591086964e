// Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: the settings of AgentWeb's WebView (JavaScript and DOM storage on, as pages need them).
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class AgentWebSettingsImpl {

    private WebSettings webSettings;

    public static AgentWebSettingsImpl getInstance() {
        return new AgentWebSettingsImpl();
    }

    void bind(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }
}
