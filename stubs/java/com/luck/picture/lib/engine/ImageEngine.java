// Stand-in for PictureSelector 2.x (its served 3.x has another API and its res needs aapt2): the image loader the preview draws with.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
