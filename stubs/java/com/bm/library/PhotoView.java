// Stand-in for the PhotoView library (com.bm.library), which no registry here serves: the same zoomable ImageView as
// the com.github.chrisbanes.photoview stand-in, with zooming off until enable() is called.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomEnabled = false;
    }

    public void enable() {
        zoomEnabled = true;
    }
}
