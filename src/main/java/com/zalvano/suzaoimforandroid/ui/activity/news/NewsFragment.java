/*
 * Builds the news screen: it reads news categories from the local database, creates one tab and
 * one NewsListFragment page per category, and keeps the TabLayout and ViewPager in step through
 * two listeners. Each tab title uses a custom view whose text turns bold red when selected and
 * normal gray otherwise. The page for category id 0 is kept in a field so that this fragment's
 * pause, resume and visibility changes are passed on to it. A flag stored in MMKV decides whether
 * the tab strip is shown at all.
 */
package com.zalvano.suzaoimforandroid.ui.activity.news;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.NewsCategoryBean;
import com.zalvano.suzaoimforandroid.ui.adapter.CommonFragmentPagerAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    ImageView ivToolbarNavigation;
    TextView tvToolbarTitle;

    TabLayout tabHeadline;
    ViewPager vpFragment;
    /**
     * Pages are stored in the same order as categoryList and the tabs, so index i in all three
     * refers to the same category.
     */
    List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * The page for category id 0; it stays null until initData finds such a category, and the
     * visibility and lifecycle methods below forward to it.
     */
    NewsListFragment mRecommendFragment;
    /**
     * Set in onAttach; getTabView and updateTabTextView read it for inflation and colors, so they
     * work only while the fragment is attached.
     */
    Context mContext;

    List<NewsCategoryBean> categoryList;

    @Override
    public void initData() {
        super.initData();
        ivToolbarNavigation.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setText("行业资讯");


        categoryList = RealmDb.getInstance().getNewsCategory();

        // When no categories are stored, one category with id 0 is added, so there is at least one
        // tab and page and that page becomes the recommend page.
        if (categoryList.size() <= 0) {
            categoryList.add(new NewsCategoryBean(0L,"推荐"));
        }

        // Keeps at most five neighbouring pages alive: with 3 categories the limit is 3, and with
        // 8 categories it is 5.
        vpFragment.setOffscreenPageLimit(categoryList.size() < 5 ? categoryList.size() : 5);

        String allTitle = "";
        for (NewsCategoryBean data : categoryList) {

            tabHeadline.addTab(tabHeadline.newTab().setText(data.getName()));

            // If more than one category has id 0, only the last one stays in mRecommendFragment.
            if (data.getId() == 0) {
                mRecommendFragment =  NewsListFragment.newInstance((int) data.getId());
                mFragmentList.add(mRecommendFragment);
            } else {
                mFragmentList.add(NewsListFragment.newInstance((int) data.getId()));
            }

            allTitle += data.getName().trim();
        }

        // The mode depends on the total character count of all trimmed names. Two four-character
        // names give 8, so the tabs are fixed. Three such names give 12, so the tabs scroll.
        if (allTitle.length() > 10) {
            tabHeadline.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabHeadline.setTabMode(TabLayout.MODE_FIXED);
        }

        vpFragment.setAdapter(new CommonFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Swiping to a page selects its tab, and the tab listener then sets the pager to
                // that same page.
                tabHeadline.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Custom views are set only after all tabs exist, and updateTabTextView reads the text
        // view inside them, so it must run after this loop.
        for (int i=0;i<tabHeadline.getTabCount();i++) {
            TabLayout.Tab tab = tabHeadline.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        // The tab that is selected at this point has not gone through tabSelectedListener, which
        // is added afterwards, so it is styled here.
        TabLayout.Tab tab = tabHeadline.getTabAt(tabHeadline.getSelectedTabPosition());
        updateTabTextView(tab, true);

        tabHeadline.addOnTabSelectedListener(tabSelectedListener);

        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);

        int categoryShow = mmkv.decodeInt("MMKV_NEWS_CATEGORY_SHOW",0);

        // A missing key reads as 0, which hides the tab strip; the pages can still be changed by
        // swiping.
        if (categoryShow == 0) {
            tabHeadline.setVisibility(View.GONE);
        } else {
            tabHeadline.setVisibility(View.VISIBLE);
        }
    }

    private View getTabView(int position) {
        // The tab position indexes categoryList directly, which works because the tabs were added
        // in list order.
        View row = LayoutInflater.from(mContext).inflate(R.layout.view_store_tab, null);
        TextView tvTitle = row.findViewById(R.id.tab_item_textview);
        tvTitle.setText(categoryList.get(position).getName().trim());
        return row;
    }

    private int mTabIndex = 0;

    /**
     * Restyles the tab's custom text view: bold and red when selected, normal and gray when not.
     * The text is copied again from the tab's own text each time.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            TextView tabTextview = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabTextview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tabTextview.setTextColor(mContext.getResources().getColor(R.color.tag_red));
            tabTextview.setText(tab.getText());
        } else {
            TextView tabTextview = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabTextview.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tabTextview.setTextColor(mContext.getResources().getColor(R.color.gray66));
            tabTextview.setText(tab.getText());
        }
    }

    /**
     * Moves the pager to follow the tabs and restyles both the newly selected tab and the
     * previously selected one.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            updateTabTextView(tab, true);
            mTabIndex = tab.getPosition();
            // The pager jumps to the page without smooth scrolling.
            vpFragment.setCurrentItem(mTabIndex, false);

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            updateTabTextView(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_news;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public static NewsFragment newInstance() {
        NewsFragment storeFragment = new NewsFragment();
        final Bundle bundle = new Bundle();
        storeFragment.setArguments(bundle);
        return storeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // 可见性变化时暂停或恢复推荐列表
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            if (mRecommendFragment != null) {
                mRecommendFragment.onPause();
            }
        } else {
            if (mRecommendFragment != null) {
                mRecommendFragment.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the recommend page together with this fragment; onResume below does the reverse.
        if (mRecommendFragment != null) {
            mRecommendFragment.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRecommendFragment != null) {
            mRecommendFragment.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
