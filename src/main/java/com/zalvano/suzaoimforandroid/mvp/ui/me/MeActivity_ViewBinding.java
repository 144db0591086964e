/*
 * Binds the activity's single container field flBody to the fl_body view found under the window's
 * decor view. unbind nulls it again and throws if called a second time.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class MeActivity_ViewBinding implements Unbinder {
    private MeActivity target;

    @UiThread
    public MeActivity_ViewBinding(MeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeActivity_ViewBinding(MeActivity target, View source) {
        this.target = target;

        target.flBody = Utils.findRequiredViewAsType(source, R.id.fl_body, "field 'flBody'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // MeActivity.initData reads flBody's id for its fragment transaction, so that call must
        // come before unbind clears this field.
        target.flBody = null;
    }
}
