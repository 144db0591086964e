// Stand-in for PdfViewPager (es.voghdev.pdfviewpager), which no registry here serves: a pager that shows one PDF page per screen.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages come from a PDFPagerAdapter set on it.
 */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context) {
        super(context);
    }

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
