/*
 * Shows one chart full screen: it hides the status bar, makes the back row finish the activity,
 * sets the toolbar title from the intent, and puts an EnterpriseDataCenterChartsFragment with zoom
 * enabled into fl_charts. The URL, range type, date range and grade id and name are read from
 * intent extras and passed unchanged to the fragment's long newInstance. Implementing CancelAdapt
 * opts this screen out of AutoSize's screen adaptation.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 企业数据，折线图全屏页面
 */
public class EnterpriseDataCenterChartsFullScreenActivity extends BaseActivity implements CancelAdapt {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Window window = this.getWindow();
        // The window flag and status bar color calls need Lollipop or later; on older versions the
        // status bar stays as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int option = View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnterpriseDataCenterChartsFullScreenActivity.this.finish();
                // The click is reported to the analytics helper after finish is requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tvToolbarTitle.setText(getIntent().getStringExtra("Title"));
        String chartType = getIntent().getStringExtra("ChartType");
        String url = getIntent().getStringExtra("URL");

        // If the extras are absent, the range type falls back to 2, the same as the fragment's own
        // default, and the dates are null.
        int rangeType = getIntent().getIntExtra("rangeType", 2);
        String startDate = getIntent().getStringExtra("startDate");
        String endDate = getIntent().getStringExtra("endDate");

        int mDataPlasticId = getIntent().getIntExtra("gradeno", 0);
        String mDataPlasticNo = "";
        // The grade name is read only for a positive id, so with no grade the fragment gets an
        // empty name rather than null.
        if (mDataPlasticId > 0) mDataPlasticNo = getIntent().getStringExtra("gradeName");

        // Uses replace, so any fragment already in fl_charts is removed before the new one is
        // shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_charts, EnterpriseDataCenterChartsFragment.newInstance(chartType, url, true, rangeType, startDate, endDate, mDataPlasticId, mDataPlasticNo)).commit();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_enterprise_data_center_charts_full_screen;
    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter; the fragment creates its own.
        return null;
    }
}
