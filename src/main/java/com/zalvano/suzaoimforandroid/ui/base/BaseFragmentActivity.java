package com.zalvano.suzaoimforandroid.ui.base;

/**
 * A BaseActivity that hosts fragments, the context of a BaseFragmentPresenter. Its toolbar
 * binding (BaseFragmentActivity_ViewBinding) needs only the app bar, toolbar, back button and
 * first title.
 */
public abstract class BaseFragmentActivity<V, T extends BasePresenter<V>> extends BaseActivity<V, T> {
}
