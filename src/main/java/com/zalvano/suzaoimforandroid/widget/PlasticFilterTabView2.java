/*
 * Builds a four-tab filter bar (species, manufacturer, classify/industry and an advanced tab) for
 * a plastics search list, and reports the chosen species, manufacturer and industry names and ids
 * to a PlasticFilterTabListener. init inflates the bar, builds one CustomPopWindow per list tab up
 * front, and wires each list tab so a click either clears an existing choice or opens that tab's
 * popup. Each popup is refilled from the PlasticSearchData given to setFilterData when it is
 * opened. Species and manufacturer lists are grouped by first letter, can be jumped through with a
 * QuickIndexBar, and are confirmed with an OK button, while an industry pick applies at once. The
 * mSelected* fields are the shared state: the tab handlers restyle the tab through resetView or
 * selectedView and then call selectData, while resetData clears them without notifying.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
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
import com.zalvano.suzaoimforandroid.model.data.IndustryData;
import com.zalvano.suzaoimforandroid.model.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.model.data.QuickFilterData;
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
import java.util.Iterator;
import java.util.List;

/**
 * 塑胶搜索结果列表的筛选条件。
 */
public class PlasticFilterTabView2 extends RelativeLayout {

    private final String TAG = "PlasticFilterTabView";
    private Context mContext;

    private final int clickDelaySecond = 200;
    private int mTabCount = 4;

    /**
     * Optional; when set and it is refreshing or loading, each of the three list-tab click
     * handlers shows a toast and returns without changing anything. When null, no such guard
     * applies.
     */
    SmartRefreshLayout refreshLayout;
    public void setRefreshLayout(SmartRefreshLayout smartRefreshLayout){
        refreshLayout = smartRefreshLayout;
    }

    /**
     * Set true by selectAdvancedView and false by resetAdvancedView and resetData; the plain
     * setter below changes only the flag, not how the advanced tab looks.
     */
    private boolean isAdvancedSelected;
    public void setAdvancedSelected(boolean isSelected){
        isAdvancedSelected = isSelected;
    }
    public boolean isAdvancedSelected(){
        return isAdvancedSelected;
    }

    /**
     * 筛选条件结果监听
     */
    public interface PlasticFilterTabListener {
        /**
         * Called from selectData with the current state of all three filters at once; a filter
         * with no choice arrives as an empty string and id 0 once resetData has run.
         */
        void onTabSelected(String species, int speciesId, String manufacturer, int manufacturerId, String industry, int industryId);

    }
    /**
     * 当前选择项
     */
    private String mSelectedSpecies, mSelectedMfrs, mSelectedIndustry;
    /**
     * An id of 0 marks "no selection"; these are always cleared together with the matching name
     * field.
     */
    private int mSelectedMfrsId = 0, mSelectedSpeciesId = 0, mSelectedIndustryId = 0;
    /**
     * Read only when a popup loads its list, so it must be set before a tab is opened or that
     * popup shows an empty list; it is not read by the tab click handlers themselves.
     */
    private PlasticSearchData filterData;

    public PlasticFilterTabListener mPlasticFilterTabListener;

    public void setPlasticFilterTabListener(PlasticFilterTabListener plasticFilterTabListener) {
        this.mPlasticFilterTabListener = plasticFilterTabListener;
    }

    public void setFilterData(PlasticSearchData filterData) {
        this.filterData = filterData;
    }

    private LinearLayout llPlasticFilterTabBody;
    private RelativeLayout rlPlasticFilterSpecies;// 品类
    private TextView tvPlasticFilterSpecies;
    private RelativeLayout rlPlasticFilterMfrs;// 厂商
    private TextView tvPlasticFilterMfrs;
    private RelativeLayout rlPlasticFilterClassify;// 分类-行业
    private TextView tvPlasticFilterClassify;
    private RelativeLayout rlPlasticFilterAdvanced;// 性能
    private TextView tvPlasticFilterAdvanced;

    /**
     * Default tab labels. init overwrites manufacturer and species from string resources and sets
     * industry to "分类", the literal that resetView checks for. advanced is matched with equals in
     * resetView and selectedView to pick the advanced styling, so the tab text passed there
     * decides the look.
     */
    private String manufacturer = "", species = "", industry = "", advanced = "性能搜索";

    /**
     * No click listener is attached to the advanced tab in this class; this getter exposes it so a
     * caller can attach one.
     */
    public RelativeLayout getRlPlasticFilterAdvanced() {
        return rlPlasticFilterAdvanced;
    }

    public PlasticFilterTabView2(Context context) {
        super(context);
        init(context);
    }

