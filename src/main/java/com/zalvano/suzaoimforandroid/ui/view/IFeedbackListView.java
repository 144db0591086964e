/*
 * View contract for the feedback list: it exposes the list, its pull-to-refresh layout and the
 * panel shown when there is no data.
 */
package com.zalvano.suzaoimforandroid.ui.view;

import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lqr.recyclerview.LQRRecyclerView;

public interface IFeedbackListView {
    LQRRecyclerView getRvFeedback();

    BGARefreshLayout getRefreshLayout();

    RelativeLayout getRlEmptyData();
}
