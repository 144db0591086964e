/*
 * Displays a PDF from a local file path passed in the intent, with the title showing the file name
 * and the current page. initData reads pdf_url and pdf_name, then starts the PDFView load with
 * this activity as the page change, load complete and page error listener. Once loading completes,
 * loadComplete logs the document metadata and its bookmark tree. Each page change stores the page
 * in pageNumber and rewrites the title.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.util.List;

import butterknife.BindView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class PdfViewPager2Activity extends BaseActivity<MainPresenter> implements DefaultIView, OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {
    private static final String TAG = PdfViewPager2Activity.class.getSimpleName();
    @BindView(R.id.toolbar_more)
    LinearLayout toolbarMore;

    /**
     * Zero-based page the view opens on; updated on every page change.
     */
    Integer pageNumber = 0;
    String pdfFileName;
    PDFView pdfView;
    String mUrl = "";

    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        LogUtils.e(TAG, "title = " + meta.getTitle(), "author = " + meta.getAuthor(), "subject = " + meta.getSubject(), "keywords = " + meta.getKeywords(), "creator = " + meta.getCreator(), "producer = " + meta.getProducer(), "creationDate = " + meta.getCreationDate(), "modDate = " + meta.getModDate());

        // The top level of the bookmark tree is logged with a single dash as its marker.
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    /**
     * Logs bookmarks depth first, adding one dash for each level. Example: a top-level entry on
     * page index 2 logs "- Intro, p 2" and its child logs with "--". An empty list logs nothing.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            LogUtils.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // Pages are zero-based, so the title shows page + 1; on the first of 12 pages it reads
        // "name 1 / 12".
        setTitle(String.format("%s %s / %s", pdfFileName, page + 1, pageCount));
    }

    @Override
    public void onPageError(int page, Throwable t) {
        LogUtils.e(TAG, "Cannot load page " + page);
    }

    /**
     * For content URIs it reads the display name column through the content resolver. For other
     * schemes, or when the query finds no row, it falls back to the last path segment. The cursor
     * is closed in finally even if reading it throws.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    /**
     * Uses the same load settings as initData but reads from a URI instead of a file.
     */
    private void displayFromUri(Uri uri) {
        pdfView.fromUri(uri)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("pdf_url");
        LogUtils.e(mUrl);
        pdfFileName = intent.getStringExtra("pdf_name");
        setTitle(pdfFileName);
        pdfView = findViewById(R.id.pdfView);
        // pdf_url is treated as a filesystem path and opened as a File.
        File f = new File(mUrl);
        pdfView.setBackgroundResource(R.color.activity_bg);
        // Pages are spaced 10 apart, annotations are rendered and a scroll handle is added; this
        // activity receives page change, load and page error callbacks.
        pdfView.fromFile(f).defaultPage(pageNumber).onPageChange(this).enableAnnotationRendering(true).onLoad(this).scrollHandle(new DefaultScrollHandle(this)).spacing(10).onPageError(this).load();

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pdf_view_pager2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void showCLoading(String msg) {
        // Loading display is delegated to the base activity's indicator.
        showBaseLoading(msg);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

}
