// Stand-in for the Umeng crash reporter, which no registry here serves: custom logs go to logcat instead of a server.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {

    public static void generateCustomLog(String content, String type) {
        Log.w("UMCrash", type + ": " + content);
    }
}
