/*
 * Sends a web page to WeChat through AltevanShareUtil, using one process-wide instance that holds
 * the application context and an IWXAPI. shareUrlToWx sends at once without a thumbnail, or loads
 * imageUrl through Glide and sends from the callback, so the send may happen after the call has
 * returned. send picks the timeline path or the chat path from scene.
 */
package com.zalvano.suzaoimforandroid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat, to a chat (scene 0) or to the timeline (scene 1), with the image
 * at imageUrl as thumbnail (the app logo when there is none or it fails to load).
 */
public class WRKShareUtil {

    private static WRKShareUtil sInstance;

    private final Context mContext;
    private final IWXAPI mWxApi;

    private WRKShareUtil(Context context) {
        // The application context is kept so that the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
        mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
    }

    public static synchronized WRKShareUtil getInstance() {
        if (sInstance == null) {
            sInstance = new WRKShareUtil(com.blankj.utilcode.util.Utils.getApp());
        }
        return sInstance;
    }

    public boolean isWeiXinAppInstall() {
        return mWxApi.isWXAppInstalled();
    }

    public void shareUrlToWx(String url, String title, String description, String imageUrl, int scene) {
        if (TextUtils.isEmpty(imageUrl)) {
            send(url, title, description, null, scene);
            return;
        }
        // The 120x120 target asks Glide for about that size; the bitmap is then scaled to exactly
        // 120x120, which may stretch an image that is not square.
        Glide.with(mContext).asBitmap().load(imageUrl).into(new CustomTarget<Bitmap>(120, 120) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap thumb = Bitmap.createScaledBitmap(resource, 120, 120, true);
                // createScaledBitmap returns the same object when the bitmap is already 120x120,
                // so the second argument is true only when a new scaled copy was made.
                send(url, title, description, AltevanShareUtil.bmpToByteArray(thumb, thumb != resource), scene);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                send(url, title, description, null, scene);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void send(String url, String title, String description, byte[] thumb, int scene) {
        // Only the timeline scene takes the timeline path; every other value, not just 0, goes to
        // the chat path.
        if (scene == SendMessageToWX.Req.WXSceneTimeline) {
            AltevanShareUtil.shareWxAppByPyq(mContext, url, title, description, thumb);
        } else {
            AltevanShareUtil.shareWxApp(mContext, url, title, description, thumb);
        }
    }
}
