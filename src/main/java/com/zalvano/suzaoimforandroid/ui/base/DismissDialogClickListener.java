/*
 * Single-click handler that only closes the dialog it was built with. A null dialog makes the
 * click do nothing.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;

class DismissDialogClickListener extends OnSingleClickListener {

  @NonNull
  private final BaseActivity activity;
  @Nullable
  private final CustomDialog dialog;

  DismissDialogClickListener(@NonNull BaseActivity activity, @Nullable CustomDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  protected void onSingleClick(View v) {
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
