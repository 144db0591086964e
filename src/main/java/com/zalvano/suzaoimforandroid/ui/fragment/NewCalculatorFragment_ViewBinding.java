/*
 * ButterKnife binder for NewCalculatorFragment. The constructor finds each required view by id in
 * the fragment's root and stores it in the matching fragment field, and unbind sets every one of
 * those fields back to null. The bound views cover the material list, the clear and submit
 * buttons, the result, feedback, total percent and total price texts, and the toolbar.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class NewCalculatorFragment_ViewBinding implements Unbinder {
    private NewCalculatorFragment target;

    /**
     * There is no constructor that takes only the fragment, so the caller must pass the inflated
     * root. findRequiredViewAsType throws, naming the field in its message, when an id is missing
     * from source or the view has another type.
     */
    public NewCalculatorFragment_ViewBinding(NewCalculatorFragment target, View source) {
        this.target = target;

        target.msg_more = Utils.findRequiredViewAsType(source, R.id.msg_more, "field 'msg_more'", ImageView.class);
        target.rvListMaterial = Utils.findRequiredViewAsType(source, R.id.rv_list_material, "field 'rvListMaterial'", RecyclerView.class);
        target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
        target.tvTotalPercent = Utils.findRequiredViewAsType(source, R.id.tv_total_percent, "field 'tvTotalPercent'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        // The navigation icon is looked up under the id ToolbarNavigation and the title under
        // tool_bar_title, so the layout must use exactly those ids.
        target.ivToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.ToolbarNavigation, "field 'ivToolbarNavigation'", ImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'tvToolbarTitle'", TextView.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewCalculatorFragment target = this.target;
        // A second unbind throws instead of passing silently, because the first unbind cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field cleared here matches one set in the constructor. A field bound there but not
        // cleared here would keep its view referenced after unbind.
        target.msg_more = null;
        target.rvListMaterial = null;
        target.btnClear = null;
        target.btnSubmit = null;
        target.tvResult = null;
        target.tvFeedback = null;
        target.tvTotalPercent = null;
        target.tvTotalPrice = null;
        target.ivToolbarNavigation = null;
        target.tvToolbarTitle = null;
        target.appBar = null;
    }
}
