/*
 * Binds PlasticShareByEmailActivity's ten @BindView fields to their views by id, and clears them
 * again. The constructors look each view up under a root view, and fail if a view is missing or
 * has the wrong type. unbind nulls the same fields so the activity no longer holds its views.
 * Binding must happen before any field is used, and unbind may run only once.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class PlasticShareByEmailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are bound; unbind sets it to null, which also marks this binder as
     * already unbound.
     */
    private PlasticShareByEmailActivity target;

    @UiThread
    public PlasticShareByEmailActivity_ViewBinding(PlasticShareByEmailActivity target) {
        // Uses the window's decor view as the lookup root, so every view in the activity's window,
        // toolbar included, can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlasticShareByEmailActivity_ViewBinding(PlasticShareByEmailActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is absent or the view cannot be cast.
        // A layout mismatch therefore fails here at binding time instead of at first use.
        target.toolbarMoreIv = Utils.findRequiredViewAsType(source, R.id.toolbar_more_iv, "field 'toolbarMoreIv'", ImageView.class);
        target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_more, "field 'toolbarMore'", RelativeLayout.class);
        target.tvToEmail = Utils.findRequiredViewAsType(source, R.id.tv_to_email, "field 'tvToEmail'", TextView.class);
        target.etToEmail = Utils.findRequiredViewAsType(source, R.id.et_to_email, "field 'etToEmail'", EditText.class);
        target.tvByemail = Utils.findRequiredViewAsType(source, R.id.tv_byemail, "field 'tvByemail'", TextView.class);
        target.etByemail = Utils.findRequiredViewAsType(source, R.id.et_byemail, "field 'etByemail'", EditText.class);
        target.tvEmailContent = Utils.findRequiredViewAsType(source, R.id.tv_email_content, "field 'tvEmailContent'", TextView.class);
        target.etEmailContent = Utils.findRequiredViewAsType(source, R.id.et_email_content, "field 'etEmailContent'", EditText.class);
        target.toolbarMoreTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_more_title, "field 'toolbarMoreTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PlasticShareByEmailActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field releases the view references; code that touches these fields
        // afterwards will see null.
        target.toolbarMoreIv = null;
        target.toolbarMore = null;
        target.tvToEmail = null;
        target.etToEmail = null;
        target.tvByemail = null;
        target.etByemail = null;
        target.tvEmailContent = null;
        target.etEmailContent = null;
        target.toolbarMoreTitle = null;
        target.toolbar = null;
    }
}
