package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.GradenoByUserData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AreaBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseDataCenterByUserRegion;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.widget.DateRangeAttachPopupView;
import com.zalvano.suzaoimforandroid.widget.EnterpriseDataCenterAreaAttachPopupView;
import com.zalvano.suzaoimforandroid.widget.EnterpriseDataCenterGradeNoAttachPopupView;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.format.sequence.NumberSequenceFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.MapTableData;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 企业版-数据中心-浏览量(按区域查看访问用户)。Filters by province, city, grade and date range like the
 * consult-buy detail; the toolbar icon opens the same list full screen.
 */
public class EnterpriseDataCenterRegionDetailActivity extends BaseActivity<EnterprisePresenter> implements IView {
    RelativeLayout toolbar_more;
    TextView toolbar_more_title;
    ImageView toolbar_more_iv;
    TextView tv_province;
    TextView tv_city;
    TextView tv_plastic_no;
    TextView tv_date_range;
    TextView tv_total;
    LinearLayout ll_filter_body;
    SmartTable rvList;
    SmartRefreshLayout refreshLayout;
    LinearLayout ll_empty_view;

    String mProvince = "";
    String mCity = "";
    int mDataPlasticId = 0;
    String mDataPlasticNo = "";
    String mDateRangeTitle = "";
    int mRangeType = 2;//默认1个月
    String mStartDate = "";
    String mEndDate = "";

    int pageSize = 20;
    int pageNum = 0;

