/*
 * Subclasses the library view only to add an overload that takes the package's ImageSource and
 * passes its toLibrarySource result to the inherited setImage. The overload is final, so
 * subclasses can't change that path.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The subsampling library's zoomable image view, taking the app's ImageSource.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setImage(ImageSource imageSource) {
        setImage(imageSource.toLibrarySource());
    }
}
