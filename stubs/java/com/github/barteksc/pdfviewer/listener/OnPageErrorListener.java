// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which no registry here serves: told when a page cannot be drawn.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
