/*
 * View contract for a favorites list fragment: it exposes the list, the pull-to-refresh layout and
 * the empty-data panel, plus loading and no-more-data switches.
 */
package com.zalvano.suzaoimforandroid.ui.view;

import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lqr.recyclerview.LQRRecyclerView;

public interface IFavoriteFgView {
    LQRRecyclerView getRvFavorite();

    BGARefreshLayout getRefreshLayout();

    void showLoadDialog(boolean is);

    RelativeLayout getRlEmptyData();

    void setNotMoreData(boolean setNotMoreData);
}
