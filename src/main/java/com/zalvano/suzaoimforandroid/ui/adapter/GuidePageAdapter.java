/*
 * Pages a ViewPager through a fixed list of ready-made views, adding each view to the container
 * when its page is created and removing it when the page is destroyed.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter{

    private List<View> viewList;
    public GuidePageAdapter(List<View> list) {
        viewList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        if(viewList != null) {
            return viewList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }
}
