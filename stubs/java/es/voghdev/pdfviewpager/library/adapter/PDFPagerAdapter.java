// Stand-in for PdfViewPager (es.voghdev.pdfviewpager), which no registry here serves: one view per page of a local PDF file.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pages are drawn with android.graphics.pdf.PdfRenderer where it runs. Where it does not, the
 * page count is the number of "/Type /Page" objects in the file and each page shows its number
 * on a blank sheet.
 */
public class PDFPagerAdapter extends PagerAdapter {
    /**
     * Opens the file once with PdfRenderer and draws each page on demand into a fresh ImageView,
     * falling back to numbered sheets when rendering fails. The library's adapter shows pages in
     * views that can be zoomed with pinch gestures, while these views are fixed and cannot be
     * zoomed.
     */
    private static final String TAG = "PDFPagerAdapter";

    private final Context context;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int pageCount;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        File file = new File(pdfPath == null ? "" : pdfPath);
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
            if (pageCount <= 0) {
                throw new IOException("renderer found no pages");
            }
        } catch (Throwable t) {
            close();
            pageCount = countPages(file);
        }
    }

    private static int countPages(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            int n;
            while (read < data.length && (n = in.read(data, read, data.length - read)) != -1) {
                read += n;
            }
            Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])")
                    .matcher(new String(data, 0, read, StandardCharsets.ISO_8859_1));
            int count = 0;
            while (m.find()) {
                count++;
            }
            return count;
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
            return 0;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = null;
        if (renderer != null) {
            try (PdfRenderer.Page p = renderer.openPage(position)) {
                Bitmap bitmap = Bitmap.createBitmap(p.getWidth(), p.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageBitmap(bitmap);
                page = image;
            } catch (Throwable t) {
                Log.e(TAG, "cannot draw page " + position, t);
            }
        }
        if (page == null) {
            TextView sheet = new TextView(context);
            sheet.setBackgroundColor(Color.WHITE);
            sheet.setTextColor(Color.DKGRAY);
            sheet.setGravity(Gravity.CENTER);
            sheet.setText((position + 1) + " / " + pageCount);
            page = sheet;
        }
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Releases the renderer and the open file.
     */
    public void close() {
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
