/*
 * Fills the eight view fields of ChangeMobileActivity by looking up their ids under a root view,
 * and sets them back to null on unbind, so the activity and ChangeMobilePresenter can use these
 * views between bind and unbind. BaseActivity_ViewBinding binds and releases the views shared with
 * the base activity.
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

public class ChangeMobileActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ChangeMobileActivity target;

    public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
        // With only the activity given, the window's decor view is the root, so the lookups search
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup fails with the quoted field name when the id is missing or the view has a
        // different type. So the layout must contain all eight ids, including the toolbar's
        // btnToolbarSend.
        target.btnToolbarSend = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnToolbarSend'", TextView.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etVerifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifycode'", EditText.class);
        target.ivVerifycode = Utils.findRequiredViewAsType(source, R.id.iv_verifycode, "field 'ivVerifycode'", ImageView.class);
        target.etMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.et_mobile_verifycode, "field 'etMobileVerifycode'", EditText.class);
        target.btnMobileVerifycode = Utils.findRequiredViewAsType(source, R.id.btn_mobile_verifycode, "field 'btnMobileVerifycode'", Button.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.tvRegMobileTips = Utils.findRequiredViewAsType(source, R.id.tv_reg_mobile_tips, "field 'tvRegMobileTips'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangeMobileActivity target = this.target;
        // Nulling target on the first unbind makes any later unbind throw here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btnToolbarSend = null;
        target.etMobile = null;
        target.etVerifycode = null;
        target.ivVerifycode = null;
        target.etMobileVerifycode = null;
        target.btnMobileVerifycode = null;
        target.btnSubmit = null;
        target.tvRegMobileTips = null;
        // The base class releases the shared bindings after all eight fields here are null.
        super.unbind();
    }
}
