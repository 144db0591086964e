/*
 * Presenter for the main activity's view that only passes its activity to BasePresenter and adds
 * no behaviour.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IMainAtView;

public class MainAtPresenter extends BasePresenter<IMainAtView> {
    public MainAtPresenter(BaseActivity context) {
        super(context);
    }
}
