package com.zalvano.suzaoimforandroid.ui.view.PreciseSearch;

import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Step two of the precise search: the presenter adds and removes condition rows in getLinearlayout.
 */
public interface PreciseSearchTwoView {

    LinearLayout getLinearlayout();

    ExpandableListView getlv_show_data();

    ListView getLv_show_data();
}
