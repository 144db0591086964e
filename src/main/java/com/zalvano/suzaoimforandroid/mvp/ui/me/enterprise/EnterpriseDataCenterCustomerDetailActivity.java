/*
 * Shows one customer's visit records (visit time and grade) as a paged table, filtered by a date
 * range and optionally by one grade. initData reads the intent extras into the shared filter
 * fields, wires load-more and the two toolbar popups, then calls getList(true). getList turns
 * mMemberId, mStartDate, mEndDate, mDataPlasticId and pageNum into a request map for the
 * presenter. handleMessage reads message 504, rebuilding the table and grade list when its Init
 * flag is set and appending rows otherwise, and advances pageNum only after a full page. Each
 * popup selection rewrites the filter fields and reloads from page 1.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.GradenoByUserData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseDataCenterByMemberRegion;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.widget.DateRangeAttachPopupView;
import com.zalvano.suzaoimforandroid.widget.EnterpriseDataCenterGradeNoAttachPopupView;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.sequence.NumberSequenceFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.MapTableData;
import com.bin.david.form.data.table.TableData;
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

public class EnterpriseDataCenterCustomerDetailActivity extends BaseActivity<EnterprisePresenter> implements IView {
    Toolbar toolbar;
    ImageView iv_toobar_back;
    TextView toolbar_title;

    RelativeLayout toolbar_rl_date_range;
    TextView toolbar_tv_date_range;

    RelativeLayout toolbar_rl_gradeno;
    TextView toolbar_tv_gradeno;

    TextView tv_company;
    SmartTable rvList;
    SmartRefreshLayout refreshLayout;

    /**
     * Customer id from the intent; a value of 0 or below makes initData show an error and finish
     * before any request is sent.
     */
    int mMemberId = 0;

    String mStartDate = "";
    String mEndDate = "";
    /**
     * Values 0 to 6 map to today, one week, one month, three months, half a year, one year and
     * custom, matching the labels set in initData.
     */
    int mRangeType = 2;//时间跳选择 标记 dateRangeView
    DateRangeAttachPopupView dateRangeView;//时间选择器

    EnterpriseDataCenterGradeNoAttachPopupView gradeNoAttchView;

    /**
     * 0 means every grade; getList adds the grade filter only when this is above 0, and
     * mDataPlasticNo holds its display name.
     */
    int mDataPlasticId = 0;
    String mDataPlasticNo = "";
    int pageSize = 50;
    /**
     * Count of pages already loaded, starting at 0; getList sends pageNum + 1, and handleMessage
     * increments it only when a full page arrives.
     */
    int pageNum = 0;

    /**
     * Replaced on every refresh result; the grade popup is built from whatever list is here when
     * it is created.
     */
    List<GradenoByUserData> mGradenoList = new ArrayList<>();

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_enterprise_data_center_customer_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        iv_toobar_back.setImageTintList(null);
        toolbar_title.setTextColor(Color.parseColor("#000000"));
        // Checked before anything else, so a missing or non-positive id ends the screen with no
        // views wired and no request made.
        mMemberId = getIntent().getIntExtra("memberId", 0);
        if (mMemberId <= 0) {
            showMessage("参数异常");
            finish();
            return;
        }

        //标题
        toolbar_title.setText("客户:" + getIntent().getStringExtra("memberName"));
        setTitle("客户:" + getIntent().getStringExtra("memberName"));

        tv_company.setText("公司名称:" + getIntent().getStringExtra("company"));

        // -1 marks that no range was passed; the default is then type 2 with the end date today
        // and the start date 30 days earlier, both formatted as yyyy-MM-dd.
        mRangeType = getIntent().getIntExtra("RangeType", -1);
        if (mRangeType == -1) {//未传递时间范围
            mRangeType = 2;//默认一个月
            Calendar calendar = Calendar.getInstance();
            mEndDate = TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd");
            calendar.add(Calendar.DAY_OF_MONTH, -30);
            mStartDate = TimeUtils.date2String(calendar.getTime(), "yyyy-MM-dd");
        } else {
            // When a range type is passed, the dates are taken as given with no check against the
            // type.
            mStartDate = getIntent().getStringExtra("StartDate");
            mEndDate = getIntent().getStringExtra("EndDate");
        }

        //时间控制
        if (mRangeType == 0) {
            toolbar_tv_date_range.setText("今日");
        } else if (mRangeType == 1) {
            toolbar_tv_date_range.setText("一周");
        } else if (mRangeType == 2) {
            toolbar_tv_date_range.setText("一个月");
        } else if (mRangeType == 3) {
            toolbar_tv_date_range.setText("三个月");
        } else if (mRangeType == 4) {
            toolbar_tv_date_range.setText("半年");
        } else if (mRangeType == 5) {
            toolbar_tv_date_range.setText("一年");
        } else if (mRangeType == 6) {
            toolbar_tv_date_range.setText("自定义");
        }//不做操作

        //牌号可以不传递
        mDataPlasticId = getIntent().getIntExtra("gradeno", 0);
        if (mDataPlasticId > 0) {
            mDataPlasticNo = getIntent().getStringExtra("gradeName");
            toolbar_tv_gradeno.setText(TextUtils.isEmpty(mDataPlasticNo) ? "牌号" : mDataPlasticNo);
        }

        // Both callbacks go through getList; only refresh resets pageNum to 0, so load-more
        // requests the page after the last one received.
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
        toolbar_tv_date_range.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built anew after each dismiss destroys it. A picked range updates the
                // fields and reloads from page 1.
                if (dateRangeView == null) {
                    dateRangeView = new DateRangeAttachPopupView(EnterpriseDataCenterCustomerDetailActivity.this);
                    dateRangeView.setListener(new DateRangeAttachPopupView.OnDateRangeListener() {
                        @Override
                        public void onSelected(int type, String selectedText, String startDate, String endDate) {
                            toolbar_tv_date_range.setText(selectedText);
                            mRangeType = type;
                            mStartDate = startDate;
                            mEndDate = endDate;
                            //刷新列表
                            getList(true);
                        }
                    });
                }
                // onDismiss clears dateRangeView because isDestroyOnDismiss destroys the view, and
                // beforeShow pushes the current type and dates into the popup so it opens on the
                // active selection.
                new XPopup.Builder(EnterpriseDataCenterCustomerDetailActivity.this)
                        .isDestroyOnDismiss(true)
                        .setPopupCallback(new XPopupCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {

                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                                dateRangeView = null;
                            }

                            @Override
                            public void beforeShow(BasePopupView popupView) {
                                if (dateRangeView != null) {
                                    dateRangeView.setRangeDate(mRangeType, mStartDate, mEndDate);
                                }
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

                            @Override
                            public void onCreated(BasePopupView popupView) {

                            }
                        })
                        .isViewMode(true)
                        .hasShadowBg(false)//不需要阴影背景
                        .atView(toolbar)
                        .isCenterHorizontal(true)
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .popupPosition(PopupPosition.Bottom)
                        .popupWidth(ScreenUtils.getScreenWidth())
                        .asCustom(dateRangeView).show();
                // Reports the click to the analytics helper after the popup is shown.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        toolbar_rl_gradeno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on first use and again after each refresh replaces the grade list.
                if (gradeNoAttchView == null) {
                    gradeNoAttchView = new EnterpriseDataCenterGradeNoAttachPopupView(EnterpriseDataCenterCustomerDetailActivity.this, mGradenoList);
                    gradeNoAttchView.setListener(new EnterpriseDataCenterGradeNoAttachPopupView.OnGradeNoSelectorListener() {
                        @Override
                        public void onSelected(GradenoByUserData eddbRegionData) {
                            if (eddbRegionData != null) {
                                mDataPlasticId = eddbRegionData.getDataPlasticId();
                                mDataPlasticNo = eddbRegionData.getPbaseGradeno();
                            } else {//全部牌号
                                mDataPlasticId = 0;
                                mDataPlasticNo = "";
                            }
                            toolbar_tv_gradeno.setText(TextUtils.isEmpty(mDataPlasticNo) ? "牌号" : mDataPlasticNo);
                            //刷新列表
                            getList(true);
                        }
                    });
                }
                // Unlike the date popup this one is not destroyed on dismiss, so the same view,
                // and its grade list, is reused until handleMessage clears gradeNoAttchView on a
                // refresh.
                new XPopup.Builder(EnterpriseDataCenterCustomerDetailActivity.this)
                        .isViewMode(true)
                        .hasShadowBg(false)//不需要阴影背景
                        .atView(toolbar)
                        .isCenterHorizontal(true)
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .popupPosition(PopupPosition.Bottom)
                        .popupWidth(ScreenUtils.getScreenWidth())
                        .asCustom(gradeNoAttchView).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // First load, on page 1 with the filters read above.
        getList(true);

        // Pull-down refresh is turned off after the first request, so later reloads come only from
        // load-more and the two filter popups.
        refreshLayout.setEnableRefresh(false);//禁用下拉刷新
    }


    /**
     * Builds the request from the shared filter fields. Example: a refresh sets pageNum to 0 and
     * sends page 1; after a full 50-row page handleMessage sets pageNum to 1, so the next
     * load-more sends page 2.
     */
    public void getList(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 0;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", mMemberId);
        map.put("startDateStr", mStartDate);
        map.put("endDateStr", mEndDate);
        map.put("pageNum", pageNum + 1);//pageNum从0开始，请求页码从1开始
        map.put("pageSize", pageSize);

        // The grade id is left out entirely when no grade is chosen, rather than sent as 0.
        if (mDataPlasticId > 0) {
            map.put("dataPlasticId", mDataPlasticId);
        }
        mPresenter.getDataCenterByUserRegionToMember(Message.obtain(this), isRefresh, map);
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
     * Turns each record into one table row: a LinkedHashMap keeps the keys in insertion order,
     * dateTime then title, which fixes the column order, and title joins the manufacturer, species
     * and grade with single spaces. A null or empty list gives an empty list.
     */
    public List<Object> getTableList(List<EnterpriseDataCenterByMemberRegion> beans) {
        List<Object> newList = new ArrayList<>();
        if (!ObjectUtils.isEmpty(beans)) {
            for (EnterpriseDataCenterByMemberRegion m : beans) {
                Map<String, String> infoMap = new LinkedHashMap<>();
                infoMap.put("dateTime", m.getCreateAt());
                infoMap.put("title", m.getMfrsName() + " " + m.getSpeciesName() + " " + m.getPbaseGradeno());
                newList.add(infoMap);
            }
        }
        return newList;
    }

    /**
     * Handles only message 504; its data carry the Init flag, the page of records under DataList
     * and, on refresh, the grade list under GreadeNoList.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what == 504) {
            boolean isRefresh = message.getData().getBoolean("Init");
            ApiCorePagesResponse.DataBean<EnterpriseDataCenterByMemberRegion> dataBean = (ApiCorePagesResponse.DataBean<EnterpriseDataCenterByMemberRegion>) message.getData().getSerializable("DataList");
            if (isRefresh) {
                // A refresh replaces the grade list and drops the cached popup, so the next grade
                // click builds a popup from the new list.
                mGradenoList = (List<GradenoByUserData>) message.getData().getSerializable("GreadeNoList");
                gradeNoAttchView = null;
                // Re-marks the grade chosen earlier by matching its name case-insensitively; only
                // the first match is marked.
                if (!ObjectUtils.isEmpty(mGradenoList) && mDataPlasticId > 0) {//之前选中的标记
                    for (GradenoByUserData g : mGradenoList) {
                        if (g.getPbaseGradeno().equalsIgnoreCase(mDataPlasticNo)) {
                            g.setSelected(true);
                            break;
                        }
                    }
                }
                //更新列表
                if (!ObjectUtils.isEmpty(dataBean.getDataList())) {
                    // The header formatter gets each map key: dateTime becomes the visit time
                    // header and every other key, here only title, becomes the visit grade header.
                    MapTableData mapTableData = MapTableData.create("", getTableList(dataBean.getDataList()), new IFormat<String>() {
                        @Override
                        public String format(String t) {
                            if (t.equalsIgnoreCase("dateTime")) {
                                return "访问时间";
                            } else {
                                return "访问牌号";
                            }
                        }
                    });
                    // The first sequence cell is left blank and every later number is shifted down
                    // by one, so 2 shows as 1 and 3 as 2.
                    mapTableData.setYSequenceFormat(new NumberSequenceFormat() {
                        @Override
                        public String format(Integer t) {
                            if (t == 1) {//隐藏第一个
                                return "";
                            } else {
                                return super.format(t - 1);
                            }
                        }
                    });
                    rvList.getConfig().setContentStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));//设置内容字体大小
                    rvList.getConfig().setXSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));//设置序号字体大小
                    rvList.getConfig().setYSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));//设置序号字体大小
                    rvList.getConfig().setColumnTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));//设置标题字体大小
                    rvList.getConfig().setTableTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));//设置标题字体大小

                    rvList.getConfig().setShowTableTitle(false);//去掉表格标题
                    rvList.getConfig().setShowXSequence(false);//去掉X轴方向的序号
                    rvList.getConfig().setShowYSequence(true);//显示Y轴方向的序号
                    rvList.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px(8));
                    rvList.getConfig().setColumnTitleVerticalPadding(ConvertUtils.dp2px(8));

                    // Keeps the table at least the screen width minus 16dp.
                    rvList.getConfig().setMinTableWidth(ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(16));
                    rvList.setTableData(mapTableData);//必须调用这个,才能刷新数据
                    rvList.invalidate();
                } else {//不可以传不含内容的数列表，无法刷新视图
                    // With no records, an empty TableData with two named columns is shown in place
                    // of a map table, so the headers still appear.
                    Column<String> nameColumn = new Column<String>("访问时间", "createAt");
                    Column<String> ageColumn = new Column<String>("访问牌号", "pbaseGradeno");
                    nameColumn.setMinHeight(ConvertUtils.dp2px(40));

                    TableData<EnterpriseDataCenterByMemberRegion> tableData = new TableData<>("", new ArrayList<EnterpriseDataCenterByMemberRegion>(), nameColumn, ageColumn);
                    tableData.setYSequenceFormat(new NumberSequenceFormat() {
                        @Override
                        public String format(Integer t) {
                            if (t == 1) {//隐藏第一个
                                return "";
                            } else {
                                return super.format(t - 1);
                            }
                        }
                    });
                    rvList.getConfig().setContentStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));//设置内容字体大小
                    rvList.getConfig().setXSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));//设置序号字体大小
                    rvList.getConfig().setYSequenceStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));//设置序号字体大小
                    rvList.getConfig().setColumnTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));//设置标题字体大小
                    rvList.getConfig().setTableTitleStyle(new FontStyle().setTextSize(ConvertUtils.dp2px(12)));//设置标题字体大小

                    rvList.getConfig().setShowTableTitle(false);//去掉表格标题
                    rvList.getConfig().setShowXSequence(false);//去掉X轴方向的序号
                    rvList.getConfig().setShowYSequence(true);//显示Y轴方向的序号
                    rvList.getConfig().setColumnTitleHorizontalPadding(ConvertUtils.dp2px(8));
                    rvList.getConfig().setColumnTitleVerticalPadding(ConvertUtils.dp2px(8));

                    rvList.getConfig().setMinTableWidth(ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(16));
                    rvList.setTableData(tableData);//必须调用这个,才能刷新数据
                    rvList.invalidate();
                }
            } else {
                //更新列表
                rvList.addData(getTableList(dataBean.getDataList()), true);
                rvList.invalidate();
            }
            // A page with at least pageSize rows means more may follow. Example: 50 rows enable
            // load-more and move pageNum from 0 to 1; 23 rows or none turn load-more off and leave
            // pageNum unchanged.
            if (!ObjectUtils.isEmpty(dataBean.getDataList()) && dataBean.getDataList().size() >= pageSize) {
                refreshLayout.setEnableLoadMore(true);
                pageNum++;
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showLoading() {
        showBaseLoading("");
    }

    /**
     * Besides the base loading dialog, it ends whichever indicator is active, refresh first,
     * otherwise load-more, and it checks refreshLayout for null in case the views are already
     * unbound.
     */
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
}
