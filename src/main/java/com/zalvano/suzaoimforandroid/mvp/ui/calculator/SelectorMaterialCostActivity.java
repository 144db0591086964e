/*
 * Lets the user pick one material for a cost calculation and returns it to the calling screen.
 * There are three tabs: a main list, an auxiliary list, and a custom list held on the server.
 * initData reads the caller's chosen materials and SgPageData from the intent, flags entries
 * already in use, wires the adapters, fetches the custom list and restores the last tab from MMKV.
 * selectorTabLayout swaps what the shared CostAdapter shows and first flushes edited prices
 * through checkSgPrice. Each successful pick builds a CustomMaterialData and ends in selectItem,
 * which sets RESULT_OK and finishes; the field type is the shared state that search, clicks and
 * the adapter read.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.calculator;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.CostAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.CostAutoCompleteAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.CustomSgDataAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomMaterialData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomSgData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgPageData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;
import com.zalvano.suzaoimforandroid.widget.TopSmoothScroller;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Price edits go out two ways: through MainPresenter in checkSgPrice and straight through
 * AppRepository in the main list click. The custom list is loaded and deleted through
 * AppRepository.
 */
public class SelectorMaterialCostActivity extends BaseActivity<MainPresenter> implements DefaultIView {
    /**
     * Index-bar letter arrays for the main and auxiliary lists. They are computed once in initData
     * and swapped into qib on each tab change, so later price edits never change them.
     */
    String[] qibLetter1;
    String[] qibLetter2;
    /**
     * A single CostAdapter serves both the main and auxiliary tabs; selectorTabLayout replaces its
     * list and type instead of keeping two adapters.
     */
    CostAdapter mAdapter;
    /**
     * Shows the cross-list search results from setSearchList, which mix main, auxiliary and custom
     * entries.
     */
    CostAutoCompleteAdapter mAutoCompleteAdapter;
    /**
     * The index in this list is the tab position used by selectorTabLayout and stored under
     * SGCustomDefaultPosition: 0 main, 1 auxiliary, 2 custom.
     */
    List<String> tabNames = new ArrayList<>();
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_autoComplete)
    RecyclerView rvAutoComplete;
    @BindView(R.id.iv_back)
    RelativeLayout ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_autoComplete)
    LinearLayout llAutoComplete;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.iv_toolbar_add)
    ImageView ivToolbarAdd;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.et_custom_cost_name)
    EditText etCustomCostName;
    @BindView(R.id.et_custom_cost_bz)
    EditText etCustomCostBz;
    @BindView(R.id.btn_custom_cost)
    TextView btnCustomCost;
    @BindView(R.id.rv_list_custom_cost)
    RecyclerView rvListCustomCost;
    @BindView(R.id.ll_custom_cost)
    LinearLayout llCustomCost;
    /**
     * Materials the caller has already chosen, read from the CustomMaterialData extra; used only
     * to flag matching SgData entries as selected so they cannot be picked twice.
     */
    private List<CustomMaterialData> dataList;
    private SgPageData sgPageData;
    /**
     * The caller's row index, echoed back unchanged in the result so the caller knows which row
     * the pick belongs to.
     */
    private int itemPosition = 0;
    MMKV mmkv;
    @BindView(R.id.ll_rvCost)
    LinearLayout llRvCost;
    /**
     * These start empty but initData repoints them at sgPageData's A1 and A2 lists, so setSelect,
     * setPrice and setType calls change the same objects the adapter shows.
     */
    List<SgData> mainSgList = new ArrayList<>();
    List<SgData> auxSgList = new ArrayList<>();
    @BindView(R.id.qib)
    QuickIndexBar qib;
    /**
     * 0 while the main tab is active, 1 for auxiliary; only selectorTabLayout sets it and the
     * custom tab leaves the previous value in place.
     */
    int type = 0;

    CustomSgDataAdapter mCustomSgDataAdapter;

    /**
     * One instance shared by mCustomSgDataAdapter and setSearchList; getCustomSgData refills it in
     * place rather than replacing it, so both keep seeing current data.
     */
    List<CustomSgData> customSgDataList = new ArrayList<>();

    /**
     * 搜索的Watcher
     */
    TextWatcher SearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s.toString())) {
                ivClear.setVisibility(View.GONE);
            } else {
                ivClear.setVisibility(View.VISIBLE);
            }
            setSearchList(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shared by both custom-material fields; the button gets the red background only when both the
     * name and the gravity field are non-empty. It only changes the look, and the click handler
     * checks the fields again.
     */
    TextWatcher customWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(etCustomCostName.getText())
                    || TextUtils.isEmpty(etCustomCostBz.getText())
            ) {
                btnCustomCost.setBackground(ContextCompat.getDrawable(SelectorMaterialCostActivity.this, R.drawable.shape_calculator_btn));
            } else {
                btnCustomCost.setBackground(ContextCompat.getDrawable(SelectorMaterialCostActivity.this, R.drawable.shape_calculator_btn_red));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Used for calls made straight from this screen rather than through the presenter: price saves
     * on click, fetching and deleting custom data.
     */
    AppRepository appRepository;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Created first because getCustomSgData, called later in this method, subscribes through
        // it.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        UltimateBarX.statusBar(this).colorRes(R.color.black).light(false).apply();
        // Multi-process MMKV store that keeps the last selected tab across openings of this
        // screen.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        llTitle.setVisibility(View.GONE);
        ivClear.setVisibility(View.GONE);
        llSearch.setVisibility(View.VISIBLE);
        toolbarMore.setVisibility(View.VISIBLE);
        toolbarMoreTitle.setVisibility(View.GONE);
        ivToolbarAdd.setVisibility(View.VISIBLE);
        // Cleared before filling so positions 0, 1 and 2 always map to main, auxiliary and custom.
        tabNames.clear();
        tabNames.add("主料");
        tabNames.add("辅料");
        tabNames.add("自定义");
        for (int i = 0; i < tabNames.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tabNames.get(i)));
        }
        // Custom tab views are attached in a second pass once every tab exists; each comes from
        // getTabView at the same index, so the text matches tabNames.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tablayout.getTabAt(i);
            if (tabAt != null) {
                tabAt.setCustomView(getTabView(i));
            }
        }
        // The listener is not registered yet, so the tab TabLayout selected on the first addTab
        // must be styled by hand here.
        Utils.updateTabTextView(tablayout.getTabAt(tablayout.getSelectedTabPosition()), true);
        // Selecting a tab restyles it, switches the shown list and stores the position;
        // unselecting only restyles.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Utils.updateTabTextView(tab, true);
                selectorTabLayout(tab.getPosition());
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Utils.updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ivClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                etSearchKey.setText("");
            }
        });
        etSearchKey.addTextChangedListener(SearchWatcher);
        // On the keyboard's search key, filters only the current tab into the main list: main
        // entries by en_simple, auxiliary by ch_name, case-insensitive substring. For example,
        // "ab" matches "ABS". Returning false leaves the default IME action in place.
        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    llAutoComplete.setVisibility(View.GONE);
                    List<SgData> thisList = new ArrayList<>();
                    if (type == 0) {
                        for (int i = 0; i < mainSgList.size(); i++) {
                            if (mainSgList.get(i).getEn_simple().toLowerCase().indexOf(v.getText().toString().toLowerCase()) > -1) {
                                thisList.add(mainSgList.get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < auxSgList.size(); i++) {
                            if (auxSgList.get(i).getCh_name().toLowerCase().indexOf(v.getText().toString().toLowerCase()) > -1) {
                                thisList.add(auxSgList.get(i));
                            }
                        }
                    }
                    // Shows a new filtered list without touching mainSgList or auxSgList, so a
                    // later tab switch restores the full list.
                    mAdapter.setList(thisList);
                    mAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        etCustomCostName.addTextChangedListener(customWatcher);
        etCustomCostBz.addTextChangedListener(customWatcher);

        // Builds a custom material from the two inline fields. The id is name, "$" and gravity
        // after trimming, e.g. "ABS" and "1.05" give "ABS$1.05". This matches the id format of
        // custom rows and of the delete event.
        btnCustomCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(etCustomCostName.getText()) || StringUtils.isEmpty(etCustomCostBz.getText())) {
                    showMessage("材料名称或材料比重不能为空");
                } else {
                    CustomMaterialData data = new CustomMaterialData();
                    data.setName(etCustomCostName.getText().toString().trim());
                    data.setId(etCustomCostName.getText().toString().trim() + "$" + etCustomCostBz.getText().toString().trim());
                    data.setPrice("");
                    data.setRatio("");
                    data.setCustom(true);
                    selectItem(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Clears search, then opens AddCustomSgDataActivity under request code 555. After 500 ms
        // it selects tab 2 so the custom list is in view when the user comes back;
        // onActivityResult then refetches it.
        ivToolbarAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                etSearchKey.setText("");
                Intent intent = new Intent(SelectorMaterialCostActivity.this, AddCustomSgDataActivity.class);
                startActivityForResult(intent, 555);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tablayout.setScrollPosition(2, 0f, true);
                        tablayout.getTabAt(2).select();
                    }
                }, 500);

            }
        });
        // Touching the list hides the keyboard; returning false lets scrolling and item clicks
        // still happen.
        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                }
                return false;
            }
        });
        // Both extras are dereferenced directly below, so the caller must supply
        // CustomMaterialData and SgPageData; Position falls back to 0.
        dataList = (List<CustomMaterialData>) getIntent().getSerializableExtra("CustomMaterialData");
        sgPageData = (SgPageData) getIntent().getSerializableExtra("SgPageData");
        itemPosition = getIntent().getIntExtra("Position", 0);
        // Flags entries already chosen: an A1 item is marked when some isCustom() entry's id
        // equals the item's numeric id as text. For example, id "12" marks the item with id 12.
        // Every pick path on this screen sets isCustom true.
        for (int i = 0; i < dataList.size(); i++) {
            if (!dataList.get(i).isCustom()) {
                continue;
            }
            for (int m = 0; m < sgPageData.getA1().size(); m++) {
                if (dataList.get(i).getId().equals(sgPageData.getA1().get(m).getId() + "")) {
                    sgPageData.getA1().get(m).setSelect(true);
                }
            }
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (!dataList.get(i).isCustom()) {
                continue;
            }
            for (int m = 0; m < sgPageData.getA2().size(); m++) {
                if (dataList.get(i).getId().equals(sgPageData.getA2().get(m).getId() + "")) {
                    sgPageData.getA2().get(m).setSelect(true);
                }
            }
        }
        // From here the tab lists alias sgPageData's lists, so the flags set above are visible in
        // the adapter.
        mainSgList = sgPageData.getA1();
        auxSgList = sgPageData.getA2();

        qibLetter1 = getLetters(mainSgList);
        qibLetter2 = getLetters(auxSgList);

        // Must run before selectorTabLayout below, which uses mAdapter, qib and
        // mCustomSgDataAdapter.
        setAdapter();

        getCustomSgData();

        // Restores the stored tab. If it is already selected, select() fires only the empty
        // onTabReselected, so selectorTabLayout is called explicitly. If it differs, the listener
        // also runs it, so it runs twice.
        tablayout.setScrollPosition(mmkv.decodeInt("SGCustomDefaultPosition", 0), 0f, true);
        tablayout.getTabAt(mmkv.decodeInt("SGCustomDefaultPosition", 0)).select();
        selectorTabLayout(mmkv.decodeInt("SGCustomDefaultPosition", 0));
    }

    /**
     * Stores pos first so the next opening returns to this tab. For 0 and 1 it flushes visible
     * price edits before the adapter's list is swapped, then sets type, list and index letters.
     * Any other value shows the custom panel and refetches it.
     */
    public void selectorTabLayout(int pos) {
        mmkv.encode("SGCustomDefaultPosition", pos);
        if (pos == 0) {
            checkSgPrice();
            llRvCost.setVisibility(View.VISIBLE);
            llCustomCost.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            // Clearing the search text goes through SearchWatcher, which hides the autocomplete
            // panel left over from the previous tab.
            etSearchKey.setText("");
            llTitle.setVisibility(View.GONE);
            type = 0;
            mAdapter.setType(type);
            mAdapter.setList(mainSgList);
            qib.setLETTERS(qibLetter1);
            // requestLayout and invalidate make the index bar remeasure and redraw for a letter
            // array that may differ in length.
            qib.requestLayout();
            qib.invalidate();
            mAdapter.notifyDataSetChanged();
        } else if (pos == 1) {
            checkSgPrice();
            llRvCost.setVisibility(View.VISIBLE);
            llCustomCost.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            etSearchKey.setText("");
            llTitle.setVisibility(View.GONE);
            type = 1;
            mAdapter.setType(type);
            mAdapter.setList(auxSgList);
            qib.setLETTERS(qibLetter2);
            qib.requestLayout();
            qib.invalidate();
            mAdapter.notifyDataSetChanged();
        } else {
            llRvCost.setVisibility(View.GONE);
            llCustomCost.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            llTitle.setVisibility(View.GONE);
            tvTitle.setText("选择材料");
            getCustomSgData();
        }

        // The keyboard is hidden on every tab switch, whichever branch ran.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 555 is shared by the add and edit screens; a successful return from either
        // shows tab 2, which refetches the custom list.
        if (requestCode == 555) {
            if (resultCode == RESULT_OK) {
                selectorTabLayout(2);
            }
        }
    }

    /**
     * Turns SgData.getLetters' list into the array QuickIndexBar takes; an empty data list gives
     * an empty array.
     */
    public String[] getLetters(List<SgData> dataList) {
        String[] letters;
        List<String> letterList = SgData.getLetters(dataList);
        letters = new String[letterList.size()];
        letterList.toArray(letters);
        return letters;
    }

    /**
     * Writes back a price edited in the list. getViewByPosition only finds rows that are currently
     * bound, so off-screen rows are not checked. A price is sent for every shown row whose text
     * differs from the stored price. A blank field is sent as "0", but the item keeps the blank
     * text locally.
     */
    public void checkSgPrice() {
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                EditText editText = (EditText) mAdapter.getViewByPosition(i, R.id.et_price);
                if (editText != null) {
                    if (!editText.getText().toString().equals(mAdapter.getData().get(i).getPrice())) {
                        mAdapter.getData().get(i).setPrice(editText.getText().toString());
                        SgData sgData = mAdapter.getData().get(i);
                        mPresenter.setSgPrice(Message.obtain(this), (int) mAdapter.getData().get(i).getId(),
                                TextUtils.isEmpty(editText.getText().toString().trim()) ? "0" : editText.getText().toString().trim(), sgData);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkSgPrice();
    }

    /**
     * Wires all three lists. Each adapter gets its own empty view inflated from the same layout
     * because a view can have only one parent. The custom one has its texts changed after
     * inflation.
     */
    public void setAdapter() {
        View emptyView = getLayoutInflater().inflate(R.layout.view_search_empty_cost, null);
        LinearLayout llGoCustom = emptyView.findViewById(R.id.ll_go_custom);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The empty-state link hides the autocomplete panel and reuses the toolbar add button, so
        // it follows the same add-then-show-custom-tab flow.
        llGoCustom.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                llAutoComplete.setVisibility(View.GONE);
                ivToolbarAdd.performClick();
            }
        });
        mAutoCompleteAdapter = new CostAutoCompleteAdapter(new ArrayList<>());
        mAutoCompleteAdapter.setEmptyView(emptyView);
        rvAutoComplete.setLayoutManager(new LinearLayoutManager(this));
        rvAutoComplete.setAdapter(mAutoCompleteAdapter);
        // Autocomplete rows carry the type setSearchList gave them: 0 is named by en_simple, 1 and
        // 2 by ch_name. Custom rows (type 2) get a name$gravity id to match custom ids; the others
        // use the numeric id as text. Already-selected rows only show a toast.
        mAutoCompleteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SgData item = (SgData) adapter.getItem(position);
                if (item.isSelect()) {
                    Toast.makeText(SelectorMaterialCostActivity.this, "存在相同物料，请核对后重试。", Toast.LENGTH_SHORT).show();
                } else {
                    CustomMaterialData data = new CustomMaterialData();
                    if (item.getType() == 0) {
                        data.setName(item.getEn_simple());
                    } else {
                        data.setName(item.getCh_name());
                    }
                    if(item.getType() == 2){
                        data.setId(item.getCh_name()+"$"+ item.getSg());
                    }else{
                        data.setId(item.getId() + "");
                    }
                    // A null or empty price becomes "", so the caller always receives a non-null
                    // price string.
                    data.setPrice(TextUtils.isEmpty(item.getPrice()) ? "" : item.getPrice());
                    data.setRatio("");
                    data.setCustom(true);
                    selectItem(data);
                }
            }
        });
        View emptyViewMain = getLayoutInflater().inflate(R.layout.view_search_empty_cost, null);
        LinearLayout llGoCustomMain = emptyViewMain.findViewById(R.id.ll_go_custom);
        emptyViewMain.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llGoCustomMain.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                llAutoComplete.setVisibility(View.GONE);
                ivToolbarAdd.performClick();
            }
        });
        mAdapter = new CostAdapter(mContext, new ArrayList<>());
        mAdapter.setEmptyView(emptyViewMain);
        mAdapter.setType(type);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        // An unselected row whose price field differs from the stored price is saved first. Only a
        // status of 1 stores the price, posts UPDATE_SG_PRICE and returns the item. Any other
        // status shows the error, clears the field and keeps the screen open.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                SgData item = (SgData) adapter.getItem(position);
                if (item.isSelect()) {
                    Toast.makeText(SelectorMaterialCostActivity.this, "存在相同物料，请核对后重试。", Toast.LENGTH_SHORT).show();
                } else {
                    // The clicked row is on screen, so getViewByPosition finds its bound price
                    // field.
                    EditText editText = (EditText) adapter.getViewByPosition(position, R.id.et_price);
                    if (!editText.getText().toString().equals(item.getPrice())) {
                        // Example: stored "12.5" and field "13" sends "13"; an empty or blank
                        // field sends "0".
                        appRepository.setSgPrice((int) item.getId(), TextUtils.isEmpty(editText.getText().toString().trim()) ? "0" : editText.getText().toString().trim())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                                    @Override
                                    public void onNext(@NonNull BaseResponse o) {
                                        if (o.getStatus() == 1) {
                                            item.setPrice(editText.getText().toString());
                                            CustomMaterialData data = new CustomMaterialData();
                                            // The name follows the current tab's type field, not
                                            // the item's, so a main-tab pick is named by
                                            // en_simple.
                                            if (type == 0) {
                                                data.setName(item.getEn_simple());
                                            } else {
                                                data.setName(item.getCh_name());
                                            }
                                            EventBus.getDefault().post(new MessageEvent("UPDATE_SG_PRICE", item));
                                            data.setId(item.getId() + "");
                                            data.setPrice(TextUtils.isEmpty(item.getPrice()) ? "" : item.getPrice());
                                            data.setRatio("");
                                            data.setCustom(true);
                                            selectItem(data);
                                        } else {
                                            showMessage(o.getErrors());
                                            editText.setText("");
                                        }
                                    }
                                });
                    } else {
                        // Unchanged price: the item is returned at once. checkSgPrice still runs
                        // after selectItem, because finish does not end this method, so other
                        // edited visible rows are still saved.
                        CustomMaterialData data = new CustomMaterialData();
                        if (type == 0) {
                            data.setName(item.getEn_simple());
                        } else {
                            data.setName(item.getCh_name());
                        }
                        data.setId(item.getId() + "");
                        data.setPrice(TextUtils.isEmpty(item.getPrice()) ? "" : item.getPrice());
                        data.setRatio("");
                        data.setCustom(true);
                        selectItem(data);
                        checkSgPrice();
                    }
                }
            }
        });
        // Starts with the main-list letters, matching the initial type of 0 set on mAdapter.
        qib.setLETTERS(qibLetter1);
        // Tapping "#" scrolls to the top. Any other letter scrolls the first row whose first
        // letter matches, ignoring case, to the top of the list via TopSmoothScroller. If no row
        // matches, nothing moves.
        qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                if ("#".equalsIgnoreCase(letter)) {
                    rvList.smoothScrollToPosition(0);
                    return;
                }
                List<SgData> datas = mAdapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    String firstLetter = datas.get(i).getFisrtLetter();
                    if (firstLetter.equalsIgnoreCase(letter)) {
                        TopSmoothScroller scroller = new TopSmoothScroller(SelectorMaterialCostActivity.this);
                        scroller.setTargetPosition(i);
                        // Searches mAdapter's current data, so after an IME search the index bar
                        // works on the filtered list.
                        rvList.getLayoutManager().startSmoothScroll(scroller);
                        break;
                    }
                }
            }

            @Override
            public void onLetterCancel() {
            }
        });

        // The custom tab's empty view reuses the same layout with its own prompt text and a plain
        // "+ 添加" button without its icon.
        View emptyViewCustom = getLayoutInflater().inflate(R.layout.view_search_empty_cost, null);
        LinearLayout llGoCustomNew = emptyViewCustom.findViewById(R.id.ll_go_custom);
        TextView tvTitle = emptyViewCustom.findViewById(R.id.tv_title);
        TextView tvBtnTitle = emptyViewCustom.findViewById(R.id.tv_btn_custom_title);
        tvTitle.setText("您还没有自定义材料,快去添加吧！");
        tvBtnTitle.setText("+ 添加");
        tvBtnTitle.setCompoundDrawables(null, null, null, null);
        emptyViewCustom.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        llGoCustomNew.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ivToolbarAdd.performClick();
            }
        });
        mCustomSgDataAdapter = new CustomSgDataAdapter(customSgDataList);
        mCustomSgDataAdapter.setEmptyView(emptyViewCustom);
        rvListCustomCost.setLayoutManager(new LinearLayoutManager(this));
        rvListCustomCost.setAdapter(mCustomSgDataAdapter);
        // Three child ids: the row body picks the material, iv_delete asks before deleting,
        // iv_edit opens the editor.
        mCustomSgDataAdapter.addChildClickViewIds(R.id.ll_item);
        mCustomSgDataAdapter.addChildClickViewIds(R.id.iv_delete);
        mCustomSgDataAdapter.addChildClickViewIds(R.id.iv_edit);
        mCustomSgDataAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CustomSgData item = (CustomSgData) adapter.getItem(position);
                // A picked custom row gets the name$gravity id and carries its server id in
                // customId. Its price is passed on only if it is a number above zero, so "0" or
                // "0.00" become "".
                if (view.getId() == R.id.ll_item) {
                    CustomMaterialData data = new CustomMaterialData();
                    data.setName(item.getName());
                    data.setId(item.getName()+"$"+ item.getSg());
                    if (!TextUtils.isEmpty(item.getPrice())) {
                        if (new BigDecimal(item.getPrice()).doubleValue() > 0) {
                            data.setPrice(item.getPrice());
                        } else {
                            data.setPrice("");
                        }
                    } else {
                        data.setPrice("");
                    }
                    data.setRatio("");
                    data.setCustom(true);
                    data.setCustomId(item.getId());
                    selectItem(data);

                } else if (view.getId() == R.id.iv_delete) {
                    // Confirm dismisses the dialog and deletes on the server. On success it posts
                    // CustomSGDelete with the name$gravity key, which is the same format as picked
                    // custom ids, then refetches the list.
                    View lvButtonsAndContent = View.inflate(SelectorMaterialCostActivity.this, R.layout.dialog_delete, null);
                    final TextView tvMessage = lvButtonsAndContent.findViewById(R.id.tv_message);
                    final TextView tvCancle = lvButtonsAndContent.findViewById(R.id.tv_cancle);
                    final TextView tvConfirm = lvButtonsAndContent.findViewById(R.id.tv_confirm);
                    tvMessage.setText("确定删除"+item.getName()+"吗？");
                    final CustomDialog dialog = new CustomDialog(SelectorMaterialCostActivity.this, lvButtonsAndContent, R.style.MyDialog);

                    tvCancle.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    tvConfirm.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            appRepository.delSgCustomData(item.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                                        @Override
                                        public void onNext(@NonNull BaseResponse baseResponse) {
                                            if (baseResponse.getStatus() == 1) {
                                                EventBus.getDefault().post(new MessageEvent("CustomSGDelete", item.getName()+"$"+ item.getSg()));
                                                getCustomSgData();
                                            } else {
                                                showMessage(baseResponse.getErrors());
                                            }
                                        }
                                    });
                        }
                    });
                    dialog.show();

                } else if (view.getId() == R.id.iv_edit) {
                    // Editing reuses request code 555 with the row passed as CustomSgData, so a
                    // successful save refreshes the list through onActivityResult.
                    Intent intent1 = new Intent(SelectorMaterialCostActivity.this, AddCustomSgDataActivity.class);
                    intent1.putExtra("CustomSgData", item);
                    startActivityForResult(intent1, 555);
                }

            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon goes through onBackPressed, so it follows the same path as the
                // system back key.
                SelectorMaterialCostActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * This is the screen's single exit with a result. Position echoes the caller's row and
     * SelectItem carries the pick; the activity closes right away.
     */
    public void selectItem(CustomMaterialData data) {
        Intent intent = new Intent();
        intent.putExtra("Position", itemPosition);
        intent.putExtra("SelectItem", data);
        setResult(RESULT_OK, intent);
        SelectorMaterialCostActivity.this.finish();
    }

    /**
     * An empty query hides the panel and empties the results. Otherwise it collects
     * case-insensitive substring matches from all three sources. Main and auxiliary hits are the
     * shared objects retagged with type 0 or 1. Custom hits become new SgData objects with type 2,
     * the server id, gravity, price and name.
     */
    public void setSearchList(String search) {
        List<SgData> thisList = new ArrayList<>();
        if (TextUtils.isEmpty(search)) {
            llAutoComplete.setVisibility(View.GONE);
            mAutoCompleteAdapter.setList(thisList);
            mAutoCompleteAdapter.notifyDataSetChanged();
        } else {
            llAutoComplete.setVisibility(View.VISIBLE);
            for (int i = 0; i < mainSgList.size(); i++) {
                // Example: query "Ab" lower-cases to "ab" and matches en_simple "ABS", which also
                // lower-cases before the indexOf test.
                if (mainSgList.get(i).getEn_simple().toLowerCase().indexOf(search.toLowerCase()) > -1) {
                    mainSgList.get(i).setType(0);
                    thisList.add(mainSgList.get(i));
                }
            }
            for (int i = 0; i < auxSgList.size(); i++) {
                if (auxSgList.get(i).getCh_name().toLowerCase().indexOf(search.toLowerCase()) > -1) {
                    auxSgList.get(i).setType(1);
                    thisList.add(auxSgList.get(i));
                }
            }

            for (int i = 0; i < customSgDataList.size(); i++) {
                if (customSgDataList.get(i).getName().toLowerCase().indexOf(search.toLowerCase()) > -1) {
                    SgData data = new SgData();
                    data.setId(customSgDataList.get(i).getId());
                    data.setSg(customSgDataList.get(i).getSg());
                    data.setPrice(customSgDataList.get(i).getPrice());
                    data.setCh_name(customSgDataList.get(i).getName());
                    data.setType(2);
                    // Custom entries have no stored first letter, so one is derived from the
                    // name's first character to give the sort below a key.
                    data.setFisrtLetter(ChineseUtils.getFirstLetter(customSgDataList.get(i).getName().charAt(0)+""));
                    thisList.add(data);
                }
            }

            // 按首字母逆序排列（o2 与 o1 交换比较）
            Collections.sort(thisList, new Comparator<SgData>() {
                @Override
                public int compare(SgData o1, SgData o2) {
                    String letter1 = o1.getFisrtLetter();
                    String letter2 = o2.getFisrtLetter();
                    // Collator compares the letters with UK locale rules rather than raw char
                    // codes.
                    return Collator.getInstance(Locale.UK).compare(letter2, letter1);
                }
            });
            mAutoCompleteAdapter.setList(thisList);
            mAutoCompleteAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Fetches custom materials in the background and handles the result on the main thread. It
     * runs at start-up, on every switch to the custom tab and after a delete.
     */
    public void getCustomSgData() {
        appRepository.getSgCustomData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<CustomSgData>>>(rxErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseResponse<List<CustomSgData>> listBaseResponse) {
                        if (listBaseResponse.getStatus() == 1) {
                            // Refilled in place so the adapter and setSearchList keep sharing this
                            // instance; the explicit notifyDataSetChanged redraws the rows. If the
                            // status is not 1, the old contents stay and only the error is shown.
                            customSgDataList.clear();
                            customSgDataList.addAll(listBaseResponse.getData());
                            mCustomSgDataAdapter.setList(customSgDataList);
                            mCustomSgDataAdapter.notifyDataSetChanged();
                        } else {
                            showMessage(listBaseResponse.getErrors());
                        }
                    }
                });
    }

    /**
     * 获取你自定义的tab
     *
     * @param position
     * @return
     */
    @SuppressLint("ResourceType")
    private View getTabView(int position) {
        // Inflated without a parent; its label text comes from tabNames at the same position as
        // the tab.
        View tabView = LayoutInflater.from(this).inflate(R.layout.view_store_tab, null);
        TextView mTvName = tabView.findViewById(R.id.tab_item_textview);
        mTvName.setText(tabNames.get(position));
        return tabView;
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The base class inflates this layout; the @BindView fields above refer to views inside
        // it.
        return R.layout.activity_selector_material_cost2;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only UPDATE_SG_PRICE is handled here; other flags fall through.
        if (event.getFlag().equals("UPDATE_SG_PRICE")) {
            SgData sgData = (SgData) event.getObject();
            // The event's SgData type picks the list: 0 means main, anything else auxiliary. Every
            // row with the same id gets the new price.
            int i = sgData.getType();
            if (i == 0) {
                for (int n = 0; n < mainSgList.size(); n++) {
                    if (mainSgList.get(n).getId() == sgData.getId()) {
                        mainSgList.get(n).setPrice(sgData.getPrice());
                    }
                }
            } else {
                for (int n = 0; n < auxSgList.size(); n++) {
                    if (auxSgList.get(n).getId() == sgData.getId()) {
                        auxSgList.get(n).setPrice(sgData.getPrice());
                    }
                }
            }
        }
    }

    @Override
    public MainPresenter obtainPresenter() {
        // The presenter provides setSgPrice, which checkSgPrice calls for each changed visible
        // row.
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void showCLoading(@NonNull String message) {
        showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    /**
     * Empty, so messages the presenter sends back, such as setSgPrice outcomes, have no effect on
     * this screen.
     */
    @Override
    public void handleMessage(@NonNull Message message) {

    }
}
