// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.base.delegate;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.mvp.IPresenter;

/**
 * An activity run by the framework. When it is created (inside its super.onCreate) the
 * framework calls setPresenter(obtainPresenter()); when it is destroyed, that presenter's
 * onDestroy. The activity itself inflates initView's layout and then calls initData.
 */
public interface IActivity<P extends IPresenter> {

    @NonNull
    Cache<String, Object> provideCache();

    /**
     * @return the layout to set, or 0 for none
     */
    int initView(@Nullable Bundle savedInstanceState);

    void initData(@Nullable Bundle savedInstanceState);

    /**
     * @return this screen's presenter, or null when it has none
     */
    @Nullable
    P obtainPresenter();

    void setPresenter(@Nullable P presenter);

    boolean useEventBus();

    boolean useFragment();
}
