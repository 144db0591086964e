/*
 * Turns a View into a picture file. layoutView sizes a view at an exact width with a height driven
 * by its content. viewSaveToImage draws a view into a bitmap through loadBitmapFromView and hands
 * it to sharePic, which writes a full-quality JPEG into an ALTEVAN folder on external storage and
 * asks the media scanner to index it.
 */
package com.zalvano.suzaoimforandroid.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    /**
     * The height argument is only used by the first layout call; the final size comes from
     * measuring with the exact width and a height capped at 10000 pixels.
     */
    public static void layoutView(View v, int width, int height) {
        // measure view
        v.layout(0, 0, width, height);
        v.measure(
                View.MeasureSpec.makeMeasureSpec(
                        width,
                        View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                        10000,
                        View.MeasureSpec.AT_MOST
                )
        );

        // layout view
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Draws the view into a bitmap and writes it to the ALTEVAN folder as mingcheng + ".jpg".
     * Returns the file path, or "" if the file stream could not be opened.
     */
    public static String viewSaveToImage(Context context, View view, String mingcheng) {
        Log.e("ssh", "a");
        Bitmap cachebmp = loadBitmapFromView(view);
        view.destroyDrawingCache();
        return sharePic(context, cachebmp, mingcheng);
    }

    private static Bitmap loadBitmapFromView(View v) {
        // The bitmap is 140 dp (converted by Utils.dip2px) wider than the view and as tall as its
        // current height. The view is laid out again at that size and drawn over a black
        // background.
        int w = v.getWidth() + Utils.dip2px(v.getContext(), 140);
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bmp);
        //把view中的内容绘制在画布上
        canvas.drawColor(Color.BLACK);
        v.layout(0,0, w, h);
        v.draw(canvas);
        return bmp;
    }

    public static String sharePic(Context context, Bitmap bm, String mingcheng) {
        String oath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ALTEVAN";

        File file = new File(oath);

        //判断文件夹是否存在,如果不存在就创建，否则不创建

        if (!file.exists()) {
            // mkdir creates only the last folder, so the storage root above it must already exist.
            file.mkdir();
        }

//将要保存图片的路径
        File picfile = new File(oath, mingcheng + ".jpg");
        // An existing file with the same name is deleted first, so saving under one name
        // overwrites the earlier picture.
        if (picfile.exists()) {
            picfile.delete();
        }
        try {
            // A failure here is only logged; whether the stream opens next decides the result.
            picfile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(picfile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Returns the path only when both the bitmap and the stream exist; otherwise the empty
        // string tells the caller nothing was written.
        if (null != bm && null != fos) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Uri uri = Uri.fromFile(picfile);
            // The scan broadcast lets the gallery list the new picture.
            context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return picfile.getPath();
        } else {
            return "";
        }
    }

}
