/*
 * Delayed task posted by ShowQrCodeAltClickListener after the QR image is loaded. It renders the
 * QR layout to an image named with a fresh random UUID, shows a saved toast, then calls
 * toWeChatScanDirect.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import androidx.annotation.NonNull;
import android.widget.LinearLayout;

import com.zalvano.suzaoimforandroid.utils.ImageUtils;

import java.util.UUID;

class SaveQrCodeAltRunnable implements Runnable {

     @NonNull private final ShowQrCodeAltClickListener parent;
     @NonNull private final LinearLayout llQrCode;

    SaveQrCodeAltRunnable(@NonNull ShowQrCodeAltClickListener parent, @NonNull LinearLayout llQrCode) {
      this.parent = parent;
      this.llQrCode = llQrCode;
    }

    @Override
    public void run() {
      // The activity is reached through the parent listener's package-private field.
      ImageUtils.viewSaveToImage(parent.activity.mContext, llQrCode, UUID.randomUUID().toString());
      parent.activity.showToast("保存成功");
      BaseActivity.toWeChatScanDirect(parent.activity.mContext);
    }
  }
