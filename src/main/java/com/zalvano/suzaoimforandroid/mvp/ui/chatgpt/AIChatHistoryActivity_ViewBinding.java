/*
 * Binds AIChatHistoryActivity's five view fields from its layout and clears them on unbind,
 * through ButterKnife's Unbinder. The one-argument constructor searches the activity window's
 * decor view, so the content view must already be set; the two-argument form lets a caller choose
 * the root. Each lookup throws, naming the field, when the id is missing or holds another view
 * type.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AIChatHistoryActivity_ViewBinding implements Unbinder {
    private AIChatHistoryActivity target;

    @UiThread
    public AIChatHistoryActivity_ViewBinding(AIChatHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIChatHistoryActivity_ViewBinding(AIChatHistoryActivity target, View source) {
        this.target = target;

        target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
        target.toolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'toolbarMoreIv'", ImageView.class);
        target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIChatHistoryActivity target = this.target;
        // A null target marks a finished unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarMoreTitle = null;
        target.toolbarMoreIv = null;
        target.toolbarMore = null;
        target.rvList = null;
        target.refreshLayout = null;
    }
}
