/*
 * Binds and clears the six widget fields of the password screen. The one-argument constructor
 * searches the window's decor view, and the other searches a given root after the base class has
 * bound its share. unbind works only once: it nulls the fields and then hands off to the base
 * class.
 */
package com.zalvano.suzaoimforandroid.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class ChangePasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangePasswordActivity target;

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each id must exist in the layout with the expected type, or binding fails at that line.
        target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'etPasswordOld'", EditText.class);
        target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
        target.etPasswordRep = Utils.findRequiredViewAsType(source, R.id.et_password_rep, "field 'etPasswordRep'", EditText.class);
        target.btnToolbarSend = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnToolbarSend'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetpassword, "field 'tvForgetPassword'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPasswordOld = null;
        target.etPasswordNew = null;
        target.etPasswordRep = null;
        target.btnToolbarSend = null;
        target.btnSubmit = null;
        target.tvForgetPassword = null;

        // The base class is cleared last, after this class's own fields.
        super.unbind();
    }
}