    public PlasticFilterTabView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlasticFilterTabView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors. The order matters: views are looked up after inflation,
     * each popup is built before the listener that tests it for null, and resetData runs last so
     * every selected field holds "" or 0 rather than null.
     */
    private void init(Context context){
        this.mContext = context;
        manufacturer = UIUtils.getString(R.string.manufacturer);
        species = UIUtils.getString(R.string.species);
        industry = "分类";

        // Inflating with this as the root attaches the layout to this view, which is why the
        // findViewById calls below resolve.
        LayoutInflater.from(mContext).inflate(R.layout.view_plastic_filter_tab_view2, this);

        llPlasticFilterTabBody = findViewById(R.id.llPlasticFilterTabBody);

        rlPlasticFilterSpecies = findViewById(R.id.rlPlasticFilterSpecies);
        tvPlasticFilterSpecies = findViewById(R.id.tvPlasticFilterSpecies);

        rlPlasticFilterMfrs = findViewById(R.id.rlPlasticFilterMfrs);
        tvPlasticFilterMfrs = findViewById(R.id.tvPlasticFilterMfrs);

        rlPlasticFilterClassify = findViewById(R.id.rlPlasticFilterClassify);
        tvPlasticFilterClassify = findViewById(R.id.tvPlasticFilterClassify);

        rlPlasticFilterAdvanced = findViewById(R.id.rlPlasticFilterAdvanced);
        tvPlasticFilterAdvanced = findViewById(R.id.tvPlasticFilterAdvanced);
        // The advanced tab only gets its text here; its full style is applied by resetView at the
        // end of init.
        tvPlasticFilterAdvanced.setText(advanced);

        // Builds industryPopup now so the click handler below finds it non-null.
        initIndustry();

        // 分类的查询
        rlPlasticFilterClassify.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Blocks filter changes while the list is still loading, so a new filter is not
                // applied over a request in flight.
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    UIUtils.showToast("数据加载中...请稍候尝试");
                    return;
                }

