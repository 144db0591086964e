/*
 * Binds the eight view fields of CompanyAutoComplateActivity to the views with matching ids, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view;
 * the two-argument one searches any given root. Each lookup casts to the declared widget type and
 * fails, naming the quoted field, when the id is absent or the view has a different type. Non-view
 * fields such as dataList, adapter and the handler are left alone. unbind may run only once:
 * target is nulled first, so a second call finds null and throws.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

/**
 * 公司名称自动补全
 */
public class CompanyAutoComplateActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
     */
    private CompanyAutoComplateActivity target;


    @UiThread
    public CompanyAutoComplateActivity_ViewBinding(CompanyAutoComplateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyAutoComplateActivity_ViewBinding(CompanyAutoComplateActivity target, View source) {
        this.target = target;

        // Lookups run in declaration order, so the first missing or mistyped view stops binding
        // with its field name in the error.
        target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
        target.toolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'toolbarMoreIv'", ImageView.class);
        target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
        target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
        target.tvCustomCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_custom_company_name, "field 'tvCustomCompanyName'", TextView.class);
        target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    }


    @Override
    public void unbind() {
        CompanyAutoComplateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so even an exception while clearing leaves the binding marked
        // as used.
        this.target = null;

        target.toolbarMoreTitle = null;
        target.toolbarMoreIv = null;
        target.toolbarMore = null;
        target.etCompany = null;
        target.rvList = null;
        target.rlTip = null;
        target.tvCustomCompanyName = null;
        target.llOther = null;
    }
}
