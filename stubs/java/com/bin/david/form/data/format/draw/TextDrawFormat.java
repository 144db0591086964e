// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: measures and draws a cell's text, one line per "\n".
package com.bin.david.form.data.format.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.utils.DrawUtils;

public class TextDrawFormat<T> {

    public int measureWidth(String value, Paint paint) {
        int width = 0;
        for (String line : getSplitString(value)) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        return width;
    }

    public int measureHeight(String value, Paint paint) {
        return getSplitString(value).length * DrawUtils.getTextHeight(paint);
    }

    /** Draws the value inside rect; the table calls this for every cell of the column. */
    public void draw(Canvas c, String value, Rect rect, Paint paint) {
        drawText(c, value, rect, paint);
    }

    protected void drawText(Canvas c, String value, Rect rect, Paint paint) {
        String[] lines = getSplitString(value);
        int textHeight = DrawUtils.getTextHeight(paint);
        float x = DrawUtils.getTextCenterX(rect.left, rect.right, paint);
        for (int i = 0; i < lines.length; i++) {
            int centerY = (int) ((rect.top + rect.bottom) / 2 - (lines.length / 2f - i - 0.5f) * textHeight);
            c.drawText(lines[i], x, DrawUtils.getTextCenterY(centerY, paint), paint);
        }
    }

    protected String[] getSplitString(String value) {
        return (value == null ? "" : value).split("\n");
    }
}
