// Stand-in for PictureSelector 2.x (its served 3.x has another API and its res needs aapt2): media kinds and the image suffix.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private static final int TYPE_IMAGE = 1;

    public static final String PNG = ".png";

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
