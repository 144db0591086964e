// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: the text size used for one part of the table.
package com.bin.david.form.data.style;

import android.graphics.Paint;

public class FontStyle {

    private int textSize;

    public FontStyle setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /** Puts this style's size on the paint; a style without a size keeps the paint's. */
    public void fillPaint(Paint paint) {
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
    }
}
