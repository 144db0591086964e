/*
 * Binds each manufacturer filter entry into a tile with an optional logo, a trimmed name, and a
 * selected or unselected look chosen from the item's check flag. The image loader is taken once in
 * the constructor from the context's app component and reused for every bind. Each branch in
 * convert sets visibility and style explicitly, because recycled views keep whatever the previous
 * item left on them.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.SearchFilterBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.http.imageloader.glide.ImageConfigImpl;
import me.jessyan.art.utils.ArtUtils;

/**
 * 厂家适配器
 *
 */
public class MarketFilterMfrsAdapter extends BaseQuickAdapter<SearchFilterBean, BaseViewHolder> {

    private AppComponent mAppComponent;//用于管理网络请求层,以及数据缓存层
    private ImageLoader mImageLoader;//用于加载图片的管理类,默认使用glide,使用策略模式,可替换框架
    private Context mContext;

    public MarketFilterMfrsAdapter(Context context, List<SearchFilterBean> datas) {
        super(R.layout.item_mfrs_child_view, datas);
        mContext = context;
        // The context must carry the framework's app component. The loader taken from it is shared
        // by every row this adapter binds.
        mAppComponent = ArtUtils.obtainAppComponentFromContext(mContext);
        mImageLoader = mAppComponent.imageLoader();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFilterBean item) {

        ImageView ivLogo = helper.getView(R.id.iv_mfrs_logo);
        if (TextUtils.isEmpty(item.getLogo())) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            // The requested thumbnail width is 100dp converted to pixels for the current screen,
            // so a density of 3 asks for 300 pixels.
            mImageLoader.loadImage(mContext, ImageConfigImpl
                    .builder()
                    .url("https://logo.cdn.example/" + item.getLogo() + "?imageMogr2/auto-orient/thumbnail/" + ConvertUtils.dp2px(100)+"x")
                    .imageView(ivLogo)
                    .build());
        }

        TextView tvName = helper.getView(R.id.tv_mfrs_name);
        // A null name shows as empty text rather than the string "null", and surrounding spaces
        // are trimmed.
        tvName.setText(item.getName() == null ? "" : item.getName().trim());

        if (item.isCheck()) {
            helper.getView(R.id.ll_mfrs_block).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_filter_select));
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            helper.getView(R.id.ll_mfrs_block).setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_border_1dp_graye5));
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.gray33));
        }

    }

}
