// Stand-in for the NewbieGuide library (com.app.hubert.guide), which no registry here serves: one highlighted area
// of a guide page, given as a rectangle or as a view with a shape.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {

    public enum Shape {
        ROUND_RECTANGLE
    }

    final RectF rect;
    final View view;
    final Shape shape;
    final int round;

    HighLight(RectF rect, View view, Shape shape, int round) {
        this.rect = rect;
        this.view = view;
        this.shape = shape;
        this.round = round;
    }

    /** The area in the coordinates of the given overlay view. */
    public RectF getRectF(View overlay) {
        if (view == null) {
            RectF r = new RectF(rect);
            r.sort();
            return r;
        }
        int[] v = new int[2];
        int[] o = new int[2];
        view.getLocationOnScreen(v);
        overlay.getLocationOnScreen(o);
        float left = v[0] - o[0];
        float top = v[1] - o[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }

    public float getRound() {
        return shape == Shape.ROUND_RECTANGLE ? round : 0;
    }
}