    DateRangeAttachPopupView dateRangeView;
    EnterpriseDataCenterAreaAttachPopupView provinceAttchView, cityAttchView;
    EnterpriseDataCenterGradeNoAttachPopupView gradeNoAttchView;
    List<GradenoByUserData> mGradenoList = new ArrayList<>();
    List<AreaBean> mAreaList = new ArrayList<>();
    AreaBean provinceBean = null;
    /**
     * The rows of the table in display order, for the click on the record column.
     */
    List<EnterpriseDataCenterByUserRegion> mDataList = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_enterprise_data_center_region_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("浏览量");
        toolbar_more.setVisibility(View.VISIBLE);
        toolbar_more_title.setVisibility(View.GONE);
        toolbar_more_iv.setVisibility(View.VISIBLE);
        toolbar_more_iv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_666666)));
        toolbar_more_iv.setImageResource(R.mipmap.icon_quanpin2);
        ll_empty_view.setVisibility(View.GONE);

        mAreaList = AreaBean.getAreaList();
        mProvince = getIntent().getStringExtra("province");
        mCity = getIntent().getStringExtra("city");
        for (AreaBean bean : mAreaList) {
            if (bean.getProvince().equalsIgnoreCase(mProvince)) {
                provinceBean = bean;
            }
        }

        mRangeType = getIntent().getIntExtra("rangeType", 2);
        if (mRangeType == 2) {
            Calendar calendar = Calendar.getInstance();
            mEndDate = TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd");
            calendar.add(Calendar.DAY_OF_MONTH, -30);
            mStartDate = TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd");
            mDateRangeTitle = "一个月";
        } else {
            mStartDate = getIntent().getStringExtra("startDate");
            mEndDate = getIntent().getStringExtra("endDate");
            String[] titles = {"今日", "一周", "一个月", "三个月", "半年", "一年", "自定义"};
            if (mRangeType >= 0 && mRangeType < titles.length) {
                mDateRangeTitle = titles[mRangeType];
            }
        }

        mDataPlasticId = getIntent().getIntExtra("gradeno", 0);
        if (mDataPlasticId > 0) {
            mDataPlasticNo = getIntent().getStringExtra("gradeName");
        }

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

        refreshQueryOption();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList(true);
            }
        });

        tv_province.setOnClickListener(view -> {
            if (provinceAttchView == null) {
                List<String> provinceList = new ArrayList<>();
                for (AreaBean bean : mAreaList) {
                    provinceList.add(bean.getProvince());
                }
                provinceBean = mAreaList.get(0);
                provinceAttchView = new EnterpriseDataCenterAreaAttachPopupView(this, provinceList, mProvince, 0);
                provinceAttchView.setListener(province -> {
                    mProvince = TextUtils.isEmpty(province) ? "" : province;
                    mCity = "";
                    provinceBean = mAreaList.get(0);
                    for (AreaBean bean : mAreaList) {
                        if (bean.getProvince().equalsIgnoreCase(mProvince)) {
                            provinceBean = bean;
                            break;
                        }
                    }
                    refreshQueryOption();
                    getList(true);
                });
            }
            showFilterPopup(provinceAttchView, () -> provinceAttchView.refreshValue(mProvince), false);
        });

        tv_city.setOnClickListener(view -> {
            // The cities come from the chosen province.
            if (TextUtils.isEmpty(mProvince) || provinceBean == null) {
                showMessage("请先选择省份");
                return;
            }
            if (cityAttchView == null) {
                cityAttchView = new EnterpriseDataCenterAreaAttachPopupView(this, new ArrayList<>(provinceBean.getCities()), mCity, 1);
                cityAttchView.setListener(city -> {
                    mCity = TextUtils.isEmpty(city) ? "" : city;
                    refreshQueryOption();
                    getList(true);
                });
            }
            showFilterPopup(cityAttchView, () -> cityAttchView.refreshData(new ArrayList<>(provinceBean.getCities()), mCity), false);
        });

        tv_plastic_no.setOnClickListener(view -> {
            if (gradeNoAttchView == null) {
                gradeNoAttchView = new EnterpriseDataCenterGradeNoAttachPopupView(this, mGradenoList);
                gradeNoAttchView.setListener(gradenoData -> {
                    if (gradenoData != null) {
                        mDataPlasticId = gradenoData.getDataPlasticId();
                        mDataPlasticNo = gradenoData.getPbaseGradeno();
                    } else {
                        mDataPlasticId = 0;
                        mDataPlasticNo = "";
                    }
                    refreshQueryOption();
                    getList(true);
                });
            }
            showFilterPopup(gradeNoAttchView, null, false);
        });

        tv_date_range.setOnClickListener(view -> {
            if (dateRangeView == null) {
                dateRangeView = new DateRangeAttachPopupView(this);
                dateRangeView.setListener((rangeType, dateRangeTitle, startDate, endDate) -> {
                    mDateRangeTitle = dateRangeTitle;
                    mRangeType = rangeType;
                    mStartDate = startDate;
                    mEndDate = endDate;
                    refreshQueryOption();
                    getList(true);
                });
            }
            showFilterPopup(dateRangeView, () -> dateRangeView.setRangeDate(mRangeType, mStartDate, mEndDate), true);
        });

        getList(true);
        //不支持下拉刷新
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Shows a filter popup below the filter bar; beforeShow (may be null) runs before each show.
     */
    private void showFilterPopup(BasePopupView popupView, Runnable beforeShow, boolean destroyOnDismiss) {
        new XPopup.Builder(this)
                .isDestroyOnDismiss(destroyOnDismiss)
                .isViewMode(true)
                .hasShadowBg(false)
                .atView(ll_filter_body)
                .isCenterHorizontal(true)
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .popupPosition(PopupPosition.Bottom)
                .popupWidth(ScreenUtils.getScreenWidth())
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {
                        if (beforeShow != null) {
                            beforeShow.run();
                        }
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {
                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {
                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {
                    }

                    @Override
                    public void onClickOutside(BasePopupView popupView) {
                    }
                })
                .asCustom(popupView)
                .show();
    }

    public void getList(boolean init) {
        if (init) {
            pageNum = 0;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("startDateStr", mStartDate);
        map.put("endDateStr", mEndDate);
        if (mDataPlasticId > 0) {
            map.put("dataPlasticId", mDataPlasticId);
        }
        if (!TextUtils.isEmpty(mProvince)) {
            map.put("province", mProvince);
            if (!TextUtils.isEmpty(mCity)) {
                map.put("city", mCity);
            }
        }
        map.put("pageNum", pageNum + 1);
        map.put("pageSize", pageSize);
        mPresenter.getDataCenterByUserRegion(Message.obtain(this), init, map);
    }

    private void refreshQueryOption() {
        tv_province.setText(TextUtils.isEmpty(mProvince) ? "省份" : mProvince);
        tv_city.setText(TextUtils.isEmpty(mCity) ? "城市" : mCity);
        tv_plastic_no.setText(TextUtils.isEmpty(mDataPlasticNo) ? "牌号" : mDataPlasticNo);
        tv_date_range.setText(mDateRangeTitle);
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void showLoading() {
        showBaseLoading("");
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    private void styleTable() {
        rvList.getConfig().setContentStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
        rvList.getConfig().setXSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
        rvList.getConfig().setYSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
        rvList.getConfig().setColumnTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
        rvList.getConfig().setTableTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
        rvList.getConfig().setShowTableTitle(false);
        rvList.getConfig().setShowXSequence(false);
        rvList.getConfig().setShowYSequence(true);
        rvList.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px(8));
        rvList.getConfig().setColumnTitleVerticalPadding(ConvertUtils.dp2px(8));
        rvList.getConfig().setMinTableWidth(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(16));
    }

    /**
     * Row number 1 is the header row and stays blank; data rows count from 1.
     */
    private static NumberSequenceFormat rowNumbers() {
        return new NumberSequenceFormat() {
            @Override
            public String format(Integer position) {
                if (position == 1) return "";
                return super.format(position - 1);
            }
        };
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        if (message.what != 504) {
            return;
        }
        boolean init = message.getData().getBoolean("Init");
        ApiCorePagesResponse.DataBean dataBean = (ApiCorePagesResponse.DataBean) message.getData().getSerializable("DataList");
        if (init) {
            mDataList.clear();
            tv_total.setText("总计:0");
            mGradenoList = (List<GradenoByUserData>) message.getData().getSerializable("GreadeNoList");
            if (!ObjectUtils.isEmpty(mGradenoList) && mDataPlasticId > 0) {
                for (GradenoByUserData data : mGradenoList) {
                    if (data.getPbaseGradeno().equalsIgnoreCase(mDataPlasticNo)) {
                        data.setSelected(true);
                        break;
                    }
                }
            }
            if (!ObjectUtils.isEmpty(dataBean.getDataList())) {
                // The total is the exposure sum carried by every row.
                tv_total.setText("总计:" + ((EnterpriseDataCenterByUserRegion) dataBean.getDataList().get(0)).getExposureSum());
                MapTableData tableData = MapTableData.create("", getTableList(dataBean.getDataList()), new IFormat<String>() {
                    @Override
                    public String format(String s) {
                        if (s.equalsIgnoreCase("title")) return "客户信息";
                        else if (s.equalsIgnoreCase("city")) return "区域";
                        else if (s.equalsIgnoreCase("industry")) return "行业";
                        else if (s.equalsIgnoreCase("num")) return "访问次数";
                        else return "访问记录";
                    }
                });
                tableData.setYSequenceFormat(rowNumbers());
                // Column 4 is "more" (key order of getTableList).
                Column column = (Column) tableData.getColumns().get(4);
                column.setDrawFormat(new TextDrawFormat() {
                    @Override
                    protected void drawText(Canvas canvas, String value, Rect rect, Paint paint) {
                        paint.setColor(Color.parseColor("#0968F0"));
                        super.drawText(canvas, value, rect, paint);
                    }
                });
                column.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                    @Override
                    public void onClick(Column column, String value, Object o, int position) {
                        EnterpriseDataCenterByUserRegion row = mDataList.get(position);
                        Intent intent = new Intent(EnterpriseDataCenterRegionDetailActivity.this, EnterpriseDataCenterCustomerDetailActivity.class);
                        intent.putExtra("memberId", row.getMemberId());
                        intent.putExtra("company", row.getCompany());
                        intent.putExtra("memberName", row.getName());
                        intent.putExtra("RangeType", mRangeType);
                        intent.putExtra("StartDate", mStartDate);
                        intent.putExtra("EndDate", mEndDate);
                        intent.putExtra("gradeno", mDataPlasticId);
                        intent.putExtra("gradeName", mDataPlasticNo);
                        startActivity(intent);
                    }
                });
                tableData.getColumns().get(0).setTextAlign(Paint.Align.LEFT);
                styleTable();
                rvList.setTableData(tableData);
                rvList.invalidate();
                ll_empty_view.setVisibility(View.GONE);
            } else {
                Column columnTitle = new Column<>("客户信息", "name");
                Column columnRegion = new Column<>("区域", "city");
                Column columnIndustry = new Column<>("行业", "industry");
                Column columnNum = new Column<>("访问次数", "num");
                Column columnMore = new Column<>("访问记录", "memberId");
                columnNum.setMinHeight(ConvertUtils.dp2px(40));
                TableData<Object> td = new TableData<>("", new ArrayList<>(), columnTitle, columnRegion, columnIndustry, columnNum, columnMore);
                td.setYSequenceFormat(rowNumbers());
                styleTable();
                rvList.setTableData(td);
                rvList.invalidate();
                ll_empty_view.setVisibility(View.VISIBLE);
            }
        } else {
            rvList.addData(getTableList(dataBean.getDataList()), true);
            rvList.invalidate();
        }
        if (!ObjectUtils.isEmpty(dataBean.getDataList()) && dataBean.getDataList().size() >= pageSize) {
            refreshLayout.setEnableLoadMore(true);
            pageNum++;
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * One row map per item (key order is the column order); the items are appended to mDataList.
     */
    public List<Object> getTableList(List<EnterpriseDataCenterByUserRegion> list) {
        List<Object> rows = new ArrayList<>();
        if (!ObjectUtils.isEmpty(list)) {
            for (EnterpriseDataCenterByUserRegion model : list) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", model.getTitle());
                row.put("city", model.getCity());
                row.put("industry", model.getIndustry());
                row.put("num", model.getNum());
                row.put("more", "查看记录");
                rows.add(row);
            }
            mDataList.addAll(list);
        }
        return rows;
    }
}
