/*
 * Fills the verify activity's widget fields from a view tree and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root. In both cases the base class binds its own part first. unbind may run only once:
 * it nulls each field and then lets the base class clear its share.
 */
package com.zalvano.suzaoimforandroid.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class ChangeMobile_VerifyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangeMobile_VerifyActivity target;

    public ChangeMobile_VerifyActivity_ViewBinding(ChangeMobile_VerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeMobile_VerifyActivity_ViewBinding(ChangeMobile_VerifyActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails when an id is missing or the view has another type, so the
        // layout must contain all seven views.
        target.btnToolbarSend = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnToolbarSend'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.etVerifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifycode'", EditText.class);
        target.etMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.et_mobile_verifycode, "field 'etMobileVerifycode'", EditText.class);
        target.btnMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.btn_mobile_verifycode, "field 'btnMobileVerifycode'", Button.class);
        target.ivVerifycode = Utils.findRequiredViewAsType(source, R.id.iv_verifycode, "field 'ivVerifycode'", ImageView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        ChangeMobile_VerifyActivity target = this.target;
        // A second unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeated call is stopped by the check above.
        this.target = null;

        target.btnToolbarSend = null;
        target.tvMobile = null;
        target.etVerifycode = null;
        target.etMobileVerifycode = null;
        target.btnMobileVerifycode = null;
        target.ivVerifycode = null;
        target.btnNext = null;

        super.unbind();
    }
}
