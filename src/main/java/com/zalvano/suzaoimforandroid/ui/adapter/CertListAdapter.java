/*
 * Shows a list of certificate images. Each string item is a location that Glide loads into the
 * row's image view, center-cropped with the shared options from UIUtils.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CertListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public CertListAdapter(Context mContext, List<String> data) {
        super(R.layout.item_plastic_certificate_img, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView imageView = helper.getView(R.id.iv_certificate);

        // Glide replaces any earlier request on the same image view, so a reused row does not end
        // up showing the previous image.
        Glide.with(mContext).load(item)
                .apply(UIUtils.getGlideOptionCenterCrop())
                .into(imageView);
    }
}
