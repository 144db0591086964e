/*
 * Binds SelectorPlasticCondActivity's view fields to views from its layout, and clears them again
 * when the binding is released. The one-argument constructor looks views up from the activity
 * window's decor view. Each lookup is done by resource id and cast to the declared type, and the
 * base binding is set up first. unbind works only once: it clears this binding's fields, then lets
 * the base class release its own fields.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;

public class SelectorPlasticCondActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectorPlasticCondActivity target;

    @UiThread
    public SelectorPlasticCondActivity_ViewBinding(SelectorPlasticCondActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectorPlasticCondActivity_ViewBinding(SelectorPlasticCondActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required view is looked up and cast; the description string names the field in the
        // error raised when a view is absent or of another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        target.appBarSearch = Utils.findRequiredViewAsType(source, R.id.appBar_search, "field 'appBarSearch'", AppBarLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.qib = Utils.findRequiredViewAsType(source, R.id.qib, "field 'qib'", QuickIndexBar.class);
        target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
        target.btnPopupCancel = Utils.findRequiredViewAsType(source, R.id.btn_popup_cancel, "field 'btnPopupCancel'", Button.class);
        target.btnPopupOk = Utils.findRequiredViewAsType(source, R.id.btn_popup_ok, "field 'btnPopupOk'", Button.class);
        target.ivClearSearch = Utils.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectorPlasticCondActivity target = this.target;
        // A second unbind call fails here because the target reference was already nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivBack = null;
        target.etSearch = null;
        target.tvCancle = null;
        target.appBarSearch = null;
        target.rvList = null;
        target.qib = null;
        target.tvLetter = null;
        target.btnPopupCancel = null;
        target.btnPopupOk = null;
        target.ivClearSearch = null;

        // The base binding is released after this class has cleared its own fields.
        super.unbind();
    }


}
