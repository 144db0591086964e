/*
 * Feeds advertisement models into a banner carousel, where each page is a full-size image view
 * loaded with the ad's picture. Tapping a page records an analytics event. When the ad has a link,
 * the tap also logs the click and opens that link in an in-app web page, passing the title, image
 * and hash along. The stored context serves both Glide loading and starting the web activity.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdV2Model;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.bumptech.glide.Glide;
import com.qiniu.android.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.youth.banner.adapter.BannerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdImageAdapter extends BannerAdapter<AdV2Model, AdImageAdapter.BannerViewHolder> {
    private Context mContext;

    public AdImageAdapter(Context mContext, List<AdV2Model> banners) {
        //设置数据
        super(banners);
        this.mContext = mContext;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the picture to fill the whole page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, final AdV2Model data, int position, int size) {
        Glide.with(mContext).load(data.getImage()).apply(Utils.getADGlideOption()).into(holder.imageView);
        // A new listener is set on every bind and replaces the one for the holder's previous ad,
        // so each tap refers to the ad currently shown.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebView(data);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Caches the image view, which is also the holder's root view, so binding needs no lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    public void openWebView(AdV2Model model) {
        Map<String, Object> properties1 = new HashMap<>();
        properties1.put("adId", model.getId());
        properties1.put("adName", model.getTitle());
        SensorsDataAPIUtil.track("C100101", properties1);
        // The analytics event is sent on every tap. The click log and navigation happen only when
        // the link is non-empty, so an ad without a link does nothing further.
        if (!StringUtils.isNullOrEmpty(model.getLink())) {
            Utils.logSZAdClick(mContext, model.getHash());
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("OPEN_URL", model.getLink());
            intent.putExtra("OPEN_URL_TITLE", model.getTitle());
            intent.putExtra("OPEN_URL_IMAGE", model.getImage());
            intent.putExtra("OPEN_URL_HASH", model.getHash());
            // These extra keys must match the names the web activity reads.
            intent.putExtra("FIXED_TITLE", true);
            mContext.startActivity(intent);
        }
    }
}
