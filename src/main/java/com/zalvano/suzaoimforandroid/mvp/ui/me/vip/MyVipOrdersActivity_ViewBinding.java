/*
 * Binds MyVipOrdersActivity's refresh layout and list fields by view id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and a missing id makes
 * binding fail at once instead of leaving a null field.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.vip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyVipOrdersActivity_ViewBinding implements Unbinder {
    private MyVipOrdersActivity target;

    @UiThread
    public MyVipOrdersActivity_ViewBinding(MyVipOrdersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyVipOrdersActivity_ViewBinding(MyVipOrdersActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVipOrdersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first makes a second unbind throw; nulling the fields is what getList's
        // null checks on refreshLayout detect.
        this.target = null;

        target.refreshLayout = null;
        target.rv_list = null;
    }
}
