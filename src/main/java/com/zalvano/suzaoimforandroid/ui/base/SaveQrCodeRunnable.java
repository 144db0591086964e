/*
 * Delayed task posted by ShowQrCodeClickListener once the QR image is set. It saves the QR layout
 * as an image under a random UUID name, confirms with a toast and calls toWeChatScanDirect.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import androidx.annotation.NonNull;
import android.widget.LinearLayout;

import com.zalvano.suzaoimforandroid.utils.ImageUtils;

import java.util.UUID;

class SaveQrCodeRunnable implements Runnable {

     @NonNull private final ShowQrCodeClickListener parent;
     @NonNull private final LinearLayout llQrCode;

    SaveQrCodeRunnable(@NonNull ShowQrCodeClickListener parent, @NonNull LinearLayout llQrCode) {
      this.parent = parent;
      this.llQrCode = llQrCode;
    }

    @Override
    public void run() {
      // The activity comes from the parent's package-private field.
      ImageUtils.viewSaveToImage(parent.activity.mContext, llQrCode, UUID.randomUUID().toString());
      parent.activity.showToast("保存成功");
      BaseActivity.toWeChatScanDirect(parent.activity.mContext);
    }
  }
