/*
 * Shows a full-screen, paged table of customers, filtered by province, city, grade number and date
 * range. The first filter values come from the Intent extras. Each filter popup writes the shared
 * m* fields, updates the filter labels through refreshQueryOption, then reloads from page one
 * through getList(true). getList turns the filters and pageNum into a query map for the presenter.
 * handleMessage either rebuilds the table or appends rows, keeps mDataList aligned row-for-row
 * with the table so row clicks can find their record, and advances pageNum only after a full page
 * arrives.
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

import butterknife.BindView;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 按区域查看数据中心
 */
public class EnterpriseDataCenterRegionFullScreenActivity extends BaseActivity<EnterprisePresenter> implements IView , CancelAdapt {

    /**
     * Finishes the activity; wired in initToolbar.
     */
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    /**
     * Filter bar that every filter popup is anchored beneath.
     */
    @BindView(R.id.ll_filter_body)
    LinearLayout ll_filter_body;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_plastic_no)
    TextView tv_plastic_no;
    @BindView(R.id.tv_date_range)
    TextView tv_date_range;
    /**
     * Shows the exposure total taken from the first row of a fresh result, reset to 0 on each
     * reload.
     */
    @BindView(R.id.tv_total)
    TextView tv_total;

    /**
     * Pull-to-refresh is switched off in initData, so this layout is used only for load-more
     * paging.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rvList)
    SmartTable rvList;

    /**
     * Shown only when a reload returns no rows; hidden otherwise.
     */
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;



    /**
     * Popups are built lazily on the first click. gradeNoAttchView is cleared on every reload so
     * it is rebuilt with the new grade list, and dateRangeView is cleared whenever its popup is
     * dismissed.
     */
    EnterpriseDataCenterAreaAttachPopupView provinceAttchView;
    EnterpriseDataCenterAreaAttachPopupView cityAttchView;
    EnterpriseDataCenterGradeNoAttachPopupView gradeNoAttchView;
    DateRangeAttachPopupView dateRangeView;

    /**
     * Empty means no province filter; getList then also drops the city.
     */
    String mProvince = "";//所选省份的行政名label
    String mCity = ""; //城市名称
    /**
     * 0 means no grade filter; only values above 0 are sent to the server.
     */
    int mDataPlasticId = 0; //选中的牌号
    String mDataPlasticNo = ""; //选中的牌号pbaseGradeno 牌号名称
    String mDateRangeTitle = "";//日期范围标题
    /**
     * Only 2 makes initData compute the dates itself; any other value takes startDate and endDate
     * from the Intent.
     */
    int mRangeType = 2;//	数据范围：0.今日,1.一周,2.一个月,3.三个月,4.半年,5.一年,6.自定义 默认为一月
    String mStartDate = ""; //开始时间（格式：YYYY-MM-DD）
    String mEndDate = ""; //结束时间（格式：YYYY-MM-DD）


    /**
     * A page with at least this many rows is treated as full, which enables load-more.
     */
    int pageSize = 20;
    /**
     * Zero-based page counter; getList sends pageNum + 1, so the first request asks for page 1.
     */
    int pageNum = 0; //当前页


    /**
     * Grade choices replaced from each reload's result and handed to the grade popup when it is
     * built.
     */
    List<GradenoByUserData> mGradenoList = new ArrayList<>();
    List<AreaBean> mAreaList = new ArrayList<>();
    /**
     * Area entry whose cities feed the city popup; it follows the selected province.
     */
    AreaBean provinceBean = null;
    /**
     * Records behind the table rows, appended in the same order as the rows so a clicked row
     * position indexes the matching record.
     */
    List<EnterpriseDataCenterByUserRegion> mDataList = new ArrayList<>();

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout resource that the base activity inflates for this screen.
        return R.layout.activity_enterprise_data_center_region_full_screen;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Runs first, so the back button and the title are set before any data loads.
        initToolbar();

        mAreaList = AreaBean.getAreaList(); //地区列表数据

        // These extras may be absent; TextUtils.isEmpty treats a null value the same as an empty
        // one everywhere below.
        mProvince = this.getIntent().getStringExtra("province");
        mCity = this.getIntent().getStringExtra("city");
        for (AreaBean bean: mAreaList) {
            // The loop does not break, so if several entries match case-insensitively, the last
            // one wins.
            if (bean.getProvince().equalsIgnoreCase(mProvince)) {
                provinceBean = bean;
            }
        }


        mRangeType = this.getIntent().getIntExtra("rangeType", 2);
        // The default one-month range is computed here from the current day, so any dates in the
        // Intent are ignored for this type.
        if (mRangeType == 2) {
            //日期为默认的：近一个月
            Calendar curCalendar = Calendar.getInstance();
            // End is today and start is 30 calendar days earlier, both formatted as yyyy-MM-dd,
            // the format getList sends.
            mEndDate = TimeUtils.date2String(curCalendar.getTime(), "yyyy-MM-dd");
            curCalendar.add(Calendar.DAY_OF_MONTH, -30);
            mStartDate = TimeUtils.date2String(curCalendar.getTime(), "yyyy-MM-dd");
            mDateRangeTitle = "一个月";
        } else {
            // For any other range type, the caller's dates are used unchanged; a type outside 0 to
            // 6 leaves the title empty.
            mStartDate = this.getIntent().getStringExtra("startDate");
            mEndDate = this.getIntent().getStringExtra("endDate");

            if (mRangeType == 0) {
                //今日
                mDateRangeTitle = "今日";
            } else if (mRangeType ==  1) {
                mDateRangeTitle = "一周";
            } else if (mRangeType == 2) {
                mDateRangeTitle = "一个月";
            } else if (mRangeType == 3) {
                mDateRangeTitle = "三个月";
            } else if (mRangeType == 4) {
                mDateRangeTitle = "半年";
            } else if (mRangeType == 5) {
                mDateRangeTitle = "一年";
            } else if (mRangeType == 6) {
                mDateRangeTitle = "自定义";
            }
        }

        mDataPlasticId = this.getIntent().getIntExtra("gradeno", 0);
        // The grade name is read only when a grade id is present, so an unfiltered start keeps the
        // "牌号" placeholder.
        if (mDataPlasticId > 0) {
            mDataPlasticNo = this.getIntent().getStringExtra("gradeName");
        }

        //空数据视图
        ll_empty_view.setVisibility(View.GONE);

        //搜索条件更新
        refreshQueryOption();


        //监听刷新回调
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Either reload from page one or fetch the next page; handleMessage tells the two
                // apart by the isInit flag.
                getList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getList(false);
            }
        });

        //省份选择
        tv_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value list is built only once, from the static area list.
                if (provinceAttchView == null ) {
                    List<String> values = new ArrayList<>();
                    for (int i = 0; i < mAreaList.size(); i++) {
                        values.add(mAreaList.get(i).getProvince());
                    }

                    // Falls back to the first area so provinceBean is not null when the city popup
                    // reads its cities.
                    if (provinceBean == null) {
                        provinceBean = mAreaList.get(0);
                    }
                    // Starts with the current province marked; beforeShow refreshes that mark on
                    // every later opening.
                    provinceAttchView = new EnterpriseDataCenterAreaAttachPopupView(EnterpriseDataCenterRegionFullScreenActivity.this, values, mProvince, 0);
                    provinceAttchView.setListener(new EnterpriseDataCenterAreaAttachPopupView.OnAreaSelectorListener() {
                        @Override
                        public void onSelected(String value) {

                            if (!TextUtils.isEmpty(value)) {
                                mProvince = value;
                                // The old city belongs to the old province, so it is cleared
                                // before reloading.
                                mCity = "";
                                for (AreaBean bean : mAreaList) {
                                    if (bean.getProvince().equalsIgnoreCase(value)) {
                                        provinceBean = bean;
                                        break;
                                    }
                                }
                            } else {
                                mProvince = "";
                                mCity = "";
                                // An empty selection removes the province filter, but provinceBean
                                // still points to the first area entry.
                                provinceBean = mAreaList.get(0);
                            }

                            // Labels are updated first, then the list is reloaded from page one
                            // with the new filters.
                            refreshQueryOption();

                            reloadList();

                        }
                    });

                }

                // Opens as a full-width dropdown below the filter bar, without a dimmed
                // background.
                new XPopup.Builder(EnterpriseDataCenterRegionFullScreenActivity.this)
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
                                // Re-marks the current province, because the popup instance is
                                // reused across openings.
                                provinceAttchView.refreshValue(mProvince);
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
                        .asCustom(provinceAttchView)
                        .show();
            }
        });

        //城市选择
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cities depend on the province, so the popup opens only when a province is
                // chosen; otherwise a toast asks for one.
                if (!TextUtils.isEmpty(mProvince)) {

                    // The popup is built once; its city list is refreshed in beforeShow because
                    // the province may have changed since then.
                    if (cityAttchView == null) {
                        List<String> values = new ArrayList<>();
                        for (String value: provinceBean.getCities()) {
                            values.add(value);
                        }
                        cityAttchView = new EnterpriseDataCenterAreaAttachPopupView(EnterpriseDataCenterRegionFullScreenActivity.this, values, mCity, 1);
                        cityAttchView.setListener(new EnterpriseDataCenterAreaAttachPopupView.OnAreaSelectorListener() {
                            @Override
                            public void onSelected(String value) {
                                // An empty selection removes the city filter while keeping the
                                // province filter.
                                if (TextUtils.isEmpty(value)) {
                                    mCity = "";

                                } else {
                                    mCity = value;
                                }

                                refreshQueryOption();
                                reloadList();

                            }
                        });
                    }

                    new XPopup.Builder(EnterpriseDataCenterRegionFullScreenActivity.this)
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
                                // Rebuilds the city list from the current provinceBean on every
                                // opening, so a province change takes effect in the reused popup.
                                List<String> values = new ArrayList<>();
                                for (String value: provinceBean.getCities()) {
                                    values.add(value);
                                }
                                cityAttchView.refreshData(values, mCity);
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
                        .asCustom(cityAttchView)
                        .show();
                } else {
                    showMessage("请先选择省份");
                }


            }
        });

        //牌号选择
        tv_plastic_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilt after each reload, because handleMessage sets this field to null when a
                // new grade list arrives.
                if (gradeNoAttchView == null) {
                    gradeNoAttchView = new EnterpriseDataCenterGradeNoAttachPopupView(EnterpriseDataCenterRegionFullScreenActivity.this, mGradenoList);
                    gradeNoAttchView.setListener(new EnterpriseDataCenterGradeNoAttachPopupView.OnGradeNoSelectorListener() {
                        @Override
                        public void onSelected(GradenoByUserData data) {

                            // A null choice means no grade filter: the id goes back to 0 and the
                            // label back to its placeholder.
                            if (data != null ) {
                                mDataPlasticId = data.getDataPlasticId();
                                mDataPlasticNo = data.getPbaseGradeno();
                            } else {
                                mDataPlasticId = 0;
                                mDataPlasticNo = "";
                            }

                            refreshQueryOption();
                            reloadList();

                        }
                    });
                }

                new XPopup.Builder(EnterpriseDataCenterRegionFullScreenActivity.this)
                        .isViewMode(true)
                        .hasShadowBg(false)
                        .atView(ll_filter_body)
                        .isCenterHorizontal(true)
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .popupPosition(PopupPosition.Bottom)
                        .popupWidth(ScreenUtils.getScreenWidth())
                        .asCustom(gradeNoAttchView)
                        .show();
            }
        });

        //时间范围选择
        tv_date_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup is created on every click, because isDestroyOnDismiss plus onDismiss
                // below clear this field each time.
                if (dateRangeView == null) {
                    dateRangeView = new DateRangeAttachPopupView(EnterpriseDataCenterRegionFullScreenActivity.this);
                    dateRangeView.setListener(new DateRangeAttachPopupView.OnDateRangeListener() {
                        @Override
                        public void onSelected(int rangeType, String title, String startDate, String endDate) {

                            // The popup supplies all four values together, so the title, range
                            // type and both dates stay consistent.
                            mDateRangeTitle = title;
                            mRangeType = rangeType;
                            mStartDate = startDate;
                            mEndDate = endDate;

                            refreshQueryOption();
                            reloadList();
                        }
                    });
                }

                new XPopup.Builder(EnterpriseDataCenterRegionFullScreenActivity.this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onCreated(BasePopupView popupView) {

                            }

                            @Override
                            public void beforeShow(BasePopupView popupView) {
                                if (dateRangeView != null) {
                                    // Seeds the new popup with the current range so it opens
                                    // showing the active selection.
                                    dateRangeView.setRangeDate(mRangeType, mStartDate, mEndDate);
                                }
                            }

                            @Override
                            public void onShow(BasePopupView popupView) {

                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                // Dropping the reference matches isDestroyOnDismiss, so the next
                                // click builds a new popup instead of reusing a destroyed one.
                                dateRangeView = null;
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
                        .isViewMode(true)
                        .hasShadowBg(false)
                        .atView(ll_filter_body)
                        .isCenterHorizontal(true)
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .popupPosition(PopupPosition.Bottom)
                        .popupWidth(ScreenUtils.getScreenWidth())
                        .asCustom(dateRangeView)
                        .show();
            }
        });


        // The first load, using the filters taken from the Intent.
        getList(true);

        // Pull-to-refresh stays off; rows load only through load-more, which handleMessage enables
        // after a full page.
        refreshLayout.setEnableRefresh(false);//禁用刷新 只当做分页使用
    }

    /**
     * Full screen with a back button; a subclass that shows this list in another frame sets up its
     * own toolbar here.
     */
    protected void initToolbar() {
        Window window = this.getWindow();
        // Resets the decor view's scale to 1 in both directions before the status bar flags are
        // applied.
        this.getWindow().getDecorView().setScaleX(1f);
        this.getWindow().getDecorView().setScaleY(1f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上修改状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On Lollipop and later the status bar is hidden with the fullscreen flag, and its
            // colour is made transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnterpriseDataCenterRegionFullScreenActivity.this.finish();
            }
        });
        tvToolbarTitle.setText("数据详情");
    }

    public void getList(boolean isInit) {

        //分页设置
        if (isInit) {
            // Only a reload resets the counter; load-more keeps the pageNum that handleMessage
            // advanced.
            pageNum = 0;
        }

        // Optional filters are added only when set, so an unset filter is absent from the map
        // rather than sent empty.
        Map<String, Object> map = new HashMap<>();

        //参数
        map.put("startDateStr", mStartDate);
        map.put("endDateStr", mEndDate);
        if (mDataPlasticId > 0) {
            map.put("dataPlasticId", mDataPlasticId);
        }
        if (!TextUtils.isEmpty(mProvince)) {
            map.put("province", mProvince);
            // City is sent only together with a province; a city with no province is never sent.
            if (!TextUtils.isEmpty(mCity)) {
                map.put("city", mCity);
            }
        }
        // Converts to 1-based: pageNum 0 is requested as page 1, and after one full page of 20 the
        // next load-more asks for page 2.
        map.put("pageNum", pageNum + 1);
        map.put("pageSize", pageSize);

        // Passes isInit along with the query; handleMessage reads it back from the "Init" key to
        // choose between rebuilding and appending.
        mPresenter.getDataCenterByUserRegion(Message.obtain(this), isInit, map);
    }

    /**
     * Reloads from the first page after a filter change.
     */
    protected void reloadList() {
        // Skips the reload when the bound views are not available.
        if (refreshLayout != null) {
            getList(true);
        }
    }

    protected int minTableWidth() {
        // Uses the screen height, not the width, minus 101dp; for example, a 2340px height at
        // density 3 gives 2340 - 303 = 2037px. Subclasses can override this.
        return ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(101);
    }

    /**
     * 刷新搜索条件
     */
    private void refreshQueryOption() {

        // Each empty filter shows its placeholder word instead of a blank label.
        tv_province.setText(TextUtils.isEmpty(mProvince) ? "省份" : mProvince); //地区
        tv_city.setText(TextUtils.isEmpty(mCity) ? "城市" : mCity); //城市
        tv_plastic_no.setText(TextUtils.isEmpty(mDataPlasticNo) ? "牌号" : mDataPlasticNo); //牌号
        tv_date_range.setText(mDateRangeTitle);
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    /**
     * Stops whichever indicator is running, either refresh or load-more, so the next load-more
     * gesture is accepted.
     */
    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Turns records into row maps for MapTableData, and records them in mDataList in the same
     * order as the rows.
     */
    public List<Object> getTableList(List<EnterpriseDataCenterByUserRegion> dataList) {

        List<Object> list = new ArrayList<>();

        if (!ObjectUtils.isEmpty(dataList)) {
            for (EnterpriseDataCenterByUserRegion model: dataList) {
                // LinkedHashMap keeps insertion order, so the columns come out as title, city,
                // industry, num, more; handleMessage relies on "more" being index 4.
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", model.getTitle());
                row.put("city", model.getCity());
                row.put("industry", model.getIndustry());
                row.put("num", model.getNum());
                // The "more" cell always holds the fixed link text; the click handler finds the
                // record by row position, not by this value.
                row.put("more", "查看记录");
                list.add(row);
            }
        }
        // Appends rather than replaces: on a reload, handleMessage clears the list first, and on
        // load-more the new page follows the earlier rows.
        mDataList.addAll(dataList);
        return list;
    }

    @Override
    public void handleMessage(Message message) {
        // Only message what 504 is handled here; it carries the flag under "Init", the page under
        // "DataList" and, on reloads, the grade list under "GreadeNoList".
        if (message.what == 504) {
            boolean isInit = message.getData().getBoolean("Init");

            if (isInit) {
                // A reload starts from an empty record list and a zero total before the new page
                // is applied.
                mDataList.clear();
                tv_total.setText("总计:0");
            }

            ApiCorePagesResponse.DataBean listData = (ApiCorePagesResponse.DataBean)message.getData().getSerializable("DataList");

            if (isInit) {
                mGradenoList = (List<GradenoByUserData>) message.getData().getSerializable("GreadeNoList");
                // Forces the grade popup to be rebuilt with the new list the next time it is
                // opened.
                gradeNoAttchView = null;

                // Marks the active grade in the new list by name, case-insensitively, so the
                // rebuilt popup shows it selected.
                if (!ObjectUtils.isEmpty(mGradenoList) && mDataPlasticId > 0) {
                    for (GradenoByUserData data: mGradenoList) {
                        if (data.getPbaseGradeno().equalsIgnoreCase(mDataPlasticNo)) {
                            data.setSelected(true);
                            break;
                        }
                    }
                }

                // With no rows, a header-only table with the same five column titles is shown,
                // together with the empty view.
                if (ObjectUtils.isEmpty(listData.getDataList())) {
                    Column columnTitle = new Column<>("客户信息", "name");
                    Column columnRegion = new Column<>("区域", "city");
                    Column columnIndustry = new Column<>("行业", "industry");
                    Column columnNum = new Column<>("访问次数", "num");
                    Column columnMore = new Column<>("访问记录", "memberId");
                    columnNum.setMinHeight(ConvertUtils.dp2px(40));
                    // Built with an empty row list, so only the column headers are drawn.
                    TableData<Object> tableData = new TableData<>("" , new ArrayList<>(), columnTitle, columnRegion, columnIndustry, columnNum, columnMore);

                    //y轴从1开始，下面都可不用设置了
                    tableData.setYSequenceFormat(new NumberSequenceFormat() {
                        @Override
                        public String format(Integer position) {
                            //因为Y轴从1开始，这里需要处理
                            if (position == 1) {
                                return "";
                            } else {
                                return super.format(position - 1);
                            }
                        }
                    });

                    rvList.getConfig().setContentStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setXSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setYSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setColumnTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setTableTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));

                    // Shows the row-number column but hides the table title and the column-letter
                    // header.
                    rvList.getConfig().setShowTableTitle(false);
                    rvList.getConfig().setShowXSequence(false);
                    rvList.getConfig().setShowYSequence(true);


                    //调整横向padding，适配文字
                    rvList.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px( 8));
                    rvList.getConfig().setColumnTitleVerticalPadding(ConvertUtils.dp2px(8));


                    // Sets the minimum width before the data, so the empty table still fills that
                    // width.
                    rvList.getConfig().setMinTableWidth(minTableWidth());
                    rvList.setTableData(tableData);
                    rvList.invalidate();

                    // The empty view is shown while the table still draws its headers.
                    ll_empty_view.setVisibility(View.VISIBLE);
                } else {
                    // The total is read from the first row's exposure sum, so it reflects only the
                    // data from this reload.
                    tv_total.setText("总计:" + ((EnterpriseDataCenterByUserRegion) listData.getDataList().get(0)).getExposureSum());

                    //格式化表格
                    MapTableData tableData = MapTableData.create("", getTableList(listData.getDataList()),
                            new IFormat<String>() {
                                @Override
                                public String format(String value) {
                                    if (value.equalsIgnoreCase("title")) {
                                        return "客户信息";
                                    } else if (value.equalsIgnoreCase("city")) {
                                        return "区域";
                                    } else if (value.equalsIgnoreCase("industry")) {
                                        return "行业";
                                    } else if (value.equalsIgnoreCase("num")) {
                                        return "访问次数";
                                    } else {
                                        return "访问记录";
                                    }
                                }
                            });
                    //y轴从1开始，下面都可不用设置了
                    tableData.setYSequenceFormat(new NumberSequenceFormat() {
                        @Override
                        public String format(Integer position) {
                            //因为Y轴从1开始，这里需要处理
                            if (position == 1) {
                                return "";
                            } else {
                                return super.format(position - 1);
                            }
                        }
                    });



                    //查看记录列使用蓝色文字
                    TextDrawFormat textDrawFormat = new TextDrawFormat<String>() {
                        @Override
                        protected void drawText(Canvas c, String value, Rect rect, Paint paint) {
                            // Sets the colour on the shared paint for each "more" cell before
                            // drawing it, so the link column is drawn in blue.
                            paint.setColor(Color.parseColor("#0968F0"));
                            super.drawText(c, value, rect, paint);
                        }
                    };
                    //查看记录：点击跳转 设置那种能点击那一列
                    tableData.getColumns().get(4).setDrawFormat(textDrawFormat);
                    tableData.getColumns().get(4).setOnColumnItemClickListener(new OnColumnItemClickListener() {
                        @Override
                        public void onClick(Column column, String value, Object o, int position) {

                            Intent intent = new Intent(EnterpriseDataCenterRegionFullScreenActivity.this, EnterpriseDataCenterCustomerDetailActivity.class);
                            // The clicked position indexes mDataList directly; this works because
                            // getTableList appends records in the same order as the rows,
                            // including rows added by load-more.
                            intent.putExtra("memberId", mDataList.get(position).getMemberId());
                            intent.putExtra("company", mDataList.get(position).getCompany());
                            intent.putExtra("memberName", mDataList.get(position).getName());
                            // Passes the current date range and grade filter along, so the detail
                            // screen opens with the same filters.
                            intent.putExtra("RangeType", mRangeType);
                            intent.putExtra("StartDate", mStartDate);
                            intent.putExtra("EndDate", mEndDate);
                            intent.putExtra("gradeno", mDataPlasticId);
                            intent.putExtra("gradeName", mDataPlasticNo);
                            EnterpriseDataCenterRegionFullScreenActivity.this.startActivity(intent);
                        }
                    });


                    //设置左对齐
                    tableData.getColumns().get(0).setTextAlign(Paint.Align.LEFT);

                    //设置全局样式
                    rvList.getConfig().setContentStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setXSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setYSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setColumnTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                    rvList.getConfig().setTableTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));

                    rvList.getConfig().setShowTableTitle(false);
                    rvList.getConfig().setShowXSequence(false);
                    rvList.getConfig().setShowYSequence(true);


                    //调整横向padding，适配文字
                    rvList.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px( 8));
                    rvList.getConfig().setColumnTitleVerticalPadding(ConvertUtils.dp2px(8));


                    // Page settings match the empty branch, so switching between empty and filled
                    // results keeps the same look.
                    rvList.getConfig().setMinTableWidth(minTableWidth());
                    rvList.setTableData(tableData);
                    rvList.invalidate();

                    // Hides the empty view that an earlier empty reload may have shown.
                    ll_empty_view.setVisibility(View.GONE);
                }
            } else {
                // Load-more appends the new rows to the existing table; getTableList also appends
                // the records, so row positions keep matching mDataList.
                rvList.addData(getTableList(listData.getDataList()), true);
                rvList.invalidate();
            }



            // A full page means more may follow, so load-more is enabled and pageNum advances. For
            // example, 20 rows move pageNum from 0 to 1, while 7 rows end paging.
            if (!ObjectUtils.isEmpty(listData.getDataList()) && listData.getDataList().size() >= pageSize) {
                refreshLayout.setEnableLoadMore(true);//启用加载
                pageNum++;//页码加一
            } else {
                refreshLayout.setEnableLoadMore(false);//禁用加载
            }
        }
    }

}
