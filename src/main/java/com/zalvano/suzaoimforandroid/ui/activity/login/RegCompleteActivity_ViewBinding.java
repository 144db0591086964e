/*
 * Binds RegCompleteActivity's seven view fields with ButterKnife by finding each view by id in a
 * root view and casting it to the field's type. The one-argument constructor uses the activity's
 * decor view as that root; unbind clears the fields and may run only once.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class RegCompleteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegCompleteActivity target;

  @UiThread
  public RegCompleteActivity_ViewBinding(RegCompleteActivity target) {
    // The decor view holds the whole window content, so every id in the layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegCompleteActivity_ViewBinding(RegCompleteActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field, given in the quoted text, when the id is
    // absent or the view has a different type, so a layout change surfaces here at once.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompany'", AutoCompleteTextView.class);
    target.btnRegSubmit = Utils.findRequiredViewAsType(source, R.id.btn_reg_submit, "field 'btnRegSubmit'", Button.class);
    target.btnPass = Utils.findRequiredViewAsType(source, R.id.btn_pass, "field 'btnPass'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_industry, "field 'rvList'", RecyclerView.class);
    target.llIndustry = Utils.findRequiredViewAsType(source, R.id.ll_industry, "field 'llIndustry'", LinearLayout.class);
    target.tvIndustryHint = Utils.findRequiredViewAsType(source, R.id.tv_industry_hint, "field 'tvIndustryHint'", TextView.class);
  }

  @Override
  public void unbind() {
    RegCompleteActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding; the parent
    // class then clears its own bindings.
    target.etUsername = null;
    target.etCompany = null;
    target.btnRegSubmit = null;
    target.btnPass = null;
    target.rvList = null;
    target.llIndustry = null;
    target.tvIndustryHint = null;

    super.unbind();
  }
}
