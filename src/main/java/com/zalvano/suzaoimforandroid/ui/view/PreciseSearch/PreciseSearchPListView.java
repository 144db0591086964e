/*
 * Views that a precise-search result screen exposes to its presenter: the filter tabs, the
 * pull-to-refresh layout, the result list, the selection count bar, the feedback text and the
 * empty-state views. The screen holds the views, and the presenter drives them through these
 * getters and the two switches.
 */
package com.zalvano.suzaoimforandroid.ui.view.PreciseSearch;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvano.suzaoimforandroid.widget.PlasticFilterTabView;
import com.lqr.recyclerview.LQRRecyclerView;

/**
 * Result list of the precise search. setNotMoreData ends paging, and setEmptyData toggles the
 * empty layout.
 */
public interface PreciseSearchPListView {

    PlasticFilterTabView getFilterTabView();

    BGARefreshLayout getRefreshLayout();

    LQRRecyclerView getRvPlastic();

    RelativeLayout getRlCount();

    TextView getSelectCount();

    TextView getTvFeedback();

    LinearLayout getLlEmptyDataBody();

    void setNotMoreData(boolean isNotMoreData);

    void setEmptyData(boolean isEmptyData);

    RelativeLayout getRlEmptyData();

    boolean isUseVisible();
}
