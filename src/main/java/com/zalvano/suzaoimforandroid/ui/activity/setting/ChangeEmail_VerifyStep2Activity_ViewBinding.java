/*
 * Fills the four view fields of ChangeEmail_VerifyStep2Activity by looking up their ids under a
 * root view, and sets them back to null on unbind. BaseActivity_ViewBinding binds and releases the
 * views shared with the base activity.
 */
package com.zalvano.suzaoimforandroid.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.AutoFillEmailEditText;

public class ChangeEmail_VerifyStep2Activity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangeEmail_VerifyStep2Activity target;

    public ChangeEmail_VerifyStep2Activity_ViewBinding(ChangeEmail_VerifyStep2Activity target) {
        // The window's decor view is the default root, so ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeEmail_VerifyStep2Activity_ViewBinding(ChangeEmail_VerifyStep2Activity target, View source) {
        super(target, source);

        this.target = target;

        // The view must be an AutoFillEmailEditText. If the type differs, the lookup fails and
        // names 'etNewEmail' in the error.
        target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etNewEmail'", AutoFillEmailEditText.class);
        target.etEmailVerifycode = Utils.findRequiredViewAsType(source, R.id.et_email_verifycode, "field 'etEmailVerifycode'", EditText.class);
        target.btnEmailVerifycode = Utils.findRequiredViewAsType(source, R.id.btn_email_verifycode, "field 'btnEmailVerifycode'", Button.class);
        // btnSubmit is bound to the view with id btn_next, so the submit action runs from that
        // layout button.
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        ChangeEmail_VerifyStep2Activity target = this.target;
        // Clearing target first makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNewEmail = null;
        target.etEmailVerifycode = null;
        target.btnEmailVerifycode = null;
        target.btnSubmit = null;

        // The activity's own fields are nulled before the base class releases its bindings.
        super.unbind();
    }
}
