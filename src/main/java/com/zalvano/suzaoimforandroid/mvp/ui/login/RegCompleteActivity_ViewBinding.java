/*
 * Looks up each @BindView view of RegCompleteActivity by id under a root view and assigns it to
 * the matching field, failing if a view is missing or has the wrong type. unbind sets those fields
 * back to null and may run only once per binding.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class RegCompleteActivity_ViewBinding implements Unbinder {
  private RegCompleteActivity target;

  @UiThread
  public RegCompleteActivity_ViewBinding(RegCompleteActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegCompleteActivity_ViewBinding(RegCompleteActivity target, View source) {
    this.target = target;

    // The field-name string appears only in the error raised when the id is missing or the view
    // type does not match.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompany'", TextView.class);
    target.btnRegSubmit = Utils.findRequiredViewAsType(source, R.id.btn_reg_submit, "field 'btnRegSubmit'", Button.class);
    target.btnPass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'btnPass'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_industry, "field 'rvList'", RecyclerView.class);
    target.llIndustry = Utils.findRequiredViewAsType(source, R.id.ll_industry, "field 'llIndustry'", LinearLayout.class);
    target.tvIndustryHint = Utils.findRequiredViewAsType(source, R.id.tv_industry_hint, "field 'tvIndustryHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegCompleteActivity target = this.target;
    // The target reference is cleared on the first call, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.etCompany = null;
    target.btnRegSubmit = null;
    target.btnPass = null;
    target.rvList = null;
    target.llIndustry = null;
    target.tvIndustryHint = null;
  }
}
