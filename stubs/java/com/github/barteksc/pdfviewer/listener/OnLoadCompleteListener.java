// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), which no registry here serves: told when a document has loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
