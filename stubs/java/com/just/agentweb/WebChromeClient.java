// Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: the chrome client handed to AgentWeb, a plain android.webkit.WebChromeClient.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
