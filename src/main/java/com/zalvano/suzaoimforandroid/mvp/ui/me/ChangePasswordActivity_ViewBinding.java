/*
 * Binds the five view fields of ChangePasswordActivity to the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one searches any given root. Each lookup fails with the quoted field name when a
 * view is missing or has another type. unbind may run only once: a second call throws because
 * target is already null.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

/**
 * 修改密码 Activity
 */
public class ChangePasswordActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
     */
    private ChangePasswordActivity target;


    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'etPasswordOld'", EditText.class);
        target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
        target.etPasswordRep = Utils.findRequiredViewAsType(source, R.id.et_password_rep, "field 'etPasswordRep'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetpassword, "field 'tvForgetPassword'", TextView.class);
    }


    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.etPasswordOld = null;
        target.etPasswordNew = null;
        target.etPasswordRep = null;
        target.btnSubmit = null;
        target.tvForgetPassword = null;
    }
}
