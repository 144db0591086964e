/*
 * Shows the first-start guide as a two-page ViewPager2 with no presenter behind it. initView
 * supplies the layout, and initData fills the pager with the two guide fragments in order through
 * MyPagerAdapter.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.bootPage;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.widget.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;

/**
 * Guide pages shown on the first start. The last page's confirm stores BOOT_PAGE and opens
 * MainActivity.
 */
public class BootPageActivity extends BaseActivity<IPresenter> {
    ViewPager2 viewPager2;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_boot_page;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The order of adds is the order of pages, so BootPageOneFragment comes first and
        // BootPageTwoFragment last.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(BootPageOneFragment.newInstance());
        fragmentList.add(BootPageTwoFragment.newInstance());
        viewPager2.setAdapter(new MyPagerAdapter(this, fragmentList));
    }

    @Override
    public IPresenter obtainPresenter() {
        // Returns null, so this screen runs without any presenter.
        return null;
    }

    // 引导页不响应返回键
    @Override
    public void onBackPressed() {
    }
}
