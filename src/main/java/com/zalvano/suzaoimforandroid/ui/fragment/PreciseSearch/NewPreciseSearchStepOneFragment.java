/*
 * Step one of the precise search screen. It loads the search sections from ApiRetrofit, lists
 * their names in a left menu and their rows in a right list, and lets the user tick rows and build
 * a material label in an optional header. getSpeciseSearchData rebuilds globalDataList, menuList
 * and menuStrList, and moves any base_materiali row into mBaseMaterialiData, which
 * addMaterialiView turns into that header. Menu taps scroll the right list through setRightData
 * and smoothMoveToPosition, and scrolling the right list moves the menu highlight back through
 * setMenuClickPostiion. Each change to a ticked row or header entry ends in getSelectedKVDataList,
 * which enables or disables the bottom bar; confirming copies the ticked rows into the shared
 * mSelectedDataList and starts step two for request 857.
 */
package com.zalvano.suzaoimforandroid.ui.fragment.PreciseSearch;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Base_MaterialiData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMeasureMix;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMix;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.FrData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.MeasureIsCondition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Other_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Other_DensityData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PencilHardness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PreciseSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.StUseData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.UL94Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ULctiData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ULgwfiData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.NewPreciseSearchStepTwoActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.AdPreciseSearchLeftAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.AdpreciseSearchRightAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.BaseMaterialiViewAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.ItemHeaderDecoration;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.utils.CloneUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.qiniu.android.utils.StringUtils;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All screen state lives in plain fields that are read and written only from main-thread
 * callbacks: view listeners, the API result observed on the main thread, onActivityResult and
 * EventBus events delivered with ThreadMode.MAIN.
 */
public class NewPreciseSearchStepOneFragment extends BaseFragment {

