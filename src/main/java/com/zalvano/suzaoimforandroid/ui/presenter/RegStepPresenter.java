/*
 * Presenter for the second registration step; it adds nothing beyond the base presenter built from
 * the activity.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IRegStep2View;

public class RegStepPresenter extends BasePresenter<IRegStep2View> {

    public RegStepPresenter(BaseActivity mContext) {
        super(mContext);
    }
}
