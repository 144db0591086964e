// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which no registry here serves: the page-number tab at the viewer's edge.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * PDFView adds it at its right edge and writes the shown page number into it.
 */
public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#B0333333"));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
    }
}
