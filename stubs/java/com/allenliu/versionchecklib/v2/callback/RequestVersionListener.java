// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), which no registry here serves: receives the version request's answer.
package com.allenliu.versionchecklib.v2.callback;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface RequestVersionListener {
    /**
     * Gets the response body; returns the update to offer, or null for none.
     */
    UIData onRequestVersionSuccess(String result);

    void onRequestVersionFailure(String message);
}
