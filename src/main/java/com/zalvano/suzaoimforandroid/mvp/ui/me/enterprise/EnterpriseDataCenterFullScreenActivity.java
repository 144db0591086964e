/*
 * A full-screen screen that lists inquiry and purchase records as a paged table, filtered by
 * province, city, grade number and date range. Starting filter values come from the intent extras.
 * Each filter popup writes its own field, relabels the filter bar through refreshQueryOption and
 * calls autoRefresh, whose onRefresh runs getList(true). getList sends the filters and page number
 * to the presenter, and handleMessage then rebuilds the table or appends to it. The filter fields,
 * pageNum and mDataList are shared by all these callbacks, and mDataList must stay in row order
 * with the table so that cell clicks can find their record.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.GradenoByUserData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AreaBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriceDataCenterByConsultBuy;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.Utils;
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
import com.bin.david.form.utils.DrawUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing CancelAdapt opts this screen out of AndroidAutoSize density adaptation, so the
 * table's dp sizes are used as they are.
 */
public class EnterpriseDataCenterFullScreenActivity extends BaseActivity<EnterprisePresenter> implements IView, CancelAdapt
{
    LinearLayout ll_back;
    TextView tvToolbarTitle;
    TextView tv_province;
    TextView tv_city;
    TextView tv_plastic_no;
    TextView tv_date_range;
    SmartTable rvList;
    LinearLayout ll_empty_view;
    LinearLayout ll_filter_body;
    SmartRefreshLayout refreshLayout;
    TextView tv_total;

    /**
     * An empty province or city means no area filter; getList only sends a city when a province is
     * also set.
     */
    String mProvince = "";
    String mCity = "";
    /**
     * Zero means no grade filter. getList adds dataPlasticId only when it is above zero, and
     * mDataPlasticNo is the name shown on the filter label and used to mark the selected grade.
     */
    int mDataPlasticId = 0;
    String mDataPlasticNo = "";
    String mDateRangeTitle = "";
    int mRangeType = 2;//0:今天，1:1周，2:1月(默认)，3:3月，4:半年，5:1年，6:自定义
    String mStartDate = "";
    String mEndDate = "";

    int pageSize = 20;
    /**
     * Zero-based count of pages already shown; the request sends pageNum+1, so the first request
     * asks for page 1.
     */
    int pageNum = 0;

    /**
     * The province, city and grade popups are built once on first click and then reused. The date
     * popup is rebuilt on each open because its dismiss callback clears this reference.
     */
    EnterpriseDataCenterAreaAttachPopupView cityAttchView;
    EnterpriseDataCenterAreaAttachPopupView provinceAttchView;
    EnterpriseDataCenterGradeNoAttachPopupView gradeNoAttchView;
    DateRangeAttachPopupView dateRangeView;
    List<GradenoByUserData> mGradenoList = new ArrayList<>();
    List<AreaBean> mAreaList = new ArrayList<>();
    /**
     * Province entry whose cities fill the city popup; city clicks dereference it, so the province
     * handlers reset it to the first area when the selection is cleared.
     */
    AreaBean provinceBean = null;
    /**
     * Records in the same order as the table rows, so a clicked row position indexes straight into
     * this list; it is cleared on each first page and appended to by getTableList.
     */
    List<EnterpriceDataCenterByConsultBuy> mDataList = new ArrayList<>();

