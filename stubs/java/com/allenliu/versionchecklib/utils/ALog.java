// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), which no registry here serves: its logger.
package com.allenliu.versionchecklib.utils;

import android.util.Log;

public class ALog {
    private static final String TAG = "ALog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
