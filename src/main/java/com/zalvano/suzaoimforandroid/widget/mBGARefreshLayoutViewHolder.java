package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

/**
 * The app's refresh header: the normal header with its pull, release and refreshing texts left
 * empty, as the other lists set it up, so only the progress indicator shows.
 */
public class mBGARefreshLayoutViewHolder extends BGANormalRefreshViewHolder {

    public mBGARefreshLayoutViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
        setPullDownRefreshText("");
        setReleaseRefreshText("");
        setRefreshingText("");
    }
}
