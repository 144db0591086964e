/*
 * Search fragment contract: the result list, a clear-history button and a call that runs a search
 * for a keyword.
 */
package com.zalvano.suzaoimforandroid.ui.view;

import android.widget.Button;

import com.lqr.recyclerview.LQRRecyclerView;

public interface IPlasticSearchFgView {


    LQRRecyclerView getRvPlastic();

    Button getBtnClearHistory();

    void postSearch(String keysearch);
}
