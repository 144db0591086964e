/*
 * View contract for the plastic search and list screen. Besides the list, refresh layout, search
 * box and suggestion tag flow, it holds the current query state: a keyword plus the cid and mid
 * values. A presenter reads and writes these through paired getters and setters. It also offers
 * empty-data and no-more-data switches.
 */
package com.zalvano.suzaoimforandroid.ui.view;

import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvano.suzaoimforandroid.widget.PlasticFilterTabView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public interface IPlasticView {

    RelativeLayout getRlEmptyData();

    String getSearchkey();

    void setSearchkey(String key);

    int getSearch_cid();

    void setSearch_cid(int cid);

    int getSearch_mid();

    void setSearch_mid(int mid);

    LQRRecyclerView getRvPlastic();

    BGARefreshLayout getRefreshLayout();

    void setNotMoreData(boolean notMoreData);

    AutoCompleteTextView getEtSearch();

    LinearLayout getLlSearchSuggest();

    TagFlowLayout getTfSearchSuggest();

    void setEmptyData(boolean isEmpty);

    LinearLayout getLlEmptyDataBody();

    boolean isUseVisible();

    PlasticFilterTabView getFilterTabView();

    TextView getTvFeedback();
}
