/*
 * Provides a tab bar for filtering a plastics search by species, manufacturer, industry category
 * and a multi-section panel of color, use and feature options, plus a favorites shortcut. Each
 * filter tab opens a CustomPopWindow that is built once in init and refilled from the
 * PlasticSearchData given to setFilterData. Confirming a choice stores it in the mSelected* or
 * mSelectFilter* fields, restyles the tab through selectedView and calls selectData, which passes
 * every current choice to the PlasticFilterTabListener at once. Tapping a species, manufacturer or
 * category tab that already holds a value clears it instead of opening its popup. Popups report
 * touch events through calculatePosition, and filterTabCalculatePosition matches them against the
 * tabs' screen bounds to click the tab under the finger.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextPaint;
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

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.model.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.model.data.FilterSelectorData;
import com.zalvano.suzaoimforandroid.model.data.IndustryData;
import com.zalvano.suzaoimforandroid.model.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.model.data.QuickFilterData;
import com.zalvano.suzaoimforandroid.ui.activity.FavoriteActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.utils.PinyinUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.bumptech.glide.Glide;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The tab containers are given weighted LinearLayout.LayoutParams in resetView and selectedView,
 * so they are laid out as equal-weight children of the LinearLayout row in the inflated layout.
 */
public class PlasticFilterTabView extends RelativeLayout {

    private final String TAG = "PlasticFilterTabView";
    private Context mContext;
    /**
     * Receives every filter change through selectData; while it is null, changes only show up in
     * the tabs' own look.
     */
    public PlasticFilterTabListener mPlasticFilterTabListener;

    private LinearLayout llPlasticFilterTabBody;
    private RelativeLayout rlPlasticFilterSpecies, rlPlasticFilterMfrs, rlPlasticFilterFavorite, rlPlasticFilterClassify, rlPlasticFilterModule;
    private TextView tvPlasticFilterSpecies, tvPlasticFilterMfrs, tvPlasticFilterFavorite, tvPlasticFilterClassify, tvPlasticFilterModule;
    
    /**
     * An id of 0 together with an empty name means no filter is set for that tab, and each tab
     * click uses the empty name to decide between clearing the value and opening the popup.
     */
    private int mSelectedMfrsId = 0;
    private int mSelectedSpeciesId = 0;
    private String mSelectedMfrs, mSelectedSpecies;

    /**
     * Backing list of the species adapter, refilled by initSpeciesData with filterData's own
     * ApiSpeciesData objects, so the check flags and first letters written to them stay on
     * filterData's items between openings.
     */
    private List<ApiSpeciesData> speciesDataList = new ArrayList<>();
    /**
     * Each popup is created once, since the init* methods only build it while the field is still
     * null, and is reused for every later opening.
     */
    CustomPopWindow speciesPopup, mfrsPopup;
    private LQRAdapterForRecyclerView<ApiSpeciesData> speciesAdapter;
    LQRAdapterForRecyclerView<QuickFilterData<ApiMfrsData>> mfrsAdapter;

    /**
     * One entry per first-letter group of manufacturers; each entry is one row of the outer list
     * and carries its own inner list of ApiMfrsData.
     */
    List<QuickFilterData<ApiMfrsData>> quickMfrsDataList = new ArrayList<>();

    /**
     * Confirmed industry category, with the same empty-name and id-0 convention as species and
     * manufacturer.
     */
    private String mSelectedIndustry;
    private int mSelectedIndustryId = 0;
    CustomPopWindow industryPopup;
    private List<IndustryData> industryDataList = new ArrayList<>();
    LQRAdapterForRecyclerView<IndustryData> industryAdapter;

    //更多筛选模块
    private boolean mSelectedFilterModule = false;
    /**
     * Popup for the color, use and feature panel; mSelectedFilterModule records whether the last
     * OK kept at least one option and decides the filter tab's look whenever this popup closes.
     */
    CustomPopWindow filterPopup;
    //颜色选择
    LinearLayout llColor;
    // 展开
    TextView tvColorExpand;
    //颜色选择数据展示适配器
    LQRAdapterForRecyclerView<FilterSelectorData> colorAdapter;
    /**
     * colorList holds every color option and stays null until initFilterModuleData first builds
     * it; colorRvList is what the adapter shows, the first 9 options while collapsed or all of
     * them while expanded.
     */
    List<FilterSelectorData> colorList = null;
    List<FilterSelectorData> colorRvList = new ArrayList<>();
    //用途选择
    LinearLayout llUse;
    // 展开
    TextView tvUseExpand;
    LQRAdapterForRecyclerView<FilterSelectorData> useAdapter;
    /**
     * Same pair pattern as the color lists; initFilterModuleData only builds when colorList,
     * useList and featureList are all still null.
     */
    List<FilterSelectorData> useList = null;
    List<FilterSelectorData> useRvList = new ArrayList<>();
    //特征选择
    LinearLayout llFeature;
    // 展开
    TextView tvFeatureExpand;
    LQRAdapterForRecyclerView<FilterSelectorData> featureAdapter;
    List<FilterSelectorData> featureList = null;
    List<FilterSelectorData> featureRvList = new ArrayList<>();
    //已选筛选值
    private List<String> mSelectFilterColor = new ArrayList<>();
    /**
     * Titles confirmed with the panel's OK button. These same list objects are passed to the
     * listener, so a later clear in tvOk, tvReset or resetData changes what the listener was
     * handed.
     */
    private List<String> mSelectFilterUse = new ArrayList<>();
    private List<String> mSelectFilterFeature = new ArrayList<>();

    //数据
    private PlasticSearchData filterData;
    /**
     * Optional; when set, the species, manufacturer, category and filter tabs refuse to open or
     * clear while it is refreshing or loading, and show a toast instead.
     */
    SmartRefreshLayout refreshLayout;

    private final int clickDelaySecond = 200;

    /**
     * Default tab titles. resetView compares its title with the literals '分类' and '筛选', which
     * industry and filterModule hold, to pick the icon style; any other title gets the dropdown
     * arrow.
     */
    private String manufacturer = "";
    private String species = "";
    private String industry = "";
    private final String filterModule = "筛选";

    private int mTabCount = 4;

    /**
     * All three constructors run init, so the tab views and every popup exist as soon as the view
     * is constructed.
     */
    public PlasticFilterTabView(Context context) {
        super(context);
        init(context);
    }

    public PlasticFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlasticFilterTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void setPlasticFilterTabListener(PlasticFilterTabListener onPlasticFilterTabListener)
    {
        this.mPlasticFilterTabListener = onPlasticFilterTabListener;
    }

    /**
     * Call before the filter panel is first opened, because initFilterModuleData reads this object
     * directly on that first opening. Species, manufacturer and category lists are rebuilt from it
     * each time their popup opens, so a later call shows there on the next opening, while the
     * panel keeps the options it built the first time.
     */
    public void setFilterData(PlasticSearchData plasticSearchData)
    {
        this.filterData = plasticSearchData;
    }

    /**
     * Each of these takes View.VISIBLE, View.INVISIBLE or View.GONE for one tab container.
     */
    public void setPlasticFilterFavoriteVsibility(int visibility) {
        rlPlasticFilterFavorite.setVisibility(visibility);
    }

    public void setPlasticFilterClassifyVsibility(int visibility) {
        rlPlasticFilterClassify.setVisibility(visibility);
    }

    public void setRlPlasticFilterModuleVsibility(int visibility) {
        rlPlasticFilterModule.setVisibility(visibility);
    }

