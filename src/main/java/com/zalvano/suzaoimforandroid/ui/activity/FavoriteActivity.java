/*
 * Shows a favorites screen that switches between two FavoriteFragment instances in the fl_favorite
 * container, one per tab. initView builds the two tabs with custom views, initData then shows tab
 * 0, and each tab selection calls setTabFragment. setTabFragment hides both fragments, then adds
 * the chosen one the first time or shows it afterwards. The two fragment fields are the shared
 * state: they are saved and restored through the FragmentManager across recreation and removed in
 * onDestroy.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.fragment.FavoriteFragment;
import com.zalvano.suzaoimforandroid.ui.presenter.FavoritePresenter;
import com.zalvano.suzaoimforandroid.ui.view.IFavoriteView;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class FavoriteActivity extends BaseActivity<IFavoriteView, FavoritePresenter> {

    /**
     * Fragment for tab 0, created lazily on first selection and null until then; setTabFragment,
     * hideFragment and onDestroy all test it for null.
     */
    FavoriteFragment viewFragment1;
    FavoriteFragment viewFragment4;

    @BindView(R.id.favorite_tab_layout)
    TabLayout favoriteTabLayout;
    @BindView(R.id.fl_favorite)
    FrameLayout flFavorite;

    /**
     * Tab titles in tab order; getTabView indexes into this list, so it must be filled before the
     * custom tab views are built.
     */
    List<String> tabNameArr = new ArrayList<>();


    @Override
    protected FavoritePresenter createPresenter() {
        return new FavoritePresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        setTabFragment(0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores a reference key for the fragment rather than its contents, so initdInstanceState
        // can look up the instance the FragmentManager re-creates; fragments never shown are
        // skipped because they are still null.
        if (viewFragment1 != null) {
            getSupportFragmentManager().putFragment(outState,"FAV_VIEW_1",viewFragment1);
        }

        if (viewFragment4 != null) {
            getSupportFragmentManager().putFragment(outState,"FAV_VIEW_4",viewFragment4);
        }

    }

    @Override
    public void initdInstanceState(Bundle savedInstanceState) {
        // Restore the references to fragments the FragmentManager re-created, before initData shows
        // the first tab. If they stayed null, setTabFragment would add a second copy into
        // fl_favorite on top of the restored one.
        if (savedInstanceState != null) {
            viewFragment1 = (FavoriteFragment) getSupportFragmentManager().getFragment(savedInstanceState,"FAV_VIEW_1");
            viewFragment4 = (FavoriteFragment) getSupportFragmentManager().getFragment(savedInstanceState,"FAV_VIEW_4");
        }
    }

    @Override
    public void initView() {
        super.initView();

        setToolbarTitle(UIUtils.getString(R.string.favorite));

        // Clearing first keeps the list at exactly two names if initView runs again.
        tabNameArr.clear();
        tabNameArr.add("物性表");
        tabNameArr.add("资讯");

        for (int i = 0; i < tabNameArr.size(); i++) {
            favoriteTabLayout.addTab(favoriteTabLayout.newTab().setText(tabNameArr.get(i)));
        }

        /** 把每个标签设置为自定义样式 */
        for (int i = 0; i < favoriteTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = favoriteTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        /** 把当前选中的标签设置为选中样式 */
        TabLayout.Tab tab = favoriteTabLayout.getTabAt(favoriteTabLayout.getSelectedTabPosition());
        // The listener is not attached yet, so the initially selected tab gets its selected style
        // here by hand; later changes are styled by the callbacks below.
        UIUtils.updateTabTextView(tab, true);

        favoriteTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                /** 被选中时改变背景和字体颜色 */
                UIUtils.updateTabTextView(tab, true);
                // Fragments switch only on a real selection change; reselecting the current tab
                // does nothing because onTabReselected is empty.
                setTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                /** 未被选中时背景和字体颜色恢复默认值 */
                UIUtils.updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The tab bar is fully set up and then hidden, so users cannot pick a tab from it and the
        // screen keeps the tab 0 fragment that initData adds.
        favoriteTabLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates one custom tab view with no parent and labels it from tabNameArr; for example,
     * position 1 gets the second name.
     */
    private View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.view_store_tab, null);
        TextView tv = v.findViewById(R.id.tab_item_textview);
        tv.setText(tabNameArr.get(position));
        return v;
    }

    /**
     * Builds one transaction. Example: 0 adds viewFragment1; then 1 hides it and adds
     * viewFragment4; then 0 hides both and shows viewFragment1 again. A type other than 0 or 1
     * leaves both hidden.
     */
    public void setTabFragment(int type) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (type) {
            case 0:
                if (viewFragment1 == null) {
                    viewFragment1 = FavoriteFragment.newInstance(2);
                    transaction.add(R.id.fl_favorite, viewFragment1);
                } else {
                    transaction.show(viewFragment1);
                }

                break;
            case 1:

                if (viewFragment4 == null) {
                    viewFragment4 = FavoriteFragment.newInstance(1);
                    transaction.add(R.id.fl_favorite, viewFragment4);
                } else {

                    transaction.show(viewFragment4);
                }
                break;
        }

        // commitAllowingStateLoss lets this run even after state is saved, where commit would
        // throw, at the cost that the change may be lost on recreation.
        transaction.commitAllowingStateLoss();

    }

    private void hideFragment(FragmentTransaction transaction) {
        if (viewFragment1 != null) {
            transaction.hide(viewFragment1);
        }
        if (viewFragment4 != null) {
            transaction.hide(viewFragment4);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes both fragments and clears the fields so the activity drops its references to
        // them.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (viewFragment1 != null) {
            transaction.remove(viewFragment1);
            viewFragment1 = null;
        }
        if (viewFragment4 != null) {
            transaction.remove(viewFragment4);
            viewFragment4 = null;
        }

        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_favorite;
    }
}
