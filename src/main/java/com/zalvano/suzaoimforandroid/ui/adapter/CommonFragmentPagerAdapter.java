/*
 * ViewPager adapter that serves pages directly from the list passed in. getItem and getCount
 * reflect the list's contents at the moment they are called.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments, one page each in list order.
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragmentList;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        // Defaults to BEHAVIOR_SET_USER_VISIBLE_HINT. In that mode, fragments receive
        // setUserVisibleHint calls and every loaded page is resumed, not only the current one.
        this(fm, fragmentList, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public CommonFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, int behavior) {
        super(fm, behavior);
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance each time. FragmentPagerAdapter calls this only when it has no
        // stored fragment for that position.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never calls getItem.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
