// Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: the page client handed to AgentWeb, a plain android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
