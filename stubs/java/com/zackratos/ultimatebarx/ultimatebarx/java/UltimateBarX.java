// Stand-in for the UltimateBarX library, which no registry here serves: colours the activity's status bar and picks
// dark or light status bar icons.
package com.zackratos.ultimatebarx.ultimatebarx.java;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class UltimateBarX {

    private final Activity activity;
    private int color;
    private boolean light;

    private UltimateBarX(Activity activity) {
        this.activity = activity;
    }

    public static UltimateBarX statusBar(Activity activity) {
        return new UltimateBarX(activity);
    }

    public UltimateBarX colorRes(int colorRes) {
        color = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** true asks for dark icons on a light bar. */
    public UltimateBarX light(boolean light) {
        this.light = light;
        return this;
    }

    public void apply() {
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
