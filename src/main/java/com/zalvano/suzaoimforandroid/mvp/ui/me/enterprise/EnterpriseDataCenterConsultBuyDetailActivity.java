/*
 * Shows a paged table of inquiry-volume customer records that can be filtered by province, city,
 * grade number and date range. The starting filters come from the launching intent. Each filter
 * popup writes its choice into the activity's fields, then calls refreshQueryOption to update the
 * filter labels and getList(true) to reload from the first page. getList sends the current fields
 * to EnterprisePresenter, and handleMessage receives the page. On a first page it rebuilds the
 * table; on later pages it appends rows. mDataList is kept in step with the table rows so that
 * cell clicks can map a row position back to its record.
 */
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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

/**
 * Works as the presenter's IView: requests go out through mPresenter, and results come back
 * through handleMessage and the loading callbacks.
 */
public class EnterpriseDataCenterConsultBuyDetailActivity extends BaseActivity<EnterprisePresenter> implements IView {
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

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvList)
    SmartTable rvList;
    @BindView(R.id.tv_total)
    TextView tv_total;

    /**
     * An empty or null province or city means no area filter; getList only sends a city when a
     * province is also set.
     */
    String mProvince = "";
    String mCity = "";
    /**
     * A value of 0 or less means no grade filter. The grade text is both the label on the filter
     * and the key used to re-mark the selected entry in each fresh grade list.
     */
    int mDataPlasticId = 0;
    String mDataPlasticNo = "";
    String mDateRangeTitle = "";
    /**
     * Range codes 0 to 6 map to the titles set in initData. Code 2 is the default, and when the
     * activity opens it is recomputed as the last 30 days.
     */
    int mRangeType = 2;//默认1个月

    String mStartDate = "";//开始日期
    String mEndDate = "";//结束日期

    /**
     * Sent as the page size and also used as the threshold: a page with at least this many rows
     * enables load-more.
     */
    int pageSize = 20;
    /**
     * Zero-based count of full pages received so far; each request asks for pageNum + 1.
     */
    int pageNum = 0;

    /**
     * Each popup is built on the first tap of its filter and reused after that, except the date
     * popup, which is rebuilt on every tap because its reference is cleared on dismiss.
     */
    DateRangeAttachPopupView dateRangeView;
    EnterpriseDataCenterAreaAttachPopupView provinceAttchView, cityAttchView;
    EnterpriseDataCenterGradeNoAttachPopupView gradeNoAttchView;
    List<GradenoByUserData> mGradenoList = new ArrayList<>();
    List<AreaBean> mAreaList = new ArrayList<>();
    /**
     * Holds the selected province's city list, which the city popup reads. Stays null until a
     * province from the intent matches, or until the province popup is first built.
     */
    AreaBean provinceBean = null;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbar_more;
    @BindView(R.id.toolbar_more_title)
    TextView toolbar_more_title;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbar_more_iv;
    /**
     * Holds records in the same order as the table rows, so a click position on a cell indexes
     * straight into this list. It is cleared on a first-page response and appended to by
     * getTableList.
     */
    List<EnterpriceDataCenterByConsultBuy> mDataList = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_enterprise_data_center_consult_buy_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The toolbar shows only the icon, tinted grey and loaded with centerInside scaling; its
        // title text is hidden.
        setTitle("询购量");
        toolbar_more.setVisibility(View.VISIBLE);
        toolbar_more_title.setVisibility(View.GONE);
        toolbar_more_iv.setVisibility(View.VISIBLE);
        toolbar_more_iv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_666666)));
        RequestOptions options = new RequestOptions();// fitCenter 效果自己看
        options.centerInside();
        Glide.with(this).load(ContextCompat.getDrawable(this, R.mipmap.icon_quanpin2)).apply(options).into(toolbar_more_iv);
        // The empty view stays hidden until a first-page response with no rows arrives.
        ll_empty_view.setVisibility(View.GONE);

        mAreaList = AreaBean.getAreaList();

        mProvince = getIntent().getStringExtra("province");
        mCity = getIntent().getStringExtra("city");
        // There is no break, so if several areas match ignoring case, the last one wins. A null or
        // unmatched province leaves provinceBean null.
        for (AreaBean bean : mAreaList) {
            if (bean.getProvince().equalsIgnoreCase(mProvince)) {
                provinceBean = bean;
            }
        }

        mRangeType = getIntent().getIntExtra("rangeType", 2);
        // With code 2 the intent's dates are ignored and the range is rebuilt from the clock. For
        // example, opened on 2024-03-31, the range becomes 2024-03-01 to 2024-03-31. Any other
        // code takes its dates from the intent.
        if (mRangeType == 2) {
            Calendar calendar = Calendar.getInstance();
            mEndDate = TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd");

            calendar.add(Calendar.DAY_OF_MONTH, -30);
            mStartDate = TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd");
            mDateRangeTitle = "一个月";
        } else {
            mStartDate = getIntent().getStringExtra("startDate");
            mEndDate = getIntent().getStringExtra("endDate");

            // A code outside 0 to 6 leaves the title empty, so the date label shows blank.
            if (mRangeType == 0) {
                mDateRangeTitle = "今日";
            } else if (mRangeType == 1) {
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

        // The grade name is only read when an id is given, so an id of 0 keeps mDataPlasticNo
        // empty and the label falls back to its placeholder.
        mDataPlasticId = getIntent().getIntExtra("gradeno", 0);
        if (mDataPlasticId > 0) {
            mDataPlasticNo = getIntent().getStringExtra("gradeName");
        }

        // Opens the full-screen view with the current filters. The grade extras are added only
        // when a grade is selected, which matches how getList omits dataPlasticId.
        toolbar_more_iv.setOnClickListener(view -> {
            Intent it = new Intent(mContext, EnterpriseDataCenterFullScreenActivity.class);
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

        // Labels are filled before the first request so the filter bar shows the intent's filters
        // straight away.
        refreshQueryOption();

        // Refresh and load-more both go through getList. Only load-more can fire, since
        // pull-to-refresh is disabled at the end of initData.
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

        // The province list is built from mAreaList in order, so popup entries line up with the
        // area beans searched in onSelected.
        tv_province.setOnClickListener(view -> {
            if (provinceAttchView == null) {
                List<String> provinceList = new ArrayList<>();
                for (int i = 0; i < mAreaList.size(); i++) {
                    provinceList.add(mAreaList.get(i).getProvince());
                }
                // Building the popup the first time sets provinceBean to the first area only when
                // no province is known yet.
                if (provinceBean == null) {
                    provinceBean = mAreaList.get(0);
                }
                provinceAttchView = new EnterpriseDataCenterAreaAttachPopupView(this, provinceList, mProvince, 0);
                provinceAttchView.setListener(new EnterpriseDataCenterAreaAttachPopupView.OnAreaSelectorListener() {
                    @Override
                    public void onSelected(String province) {
                        // Picking a province always clears the city, because the old city may not
                        // belong to the new province. An empty pick clears both and falls back to
                        // the first area's cities.
                        if (!TextUtils.isEmpty(province)) {
                            mProvince = province;
                            mCity = "";

                            for (AreaBean bean : mAreaList) {
                                if (bean.getProvince().equalsIgnoreCase(province)) {
                                    provinceBean = bean;
                                    break;
                                }
                            }
                        } else {
                            mProvince = "";
                            mCity = "";

                            provinceBean = mAreaList.get(0);
                        }
                        refreshQueryOption();
                        getList(true);
                    }
                });
            }
            // The popup is anchored under the filter bar at full screen width, with no dimmed
            // background.
            XPopup.Builder builder = new XPopup.Builder(this)
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .atView(ll_filter_body)
                    .isCenterHorizontal(true)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .popupPosition(PopupPosition.Bottom)
                    .popupWidth(ScreenUtils.getScreenWidth())
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {
                            // Syncs the popup's highlighted entry with mProvince, which the intent
                            // or an earlier pick may have changed.
                            provinceAttchView.refreshValue(mProvince);
                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            return false;
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }
                    });
            // 切换菜单显示或隐藏
            builder.asCustom(provinceAttchView).show();
        });

        tv_city.setOnClickListener(view -> {
            // A city can only be chosen after a province, because the city list comes from
            // provinceBean.
            if (TextUtils.isEmpty(mProvince)) {
                showMessage("请先选择省份");
                return;
            }
            if (cityAttchView == null) {
                List<String> cityList = new ArrayList<>();
                // The initial city list comes from whichever provinceBean is set when the popup is
                // first built.
                for (String c : provinceBean.getCities()) {
                    cityList.add(c);
                }
                cityAttchView = new EnterpriseDataCenterAreaAttachPopupView(this, cityList, mCity, 1);
                cityAttchView.setListener(new EnterpriseDataCenterAreaAttachPopupView.OnAreaSelectorListener() {
                    @Override
                    public void onSelected(String city) {
                        if (TextUtils.isEmpty(city)) {
                            mCity = "";
                        } else {
                            mCity = city;
                        }
                        refreshQueryOption();
                        getList(true);
                    }
                });
            }
            XPopup.Builder builder = new XPopup.Builder(this)
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .atView(ll_filter_body)
                    .isCenterHorizontal(true)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .popupPosition(PopupPosition.Bottom)
                    .popupWidth(ScreenUtils.getScreenWidth())
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {
                            // The list is rebuilt before every show because the popup is reused
                            // while the province may have changed since it was created.
                            List<String> cityList = new ArrayList<>();
                            for (String c : provinceBean.getCities()) {
                                cityList.add(c);
                            }
                            cityAttchView.refreshData(cityList, mCity);
                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            return false;
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }
                    });
            // 切换菜单显示或隐藏
            builder.asCustom(cityAttchView).show();
        });
        tv_plastic_no.setOnClickListener(view -> {
            if (gradeNoAttchView == null) {
                // The popup copies the list that mGradenoList holds when it is created. handleMessage
                // drops the popup whenever it replaces that list, so it is built anew here.
                gradeNoAttchView = new EnterpriseDataCenterGradeNoAttachPopupView(this, mGradenoList);
                gradeNoAttchView.setListener(new EnterpriseDataCenterGradeNoAttachPopupView.OnGradeNoSelectorListener() {
                    @Override
                    public void onSelected(GradenoByUserData gradenoData) {
                        // A null pick clears the grade filter: id 0 and empty text, so the label
                        // goes back to its placeholder and getList drops dataPlasticId.
                        if (gradenoData != null) {
                            mDataPlasticId = gradenoData.getDataPlasticId();
                            mDataPlasticNo = gradenoData.getPbaseGradeno();
                        } else {
                            mDataPlasticId = 0;
                            mDataPlasticNo = "";
                        }
                        refreshQueryOption();
                        getList(true);
                    }
                });
            }
            XPopup.Builder builder = new XPopup.Builder(this)
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .atView(ll_filter_body)
                    .isCenterHorizontal(true)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .popupPosition(PopupPosition.Bottom)
                    .popupWidth(ScreenUtils.getScreenWidth());
            // 切换菜单显示或隐藏
            builder.asCustom(gradeNoAttchView).show();
        });

        tv_date_range.setOnClickListener(view -> {
            if (dateRangeView == null) {
                // Each selection copies all four range values together, so the title, code and
                // dates stay consistent for later requests and for the intents this screen starts.
                dateRangeView = new DateRangeAttachPopupView(this);
                dateRangeView.setListener(new DateRangeAttachPopupView.OnDateRangeListener() {
                    @Override
                    public void onSelected(int rangeType, String dateRangeTitle, String startDate, String endDate) {
                        mDateRangeTitle = dateRangeTitle;
                        mRangeType = rangeType;
                        mStartDate = startDate;
                        mEndDate = endDate;

                        refreshQueryOption();
                        getList(true);
                    }
                });
            }
            // 切换菜单显示或隐藏
            XPopup.Builder builder = new XPopup.Builder(this).isDestroyOnDismiss(true)
                    .setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // Clearing the reference here, together with isDestroyOnDismiss, means
                            // the next tap builds a new popup instead of showing a destroyed one.
                            dateRangeView = null;
                        }

                        @Override
                        public void beforeShow(BasePopupView popupView) {
                            if (dateRangeView != null) {
                                // This pushes the current range into the popup before it
                                // shows.
                                dateRangeView.setRangeDate(mRangeType, mStartDate, mEndDate);
                            }
                        }

                        @Override
                        public boolean onBackPressed(BasePopupView popupView) {
                            return false;
                        }

                        @Override
                        public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                        }

                        @Override
                        public void beforeDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void onCreated(BasePopupView popupView) {

                        }

                        @Override
                        public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                        }

                        @Override
                        public void onClickOutside(BasePopupView popupView) {

                        }
                    });
            // These are the same placement settings as the other filter popups, applied after the
            // callback on the same builder.
            builder.isViewMode(true)
                    .hasShadowBg(false)
                    .atView(ll_filter_body)
                    .isCenterHorizontal(true)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .popupPosition(PopupPosition.Bottom)
                    .popupWidth(ScreenUtils.getScreenWidth());
            builder.asCustom(dateRangeView).show();
        });

        // The first request runs after all listeners are set. Its response fills the table, the
        // total and the grade list used by the grade popup.
        getList(true);
        //不支持下拉刷新
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Passing true restarts at page 1 and makes the response replace the table. Passing false asks
     * for the next page after those already received.
     */
    public void getList(boolean init) {
        if (init) {
            pageNum = 0;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("startDateStr", mStartDate);
        map.put("endDateStr", mEndDate);
        // Optional filters are left out of the map entirely when unset, rather than sent as empty
        // values.
        if (mDataPlasticId > 0) {
            map.put("dataPlasticId", mDataPlasticId);
        }
        if (!TextUtils.isEmpty(mProvince)) {
            map.put("province", mProvince);
            if (!TextUtils.isEmpty(mCity)) {
                map.put("city", mCity);
            }
        }
        // The request is one-based. For example, after two full pages pageNum is 2, so load-more
        // asks for page 3.
        map.put("pageNum", pageNum + 1);
        map.put("pageSize", pageSize);
        // The init flag travels with the request and comes back in the response bundle as "Init",
        // which selects replace or append in handleMessage.
        mPresenter.getConsultBuyUserList(Message.obtain(this), init, map);
    }

    private void refreshQueryOption() {
        // Each filter shows its placeholder text when empty; the date label always shows
        // mDateRangeTitle.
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
        // Ends whichever indicator is running, so a load-more spinner stops once its page has
        // arrived.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 504:
                // Message code 504 carries the init flag, the page data under "DataList" and, on
                // first pages, the grade list under "GreadeNoList".
                boolean init = message.getData().getBoolean("Init");
                ApiCorePagesResponse.DataBean dataBean = (ApiCorePagesResponse.DataBean) message.getData().getSerializable("DataList");
                int pageCount = dataBean.getDataList().size();
                if (init) {
                    // mDataList is cleared before getTableList refills it, so row positions start
                    // again from 0 for the new table.
                    mDataList.clear();
                    tv_total.setText("总计:" + dataBean.getTotal());
                    // The grade list is replaced only on first-page responses, so it follows the
                    // filters of the latest reload.
                    mGradenoList = (List<GradenoByUserData>) message.getData().getSerializable("GreadeNoList");
                    gradeNoAttchView = null;
                    // Only the first grade whose text matches the current selection, ignoring
                    // case, is marked, so the rebuilt popup can show it as chosen.
                    if (!ObjectUtils.isEmpty(mGradenoList)) {
                        if (mDataPlasticId > 0) {
                            for (GradenoByUserData data : mGradenoList) {
                                if (data.getPbaseGradeno().equalsIgnoreCase(mDataPlasticNo)) {
                                    data.setSelected(true);
                                    break;
                                }
                            }
                        }
                    }
                    // A non-empty first page builds a map-backed table from getTableList. An empty
                    // one builds a header-only table and shows the empty view.
                    if (!ObjectUtils.isEmpty(dataBean.getDataList())) {
                        MapTableData tableData = MapTableData.create("", getTableList(dataBean.getDataList()), new IFormat<String>() {
                            @Override
                            public String format(String s) {
                                // Column keys come from the maps built in getTableList. The key
                                // "more" has no branch of its own, so it falls through to the last
                                // header.
                                if (s.equalsIgnoreCase("title"))
                                    return "客户信息";
                                else if (s.equalsIgnoreCase("dateTime"))
                                    return "时间";
                                else if (s.equalsIgnoreCase("city"))
                                    return "区域";
                                else if (s.equalsIgnoreCase("industry"))
                                    return "行业";
                                else if (s.equalsIgnoreCase("gradeNo"))
                                    return "访问牌号";
                                else
                                    return "访问记录";
                            }
                        });
                        // Shifts row numbers down by one and blanks position 1. For example,
                        // position 1 shows nothing and position 3 shows the base format for 2.
                        tableData.setYSequenceFormat(new NumberSequenceFormat() {
                            @Override
                            public String format(Integer position) {
                                if (position == 1) return "";
                                return super.format(position - 1);
                            }
                        });
                        // Index 5 relies on the key order of the LinkedHashMap in getTableList,
                        // where "more" is the sixth key. Reordering those puts change which column
                        // this targets.
                        Column column = tableData.getColumns().get(5);
                        column.setDrawFormat(new TextDrawFormat() {
                            @Override
                            protected void drawText(Canvas canvas, String value, Rect rect, Paint paint) {
                                paint.setColor(Color.parseColor("#0968F0"));
                                super.drawText(canvas, value, rect, paint);
                            }
                        });
                        // position indexes mDataList, which lines up with the table rows because
                        // both are filled in the same order by getTableList.
                        column.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                            @Override
                            public void onClick(Column column, String value, Object o, int position) {
                                Intent intent = new Intent(EnterpriseDataCenterConsultBuyDetailActivity.this, EnterpriseDataCenterCustomerDetailActivity.class);
                                // The customer screen gets the current range and grade filters,
                                // including a grade id of 0 when none is set.
                                intent.putExtra("memberId", mDataList.get(position).getMemberId());
                                intent.putExtra("company", mDataList.get(position).getCompany());//公司名称
                                intent.putExtra("memberName", mDataList.get(position).getName());//联系人名称
                                intent.putExtra("RangeType", mRangeType);
                                intent.putExtra("StartDate", mStartDate);
                                intent.putExtra("EndDate", mEndDate);
                                intent.putExtra("gradeno", mDataPlasticId);
                                intent.putExtra("gradeName", mDataPlasticNo);
                                startActivity(intent);
                            }
                        });
                        // The first column draws each line of its text itself, stacked vertically
                        // around the cell's centre.
                        Column column0 = tableData.getColumns().get(0);
                        column0.setTextAlign(Paint.Align.LEFT);
                        column0.setDrawFormat(new TextDrawFormat() {
                            @Override
                            protected void drawText(Canvas canvas, String value, Rect rect, Paint paint) {
                                String mobile = "电话:";
                                int oldColor = paint.getColor();
                                String[] strings = getSplitString(value);
                                if (strings != null && strings.length > 0) {
                                    for (int i = 0; i < strings.length; i++) {
                                        int top = (int) ((rect.bottom + rect.top) / 2 - (strings.length / (float) 2 - i - 0.5) * DrawUtils.getTextHeight(paint));
                                        float drawX = DrawUtils.getTextCenterX(rect.left, rect.right, paint);
                                        canvas.drawText(strings[i], drawX, DrawUtils.getTextCenterY(top, paint), paint);
                                        // 电话行：号码部分用蓝色重绘
                                        if (strings[i].startsWith("电话:")) {
                                            LogUtils.e("电话信息", "行号：" + i + "，内容：" + strings[i]);
                                            // The whole line has already been drawn in the normal
                                            // color. The prefix is drawn again at the same spot,
                                            // and the number is drawn on top in blue, shifted
                                            // right by the prefix's measured width.
                                            value = strings[i].substring(mobile.length());
                                            float mobileWidth = paint.measureText(mobile);
                                            canvas.drawText(mobile, drawX, DrawUtils.getTextCenterY(top, paint), paint);
                                            paint.setColor(Color.BLUE);
                                            canvas.drawText(value, drawX + mobileWidth, DrawUtils.getTextCenterY(top, paint), paint);
                                            // The original color is restored so the following
                                            // lines and cells are not drawn in blue.
                                            paint.setColor(oldColor);
                                        }
                                    }
                                }
                            }
                        });
                        // Tapping any line of the first-column cell starts a call to that row's
                        // cellphone, looked up through mDataList by position.
                        column0.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                            @Override
                            public void onClick(Column column, String value, Object o, int position) {
                                Utils.startActivityCallPhoneIntent(mDataList.get(position).getCellphone());
                            }
                        });

                        // Every text style is set to 12dp. Only row numbers are shown, not column
                        // letters or a table title.
                        rvList.getConfig().setContentStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12))); // 设置所有表格内容
                        rvList.getConfig().setXSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                        rvList.getConfig().setYSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                        rvList.getConfig().setColumnTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                        rvList.getConfig().setTableTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                        rvList.getConfig().setShowTableTitle(false);
                        rvList.getConfig().setShowXSequence(false);
                        rvList.getConfig().setShowYSequence(true);
                        rvList.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px(8));
                        rvList.getConfig().setColumnTitleVerticalPadding(ConvertUtils.dp2px(8));

                        // Setting new table data replaces any rows from earlier pages, which
                        // matches the cleared mDataList.
                        rvList.setTableData(tableData);
                        rvList.invalidate();
                        ll_empty_view.setVisibility(View.GONE);
                    } else {
                        // Columns for an empty result show the same six headers, so the grid still
                        // has its header row when there is no data.
                        Column column1 = new Column("客户信息", "name");
                        Column column2 = new Column("时间", "createAtStr");
                        Column column3 = new Column("区域", "city");
                        Column column4 = new Column("行业", "industry");
                        Column column5 = new Column("访问牌号", "pbaseGradeno");
                        Column column6 = new Column("访问记录", "memberId");
                        column4.setMinHeight(ConvertUtils.dp2px(40));
                        TableData<String> td = new TableData<>("", new ArrayList<>(), column1, column2, column3,
                                column4, column5, column6);
                        td.setYSequenceFormat(new NumberSequenceFormat() {
                            @Override
                            public String format(Integer position) {
                                if (position == 1) return "";
                                return super.format(position - 1);
                            }
                        });
                        rvList.getConfig().setContentStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12))); // 设置所有表格内容
                        rvList.getConfig().setXSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                        rvList.getConfig().setYSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                        rvList.getConfig().setColumnTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                        rvList.getConfig().setTableTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
                        rvList.getConfig().setShowTableTitle(false);
                        rvList.getConfig().setShowXSequence(false);
                        rvList.getConfig().setShowYSequence(true);
                        rvList.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px(8));
                        rvList.getConfig().setColumnTitleVerticalPadding(ConvertUtils.dp2px(8));
                        // With no rows to size the columns, the table is stretched to the screen
                        // width minus 16dp.
                        rvList.getConfig().setMinTableWidth(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(16));
                        rvList.setTableData(td);
                        rvList.invalidate();
                        ll_empty_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Appended rows are built by getTableList, which also appends to mDataList, so
                    // row positions keep matching records.
                    rvList.addData(getTableList(dataBean.getDataList()), true);
                    rvList.invalidate();
                }
                // A short or empty page ends paging. For example, with a size of 20, a page of 20
                // rows enables load-more and advances pageNum, while a page of 7 disables it.
                if (!ObjectUtils.isEmpty(dataBean.getDataList()) && dataBean.getDataList().size() >= pageSize) {
                    refreshLayout.setEnableLoadMore(true);
                    pageNum++;
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
                break;

            default:
                break;
        }
    }

    public List<Object> getTableList(List<EnterpriceDataCenterByConsultBuy> list) {
        // Turns each record into a column-key to text map for the table. On an empty or null list
        // it returns no maps.
        List<Object> objectList = new ArrayList<>();
        if (!ObjectUtils.isEmpty(list)) {
            for (EnterpriceDataCenterByConsultBuy data : list) {
                // LinkedHashMap keeps the key order, which fixes the column order that the index
                // lookups in handleMessage rely on.
                Map<String, String> map = new LinkedHashMap<>();
                map.put("title", data.getTitle());
                map.put("dateTime", data.getCreateAtStr());
                map.put("city", data.getCity());
                map.put("industry", data.getIndustry());
                map.put("gradeNo", data.getPbaseGradeno());
                // Every row gets the same link text, and clicks on that column are handled by
                // position, not by this value.
                map.put("more", "查看记录");
                objectList.add(map);
            }
        }
        // The records are added here so callers do not have to keep mDataList in step with the
        // rows themselves.
        mDataList.addAll(list);
        return objectList;
    }
}
