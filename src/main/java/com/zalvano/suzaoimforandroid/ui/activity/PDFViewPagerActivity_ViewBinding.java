/*
 * Fills PDFViewPagerActivity's @BindView fields by looking up each view id in a source view and
 * casting the view to the field's type, and clears them again in unbind. It keeps the target so
 * that unbind can run once, and a second call throws.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import androidx.annotation.UiThread;
import com.google.android.material.appbar.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public class PDFViewPagerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PDFViewPagerActivity target;

    @UiThread
    public PDFViewPagerActivity_ViewBinding(PDFViewPagerActivity target) {
        // Uses the window's decor view as the source, so every id is searched in the whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PDFViewPagerActivity_ViewBinding(PDFViewPagerActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when an id is absent or the view has another class. The
        // quoted field name is used in that error message.
        target.pdfViewPager = Utils.findRequiredViewAsType(source, R.id.pdfViewPager, "field 'pdfViewPager'", PDFViewPager.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", TextView.class);
        target.btnCancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
        target.llMenuBody = Utils.findRequiredViewAsType(source, R.id.ll_menu_body, "field 'llMenuBody'", LinearLayout.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    }

    @Override
    public void unbind() {
        PDFViewPagerActivity target = this.target;
        // Because target is cleared first, a repeat unbind fails here instead of nulling the
        // fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfViewPager = null;
        target.ivClose = null;
        target.appBar = null;
        target.btnSave = null;
        target.btnCancle = null;
        target.llMenuBody = null;
        target.ivDownload = null;

        // This class's fields are cleared before the base class clears its own.
        super.unbind();
    }
}
