// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer), a renderer on a native engine that no registry here serves: a one-page-at-a-time PDF view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows one page at a time; a tap on the lower half goes to the next page, on the upper half to
 * the previous one. Pages are drawn with android.graphics.pdf.PdfRenderer where it runs, else as a
 * blank sheet with its number. The page count is then the number of "/Type /Page" objects. The
 * metadata comes from the Info dictionary; outlines are not read, so the table of contents is
 * empty.
 */
public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PdfDocument.Meta meta = new PdfDocument.Meta("", "", "", "", "", "", "", "");
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private Bitmap pageBitmap;
    private int pageCount;
    private int currentPage;
    private int spacing;
    private OnPageChangeListener onPageChangeListener;
    private OnPageErrorListener onPageErrorListener;
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
    }

    public Configurator fromFile(final File file) {
        return new Configurator(new Source() {
            @Override
            public InputStream open() throws IOException {
                return new FileInputStream(file);
            }

            @Override
            public ParcelFileDescriptor descriptor() throws IOException {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        });
    }

    public Configurator fromUri(final Uri uri) {
        return new Configurator(new Source() {
            @Override
            public InputStream open() throws IOException {
                InputStream in = getContext().getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                return in;
            }

            @Override
            public ParcelFileDescriptor descriptor() throws IOException {
                return getContext().getContentResolver().openFileDescriptor(uri, "r");
            }
        });
    }

    public PdfDocument.Meta getDocumentMeta() {
        return meta;
    }

    public List<PdfDocument.Bookmark> getTableOfContents() {
        return new ArrayList<>();
    }

    private interface Source {
        InputStream open() throws IOException;

        ParcelFileDescriptor descriptor() throws IOException;
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private int spacing;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageErrorListener onPageErrorListener;
        private DefaultScrollHandle scrollHandle;

        private Configurator(Source source) {
            this.source = source;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        /**
         * Annotations are drawn as far as PdfRenderer draws them.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            // The argument is ignored. The library renders annotations only when it is true, while
            // here whatever PdfRenderer draws always shows.
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /**
         * Space around the page, in dp.
         */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageErrorListener = listener;
            return this;
        }

        /**
         * Reads the document and reports it loaded, then reports the shown page; both callbacks
         * come later on the main thread.
         */
        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(Configurator config) {
        recycle();
        onPageChangeListener = config.onPageChangeListener;
        onPageErrorListener = config.onPageErrorListener;
        spacing = (int) (config.spacing * getResources().getDisplayMetrics().density);
        if (scrollHandle != null) {
            removeView(scrollHandle);
        }
        scrollHandle = config.scrollHandle;
        if (scrollHandle != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.addRule(CENTER_VERTICAL);
            addView(scrollHandle, lp);
        }
        String text;
        // The whole file is read on the calling thread, unlike the library, which decodes the
        // document in a background task.
        try (InputStream in = config.source.open()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot load document", e);
            invalidate();
            return;
        }
        meta = new PdfDocument.Meta(info(text, "Title"), info(text, "Author"), info(text, "Subject"),
                info(text, "Keywords"), info(text, "Creator"), info(text, "Producer"),
                info(text, "CreationDate"), info(text, "ModDate"));
        try {
            descriptor = config.source.descriptor();
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
            if (pageCount <= 0) {
                throw new IOException("renderer found no pages");
            }
        } catch (Throwable t) {
            // No working renderer here: count the page objects instead.
            closeRenderer();
            // This scan sees only page dictionaries written as plain text, whereas the library
            // takes the page count from Pdfium.
            Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
            pageCount = 0;
            while (m.find()) {
                pageCount++;
            }
        }
        currentPage = Math.max(0, Math.min(config.defaultPage, pageCount - 1));
        final OnLoadCompleteListener onLoad = config.onLoadCompleteListener;
        final int count = pageCount;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onLoad != null) {
                    onLoad.loadComplete(count);
                }
                showPage(currentPage);
            }
        });
    }

    /**
     * A literal string entry of the Info dictionary, or "".
     */
    private static String info(String text, String key) {
        // Takes the first occurrence of the key anywhere in the raw bytes, and only as a literal
        // string, while the library gets metadata from Pdfium, which reads it from the Info
        // dictionary and also decodes hex strings.
        Matcher m = Pattern.compile("/" + key + "\\s*\\(((?:\\\\.|[^\\\\)])*)\\)").matcher(text);
        if (!m.find()) {
            return "";
        }
        String raw = m.group(1).replaceAll("\\\\([()\\\\])", "$1");
        if (raw.startsWith("\u00FE\u00FF")) {
            return new String(raw.substring(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_16BE);
        }
        return raw;
    }

    private void showPage(int page) {
        if (pageCount == 0) {
            invalidate();
            return;
        }
        currentPage = page;
        pageBitmap = null;
        if (renderer != null) {
            try (PdfRenderer.Page p = renderer.openPage(page)) {
                // The page is rendered once at its size in points, one pixel per point, and
                // stretched onto the sheet, whereas the library renders parts of pages at the
                // current zoom.
                Bitmap bitmap = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                pageBitmap = bitmap;
            } catch (Throwable t) {
                if (onPageErrorListener != null) {
                    onPageErrorListener.onPageError(page, t);
                }
            }
        }
        if (scrollHandle != null) {
            scrollHandle.setText(String.valueOf(page + 1));
        }
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageCount == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int page = event.getY() > getHeight() / 2f ? currentPage + 1 : currentPage - 1;
            if (page >= 0 && page < pageCount) {
                showPage(page);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        float w = getWidth() - 2f * spacing;
        float h = getHeight() - 2f * spacing;
        float ratio = pageBitmap != null ? pageBitmap.getHeight() / (float) pageBitmap.getWidth() : 1.414f;
        float pw = Math.min(w, h / ratio);
        float ph = pw * ratio;
        RectF sheet = new RectF((getWidth() - pw) / 2f, (getHeight() - ph) / 2f, (getWidth() + pw) / 2f, (getHeight() + ph) / 2f);
        paint.setColor(Color.WHITE);
        canvas.drawRect(sheet, paint);
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, new Rect(0, 0, pageBitmap.getWidth(), pageBitmap.getHeight()), sheet, paint);
        } else {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(16 * getResources().getDisplayMetrics().density);
            canvas.drawText((currentPage + 1) + " / " + pageCount, sheet.centerX(), sheet.centerY(), paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void recycle() {
        closeRenderer();
        pageBitmap = null;
        pageCount = 0;
    }

    private void closeRenderer() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (Throwable ignored) {
            }
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
    }
}
