// Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: how links into other apps are opened.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays {
        ASK
    }
}
