/*
 * Shows an enterprise data center screen in which a date range and an optional grade filter drive
 * one request through EnterprisePresenter, and the reply fills two chart fragments, two sum fields
 * and a region table. The filter state lives in mStartDate, mEndDate, mRangeType, mDataPlasticId
 * and mDataPlasticNo. Each popup selection writes these fields and calls getCenterData, and
 * onResume calls it as well. Replies return through handleMessage, which sends code 402 to
 * refrshUi and code 404 to the grade list and showGradenoDialog. The click-throughs pass the same
 * filter fields as intent extras to detail or full-screen activities, adding the grade pair only
 * when mDataPlasticId is above 0.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.GradenoByUserData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseDataCenter;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.widget.DateRangeAttachPopupView;
import com.zalvano.suzaoimforandroid.widget.EnterpriseDataCenterGradeNoAttachPopupView;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.format.sequence.NumberSequenceFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.BindView;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 描述：企业版-数据中心-首页
 **/
public class EnterpriseDataCenterActivity extends BaseActivity<EnterprisePresenter> implements IView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_tv_date_range)
    TextView toolbar_tv_date_range;
    @BindView(R.id.toolbar_rl_date_range)
    RelativeLayout toolbar_rl_date_range;
    @BindView(R.id.toolbar_tv_gradeno)
    TextView toolbar_tv_gradeno;
    @BindView(R.id.toolbar_rl_gradeno)
    RelativeLayout toolbar_rl_gradeno;
    @BindView(R.id.fl_chart_line)
    FrameLayout fl_chart_line;
    @BindView(R.id.fl_chart_map)
    FrameLayout fl_chart_map;
    @BindView(R.id.rl_exposureSum)
    RelativeLayout rl_exposureSum;
    @BindView(R.id.tv_exposureSum)
    TextView tv_exposureSum;
    @BindView(R.id.rl_consultBuySum)
    RelativeLayout rl_consultBuySum;
    @BindView(R.id.tv_consultBuySum)
    TextView tv_consultBuySum;
    @BindView(R.id.rv_region)
    SmartTable rv_region;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.ll_region_more)
    LinearLayout ll_region_more;

    /**
     * Set only while the date popup exists; onDismiss clears it, so the next click builds a fresh
     * view with a fresh listener.
     */
    DateRangeAttachPopupView dateRangeView;
    /**
     * Built on the first open that has a grade list and then reused for later opens, unlike
     * dateRangeView.
     */
    EnterpriseDataCenterGradeNoAttachPopupView gradeNoAttchView;
    /**
     * Both fragments are created in initData and only receive params and a chart URL in refrshUi.
     */
    EnterpriseDataCenterChartsFragment lineFragment;
    EnterpriseDataCenterChartsFragment mapFragment;

    /**
     * Both dates are yyyy-MM-dd strings; initData replaces the empty defaults with the default
     * one-month window.
     */
    String mStartDate = "";
    String mEndDate = "";
    /**
     * Range type reported by the date popup and forwarded to the popup and to the launched
     * activities; 2 is the default that goes with the one-month label set in initData.
     */
    int mRangeType = 2;
    /**
     * 0 means no grade is selected: the grade extras and URL parameter are added only when this is
     * above 0, and a null selection in the grade popup resets it to 0.
     */
    int mDataPlasticId = 0;
    String mDataPlasticNo = "";
    /**
     * Filled only by handleMessage for code 404; while it is empty, opening the grade popup asks
     * the presenter for the list instead.
     */
    List<GradenoByUserData> mGradenoList = new ArrayList<>();

    /**
     * Latest data center reply; refrshUi does nothing while this is null.
     */
    EnterpriseDataCenter dataCenter;
    TableData<EnterpriseDataCenter.RegionUserCountVOSDTO> tableData = null;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_enterprise_data_center;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setTitle("数据中心");

        // The empty view starts hidden; only the delayed check in refrshUi shows it, after a reply
        // with no regions has been drawn.
        ll_empty_view.setVisibility(View.GONE);

        //默认时间为最近一个月
        Calendar now = Calendar.getInstance();
        // Default window: the end is today and the start is 30 days earlier, so counting both ends
        // it spans 31 calendar days.
        mEndDate = TimeUtils.date2String(now.getTime(), "yyyy-MM-dd");
        now.add(Calendar.DAY_OF_MONTH, -30);
        mStartDate = TimeUtils.date2String(now.getTime(), "yyyy-MM-dd");

        // Only the label is set here and no request is sent; the loading is done by getCenterData
        // in onResume.
        toolbar_tv_date_range.setText("一个月");
        toolbar_tv_date_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date popup view and its listener are created when none exists, since the
                // view is destroyed on dismiss. A selection updates the range fields and reloads
                // the data at once.
                if (dateRangeView == null) {
                    dateRangeView = new DateRangeAttachPopupView(EnterpriseDataCenterActivity.this);
                    dateRangeView.setListener(new DateRangeAttachPopupView.OnDateRangeListener() {
                        @Override
                        public void onSelected(int RangeType, String msg, String Start, String End) {
                            toolbar_tv_date_range.setText(msg);
                            EnterpriseDataCenterActivity.this.mRangeType = RangeType;
                            EnterpriseDataCenterActivity.this.mStartDate = Start;
                            EnterpriseDataCenterActivity.this.mEndDate = End;
                            getCenterData();
                        }
                    });
                }
                // Each click builds a new popup around the current dateRangeView, and the callback
                // keeps that field in step with the popup's life.
                new XPopup.Builder(EnterpriseDataCenterActivity.this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {

                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                // Pairs with isDestroyOnDismiss: the next click sees null and
                                // builds a new view and listener.
                                dateRangeView = null;
                            }

                            @Override
                            public void beforeShow(BasePopupView popupView) {
                                // Pushes the current filter into the popup before it appears, so
                                // it opens showing the range last chosen.
                                if (dateRangeView != null) {
                                    dateRangeView.setRangeDate(mRangeType, mStartDate, mEndDate);
                                }
                            }

                            @Override
                            public void beforeDismiss(BasePopupView popupView) {

                            }


                            @Override
                            public boolean onBackPressed(BasePopupView popupView) {
                                // Returning false leaves back-press handling to the popup
                                // library's default.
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

                            @Override
                            public void onCreated(BasePopupView popupView) {

                            }
                        })
                        .isViewMode(true)
                        .hasShadowBg(false)
                        .atView(toolbar)
                        .isCenterHorizontal(true)
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .popupPosition(PopupPosition.Bottom)
                        .popupWidth(ScreenUtils.getScreenWidth())
                        .asCustom(dateRangeView)
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Grade selection goes through showGradenoDialog, which may first have to load the list.
        toolbar_rl_gradeno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGradenoDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The string argument picks the chart kind; the same "line" and "map" strings go into the
        // URL's type parameter through getChartsUrl.
        lineFragment = EnterpriseDataCenterChartsFragment.newInstance("line", "");
        mapFragment = EnterpriseDataCenterChartsFragment.newInstance("map", "");
        // Each fragment goes into its own container through a separate transaction; commit only
        // schedules the change, so the fragments may not be attached yet when initData returns.
        getSupportFragmentManager().beginTransaction().replace(fl_chart_line.getId(), lineFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(fl_chart_map.getId(), mapFragment).commit();
        findViewById(R.id.iv_full_screen_line).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen activity gets a URL built now from the current filter, together
                // with the raw filter values, so it shows the same chart as the embedded fragment.
                Intent intent = new Intent(EnterpriseDataCenterActivity.this, EnterpriseDataCenterChartsFullScreenActivity.class);
                intent.putExtra("Title", "浏览数据走势");
                intent.putExtra("ChartType", "line");
                intent.putExtra("URL", getChartsUrl("line"));
                intent.putExtra("startDate", mStartDate);
                intent.putExtra("endDate", mEndDate);
                intent.putExtra("rangeType", mRangeType);
                // The grade extras are added only for a real selection; without one, the target
                // receives no grade key at all.
                if (mDataPlasticId > 0) {
                    intent.putExtra("gradeno", mDataPlasticId);
                    intent.putExtra("gradeName", mDataPlasticNo);
                }
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.iv_full_screen_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnterpriseDataCenterActivity.this, EnterpriseDataCenterChartsFullScreenActivity.class);
                intent.putExtra("Title", "用户区域分布");
                intent.putExtra("ChartType", "map");
                intent.putExtra("URL", getChartsUrl("map"));
                intent.putExtra("startDate", mStartDate);
                intent.putExtra("endDate", mEndDate);
                intent.putExtra("rangeType", mRangeType);
                if (mDataPlasticId > 0) {
                    intent.putExtra("gradeno", mDataPlasticId);
                    intent.putExtra("gradeName", mDataPlasticNo);
                }
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping the exposure sum opens the same region detail activity as the more link, without
        // province or city, unlike a tap on a table row.
        rl_exposureSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EnterpriseDataCenterRegionDetailActivity.class);
                intent.putExtra("startDate", mStartDate);
                intent.putExtra("endDate", mEndDate);
                intent.putExtra("rangeType", mRangeType);
                if (mDataPlasticId > 0) {
                    intent.putExtra("gradeno", mDataPlasticId);
                    intent.putExtra("gradeName", mDataPlasticNo);
                }
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The consult-buy sum opens its own detail activity with the same filter extras.
        rl_consultBuySum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EnterpriseDataCenterConsultBuyDetailActivity.class);
                intent.putExtra("startDate", mStartDate);
                intent.putExtra("endDate", mEndDate);
                intent.putExtra("rangeType", mRangeType);
                if (mDataPlasticId > 0) {
                    intent.putExtra("gradeno", mDataPlasticId);
                    intent.putExtra("gradeName", mDataPlasticNo);
                }
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Same target and same extras as the exposure sum tap.
        ll_region_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EnterpriseDataCenterRegionDetailActivity.class);
                intent.putExtra("startDate", mStartDate);
                intent.putExtra("endDate", mEndDate);
                intent.putExtra("rangeType", mRangeType);
                if (mDataPlasticId > 0) {
                    intent.putExtra("gradeno", mDataPlasticId);
                    intent.putExtra("gradeName", mDataPlasticNo);
                }
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void showGradenoDialog() {
        // An empty list triggers a load instead of a popup. handleMessage (what 404) refills
        // mGradenoList and, if it is not empty, calls this method again, so the popup appears once the list has
        // arrived.
        if (ObjectUtils.isEmpty(mGradenoList)) {
            mPresenter.getGradenoByUser(Message.obtain(this));
        } else {
            // The popup is built once from the list as it stood at that moment; later refills of
            // mGradenoList do not rebuild it.
            if (gradeNoAttchView == null) {
                gradeNoAttchView = new EnterpriseDataCenterGradeNoAttachPopupView(EnterpriseDataCenterActivity.this, mGradenoList);
                gradeNoAttchView.setListener(new EnterpriseDataCenterGradeNoAttachPopupView.OnGradeNoSelectorListener() {
                    @Override
                    public void onSelected(GradenoByUserData gradenoByUserData) {

                        // A null selection clears the filter: the id goes back to 0 and the name
                        // to empty, which also drops the grade from URLs and extras.
                        if (gradenoByUserData != null) {
                            mDataPlasticId = gradenoByUserData.getDataPlasticId();
                            mDataPlasticNo = gradenoByUserData.getPbaseGradeno();
                        } else {
                            mDataPlasticId = 0;
                            mDataPlasticNo = "";
                        }

                        // With no grade name, the toolbar falls back to the placeholder label
                        // "牌号".
                        toolbar_tv_gradeno.setText(TextUtils.isEmpty(mDataPlasticNo) ? "牌号" : mDataPlasticNo);

                        // A new selection reloads at once with the changed id.
                        getCenterData();
                    }
                });
            }
            // Unlike the date popup, this builder sets no destroy-on-dismiss flag and no callback,
            // so the same gradeNoAttchView is shown again on later opens.
            new XPopup.Builder(EnterpriseDataCenterActivity.this)
                    .isViewMode(true)
                    .hasShadowBg(false)
                    .atView(toolbar)
                    .isCenterHorizontal(true)
                    .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                    .popupPosition(PopupPosition.Bottom)
                    .popupWidth(ScreenUtils.getScreenWidth())
                    .asCustom(gradeNoAttchView)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from any detail or full-screen activity
        // reloads the data with the current filter.
        getCenterData();
    }

    public void getCenterData() {
        // Only the dates and the grade id go into the request; mRangeType and mDataPlasticNo stay
        // local and reach only the charts and the launched activities. The reply arrives in
        // handleMessage as code 402.
        mPresenter.getDataCenter(Message.obtain(this), mStartDate, mEndDate, mDataPlasticId);
    }

    public String getChartsUrl(String chartType) {
        // The session cookie value stored for the app-init address is sent to the chart page as
        // the PHPSESSID query parameter.
        // -Dapp.domain points the chart pages at another server, as it does the app's other calls
        String portal = System.getProperty("app.domain", "https://www.data-portal.example/");
        String cookie = CookieJarManager.getInstance(this).getCookie2Value(portal + "vendor/appInit");
        // Example: with dates S and E, chart type "map" and no grade, the query is
        // PHPSESSID=<cookie>&start=S&end=E&type=map; a grade id of 12 appends &dataPlasticId=12.
        // The values are concatenated as they are.
        String url = portal + "lp/info-by-page/index.html?PHPSESSID=" + cookie + "&start=" + mStartDate + "&end=" + mEndDate +
                "&type=" + chartType;
        // The grade parameter is left out entirely for id 0, matching the rule used for the intent
        // extras.
        if (mDataPlasticId > 0) {
            url += "&dataPlasticId=" + mDataPlasticId;
        }
        return url;
    }

    public void refrshUi() {
        // Skipped while no reply has arrived, so the charts keep whatever they showed before.
        if (dataCenter != null) {

            // Each fragment receives the filter values first and then its URL, which is built from
            // the same fields.
            lineFragment.setParams(mRangeType, mStartDate, mEndDate, mDataPlasticId, mDataPlasticNo);
            lineFragment.refreshUrl(getChartsUrl("line"));
            mapFragment.setParams(mRangeType, mStartDate, mEndDate, mDataPlasticId, mDataPlasticNo);
            mapFragment.refreshUrl(getChartsUrl("map"));

            // A missing sum shows "--"; a present one is turned into text by string concatenation.
            tv_exposureSum.setText(dataCenter.getExposureSum() != null ? dataCenter.getExposureSum() + "" : "--");
            tv_consultBuySum.setText(dataCenter.getConsultBuySum() != null ? dataCenter.getConsultBuySum() + "" : "--");

            // Rows are copied into a new list, and each row's more field is set to the link text
            // "查看记录" that the last column shows; the click listener below reads rows from this
            // list by position.
            List<EnterpriseDataCenter.RegionUserCountVOSDTO> dataList = new ArrayList<>();
            for (int i = 0; i < dataCenter.getRegionUserCountVOS().size(); i++) {
                EnterpriseDataCenter.RegionUserCountVOSDTO regionUserCountVO = dataCenter.getRegionUserCountVOS().get(i);
                regionUserCountVO.setMore("查看记录");
                dataList.add(regionUserCountVO);
            }

            // The second argument names the row field that the column reads, so each name must
            // match a field of RegionUserCountVOSDTO.
            Column<String> column0 = new Column<>("区域", "city");
            Column<String> column1 = new Column<>("客户数量", "memberCount");
            Column<String> column2 = new Column<>("访问数量", "exposureCount");
            // The last column sets a fixed color on the paint before the default text drawing.
            Column<String> column3 = new Column<>("访问记录", "more", new TextDrawFormat<String>() {
                @Override
                protected void drawText(Canvas canvas, String text, Rect rect, Paint paint) {
                    paint.setColor(Color.parseColor("#0968F0"));
                    super.drawText(canvas, text, rect, paint);
                }
            });
            // Gives the cells in this column a minimum height of 40 dp.
            column3.setMinHeight(ConvertUtils.dp2px(40));
            column3.setOnColumnItemClickListener(new OnColumnItemClickListener<String>() {
                @Override
                public void onClick(Column<String> column, String value, String extra, final int position) {
                    LogUtils.e(column, value, extra, position);
                    // The position reported by the table is used directly as an index into
                    // dataList, so the table rows must keep the list's order.
                    EnterpriseDataCenter.RegionUserCountVOSDTO regionUserCountVO = dataList.get(position);
                    Intent intent = new Intent(mContext, EnterpriseDataCenterRegionDetailActivity.class);

                    // A row tap adds the row's province and city to the usual filter extras,
                    // narrowing the detail screen to that region.
                    intent.putExtra("province", regionUserCountVO.getProvince());
                    intent.putExtra("city", regionUserCountVO.getCity());

                    intent.putExtra("startDate", mStartDate);
                    intent.putExtra("endDate", mEndDate);
                    intent.putExtra("rangeType", mRangeType);

                    if (mDataPlasticId > 0) {
                        intent.putExtra("gradeno", mDataPlasticId);
                        intent.putExtra("gradeName", mDataPlasticNo);
                    }
                    mContext.startActivity(intent);
                }
            });

            // The title passed here is empty; the table title is also switched off in the config
            // below.
            tableData = new TableData<>("",
                    dataList,
                    column0,
                    column1,
                    column2,
                    column3);
            // 序号列首行为表头，不显示序号，其余行序号减一
            tableData.setYSequenceFormat(new NumberSequenceFormat() {
                @Override
                public String format(Integer position) {
                    // For example, position 1 gives an empty label and position 4 is formatted as
                    // 3.
                    if (position == 1) {
                        return "";
                    } else {
                        return super.format(position - 1);
                    }
                }
            });
            // All five text styles are set to the same 12 dp size.
            rv_region.getConfig().setContentStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
            rv_region.getConfig().setXSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
            rv_region.getConfig().setYSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
            rv_region.getConfig().setColumnTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));
            rv_region.getConfig().setTableTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));

            // Of the headers, only the row-number sequence on the left is shown; the table title
            // and the top sequence are off.
            rv_region.getConfig().setShowTableTitle(false);
            rv_region.getConfig().setShowXSequence(false);
            rv_region.getConfig().setShowYSequence(true);

            rv_region.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px(8));
            rv_region.getConfig().setColumnTitleVerticalPadding(ConvertUtils.dp2px(8));
            // The table is at least as wide as the screen width minus 44 dp.
            rv_region.getConfig().setMinTableWidth(ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(44));

            rv_region.setTableData(tableData);

            // After a 200 ms delay, the view's height is set from the table rect that setTableData
            // produced: the rect bottom plus 60 px. For example, a bottom of 900 gives a height of
            // 960, so the view grows with the row count.
            rv_region.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int possibleTableHeight = rv_region.getTableData().getTableInfo().getTableRect().bottom;
                    LinearLayout.LayoutParams rv_price_layoutParams = (LinearLayout.LayoutParams) rv_region.getLayoutParams();
                    rv_price_layoutParams.height = possibleTableHeight + 60;
                    rv_region.setLayoutParams(rv_price_layoutParams);

                    // The empty view is toggled in the same delayed step, based on the list built
                    // for this reply.
                    if (dataList.size() > 0) {
                        ll_empty_view.setVisibility(View.GONE);
                    } else {
                        ll_empty_view.setVisibility(View.VISIBLE);
                    }
                }
            }, 200);
        }
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void showLoading() {
        showBaseLoading("");
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 402 carries an EnterpriseDataCenter in obj, and code 404 carries the grade list in
        // the data bundle; any other code is ignored.
        if (msg.what == 402) {
            dataCenter = (EnterpriseDataCenter) msg.obj;
            refrshUi();
        } else if (msg.what == 404) {

            // Clearing before the refill means a repeated reply replaces the list instead of
            // appending to it.
            mGradenoList.clear();
            mGradenoList.addAll((List<GradenoByUserData>) msg.getData().getSerializable("GreadeNoList"));
            // An empty reply leaves the popup closed, so the next tap asks the presenter again.
            if (!ObjectUtils.isEmpty(mGradenoList)) {
                showGradenoDialog();
            }
        }
    }
}
