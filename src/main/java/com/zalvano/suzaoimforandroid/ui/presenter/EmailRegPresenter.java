/*
 * Presenter for the email registration screen; it only binds BasePresenter to IEmailRegView and
 * the given activity.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IEmailRegView;

//邮箱注册presenter
public class EmailRegPresenter extends BasePresenter<IEmailRegView> {

    public EmailRegPresenter(BaseActivity context) {
        super(context);
    }
}
