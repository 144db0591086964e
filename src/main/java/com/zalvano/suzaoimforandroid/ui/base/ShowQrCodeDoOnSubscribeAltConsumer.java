/*
 * Shows the activity's loading dialog with a saving message when the QR code request of
 * ShowQrCodeAltClickListener is subscribed. The Disposable is not used.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class ShowQrCodeDoOnSubscribeAltConsumer implements Consumer<Disposable> {

     @NonNull private final ShowQrCodeAltClickListener parent;

    ShowQrCodeDoOnSubscribeAltConsumer(@NonNull ShowQrCodeAltClickListener parent) {
      this.parent = parent;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
      parent.activity.showLoadingDialog("保存中...");
    }
  }
