/*
 * Presenter for the favorites screen; it only passes the activity to BasePresenter and binds it to
 * IFavoriteView.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IFavoriteView;

//我的收藏Presenter
public class FavoritePresenter extends BasePresenter<IFavoriteView> {

    public FavoritePresenter(BaseActivity context) {
        super(context);
    }
}
