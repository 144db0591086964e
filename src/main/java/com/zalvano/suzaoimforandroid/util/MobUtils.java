/*
 * Shares a web page to a WeChat chat with a 120x120 thumbnail. sharePlastic stores the context,
 * link, title and text in fields. loadImage builds the thumbnail bytes, either from the bundled
 * share logo or from a Glide-loaded picture, and then calls sharewx, which reads those same
 * fields, so they must be set before loadImage or sharewx runs. The Glide path finishes later in
 * its callback, so sharewx sees whatever the fields hold at that moment.
 */
package com.zalvano.suzaoimforandroid.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.activity.ShareActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MobUtils {

    /**
     * Used by Glide.with in loadImage and by WXAPIFactory in sharewx; it stays null until
     * sharePlastic runs.
     */
    private Context context;
    private String title;
    private String url;
    private String content;
    /**
     * Thumbnail bytes sent as thumbData; null until loadImage first fills them, and kept from one
     * share to the next.
     */
    private byte[] imageByte;
    private Bitmap mbitmap;
    private boolean tag = true;
    public void sharePlastic(Context context, String url, String title, String content, String imageurl) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.content = content;
    }
    private void loadImage(String imageurl) {
        // An empty or null URL skips the network and uses the logo resource, stretched to 120x120
        // whatever its aspect ratio.
        if (TextUtils.isEmpty(imageurl)) {
            Bitmap thumb = BitmapFactory.decodeResource(UIUtils.getResource(), R.mipmap.ic_logo_share);
            Bitmap bmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
            thumb.recycle();
            imageByte = ShareActivity.bmpToByteArray(bmp, true);
            sharewx(url, title, content);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(imageurl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Bitmap bmp;
                            // type records which side is longer: 1 for wider, 2 for taller, 0 for
                            // square. It picks the axis to center on below.
                            int type = 0;
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            float scaleWidth = 0;
                            // The scale maps the longer side to 120 so the picture fits inside the
                            // square; a 400x200 picture gives 120/400 = 0.3 and becomes 120x60.
                            if (width > height) {
                                scaleWidth = ((float) 120) / resource.getWidth();
                                type = 1;
                            } else if (resource.getWidth() < resource.getHeight()) {
                                scaleWidth = ((float) 120) / resource.getHeight();
                                type = 2;
                            } else {
                                scaleWidth = ((float) 120) / resource.getWidth();
                            }
                            Matrix matrix = new Matrix();
                            matrix.preScale(scaleWidth, scaleWidth);
                            Bitmap rBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, false);
                            // The canvas is a fixed 120x120 whatever the scaled size, and it takes
                            // the config of the scaled bitmap.
                            bmp = Bitmap.createBitmap(120, 120, rBitmap.getConfig());
                            Canvas canvas = new Canvas(bmp);
                            int top = 0, left = 0;
                            canvas.drawColor(UIUtils.getColor(R.color.white));
                            // center the scaled image on a 120x120 white square
                            switch (type) {
                                // Wider picture, centered vertically: 400x200 scaled to 120x60
                                // gives top = (120 - 60) / 2 = 30 and left = 0.
                                case 1:
                                    top = (bmp.getHeight() - rBitmap.getHeight()) / 2;
                                    break;
                                // Taller picture, centered horizontally the same way; a square
                                // picture fills the canvas from 0,0.
                                case 2:
                                    left = (bmp.getWidth() - rBitmap.getWidth()) / 2;
                                    break;
                                default:
                                    break;
                            }
                            canvas.drawBitmap(rBitmap, left, top, null);
                            imageByte = ShareActivity.bmpToByteArray(bmp, true);
                            sharewx(url, title, content);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed load still shares, with the logo thumbnail as in the
                            // empty-URL case.
                            super.onLoadFailed(errorDrawable);
                            Bitmap thumb = BitmapFactory.decodeResource(UIUtils.getResource(), R.mipmap.ic_logo_share);
                            Bitmap bmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
                            thumb.recycle();
                            imageByte = ShareActivity.bmpToByteArray(bmp, true);
                            sharewx(url, title, content);
                        }
                    });
        }

    }


    public static void showShare(Context context, String text) {
    }

    public static void shareQQ(String image, String url, String text, String title) {
    }


    public void sharewx(String url, String title, String description) {
        IWXAPI api;
        // A fresh API object is made from the stored context on each call.
        api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = imageByte;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The transaction ID is the current time in milliseconds, which tells requests apart.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // WXSceneSession sends to a single chat rather than the moments feed or favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

}
