package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * 企业版-数据中心-浏览量(按区域查看访问用户)。The same filtered list as the full-screen region screen,
 * in a normal toolbar frame; the toolbar icon opens that full screen with the current filters.
 */
public class EnterpriseDataCenterRegionDetailActivity extends EnterpriseDataCenterRegionFullScreenActivity {
    RelativeLayout toolbar_more;
    TextView toolbar_more_title;
    ImageView toolbar_more_iv;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_enterprise_data_center_region_detail;
    }

    @Override
    protected void initToolbar() {
        setTitle("浏览量");
        toolbar_more.setVisibility(View.VISIBLE);
        toolbar_more_title.setVisibility(View.GONE);
        toolbar_more_iv.setVisibility(View.VISIBLE);
        toolbar_more_iv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_666666)));
        toolbar_more_iv.setImageResource(R.mipmap.icon_quanpin2);
        toolbar_more_iv.setOnClickListener(view -> {
            Intent it = new Intent(mContext, EnterpriseDataCenterRegionFullScreenActivity.class);
            it.putExtra("province", mProvince);
            it.putExtra("city", mCity);
            it.putExtra("startDate", mStartDate);
            it.putExtra("endDate", mEndDate);
            it.putExtra("rangeType", mRangeType);
            if (mDataPlasticId > 0) {
                it.putExtra("gradeno", mDataPlasticId);
                it.putExtra("gradeName", mDataPlasticNo);
            }
            mContext.startActivity(it);
        });
    }

    /**
     * Pull-to-refresh is off, so a filter change requests the first page directly.
     */
    @Override
    protected void reloadList() {
        getList(true);
    }

    @Override
    protected int minTableWidth() {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(16);
    }

    @Override
    public void showLoading() {
        showBaseLoading("");
    }

    /**
     * Ends the refresh or load-more as the full screen does, and closes the loading dialog.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        hideBaseLoading();
    }
}
