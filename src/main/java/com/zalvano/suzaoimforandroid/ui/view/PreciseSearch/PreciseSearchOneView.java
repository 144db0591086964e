package com.zalvano.suzaoimforandroid.ui.view.PreciseSearch;

import com.lqr.recyclerview.LQRRecyclerView;

/**
 * Step one of the precise search: the left menu list, the right data list, and the jump of the
 * data list to a menu position.
 */
public interface PreciseSearchOneView {

    void setData(int position);

    void setCurrentPosition(int position);

    LQRRecyclerView getLv_show_menu();

    LQRRecyclerView getLv_show_data();
}