    /**
     * Order matters: the tab views are looked up before any popup is built, because the popup
     * listeners restyle them, and resetData runs last to give every tab its default title and
     * icon. filterData is normally still null here, so the manufacturer and species lists built
     * now are empty and get filled when their popups open.
     */
    private void init(Context context) {

        mContext = context;

        // Manufacturer and species titles come from string resources, while the category title is
        // the literal that resetView checks for.
        manufacturer = UIUtils.getString(R.string.manufacturer);
        species= UIUtils.getString(R.string.species);
        industry= "分类";

        LayoutInflater.from(mContext).inflate(R.layout.view_plastic_filter_tab_view, this);
        llPlasticFilterTabBody = findViewById(R.id.llPlasticFilterTabBody);
        rlPlasticFilterSpecies = findViewById(R.id.rlPlasticFilterSpecies);
        tvPlasticFilterSpecies = findViewById(R.id.tvPlasticFilterSpecies);
        rlPlasticFilterMfrs = findViewById(R.id.rlPlasticFilterMfrs);
        tvPlasticFilterMfrs = findViewById(R.id.tvPlasticFilterMfrs);
        rlPlasticFilterFavorite = findViewById(R.id.rlPlasticFilterFavorite);
        tvPlasticFilterFavorite = findViewById(R.id.tvPlasticFilterFavorite);
        rlPlasticFilterClassify = findViewById(R.id.rlPlasticFilterClassify);
        tvPlasticFilterClassify = findViewById(R.id.tvPlasticFilterClassify);
        rlPlasticFilterModule = findViewById(R.id.rlPlasticFilterModule);
        tvPlasticFilterModule = findViewById(R.id.tvPlasticFilterModule);
        rlPlasticFilterFavorite.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {

                // The cast requires the hosting context to be a BaseActivity. Without a login only
                // the login prompt is shown; with one, FavoriteActivity opens with the intent
                // action 'PlasticFilterTab'.
                BaseActivity baseActivity = (BaseActivity) mContext;

                if (!baseActivity.checkLogin()) {
                    baseActivity.showUMLogin();
                    return;
                }

                Intent intent = new Intent(mContext, FavoriteActivity.class);
                intent.setAction("PlasticFilterTab");
                baseActivity.jumpToActivity(intent);
            }
        });

        initIndustry();
        rlPlasticFilterClassify.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Blocks the tab while the list below is refreshing or loading, so a filter change
                // cannot start while a load is running.
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    UIUtils.showToast("数据加载中...请稍候尝试");
                    return;
                }

                //清空分类
                if (!TextUtils.isEmpty(mSelectedIndustry)) {
                    //清空显示
                    mSelectedIndustry = "";
                    mSelectedIndustryId = 0;
                    // Clearing reports the removed category to the listener right away; no popup
                    // opens, so picking a new category takes a second tap.
                    resetView(rlPlasticFilterClassify, tvPlasticFilterClassify, industry);
                    selectData();
                }
                else{
                    // Popup path: it is anchored under the whole tab row, its list is refilled
                    // from filterData, and the tab's background is removed while it is open;
                    // onDismiss restores the default look with resetView if nothing was picked.
                    if(industryPopup != null) {
                        industryPopup.setFocusable(true);
                        if (!industryPopup.isShowing()) {
                            industryPopup.showAsDropDown(llPlasticFilterTabBody);
                            initIndustryData();
                            view.setBackground(null);
                        }
                    }
                }
            }
        });

        initMfrs();
        rlPlasticFilterMfrs.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    UIUtils.showToast("数据加载中...请稍候尝试");
                    return;
                }

                if (!TextUtils.isEmpty(mSelectedMfrs))
                {
                    //清空显示
                    mSelectedMfrs = "";
                    mSelectedMfrsId = 0;
                    resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer);
                    selectData();
                }
                else{
                    // On opening, initMfrs regroups the manufacturers from filterData. The tab
                    // arrow then switches to icon_arrow_select2 at 20x20, and the popup's
                    // onDismiss puts icon_arrow_select back if nothing was confirmed.
                    if(mfrsPopup != null) {
                        mfrsPopup.setFocusable(true);
                        if (!mfrsPopup.isShowing()) {
                            mfrsPopup.showAsDropDown(llPlasticFilterTabBody);
                            initMfrs();
                            view.setBackground(null);
                        }
                        Drawable drawable = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_select2);
                        drawable.setBounds(0, 0, 20, 20);
                        tvPlasticFilterMfrs.setCompoundDrawables(null, null, drawable, null);
                        tvPlasticFilterMfrs.setCompoundDrawablePadding(10);
                    }
                }
            }
        });

        initSpecies();
        rlPlasticFilterSpecies.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    UIUtils.showToast("数据加载中...请稍候尝试");
                    return;
                }

                if (!TextUtils.isEmpty(mSelectedSpecies))
                {
                    //清空显示
                    mSelectedSpecies = "";
                    mSelectedSpeciesId = 0;
                    resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species);
                    selectData();
                }
                else{
                    // Same opening steps as the manufacturer tab: the species list is refilled
                    // through initSpecies and the tab arrow switches to icon_arrow_select2 until
                    // the popup closes.
                    if(speciesPopup != null) {
                        speciesPopup.setFocusable(true);
                        if (!speciesPopup.isShowing()) {
                            speciesPopup.showAsDropDown(llPlasticFilterTabBody);
                            initSpecies();
                            view.setBackground(null);
                        }
                        Drawable drawable = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_select2);
                        drawable.setBounds(0, 0, 20, 20);
                        tvPlasticFilterSpecies.setCompoundDrawables(null, null, drawable, null);
                        tvPlasticFilterSpecies.setCompoundDrawablePadding(10);
                    }
                }
            }
        });

        initFilterModule();
        rlPlasticFilterModule.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    UIUtils.showToast("数据加载中...请稍候尝试");
                    return;
                }
                // The filter tab toggles: a tap while its popup is showing dismisses it, and
                // onDismiss then styles the tab from mSelectedFilterModule. Unlike the other tabs,
                // a stored selection is not cleared by a tap; it changes only through the panel's
                // reset and OK buttons.
                if(filterPopup != null && filterPopup.isShowing()) {
                    filterPopup.dissmiss();
                }
                else{
                    if(filterPopup != null) {
                        // initFilterModuleData runs before the panel is shown, so colorList,
                        // useList and featureList exist by the time the reset and OK handlers read
                        // them.
                        initFilterModuleData();
                        filterPopup.showAsDropDown(llPlasticFilterTabBody);
                        view.setBackground(null);
                    }
                }
            }
        });

        resetData();
    }

    /**
     * Builds the option lists on the first call only, since the guard needs all three lists to
     * still be null. For each of color, use and feature it wraps every string from filterData in a
     * FilterSelectorData, shows the first 9 and shows the expand label only when there are more.
     * Example: 12 colors give 9 visible items and a visible expand label, and 5 colors give 5
     * items and a hidden label. A missing or empty source hides that whole section.
     */
    public void initFilterModuleData(){
        if(colorList == null && useList == null && featureList == null) {
            colorList = new ArrayList();
            useList = new ArrayList();
            featureList = new ArrayList();
            if (filterData.getColor() != null && filterData.getColor().size() > 0) {
                if (llColor != null) llColor.setVisibility(View.VISIBLE);
                colorList.clear();
                for (int i = 0; i < filterData.getColor().size(); i++) {
                    colorList.add(new FilterSelectorData(filterData.getColor().get(i)));
                }
                colorRvList.clear();
                // The collapsed view holds at most the first 9 options; the expand handler swaps
                // in the full list.
                for (int i = 0; i < colorList.size() && i < 9; i++) {
                    colorRvList.add(colorList.get(i));
                }
                if (colorList.size() > 9) {
                    tvColorExpand.setVisibility(View.VISIBLE);
                } else {
                    tvColorExpand.setVisibility(View.GONE);
                }
            } else {
                if(llColor != null) llColor.setVisibility(View.GONE);
            }
            if (filterData.getUse() != null && filterData.getUse().size() > 0) {
                if (llUse != null) llUse.setVisibility(View.VISIBLE);
                useList.clear();
                for (int i = 0; i < filterData.getUse().size(); i++) {
                    useList.add(new FilterSelectorData(filterData.getUse().get(i)));
                }
                useRvList.clear();
                for (int i = 0; i < useList.size() && i < 9; i++) {
                    useRvList.add(useList.get(i));
                }
                if (useList.size() > 9) {
                    tvUseExpand.setVisibility(View.VISIBLE);
                } else {
                    tvUseExpand.setVisibility(View.GONE);
                }
            } else {
                if(llUse != null) llUse.setVisibility(View.GONE);
            }
            if (filterData.getFeature() != null && filterData.getFeature().size() > 0) {
                if (llFeature != null) llFeature.setVisibility(View.VISIBLE);
                featureList.clear();
                for (int i = 0; i < filterData.getFeature().size(); i++) {
                    featureList.add(new FilterSelectorData(filterData.getFeature().get(i)));
                }
                featureRvList.clear();
                for (int i = 0; i < featureList.size() && i < 9; i++) {
                    featureRvList.add(featureList.get(i));
                }
                if (featureList.size() > 9) {
                    tvFeatureExpand.setVisibility(View.VISIBLE);
                } else {
                    tvFeatureExpand.setVisibility(View.GONE);
                }
            } else {
                if(llFeature != null) llFeature.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unchecks every option and collapses each visible list back to its first 9 items. The visible
     * lists hold the same objects as the full lists, so unchecking through the full list also
     * clears what the adapters show. The three full lists must already be built by
     * initFilterModuleData.
     */
    public void resetFilterModileData(){
        colorRvList.clear();
        for (int i = 0; i < colorList.size(); i++) {
            colorList.get(i).setCheck(false);
            if(i < 9) {
                colorRvList.add(colorList.get(i));
            }
        }
        useRvList.clear();
        for (int i = 0; i < useList.size(); i++) {
            useList.get(i).setCheck(false);
            if(i < 9) {
                useRvList.add(useList.get(i));
            }
        }
        featureRvList.clear();
        for (int i = 0; i < featureList.size(); i++) {
            featureList.get(i).setCheck(false);
            if(i < 9) {
                featureRvList.add(featureList.get(i));
            }
        }
    }

    /**
     * Builds the filter panel popup once. Each of the three sections gets an adapter over its
     * visible list, an expand/collapse label and a summary TextView of the checked titles; the
     * reset and OK buttons turn those checks into the mSelectFilter* lists and report them through
     * selectData.
     */
    public void initFilterModule()
    {
        if(filterPopup == null) {

            View layoutView = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_filter_module_for_tab, null);
            TextView tvReset = layoutView.findViewById(R.id.tv_reset);
            TextView tvOk = layoutView.findViewById(R.id.tv_filter_ok);
            llColor = layoutView.findViewById(R.id.ll_color);
            TextView tvSelectColor = layoutView.findViewById(R.id.tv_select_color);
            tvColorExpand = layoutView.findViewById(R.id.tv_color_expand);
            LQRRecyclerView rvColorList = layoutView.findViewById(R.id.rv_color_list);
            // Checked items get the highlight background with the primary text color and the rest
            // get the neutral pair; a tap flips the check state, rebuilds the section summary and
            // redraws.
            colorAdapter = new LQRAdapterForRecyclerView<FilterSelectorData>(mContext, colorRvList, R.layout.item_filter_module) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FilterSelectorData item, int position) {
                    helper.setText(R.id.tv_title, item.getTitle());

                    LinearLayout llItem = helper.getView(R.id.ll_item);
                    if (item.isCheck()) {
                        llItem.setBackgroundColor(Color.parseColor("#FAF3D7"));
                        helper.setTextColor(R.id.tv_title, R.color.colorPrimary);
                    } else {
                        llItem.setBackgroundColor(Color.parseColor("#f8f8f8"));
                        helper.setTextColor(R.id.tv_title, R.color.gray66);
                    }

                    llItem.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            // 设置选中和未选中的背景
                            item.setCheck(!item.isCheck());
                            colorRvList.get(position).setCheck(!colorRvList.get(position).isCheck());
                            colorList.get(position).setCheck(!colorList.get(position).isCheck());

                            // The summary is rebuilt from the full list, so options hidden by
                            // collapsing still appear in it when checked.
                            setFilterModuleSelectTv(tvSelectColor, colorList);
                            colorAdapter.notifyDataSetChangedWrapper();
                        }
                    });
                }
            };
            rvColorList.setAdapter(colorAdapter);
            // The label text itself is the state: '展开' means the list is collapsed. Expanding
            // shows every option, and collapsing keeps the first 9; checks survive both because
            // the same objects are reused.
            tvColorExpand.setOnClickListener(new OnSingleClickListener(300) {
                @Override
                protected void onSingleClick(View v) {
                    String content = tvColorExpand.getText().toString();
                    Drawable drawable;
                    if (content.equals("展开")) {
                        tvColorExpand.setText("收起");
                        // 设置右侧箭头图标
                        drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_up);
                        // 这一步必须要做，否则不会显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvColorExpand.setCompoundDrawables(null, null, drawable, null);
                        // 展开，将所有数据添加至列表中
                        colorRvList.clear();
                        colorRvList.addAll(colorList);
                        colorAdapter.notifyDataSetChangedWrapper();

                    } else {
                        tvColorExpand.setText("展开");
                        // 设置右侧箭头图标
                        drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_open);
                        // 这一步必须要做，否则不会显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvColorExpand.setCompoundDrawables(null, null, drawable, null);
                        // 转为收起列表。只保留9个item数据
                        colorRvList.clear();
                        for (int i = 0; i < colorList.size() && i < 9; i++) {
                            colorRvList.add(colorList.get(i));
                        }
                        colorAdapter.notifyDataSetChangedWrapper();
                    }

                }
            });

            llUse = layoutView.findViewById(R.id.ll_use);
            TextView tvSelectUse = layoutView.findViewById(R.id.tv_select_use);
            tvUseExpand = layoutView.findViewById(R.id.tv_use_expand);
            LQRRecyclerView rvUseList = layoutView.findViewById(R.id.rv_use_list);
            // Same binding and toggle rules as the color section, working on useRvList for display
            // and useList for the summary.
            useAdapter = new LQRAdapterForRecyclerView<FilterSelectorData>(mContext, useRvList, R.layout.item_filter_module) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FilterSelectorData item, int position) {
                    helper.setText(R.id.tv_title, item.getTitle());

                    LinearLayout llItem = helper.getView(R.id.ll_item);
                    if (item.isCheck()) {
                        llItem.setBackgroundColor(Color.parseColor("#FAF3D7"));
                        helper.setTextColor(R.id.tv_title, R.color.colorPrimary);
                    } else {
                        llItem.setBackgroundColor(Color.parseColor("#f8f8f8"));
                        helper.setTextColor(R.id.tv_title, R.color.gray66);
                    }

                    llItem.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            // 设置选中和未选中的背景
                            item.setCheck(!item.isCheck());
                            useRvList.get(position).setCheck(!useRvList.get(position).isCheck());
                            useList.get(position).setCheck(!useList.get(position).isCheck());

                            setFilterModuleSelectTv(tvSelectUse, useList);
                            useAdapter.notifyDataSetChangedWrapper();
                        }
                    });
                }
            };
            rvUseList.setAdapter(useAdapter);
            // Same expand/collapse rule as the color section, driven by the text of tvUseExpand.
            tvUseExpand.setOnClickListener(new OnSingleClickListener(300) {
                @Override
                protected void onSingleClick(View v) {
                    String content = tvUseExpand.getText().toString();
                    Drawable drawable;
                    if (content.equals("展开")) {
                        tvUseExpand.setText("收起");
                        // 设置右侧箭头图标
                        drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_up);
                        // 这一步必须要做，否则不会显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvUseExpand.setCompoundDrawables(null, null, drawable, null);
                        // 展开，将所有数据添加至列表中
                        useRvList.clear();
                        useRvList.addAll(useList);
                        useAdapter.notifyDataSetChangedWrapper();

                    } else {
                        tvUseExpand.setText("展开");
                        // 设置右侧箭头图标
                        drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_open);
                        // 这一步必须要做，否则不会显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvUseExpand.setCompoundDrawables(null, null, drawable, null);
                        // 转为收起列表。只保留9个item数据
                        useRvList.clear();
                        for (int i = 0; i < useList.size() && i < 9; i++) {
                            useRvList.add(useList.get(i));
                        }
                        useAdapter.notifyDataSetChangedWrapper();
                    }

                }
            });

            llFeature = layoutView.findViewById(R.id.ll_feature);
            TextView tvSelectFeature = layoutView.findViewById(R.id.tv_select_feature);
            tvFeatureExpand = layoutView.findViewById(R.id.tv_feature_expand);
            LQRRecyclerView rvFeatureList = layoutView.findViewById(R.id.rv_feature_list);
            // Same binding and toggle rules as the color section, working on featureRvList for
            // display and featureList for the summary.
            featureAdapter = new LQRAdapterForRecyclerView<FilterSelectorData>(mContext, featureRvList, R.layout.item_filter_module) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FilterSelectorData item, int position) {
                    helper.setText(R.id.tv_title, item.getTitle());

                    LinearLayout llItem = helper.getView(R.id.ll_item);
                    if (item.isCheck()) {
                        llItem.setBackgroundColor(Color.parseColor("#FAF3D7"));
                        helper.setTextColor(R.id.tv_title, R.color.colorPrimary);
                    } else {
                        llItem.setBackgroundColor(Color.parseColor("#f8f8f8"));
                        helper.setTextColor(R.id.tv_title, R.color.gray66);
                    }

                    llItem.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            // 设置选中和未选中的背景
                            item.setCheck(!item.isCheck());
                            featureRvList.get(position).setCheck(!featureRvList.get(position).isCheck());
                            featureList.get(position).setCheck(!featureList.get(position).isCheck());

                            setFilterModuleSelectTv(tvSelectFeature, featureList);
                            featureAdapter.notifyDataSetChangedWrapper();
                        }
                    });
                }
            };
            rvFeatureList.setAdapter(featureAdapter);
            // Same expand/collapse rule as the color section, driven by the text of
            // tvFeatureExpand.
            tvFeatureExpand.setOnClickListener(new OnSingleClickListener(300) {
                @Override
                protected void onSingleClick(View v) {
                    String content = tvFeatureExpand.getText().toString();
                    Drawable drawable;
                    if (content.equals("展开")) {
                        tvFeatureExpand.setText("收起");
                        // 设置右侧箭头图标
                        drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_up);
                        // 这一步必须要做，否则不会显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvFeatureExpand.setCompoundDrawables(null, null, drawable, null);
                        // 展开，将所有数据添加至列表中
                        featureRvList.clear();
                        featureRvList.addAll(featureList);
                        featureAdapter.notifyDataSetChangedWrapper();

                    } else {
                        tvFeatureExpand.setText("展开");
                        // 设置右侧箭头图标
                        drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_open);
                        // 这一步必须要做，否则不会显示
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvFeatureExpand.setCompoundDrawables(null, null, drawable, null);
                        // 转为收起列表。只保留9个item数据
                        featureRvList.clear();
                        for (int i = 0; i < featureList.size() && i < 9; i++) {
                            featureRvList.add(featureList.get(i));
                        }
                        featureAdapter.notifyDataSetChangedWrapper();
                    }

                }
            });

            // Full width with content height; it is anchored under the tab row by showAsDropDown
            // when opened.
            filterPopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(layoutView).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .create();
            // However the panel closes, the tab's look follows mSelectedFilterModule, so options
            // checked but never confirmed leave the tab as it was after the last OK or reset.
            filterPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    if (mSelectedFilterModule) { //设置为筛选有内容样式
                        selectedView(rlPlasticFilterModule, tvPlasticFilterModule, filterModule);
                    } else {
                        resetView(rlPlasticFilterModule, tvPlasticFilterModule, filterModule);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent event) {
                    // Touches reported by the popup are passed on so that a tap on another tab can
                    // still reach it.
                    filterTabCalculatePosition(event);
                }
            });

            // Unchecks and collapses every section, clears the summaries and the confirmed lists,
            // restores the filter tab look and reports the cleared state through selectData at
            // once; the panel itself stays open.
            tvReset.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    resetFilterModileData();
                    //颜色
                    tvSelectColor.setText("");
                    tvColorExpand.setText("展开");
                    // 设置右侧箭头图标
                    Drawable colorDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_open);
                    // 这一步必须要做，否则不会显示
                    colorDrawable.setBounds(0, 0, colorDrawable.getMinimumWidth(), colorDrawable.getMinimumHeight());
                    tvColorExpand.setCompoundDrawables(null, null, colorDrawable, null);
                    colorAdapter.notifyDataSetChangedWrapper();

                    //用途
                    tvSelectUse.setText("");
                    tvUseExpand.setText("展开");
                    // 设置右侧箭头图标
                    Drawable useDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_open);
                    // 这一步必须要做，否则不会显示
                    useDrawable.setBounds(0, 0, useDrawable.getMinimumWidth(), useDrawable.getMinimumHeight());
                    tvUseExpand.setCompoundDrawables(null, null, useDrawable, null);
                    useAdapter.notifyDataSetChangedWrapper();
                    //特性
                    tvSelectFeature.setText("");
                    tvFeatureExpand.setText("展开");
                    // 设置右侧箭头图标
                    Drawable featureDrawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_open);
                    // 这一步必须要做，否则不会显示
                    featureDrawable.setBounds(0, 0, featureDrawable.getMinimumWidth(), featureDrawable.getMinimumHeight());
                    tvFeatureExpand.setCompoundDrawables(null, null, featureDrawable, null);
                    featureAdapter.notifyDataSetChangedWrapper();

                    //设置筛选显示
                    mSelectedFilterModule = false;
                    mSelectFilterColor.clear();
                    mSelectFilterUse.clear();
                    mSelectFilterFeature.clear();

                    // Done directly because onDismiss only restyles the tab when the panel closes,
                    // and reset leaves it open.
                    tvPlasticFilterModule.setTextColor(ContextCompat.getColor(mContext, R.color.gray33));
                    Drawable drawable = UIUtils.getResource().getDrawable(R.mipmap.icon_shaixuan);
                    drawable.setBounds(0, 0, 60, 60);
                    tvPlasticFilterModule.setCompoundDrawables(null, null, drawable, null);
                    tvPlasticFilterModule.setCompoundDrawablePadding(10);

                    //回调
                    selectData();
                }
            });

            // A section contributes titles only when its summary text is non-empty, that is, when
            // at least one option in it is checked. Example: with colors A and C checked and
            // nothing in use or feature, mSelectFilterColor becomes [A, C], the other two lists
            // stay empty and mSelectedFilterModule becomes true.
            tvOk.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {

                    //1.设置颜色
                    mSelectFilterColor.clear();
                    if (!TextUtils.isEmpty(tvSelectColor.getText().toString())) {
                        for (int i = 0; i < colorList.size(); i++) {
                            if (colorList.get(i).isCheck()) {
                                mSelectFilterColor.add(colorList.get(i).getTitle());
                            }
                        }
                    }
                    //2.设置用途
                    mSelectFilterUse.clear();
                    if (!TextUtils.isEmpty(tvSelectUse.getText().toString())) {
                        for (int i = 0; i < useList.size(); i++) {
                            if (useList.get(i).isCheck()) {
                                mSelectFilterUse.add(useList.get(i).getTitle());
                            }
                        }
                    }

                    //3.设置特性
                    mSelectFilterFeature.clear();
                    if (!TextUtils.isEmpty(tvSelectFeature.getText().toString())) {
                        for (int i = 0; i < featureList.size(); i++) {
                            if (featureList.get(i).isCheck()) {
                                mSelectFilterFeature.add(featureList.get(i).getTitle());
                            }
                        }
                    }

                    if (mSelectFilterColor.size() > 0 || mSelectFilterUse.size() > 0 || mSelectFilterFeature.size() > 0) {
                        mSelectedFilterModule = true;
                    }
                    else{
                        mSelectedFilterModule = false;
                    }

                    //4.回调
                    selectData();

                    //5.关闭窗口
                    if (filterPopup != null) {
                        filterPopup.dissmiss();
                    }
                }
            });

        }
    }

    /**
     * Joins the checked titles with '、' and removes the trailing separator by cutting one
     * character. Example: checked titles A and B build 'A、B、' and show 'A、B'; with nothing checked
     * the text is empty, which tvOk reads as no selection for that section.
     */
    public void setFilterModuleSelectTv(TextView selectTextView, List<FilterSelectorData>  filterSelectorData) {
        String selected = "";
        for (int i = 0; i < filterSelectorData.size(); i++) {
            if (filterSelectorData.get(i).isCheck()) {
                selected += filterSelectorData.get(i).getTitle() + "、";
            }
        }
        if (selected.length() > 0) {
            selected = selected.substring(0, selected.length() - 1);
        }
        selectTextView.setText(selected);
    }

    //初始化行业分类数据
    private void initIndustryData() {
        // Refills the category list from filterData on every opening; with no data the list is
        // emptied, so categories from an earlier filterData are not shown.
        industryDataList.clear();
        if(filterData != null && filterData.getIndustry() != null
                && filterData.getIndustry().size() > 0){
            industryDataList.addAll(filterData.getIndustry());
        }
        industryAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the category popup once; each row shows the label of one IndustryData.
     */
    private void initIndustry() {

        if(industryPopup == null) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_industry_for_tab, null);
            LQRRecyclerView listView = view.findViewById(R.id.rv_list);
            industryAdapter = new LQRAdapterForRecyclerView<IndustryData>(mContext, industryDataList, R.layout.item_industry_view) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, IndustryData item, final int position) {
                    helper.setText(R.id.tv_title, item.getLabel());
                }
            };

            // A tap selects at once with no confirm step: it stores the label and id, shows the
            // trimmed label in the tab's selected look, dismisses the popup and then reports. The
            // fields are set before the dismiss, so onDismiss sees a selection and keeps that
            // look.
            industryAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    IndustryData industryData = industryDataList.get(position);

                    //选中分类
                    mSelectedIndustry = industryData.getLabel();
                    mSelectedIndustryId = industryData.getId();
                    selectedView(rlPlasticFilterClassify, tvPlasticFilterClassify, industryData.getLabel().trim());
                    if (industryPopup != null) {
                        industryPopup.dissmiss();
                    }
                    selectData();
                }
            });
            listView.setAdapter(industryAdapter);

            industryPopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(view).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .create();
            // Closing without a pick restores the default tab look, including the background
            // removed when the popup opened.
            industryPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    if (TextUtils.isEmpty(mSelectedIndustry)) {
                        resetView(rlPlasticFilterClassify, tvPlasticFilterClassify, industry);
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
     * The first call builds the manufacturer popup: a quick index bar over an outer list of letter
     * groups, each row holding its own inner list of manufacturers, plus cancel and OK buttons.
     * Every call, first or later, ends by regrouping filterData's manufacturers with initMfrsData
     * and redrawing.
     */
    private void initMfrs() {
        if(mfrsPopup == null) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_mfrs_for_tab, null);
            QuickIndexBar qib = view.findViewById(R.id.qib);
            TextView tvLetter = view.findViewById(R.id.tvLetter);
            LQRRecyclerView listView = view.findViewById(R.id.rv_listview);
            Button btn_cancel = view.findViewById(R.id.btn_popup_cancel);
            Button btn_ok = view.findViewById(R.id.btn_popup_ok);
            // '#' comes first and then A to Z, matching the '#' group that initMfrsData uses for
            // names that do not start with a letter.
            qib.setLETTERS(new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
            mfrsAdapter = new LQRAdapterForRecyclerView<QuickFilterData<ApiMfrsData>>(mContext,
                    quickMfrsDataList, R.layout.item_mfrs_view) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final QuickFilterData<ApiMfrsData> item, int position) {
                    // The group header shows the uppercase letter, and a new inner adapter over
                    // that group's manufacturers is created each time the row is bound.
                    helper.setText(R.id.tvQibIndex, item.getFisrtLetter().toUpperCase());
                    LQRRecyclerView listView = helper.getView(R.id.rv_listview);
                    LQRAdapterForRecyclerView<ApiMfrsData> dataAdapter = new LQRAdapterForRecyclerView<ApiMfrsData>(mContext, item.getDatas(), R.layout.item_mfrs_child_view) {
                        @Override
                        public void convert(LQRViewHolderForRecyclerView helper, ApiMfrsData item, int position) {
                            ImageView ivMfrsLogo = helper.getView(R.id.iv_mfrs_logo);
                            if (TextUtils.isEmpty(item.getMfrslogo())) {
                                ivMfrsLogo.setVisibility(GONE);
                            } else {
                                ivMfrsLogo.setVisibility(VISIBLE);
                                // Rows with no logo key hide the image; otherwise Glide loads a
                                // fit-center thumbnail sized to 100dp converted to pixels.
                                Glide.with(mContext).load("https://logo.cdn.example/" + item.getMfrslogo() + "?imageMogr2/auto-orient/thumbnail/" + UIUtils.dip2Px(100) + "x").apply(UIUtils.getGlideOptionFitCenter()).into(ivMfrsLogo);
                            }

                            TextView tvMfrsName = helper.getView(R.id.tv_mfrs_name);
                            tvMfrsName.setText(item.getName() == null ? "" : item.getName().trim());

                            if (item.isCheck()) {
                                helper.getView(R.id.ll_mfrs_block).setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_filter_select));
                                tvMfrsName.setTextColor(UIUtils.getColor(R.color.red));
                            } else {
                                helper.getView(R.id.ll_mfrs_block).setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_border_1dp_graye5));
                                tvMfrsName.setTextColor(UIUtils.getColor(R.color.gray33));
                            }
                        }
                    };

                    // Single selection across all groups: every manufacturer whose name or logo
                    // differs from the tapped one, and every one with a null name, is unchecked,
                    // and then the tapped one flips. Entries sharing both name and logo with the
                    // tapped one keep their state. A second tap on the checked one leaves nothing
                    // checked, and OK then shows the tip toast.
                    dataAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                            ApiMfrsData mfrsData = item.getDatas().get(position);

                            //单选
                            for (QuickFilterData<ApiMfrsData> quickFilterData : quickMfrsDataList) {
                                for (ApiMfrsData mfrs : quickFilterData.getDatas()) {
                                    if (mfrs.getName() == null || !mfrs.getName().equals(mfrsData.getName()) || !TextUtils.equals(mfrs.getMfrslogo(), mfrsData.getMfrslogo())) {
                                        mfrs.setCheck(false);
                                    }
                                }
                            }
                            if (mfrsData.isCheck()) {
                                mfrsData.setCheck(false);
                            } else {
                                mfrsData.setCheck(true);
                            }
                            // Redrawing the outer adapter rebinds every group, which builds fresh
                            // inner adapters in convert and shows the new check states in all
                            // groups.
                            mfrsAdapter.notifyDataSetChangedWrapper();
                        }
                    });
                    listView.setAdapter(dataAdapter);
                }
            };

            listView.setAdapter(mfrsAdapter);

            mfrsPopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(view).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .create();
            // When nothing was confirmed, closing puts back the default title and the down arrow
            // that the tab click swapped out.
            mfrsPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    if (TextUtils.isEmpty(mSelectedMfrs)) {
                        resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer);
                        Drawable drawable = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_select);
                        drawable.setBounds(0, 0, 20, 20);
                        tvPlasticFilterMfrs.setCompoundDrawables(null, null, drawable, null);
                        tvPlasticFilterMfrs.setCompoundDrawablePadding(10);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent event) {
                    filterTabCalculatePosition(event);
                }
            });

            // Cancel only closes the popup; onDismiss restores the default tab look when no
            // manufacturer was confirmed.
            btn_cancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (mfrsPopup != null) {
                        mfrsPopup.dissmiss();
                    }
                }
            });

            // Takes a checked manufacturer's trimmed name and id as the confirmed choice and shows
            // it on the tab. The popup only opens while mSelectedMfrs is empty, so with nothing
            // checked it stays empty, the tip toast appears and the popup stays open; otherwise
            // the popup closes before the listener is told.
            btn_ok.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    for (QuickFilterData<ApiMfrsData> quickFilterData : quickMfrsDataList) {
                        for (ApiMfrsData item : quickFilterData.getDatas()) {
                            if(item.isCheck()){
                                mSelectedMfrs = item.getName() == null ? "" : item.getName().trim();
                                mSelectedMfrsId = item.getId();
                                selectedView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, mSelectedMfrs);
                                break;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(mSelectedMfrs)) {
                        UIUtils.showToast(UIUtils.getString(R.string.show_manufacturer_tip));
                    } else {
                        if (mfrsPopup != null) {
                            mfrsPopup.dissmiss();
                        }
                        selectData();
                    }
                }
            });

            // '#' jumps to the first row; any other letter jumps to the first group whose letter
            // matches ignoring case, and a letter with no group leaves the list where it is.
            // Positions are group indices, because each outer row is one letter group. The large
            // letter preview shows during the drag and hides on cancel.
            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {

                    //1.显示字母
                    showLetter(tvLetter, letter);

                    //2.将列表定位到letter开头的位置
                    if ("#".equalsIgnoreCase(letter)) {
                        listView.moveToPosition(0);
                    } else {
                        for (int i = 0; i < quickMfrsDataList.size(); i++) {
                            String firstLetter = quickMfrsDataList.get(i).getFisrtLetter();
                            if (firstLetter.equalsIgnoreCase(letter)) {
                                listView.moveToPosition(i);

                                return;
                            }
                        }
                    }
                }

                @Override
                public void onLetterCancel() {
                    //隐藏
                    hideLetter(tvLetter);
                }
            });

            initMfrsData();
            mfrsAdapter.notifyDataSetChangedWrapper();

        }
        else {
            initMfrsData();
            mfrsAdapter.notifyDataSetChangedWrapper();
        }
    }

    /**
     * Turns the flat manufacturer list into letter groups for the indexed popup. Only the first
     * character of each name goes through PinyinUtils to a lowercase letter; an empty name, an
     * empty result or a digit becomes '#'. The list is sorted by that letter and cut into runs of
     * equal letters. Example: letters b, a, #, b sort to #, a, b, b and give the groups # with 1
     * item, a with 1 and b with 2.
     */
    public void initMfrsData()
    {
        quickMfrsDataList.clear();
        // With no manufacturers the group list is only cleared, so the popup shows an empty list.
        if(filterData != null && filterData.getMfrs() != null && filterData.getMfrs().size() > 0) {

            List<ApiMfrsData> mfrsDataList = UIUtils.deepCopy(filterData.getMfrs());

            for(int i=0;i<mfrsDataList.size();i++) {
                ApiMfrsData data = mfrsDataList.get(i);
                String mfrsName = data.getName();
                if(TextUtils.isEmpty(mfrsName)){
                    mfrsName = "#";
                }
                String pinyin =  PinyinUtils.getPinyinFirstLetter(mfrsName.charAt(0)+"").toLowerCase();
                if(TextUtils.isEmpty(pinyin) || Character.isDigit(pinyin.charAt(0)))
                {
                    pinyin = "#";
                }
                pinyin = pinyin.trim();
                data.setFisrtLetter(pinyin);
            }

            // Collections.sort is stable, so manufacturers sharing a letter keep their order from
            // filterData within the group.
            Collections.sort(mfrsDataList, new Comparator<ApiMfrsData>() {
                @Override
                public int compare(ApiMfrsData lhs, ApiMfrsData rhs) {
                    return lhs.getFisrtLetter().compareTo(rhs.getFisrtLetter());
                }
            });

            // A group is added only when the letter changes, so the last run is still open when
            // the loop ends and is added below.
            List<ApiMfrsData> mfrsListByLetter = null;
            for(int i=0;i<mfrsDataList.size();i++)
            {
                if (i == 0 || !mfrsDataList.get(i).getFisrtLetter().equals(mfrsDataList.get(i-1).getFisrtLetter())) {
                    if(i > 0)
                    {
                        QuickFilterData<ApiMfrsData> quickFilterData = new QuickFilterData<>();
                        quickFilterData.setDatas(mfrsListByLetter);
                        quickFilterData.setFisrtLetter(mfrsDataList.get(i-1).getFisrtLetter());
                        quickMfrsDataList.add(quickFilterData);
                    }

                    mfrsListByLetter =  new ArrayList<>();

                }
                mfrsListByLetter.add(mfrsDataList.get(i));

            }

            // The closing run is inserted at the front when its letter is '#' and appended
            // otherwise; '#' already sorts before a to z in String.compareTo, so a '#' run
            // normally heads the list anyway.
            if(mfrsDataList.get(mfrsDataList.size()-1).getFisrtLetter().equals("#")) {
                QuickFilterData<ApiMfrsData> quickFilterData = new QuickFilterData<>();
                quickFilterData.setFisrtLetter(mfrsDataList.get(mfrsDataList.size() -1).getFisrtLetter());
                quickFilterData.setDatas(mfrsListByLetter);
                this.quickMfrsDataList.add(0, quickFilterData);
            }
            else {
                QuickFilterData<ApiMfrsData> quickFilterData = new QuickFilterData<>();
                quickFilterData.setFisrtLetter(mfrsDataList.get(mfrsDataList.size() -1).getFisrtLetter());
                quickFilterData.setDatas(mfrsListByLetter);
                this.quickMfrsDataList.add(quickFilterData);
            }
        }
    }

    /**
     * Builds the species popup once. Unlike manufacturers, species form one flat list whose rows
     * show a letter header only where the letter changes. Every call, including the first, then
     * refills that list from filterData.
     */
    private void initSpecies() {

        if(speciesPopup == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_species_for_tab, null);
            QuickIndexBar qib = view.findViewById(R.id.qib);
            TextView tvLetter = view.findViewById(R.id.tvLetter);
            LQRRecyclerView listView = view.findViewById(R.id.rv_listview);
            Button btn_cancel = view.findViewById(R.id.btn_popup_cancel);
            Button btn_ok = view.findViewById(R.id.btn_popup_ok);
            qib.setLETTERS(new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});
            speciesAdapter = new LQRAdapterForRecyclerView<ApiSpeciesData>(mContext,
                    speciesDataList, R.layout.item_species_view) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final ApiSpeciesData item, int position) {

                    TextView tv_title = helper.getView(R.id.tv_title);
                    TextPaint paint = tv_title.getPaint();
                    // The checked species is drawn in red with fake bold; the paint flag is reset
                    // on the other branch because rows are reused.
                    if (item.isCheck()) {
                        tv_title.setTextColor(UIUtils.getColor(R.color.red));
                        paint.setFakeBoldText(true);
                    } else {
                        tv_title.setTextColor(UIUtils.getColor(R.color.gray33));
                        paint.setFakeBoldText(false);
                    }

                    tv_title.setText(item.getName());

                    TextView tvQibIndex = helper.getView(R.id.tvQibIndex);
                    tvQibIndex.setText(item.getFisrtLetter().toUpperCase());
                    // The header shows on the first row and wherever the letter differs from the
                    // previous row's, ignoring case. Example: letters a, a, b show headers on rows
                    // 0 and 2 only.
                    if (position > 0) {
                        String first = item.getFisrtLetter().toLowerCase();
                        String last = speciesDataList.get(position - 1).getFisrtLetter().toLowerCase();
                        if (first.equals(last)) {
                            tvQibIndex.setVisibility(View.GONE);
                        } else {
                            tvQibIndex.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvQibIndex.setVisibility(View.VISIBLE);
                    }
                }
            };
            // Unchecks every species whose name differs from the tapped one and then flips the
            // tapped one, so one name at most stays checked and a second tap unchecks it. Entries
            // sharing the tapped name keep their state.
            speciesAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    ApiSpeciesData speciesData = speciesDataList.get(position);

                    //单选
                    for (ApiSpeciesData species : speciesDataList) {
                        if (!TextUtils.equals(species.getName(), speciesData.getName())) {
                            species.setCheck(false);
                        }
                    }
                    if (speciesData.isCheck()) {
                        speciesData.setCheck(false);
                    } else {
                        speciesData.setCheck(true);
                    }
                    speciesAdapter.notifyDataSetChangedWrapper();
                }
            });
            listView.setAdapter(speciesAdapter);

            speciesPopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(view).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .create();
            // When nothing was confirmed, closing restores the default title and the down arrow.
            speciesPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    if (TextUtils.isEmpty(mSelectedSpecies)) {
                        resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species);
                        Drawable drawable = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_select);
                        drawable.setBounds(0, 0, 20, 20);
                        tvPlasticFilterSpecies.setCompoundDrawables(null, null, drawable, null);
                        tvPlasticFilterSpecies.setCompoundDrawablePadding(10);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent event) {
                    filterTabCalculatePosition(event);
                }
            });

            btn_cancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (speciesPopup != null) {
                        speciesPopup.dissmiss();
                    }
                }
            });

            // The first checked species in list order becomes the selection. With none checked the
            // tip toast appears and the popup stays open; otherwise the popup closes before the
            // listener is told.
            btn_ok.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    for (ApiSpeciesData item : speciesDataList) {
                        if(item.isCheck()){
                            mSelectedSpecies = item.getName() == null ? "" : item.getName().trim();
                            mSelectedSpeciesId = item.getId();
                            selectedView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, mSelectedSpecies);
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(mSelectedSpecies)) {
                        UIUtils.showToast(UIUtils.getString(R.string.show_species_tip));
                    } else {
                        if (speciesPopup != null) {
                            speciesPopup.dissmiss();
                        }
                        selectData();
                    }
                }
            });

            // Positions here are item indices in the flat list, and '#' jumps to row 0.
            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {

                    //1.显示字母
                    showLetter(tvLetter, letter);

                    //2.将列表定位到letter开头的位置
                    if ("#".equalsIgnoreCase(letter)) {
                        listView.moveToPosition(0);
                    } else {
                        for (int i = 0; i < speciesDataList.size(); i++) {
                            String firstLetter = speciesDataList.get(i).getFisrtLetter();
                            if (firstLetter.equalsIgnoreCase(letter)) {
                                listView.moveToPosition(i);

                                return;
                            }
                        }
                    }
                }

                @Override
                public void onLetterCancel() {
                    //隐藏
                    hideLetter(tvLetter);
                }
            });
        }

        if(speciesAdapter != null) {
            initSpeciesData();
            speciesAdapter.notifyDataSetChangedWrapper();
        }
    }

    /**
     * Refills the list with filterData's own species objects and gives each a lowercase first
     * letter from ChineseUtils, using '#' for empty names or an empty result. It then sorts with
     * ApiSpeciesData's own ordering and relabels any letter outside a to z as '#'. Example: a name
     * whose first letter comes back as '3' ends up labeled '#'.
     */
    private void initSpeciesData()
    {
        speciesDataList.clear();
        if(filterData != null && filterData.getSpecies() != null && filterData.getSpecies().size() > 0){
            speciesDataList.addAll(filterData.getSpecies());
            for (ApiSpeciesData species : speciesDataList) {
                String speciesName = species.getName();
                if(TextUtils.isEmpty(speciesName)) {
                    speciesName = "#";
                }
                String pinyin =  ChineseUtils.getFirstLetter(speciesName.charAt(0)+"").toLowerCase();
                if(TextUtils.isEmpty(pinyin))
                {
                    pinyin = "#";
                }
                pinyin = pinyin.trim();
                species.setFisrtLetter(pinyin);
            }
            Collections.sort(speciesDataList);

            for (ApiSpeciesData data : speciesDataList) {
                // The relabeling happens after sorting, so this step does not move the '#' rows;
                // they keep the place the sort gave them.
                if (data.getFisrtLetter().compareToIgnoreCase("a") < 0 || data.getFisrtLetter().compareToIgnoreCase("z") > 0) {
                    data.setFisrtLetter("#");
                }
            }
        }
    }

    /**
     * Large letter preview shown while the user drags along the index bar.
     */
    private void showLetter(TextView tvLetter, String letter) {
        tvLetter.setVisibility(View.VISIBLE);
        tvLetter.setText(letter);
    }

    //隐藏字母提示框
    private void hideLetter(TextView tvLetter) {
        tvLetter.setVisibility(GONE);
    }

    /**
     * Sends the full current state rather than only the changed tab, so the listener can build its
     * query from this one call. The feature list comes before the use list in the argument order.
     * With no listener nothing happens.
     */
    private void selectData()
    {
        if(mPlasticFilterTabListener != null) {
            mPlasticFilterTabListener.onTabSelected(mSelectedSpecies, mSelectedSpeciesId,
                    mSelectedMfrs, mSelectedMfrsId,
                    mSelectedIndustry, mSelectedIndustryId,
                    mSelectFilterColor, mSelectFilterFeature, mSelectFilterUse);
        }
    }

    /**
     * Clears every selection and returns all four filter tabs to their default look without
     * calling the listener. Check states of the options inside the popups are left as they are.
     */
    public void resetData()
    {
        mSelectedMfrs = "";
        mSelectedMfrsId = 0;
        mSelectedSpecies = "";
        mSelectedSpeciesId = 0;
        mSelectedIndustry = "";
        mSelectedIndustryId = 0;
        mSelectedFilterModule = false;
        mSelectFilterColor.clear();
        mSelectFilterUse.clear();
        mSelectFilterFeature.clear();

        resetView(rlPlasticFilterClassify, tvPlasticFilterClassify, industry);
        resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer);
        resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species);
        resetView(rlPlasticFilterModule, tvPlasticFilterModule, filterModule);
    }

    /**
     * Picks the default look by comparing the title with literal strings: '分类' gets the classify
     * icon at 48x48, '筛选' gets gray text and the filter icon at 60x60, and any other title gets
     * the dropdown arrow at 20x20. Every branch sets zero margins, weight 1 and the bottom-border
     * background, undoing selectedView. The title must not be null.
     */
    public void resetView(RelativeLayout rl, TextView tv, String title)
    {
        if(title.equals("分类"))
        {
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tabParams.setMargins(0, 0, 0, 0);
            tabParams.weight = 1;
            rl.setLayoutParams(tabParams);
            rl.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_border_bottom_gray_1dp));
            tv.setHint(title);
            tv.setText(title);
            Drawable drawableFilterClassify = UIUtils.getResource().getDrawable(R.mipmap.icon_filter_classify);
            drawableFilterClassify.setBounds(0, 0, 48, 48);
            tv.setCompoundDrawables(null, null, drawableFilterClassify, null);
            tv.setCompoundDrawablePadding(10);
        }
        else if(title.equals("筛选"))
        {
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tabParams.setMargins(0, 0, 0, 0);
            tabParams.weight = 1;
            rl.setLayoutParams(tabParams);
            rl.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_border_bottom_gray_1dp));
            tv.setHint(title);
            tv.setText(title);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray33));
            Drawable drawableShaiXuan = UIUtils.getResource().getDrawable(R.mipmap.icon_shaixuan);
            drawableShaiXuan.setBounds(0, 0, 60, 60);
            tv.setCompoundDrawables(null, null, drawableShaiXuan, null);
            tv.setCompoundDrawablePadding(10);
        }
        else{
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tabParams.setMargins(0, 0, 0, 0);
            tabParams.weight = 1;
            rl.setLayoutParams(tabParams);
            rl.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_border_bottom_gray_1dp));
            tv.setHint(title);
            tv.setText(title);
            Drawable drawable = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_select);
            drawable.setBounds(0, 0, 20, 20);
            tv.setCompoundDrawables(null, null, drawable, null);
            tv.setCompoundDrawablePadding(10);
        }
    }

    /**
     * For the filter tab ('筛选') only the text color and icon switch to the active variant, and the
     * plain border is kept. Any other title is treated as a chosen value: the tab gets 4px
     * margins, the selected background and the value as its text, with no icons.
     */
    public void selectedView(RelativeLayout rl, TextView tv, String title)
    {
        if(title.equals("筛选"))
        {
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tabParams.setMargins(0, 0, 0, 0);
            tabParams.weight = 1;
            rl.setLayoutParams(tabParams);
            rl.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_border_bottom_gray_1dp));
            tv.setHint(title);
            tv.setText(title);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            Drawable drawableShaiXuan = UIUtils.getResource().getDrawable(R.mipmap.icon_shaixuan_p);
            drawableShaiXuan.setBounds(0, 0, 60, 60);
            tv.setCompoundDrawables(null, null, drawableShaiXuan, null);
            tv.setCompoundDrawablePadding(10);
        }
        else {
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tabParams.setMargins(4, 4, 4, 4);
            tabParams.weight = 1;
            rl.setLayoutParams(tabParams);
            rl.setBackground(UIUtils.getResource().getDrawable(R.drawable.icon_filter_tab_selected));
            tv.setText(title);
            // Passing null drawables removes the arrow, so the chosen name fills the tab until
            // resetView puts the arrow back.
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Clicks the first tab whose on-screen rectangle strictly contains the raw touch point,
     * testing species, manufacturer, favorite, category and then filter. Edges are excluded: a tab
     * at (100, 200) sized 150x80 matches x from 101 to 249 and y from 201 to 279. performClick
     * runs that tab's normal handler with its refresh check and clear-or-open logic. Any exception
     * is printed and otherwise ignored.
     */
    private void filterTabCalculatePosition(MotionEvent event) {
        try {
            // 触摸点落在哪个标签上，就触发该标签的点击
            int x = (int) event.getRawX();
            // Raw coordinates are screen-based, which matches the getLocationOnScreen positions
            // compared below.
            int y = (int) event.getRawY();

            //种类
            int[] pointSpecies = new int[2];
            rlPlasticFilterSpecies.getLocationOnScreen(pointSpecies);
            int botSpecies = pointSpecies[1] + rlPlasticFilterSpecies.getHeight();
            int rigSpecies = pointSpecies[0] + rlPlasticFilterSpecies.getWidth();
            boolean xLimitSpecies = false;
            if (x > pointSpecies[0] && x < rigSpecies) {
                xLimitSpecies = true;
            }
            boolean yLimitSpecies = false;
            if (y > pointSpecies[1] && y < botSpecies) {
                yLimitSpecies = true;
            }

            if (xLimitSpecies && yLimitSpecies) {
                rlPlasticFilterSpecies.performClick();
                return;
            }

            //厂商
            int[] pointMfrs = new int[2];
            rlPlasticFilterMfrs.getLocationOnScreen(pointMfrs);
            int botMfrs = pointMfrs[1] + rlPlasticFilterMfrs.getHeight();
            int rigMfrs = pointMfrs[0] + rlPlasticFilterMfrs.getWidth();
            boolean xLimitMfrs = false;
            if (x > pointMfrs[0] && x < rigMfrs) {
                xLimitMfrs = true;
            }
            boolean yLimitMfrs = false;
            if (y > pointMfrs[1] && y < botMfrs) {
                yLimitMfrs = true;
            }

            if (xLimitMfrs && yLimitMfrs) {
                rlPlasticFilterMfrs.performClick();
                return;
            }

            //收藏
            int[] pointFavorite = new int[2];
            rlPlasticFilterFavorite.getLocationOnScreen(pointFavorite);
            int botFavorite = pointFavorite[1] + rlPlasticFilterFavorite.getHeight();
            int rigFavorite = pointFavorite[0] + rlPlasticFilterFavorite.getWidth();
            boolean xLimitFavorite = false;
            if (x > pointFavorite[0] && x < rigFavorite) {
                xLimitFavorite = true;
            }
            boolean yLimitFavorite = false;
            if (y > pointFavorite[1] && y < botFavorite) {
                yLimitFavorite = true;
            }

            if (xLimitFavorite && yLimitFavorite) {
                rlPlasticFilterFavorite.performClick();
                return;
            }

            //分类
            int[] pointClassify = new int[2];
            rlPlasticFilterClassify.getLocationOnScreen(pointClassify);
            int botClassify = pointClassify[1] + rlPlasticFilterClassify.getHeight();
            int rigClassify = pointClassify[0] + rlPlasticFilterClassify.getWidth();
            boolean xLimitClassify = false;
            if (x > pointClassify[0] && x < rigClassify) {
                xLimitClassify = true;
            }
            boolean yLimitClassify = false;
            if (y > pointClassify[1] && y < botClassify) {
                yLimitClassify = true;
            }

            if (xLimitClassify && yLimitClassify) {
                rlPlasticFilterClassify.performClick();
                return;
            }

            //筛选
            int[] pointModule = new int[2];
            rlPlasticFilterModule.getLocationOnScreen(pointModule);
            int botModule = pointModule[1] + rlPlasticFilterModule.getHeight();
            int rigModule = pointModule[0] + rlPlasticFilterModule.getWidth();
            boolean xLimitModule = false;
            if (x > pointModule[0] && x < rigModule) {
                xLimitModule = true;
            }
            boolean yLimitModule = false;
            if (y > pointModule[1] && y < botModule) {
                yLimitModule = true;
            }

            if (xLimitModule && yLimitModule) {
                rlPlasticFilterModule.performClick();
                return;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    //定义接口
    public interface PlasticFilterTabListener {
        /**
         * Receives every selection at once: an empty string with id 0 means that filter is unset,
         * and the three lists hold the confirmed panel titles and are empty when none are chosen.
         */
        void onTabSelected(String species, int speciesId, String mfrs, int mfrsId, String industry,
                           int industryId, List<String> colorList, List<String> featureList, List<String> useList);
    }

}
