// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.integration;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;

import java.util.IdentityHashMap;
import java.util.Map;

import me.jessyan.art.base.delegate.IActivity;
import me.jessyan.art.mvp.IPresenter;

/**
 * Feeds AppManager, gives each IActivity its presenter when created and destroys that presenter
 * with the activity. Once a screen has started, a toolbar_back that the screen gave no handler of
 * its own goes back as the system back does.
 */
class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final AppManager mAppManager;
    private final Map<Activity, IPresenter> mPresenters = new IdentityHashMap<>();

    ActivityLifecycle(AppManager appManager) {
        this.mAppManager = appManager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mAppManager.addActivity(activity);
        if (activity instanceof IActivity) {
            IActivity<IPresenter> iActivity = (IActivity<IPresenter>) activity;
            IPresenter presenter = iActivity.obtainPresenter();
            iActivity.setPresenter(presenter);
            if (presenter != null) {
                mPresenters.put(activity, presenter);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        View toolbarBack = activity.findViewById(R.id.toolbar_back);
        if (toolbarBack != null && !toolbarBack.hasOnClickListeners()) {
            toolbarBack.setOnClickListener(v -> activity.onBackPressed());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mAppManager.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (mAppManager.getCurrentActivity() == activity) {
            mAppManager.setCurrentActivity(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mAppManager.removeActivity(activity);
        IPresenter presenter = mPresenters.remove(activity);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
