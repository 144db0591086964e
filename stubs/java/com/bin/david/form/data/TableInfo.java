// Stand-in for the SmartTable library (com.bin.david.form), which no registry here serves: where the table was last drawn.
package com.bin.david.form.data;

import android.graphics.Rect;

public class TableInfo {

    private final Rect tableRect = new Rect();

    /** The whole table's bounds in the view, set on each layout of the table. */
    public Rect getTableRect() {
        return tableRect;
    }
}
