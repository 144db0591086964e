/*
 * Shows each image URL string in a zoomable SubsamplingScaleImageView. Glide downloads the URL to
 * a local file, and when the download finishes the view is loaded from that file's path. Before
 * the download starts, the view is tagged with its URL. The callback compares this tag, so a
 * recycled view never receives an image for a row it no longer shows.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import android.graphics.PointF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;

import java.io.File;
import java.util.List;

public class StoreImageAdapter extends LQRAdapterForRecyclerView<String> {

    public Context mContext;
    public List<String> dataList;


    public StoreImageAdapter(Context context, List<String> data, int multiItemCount) {
        super(context, data, multiItemCount);
        this.mContext = context;
        this.dataList = data;
    }

    @Override
    public void convert(LQRViewHolderForRecyclerView helper, final String item, int position) {

        final SubsamplingScaleImageView iv = helper.getView(com.zalvano.suzaoimforandroid.R.id.iv_item_image);
        // The tag, keyed by the view id, records which URL this view is waiting for; a late
        // callback for an older URL fails the check below and is dropped.
        iv.setTag(com.zalvano.suzaoimforandroid.R.id.iv_item_image, item);

        Glide.with(mContext).load(item).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                if (!item.equals(iv.getTag(com.zalvano.suzaoimforandroid.R.id.iv_item_image))) {
                    return;
                }

                // The file is loaded with a fixed initial view state, so no zoom or position
                // carries over from the image the view showed before.
                iv.setImage(
                        ImageSource.uri(resource.getAbsolutePath()),
                        new ImageViewState(0, new PointF(0, 0), 0));
            }
        });
    }

}
