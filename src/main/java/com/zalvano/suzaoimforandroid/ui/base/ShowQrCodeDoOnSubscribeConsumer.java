/*
 * When ShowQrCodeClickListener's QR request is subscribed, shows the activity's loading dialog
 * with a saving message, ignoring the Disposable.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class ShowQrCodeDoOnSubscribeConsumer implements Consumer<Disposable> {

     @NonNull private final ShowQrCodeClickListener parent;

    ShowQrCodeDoOnSubscribeConsumer(@NonNull ShowQrCodeClickListener parent) {
      this.parent = parent;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
      parent.activity.showLoadingDialog("保存中...");
    }
  }
