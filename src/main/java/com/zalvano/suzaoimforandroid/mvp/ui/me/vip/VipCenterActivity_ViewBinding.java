/*
 * Binds VipCenterActivity's toolbar tabs, recolored views and ViewPager2 by id and clears them on
 * unbind. When only the activity is given, lookups go through its decor view. Every lookup is
 * required, so the layout must contain each id with the listed view type or binding fails. unbind
 * may run only once: it drops the target first, so a repeat call throws.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
    private VipCenterActivity target;

    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
        this.target = target;

        // Root layout whose background selectedTabBg recolors for each tab.
        target.llBody = Utils.findRequiredViewAsType(source, R.id.main, "field 'llBody'", LinearLayout.class);

        // toolbar_back is bound though the activity never reads it: the app's lifecycle callbacks
        // make it go back. The layout must still contain it.
        target.toolbar_back = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbar_back'", RelativeLayout.class);
        // The back icon and both tabs' text and indicator views are the ones selectedTabBg retints
        // or shows and hides per tab.
        target.iv_toobar_back = Utils.findRequiredViewAsType(source, R.id.iv_toobar_back, "field 'iv_toobar_back'", ImageView.class);
        // The two tab containers carry the click listeners that the activity also triggers through
        // performClick.
        target.ll_toolbar_tab_1 = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_tab_1, "field 'll_toolbar_tab_1'", LinearLayout.class);
        target.tv_toolbar_tab_1 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_tab_1, "field 'tv_toolbar_tab_1'", TextView.class);
        target.tv_toolbar_tab_i_1 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_tab_i_1, "field 'tv_toolbar_tab_i_1'", TextView.class);
        target.ll_toolbar_tab_2 = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_tab_2, "field 'll_toolbar_tab_2'", LinearLayout.class);
        target.tv_toolbar_tab_2 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_tab_2, "field 'tv_toolbar_tab_2'", TextView.class);
        target.tv_toolbar_tab_i_2 = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_tab_i_2, "field 'tv_toolbar_tab_i_2'", TextView.class);
        target.toolbar_more_title = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbar_more_title'", TextView.class);

        // Pager that receives the two fragments once the goods list loads.
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewpager2, "field 'viewPager2'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the activity keeps no view references after unbind.
        target.llBody = null;
        target.toolbar_back = null;
        target.iv_toobar_back = null;
        target.ll_toolbar_tab_1 = null;
        target.tv_toolbar_tab_1 = null;
        target.tv_toolbar_tab_i_1 = null;
        target.ll_toolbar_tab_2 = null;
        target.tv_toolbar_tab_2 = null;
        target.tv_toolbar_tab_i_2 = null;
        target.toolbar_more_title = null;
        target.viewPager2 = null;
    }
}