    /**
     * Left menu. Its items come from menuList, and tapping one scrolls lvShowData to the item at
     * the same index.
     */
    @BindView(R.id.lv_show_menu)
    RecyclerView lvShowMenu;
    @BindView(R.id.lv_show_data)
    RecyclerView lvShowData;
    /**
     * btClear and btConfirmSearch are hidden at the end of initData. The bottom bar the user sees
     * is tvClear and tvConfirmSearch, which setBottomBtnState switches.
     */
    @BindView(R.id.bt_clear)
    Button btClear;
    @BindView(R.id.bt_confirm_search)
    Button btConfirmSearch;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_confirm_search)
    TextView tvConfirmSearch;

    /**
     * Section labels for ItemHeaderDecoration, one per right-list position. When the header
     * exists, its label is inserted at index 0 so the labels stay aligned with adapter positions.
     */
    List<String> menuStrList= new ArrayList<>();
    /**
     * Left menu entries, one per section, plus a leading entry for the header when there is one.
     * The checked entry is the highlighted one.
     */
    List<MenuItemData> menuList= new ArrayList<>();
    /**
     * Scratch reference to the current section's raw rows while getSpeciseSearchData copies them.
     * After a load it points at the response's last row list.
     */
    List<RowListData> rowDataList = new ArrayList<>();
    AdPreciseSearchLeftAdapter leftAdapter;
    AdpreciseSearchRightAdapter rightAdapter;
    // The same list as the program's step one: its step two (opened from here) reads that one.
    public static List<RowListData> mSelectedDataList = com.zalvano.suzaoimforandroid.mvp.ui.plastic.NewPreciseSearchStepOneFragment.mSelectedDataList;//已被选中的数据条目
    /**
     * Short material label built by setSelectMaterialiData and passed to step two as
     * BASE_MATERIAIL_VAL. It is empty while nothing is chosen in the header.
     */
    String mBaseMateriali = "";
    /**
     * Sections shown in the right list, one adapter item each. Their RowListData objects are the
     * ones that get ticked, cleared and copied into mSelectedDataList.
     */
    public List<PreciseSearchData<RowListData>> globalDataList = new ArrayList<>();

    /**
     * Layout manager of lvShowData. The scroll code reads the first and last visible positions
     * from it.
     */
    LinearLayoutManager mManager;

    /**
     * Set by smoothMoveToPosition when the target lay below the screen. The next scroll callback
     * then aligns the target's top and clears the flag instead of moving the menu highlight. It
     * starts true, so the first scroll event after start aligns position mIndex (0).
     */
    boolean leftClick = true;

    /**
     * Last first-visible position pushed to the menu. setMenuClickPostiion runs only when this
     * changes, not on every scrolled pixel.
     */
    int currentPosition=0;
    /**
     * Right-list position of the last menu tap. The scroll listener uses it to align that item's
     * top edge.
     */
    private int mIndex = 0;
    private Context mContext;
    /**
     * Draws the section labels from menuStrList over the right list; each load hands it the
     * rebuilt labels.
     */
    ItemHeaderDecoration decoration;

    /**
     * Header label that shows the built material string. It stays null until addMaterialiView
     * runs, so the clear and confirm handlers test it for null to tell whether a header exists.
     */
    TextView tvMateriali;
    RecyclerView rvMaterialiIdenty;
    View mBaseMaterialiView;
    BaseMaterialiViewAdapter baseMaterialiAdapter;
    /**
     * Entries currently shown in the header list. They are either template entries of
     * mBaseMaterialiData or new 辅料 entries made by addMaterialiData.
     */
    List<Base_MaterialiData> baseMaterialiDataList = new ArrayList<>();

    /**
     * Template row taken out of its section by getSpeciseSearchData. When it is non-null the
     * header is built from it, and initMaterialiData resets its entries.
     */
    RowListData mBaseMaterialiData;//材料标识

    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads the
     * arguments.
     */
    public static NewPreciseSearchStepOneFragment newInstance() {
        NewPreciseSearchStepOneFragment fragment = new NewPreciseSearchStepOneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_precise_search_step_one;
    }

    /**
     * No presenter; getSpeciseSearchData fetches the data directly through ApiRetrofit.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Wires both lists, their click and scroll listeners and the bottom controls, then starts the
     * load. The adapters and the decoration must exist before getSpeciseSearchData runs, because
     * its callback notifies them.
     */
    @Override
    public void initData() {
        super.initData();
        leftAdapter = new AdPreciseSearchLeftAdapter(mContext,menuList);
        lvShowMenu.setLayoutManager(new LinearLayoutManager(mContext));
        lvShowMenu.setAdapter(leftAdapter);

        // Tapping the entry that is already checked does nothing. Otherwise the highlight moves to
        // the tapped entry and the right list scrolls to the same index; this works because menu
        // indexes and right-list positions match, with the header entry at 0 when present.
        leftAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MenuItemData model = (MenuItemData) adapter.getItem(position);
                if(!model.isChecked()){
                    for (int i = 0; i < menuList.size(); i++) {
                        menuList.get(i).setChecked(false);
                    }
                    // Only the tapped entry stays checked, and the whole menu is redrawn with
                    // notifyDataSetChanged.
                    model.setChecked(true);
                    leftAdapter.notifyDataSetChanged();
                    setRightData(position);
                }
            }
        });




        // The right adapter is backed by globalDataList itself, so a load only has to refill that
        // list and notify.
        rightAdapter = new AdpreciseSearchRightAdapter(mContext,globalDataList);
        // A footer is added once here. The header, if any, is added later by addMaterialiView and
        // so sits above the first section.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_footerview,null);
        rightAdapter.addFooterView(inflate);
        lvShowData.setLayoutManager(new LinearLayoutManager(mContext));
        // The decoration starts with the same menuStrList object, and each load calls
        // decoration.setData again with the rebuilt labels.
        decoration = new ItemHeaderDecoration(mContext, menuStrList);
        lvShowData.addItemDecoration(decoration);
        lvShowData.setAdapter(rightAdapter);
        mManager = (LinearLayoutManager) lvShowData.getLayoutManager();
        // Only taps on tv_select_data_item toggle a row. The row's check flag is flipped first,
        // and the branches below either append a fresh entry or clear the row's entries, depending
        // on the new state.
        rightAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(view.getId() == R.id.tv_select_data_item){
                    RowListData model = (RowListData)adapter.getItem(position);
                    model.setCheck(!model.isCheck());

                    if(model.isCheck()){
                        // Maps app_row_type to a case number. base_materiali, base_checkbox,
                        // st_use and unknown types keep -1 and add nothing when ticked. The type
                        // is never null here, because getSpeciseSearchData stores an empty string
                        // for a missing type.
                        int type = -1;
                        switch (model.getApp_row_type()){
                            case "other_data":
                                type=0;
                                break;
                            case "other_density":
                                type=1;
                                break;
                            case "ul94":
                                type=2;
                                break;
                            case "ul_gwfi_gwit":
                                type=3;
                                break;
                            case "ul_cti":
                                type=4;
                                break;
                            case "pencil_hardness":
                                type=5;
                                break;
                            case "fr":
                                type=6;
                                break;
                            case "condition_mix":
                                type=7;
                                break;
                            case "measure_is_condition":
                                type=8;
                                break;
                            case "condition_measure_mix":
                                type=9;
                                break;
                        }
                        // Appends a copy of the row's template object, made by CloneUtils.clone,
                        // to its per-type list, so the appended entry is a separate object from
                        // the template. If the clone throws, the exception is only logged, and the
                        // row stays ticked with nothing appended.
                        switch (type){
                            case 0:
                                try {
                                    model.getOtherDataList().add(CloneUtils.clone(model.getOther_data()));
                                } catch (ClassNotFoundException | IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    model.getOtherDensityDataList().add(CloneUtils.clone(model.getOther_density()));
                                } catch (ClassNotFoundException | IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    model.getUl94DataList().add(CloneUtils.clone(model.getUl94()));
                                } catch (ClassNotFoundException | IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 3:
                                try {
                                    model.getuLgwfiDataList().add(CloneUtils.clone(model.getUl_gwfi_gwit()));
                                } catch (ClassNotFoundException | IOException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case 4:
                                try {
                                    model.getuLctiDataList().add(CloneUtils.clone(model.getUl_cti()));
                                } catch (ClassNotFoundException | IOException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case 5:
                                try {
                                    model.getPencilHardnessList().add(CloneUtils.clone(model.getPencil_hardness()));
                                } catch (ClassNotFoundException | IOException e) {
                                    e.printStackTrace();
                                }
                                break;

                            case 6:
                                try {
                                    model.getFrDataList().add(CloneUtils.clone(model.getFr()));
                                } catch (ClassNotFoundException | IOException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 7:
                                try {
                                    model.getConditionMixList().add(CloneUtils.clone(model.getCondition_mix()));
                                } catch (ClassNotFoundException | IOException e) {
                                    LogUtils.e(e.getMessage());
                                    e.printStackTrace();
                                }
                                break;
                            case 8:
                                try {
                                    model.getMeasureIsConditionList().add(CloneUtils.clone(model.getMeasure_is_condition()));
                                } catch (ClassNotFoundException | IOException e) {
                                    LogUtils.e(e.getMessage());
                                    e.printStackTrace();
                                }
                                break;
                            case 9:
                                try {
                                    model.getConditionMeasureMixList().add(CloneUtils.clone(model.getCondition_measure_mix()));
                                } catch (ClassNotFoundException | IOException e) {
                                    LogUtils.e(e.getMessage());
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }else{
                        // Unticking undoes the row's selections. Option rows get their check flags
                        // reset, and per-type rows lose every entry appended to them.
                        switch (model.getApp_row_type()){
                            case "base_materiali":
                                // In each entry only the first checked option is cleared before
                                // the inner loop stops, and a non-null data1 text is blanked.
                                List<Base_MaterialiData> base_materiali = model.getBase_materiali();
                                for (int i = 0; i < base_materiali.size(); i++) {
                                    for (int j = 0; j < base_materiali.get(i).getData0().size(); j++) {
                                        if(base_materiali.get(i).getData0().get(j).isCheck()){
                                            base_materiali.get(i).getData0().get(j).setCheck(false);
                                            break;
                                        }
                                    }
                                    if(base_materiali.get(i).getData1()!=null){
                                        base_materiali.get(i).setData1("");
                                    }
                                }
                                break;
                            case "base_checkbox":
                                List<K_V_Data> data2 = model.getBase_checkbox();
                                for (int i = 0; i < data2.size(); i++) {
                                    if(data2.get(i).isCheck()){
                                        data2.get(i).setCheck(false);
                                    }
                                }
                                break;
                            case "st_use":
                                List<StUseData> data4 = model.getSt_use();
                                for (StUseData item : data4) {
                                    List<K_V_Data> data1 = item.getData1();
                                    for (K_V_Data item2 : data1) {
                                        if(item2.isCheck()){
                                            item2.setCheck(false);
                                        }
                                    }
                                }
                                break;
                            case "ul_gwfi_gwit":
                                // Clearing the per-type list drops every entry appended by earlier
                                // ticks; the template object itself is left as it is.
                                model.getuLgwfiDataList().clear();
                                break;
                            case "ul_cti":
                                model.getuLctiDataList().clear();
                                break;
                            case "ul94":
                                model.getUl94DataList().clear();
                                break;
                            case "other_data":
                                model.getOtherDataList().clear();
                                break;
                            case "other_density":
                                model.getOtherDensityDataList().clear();
                                break;
                            case "pencil_hardness":
                                model.getPencilHardnessList().clear();
                                break;
                            case "fr":
                                model.getFrDataList().clear();
                                break;
                            case "condition_mix":
                                model.getConditionMixList().clear();
                                break;

                            case "measure_is_condition":
                                model.getMeasureIsConditionList().clear();
                                break;

                            case "condition_measure_mix":
                                model.getConditionMeasureMixList().clear();
                                break;
                        }
                    }
                    // Redraws the list, then recomputes whether the bottom bar is enabled.
                    rightAdapter.notifyDataSetChanged();
                    getSelectedKVDataList();
                }
            }
        });

        // Links right-list scrolling to the menu. While leftClick is set, the first scroll event
        // aligns the tapped item; otherwise the menu highlight follows the first visible position.
        lvShowData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (leftClick) {
                    leftClick = false;
                    // Converts mIndex into an index among the attached child views. For example,
                    // with mIndex 9 and first visible 6, child 3 is measured and the list scrolls
                    // by its top so the item sits at the top edge. An index outside the attached
                    // children skips the alignment.
                    int firstPostion = mIndex - mManager.findFirstVisibleItemPosition();
                    if (firstPostion >= 0 && firstPostion < lvShowData.getChildCount()) {
                        int top = lvShowData.getChildAt(firstPostion).getTop();
                        lvShowData.scrollBy(0, top);
                    }
                } else {
                    // The first visible position can be the footer's position or -1. In that case
                    // setMenuClickPostiion finds no matching index and leaves every entry
                    // unchecked.
                    int position = mManager.findFirstVisibleItemPosition();
                    if (currentPosition != position) {
                        setMenuClickPostiion(position);
                        currentPosition = position;
                    }

                }
            }
            // Does the same alignment as onScrolled, using smoothScrollBy, when the list comes to
            // rest while leftClick is still set.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if ((leftClick) && (newState == RecyclerView.SCROLL_STATE_IDLE)) {
                    leftClick = false;
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < lvShowData.getChildCount()) {
                        int top = lvShowData.getChildAt(n).getTop();
                        lvShowData.smoothScrollBy(0, top);
                    }
                }
            }
        });

        // Resets everything the user picked: the shared selection list, the header and every row's
        // flags and entries. It then hides itself and greys out btConfirmSearch.
        btClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //清空已选
                mSelectedDataList.clear();
                // Clearing also puts the header, if built, back to its starting rows and wipes the template
                // selections through initMaterialiData.
                baseMaterialiDataList.clear();
                // initMaterialiData runs only when tvMateriali is set. That happens only in
                // addMaterialiView, which is called only once mBaseMaterialiData has been found,
                // so the template is present here.
                if (tvMateriali != null) {
                    baseMaterialiDataList.addAll(initMaterialiData());
                    baseMaterialiAdapter.notifyDataSetChanged();
                    tvMateriali.setVisibility(View.GONE);
                    tvMateriali.setText("");
                }
                // Section flags and row flags are cleared together. The switch then resets each
                // row's content the same way unticking it does.
                for (int i = 0; i < globalDataList.size(); i++) {
                    globalDataList.get(i).setCheck(false);
                    for (int j = 0; j < globalDataList.get(i).getRow_list().size(); j++) {
                        globalDataList.get(i).getRow_list().get(j).setCheck(false);
                        RowListData model = globalDataList.get(i).getRow_list().get(j);
                        switch (model.getApp_row_type()){
                            case "base_materiali":
                                List<Base_MaterialiData> base_materiali = model.getBase_materiali();
                                for (int i1 = 0; i1 < base_materiali.size(); i1++) {
                                    for (int k = 0; k < base_materiali.get(i1).getData0().size(); k++) {
                                        if(base_materiali.get(i1).getData0().get(k).isCheck()){
                                            base_materiali.get(i1).getData0().get(k).setCheck(false);
                                            break;
                                        }
                                    }
                                    if(base_materiali.get(i1).getData1()!=null){
                                        base_materiali.get(i1).setData1("");
                                    }
                                }
                                break;
                            case "base_checkbox":
                                List<K_V_Data> data2 = model.getBase_checkbox();
                                for (int i1 = 0; i1 < data2.size(); i1++) {
                                    if(data2.get(i1).isCheck()){
                                        data2.get(i1).setCheck(false);
                                    }
                                }
                                break;
                            case "st_use":
                                List<StUseData> data4 = model.getSt_use();
                                for (StUseData item : data4) {
                                    List<K_V_Data> data1 = item.getData1();
                                    for (K_V_Data item2 : data1) {
                                        if(item2.isCheck()){
                                            item2.setCheck(false);
                                        }
                                    }
                                }
                                break;
                            case "ul_gwfi_gwit":
                                model.getuLgwfiDataList().clear();
                                break;
                            case "ul_cti":
                                model.getuLctiDataList().clear();
                                break;
                            case "ul94":
                                model.getUl94DataList().clear();
                                break;
                            case "other_data":
                                model.getOtherDataList().clear();
                                break;
                            case "other_density":
                                model.getOtherDensityDataList().clear();
                                break;
                            case "pencil_hardness":
                                model.getPencilHardnessList().clear();
                                break;
                            case "fr":
                                model.getFrDataList().clear();
                                break;
                            case "condition_mix":
                                model.getConditionMixList().clear();
                                break;

                            case "measure_is_condition":
                                model.getMeasureIsConditionList().clear();
                                break;

                            case "condition_measure_mix":
                                model.getConditionMeasureMixList().clear();
                                break;
                        }
                    }
                }
                rightAdapter.notifyDataSetChanged();
                // btConfirmSearch is made non-clickable and given the grey shape, matching the
                // empty selection.
                btClear.setVisibility(View.GONE);
                btConfirmSearch.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_yuan_gray));
                btConfirmSearch.setClickable(false);
            }
        });

        // Gathers the ticked rows into the shared list, in section order and then row order, then
        // opens step two. The list holds the same objects as globalDataList, not copies.
        btConfirmSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mSelectedDataList.clear();
                for (int i = 0; i < globalDataList.size(); i++) {
                    for (int j = 0; j < globalDataList.get(i).getRow_list().size(); j++) {
                        if(globalDataList.get(i).getRow_list().get(j).isCheck()){
                            mSelectedDataList.add(globalDataList.get(i).getRow_list().get(j));
                        }
                    }
                }

                Intent intent = new Intent(mContext, NewPreciseSearchStepTwoActivity.class);
                // BASE_MATERIAIL carries the shown header text, including its > and < wrapping, or
                // an empty string when there is no header. BASE_MATERIAIL_VAL carries the short
                // label.
                intent.putExtra("BASE_MATERIAIL",tvMateriali == null ? "" : tvMateriali.getText().toString().trim());
                intent.putExtra("BASE_MATERIAIL_VAL",mBaseMateriali);
                // Request code 857 is the one onActivityResult checks before refreshing.
                startActivityForResult(intent,857);
            }
        });

        // Does the same reset as btClear, but ends by disabling the bottom bar through
        // setBottomBtnState.
        tvClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //清空已选
                mSelectedDataList.clear();
                baseMaterialiDataList.clear();
                if (tvMateriali != null) {
                    baseMaterialiDataList.addAll(initMaterialiData());
                    baseMaterialiAdapter.notifyDataSetChanged();
                    tvMateriali.setVisibility(View.GONE);
                    tvMateriali.setText("");
                }
                for (int i = 0; i < globalDataList.size(); i++) {
                    globalDataList.get(i).setCheck(false);
                    for (int j = 0; j < globalDataList.get(i).getRow_list().size(); j++) {
                        globalDataList.get(i).getRow_list().get(j).setCheck(false);
                        RowListData model = globalDataList.get(i).getRow_list().get(j);
                        switch (model.getApp_row_type()){
                            case "base_materiali":
                                List<Base_MaterialiData> base_materiali = model.getBase_materiali();
                                for (int i1 = 0; i1 < base_materiali.size(); i1++) {
                                    for (int k = 0; k < base_materiali.get(i1).getData0().size(); k++) {
                                        if(base_materiali.get(i1).getData0().get(k).isCheck()){
                                            base_materiali.get(i1).getData0().get(k).setCheck(false);
                                            break;
                                        }
                                    }
                                    if(base_materiali.get(i1).getData1()!=null){
                                        base_materiali.get(i1).setData1("");
                                    }
                                }
                                break;
                            case "base_checkbox":
                                List<K_V_Data> data2 = model.getBase_checkbox();
                                for (int i1 = 0; i1 < data2.size(); i1++) {
                                    if(data2.get(i1).isCheck()){
                                        data2.get(i1).setCheck(false);
                                    }
                                }
                                break;
                            case "st_use":
                                List<StUseData> data4 = model.getSt_use();
                                for (StUseData item : data4) {
                                    List<K_V_Data> data1 = item.getData1();
                                    for (K_V_Data item2 : data1) {
                                        if(item2.isCheck()){
                                            item2.setCheck(false);
                                        }
                                    }
                                }
                                break;
                            case "ul_gwfi_gwit":
                                model.getuLgwfiDataList().clear();
                                break;
                            case "ul_cti":
                                model.getuLctiDataList().clear();
                                break;
                            case "ul94":
                                model.getUl94DataList().clear();
                                break;
                            case "other_data":
                                model.getOtherDataList().clear();
                                break;
                            case "other_density":
                                model.getOtherDensityDataList().clear();
                                break;
                            case "pencil_hardness":
                                model.getPencilHardnessList().clear();
                                break;
                            case "fr":
                                model.getFrDataList().clear();
                                break;
                            case "condition_mix":
                                model.getConditionMixList().clear();
                                break;

                            case "measure_is_condition":
                                model.getMeasureIsConditionList().clear();
                                break;

                            case "condition_measure_mix":
                                model.getConditionMeasureMixList().clear();
                                break;
                        }
                    }
                }
                rightAdapter.notifyDataSetChanged();
                // Nothing is ticked and the header label is blank after the reset, so the bar is
                // disabled directly without calling getSelectedKVDataList.
                setBottomBtnState(false);
            }
        });

        // Same collection and launch as btConfirmSearch, triggered from the visible bottom bar.
        tvConfirmSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mSelectedDataList.clear();
                for (int i = 0; i < globalDataList.size(); i++) {
                    for (int j = 0; j < globalDataList.get(i).getRow_list().size(); j++) {
                        if(globalDataList.get(i).getRow_list().get(j).isCheck()){
                            mSelectedDataList.add(globalDataList.get(i).getRow_list().get(j));
                        }
                    }
                }
                Intent intent = new Intent(mContext, NewPreciseSearchStepTwoActivity.class);
                intent.putExtra("BASE_MATERIAIL",tvMateriali == null ? "" : tvMateriali.getText().toString().trim());
                intent.putExtra("BASE_MATERIAIL_VAL",mBaseMateriali);
                startActivityForResult(intent,857);
            }
        });

        // The bottom bar starts disabled. getSelectedKVDataList enables it once a row is ticked or
        // the header label is set.
        btClear.setVisibility(View.GONE);
        btConfirmSearch.setVisibility(View.GONE);
        setBottomBtnState(false);


        // The load runs last, after every adapter, decoration and listener it touches has been
        // created.
        getSpeciseSearchData();
    }

    /**
     * Switches only tvClear and tvConfirmSearch. Passing true makes them clickable with the
     * stronger colors; passing false makes them non-clickable with the paler ones.
     */
    public void setBottomBtnState(boolean isOpen){
        if(isOpen){
            tvClear.setClickable(true);
            tvClear.setTextColor(Color.parseColor("#666666"));
            tvConfirmSearch.setClickable(true);
            tvConfirmSearch.setBackgroundColor(Color.parseColor("#FFE6212A"));
        }else{
            tvClear.setClickable(false);
            tvClear.setTextColor(Color.parseColor("#cccccc"));
            tvConfirmSearch.setClickable(false);
            tvConfirmSearch.setBackgroundColor(Color.parseColor("#FFF29094"));
        }
    }

    /**
     * When the fragment becomes visible and the stored precise_search_tip value is 1 or less,
     * shows the tip dialog and stores 2, so this method skips the tip on later visits.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            LogUtils.e(SharedPreferencesUtils.getInt("precise_search_tip")+"值");
            if(SharedPreferencesUtils.getInt("precise_search_tip")<=1){
                showFirstTip();
                SharedPreferencesUtils.save("precise_search_tip",2);
            }
        }
    }

    /**
     * For request 857 with RESULT_OK, redraws the rows and the bottom bar state. mSelectedDataList
     * held the same row objects as this list, so any change made through them shows here. Other
     * requests and results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 857:
                    rightAdapter.notifyDataSetChanged();
                    getSelectedKVDataList();
                    break;
            }
        }
    }

    /**
     * Checks only the entry at position and notifies each entry one by one. A position outside the
     * menu, such as the footer's, leaves every entry unchecked.
     */
    public void setMenuClickPostiion(int position){
        for (int i2 = 0; i2 < menuList.size(); i2++) {
            menuList.get(i2).setChecked(false);
            if(i2==position){
                menuList.get(i2).setChecked(true);
            }
            leftAdapter.notifyItemChanged(i2);
        }
    }

    /**
     * Records the target for the scroll listener and stops any running scroll before jumping, so
     * the list comes to rest at the target.
     */
    public void setRightData(int position){
        mIndex = position;
        lvShowData.stopScroll();
        smoothMoveToPosition(mIndex);
    }

    /**
     * Example with positions 3 to 7 visible. Target 2 jumps with scrollToPosition. Target 5
     * scrolls by the top of child 2, which brings item 5 to the top edge. Target 9 jumps with
     * scrollToPosition, which only brings it into view, so leftClick is set for the scroll
     * listener to finish the alignment.
     */
    private void smoothMoveToPosition(final int position) {
        int firstItem = mManager.findFirstVisibleItemPosition();
        int lastItem = mManager.findLastVisibleItemPosition();
        LogUtils.e("first--->",String.valueOf(firstItem));
        LogUtils.e("last--->",String.valueOf(lastItem));
        if (position <= firstItem) {
            // 跳转位置在firstItem之前(滑出屏幕的情况)，直接跳转
            lvShowData.scrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在firstItem和lastItem之间(显示在当前屏幕)，按该条目顶部偏移滚动
            LogUtils.e("pos---->",String.valueOf(position)+"VS"+firstItem);
            // position is above firstItem and at most lastItem here, so movePosition is a valid
            // child index among the attached views.
            int movePosition = position - firstItem;
            int top = lvShowData.getChildAt(movePosition).getTop();
            LogUtils.e("top---->",String.valueOf(top));
            lvShowData.scrollBy(0, top);
        } else {
            // 跳转位置在lastItem之后，先滚动到可见位置，再由滚动监听修正到条目顶部
            lvShowData.scrollToPosition(position);
            leftClick =true;
        }

    }

    /**
     * Requests the sections on an io thread and handles the result on the main thread. Status 1
     * rebuilds all lists from the response, and any other status shows the first error and empties
     * the lists. A thrown error goes to onApiErr and leaves the lists as they were.
     */
    public void getSpeciseSearchData(){
        ApiRetrofit.getInstance().getPreciseSearchData("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp->{
                    if(resp.getStatus()==1){
                        // The lists are cleared before the refill, so a reload replaces the
                        // earlier data instead of appending to it.
                        globalDataList.clear();
                        menuList.clear();
                        menuStrList.clear();
                        rowDataList.clear();

                        List<PreciseSearchData<RowListData>> data = resp.getData();

                        for (int i = 0; i < data.size(); i++) {
                            String mod_id = data.get(i).getMod_id();
                            String mod_nm = data.get(i).getMod_nm();
                            // Each section becomes a new PreciseSearchData holding copied rows. A
                            // case below that reuses a response object says so.
                            PreciseSearchData<RowListData> model = new PreciseSearchData<RowListData>(mod_id,mod_nm);
                            rowDataList = (data.get(i).getRow_list());
                            menuStrList.add(mod_nm);
                            // Only the first section's menu entry starts checked.
                            menuList.add(new MenuItemData(mod_nm,i==0?true:false));

                            List<RowListData> rowListData = new ArrayList<>();
                            boolean isFirst = false;
                            for(RowListData item : rowDataList){
                                // A missing app_row_type becomes an empty string here. That keeps
                                // the string switches in the click and clear handlers from
                                // receiving null; such rows match no case.
                                RowListData rld = new RowListData(item.getRow_id(),item.getRow_nm(),item.getIs_extend(),StringUtils.isNullOrEmpty(item.getApp_row_type())?"":item.getApp_row_type(),item.getAttribute_hint());
                                // Each case copies the parts the screen edits, building new
                                // K_V_Data from key and value only. Per-type rows also get a list
                                // for the entries that ticking appends later.
                                if(!StringUtils.isNullOrEmpty(item.getApp_row_type())){
                                    switch (item.getApp_row_type()){
                                        case "base_materiali":
                                            // Marks that this section holds the material row,
                                            // which is removed after the row loop.
                                            isFirst = true;
                                            List<Base_MaterialiData> base_materialiData = new ArrayList<Base_MaterialiData>();
                                            List<Base_MaterialiData> baseMaterialiList = item.getBase_materiali();
                                            for (int j = 0; j < baseMaterialiList.size(); j++) {
                                                // Each header template entry keeps its name and
                                                // data2, and gets data1, hint, options and display
                                                // flag set below.
                                                Base_MaterialiData bmd = new Base_MaterialiData(baseMaterialiList.get(j).getName(),baseMaterialiList.get(j).getData2());
                                                // When data1 arrives with text, that text becomes
                                                // the hint and data1 starts empty, so the field
                                                // opens blank.
                                                if(baseMaterialiList.get(j).getData1()!=null){
                                                    bmd.setData1("");
                                                    bmd.setHint(baseMaterialiList.get(j).getData1());
                                                }
                                                List<K_V_Data> k_v_data = new ArrayList<>();
                                                for (K_V_Data item2 :  baseMaterialiList.get(j).getData0()) {
                                                    K_V_Data kvData = new K_V_Data(item2.getK(),item2.getV());
                                                    k_v_data.add(kvData);
                                                }
                                                bmd.setData0(k_v_data);
                                                bmd.setIsDisplay(baseMaterialiList.get(j).getIsDisplay());
                                                // Only entries whose isDisplay equals Y, in any
                                                // case, reach the header template; the others are
                                                // dropped.
                                                if(bmd.getIsDisplay().toUpperCase(Locale.ROOT).equals("Y")){
                                                    base_materialiData.add(bmd);
                                                }

                                            }
                                            rld.setBase_materiali(base_materialiData);
                                            break;
                                        case "base_checkbox":
                                            // The checkbox options are copied from key and value
                                            // only.
                                            List<K_V_Data> k_v_data = new ArrayList<>();
                                            for (K_V_Data item2 : item.getBase_checkbox()) {
                                                K_V_Data kvData = new K_V_Data(item2.getK(),item2.getV());
                                                k_v_data.add(kvData);
                                            }
                                            rld.setBase_checkbox(k_v_data);
                                            break;
                                        case "st_use":
                                            // Each st_use group keeps its data0 and gets copies of
                                            // its data1 options.
                                            List<StUseData> st_use = new ArrayList<>();
                                            List<StUseData> stUseData = item.getSt_use();
                                            for (int j = 0; j < stUseData.size(); j++) {
                                                StUseData sud = new StUseData();
                                                sud.setData0(stUseData.get(j).getData0());
                                                List<K_V_Data> k_v_data2 = new ArrayList<K_V_Data>();
                                                for (K_V_Data item2: stUseData.get(j).getData1()) {
                                                    K_V_Data kv = new K_V_Data(item2.getK(),item2.getV());
                                                    k_v_data2.add(kv);
                                                }
                                                sud.setData1(k_v_data2);
                                                st_use.add(sud);
                                            }
                                            rld.setSt_use(st_use);
                                            break;
                                        // Starts with an empty entry list and a new copy of the
                                        // density template values.
                                        case "other_density":
                                            List<Other_DensityData> other_density = new ArrayList<>();
                                            Other_DensityData otherDensityData = item.getOther_density();
                                            Other_DensityData otherDensityData2 = new Other_DensityData(otherDensityData.getData0(),otherDensityData.getData1(),otherDensityData.getData2(),otherDensityData.getMeasure(),otherDensityData.getData_name());
                                            rld.setOther_density(otherDensityData2);
                                            rld.setOtherDensityDataList(other_density);
                                            break;
                                        case "other_data":
                                            // The condition lists are copied with their order and
                                            // display flags, and the row's search_type is stored
                                            // on the copied data.
                                            Other_Data otherData = item.getOther_data();
                                            Other_Data otherData2 = new Other_Data(otherData.getData0(),otherData.getData1(),otherData.getData2(),otherData.getMeasure(),otherData.getData_name(),otherData.getCondition_name());
                                            if(otherData.getConditionList()!=null){
                                                List<Condition> otherDataConditionList = new ArrayList<>();
                                                for (Condition item2 : otherData.getConditionList()) {
                                                    Condition condition = new Condition(item2.getName());
                                                    List<K_V_Data> k_v_data2 = new ArrayList<>();
                                                    for (K_V_Data item3 : item2.getDataList()) {
                                                        K_V_Data kvData = new K_V_Data(item3.getK(),item3.getV());
                                                        k_v_data2.add(kvData);
                                                    }
                                                    condition.setDataList(k_v_data2);
                                                    condition.setOrder(item2.getOrder());
                                                    condition.setIsDisplay(item2.getIsDisplay());
                                                    otherDataConditionList.add(condition);
                                                }
                                                otherData2.setConditionList(otherDataConditionList);
                                            }
                                            otherData2.setSearch_type(item.getSearch_type());
                                            rld.setOther_data(otherData2);
                                            break;
                                        // The four option lists are copied. The other text
                                        // arguments are passed as empty strings and ~, and the
                                        // eight display flags come from the response.
                                        case "ul94":
                                            UL94Data ul94 = item.getUl94();

                                            List<K_V_Data> ul_color = new ArrayList<>();
                                            for (K_V_Data item2 : ul94.getUl_color()) {
                                                K_V_Data kvData = new K_V_Data(item2.getK(),item2.getV());
                                                ul_color.add(kvData);
                                            }
                                            List<K_V_Data> ul_flameRating = new ArrayList<>();
                                            for (K_V_Data item2 : ul94.getUl_flameRating()) {
                                                K_V_Data kvData = new K_V_Data(item2.getK(),item2.getV());
                                                ul_flameRating.add(kvData);
                                            }
                                            List<K_V_Data> ul_HWI = new ArrayList<>();
                                            for (K_V_Data item2 : ul94.getUl_HWI()) {
                                                K_V_Data kvData = new K_V_Data(item2.getK(),item2.getV());
                                                ul_HWI.add(kvData);
                                            }
                                            List<K_V_Data> ul_HAI = new ArrayList<>();
                                            for (K_V_Data item2 : ul94.getUl_HAI()) {
                                                K_V_Data kvData = new K_V_Data(item2.getK(),item2.getV());
                                                ul_HAI.add(kvData);
                                            }

                                            UL94Data ul942 = new UL94Data(
                                                    ul_color,"","~","",
                                                    ul_flameRating,
                                                    ul_HWI,ul_HAI,"","~","",
                                                    "","~","","","~","",
                                                    ul94.getThick_isDisplay(),
                                                    ul94.getUl_color_isDisplay(),
                                                    ul94.getUl_HWI_isDisplay(),
                                                    ul94.getUl_HAI_isDisplay(),
                                                    ul94.getUl_flameRating_isDisplay(),
                                                    ul94.getRTI_Elec_isDisplay(),
                                                    ul94.getRTI_Imp_isDisplay(),
                                                    ul94.getRTI_Str_isDisplay()
                                            );
                                            rld.setUl94(ul942);
                                            break;
                                        case "ul_cti":
                                            List<ULctiData> uLctiDataList = new ArrayList<>();
                                            ULctiData ulctiData = item.getUl_cti();
                                            List<K_V_Data> k_v_data2 = new ArrayList<>();
                                            for (K_V_Data item2 : ulctiData.getData()) {
                                                K_V_Data kvData = new K_V_Data(item2.getK(),item2.getV());
                                                k_v_data2.add(kvData);
                                            }
                                            // The CTI template is rebuilt from the copied options
                                            // plus the response's measure and data name, with an
                                            // empty entry list.
                                            ULctiData ulctiData2 = new ULctiData(k_v_data2,ulctiData.getMeasure(),ulctiData.getData_name());
                                            rld.setUl_cti(ulctiData2);
                                            rld.setuLctiDataList(uLctiDataList);
                                            break;
                                        // Unlike the other cases, this keeps the response object
                                        // itself. Its data0 and data2 values move into hint1 and
                                        // hint2 and the fields are blanked, so the inputs start
                                        // empty with the server values as hints.
                                        case "ul_gwfi_gwit":
                                            List<ULgwfiData> ulGwfiDataList = new ArrayList<>();
                                            ULgwfiData ulGwfiData = item.getUl_gwfi_gwit();
                                            ulGwfiData.setHint1(ulGwfiData.getData0());
                                            ulGwfiData.setHint2(ulGwfiData.getData2());
                                            ulGwfiData.setData0("");
                                            ulGwfiData.setData2("");
                                            rld.setUl_gwfi_gwit(item.getUl_gwfi_gwit());
                                            rld.setuLgwfiDataList(ulGwfiDataList);
                                            break;
                                        // Builds a new PencilHardness from copied conditions and
                                        // key-value options, copying each part only when the
                                        // response has it.
                                        case "pencil_hardness":
                                            PencilHardness pencilHardnessDataList = new PencilHardness();
                                            PencilHardness pencilHardness = item.getPencil_hardness();
                                            if(pencilHardness.getConditionList()!=null){
                                                List<Condition> pencilHardnessConditionList = new ArrayList<>();
                                                for (Condition condition : pencilHardness.getConditionList()) {
                                                    Condition condition1 = new Condition(condition.getName());
                                                    List<K_V_Data> k_v_data3 = new ArrayList<>();
                                                    for (K_V_Data kv : condition.getDataList()) {
                                                        K_V_Data kvData = new K_V_Data(kv.getK(),kv.getV());
                                                        k_v_data3.add(kvData);
                                                    }
                                                    condition1.setDataList(k_v_data3);
                                                    condition1.setIsDisplay(condition.getIsDisplay());
                                                    pencilHardnessConditionList.add(condition1);
                                                }
                                                pencilHardnessDataList.setConditionList(pencilHardnessConditionList);
                                            }
                                            if(pencilHardness.getKvData()!=null){
                                                List<K_V_Data> k_v_data3 = new ArrayList<>();
                                                for (K_V_Data kv : pencilHardness.getKvData()) {
                                                    K_V_Data kvData = new K_V_Data(kv.getK(),kv.getV());
                                                    k_v_data3.add(kvData);
                                                }
                                                pencilHardnessDataList.setKvData(k_v_data3);
                                            }
                                            pencilHardnessDataList.setCondition_name(pencilHardness.getCondition_name());
                                            pencilHardnessDataList.setData_name(pencilHardness.getData_name());
                                            rld.setPencil_hardness(pencilHardnessDataList);
                                            rld.setPencilHardnessList(new ArrayList<>());
                                            break;
                                        case "fr":
                                            List<FrData> frDataList = new ArrayList<>();
                                            FrData frData = item.getFr();
                                            List<K_V_Data> fr_ul_color = new ArrayList<>();
                                            for (K_V_Data item2 : frData.getUl_color()) {
                                                K_V_Data kvData = new K_V_Data(item2.getK(),item2.getV());
                                                fr_ul_color.add(kvData);
                                            }
                                            List<K_V_Data> fr_ul_flameRating = new ArrayList<>();
                                            for (K_V_Data item2 : frData.getUl_flameRating()) {
                                                K_V_Data kvData = new K_V_Data(item2.getK(),item2.getV());
                                                fr_ul_flameRating.add(kvData);
                                            }
                                            // The FR template keeps the thick0 and thick2 values
                                            // and gets copied color and flame rating lists.
                                            FrData frData2 = new FrData(fr_ul_color,frData.getThick0(),frData.getThick2(),fr_ul_flameRating);
                                            rld.setFr(frData2);
                                            rld.setFrDataList(frDataList);
                                            break;
                                        // Conditions whose row type is list get copied options.
                                        // Input rows reuse their response MixInputData, with the
                                        // values moved to hints. Conditions of any other row type
                                        // are dropped.
                                        case "condition_mix":
                                            ConditionMix conditionMix = item.getCondition_mix();
                                            List<Condition> conditionList = new ArrayList<>();
                                            for (Condition item2 : conditionMix.getCondition()) {
                                                if(item2.getRow_type().equals("list")){
                                                    List<K_V_Data> k_v_data3 = new ArrayList<K_V_Data>();
                                                    for (K_V_Data item3 : item2.getMixList()) {
                                                        K_V_Data kvData = new K_V_Data(item3.getK(),item3.getV());
                                                        k_v_data3.add(kvData);
                                                    }

                                                    conditionList.add(new Condition(item2.getName(),k_v_data3,item2.getRow_type(),item2.getData_key(),item2.getOrder(),item2.getIsDisplay()));
                                                }else if(item2.getRow_type().equals("input")){
                                                    Condition.MixInputData mixInputData = item2.getInput();
                                                    mixInputData.setHint1(mixInputData.getData0());
                                                    mixInputData.setHint2(mixInputData.getData2());
                                                    mixInputData.setData0("");
                                                    mixInputData.setData2("");
                                                    conditionList.add(new Condition(item2.getName(),mixInputData,item2.getRow_type(),item2.getData_key(),item2.getOrder(),item2.getIsDisplay()));
                                                }
                                            }

                                            // The new ConditionMix keeps the response's data
                                            // fields, measure and names, with the filtered
                                            // condition list.
                                            ConditionMix conditionMix2 = new ConditionMix(conditionMix.getData0(),
                                                    conditionMix.getData1(),
                                                    conditionMix.getData2(),
                                                    conditionMix.getMeasure(),
                                                    conditionList,
                                                    conditionMix.getData_name(),
                                                    conditionMix.getCondition_name());
                                            rld.setCondition_mix(conditionMix2);
                                            rld.setConditionMixList(new ArrayList<>());
                                            rld.setSearch_type(item.getSearch_type());
                                            break;
                                        // The measure conditions, when present, are copied along
                                        // with their order.
                                        case "measure_is_condition":
                                            MeasureIsCondition measureIsCondition = item.getMeasure_is_condition();
                                            MeasureIsCondition measureIsCondition1 = new MeasureIsCondition(measureIsCondition.getData0(),
                                                    measureIsCondition.getData1(),
                                                    measureIsCondition.getData2(),
                                                    measureIsCondition.getData_name(),
                                                    measureIsCondition.getMeasure_name());

                                            if(measureIsCondition.getMeasure()!=null){
                                                List<Condition> measureIsConditionList = new ArrayList<Condition>();
                                                for (Condition condition : measureIsCondition.getMeasure()) {
                                                    Condition condition1 = new Condition(condition.getName());
                                                    List<K_V_Data> k_v_data3 = new ArrayList<>();
                                                    for (K_V_Data item2 : condition.getDataList()) {
                                                        K_V_Data kvData = new K_V_Data(item2.getK(),item2.getV());
                                                        k_v_data3.add(kvData);
                                                    }
                                                    condition1.setDataList(k_v_data3);
                                                    condition1.setOrder(condition.getOrder());
                                                    measureIsConditionList.add(condition1);
                                                }
                                                measureIsCondition1.setMeasure(measureIsConditionList);
                                            }

                                            rld.setMeasure_is_condition(measureIsCondition1);
                                            rld.setMeasureIsConditionList(new ArrayList<MeasureIsCondition>());
                                            break;
                                        // Copies the conditions the same way as condition_mix,
                                        // then the measure options, each only when the response
                                        // has them.
                                        case "condition_measure_mix":
                                            ConditionMeasureMix conditionMeasureMix = item.getCondition_measure_mix();
                                            ConditionMeasureMix conditionMeasureMix1 = new ConditionMeasureMix(
                                                    conditionMeasureMix.getData0(),
                                                    conditionMeasureMix.getData1(),
                                                    conditionMeasureMix.getData2(),
                                                    conditionMeasureMix.getName(),
                                                    conditionMeasureMix.getData_name(),
                                                    conditionMeasureMix.getCondition_name(),
                                                    conditionMeasureMix.getMeasure_name()
                                            );
                                            if(conditionMeasureMix.getCondition()!=null){
                                                List<Condition> condition_measure_mix = new ArrayList<Condition>();
                                                for (Condition condition : conditionMeasureMix.getCondition()) {
                                                    if(condition.getRow_type().equals("list")){
                                                        List<K_V_Data> k_v_data3 = new ArrayList<K_V_Data>();
                                                        for (K_V_Data item3 : condition.getMixList()) {
                                                            K_V_Data kvData = new K_V_Data(item3.getK(),item3.getV());
                                                            k_v_data3.add(kvData);
                                                        }

                                                        condition_measure_mix.add(new Condition(condition.getName(),k_v_data3,condition.getRow_type(),condition.getData_key(),condition.getOrder(),condition.getIsDisplay()));
                                                    }else if(condition.getRow_type().equals("input")){
                                                        Condition.MixInputData mixInputData = condition.getInput();
                                                        mixInputData.setHint1(mixInputData.getData0());
                                                        mixInputData.setHint2(mixInputData.getData2());
                                                        mixInputData.setData0("");
                                                        mixInputData.setData2("");
                                                        condition_measure_mix.add(new Condition(condition.getName(),mixInputData,condition.getRow_type(),condition.getData_key(),condition.getOrder(),condition.getIsDisplay()));
                                                    }
                                                }
                                                conditionMeasureMix1.setCondition(condition_measure_mix);
                                            }
                                            if(conditionMeasureMix.getMeasure()!=null){
                                                List<K_V_Data> k_v_data3 = new ArrayList<K_V_Data>();
                                                for (K_V_Data item2 : conditionMeasureMix.getMeasure()) {
                                                    K_V_Data kvData = new K_V_Data(item2.getK(),item2.getV());
                                                    k_v_data3.add(kvData);
                                                }
                                                conditionMeasureMix1.setMeasure(k_v_data3);
                                            }
                                            rld.setCondition_measure_mix(conditionMeasureMix1);
                                            rld.setConditionMeasureMixList(new ArrayList<>());
                                            break;
                                    }
                                }
                                rowListData.add(rld);
                            }
                            model.setRow_list(rowListData);
                            // The first base_materiali row of this section is moved into
                            // mBaseMaterialiData, so it appears as the header and not as a row.
                            if(isFirst){
                                for (int j = 0; j < model.getRow_list().size(); j++) {
                                    if(model.getRow_list().get(j).getApp_row_type().equals("base_materiali")){
                                        mBaseMaterialiData = model.getRow_list().get(j);
                                        model.getRow_list().remove(j);
                                        break;
                                    }
                                }
                            }
                            // Sections are added in response order, so a section's index matches
                            // its menu entry until a header entry is prepended.
                            globalDataList.add(model);
                        }

                        // With a header, a label is prepended to menuStrList and a checked entry
                        // to menuList. Menu index, decoration label and right-list position then
                        // stay in step: menu entry 1 maps to the first section at position 1.
                        if(mBaseMaterialiData!=null){
                            addMaterialiView();
                            menuStrList.add(0,"材料标识：");
                            if(menuList.size()>0){
                                menuList.get(0).setChecked(false);
                            }
                            menuList.add(0,new MenuItemData("材料标识",true));
                        }
                        // The decoration, menu and list are refreshed only after every list has
                        // been rebuilt.
                        decoration.setData(menuStrList);
                        leftAdapter.notifyDataSetChanged();
                        rightAdapter.notifyDataSetChanged();
                    }else{
                        // Only the first error string of the response is shown.
                        UIUtils.showToast(resp.getErrors()[0]);
                        rowDataList.clear();
                        globalDataList.clear();
                        menuList.clear();
                        leftAdapter.notifyDataSetChanged();
                        rightAdapter.notifyDataSetChanged();
                    }
                },this::onApiErr);
    }

    /**
     * Builds the header from mBaseMaterialiData: the label, the entry list from initMaterialiData
     * and a child-click handler. It then adds the header above the sections.
     */
    public void addMaterialiView(){
        mBaseMaterialiView = View.inflate(mContext, R.layout.view_base_materiali,null);
        tvMateriali = (TextView) mBaseMaterialiView.findViewById(R.id.tv_select_value);
        rvMaterialiIdenty = (RecyclerView) mBaseMaterialiView.findViewById(R.id.rv_material_identy);
        baseMaterialiDataList.clear();
        baseMaterialiDataList.addAll(initMaterialiData());
        baseMaterialiAdapter = new BaseMaterialiViewAdapter(mContext,baseMaterialiDataList);
        rvMaterialiIdenty.setLayoutManager(new LinearLayoutManager(mContext));
        rvMaterialiIdenty.setAdapter(baseMaterialiAdapter);

        baseMaterialiAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Base_MaterialiData model = (Base_MaterialiData) adapter.getItem(position);
                if(view.getId()==R.id.tv_material_val){
                    // 种类 entries offer every option. Other entries offer the list from
                    // onFilterKVDataList, which hides options already used by the chosen 辅料
                    // entries. Both paths store the picked key and value on the entry and rebuild
                    // the label.
                    if(model.getName().equals("种类")){
                        onShowKVDialog(model.getData0(), new OnKVDataSelectorListener() {
                            @Override
                            public void onSelected(String key, String val) {
                                model.setSelectKey(key);
                                model.setSelectVal(val);
                                baseMaterialiAdapter.notifyDataSetChanged();
                                setSelectMaterialiData();
                            }
                        },false);
                    }else{
                        onShowKVDialog(onFilterKVDataList(model), new OnKVDataSelectorListener() {
                            @Override
                            public void onSelected(String key, String val) {
                                model.setSelectKey(key);
                                model.setSelectVal(val);
                                baseMaterialiAdapter.notifyDataSetChanged();
                                setSelectMaterialiData();
                            }
                        },false);
                    }
                }else if(view.getId()==R.id.tv_material_tool){
                    // An entry whose isAdd is 1 is removed by this tap; for any other value the
                    // tap adds a 辅料 entry through addMaterialiData.
                    if(model.isAdd()==1){
                        removeMaterialiData(position);
                    }else{
                        addMaterialiData();
                    }
                }else if(view.getId()==R.id.iv_clear){
                    // Clearing an entry blanks its key, its value and the typed data1 text, then
                    // rebuilds the label.
                    model.setSelectKey("");
                    model.setSelectVal("");
                    model.setData1("");
                    baseMaterialiAdapter.notifyDataSetChanged();
                    setSelectMaterialiData();
                }
            }
        });

        // The header becomes right-list position 0, which is why a header entry is prepended to
        // the menu.
        rightAdapter.addHeaderView(mBaseMaterialiView);
    }

    /**
     * Collects the parts of every chosen 辅料 key, after dropping brackets and splitting on +. It
     * then removes from a copy of the entry's options every option that shares a part. Example: a
     * chosen key (GF+MD) gives GF and MD, so options GF, CF+GF and CF shrink to CF. With no 辅料
     * choice, the entry's own data0 list is returned, not a copy.
     */
    public List<K_V_Data> onFilterKVDataList(Base_MaterialiData baseMaterialiData){
        List<K_V_Data> k_v_data = new ArrayList<>();
        List<String> strList = new ArrayList<>();
        for (int i = 0; i < baseMaterialiDataList.size(); i++) {
            if(baseMaterialiDataList.get(i).getName().equals("辅料")){
                if(!TextUtils.isEmpty(baseMaterialiDataList.get(i).getSelectKey())){
                    String selectKey = baseMaterialiDataList.get(i).getSelectKey().replaceAll("\\(","").replaceAll("\\)","");
                    if(selectKey.indexOf("+")>-1){
                        String[] split = selectKey.split("\\+");
                        for (int i1 = 0; i1 < split.length; i1++) {
                            strList.add(split[i1]);
                        }
                    }else{
                        strList.add(selectKey);
                    }
                }
            }
        }

        if(strList.size()<=0){
            return baseMaterialiData.getData0();
        }

        // Filtering works on the list returned by UIUtils.deepCopy rather than on data0 itself.
        List<K_V_Data> cloneList = UIUtils.deepCopy(baseMaterialiData.getData0());
        for (int i = 0; i < strList.size(); i++) {
            Iterator<K_V_Data> it = cloneList.iterator();
            while(it.hasNext()){
                K_V_Data item = it.next();
                // Options with an empty key are always kept.
                if(!TextUtils.isEmpty(item.getK())){
                    String replaceAll = item.getK().replaceAll("\\(","").replaceAll("\\)","");
                    if(replaceAll.indexOf("+")>-1){
                        String[] split1 = replaceAll.split("\\+");
                        boolean flag = false;
                        outerFor:
                        for (int i2 = 0; i2 < split1.length; i2++) {
                            // One matching part is enough to remove a multi-part option.
                            if(strList.get(i).equals(split1[i2])){
                                flag = true;
                                break outerFor;
                            }
                        }
                        if(flag){
                            it.remove();
                        }
                    }else{
                        if(strList.get(i).equals(replaceAll)){
                            it.remove();
                        }
                    }
                }
            }
        }
        k_v_data.addAll(cloneList);
        return k_v_data;
    }

    /**
     * Opens a searchable pick list over kvDataList and reports the tapped key and value to
     * listener. The list passed in is changed in place: a leading 取消选择 entry is removed, and with
     * isIndeSearch its entries get first letters and are sorted. Both calls in this class pass
     * false, so the letter bar stays hidden.
     */
    public void onShowKVDialog(List<K_V_Data> kvDataList, OnKVDataSelectorListener listener,boolean isIndeSearch){
        // An empty list shows a toast and opens nothing.
        if(kvDataList.size()<=0){
            UIUtils.showToast("数据异常，请稍后重试");
            return;
        }

        List<K_V_Data> filterList = new ArrayList<>();
        View view = View.inflate(mContext,R.layout.view_show_menu_dialog2,null);
        EditText etSelectValue = (EditText) view.findViewById(R.id.et_search);
        ImageView ivClearSearch = (ImageView) view.findViewById(R.id.iv_clear_search);
        QuickIndexBar qib = (QuickIndexBar) view.findViewById(R.id.qib);


        LQRRecyclerView lvTotal = (LQRRecyclerView) view.findViewById(R.id.lv_total);

        // Shows each key. The first-letter marker appears only on the first item of each letter
        // group, found by comparing with the item above.
        LQRAdapterForRecyclerView<K_V_Data> adapter = new LQRAdapterForRecyclerView<K_V_Data>(mContext,filterList, R.layout.item_show_meun) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, K_V_Data item, int position) {
                helper.setText(R.id.tv_title,item.getK());
                TextView tvQibIndex = (TextView) helper.getView(R.id.tvQibIndex);
                if(TextUtils.isEmpty(item.getFisrtLetter())){
                    tvQibIndex.setVisibility(View.GONE);
                }else{
                    tvQibIndex.setText(item.getFisrtLetter());
                    if(helper.getLayoutPosition()>0){
                        if(item.getFisrtLetter().equals(getItem(helper.getLayoutPosition()-1).getFisrtLetter())){
                            tvQibIndex.setVisibility(View.GONE);
                        }else{
                            tvQibIndex.setVisibility(View.VISIBLE);
                        }
                    }else{
                        tvQibIndex.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        if(kvDataList.get(0).getK()!=null&&kvDataList.get(0).getK().equals("取消选择")){
            kvDataList.remove(0);
        }

        // With isIndeSearch, each entry's marker letter comes from the first character of its key
        // through ChineseUtils, upper-cased. The list is then ordered by that letter with a UK
        // Collator.
        if(isIndeSearch){
            etSelectValue.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            for (int i = 0; i < kvDataList.size(); i++) {
                String firstLetter = ChineseUtils.getFirstLetter(kvDataList.get(i).getK().substring(0, 1)).toUpperCase();
                kvDataList.get(i).setFisrtLetter(firstLetter);
            }


            Collections.sort(kvDataList, new Comparator<K_V_Data>() {
                @Override
                public int compare(K_V_Data o1, K_V_Data o2) {
                    String firstLetter = o1.getFisrtLetter();
                    String firstLetter2 = o2.getFisrtLetter();
                    return Collator.getInstance(Locale.UK).compare(firstLetter, firstLetter2);
                }
            });

            // The index bar gets the letters that K_V_Data.getLetters returns for the sorted list.
            List<String> lettersList = K_V_Data.getLetters(kvDataList);
            String[] letters = new String[lettersList.size()];
            lettersList.toArray(letters);
            qib.setLETTERS(letters);
            qib.setVisibility(View.VISIBLE);

            //注册快速索引条导航事件
            qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                @Override
                public void onLetterUpdate(String letter) {
                    //滑动右侧索引条时，让列表移动到对应字母的第一个条目
                    if ("#".equalsIgnoreCase(letter)){
                        lvTotal.scrollToPosition(0);
                    }else {
                        // Searches the list currently shown, so after a search filter the bar
                        // scrolls among the filtered items.
                        List<K_V_Data> dataList = adapter.getData();
                        for (int j = 0; j < dataList.size(); j++) {
                            String firstLetter11 = dataList.get(j).getFisrtLetter();
                            if (firstLetter11.equalsIgnoreCase(letter)) {
                                lvTotal.scrollToPosition(j);
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onLetterCancel() {
                }
            });
        }else{
            // Without the index bar, the search box uses plain text input.
            qib.setVisibility(View.GONE);
            etSelectValue.setInputType(InputType.TYPE_CLASS_TEXT);
        }


        // filterList is the list the adapter shows and the one item clicks index into, so it is
        // cleared and refilled in place rather than replaced.
        filterList.addAll(kvDataList);
        ivClearSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                etSelectValue.setText("");
            }
        });

        etSelectValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    ivClearSearch.setVisibility(View.VISIBLE);
                }else{
                    ivClearSearch.setVisibility(View.GONE);
                }

                // An empty query restores the full list and, when the letter bar is on, its
                // letters.
                if(TextUtils.isEmpty(s.toString())){
                    filterList.clear();
                    filterList.addAll(kvDataList);
                    adapter.setData(filterList);
                    adapter.notifyDataSetChanged();
                    if(isIndeSearch){
                        List<String> lettersList1 = K_V_Data.getLetters(filterList);
                        String[] letters1 = new String[lettersList1.size()];
                        lettersList1.toArray(letters1);
                        qib.setLETTERS(letters1);
                        qib.requestLayout();
                        qib.invalidate();
                    }
                }else{
                    // The query is lower-cased with / and \ turned into +, so gf/30 matches a key
                    // GF+30. Prefix matches come first, then other keys that contain the query.
                    // The bracketed string form of each added item keeps the second pass from
                    // adding it twice. Example: query pa over PA6, PPA and PBT gives PA6, then
                    // PPA.
                    filterList.clear();
                    String str = "";
                    for (K_V_Data item : kvDataList) {
                        String s1 = s.toString().toLowerCase().replaceAll("/", "+").replaceAll("\\\\", "+");
                        if(item.getK().toLowerCase().startsWith(s1)){
                            filterList.add(item);
                            str+="["+item+"]";
                        }
                    }
                    for (K_V_Data item : kvDataList) {
                        String s1 = s.toString().toLowerCase().replaceAll("/", "+").replaceAll("\\\\", "+");
                        if(item.getK().toLowerCase().indexOf(s1)>=0){
                            if(str.indexOf("["+item+"]")<0){
                                filterList.add(item);
                            }
                        }
                    }
                    adapter.setData(filterList);
                    adapter.notifyDataSetChanged();

                    // The letter bar is rebuilt from the filtered items, so it offers only letters
                    // still present.
                    if(isIndeSearch){
                        List<String> lettersList1 = K_V_Data.getLetters(filterList);
                        String[] letters1 = new String[lettersList1.size()];
                        lettersList1.toArray(letters1);
                        qib.setLETTERS(letters1);
                        qib.requestLayout();
                        qib.invalidate();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lvTotal.setAdapter(adapter);
        // The dialog is built only after the adapter has been filled and attached, and it is shown
        // last.
        CustomDialog menuDialog = new CustomDialog(mContext, view, R.style.MyDialog);
        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // position indexes filterList, the list currently shown. The dialog closes after the
        // callback runs.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                if(listener!=null){
                    listener.onSelected(filterList.get(position).getK(),filterList.get(position).getV());
                }
                menuDialog.dismiss();
            }
        });

        menuDialog.show();
    }

    /**
     * Joins the chosen values of the header entries, in list order and separated by -, into the
     * shown label and the short label. A 阻燃类型 entry adds FR to the shown label but its own value
     * to the short one, and a 辅料 entry appends its data1 text right after its value. Example: 种类
     * PA6, 阻燃类型 V0 and 辅料 GF with data1 30 give >PA6-FR-GF30< on screen and PA6-V0-GF30 in
     * mBaseMateriali.
     */
    public void setSelectMaterialiData(){
        String str = "";
        String shortStr = "";
        for (int i = 0; i < baseMaterialiDataList.size(); i++) {
            // Entries with no chosen value add nothing to either label.
            if(!TextUtils.isEmpty(baseMaterialiDataList.get(i).getSelectVal())){
                if(!baseMaterialiDataList.get(i).getName().equals("辅料")){
                    if(baseMaterialiDataList.get(i).getName().equals("阻燃类型")){
                        str+="FR"+"-";
                        shortStr+=baseMaterialiDataList.get(i).getSelectVal()+"-";
                    }else{
                        str+=baseMaterialiDataList.get(i).getSelectVal()+"-";
                        shortStr+=baseMaterialiDataList.get(i).getSelectVal()+"-";
                    }
                }else{
                    if(!TextUtils.isEmpty(baseMaterialiDataList.get(i).getData1())){
                        str+=baseMaterialiDataList.get(i).getSelectVal()+""+baseMaterialiDataList.get(i).getData1()+"-";
                        shortStr+=baseMaterialiDataList.get(i).getSelectVal()+""+baseMaterialiDataList.get(i).getData1()+"-";
                    }else{
                        str+=baseMaterialiDataList.get(i).getSelectVal()+"-";
                        shortStr+=baseMaterialiDataList.get(i).getSelectVal()+"-";
                    }
                }
            }
        }

        // Uses tvMateriali directly, so addMaterialiView must have run. The trailing - left by the
        // loop is dropped before the text is wrapped in > and <.
        if(!TextUtils.isEmpty(str)){
            tvMateriali.setVisibility(View.VISIBLE);
            str = str.substring(0,str.length()-1);
            tvMateriali.setText(">"+str+"<");
        }else{
            tvMateriali.setVisibility(View.GONE);
            tvMateriali.setText("");
        }

        if(!TextUtils.isEmpty(shortStr)){
            shortStr = shortStr.substring(0,shortStr.length()-1);
            mBaseMateriali = shortStr;
        }else{
            mBaseMateriali = "";
        }
        // The label counts toward enabling the bottom bar, so the bar state is recomputed.
        getSelectedKVDataList();
    }

    /**
     * Decides the bottom bar state. The bar is disabled only when no header label is shown and no
     * row in any section is ticked; the loops stop at the first ticked row.
     */
    public void getSelectedKVDataList(){
        int selectCount = 0;
        for (int i = 0; i < globalDataList.size(); i++) {
            for (int j = 0; j < globalDataList.get(i).getRow_list().size(); j++) {
                if(globalDataList.get(i).getRow_list().get(j).isCheck()){
                    selectCount++;
                    break;
                }
            }
            if(selectCount>=1){
                break;
            }
        }

        if((tvMateriali==null||TextUtils.isEmpty(tvMateriali.getText().toString()))&&selectCount<=0){
            setBottomBtnState(false);
        }else{
            setBottomBtnState(true);
        }
    }

    /**
     * position comes from the header's child click. The label is rebuilt because the removed entry
     * may have held a choice.
     */
    public void removeMaterialiData(int position){
        baseMaterialiDataList.remove(position);
        baseMaterialiAdapter.notifyDataSetChanged();
        setSelectMaterialiData();
    }

    /**
     * Adds 辅料 entries until the header holds as many entries as the template. Example: a template
     * of three other entries and five 辅料 (eight in all) gives a header of five, which allows three
     * adds before the toast. Removing entries lowers the count again.
     */
    public void addMaterialiData(){
        if(mBaseMaterialiData.getBase_materiali().size()>baseMaterialiDataList.size()){
            Base_MaterialiData data =null;
            int pos = -1;
            for (int i = 0; i < mBaseMaterialiData.getBase_materiali().size(); i++) {
                if(mBaseMaterialiData.getBase_materiali().get(i).getName().equals("辅料")){
                    // The new entry takes the name, options, data2, display flag and hint of the
                    // first template 辅料 entry, with blank data1 and blank choices.
                    data = new Base_MaterialiData(mBaseMaterialiData.getBase_materiali().get(i).getName(),mBaseMaterialiData.getBase_materiali().get(i).getData0(),
                            "",mBaseMaterialiData.getBase_materiali().get(i).getData2(),mBaseMaterialiData.getBase_materiali().get(i).getIsDisplay(),mBaseMaterialiData.getBase_materiali().get(i).getHint(),1);
                    data.setSelectVal("");
                    data.setSelectKey("");
                    break;
                }
            }

            if(data!=null){
                // The loop keeps the last index holding 辅料, so the new entry goes right after the
                // last 辅料 entry, and only when that index is above 0.
                for (int i = 0; i < baseMaterialiDataList.size(); i++) {
                    if(baseMaterialiDataList.get(i).getName().equals("辅料")){
                        pos  = i;
                    }
                }

                if(pos>0){
                    baseMaterialiDataList.add(pos+1,data);
                }
            }
            baseMaterialiAdapter.notifyDataSetChanged();
            setSelectMaterialiData();
        }else{
            Toast.makeText(mContext,"超出最大数量",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resets the template and returns the starting header entries. Every template entry loses its
     * chosen key and value. 辅料 entries also lose data1 and get isAdd 0 for the first, 2 for the
     * second and 1 for the rest.
     */
    public List<Base_MaterialiData> initMaterialiData(){
        int count = 0;
        int count2 = 0;
        for (int i = 0; i < mBaseMaterialiData.getBase_materiali().size(); i++) {
            if(mBaseMaterialiData.getBase_materiali().get(i).getName().equals("辅料")){
                if(count==0){
                    mBaseMaterialiData.getBase_materiali().get(i).setAdd(0);
                    count++;
                }else{
                    if(count2==0){
                        mBaseMaterialiData.getBase_materiali().get(i).setAdd(2);
                        count2++;
                    }else{
                        mBaseMaterialiData.getBase_materiali().get(i).setAdd(1);
                    }
                }
                mBaseMaterialiData.getBase_materiali().get(i).setData1("");
            }
            mBaseMaterialiData.getBase_materiali().get(i).setSelectKey("");
            mBaseMaterialiData.getBase_materiali().get(i).setSelectVal("");
        }

        int fuliaoCount = 0;
        // This local list hides the field of the same name; callers copy its items into the field.
        List<Base_MaterialiData> baseMaterialiDataList = new ArrayList<>();
        // The result keeps template order, with all non-辅料 entries and only the first two 辅料 ones.
        // These are the template objects themselves, so later header choices are stored on the
        // template. Example: 种类, 辅料, 辅料, 辅料, 阻燃类型 returns 种类, 辅料, 辅料, 阻燃类型.
        for (int i = 0; i < mBaseMaterialiData.getBase_materiali().size(); i++) {
            if(mBaseMaterialiData.getBase_materiali().get(i).getName().equals("辅料")){
                if(fuliaoCount>=2){
                    continue;
                }else{
                    fuliaoCount++;
                    baseMaterialiDataList.add(mBaseMaterialiData.getBase_materiali().get(i));
                }
            }else{
                baseMaterialiDataList.add(mBaseMaterialiData.getBase_materiali().get(i));
            }
        }
        return baseMaterialiDataList;
    }

    /**
     * Callback for onShowKVDialog, called with the tapped key and value before the dialog closes.
     */
    public interface OnKVDataSelectorListener {
        void onSelected(String key, String val);
    }

    /**
     * Registers with EventBus so onEventMainThread receives MMessageEvent posts; onDestroy
     * unregisters.
     */
    @Override
    public void init() {
        super.init();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles only the UPGRADE_MATERAILI flag, rebuilding the header label and the bottom bar
     * state from the current entries. Because it calls setSelectMaterialiData, it needs the header
     * to exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        String flag = event.getFlag();
        switch (flag) {
            case "UPGRADE_MATERAILI":
                setSelectMaterialiData();
                break;
        }
    }

    /**
     * Shows the tip dialog. The close icon dismisses it. The other link opens WebActivity with the
     * tip page and a Red theme, then dismisses the dialog.
     */
    public void showFirstTip(){
        View view = View.inflate(mContext,R.layout.view_ps_tip2,null);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView tvPlayer = (TextView) view.findViewById(R.id.tv_player);

        CustomDialog confirmDialog = new CustomDialog(mContext, view, R.style.MyDialog);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        // Casting mContext to BaseActivity requires the host activity to be a BaseActivity.
        tvPlayer.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("OPEN_URL", "https://www.materials-portal.example/page/advSearchTip");
            intent.putExtra("THEME", "Red");
            ((BaseActivity) mContext).jumpToActivity(intent);
            confirmDialog.dismiss();
        });

        confirmDialog.show();
    }

    /**
     * Keeps the host context for every adapter, inflation and dialog in this class.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    /**
     * Only logs the message. The lists and adapters keep their earlier contents, and nothing is
     * shown to the user.
     */
    private void onApiErr(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
    }
}
