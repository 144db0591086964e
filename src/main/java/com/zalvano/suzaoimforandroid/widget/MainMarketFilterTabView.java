/*
 * Builds a four-tab filter bar (enterprise, classify, manufacturer and species) and reports the
 * combined selection to a listener. Each tab opens its own dropdown popup below the tab row. The
 * host supplies the source lists through setFilterData and may pass a refresh layout; while that
 * layout is refreshing or loading, no popup opens. Each popup copies or groups entries from the
 * filter data into its adapter list, where the user toggles check flags. Confirming copies the
 * checked names and ids into the selection fields, then selectData sends all eight values to the
 * listener. resetView and selectedView switch a tab between its default label and the chosen
 * value, and touches outside an open popup are mapped back onto a tab so another tab can be opened
 * directly.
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
import com.zalvano.suzaoimforandroid.mvp.adapter.FilterEnterpriseAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.FilterIndustryAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.FilterSpeciesAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.QuickFilterMfrsAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.SelectedMfrsAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.IndustryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.QuickFilterData;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.utils.PinyinUtils;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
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

/**
 * Inflates its own layout in every constructor, so a host only has to add it to a hierarchy and
 * call the setters before the user opens a tab.
 */
public class MainMarketFilterTabView extends RelativeLayout {

    private final String TAG = MainMarketFilterTabView.class.getSimpleName();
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
    private LinearLayout rlPlasticFilterEnterprise;
    private TextView tvPlasticFilterEnterprise;
    private ImageView ivPlasticFilterEnterpriseClear;

    /**
     * The four popups are built lazily, once each, by the matching init method and then reused;
     * every later opening only refreshes their lists.
     */
    CustomPopWindow enterprisePopup; //企业选择
    CustomPopWindow industryPopup; //行业分类选择
    CustomPopWindow mfrsPopup; //品名选择
    CustomPopWindow speciesPopup; //品种选择

    /**
     * Confirmed manufacturer text shown on the tab; only the first selected name is stored here
     * even when several are chosen.
     */
    private String mSelectedMfrs;
    /**
     * Comma-joined ids of the confirmed manufacturers, for example "5,9", or empty when none; the
     * manufacturer tab splits it to restore check flags when the popup reopens.
     */
    private String mSelectedMfrsId = "";
    private String mSelectedSpecies;
    /**
     * Id of the confirmed species; 0 together with an empty name means nothing is selected.
     */
    private int mSelectedSpeciesId = 0;
    private String mSelectedIndustry;
    /**
     * Id of the chosen industry; reset to 0 whenever the classify tab is cleared.
     */
    private int mSelectedIndustryId = 0;
    private String mSelectedEnterprise;
    /**
     * Id of the confirmed enterprise, kept as a string as returned by EnterpriseData.getId().
     */
    private String mSelectedEnterpriseId = "";

    private Context mContext;
    /**
     * Source of every popup list; it stays null until setFilterData is called, and most loaders
     * then leave their lists empty.
     */
    private PlasticSearchData filterData;
    /**
     * Assigned only when the manufacturer popup is first built; the manufacturer tab scrolls it
     * back to the top on each opening.
     */
    RecyclerView rvMfrsList;
    /**
     * Optional; when set and busy, the tab clicks show a wait message instead of opening a popup.
     */
    SmartRefreshLayout refreshLayout;
    public MainEnterpriseFilterTabListener mMainMarketFilterTabListener;

    private List<ApiSpeciesData> speciesDataList = new ArrayList<>();
    private FilterSpeciesAdapter speciesAdapter;
    QuickFilterMfrsAdapter mfrsAdapter;
    /**
     * Manufacturers grouped by first letter, rebuilt by initMfrsData and shown by mfrsAdapter
     * below its header.
     */
    List<QuickFilterData<ApiMfrsData>> quickMfrsDataList = new ArrayList<>();
    /**
     * Chips of the manufacturers ticked in the popup. Index 0 always holds a blank ApiMfrsData
     * added by initMfrsData, so real selections start at index 1 and the count is size minus one.
     */
    List<ApiMfrsData> selectMfrsDataList = new ArrayList<>();
    private List<IndustryData> industryDataList = new ArrayList<>();
    FilterIndustryAdapter industryAdapter;
    private List<EnterpriseData> enterpriseDataList = new ArrayList<>();
    FilterEnterpriseAdapter enterpriseAdapter;
    private int mTabCount;
    SelectedMfrsAdapter mfrsSelectAdapter;
    private Button mfrsOkButton;
    private final int clickDelaySecond = 200;
    /**
     * Default tab labels loaded from string resources in init and restored by resetView when a tab
     * has no selection.
     */
    private String manufacturer = "";
    private String species = "";
    private String industry = "";
    private String enterprise = "";

    /**
     * Every constructor fixes the tab count at 4 and runs the same init, so the widget is
     * identical whether built in code or from XML.
     */
    public MainMarketFilterTabView(Context context) {
        super(context);
        mTabCount = 4;
        init(context);
    }

