/*
 * Looks up the five view fields of SaleLeaderDeleteActivity by id, checking each view's type, and
 * assigns them to the activity. unbind clears those fields again and can run only once per binder.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.weigan.loopview.LoopView;

public class SaleLeaderDeleteActivity_ViewBinding implements Unbinder {
    private SaleLeaderDeleteActivity target;

    /**
     * Without an explicit root view, the window's decor view is searched, so the layout must
     * already be set.
     */
    @UiThread
    public SaleLeaderDeleteActivity_ViewBinding(SaleLeaderDeleteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaleLeaderDeleteActivity_ViewBinding(SaleLeaderDeleteActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name appears in that error.
        target.fl_body = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'fl_body'", FrameLayout.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.loopView = Utils.findRequiredViewAsType(source, R.id.loopView, "field 'loopView'", LoopView.class);
        target.tv_create_saleleader = Utils.findRequiredViewAsType(source, R.id.tv_create_saleleader, "field 'tv_create_saleleader'", TextView.class);
        target.tv_delete_saleleader = Utils.findRequiredViewAsType(source, R.id.tv_delete_saleleader, "field 'tv_delete_saleleader'", TextView.class);
    }

    @Override
    public void unbind() {
        SaleLeaderDeleteActivity target = this.target;
        // A second unbind call fails here because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means the binder no longer holds the activity once
        // unbinding starts.
        this.target = null;

        target.fl_body = null;
        target.iv_close = null;
        target.loopView = null;
        target.tv_create_saleleader = null;
        target.tv_delete_saleleader = null;
    }
}
