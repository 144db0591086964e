/*
 * Binds six view fields of AIChatMessageMoreActivity (a list, a refresh layout, filter tabs and a
 * count box) from its layout, and clears them on unbind through ButterKnife's Unbinder. The
 * one-argument constructor searches the window's decor view, so the layout must be set first. Each
 * lookup throws, naming the field, when its id is absent or holds another view type. unbind nulls
 * every field and the target, and calling it again throws IllegalStateException.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.NewPlasticFilterTabView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AIChatMessageMoreActivity_ViewBinding implements Unbinder {
    private AIChatMessageMoreActivity target;

    @UiThread
    public AIChatMessageMoreActivity_ViewBinding(AIChatMessageMoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIChatMessageMoreActivity_ViewBinding(AIChatMessageMoreActivity target, View source) {
        this.target = target;

        // toolbarMoreIv is read from the ll_create_aichat id as a LinearLayout, so that field's
        // declared type must accept a LinearLayout.
        target.toolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.ll_create_aichat, "field 'toolbarMoreIv'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.filterTabView = Utils.findRequiredViewAsType(source, R.id.filterTabView, "field 'filterTabView'", NewPlasticFilterTabView.class);
        target.rlPKCount = Utils.findRequiredViewAsType(source, R.id.rl_pk_count, "field 'rlPKCount'", RelativeLayout.class);
        target.tvPKCount = Utils.findRequiredViewAsType(source, R.id.tv_pk_count, "field 'tvPKCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIChatMessageMoreActivity target = this.target;
        // Reaching this with a null target means unbind already ran once for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarMoreIv = null;
        target.rvList = null;
        target.refreshLayout = null;
        target.filterTabView = null;
        target.rlPKCount = null;
        target.tvPKCount = null;
    }
}
