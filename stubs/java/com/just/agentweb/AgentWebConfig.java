// Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: where web caches live.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public class AgentWebConfig {

    /** A folder under the app's cache folder, created when missing. */
    public static String getCachePath(Context context) {
        File dir = new File(context.getCacheDir(), "agentweb-cache");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
