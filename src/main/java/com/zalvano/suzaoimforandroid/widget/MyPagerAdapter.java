/*
 * Hands ViewPager2 the fragment stored at each position of the list given at construction.
 */
package com.zalvano.suzaoimforandroid.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a fixed list of fragments.
 */
public class MyPagerAdapter extends FragmentStateAdapter {

    private final List<? extends Fragment> mFragments;

    public MyPagerAdapter(@NonNull FragmentActivity activity, List<? extends Fragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the list's existing instance at that position rather than building a new one.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
