/*
 * Binds the search activity's annotated view fields by looking up each id in the given root view,
 * and unbinds them by setting each of those fields back to null. Each lookup uses ButterKnife's
 * required-view helper, so a missing id or a view of another type fails the constructor instead of
 * leaving a null field. The single-argument constructor binds against the activity window's decor
 * view.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class NewPlasticSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NewPlasticSearchActivity target;

  public NewPlasticSearchActivity_ViewBinding(NewPlasticSearchActivity target) {
    // Binding against the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public NewPlasticSearchActivity_ViewBinding(NewPlasticSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    target.ivHistoryDel = Utils.findRequiredViewAsType(source, R.id.iv_history_del, "field 'ivHistoryDel'", ImageView.class);
    target.rvHistoryList = Utils.findRequiredViewAsType(source, R.id.rv_history_list, "field 'rvHistoryList'", RecyclerView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.rvHotList = Utils.findRequiredViewAsType(source, R.id.rv_hot_list, "field 'rvHotList'", RecyclerView.class);
    target.llSearckTools = Utils.findRequiredViewAsType(source, R.id.ll_searck_tools, "field 'llSearckTools'", LinearLayout.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    target.llSearchList = Utils.findRequiredViewAsType(source, R.id.ll_search_list, "field 'llSearchList'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NewPlasticSearchActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.tvCancle = null;
    target.ivHistoryDel = null;
    target.rvHistoryList = null;
    target.llHistory = null;
    target.rvHotList = null;
    target.llSearckTools = null;
    target.rvSearchList = null;
    target.llSearchList = null;

    // This class's fields are cleared before the base binding is released.
    super.unbind();
  }
}
