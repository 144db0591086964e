/*
 * Shows a picker with three tabs: two SgData lists taken from the intent's SgPageData (mainSgList
 * and auxSgList) and a CustomSgData list loaded from the server. Text in the search box filters
 * all three sources into an auto-complete panel, and picking an entry anywhere builds a
 * CustomMaterialData that selectItem returns, with the caller's "Position" extra, before
 * finishing. Prices typed into list rows are sent by checkSgPrice or the row click handler and
 * broadcast as "UPDATE_SG_PRICE" events, which onEventMainThread copies into the in-memory lists.
 * The last tab shown is stored in MMKV and restored by initData, which must build the adapters
 * through setAdapter before selectorTabLayout touches mAdapter.
 */
package com.zalvano.suzaoimforandroid.ui.activity.calculator;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomSgData;
import com.zalvano.suzaoimforandroid.model.calculator.SgData;
import com.zalvano.suzaoimforandroid.model.calculator.SgPageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomMaterialData;
import com.zalvano.suzaoimforandroid.ui.adapter.CostAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.CostAutoCompleteAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.CustomSgDataAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;
import com.zalvano.suzaoimforandroid.widget.TopSmoothScroller;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectorMaterialCostActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.et_search_key)
    EditText etSearchKey;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.qib)
    QuickIndexBar qib;
    @BindView(R.id.ll_rv_cost)
    LinearLayout llRvCost;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_toolbar_add)
    ImageView ivToolbarAdd;
    @BindView(R.id.et_custom_cost_name)
    EditText etCustomCostName;
    @BindView(R.id.et_custom_cost_bz)
    EditText etCustomCostBz;
    @BindView(R.id.btn_custom_cost)
    TextView btnCustomCost;
    @BindView(R.id.ll_custom_cost)
    LinearLayout llCustomCost;

    @BindView(R.id.rv_auto_complete)
    RecyclerView rvAutoComplete;

    @BindView(R.id.ll_auto_complete)
    LinearLayout llAutoComplete;
    @BindView(R.id.rv_list_custom_cost)
    RecyclerView rvListCustomCost;

    /**
     * Multi-process store opened in initView; it holds "SGCustomDefaultPosition", written on every
     * selectorTabLayout call and read back in initData, so initData depends on initView having run
     * first.
     */
    MMKV mmkv;


    /**
     * Tab labels; index 0 and 1 show the two SgData lists in selectorTabLayout, and any other
     * index (here 2) shows the custom list.
     */
    List<String> tabNames = new ArrayList<>();

    /**
     * Shared by tabs 0 and 1; selectorTabLayout swaps its data between mainSgList and auxSgList,
     * and the IME search action replaces it with filtered results.
     */
    CostAdapter mAdapter;

    CostAutoCompleteAdapter mAutoCompleteAdapter;

    /**
     * Materials the caller already holds; read only in initData to flag matching SgData items as
     * selected.
     */
    private List<CustomMaterialData> dataList;
    private SgPageData sgPageData;

    /**
     * The caller's "Position" extra, echoed unchanged in the result so the caller knows which of
     * its rows the selection fills.
     */
    private int itemPosition = 0;
    List<SgData> mainSgList = new ArrayList<>();
    List<SgData> auxSgList = new ArrayList<>();
    /**
     * Index-bar letters for mainSgList, computed once in initData and swapped into qib when tab 0
     * is selected; qibLetter2 does the same for auxSgList and tab 1.
     */
    String[] qibLetter1;
    String[] qibLetter2;

    /**
     * 0 while tab 0 is shown, 1 while tab 1 is shown; tab 2 leaves it unchanged. It picks the list
     * for the IME search, the adapter's display mode and which name field a main-list click
     * returns.
     */
    int type = 0;

    /**
     * Filled in place by getCustomSgData; the same list instance is handed to mCustomSgDataAdapter
     * and is also searched by setSearchList.
     */
    List<CustomSgData> customSgDataList = new ArrayList<>();
    CustomSgDataAdapter mCustomSgDataAdapter;

    /**
     * Each keystroke toggles the clear icon and re-runs setSearchList; clearing the text, whether
     * through ivClear or a tab switch, therefore also hides the auto-complete panel.
     */
    TextWatcher SearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (TextUtils.isEmpty(s.toString())){
                ivClear.setVisibility(View.GONE);
            }else {
                ivClear.setVisibility(View.VISIBLE);
            }
            setSearchList(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };




    /**
     * Attached to both the name and bz fields, so a change in either re-checks both; the button
     * turns red only while neither is empty.
     */
    TextWatcher customWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the background changes here; btnCustomCost's click handler repeats the same
            // emptiness check before accepting input.
            if (!TextUtils.isEmpty(etCustomCostName.getText()) && !TextUtils.isEmpty(etCustomCostBz.getText())){
                btnCustomCost.setBackground(ContextCompat.getDrawable(SelectorMaterialCostActivity.this,R.drawable.shape_calculator_btn_red));
            }else {
                btnCustomCost.setBackground(ContextCompat.getDrawable(SelectorMaterialCostActivity.this,R.drawable.shape_calculator_btn));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Pushes edited prices from visible rows to the server. getViewByPosition yields null for rows
     * with no bound view, so only rows that currently have an et_price field are compared. A
     * changed value is written into the item before the request; e.g. item "12" with field "15"
     * stores and sends "15", while a field of "  " stores "  " but sends "0". The event is posted
     * whenever the request completes without an error.
     */
    public void checkSgPrice(){
        if (mAdapter != null){
            for (int i=0;i<mAdapter.getData().size();i++){
                EditText et_price = (EditText)mAdapter.getViewByPosition(i,R.id.et_price);
                if (et_price != null){
                    if (!et_price.getText().toString().equals(mAdapter.getData().get(i).getPrice())){
                        mAdapter.getData().get(i).setPrice(et_price.getText().toString());

                        // 更新此数据
                        SgData osj = mAdapter.getData().get(i);
                        ApiRetrofit.getInstance().setSgPrice( (int)mAdapter.getData().get(i).getId(), TextUtils.isEmpty(et_price.getText().toString().trim())  ?  "0" : et_price.getText().toString().trim()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                            EventBus.getDefault().post(new MMessageEvent<SgData>("UPDATE_SG_PRICE",osj));
                        },e -> onApiExceptionError(e));
                    }
                }
            }
        }
    }

    /**
     * super.onBackPressed() runs first, then checkSgPrice still sends any edited prices from rows
     * that have views.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        checkSgPrice();

    }

    /**
     * Builds the three adapters. Each gets its own freshly inflated empty view because an Android
     * view can have only one parent; the same layout is inflated three times for that reason. It
     * reads qibLetter1, so initData assigns the letter arrays before calling this.
     */
    public void setAdapter(){

        View emptyView = getLayoutInflater().inflate(R.layout.view_search_empty_cost,null);
        LinearLayout ll_go_custom = (LinearLayout)emptyView.findViewById(R.id.ll_go_custom);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ll_go_custom.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Hides the auto-complete panel, then reuses the toolbar add button's handler,
                // which opens the add screen and moves to tab 2.
                llAutoComplete.setVisibility(View.GONE);
                ivToolbarAdd.performClick();
            }
        });

        mAutoCompleteAdapter = new CostAutoCompleteAdapter(new ArrayList<>());
        mAutoCompleteAdapter.setEmptyView(emptyView);
        rvAutoComplete.setLayoutManager(new LinearLayoutManager(this));
        rvAutoComplete.setAdapter(mAutoCompleteAdapter);
        // Entries already flagged isSelect by initData are refused with a toast and nothing is
        // returned. Type comes from setSearchList: 0 takes en_simple as the name, 1 and 2 take
        // ch_name.
        mAutoCompleteAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SgData object = (SgData) adapter.getItem(position);
                if (object.isSelect()) {
                    Toast.makeText(SelectorMaterialCostActivity.this,"存在相同物料，请核对后重试。",Toast.LENGTH_SHORT).show();
                }else {
                    CustomMaterialData data = new CustomMaterialData();
                    if (object.getType() == 0){
                        data.setName(object.getEn_simple());
                    }else {
                        data.setName(object.getCh_name());
                    }


                    // Custom entries (type 2) get the composite id ch_name + "$" + sg, the same
                    // form the custom tab and the CustomSGDelete event use; others get the numeric
                    // id as text, e.g. 42 becomes "42", the form initData compares against.
                    if (object.getType() == 2){
                        data.setId(object.getCh_name() + "$" + object.getSg());
                    }else {
                        data.setId(object.getId()+"");
                    }




                    // A null or empty price is passed on as "" so the caller never receives null.
                    data.setPrice(TextUtils.isEmpty(object.getPrice()) ? "" : object.getPrice());


                    data.setRatio("");
                    data.setCustom(true);
                    selectItem(data);
                }
            }
        });

        emptyView = getLayoutInflater().inflate(R.layout.view_search_empty_cost,null);
        ll_go_custom = (LinearLayout)emptyView.findViewById(R.id.ll_go_custom);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ll_go_custom.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                llAutoComplete.setVisibility(View.GONE);
                ivToolbarAdd.performClick();
            }
        });

        mAdapter = new CostAdapter(new ArrayList<>());
        mAdapter.setEmptyView(emptyView);
        mAdapter.setType(type);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);

        // getViewByPosition, used here on item click and in checkSgPrice, depends on mAdapter
        // being bound to rvList, which setAdapter above does.

        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SgData object = (SgData) adapter.getItem(position);
                if (object.isSelect()) {
                    Toast.makeText(SelectorMaterialCostActivity.this,"存在相同物料，请核对后重试。",Toast.LENGTH_SHORT).show();
                }else {
                    // The clicked row is on screen, so its view exists for getViewByPosition.
                    EditText et_price = (EditText)adapter.getViewByPosition(position,R.id.et_price);
                    if (!et_price.getText().toString().equals(object.getPrice())){
                        // 更新此数据
                        ApiRetrofit.getInstance().setSgPrice( (int)object.getId(), TextUtils.isEmpty(et_price.getText().toString().trim())  ?  "0" : et_price.getText().toString().trim()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                            if (resp.getStatus() != 1){
                                UIUtils.showToast(resp.getErrMsg());
                                et_price.setText("");
                            }else {
                                object.setPrice(et_price.getText().toString());

                                CustomMaterialData data = new CustomMaterialData();
                                // Uses the activity's current type rather than the item's own type
                                // to choose the name field.
                                if (type == 0){
                                    data.setName(object.getEn_simple());
                                }else {
                                    data.setName(object.getCh_name());
                                }

                                // Broadcast so onEventMainThread and any other subscriber apply
                                // the new price to their copies.
                                EventBus.getDefault().post(new MMessageEvent<SgData>("UPDATE_SG_PRICE",object));

                                data.setId(object.getId()+"");
                                data.setPrice(TextUtils.isEmpty(object.getPrice()) ? "" : object.getPrice());
                                data.setRatio("");
                                data.setCustom(true);
                                selectItem(data);
                            }
                        },e -> onApiExceptionError(e));


                    }else {
                        CustomMaterialData data = new CustomMaterialData();
                        if (type == 0){
                            data.setName(object.getEn_simple());
                        }else {
                            data.setName(object.getCh_name());
                        }

                        data.setId(object.getId()+"");
                        data.setPrice(TextUtils.isEmpty(object.getPrice()) ? "" : object.getPrice());
                        data.setRatio("");
                        data.setCustom(true);
                        // selectItem has already called finish here, yet checkSgPrice still runs
                        // in the same call and sends edits from other visible rows.
                        selectItem(data);

                        checkSgPrice();
                    }
                }
            }
        });

        // The index bar starts with the main list's letters; selectorTabLayout replaces them per
        // tab.
        qib.setLETTERS(qibLetter1);
        qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                // "#" jumps to the top. Any other letter scans from the top for the first item
                // whose first letter matches case-insensitively and scrolls it to the top edge
                // with TopSmoothScroller; if no item matches, nothing scrolls.
                if ("#".equalsIgnoreCase(letter)){
                    // 滚到列表开头
                    rvList.smoothScrollToPosition(0);
                    return;
                }
                List<SgData> datas = mAdapter.getData();
                for (int i=0; i<datas.size(); i++){
                    SgData data = datas.get(i);
                    String fl = data.getFisrtLetter();
                    if (fl.equalsIgnoreCase(letter)){
                        // 滚到第一个出现者位置
                        TopSmoothScroller scroller = new TopSmoothScroller(SelectorMaterialCostActivity.this);
                        scroller.setTargetPosition(i);
                        rvList.getLayoutManager().startSmoothScroll(scroller);
                        return;
                    }
                }
            }

            @Override
            public void onLetterCancel() {

            }
        });


        // The third empty view is reworded for the custom tab, and its button loses its drawables;
        // it opens the add screen without touching the search panel.
        emptyView = getLayoutInflater().inflate(R.layout.view_search_empty_cost,null);
        ll_go_custom = (LinearLayout)emptyView.findViewById(R.id.ll_go_custom);
        TextView tv_title = (TextView) emptyView.findViewById(R.id.tv_title);
        TextView tv_btn_custom_title = (TextView) emptyView.findViewById(R.id.tv_btn_custom_title);
        tv_title.setText("您还没有自定义材料,快去添加吧！");
        tv_btn_custom_title.setText("+ 添加");
        tv_btn_custom_title.setCompoundDrawables(null,null,null,null);

        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ll_go_custom.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                ivToolbarAdd.performClick();
            }
        });


        mCustomSgDataAdapter = new CustomSgDataAdapter(customSgDataList);
        mCustomSgDataAdapter.setEmptyView(emptyView);

        rvListCustomCost.setLayoutManager(new LinearLayoutManager(this));
        rvListCustomCost.setAdapter(mCustomSgDataAdapter);


        // Handles clicks on the custom list's child views by id: the row body returns a selection,
        // the delete icon asks for confirmation, and the edit icon opens the editor.
        mCustomSgDataAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                CustomSgData customSgData = (CustomSgData) adapter.getItem(position);
                if (view.getId() == R.id.ll_item){
                    CustomMaterialData data = new CustomMaterialData();
                    data.setName(customSgData.getName());
                    data.setId(customSgData.getName() + "$" + customSgData.getSg());

                    // Only a price that parses to a value above zero is kept; "3.5" stays "3.5",
                    // while "0", "-1" or an empty price become "".
                    if (!TextUtils.isEmpty(customSgData.getPrice())){
                        BigDecimal bd = new BigDecimal(customSgData.getPrice());
                        if (bd.doubleValue() > 0){
                            data.setPrice(customSgData.getPrice());
                        }else {
                            data.setPrice("");
                        }
                    }else{
                        data.setPrice("");
                    }

                    data.setRatio("");
                    data.setCustom(true);
                    // customId carries the server record's id alongside the composite name$sg id.
                    data.setCustomId(customSgData.getId());
                    selectItem(data);
                }else if (view.getId() == R.id.iv_delete){
                    View dialogView = View.inflate(SelectorMaterialCostActivity.this, R.layout.dialog_delete, null);
                    TextView tv_message = (TextView) dialogView.findViewById(R.id.tv_message);
                    TextView tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
                    TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);

                    tv_message.setText("确定删除"+customSgData.getName()+"吗？");

                    CustomDialog dialog = new CustomDialog(SelectorMaterialCostActivity.this, dialogView, R.style.MyDialog);
                    tv_cancle.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    tv_confirm.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            // The dialog is dismissed before the request, so the list refresh in
                            // the callback happens with no dialog open.
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            ApiRetrofit.getInstance().delSgCustomData(customSgData.getId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(resp -> {
                                        if (resp.getStatus() != 1){
                                            UIUtils.showToast(resp.getErrMsg());
                                        }else {
                                            // The payload is the same name$sg composite used as
                                            // the selection id, letting subscribers find the
                                            // removed material; the list is then reloaded from the
                                            // server.
                                            EventBus.getDefault().post(new MMessageEvent<String>("CustomSGDelete",customSgData.getName() + "$" + customSgData.getSg()));
                                            getCustomSgData();
                                        }
                                    },e -> onApiExceptionError(e));
                        }
                    });
                    dialog.show();

                }else if (view.getId() == R.id.iv_edit){

                    Intent intent2 = new Intent(SelectorMaterialCostActivity.this, AddCustomSgDataActivity.class);
                    intent2.putExtra("CustomSgData", customSgData);
                    // Request code 555 is shared with the add flow, so onActivityResult reloads
                    // tab 2 after an edit as well.
                    startActivityForResult(intent2,555);
                }
            }
        });

        // Routed through onBackPressed so the toolbar arrow also flushes edited prices through
        // checkSgPrice.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Every selection path ends here: the result carries itemPosition and the chosen data, and the
     * activity finishes.
     */
    public void selectItem(CustomMaterialData data){
        Intent intent = new Intent();
        intent.putExtra("Position", itemPosition);
        intent.putExtra("SelectItem", data);
        setResult(RESULT_OK, intent);
        finish();
    }



    /**
     * A non-empty key is matched case-insensitively as a substring: main items by en_simple
     * (tagged type 0), aux items by ch_name (tagged 1) and custom items by name, each converted
     * into a new SgData tagged 2. setType mutates the shared list items themselves. An empty key
     * hides the panel and clears its results. Example: key "ab" matches en_simple "xABy".
     */
    public void setSearchList(String key){
        List<SgData> mDataList = new ArrayList<>();

        if (!TextUtils.isEmpty(key)){


            llAutoComplete.setVisibility(View.VISIBLE);
            for (int i=0;i<mainSgList.size();i++){
                if (mainSgList.get(i).getEn_simple().toLowerCase().indexOf(key.toLowerCase()) > -1){
                    mainSgList.get(i).setType(0);
                    mDataList.add(mainSgList.get(i));
                }
            }
            for (int i=0;i<auxSgList.size();i++){
                if (auxSgList.get(i).getCh_name().toLowerCase().indexOf(key.toLowerCase()) > -1){
                    auxSgList.get(i).setType(1);
                    mDataList.add(auxSgList.get(i));
                }
            }


            for (int i=0;i<customSgDataList.size();i++){
                if (customSgDataList.get(i).getName().toLowerCase().indexOf(key.toLowerCase()) > -1){
                    SgData sgData = new SgData();
                    sgData.setId(customSgDataList.get(i).getId());
                    sgData.setSg(customSgDataList.get(i).getSg());
                    sgData.setPrice(customSgDataList.get(i).getPrice());
                    sgData.setCh_name(customSgDataList.get(i).getName());
                    sgData.setType(2);
                    // A name containing the non-empty key cannot be empty, so charAt(0) is always
                    // in range here.
                    sgData.setFisrtLetter(ChineseUtils.getFirstLetter(customSgDataList.get(i).getName().charAt(0) + ""));
                    mDataList.add(sgData);
                }
            }


            // Arguments go to the UK Collator as (b, a), so results come out in descending order
            // of first letter, e.g. "C" before "A".
            Collections.sort(mDataList, new Comparator<SgData>() {
                @Override
                public int compare(SgData lhs, SgData rhs) {

                    String a =lhs.getFisrtLetter();
                    String b =rhs.getFisrtLetter();
                    return  Collator.getInstance(Locale.UK).compare(b, a);
                }
            });

            mAutoCompleteAdapter.setNewData(mDataList);
            mAutoCompleteAdapter.notifyDataSetChanged();
        }else {
            llAutoComplete.setVisibility(View.GONE);
            mAutoCompleteAdapter.setNewData(mDataList);
            mAutoCompleteAdapter.notifyDataSetChanged();
        }
    }



    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every server call goes straight through ApiRetrofit.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_selector_material_cost;
    }


    @Override
    public void initView() {
        super.initView();
        // Status bar colouring needs API 21; any failure is only printed so the screen still
        // opens.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(UIUtils.getResource().getColor(R.color.black));
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);


        // The plain title bar is swapped for the search bar, and the clear icon stays hidden until
        // text is typed.
        llTitle.setVisibility(View.GONE);
        ivClear.setVisibility(View.GONE);
        llSearch.setVisibility(View.VISIBLE);
        ivToolbarAdd.setVisibility(View.VISIBLE);

        tabNames.clear();
        tabNames.add("主料");
        tabNames.add("辅料");
        tabNames.add("自定义");


        //循环添加导航菜单
        for (int i = 0; i < tabNames.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tabNames.get(i)));
        }

        // Each tab gets an inflated custom view showing its name from tabNames.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            //获取标签
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                //设置自定义标签视图
                tab.setCustomView(getTabView(i));


            }
        }

        // Styles the initially selected tab directly, since the selection listener is attached
        // only afterwards.
        UIUtils.updateTabTextView(tablayout.getTabAt(tablayout.getSelectedTabPosition()),true);

        // Selecting a tab restyles it and switches content; reselecting the current tab does
        // nothing.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                UIUtils.updateTabTextView(tab,true);
                selectorTabLayout(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                UIUtils.updateTabTextView(tab,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        ivClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                etSearchKey.setText("");
            }
        });

        etSearchKey.addTextChangedListener(SearchWatcher);

        etSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The IME search hides the auto-complete panel and filters only the list for the
                // current type straight into mAdapter, without tagging types. On tab 2, type keeps
                // its last value, so the hidden main-list adapter is filtered. Returning false
                // lets default editor handling continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){

                    llAutoComplete.setVisibility(View.GONE);

                    List<SgData> mDataList = new ArrayList<>();
                    if (type == 0){
                        for (int i=0;i<mainSgList.size();i++){
                            if (mainSgList.get(i).getEn_simple().toLowerCase().indexOf(view.getText().toString().toLowerCase()) > -1){
                                mDataList.add(mainSgList.get(i));
                            }
                        }
                    }else {
                        for (int i=0;i<auxSgList.size();i++){
                            if (auxSgList.get(i).getCh_name().toLowerCase().indexOf(view.getText().toString().toLowerCase()) > -1){
                                mDataList.add(auxSgList.get(i));
                            }
                        }
                    }
                    mAdapter.setNewData(mDataList);
                    mAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });

        etCustomCostName.addTextChangedListener(customWatcher);
        etCustomCostBz.addTextChangedListener(customWatcher);

        // Builds an ad hoc material that does not exist on the server: trimmed name "Foo" and bz
        // "1.2" give id "Foo$1.2", an empty price and no customId.
        btnCustomCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(etCustomCostName.getText()) && !TextUtils.isEmpty(etCustomCostBz.getText())){
                    CustomMaterialData data = new CustomMaterialData();
                    data.setName(etCustomCostName.getText().toString().trim());
                    data.setId(etCustomCostName.getText().toString().trim() + "$" + etCustomCostBz.getText().toString().trim());
                    data.setPrice("");
                    data.setRatio("");
                    data.setCustom(true);
                    selectItem(data);
                }else {
                    UIUtils.showToast("材料名称或材料比重不能为空");
                }
            }
        });

        // Clears the search, opens the add screen with code 555, then after 500 ms selects tab 2;
        // select() fires the tab listener, which calls selectorTabLayout(2).
        ivToolbarAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                etSearchKey.setText("");
                Intent intent = new Intent(SelectorMaterialCostActivity.this,AddCustomSgDataActivity.class);
                startActivityForResult(intent,555);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tablayout.setScrollPosition(2,0f,true);
                        tablayout.getTabAt(2).select();
                    }
                },500);
            }
        });

        // Touching the list hides the keyboard; returning false keeps scrolling and item clicks
        // working.
        rvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the add or edit screen (code 555) reloads tab 2; a
        // cancelled result leaves the screen as it is.
        if (requestCode == 555 && resultCode == RESULT_OK){
            selectorTabLayout(2);
        }
    }

    /**
     * On status 1 the shared list is emptied and refilled in place, then handed back to the
     * adapter; on any other status the message is shown and the old contents stay.
     */
    public void getCustomSgData(){
        ApiRetrofit.getInstance().getSgCustomData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getStatus() == 1){
                        customSgDataList.clear();
                        customSgDataList.addAll(resp.getData());

                        mCustomSgDataAdapter.setNewData(customSgDataList);
                    }else {
                        UIUtils.showToast(resp.getErrMsg());
                    }
                },e -> onApiExceptionError(e));
    }

    /**
     * Turns SgData.getLetters' result into the array form qib.setLETTERS takes.
     */
    public String[] getLetters(List<SgData> data){
        List<String> letters = SgData.getLetters(data);

        String[] arr = new String[letters.size()];
        letters.toArray(arr);
        return arr;
    }


    /**
     * Both extras are required: dataList.size() and sgPageData.getA1() are called without null
     * checks. An item in A1 or A2 is flagged selected when a custom-flagged entry's id equals the
     * item's id as text; e.g. "42" flags id 42, while composite name$sg ids never match.
     */
    @Override
    public void initData() {
        super.initData();
        dataList = (List<CustomMaterialData>) getIntent().getSerializableExtra("CustomMaterialData");
        sgPageData = (SgPageData) getIntent().getSerializableExtra("SgPageData");

        itemPosition = getIntent().getIntExtra("Position",0);

        for (int i=0;i<dataList.size();i++){
            if (dataList.get(i).isCustom()){
                for (int j=0;j<sgPageData.getA1().size();j++){
                    if (dataList.get(i).getId().equals(sgPageData.getA1().get(j).getId() + "")){
                        sgPageData.getA1().get(j).setSelect(true);
                    }
                }
            }
        }

        for (int i=0;i<dataList.size();i++){
            if (dataList.get(i).isCustom()){
                for (int j=0;j<sgPageData.getA2().size();j++){
                    if (dataList.get(i).getId().equals(sgPageData.getA2().get(j).getId() + "")){
                        sgPageData.getA2().get(j).setSelect(true);
                    }
                }
            }
        }

        // The lists and letter arrays are assigned before setAdapter because setAdapter reads
        // qibLetter1.
        mainSgList = sgPageData.getA1();
        qibLetter1 = getLetters(mainSgList);

        auxSgList = sgPageData.getA2();
        qibLetter2 = getLetters(auxSgList);
        setAdapter();


        getCustomSgData();
        // Restores the stored tab. select() fires the listener only if the selection changes;
        // reselecting tab 0 does nothing, so selectorTabLayout is also called directly. For a
        // stored 1 or 2 it therefore runs twice.
        tablayout.setScrollPosition(mmkv.decodeInt("SGCustomDefaultPosition",0),0f,true);
        tablayout.getTabAt(mmkv.decodeInt("SGCustomDefaultPosition",0)).select();
        selectorTabLayout(mmkv.decodeInt("SGCustomDefaultPosition",0));
    }



    /**
     * Stores position as the default for the next visit. Positions 0 and 1 set type, adapter data
     * and index letters for their list; any other value shows the custom panel and reloads it. The
     * keyboard is hidden in every case.
     */
    public void selectorTabLayout(int position){

        mmkv.encode("SGCustomDefaultPosition", position);

        if (position == 0){
            // Runs before setNewData because checkSgPrice reads the rows of the list still
            // displayed; after the swap those rows would belong to the other list.
            checkSgPrice();
            llRvCost.setVisibility(View.VISIBLE);
            llCustomCost.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            // Clearing the search also hides the auto-complete panel through SearchWatcher.
            etSearchKey.setText("");
            llTitle.setVisibility(View.GONE);
            type = 0;

            mAdapter.setType(type);
            mAdapter.setNewData(mainSgList);

            qib.setLETTERS(qibLetter1);
            // Forces the index bar to measure and draw again with the new letters.
            qib.requestLayout();
            qib.invalidate();

            mAdapter.notifyDataSetChanged();
        }else if (position == 1){
            checkSgPrice();
            llRvCost.setVisibility(View.VISIBLE);
            llCustomCost.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            etSearchKey.setText("");
            llTitle.setVisibility(View.GONE);
            type = 1;

            mAdapter.setType(type);
            mAdapter.setNewData(auxSgList);

            qib.setLETTERS(qibLetter2);
            qib.requestLayout();
            qib.invalidate();

            mAdapter.notifyDataSetChanged();
        }else {
            llRvCost.setVisibility(View.GONE);
            llCustomCost.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            llTitle.setVisibility(View.GONE);
            tvTitle.setText("选择材料");
            // Reloaded on every visit to tab 2, so additions and deletions appear.
            getCustomSgData();
        }

        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    //生成标签的自定义视图
    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_store_tab, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_item_textview);
        textView.setText(tabNames.get(position));
        return view;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields for this activity's layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Only "UPDATE_SG_PRICE" is handled; other flags are ignored. The event item's type picks the
     * list (0 main, anything else aux), and every item with an equal id receives its price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEventMainThread(MMessageEvent event) {
        if (event.getFlag().equals("UPDATE_SG_PRICE")){
            SgData msgData = (SgData)event.getObject();
            if (msgData.getType() == 0){
                for (int i=0;i<mainSgList.size();i++){
                    if (mainSgList.get(i).getId() == msgData.getId()){
                        mainSgList.get(i).setPrice(msgData.getPrice());
                    }
                }
            }else {
                for (int i=0;i<auxSgList.size();i++){
                    if (auxSgList.get(i).getId() == msgData.getId()){
                        auxSgList.get(i).setPrice(msgData.getPrice());
                    }
                }
            }

        }

    }
}
