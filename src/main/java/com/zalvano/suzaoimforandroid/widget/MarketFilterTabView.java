/*
 * Provides a three-tab filter bar for manufacturer, species and currency. Each tab opens a
 * drop-down popup built from the lists in the MarketSearchData passed to setFilterData.
 * Manufacturer and species use a checkbox list plus OK/Cancel buttons; currency applies as soon as
 * an item is tapped. The chosen name and id of each tab are kept in paired fields and sent
 * together to MarketFilterTabListener through selectData on every change. Tapping a tab that
 * already has a value clears that value instead of opening the popup. Taps landing on the tab row
 * while a popup is open are hit-tested and sent back to the matching tab.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.adapter.MarketFilterCurrencyAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.MarketFilterMfrsMainAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.MarketFilterSpeciesAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.SearchFilterBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.QuickFilterData;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PinyinUtils;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The tabs are found in the inflated layout, and the popups and their adapters are built once and
 * then refreshed each time they open.
 */
public class MarketFilterTabView extends RelativeLayout {
    private final String TAG = "PlasticFilterTabView";
    private LinearLayout llPlasticFilterTabBody;
    private RelativeLayout rlPlasticFilterSpecies;
    private TextView tvPlasticFilterSpecies;
    private RelativeLayout rlPlasticFilterMfrs;
    private TextView tvPlasticFilterMfrs;
    private RelativeLayout rlPlasticFilterCurrency;
    private TextView tvPlasticFilterCurrency;
    /**
     * Each selection is a name and id pair. The name is "" when nothing is chosen, and the id is
     * then 0. Every tab handler uses the empty name to decide between clearing the tab and opening
     * its popup.
     */
    private String mSelectedMfrs;
    private int mSelectedMfrsId;
    private String mSelectedSpecies;
    private int mSelectedSpeciesId;
    private String mSelectedCurrency;
    private int mSelectedCurrencyId;
    /**
     * The adapter created in initSpecies holds this same list object, so initSpeciesData clears
     * and refills it in place rather than replacing it.
     */
    private List<SearchFilterBean> speciesDataList = new ArrayList<>();
    /**
     * These are manufacturers grouped by first letter, one QuickFilterData per letter. The list is
     * rebuilt in place by initMfrsData and shared with mfrsAdapter.
     */
    List<QuickFilterData<SearchFilterBean>> quickMfrsDataList = new ArrayList<>();
    private List<SearchFilterBean> currencyDataList = new ArrayList<>();
    private Context mContext;
    /**
     * This is the source for all three popup lists. It is read only when a popup is refreshed, so
     * a new value takes effect the next time a tab is opened.
     */
    private MarketSearchData filterData;
    MarketFilterMfrsMainAdapter mfrsAdapter;
    CustomPopWindow mfrsPopup;
    private MarketFilterSpeciesAdapter speciesAdapter;
    CustomPopWindow speciesPopup;
    MarketFilterCurrencyAdapter currencyAdapter;
    CustomPopWindow currencyPopup;
    final private int clickDelaySecond = 200; // 点击延时
    public MarketFilterTabListener mPlasticFilterTabListener;
    SmartRefreshLayout refreshLayout;
    /**
     * These hold the default tab labels. init replaces the empty values, and resetView shows them
     * as both hint and text whenever a tab has no selection.
     */
    private String manufacturer = "";
    private String species = "";
    private String currency = "";
    private int mTabCount = 4;
    /**
     * All three constructors go through init, so the tabs and popups exist however the view is
     * created.
     */
    public MarketFilterTabView(Context context) {
        super(context);
        init(context);
    }

    public MarketFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarketFilterTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * When set, every tab click is refused with a toast while this layout is refreshing or loading
     * more.
     */
    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setPlasticFilterTabListener(MarketFilterTabListener plasticFilterTabListener) {
        this.mPlasticFilterTabListener = plasticFilterTabListener;
    }

    /**
     * Only stores the data. No list is rebuilt here; each popup picks the data up when it is next
     * opened.
     */
    public void setFilterData(MarketSearchData filterDatas) {
        filterData = filterDatas;
    }

