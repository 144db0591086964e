/*
 * Connects EnterpriseRegOneActivity's ten annotated view fields to its layout and clears them on
 * unbind. They cover a scroll container, several text inputs, a gender label, a licence image with
 * its delete button, a submit button and a checkbox. Each lookup goes through
 * findRequiredViewAsType, so a missing id or wrong view type fails at binding time rather than at
 * first use.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class EnterpriseRegOneActivity_ViewBinding implements Unbinder {
  private EnterpriseRegOneActivity target;

  @UiThread
  public EnterpriseRegOneActivity_ViewBinding(EnterpriseRegOneActivity target) {
    // Passing the decor view makes the lookups search the whole window of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseRegOneActivity_ViewBinding(EnterpriseRegOneActivity target, View source) {
    this.target = target;

    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.et_surname = Utils.findRequiredViewAsType(source, R.id.et_surname, "field 'et_surname'", EditText.class);
    target.et_fame = Utils.findRequiredViewAsType(source, R.id.et_fame, "field 'et_fame'", EditText.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.et_companyname = Utils.findRequiredViewAsType(source, R.id.et_companyname, "field 'et_companyname'", EditText.class);
    target.iv_business_licence = Utils.findRequiredViewAsType(source, R.id.iv_business_licence, "field 'iv_business_licence'", ImageView.class);
    target.iv_business_licence_del = Utils.findRequiredViewAsType(source, R.id.iv_business_licence_del, "field 'iv_business_licence_del'", ImageView.class);
    target.et_companyFullAddress = Utils.findRequiredViewAsType(source, R.id.et_companyFullAddress, "field 'et_companyFullAddress'", EditText.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    // The field checkBox binds to id checkbox; their names differ only in case, and the failure
    // message reports the field name.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseRegOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw "Bindings already cleared."
    this.target = null;

    target.nestedScrollView = null;
    target.et_surname = null;
    target.et_fame = null;
    target.tv_gender = null;
    target.et_companyname = null;
    target.iv_business_licence = null;
    target.iv_business_licence_del = null;
    target.et_companyFullAddress = null;
    target.tv_submit = null;
    target.checkBox = null;
  }
}
