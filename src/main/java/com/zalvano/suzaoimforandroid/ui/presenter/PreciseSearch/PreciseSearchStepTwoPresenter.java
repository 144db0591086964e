/*
 * Builds the second step of a precise-search form from the module list that
 * PreciseSearchStepOnePresenter keeps in its static globalDataList, turning each checked module
 * into a collapsible card and each checked row into an editor chosen by the row's app_row_type.
 * Editors write straight back into those shared model objects: chip and picker taps change
 * K_V_Data check flags at once, while EditText values reach the model only when the field loses
 * focus, so resets, emptiness checks and picker openers clear focus first. Many row types hold a
 * list of entries cloned from a template, with a per-row delete mode, and removing the last entry
 * unchecks the row and may drop its card through checkViewChildCount. clearSelect wipes values and
 * rebuilds the page, checkIsEmpty reports whether anything was entered, and VerifyInput returns
 * the first warning for a numeric field that fails NUMBER_REGEX, or an empty string.
 */
package com.zalvano.suzaoimforandroid.ui.presenter.PreciseSearch;

import android.content.Context;
import android.content.DialogInterface;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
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
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.view.PreciseSearch.PreciseSearchTwoView;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.utils.CloneUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomBottomSheetDialog;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter tied to a PreciseSearchTwoView: mViewRef gives the root LinearLayout that receives the
 * module cards, and mContext, which has a window, is used to build adapters and dialogs, to walk
 * the view tree and to reach the input method service. All model state lives in the shared
 * globalDataList objects, not in this class; the only fields here track the focused editor, the
 * last picker dialog and the inflater.
 */
public class PreciseSearchStepTwoPresenter extends BasePresenter<PreciseSearchTwoView> {
    /** 数值（支持科学计数法）或 NB */
    private static final String NUMBER_REGEX = "^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$";

    /**
     * Last EditText that gained focus anywhere on the page. Every field copies its text into the
     * model only when focus leaves, so calling clearFocus on this reference is how clear buttons,
     * clearSelect and checkIsEmpty flush a half-typed value before they read or reset the model.
     * Nothing here sets it back to null, so it can still point at a field whose row was removed.
     */
    EditText currentEdit;
    /**
     * Dialog most recently built by showMenuDialog; each call replaces it, and the item-click
     * handler of the open picker dismisses whatever this field holds when the tap arrives.
     */
    CustomDialog menuDialog;
    /**
     * Taken from the activity once in the constructor and reused by addview and addInnerView to
     * inflate cards and row editors.
     */
    LayoutInflater layoutInflater;

    /**
     * Stores the activity's LayoutInflater for the card builders; the activity itself is handed to
     * the BasePresenter constructor.
     */
    public PreciseSearchStepTwoPresenter(BaseActivity activity) {
        super(activity);
        layoutInflater = activity.getLayoutInflater();

    }

    /**
     * 初始化一级分类
     */
    public void setAdapter() {
        // Appends one card per module whose check flag is set, in list order, to the view's root
        // layout. It only adds, so calling it twice without first removing the existing views
        // would show every card twice; clearSelect calls removeAllViews before calling it. A null
        // globalDataList leaves the page empty.
        if (PreciseSearchStepOnePresenter.globalDataList != null) {

            // Only the module-level check flag is tested here; the row-level flags are tested
            // inside addview, so a checked module whose rows are all unchecked still gets a card
            // with an empty body.
            for (PreciseSearchData<RowListData> item : PreciseSearchStepOnePresenter.globalDataList) {
                if (item.isCheck()) {
                    mViewRef.getLinearlayout().addView(addview(item));
                }
            }
        }
    }

    /**
     * Returns a new list with only the entries whose isDisplay is exactly "y"; null, "n" or even
     * "Y" hide the entry. The source list is not changed, so each call filters again. Example:
     * display flags y, null, n give a one-element result holding the first entry.
     */
    public List<Base_MaterialiData> getValidBaseMateriali(List<Base_MaterialiData> list) {
        List<Base_MaterialiData> newList = new ArrayList<>();
        for (Base_MaterialiData item : list) {
            if (item.getIsDisplay() != null && item.getIsDisplay().equals("y")) {
                newList.add(item);
            }
        }
        return newList;
    }

    /**
     * Same exact-"y" filter for conditions. The result is a fresh ArrayList, so it serves both as
     * a count of visible conditions and as adapter data, and an adapter built on it does not see
     * entries added to the source later.
     */
    public List<Condition> getValidConditionList(List<Condition> list) {
        List<Condition> newList = new ArrayList<>();
        for (Condition item : list) {
            if (item.getIsDisplay() != null && item.getIsDisplay().equals("y")) {
                newList.add(item);
            }
        }
        return newList;
    }

    /**
     * Maps a position in the filtered condition list back to the source entry without building a
     * list: index advances only on displayed entries. Example: flags y, n, y with pos 1 skip the
     * hidden second entry and return the third; pos 2 runs past the end and yields null. Click
     * handlers use it because their positions refer to the filtered copy.
     */
    public Condition getValidCondition(List<Condition> list, int pos) {
        int index = 0;
        for (Condition item : list) {
            if (item.getIsDisplay() != null && item.getIsDisplay().equals("y")) {
                if (pos == index) {
                    return item;
                }
                index++;
            }
        }
        return null;
    }

    /**
     * Replaces each mix entry's condition list with its displayed subset, so hidden conditions
     * disappear from the model itself and not just from the screen. Running it again gives the
     * same lists, because every kept entry already has isDisplay "y".
     */
    public void setValidConditionMixList(List<ConditionMix> list) {
        for (ConditionMix item : list) {
            item.setCondition(getValidConditionList(item.getCondition()));
        }
    }

    /**
     * Same in-place pruning for condition_measure_mix entries; it runs each time such a row editor
     * is built.
     */
    public void setValidConditionMeasureMixList(List<ConditionMeasureMix> list) {
        for (ConditionMeasureMix item : list) {
            item.setCondition(getValidConditionList(item.getCondition()));
        }
    }

    /**
     * Inflates one module card: a title bar showing mod_nm and a container, ll_addview, holding
     * one editor per checked row, each built by addInnerView. The container and the module are
     * passed down so that a row can remove itself and so checkViewChildCount can tell when the
     * card has no rows left.
     */
    public View addview(PreciseSearchData<RowListData> item) {

        View view = layoutInflater.inflate(R.layout.item_ps_level1_test, null);

        RelativeLayout rl_title = view.findViewById(R.id.rl_title);
        TextView item_Normal_TvTitle = view.findViewById(R.id.tv_ps_level1_title);
        ImageView iv_child_open = view.findViewById(R.id.iv_ps_level1);
        LinearLayout ll_addview = view.findViewById(R.id.ll_addview);
        item_Normal_TvTitle.setText(item.getMod_nm());

        //点击展开或收起
        rl_title.setOnClickListener(v -> {

            // Tapping the title flips the row container between GONE and VISIBLE and swaps the
            // arrow icon to match; the starting state is whatever the card layout declares.
            if (ll_addview.getVisibility() == View.GONE) {
                ll_addview.setVisibility(View.VISIBLE);
                iv_child_open.setImageResource(R.mipmap.icon_arrow_up);
            } else {
                ll_addview.setVisibility(View.GONE);
                iv_child_open.setImageResource(R.mipmap.icon_arrow_detail_open);
            }

        });

        // Rows with check false are skipped, so the card shows only rows picked in step one, in
        // row_list order.
        for (RowListData childItem : item.getRow_list()) {
            if (childItem.isCheck()) {
                // The same container that receives the row view is handed to the row, so its
                // delete handlers remove themselves from exactly this card.
                ll_addview.addView(addInnerView(ll_addview, childItem, item));
            }
        }
        return view;
    }