    @Override
    public int initView(Bundle savedInstanceState)
    {
        return R.layout.activity_enterprise_data_center_full_screen;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // Resets the decor scale to 1 and, on API 21 and above, hides the status bar and makes its
        // background transparent for a full-screen layout.
        Window window = getWindow();
        getWindow().getDecorView().setScaleX(1);
        getWindow().getDecorView().setScaleY(1);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        ll_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvToolbarTitle.setText("询购量");
        ll_empty_view.setVisibility(View.GONE);

        // The area list is the source of both the province popup entries and the per-province city
        // lists.
        mAreaList = AreaBean.getAreaList();

        // Province and city arrive as extras; either may be null when the caller did not pass
        // them, and TextUtils.isEmpty treats null the same as empty later on.
        mProvince = getIntent().getStringExtra("province");
        mCity = getIntent().getStringExtra("city");

        // Matching is case-insensitive and the loop does not break, so if several entries match,
        // the last one wins; with no match provinceBean stays null.
        for(AreaBean bean : mAreaList)
        {
            if(bean.getProvince().equalsIgnoreCase(mProvince))
            {
                provinceBean = bean;
            }
        }

        // The range type defaults to 2 (one month). For that type the dates are computed here and
        // any startDate or endDate extras are ignored.
        mRangeType = getIntent().getIntExtra("rangeType",2);
        if(mRangeType == 2)
        {//如果时间范围是一个月，则默认查询最近一个月的数据
            Calendar calendar = Calendar.getInstance();
            mEndDate = TimeUtils.date2String(calendar.getTime(),"yyyy-MM-dd");
            // Example: opened on 2 April, the end date is that day and the start date is 30 days
            // earlier, both formatted as yyyy-MM-dd.
            calendar.add(Calendar.DAY_OF_MONTH,-30);
            mStartDate = TimeUtils.date2String(calendar.getTime(),"yyyy-MM-dd");
            mDateRangeTitle = "一个月";
        }
        else
        {
            mStartDate = getIntent().getStringExtra("startDate");
            mEndDate = getIntent().getStringExtra("endDate");
            if(mRangeType ==0)
            {
                mDateRangeTitle = "今日";
            }
            else if(mRangeType ==1)
            {
                mDateRangeTitle = "一周";
            }
            else if(mRangeType ==2)
            {
                mDateRangeTitle = "一个月";
            }
            else if(mRangeType ==3)
            {
                mDateRangeTitle = "三个月";
            }
            else if(mRangeType ==4)
            {
                mDateRangeTitle = "半年";
            }
            else if(mRangeType ==5)
            {
                mDateRangeTitle = "一年";
            }
            else if(mRangeType ==6)
            {
                mDateRangeTitle = "自定义";
            }
        }

        // The grade name is read only when a positive grade id was passed, so a name without an id
        // leaves the grade filter off.
        mDataPlasticId = getIntent().getIntExtra("gradeno",0);
        if(mDataPlasticId>0)
        {
            mDataPlasticNo = getIntent().getStringExtra("gradeName");
        }

        // Labels must be set after every filter field is loaded, because each empty field falls
        // back to its placeholder text.
        refreshQueryOption();

        // A pull-to-refresh restarts from page one; load-more asks for the next page using the
        // pageNum that handleMessage advanced.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                getList(false);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                getList(true);
            }
        });

        // Opening the province popup builds it once from the area list and then reopens the same
        // instance, syncing it to the current province in beforeShow.
        tv_province.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(provinceAttchView==null)
                {
                    List<String> provinceList = new ArrayList<>();
                    for(int i=0;i<mAreaList.size();i++)
                    {
                        provinceList.add(mAreaList.get(i).getProvince());
                    }

                    // With no matched province yet, the first area is used so that provinceBean is
                    // never null once the popup exists.
                    if(provinceBean==null)
                    {
                        provinceBean = mAreaList.get(0);
                    }

                    provinceAttchView = new EnterpriseDataCenterAreaAttachPopupView(EnterpriseDataCenterFullScreenActivity.this,
                            provinceList,mProvince,0);
                    provinceAttchView.setListener(new EnterpriseDataCenterAreaAttachPopupView.OnAreaSelectorListener()
                    {
                        @Override
                        public void onSelected(String selectArea)
                        {
                            // Picking a province always clears the city, because the old city
                            // belongs to the previous province's list.
                            if(!TextUtils.isEmpty(selectArea))
                            {
                                mProvince = selectArea;
                                mCity = "";
                                for(AreaBean bean : mAreaList)
                                {
                                    if(bean.getProvince().equalsIgnoreCase(selectArea))
                                    {
                                        provinceBean = bean;
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                // An empty selection means all provinces; provinceBean still
                                // points at the first area so the city popup has a list, but city
                                // clicks are blocked while mProvince is empty.
                                mProvince = "";
                                mCity = "";

                                provinceBean = mAreaList.get(0);
                            }
                            // After labels are updated, autoRefresh fires onRefresh, which reloads
                            // page one with the new filters.
                            refreshQueryOption();
                            if(refreshLayout!=null)
                            {
                                refreshLayout.autoRefresh();
                            }
                        }
                    });
                }
                new XPopup.Builder(EnterpriseDataCenterFullScreenActivity.this)
                        .isViewMode(true)
                        .hasShadowBg(false)// 去掉半透明背景
                        .atView(ll_filter_body)  // 依附于筛选栏显示
                        .isCenterHorizontal(true)  // 是否与目标居中对齐
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .popupPosition(PopupPosition.Bottom)
                        .popupWidth(ScreenUtils.getScreenWidth())
                        .setPopupCallback(new XPopupCallback()
                        {
                            @Override
                            public void onCreated(BasePopupView popupView)
                            {

                            }

                            @Override
                            public void beforeShow(BasePopupView popupView)
                            {
                                // Pushes the current province into the reused popup so it shows
                                // the selection even after it was changed elsewhere.
                                provinceAttchView.refreshValue(mProvince);
                            }

                            @Override
                            public void onShow(BasePopupView popupView)
                            {

                            }

                            @Override
                            public void onDismiss(BasePopupView popupView)
                            {

                            }

                            @Override
                            public void beforeDismiss(BasePopupView popupView)
                            {

                            }

                            @Override
                            public boolean onBackPressed(BasePopupView popupView)
                            {
                                return false;
                            }

                            @Override
                            public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft)
                            {

                            }

                            @Override
                            public void onClickOutside(BasePopupView popupView)
                            {

                            }

                            @Override
                            public void onKeyBoardStateChanged(BasePopupView popupView, int height)
                            {

                            }
                        })
                        .asCustom(provinceAttchView)
                        .show();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_city.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The city list depends on a chosen province, so the click is refused with a toast
                // until one is set.
                if(TextUtils.isEmpty(mProvince))
                {
                    showMessage("请先选择省份");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The popup is first built from the current province's cities, but the list is
                // replaced again in beforeShow on every open.
                if(cityAttchView==null)
                {
                    List<String> cityList = new ArrayList<>();
                    for(String city : provinceBean.getCities())
                    {
                        cityList.add(city);
                    }
                    cityAttchView = new EnterpriseDataCenterAreaAttachPopupView(EnterpriseDataCenterFullScreenActivity.this,
                            cityList,mCity,1);
                    cityAttchView.setListener(new EnterpriseDataCenterAreaAttachPopupView.OnAreaSelectorListener()
                    {
                        @Override
                        public void onSelected(String selectArea)
                        {
                            if(TextUtils.isEmpty(selectArea))
                            {
                                mCity = "";
                            }
                            else
                            {
                                mCity = selectArea;
                            }
                            refreshQueryOption();
                            if(refreshLayout!=null)
                            {
                                refreshLayout.autoRefresh();
                            }
                        }
                    });
                }
                new XPopup.Builder(EnterpriseDataCenterFullScreenActivity.this)
                        .isViewMode(true)
                        .hasShadowBg(false)// 去掉半透明背景
                        .atView(ll_filter_body)  // 依附于筛选栏显示
                        .isCenterHorizontal(true)  // 是否与目标居中对齐
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .popupPosition(PopupPosition.Bottom)
                        .popupWidth(ScreenUtils.getScreenWidth())
                        .setPopupCallback(new XPopupCallback()
                        {
                            @Override
                            public void onCreated(BasePopupView popupView)
                            {

                            }

                            @Override
                            public void beforeShow(BasePopupView popupView)
                            {
                                // Rebuilds the city list from provinceBean each time, so a
                                // province change made after the popup was built still shows the
                                // right cities.
                                List<String> cityList = new ArrayList<>();
                                for(String city : provinceBean.getCities())
                                {
                                    cityList.add(city);
                                }
                                cityAttchView.refreshData(cityList,mCity);
                            }

                            @Override
                            public void onShow(BasePopupView popupView)
                            {

                            }

                            @Override
                            public void onDismiss(BasePopupView popupView)
                            {

                            }

                            @Override
                            public void beforeDismiss(BasePopupView popupView)
                            {

                            }

                            @Override
                            public boolean onBackPressed(BasePopupView popupView)
                            {
                                return false;
                            }

                            @Override
                            public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft)
                            {

                            }

                            @Override
                            public void onClickOutside(BasePopupView popupView)
                            {

                            }

                            @Override
                            public void onKeyBoardStateChanged(BasePopupView popupView, int height)
                            {

                            }
                        })
                        .asCustom(cityAttchView)
                        .show();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_plastic_no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The grade popup is built with the grade list held at that moment, and again after
                // a load replaces that list.
                if(gradeNoAttchView==null)
                {
                    gradeNoAttchView = new EnterpriseDataCenterGradeNoAttachPopupView(EnterpriseDataCenterFullScreenActivity.this,mGradenoList);
                    gradeNoAttchView.setListener(new EnterpriseDataCenterGradeNoAttachPopupView.OnGradeNoSelectorListener()
                    {
                        @Override
                        public void onSelected(GradenoByUserData gradenoByUserData)
                        {
                            // A null selection clears the grade filter; otherwise both the id sent
                            // to the server and the name shown on the label are taken from the
                            // chosen grade.
                            if(gradenoByUserData!=null)
                            {
                                mDataPlasticId = gradenoByUserData.getDataPlasticId();
                                mDataPlasticNo = gradenoByUserData.getPbaseGradeno();
                            }
                            else
                            {
                                mDataPlasticId = 0;
                                mDataPlasticNo = "";
                            }

                            refreshQueryOption();
                            if(refreshLayout!=null)
                            {
                                refreshLayout.autoRefresh();
                            }
                        }
                    });
                }
                new XPopup.Builder(EnterpriseDataCenterFullScreenActivity.this)
                        .isViewMode(true)
                        .hasShadowBg(false)// 去掉半透明背景
                        .atView(ll_filter_body)  // 依附于筛选栏显示
                        .isCenterHorizontal(true)  // 是否与目标居中对齐
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .popupPosition(PopupPosition.Bottom)
                        .popupWidth(ScreenUtils.getScreenWidth())
                        .asCustom(gradeNoAttchView)
                        .show();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_date_range.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A fresh date popup is created on each open, because onDismiss clears the
                // reference and the builder destroys the view on dismiss.
                if(dateRangeView==null)
                {
                    dateRangeView = new DateRangeAttachPopupView(EnterpriseDataCenterFullScreenActivity.this);
                    dateRangeView.setListener(new DateRangeAttachPopupView.OnDateRangeListener()
                    {
                        @Override
                        public void onSelected(int type, String title, String beginDate, String endDate)
                        {
                            // All four range values are replaced together, so the label, type and
                            // dates sent by getList always describe the same choice.
                            mDateRangeTitle = title;
                            mRangeType = type;
                            mStartDate = beginDate;
                            mEndDate = endDate;

                            refreshQueryOption();
                            if(refreshLayout!=null)
                            {
                                refreshLayout.autoRefresh();
                            }
                        }
                    });
                }

                new XPopup.Builder(EnterpriseDataCenterFullScreenActivity.this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new XPopupCallback()
                        {
                            @Override
                            public void onCreated(BasePopupView popupView)
                            {

                            }

                            @Override
                            public void beforeShow(BasePopupView popupView)
                            {
                                // The current range is pushed into the popup before each
                                // show, so it opens on the active selection.
                                if(dateRangeView!=null)
                                {
                                    dateRangeView.setRangeDate(mRangeType,mStartDate,mEndDate);
                                }
                            }

                            @Override
                            public void onShow(BasePopupView popupView)
                            {

                            }

                            @Override
                            public void onDismiss(BasePopupView popupView)
                            {
                                // Clearing the field makes the next click build a new popup
                                // instead of reusing the destroyed one.
                                dateRangeView = null;
                            }

                            @Override
                            public void beforeDismiss(BasePopupView popupView)
                            {

                            }

                            @Override
                            public boolean onBackPressed(BasePopupView popupView)
                            {
                                return false;
                            }

                            @Override
                            public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft)
                            {

                            }

                            @Override
                            public void onClickOutside(BasePopupView popupView)
                            {

                            }

                            @Override
                            public void onKeyBoardStateChanged(BasePopupView popupView, int height)
                            {

                            }
                        })
                        .isViewMode(true)
                        .hasShadowBg(false)// 去掉半透明背景
                        .atView(ll_filter_body)  // 依附于筛选栏显示
                        .isCenterHorizontal(true)  // 是否与目标居中对齐
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .popupPosition(PopupPosition.Bottom)
                        .popupWidth(ScreenUtils.getScreenWidth())
                        .asCustom(dateRangeView)
                        .show();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Load-more stays off until handleMessage receives a full page.
        refreshLayout.setEnableLoadMore(false);

        // The first load runs directly, so the initial filters fetch page one without a pull
        // gesture.
        getList(true);
    }

    /**
     * Builds the query from the current filter fields and hands it to the presenter; the answer
     * comes back through handleMessage under code 504, carrying the isRefresh flag as Init.
     */
    public void getList(boolean isRefresh)
    {
        if(isRefresh)
        {
            // A refresh resets paging so that page 1 is requested; load-more keeps pageNum as
            // advanced by the last full response.
            pageNum = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("startDateStr", mStartDate);
        params.put("endDateStr", mEndDate);
        if (mDataPlasticId > 0)
        {
            params.put("dataPlasticId", mDataPlasticId);
        }
        // The city is sent only inside a province, so a city alone never narrows the query.
        if(!TextUtils.isEmpty(mProvince))
        {
            params.put("province",mProvince);
            if(!TextUtils.isEmpty(mCity))
            {
                params.put("city",mCity);
            }
        }
        // Example: after two full pages of 20, pageNum is 2 and this requests page 3.
        params.put("pageNum", pageNum+1);
        params.put("pageSize",pageSize);
        mPresenter.getConsultBuyUserList(Message.obtain(this), isRefresh, params);
    }

    /**
     * Sets each filter label from its field, showing the placeholder word whenever the field is
     * empty; the date label has no placeholder and shows mDateRangeTitle as it is.
     */
    private void refreshQueryOption()
    {
        tv_province.setText(TextUtils.isEmpty(mProvince) ? "省份" : mProvince);
        tv_city.setText(TextUtils.isEmpty(mCity) ? "城市" : mCity);
        tv_plastic_no.setText(TextUtils.isEmpty(mDataPlasticNo) ? "牌号" : mDataPlasticNo);
        tv_date_range.setText(mDateRangeTitle);
    }

    @Override
    public EnterprisePresenter obtainPresenter()
    {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message)
    {
        showBaseToastMessage(message);
    }

    @Override
    public void showLoading()
    {
        showBaseLoading("");
    }

    /**
     * Besides the loading dialog, this stops whichever refresh or load-more animation is running,
     * so the next gesture can start.
     */
    @Override
    public void hideLoading()
    {
        hideBaseLoading();
        if(refreshLayout!=null)
        {
            if (refreshLayout.isRefreshing())
            {
                refreshLayout.finishRefresh();
            }
            else if(refreshLayout.isLoading())
            {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void handleMessage(Message message)
    {
        // Only code 504 is handled: the Bundle holds Init (first page or not), DataList (the page)
        // and GreadeNoList (grades for the filter popup).
        if(message.what == 504)
        {
            boolean isInit = message.getData().getBoolean("Init");
            ApiCorePagesResponse.DataBean data = (ApiCorePagesResponse.DataBean) message.getData().getSerializable("DataList");
            data.getDataList().size();

            // On a first page the table is rebuilt from scratch; later pages are appended to the
            // existing table.
            if (isInit)
            {
                // Must run before getTableList below, which appends this page's records, so that
                // row positions line up with mDataList indexes.
                mDataList.clear();
                tv_total.setText("总计:"+data.getTotal());
                // The grade list is replaced on every first page; clearing the popup makes the
                // next grade click build a new popup from this list.
                mGradenoList = (List<GradenoByUserData>)message.getData().getSerializable("GreadeNoList");
                // The grade popup holds the list it was built with, so it is rebuilt on next click.
                gradeNoAttchView = null;

                // Marks only the first grade whose name matches the active filter name, compared
                // case-insensitively, so the popup opens with it selected.
                if(!ObjectUtils.isEmpty(mGradenoList) && mDataPlasticId>0)
                {
                    for(GradenoByUserData grade : mGradenoList)
                    {
                        if(grade.getPbaseGradeno().equalsIgnoreCase(mDataPlasticNo))
                        {
                            grade.setSelected(true);
                            break;
                        }
                    }
                }

                if (!ObjectUtils.isEmpty(data.getDataList()))
                {
                    // Columns come from the row maps built in getTableList, whose LinkedHashMap
                    // keeps key order; the formatter turns each key into its header, and any other
                    // key (here 'more') becomes the access record header.
                    MapTableData tableData = MapTableData.create("", getTableList(data.getDataList()), new IFormat<String>()
                    {
                        @Override
                        public String format(String t)
                        {
                            if (t.equalsIgnoreCase("title"))
                            {
                                return "客户信息";
                            }
                            else if (t.equalsIgnoreCase("dateTime"))
                            {
                                return "时间";
                            }
                            else if (t.equalsIgnoreCase("city"))
                            {
                                return "区域";
                            }
                            else if (t.equalsIgnoreCase("industry"))
                            {
                                return "行业";
                            }
                            else if (t.equalsIgnoreCase("gradeNo"))
                            {
                                return "访问牌号";
                            }
                            else
                            {
                                return "访问记录";
                            }
                        }
                    });
                    // Row numbers are shifted down by one: position 1 shows nothing, position 2
                    // shows what the default format gives for 1, and so on.
                    tableData.setYSequenceFormat(new NumberSequenceFormat()
                    {
                        @Override
                        public String format(Integer position)
                        {
                            if (position == 1)
                            {
                                return "";
                            }
                            else
                            {
                                return super.format(position - 1);
                            }
                        }
                    });
                    // Index 5 is the sixth key in each row map, the 'more' link column, drawn in
                    // blue to look clickable.
                    tableData.getColumns().get(5).setDrawFormat(new TextDrawFormat()
                    {
                        @Override
                        protected void drawText(Canvas c, String content, Rect rect, Paint p)
                        {
                            p.setColor(Color.parseColor("#0968F0"));
                            super.drawText(c, content, rect, p);
                        }
                    });//访问记录列以蓝色字体显示
                    // The clicked row position indexes mDataList, and the active filters are
                    // passed on so the detail screen opens with the same range and grade.
                    tableData.getColumns().get(5).setOnColumnItemClickListener(new OnColumnItemClickListener()
                    {
                        @Override
                        public void onClick(Column column, String value, Object o, int position)
                        {
                            Intent intent1 = new Intent(EnterpriseDataCenterFullScreenActivity.this, EnterpriseDataCenterCustomerDetailActivity.class);
                            intent1.putExtra("memberId", mDataList.get(position).getMemberId());
                            intent1.putExtra("company", mDataList.get(position).getCompany());
                            intent1.putExtra("memberName", mDataList.get(position).getName());
                            intent1.putExtra("RangeType", mRangeType);
                            intent1.putExtra("StartDate", mStartDate);
                            intent1.putExtra("EndDate",mEndDate);
                            intent1.putExtra("gradeno",mDataPlasticId);
                            intent1.putExtra("gradeName",mDataPlasticNo);
                            startActivity(intent1);
                        }
                    });//点击记录内容
                    // Index 0 is the title column; it is left-aligned and drawn line by line by
                    // the custom format below.
                    tableData.getColumns().get(0).setTextAlign(Paint.Align.LEFT);
                    tableData.getColumns().get(0).setDrawFormat(new TextDrawFormat<String>()
                    {
                        @Override
                        protected void drawText(Canvas c, String content, Rect rect, Paint p)
                        {
                            // The cell text is split into lines, and each line gets its own
                            // baseline so the block is centred vertically in the cell.
                            String[] arr = getSplitString(content);
                            int color = p.getColor();
                            if (arr!=null && arr.length > 0)
                            {
                                for (int i = 0; i < arr.length; i++)
                                {
                                    int baseLine = (int) ((rect.bottom + rect.top) / 2 - (arr.length / 2f - i - 0.5) * DrawUtils.getTextHeight(p));
                                    float x = DrawUtils.getTextCenterX(rect.left,rect.right,p);
                                    c.drawText(arr[i], x, DrawUtils.getTextCenterY(baseLine, p), p);

                                    //如果是电话，则以蓝色字体显示
                                    if(arr[i].startsWith("电话:"))
                                    {
                                        LogUtils.e("电话信息", "行号：" + i + "，内容：" + arr[i]);
                                        // The prefix is three characters long, so the rest is the
                                        // number. The whole line has already been drawn; the
                                        // prefix is drawn again in the base colour and the number
                                        // in blue, starting at the prefix's measured width.
                                        String phone = arr[i].substring(3);
                                        float sumWidth = p.measureText("电话:");
                                        c.drawText("电话:", x, DrawUtils.getTextCenterY(baseLine, p), p);
                                        p.setColor(Color.BLUE);
                                        c.drawText(phone, x + sumWidth, DrawUtils.getTextCenterY(baseLine, p), p);
                                        //把颜色恢复
                                        p.setColor(color);
                                    }
                                }
                            }
                        }
                    });//客户信息多行显示
                    // A tap anywhere in the title cell dials the cellphone of the record at that
                    // row position.
                    tableData.getColumns().get(0).setOnColumnItemClickListener(new OnColumnItemClickListener()
                    {
                        @Override
                        public void onClick(Column column, String value, Object o, int position)
                        {
                            String phone = mDataList.get(position).getCellphone();
                            Utils.startActivityCallPhoneIntent(phone);
                        }
                    });
                    //设置表格文字大小
                    rvList.getConfig().setContentStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setXSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setYSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setColumnTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setTableTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));

                    rvList.getConfig().setShowTableTitle(false);//隐藏表格标题
                    rvList.getConfig().setShowXSequence(false);//隐藏列序号
                    rvList.getConfig().setShowYSequence(true);//显示行序号

                    rvList.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px(8));
                    rvList.getConfig().setColumnTitleVerticalPadding(ConvertUtils.dp2px(8));
                    // The minimum table width is the screen height minus 101 dp (113 - 12).
                    rvList.getConfig().setMinTableWidth(ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(113 - 12));
                    rvList.setTableData(tableData);
                    rvList.invalidate();

                    ll_empty_view.setVisibility(View.GONE);
                }
                else
                {
                    // With no rows, an empty table with the same six headers is set so the header
                    // row still shows, and the empty view is made visible.
                    Column<String> title = new Column<>("客户信息", "name");
                    Column<String> dateTime = new Column<>("时间", "createAtStr");
                    Column<String> city = new Column<>("区域", "city");
                    Column<String> industry = new Column<>("行业", "industry");
                    Column<String> gradeNo = new Column<>("访问牌号", "pbaseGradeno");
                    Column<String> more = new Column<>("访问记录", "memberId");
                    industry.setMinHeight(ConvertUtils.dp2px(40));
                    TableData<String> tableData = new TableData<>("", new ArrayList(), title, dateTime,
                            city, industry, gradeNo, more);
                    tableData.setYSequenceFormat(new NumberSequenceFormat()
                    {
                        @Override
                        public String format(Integer position)
                        {
                            if (position == 1)
                            {
                                return "";
                            }
                            else
                            {
                                return super.format(position - 1);
                            }
                        }
                    });
                    //设置表格文字大小
                    rvList.getConfig().setContentStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setXSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setYSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setColumnTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setTableTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));

                    rvList.getConfig().setShowTableTitle(false);//隐藏表格标题
                    rvList.getConfig().setShowXSequence(false);//隐藏列序号
                    rvList.getConfig().setShowYSequence(true);//显示行序号

                    rvList.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px(8));
                    rvList.getConfig().setColumnTitleVerticalPadding(ConvertUtils.dp2px(8));
                    rvList.getConfig().setMinTableWidth(ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(113 - 12));
                    rvList.setTableData(tableData);
                    rvList.invalidate();

                    // The empty view is shown only here; a non-empty first page hides it again.
                    ll_empty_view.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                // getTableList also appends these records to mDataList, keeping row positions in
                // step with the appended rows.
                rvList.addData(getTableList(data.getDataList()),true);
                rvList.invalidate();
            }

            // A page with at least pageSize rows means more may follow, so load-more is enabled
            // and pageNum advances; a shorter or empty page turns load-more off. Example: 20 rows
            // advance to the next page, 7 rows stop paging.
            if(!ObjectUtils.isEmpty(data.getDataList()) && data.getDataList().size()>= pageSize)
            {
                refreshLayout.setEnableLoadMore(true);
                pageNum++;
            }
            else
            {
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Converts each record into a row map keyed title, dateTime, city, industry, gradeNo and more,
     * in that order, and appends the records to mDataList as a side effect, so it must run exactly
     * once for each page shown.
     */
    public List<Object> getTableList(List<EnterpriceDataCenterByConsultBuy> mList)
    {
        List<Object> mTableList = new ArrayList<>();
        if (!ObjectUtils.isEmpty(mList))
        {
            for (EnterpriceDataCenterByConsultBuy data : mList)
            {
                // Key order decides column order, and the click and draw formats above rely on
                // title at index 0 and more at index 5.
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("title", data.getTitle());
                map.put("dateTime", data.getCreateAtStr());
                map.put("city", data.getCity());
                map.put("industry", data.getIndustry());
                map.put("gradeNo", data.getPbaseGradeno());
                map.put("more", "查看记录");
                mTableList.add(map);
            }

        }

        // Runs even for an empty page, keeping mDataList equal to the rows added to the table.
        mDataList.addAll(mList);

        return mTableList;
    }
}
