/*
 * Binds IndustrySelectorActivity's search box, list and two buttons to views found by id in a
 * layout tree, by default the activity window's decor view. unbind sets them back to null and then
 * releases the base binding.
 */
package com.zalvano.suzaoimforandroid.ui.activity.me;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class IndustrySelectorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IndustrySelectorActivity target;

  @UiThread
  public IndustrySelectorActivity_ViewBinding(IndustrySelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndustrySelectorActivity_ViewBinding(IndustrySelectorActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id, or a view of another type, throws here with the field named in the message.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    IndustrySelectorActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rvList = null;
    target.tvCancel = null;
    target.tvConfirm = null;

    super.unbind();
  }
}
