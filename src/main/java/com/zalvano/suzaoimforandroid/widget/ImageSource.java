package com.zalvano.suzaoimforandroid.widget;

import android.graphics.Bitmap;

/**
 * The image shown by SubsamplingScaleImageView; it hands the bitmap on to the subsampling
 * library's own ImageSource.
 */
public class ImageSource {

    private final Bitmap mBitmap;

    private ImageSource(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(bitmap);
    }

    com.davemorrissey.labs.subscaleview.ImageSource toLibrarySource() {
        return com.davemorrissey.labs.subscaleview.ImageSource.bitmap(mBitmap);
    }
}
