/*
 * Connects the activity's view fields to the views in its layout: the constructors look up each
 * required view by id and assign it to the matching package-private field, and unbind clears those
 * fields again.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SaleLeaderCreateActivity_ViewBinding implements Unbinder {
    private SaleLeaderCreateActivity target;

    @UiThread
    public SaleLeaderCreateActivity_ViewBinding(SaleLeaderCreateActivity target) {
        // Without an explicit root, the activity's decor view is searched, which covers the whole
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaleLeaderCreateActivity_ViewBinding(SaleLeaderCreateActivity target, View source) {
        this.target = target;

        // A missing view or one of the wrong type fails here; the quoted field name goes into that
        // error message.
        target.et_surname = Utils.findRequiredViewAsType(source, R.id.et_surname, "field 'et_surname'", EditText.class);
        target.et_fame = Utils.findRequiredViewAsType(source, R.id.et_fame, "field 'et_fame'", EditText.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.et_cellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'et_cellphone'", EditText.class);

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_gradeno = Utils.findRequiredViewAsType(source, R.id.rv_gradeno, "field 'rv_gradeno'", RecyclerView.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SaleLeaderCreateActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_surname = null;
        target.et_fame = null;
        target.tv_gender = null;
        target.et_cellphone = null;

        target.refreshLayout = null;
        target.rv_gradeno = null;
        target.tv_save = null;
    }
}
