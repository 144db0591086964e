/*
 * Fills the five view fields of PlasticSearchActivity from the layout by id and clears them again
 * on unbind.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.lqr.recyclerview.LQRRecyclerView;

public class PlasticSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlasticSearchActivity target;

  @UiThread
  public PlasticSearchActivity_ViewBinding(PlasticSearchActivity target) {
    // The one-argument form binds against the window's decor view, so every id must be found in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlasticSearchActivity_ViewBinding(PlasticSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.rvPlastic = Utils.findRequiredViewAsType(source, R.id.rv_plastic, "field 'rvPlastic'", LQRRecyclerView.class);
    target.rlSearchView = Utils.findRequiredViewAsType(source, R.id.rl_search_view, "field 'rlSearchView'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
  }

  @Override
  public void unbind() {
    PlasticSearchActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlastic = null;
    target.rlSearchView = null;
    target.ivBack = null;
    target.etSearch = null;
    target.tvCancle = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
