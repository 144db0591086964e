/*
 * Shows the VIP center as two fragment pages that only the two toolbar tabs switch, each tab also
 * recoloring the status bar, background and toolbar. initData picks the start tab from the
 * "VipType" extra, paints it at once, then loads the goods list; both fragments are built from
 * that one response, and the matching tab is clicked to show its page. The toolbar's more-title
 * opens MyVipOrdersActivity for a result, and a RESULT_OK reply switches to the first tab.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.vip;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.MyPagerAdapter;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

public class VipCenterActivity extends BaseActivity {
    @BindView(R.id.main)
    LinearLayout llBody;

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;

    @BindView(R.id.iv_toobar_back)
    ImageView iv_toobar_back;
    @BindView(R.id.ll_toolbar_tab_1)
    LinearLayout ll_toolbar_tab_1;
    @BindView(R.id.tv_toolbar_tab_1)
    TextView tv_toolbar_tab_1;
    @BindView(R.id.tv_toolbar_tab_i_1)
    TextView tv_toolbar_tab_i_1;
    @BindView(R.id.ll_toolbar_tab_2)
    LinearLayout ll_toolbar_tab_2;
    @BindView(R.id.tv_toolbar_tab_2)
    TextView tv_toolbar_tab_2;
    @BindView(R.id.tv_toolbar_tab_i_2)
    TextView tv_toolbar_tab_i_2;
    @BindView(R.id.toolbar_more_title)
    TextView toolbar_more_title;

    @BindView(R.id.viewpager2)
    ViewPager2 viewPager2;
    AppRepository appRepository;
    MMKV mmkv;
    List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * 0 selects the first tab; any other value from the extra selects the second.
     */
    int mVipType = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        mVipType = getIntent().getIntExtra("VipType", 0);

        // Painted before the request returns so the toolbar matches the start tab while loading.
        selectedTabBg(mVipType);

        toolbar_more_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipCenterActivity.this, MyVipOrdersActivity.class);
                // This request code is matched again only in onActivityResult; MyVipOrdersActivity
                // replies RESULT_OK from its empty view's button.
                startActivityForResult(intent, 8767);
            }
        });
        // Each tab recolors the screen and jumps the pager without a scroll animation; tab order
        // matches the order of fragmentList.
        ll_toolbar_tab_1.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectedTabBg(0);
                viewPager2.setCurrentItem(0, false);
            }
        });
        ll_toolbar_tab_2.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                selectedTabBg(1);
                viewPager2.setCurrentItem(1, false);
            }
        });

        // The loading view stays up until the request succeeds or fails; on failure only it is
        // hidden and the pager is left with no adapter.
        showBaseLoading("");
        appRepository.getVipCenterGoodsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    hideBaseLoading();
                    // Both pages get the same response data; their index here is what the tabs
                    // pass to setCurrentItem.
                    fragmentList.add(MemberVipFragment.newInstance(resp.getData()));
                    fragmentList.add(EnterpriseVipFragment.newInstance(resp.getData()));
                    viewPager2.setAdapter(new MyPagerAdapter(VipCenterActivity.this, fragmentList));
                    // A limit of 2 keeps both pages created; swiping is off so only the tabs
                    // change pages.
                    viewPager2.setOffscreenPageLimit(2);
                    viewPager2.setUserInputEnabled(false);
                    // Clicking the tab instead of calling setCurrentItem reuses the same
                    // recolor-and-switch path.
                    if (mVipType == 0) {
                        ll_toolbar_tab_1.performClick();
                    }else {
                        ll_toolbar_tab_2.performClick();
                    }
                }, throwable -> hideBaseLoading());
    }

    /**
     * Index 0 applies the first tab's palette and any other index the second's: the selected tab's
     * text turns bold with its indicator VISIBLE, the other turns normal with its indicator
     * INVISIBLE, which keeps its space so the tabs do not shift.
     */
    private void selectedTabBg(int index) {
        if (index == 0) {
            getWindow().setStatusBarColor(Color.parseColor("#FFEDCB"));
            // System UI flags need API 23; below it only the status bar color changes. The light
            // flag makes status bar icons draw dark.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            llBody.setBackgroundColor(Color.parseColor("#FFEDCB"));
            iv_toobar_back.setImageTintList(ColorStateList.valueOf(Color.parseColor("#432610")));

            tv_toolbar_tab_1.setTextColor(Color.parseColor("#432610"));
            tv_toolbar_tab_1.setTypeface(null, Typeface.BOLD);
            tv_toolbar_tab_i_1.setVisibility(View.VISIBLE);
            tv_toolbar_tab_2.setTextColor(Color.parseColor("#CC432610"));
            tv_toolbar_tab_2.setTypeface(null, Typeface.NORMAL);
            tv_toolbar_tab_i_2.setVisibility(View.INVISIBLE);
            toolbar_more_title.setTextColor(Color.parseColor("#432610"));
        }else {
            getWindow().setStatusBarColor(Color.parseColor("#0E0D05"));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // 0 clears the light flag, and any other visibility flags, so status bar icons
                // draw light again.
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
            llBody.setBackgroundColor(Color.parseColor("#0E0D05"));
            iv_toobar_back.setImageTintList(ColorStateList.valueOf(Color.parseColor("#FDD99A")));
            tv_toolbar_tab_1.setTextColor(Color.parseColor("#A38F69"));
            tv_toolbar_tab_1.setTypeface(null, Typeface.NORMAL);
            tv_toolbar_tab_i_1.setVisibility(View.INVISIBLE);
            tv_toolbar_tab_2.setTextColor(Color.parseColor("#FDD99A"));
            tv_toolbar_tab_2.setTypeface(null, Typeface.BOLD);
            tv_toolbar_tab_i_2.setVisibility(View.VISIBLE);
            toolbar_more_title.setTextColor(Color.parseColor("#FDD99A"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: the request code limits this to the orders screen, and only its
        // RESULT_OK reply switches to the first tab.
        if (resultCode == RESULT_OK && requestCode == 8767) {
            ll_toolbar_tab_1.performClick();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_vip_center;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
