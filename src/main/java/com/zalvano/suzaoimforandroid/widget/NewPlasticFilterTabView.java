/*
 * Builds a filter bar with three drop-down tabs (species, manufacturer, industry) and a hidden
 * compare tab, each tab opening a popup list built from a PlasticSearchData that the host
 * supplies. Opening a tab rebuilds that popup's rows from filterData and restores check flags from
 * the confirmed selection fields. Confirming a choice writes those fields, restyles the tab
 * through selectedView or resetView, and calls selectData, which hands all six values to the
 * PlasticFilterTabListener. The three popups are created once in init. Rows are rebuilt only when
 * a tab opens, so the host should call setFilterData before the user opens a tab. The popup rows
 * are the same objects as filterData's entries, so check flags set in a popup stay on filterData.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.FilterIndustryAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.FilterSpeciesAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.QuickFilterMfrsAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.SelectedMfrsAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.IndustryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.QuickFilterData;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.utils.PinyinUtils;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.library.flowlayout.FlowLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;

public class NewPlasticFilterTabView extends RelativeLayout {
    private final String TAG = "PlasticFilterTabView";

    private Context mContext;

    private LinearLayout llPlasticFilterTabBody;
    private LinearLayout rlPlasticFilterSpecies;

    private TextView tvPlasticFilterSpecies;
    private ImageView ivPlasticFilterSpeciesClear;
    private LinearLayout rlPlasticFilterMfrs;
    private TextView tvPlasticFilterMfrs;
    private ImageView ivPlasticFilterMfrsClear;
    private LinearLayout rlPlasticFilterClassify;
    private TextView tvPlasticFilterClassify;
    private ImageView ivPlasticFilterClassifyClear;
    private LinearLayout rlPlasticFilterCompare;
    private TextView tvPlasticFilterCompare;

    /**
     * Confirmed species name and id. An empty name and id 0 mean no species is chosen, and
     * selectData passes both values as they are.
     */
    private String mSelectedSpecies;
    private int mSelectedSpeciesId;
    /**
     * Name of the first confirmed manufacturer, which the tab displays, and the comma-separated
     * ids of all confirmed manufacturers, such as "12,30". Both are empty when none is chosen.
     */
    private String mSelectedMfrs;
    private String mSelectedMfrsId = "";
    /**
     * Confirmed industry label and id. An empty label and id 0 mean no industry is chosen.
     */
    private String mSelectedIndustry;
    private int mSelectedIndustryId;

    //牌号数据
    private List<ApiSpeciesData> speciesDataList = new ArrayList<>();
    private FilterSpeciesAdapter speciesAdapter;
    CustomPopWindow speciesPopup;
    //品牌数据
    RecyclerView rvMfrsList;
    /**
     * Manufacturers grouped by first letter, one group per row of the manufacturer list.
     * initMfrsData rebuilds it.
     */
    List<QuickFilterData<ApiMfrsData>> quickMfrsDataList = new ArrayList<>();
    /**
     * Chips in the selected-manufacturer strip. initMfrsData puts a blank entry at index 0, so the
     * label count is size minus one and the OK handler starts reading at index 1.
     */
    List<ApiMfrsData> selectMfrsDataList = new ArrayList<>();

    QuickFilterMfrsAdapter mfrsAdapter;
    SelectedMfrsAdapter mfrsSelectAdapter;
    /**
     * Kept in a field so that later calls to initMfrs can refresh the OK label after the popup has
     * been built.
     */
    private Button mfrsOkButton;
    CustomPopWindow mfrsPopup;
    //行业数据
    private List<IndustryData> industryDataList = new ArrayList<>();
    FilterIndustryAdapter industryAdapter;
    CustomPopWindow industryPopup;

    /**
     * Host-supplied data, read only when a popup opens. initMfrsData sorts its manufacturer list
     * in place.
     */
    private PlasticSearchData filterData;

    /**
     * Optional. While it is refreshing or loading, tab clicks show a toast instead of opening a
     * popup.
     */
    SmartRefreshLayout refreshLayout;

    private final int clickDelaySecond = 200;//点击延迟时间
    /**
     * Default tab labels, set in init. resetView shows them when a tab has no selection.
     */
    private String manufacturer = "";
    private String species = "";
    private String industry = "";
    private String compare = "";

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Replaces the compare label set in init. The text view always exists here, because every
     * constructor runs init.
     */
    public void setTvPlasticFilterCompareText(String compare) {
        this.tvPlasticFilterCompare.setText(compare);
    }

    public void setPlasticFilterTabListener(PlasticFilterTabListener mPlasticFilterTabListener) {
        this.mPlasticFilterTabListener = mPlasticFilterTabListener;
    }

    /**
     * May stay null. Every call to it first checks for null, so the bar also works without a
     * listener.
     */
    public PlasticFilterTabListener mPlasticFilterTabListener;

    /**
     * Only stores the data. Each popup's rows are rebuilt from it the next time that tab is
     * opened.
     */
    public void setFilterData(PlasticSearchData filterData) {
        this.filterData = filterData;
    }

    /**
     * The older screens' filter data: the older copy of this entity has the same fields.
     */
    public void setFilterData(com.zalvano.suzaoimforandroid.model.data.PlasticSearchData filterData) {
        // Round-trips the object through JSON with Gson, so fields are matched by name. Fields
        // with no counterpart in the target class are dropped.
        setFilterData(GsonUtils.fromJson(GsonUtils.toJson(filterData), PlasticSearchData.class));
    }

    public NewPlasticFilterTabView(Context context) {
        super(context);
        init(context);
    }

    public NewPlasticFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewPlasticFilterTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewPlasticFilterTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private int mTabCount = 4;

    /**
     * Inflates the bar and finds the tab views. It then builds the three popups and wires each
     * tab's click and clear handlers. It ends with resetData, so every tab starts in its default
     * style. The tab click handlers act only when their popup field is non-null, so the popups are
     * built here before any click can arrive.
     */
    private void init(final Context context) {
        mContext = context;
        manufacturer = ArtUtils.getString(mContext, R.string.manufacturer);
        species = ArtUtils.getString(mContext, R.string.species);
        industry = ArtUtils.getString(mContext, R.string.classify);
        // Unlike the other three labels, the compare label is a literal rather than a resource.
        compare = "物性对比";

        LayoutInflater.from(mContext).inflate(R.layout.view_plastic_filter_tab_view_new, this);

        llPlasticFilterTabBody = findViewById(R.id.llPlasticFilterTabBody);

        rlPlasticFilterSpecies = findViewById(R.id.rlPlasticFilterSpecies);
        tvPlasticFilterSpecies = findViewById(R.id.tvPlasticFilterSpecies);
        ivPlasticFilterSpeciesClear = findViewById(R.id.ivPlasticFilterClassifySpeciesClear);

        rlPlasticFilterMfrs = findViewById(R.id.rlPlasticFilterMfrs);
        tvPlasticFilterMfrs = findViewById(R.id.tvPlasticFilterMfrs);
        ivPlasticFilterMfrsClear = findViewById(R.id.ivPlasticFilterClassifyMfrsClear);

        rlPlasticFilterClassify = findViewById(R.id.rlPlasticFilterClassify);
        tvPlasticFilterClassify = findViewById(R.id.tvPlasticFilterClassify);
        ivPlasticFilterClassifyClear = findViewById(R.id.ivPlasticFilterClassifyClear);

        rlPlasticFilterCompare = findViewById(R.id.rlPlasticFilterCompare);
        tvPlasticFilterCompare = findViewById(R.id.tvPlasticFilterCompare);
        // The compare tab starts hidden. Nothing in this class shows it again; only its label can
        // be changed from outside.
        rlPlasticFilterCompare.setVisibility(View.GONE);
        rlPlasticFilterCompare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlasticFilterTabListener != null) {
                    mPlasticFilterTabListener.onCompareClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //初始化行业tab
        initIndustry();
        ivPlasticFilterClassifyClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing acts only when an industry is selected. It unticks every row, restores
                // the default label and notifies the listener with an empty label and id 0.
                if (!TextUtils.isEmpty(mSelectedIndustry)) {
                    for (int i = 0; i < industryDataList.size(); i++) {
                        industryDataList.get(i).setChecked(false);
                    }
                    mSelectedIndustry = "";
                    mSelectedIndustryId = 0;
                    resetView(rlPlasticFilterClassify, tvPlasticFilterClassify, industry, ivPlasticFilterClassifyClear);
                    selectData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rlPlasticFilterClassify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the host list is refreshing or loading, the popup is not opened and a
                // toast is shown instead. The cast assumes the hosting context is a BaseActivity.
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    ((BaseActivity) mContext).showBaseToastMessage("数据加载中...请稍候尝试");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Records an analytics event for opening the industry tab.
                SensorsDataAPIUtil.track("C101106");
                if (industryPopup != null) {
                    industryPopup.setFocusable(true);
                    if (!industryPopup.isShowing()) {
                        //初始化数据
                        industryPopup.showAsDropDown(llPlasticFilterTabBody);
                        // Rows are refilled from filterData on every opening, so data set since
                        // the last opening appears.
                        initIndustryData();
                        // Removing the tab's border background marks it as open. onDismiss puts a
                        // background back through selectedView or resetView.
                        v.setBackground(null);
                    }
                    // The clear icon is hidden while the popup is open, even when a selection
                    // exists. selectedView shows it again on dismiss.
                    ivPlasticFilterClassifyClear.setVisibility(GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //初始化品牌tab
        initMfrs();
        ivPlasticFilterMfrsClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mSelectedMfrs)) {
                    // The manufacturer fields are emptied before the tab is restyled, so
                    // selectData reports no manufacturer.
                    mSelectedMfrs = "";
                    mSelectedMfrsId = "";
                    for (int i = 0; i < filterData.getMfrs().size(); i++) {
                        filterData.getMfrs().get(i).setCheck(false);
                    }
                    resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer, ivPlasticFilterMfrsClear);
                    selectData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rlPlasticFilterMfrs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    ((BaseActivity) mContext).showBaseToastMessage("数据加载中...请稍候尝试");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsDataAPIUtil.track("C101108");
                if (mfrsPopup != null) {
                    mfrsPopup.setFocusable(true);

                    // Unticks every manufacturer, then re-ticks those whose id is in
                    // mSelectedMfrsId, so ticks left by a popup closed without OK are dropped. For
                    // example, "12,30" splits into "12" and "30", and each part is compared with
                    // an entry's id converted to a string.
                    for (int i = 0; filterData != null && filterData.getMfrs() != null && i < filterData.getMfrs().size(); i++) {
                        filterData.getMfrs().get(i).setCheck(false);
                    }

                    if (!TextUtils.isEmpty(mSelectedMfrs) && filterData != null && filterData.getMfrs() != null) {
                        String[] split = mSelectedMfrsId.split(",");
                        for (int i = 0; i < split.length; i++) {
                            for (int j = 0; j < filterData.getMfrs().size(); j++) {
                                if (split[i].equals(filterData.getMfrs().get(j).getId() + "")) {
                                    filterData.getMfrs().get(j).setCheck(true);
                                    break;
                                }
                            }
                        }
                    }

                    // initMfrs has to run after the flag restore above, because initMfrsData
                    // copies the ticked entries into the selected strip.
                    if (!mfrsPopup.isShowing()) {
                        //初始化数据
                        mfrsPopup.showAsDropDown(llPlasticFilterTabBody);
                        initMfrs();
                        v.setBackground(null);
                        // Each opening starts at the top of the list, where the header with the
                        // selected strip sits.
                        rvMfrsList.scrollToPosition(0);
                    }

                    // The arrow is given fixed 20 by 20 pixel bounds, the same as in resetView, so
                    // the tab keeps its arrow while the popup is open.
                    Drawable drawableRightSelect = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_2);
                    drawableRightSelect.setBounds(0, 0, 20, 20);
                    tvPlasticFilterMfrs.setCompoundDrawables(null, null, drawableRightSelect, null);
                    tvPlasticFilterMfrs.setCompoundDrawablePadding(10);
                    ivPlasticFilterMfrsClear.setVisibility(GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //初始化牌号tab
        initSpecies();
        ivPlasticFilterSpeciesClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mSelectedSpecies)) {
                    // Empties the species fields and unticks every species, so the next opening
                    // starts with nothing ticked.
                    mSelectedSpecies = "";
                    mSelectedSpeciesId = 0;
                    for (int i = 0; i < filterData.getSpecies().size(); i++) {
                        filterData.getSpecies().get(i).setCheck(false);
                    }
                    resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species, ivPlasticFilterSpeciesClear);
                    selectData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rlPlasticFilterSpecies.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    ((BaseActivity) mContext).showBaseToastMessage("数据加载中...请稍候尝试");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsDataAPIUtil.track("C101110");
                if (speciesPopup != null) {
                    speciesPopup.setFocusable(true);

                    // filterData may still be null here. Check flags are restored so that only the
                    // confirmed species, matched by id, is ticked; id 0 means none confirmed.
                    for (int i = 0; filterData != null && filterData.getSpecies() != null && i < filterData.getSpecies().size(); i++) {
                        filterData.getSpecies().get(i).setCheck(false);
                        if (filterData.getSpecies().get(i).getId() == mSelectedSpeciesId) {
                            filterData.getSpecies().get(i).setCheck(true);
                        }
                    }

                    if (!speciesPopup.isShowing()) {
                        //初始化数据
                        speciesPopup.showAsDropDown(llPlasticFilterTabBody);
                        // Refills the rows after the flags are restored, so the confirmed species
                        // appears ticked.
                        initSpecies();
                        v.setBackground(null);
                    }

                    Drawable drawableRightSelect = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_2);
                    drawableRightSelect.setBounds(0, 0, 20, 20);
                    tvPlasticFilterSpecies.setCompoundDrawables(null, null, drawableRightSelect, null);
                    tvPlasticFilterSpecies.setCompoundDrawablePadding(10);
                    ivPlasticFilterSpeciesClear.setVisibility(GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvPlasticFilterCompare.setText(compare);

        // Runs after all views are found and all popups are built, because resetView styles every
        // tab.
        resetData();
    }

    /**
     * 初始化行业数据
     */
    private void initIndustryData() {
        // Copies filterData's industries into the adapter's list, or leaves the list empty when
        // there are none. The entries are shared with filterData, so their check flags persist
        // between openings.
        industryDataList.clear();
        if (filterData != null && filterData.getIndustry() != null && filterData.getIndustry().size() > 0) {
            industryDataList.addAll(filterData.getIndustry());
        }
        industryAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化行业弹窗
     */
    private void initIndustry() {
        // The popup and its adapter are built only on the first call; later calls do nothing.
        if (industryPopup == null) {
            View contentViewIndustry = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_industry_for_tab, null);
            RecyclerView rv_list = contentViewIndustry.findViewById(R.id.rv_list);

            industryAdapter = new FilterIndustryAdapter(mContext, industryDataList);
            rv_list.setLayoutManager(new LinearLayoutManager(mContext));
            rv_list.setAdapter(industryAdapter);
            industryAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Single choice: every row is unticked, then only the clicked row is ticked.
                    for (int j = 0; j < industryDataList.size(); j++) {
                        industryDataList.get(j).setChecked(false);
                    }
                    final IndustryData industryData = industryDataList.get(position);
                    mSelectedIndustry = industryData.getLabel();
                    mSelectedIndustryId = industryData.getId();
                    industryData.setChecked(true);
                    industryAdapter.notifyDataSetChanged();
                    // The tab shows the trimmed label, while mSelectedIndustry keeps the label as
                    // received.
                    selectedView(rlPlasticFilterClassify, tvPlasticFilterClassify, industryData.getLabel().trim(), ivPlasticFilterClassifyClear);

                    Map<String, Object> map = new HashMap<>();
                    // Records an analytics event with the trimmed label of the chosen industry.
                    map.put("classify", industryData.getLabel().trim());
                    SensorsDataAPIUtil.track("C101107", map);

                    // Tapping a row commits the choice at once, with no OK step: the popup closes
                    // and the listener is notified.
                    if (industryPopup != null) {
                        industryPopup.dissmiss();
                    }

                    selectData();
                }
            });
            rv_list.setAdapter(industryAdapter);
            // The popup is as wide as the screen and only as tall as its rows.
            industryPopup = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentViewIndustry)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .create();
            // On dismiss the tab is restyled from the confirmed label. Touch events the popup
            // reports are passed to filterTabCalculatePosition so another tab can be opened
            // directly.
            industryPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    if (!TextUtils.isEmpty(mSelectedIndustry)) {
                        selectedView(rlPlasticFilterClassify, tvPlasticFilterClassify, mSelectedIndustry, ivPlasticFilterClassifyClear);
                    } else {
                        resetView(rlPlasticFilterClassify, tvPlasticFilterClassify, industry, ivPlasticFilterClassifyClear);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent event) {
                    filterTabCalculatePosition(event);
                }
            });
        }
    }

    /**
     * 初始化品牌弹窗及数据
     */
    private void initMfrs() {
        // The first call builds the popup and all its listeners. Every call rebuilds the grouped
        // list and the selected strip from filterData's current check flags.
        if (mfrsPopup == null) {
            View contentViewMfrs = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_mfrs_for_tab_new, null);
            QuickIndexBar qib = contentViewMfrs.findViewById(R.id.qib);
            final TextView tvLetter = contentViewMfrs.findViewById(R.id.tvLetter);
            rvMfrsList = contentViewMfrs.findViewById(R.id.rv_listview);
            Button btnCancel = contentViewMfrs.findViewById(R.id.btn_popup_cancel);
            final Button btnOK = contentViewMfrs.findViewById(R.id.btn_popup_ok);
            mfrsOkButton = btnOK;

            // The index bar shows uppercase letters while group letters are lowercase, so the
            // lookup below ignores case.
            qib.setLETTERS(new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});

            mfrsAdapter = new QuickFilterMfrsAdapter(mContext, quickMfrsDataList);
            // This header holds the selected strip and becomes position 0 of the manufacturer
            // list.
            View inflate = View.inflate(mContext, R.layout.view_plastic_mfrs_for_tab_new_top, null);
            RecyclerView rv_list = inflate.findViewById(R.id.rv_list_mfrs);
            mfrsSelectAdapter = new SelectedMfrsAdapter(mContext, selectMfrsDataList);
            rv_list.setLayoutManager(new FlowLayoutManager());
            rv_list.setAdapter(mfrsSelectAdapter);
            mfrsSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    ApiMfrsData block = (ApiMfrsData) adapter.getItem(position);
                    // Clicks on a chip whose id is not positive are ignored, which keeps the blank
                    // first entry in place.
                    if (block.getId() > 0) {
                        // The labelled break leaves both loops at the first group entry with a
                        // matching id, so only one entry is unticked.
                        search:
                        for (int i = 0; i < quickMfrsDataList.size(); i++) {
                            for (int j = 0; j < quickMfrsDataList.get(i).getDatas().size(); j++) {
                                if (quickMfrsDataList.get(i).getDatas().get(j).getId() == block.getId()) {
                                    quickMfrsDataList.get(i).getDatas().get(j).setCheck(false);
                                    break search;
                                }
                            }
                        }

                        selectMfrsDataList.remove(position);

                        mfrsAdapter.notifyDataSetChanged();
                        mfrsSelectAdapter.notifyDataSetChanged();
                        // The label counts chips without the blank entry. For example, a strip of
                        // size 3 shows "确定(2)", and size 1 shows the plain label.
                        if (selectMfrsDataList.size() <= 1) {
                            btnOK.setText("确定");
                        } else {
                            btnOK.setText("确定(" + (selectMfrsDataList.size() - 1) + ")");
                        }
                    }
                }
            });
            // Adding the header shifts every group one position down in the list.
            mfrsAdapter.addHeaderView(inflate);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvMfrsList.setLayoutManager(linearLayoutManager);
            rvMfrsList.setAdapter(mfrsAdapter);
            mfrsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Only clicks on the block view inside a row toggle a manufacturer.
                    if (view.getId() == R.id.ll_mfrs_block) {
                        ApiMfrsData block = (ApiMfrsData) adapter.getItem(position);
                        // Unticking removes the first chip with the same id.
                        if (block.isCheck()) {
                            block.setCheck(false);
                            for (int i = 0; i < selectMfrsDataList.size(); i++) {
                                if (selectMfrsDataList.get(i).getId() == block.getId()) {
                                    selectMfrsDataList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            // Ticking appends, so the chips follow click order until initMfrsData
                            // rebuilds the strip in sorted order.
                            block.setCheck(true);
                            selectMfrsDataList.add(block);
                        }

                        if (selectMfrsDataList.size() <= 1) {
                            btnOK.setText("确定");
                        } else {
                            btnOK.setText("确定(" + (selectMfrsDataList.size() - 1) + ")");
                        }
                        mfrsSelectAdapter.notifyDataSetChanged();
                        mfrsAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Unlike the industry popup, this popup fills the whole screen.
            mfrsPopup = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentViewMfrs)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .create();
            mfrsPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    // On dismiss the tab shows the first confirmed name, or the default label and
                    // arrow when nothing is confirmed.
                    if (!TextUtils.isEmpty(mSelectedMfrs)) {
                        selectedView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, mSelectedMfrs, ivPlasticFilterMfrsClear);
                    } else {
                        resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer, ivPlasticFilterMfrsClear);

                        Drawable drawableRightSelect = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_2);
                        drawableRightSelect.setBounds(0, 0, 20, 20);
                        tvPlasticFilterMfrs.setCompoundDrawables(null, null, drawableRightSelect, null);
                        tvPlasticFilterMfrs.setCompoundDrawablePadding(10);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent event) {
                    filterTabCalculatePosition(event);
                }
            });

            // Cancel clears every manufacturer and commits that: it unticks all entries, empties
            // both fields, rebuilds the lists with only the blank chip, closes the popup and
            // notifies the listener.
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; filterData != null && filterData.getMfrs() != null && i < filterData.getMfrs().size(); i++) {
                        filterData.getMfrs().get(i).setCheck(false);
                    }

                    mSelectedMfrs = "";
                    mSelectedMfrsId = "";
                    initMfrsData();
                    mfrsAdapter.notifyDataSetChanged();
                    mfrsSelectAdapter.notifyDataSetChanged();
                    if (mfrsPopup != null) {
                        mfrsPopup.dissmiss();
                    }
                    selectData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            btnOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds both fields from the strip, skipping the blank entry at index 0.
                    mSelectedMfrs = "";
                    mSelectedMfrsId = "";

                    List<Map<String, Object>> mapList = new ArrayList<>();
                    for (int i = 1; i < selectMfrsDataList.size(); i++) {
                        // mSelectedMfrs takes the first non-empty name, while every chip's id is
                        // added.
                        if (TextUtils.isEmpty(mSelectedMfrs)) {
                            mSelectedMfrs = selectMfrsDataList.get(i).getName();
                        }

                        Map<String, Object> mfrsMap = new HashMap<>();
                        mfrsMap.put("name", selectMfrsDataList.get(i).getName());
                        mfrsMap.put("id", selectMfrsDataList.get(i).getId());
                        mapList.add(mfrsMap);

                        // For example, ids 12 and 30 give "12,30," here.
                        mSelectedMfrsId = mSelectedMfrsId + selectMfrsDataList.get(i).getId() + ",";
                    }

                    // Styling, trimming and analytics happen only when some chip has a non-empty
                    // name. Otherwise the tab falls back to its default look on dismiss.
                    if (!TextUtils.isEmpty(mSelectedMfrs)) {
                        selectedView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, mSelectedMfrs, ivPlasticFilterMfrsClear);

                        // 去掉末尾的逗号
                        mSelectedMfrsId = mSelectedMfrsId.substring(0, mSelectedMfrsId.length() - 1);

                        Map<String, Object> map = new HashMap<>();
                        // The analytics event carries the name and id of each chosen manufacturer.
                        map.put("mfrs", mapList);
                        SensorsDataAPIUtil.track("C101109", map);
                    }

                    if (mfrsPopup != null) {
                        mfrsPopup.dissmiss();
                    }
                    // The listener is notified even when nothing was chosen, with empty
                    // manufacturer fields.
                    selectData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {
                    showLetter(tvLetter, letter);
                    // Scrolls to the first group whose letter matches the touched letter, ignoring
                    // case. If no group matches, the list stays where it is.
                    if (!"#".equalsIgnoreCase(letter)) {
                        List<QuickFilterData<ApiMfrsData>> fuzzyData = quickMfrsDataList;
                        for (int i = 0; i < fuzzyData.size(); i++) {
                            if (fuzzyData.get(i).getFisrtLetter().equalsIgnoreCase(letter)) {
                                // 列表有头部，位置需加1
                                linearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                                linearLayoutManager.setStackFromEnd(true);
                                break;
                            }
                        }
                    } else {
                        // "#" scrolls to the top, to the header.
                        rvMfrsList.scrollToPosition(0);
                    }
                }

                @Override
                public void onLetterCancel() {
                    hideLetter(tvLetter);
                }
            });

            // Fills the lists for the first time; with no filterData yet, only the blank chip
            // exists.
            initMfrsData();
            mfrsAdapter.notifyDataSetChanged();
            mfrsSelectAdapter.notifyDataSetChanged();
        } else {
            initMfrsData();
            mfrsAdapter.notifyDataSetChanged();
            mfrsSelectAdapter.notifyDataSetChanged();
            // The OK label is refreshed here because the strip has just been rebuilt from the
            // check flags.
            mfrsOkButton.setText(selectMfrsDataList.size() <= 1 ? "确定" : "确定(" + (selectMfrsDataList.size() - 1) + ")");
        }
    }

    /**
     * Rebuilds the selected strip and the letter groups from filterData's manufacturers. The strip
     * gets the blank entry followed by every ticked entry.
     */
    public void initMfrsData() {
        selectMfrsDataList.clear();
        selectMfrsDataList.add(new ApiMfrsData());

        quickMfrsDataList.clear();
        // With no manufacturers the strip holds only the blank entry and the list has no groups,
        // so the size-1 lookups below never run on an empty list.
        if (filterData == null || filterData.getMfrs() == null || filterData.getMfrs().size() <= 0) {
            return;
        }

        List<ApiMfrsData> fuzzyData = filterData.getMfrs();
        for (int i = 0; i < fuzzyData.size(); i++) {
            String firstLetter = fuzzyData.get(i).getName();
            if (TextUtils.isEmpty(firstLetter)) {
                firstLetter = "#";
            }
            // The first character of the name is converted to its first letter and lowercased. An
            // empty result or a digit becomes "#", and an empty name is also treated as "#".
            firstLetter = PinyinUtils.getPinyinFirstLetter(firstLetter.charAt(0) + "");
            firstLetter = firstLetter.toLowerCase();
            if (TextUtils.isEmpty(firstLetter) || Character.isDigit(firstLetter.charAt(0))) {
                firstLetter = "#";
            }

            fuzzyData.get(i).setFisrtLetter(firstLetter.trim());
        }

        // This sorts filterData's own list in place, since fuzzyData is the same reference. Plain
        // string comparison places "#" before lowercase letters.
        Collections.sort(fuzzyData, new Comparator<ApiMfrsData>() {
            @Override
            public int compare(ApiMfrsData o1, ApiMfrsData o2) {
                return o1.getFisrtLetter().compareTo(o2.getFisrtLetter());
            }
        });

        List<ApiMfrsData> mfrsData = null;
        for (int i = 0; i < fuzzyData.size(); i++) {
            // A new group starts at the first entry and whenever the letter changes from the
            // previous entry. The finished group is stored under the previous entry's letter.
            if (i == 0 || !fuzzyData.get(i).getFisrtLetter().equals(fuzzyData.get(i - 1).getFisrtLetter())) {
                if (i > 0) {
                    //首字母变化时，保存上一组数据
                    QuickFilterData<ApiMfrsData> apiData = new QuickFilterData<>();
                    apiData.setDatas(mfrsData);
                    apiData.setFisrtLetter(fuzzyData.get(i - 1).getFisrtLetter());
                    quickMfrsDataList.add(apiData);
                }
                mfrsData = new ArrayList<>();
            }

            // Ticked entries join the strip in sorted order, not in click order.
            if (fuzzyData.get(i).isCheck()) {
                selectMfrsDataList.add(fuzzyData.get(i));
            }
            mfrsData.add(fuzzyData.get(i));
        }

        //添加最后一组数据
        if (fuzzyData.get(fuzzyData.size() - 1).getFisrtLetter().equals("#")) {
            // If the final group's letter is "#", it goes to the front; any other final group is
            // appended. For example, letters "b", "#", "a" sort to "#", "a", "b": "#" and "a" are
            // stored in the loop, and "b" is appended here.
            QuickFilterData<ApiMfrsData> apiData = new QuickFilterData<>();
            apiData.setFisrtLetter(fuzzyData.get(fuzzyData.size() - 1).getFisrtLetter());
            apiData.setDatas(mfrsData);
            quickMfrsDataList.add(0, apiData);
        } else {
            QuickFilterData<ApiMfrsData> apiData = new QuickFilterData<>();
            apiData.setFisrtLetter(fuzzyData.get(fuzzyData.size() - 1).getFisrtLetter());
            apiData.setDatas(mfrsData);
            quickMfrsDataList.add(apiData);
        }
    }

    /**
     * 初始化牌号弹窗及数据
     */
    private void initSpecies() {
        // The popup is built only once. The rows are refilled from filterData on every call, just
        // below.
        if (speciesPopup == null) {
            View contentViewSpecies = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_species_for_tab, null);
            QuickIndexBar qib = contentViewSpecies.findViewById(R.id.qib);
            final TextView tvLetter = contentViewSpecies.findViewById(R.id.tvLetter);
            final RecyclerView lvList = contentViewSpecies.findViewById(R.id.rv_listview);
            Button btnCancel = contentViewSpecies.findViewById(R.id.btn_popup_cancel);
            Button btnOK = contentViewSpecies.findViewById(R.id.btn_popup_ok);

            qib.setLETTERS(new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
            speciesAdapter = new FilterSpeciesAdapter(mContext, speciesDataList);
            speciesAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Unticks every row whose name differs from the clicked row, then flips the
                    // clicked row, so a second tap leaves it unticked. Nothing is committed until
                    // OK.
                    ApiSpeciesData block = speciesDataList.get(position);
                    for (ApiSpeciesData apiBlock : speciesDataList) {
                        if (!TextUtils.equals(apiBlock.getName(), block.getName())) {
                            apiBlock.setCheck(false);
                        }
                    }
                    if (block.isCheck()) {
                        block.setCheck(false);
                    } else {
                        block.setCheck(true);
                    }

                    speciesAdapter.notifyDataSetChanged();
                }
            });
            lvList.setLayoutManager(new LinearLayoutManager(mContext));
            lvList.setAdapter(speciesAdapter);
            // Like the manufacturer popup, this popup fills the whole screen.
            speciesPopup = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentViewSpecies)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .create();
            // On dismiss the tab shows the confirmed name, or the default label and arrow when
            // none is confirmed.
            speciesPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    if (!TextUtils.isEmpty(mSelectedSpecies)) {
                        selectedView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, mSelectedSpecies, ivPlasticFilterSpeciesClear);
                    } else {
                        resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species, ivPlasticFilterSpeciesClear);

                        Drawable drawableRightSelect = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_2);
                        drawableRightSelect.setBounds(0, 0, 20, 20);
                        tvPlasticFilterSpecies.setCompoundDrawables(null, null, drawableRightSelect, null);
                        tvPlasticFilterSpecies.setCompoundDrawablePadding(10);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent event) {
                    filterTabCalculatePosition(event);
                }
            });

            // Cancel only closes the popup. Changed ticks stay on the entries until the next
            // opening, which resets them from mSelectedSpeciesId.
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (speciesPopup != null) {
                        speciesPopup.dissmiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            btnOK.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first ticked row becomes the selection. With no ticked row, both fields
                    // stay cleared and onDismiss resets the tab.
                    mSelectedSpecies = "";
                    mSelectedSpeciesId = 0;
                    for (ApiSpeciesData block : speciesDataList) {
                        if (block.isCheck()) {
                            // A null name is stored as an empty string, so the tab text and the
                            // analytics value are never null.
                            mSelectedSpecies = block.getName() == null ? "" : block.getName().trim();
                            mSelectedSpeciesId = block.getId();
                            selectedView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, mSelectedSpecies, ivPlasticFilterSpeciesClear);

                            Map<String, Object> map = new HashMap<>();
                            // Records an analytics event with the chosen species name.
                            map.put("species", mSelectedSpecies);
                            SensorsDataAPIUtil.track("C101111", map);
                            break;
                        }
                    }
                    if (speciesPopup != null) {
                        speciesPopup.dissmiss();
                    }
                    // The listener is notified after the popup closes, even when nothing is
                    // ticked.
                    selectData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {
                    showLetter(tvLetter, letter);
                    if (!"#".equalsIgnoreCase(letter)) {
                        List<ApiSpeciesData> fuzzyData = speciesDataList;
                        for (int i = 0; i < fuzzyData.size(); i++) {
                            if (fuzzyData.get(i).getFisrtLetter().equalsIgnoreCase(letter)) {
                                // This list has no header, so row positions are the indices of
                                // speciesDataList.
                                lvList.scrollToPosition(i);
                                break;
                            }
                        }
                    } else {
                        lvList.scrollToPosition(0);
                    }
                }

                @Override
                public void onLetterCancel() {
                    hideLetter(tvLetter);
                }
            });
        }
        // The adapter always exists here after the block above, so every call refills the rows and
        // redraws them.
        if (speciesAdapter != null) {
            initSpeciesData();
            speciesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化牌号数据
     */
    private void initSpeciesData() {
        // Refills the species rows from filterData and gives each row a first letter. With no
        // data, the list stays empty.
        speciesDataList.clear();
        if (filterData == null || filterData.getSpecies() == null || filterData.getSpecies().size() <= 0) {
            return;
        }
        speciesDataList.addAll(filterData.getSpecies());
        for (ApiSpeciesData block : speciesDataList) {
            String name = block.getName();
            if (TextUtils.isEmpty(name)) {
                name = "#";
            }
            // Takes the first letter of the name's first character and lowercases it. An empty
            // name is treated as "#".
            String firstLetter = ChineseUtils.getFirstLetter(name.charAt(0) + "");
            firstLetter = firstLetter.toLowerCase();
            if (TextUtils.isEmpty(firstLetter)) {
                firstLetter = "#";
            }
            block.setFisrtLetter(firstLetter.trim());
        }

        // Sorting uses ApiSpeciesData's own ordering. The relabelling below runs after the sort,
        // so it changes letters but does not move any row.
        Collections.sort(speciesDataList);
        for (ApiSpeciesData block : speciesDataList) {
            // Any letter outside "a" to "z" (ignoring case) becomes "#". For example, "b" is kept,
            // while a digit or a symbol becomes "#".
            if (!(block.getFisrtLetter().compareToIgnoreCase("a") >= 0 && block.getFisrtLetter().compareToIgnoreCase("z") <= 0)) {
                block.setFisrtLetter("#");
            }
        }
    }

    /**
     * Shows the touched letter in the popup's overlay text while the index bar is held.
     */
    private void showLetter(TextView tvLetter, String letter) {
        tvLetter.setVisibility(VISIBLE);
        tvLetter.setText(letter);
    }

    private void hideLetter(TextView tvLetter) {
        tvLetter.setVisibility(GONE);
    }

    /**
     * Reports all six selection fields at once, including those of tabs that did not change.
     */
    private void selectData() {
        if (mPlasticFilterTabListener != null) {
            mPlasticFilterTabListener.onTabSelected(mSelectedSpecies, mSelectedSpeciesId, mSelectedMfrs, mSelectedMfrsId, mSelectedIndustry, mSelectedIndustryId);
        }
    }

    /**
     * Clears every selection field and restyles all three tabs. It does not notify the listener,
     * and it leaves check flags in filterData unchanged.
     */
    public void resetData() {
        mSelectedMfrs = "";
        mSelectedMfrsId = "";
        mSelectedSpecies = "";
        mSelectedSpeciesId = 0;
        mSelectedIndustry = "";
        mSelectedIndustryId = 0;

        resetView(rlPlasticFilterClassify, tvPlasticFilterClassify, industry, ivPlasticFilterClassifyClear);

        resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer, ivPlasticFilterMfrsClear);

        resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species, ivPlasticFilterSpeciesClear);
    }

    /**
     * Gives the tab an equal share of the bar (weight 1), a gray border, a hidden clear icon, gray
     * default text and a 20 by 20 pixel down arrow.
     */
    public void resetView(LinearLayout ll, TextView tv, String name, ImageView imageView) {
        LinearLayout.LayoutParams value = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        value.setMargins(0, 0, 0, 0);
        value.weight = 1;
        ll.setLayoutParams(value);
        ll.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_border_bottom_gray_1dp));

        imageView.setVisibility(GONE);

        // Both hint and text are set to the default label.
        tv.setHint(name);
        tv.setText(name);
        tv.setTextColor(Color.parseColor("#333333"));

        Drawable drawableRightSelect = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_2);
        drawableRightSelect.setBounds(0, 0, 20, 20);
        tv.setCompoundDrawables(null, null, drawableRightSelect, null);
        tv.setCompoundDrawablePadding(10);
    }

    /**
     * Marks the tab as chosen: it gets a highlighted background, a visible clear icon, blue text
     * showing the name, and no arrow.
     */
    public void selectedView(LinearLayout ll, TextView tv, String name, ImageView imageView) {
        LinearLayout.LayoutParams value = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        value.setMargins(0, 0, 0, 0);
        value.weight = 1;
        ll.setLayoutParams(value);
        ll.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_border_bottom_gray_1dp_bgred));

        imageView.setVisibility(VISIBLE);

        tv.setText(name);
        tv.setTextColor(Color.parseColor("#4141EB"));
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv.setCompoundDrawablePadding(0);
    }

    /**
     * 根据触摸位置触发对应Tab的点击
     */
    private void filterTabCalculatePosition(MotionEvent event) {
        try {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            int[] locationLine1 = new int[2];
            rlPlasticFilterSpecies.getLocationOnScreen(locationLine1);
            int specTop = locationLine1[1];
            int specBottom = specTop + rlPlasticFilterSpecies.getHeight();
            int specLeft = locationLine1[0];
            int specRight = specLeft + rlPlasticFilterSpecies.getWidth();

            // The bounds are strict, so a touch exactly on an edge misses. For example, a tab at
            // left 0, top 100, 360 wide and 120 high takes x from 1 to 359 and y from 101 to 219.
            boolean isInSpecWidth = x > specLeft && x < specRight;
            boolean isInSpecHeight = y > specTop && y < specBottom;
            boolean isInSpec = isInSpecWidth && isInSpecHeight;

            if (isInSpec) {
                rlPlasticFilterSpecies.performClick();
            } else {
                int[] locationLine2 = new int[2];
                rlPlasticFilterMfrs.getLocationOnScreen(locationLine2);
                int mfrsTop = locationLine2[1];
                int mfrsBottom = mfrsTop + rlPlasticFilterMfrs.getHeight();
                int mfrsLeft = locationLine2[0];
                int mfrsRight = mfrsLeft + rlPlasticFilterMfrs.getWidth();

                boolean isInMfrsWidth = x > mfrsLeft && x < mfrsRight;
                boolean isInMfrsHeight = y > mfrsTop && y < mfrsBottom;
                boolean isInMfrs = isInMfrsWidth && isInMfrsHeight;
                if (isInMfrs) {
                    rlPlasticFilterMfrs.performClick();
                } else {
                    int[] locationLine3 = new int[2];
                    rlPlasticFilterClassify.getLocationOnScreen(locationLine3);
                    int classifyTop = locationLine3[1];
                    int classifyBottom = classifyTop + rlPlasticFilterClassify.getHeight();
                    int classifyLeft = locationLine3[0];
                    int classifyRight = classifyLeft + rlPlasticFilterClassify.getWidth();

                    boolean isInClassifyWidth = x > classifyLeft && x < classifyRight;
                    boolean isInClassifyHeight = y > classifyTop && y < classifyBottom;
                    boolean isInClassify = isInClassifyWidth && isInClassifyHeight;
                    if (isInClassify) {
                        rlPlasticFilterClassify.performClick();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onTabSelected receives the six confirmed selection fields through selectData. onCompareClick
     * fires when the compare tab is tapped.
     */
    public interface PlasticFilterTabListener {
        void onTabSelected(String mSelectedSpecies, int mSelectedSpeciesId, String mSelectedMfrs, String mSelectedMfrsId, String mSelectedIndustry, int mSelectedIndustryId);

        void onCompareClick();
    }
}
