/*
 * Shows each page of a PDF as one item of a RecyclerView-backed pager, rendering that page into a
 * bitmap shown in a zoomable image view. The constructor opens a single PdfRenderer, and every
 * bind reads from it. getItemCount reports the renderer's page count, so no items exist when the
 * file could not be opened or after close() has run. Binds open, render and close one page in that
 * order.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.widget.ImageSource;
import com.zalvano.suzaoimforandroid.widget.SubsamplingScaleImageView;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class PDFViewPager2Adapter extends RecyclerView.Adapter<PDFViewPager2Adapter.ViewHolder> {


    /**
     * Holds the zoomable image view found by id in the view_pdf_page layout that
     * onCreateViewHolder inflates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        SubsamplingScaleImageView scaleImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            scaleImageView = (SubsamplingScaleImageView)itemView.findViewById(R.id.subsamplingImageView);
        }
    }

    protected String pdfPath;
    protected Context context;
    protected PdfRenderer renderer;
    protected LayoutInflater inflater;

    public PDFViewPager2Adapter(Context context, String pdfPath) {
        this.pdfPath = pdfPath;
        this.context = context;
        init();
    }

    /**
     * If opening the descriptor or renderer throws IOException, the stack trace is printed and
     * both renderer and inflater stay null. getItemCount then returns 0, so onCreateViewHolder is
     * never reached.
     */
    protected void init(){
        try {
             renderer = new PdfRenderer(getSeekableFileDescriptor(pdfPath));
            inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.view_pdf_page,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(null == renderer) return;
        // PdfRenderer lets only one page be open at a time, so the page is closed before the
        // bitmap is handed off and before any later bind opens another.
        PdfRenderer.Page rendererPage = renderer.openPage(position);
        // The bitmap takes the page's size in points at 4 bytes per pixel. A 612x792 page, for
        // example, needs 612*792*4 = 1,938,816 bytes.
        Bitmap bitmap = Bitmap.createBitmap(rendererPage.getWidth(), rendererPage.getHeight(), Bitmap.Config.ARGB_8888);

        rendererPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        rendererPage.close();
        holder.scaleImageView.setImage(ImageSource.bitmap(bitmap));

    }

    @Override
    public int getItemCount() {
        return renderer != null ? renderer.getPageCount() : 0;
    }

    /**
     * Releases the renderer and, with it, the file it reads; the screen calls this when it is destroyed.
     */
    public void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    protected ParcelFileDescriptor getSeekableFileDescriptor(String pdfPath) throws IOException {
        ParcelFileDescriptor descriptor;
        File file = new File(pdfPath);
        if (file.exists()) {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } else if (isAnAsset(pdfPath)) {
            descriptor = ParcelFileDescriptor.open(new File(context.getCacheDir(), pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            URI uri = URI.create(String.format("file://%s", pdfPath));
            descriptor = context.getContentResolver().openFileDescriptor(Uri.parse(uri.toString()), "r");
        }

        return descriptor;
    }

    /**
     * A path counts as an asset when it is relative. For example, "docs/a.pdf" returns true and
     * "/sdcard/a.pdf" returns false.
     */
    protected boolean isAnAsset(String assetPath) {
        return !assetPath.startsWith("/");
    }

}
