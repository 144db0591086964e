/*
 * Presenter for the precise-search compare screen; it only passes its activity to BasePresenter
 * and adds no behaviour.
 */
package com.zalvano.suzaoimforandroid.ui.presenter.PreciseSearch;

import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.PreciseSearch.PreciseSearchTwoView;

public class PreciseSearchComparePresenter extends BasePresenter<PreciseSearchTwoView> {
    public PreciseSearchComparePresenter(BaseActivity context) {
        super(context);
    }
}