    /**
     * Builds the editor for one row and wires its header buttons: add, delete, clear, and the
     * confirm text used while in delete mode. The switch on app_row_type picks the adapter and the
     * handlers; a type that matches no case still returns the header, title and hint with no
     * adapter attached. linearLayout is the card's row container and fItem the owning module, both
     * captured by the delete handlers so removal can cascade up to the card.
     */
    public View addInnerView(LinearLayout linearLayout, RowListData item, PreciseSearchData<RowListData> fItem) {
        View childview;
        View view = layoutInflater.inflate(R.layout.item_precisesearch_physical_view, null);

        TextView tv_item_detail_title = view.findViewById(R.id.tv_item_detail_title);
        ImageView add = view.findViewById(R.id.iv_add);
        ImageView delete = view.findViewById(R.id.iv_delete);
        ImageView clear = view.findViewById(R.id.iv_clear);
        TextView tv_confirm_edit = view.findViewById(R.id.tv_confirm_edit);
        LQRRecyclerView lv_show_item_detail_data = view.findViewById(R.id.lv_show_item_detail_data);

        // The colon form is the default title; several cases below replace it with the row name
        // plus a unit in parentheses when their template has a measure.
        tv_item_detail_title.setText(item.getRow_nm() + ":");

        // Confirm starts hidden; list-type rows show it only in delete mode, in place of add,
        // clear and delete.
        tv_confirm_edit.setVisibility(View.GONE);
        // Only is_extend equal to 1 makes add visible at this point; any other value leaves the
        // visibility the layout gives it.
        if (item.getIs_extend() == 1) {
            add.setVisibility(View.VISIBLE);
        }
        TextView title = view.findViewById(R.id.tv_attribute_hint);

        // TextUtils.isEmpty covers both null and "", so a missing attribute_hint hides the hint
        // line; any other text is shown trimmed.
        if (TextUtils.isEmpty(item.getAttribute_hint())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(item.getAttribute_hint().trim());
        }
        childview = view;
        // Each case keeps its own copy of the add, delete, confirm and clear wiring. Delete-mode
        // state lives in a per-row AtomicBoolean because lambdas may capture only effectively
        // final locals; the box lets the adapter and all button handlers of one row share a flag
        // they can flip.
        switch (item.getApp_row_type()) {


            //列表+框
            case "base_checkbox":

                // Chip grid for base_checkbox rows: three columns of K_V_Data, each tap flipping
                // the entry's own check flag in the model list, so the selection outlives the view
                // and survives a rebuild of the card.
                lv_show_item_detail_data.setColumn(3);
                lv_show_item_detail_data.setDividerColor(UIUtils.getColor(R.color.white));
                lv_show_item_detail_data.setDividerSize(5);
                lv_show_item_detail_data.setPadding(0, 0, 0, UIUtils.dip2Px(10));
                lv_show_item_detail_data.notifyViewChanged();

                // The adapter is built on item.getBase_checkbox() itself, not a filtered copy, so
                // adapter positions index that list directly.
                LQRAdapterForRecyclerView<K_V_Data> adapter = new LQRAdapterForRecyclerView<K_V_Data>(mContext, item.getBase_checkbox(), R.layout.item_ps_rowtype_basecheckbox) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, K_V_Data data, int position) {

                        TextView textView = helper.getView(R.id.tv_select_data_item);
                        textView.setText(data.getK());
                        // The cell style is driven only by the model flag, so after any
                        // notifyDataSetChanged the chips always match the data.
                        if (data.isCheck()) {
                            selectedView(textView);
                        } else {
                            resetView(textView);
                        }
                    }
                };
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                        // Restyles just the tapped cell instead of notifying the adapter, which
                        // avoids redrawing the grid for a single change; the model flag and the
                        // look are flipped together.
                        TextView textView = helper.getView(R.id.tv_select_data_item);
                        K_V_Data data = item.getBase_checkbox().get(position);
                        if (data.isCheck()) {
                            data.setCheck(false);
                            resetView(textView);
                        } else {
                            data.setCheck(true);
                            selectedView(textView);
                        }

                    }
                });
                lv_show_item_detail_data.setAdapter(adapter);

                //删除
                delete.setOnClickListener(v -> {
                    //移除数据
                    item.setCheck(false);
                    //移除布局
                    linearLayout.removeView(view);
                    //清空选择
                    for (K_V_Data kvdata : item.getBase_checkbox()) {
                        // Removing the row unchecks the row, detaches its view and wipes every
                        // chip, so the model keeps no selection for a row that is no longer shown;
                        // checkViewChildCount then decides whether the card goes too and posts the
                        // update event.
                        kvdata.setCheck(false);
                    }
                    //是否移除一级布局
                    checkViewChildCount(linearLayout, fItem);

                });
                // Clear keeps the row and only unchecks chips, then redraws the whole grid because
                // many cells may change at once.
                clear.setOnClickListener(v -> {
                    for (K_V_Data kvdata : item.getBase_checkbox()) {
                        if (kvdata.isCheck()) {
                            kvdata.setCheck(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                });
                break;
            case "base_materiali":

                // Material rows: each displayed entry pairs a picker over data0 options with an
                // optional text field in data1 and a unit in data2. The adapter is built on a
                // filtered copy, so its positions do not index item.getBase_materiali(). Inside
                // convert the parameter named item shadows the outer RowListData item and means
                // the Base_MaterialiData.
                LQRAdapterForRecyclerView<Base_MaterialiData> materialiadapter = new LQRAdapterForRecyclerView<Base_MaterialiData>(mContext, getValidBaseMateriali(item.getBase_materiali()), R.layout.item_ps_rowtype_base_materiali) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, Base_MaterialiData item, int position) {
                        EditText item_et_data1 = helper.getView(R.id.et_material_identy1);
                        TextView tv_select_data = helper.getView(R.id.tv_material_identy1);
                        /**确定是否需要EditText框*/
                        if (item.getData1() != null) {
                            // A null data1 marks an entry with no text field at all, while an
                            // empty string still shows the field; a non-empty data2 appears as the
                            // unit label beside it.
                            item_et_data1.setVisibility(View.VISIBLE);

                            item_et_data1.setHint(item.getHint());
                            item_et_data1.setText(item.getData1());
                            if (TextUtils.isEmpty(item.getData2())) {
                                helper.setViewVisibility(R.id.tv_unit, View.GONE);
                            } else {
                                helper.setViewVisibility(R.id.tv_unit, View.VISIBLE);
                                helper.setText(R.id.tv_unit, item.getData2());
                            }

                        } else {
                            item_et_data1.setVisibility(View.GONE);
                            helper.getView(R.id.tv_unit).setVisibility(View.GONE);
                        }
                        tv_select_data.setHint(item.getName());

                        // The label is emptied first because the view holder may be reused for
                        // another entry. The first checked option decides the text; a checked
                        // option with an empty value leaves it blank, so the hint, the entry name,
                        // shows instead.
                        tv_select_data.setText("");
                        for (K_V_Data kvData : item.getData0()) {
                            if (kvData.isCheck()) {
                                if (!TextUtils.isEmpty(kvData.getV())) {
                                    tv_select_data.setText(kvData.getK());
                                }
                                break;
                            }
                        }

                        helper.getView(R.id.rl_material_identy).setOnClickListener(v1 -> {
                            clearEditFocus(linearLayout);
                            // Focus is cleared across the window first so any typed text reaches
                            // the model before the picker opens. Only an entry named exactly 种类
                            // gets the indexed and sorted picker; every other entry gets the plain
                            // one.
                            if (item.getName().equals("种类")) {
                                showMenuDialog(item.getData0(), tv_select_data, item.getName(), true);
                            } else {
                                showMenuDialog2(item.getData0(), tv_select_data, item.getName());
                            }
                        });

                        item_et_data1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = item_et_data1;
                                } else {
                                    // On focus loss an empty field stores "" rather than null,
                                    // which keeps the data1 != null test true so the field is
                                    // still shown after the next bind.
                                    item.setData1(TextUtils.isEmpty(item_et_data1.getText()) ? "" : item_et_data1.getText().toString());
                                }
                            }
                        });

                    }
                };
                lv_show_item_detail_data.setAdapter(materialiadapter);


                //删除
                delete.setOnClickListener(v -> {
                    //移除数据
                    item.setCheck(false);
                    //移除布局
                    linearLayout.removeView(view);
                    //清空选择
                    for (Base_MaterialiData kvGroup : item.getBase_materiali()) {
                        // Delete walks the full base_materiali list, hidden entries included, and
                        // unchecks the first checked option of each entry, which clears the
                        // selection because showMenuDialog unchecks every option before checking
                        // the picked ones.
                        for (K_V_Data kvdata : kvGroup.getData0()) {
                            if (kvdata.isCheck()) {
                                kvdata.setCheck(false);
                                break;
                            }
                        }
/**一定要存在Data1*/
                        if (kvGroup.getData1() != null) {
                            // data1 is blanked only when non-null, so entries without a text field
                            // keep null as their marker.
                            kvGroup.setData1("");
                        }

                    }
                    //是否移除一级布局
                    checkViewChildCount(linearLayout, fItem);
                });

                //全部清除
                clear.setOnClickListener(v -> {

                    // Focus is dropped before the loop so the field's listener writes its text
                    // first and the loop then blanks it; in the other order the pending text would
                    // be written back after the reset and reappear. Unlike delete, clear resets
                    // only displayed entries.
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }

                    for (Base_MaterialiData kvGroup : getValidBaseMateriali(item.getBase_materiali())) {
                        for (K_V_Data kvdata : kvGroup.getData0()) {
                            if (kvdata.isCheck()) {
                                kvdata.setCheck(false);
                                break;
                            }
                        }
                        // Entries whose data1 is null or already empty are skipped, which again
                        // preserves null as the no-text-field marker.
                        if (!TextUtils.isEmpty(kvGroup.getData1())) {
                            kvGroup.setData1("");
                        }
                    }

                    materialiadapter.notifyDataSetChanged();

                });


                break;
            case "st_use":
                // Grouped chips for st_use rows: each StUseData titles a group with data0 and owns
                // its own chip grid over data1. A new inner adapter is created on every bind of a
                // group, so each grid always reflects its group's current flags.
                view.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                LQRAdapterForRecyclerView<StUseData> stUseDataadapter = new LQRAdapterForRecyclerView<StUseData>(mContext, item.getSt_use(), R.layout.item_ps_rowtype_st_use) {

                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, StUseData item1, int position) {
                        helper.setText(R.id.tv_stusedata_title, item1.getData0());

                        LQRRecyclerView lv_stusedata_detail = helper.getView(R.id.lv_stusedata_detail);

                        LQRAdapterForRecyclerView<K_V_Data> adapter = new LQRAdapterForRecyclerView<K_V_Data>(mContext, item1.getData1(), R.layout.item_ps_rowtype_basecheckbox) {


                            @Override
                            public void convert(LQRViewHolderForRecyclerView helper, K_V_Data data, int position) {

                                TextView textView = helper.getView(R.id.tv_select_data_item);
                                textView.setText(data.getK());
                                if (data.isCheck()) {
                                    selectedView(textView);
                                } else {
                                    resetView(textView);
                                }

                            }
                        };
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {

                                TextView textView = helper.getView(R.id.tv_select_data_item);
                                // The inner handler captures item1 from this bind, so position
                                // indexes that group's data1 list and never another group's.
                                K_V_Data data = item1.getData1().get(position);
                                if (data.isCheck()) {
                                    data.setCheck(false);
                                    resetView(textView);
                                } else {
                                    data.setCheck(true);
                                    selectedView(textView);
                                }

                            }
                        });

                        lv_stusedata_detail.setAdapter(adapter);
                    }

                };
                lv_show_item_detail_data.setAdapter(stUseDataadapter);

                //删除
                delete.setOnClickListener(v -> {
                    //移除数据
                    item.setCheck(false);
                    //移除布局
                    linearLayout.removeView(view);
                    //清空选择
                    if (item.getSt_use().size() > 0) {
                        // Removing the row unchecks every chip in every group; the size test
                        // before the loop only skips the work for an empty group list.
                        for (StUseData stUseData : item.getSt_use()) {
                            for (K_V_Data kvdata : stUseData.getData1()) {
                                kvdata.setCheck(false);
                            }
                        }
                    }
                    //是否移除一级布局
                    checkViewChildCount(linearLayout, fItem);

                });

                // Clear keeps the groups and their rows but drops all chip selections, then
                // redraws the outer list, which also recreates each group's inner grid.
                clear.setOnClickListener(v -> {
                    for (StUseData kvData : item.getSt_use()) {
                        for (K_V_Data kvdata : kvData.getData1()) {
                            if (kvdata.isCheck()) {
                                kvdata.setCheck(false);
                            }
                        }
                    }
                    stUseDataadapter.notifyDataSetChanged();
                });
                break;
            // Density ranges: each Other_DensityData entry is a from/to pair held in data0 and
            // data2, and more pairs come from cloning the other_density template. When the
            // template has a measure the title becomes the row name plus that measure in
            // parentheses, for example Density(g/cm3) for row Density and measure g/cm3, replacing
            // the colon form.
            case "other_density":

                if (!TextUtils.isEmpty(item.getOther_density().getMeasure())) {
                    tv_item_detail_title.setText(item.getRow_nm() + "(" + item.getOther_density().getMeasure() + ")");
                }
                // false means normal mode; true means every entry shows its own delete button
                // while add, clear and delete are hidden and confirm shows. The adapter reads the
                // flag on each bind, so a change takes effect only after notifyDataSetChanged.
                AtomicBoolean densitydeleteShow = new AtomicBoolean(false);

                LQRAdapterForRecyclerView<Other_DensityData> densityAdapter = new LQRAdapterForRecyclerView<Other_DensityData>(mContext, item.getOtherDensityDataList(), R.layout.item_ps_rowtype_density) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, Other_DensityData item1, int position) {

                        helper.setText(R.id.tv_head, item1.getData_name());
                        if (densitydeleteShow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }

                        EditText et_money1 = helper.getView(R.id.tv_bizhong_t1);
                        EditText et_money2 = helper.getView(R.id.tv_bizhong_t2);
                        // Only the input type is set here and no filter is attached, so the field
                        // does not itself refuse non-numeric text; VerifyInput later rejects
                        // stored strings that fail NUMBER_REGEX.
                        et_money1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        et_money1.setHint(item1.getMeasure());
                        et_money1.setText(item1.getData0());

                        et_money2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        et_money2.setHint(item1.getMeasure());
                        et_money2.setText(item1.getData2());

                        et_money1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = et_money1;
                                } else {
                                    // data0 and data2 receive the field text when focus leaves, ""
                                    // for an empty field, and stay untouched while the user is
                                    // still typing.
                                    item1.setData0(TextUtils.isEmpty(et_money1.getText()) ? "" : et_money1.getText().toString());
                                }
                            }
                        });

                        et_money2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = et_money2;
                                } else {
                                    item1.setData2(TextUtils.isEmpty(et_money2.getText()) ? "" : et_money2.getText().toString());
                                }
                            }
                        });

                        // position is the one captured at this bind; the immediate
                        // notifyDataSetChanged rebinds every entry so the next tap uses fresh
                        // positions. When the last pair goes, the row is unchecked, its view
                        // removed from the card and the card tested for emptiness.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            item.getOtherDensityDataList().remove(position);
                            notifyDataSetChanged();
                            if (item.getOtherDensityDataList().size() == 0) {
                                //移除数据
                                item.setCheck(false);
                                //移除布局
                                linearLayout.removeView(view);
                                //是否移除一级布局
                                checkViewChildCount(linearLayout, fItem);
                            }

                        });

                    }

                };
                lv_show_item_detail_data.setAdapter(densityAdapter);
                // Appends what CloneUtils.clone returns for the row's template so each pair edits
                // its own object. If cloning throws ClassNotFoundException or IOException only a
                // stack trace is printed and the list stays as it was, though the adapter is still
                // refreshed.
                add.setOnClickListener(v -> {
                    try {
                        item.getOtherDensityDataList().add(CloneUtils.clone(item.getOther_density()));
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    densityAdapter.notifyDataSetChanged();

                });

                // With one pair or none and delete mode off, the whole row goes at once: pairs
                // cleared, row unchecked, view removed. Otherwise the tap flips delete mode.
                // Example: with three pairs the first tap shows a delete button on each pair and
                // the confirm text; confirm then flips the flag back.
                delete.setOnClickListener(v -> {

                    //只剩一个时直接移除
                    if (item.getOtherDensityDataList().size() <= 1 && !densitydeleteShow.get()) {
                        item.getOtherDensityDataList().clear();
                        //移除数据
                        item.setCheck(false);
                        //移除布局
                        linearLayout.removeView(view);
                        //是否移除一级布局
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        // In delete mode the delete button itself is hidden, so leaving the mode
                        // normally happens through the confirm text rather than another tap here.
                        densitydeleteShow.set(!densitydeleteShow.get());
                        if (densitydeleteShow.get()) {
                            add.setVisibility(View.GONE);
                            clear.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                add.setVisibility(View.VISIBLE);
                            }
                            add.setVisibility(View.VISIBLE);
                            clear.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        densityAdapter.notifyDataSetChanged();
                    }
                });
                tv_confirm_edit.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        densitydeleteShow.set(!densitydeleteShow.get());
                        if (densitydeleteShow.get()) {
                            add.setVisibility(View.GONE);
                            clear.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            // Leaving delete mode shows add only when is_extend is 1 and hides it
                            // otherwise, restoring clear and delete and hiding confirm.
                            if (item.getIs_extend() == 1) {
                                add.setVisibility(View.VISIBLE);
                            } else {
                                add.setVisibility(View.GONE);
                            }
                            clear.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        densityAdapter.notifyDataSetChanged();

                    }
                });

                // Blanks both bounds of every pair after flushing the focused field, keeping the
                // number of pairs unchanged.
                clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }

                    for (Other_DensityData densityData : item.getOtherDensityDataList()) {
                        densityData.setData0("");
                        densityData.setData2("");
                    }
                    densityAdapter.notifyDataSetChanged();
                });

                break;
            // Generic value range with optional extra conditions. Each Other_Data entry has
            // from/to text fields, a Condition list shown as pickers and a search_type; entries
            // are cloned from the other_data template on add, and clear resets each entry through
            // its own init method.
            case "other_data":

                view.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getOther_data().getMeasure())) {
                    tv_item_detail_title.setText(item.getRow_nm() + "(" + item.getOther_data().getMeasure() + ")");
                }
                AtomicBoolean deleteShow = new AtomicBoolean(false);

                LQRAdapterForRecyclerView<Other_Data> otherdataAdapter = new LQRAdapterForRecyclerView<Other_Data>(mContext, item.getOtherDataList(), R.layout.item_ps_rowtype_otherdata) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, Other_Data item1, int position) {
                        // The number of displayed conditions decides both the condition heading
                        // and whether the condition block is shown; zero hides the block.
                        int validSize = getValidConditionList(item1.getConditionList()).size();

                        if (validSize != 0) {
                            helper.setText(R.id.tv_head_condition, item1.getCondition_name());
                        }
                        helper.setText(R.id.tv_head, item1.getData_name());

                        EditText tv_melt_datarange1_edit = helper.getView(R.id.et_melt_datarange1);

                        tv_melt_datarange1_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        tv_melt_datarange1_edit.setHint(item1.getMeasure());
                        tv_melt_datarange1_edit.setText(item1.getData0());
                        EditText tv_melt_datarange2_edit = helper.getView(R.id.et_melt_datarange2);
                        tv_melt_datarange2_edit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        tv_melt_datarange2_edit.setHint(item1.getMeasure());
                        tv_melt_datarange2_edit.setText(item1.getData2());

                        // For search_type base_multi_list the range inputs and the separator are
                        // hidden and data0 and data2 are overwritten from hint1 and hint2 on every
                        // bind, so the hints are what the entry carries and nothing typed can
                        // replace them.
                        if (item1.getSearch_type() != null && item1.getSearch_type().equals("base_multi_list")) {
                            tv_melt_datarange2_edit.setVisibility(View.GONE);
                            tv_melt_datarange1_edit.setVisibility(View.GONE);
                            item1.setData0(item1.getHint1());
                            item1.setData2(item1.getHint2());
                            helper.getView(R.id.et_melt_datarangemid).setVisibility(View.GONE);
                        }

                        LinearLayout ll_otherdata_condition = helper.getView(R.id.otherdata_ll_condition);
                        if (validSize > 0) {
                            ll_otherdata_condition.setVisibility(View.VISIBLE);

                            LQRRecyclerView lv_otherdata = helper.getView(R.id.lv_otherdata);

                            if (item1.getConditionList() != null && item1.getConditionList().size() > 0) {

                                // Built on a filtered copy, so click positions are mapped back
                                // with getValidCondition. Each cell shows the condition name as
                                // hint and the first checked option's key, left blank when that
                                // option's value is empty.
                                LQRAdapterForRecyclerView<Condition> adapter = new LQRAdapterForRecyclerView<Condition>(mContext, getValidConditionList(item1.getConditionList()), R.layout.item_imitate_spinner) {
                                    @Override
                                    public void convert(LQRViewHolderForRecyclerView helper, Condition item, int position) {

                                        TextView tv_select_data = helper.getView(R.id.tv_otherdata);
                                        tv_select_data.setHint(item.getName());

                                        for (K_V_Data kvData : item.getDataList()) {
                                            if (kvData.isCheck()) {
                                                if (!TextUtils.isEmpty(kvData.getV())) {
                                                    tv_select_data.setText(kvData.getK());
                                                }
                                                break;
                                            }
                                        }

                                    }
                                };


                                adapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override

                                    public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                                        clearEditFocus(linearLayout);
                                        // Example: conditions with display flags y, n, y show two
                                        // cells; tapping the second resolves to the third source
                                        // condition, whose options then fill the picker.
                                        Condition condition = getValidCondition(item1.getConditionList(), position);
                                        TextView tv_select_data = helper.getView(R.id.tv_otherdata);
                                        showMenuDialog2(condition.getDataList(), tv_select_data, condition.getName());

                                    }
                                });

                                lv_otherdata.setAdapter(adapter);

                            }
                        } else {
                            ll_otherdata_condition.setVisibility(View.GONE);
                        }

                        if (deleteShow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            item.getOtherDataList().remove(position);
                            notifyDataSetChanged();
                            if (item.getOtherDataList().size() == 0) {
                                //移除数据
                                item.setCheck(false);
                                //移除布局
                                linearLayout.removeView(view);
                                //是否移除一级布局
                                checkViewChildCount(linearLayout, fItem);
                                // Emptying the entry list also blanks data0 and data2 of the row's
                                // other_data template, so entries cloned from it later do not
                                // inherit those values.
                                item.getOther_data().setData0("");
                                item.getOther_data().setData2("");
                            }

                        });
                        tv_melt_datarange1_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = tv_melt_datarange1_edit;
                                } else {
                                    item1.setData0(TextUtils.isEmpty(tv_melt_datarange1_edit.getText()) ? "" : tv_melt_datarange1_edit.getText().toString());
                                }
                            }
                        });

                        tv_melt_datarange2_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = tv_melt_datarange2_edit;
                                } else {
                                    item1.setData2(TextUtils.isEmpty(tv_melt_datarange2_edit.getText()) ? "" : tv_melt_datarange2_edit.getText().toString());
                                }
                            }
                        });

                    }

                };
                lv_show_item_detail_data.setAdapter(otherdataAdapter);
                add.setOnClickListener(v -> {
                    try {
                        item.getOtherDataList().add(CloneUtils.clone(item.getOther_data()));
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    otherdataAdapter.notifyDataSetChanged();

                });

                // Same one-step removal as the density editor: at most one entry with delete mode
                // off removes the whole row; any other state flips delete mode.
                delete.setOnClickListener(v -> {

                    //只剩一个时直接移除
                    if (item.getOtherDataList().size() <= 1 && !deleteShow.get()) {
                        item.getOtherDataList().clear();
                        //移除数据
                        item.setCheck(false);
                        //移除布局
                        linearLayout.removeView(view);

                        //是否移除一级布局
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        deleteShow.set(!deleteShow.get());
                        if (deleteShow.get()) {
                            add.setVisibility(View.GONE);
                            clear.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                add.setVisibility(View.VISIBLE);
                            }
                            add.setVisibility(View.VISIBLE);
                            clear.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        otherdataAdapter.notifyDataSetChanged();
                    }
                });
                tv_confirm_edit.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        deleteShow.set(!deleteShow.get());
                        if (deleteShow.get()) {
                            add.setVisibility(View.GONE);
                            clear.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                add.setVisibility(View.VISIBLE);
                            } else {
                                add.setVisibility(View.GONE);
                            }
                            clear.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        otherdataAdapter.notifyDataSetChanged();
                    }
                });
                // Each entry resets through its own init after the focused field has been flushed,
                // so its text cannot be written back after the reset.
                clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }

                    for (Other_Data otherData : item.getOtherDataList()) {
                        otherData.init();
                    }
                    otherdataAdapter.notifyDataSetChanged();
                });

                break;
            // Flammability block: each UL94Data entry may show a multi-select colour,
            // single-select flame rating, HWI and HAI pickers, a thickness range and three RTI
            // ranges (Elec, Imp, Str). Each part is shown when its display flag is null, empty or
            // y in any case and hidden otherwise, so a missing flag means visible.
            case "ul94":
                view.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                AtomicBoolean ul94Deleteshow = new AtomicBoolean(false);

                LQRAdapterForRecyclerView<UL94Data> ul94Adapter = new LQRAdapterForRecyclerView<UL94Data>(mContext, item.getUl94DataList(), R.layout.item_ps_rowtype_ul94) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, UL94Data ul94item, int position) {

                        if (ul94Deleteshow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }

                        // Colours are multi-select: the label joins the keys of all checked
                        // colours with commas and drops the final comma, so checked keys A and C
                        // give A,C and none checked gives an empty label. showColorDialog rewrites
                        // the same label when it closes.
                        if (TextUtils.isEmpty(ul94item.getUl_color_isDisplay()) || ul94item.getUl_color_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_color).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_ul94_color).setOnClickListener(new OnSingleClickListener() {
                                @Override
                                protected void onSingleClick(View v) {
                                    clearEditFocus(linearLayout);
                                    showColorDialog(ul94item.getUl_color(), helper.getView(R.id.tv_ul94_color));
                                }
                            });
                            String allcolor = "";
                            for (int y = 0; y < ul94item.getUl_color().size(); y++) {
                                if (ul94item.getUl_color().get(y).isCheck()) {
                                    allcolor = allcolor + ul94item.getUl_color().get(y).getK() + ",";
                                }
                            }
                            if (allcolor.length() > 0) {
                                allcolor = allcolor.substring(0, allcolor.length() - 1);
                            }
                            helper.setText(R.id.tv_ul94_color, allcolor);
                        } else {
                            helper.getView(R.id.ll_ul94_color).setVisibility(View.GONE);
                        }

                        // Single-select parts show the first checked option only; an option
                        // checked with an empty value counts as chosen but displays blank.
                        if (TextUtils.isEmpty(ul94item.getUl_flameRating_isDisplay()) || ul94item.getUl_flameRating_isDisplay().toLowerCase().equals("y")) {


                            helper.getView(R.id.ll_ul94_flameRating).setVisibility(View.VISIBLE);
                            String flameRating = "";
                            for (K_V_Data kvData : ul94item.getUl_flameRating()) {
                                if (kvData.isCheck()) {
                                    if (!TextUtils.isEmpty(kvData.getV())) {
                                        flameRating = kvData.getK();
                                    }
                                    break;
                                }
                            }
                            helper.setText(R.id.tv_ul94_flameRating, flameRating);
                        } else {
                            helper.getView(R.id.ll_ul94_flameRating).setVisibility(View.GONE);
                        }


                        if (TextUtils.isEmpty(ul94item.getUl_HWI_isDisplay()) || ul94item.getUl_HWI_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_hwi).setVisibility(View.VISIBLE);
                            String hwi = "";
                            for (K_V_Data kvData : ul94item.getUl_HWI()) {
                                if (kvData.isCheck()) {
                                    if (!TextUtils.isEmpty(kvData.getV())) {
                                        hwi = kvData.getK();
                                    }
                                    break;
                                }
                            }
                            helper.setText(R.id.tv_ul94_hwi, hwi);
                        } else {
                            helper.getView(R.id.ll_ul94_hwi).setVisibility(View.GONE);
                        }

                        if (TextUtils.isEmpty(ul94item.getUl_HAI_isDisplay()) || ul94item.getUl_HAI_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_hai).setVisibility(View.VISIBLE);

                            String hai = "";
                            for (K_V_Data kvData : ul94item.getUl_HAI()) {
                                if (kvData.isCheck()) {
                                    if (!TextUtils.isEmpty(kvData.getV())) {
                                        hai = kvData.getK();
                                    }
                                    break;
                                }
                            }
                            helper.setText(R.id.tv_ul94_hai, hai);
                        } else {
                            helper.getView(R.id.ll_ul94_hai).setVisibility(View.GONE);
                        }


                        // Thickness and the RTI pairs below store the raw field text on focus loss
                        // with no emptiness test, so an emptied field becomes "". Their listeners
                        // are attached only in the visible branch, so hidden parts keep their
                        // model values untouched.
                        if (TextUtils.isEmpty(ul94item.getThick_isDisplay()) || ul94item.getThick_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_thick1).setVisibility(View.VISIBLE);
                            EditText thick1 = helper.getView(R.id.et_ul94_thick1);
                            thick1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            EditText thick2 = helper.getView(R.id.et_ul94_thick2);
                            thick2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            thick1.setText(ul94item.getThick0());
                            thick1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        currentEdit = thick1;
                                    } else {
                                        // getText().toString() yields "" for an empty field, which
                                        // VerifyInput treats as not entered and skips.
                                        ul94item.setThick0(thick1.getText().toString());
                                    }
                                }
                            });
                            thick2.setText(ul94item.getThick2());
                            thick2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        currentEdit = thick2;
                                    } else {
                                        ul94item.setThick2(thick2.getText().toString());
                                    }
                                }
                            });
                        } else {
                            helper.getView(R.id.ll_ul94_thick1).setVisibility(View.GONE);
                        }

                        if (TextUtils.isEmpty(ul94item.getRTI_Elec_isDisplay()) || ul94item.getRTI_Elec_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_elec).setVisibility(View.VISIBLE);
                            EditText rtielec1 = helper.getView(R.id.et_ul94_elec1);
                            EditText rtielec2 = helper.getView(R.id.et_ul94_elec2);
                            rtielec1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            rtielec2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            rtielec1.setText(ul94item.getRTI_Elec0());
                            rtielec2.setText(ul94item.getRTI_Elec2());
                            rtielec1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        currentEdit = rtielec1;
                                    } else {
                                        ul94item.setRTI_Elec0(rtielec1.getText().toString());
                                    }
                                }
                            });
                            rtielec2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        currentEdit = rtielec2;
                                    } else {
                                        ul94item.setRTI_Elec2(rtielec2.getText().toString());
                                    }
                                }
                            });
                        } else {
                            helper.getView(R.id.ll_ul94_elec).setVisibility(View.GONE);
                        }

                        if (TextUtils.isEmpty(ul94item.getRTI_Imp_isDisplay()) || ul94item.getRTI_Imp_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_imp).setVisibility(View.VISIBLE);
                            EditText rtiimp1 = helper.getView(R.id.et_ul94_imp1);
                            EditText rtiimp2 = helper.getView(R.id.et_ul94_imp2);
                            rtiimp1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            rtiimp2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            rtiimp1.setText(ul94item.getRTI_Imp0());
                            rtiimp2.setText(ul94item.getRTI_Imp2());
                            rtiimp1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        currentEdit = rtiimp1;
                                    } else {
                                        ul94item.setRTI_Imp0(rtiimp1.getText().toString());
                                    }
                                }
                            });
                            rtiimp2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        currentEdit = rtiimp2;
                                    } else {
                                        ul94item.setRTI_Imp2(rtiimp2.getText().toString());
                                    }
                                }
                            });
                        } else {
                            helper.getView(R.id.ll_ul94_imp).setVisibility(View.GONE);
                        }

                        if (TextUtils.isEmpty(ul94item.getRTI_Str_isDisplay()) || ul94item.getRTI_Str_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_str).setVisibility(View.VISIBLE);
                            EditText rtistr1 = helper.getView(R.id.et_ul94_str1);
                            EditText rtistr2 = helper.getView(R.id.et_ul94_str2);
                            rtistr1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            rtistr2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            rtistr1.setText(ul94item.getRTI_Str0());
                            rtistr2.setText(ul94item.getRTI_Str2());
                            rtistr1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        currentEdit = rtistr1;
                                    } else {
                                        ul94item.setRTI_Str0(rtistr1.getText().toString());
                                    }
                                }
                            });
                            rtistr2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        currentEdit = rtistr2;
                                    } else {
                                        ul94item.setRTI_Str2(rtistr2.getText().toString());
                                    }
                                }
                            });
                        } else {
                            helper.getView(R.id.ll_ul94_str).setVisibility(View.GONE);
                        }

                        /**耐燃等级*/
                        helper.getView(R.id.rl_ul94_flameRating).setOnClickListener(v -> {
                            // These picker handlers are wired even when their part is hidden. The
                            // hint passed is empty, so choosing an option whose value is empty
                            // clears the label and leaves no placeholder.
                            clearEditFocus(linearLayout);
                            showMenuDialog2(ul94item.getUl_flameRating(), helper.getView(R.id.tv_ul94_flameRating), "");
                        });
                        helper.getView(R.id.rl_ul94_hwi).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(ul94item.getUl_HWI(), helper.getView(R.id.tv_ul94_hwi), "");
                        });
                        helper.getView(R.id.rl_ul94_hai).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(ul94item.getUl_HAI(), helper.getView(R.id.tv_ul94_hai), "");
                        });

                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            item.getUl94DataList().remove(position);
                            notifyDataSetChanged();
                            if (item.getUl94DataList().size() == 0) {
                                //移除数据
                                item.setCheck(false);
                                //移除布局
                                linearLayout.removeView(view);

                                //是否移除一级布局
                                checkViewChildCount(linearLayout, fItem);
                            }

                        });

                    }

                };

                // New entries are clones of the ul94 template, each becoming an independent set of
                // fields in the row's list.
                add.setOnClickListener(v -> {
                    try {
                        UL94Data data = CloneUtils.clone(item.getUl94());
                        item.getUl94DataList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    ul94Adapter.notifyDataSetChanged();
                });

                // With at most one entry and delete mode off, the row, its entries and its view go
                // at once; otherwise delete mode flips, showing or hiding each entry's delete
                // button.
                delete.setOnClickListener(v -> {
                    //只剩一个时直接移除
                    if (item.getUl94DataList().size() <= 1 && !ul94Deleteshow.get()) {
                        item.getUl94DataList().clear();
                        //移除数据
                        item.setCheck(false);
                        //移除布局
                        linearLayout.removeView(view);
                        //是否移除一级布局
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        ul94Deleteshow.set(!ul94Deleteshow.get());
                        if (ul94Deleteshow.get()) {
                            add.setVisibility(View.GONE);
                            clear.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                add.setVisibility(View.VISIBLE);
                            }
                            add.setVisibility(View.VISIBLE);
                            clear.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        ul94Adapter.notifyDataSetChanged();
                    }

                });
                // Confirm flips the same flag the delete button uses, so entering by delete and
                // leaving by confirm restores the header buttons; add returns only when is_extend
                // is 1.
                tv_confirm_edit.setOnClickListener(v -> {
                    ul94Deleteshow.set(!ul94Deleteshow.get());
                    if (ul94Deleteshow.get()) {
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            add.setVisibility(View.VISIBLE);
                        } else {
                            add.setVisibility(View.GONE);
                        }
                        clear.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    ul94Adapter.notifyDataSetChanged();
                });
                // The adapter is attached after the buttons are wired; no tap can fire before
                // addInnerView returns, so this order has no effect.
                lv_show_item_detail_data.setAdapter(ul94Adapter);

                clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (UL94Data ul94Data : item.getUl94DataList()) {
                        ul94Data.init();
                    }
                    ul94Adapter.notifyDataSetChanged();
                });

                break;
            // Tracking-index rows: a single-select picker per ULctiData entry, with no add handler
            // and no delete mode, so delete always removes the whole row and empties its list. The
            // convert parameter named item shadows the row and means the ULctiData inside the
            // adapter.
            case "ul_cti":
                if (!TextUtils.isEmpty(item.getUl_cti().getMeasure())) {
                    tv_item_detail_title.setText(item.getRow_nm() + "(" + item.getUl_cti().getMeasure() + ")");
                }
                // The adapter is built on uLctiDataList itself, so the picker for each entry edits
                // that entry's own option list.
                LQRAdapterForRecyclerView<ULctiData> ulctiAdapter = new LQRAdapterForRecyclerView<ULctiData>(mContext, item.getuLctiDataList(), R.layout.item_ps_rowtype_ulcti) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, ULctiData item, int position) {
                        helper.setText(R.id.tv_head, item.getData_name());
                        String ulcti = "";
                        for (K_V_Data kvData : item.getData()) {
                            if (kvData.isCheck()) {
                                if (!TextUtils.isEmpty(kvData.getV())) {
                                    ulcti = kvData.getK();
                                }
                                break;
                            }
                        }
                        helper.setText(R.id.tv_ulcti, ulcti);
                        helper.getView(R.id.rl_ulcti).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(item.getData(), helper.getView(R.id.tv_ulcti), "");
                        });
                    }


                };
                // The row is unchecked and its list emptied as well as its view removed, so later
                // scans of globalDataList skip it.
                delete.setOnClickListener(v -> {
                    //移除数据
                    item.setCheck(false);
                    //移除布局
                    linearLayout.removeView(view);

                    item.getuLctiDataList().clear();
                    //是否移除一级布局
                    checkViewChildCount(linearLayout, fItem);
                });

                lv_show_item_detail_data.setAdapter(ulctiAdapter);

                // Clear unchecks the first checked option of each entry, enough because the picker
                // leaves one choice per list.
                clear.setOnClickListener(v -> {
                    for (ULctiData ulctiData : item.getuLctiDataList()) {
                        for (K_V_Data kvData : ulctiData.getData()) {
                            if (kvData.isCheck()) {
                                kvData.setCheck(false);
                                break;
                            }
                        }
                    }
                    ulctiAdapter.notifyDataSetChanged();
                });
                break;
            // Glow-wire rows: each ULgwfiData has a thickness range (thick0, thick2) and a value
            // range (data0, data2) whose fields use hint1 and hint2. Entries are cloned from the
            // ul_gwfi_gwit template and reset through init.
            case "ul_gwfi_gwit":
                view.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                AtomicBoolean ulgwfiDeleteshow = new AtomicBoolean(false);

                LQRAdapterForRecyclerView<ULgwfiData> ulgwfiAdapter = new LQRAdapterForRecyclerView<ULgwfiData>(mContext, item.getuLgwfiDataList(), R.layout.item_ps_rowtype_ulgwfi) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, ULgwfiData item1, int position) {
                        helper.setText(R.id.tv_head, item1.getData_name());
                        EditText et_ulgwfi_thick1 = helper.getView(R.id.et_ulgwfi_thick1);
                        EditText et_ulgwfi_thick2 = helper.getView(R.id.et_ulgwfi_thick2);
                        EditText et_ulgwfi_range1 = helper.getView(R.id.et_ulgwfi_range1);
                        EditText et_ulgwfi_range2 = helper.getView(R.id.et_ulgwfi_range2);

                        // Per-entry delete buttons follow the row's delete-mode flag on each bind.
                        if (ulgwfiDeleteshow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }

                        et_ulgwfi_thick1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        et_ulgwfi_thick2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        et_ulgwfi_range1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        et_ulgwfi_range2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        et_ulgwfi_thick1.setText(item1.getThick0());
                        et_ulgwfi_thick2.setText(item1.getThick2());
                        et_ulgwfi_range1.setHint(item1.getHint1());
                        et_ulgwfi_range1.setText(item1.getData0());
                        et_ulgwfi_range2.setHint(item1.getHint2());
                        et_ulgwfi_range2.setText(item1.getData2());

                        et_ulgwfi_thick1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = et_ulgwfi_thick1;
                                } else {
                                    item1.setThick0(et_ulgwfi_thick1.getText().toString());

                                }
                            }
                        });
                        et_ulgwfi_thick2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = et_ulgwfi_thick2;
                                } else {
                                    item1.setThick2(et_ulgwfi_thick2.getText().toString());

                                }
                            }
                        });

                        et_ulgwfi_range1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = et_ulgwfi_range1;
                                } else {
                                    // The value range keeps raw text, "" when emptied, which
                                    // VerifyInput then checks against NUMBER_REGEX under the
                                    // datarange label.
                                    item1.setData0(et_ulgwfi_range1.getText().toString());

                                }
                            }
                        });

                        et_ulgwfi_range2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = et_ulgwfi_range2;
                                } else {
                                    item1.setData2(et_ulgwfi_range2.getText().toString());

                                }
                            }
                        });
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            item.getuLgwfiDataList().remove(position);
                            notifyDataSetChanged();
                            if (item.getuLgwfiDataList().size() == 0) {
                                //移除数据
                                item.setCheck(false);
                                //移除布局
                                linearLayout.removeView(view);

                                //是否移除一级布局
                                checkViewChildCount(linearLayout, fItem);
                            }

                        });
                    }

                };

                add.setOnClickListener(v -> {
                    try {
                        ULgwfiData data = CloneUtils.clone(item.getUl_gwfi_gwit());
                        item.getuLgwfiDataList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    ulgwfiAdapter.notifyDataSetChanged();
                });

                delete.setOnClickListener(v -> {

                    //只剩一个时直接移除
                    if (item.getuLgwfiDataList().size() <= 1 && !ulgwfiDeleteshow.get()) {
                        item.getuLgwfiDataList().clear();
                        //移除数据
                        item.setCheck(false);
                        //移除布局
                        linearLayout.removeView(view);

                        //是否移除一级布局
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        ulgwfiDeleteshow.set(!ulgwfiDeleteshow.get());
                        if (ulgwfiDeleteshow.get()) {
                            add.setVisibility(View.GONE);
                            clear.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                add.setVisibility(View.VISIBLE);
                            }
                            add.setVisibility(View.VISIBLE);
                            clear.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        ulgwfiAdapter.notifyDataSetChanged();
                    }


                });
                // Leaving delete mode here shows add only when is_extend is 1; otherwise add keeps
                // the hidden state it got on entering delete mode.
                tv_confirm_edit.setOnClickListener(v -> {
                    ulgwfiDeleteshow.set(!ulgwfiDeleteshow.get());
                    if (ulgwfiDeleteshow.get()) {
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            add.setVisibility(View.VISIBLE);
                        }
                        clear.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    ulgwfiAdapter.notifyDataSetChanged();
                });
                lv_show_item_detail_data.setAdapter(ulgwfiAdapter);

                clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (ULgwfiData ulgwfiData : item.getuLgwfiDataList()) {
                        ulgwfiData.init();
                    }
                    ulgwfiAdapter.notifyDataSetChanged();
                });
                break;
            // Pencil-hardness rows: each PencilHardness entry has a single-select value from
            // kvData, shown in the tv_ulcti and rl_ulcti views, and optional conditions. Entries
            // are cloned from the pencil_hardness template and reset through init.
            case "pencil_hardness":
