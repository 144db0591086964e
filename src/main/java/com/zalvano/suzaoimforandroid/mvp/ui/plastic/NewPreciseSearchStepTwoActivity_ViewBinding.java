/*
 * Connects NewPreciseSearchStepTwoActivity's container layouts, observable scroll view and action
 * text views to its layout by id, and nulls them on unbind. Field names such as srollV and
 * tvBaseMateraili are bound exactly as spelled, against the matching ids. The one-argument
 * constructor searches the window's decor view. Each lookup throws if the id is missing or the
 * type differs, and a second unbind throws.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.ObservableScrollView;

public class NewPreciseSearchStepTwoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between binding and unbind.
   */
  private NewPreciseSearchStepTwoActivity target;

  @UiThread
  public NewPreciseSearchStepTwoActivity_ViewBinding(NewPreciseSearchStepTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPreciseSearchStepTwoActivity_ViewBinding(NewPreciseSearchStepTwoActivity target,
      View source) {
    this.target = target;

    target.llAddview = Utils.findRequiredViewAsType(source, R.id.ll_addview, "field 'llAddview'", LinearLayout.class);
    // The view must be an ObservableScrollView or a subclass of it, or the lookup throws.
    target.srollV = Utils.findRequiredViewAsType(source, R.id.sroll_v, "field 'srollV'", ObservableScrollView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvSteptwoConfirm = Utils.findRequiredViewAsType(source, R.id.tv_steptwo_confirm, "field 'tvSteptwoConfirm'", TextView.class);
    target.tvMaterialBack = Utils.findRequiredViewAsType(source, R.id.tv_material_back, "field 'tvMaterialBack'", TextView.class);
    target.tvBaseMateraili = Utils.findRequiredViewAsType(source, R.id.tv_base_materaili, "field 'tvBaseMateraili'", TextView.class);
    target.llBaseMateraili = Utils.findRequiredViewAsType(source, R.id.ll_base_materaili, "field 'llBaseMateraili'", LinearLayout.class);
    target.llInnerView = Utils.findRequiredViewAsType(source, R.id.ll_inner_view, "field 'llInnerView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means a repeated unbind throws rather than running twice.
    NewPreciseSearchStepTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, every bound field is null.
    target.llAddview = null;
    target.srollV = null;
    target.tvClear = null;
    target.tvSteptwoConfirm = null;
    target.tvMaterialBack = null;
    target.tvBaseMateraili = null;
    target.llBaseMateraili = null;
    target.llInnerView = null;
  }
}