                // A tab that already has a value acts as a toggle: tapping it clears the choice,
                // restores the default look and reports the cleared state, without opening the
                // popup.
                if (!TextUtils.isEmpty(mSelectedIndustry)) {
                    mSelectedIndustry = "";
                    mSelectedIndustryId = 0;
                    resetView(rlPlasticFilterClassify, tvPlasticFilterClassify, industry);
                    selectData();

                } else {
                    if (industryPopup != null) {
                        industryPopup.setFocusable(true);
                        if (!industryPopup.isShowing()) {
                            // The popup drops below the whole tab body, not below this tab. The
                            // list is reloaded only after showing, so it reflects the current
                            // filterData.
                            industryPopup.showAsDropDown(llPlasticFilterTabBody);

                            initIndustryData();
                            // Clears this tab's background while its popup is open; resetView or
                            // selectedView sets it again when a choice is made or the popup is
                            // dismissed empty.
                            v.setBackground(null);
                        }
                    }
                }
            }
        });


        initMfrs();

        // 厂商
        rlPlasticFilterMfrs.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    UIUtils.showToast("数据加载中...请稍候尝试");
                    return;
                }

                // Same toggle rule as the classify tab: an existing manufacturer choice is cleared
                // and reported instead of reopening the list.
                if (!TextUtils.isEmpty(mSelectedMfrs)) {
                    mSelectedMfrs = "";
                    mSelectedMfrsId = 0;

                    resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer);
                    selectData();

                } else {
                    if (mfrsPopup != null) {
                        mfrsPopup.setFocusable(true);
                        if (!mfrsPopup.isShowing()) {
                            mfrsPopup.showAsDropDown(llPlasticFilterTabBody);

                            // Since mfrsPopup already exists, initMfrs only rebuilds
                            // quickMfrsDataList from filterData and refreshes the adapter; the
                            // rebuild also drops any unconfirmed check marks.
                            initMfrs();
                            v.setBackground(null);
                        }

                        // Swaps in the open-state arrow even if the popup was already showing; the
                        // popup's onDismiss puts the closed-state arrow back when nothing was
                        // chosen.
                        Drawable arrow = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_select2);
                        arrow.setBounds(0, 0, 20, 20);
                        tvPlasticFilterMfrs.setCompoundDrawables(null, null, arrow, null);
                        tvPlasticFilterMfrs.setCompoundDrawablePadding(10);
                    }
                }
            }
        });

        // Builds speciesPopup before the listener below needs it; with filterData still null here,
        // the species list loads empty.
        initSpecies();

        // 品类
        rlPlasticFilterSpecies.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    UIUtils.showToast("数据加载中...请稍候尝试");
                    return;
                }

                // Same toggle rule: clearing an existing species choice reports the change and
                // leaves the popup closed.
                if (!TextUtils.isEmpty(mSelectedSpecies)) {
                    mSelectedSpecies = "";
                    mSelectedSpeciesId = 0;

                    resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species);
                    selectData();

                } else {
                    if (speciesPopup != null) {
                        speciesPopup.setFocusable(true);
                        if (!speciesPopup.isShowing()) {
                            speciesPopup.showAsDropDown(llPlasticFilterTabBody);

                            // Refills speciesDataList from filterData; unlike the manufacturer
                            // list, check marks live on the species objects themselves and are not
                            // reset by this refill.
                            initSpecies();
                            v.setBackground(null);
                        }

                        Drawable arrow = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_select2);
                        arrow.setBounds(0, 0, 20, 20);
                        tvPlasticFilterSpecies.setCompoundDrawables(null, null, arrow, null);
                        tvPlasticFilterSpecies.setCompoundDrawablePadding(10);
                    }
                }
            }
        });

        // Gives all tabs their default labels and styles and leaves the selected fields as "" and
        // 0, so selectData never passes null.
        resetData();

    }

    /**
     * 筛选条件的查询
     */
    CustomPopWindow industryPopup;
    LQRAdapterForRecyclerView industryAdapter;
    private List<IndustryData> industryDataList = new ArrayList<>();

    /**
     * Replaces the industry list with filterData's industries, or leaves it empty when filterData
     * or its list is null or empty, then refreshes the adapter.
     */
    private void initIndustryData() {
        industryDataList.clear();

        // 得到数据
        if (filterData != null && filterData.getIndustry() != null && filterData.getIndustry().size() > 0) {
            industryDataList.addAll(filterData.getIndustry());
        }
        // Needed because industryDataList is the adapter's backing list and was changed in place.
        industryAdapter.notifyDataSetChanged();
    }

    /**
     * 筛选条件的查询 行业
     */
    private void initIndustry() {
        // Runs once; later calls do nothing, and data loading is left to initIndustryData.
        if (industryPopup == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_industry_for_tab, null);
            LQRRecyclerView rvList = view.findViewById(R.id.rv_list);
            // 加载数据
            industryAdapter = new LQRAdapterForRecyclerView<IndustryData>(mContext, industryDataList, R.layout.item_industry_view) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, IndustryData item, int position) {
                    helper.setText(R.id.tv_title, item.getLabel());
                }
            };

            industryAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View convertView, int position) {
                    // The position indexes industryDataList directly because it is the adapter's
                    // own list.
                    IndustryData bean = industryDataList.get(position);
                    mSelectedIndustry = bean.getLabel();
                    mSelectedIndustryId = bean.getId();
                    // The label is stored untrimmed but shown trimmed on the tab.
                    selectedView(rlPlasticFilterClassify, tvPlasticFilterClassify, bean.getLabel().trim());

                    // The selection is stored before dismissing so that, when onDismiss runs, it
                    // finds mSelectedIndustry non-empty and keeps the selected look instead of
                    // resetting the tab.
                    if (industryPopup != null) {
                        industryPopup.dissmiss();
                    }

                    // 触发事件 传值
                    selectData();
                }
            });

            rvList.setAdapter(industryAdapter);

            // Unlike the other two popups, this one is only as tall as its content.
            industryPopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(view)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .create();
            // Closing with no choice made restores the classify tab's default label and icon; a
            // made choice keeps the selectedView styling.
            industryPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    if (TextUtils.isEmpty(mSelectedIndustry)) {
                        resetView(rlPlasticFilterClassify, tvPlasticFilterClassify, industry);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent ev) {
                    // Lets a touch on the bar while the popup is open be routed to the tab it
                    // lands on.
                    filterTabCalculatePosition(ev);
                }
            });
        }
    }


    /**
     * 厂商
     */
    CustomPopWindow mfrsPopup;
    /**
     * 厂商
     */
    LQRAdapterForRecyclerView mfrsAdapter;
    /**
     * One entry per first-letter group, each holding that group's manufacturers; the outer adapter
     * binds this list, so index-bar positions are group positions.
     */
    List<QuickFilterData<ApiMfrsData>> quickMfrsDataList = new ArrayList<>();

    private void initMfrs() {
        // Builds the popup and its wiring only once; both branches end by rebuilding the data and
        // refreshing the outer adapter.
        if (mfrsPopup == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_mfrs_for_tab, null);
            QuickIndexBar qib = view.findViewById(R.id.qib);
            TextView tvLetter = view.findViewById(R.id.tvLetter);
            LQRRecyclerView rvListview = view.findViewById(R.id.rv_listview);
            Button btn_popup_cancel = view.findViewById(R.id.btn_popup_cancel);
            Button btn_popup_ok = view.findViewById(R.id.btn_popup_ok);

            // The "#" entry is handled separately in the letter listener: it always scrolls to the
            // top.
            qib.setLETTERS(new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});

            // Each row is a letter group: a header with the upper-cased letter and a nested list
            // of that group's manufacturers.
            mfrsAdapter = new LQRAdapterForRecyclerView<QuickFilterData<ApiMfrsData>>(mContext, quickMfrsDataList, R.layout.item_mfrs_view) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, QuickFilterData<ApiMfrsData> item, int position) {
                    // 头部针对字母的列表
                    helper.setText(R.id.tvQibIndex, item.getFisrtLetter().toUpperCase());

                    // 子项列表列表
                    LQRRecyclerView rv_listview = helper.getView(R.id.rv_listview);

                    // A new inner adapter is created on every bind, so refreshing the outer
                    // adapter is enough to redraw all check states.
                    LQRAdapterForRecyclerView lqrAdapterForRecyclerView = new LQRAdapterForRecyclerView<ApiMfrsData>(mContext, item.getDatas(), R.layout.item_mfrs_child_view) {
                        @Override
                        public void convert(final LQRViewHolderForRecyclerView helper, ApiMfrsData item, int position) {
                            // 加载品牌logo
                            ImageView iv_mfrs_logo = helper.getView(R.id.iv_mfrs_logo);
                            // An empty logo path hides the image view; otherwise the path and a
                            // thumbnail width of UIUtils.dip2Px(100) are appended to a fixed base
                            // address and loaded with Glide, fitted to center.
                            final String imageUrl = item.getMfrslogo();
                            if (TextUtils.isEmpty(imageUrl)) {
                                iv_mfrs_logo.setVisibility(View.GONE);
                            } else {
                                iv_mfrs_logo.setVisibility(View.VISIBLE);
                                Glide.with(mContext)
                                        .load("https://logo.cdn.example/" + imageUrl
                                                + "?imageMogr2/auto-orient/thumbnail/" + UIUtils.dip2Px(100) + "x")
                                        .apply(UIUtils.getGlideOptionFitCenter())
                                        .into(iv_mfrs_logo);
                            }

                            // 标题
                            final TextView tv_mfrs_name = helper.getView(R.id.tv_mfrs_name);
                            // A null name shows as an empty title rather than the text "null".
                            tv_mfrs_name.setText(item.getName() == null ? "" : item.getName().trim());

                            // Checked entries get the selected border and red text; all others get
                            // the grey border and text, which also resets recycled views.
                            if (item.isCheck()) {
                                helper.getView(R.id.ll_mfrs_block).setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_filter_select));
                                tv_mfrs_name.setTextColor(UIUtils.getColor(R.color.red));
                            } else {
                                helper.getView(R.id.ll_mfrs_block).setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_border_1dp_graye5));
                                tv_mfrs_name.setTextColor(UIUtils.getColor(R.color.gray33));
                            }
                        }
                    };
                    // 子项选择触发
                    lqrAdapterForRecyclerView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(LQRViewHolder helper, ViewGroup parent, View convertView, int position) {
                            // item here is the group bound to this row, so position indexes within
                            // that group's list.
                            ApiMfrsData c = item.getDatas().get(position);

                            Iterator<QuickFilterData<ApiMfrsData>> iterator = quickMfrsDataList.iterator();
                            while (iterator.hasNext()) {
                                QuickFilterData<ApiMfrsData> qa = iterator.next();
                                for (ApiMfrsData data : qa.getDatas()) {
                                    // Clears every entry in every group unless it has a non-null
                                    // name equal to c's and the same logo, keeping the list to a
                                    // single choice. Example: tapping a manufacturer leaves only
                                    // entries with that exact name and logo untouched; a
                                    // null-named c is cleared here and then set by the toggle
                                    // below.
                                    if (data.getName() == null || !data.getName().equals(c.getName()) || !TextUtils.equals(data.getMfrslogo(), c.getMfrslogo())) {
                                        // 默认单选，所以每次都要清空其他的
                                        data.setCheck(false);
                                    }
                                }
                            }

                            // Toggles c, so tapping a checked manufacturer unchecks it and leaves
                            // nothing chosen.
                            if (c.isCheck()) {
                                c.setCheck(false);
                            } else {
                                c.setCheck(true);
                            }

                            // Refreshes the outer adapter, which rebuilds every group's inner
                            // adapter and so redraws checks in other groups too.
                            mfrsAdapter.notifyDataSetChangedWrapper();
                        }
                    });
                    rv_listview.setAdapter(lqrAdapterForRecyclerView);
                }
            };

            rvListview.setAdapter(mfrsAdapter);

            // Fills the screen, unlike the industry popup.
            mfrsPopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(view)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .create();
            mfrsPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    // Dismissing without a confirmed manufacturer restores the default label and
                    // the closed-state arrow; check marks in the list are left as they are until
                    // the next rebuild.
                    if (TextUtils.isEmpty(mSelectedMfrs)) {
                        resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer);

                        Drawable arrow = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_select);
                        arrow.setBounds(0, 0, 20, 20);
                        tvPlasticFilterMfrs.setCompoundDrawables(null, null, arrow, null);
                        tvPlasticFilterMfrs.setCompoundDrawablePadding(10);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent ev) {
                    filterTabCalculatePosition(ev);
                }
            });

            // Cancel only closes the popup; any pending checks are not applied.
            btn_popup_cancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (mfrsPopup != null) {
                        mfrsPopup.dissmiss();
                    }
                }
            });

            btn_popup_ok.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // mSelectedMfrs is not cleared first: this relies on it being empty already,
                    // since the tab click opens the popup only when no manufacturer is selected.
                    Iterator<QuickFilterData<ApiMfrsData>> iterator = quickMfrsDataList.iterator();
                    while (iterator.hasNext()) {
                        QuickFilterData<ApiMfrsData> qa = iterator.next();
                        for (ApiMfrsData data : qa.getDatas()) {
                            if (data.isCheck()) {
                                String name = data.getName() == null ? "" : data.getName().trim();
                                mSelectedMfrs = name;
                                mSelectedMfrsId = data.getId();
                                selectedView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, name);

                                // Stops scanning the current group once its checked entry is
                                // taken.
                                break;
                            }
                        }
                    }

                    // Nothing checked keeps the popup open and shows a hint; a choice closes it
                    // and reports all filters.
                    if (TextUtils.isEmpty(mSelectedMfrs)) {
                        UIUtils.showToast(UIUtils.getString(R.string.show_manufacturer_tip));
                    } else {
                        if (mfrsPopup != null) {
                            mfrsPopup.dissmiss();
                        }

                        // 触发事件 传值
                        selectData();
                    }
                }
            });

            // Dragging over the index bar shows the letter large and scrolls the list to the first
            // group whose letter matches, ignoring case; a letter with no group leaves the scroll
            // unchanged.
            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {
                    showLetter(tvLetter, letter);

                    // "#" always goes to the top instead of searching for a "#" group.
                    if ("#".equalsIgnoreCase(letter)) {
                        rvListview.moveToPosition(0);
                        return;
                    }

                    // 遍历集合数据
                    for (int i = 0; i < quickMfrsDataList.size(); i++) {
                        if (quickMfrsDataList.get(i).getFisrtLetter().equalsIgnoreCase(letter)) {
                            // 匹配上之后,移动listview到对应的item位置
                            rvListview.moveToPosition(i);
                            return;
                        }
                    }
                }

                @Override
                public void onLetterCancel() {
                    hideLetter(tvLetter);
                }
            });

            // Initial load; at construction filterData is normally not set yet, so the list starts
            // empty.
            initMfrsData();

            mfrsAdapter.notifyDataSetChangedWrapper();

        } else {
            initMfrsData();

            mfrsAdapter.notifyDataSetChangedWrapper();
        }
    }

    /**
     * Rebuilds quickMfrsDataList as letter groups from filterData's manufacturers; with no data it
     * stays empty. Works on the list returned by UIUtils.deepCopy, not on filterData.getMfrs()
     * directly, before setting check and first-letter fields.
     */
    public void initMfrsData() {
        // 清除数据
        quickMfrsDataList.clear();

        // 得到数据
        if (filterData != null && filterData.getMfrs() != null && filterData.getMfrs().size() > 0) {
            // Nothing below runs for an empty list, so the later read of the last element always
            // has at least one entry.
            List<ApiMfrsData> copyContent = UIUtils.deepCopy(filterData.getMfrs());// 深拷贝
            // 遍历厂商
            for (int i = 0; i < copyContent.size(); i++) {
                // An empty or null name becomes "#" so that charAt(0) has a character to read.
                String pinyin = copyContent.get(i).getName();
                if (TextUtils.isEmpty(pinyin)) {
                    pinyin = "#";
                }

                // Only the first character of the name is turned into a letter, then lower-cased;
                // an empty result or a digit falls into the "#" group.
                pinyin = PinyinUtils.getPinyinFirstLetter(pinyin.charAt(0) + "");
                pinyin = pinyin.toLowerCase();
                // 为空或以数字开头的归为#组
                if (TextUtils.isEmpty(pinyin) || Character.isDigit(pinyin.charAt(0))) {
                    pinyin = "#";
                }
                copyContent.get(i).setFisrtLetter(pinyin.trim());
            }
            // Sorts by first letter only. Collections.sort is stable, so manufacturers with the
            // same letter keep their original order.
            Collections.sort(copyContent, new Comparator<ApiMfrsData>() {
                @Override
                public int compare(ApiMfrsData data1, ApiMfrsData data2) {
                    return data1.getFisrtLetter().compareTo(data2.getFisrtLetter());
                }
            });

            // 处理排序好的集合,遍历所有数据,将首字母相同的放入到同一个QuickFilterData中
            List<ApiMfrsData> datas = null;
            for (int i = 0; i < copyContent.size(); i++) {
                // A group is closed whenever the letter changes. Example: letters [a, a, b] close
                // group "a" with two entries at i = 2, then start a new list for "b"; the loop
                // ends with the "b" list still open.
                if (i == 0 || !copyContent.get(i).getFisrtLetter().equals(copyContent.get(i - 1).getFisrtLetter())) {
                    if (i > 0) {
                        QuickFilterData data = new QuickFilterData<ApiMfrsData>();
                        data.setDatas(datas);
                        data.setFisrtLetter(copyContent.get(i - 1).getFisrtLetter());

                        quickMfrsDataList.add(data);
                    }

                    // 创建新的集合
                    datas = new ArrayList<>();
                }
                datas.add(copyContent.get(i));
            }

            // 处理最后一组
            if (copyContent.get(copyContent.size() - 1).getFisrtLetter().equals("#")) {
                // 大集合最前面添加一个数据
                QuickFilterData data = new QuickFilterData<ApiMfrsData>();
                // Adds the group still open after the loop. When the last sorted letter is "#",
                // that group goes to the front so "#" heads the list; otherwise it is appended. In
                // the [a, a, b] example this appends "b", giving [a, b].
                data.setFisrtLetter(copyContent.get(copyContent.size() - 1).getFisrtLetter());
                data.setDatas(datas);
                quickMfrsDataList.add(0, data);

            } else {
                QuickFilterData data = new QuickFilterData<ApiMfrsData>();
                data.setFisrtLetter(copyContent.get(copyContent.size() - 1).getFisrtLetter());
                data.setDatas(datas);
                quickMfrsDataList.add(data);
            }
        }
    }

    /**
     * 品类
     */
    CustomPopWindow speciesPopup;
    /**
     * Backed by speciesDataList; unlike the manufacturer list it is flat, one row per species,
     * with the letter header shown only on the first row of each letter.
     */
    private LQRAdapterForRecyclerView<ApiSpeciesData> speciesAdapter;
    private List<ApiSpeciesData> speciesDataList = new ArrayList<>();

    /**
     * Builds the popup once; the load-and-refresh block at the end runs on every call, including
     * the first.
     */
    private void initSpecies() {
        if (speciesPopup == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_species_for_tab, null);
            QuickIndexBar qib = view.findViewById(R.id.qib);
            TextView tvLetter = view.findViewById(R.id.tvLetter);
            LQRRecyclerView rvListview = view.findViewById(R.id.rv_listview);
            Button btn_popup_cancel = view.findViewById(R.id.btn_popup_cancel);
            Button btn_popup_ok = view.findViewById(R.id.btn_popup_ok);

            qib.setLETTERS(new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"});

            // Checked species show in red with fake bold text; others show grey and plain, which
            // also resets recycled rows.
            speciesAdapter = new LQRAdapterForRecyclerView<ApiSpeciesData>(mContext, speciesDataList, R.layout.item_species_view) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApiSpeciesData item, int position) {
                    final TextView tvTitle = helper.getView(R.id.tv_title);
                    TextPaint paint = tvTitle.getPaint();
                    if (item.isCheck()) {
                        tvTitle.setTextColor(UIUtils.getColor(R.color.red));
                        paint.setFakeBoldText(true);
                    } else {
                        tvTitle.setTextColor(UIUtils.getColor(R.color.gray33));
                        paint.setFakeBoldText(false);
                    }
                    tvTitle.setText(item.getName());

                    // 首字母与上一项相同时隐藏
                    final TextView tvQibIndex = helper.getView(R.id.tvQibIndex);
                    // The header is shown only when this row's letter differs from the previous
                    // row's, compared in lower case. Example: letters [a, a, b] show headers on
                    // rows 0 and 2 only.
                    tvQibIndex.setText(item.getFisrtLetter().toUpperCase());
                    if (position > 0) {
                        if (item.getFisrtLetter().toLowerCase().equals(speciesDataList.get(position - 1).getFisrtLetter().toLowerCase())) {
                            tvQibIndex.setVisibility(View.GONE);
                        } else {
                            tvQibIndex.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvQibIndex.setVisibility(View.VISIBLE);
                    }
                }
            };

            speciesAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View convertView, int position) {
                    // Clears every species whose name differs from c's; entries with the same name
                    // keep their state, then c is toggled.
                    ApiSpeciesData c = speciesDataList.get(position);

                    for (ApiSpeciesData data : speciesDataList) {
                        if (TextUtils.equals(data.getName(), c.getName())) {
                            ; // 保持当前状态
                        } else {
                            // 默认单选，所以每次都要清空其他的
                            data.setCheck(false);
                        }
                    }

                    // Tapping a checked species unchecks it, which can leave nothing checked.
                    if (c.isCheck()) {
                        c.setCheck(false);
                    } else {
                        c.setCheck(true);
                    }

                    // 更改完毕后对状态刷新
                    speciesAdapter.notifyDataSetChangedWrapper();
                }
            });

            rvListview.setAdapter(speciesAdapter);

            // Fills the screen, like the manufacturer popup.
            speciesPopup = new CustomPopWindow.PopupWindowBuilder(mContext)
                    .setView(view)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .create();
            speciesPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    // Dismissing without a confirmed species restores the default label and the
                    // closed-state arrow.
                    if (TextUtils.isEmpty(mSelectedSpecies)) {
                        resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species);

                        Drawable arrow = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_select);
                        arrow.setBounds(0, 0, 20, 20);
                        tvPlasticFilterSpecies.setCompoundDrawables(null, null, arrow, null);
                        tvPlasticFilterSpecies.setCompoundDrawablePadding(10);
                    }
                }

                @Override
                public void calculatePosition(MotionEvent ev) {
                    filterTabCalculatePosition(ev);
                }
            });

            btn_popup_cancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (speciesPopup != null) {
                        speciesPopup.dissmiss();
                    }
                }
            });

            // Takes the first checked species in list order; mSelectedSpecies is empty on entry
            // because the tab only opens this popup when nothing is selected.
            btn_popup_ok.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    Iterator<ApiSpeciesData> iterator = speciesDataList.iterator();
                    while (iterator.hasNext()) {
                        ApiSpeciesData data = iterator.next();
                        if (data.isCheck()) {
                            String name = data.getName() == null ? "" : data.getName().trim();
                            mSelectedSpecies = name;
                            mSelectedSpeciesId = data.getId();
                            selectedView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, name);

                            break;
                        }
                    }

                    // With no checked species the popup stays open and a hint is shown; otherwise
                    // it closes and reports all filters.
                    if (TextUtils.isEmpty(mSelectedSpecies)) {
                        UIUtils.showToast(UIUtils.getString(R.string.show_species_tip));
                    } else {
                        if (speciesPopup != null) {
                            speciesPopup.dissmiss();
                        }

                        // 触发事件 传值
                        selectData();
                    }
                }
            });

            // Same jump behaviour as the manufacturer bar, but positions here are rows of the flat
            // species list.
            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {
                    showLetter(tvLetter, letter);

                    if ("#".equalsIgnoreCase(letter)) {
                        rvListview.moveToPosition(0);
                        return;
                    }

                    // 遍历集合数据
                    for (int i = 0; i < speciesDataList.size(); i++) {
                        // Rows already set to "#" never match a letter, since "#" is handled
                        // above.
                        if (speciesDataList.get(i).getFisrtLetter().equalsIgnoreCase(letter)) {
                            // 匹配上之后,移动listview到对应的item位置
                            rvListview.moveToPosition(i);
                            return;
                        }
                    }
                }

                @Override
                public void onLetterCancel() {
                    hideLetter(tvLetter);
                }
            });
        }

        // True after the first call builds the adapter, so the list is refilled from filterData on
        // every call.
        if (speciesAdapter != null) {
            initSpeciesData();

            speciesAdapter.notifyDataSetChangedWrapper();
        }
    }

    /**
     * Refills speciesDataList with filterData's species and sorts it; with no data the list stays
     * empty.
     */
    private void initSpeciesData() {
        // 清除数据
        speciesDataList.clear();

        // 得到数据
        if (filterData != null && filterData.getSpecies() != null && filterData.getSpecies().size() > 0) {
            // The list holds the same objects as filterData's species list, so first letters and
            // check marks are written onto those objects and survive a refill.
            speciesDataList.addAll(filterData.getSpecies());

            // 遍历品种
            String pinyin;
            for (ApiSpeciesData dataModel : speciesDataList) {
                pinyin = dataModel.getName();
                if (TextUtils.isEmpty(pinyin)) {
                    pinyin = "#";
                }

                // Takes only the name's first character, lower-cased; an empty result becomes "#".
                pinyin = ChineseUtils.getFirstLetter(pinyin.charAt(0) + "");
                pinyin = pinyin.toLowerCase();
                // 为空则归为#组
                if (TextUtils.isEmpty(pinyin)) {
                    pinyin = "#";
                }
                dataModel.setFisrtLetter(pinyin.trim());
            }

            // Uses ApiSpeciesData's own ordering; the letter clean-up below runs after sorting, so
            // it does not move rows.
            Collections.sort(speciesDataList);

            for (ApiSpeciesData species : speciesDataList) {
                // Any letter below "a" or above "z" ignoring case becomes "#". Example: a digit
                // such as "1" sorts before "a", so it is grouped as "#".
                if (species.getFisrtLetter().compareToIgnoreCase("a") < 0 || species.getFisrtLetter().compareToIgnoreCase("z") > 0) {
                    species.setFisrtLetter("#"); // 统一将非a-z开头的字符设置为#
                }
            }
        }
    }

    /**
     * 显示放大的首字母
     */
    private void showLetter(TextView tvWord, String letter) {
        // Shows the enlarged letter overlay while the finger is on the index bar.
        tvWord.setVisibility(VISIBLE);
        tvWord.setText(letter);
    }

    /**
     * 隐藏字母
     */
    private void hideLetter(TextView tvWord) {
        tvWord.setVisibility(GONE);
    }

    /**
     * 触发事件 传值
     */
    private void selectData() {
        // Does nothing when no listener is set; the current choice is still kept in the fields.
        if (mPlasticFilterTabListener != null) {
            mPlasticFilterTabListener.onTabSelected(mSelectedSpecies, mSelectedSpeciesId, mSelectedMfrs, mSelectedMfrsId, mSelectedIndustry, mSelectedIndustryId);
        }
    }

    /**
     * 重置
     */
    public void resetData() {
        // Clears all three choices and the advanced flag and restores the default look of every
        // tab, without calling the listener. Check marks inside the popup lists are not touched.
        mSelectedMfrs = "";
        mSelectedMfrsId = 0;

        mSelectedSpecies = "";
        mSelectedSpeciesId = 0;

        mSelectedIndustry = "";
        mSelectedIndustryId = 0;

        isAdvancedSelected = false;

        // The label passed in decides the style: industry is "分类" and advanced is the advanced
        // text, so each tab gets its own icon.
        resetView(rlPlasticFilterClassify, tvPlasticFilterClassify, industry);
        resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer);
        resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species);
        resetView(rlPlasticFilterAdvanced, tvPlasticFilterAdvanced, advanced);
    }

    /**
     * 重置性能
     */
    public void resetAdvancedView(){
        // Changes only the advanced flag and tab style; no listener is called.
        isAdvancedSelected = false;
        resetView(rlPlasticFilterAdvanced, tvPlasticFilterAdvanced, advanced);
    }

    /**
     * 选择性能
     */
    public void selectAdvancedView(){
        // Marks the advanced tab as active and tints it with the primary color; no listener is
        // called.
        isAdvancedSelected = true;
        selectedView(rlPlasticFilterAdvanced, tvPlasticFilterAdvanced, advanced);
    }

    /**
     * Restores a tab's default look: zero margins, weight 1, bottom-border background, and the
     * label as both text and hint. The branch is chosen by the label text: "分类" gets the 48px
     * classify icon, the advanced label gets gray66 text and a 46px tinted details arrow, and
     * anything else gets the 20px select arrow.
     */
    public void resetView(RelativeLayout rl, TextView tv, String textView) {
        if (textView.equals("分类")) {
            LinearLayout.LayoutParams classifyParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            classifyParams.setMargins(0, 0, 0, 0);
            classifyParams.weight = 1;
            rl.setLayoutParams(classifyParams);
            rl.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_border_bottom_gray_1dp));

            tv.setHint(textView);
            tv.setText(textView);
            Drawable classity = UIUtils.getResource().getDrawable(R.mipmap.icon_filter_classify);
            classity.setBounds(0, 0, 48, 48);
            tv.setCompoundDrawables(null, null, classity, null);
            tv.setCompoundDrawablePadding(10);

        } else  if (textView.equals(advanced)) {
            // Only the advanced branch sets the text color, resetting the primary color that
            // selectedView gave it.
            LinearLayout.LayoutParams classifyParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            classifyParams.setMargins(0, 0, 0, 0);
            classifyParams.weight = 1;
            rl.setLayoutParams(classifyParams);
            rl.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_border_bottom_gray_1dp));

            tv.setHint(textView);
            tv.setText(textView);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray66));
            Drawable classity = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_details);
            classity.setTint(ContextCompat.getColor(mContext, R.color.gray66));
            classity.setBounds(0, 0, 46, 46);
            tv.setCompoundDrawables(null, null, classity, null);
            tv.setCompoundDrawablePadding(10);
        } else {
            // Species and manufacturer tabs; the text color is not changed here.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.weight = 1;
            rl.setLayoutParams(layoutParams);
            rl.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_border_bottom_gray_1dp));

            tv.setHint(textView);
            tv.setText(textView);
            Drawable arrow = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_select);
            arrow.setBounds(0, 0, 20, 20);
            tv.setCompoundDrawables(null, null, arrow, null);
            tv.setCompoundDrawablePadding(10);
        }
    }

    /**
     * Shows a tab as chosen. The advanced label keeps the bordered layout with primary-colored
     * text and arrow; any other label gets 4px margins, the selected background, the chosen text
     * and no icon.
     */
    public void selectedView(RelativeLayout rl, TextView tv, String textView) {
        if (textView.equals(advanced)) {
            LinearLayout.LayoutParams classifyParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            classifyParams.setMargins(0, 0, 0, 0);
            classifyParams.weight = 1;
            rl.setLayoutParams(classifyParams);
            rl.setBackground(UIUtils.getResource().getDrawable(R.drawable.shape_border_bottom_gray_1dp));

            tv.setHint(textView);
            tv.setText(textView);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            Drawable classity = UIUtils.getResource().getDrawable(R.mipmap.icon_arrow_details);
            classity.setTint(ContextCompat.getColor(mContext, R.color.colorPrimary));
            classity.setBounds(0, 0, 46, 46);
            tv.setCompoundDrawables(null, null, classity, null);
            tv.setCompoundDrawablePadding(10);

        } else {
            LinearLayout.LayoutParams classifyParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The 4px margins inset the selected background inside the tab's weighted slot;
            // resetView sets them back to zero.
            classifyParams.setMargins(4, 4, 4, 4);
            classifyParams.weight = 1;
            rl.setLayoutParams(classifyParams);
            rl.setBackground(UIUtils.getResource().getDrawable(R.drawable.icon_filter_tab_selected));

            tv.setText(textView);
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv.setCompoundDrawablePadding(0);
        }
    }

    /**
     * 触摸点落在某个筛选标签内时，触发该标签的点击。
     */
    private void filterTabCalculatePosition(MotionEvent ev) {
        // Converts a touch delivered by an open popup into a click on the tab it falls in. The raw
        // coordinates are screen coordinates, so each tab is located with getLocationOnScreen and
        // tested in turn; the first hit gets performClick and the rest are skipped.
        try {
            // 触摸点的屏幕坐标
            int x0 = (int) ev.getRawX();
            int y0 = (int) ev.getRawY();
            // Both flags must hold for a hit; they are cleared again before each tab is tested.
            boolean isX0 = false;
            boolean isY0 = false;

            // 判断触摸点是否在 品类 区域内
            int[] loc_speciesArray = new int[2];
            rlPlasticFilterSpecies.getLocationOnScreen(loc_speciesArray);
            int loc_speciesHeightY = loc_speciesArray[1] + rlPlasticFilterSpecies.getHeight();
            int loc_speciesHeightX = loc_speciesArray[0] + rlPlasticFilterSpecies.getWidth();
            // The bounds are strict, so a touch exactly on a tab edge counts for no tab. Example:
            // a tab at screen x 0 with width 270 accepts x from 1 to 269.
            if (x0 > loc_speciesArray[0] && x0 < loc_speciesHeightX) {
                isX0 = true;
            }
            if (y0 > loc_speciesArray[1] && y0 < loc_speciesHeightY) {
                isY0 = true;
            }
            if (isX0 && isY0) {
                // Runs that tab's own click handler, so the loading guard and toggle rules apply
                // as for a real tap.
                rlPlasticFilterSpecies.performClick();

                return;
            }

            // 判断触摸点是否在 厂商 区域内
            isX0 = false;
            // Reset so a partial match on the species tab cannot carry into this test.
            isY0 = false;
            int[] loc_mfrsArray = new int[2];
            rlPlasticFilterMfrs.getLocationOnScreen(loc_mfrsArray);
            int loc_mfrsHeightY = loc_mfrsArray[1] + rlPlasticFilterMfrs.getHeight();
            int loc_mfrsHeightX = loc_mfrsArray[0] + rlPlasticFilterMfrs.getWidth();
            if (x0 > loc_mfrsArray[0] && x0 < loc_mfrsHeightX) {
                isX0 = true;
            }
            if (y0 > loc_mfrsArray[1] && y0 < loc_mfrsHeightY) {
                isY0 = true;
            }
            if (isX0 && isY0) {
                rlPlasticFilterMfrs.performClick();

                return;
            }

            // 判断触摸点是否在 性能 区域内
            isX0 = false;
            isY0 = false;
            int[] loc_advancedArray = new int[2];
            rlPlasticFilterAdvanced.getLocationOnScreen(loc_advancedArray);
            int loc_advancedHeightY = loc_advancedArray[1] + rlPlasticFilterAdvanced.getHeight();
            int loc_advancedHeightX = loc_advancedArray[0] + rlPlasticFilterAdvanced.getWidth();
            if (x0 > loc_advancedArray[0] && x0 < loc_advancedHeightX) {
                isX0 = true;
            }
            if (y0 > loc_advancedArray[1] && y0 < loc_advancedHeightY) {
                isY0 = true;
            }
            if (isX0 && isY0) {
                rlPlasticFilterAdvanced.performClick();

                return;
            }

            // 判断触摸点是否在 分类 区域内
            isX0 = false;
            isY0 = false;
            int[] loc_classifyArray = new int[2];
            rlPlasticFilterClassify.getLocationOnScreen(loc_classifyArray);
            int loc_classifyHeightY = loc_classifyArray[1] + rlPlasticFilterClassify.getHeight();
            int loc_classifyHeightX = loc_classifyArray[0] + rlPlasticFilterClassify.getWidth();
            if (x0 > loc_classifyArray[0] && x0 < loc_classifyHeightX) {
                isX0 = true;
            }
            if (y0 > loc_classifyArray[1] && y0 < loc_classifyHeightY) {
                isY0 = true;
            }
            if (isX0 && isY0) {
                rlPlasticFilterClassify.performClick();

                return;
            }

        } catch (Exception ex) {
            // Any failure while locating tabs is printed and the touch is ignored.
            ex.printStackTrace();
        }
    }
}
