// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: text placement helpers.
package com.bin.david.form.utils;

import android.graphics.Paint;

public class DrawUtils {

    public static int getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /** The x to draw at between left and right, for the paint's text alignment. */
    public static float getTextCenterX(int left, int right, Paint paint) {
        switch (paint.getTextAlign()) {
            case LEFT:
                return left;
            case RIGHT:
                return right;
            default:
                return (left + right) / 2f;
        }
    }

    /** The baseline that centres a line of text vertically on centerY. */
    public static float getTextCenterY(int centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY - (fm.ascent + fm.descent) / 2;
    }
}
