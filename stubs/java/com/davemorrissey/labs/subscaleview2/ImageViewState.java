// Stand-in for subscaleview2, a renamed copy of subsampling-scale-image-view that no registry here serves: the served library's ImageViewState.
package com.davemorrissey.labs.subscaleview2;

import android.graphics.PointF;

public class ImageViewState extends com.davemorrissey.labs.subscaleview.ImageViewState {

    public ImageViewState(float scale, PointF center, int orientation) {
        super(scale, center, orientation);
    }
}
