/*
 * Keeps one shared instance of each of several fragments behind a process-wide singleton factory.
 * Every getter creates its fragment lazily with double-checked locking on the FragmentFactory
 * class monitor and returns that same object on every later call. No method here clears a cached
 * fragment, so a caller always gets back the one created first.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import com.zalvano.suzaoimforandroid.ui.activity.news.NewsFragment;
import com.zalvano.suzaoimforandroid.ui.fragment.PreciseSearch.NewPreciseSearchStepOneFragment;

public class FragmentFactory {
    /**
     * Private, so instances come only from getInstance.
     */
    private FragmentFactory() {
    }

    /**
     * Static, so every caller shares one factory and therefore one set of cached fragments.
     */
    static FragmentFactory mInstance;

    public static FragmentFactory getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both saw null from each creating an instance.
        if (null == mInstance) {
            synchronized (FragmentFactory.class) {
                if (null == mInstance) {
                    mInstance = new FragmentFactory();
                }
            }
        }
        return mInstance;
    }

    private MyFragment mMyFragment;

    public MyFragment getMyFragment() {
        if (null == mMyFragment) {
            // Every getter locks the same class monitor, so creating different fragments at the
            // same time is serialized.
            synchronized (FragmentFactory.class) {
                if (null == mMyFragment) {
                    mMyFragment = new MyFragment();
                }
            }
        }
        return mMyFragment;
    }

    private NewsFragment newsFragment;

    public NewsFragment getNewsFragment() {
        if (null == newsFragment) {
            synchronized (FragmentFactory.class) {
                if (null == newsFragment) {
                    newsFragment = new NewsFragment();
                }
            }
        }
        return newsFragment;
    }

    private NewPlasticList4Fragment mNewPlastic4Fragment;

    /**
     * refresh is used only on the first call; later calls return the cached fragment and ignore
     * the argument.
     */
    public NewPlasticList4Fragment getNewPlastic4Fragment(String refresh) {
        if (null == mNewPlastic4Fragment) {
            synchronized (FragmentFactory.class) {
                if (null == mNewPlastic4Fragment) {
                    mNewPlastic4Fragment = NewPlasticList4Fragment.newInstance(refresh);
                }
            }
        }
        return mNewPlastic4Fragment;
    }

    private NewPlasticList5Fragment mNewPlastic5Fragment;

    /**
     * As with the list-4 fragment, refresh only affects the first creation.
     */
    public NewPlasticList5Fragment getNewPlastic5Fragment(String refresh) {
        if (null == mNewPlastic5Fragment) {
            synchronized (FragmentFactory.class) {
                if (null == mNewPlastic5Fragment) {
                    mNewPlastic5Fragment = NewPlasticList5Fragment.newInstance(refresh);
                }
            }
        }
        return mNewPlastic5Fragment;
    }

    private SgCalculatorFragment sgCalculatorFragment;

    public SgCalculatorFragment getSgCalculatorFragment() {
        if (null == sgCalculatorFragment) {
            synchronized (FragmentFactory.class) {
                if (null == sgCalculatorFragment) {
                    sgCalculatorFragment = new SgCalculatorFragment();
                }
            }
        }
        return sgCalculatorFragment;
    }

    private NewCalculatorFragment newCalculatorFragment;

    public NewCalculatorFragment getNewCalculatorFragment() {
        if (null == newCalculatorFragment) {
            synchronized (FragmentFactory.class) {
                if (null == newCalculatorFragment) {
                    newCalculatorFragment = new NewCalculatorFragment();
                }
            }
        }
        return newCalculatorFragment;
    }
    private NewPreciseSearchStepOneFragment preciseSearchStepOneFragment;

    /**
     * Gives back the same step-one search fragment on every call, so any state it holds carries
     * over between uses.
     */
    public NewPreciseSearchStepOneFragment getPreciseSearchStepOneFragment() {
        if (null == preciseSearchStepOneFragment) {
            synchronized (FragmentFactory.class) {
                if (null == preciseSearchStepOneFragment) {
                    preciseSearchStepOneFragment = new NewPreciseSearchStepOneFragment();
                }
            }
        }
        return preciseSearchStepOneFragment;
    }
}