    /**
     * mContext must be assigned first, because the init* methods and resetView read it while
     * building popups and loading drawables.
     */
    private void init(Context context) {
        mContext = context;
        manufacturer = "厂家";
        species = "种类";
        currency = "币种";
        // The tab views are looked up before any popup is built, because the popup callbacks and
        // resetView use them.
        LayoutInflater.from(context).inflate(R.layout.view_market_filter_tab_view, this);
        llPlasticFilterTabBody = findViewById(R.id.llPlasticFilterTabBody);
        rlPlasticFilterSpecies = findViewById(R.id.rlPlasticFilterSpecies);
        tvPlasticFilterSpecies = findViewById(R.id.tvPlasticFilterSpecies);
        rlPlasticFilterMfrs = findViewById(R.id.rlPlasticFilterMfrs);
        tvPlasticFilterMfrs = findViewById(R.id.tvPlasticFilterMfrs);
        rlPlasticFilterCurrency = findViewById(R.id.rlPlasticFilterCurrency);
        tvPlasticFilterCurrency = findViewById(R.id.tvPlasticFilterCurrency);
        // At this point filterData is still null, so this builds the popup with an empty
        // manufacturer list.
        initMfrs();
        // A tab click has two modes. If a manufacturer is already chosen, the click clears it and
        // notifies the listener. Otherwise it opens the popup.
        rlPlasticFilterMfrs.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // This guard stops the filter from changing while a refresh or load-more is still
                // running.
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    ToastUtils.showShort("数据加载中...请稍候尝试");
                    return;
                }
                // Clearing happens without opening the popup. The listener then receives "" and 0
                // for the manufacturer.
                if (!TextUtils.isEmpty(mSelectedMfrs)) {
                    mSelectedMfrs = "";
                    mSelectedMfrsId = 0;
                    resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer);
                    selectData();
                } else if (mfrsPopup != null) {
                    mfrsPopup.setFocusable(true);
                    if (!mfrsPopup.isShowing()) {
                        // 在父容器正下方显示
                        mfrsPopup.showAsDropDown(llPlasticFilterTabBody);
                        // The data is rebuilt after showAsDropDown. initMfrsData deep-copies the
                        // source, so checks left from an earlier visit are dropped.
                        initMfrs();
                        // The tab background is removed while its popup is open. onDismiss or
                        // selectedView puts a background back.
                        v.setBackground(null);
                    }
                    // The arrow is swapped for the open-state icon, 20x20 px with 10 px padding,
                    // even when the popup was already showing.
                    Drawable nav_up = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_select2);
                    nav_up.setBounds(0, 0, 20, 20);
                    tvPlasticFilterMfrs.setCompoundDrawables(null, null, nav_up, null);
                    tvPlasticFilterMfrs.setCompoundDrawablePadding(10);
                }
            }
        });
        initSpecies();
        // This follows the same clear-or-open logic as the manufacturer tab, using the species
        // fields and popup.
        rlPlasticFilterSpecies.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    ToastUtils.showShort("数据加载中...请稍候尝试");
                    return;
                }
                // A tab that already has a species is cleared and reported. It does not reopen the
                // popup.
                if (!TextUtils.isEmpty(mSelectedSpecies)) {
                    mSelectedSpecies = "";
                    mSelectedSpeciesId = 0;
                    resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species);
                    selectData();
                } else if (speciesPopup != null) {
                    speciesPopup.setFocusable(true);
                    if (!speciesPopup.isShowing()) {
                        // 在父容器正下方显示
                        speciesPopup.showAsDropDown(llPlasticFilterTabBody);
                        // initSpeciesData adds the source's own SearchFilterBean objects with no
                        // deep copy, so their check flags are reused from one opening to the next.
                        initSpecies();
                        v.setBackground(null);
                    }
                    Drawable nav_up = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_select2);
                    nav_up.setBounds(0, 0, 20, 20);
                    tvPlasticFilterSpecies.setCompoundDrawables(null, null, nav_up, null);
                    tvPlasticFilterSpecies.setCompoundDrawablePadding(10);
                }
            }
        });
        initCurrency();
        // The currency tab uses the same clear-or-open logic. Its popup has no OK button, so a
        // choice is reported straight from the item click.
        rlPlasticFilterCurrency.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (refreshLayout != null && (refreshLayout.isRefreshing() || refreshLayout.isLoading())) {
                    ToastUtils.showShort("数据加载中...请稍候尝试");
                    return;
                }
                // A selected currency is cleared by tapping its tab, and the listener is called
                // with "" and 0 for currency.
                if (!TextUtils.isEmpty(mSelectedCurrency)) {
                    mSelectedCurrency = "";
                    mSelectedCurrencyId = 0;
                    resetView(rlPlasticFilterCurrency, tvPlasticFilterCurrency, currency);
                    selectData();
                } else if (currencyPopup != null) {
                    currencyPopup.setFocusable(true);
                    if (!currencyPopup.isShowing()) {
                        // 在父容器正下方显示
                        currencyPopup.showAsDropDown(llPlasticFilterTabBody);
                        initCurrency();
                        v.setBackground(null);
                    }
                    Drawable nav_up = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_select2);
                    nav_up.setBounds(0, 0, 20, 20);
                    tvPlasticFilterCurrency.setCompoundDrawables(null, null, nav_up, null);
                    tvPlasticFilterCurrency.setCompoundDrawablePadding(10);
                }
            }
        });
        // The labels are applied last, once every tab view has been found.
        resetData();
    }

    /**
     * The list is emptied and refilled in place, so currencyAdapter keeps pointing at the same
     * list.
     */
    private void initCurrencyData() {
        currencyDataList.clear();
        // A null or empty source leaves the list empty. The caller still notifies the adapter, so
        // the popup shows no rows.
        if (filterData != null && filterData.getCurrency() != null && filterData.getCurrency().size() > 0) {
            currencyDataList.addAll(filterData.getCurrency());
            currencyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call builds the popup and adapter. Every call then reloads currencyDataList from
     * filterData.
     */
    private void initCurrency() {
        if (currencyPopup == null) {
            View currencyContentView = LayoutInflater.from(mContext).inflate(R.layout.view_market_currency_for_tab, null);
            RecyclerView rv_list = currencyContentView.findViewById(R.id.rv_list);
            // The adapter wraps currencyDataList directly, so refills of that list show up after
            // notifyDataSetChanged.
            currencyAdapter = new MarketFilterCurrencyAdapter(currencyDataList);
            rv_list.setLayoutManager(new LinearLayoutManager(mContext));// RecyclerView的初始化，并绑定Adapter
            rv_list.setAdapter(currencyAdapter);
            // Tapping a currency applies it immediately. The name and id are stored, the tab is
            // styled as selected, the popup closes, and the listener is told.
            currencyAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                    SearchFilterBean searchFilterBean = (SearchFilterBean) baseQuickAdapter.getItem(position);
                    // The fields are set before dissmiss. onDismiss checks mSelectedCurrency, and
                    // with it already set it leaves the selected label alone.
                    mSelectedCurrency = searchFilterBean.getName();
                    mSelectedCurrencyId = searchFilterBean.getId();
                    selectedView(rlPlasticFilterCurrency, tvPlasticFilterCurrency, searchFilterBean.getName().trim());
                    if (currencyPopup != null) {
                        currencyPopup.dissmiss();
                    }
                    selectData();
                }
            });
            // The currency popup is full width and only as tall as its list. The manufacturer and
            // species popups fill the parent instead.
            currencyPopup = new CustomPopWindow.PopupWindowBuilder(mContext).setView(currencyContentView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .create();
            currencyPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    // Closing without a choice puts the default label and arrow back, because the
                    // tab click removed the background.
                    if (TextUtils.isEmpty(mSelectedCurrency)) {
                        resetView(rlPlasticFilterCurrency, tvPlasticFilterCurrency, currency);
                    }
                }

                // CustomPopWindow passes touch events here, so a tap on another tab while this
                // popup is open can be routed to that tab.
                @Override
                public void calculatePosition(MotionEvent event) {
                    filterTabCalculatePosition(event);
                }
            });
        }
        // Because of this check, the data is refreshed only once the adapter exists, which is
        // always true after the block above.
        if (currencyAdapter != null) {
            initCurrencyData();
            currencyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call builds the manufacturer popup with its letter index bar, grouped list and
     * OK/Cancel buttons. Every call rebuilds the grouped data from filterData.
     */
    private void initMfrs() {
        // The popup is built once and kept. Later calls only refresh quickMfrsDataList.
        if (mfrsPopup == null) {
            View mfrsContentView = LayoutInflater.from(mContext).inflate(R.layout.view_market_mfrs_for_tab, null);
            QuickIndexBar qib = mfrsContentView.findViewById(R.id.qib);
            TextView tvLetter = mfrsContentView.findViewById(R.id.tvLetter);
            RecyclerView lv = mfrsContentView.findViewById(R.id.rv_listview);
            Button btn_cancel = mfrsContentView.findViewById(R.id.btn_popup_cancel);
            Button btn_ok = mfrsContentView.findViewById(R.id.btn_popup_ok);
            // 设置QuickIndexBar属性，所有字母
            String[] letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
            // The index bar has 27 entries: "#" followed by A to Z.
            qib.setLETTERS(letters);
            // The adapter is given quickMfrsDataList, which holds groups rather than single
            // manufacturers. Child clicks still cast the item to SearchFilterBean.
            mfrsAdapter = new MarketFilterMfrsMainAdapter(mContext, quickMfrsDataList);
            lv.setLayoutManager(new LinearLayoutManager(mContext));// RecyclerView的初始化，并绑定Adapter
            lv.setAdapter(mfrsAdapter);
            // Only taps on the ll_mfrs_block child act. Every other manufacturer in every group is
            // unchecked, and the tapped one is toggled, so at most one id stays checked.
            mfrsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.ll_mfrs_block) {
                        SearchFilterBean searchFilterBean = (SearchFilterBean) adapter.getItem(position);
                        // Items are matched by id, so entries sharing the tapped id keep their
                        // current check state.
                        for (QuickFilterData<SearchFilterBean> item : quickMfrsDataList) {
                            for (SearchFilterBean data : item.getDatas()) {
                                if (data.getId() == searchFilterBean.getId()) {
                                    continue;
                                }
                                data.setCheck(false);
                            }
                        }
                        // Toggling means a second tap on the checked item unchecks it and leaves
                        // nothing chosen.
                        if (searchFilterBean.isCheck()) {
                            searchFilterBean.setCheck(false);
                        } else {
                            searchFilterBean.setCheck(true);
                        }
                        mfrsAdapter.notifyDataSetChanged();
                    }
                }
            });

            // This popup fills the whole parent, so the list and buttons cover the screen below
            // the anchor.
            mfrsPopup = new CustomPopWindow.PopupWindowBuilder(mContext).setView(mfrsContentView).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).create();
            mfrsPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    // This runs only when no manufacturer was confirmed. It restores the default
                    // label and then replaces resetView's drawable arrow with the mipmap
                    // closed-state arrow.
                    if (TextUtils.isEmpty(mSelectedMfrs)) {
                        resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer);
                        Drawable nav_up = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_select);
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
            // Cancel only closes the popup. Checks made during this visit are left on the copied
            // data until the next initMfrsData.
            btn_cancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (mfrsPopup != null) {
                        mfrsPopup.dissmiss();
                    }
                }
            });
            // OK turns the checked manufacturer into the selection. The tab click opens this popup
            // only while mSelectedMfrs is empty, so the field starts empty here.
            btn_ok.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // This walks every group and every item. A null name becomes "", which then
                    // counts as no selection.
                    for (QuickFilterData<SearchFilterBean> item : quickMfrsDataList) {
                        for (SearchFilterBean data : item.getDatas()) {
                            if (data.isCheck()) {
                                mSelectedMfrs = data.getName() == null ? "" : data.getName().trim();
                                mSelectedMfrsId = data.getId();
                                selectedView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, mSelectedMfrs);
                                // The break leaves only the inner group loop. The outer loop keeps
                                // going through the remaining groups.
                                break;
                            }
                        }
                    }
                    // If nothing is checked, the popup stays open and a toast asks for a choice.
                    // Otherwise the selection is reported after the popup closes.
                    if (TextUtils.isEmpty(mSelectedMfrs)) {
                        ToastUtils.showShort("请选择制造商");
                    } else {
                        // The popup closes after selectedView, so onDismiss sees a name and keeps
                        // the selected styling.
                        if (mfrsPopup != null) {
                            mfrsPopup.dissmiss();
                        }
                        selectData();
                    }

                }
            });
            // Dragging over the index bar shows the current letter in the overlay and scrolls the
            // list. Releasing hides the overlay.
            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {
                    showLetter(tvLetter, letter);
                    // "#" goes straight to the top without searching.
                    if ("#".equalsIgnoreCase(letter)) {
                        //快速定位到首位置
                        lv.scrollToPosition(0);
                    } else {
                        // This finds the first group whose letter matches, ignoring case. Groups
                        // are stored in lower case and the bar sends upper case, so "A" matches
                        // "a". With no match the list does not move.
                        for (int i = 0; i < quickMfrsDataList.size(); i++) {
                            if (quickMfrsDataList.get(i).getFisrtLetter().equalsIgnoreCase(letter)) {
                                //listview快速的定位到指定的position
                                lv.scrollToPosition(i);
                                return;//说明已经找到了
                            }
                        }
                    }
                }

                @Override
                public void onLetterCancel() {
                    hideLetter(tvLetter);
                }
            });
            initMfrsData();
            mfrsAdapter.notifyDataSetChanged();
        } else {
            initMfrsData();
            mfrsAdapter.notifyDataSetChanged();
        }
        if (mfrsAdapter != null) {
            initMfrsData();
            mfrsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds quickMfrsDataList from filterData's manufacturers. It gives each one a first
     * letter, sorts them by that letter and cuts the sorted run into one group per letter.
     */
    public void initMfrsData() {
        // The list is cleared before the empty check, so missing source data leaves the popup with
        // no groups.
        quickMfrsDataList.clear();
        if (filterData == null || filterData.getMfrs() == null || filterData.getMfrs().size() <= 0) {
            return;
        }
        // The beans are deep-copied, so setting first letters and check flags here never touches
        // the objects held by filterData.
        List<SearchFilterBean> searchFilterBeans = Utils.deepCopy(filterData.getMfrs());
        //设置每个对象的首字母
        for (int i = 0; i < searchFilterBeans.size(); i++) {
            // An empty name is treated as "#", which keeps charAt(0) from failing on "".
            String name = searchFilterBeans.get(i).getName();
            if (TextUtils.isEmpty(name)) {
                name = "#";
            }
            //拼音工具类
            String letter = PinyinUtils.getPinyinFirstLetter("" + name.charAt(0)).toLowerCase();
            // An empty result, or one that starts with a digit, is filed under "#".
            if (TextUtils.isEmpty(letter) || Character.isDigit(letter.charAt(0))) {
                letter = "#";
            }
            searchFilterBeans.get(i).setFisrtLetter(letter.trim());
        }
        //searchFilterBeans集合中的数据循环 首字母比较大小
        Collections.sort(searchFilterBeans, new Comparator<SearchFilterBean>() {
            // Collections.sort is stable, so manufacturers with the same letter keep their source
            // order inside a group.
            @Override
            public int compare(SearchFilterBean t1, SearchFilterBean t2) {
                return t1.getFisrtLetter().compareTo(t2.getFisrtLetter());
            }
        });
        // The list is cut into groups by one pass over the sorted list. Each time the letter
        // changes, the previous run is closed off as a group. For example, sorted letters a, b, b
        // give a group "a" of 1 at i=1, and the "b" run of 2 is added after the loop.
        List<SearchFilterBean> datas = null;
        for (int i = 0; i < searchFilterBeans.size(); i++) {
            // The first item always starts a new run. Later items start one only when their letter
            // differs from the item just before.
            if (i == 0 || !searchFilterBeans.get(i).getFisrtLetter().equals(searchFilterBeans.get(i - 1).getFisrtLetter())) {
                // When i is 0 there is no earlier run to close, so only a new list is started.
                if (i > 0) {
                    QuickFilterData<SearchFilterBean> filterData = new QuickFilterData<SearchFilterBean>();
                    filterData.setDatas(datas);
                    filterData.setFisrtLetter(searchFilterBeans.get(i - 1).getFisrtLetter());
                    quickMfrsDataList.add(filterData);
                }
                //new新集合
                datas = new ArrayList<SearchFilterBean>();
            }
            // datas is never null here, because i == 0 always creates it first.
            datas.add(searchFilterBeans.get(i));
        }
        //设置最后一个
        if (searchFilterBeans.get(searchFilterBeans.size() - 1).getFisrtLetter().equals("#")) {
            // The last run is still open after the loop. A run lettered "#" is put at the front of
            // the list, and any other run is added at the end.
            QuickFilterData<SearchFilterBean> filterData = new QuickFilterData<SearchFilterBean>();
            filterData.setFisrtLetter(searchFilterBeans.get(searchFilterBeans.size() - 1).getFisrtLetter());
            filterData.setDatas(datas);
            quickMfrsDataList.add(0, filterData);
        } else {
            QuickFilterData<SearchFilterBean> filterData = new QuickFilterData<SearchFilterBean>();
            filterData.setFisrtLetter(searchFilterBeans.get(searchFilterBeans.size() - 1).getFisrtLetter());
            filterData.setDatas(datas);
            quickMfrsDataList.add(filterData);
        }
    }

    /**
     * The first call builds the species popup with its index bar, flat list and OK/Cancel buttons.
     * Every call refreshes speciesDataList from filterData.
     */
    private void initSpecies() {
        if (speciesPopup == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_market_species_for_tab, null);
            QuickIndexBar qib = contentView.findViewById(R.id.qib);
            TextView tvLetter = contentView.findViewById(R.id.tvLetter);
            RecyclerView lv = contentView.findViewById(R.id.rv_listview);
            Button btn_cancel = contentView.findViewById(R.id.btn_popup_cancel);
            Button btn_ok = contentView.findViewById(R.id.btn_popup_ok);
            // 设置QuickIndexBar属性，所有字母
            String[] letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
            qib.setLETTERS(letters);
            // The adapter wraps speciesDataList itself, which is a flat list. This is why the
            // index bar below can scroll straight to item positions.
            speciesAdapter = new MarketFilterSpeciesAdapter(speciesDataList);
            lv.setLayoutManager(new LinearLayoutManager(mContext));// RecyclerView的初始化，并绑定Adapter
            lv.setAdapter(speciesAdapter);
            // Tapping a species unchecks every item with a different name and toggles the tapped
            // one, so a second tap clears the choice.
            speciesAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                    // The item is read from speciesDataList by position, which relies on the
                    // adapter showing that list in the same order.
                    SearchFilterBean data = speciesDataList.get(position);
                    for (SearchFilterBean item : speciesDataList) {
                        if (!TextUtils.equals(item.getName(), data.getName())) {
                            item.setCheck(false);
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
            // This popup also fills the parent and sits below the tab row.
            speciesPopup = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)// 显示大小
                    .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).create();
            speciesPopup.setCustomPopWindowListener(new CustomPopWindow.CustomPopWindowListener() {
                @Override
                public void onDismiss() {
                    // This runs only when OK did not confirm a species. It restores the default
                    // label and then sets the mipmap closed-state arrow over the one from
                    // resetView.
                    if (TextUtils.isEmpty(mSelectedSpecies)) {
                        resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species);
                        Drawable nav_up = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_select);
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
            // Cancel closes the popup and leaves the check flags as they are. Those flags sit on
            // the source's own objects, so they are still there the next time the popup opens.
            btn_cancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (speciesPopup != null) {
                        speciesPopup.dissmiss();
                    }
                }
            });
            // OK takes the first checked species in list order as the selection. A null name
            // becomes "", which then counts as no selection.
            btn_ok.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    for (SearchFilterBean item : speciesDataList) {
                        if (item.isCheck()) {
                            mSelectedSpecies = item.getName() == null ? "" : item.getName().trim();
                            mSelectedSpeciesId = item.getId();
                            selectedView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, mSelectedSpecies);
                            break;
                        }
                    }
                    // If nothing is checked, a toast is shown and the popup stays open. Otherwise
                    // the popup is closed before the listener is notified.
                    if (TextUtils.isEmpty(mSelectedSpecies)) {
                        ToastUtils.showShort("请选择种类");
                    } else {
                        if (speciesPopup != null) {
                            speciesPopup.dissmiss();
                        }
                        selectData();
                    }
                }
            });
            // Index bar handling matches the manufacturer popup, except that matches here are item
            // positions in the flat list.
            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {
                    showLetter(tvLetter, letter);
                    if ("#".equalsIgnoreCase(letter)) {
                        // 快速定位到首位置
                        lv.scrollToPosition(0);
                    } else {
                        // This scrolls to the first species whose first letter matches, ignoring
                        // case. Items with letters outside a to z were set to "#", so only "#"
                        // reaches them, and it jumps to position 0.
                        for (int i = 0; i < speciesDataList.size(); i++) {
                            if (speciesDataList.get(i).getFisrtLetter().equalsIgnoreCase(letter)) {
                                lv.scrollToPosition(i);
                                return;// 说明已经找到了
                            }
                        }
                    }
                }

                @Override
                public void onLetterCancel() {
                    hideLetter(tvLetter);
                }
            });
        }
        // The species data is reloaded on every call, including the first one made from init
        // before setFilterData.
        if (speciesAdapter != null) {
            initSpeciesData();
            speciesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refills speciesDataList from filterData, gives each species its first letter and sorts the
     * list with SearchFilterBean's own ordering.
     */
    private void initSpeciesData() {
        speciesDataList.clear();
        if (filterData == null || filterData.getSpecies() == null || filterData.getSpecies().size() <= 0) {
            return;
        }
        // The species list holds the source's own objects, because no deep copy is made as there
        // is for manufacturers.
        speciesDataList.addAll(filterData.getSpecies());
        // An empty name counts as "#". Only the first character's pinyin initial is used, in lower
        // case.
        for (SearchFilterBean item : speciesDataList) {
            String name = item.getName();
            if (TextUtils.isEmpty(name)) {
                name = "#";
            }
            String letter = PinyinUtils.getPinyinFirstLetter("" + name.charAt(0)).toLowerCase();
            if (TextUtils.isEmpty(letter)) {
                letter = "#";
            }
            item.setFisrtLetter(letter.trim());
        }
        // This sort uses SearchFilterBean's natural ordering rather than the first-letter
        // comparator used for manufacturers.
        Collections.sort(speciesDataList);
        // After sorting, any letter outside "a" to "z" is changed to "#". Their positions come
        // from the sort, so "#" items are not moved to the front here.
        for (SearchFilterBean item : speciesDataList) {
            if (item.getFisrtLetter().compareToIgnoreCase("a") >= 0
                    && item.getFisrtLetter().compareToIgnoreCase("z") <= 0) {
                continue;
            }
            item.setFisrtLetter("#");
        }
    }

    /**
     * 显示指定的字母
     *
     * @param letter
     */
    private void showLetter(TextView tvLetter, String letter) {
        tvLetter.setVisibility(View.VISIBLE);
        tvLetter.setText(letter);
    }

    /**
     * 隐藏文本显示
     */
    private void hideLetter(TextView tvLetter) {
        tvLetter.setVisibility(View.GONE);
    }

    // 筛选Tab的回调
    public interface MarketFilterTabListener {
        /**
         * The six arguments arrive as species, manufacturer and currency pairs. An unselected tab
         * is sent as "" and 0.
         */
        void onTabSelected(String selectedSpecies, int selectedSpeciesId, String selectedMfrs, int selectedMfrsId, String selectedCurrency, int selectedCurrencyId);
    }

    /**
     * Reports the full current state of all three tabs in one call. Nothing is sent if no listener
     * is registered.
     */
    private void selectData() {
        if (mPlasticFilterTabListener != null) {
            mPlasticFilterTabListener.onTabSelected(mSelectedSpecies, mSelectedSpeciesId, mSelectedMfrs, mSelectedMfrsId, mSelectedCurrency, mSelectedCurrencyId);
        }
    }

    /**
     * Clears all three selections and restores the default labels without notifying the listener.
     * Check flags in the popup lists are left as they are.
     */
    public void resetData() {
        mSelectedMfrs = "";
        mSelectedMfrsId = 0;
        mSelectedSpecies = "";
        mSelectedSpeciesId = 0;
        mSelectedCurrency = "";
        mSelectedCurrencyId = 0;
        resetView(rlPlasticFilterCurrency, tvPlasticFilterCurrency, currency);
        resetView(rlPlasticFilterMfrs, tvPlasticFilterMfrs, manufacturer);
        resetView(rlPlasticFilterSpecies, tvPlasticFilterSpecies, species);
    }

    /**
     * Shows the unselected state. There are no margins, the background is a gray bottom border and
     * the default label is shown with a 20x20 px arrow.
     */
    public void resetView(RelativeLayout rl, TextView tv, String text) {
        // Width, height and weight 1 match selectedView. Switching state changes only the margins
        // and background, not the tab's share of the row.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp2.setMargins(0, 0, 0, 0);
        lp2.weight = 1f;
        rl.setLayoutParams(lp2);
        rl.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_border_bottom_gray_1dp));
        // The label is set as both hint and text, so the default also shows if the text is later
        // emptied.
        tv.setHint(text);
        tv.setText(text);
        Drawable nav_up = ContextCompat.getDrawable(mContext, R.drawable.icon_arrow_select);
        nav_up.setBounds(0, 0, 20, 20);
        tv.setCompoundDrawables(null, null, nav_up, null);
        tv.setCompoundDrawablePadding(10);
    }

    /**
     * Shows the selected state. There is a 4 px margin on every side, the selected-tab background,
     * the chosen name as text and no arrow.
     */
    public void selectedView(RelativeLayout rl, TextView tv, String text) {
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp2.setMargins(4, 4, 4, 4);
        lp2.weight = 1f;
        rl.setLayoutParams(lp2);
        rl.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_filter_tab_selected));
        tv.setText(text);
        // Clearing the compound drawables removes the arrow that resetView or the tab click put
        // there.
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tv.setCompoundDrawablePadding(0);
    }

    /**
     * Sends a touch at raw screen coordinates to whichever tab contains it, checking species, then
     * manufacturer, then currency. Only the first hit is clicked.
     */
    private void filterTabCalculatePosition(MotionEvent event) {
        try {
            int event_x = (int) event.getRawX();
            int event_y = (int) event.getRawY();
            // 种类
            int[] location = new int[2];
            // Each tab's bounds are its on-screen position plus its width and height. For example,
            // a tab at x=0 with width 360 matches x=200 but not x=0 or x=360, because the bounds
            // are strict.
            rlPlasticFilterSpecies.getLocationOnScreen(location);
            int rl_y1 = location[1];
            int rl_y2 = rl_y1 + rlPlasticFilterSpecies.getHeight();
            int rl_x1 = location[0];
            int rl_x2 = rl_x1 + rlPlasticFilterSpecies.getWidth();
            boolean cond1 = event_x > rl_x1 && event_x < rl_x2;
            boolean cond2 = event_y > rl_y1 && event_y < rl_y2;
            if (cond1 && cond2) {
                // performClick runs the tab's own listener. That clears a tab with a value or
                // opens its popup, subject to the refresh guard.
                rlPlasticFilterSpecies.performClick();
                return;
            }
            // 制造商
            int[] mfrsLocation = new int[2];
            rlPlasticFilterMfrs.getLocationOnScreen(mfrsLocation);
            int mfrs_y1 = mfrsLocation[1];
            int mfrs_y2 = mfrs_y1 + rlPlasticFilterMfrs.getHeight();
            int mfrs_x1 = mfrsLocation[0];
            int mfrs_x2 = mfrs_x1 + rlPlasticFilterMfrs.getWidth();
            boolean mfrs_cond1 = event_x > mfrs_x1 && event_x < mfrs_x2;
            boolean mfrs_cond2 = event_y > mfrs_y1 && event_y < mfrs_y2;
            if (mfrs_cond1 && mfrs_cond2) {
                rlPlasticFilterMfrs.performClick();
                return;
            }
            // 币种
            int[] currencyLocation = new int[2];
            rlPlasticFilterCurrency.getLocationOnScreen(currencyLocation);
            int currency_y1 = currencyLocation[1];
            int currency_y2 = currency_y1 + rlPlasticFilterCurrency.getHeight();
            int currency_x1 = currencyLocation[0];
            int currency_x2 = currency_x1 + rlPlasticFilterCurrency.getWidth();
            boolean currency_cond1 = event_x > currency_x1 && event_x < currency_x2;
            boolean currency_cond2 = event_y > currency_y1 && event_y < currency_y2;
            if (currency_cond1 && currency_cond2) {
                rlPlasticFilterCurrency.performClick();
                return;
            }

        } catch (Exception e) {
            // Any exception during the hit test is printed, and no tab is clicked.
            e.printStackTrace();
        }
    }
}
