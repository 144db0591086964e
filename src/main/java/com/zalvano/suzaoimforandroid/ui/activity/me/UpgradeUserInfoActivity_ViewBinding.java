/*
 * Connects each annotated view field of UpgradeUserInfoActivity to the matching view in its
 * layout, and clears those fields again on unbind. The constructor looks up every id in the given
 * root view and assigns the result to the target. unbind nulls the same fields and then calls the
 * base unbind.
 */
package com.zalvano.suzaoimforandroid.ui.activity.me;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.SZAddressPickerView;

public class UpgradeUserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    private UpgradeUserInfoActivity target;

    @UiThread
    public UpgradeUserInfoActivity_ViewBinding(UpgradeUserInfoActivity target) {
        // Uses the activity's decor view as root, so ids anywhere in its window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeUserInfoActivity_ViewBinding(UpgradeUserInfoActivity target, View source) {
        // The base binding is set up first, before this class's own fields.
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        // The layout must therefore contain all of these views.
        target.btnToolbarSend = Utils.findRequiredViewAsType(source, R.id.btnToolbarSend, "field 'btnToolbarSend'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", AutoCompleteTextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
        target.rvIndustry = Utils.findRequiredViewAsType(source, R.id.rv_industry, "field 'rvIndustry'", RecyclerView.class);
        target.llIndustry = Utils.findRequiredViewAsType(source, R.id.ll_industry, "field 'llIndustry'", LinearLayout.class);
        target.tvIndustryHint = Utils.findRequiredViewAsType(source, R.id.tv_industry_hint, "field 'tvIndustryHint'", TextView.class);
        target.apvAddress = Utils.findRequiredViewAsType(source, R.id.apvAddress, "field 'apvAddress'", SZAddressPickerView.class);
        target.apvAddressLayout = Utils.findRequiredViewAsType(source, R.id.apvAddress_layout, "field 'apvAddressLayout'", LinearLayout.class);
        target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.ivToolbarNavigation, "field 'ivToolbarNavigation'", ImageView.class);
    }

    @Override
    public void unbind() {
        UpgradeUserInfoActivity target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the view references so the activity no longer holds its views.
        target.btnToolbarSend = null;
        target.etName = null;
        target.etCompany = null;
        target.tvArea = null;
        target.llArea = null;
        target.etAddress = null;
        target.etEmail = null;
        target.etJob = null;
        target.rvIndustry = null;
        target.llIndustry = null;
        target.tvIndustryHint = null;
        target.apvAddress = null;
        target.apvAddressLayout = null;
        target.ivToolbarNavigation = null;

        // The base unbind runs last, after this class's fields are cleared.
        super.unbind();
    }
}
