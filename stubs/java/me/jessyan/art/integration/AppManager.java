// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's live activities (oldest first) and the one in the foreground. Filled by the
 * lifecycle callbacks that init registers on the Application.
 */
public final class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    private Application mApplication;
    private final List<Activity> mActivityList = new ArrayList<>();
    private Activity mCurrentActivity;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /**
     * Called by AppComponent's builder. A new Application (as in a fresh test) starts a fresh
     * list; a repeat call for the same one is ignored.
     */
    public synchronized void init(Application application) {
        if (mApplication == application) {
            return;
        }
        mApplication = application;
        mActivityList.clear();
        mCurrentActivity = null;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycle(this));
    }

    synchronized void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    synchronized void removeActivity(Activity activity) {
        mActivityList.remove(activity);
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    synchronized void setCurrentActivity(@Nullable Activity activity) {
        mCurrentActivity = activity;
    }

    /**
     * The activity now in the foreground (resumed and not yet stopped), or null.
     */
    @Nullable
    public synchronized Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * The most recently created activity still alive, or null.
     */
    @Nullable
    public synchronized Activity getTopActivity() {
        return mActivityList.isEmpty() ? null : mActivityList.get(mActivityList.size() - 1);
    }

    /**
     * The live activities, oldest first.
     */
    public List<Activity> getActivityList() {
        return mActivityList;
    }

    public synchronized boolean activityClassIsLive(Class<?> activityClass) {
        for (Activity activity : mActivityList) {
            if (activity.getClass().equals(activityClass)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts from the top activity; with none alive, from the Application in a new task.
     */
    public void startActivity(Intent intent) {
        Activity top = getTopActivity();
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        } else {
            top.startActivity(intent);
        }
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(mApplication, activityClass));
    }
}