    public MainMarketFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabCount = 4;
        init(context);
    }

    public MainMarketFilterTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTabCount = 4;
        init(context);
    }

    public MainMarketFilterTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mTabCount = 4;
        init(context);
    }

    public void setRefreshLayout(SmartRefreshLayout layout) {
        this.refreshLayout = layout;
    }

    public void setMainMarketFilterTabListener(MainEnterpriseFilterTabListener listener) {
        mMainMarketFilterTabListener = listener;
    }

    public void setFilterData(PlasticSearchData data) {
        filterData = data;
    }

    /**
     * Loads the labels, inflates the layout into this view and finds the tab views. It then builds
     * each popup before wiring that tab's clear icon and tab click, and ends with resetData so all
     * tabs start on their default labels and every selection field is non-null.
     */
    private void init(Context context) {
        mContext = context;
        manufacturer = ArtUtils.getString(mContext, R.string.manufacturer);
        species = ArtUtils.getString(mContext, R.string.species);
        industry = ArtUtils.getString(mContext, R.string.classify);
        enterprise = ArtUtils.getString(mContext, R.string.enterprise);
        LayoutInflater.from(mContext).inflate(R.layout.view_main_market_filter_tab_view_new, this);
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
        rlPlasticFilterEnterprise = findViewById(R.id.rlPlasticFilterEnterprise);
        tvPlasticFilterEnterprise = findViewById(R.id.tvPlasticFilterEnterprise);
        ivPlasticFilterEnterpriseClear = findViewById(R.id.ivPlasticFilterEnterpriseClear);

        //企业清除
        initEnterprise();
        // The clear icon drops the enterprise choice without opening the popup.
        ivPlasticFilterEnterpriseClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing, and sends no listener call, when no enterprise is selected.
                if (!TextUtils.isEmpty(mSelectedEnterprise)) {
                    // Unticks every list entry so the popup opens with no check mark next time.
                    for (int i = 0; i < enterpriseDataList.size(); i++) {
                        enterpriseDataList.get(i).setChecked(false);
                    }
                    mSelectedEnterprise = "";
                    mSelectedEnterpriseId = "";
                    resetView(rlPlasticFilterEnterprise, tvPlasticFilterEnterprise, enterprise, ivPlasticFilterEnterpriseClear);
                    // Notifies the listener with the enterprise values now empty and the other
                    // three tabs unchanged.
                    selectData();
                }
                // Every click handler ends by passing its view to the analytics auto-track helper,
                // whether or not the action ran.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Opening the enterprise popup is refused while the refresh layout is refreshing or
        // loading, so the list cannot change under the user.
        rlPlasticFilterEnterprise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast in the wait message requires this view's context to be a BaseActivity.
                if (null != refreshLayout && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    ((BaseActivity) mContext).showBaseToastMessage("数据加载中...请稍候尝试");
                } else {
                    // The popup is created in init, so this check only fails if initEnterprise
                    // never ran.
                    if (null != enterprisePopup) {
                        enterprisePopup.setFocusable(true);
                        if (!enterprisePopup.isShowing()) {
                            // The popup is anchored under the whole tab row rather than under the
                            // clicked tab, so every popup lines up with the same edge.
                            enterprisePopup.showAsDropDown(llPlasticFilterTabBody);
                            // Rebuilds the enterprise list from filterData each time the popup
                            // opens, so data set after the last opening is picked up.
                            initEnterpriseData();
                            // Drops the tab's bottom-border background while its popup is open;
                            // onDismiss restores it through selectedView or resetView.
                            view.setBackground(null);
                        }
                        // Hides the clear icon while the popup is open; the dismiss listener shows
                        // it again when a selection exists.
                        ivPlasticFilterEnterpriseClear.setVisibility(View.GONE);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //行业分类清除
        initIndustry();
        // Clears the classify selection the same way as the enterprise clear icon: untick all,
        // reset the tab, notify.
        ivPlasticFilterClassifyClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mSelectedIndustry)) {
                    for (int i = 0; i < industryDataList.size(); i++) {
                        industryDataList.get(i).setChecked(false);
                    }
                    mSelectedIndustry = "";
                    mSelectedIndustryId = 0;
                    resetView(rlPlasticFilterClassify, tvPlasticFilterClassify, industry, ivPlasticFilterClassifyClear);
                    selectData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Classify opens under the same refresh guard as the other tabs and logs an analytics
        // event before showing the popup.
        rlPlasticFilterClassify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != refreshLayout && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    ((BaseActivity) mContext).showBaseToastMessage("数据加载中...请稍候尝试");
                } else {
                    // The event code string is sent as-is to the analytics utility.
                    SensorsDataAPIUtil.track("C101106");
                    if (null != industryPopup) {
                        industryPopup.setFocusable(true);
                        if (!industryPopup.isShowing()) {
                            industryPopup.showAsDropDown(llPlasticFilterTabBody);
                            // Refreshes industryDataList and notifies its adapter right after the
                            // popup is shown.
                            initIndustryData();
                            view.setBackground(null);
                        }
                        ivPlasticFilterClassifyClear.setVisibility(View.GONE);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //品名清除
        initMfrs();
        // Clears the manufacturer selection, unticks every manufacturer in filterData and notifies
        // the listener.
        ivPlasticFilterMfrsClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mSelectedMfrs)) {
                    mSelectedMfrs = "";
                    mSelectedMfrsId = "";
                    // filterData and its mfrs list must already be set through setFilterData
                    // before this tab is cleared.
                    for (int i = 0; i < filterData.getMfrs().size(); i++) {
                        // Unticking the source objects also clears the chips, because initMfrsData
                        // builds the chip list from these flags.
                        filterData.getMfrs().get(i).setCheck(false);
                    }
                    resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer, ivPlasticFilterMfrsClear);
                    selectData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Opening the manufacturer popup first rebuilds the check flags from the confirmed ids, so
        // ticks made and then cancelled in an earlier opening do not reappear.
        rlPlasticFilterMfrs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != refreshLayout && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    ((BaseActivity) mContext).showBaseToastMessage("数据加载中...请稍候尝试");
                } else {
                    SensorsDataAPIUtil.track("C101108");
                    if (null != mfrsPopup) {
                        mfrsPopup.setFocusable(true);
                        // Unticks every manufacturer; the null checks in the loop condition make
                        // this a no-op before setFilterData.
                        for (int i = 0; filterData != null && filterData.getMfrs() != null && i < filterData.getMfrs().size(); i++) {
                            filterData.getMfrs().get(i).setCheck(false);
                        }
                        if (!TextUtils.isEmpty(mSelectedMfrs) && filterData != null && filterData.getMfrs() != null) {
                            // Example: mSelectedMfrsId "5,9" splits into "5" and "9", and each is
                            // matched against the id turned into a string, so manufacturers 5 and
                            // 9 get their tick back.
                            String[] ids = mSelectedMfrsId.split(",");
                            for (int j = 0; j < ids.length; j++) {
                                for (int i = 0; i < filterData.getMfrs().size(); i++) {
                                    if (ids[j].equals("" + filterData.getMfrs().get(i).getId())) {
                                        filterData.getMfrs().get(i).setCheck(true);
                                        // Ids are unique within the list, so the inner search
                                        // stops at the first match.
                                        break;
                                    }
                                }
                            }
                        }
                        if (!mfrsPopup.isShowing()) {
                            mfrsPopup.showAsDropDown(llPlasticFilterTabBody);
                            // initMfrs now takes its refresh branch: it regroups the list and
                            // refills the chips from the flags just set above.
                            initMfrs();
                            view.setBackground(null);
                            // Starts each opening at the top of the list, whatever letter was last
                            // scrolled to.
                            rvMfrsList.scrollToPosition(0);
                        }
                        // Puts the 20 by 20 pixel down arrow back on the tab text whether the
                        // popup was just opened or was already showing.
                        Drawable nav_up = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_2);
                        nav_up.setBounds(0, 0, 20, 20);
                        tvPlasticFilterMfrs.setCompoundDrawables(null, null, nav_up, null);
                        tvPlasticFilterMfrs.setCompoundDrawablePadding(10);
                        ivPlasticFilterMfrsClear.setVisibility(View.GONE);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //品种清除
        initSpecies();
        // Clears the species selection; like the manufacturer clear it unticks the objects in
        // filterData directly, so filterData and its species list must be set first.
        ivPlasticFilterSpeciesClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mSelectedSpecies)) {
                    mSelectedSpecies = "";
                    mSelectedSpeciesId = 0;
                    for (int i = 0; i < filterData.getSpecies().size(); i++) {
                        filterData.getSpecies().get(i).setCheck(false);
                    }
                    resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species, ivPlasticFilterSpeciesClear);
                    selectData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Opens the species popup after re-ticking only the species whose id equals the confirmed
        // id.
        rlPlasticFilterSpecies.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != refreshLayout && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    ((BaseActivity) mContext).showBaseToastMessage("数据加载中...请稍候尝试");
                } else {
                    SensorsDataAPIUtil.track("C101110");
                    if (null != speciesPopup) {
                        speciesPopup.setFocusable(true);
                        // With no selection the confirmed id is 0, so only species whose id is 0
                        // come back ticked.
                        for (int i = 0; filterData != null && filterData.getSpecies() != null && i < filterData.getSpecies().size(); i++) {
                            filterData.getSpecies().get(i).setCheck(false);
                            if (filterData.getSpecies().get(i).getId() == mSelectedSpeciesId) {
                                filterData.getSpecies().get(i).setCheck(true);
                            }
                        }
                        if (!speciesPopup.isShowing()) {
                            speciesPopup.showAsDropDown(llPlasticFilterTabBody);
                            // Refreshes speciesDataList from filterData so it reflects the flags
                            // just rebuilt.
                            initSpecies();
                            view.setBackground(null);
                        }
                        Drawable nav_up = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_2);
                        nav_up.setBounds(0, 0, 20, 20);
                        tvPlasticFilterSpecies.setCompoundDrawables(null, null, nav_up, null);
                        tvPlasticFilterSpecies.setCompoundDrawablePadding(10);
                        ivPlasticFilterSpeciesClear.setVisibility(View.GONE);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Runs last, after every view reference is found, because resetView writes to all four
        // tabs.
        resetData();
    }

    //企业
    private void initEnterprise() {
        // The popup, its adapter and its listeners are built once; later calls skip straight to
        // the refresh at the end.
        if (null == enterprisePopup) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_market_enterprise_for_tab, null);
            QuickIndexBar qib = contentView.findViewById(R.id.qib);
            TextView tvLetter = contentView.findViewById(R.id.tvLetter);
            RecyclerView rv_listview = contentView.findViewById(R.id.rv_listview);
            Button cencel = contentView.findViewById(R.id.btn_popup_cancel);
            Button ok = contentView.findViewById(R.id.btn_popup_ok);

            // The index bar shows "#" followed by A to Z; "#" scrolls to the top, and the other
            // letters match the lowercase letters stored on the entries, ignoring case.
            qib.setLETTERS(new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
            enterpriseAdapter = new FilterEnterpriseAdapter(mContext, enterpriseDataList);
            // Tapping an entry only toggles its tick. The selection is confirmed by the ok button,
            // not by the tap.
            enterpriseAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    EnterpriseData data = enterpriseDataList.get(position);
                    for (EnterpriseData data1 : enterpriseDataList) {
                        // Entries are compared by name, so any other entry sharing the tapped
                        // entry's name keeps its current tick.
                        if (!data1.getName().equals(data.getName())) {
                            data1.setChecked(false);
                        }
                    }
                    // Tapping an already ticked entry unticks it, leaving nothing ticked.
                    if (data.isChecked()) {
                        data.setChecked(false);
                    } else {
                        data.setChecked(true);
                    }
                    enterpriseAdapter.notifyDataSetChanged();
                }
            });
            rv_listview.setLayoutManager(new LinearLayoutManager(mContext));
            rv_listview.setAdapter(enterpriseAdapter);

            // Full-screen popup, unlike the classify popup, which wraps its content height.
            enterprisePopup = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).create();
            enterprisePopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    // On dismiss, the tab shows the confirmed name if there is one, otherwise its
                    // default label with the down arrow.
                    if (!TextUtils.isEmpty(mSelectedEnterprise)) {
                        selectedView(rlPlasticFilterEnterprise, tvPlasticFilterEnterprise, mSelectedEnterprise, ivPlasticFilterEnterpriseClear);
                    } else {
                        resetView(rlPlasticFilterEnterprise, tvPlasticFilterEnterprise, enterprise, ivPlasticFilterEnterpriseClear);
                        Drawable nav_up = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_2);
                        nav_up.setBounds(0, 0, 20, 20);
                        tvPlasticFilterEnterprise.setCompoundDrawables(null, null, nav_up, null);
                        tvPlasticFilterEnterprise.setCompoundDrawablePadding(10);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent event) {
                    // Touches the popup reports are passed to filterTabCalculatePosition, which
                    // may open another tab.
                    filterTabCalculatePosition(event);
                }
            });
            // Cancel only dismisses: the selection fields are unchanged and the ticks stay as the
            // user left them.
            cencel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (enterprisePopup != null) enterprisePopup.dissmiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Confirms the first ticked entry in list order, or clears the selection if nothing is
            // ticked.
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectedEnterprise = "";
                    mSelectedEnterpriseId = "";
                    for (EnterpriseData data : enterpriseDataList) {
                        if (data.isChecked()) {
                            // The name is trimmed both for the stored value and for the tab text.
                            mSelectedEnterprise = data.getName().trim();
                            mSelectedEnterpriseId = data.getId();
                            selectedView(rlPlasticFilterEnterprise, tvPlasticFilterEnterprise, data.getName().trim(), ivPlasticFilterEnterpriseClear);
                            break;
                        }
                    }
                    // The listener is notified after the dismiss, so the dismiss callback has
                    // already styled the tab from the new value.
                    if (enterprisePopup != null) enterprisePopup.dissmiss();
                    selectData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {
                    // 1. 显示对应的英文首字母
                    showLetter(tvLetter, letter);

                    // 2. 根据首字母，知道哪个条目出现过，然后把listview滚动到对应的位置
                    // 如果是#，那么滚动到顶部
                    if ("#".equalsIgnoreCase(letter)) {
                        rv_listview.scrollToPosition(0);
                        return;
                    }

                    // The list is sorted by initEnterpriseData, so the first entry with the letter
                    // is the start of that letter's block; a letter with no entries leaves the
                    // scroll unchanged.
                    for (int i = 0; i < enterpriseDataList.size(); i++) {
                        EnterpriseData city = enterpriseDataList.get(i);

                        if (city.getFisrtLetter().equalsIgnoreCase(letter)) {
                            // 把list滚动到相应位置
                            rv_listview.scrollToPosition(i);
                            break;
                        }
                    }
                }

                @Override
                public void onLetterCancel() {
                    hideLetter(tvLetter);
                }
            });
        }
        // Runs on every call, including the first one from init, where filterData is still null
        // and the list ends up empty.
        if (enterpriseAdapter != null) {
            initEnterpriseData();
            enterpriseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills enterpriseDataList from filterData, tags each entry with the first letter of its name
     * and sorts the list for the index bar.
     */
    private void initEnterpriseData() {
        // Clears first so repeated openings do not append duplicates; the method returns with an
        // empty list when there is no enterprise data.
        enterpriseDataList.clear();
        if (filterData == null || filterData.getEnterprise() == null || filterData.getEnterprise().size() <= 0)
            return;
        enterpriseDataList.addAll(filterData.getEnterprise());
        for (EnterpriseData v : enterpriseDataList) {
            // 名称为空时用#代替
            String target = v.getName();
            // An empty name is treated as "#" so that charAt(0) below always has a character.
            if (TextUtils.isEmpty(target)) {
                target = "#";
            }
            // 取首字的拼音首字母
            String pinyin = ChineseUtils.getFirstLetter("" + target.charAt(0));
            // Entries whose first character gives no letter fall back to "#".
            String letter = "#";
            // 判断pinyin是否为空。
            if (!TextUtils.isEmpty(pinyin)) {
                // 不为空得到小写的首字母
                letter = pinyin.toLowerCase();
            }
            // 给对象赋值首字母。
            v.setFisrtLetter(letter.trim());
        }

        // Uses EnterpriseData's own compareTo, which the letter index assumes groups entries with
        // the same letter together.
        Collections.sort(enterpriseDataList);
        for (EnterpriseData item : enterpriseDataList) {
            // Runs after the sort, so ordering still follows the raw letter. Any tag outside a to
            // z, for example "1", is then relabelled "#" and is reached only by the "#" entry of
            // the index bar, which scrolls to the top.
            if (item.getFisrtLetter().compareToIgnoreCase("a") < 0 || item.getFisrtLetter().compareToIgnoreCase("z") > 0) {
                item.setFisrtLetter("#");
            }
        }
    }

    //行业分类
    private void initIndustryData() {
        // Copies the industry list from filterData, or leaves it empty when there is none.
        industryDataList.clear();
        if (filterData != null && filterData.getIndustry() != null && filterData.getIndustry().size() > 0) {
            industryDataList.addAll(filterData.getIndustry());
        }
        // industryAdapter is created by initIndustry, which init runs before any tab can be
        // clicked.
        industryAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the classify popup once: a plain list with no confirm button, where a single tap both
     * selects and closes.
     */
    private void initIndustry() {
        if (null == industryPopup) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_industry_for_tab, null);
            RecyclerView rv_list = contentView.findViewById(R.id.rv_list);
            industryAdapter = new FilterIndustryAdapter(mContext, industryDataList);
            rv_list.setLayoutManager(new LinearLayoutManager(mContext));
            rv_list.setAdapter(industryAdapter);
            industryAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Single choice: every entry is unticked before the tapped one is ticked.
                    for (int i = 0; i < industryDataList.size(); i++) {
                        industryDataList.get(i).setChecked(false);
                    }
                    IndustryData data = industryDataList.get(position);
                    // Stores the label untrimmed while the tab shows the trimmed label; the
                    // dismiss callback then redisplays the untrimmed stored value.
                    mSelectedIndustry = data.getLabel();
                    mSelectedIndustryId = data.getId();
                    data.setChecked(true);
                    industryAdapter.notifyDataSetChanged();
                    selectedView(rlPlasticFilterClassify, tvPlasticFilterClassify, data.getLabel().trim(), ivPlasticFilterClassifyClear);
                    Map<String, Object> map = new HashMap<>();
                    map.put("classify", data.getLabel().trim());
                    // Logs the chosen label with an analytics event code before closing the popup.
                    SensorsDataAPIUtil.track("C101107", map);
                    if (industryPopup != null) industryPopup.dissmiss();
                    // The listener is notified right after the tap, since this popup has no ok
                    // button.
                    selectData();
                }
            });
            rv_list.setAdapter(industryAdapter);
            // Full width, wrapping its content height, unlike the three full-screen popups.
            industryPopup = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).create();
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

    //品名
    private void initMfrs() {
        // Creates the manufacturer popup on the first call. Later calls take the else branch,
        // which regroups the data, refreshes both adapters and updates the ok button's count.
        if (null == mfrsPopup) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_mfrs_for_tab_new, null);
            QuickIndexBar qib = contentView.findViewById(R.id.qib);
            TextView tvLetter = contentView.findViewById(R.id.tvLetter);
            rvMfrsList = contentView.findViewById(R.id.rv_listview);
            Button cencel = contentView.findViewById(R.id.btn_popup_cancel);
            Button ok = contentView.findViewById(R.id.btn_popup_ok);
            // Kept in a field because the else branch, run on later calls, has no local reference
            // to the button.
            mfrsOkButton = ok;

            qib.setLETTERS(new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
            mfrsAdapter = new QuickFilterMfrsAdapter(mContext, quickMfrsDataList);
            // The header holds a flow-layout list of chips for the ticked manufacturers, shown
            // above the letter groups.
            View headerView = View.inflate(mContext, R.layout.view_plastic_mfrs_for_tab_new_top, null);
            RecyclerView rv_list_mfrs = headerView.findViewById(R.id.rv_list_mfrs);
            mfrsSelectAdapter = new SelectedMfrsAdapter(mContext, selectMfrsDataList);
            rv_list_mfrs.setLayoutManager(new FlowLayoutManager());
            rv_list_mfrs.setAdapter(mfrsSelectAdapter);
            // Tapping a chip removes that manufacturer from the selection and unticks it in the
            // grouped list.
            mfrsSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    ApiMfrsData data = (ApiMfrsData) adapter.getItem(position);
                    // Only chips with a positive id are removed; any chip without one, such as the
                    // blank entry at index 0 if its id is not positive, does nothing.
                    if (data.getId() > 0) {
                        //获取快速筛选
                        outer:
                        for (int i = 0; i < quickMfrsDataList.size(); i++) {
                            // The labelled break stops both loops at the first group entry with
                            // the chip's id.
                            for (int j = 0; j < quickMfrsDataList.get(i).getDatas().size(); j++) {
                                if (quickMfrsDataList.get(i).getDatas().get(j).getId() == data.getId()) {
                                    quickMfrsDataList.get(i).getDatas().get(j).setCheck(false);
                                    break outer;
                                }
                            }
                        }
                        // The chip adapter has no header, so the tapped position indexes
                        // selectMfrsDataList directly.
                        selectMfrsDataList.remove(position);
                        mfrsAdapter.notifyDataSetChanged();
                        mfrsSelectAdapter.notifyDataSetChanged();
                        // Example: three entries, the blank one plus two picks, label the button
                        // "确定(2)"; with only the blank entry the count is dropped.
                        if (selectMfrsDataList.size() <= 1) {
                            ok.setText("确定");
                        } else {
                            ok.setText("确定(" + (selectMfrsDataList.size() - 1) + ")");
                        }
                    }
                }
            });
            // The header takes adapter position 0, so the group at list index i appears at
            // position i + 1, which the letter scroll below accounts for.
            mfrsAdapter.addHeaderView(headerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            rvMfrsList.setLayoutManager(layoutManager);
            rvMfrsList.setAdapter(mfrsAdapter);
            mfrsAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // Only taps on the entry block toggle a manufacturer; other views that report
                    // clicks are ignored.
                    if (view.getId() == R.id.ll_mfrs_block) {
                        ApiMfrsData mfrsData = (ApiMfrsData) adapter.getItem(position);
                        if (mfrsData.isCheck()) {
                            mfrsData.setCheck(false);
                            // Unticking removes the chip by id, not by position, since chip order
                            // follows tap order.
                            for (int i = 0; i < selectMfrsDataList.size(); i++) {
                                if (selectMfrsDataList.get(i).getId() == mfrsData.getId()) {
                                    selectMfrsDataList.remove(i);
                                    break;
                                }
                            }
                        } else {
                            mfrsData.setCheck(true);
                            // Ticking appends the manufacturer, so chips appear in the order they
                            // were tapped.
                            selectMfrsDataList.add(mfrsData);
                        }
                        if (selectMfrsDataList.size() <= 1) {
                            ok.setText("确定");
                        } else {
                            ok.setText("确定(" + (selectMfrsDataList.size() - 1) + ")");
                        }
                        mfrsSelectAdapter.notifyDataSetChanged();
                        mfrsAdapter.notifyDataSetChanged();
                    }
                }
            });

            // Full-screen popup for the manufacturer tab.
            mfrsPopup = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).create();
            mfrsPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    // The tab shows the first confirmed name when there is a selection, otherwise
                    // the default label with its arrow.
                    if (!TextUtils.isEmpty(mSelectedMfrs)) {
                        selectedView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, mSelectedMfrs, ivPlasticFilterMfrsClear);
                    } else {
                        resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer, ivPlasticFilterMfrsClear);
                        Drawable nav_up = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_2);
                        nav_up.setBounds(0, 0, 20, 20);
                        tvPlasticFilterMfrs.setCompoundDrawables(null, null, nav_up, null);
                        tvPlasticFilterMfrs.setCompoundDrawablePadding(10);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent event) {
                    filterTabCalculatePosition(event);
                }
            });
            // Cancel here clears the whole confirmed manufacturer selection and notifies the
            // listener, unlike the enterprise and species cancel buttons, which only dismiss.
            cencel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i = 0; filterData != null && filterData.getMfrs() != null && i < filterData.getMfrs().size(); i++) {
                        filterData.getMfrs().get(i).setCheck(false);
                    }
                    mSelectedMfrs = "";
                    mSelectedMfrsId = "";
                    // Regrouping after the untick leaves only the blank chip.
                    initMfrsData();
                    mfrsAdapter.notifyDataSetChanged();
                    mfrsSelectAdapter.notifyDataSetChanged();
                    if (mfrsPopup != null) mfrsPopup.dissmiss();
                    selectData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Builds the tab text, the comma-joined ids and the analytics payload from the chips,
            // then closes and notifies.
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectedMfrs = "";
                    mSelectedMfrsId = "";
                    List maps = new ArrayList<>();
                    // Starts at 1 to skip the blank entry at index 0.
                    for (int i = 1; i < selectMfrsDataList.size(); i++) {
                        // Only the first chip's name is kept as the tab text.
                        if (TextUtils.isEmpty(mSelectedMfrs)) {
                            mSelectedMfrs = selectMfrsDataList.get(i).getName();
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("name", selectMfrsDataList.get(i).getName());
                        map.put("id", selectMfrsDataList.get(i).getId());
                        maps.add(map);
                        // Each id is followed by a comma; the trailing one is cut below. Example:
                        // ids 5 and 9 give "5,9," and then "5,9".
                        mSelectedMfrsId += (selectMfrsDataList.get(i).getId() + ",");
                    }
                    if (!TextUtils.isEmpty(mSelectedMfrs)) {
                        selectedView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, mSelectedMfrs, ivPlasticFilterMfrsClear);
                        // Runs only when at least one manufacturer was chosen, so the string is
                        // never empty when cut; with no choice it stays "".
                        mSelectedMfrsId = mSelectedMfrsId.substring(0, mSelectedMfrsId.length() - 1);
                        Map<String, Object> map = new HashMap<>();
                        map.put("mfrs", maps);
                        // The analytics event carries the name and id of every chosen
                        // manufacturer, and is sent only when there is a selection.
                        SensorsDataAPIUtil.track("C101109", map);
                    }
                    if (mfrsPopup != null) mfrsPopup.dissmiss();
                    selectData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {
                    // 1. 显示对应的英文首字母
                    showLetter(tvLetter, letter);

                    // 2. 根据首字母，知道哪个条目出现过，然后把listview滚动到对应的位置
                    // 如果是#，那么滚动到顶部
                    if ("#".equalsIgnoreCase(letter)) {
                        rvMfrsList.scrollToPosition(0);
                        return;
                    }

                    // Searches the letter groups, not single manufacturers, so each letter matches
                    // at most one group.
                    for (int i = 0; i < quickMfrsDataList.size(); i++) {
                        QuickFilterData city = quickMfrsDataList.get(i);

                        if (city.getFisrtLetter().equalsIgnoreCase(letter)) {
                            // 把list滚动到相应位置，i + 1 跳过头部
                            layoutManager.scrollToPositionWithOffset(i + 1, 0);// 第二个参数表示item距离屏幕顶部的距离
                            // Applied after the offset scroll on every letter jump; the "#" branch
                            // above returns before reaching it.
                            layoutManager.setStackFromEnd(true);
                            break;
                        }
                    }
                }

                @Override
                public void onLetterCancel() {
                    hideLetter(tvLetter);
                }
            });
            // First build of the groups and chips; filterData is usually still null here, leaving
            // only the blank chip.
            initMfrsData();
            mfrsAdapter.notifyDataSetChanged();
            mfrsSelectAdapter.notifyDataSetChanged();
        } else {
            initMfrsData();
            mfrsAdapter.notifyDataSetChanged();
            mfrsSelectAdapter.notifyDataSetChanged();
            // Refreshes the count on the ok button, since the chips may have changed since the
            // popup last closed.
            mfrsOkButton.setText(selectMfrsDataList.size() <= 1 ? "确定" : "确定(" + (selectMfrsDataList.size() - 1) + ")");
        }
    }

    /**
     * Rebuilds quickMfrsDataList and the chip list from filterData's manufacturer list, using each
     * entry's current check flag to decide which ones become chips.
     */
    public void initMfrsData() {
        selectMfrsDataList.clear();
        // The chip list always starts with this blank entry, even when there is no data, which is
        // why every count subtracts one.
        selectMfrsDataList.add(new ApiMfrsData());
        quickMfrsDataList.clear();
        // With no manufacturer data the method returns here, leaving only the blank chip and no
        // groups.
        if (filterData == null || filterData.getMfrs() == null || filterData.getMfrs().size() <= 0) return;
        List<ApiMfrsData> mfrsDataList = filterData.getMfrs();
        for (int i = 0; i < mfrsDataList.size(); i++) {
            // 名称为空时用#代替
            String target = mfrsDataList.get(i).getName();
            if (TextUtils.isEmpty(target)) {
                target = "#";
            }
            // 取首字的拼音首字母
            String pinyin = PinyinUtils.getPinyinFirstLetter("" + target.charAt(0));
            // Default letter for names whose first character gives no pinyin letter.
            String letter = "#";
            // 判断pinyin是否为空。
            if (!TextUtils.isEmpty(pinyin)) {
                // 不为空得到小写的首字母
                letter = pinyin.toLowerCase();
            }

            // A digit-led tag becomes "#"; other non-letter tags are kept as they are, unlike the
            // enterprise and species lists, which also relabel them.
            if (Character.isDigit(letter.charAt(0))) {
                letter = "#";
            }
            // 给对象赋值首字母。
            mfrsDataList.get(i).setFisrtLetter(letter.trim());
        }

        // Sorts the list returned by getMfrs by letter tag using plain String order, in which "#"
        // comes before the lowercase letters.
        Collections.sort(mfrsDataList, new Comparator<ApiMfrsData>() {
            @Override
            public int compare(ApiMfrsData lhs, ApiMfrsData rhs) {
                return lhs.getFisrtLetter().compareTo(rhs.getFisrtLetter());
            }
        });

        // 按首字母分组
        List<ApiMfrsData> quickDatas = null;
        for (int i = 0; i < mfrsDataList.size(); i++) {
            // A new group starts at index 0 and wherever the tag changes; the group that just
            // ended is saved under the previous entry's tag.
            if (i == 0 || !mfrsDataList.get(i).getFisrtLetter().equals(mfrsDataList.get(i - 1).getFisrtLetter())) {
                if (i > 0) {
                    QuickFilterData quickFilterData = new QuickFilterData<>();
                    quickFilterData.setDatas(quickDatas);
                    quickFilterData.setFisrtLetter(mfrsDataList.get(i - 1).getFisrtLetter());
                    quickMfrsDataList.add(quickFilterData);
                }
                quickDatas = new ArrayList<>();
            }
            // Ticked manufacturers become chips in sorted order, after the blank entry.
            if (mfrsDataList.get(i).isCheck()) {
                selectMfrsDataList.add(mfrsDataList.get(i));
            }
            // Every entry joins the group currently being filled, ticked or not.
            quickDatas.add(mfrsDataList.get(i));
        }
        // The last group is saved after the loop. It goes to the front when its tag is "#" and to
        // the end otherwise; for tags a, a, b, the groups are "a" with two entries and then "b"
        // with one.
        if (mfrsDataList.get(mfrsDataList.size() - 1).getFisrtLetter().equals("#")) {
            QuickFilterData quickFilterData = new QuickFilterData<>();
            quickFilterData.setFisrtLetter(mfrsDataList.get(mfrsDataList.size() - 1).getFisrtLetter());
            quickFilterData.setDatas(quickDatas);
            quickMfrsDataList.add(0, quickFilterData);
        } else {
            QuickFilterData quickFilterData = new QuickFilterData<>();
            quickFilterData.setFisrtLetter(mfrsDataList.get(mfrsDataList.size() - 1).getFisrtLetter());
            quickFilterData.setDatas(quickDatas);
            quickMfrsDataList.add(quickFilterData);
        }
    }

    //品种
    private void initSpecies() {
        // Builds the species popup once; on every call it then refreshes the species list from
        // filterData.
        if (null == speciesPopup) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_species_for_tab, null);
            QuickIndexBar qib = contentView.findViewById(R.id.qib);
            TextView tvLetter = contentView.findViewById(R.id.tvLetter);
            RecyclerView rv_listview = contentView.findViewById(R.id.rv_listview);
            Button cencel = contentView.findViewById(R.id.btn_popup_cancel);
            Button ok = contentView.findViewById(R.id.btn_popup_ok);

            qib.setLETTERS(new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
            speciesAdapter = new FilterSpeciesAdapter(mContext, speciesDataList);
            // Tapping toggles a species. Other species with a different name are unticked, which
            // keeps the selection to a single name.
            speciesAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    ApiSpeciesData data = speciesDataList.get(position);
                    for (ApiSpeciesData data1 : speciesDataList) {
                        // TextUtils.equals treats two null names as equal, so null names do not
                        // throw here.
                        if (!TextUtils.equals(data1.getName(), data.getName())) {
                            data1.setCheck(false);
                        }
                    }
                    if (data.isCheck()) {
                        data.setCheck(false);
                    } else {
                        data.setCheck(true);
                    }
                    speciesAdapter.notifyDataSetChanged();
                }
            });
            rv_listview.setLayoutManager(new LinearLayoutManager(mContext));
            rv_listview.setAdapter(speciesAdapter);

            speciesPopup = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).create();
            speciesPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    if (!TextUtils.isEmpty(mSelectedSpecies)) {
                        selectedView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, mSelectedSpecies, ivPlasticFilterSpeciesClear);
                    } else {
                        resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species, ivPlasticFilterSpeciesClear);
                        Drawable nav_up = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_2);
                        nav_up.setBounds(0, 0, 20, 20);
                        tvPlasticFilterSpecies.setCompoundDrawables(null, null, nav_up, null);
                        tvPlasticFilterSpecies.setCompoundDrawablePadding(10);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent event) {
                    filterTabCalculatePosition(event);
                }
            });
            // Cancel only dismisses; the confirmed species and the listener are left untouched.
            cencel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (speciesPopup != null) speciesPopup.dissmiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Confirms the first ticked species, sends an analytics event with its name, then
            // closes and notifies the listener.
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSelectedSpecies = "";
                    mSelectedSpeciesId = 0;
                    for (ApiSpeciesData data : speciesDataList) {
                        if (data.isCheck()) {
                            // A null name is stored as "", which the dismiss callback treats as no
                            // selection even though an id is kept.
                            mSelectedSpecies = data.getName() == null ? "" : data.getName().trim();
                            mSelectedSpeciesId = data.getId();
                            selectedView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, mSelectedSpecies, ivPlasticFilterSpeciesClear);
                            Map<String, Object> map = new HashMap<>();
                            map.put("species", mSelectedSpecies);
                            SensorsDataAPIUtil.track("C101111", map);
                            break;
                        }
                    }
                    if (speciesPopup != null) speciesPopup.dissmiss();
                    selectData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {
                    // 1. 显示对应的英文首字母
                    showLetter(tvLetter, letter);

                    // 2. 根据首字母，知道哪个条目出现过，然后把listview滚动到对应的位置
                    // 如果是#，那么滚动到顶部
                    if ("#".equalsIgnoreCase(letter)) {
                        rv_listview.scrollToPosition(0);
                        return;
                    }

                    // Relies on initSpeciesData's sort so the first entry with the letter starts
                    // that letter's block.
                    for (int i = 0; i < speciesDataList.size(); i++) {
                        ApiSpeciesData city = speciesDataList.get(i);

                        if (city.getFisrtLetter().equalsIgnoreCase(letter)) {
                            // 把list滚动到相应位置
                            rv_listview.scrollToPosition(i);
                            break;
                        }
                    }
                }

                @Override
                public void onLetterCancel() {
                    hideLetter(tvLetter);
                }
            });
        }
        if (speciesAdapter != null) {
            initSpeciesData();
            speciesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills speciesDataList from filterData, tags each species with its first letter, sorts, and
     * then relabels tags outside a to z as "#".
     */
    private void initSpeciesData() {
        speciesDataList.clear();
        // Clears first so repeated openings do not duplicate entries; the list stays empty without
        // species data.
        if (filterData == null || filterData.getSpecies() == null || filterData.getSpecies().size() <= 0) return;
        speciesDataList.addAll(filterData.getSpecies());
        for (ApiSpeciesData v : speciesDataList) {
            // 名称为空时用#代替
            String target = v.getName();
            if (TextUtils.isEmpty(target)) {
                target = "#";
            }
            // 取首字的拼音首字母
            String pinyin = ChineseUtils.getFirstLetter("" + target.charAt(0));
            String letter = "#";
            // 判断pinyin是否为空。
            if (!TextUtils.isEmpty(pinyin)) {
                // 不为空得到小写的首字母
                letter = pinyin.toLowerCase();
            }

            // 给对象赋值首字母。
            v.setFisrtLetter(letter.trim());
        }

        // Uses ApiSpeciesData's own ordering, which the letter index assumes keeps equal letters
        // together.
        Collections.sort(speciesDataList);
        for (ApiSpeciesData item : speciesDataList) {
            // Same post-sort relabel as the enterprise list: a tag outside a to z, such as "1",
            // becomes "#" and is reached by scrolling to the top.
            if (item.getFisrtLetter().compareToIgnoreCase("a") < 0 || item.getFisrtLetter().compareToIgnoreCase("z") > 0) {
                item.setFisrtLetter("#");
            }
        }
    }

    /**
     * 设置首字母提示控件的内容并显示
     *
     * @param tvLetter letterView
     * @param text     首字母对应的字符串
     */
    private void showLetter(TextView tvLetter, String text) {
        // Shows the letter over the list while a finger is on the index bar; onLetterCancel hides
        // it again.
        tvLetter.setVisibility(VISIBLE);
        tvLetter.setText(text);
    }

    /**
     * 隐藏首字母提示控件
     *
     * @param tvLetter letterView
     */
    private void hideLetter(TextView tvLetter) {
        tvLetter.setVisibility(GONE);
    }


    /**
     * 已选择的数据
     */
    private void selectData() {
        // Does nothing without a listener; otherwise it sends all eight current values, with ""
        // and 0 for tabs that have no selection.
        if (null != mMainMarketFilterTabListener) {
            mMainMarketFilterTabListener.onTabSelected(mSelectedSpecies, mSelectedSpeciesId, mSelectedMfrs, mSelectedMfrsId, mSelectedIndustry, mSelectedIndustryId, mSelectedEnterprise, mSelectedEnterpriseId);
        }
    }

    /**
     * 恢复数据
     */
    public void resetData() {
        // Empties every selection field and restores all four tabs to their default labels. It
        // does not untick list entries and does not notify the listener.
        mSelectedMfrs = "";
        mSelectedMfrsId = "";
        mSelectedSpecies = "";
        mSelectedSpeciesId = 0;
        mSelectedIndustry = "";
        mSelectedIndustryId = 0;
        mSelectedEnterprise = "";
        mSelectedEnterpriseId = "";
        resetView(rlPlasticFilterEnterprise, tvPlasticFilterEnterprise, enterprise, ivPlasticFilterEnterpriseClear);
        resetView(rlPlasticFilterClassify, tvPlasticFilterClassify, industry, ivPlasticFilterClassifyClear);
        resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer, ivPlasticFilterMfrsClear);
        resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species, ivPlasticFilterSpeciesClear);
    }

    /**
     * Default look for a tab: gray bottom border, label as both hint and text, dark text, down
     * arrow, and clear icon hidden.
     */
    public void resetView(LinearLayout ll, TextView tv, String text, ImageView ivClean) {
        // Weight 1 with zero margins gives each tab an equal share of its LinearLayout parent;
        // selectedView sets the same params, so the width never changes between the two states.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        params.weight = 1.0f;
        ll.setLayoutParams(params);
        ll.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_border_bottom_gray_1dp));
        ivClean.setVisibility(GONE);
        tv.setHint(text);
        // Setting the text to the default label as well as the hint keeps the label visible even
        // when the hint is not drawn.
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#333333"));
        // setCompoundDrawables needs explicit bounds, so the arrow is drawn at 20 by 20 pixels.
        Drawable nav_up = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_down_2);
        nav_up.setBounds(0, 0, 20, 20);
        tv.setCompoundDrawables(null, null, nav_up, null);
        tv.setCompoundDrawablePadding(10);
    }

    /**
     * Selected look for a tab: the bordered background with a filled fill, the chosen text in a
     * fixed accent colour, no arrow, and the clear icon visible.
     */
    public void selectedView(LinearLayout ll, TextView tv, String text, ImageView ivClean) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        params.weight = 1.0f;
        ll.setLayoutParams(params);
        ll.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_border_bottom_gray_1dp_bgred));
        ivClean.setVisibility(VISIBLE);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#4141EB"));
        // Removes the down arrow, so a selected tab shows only its text and the clear icon.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv.setCompoundDrawablePadding(0);
    }

    /**
     * 计算popwindow点击事件的处理
     *
     * @param event 触摸事件
     */
    private void filterTabCalculatePosition(MotionEvent event) {
        // Turns a touch reported by an open popup into a click on whichever tab lies under it, so
        // tapping another tab while a popup is open opens that tab.
        try {
            boolean isInRangeOfView_x = false;
            boolean isInRangeOfView_y = false;
            // Raw screen coordinates are used because getLocationOnScreen below also gives screen
            // positions.
            int touchEventLeft = (int) event.getRawX();
            int touchEventTop = (int) event.getRawY();
            int[] location = new int[2];
            rlPlasticFilterEnterprise.getLocationOnScreen(location);
            int location_y_Enterprise = location[1] + rlPlasticFilterEnterprise.getHeight();
            int location_x_Enterprise = location[0] + rlPlasticFilterEnterprise.getWidth();
            // The bounds are strict, so a touch exactly on a tab's edge does not count. Example: a
            // tab at x 0 to 270 and y 200 to 300 matches a touch at (100, 250) but not one at (0,
            // 250).
            if (touchEventLeft > location[0] && touchEventLeft < location_x_Enterprise) {
                isInRangeOfView_x = true;
            }
            if (touchEventTop > location[1] && touchEventTop < location_y_Enterprise) {
                isInRangeOfView_y = true;
            }
            if (isInRangeOfView_x && isInRangeOfView_y) {
                // Tabs are checked in a fixed order (enterprise, species, manufacturer, classify),
                // and the first hit wins; performClick runs that tab's normal click handler,
                // refresh guard included.
                rlPlasticFilterEnterprise.performClick();
                return;
            }

            isInRangeOfView_x = false;
            isInRangeOfView_y = false;
            rlPlasticFilterSpecies.getLocationOnScreen(location);
            int location_y_Species = location[1] + rlPlasticFilterSpecies.getHeight();
            int location_x_Species = location[0] + rlPlasticFilterSpecies.getWidth();
            //获取点击事件X坐标判断是否在view的X坐标范围内
            if (touchEventLeft > location[0] && touchEventLeft < location_x_Species) {
                isInRangeOfView_x = true;
            }
            //获取点击事件Y坐标判断是否在view的Y坐标范围内
            if (touchEventTop > location[1] && touchEventTop < location_y_Species) {
                isInRangeOfView_y = true;
            }
            if (isInRangeOfView_x && isInRangeOfView_y) {
                rlPlasticFilterSpecies.performClick();
                return;
            }

            isInRangeOfView_x = false;
            isInRangeOfView_y = false;
            rlPlasticFilterMfrs.getLocationOnScreen(location);
            int location_y_Mfrs = location[1] + rlPlasticFilterMfrs.getHeight();
            int location_x_Mfrs = location[0] + rlPlasticFilterMfrs.getWidth();
            //获取点击事件X坐标判断是否在view的X坐标范围内
            if (touchEventLeft > location[0] && touchEventLeft < location_x_Mfrs) {
                isInRangeOfView_x = true;
            }
            //获取点击事件Y坐标判断是否在view的Y坐标范围内
            if (touchEventTop > location[1] && touchEventTop < location_y_Mfrs) {
                isInRangeOfView_y = true;
            }
            if (isInRangeOfView_x && isInRangeOfView_y) {
                rlPlasticFilterMfrs.performClick();
                return;
            }

            isInRangeOfView_x = false;
            isInRangeOfView_y = false;
            rlPlasticFilterClassify.getLocationOnScreen(location);
            int location_y_Classify = location[1] + rlPlasticFilterClassify.getHeight();
            int location_x_Classify = location[0] + rlPlasticFilterClassify.getWidth();
            //获取点击事件X坐标判断是否在view的X坐标范围内
            if (touchEventLeft > location[0] && touchEventLeft < location_x_Classify) {
                isInRangeOfView_x = true;
            }
            //获取点击事件Y坐标判断是否在view的Y坐标范围内
            if (touchEventTop > location[1] && touchEventTop < location_y_Classify) {
                isInRangeOfView_y = true;
            }
            if (isInRangeOfView_x && isInRangeOfView_y) {
                rlPlasticFilterClassify.performClick();
                return;
            }
        } catch (Exception e) {
            // Any exception during the hit test is printed and swallowed, so a failed lookup means
            // no tab is clicked.
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host; it receives the full selection each time any tab is confirmed or
     * cleared.
     */
    public interface MainEnterpriseFilterTabListener {
        /**
         * Parameters come in the order species, manufacturer, industry, enterprise, each as a name
         * followed by an id. The manufacturer id may hold several comma-joined ids, while its name
         * holds only the first chosen name.
         */
        void onTabSelected(String selectedSpecies, int selectedSpeciesId, String selectedManufacturer, String selectedManufacturerId, String selectedIndustry, int selectedIndustryId, String selectedEnterprise, String selectedEnterpriseId);
    }
}
