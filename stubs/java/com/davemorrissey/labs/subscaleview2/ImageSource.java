// Stand-in for subscaleview2, a renamed copy of subsampling-scale-image-view that no registry here serves: wraps the served library's ImageSource.
package com.davemorrissey.labs.subscaleview2;

public final class ImageSource {

    final com.davemorrissey.labs.subscaleview.ImageSource source;

    private ImageSource(com.davemorrissey.labs.subscaleview.ImageSource source) {
        this.source = source;
    }

    public static ImageSource uri(String uri) {
        return new ImageSource(com.davemorrissey.labs.subscaleview.ImageSource.uri(uri));
    }
}
