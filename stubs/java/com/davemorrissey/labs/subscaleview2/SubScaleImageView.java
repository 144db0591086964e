// Stand-in for subscaleview2, a renamed copy of subsampling-scale-image-view that no registry here serves: the served library's SubsamplingScaleImageView, taking this package's image source and state.
package com.davemorrissey.labs.subscaleview2;

import android.content.Context;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class SubScaleImageView extends SubsamplingScaleImageView {

    public SubScaleImageView(Context context) {
        super(context);
    }

    public SubScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(ImageSource imageSource, ImageViewState state) {
        setImage(imageSource.source, state);
    }
}
