// Stand-in for the Umeng one-click login token callback, which no registry here serves.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {

    /** ret is a JSON object string with at least "code" and, on success, "token". */
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
