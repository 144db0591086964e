package com.zalvano.suzaoimforandroid.widget;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;

/**
 * The older screens' banner pages: each image (a URL or a resource) loaded by Glide, cropped to
 * fill the page. The pages come from Banner.setDatas.
 */
public class GlideImageLoader extends BannerImageAdapter<Object> {

    public GlideImageLoader() {
        super(new ArrayList<>());
    }

    @Override
    public void onBindView(BannerImageHolder holder, Object data, int position, int size) {
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(holder.imageView).load(data).into(holder.imageView);
    }
}
