/*
 * Click handler that closes its dialog if one was given, then straight away renders the QR layout
 * to an image named with a random UUID, shows a saved toast and calls toWeChatScanDirect. Unlike
 * the ShowQrCode listeners, it fetches nothing, checks no storage access and does not wait, so
 * llQrCode must already show the code when clicked.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.ImageUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;

import java.util.UUID;

class SaveQrCodeDialogClickListener extends OnSingleClickListener {

  @NonNull
  private final BaseActivity activity;
  @Nullable
  private final CustomDialog dialog;
  @NonNull
  private final LinearLayout llQrCode;

  SaveQrCodeDialogClickListener(@NonNull BaseActivity activity, @Nullable CustomDialog dialog,
      @NonNull LinearLayout llQrCode) {
    this.activity = activity;
    this.dialog = dialog;
    this.llQrCode = llQrCode;
  }

  @Override
  protected void onSingleClick(View v) {
    // The dialog closes before the capture. A null dialog still lets the save go ahead.
    if (this.dialog != null) {
      dialog.dismiss();
    }
    ImageUtils.viewSaveToImage(this.activity.mContext, this.llQrCode,
        UUID.randomUUID().toString());
    this.activity.showToast("保存成功");
    BaseActivity.toWeChatScanDirect(this.activity.mContext);
  }
}
