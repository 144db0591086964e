/*
 * Binds the toolbar send text, the email input and the submit button of a ChangeEmailActivity, and
 * clears them on unbind. The one-argument constructor binds against the window's decor view. The
 * two-argument constructor runs the base binding first, then finds each view by id and type,
 * throwing if one is missing. Unbind can run only once.
 */
package com.zalvano.suzaoimforandroid.ui.activity.setting;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.AutoFillEmailEditText;

public class ChangeEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangeEmailActivity target;

    @UiThread
    public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target) {
        // The decor view is the root, so the ids only need to exist somewhere in the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.btnToolbarSend = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnToolbarSend'", TextView.class);
        // The type check uses the custom AutoFillEmailEditText, so a plain EditText under this id
        // fails the lookup.
        target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etNewEmail'", AutoFillEmailEditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        ChangeEmailActivity target = this.target;
        // A second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnToolbarSend = null;
        target.etNewEmail = null;
        target.btnSubmit = null;

        // The base class fields are released after this subclass's fields.
        super.unbind();
    }
}
