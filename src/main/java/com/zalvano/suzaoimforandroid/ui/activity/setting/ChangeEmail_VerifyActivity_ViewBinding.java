/*
 * Fills the four view fields of ChangeEmail_VerifyActivity by looking up their ids under a root
 * view, and sets them back to null on unbind. BaseActivity_ViewBinding handles the views it shares
 * with the base activity before this class does.
 */
package com.zalvano.suzaoimforandroid.ui.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class ChangeEmail_VerifyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangeEmail_VerifyActivity target;

    public ChangeEmail_VerifyActivity_ViewBinding(ChangeEmail_VerifyActivity target) {
        // With no root given, the window's decor view is used, so the lookup searches the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeEmail_VerifyActivity_ViewBinding(ChangeEmail_VerifyActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails when the id is missing or has the wrong type. The quoted
        // field name goes into that error message.
        target.tvOldEmail = Utils.findRequiredViewAsType(source, R.id.tv_old_email, "field 'tvOldEmail'", TextView.class);
        target.etEmailVerifycode = Utils.findRequiredViewAsType(source, R.id.et_email_verifycode, "field 'etEmailVerifycode'", EditText.class);
        target.btnEmailVerifycode = Utils.findRequiredViewAsType(source, R.id.btn_email_verifycode, "field 'btnEmailVerifycode'", Button.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        ChangeEmail_VerifyActivity target = this.target;
        // target is nulled on the first unbind, so calling it a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOldEmail = null;
        target.etEmailVerifycode = null;
        target.btnEmailVerifycode = null;
        target.btnNext = null;

        // The base class clears its own bindings after this class's fields are released.
        super.unbind();
    }
}
