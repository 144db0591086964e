/*
 * Shows image thumbnails that Glide loads from each string. A delete icon's visibility follows one
 * adapter-wide flag, and that flag is read again each time a row is bound.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import com.zalvano.suzaoimforandroid.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class UploadImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private boolean isHasDel = false;

    public UploadImageListAdapter(List<String> data, boolean isHasDel) {
        super(R.layout.item_upload_image, data);

        this.isHasDel = isHasDel;
    }

    /**
     * Changes only rows bound afterwards; rows already on screen keep their icon until the list is
     * refreshed.
     */
    public void setHasDel(boolean b) {
        this.isHasDel = b;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        RoundedImageView rimageView = helper.getView(R.id.iv_image);

        // Uses the adapter's own context instead of one passed in, so loading relies on the
        // adapter being attached.
        Glide.with(getContext()).load(item).into(rimageView);

        if (isHasDel) {
            helper.setGone(R.id.iv_image_del, false);
        } else {
            helper.setGone(R.id.iv_image_del, true);
        }
    }
}
