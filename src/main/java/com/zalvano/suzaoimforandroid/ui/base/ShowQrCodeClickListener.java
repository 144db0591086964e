/*
 * On click, ensures storage access, requests a QR code, shows the decoded image and its expiry
 * date, then posts SaveQrCodeRunnable to save the QR layout as an image. On Android 11 and later,
 * missing all-files access sends the user to the settings page, and older versions use the
 * activity's SD card permission check. Either refusal ends the click with no request. Loading
 * starts through ShowQrCodeDoOnSubscribeConsumer, and API errors go to the activity's
 * onApiExceptionError.
 */
package com.zalvano.suzaoimforandroid.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @description: 展示二维码
 */
class ShowQrCodeClickListener extends OnSingleClickListener {

  /**
   * Package-private so SaveQrCodeRunnable and ShowQrCodeDoOnSubscribeConsumer can use the
   * activity.
   */
  @NonNull
  final BaseActivity activity;
  @NonNull
  private final TextView tvExpire;
  @NonNull
  private final ImageView ivQrCode;
  @NonNull
  private final LinearLayout llQrCode;
  @Nullable
  private final CustomDialog dialog;

  ShowQrCodeClickListener(@NonNull BaseActivity activity, @NonNull TextView tvExpire,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout llQrCode, @Nullable CustomDialog dialog) {
    this.activity = activity;
    this.tvExpire = tvExpire;
    this.ivQrCode = ivQrCode;
    this.llQrCode = llQrCode;
    this.dialog = dialog;
  }

  @SuppressLint("CheckResult")
  @Override
  protected void onSingleClick(View v) {

    // API level 30 and above need all-files access. Without it, the click stops after opening the
    // settings page.
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      //判断是否具有所有文件权限
      if (!Environment.isExternalStorageManager()) {
        //打开系统设置页面
        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
        this.activity.startActivity(intent);
        return;
      }
    } else {
      // A false result returns at once. No request is queued for after permission is granted.
      if (!this.activity.checkSDCardPermission()) {
        return;
      }
    }

    // The loading dialog is shown on the calling thread at subscription, because doOnSubscribe
    // comes after subscribeOn.
    ApiRetrofit.getInstance().getWXQRCodeUrl()
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new ShowQrCodeDoOnSubscribeConsumer(this))
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(() -> {})
        .subscribe(resp -> {
          // Only status 1 is handled; any other status just hides the loading dialog.
          if (resp.getStatus() == 1) {
            // Status 1 with a null or empty image is treated as a failure, with a toast.
            if (resp.getData().getImg() == null || resp.getData().getImg().equals("")) {
              this.activity.hideLoadingDialog();
              this.activity.showToast("无法下载二维码");
            } else {
              this.tvExpire.setText("二维码有效期至:" + resp.getData().getExpire());

              try {
                // Base64.decode throws on malformed input, which the catch handles by hiding the
                // loading dialog and showing the failure toast.
                byte[] decodedString = Base64.decode(
                    resp.getData().getImg(), Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(
                    decodedString, 0, decodedString.length);

                // The Handler below is built on the main thread, where this callback runs, so the
                // save task runs on the main thread after 800 ms.
                Glide.with(this.activity.mContext).load(decodedByte)
                    .into(this.ivQrCode);
                // 必须使用postDelayed才能截取llQrCode
                new Handler().postDelayed(new SaveQrCodeRunnable(this, this.llQrCode), 800);
              } catch (Exception e) {
                e.printStackTrace();
                this.activity.hideLoadingDialog();
                this.activity.showToast("无法下载二维码");
              }
            }
          } else {
            this.activity.hideLoadingDialog();
          }
        }, e -> this.activity.onApiExceptionError(e));
    // Dismissal happens straight after subscribing, before the response arrives.
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