/**铅笔硬度*/
                view.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                AtomicBoolean penciclehardDeleteshow = new AtomicBoolean(false);

                LQRAdapterForRecyclerView<PencilHardness> pencilAdapter = new LQRAdapterForRecyclerView<PencilHardness>(mContext, item.getPencilHardnessList(), R.layout.item_ps_rowtype_pencilhardness){

                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, PencilHardness item1, int position) {
                        helper.setText(R.id.tv_head,item1.getData_name());

                        // The condition heading appears only when at least one condition is
                        // displayed.
                        if (getValidConditionList(item1.getConditionList()).size()!=0) {
                            helper.setText(R.id.tv_head_condition, item1.getCondition_name());
                        }
                        if (penciclehardDeleteshow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }

                        // The condition block starts GONE on every bind and is switched on from
                        // inside the inner adapter only when some condition has a checked option
                        // with a non-empty value.
                        LinearLayout autolinearLayout=helper.getView(R.id.otherdata_ll_condition);
                        autolinearLayout.setVisibility(View.GONE);
                        LQRRecyclerView lv_condition = helper.getView(R.id.lv_otherdata);
                        if (item1.getConditionList() != null && item1.getConditionList().size() > 0) {

                            LQRAdapterForRecyclerView<Condition> adapter = new LQRAdapterForRecyclerView<Condition>(mContext, getValidConditionList(item1.getConditionList()), R.layout.item_imitate_spinner) {
                                @Override
                                public void convert(LQRViewHolderForRecyclerView helper, Condition condition, int position) {

                                    TextView tv_select_data = helper.getView(R.id.tv_otherdata);

                                    tv_select_data.setHint(condition.getName());
                                    for (K_V_Data kvData : condition.getDataList()) {
                                        if (kvData.isCheck()) {
                                            if (!TextUtils.isEmpty(kvData.getV())) {
                                                tv_select_data.setText(kvData.getK());
                                                autolinearLayout.setVisibility(View.VISIBLE);
                                            }
                                            break;
                                        }
                                    }

                                }
                            };


                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override

                                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                                    clearEditFocus(linearLayout);
                                    Condition condition = getValidCondition(item1.getConditionList(), position);
                                    TextView tv_select_data = helper.getView(R.id.tv_otherdata);
                                    showMenuDialog2(condition.getDataList(), tv_select_data, condition.getName());

                                }
                            });

                            lv_condition.setAdapter(adapter);

                        } else {

                            autolinearLayout.setVisibility(View.GONE);

                        }

                        // First checked option wins; a checked option with an empty value leaves
                        // the label blank.
                        String currentValue="";
                        for (K_V_Data Data : item1.getKvData()) {
                            if (Data.isCheck()) {
                                if (!TextUtils.isEmpty(Data.getV())) {
                                    currentValue=Data.getK();
                                }
                                break;
                            }
                        }
                        helper.setText(R.id.tv_ulcti,currentValue);
                        helper.getView(R.id.rl_ulcti).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(item1.getKvData(), helper.getView(R.id.tv_ulcti), "");
                        });
                        // Same single-entry removal as the other list rows; emptying the list
                        // unchecks the row and may drop the card.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            item.getPencilHardnessList().remove(position);
                            notifyDataSetChanged();
                            if (item.getPencilHardnessList().size() == 0) {
                                //移除数据
                                item.setCheck(false);
                                //移除布局
                                linearLayout.removeView(view);

                                //是否移除一级布局
                                checkViewChildCount(linearLayout, fItem);
                            }

                        });

                    }
                };

                // Appends a clone of the pencil_hardness template and redraws the list.
                add.setOnClickListener(v -> {
                    try {
                        PencilHardness data = CloneUtils.clone(item.getPencil_hardness());
                        item.getPencilHardnessList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    pencilAdapter.notifyDataSetChanged();
                });

                delete.setOnClickListener(v -> {

                    //只剩一个时直接移除
                    if (item.getPencilHardnessList().size() <= 1 && !penciclehardDeleteshow.get()) {
                        item.getPencilHardnessList().clear();
                        //移除数据
                        item.setCheck(false);
                        //移除布局
                        linearLayout.removeView(view);

                        //是否移除一级布局
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        penciclehardDeleteshow.set(!penciclehardDeleteshow.get());
                        if (penciclehardDeleteshow.get()) {
                            add.setVisibility(View.GONE);
                            clear.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                add.setVisibility(View.VISIBLE);
                            }
                            add.setVisibility(View.VISIBLE);
                            clear.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        pencilAdapter.notifyDataSetChanged();
                    }


                });
                tv_confirm_edit.setOnClickListener(v -> {
                    penciclehardDeleteshow.set(!penciclehardDeleteshow.get());
                    if (penciclehardDeleteshow.get()) {
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            add.setVisibility(View.VISIBLE);
                        }
                        clear.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    pencilAdapter.notifyDataSetChanged();
                });
                lv_show_item_detail_data.setAdapter(pencilAdapter);

                clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (PencilHardness data : item.getPencilHardnessList()) {
                        data.init();
                    }
                    pencilAdapter.notifyDataSetChanged();
                });

                break;

            // Flame-retardant rows: like ul94 but with fixed parts. The colour part depends only
            // on ul_color being non-null and non-empty, while the flame rating and the thickness
            // range are always shown; entries are cloned from the fr template.
            case "fr":
                view.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                AtomicBoolean frDeleteshow = new AtomicBoolean(false);

                LQRAdapterForRecyclerView<FrData> frAdapter = new LQRAdapterForRecyclerView<FrData>(mContext, item.getFrDataList(), R.layout.item_ps_rowtype_fr) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, FrData fritem, int position) {


                        if (frDeleteshow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }

                        // With colours present the label again joins checked keys with commas,
                        // trimming the last comma.
                        if (fritem.getUl_color() != null && fritem.getUl_color().size() > 0) {
                            helper.getView(R.id.ll_ul94_color).setVisibility(View.VISIBLE);
                            helper.getView(R.id.tv_ul94_color).setOnClickListener(new OnSingleClickListener() {
                                @Override
                                protected void onSingleClick(View v) {
                                    clearEditFocus(linearLayout);
                                    showColorDialog(fritem.getUl_color(), helper.getView(R.id.tv_ul94_color));
                                }
                            });
                            String allcolor = "";
                            for (int y = 0; y < fritem.getUl_color().size(); y++) {
                                if (fritem.getUl_color().get(y).isCheck()) {
                                    allcolor = allcolor + fritem.getUl_color().get(y).getK() + ",";
                                }
                            }
                            if (allcolor.length() > 0) {
                                allcolor = allcolor.substring(0, allcolor.length() - 1);
                            }
                            helper.setText(R.id.tv_ul94_color, allcolor);
                        } else {
                            helper.getView(R.id.ll_ul94_color).setVisibility(View.GONE);
                        }

                        // Flame rating shows the first checked option's key, blank when its value
                        // is empty.
                        String flameRating = "";
                        for (K_V_Data kvData : fritem.getUl_flameRating()) {
                            if (kvData.isCheck()) {
                                if (!TextUtils.isEmpty(kvData.getV())) {
                                    flameRating = kvData.getK();
                                }
                                break;
                            }
                        }
                        helper.setText(R.id.tv_ul94_flameRating, flameRating);

                        // Both thickness bounds are written to thick0 and thick2 on focus loss and
                        // later checked under the thick2 label.
                        EditText et_ul94_thick1 = helper.getView(R.id.et_ul94_thick1);
                        et_ul94_thick1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        EditText et_ul94_thick2 = helper.getView(R.id.et_ul94_thick2);
                        et_ul94_thick2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        et_ul94_thick1.setText(fritem.getThick0());
                        et_ul94_thick1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = et_ul94_thick1;
                                } else {
                                    fritem.setThick0(et_ul94_thick1.getText().toString());
                                }
                            }
                        });
                        et_ul94_thick2.setText(fritem.getThick2());
                        et_ul94_thick2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = et_ul94_thick2;
                                } else {
                                    fritem.setThick2(et_ul94_thick2.getText().toString());
                                }
                            }
                        });

                        helper.getView(R.id.rl_ul94_flameRating).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(fritem.getUl_flameRating(), helper.getView(R.id.tv_ul94_flameRating), "");
                        });

                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            item.getFrDataList().remove(position);
                            notifyDataSetChanged();
                            if (item.getFrDataList().size() == 0) {
                                //移除数据
                                item.setCheck(false);
                                //移除布局
                                linearLayout.removeView(view);

                                //是否移除一级布局
                                checkViewChildCount(linearLayout, fItem);
                            }

                        });

                    }

                };

                add.setOnClickListener(v -> {
                    try {
                        FrData data = CloneUtils.clone(item.getFr());
                        item.getFrDataList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    frAdapter.notifyDataSetChanged();
                });

                delete.setOnClickListener(v -> {

                    //只剩一个时直接移除
                    if (item.getFrDataList().size() <= 1 && !frDeleteshow.get()) {
                        item.getFrDataList().clear();
                        //移除数据
                        item.setCheck(false);
                        //移除布局
                        linearLayout.removeView(view);

                        //是否移除一级布局
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        frDeleteshow.set(!frDeleteshow.get());
                        if (frDeleteshow.get()) {
                            add.setVisibility(View.GONE);
                            clear.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                add.setVisibility(View.VISIBLE);
                            }
                            add.setVisibility(View.VISIBLE);
                            clear.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        frAdapter.notifyDataSetChanged();
                    }


                });
                tv_confirm_edit.setOnClickListener(v -> {
                    frDeleteshow.set(!frDeleteshow.get());
                    if (frDeleteshow.get()) {
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            add.setVisibility(View.VISIBLE);
                        }
                        clear.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    frAdapter.notifyDataSetChanged();

                });
                lv_show_item_detail_data.setAdapter(frAdapter);

                clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (FrData frData : item.getFrDataList()) {
                        frData.init();
                    }
                    frAdapter.notifyDataSetChanged();
                });

                break;

            // Range with mixed conditions: each ConditionMix holds from/to values plus conditions
            // whose row_type is list (a picker over mixList) or input (its own from/to pair with
            // unit data3). Hidden conditions are pruned from the model before the adapter is
            // built.
            case "condition_mix":
                view.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getCondition_mix().getMeasure())) {
                    tv_item_detail_title.setText(item.getRow_nm() + "(" + item.getCondition_mix().getMeasure() + ")");
                }
                AtomicBoolean mixdeleteShow = new AtomicBoolean(false);
                // Pruning before binding means later position lookups through getValidCondition
                // see the same filtered lists the adapters use.
                setValidConditionMixList(item.getConditionMixList());//只保留需要显示的条件
                LQRAdapterForRecyclerView<ConditionMix> mixAdapter = new LQRAdapterForRecyclerView<ConditionMix>(mContext, item.getConditionMixList(), R.layout.item_ps_rowtype_conditionmix) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, ConditionMix mixitem, int position) {
                        helper.setText(R.id.tv_head, mixitem.getData_name());

                        int conditionCount = getValidConditionList(mixitem.getCondition()).size();

                        if (conditionCount != 0) {
                            helper.setText(R.id.tv_head_condition, mixitem.getCondition_name());
                        }
                        EditText mixdatarange1 = helper.getView(R.id.et_melt_datarange1);
                        EditText mixdatarange2 = helper.getView(R.id.et_melt_datarange2);

                        mixdatarange1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        mixdatarange2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        mixdatarange1.setHint(mixitem.getMeasure());
                        mixdatarange1.setText(mixitem.getData0());
                        mixdatarange2.setHint(mixitem.getMeasure());
                        mixdatarange2.setText(mixitem.getData2());

                        LinearLayout ll_otherdata_condition = helper.getView(R.id.otherdata_ll_condition);
                        LQRRecyclerView lv_otherdata = helper.getView(R.id.lv_otherdata);

                        // The second filter still matters because entries appended by add are
                        // clones of the unpruned template, which setValidConditionMixList never
                        // touches.
                        if (mixitem.getCondition() != null && mixitem.getCondition().size() > 0
                                && getValidConditionList(mixitem.getCondition()).size() > 0) {

                            // No fixed layout is passed; getItemViewType below returns a layout
                            // resource id per condition, list to item_conditionmix_list, input to
                            // item_conditionmix_input, anything else to item_imitate_spinner.
                            // convert fills only the list and input kinds.
                            LQRAdapterForRecyclerView<Condition> adapter = new LQRAdapterForRecyclerView<Condition>(mContext, getValidConditionList(mixitem.getCondition())) {
                                @Override
                                public void convert(LQRViewHolderForRecyclerView helper, Condition condition, int position) {
                                    if (condition.getRow_type().equals("list")) {
                                        TextView tv_condition = helper.getView(R.id.tv_condition);
                                        String ConditionValue = "";
                                        String ConditionKey = "";
                                        // No break in this loop: when several options are checked
                                        // the last one supplies the label. An empty value shows
                                        // the condition name as hint instead.
                                        for (K_V_Data kvData : condition.getMixList()) {
                                            if (kvData.isCheck()) {
                                                ConditionValue = kvData.getV();
                                                ConditionKey = kvData.getK();
                                            }
                                        }
                                        if (TextUtils.isEmpty(ConditionValue)) {
                                            tv_condition.setHint(condition.getName());
                                        } else {
                                            tv_condition.setText(ConditionKey);
                                        }
                                        tv_condition.setOnClickListener(v1 -> {
                                            clearEditFocus(linearLayout);
                                            showMenuDialog2(condition.getMixList(), tv_condition, condition.getName());
                                        });
                                    } else if (condition.getRow_type().equals("input")) {
                                        Condition.MixInputData input = condition.getInput();
                                        EditText et_mix_datarange1 = helper.getView(R.id.et_mix_datarange1);
                                        EditText et_mix_datarange2 = helper.getView(R.id.et_mix_datarange2);
                                        et_mix_datarange1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                                        et_mix_datarange2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                                        et_mix_datarange1.setHint(input.getHint1());
                                        et_mix_datarange2.setHint(input.getHint2());
                                        et_mix_datarange1.setText(input.getData0());
                                        et_mix_datarange2.setText(input.getData2());


                                        // Both unit labels show data3; typed bounds go into the
                                        // condition's MixInputData on focus loss, where
                                        // VerifyInput checks them under the condition2 label.
                                        helper.setText(R.id.tv_unit1, input.getData3());
                                        helper.setText(R.id.tv_unit2, input.getData3());

                                        et_mix_datarange1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if (hasFocus) {
                                                    currentEdit = et_mix_datarange1;
                                                } else {
                                                    input.setData0(et_mix_datarange1.getText().toString());

                                                }
                                            }
                                        });
                                        et_mix_datarange2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if (hasFocus) {
                                                    currentEdit = et_mix_datarange2;
                                                } else {
                                                    input.setData2(et_mix_datarange2.getText().toString());

                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public int getItemViewType(int position) {
                                    // The position is resolved through getValidCondition on the
                                    // entry's condition list; after pruning that list matches the
                                    // adapter's copy one to one.
                                    Condition condition = getValidCondition(mixitem.getCondition(), position);
                                    int layoutID = -1;
                                    if (condition.getRow_type().equals("list")) {
                                        layoutID = R.layout.item_conditionmix_list;
                                    } else if (condition.getRow_type().equals("input")) {
                                        layoutID = R.layout.item_conditionmix_input;
                                    } else {
                                        layoutID = R.layout.item_imitate_spinner;
                                    }
                                    return layoutID;
                                }
                            };


                            lv_otherdata.setAdapter(adapter);

                        } else {

                            ll_otherdata_condition.setVisibility(View.GONE);

                        }

                        if (mixdeleteShow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }

                        // Removing the last mix entry unchecks the row and removes its view,
                        // following the same cascade as the other list rows.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            item.getConditionMixList().remove(position);
                            notifyDataSetChanged();
                            if (item.getConditionMixList().size() == 0) {
                                //移除数据
                                item.setCheck(false);
                                //移除布局
                                linearLayout.removeView(view);

                                //是否移除一级布局
                                checkViewChildCount(linearLayout, fItem);
                            }

                        });

                        mixdatarange1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = mixdatarange1;
                                } else {
                                    mixitem.setData0(mixdatarange1.getText().toString());
                                }
                            }
                        });

                        mixdatarange2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = mixdatarange2;
                                } else {
                                    mixitem.setData2(mixdatarange2.getText().toString());
                                }
                            }
                        });

                    }

                };
                lv_show_item_detail_data.setAdapter(mixAdapter);
                // Appends a clone of the condition_mix template, whose conditions have not been
                // pruned, which is why binding filters again.
                add.setOnClickListener(v -> {
                    try {
                        item.getConditionMixList().add(CloneUtils.clone(item.getCondition_mix()));
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    mixAdapter.notifyDataSetChanged();

                });

                delete.setOnClickListener(v -> {

                    //只剩一个时直接移除
                    if (item.getConditionMixList().size() <= 1 && !mixdeleteShow.get()) {
                        item.getConditionMixList().clear();
                        //移除数据
                        item.setCheck(false);
                        //移除布局
                        linearLayout.removeView(view);

                        //是否移除一级布局
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        mixdeleteShow.set(!mixdeleteShow.get());
                        if (mixdeleteShow.get()) {
                            add.setVisibility(View.GONE);
                            clear.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                add.setVisibility(View.VISIBLE);
                            }
                            add.setVisibility(View.VISIBLE);
                            clear.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        mixAdapter.notifyDataSetChanged();
                    }
                });
                tv_confirm_edit.setOnClickListener(v -> {
                    mixdeleteShow.set(!mixdeleteShow.get());
                    if (mixdeleteShow.get()) {
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            add.setVisibility(View.VISIBLE);
                        }
                        clear.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    mixAdapter.notifyDataSetChanged();
                });

                clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    // Each mix entry resets through init after the focused field is flushed.
                    for (ConditionMix conditionMix : item.getConditionMixList()) {
                        conditionMix.init();
                    }
                    mixAdapter.notifyDataSetChanged();
                });

                break;

            // Range whose unit is itself a condition: each MeasureIsCondition shows data_name, a
            // measure_name label and from/to fields with hint1 and hint2, and its measure list
            // holds Condition pickers. The inner adapter uses that list unfiltered, so click
            // positions index it directly.
            case "measure_is_condition":
                view.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);

                AtomicBoolean micShow = new AtomicBoolean(false);

                LQRAdapterForRecyclerView<MeasureIsCondition> micAdapter = new LQRAdapterForRecyclerView<MeasureIsCondition>(mContext, item.getMeasureIsConditionList(), R.layout.item_ps_rowtype_measure_is_condition) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, MeasureIsCondition micitem, int position) {
                        helper.setText(R.id.tv_head, micitem.getData_name());
                        helper.setText(R.id.tv_head_unit, micitem.getMeasure_name());
                        EditText micEdit1 = helper.getView(R.id.et_melt_datarange1);
                        EditText micEdit2 = helper.getView(R.id.et_melt_datarange2);

                        micEdit1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        micEdit2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        micEdit1.setHint(micitem.getHint1());
                        micEdit1.setText(micitem.getData0());
                        micEdit2.setHint(micitem.getHint2());
                        micEdit2.setText(micitem.getData2());


                        LQRRecyclerView lv_condition = helper.getView(R.id.lv_otherdata);

                        // The condition block starts hidden; the inner convert turns on a view
                        // with the same id through the inner cell's holder when a condition has a
                        // checked option with a non-empty value.
                        helper.setViewVisibility(R.id.otherdata_ll_condition, View.GONE);

                        // A null or empty measure list attaches no condition adapter.
                        if (micitem.getMeasure() != null && micitem.getMeasure().size() > 0) {


                            LQRAdapterForRecyclerView<Condition> adapter = new LQRAdapterForRecyclerView<Condition>(mContext, micitem.getMeasure(), R.layout.item_imitate_spinner) {
                                @Override
                                public void convert(LQRViewHolderForRecyclerView helper, Condition condition, int position) {

                                    TextView tv_select_data = helper.getView(R.id.tv_otherdata);

                                    tv_select_data.setHint(condition.getName());
                                    for (K_V_Data kvData : condition.getDataList()) {
                                        if (kvData.isCheck()) {
                                            if (!TextUtils.isEmpty(kvData.getV())) {
                                                tv_select_data.setText(kvData.getK());
                                                helper.setViewVisibility(R.id.otherdata_ll_condition, View.VISIBLE);
                                            }
                                            break;
                                        }
                                    }

                                }
                            };


                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override

                                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                                    clearEditFocus(linearLayout);
                                    // No getValidCondition here, matching the unfiltered data
                                    // given to the inner adapter.
                                    Condition condition = micitem.getMeasure().get(position);
                                    TextView tv_select_data = helper.getView(R.id.tv_otherdata);
                                    showMenuDialog2(condition.getDataList(), tv_select_data, condition.getName());

                                }
                            });

                            lv_condition.setAdapter(adapter);

                        }

                        if (micShow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }
                        // Same removal cascade; emptying the list also blanks data0 and data2 of
                        // the row's other_data template.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            item.getMeasureIsConditionList().remove(position);
                            notifyDataSetChanged();
                            if (item.getMeasureIsConditionList().size() == 0) {
                                //移除数据
                                item.setCheck(false);
                                //移除布局
                                linearLayout.removeView(view);
                                //是否移除一级布局
                                checkViewChildCount(linearLayout, fItem);
                                item.getOther_data().setData0("");
                                item.getOther_data().setData2("");
                            }

                        });
                        micEdit1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = micEdit1;
                                } else {
                                    micitem.setData0(micEdit1.getText().toString());
                                }
                            }
                        });

                        micEdit2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = micEdit2;
                                } else {
                                    micitem.setData2(micEdit2.getText().toString());
                                }
                            }
                        });

                    }

                };
                lv_show_item_detail_data.setAdapter(micAdapter);
                add.setOnClickListener(v -> {
                    try {
                        item.getMeasureIsConditionList().add(CloneUtils.clone(item.getMeasure_is_condition()));
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    micAdapter.notifyDataSetChanged();

                });

                delete.setOnClickListener(v -> {

                    //只剩一个时直接移除
                    if (item.getMeasureIsConditionList().size() <= 1 && !micShow.get()) {
                        item.getMeasureIsConditionList().clear();
                        //移除数据
                        item.setCheck(false);
                        //移除布局
                        linearLayout.removeView(view);

                        //是否移除一级布局
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        micShow.set(!micShow.get());
                        if (micShow.get()) {
                            add.setVisibility(View.GONE);
                            clear.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                add.setVisibility(View.VISIBLE);
                            }
                            add.setVisibility(View.VISIBLE);
                            clear.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        micAdapter.notifyDataSetChanged();
                    }
                });
                tv_confirm_edit.setOnClickListener(v -> {
                    micShow.set(!micShow.get());
                    if (micShow.get()) {
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            add.setVisibility(View.VISIBLE);
                        }
                        clear.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    micAdapter.notifyDataSetChanged();
                });

                clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (MeasureIsCondition conditionMix : item.getMeasureIsConditionList()) {
                        conditionMix.init();
                    }
                    micAdapter.notifyDataSetChanged();
                });

                break;

            // Condition-mix with a selectable unit: besides the range and the list or input
            // conditions, each ConditionMeasureMix carries a measure option list shown in tv_unit
            // with its name as hint. Hidden conditions are pruned from the model first, as for
            // condition_mix.
            case "condition_measure_mix":
                view.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);

                AtomicBoolean conditionMeasureMixShow = new AtomicBoolean(false);
                // Pruning happens each time the editor is built; entries already pruned stay the
                // same.
                setValidConditionMeasureMixList(item.getConditionMeasureMixList());

                LQRAdapterForRecyclerView<ConditionMeasureMix> cmmAdapter = new LQRAdapterForRecyclerView<ConditionMeasureMix>(mContext, item.getConditionMeasureMixList(), R.layout.item_ps_rowtype_conditionmix) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, ConditionMeasureMix cmmitem, int position) {
                        helper.setText(R.id.tv_head, cmmitem.getData_name());

                        if (getValidConditionList(cmmitem.getCondition()).size() != 0) {
                            helper.setText(R.id.tv_head_condition, cmmitem.getCondition_name());
                        }

                        helper.setText(R.id.tv_head_unit, cmmitem.getMeasure_name());
                        EditText mixdatarange1 = helper.getView(R.id.et_melt_datarange1);
                        EditText mixdatarange2 = helper.getView(R.id.et_melt_datarange2);

                        mixdatarange1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        mixdatarange2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        mixdatarange1.setHint(cmmitem.getHint1());
                        mixdatarange1.setText(cmmitem.getData0());
                        mixdatarange2.setHint(cmmitem.getHint2());
                        mixdatarange2.setText(cmmitem.getData2());
                        LQRRecyclerView lv_otherdata = helper.getView(R.id.lv_otherdata);

                        if (cmmitem.getCondition() != null && cmmitem.getCondition().size() > 0) {
                            // A layout id is passed here as well, while getItemViewType below
                            // returns per-condition layout ids exactly as in condition_mix.
                            LQRAdapterForRecyclerView<Condition> adapter = new LQRAdapterForRecyclerView<Condition>(mContext, getValidConditionList(cmmitem.getCondition()), R.layout.item_imitate_spinner) {
                                @Override
                                public void convert(LQRViewHolderForRecyclerView helper, Condition condition, int position) {
                                    // list conditions show the last checked option's key, input
                                    // conditions edit their own from/to pair with unit data3.
                                    if (condition.getRow_type().equals("list")) {
                                        TextView tv_condition = helper.getView(R.id.tv_condition);
                                        String ConditionValue = "";
                                        String ConditionKey = "";
                                        for (K_V_Data kvData : condition.getMixList()) {
                                            if (kvData.isCheck()) {
                                                ConditionValue = kvData.getV();
                                                ConditionKey = kvData.getK();
                                            }
                                        }
                                        if (TextUtils.isEmpty(ConditionValue)) {
                                            tv_condition.setHint(condition.getName());
                                        } else {
                                            tv_condition.setText(ConditionKey);
                                        }
                                        tv_condition.setOnClickListener(v1 -> {
                                            clearEditFocus(linearLayout);
                                            showMenuDialog2(condition.getMixList(), tv_condition, condition.getName());
                                        });
                                    } else if (condition.getRow_type().equals("input")) {
                                        Condition.MixInputData input = condition.getInput();
                                        EditText et_mix_datarange1 = helper.getView(R.id.et_mix_datarange1);
                                        EditText et_mix_datarange2 = helper.getView(R.id.et_mix_datarange2);
                                        et_mix_datarange1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                                        et_mix_datarange2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                                        et_mix_datarange1.setHint(input.getHint1());
                                        et_mix_datarange2.setHint(input.getHint2());
                                        et_mix_datarange1.setText(input.getData0());
                                        et_mix_datarange2.setText(input.getData2());
                                        helper.setText(R.id.tv_unit1, input.getData3());
                                        helper.setText(R.id.tv_unit2, input.getData3());

                                        et_mix_datarange1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if (hasFocus) {
                                                    currentEdit = et_mix_datarange1;
                                                } else {
                                                    input.setData0(et_mix_datarange1.getText().toString());

                                                }
                                            }
                                        });
                                        et_mix_datarange2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if (hasFocus) {
                                                    currentEdit = et_mix_datarange2;
                                                } else {
                                                    input.setData2(et_mix_datarange2.getText().toString());

                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public int getItemViewType(int position) {
                                    // Positions map back through getValidCondition on the entry's
                                    // condition list, consistent with the filtered adapter data.
                                    Condition condition = getValidCondition(cmmitem.getCondition(), position);
                                    int layoutID = -1;
                                    if (condition.getRow_type().equals("list")) {
                                        layoutID = R.layout.item_conditionmix_list;
                                    } else if (condition.getRow_type().equals("input")) {
                                        layoutID = R.layout.item_conditionmix_input;
                                    } else {
                                        layoutID = R.layout.item_imitate_spinner;
                                    }
                                    return layoutID;
                                }
                            };


                            lv_otherdata.setAdapter(adapter);

                        }


                        if (conditionMeasureMixShow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }

                        // The unit area is forced visible on every bind, unlike the condition
                        // block.
                        helper.getView(R.id.ll_unit).setVisibility(View.VISIBLE);

                        // The unit label shows the first checked measure option's key, blank when
                        // its value is empty; tapping opens the plain picker over the same list.
                        String unit = "";
                        for (K_V_Data kvData : cmmitem.getMeasure()) {
                            if (kvData.isCheck()) {
                                if (!TextUtils.isEmpty(kvData.getV())) {
                                    unit = kvData.getK();
                                }
                                break;
                            }
                        }
                        TextView tv_unit = helper.getView(R.id.tv_unit);
                        tv_unit.setHint(cmmitem.getName());
                        tv_unit.setText(unit);
                        tv_unit.setOnClickListener(v1 -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(cmmitem.getMeasure(), tv_unit, cmmitem.getName());
                        });

                        // Removing the last entry runs the usual cascade and blanks data0 and
                        // data2 of the row's other_data template.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            item.getConditionMeasureMixList().remove(position);
                            notifyDataSetChanged();
                            if (item.getConditionMeasureMixList().size() == 0) {
                                //移除数据
                                item.setCheck(false);
                                //移除布局
                                linearLayout.removeView(view);

                                //是否移除一级布局
                                checkViewChildCount(linearLayout, fItem);
                                item.getOther_data().setData0("");
                                item.getOther_data().setData2("");
                            }

                        });

                        mixdatarange1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = mixdatarange1;
                                } else {
                                    cmmitem.setData0(mixdatarange1.getText().toString());
                                }
                            }
                        });
                        mixdatarange2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean hasFocus) {
                                if (hasFocus) {
                                    currentEdit = mixdatarange2;
                                } else {
                                    cmmitem.setData2(mixdatarange2.getText().toString());
                                }
                            }
                        });

                    }

                };
                lv_show_item_detail_data.setAdapter(cmmAdapter);
                add.setOnClickListener(v -> {
                    try {
                        item.getConditionMeasureMixList().add(CloneUtils.clone(item.getCondition_measure_mix()));
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    cmmAdapter.notifyDataSetChanged();

                });

                delete.setOnClickListener(v -> {

                    //只剩一个时直接移除
                    if (item.getConditionMeasureMixList().size() <= 1 && !conditionMeasureMixShow.get()) {
                        item.getConditionMeasureMixList().clear();
                        //移除数据
                        item.setCheck(false);
                        //移除布局
                        linearLayout.removeView(view);

                        //是否移除一级布局
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        conditionMeasureMixShow.set(!conditionMeasureMixShow.get());
                        if (conditionMeasureMixShow.get()) {
                            add.setVisibility(View.GONE);
                            clear.setVisibility(View.GONE);
                            delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                add.setVisibility(View.VISIBLE);
                            }
                            add.setVisibility(View.VISIBLE);
                            clear.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        cmmAdapter.notifyDataSetChanged();
                    }
                });
                tv_confirm_edit.setOnClickListener(v -> {
                    conditionMeasureMixShow.set(!conditionMeasureMixShow.get());
                    if (conditionMeasureMixShow.get()) {
                        add.setVisibility(View.GONE);
                        clear.setVisibility(View.GONE);
                        delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            add.setVisibility(View.VISIBLE);
                        }
                        clear.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    cmmAdapter.notifyDataSetChanged();
                });

                clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (ConditionMeasureMix conditionMix : item.getConditionMeasureMixList()) {
                        conditionMix.init();
                    }
                    cmmAdapter.notifyDataSetChanged();
                });

                break;
        }
        // Always returns the inflated row view; childview is only an alias assigned before the
        // switch.
        return childview;
    }

    /**
     * Unselected chip look: light background colour and grey text. Every chip adapter calls
     * exactly one of this and selectedView per bind, so the look follows the model flag.
     */
    public void resetView(TextView tv_select_data_item) {
        tv_select_data_item.setBackgroundColor(UIUtils.getResource().getColor(R.color.grayFA));
        tv_select_data_item.setTextColor(ContextCompat.getColor(mContext, R.color.gray66));
    }

    /**
     * Selected chip look: a selected-state drawable background with primary-colour text.
     */
    public void selectedView(TextView tv_select_data_item) {
        tv_select_data_item.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_filter_tab_selected4));
        tv_select_data_item.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
    }

    /**
     * Called after a row view has left its card container. When no rows remain, the container's
     * parent is removed from the page root and the module is unchecked, so setAdapter will not
     * rebuild that card. The UPDATE_PRECISE_SEARCH event is posted whether or not the card went.
     */
    public void checkViewChildCount(LinearLayout linearLayout, PreciseSearchData<RowListData> fItem) {
        // 判断当前 View 的父容器是否已经移除了所有的子项
        if (linearLayout.getChildCount() == 0) {
            View parentView = (View) linearLayout.getParent();
            mViewRef.getLinearlayout().removeView(parentView);
            fItem.setCheck(false);
        }
        EventBus.getDefault().post(new MMessageEvent<>("UPDATE_PRECISE_SEARCH"));
    }

    /**
     * Walks every view under the window's decor view and clears focus on each EditText, so the
     * focused field's listener writes its text to the model before a picker opens; the cost grows
     * with the whole window tree.
     */
    public void clearEditFocus(LinearLayout linearLayout) {
        List<View> childViews = getAllChildViews(mContext.getWindow().getDecorView());
        for (int i = 0; i < childViews.size(); i++) {
            if (childViews.get(i) instanceof EditText) {
                ((EditText) childViews.get(i)).clearFocus();
            }
        }
    }

    /**
     * 获取当前窗口 DecorView 的所有子项
     */
    public List<View> getAllChildViews() {
        // Collects every descendant of the window's decor view; the decor view itself is not part
        // of the result.
        View view = mContext.getWindow().getDecorView();
        return getAllChildViews(view);
    }

    /**
     * Returns a list of all child views within a view.
     *
     * @param view the parent view
     */
    private List<View> getAllChildViews(View view) {
        // Depth-first with each parent before its descendants: for a group with children A,
        // holding A1, and B the result is A, A1, B. The starting view is not included, and a view
        // that is not a ViewGroup yields an empty list.
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }


    /**
     * Multi-select bottom sheet over list. Taps change check flags at once, so closing, confirming
     * or dismissing all keep the choices; there is no cancel that restores them. On dismiss the
     * comma-joined keys of checked entries are written to textView, or empty text when none is
     * checked.
     */
    public void showColorDialog(List<K_V_Data> list, TextView textView) {
        View view = View.inflate(mContext, R.layout.dialog_item_ps_rowtype_color, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_reset = view.findViewById(R.id.tv_reset);
        TextView tv_comfirm = view.findViewById(R.id.tv_comfirm);
        LQRRecyclerView rv_list_color = view.findViewById(R.id.rv_list_color);

        LQRAdapterForRecyclerView<K_V_Data> adapterColor = new LQRAdapterForRecyclerView<K_V_Data>(mContext, list, R.layout.item_ps_rowtype_basecheckbox) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, K_V_Data data, int position) {
                TextView tv_select_data = helper.getView(R.id.tv_select_data_item);
                tv_select_data.setText(data.getK());
                if (data.isCheck()) {
                    selectedView(tv_select_data);
                } else {
                    resetView(tv_select_data);
                }

            }
        };
        adapterColor.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                TextView tv_select_data = helper.getView(R.id.tv_select_data_item);
                K_V_Data data = list.get(position);
                if (data.isCheck()) {
                    data.setCheck(false);
                    resetView(tv_select_data);
                } else {
                    data.setCheck(true);
                    selectedView(tv_select_data);
                }
                // Confirm carries the number of checked entries, for example two checked gives
                // 确定(2); zero falls back to plain 确定.
                int count = 0;
                for (int y = 0; y < list.size(); y++) {
                    if (list.get(y).isCheck()) {
                        count++;
                    }
                }

                if (count > 0) {
                    tv_comfirm.setText("确定(" + count + ")");
                } else {
                    tv_comfirm.setText("确定");
                }

            }
        });
        rv_list_color.setAdapter(adapterColor);

        // The same caption is computed once before showing, so reopening with earlier choices
        // shows their count straight away.
        int count = 0;
        for (int y = 0; y < list.size(); y++) {
            if (list.get(y).isCheck()) {
                count++;
            }
        }
        if (count > 0) {
            tv_comfirm.setText("确定(" + count + ")");
        } else {
            tv_comfirm.setText("确定");
        }

        // Sheet height is screen height minus status-bar height. Back presses and outside taps do
        // not cancel it, so close and confirm are the ways out.
        CustomBottomSheetDialog bottomSheetDialog = new CustomBottomSheetDialog(mContext, R.style.MyDialog, ToolUtils.getScreenHeight(mContext) - ToolUtils.getStatusBarHeight(mContext));
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(view);
        iv_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        });
        // Reset unchecks every entry in the model at once but keeps the sheet open for new
        // choices.
        tv_reset.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                tv_comfirm.setText("确定");
                adapterColor.notifyDataSetChanged();
            }
        });
        tv_comfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }
            }
        });

        // Count and text are built in one pass; checked A and C give count 2 and text A,C.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String allName = "";
                Integer allCount = 0;
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).isCheck()) {
                        allCount++;
                        allName = allName + list.get(j).getK() + ",";
                    }
                }
                if (allName.length() > 0) {
                    allName = allName.substring(0, allName.length() - 1);
                }
                if (allCount > 0) {
                    textView.setText(allName);
                } else {
                    textView.setText("");
                }
            }
        });

        bottomSheetDialog.show();

    }


    /**
     * Single-select picker with a search box. listView is the adapter's working list: it starts as
     * the whole list and is refilled on each search change, while selection flags are written to
     * the original list. With iscongzhong true the options also get first letters, are sorted and
     * are indexed by a QuickIndexBar. An empty list opens nothing and shows a toast instead.
     */
    public void showMenuDialog(List<K_V_Data> list, TextView textView, String hint, boolean iscongzhong) {
        if (list.size() > 0) {
            List<K_V_Data> listView = new ArrayList<>();
            View view = View.inflate(mContext, R.layout.view_show_menu_dialog2, null);
            EditText et_search = view.findViewById(R.id.et_search);
            ImageView iv_clear_search = view.findViewById(R.id.iv_clear_search);
            QuickIndexBar quickIndexBar = view.findViewById(R.id.qib);
            LQRRecyclerView lv_total = view.findViewById(R.id.lv_total);

            // A letter header shows only on the first item of each run of equal first letters,
            // which relies on the sort below; letters A, A, B show headers at positions 0 and 2.
            LQRAdapterForRecyclerView<K_V_Data> total_adapter = new LQRAdapterForRecyclerView<K_V_Data>(mContext, listView, R.layout.item_show_meun) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, K_V_Data item, int position) {
                    helper.setText(R.id.tv_title, item.getK());

                    TextView tvQibIndex = helper.getView(R.id.tvQibIndex);
                    if (TextUtils.isEmpty(item.getFisrtLetter())) {
                        tvQibIndex.setVisibility(View.GONE);
                    } else {
                        tvQibIndex.setText(item.getFisrtLetter());
                        // The previous item is read through getItem at layout position minus one,
                        // so the comparison follows the list as currently shown.
                        if (helper.getLayoutPosition() > 0) {
                            if (item.getFisrtLetter().equals(getItem(helper.getLayoutPosition() - 1).getFisrtLetter())) {
                                tvQibIndex.setVisibility(View.GONE);
                            } else {
                                tvQibIndex.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvQibIndex.setVisibility(View.VISIBLE);
                        }
                    }

                }


            };
            total_adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    // An option with empty value clears the label and restores the hint; any other
                    // option shows its key.
                    if (TextUtils.isEmpty(listView.get(position).getV())) {
                        textView.setText("");
                        textView.setHint(hint);
                    } else {
                        textView.setText(listView.get(position).getK());
                    }
                    // Every option is unchecked and then each option whose key and value both
                    // equal the clicked one is checked, leaving one choice, or several if entries
                    // share key and value. Positions refer to listView, which may be filtered,
                    // hence the match by content rather than by index.
                    for (K_V_Data kvData : list) {
                        kvData.setCheck(false);

                        if (kvData.getK().equals(listView.get(position).getK()) && kvData.getV().equals(listView.get(position).getV())) {
                            kvData.setCheck(true);
                            LogUtils.e("asdasdasdasdasd:" + kvData.getK() + " " + kvData.getV());
                        }
                    }
                    // Emptying the search box fires the watcher, which refills listView with the
                    // full list before the dialog goes.
                    et_search.setText("");
                    et_search.clearFocus();
                    menuDialog.dismiss();

                }
            });

            // A leading 取消选择 entry is removed from the caller's own list, so it stays gone for
            // every later opening; only index 0 is tested.
            if (list.get(0).getK().equals("取消选择")) {
                list.remove(0);
            }
            if (iscongzhong) {
                // First letters come from ChineseUtils for each key's first character,
                // upper-cased, and the list is sorted in place by them with a UK Collator, so the
                // caller's option order changes permanently.
                et_search.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                for (int r = 0; r < list.size(); r++) {
                    list.get(r).setFisrtLetter(ChineseUtils.getFirstLetter(list.get(r).getK().substring(0, 1)).toUpperCase());


                }

                Collections.sort(list, new Comparator<K_V_Data>() {
                    @Override
                    public int compare(K_V_Data o1, K_V_Data o2) {
                        String item1 = o1.getFisrtLetter();
                        String item2 = o2.getFisrtLetter();

                        return Collator.getInstance(Locale.UK).compare(item1, item2);

                    }
                });

                // Index-bar letters come from K_V_Data.getLetters over the sorted list.
                List<String> letters = K_V_Data.getLetters(list);
                String[] strings = new String[letters.size()];
                letters.toArray(strings);
                quickIndexBar.setLETTERS(strings);
                quickIndexBar.setVisibility(View.VISIBLE);
                quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                    @Override
                    public void onLetterUpdate(String letter) {
                        //根据当前触摸字母，去集合中找到第一次出现的下标，然后将对应的item设置在第一个可见item
                        if ("#".equalsIgnoreCase(letter)) {
                            //滚动到list的0位置
                            lv_total.scrollToPosition(0);
                        } else {
                            // Linear scan for the first item whose first letter equals the touched
                            // letter, ignoring case, over the adapter's current data, so a
                            // filtered list is searched as shown; no match leaves the scroll
                            // position alone.
                            List<K_V_Data> kvList = total_adapter.getData();

                            for (int position = 0; position < kvList.size(); position++) {
                                K_V_Data en = kvList.get(position);
                                String str = en.getFisrtLetter();
                                //判断触摸字母和每个item的header的内容是否一样
                                if (str.equalsIgnoreCase(letter)) {
                                    lv_total.scrollToPosition(position);
                                    break;
                                }

                            }
                        }
                    }

                    @Override
                    public void onLetterCancel() {
                    }
                });
            } else {
                quickIndexBar.setVisibility(View.GONE);
                et_search.setInputType(InputType.TYPE_CLASS_TEXT);

            }

            // listView is filled only after sorting, so the adapter starts in sorted order.
            listView.addAll(list);


            iv_clear_search.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    et_search.setText("");
                }
            });

            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear icon appears exactly while the search box holds text.
                    if (s.length() > 0) {
                        iv_clear_search.setVisibility(View.VISIBLE);
                    } else {
                        iv_clear_search.setVisibility(View.GONE);
                    }

                    // An empty query restores every option; in indexed mode the bar letters are
                    // recomputed for the shown list and the bar is redrawn.
                    if (TextUtils.isEmpty(s.toString())) {
                        listView.clear();
                        listView.addAll(list);
                        total_adapter.setData(listView);
                        total_adapter.notifyDataSetChanged();
                        if (iscongzhong) {
                            List<String> letters = K_V_Data.getLetters(listView);
                            String[] strings = new String[letters.size()];
                            letters.toArray(strings);
                            quickIndexBar.setLETTERS(strings);
                            quickIndexBar.requestLayout();
                            quickIndexBar.invalidate();
                        }
                    } else {
                        // Case-insensitive substring match on keys: query pa keeps PA66 and PPA.
                        // Order follows list, so a sorted list stays sorted.
                        listView.clear();
                        for (K_V_Data kvData : list) {
                            if (kvData.getK().toLowerCase().indexOf(s.toString().toLowerCase()) >= 0) {
                                listView.add(kvData);
                            }
                        }
                        total_adapter.setData(listView);
                        total_adapter.notifyDataSetChanged();

                        if (iscongzhong) {
                            List<String> letters = K_V_Data.getLetters(listView);
                            String[] strings = new String[letters.size()];
                            letters.toArray(strings);
                            quickIndexBar.setLETTERS(strings);
                            quickIndexBar.requestLayout();
                            quickIndexBar.invalidate();
                        }
                    }


                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            lv_total.setAdapter(total_adapter);

            // Stored in menuDialog so the item handler can dismiss it after a choice.
            menuDialog = new CustomDialog(mContext, view, R.style.MyDialog);
            menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The keyboard is hidden 100 ms after dismissal, through the decor view's
                    // window token.
                    UIUtils.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            //隐藏软键盘
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getWindowToken(), 0);
                            }
                        }
                    }, 100);
                }
            });
            menuDialog.show();
        } else {
            // Reached when list is empty at entry; nothing is shown besides the toast.
            UIUtils.showToast("数据异常，请稍后重试");
        }

    }

    /**
     * Plain picker: the same dialog with no letter index, no sorting and a plain text search box.
     */
    public void showMenuDialog2(List<K_V_Data> list, TextView textView, String hint) {

        showMenuDialog(list, textView, hint, false);

    }


    /**
     * Resets values of every checked row in every checked module, then rebuilds the page. Rows and
     * modules stay checked and entry lists keep their sizes; only selections and typed values go.
     * Focus is dropped first so a pending field write lands before the reset rather than after it.
     */
    public void clearSelect() {
        if (currentEdit != null) {
            currentEdit.clearFocus();
        }
        for (PreciseSearchData<RowListData> fItem : PreciseSearchStepOnePresenter.globalDataList) {
            if (fItem.isCheck()) {
                for (RowListData item : fItem.getRow_list()) {
                    if (item.isCheck()) {
                        switch (item.getApp_row_type()) {
                            case "base_checkbox":
                                for (K_V_Data data : item.getBase_checkbox()) {
                                    if (data.isCheck()) {
                                        data.setCheck(false);
                                    }
                                }
                                break;
                            case "base_materiali":
                                for (Base_MaterialiData materialiData : item.getBase_materiali()) {
                                    for (K_V_Data kvdata : materialiData.getData0()) {
                                        if (kvdata.isCheck()) {
                                            kvdata.setCheck(false);
                                        }
                                    }
                                    // data1 is blanked only when non-null, keeping null as the
                                    // marker for entries without a text field.
                                    if (materialiData.getData1() != null) {
                                        materialiData.setData1("");
                                    }
                                }
                                break;
                            case "st_use":
                                for (StUseData kvOneGroup : item.getSt_use()) {
                                    for (K_V_Data kvdata : kvOneGroup.getData1()) {
                                        if (kvdata.isCheck()) {
                                            kvdata.setCheck(false);
                                        }
                                    }
                                }
                                break;
                            case "ul94":
                                for (UL94Data ul94data : item.getUl94DataList()) {
                                    ul94data.init();
                                }
                                break;
                            case "ul_cti":
                                for (ULctiData ulctiData : item.getuLctiDataList()) {
                                    for (K_V_Data data : ulctiData.getData()) {
                                        if (data.isCheck()) {
                                            data.setCheck(false);
                                        }
                                    }
                                }
                                break;
                            case "ul_gwfi_gwit":
                                for (ULgwfiData ulgwfiData : item.getuLgwfiDataList()) {
                                    ulgwfiData.init();
                                }
                                break;
                            case "other_data":
                                for (Other_Data otherData : item.getOtherDataList()) {
                                    otherData.init();
                                }


                                break;
                            // Density pairs have no init here; both bounds are blanked directly.
                            case "other_density":
                                for (Other_DensityData othersData : item.getOtherDensityDataList()) {
                                    othersData.setData0("");
                                    othersData.setData2("");
                                }
                                break;
                            case "pencil_hardness":
                                for (PencilHardness data : item.getPencilHardnessList()) {
                                    data.init();
                                }
                                break;
                            case "fr":
                                for (FrData frData : item.getFrDataList()) {
                                    frData.init();
                                }
                                break;
                            case "condition_mix":
                                for (ConditionMix conditionMix : item.getConditionMixList()) {
                                    conditionMix.init();
                                }
                                break;
                            case "measure_is_condition":
                                for (MeasureIsCondition measureIsCondition : item.getMeasureIsConditionList()) {
                                    measureIsCondition.init();
                                }
                                break;
                            case "condition_measure_mix":
                                for (ConditionMeasureMix conditionMeasureMix : item.getConditionMeasureMixList()) {
                                    conditionMeasureMix.init();
                                }
                                break;
                        }
                    }

                }
            }

        }
        // removeAllViews followed by setAdapter redraws every card from the reset model; the old
        // views and their adapters are discarded.
        mViewRef.getLinearlayout().removeAllViews();

        setAdapter();
    }

    /**
     * 是否为空，
     * 获取所有的
     */
    public boolean checkIsEmpty() {

        // Flushes the focused field, then scans checked rows of checked modules and returns false
        // at the first sign of input, true when nothing is found, including when no row is
        // checked.
        if (currentEdit != null) {
            currentEdit.clearFocus();
        }
        boolean isEmpty = true;
        for (PreciseSearchData<RowListData> fItem : PreciseSearchStepOnePresenter.globalDataList) {
            if (fItem.isCheck()) {
                for (RowListData item : fItem.getRow_list()) {
                    if (item.isCheck()) {
                        switch (item.getApp_row_type()) {
                            // Any checked chip counts. When none is found, continue moves on to
                            // the next row and skips the test after the switch, which is harmless
                            // since isEmpty is still true.
                            case "base_checkbox":
                                for (K_V_Data data : item.getBase_checkbox()) {
                                    if (data.isCheck()) {
                                        isEmpty = false;
                                        break;
                                    }
                                }
                                if (!isEmpty) {
                                    break;
                                } else {
                                    continue;
                                }
                            // Any checked chip in any group counts; the inner break leaves the
                            // group, the outer break leaves the group list, and the test after the
                            // switch ends the row scan.
                            case "st_use":
                                for (StUseData kvOneGroup : item.getSt_use()) {
                                    for (K_V_Data kvdata : kvOneGroup.getData1()) {
                                        if (kvdata.isCheck()) {
                                            isEmpty = false;
                                            break;
                                        }
                                    }
                                    if (!isEmpty) {
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                break;
                            // Only a checked option with a non-empty value counts; text typed into
                            // data1 fields does not make the form non-empty.
                            case "base_materiali":
                                for (Base_MaterialiData materialiData : item.getBase_materiali()) {
                                    for (K_V_Data kvdata : materialiData.getData0()) {
                                        if (kvdata.isCheck()) {
                                            if (!kvdata.getV().isEmpty()) {
                                                isEmpty = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (!isEmpty) {
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                break;
                            // Entry types with their own checkIsEmpty decide by that method; one
                            // non-empty entry is enough.
                            case "ul94":
                                for (UL94Data ul94data : item.getUl94DataList()) {
                                    if (!ul94data.checkIsEmpty()) {
                                        isEmpty = false;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                break;
                            case "ul_cti":
                                for (ULctiData ulctiData : item.getuLctiDataList()) {
                                    for (K_V_Data data : ulctiData.getData()) {
                                        if (data.isCheck()) {
                                            if (!data.getV().isEmpty()) {
                                                isEmpty = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (!isEmpty) {
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                break;
                            case "ul_gwfi_gwit":

                                for (ULgwfiData ulgwfiData : item.getuLgwfiDataList()) {
                                    if (!ulgwfiData.checkIsEmpty()) {
                                        isEmpty = false;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                break;
                            case "other_data":
                                for (Other_Data otherData : item.getOtherDataList()) {
                                    if (!otherData.checkIsEmpty()) {
                                        isEmpty = false;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }


                                break;
                            case "other_density":
                                for (Other_DensityData othersData : item.getOtherDensityDataList()) {
                                    // A density pair counts when either bound is non-empty.
                                    if (!othersData.getData0().isEmpty()||!othersData.getData2().isEmpty()) {
                                        isEmpty = false;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                break;
                            case "pencil_hardness":
                                for (PencilHardness data : item.getPencilHardnessList()) {
                                    if (!data.checkIsEmpty()) {
                                        isEmpty = false;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                break;
                            case "fr":
                                for (FrData frData : item.getFrDataList()) {
                                    if (!frData.checkIsEmpty()) {
                                        isEmpty = false;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                break;
                            case "condition_mix":
                                for (ConditionMix conditionMix : item.getConditionMixList()) {
                                    if (!conditionMix.checkIsEmpty()) {
                                        isEmpty = false;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                break;
                            case "measure_is_condition":
                                for (MeasureIsCondition measureIsCondition : item.getMeasureIsConditionList()) {
                                    if (!measureIsCondition.checkIsEmpty()) {
                                        isEmpty = false;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                break;
                            case "condition_measure_mix":
                                for (ConditionMeasureMix conditionMeasureMix : item.getConditionMeasureMixList()) {
                                    if (!conditionMeasureMix.checkIsEmpty()) {
                                        isEmpty = false;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                                break;
                        }
                    }
                    // Ends the row scan once something was found; the module loop below does the
                    // same, so the method returns after the first hit.
                    if (!isEmpty) {
                        break;
                    } else {
                        continue;
                    }

                }
            }
            if (!isEmpty) {
                break;
            } else {
                continue;
            }

        }

        // true means no checked row holds a selection or value by the rules above.
        return isEmpty;

    }

    /**
     * 验证数值格式：可以是负数、整数、小数或科学计数法，无效时文字标红，NB 不校验。
     *
     * @param s
     * @param editText
     * @return
     */
    public String checkString(String s, EditText editText) {
        // Colours the field black when s is a plain or scientific number and red otherwise,
        // returning s unchanged. Empty text and NB in any case with spaces ignored keep the
        // current colour. Example: 3.2E-4 and -12. turn black, 1,5 turns red.
        if (!TextUtils.isEmpty(s) && !s.toUpperCase().replace(" ", "").equals("NB")) {
            if (s.matches("^((-?[0-9]+\\.?[0-9]*)[Ee]{1}(-?[0-9]+))$") || s.matches("^-?[0-9]+\\.?[0-9]*$")) {
                editText.setTextColor(UIUtils.getResource().getColor(R.color.black));

            } else {
                editText.setTextColor(UIUtils.getResource().getColor(R.color.red));
            }
        }

        return s;
    }


    /**
     * 验证文本框
     *
     * @return
     */
    public String VerifyInput() {
        // Returns the first warning found, or an empty string when every numeric field is blank or
        // matches NUMBER_REGEX. NUMBER_REGEX accepts 0, numbers starting with 1-9 or 0 and a dot,
        // an optional minus, dot part and exponent groups, plus NB in any case: 12.5, -0.5, 1e5
        // and nb pass; 05, .5 and 1,5 fail. The message names module, row and field label.
        String warn = "";


        // The labelled loop lets break check leave all three loops at once, so the first invalid
        // value in module, row and entry order decides the message.
        check:
        for (PreciseSearchData<RowListData> fItem : PreciseSearchStepOnePresenter.globalDataList) {
            if (fItem.isCheck()) {
                for (RowListData item : fItem.getRow_list()) {
                    if (item.isCheck()) {
                        switch (item.getApp_row_type()) {

                            case "ul94":
                                for (UL94Data ul94data : item.getUl94DataList()) {
                                    if (!TextUtils.isEmpty(ul94data.getThick0())) {
                                        if (!ul94data.getThick0().matches(NUMBER_REGEX)) {
                                            // Both thickness bounds report under the thick2 label,
                                            // so the message does not say which bound failed.
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.thick2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ul94data.getThick2())) {
                                        if (!ul94data.getThick2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.thick2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ul94data.getRTI_Elec0())) {
                                        if (!ul94data.getRTI_Elec0().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-RTI Elec" + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ul94data.getRTI_Elec2())) {
                                        if (!ul94data.getRTI_Elec2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-RTI Elec" + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ul94data.getRTI_Imp0())) {
                                        if (!ul94data.getRTI_Imp0().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-RTI Imp" + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ul94data.getRTI_Imp2())) {
                                        if (!ul94data.getRTI_Imp2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-RTI Imp" + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ul94data.getRTI_Str0())) {
                                        if (!ul94data.getRTI_Str0().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-RTI Str" + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ul94data.getRTI_Str2())) {
                                        if (!ul94data.getRTI_Str2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-RTI Str" + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }

                                }
                                break;

                            case "ul_gwfi_gwit":
                                for (ULgwfiData ulgwfiData : item.getuLgwfiDataList()) {
                                    if (!TextUtils.isEmpty(ulgwfiData.getThick0())) {
                                        if (!ulgwfiData.getThick0().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.thick2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ulgwfiData.getThick2())) {
                                        if (!ulgwfiData.getThick2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.thick2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ulgwfiData.getData0())) {
                                        if (!ulgwfiData.getData0().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(ulgwfiData.getData2())) {
                                        if (!ulgwfiData.getData2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }

                                }
                                break;
                            case "other_data":

                                for (Other_Data otherData : item.getOtherDataList()) {
                                    if (!TextUtils.isEmpty(otherData.getData0())) {
                                        if (!otherData.getData0().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(otherData.getData2())) {
                                        if (!otherData.getData2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                }


                                break;
                            case "other_density":
                                for (Other_DensityData othersData : item.getOtherDensityDataList()) {
                                    if (!TextUtils.isEmpty(othersData.getData0())) {
                                        if (!othersData.getData0().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(othersData.getData2())) {
                                        if (!othersData.getData2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                }
                                break;

                            case "fr":
                                for (FrData frData : item.getFrDataList()) {
                                    if (!TextUtils.isEmpty(frData.getThick0())) {
                                        if (!frData.getThick0().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.thick2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(frData.getThick2())) {
                                        if (!frData.getThick2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.thick2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                }
                                break;

                            case "condition_mix":
                                for (ConditionMix conditionMix : item.getConditionMixList()) {
                                    if (!TextUtils.isEmpty(conditionMix.getData0())) {
                                        if (!conditionMix.getData0().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }

                                    if (!TextUtils.isEmpty(conditionMix.getData2())) {
                                        if (!conditionMix.getData2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    // A plain break here leaves only the condition loop; the scan
                                    // of later mix entries goes on and the test after the loop
                                    // stops the search, so a later invalid range in another entry
                                    // can replace this message.
                                    for (Condition condition : conditionMix.getCondition()) {
                                        if (condition.getRow_type().equals("input")) {
                                            Condition.MixInputData dataRow = condition.getInput();

                                            if (!TextUtils.isEmpty(dataRow.getData0())) {
                                                if (!dataRow.getData0().matches(NUMBER_REGEX)) {
                                                    warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.condition2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                                    break;
                                                }
                                            }
                                            if (!TextUtils.isEmpty(dataRow.getData2())) {
                                                if (!dataRow.getData2().matches(NUMBER_REGEX)) {
                                                    warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.condition2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // A non-empty warn here comes from the condition inputs, since
                                // range failures already left through break check.
                                if (!TextUtils.isEmpty(warn)) {
                                    break check;
                                }
                                break;

                            case "measure_is_condition":

                                for (MeasureIsCondition measureIsCondition : item.getMeasureIsConditionList()) {
                                    if (!TextUtils.isEmpty(measureIsCondition.getData0())) {
                                        if (!measureIsCondition.getData0().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }

                                    if (!TextUtils.isEmpty(measureIsCondition.getData2())) {
                                        if (!measureIsCondition.getData2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                }
                                break;

                            case "condition_measure_mix":
                                for (ConditionMeasureMix conditionMeasureMix : item.getConditionMeasureMixList()) {
                                    if (!TextUtils.isEmpty(conditionMeasureMix.getData0())) {
                                        if (!conditionMeasureMix.getData0().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }

                                    if (!TextUtils.isEmpty(conditionMeasureMix.getData2())) {
                                        if (!conditionMeasureMix.getData2().matches(NUMBER_REGEX)) {
                                            warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                            break check;
                                        }
                                    }
                                    for (Condition condition : conditionMeasureMix.getCondition()) {
                                        if (condition.getRow_type().equals("input")) {
                                            Condition.MixInputData dataRow = condition.getInput();

                                            if (!TextUtils.isEmpty(dataRow.getData0())) {
                                                if (!dataRow.getData0().matches(NUMBER_REGEX)) {
                                                    warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.condition2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                                    break;
                                                }
                                            }
                                            if (!TextUtils.isEmpty(dataRow.getData2())) {
                                                if (!dataRow.getData2().matches(NUMBER_REGEX)) {
                                                    warn = "\"" + fItem.getMod_nm() + "-" + item.getRow_nm() + "-" + UIUtils.getString(R.string.condition2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(warn)) {
                                    break check;
                                }
                                break;

                        }
                    }
                }
            }
        }
        return warn;
    }

    /**
     * Returns the last focused field, or null when no field has gained focus yet.
     */
    public EditText getEdittext() {
        if (currentEdit == null) {
            return null;
        }
        return currentEdit;
    }
}
