/*
 * Lets the user enter values for the search rows already ticked in the shared static
 * NewPlasticList3Fragment.globalDataList: setAdapter adds one collapsible card per ticked group to
 * ll_addview, and addview and addInnerView put one editor inside it per ticked row, built
 * according to the row's app_row_type. Editors bind straight to the model objects: taps check or
 * uncheck K_V_Data entries at once, but typed values reach the model only when their EditText
 * loses focus, so currentEdit or every EditText is unfocused before values are read, reset or a
 * picker opens. Removing a row unchecks it in the model, a card left with no rows is removed and
 * its group unchecked, and each removal posts UPDATE_PRECISE_SEARCH on EventBus. The submit button
 * runs checkIsEmpty, then VerifyInput, and opens TestAdSearchActivity only when both pass, while
 * clearSelect resets the entered values and rebuilds every card from the model.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import com.zalvano.suzaoimforandroid.ui.fragment.PreciseSearch.TestAdSearchActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.MyApp;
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
import com.zalvano.suzaoimforandroid.ui.fragment.NewPlasticList3Fragment;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.utils.CloneUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomBottomSheetDialog;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.ObservableScrollView;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

public class AdvancedSearchTwoStepActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener {

    //数值（支持科学计数法）或 NB
    private static final String REGEX_VERIFY_NUMBER = "^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$";
    /**
     * Mantissa of an optional minus, digits, an optional point and more digits, then exactly one e
     * or E and a signed integer exponent: "1.5e-3" and "-2E10" match, while "e5", "1.5e" and
     * "1e+3" do not, since a plus sign is not accepted here.
     */
    private static final String REGEX_SCIENTIFIC_NUMBER = "^((-?[0-9]+\\.?[0-9]*)[Ee]{1}(-?[0-9]+))$";
    /**
     * Optional minus, at least one digit, an optional point and optional digits: "12", "-0.5" and
     * "3." match, while ".5" and "1e3" do not. checkString accepts a value that matches either
     * this or the scientific pattern.
     */
    private static final String REGEX_DECIMAL_NUMBER = "^-?[0-9]+\\.?[0-9]*$";

    /**
     * Submit button; its click handler is set in initListener and gates the next screen on
     * checkIsEmpty and VerifyInput.
     */
    @BindView(R.id.tv_clear_ok_submit)
    TextView tvConfirm;
    /**
     * Clear button; it resets the entered values through clearSelect but keeps the ticked rows and
     * cards.
     */
    @BindView(R.id.tv_clear_ok_remove)
    TextView tvclear;
    @BindView(R.id.back_img_toolbar)
    ImageView ivback;
    /**
     * Top-level container holding one card per ticked group: setAdapter appends to it, clearSelect
     * empties it before rebuilding, and checkViewChildCount removes a card from it once the card
     * has no rows left.
     */
    @BindView(R.id.ll_addview)
    LinearLayout ll_addview;
    /**
     * Scroll view wrapping the cards; initView makes this activity its scroll listener.
     */
    @BindView(R.id.sroll_v)
    ObservableScrollView sroll_v;


    /**
     * Last EditText that gained focus. Every editor's focus listener copies its text into the
     * model only on focus loss, so code that reads or resets the model first calls
     * currentEdit.clearFocus() to flush the pending value; it stays null until some field is
     * focused.
     */
    EditText currentEdit;
    /**
     * Set to this activity in init; adapters, dialogs and the styling helpers take their context
     * from it, so it must be set before any of them run.
     */
    Context mContext;
    /**
     * Holds the dialog most recently built by showMenuDialog; the picker's item click dismisses
     * through this field, so it always refers to the latest dialog.
     */
    CustomDialog menuDialog;

    /**
     * Taken from getLayoutInflater in init. Cards and row editors are inflated with a null parent,
     * so the root layout_ attributes of those layouts are not applied when the views are later
     * added.
     */
    LayoutInflater layoutInflater;

    /**
     * No presenter is created; nothing in this class calls one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Layout that holds the toolbar, the scroll view and ll_addview.
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_advanced_search_two_step;
    }

    /**
     * Fills mContext and layoutInflater; addview, addInnerView and every adapter rely on both, so
     * this has to run before setAdapter.
     */
    @Override
    public void init() {
        super.init();
        mContext = this;
        layoutInflater = getLayoutInflater();
    }

    /**
     * Sets the toolbar title and hooks the scroll listener once the bound views are available.
     */
    @Override
    public void initView() {
        super.initView();
        // BaseActivity registers for events; onDestroy unregisters.
        setToolbarTitle(getString(R.string.precise_title));
        sroll_v.setScrollViewListener(this);
    }

    /**
     * Stops EventBus delivery to onEventMainThread once the screen is destroyed; super runs first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Required by ObservableScrollView.ScrollViewListener; scroll positions are not used by this
     * screen.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    /**
     * Runs on the main thread, as the annotation asks EventBus, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent message) {
        // Only events with the WX_PAY_RESP flag are handled and all others pass through; the flag
        // is compared by calling equals on it, so it is expected to be non-null.
        if (message.getFlag().equals("WX_PAY_RESP")) {
            // The cast unboxes the event payload, so it must be an Integer: 0 leads to the
            // inherited paySuccess, -1 to an error toast, and any other code has no effect.
            int errCode = (int) message.getObject();
            if (errCode == 0) {
                paySuccess();
            } else if (errCode == (-1)) {
                showToast("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
            }
        }
    }

    /**
     * Builds the cards after the base class has prepared the data phase; the shared list must
     * already hold the ticked groups.
     */
    @Override
    public void initData() {
        super.initData();
        setAdapter();
    }

    /**
     * Wires the three toolbar actions; the submit path is guarded by single-click handling so a
     * double tap starts at most one check.
     */
    @Override
    public void initListener() {
        super.initListener();
        // Submitting first requires some input in the checked rows, then requires every numeric
        // field to be valid. TestAdSearchActivity opens only when VerifyInput returns an empty string.
        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // checkIsEmpty unfocuses currentEdit first, so a value still being typed is saved
                // before the emptiness test; an empty search shows the confirm dialog and stops
                // here.
                if (checkIsEmpty()) {
                    showConfirmDialog();
                    return;
                }
                // VerifyInput is static and reads only the shared list, returning the first
                // validation message or an empty string.
                String result = VerifyInput();
                if (TextUtils.isEmpty(result)) {
                    // No extras are attached; the entered values stay in
                    // NewPlasticList3Fragment.globalDataList for whatever reads them next.
                    Intent intent = new Intent(AdvancedSearchTwoStepActivity.this, TestAdSearchActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToast(result);
                }
            }
        });
        // Clearing keeps every ticked row and card but resets their values and redraws the cards.
        tvclear.setOnClickListener(v -> clearSelect());
        // The toolbar back image goes through onBackPressed, so it follows the same navigation
        // rule as the system back key.
        ivback.setOnClickListener(v -> onBackPressed());
    }


    @Override
    public void onBackPressed() {
        // Reads the last element of MyApp.activities, so that list must hold at least one entry.
        // When that entry is the one-step search screen this activity just finishes; otherwise it
        // finishes and starts a new one-step screen with a slide animation, so back always lands
        // on step one.
        if (MyApp.activities.get(MyApp.activities.size() - 1) instanceof AdvancedSearchOneStepActivity) {
            // Hides the keyboard using ivback's window before the screen closes, in both branches.
            UIUtils.hideKeyboardFrom(this, ivback);
            finish();
        } else {
            UIUtils.hideKeyboardFrom(this, ivback);
            finish();
            // The new one-step screen is started after finish has been requested;
            // overridePendingTransition then applies the slide animation to this switch.
            startActivity(new Intent(this, AdvancedSearchOneStepActivity.class));
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

        }
        // Runs after either branch, once finish has already been requested.
        super.onBackPressed();
    }

    /**
     * Confirm dialog, built once on first use and reused by later calls to showConfirmDialog.
     */
    private CustomDialog dialogView;

    /**
     * 弹出确认弹窗
     */
    public void showConfirmDialog() {
        // The view and dialog are built only on the first call; later calls just show the stored
        // dialog. It is not cancelable, so only its button closes it, and that button only
        // dismisses without changing any selection.
        if (dialogView == null) {
            View view = View.inflate(AdvancedSearchTwoStepActivity.this, R.layout.view_dialog_ok, null);
            TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
            Button btn_dialog_confirm = view.findViewById(R.id.btn_dialog_confirm);
            tv_dialog_title.setText("未输入有效的搜索内容，请重新选择?");
            btn_dialog_confirm.setText(UIUtils.getString(R.string.continu));
            dialogView = new CustomDialog(AdvancedSearchTwoStepActivity.this, view, R.style.MyDialog);
            dialogView.setCancelable(false);
            btn_dialog_confirm.setOnClickListener(v -> dialogView.dismiss());
        }
        dialogView.show();
    }

    /**
     * Appends one card per ticked group in the order of the shared list; a null list leaves the
     * screen empty. It does not remove existing cards, so clearSelect empties ll_addview before
     * calling it again, otherwise every card would appear twice.
     */
    public void setAdapter() {

        if (NewPlasticList3Fragment.globalDataList != null) {
            for (PreciseSearchData<RowListData> fItem : NewPlasticList3Fragment.globalDataList) {
                if (fItem.isCheck()) {
                    View itemView = addview(fItem);
                    ll_addview.addView(itemView);
                }
            }
        }
    }


    /**
     * Returns a new list holding only items whose isDisplay is exactly "y"; the test is
     * case-sensitive and null counts as hidden, so flags [y, null, Y] keep only the first item.
     * The input list is not changed.
     */
    public List<Base_MaterialiData> getValidBaseMateriali(List<Base_MaterialiData> list) {
        List<Base_MaterialiData> validDataList = new ArrayList<>();
        for (Base_MaterialiData item : list) {
            if (item.getIsDisplay() != null && item.getIsDisplay().equals("y")) {
                validDataList.add(item);
            }
        }
        return validDataList;
    }

    /**
     * Same filter for conditions: a new list of those whose isDisplay is exactly "y", leaving the
     * input list untouched.
     */
    public List<Condition> getValidConditionList(List<Condition> list) {
        List<Condition> validDataList = new ArrayList<>();
        for (Condition item : list) {
            if (item.getIsDisplay() != null && item.getIsDisplay().equals("y")) {
                validDataList.add(item);
            }
        }
        return validDataList;
    }

    /**
     * Maps a position in the filtered, displayed list back to the element of the unfiltered list.
     * With flags [y, n, y], position 0 returns the first element and position 1 the third; a
     * position beyond the displayed count returns null, and callers dereference the result.
     */
    public Condition getValidCondition(List<Condition> list, int position) {
        int tempPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            Condition item = list.get(i);
            if (item.getIsDisplay() != null && item.getIsDisplay().equals("y")) {
                // tempPosition counts only displayed items, so it advances once per "y" element
                // and is compared with the requested position before advancing.
                if (position == tempPosition) {
                    return item;
                } else {
                    tempPosition++;
                }
            }
        }
        return null;
    }

    /**
     * Replaces each entry's condition list with its displayed subset, changing the shared model in
     * place. Afterwards getCondition holds only displayed conditions, so getValidCondition on it
     * maps positions one to one and VerifyInput sees only those conditions.
     */
    public void setValidConditionMixList(List<ConditionMix> list) {
        for (ConditionMix item : list) {
            item.setCondition(getValidConditionList(item.getCondition()));
        }
    }

    /**
     * Same in-place filtering for condition_measure_mix entries, run before their adapter is
     * built.
     */
    public void setValidConditionMeasureMixList(List<ConditionMeasureMix> list) {
        for (ConditionMeasureMix item : list) {
            item.setCondition(getValidConditionList(item.getCondition()));
        }
    }

    /**
     * @param fItem 要添加的fItem
     *              根据fitem生成条目，选中的子项添加到其内部布局
     * @return itemView
     */
    public View addview(PreciseSearchData<RowListData> fItem) {
        // Card layout holding a title bar, an arrow and an inner container for the row editors.
        View itemView = layoutInflater.inflate(R.layout.item_ps_level1_test, null);
        RelativeLayout title = itemView.findViewById(R.id.rl_title);
        TextView t1 = itemView.findViewById(R.id.tv_ps_level1_title);
        ImageView arrow = itemView.findViewById(R.id.iv_ps_level1);
        // Inner container for this group's row editors; it is passed to addInnerView so delete
        // handlers can remove an editor and then check whether the card is empty.
        LinearLayout parentView = itemView.findViewById(R.id.ll_addview);
        t1.setText(fItem.getMod_nm());
        // Tapping the title collapses or expands the row editors and flips the arrow icon; the
        // starting visibility comes from the layout.
        title.setOnClickListener(v -> {
            if (parentView.getVisibility() == View.GONE) {
                parentView.setVisibility(View.VISIBLE);
                arrow.setImageResource(R.mipmap.icon_arrow_up);
            } else {
                parentView.setVisibility(View.GONE);
                arrow.setImageResource(R.mipmap.icon_arrow_detail_open);
            }
        });
        // Only rows ticked in the model get an editor; the group's row list must be non-null.
        for (RowListData cItem : fItem.getRow_list()) {
            if (cItem.isCheck()) {
                View childView = addInnerView(parentView, cItem, fItem);
                parentView.addView(childView);
            }
        }
        return itemView;
    }

    /**
     * Builds one row editor: a title, four header buttons and a RecyclerView whose adapter is
     * chosen by app_row_type. The add button appends a copy of the row's template entry, delete
     * removes the row or enters delete mode, clear resets the values, and confirm_edit leaves
     * delete mode. linearLayout is the card's inner container and fItem its group, both needed so
     * removals can cascade to the card.
     */
    public View addInnerView(LinearLayout linearLayout, RowListData cItem, PreciseSearchData<RowListData> fItem) {
        View itemView = layoutInflater.inflate(R.layout.item_precisesearch_physical_view, null);
        TextView tv_title = itemView.findViewById(R.id.tv_item_detail_title);
        ImageView tv_add = itemView.findViewById(R.id.iv_add);  //添加数据
        ImageView tv_delete = itemView.findViewById(R.id.iv_delete);  //删除数据
        ImageView iv_clear = itemView.findViewById(R.id.iv_clear);  //清除数据
        TextView tv_confirm_edit = itemView.findViewById(R.id.tv_confirm_edit);  //确认删除模式
        LQRRecyclerView recyclerView = itemView.findViewById(R.id.lv_show_item_detail_data);

        // Default title "name:"; several cases replace it with the name plus a unit in
        // parentheses.
        tv_title.setText(cItem.getRow_nm() + ":");
        // The confirm button appears only while a row is in delete mode.
        tv_confirm_edit.setVisibility(View.GONE);


        // Only extendable rows (is_extend 1) show the add button at first.
        if (cItem.getIs_extend() == 1) {
            tv_add.setVisibility(View.VISIBLE);
        }
        TextView tv_hint = itemView.findViewById(R.id.tv_attribute_hint);
        // The attribute hint row is shown only when the model supplies hint text, trimmed of
        // surrounding spaces.
        if (TextUtils.isEmpty(cItem.getAttribute_hint())) {
            tv_hint.setVisibility(View.GONE);
        } else {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(cItem.getAttribute_hint().trim());
        }

        // A null type is turned into "" because switching on a null String throws; "" and any
        // unknown type fall to default, leaving an editor with no adapter.
        switch (TextUtils.isEmpty(cItem.getApp_row_type()) ? "" : cItem.getApp_row_type()) {
            case "base_checkbox": {
                // Three-column grid with white 5-unit dividers and 10dp bottom padding;
                // notifyViewChanged applies these settings to the list.
                recyclerView.setColumn(3);
                recyclerView.setDividerColor(UIUtils.getColor(R.color.white));
                recyclerView.setDividerSize(5);
                recyclerView.setPadding(0, 0, 0, UIUtils.dip2Px(10));
                recyclerView.notifyViewChanged();
                // The adapter is given the model's own checkbox list, so a toggle here is a change
                // to the search model itself.
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<K_V_Data>(mContext, cItem.getBase_checkbox(), R.layout.item_ps_rowtype_basecheckbox) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, K_V_Data item, int position) {
                        TextView t = helper.getView(R.id.tv_select_data_item);
                        t.setText(item.getK());
                        if (item.isCheck()) {
                            selectedView(t);
                        } else {
                            resetView(t);

                        }
                    }
                };
                // Toggles the tapped entry in the model and restyles only that cell, so no full
                // refresh is needed.
                adapterData.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                        //改变选中项的背景色和字体颜色
                        TextView t = helper.getView(R.id.tv_select_data_item);
                        K_V_Data data = cItem.getBase_checkbox().get(position);
                        if (data.isCheck()) {
                            data.setCheck(false);
                            resetView(t);
                        } else {
                            data.setCheck(true);
                            selectedView(t);
                        }
                    }
                });

                recyclerView.setAdapter(adapterData);
                // Delete unticks the row, removes its editor, unchecks every option so stale
                // choices are not submitted, then lets checkViewChildCount drop the card if it is
                // now empty.
                tv_delete.setOnClickListener(v -> {
                    cItem.setCheck(false); //设置添加项为未选中
                    linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                    for (K_V_Data data : cItem.getBase_checkbox()) {
                        data.setCheck(false);
                    }
                    checkViewChildCount(linearLayout, fItem);
                });

                // Clear keeps the row, unchecks every option and refreshes the grid so all cells
                // are redrawn unselected.
                iv_clear.setOnClickListener(v -> {
                    for (K_V_Data data : cItem.getBase_checkbox()) {
                        if (data.isCheck()) {
                            data.setCheck(false);
                        }
                    }
                    adapterData.notifyDataSetChanged();
                });
                break;
            }

            case "base_materiali": {
                // The adapter works on a filtered copy of the list, but the items in it are the
                // model's own objects, so edits still reach the model.
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<Base_MaterialiData>(mContext, getValidBaseMateriali(cItem.getBase_materiali()), R.layout.item_ps_rowtype_base_materiali) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, Base_MaterialiData item, int position) {
                        EditText e1 = helper.getView(R.id.et_material_identy1);
                        TextView t = helper.getView(R.id.tv_material_identy1);
                        // A non-null data1 marks an item that has a free-text field; its unit
                        // label shows data2 when that is non-empty.
                        if (item.getData1() != null) {
                            e1.setVisibility(View.VISIBLE);
                            e1.setHint(item.getHint());
                            e1.setText(item.getData1());
                            if (TextUtils.isEmpty(item.getData2())) {
                                helper.setViewVisibility(R.id.tv_unit, View.GONE);
                            } else {
                                helper.setViewVisibility(R.id.tv_unit, View.VISIBLE);
                                helper.setText(R.id.tv_unit, item.getData2());
                            }
                        } else {
                            e1.setVisibility(View.GONE);
                            helper.getView(R.id.tv_unit).setVisibility(View.GONE);
                        }
                        // The name becomes the hint and the text is reset before the selection is
                        // looked up, because view holders are recycled and could still show
                        // another item's choice.
                        t.setHint(item.getName());
                        t.setText("");
                        // Only the first checked entry is used; if its value is empty the label
                        // stays blank so the hint shows through.
                        for (K_V_Data kv : item.getData0()) {
                            if (kv.isCheck()) {
                                if (!TextUtils.isEmpty(kv.getV())) {
                                    t.setText(kv.getK());
                                }
                                break;
                            }
                        }
                        // Unfocuses every EditText first so text being typed is saved before the
                        // picker opens; only the item named 种类 gets the letter index.
                        helper.getView(R.id.rl_material_identy).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            if (item.getName().equals("种类")) {
                                showMenuDialog(item.getData0(), t, item.getName(), true);
                            } else {
                                showMenuDialog(item.getData0(), t, item.getName(), false);
                            }

                        });

                        // Saves the field into data1 when it loses focus, storing "" for an empty
                        // field.
                        e1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e1;
                                } else {
                                    //失去焦点
                                    item.setData1(TextUtils.isEmpty(e1.getText()) ? "" : e1.getText().toString());
                                }
                            }
                        });
                    }
                };
                recyclerView.setAdapter(adapterData);
                // Delete walks every item, hidden ones included, unchecks the first checked entry
                // in each and blanks data1 where it exists, then lets the card go if it is empty.
                tv_delete.setOnClickListener(v -> {
                    cItem.setCheck(false); //设置添加项为未选中
                    linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                    for (Base_MaterialiData item : cItem.getBase_materiali()) {
                        for (K_V_Data data : item.getData0()) {
                            if (data.isCheck()) {
                                data.setCheck(false);
                                break;
                            }
                        }
                        if (item.getData1() != null) {
                            item.setData1("");
                        }
                    }
                    checkViewChildCount(linearLayout, fItem);
                });
                // Focus is cleared before resetting: the focus listener would otherwise copy the
                // old text back over the reset data1 on its next focus change.
                iv_clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    // Clear goes over displayed items only and blanks data1 where it is non-empty.
                    for (Base_MaterialiData item : getValidBaseMateriali(cItem.getBase_materiali())) {
                        for (K_V_Data data : item.getData0()) {
                            if (data.isCheck()) {
                                data.setCheck(false);
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(item.getData1())) {
                            item.setData1("");
                        }
                    }
                    adapterData.notifyDataSetChanged();
                });

                break;
            }

            case "st_use": {
                // Each StUseData shows its data0 title and a nested grid over its data1 options;
                // the nested adapter is rebuilt on every bind.
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<StUseData>(mContext, cItem.getSt_use(), R.layout.item_ps_rowtype_st_use) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, StUseData item, int position) {
                        helper.setText(R.id.tv_stusedata_title, item.getData0());
                        LQRRecyclerView recyclerView1 = helper.getView(R.id.lv_stusedata_detail);
                        LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<K_V_Data>(mContext, item.getData1(), R.layout.item_ps_rowtype_basecheckbox) {
                            @Override
                            public void convert(LQRViewHolderForRecyclerView helper, K_V_Data item, int position) {
                                TextView t = helper.getView(R.id.tv_select_data_item);
                                t.setText(item.getK());
                                if (item.isCheck()) {
                                    selectedView(t);
                                } else {
                                    resetView(t);
                                }
                            }
                        };

                        adapterData.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                                //改变选中项的背景色和字体颜色
                                TextView t = helper.getView(R.id.tv_select_data_item);
                                // position here is the index in this entry's data1 list, so the
                                // toggle goes straight to the model entry.
                                K_V_Data data = item.getData1().get(position);
                                if (data.isCheck()) {
                                    data.setCheck(false);
                                    resetView(t);
                                } else {
                                    data.setCheck(true);
                                    selectedView(t);
                                }
                            }
                        });
                        recyclerView1.setAdapter(adapterData);
                    }
                };


                recyclerView.setAdapter(adapterData);
                // The divider under the title is hidden for this and most other multi-entry types.
                itemView.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                // Delete unticks the row, removes it, unchecks every option of every entry, then
                // lets the card go if it is empty.
                tv_delete.setOnClickListener(v -> {
                    cItem.setCheck(false); //设置添加项为未选中
                    linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                    if (cItem.getSt_use().size() > 0) {
                        for (StUseData stUseData : cItem.getSt_use()) {
                            for (K_V_Data data : stUseData.getData1()) {
                                data.setCheck(false);
                            }
                        }
                    }
                    checkViewChildCount(linearLayout, fItem);
                });
                // Clear unchecks all options in every entry but keeps the row.
                iv_clear.setOnClickListener(v -> {
                    for (StUseData stUseData : cItem.getSt_use()) {
                        for (K_V_Data data : stUseData.getData1()) {
                            if (data.isCheck()) {
                                data.setCheck(false);
                            }
                        }
                    }
                    adapterData.notifyDataSetChanged();

                });
                break;
            }

            case "condition_mix": {
                // From here on each multi-entry type keeps its entries in a list on the row, grows
                // it with the add button and shrinks it through delete mode.
                itemView.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                //初始化数据
                if (!TextUtils.isEmpty(cItem.getCondition_mix().getMeasure())) {
                    // Appends the template's unit: row "Melt" with measure "g/10min" gives the
                    // title "Melt(g/10min)" in place of "Melt:".
                    tv_title.setText(cItem.getRow_nm() + "(" + cItem.getCondition_mix().getMeasure() + ")");
                }
                // Delete-mode flag shared by convert and the header buttons; an AtomicBoolean is
                // used because lambdas may capture only effectively final locals.
                AtomicBoolean mixdeleteShow = new AtomicBoolean(false);

                // Trims each entry's conditions to the displayed ones in the model before the
                // adapter is built, so positions and validation see the same list.
                setValidConditionMixList(cItem.getConditionMixList());
                // The adapter holds the model's own entry list, so add and per-entry delete change
                // the model directly.
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<ConditionMix>(mContext, cItem.getConditionMixList(), R.layout.item_ps_rowtype_conditionmix) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, ConditionMix item, int position) {
                        helper.setText(R.id.tv_head, item.getData_name());
                        // The condition header text is set only when the entry has displayed
                        // conditions.
                        if (getValidConditionList(item.getCondition()).size() != 0) {
                            helper.setText(R.id.tv_head_condition, item.getCondition_name());
                        }
                        EditText e1 = helper.getView(R.id.et_melt_datarange1);
                        EditText e2 = helper.getView(R.id.et_melt_datarange2);
                        // setRawInputType changes only the keyboard type and leaves the key
                        // listener as it is; VerifyInput checks the values against
                        // REGEX_VERIFY_NUMBER at submit.
                        e1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        e2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        // Both range fields show the entry's unit as hint; the two ends are stored
                        // in data0 and data2.
                        e1.setHint(item.getMeasure());
                        e1.setText(item.getData0());
                        e2.setHint(item.getMeasure());
                        e2.setText(item.getData2());
                        LinearLayout otherdata_ll_condition = helper.getView(R.id.otherdata_ll_condition);
                        LQRRecyclerView lv_otherdata = helper.getView(R.id.lv_otherdata);
                        LogUtils.e("Asdasdasdasdasd::" + item.getCondition().size());
                        // The condition block is built only when displayed conditions exist;
                        // otherwise it is hidden.
                        if (item.getCondition() != null && item.getCondition().size() > 0 && getValidConditionList(item.getCondition()).size() > 0) {

                            // No fixed item layout is passed; getItemViewType picks one of three
                            // layouts from the displayed condition's row type.
                            LQRAdapterForRecyclerView conditionadapter = new LQRAdapterForRecyclerView<Condition>(mContext, getValidConditionList(item.getCondition())) {
                                @Override
                                public void convert(LQRViewHolderForRecyclerView helper1, Condition itemdata, int position) {
                                    LogUtils.e("Asdasdasdasdasd::" + itemdata.getRow_type());
                                    // A list condition shows the key of the last checked option;
                                    // when that option's value is empty the name is shown as hint
                                    // instead.
                                    if (itemdata.getRow_type().equals("list")) {
                                        TextView tv_condition = helper1.getView(R.id.tv_condition);
                                        String testv = "";
                                        String testk = "";
                                        for (K_V_Data data : itemdata.getMixList()) {
                                            if (data.isCheck()) {
                                                testv = data.getV();
                                                testk = data.getK();
                                            }
                                        }
                                        if (TextUtils.isEmpty(testv)) {
                                            tv_condition.setHint(itemdata.getName());
                                        } else {
                                            tv_condition.setText(testk);
                                        }

                                        // Unfocuses every EditText, then opens a single-choice
                                        // picker without letter index for this condition's
                                        // options.
                                        tv_condition.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                clearEditFocus(linearLayout);
                                                showMenuDialog2(itemdata.getMixList(), tv_condition, itemdata.getName());
                                            }
                                        });
                                    } else if (itemdata.getRow_type().equals("input")) {
                                        // An input condition has its own pair of range fields and
                                        // unit, saved into its MixInputData on focus loss.
                                        Condition.MixInputData mixInputData = itemdata.getInput();
                                        EditText mix_et1 = helper1.getView(R.id.et_mix_datarange1);
                                        EditText mix_et2 = helper1.getView(R.id.et_mix_datarange2);
                                        mix_et1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                                        mix_et2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                                        mix_et1.setHint(mixInputData.getHint1());
                                        mix_et2.setHint(mixInputData.getHint2());
                                        mix_et1.setText(mixInputData.getData0());
                                        mix_et2.setText(mixInputData.getData2());
                                        // The same unit from data3 is shown beside both range
                                        // fields.
                                        helper1.setText(R.id.tv_unit1, mixInputData.getData3());
                                        helper1.setText(R.id.tv_unit2, mixInputData.getData3());
                                        // Saves the lower field into MixInputData data0 on focus
                                        // loss; the other field saves data2.
                                        mix_et1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if (hasFocus) {
                                                    currentEdit = mix_et1;
                                                } else {
                                                    mixInputData.setData0(mix_et1.getText().toString());
                                                }
                                            }
                                        });
                                        mix_et2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if (hasFocus) {
                                                    currentEdit = mix_et2;
                                                } else {
                                                    mixInputData.setData2(mix_et2.getText().toString());
                                                }
                                            }
                                        });
                                    }
                                }

                                // position counts displayed conditions and getValidCondition maps
                                // it back; since the list was already trimmed, the mapping is one
                                // to one. Types other than list or input get the spinner layout,
                                // whose views this convert leaves unfilled.
                                @Override
                                public int getItemViewType(int position) {
                                    Condition tempcondition = getValidCondition(item.getCondition(), position);
                                    if (tempcondition.getRow_type().equals("list")) {
                                        return R.layout.item_conditionmix_list;
                                    } else if (tempcondition.getRow_type().equals("input")) {
                                        return R.layout.item_conditionmix_input;
                                    } else {
                                        return R.layout.item_imitate_spinner;
                                    }
                                }
                            };
                            lv_otherdata.setAdapter(conditionadapter);
                        } else {
                            otherdata_ll_condition.setVisibility(View.GONE);
                        }


                        //设置删除视图是否显示
                        if (mixdeleteShow.get()) {
                            // The per-entry delete button shows only while the row is in delete
                            // mode.
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }
                        // Removes the entry at the bound position and refreshes the whole list so
                        // remaining entries rebind with their new positions; removing the last one
                        // unticks the row and removes its editor.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            //要清除内容
                            cItem.getConditionMixList().remove(position);
                            notifyDataSetChanged();
                            if (cItem.getConditionMixList().size() == 0) {
                                cItem.setCheck(false); //设置添加项为未选中
                                linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                                checkViewChildCount(linearLayout, fItem);
                            }
                        });
                        // Saves the lower range into data0 on focus loss; e2 saves data2 the same
                        // way.
                        e1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e1;
                                } else {
                                    //失去焦点
                                    item.setData0(e1.getText().toString());
                                }
                            }
                        });
                        e2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e2;
                                } else {
                                    //失去焦点
                                    item.setData2(e2.getText().toString());
                                }

                            }
                        });
                    }
                };
                recyclerView.setAdapter(adapterData);
                // Appends the value CloneUtils.clone returns for the row's template. If cloning
                // throws, the exception is printed, nothing is added and the list is still
                // refreshed.
                tv_add.setOnClickListener(v -> {
                    try {
                        cItem.getConditionMixList().add(CloneUtils.clone(cItem.getCondition_mix()));
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    adapterData.notifyDataSetChanged();
                });
                // With at most one entry and not in delete mode, the whole row is dropped. With
                // more entries, say 3, the tap enters delete mode instead: add, clear and delete
                // are hidden, confirm appears and each entry shows its own delete button.
                tv_delete.setOnClickListener(v -> {
                    if (cItem.getConditionMixList().size() <= 1 && !mixdeleteShow.get()) {
                        cItem.getConditionMixList().clear();
                        cItem.setCheck(false); //设置添加项为未选中
                        linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        //直接选择删除,之后需要重复选择确认删除按钮
                        mixdeleteShow.set(!mixdeleteShow.get());
                        // delete is hidden while in delete mode, so leaving it goes through the
                        // confirm button.
                        if (mixdeleteShow.get()) {
                            tv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (cItem.getIs_extend() == 1) {
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            tv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);

                        }
                        adapterData.notifyDataSetChanged();
                    }

                });
                // Toggles delete mode off again: add, clear and delete reappear, confirm hides,
                // and the refresh hides the per-entry delete buttons.
                tv_confirm_edit.setOnClickListener(v -> {
                    mixdeleteShow.set(!mixdeleteShow.get());
                    if (mixdeleteShow.get()) {
                        tv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (cItem.getIs_extend() == 1) {
                            tv_add.setVisibility(View.VISIBLE);
                        }
                        tv_add.setVisibility(View.VISIBLE);
                        iv_clear.setVisibility(View.VISIBLE);
                        tv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);

                    }
                    adapterData.notifyDataSetChanged();
                });
                // Flushes the focused field first so its focus listener cannot write old text back
                // after init resets every entry.
                iv_clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (ConditionMix item : cItem.getConditionMixList()) {
                        item.init();
                    }
                    adapterData.notifyDataSetChanged();
                });

                break;
            }

            case "measure_is_condition": {
                // Entries here carry a measure list of conditions, each with its own options.
                itemView.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                // Delete-mode flag for this row, shared by convert and the header buttons.
                AtomicBoolean micShow = new AtomicBoolean(false);
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<MeasureIsCondition>(mContext, cItem.getMeasureIsConditionList(), R.layout.item_ps_rowtype_measure_is_condition) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, MeasureIsCondition item, int position) {
                        helper.setText(R.id.tv_head, item.getData_name());
                        // Shows the measure name beside the title; range hints come from hint1 and
                        // hint2.
                        helper.setText(R.id.tv_head_unit, item.getMeasure_name());
                        EditText e1 = helper.getView(R.id.et_melt_datarange1);
                        EditText e2 = helper.getView(R.id.et_melt_datarange2);
                        e1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        e2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        e1.setHint(item.getHint1());
                        e1.setText(item.getData0());
                        e2.setHint(item.getHint2());
                        e2.setText(item.getData2());
                        LQRRecyclerView lv_otherdata = helper.getView(R.id.lv_otherdata);
                        // The condition block is shown only when the entry has measure conditions.
                        View otherdata_ll_condition = helper.getView(R.id.otherdata_ll_condition);
                        otherdata_ll_condition.setVisibility(item.getMeasure() != null && item.getMeasure().size() > 0 ? View.VISIBLE : View.GONE);
                        if (item.getMeasure() != null && item.getMeasure().size() > 0) {
                            // This adapter uses the measure list unfiltered, so all its conditions
                            // appear regardless of their display flag.
                            LQRAdapterForRecyclerView conditionadapter = new LQRAdapterForRecyclerView<Condition>(mContext, item.getMeasure(), R.layout.item_imitate_spinner) {
                                @Override
                                public void convert(LQRViewHolderForRecyclerView helper, Condition itemdata, int position) {
                                    TextView tv_otherdata = helper.getView(R.id.tv_otherdata);
                                    tv_otherdata.setHint(itemdata.getName());
                                    // The first checked option's key is shown; an empty value
                                    // leaves only the hint.
                                    for (K_V_Data data : itemdata.getDataList()) {
                                        if (data.isCheck()) {
                                            if (!TextUtils.isEmpty(data.getV())) {
                                                tv_otherdata.setText(data.getK());
                                            }
                                            break;
                                        }
                                    }
                                }
                            };
                            // The adapter list and item.getMeasure() are the same list, so
                            // position indexes it directly.
                            conditionadapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                                    clearEditFocus(linearLayout);
                                    Condition con = item.getMeasure().get(position);
                                    showMenuDialog2(con.getDataList(), helper.getView(R.id.tv_otherdata), con.getName());
                                }
                            });
                            lv_otherdata.setAdapter(conditionadapter);
                        }
                        //设置删除视图是否显示
                        if (micShow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }
                        // Removing the last entry also blanks data0 and data2 of the row's
                        // other_data template.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            //要清除内容
                            cItem.getMeasureIsConditionList().remove(position);
                            notifyDataSetChanged();
                            if (cItem.getMeasureIsConditionList().size() == 0) {
                                cItem.setCheck(false); //设置添加项为未选中
                                linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                                checkViewChildCount(linearLayout, fItem);
                                cItem.getOther_data().setData0("");
                                cItem.getOther_data().setData2("");
                            }
                        });
                        // Saves the range ends into data0 and data2 on focus loss.
                        e1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e1;
                                } else {
                                    //失去焦点
                                    item.setData0(e1.getText().toString());
                                }
                            }
                        });
                        e2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e2;
                                } else {
                                    //失去焦点
                                    item.setData2(e2.getText().toString());
                                }
                            }
                        });
                    }
                };
                recyclerView.setAdapter(adapterData);
                // Appends a CloneUtils copy of the measure_is_condition template; a failed clone
                // adds nothing.
                tv_add.setOnClickListener(v -> {
                    try {
                        cItem.getMeasureIsConditionList().add(CloneUtils.clone(cItem.getMeasure_is_condition()));
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    adapterData.notifyDataSetChanged();
                });
                // Same two-path delete as above: remove the whole row when it has at most one
                // entry, otherwise toggle delete mode.
                tv_delete.setOnClickListener(v -> {
                    if (cItem.getMeasureIsConditionList().size() <= 1 && !micShow.get()) {
                        cItem.getMeasureIsConditionList().clear();
                        cItem.setCheck(false); //设置添加项为未选中
                        linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        micShow.set(!micShow.get());
                        if (micShow.get()) {
                            tv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (cItem.getIs_extend() == 1) {
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            tv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);

                        }
                        adapterData.notifyDataSetChanged();
                    }
                });
                // Leaves delete mode and restores the header buttons.
                tv_confirm_edit.setOnClickListener(v -> {
                    micShow.set(!micShow.get());
                    if (micShow.get()) {
                        tv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (cItem.getIs_extend() == 1) {
                            tv_add.setVisibility(View.VISIBLE);
                        }
                        tv_add.setVisibility(View.VISIBLE);
                        iv_clear.setVisibility(View.VISIBLE);
                        tv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);

                    }
                    adapterData.notifyDataSetChanged();
                });
                // Flushes focus, then resets every entry through init.
                iv_clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (MeasureIsCondition item : cItem.getMeasureIsConditionList()) {
                        item.init();
                    }
                    adapterData.notifyDataSetChanged();
                });
                break;
            }

            case "condition_measure_mix": {
                // Entries combine a value range, optional conditions and a unit chosen from a
                // list.
                itemView.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                AtomicBoolean conditionMeasureMixShow = new AtomicBoolean(false);

                // Trims conditions to displayed ones in the model before the adapter is built.
                setValidConditionMeasureMixList(cItem.getConditionMeasureMixList());
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<ConditionMeasureMix>(mContext, cItem.getConditionMeasureMixList(), R.layout.item_ps_rowtype_conditionmix) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, ConditionMeasureMix item, int position) {
                        helper.setText(R.id.tv_head, item.getData_name());
                        if (getValidConditionList(item.getCondition()).size() != 0) {
                            helper.setText(R.id.tv_head_condition, item.getCondition_name());
                        }
                        // The measure name goes beside the title; the selectable unit is shown
                        // further down.
                        helper.setText(R.id.tv_head_unit, item.getMeasure_name());
                        EditText e1 = helper.getView(R.id.et_melt_datarange1);
                        EditText e2 = helper.getView(R.id.et_melt_datarange2);
                        e1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        e2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        e1.setHint(item.getHint1());
                        e1.setText(item.getData0());
                        e2.setHint(item.getHint2());
                        e2.setText(item.getData2());
                        LQRRecyclerView lv_otherdata = helper.getView(R.id.lv_otherdata);
                        // Builds the condition list only when the entry has conditions; the
                        // adapter works on the displayed subset.
                        if (item.getCondition() != null && item.getCondition().size() > 0) {
                            LQRAdapterForRecyclerView conditionadapter = new LQRAdapterForRecyclerView<Condition>(mContext, getValidConditionList(item.getCondition()), R.layout.item_imitate_spinner) {
                                @Override
                                public void convert(LQRViewHolderForRecyclerView helper1, Condition itemdata, int position) {
                                    if (itemdata.getRow_type().equals("list")) {
                                        TextView tv_condition = helper1.getView(R.id.tv_condition);
                                        String testv = "";
                                        String testk = "";
                                        for (K_V_Data data : itemdata.getMixList()) {
                                            if (data.isCheck()) {
                                                testv = data.getV();
                                                testk = data.getK();
                                            }
                                        }
                                        if (TextUtils.isEmpty(testv)) {
                                            tv_condition.setHint(itemdata.getName());
                                        } else {
                                            tv_condition.setText(testk);
                                        }

                                        tv_condition.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                clearEditFocus(linearLayout);
                                                showMenuDialog2(itemdata.getMixList(), tv_condition, itemdata.getName());
                                            }
                                        });
                                    } else if (itemdata.getRow_type().equals("input")) {
                                        Condition.MixInputData mixInputData = itemdata.getInput();
                                        EditText mix_et1 = helper1.getView(R.id.et_mix_datarange1);
                                        EditText mix_et2 = helper1.getView(R.id.et_mix_datarange2);
                                        mix_et1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                                        mix_et2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                                        mix_et1.setHint(mixInputData.getHint1());
                                        mix_et2.setHint(mixInputData.getHint2());
                                        mix_et1.setText(mixInputData.getData0());
                                        mix_et2.setText(mixInputData.getData2());
                                        helper1.setText(R.id.tv_unit1, mixInputData.getData3());
                                        helper1.setText(R.id.tv_unit2, mixInputData.getData3());
                                        mix_et1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if (hasFocus) {
                                                    currentEdit = mix_et1;
                                                } else {
                                                    mixInputData.setData0(mix_et1.getText().toString());
                                                }
                                            }
                                        });
                                        mix_et2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {
                                                if (hasFocus) {
                                                    currentEdit = mix_et2;
                                                } else {
                                                    mixInputData.setData2(mix_et2.getText().toString());
                                                }
                                            }
                                        });
                                    }
                                }

                                // Same layout choice by condition row type; after the trimming
                                // above, the position maps directly.
                                @Override
                                public int getItemViewType(int position) {
                                    Condition tempcondition = getValidCondition(item.getCondition(), position);

                                    if (tempcondition.getRow_type().equals("list")) {
                                        return R.layout.item_conditionmix_list;
                                    } else if (tempcondition.getRow_type().equals("input")) {
                                        return R.layout.item_conditionmix_input;
                                    } else {
                                        return R.layout.item_imitate_spinner;
                                    }
                                }
                            };
                            lv_otherdata.setAdapter(conditionadapter);
                        }
                        //设置删除视图是否显示
                        if (conditionMeasureMixShow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }
                        // The unit chooser is shown for every entry of this type.
                        helper.getView(R.id.ll_unit).setVisibility(View.VISIBLE);
                        String testunit = "";
                        // Shows the key of the first checked unit when its value is non-empty,
                        // otherwise the name stays as hint.
                        for (K_V_Data data : item.getMeasure()) {
                            if (data.isCheck()) {
                                if (!TextUtils.isEmpty(data.getV())) {
                                    testunit = data.getK();
                                }
                                break;
                            }
                        }
                        TextView tv_unit = helper.getView(R.id.tv_unit);
                        tv_unit.setHint(item.getName());
                        tv_unit.setText(testunit);
                        // Unfocuses every EditText and opens a single-choice picker over the
                        // entry's units.
                        tv_unit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearEditFocus(linearLayout);
                                showMenuDialog2(item.getMeasure(), tv_unit, item.getName());
                            }
                        });
                        // Removing the last entry unticks the row, removes the editor and blanks
                        // the row's other_data template range.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            //要清除内容
                            cItem.getConditionMeasureMixList().remove(position);
                            notifyDataSetChanged();
                            if (cItem.getConditionMeasureMixList().size() == 0) {
                                cItem.setCheck(false); //设置添加项为未选中
                                linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                                checkViewChildCount(linearLayout, fItem);
                                cItem.getOther_data().setData0("");
                                cItem.getOther_data().setData2("");
                            }
                        });
                        e1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e1;
                                } else {
                                    //失去焦点
                                    item.setData0(e1.getText().toString());
                                }
                            }
                        });
                        e2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e2;
                                } else {
                                    //失去焦点
                                    item.setData2(e2.getText().toString());
                                }
                            }
                        });
                    }
                };
                recyclerView.setAdapter(adapterData);
                // Appends a CloneUtils copy of the condition_measure_mix template.
                tv_add.setOnClickListener(v -> {
                    try {
                        cItem.getConditionMeasureMixList().add(CloneUtils.clone(cItem.getCondition_measure_mix()));
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    adapterData.notifyDataSetChanged();
                });
                // Same two-path delete as the other multi-entry types.
                tv_delete.setOnClickListener(v -> {
                    if (cItem.getConditionMeasureMixList().size() <= 1 && !conditionMeasureMixShow.get()) {
                        cItem.getConditionMeasureMixList().clear();
                        cItem.setCheck(false); //设置添加项为未选中
                        linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        //直接选择删除,之后需要重复选择确认删除按钮
                        conditionMeasureMixShow.set(!conditionMeasureMixShow.get());
                        if (conditionMeasureMixShow.get()) {
                            tv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (cItem.getIs_extend() == 1) {
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            tv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);

                        }
                        adapterData.notifyDataSetChanged();
                    }
                });
                // Leaves delete mode and restores the header buttons.
                tv_confirm_edit.setOnClickListener(v -> {
                    conditionMeasureMixShow.set(!conditionMeasureMixShow.get());
                    if (conditionMeasureMixShow.get()) {
                        tv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (cItem.getIs_extend() == 1) {
                            tv_add.setVisibility(View.VISIBLE);
                        }
                        tv_add.setVisibility(View.VISIBLE);
                        iv_clear.setVisibility(View.VISIBLE);
                        tv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);

                    }
                    adapterData.notifyDataSetChanged();
                });
                // Flushes focus, then resets every entry through init.
                iv_clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (ConditionMeasureMix item : cItem.getConditionMeasureMixList()) {
                        item.init();
                    }
                    adapterData.notifyDataSetChanged();
                });
                break;
            }

            case "ul94": {
                itemView.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                // Delete-mode flag for this row, shared by convert and the header buttons.
                AtomicBoolean ul94Deleteshow = new AtomicBoolean(false);
                // Each entry has up to seven sections, each shown or hidden by its own display
                // flag.
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<UL94Data>(mContext, cItem.getUl94DataList(), R.layout.item_ps_rowtype_ul94) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, UL94Data item, int position) {
                        if (ul94Deleteshow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }
                        // A section shows when its flag is empty or equals "y" in any case: "Y"
                        // shows it, "n" hides it.
                        if (TextUtils.isEmpty(item.getUl_color_isDisplay()) || item.getUl_color_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_color).setVisibility(View.VISIBLE);
                            TextView t = helper.getView(R.id.tv_ul94_color);
                            // Colour is the one multi-choice field; it opens the bottom sheet
                            // instead of the single-choice picker.
                            t.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                protected void onSingleClick(View v) {
                                    clearEditFocus(linearLayout);
                                    showColorDialog(item.getUl_color(), t);
                                }
                            });
                            String testv = "";
                            // Joins every checked colour key with commas and then drops the
                            // trailing comma: checked Black and White give "Black,White", none
                            // gives "".
                            for (int i = 0; i < item.getUl_color().size(); i++) {
                                if (item.getUl_color().get(i).isCheck()) {
                                    testv += item.getUl_color().get(i).getK() + ",";
                                }
                            }
                            testv = testv.length() > 0 ? testv.substring(0, testv.length() - 1) : testv;
                            helper.setText(R.id.tv_ul94_color, testv);
                        } else {
                            helper.getView(R.id.ll_ul94_color).setVisibility(View.GONE);
                        }
                        // Flame rating, HWI and HAI show the key of the first checked option when
                        // its value is non-empty.
                        if (TextUtils.isEmpty(item.getUl_flameRating_isDisplay()) || item.getUl_flameRating_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_flameRating).setVisibility(View.VISIBLE);
                            String testv = "";
                            for (K_V_Data data : item.getUl_flameRating()) {
                                if (data.isCheck()) {
                                    if (!TextUtils.isEmpty(data.getV())) {
                                        testv = data.getK();
                                    }
                                    break;
                                }
                            }
                            helper.setText(R.id.tv_ul94_flameRating, testv);
                        } else {
                            helper.getView(R.id.ll_ul94_flameRating).setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(item.getUl_HWI_isDisplay()) || item.getUl_HWI_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_hwi).setVisibility(View.VISIBLE);
                            String testv = "";
                            for (K_V_Data data : item.getUl_HWI()) {
                                if (data.isCheck()) {
                                    if (!TextUtils.isEmpty(data.getV())) {
                                        testv = data.getK();
                                    }
                                    break;
                                }
                            }
                            helper.setText(R.id.tv_ul94_hwi, testv);
                        } else {
                            helper.getView(R.id.ll_ul94_hwi).setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(item.getUl_HAI_isDisplay()) || item.getUl_HAI_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_hai).setVisibility(View.VISIBLE);
                            String testv = "";
                            for (K_V_Data data : item.getUl_HAI()) {
                                if (data.isCheck()) {
                                    if (!TextUtils.isEmpty(data.getV())) {
                                        testv = data.getK();
                                    }
                                    break;
                                }
                            }
                            helper.setText(R.id.tv_ul94_hai, testv);
                        } else {
                            helper.getView(R.id.ll_ul94_hai).setVisibility(View.GONE);
                        }

                        // Thickness range saved into thick0 and thick2 on focus loss.
                        if (TextUtils.isEmpty(item.getThick_isDisplay()) || item.getThick_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_thick1).setVisibility(View.VISIBLE);

                            EditText e1 = helper.getView(R.id.et_ul94_thick1);
                            e1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            EditText e2 = helper.getView(R.id.et_ul94_thick2);
                            e2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            e1.setText(item.getThick0());
                            e1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        //获得焦点
                                        currentEdit = e1;
                                    } else {
                                        //失去焦点
                                        item.setThick0(e1.getText().toString());
                                    }
                                }
                            });

                            e2.setText(item.getThick2());
                            e2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        //获得焦点
                                        currentEdit = e2;
                                    } else {
                                        //失去焦点
                                        item.setThick2(e2.getText().toString());
                                    }
                                }
                            });
                        } else {
                            helper.getView(R.id.ll_ul94_thick1).setVisibility(View.GONE);
                        }
                        // The RTI Elec, Imp and Str ranges follow the same pattern, each saving
                        // its two ends on focus loss.
                        if (TextUtils.isEmpty(item.getRTI_Elec_isDisplay()) || item.getRTI_Elec_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_elec).setVisibility(View.VISIBLE);
                            EditText e1 = helper.getView(R.id.et_ul94_elec1);
                            EditText e2 = helper.getView(R.id.et_ul94_elec2);
                            e1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            e2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            e1.setText(item.getRTI_Elec0());
                            e2.setText(item.getRTI_Elec2());
                            e1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        //获得焦点
                                        currentEdit = e1;
                                    } else {
                                        //失去焦点
                                        item.setRTI_Elec0(e1.getText().toString());
                                    }
                                }
                            });
                            e2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        //获得焦点
                                        currentEdit = e2;
                                    } else {
                                        //失去焦点
                                        item.setRTI_Elec2(e2.getText().toString());
                                    }
                                }
                            });
                        } else {
                            helper.getView(R.id.ll_ul94_elec).setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(item.getRTI_Imp_isDisplay()) || item.getRTI_Imp_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_imp).setVisibility(View.VISIBLE);
                            EditText e1 = helper.getView(R.id.et_ul94_imp1);
                            EditText e2 = helper.getView(R.id.et_ul94_imp2);
                            e1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            e2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            e1.setText(item.getRTI_Imp0());
                            e2.setText(item.getRTI_Imp2());
                            e1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        //获得焦点
                                        currentEdit = e1;
                                    } else {
                                        //失去焦点
                                        item.setRTI_Imp0(e1.getText().toString());
                                    }
                                }
                            });
                            e2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        //获得焦点
                                        currentEdit = e2;
                                    } else {
                                        //失去焦点
                                        item.setRTI_Imp2(e2.getText().toString());
                                    }
                                }
                            });
                        } else {
                            helper.getView(R.id.ll_ul94_imp).setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(item.getRTI_Str_isDisplay()) || item.getRTI_Str_isDisplay().toLowerCase().equals("y")) {
                            helper.getView(R.id.ll_ul94_str).setVisibility(View.VISIBLE);
                            EditText e1 = helper.getView(R.id.et_ul94_str1);
                            EditText e2 = helper.getView(R.id.et_ul94_str2);
                            e1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            e2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                            e1.setText(item.getRTI_Str0());
                            e2.setText(item.getRTI_Str2());
                            e1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        //获得焦点
                                        currentEdit = e1;
                                    } else {
                                        //失去焦点
                                        item.setRTI_Str0(e1.getText().toString());
                                    }
                                }
                            });
                            e2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        //获得焦点
                                        currentEdit = e2;
                                    } else {
                                        //失去焦点
                                        item.setRTI_Str2(e2.getText().toString());
                                    }
                                }
                            });
                        } else {
                            helper.getView(R.id.ll_ul94_str).setVisibility(View.GONE);
                        }
                        // The pickers for flame rating, HWI and HAI are wired on every bind,
                        // whether or not their sections are shown.
                        helper.getView(R.id.rl_ul94_flameRating).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(item.getUl_flameRating(), helper.getView(R.id.tv_ul94_flameRating), "");
                        });
                        helper.getView(R.id.rl_ul94_hwi).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(item.getUl_HWI(), helper.getView(R.id.tv_ul94_hwi), "");
                        });
                        helper.getView(R.id.rl_ul94_hai).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(item.getUl_HAI(), helper.getView(R.id.tv_ul94_hai), "");
                        });

                        // Removing the last entry unticks the row and removes its editor.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            //要清除内容
                            cItem.getUl94DataList().remove(position);
                            notifyDataSetChanged();
                            if (cItem.getUl94DataList().size() == 0) {
                                cItem.setCheck(false); //设置添加项为未选中
                                linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                                checkViewChildCount(linearLayout, fItem);
                            }
                        });
                    }
                };
                // Appends a CloneUtils copy of the row's ul94 template; a failed clone adds
                // nothing.
                tv_add.setOnClickListener(v -> {
                    try {
                        UL94Data tempData0 = CloneUtils.clone(cItem.getUl94());
                        cItem.getUl94DataList().add(tempData0);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    adapterData.notifyDataSetChanged();
                });
                // Same two-path delete: remove the row when it has at most one entry, otherwise
                // toggle delete mode.
                tv_delete.setOnClickListener(v -> {
                    if (cItem.getUl94DataList().size() <= 1 && !ul94Deleteshow.get()) {
                        cItem.getUl94DataList().clear();
                        cItem.setCheck(false); //设置添加项为未选中
                        linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        //直接选择删除,之后需要重复选择确认删除按钮
                        ul94Deleteshow.set(!ul94Deleteshow.get());
                        if (ul94Deleteshow.get()) {
                            tv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (cItem.getIs_extend() == 1) {
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            tv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);

                        }
                        adapterData.notifyDataSetChanged();
                    }
                });
                // Leaves delete mode and restores the header buttons.
                tv_confirm_edit.setOnClickListener(v -> {
                    ul94Deleteshow.set(!ul94Deleteshow.get());
                    if (ul94Deleteshow.get()) {
                        tv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (cItem.getIs_extend() == 1) {
                            tv_add.setVisibility(View.VISIBLE);
                        }
                        tv_add.setVisibility(View.VISIBLE);
                        iv_clear.setVisibility(View.VISIBLE);
                        tv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);

                    }
                    adapterData.notifyDataSetChanged();
                });

                // The adapter is attached after the button listeners; the order does not matter
                // because the listeners only run on later taps.
                recyclerView.setAdapter(adapterData);
                // Flushes focus, then resets every entry through init.
                iv_clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (UL94Data item : cItem.getUl94DataList()) {
                        item.init();
                    }
                    adapterData.notifyDataSetChanged();
                });
                break;
            }

            case "ul_cti": {
                // Appends the template's measure to the title when it is set.
                if (!TextUtils.isEmpty(cItem.getUl_cti().getMeasure())) {
                    tv_title.setText(cItem.getRow_nm() + "(" + cItem.getUl_cti().getMeasure() + ")");
                }
                // Each entry is a single-choice field; this type has no add button and no delete
                // mode.
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<ULctiData>(mContext, cItem.getuLctiDataList(), R.layout.item_ps_rowtype_ulcti) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, ULctiData item, int position) {
                        helper.setText(R.id.tv_head, item.getData_name());
                        String testv = "";
                        // Shows the key of the first checked option when its value is non-empty.
                        for (K_V_Data data : item.getData()) {
                            if (data.isCheck()) {
                                if (!TextUtils.isEmpty(data.getV())) {
                                    testv = data.getK();
                                }
                                break;
                            }
                        }
                        helper.setText(R.id.tv_ulcti, testv);
                        helper.getView(R.id.rl_ulcti).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(item.getData(), helper.getView(R.id.tv_ulcti), "");
                        });
                    }
                };
                recyclerView.setAdapter(adapterData);
                // Delete unticks the row, removes it and empties its entry list, then lets the
                // card go if empty.
                tv_delete.setOnClickListener(v -> {
                    cItem.setCheck(false); //设置添加项为未选中
                    linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                    cItem.getuLctiDataList().clear();
                    checkViewChildCount(linearLayout, fItem);
                });
                // Unchecks the first checked option in each entry and redraws.
                iv_clear.setOnClickListener(v -> {
                    for (ULctiData item : cItem.getuLctiDataList()) {
                        for (K_V_Data data : item.getData()) {
                            if (data.isCheck()) {
                                data.setCheck(false);
                                break;
                            }
                        }
                    }
                    adapterData.notifyDataSetChanged();
                });
                break;
            }

            case "ul_gwfi_gwit": {
                itemView.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);

                // Delete-mode flag for this row, shared by convert and the header buttons.
                AtomicBoolean ulgwfiDeleteshow = new AtomicBoolean(false);

                // Each entry has a thickness range and a value range, four fields in all.
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<ULgwfiData>(mContext, cItem.getuLgwfiDataList(), R.layout.item_ps_rowtype_ulgwfi) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, ULgwfiData item, int position) {
                        helper.setText(R.id.tv_head, item.getData_name());
                        if (ulgwfiDeleteshow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }
                        EditText e1 = helper.getView(R.id.et_ulgwfi_thick1);
                        EditText e2 = helper.getView(R.id.et_ulgwfi_thick2);
                        EditText e3 = helper.getView(R.id.et_ulgwfi_range1);
                        EditText e4 = helper.getView(R.id.et_ulgwfi_range2);
                        e1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        e2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        e3.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        e4.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        e1.setText(item.getThick0());
                        e2.setText(item.getThick2());
                        // Only the value range gets hints; the thickness fields keep the layout's
                        // hints.
                        e3.setHint(item.getHint1());
                        e3.setText(item.getData0());
                        e4.setHint(item.getHint2());
                        e4.setText(item.getData2());
                        // Removing the last entry unticks the row and removes its editor.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            //要清除内容
                            cItem.getuLgwfiDataList().remove(position);
                            notifyDataSetChanged();
                            if (cItem.getuLgwfiDataList().size() == 0) {
                                cItem.setCheck(false); //设置添加项为未选中
                                linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                                checkViewChildCount(linearLayout, fItem);
                            }
                        });
                        // thick0, thick2, data0 and data2 are each saved when their field loses
                        // focus.
                        e1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e1;
                                } else {
                                    //失去焦点
                                    item.setThick0(e1.getText().toString());
                                }
                            }
                        });
                        e2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e2;
                                } else {
                                    //失去焦点
                                    item.setThick2(e2.getText().toString());
                                }
                            }
                        });
                        e3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e3;
                                } else {
                                    //失去焦点
                                    item.setData0(e3.getText().toString());
                                }
                            }
                        });
                        e4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e4;
                                } else {
                                    //失去焦点
                                    item.setData2(e4.getText().toString());
                                }
                            }
                        });
                    }
                };
                // Appends a CloneUtils copy of the row's template; a failed clone adds nothing.
                tv_add.setOnClickListener(v -> {
                    try {
                        ULgwfiData tempData = CloneUtils.clone(cItem.getUl_gwfi_gwit());
                        cItem.getuLgwfiDataList().add(tempData);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    adapterData.notifyDataSetChanged();
                });
                // Same two-path delete as the other multi-entry types.
                tv_delete.setOnClickListener(v -> {
                    if (cItem.getuLgwfiDataList().size() <= 1 && !ulgwfiDeleteshow.get()) {
                        cItem.getuLgwfiDataList().clear();
                        cItem.setCheck(false); //设置添加项为未选中
                        linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        //直接选择删除,之后需要重复选择确认删除按钮
                        ulgwfiDeleteshow.set(!ulgwfiDeleteshow.get());
                        if (ulgwfiDeleteshow.get()) {
                            tv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (cItem.getIs_extend() == 1) {
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            tv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);

                        }
                        adapterData.notifyDataSetChanged();
                    }
                });
                tv_confirm_edit.setOnClickListener(v -> {
                    ulgwfiDeleteshow.set(!ulgwfiDeleteshow.get());
                    if (ulgwfiDeleteshow.get()) {
                        tv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (cItem.getIs_extend() == 1) {
                            tv_add.setVisibility(View.VISIBLE);
                        }
                        tv_add.setVisibility(View.VISIBLE);
                        iv_clear.setVisibility(View.VISIBLE);
                        tv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);

                    }
                    adapterData.notifyDataSetChanged();
                });


                recyclerView.setAdapter(adapterData);
                // Flushes focus, then resets every entry through init.
                iv_clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (ULgwfiData item : cItem.getuLgwfiDataList()) {
                        item.init();
                    }
                    adapterData.notifyDataSetChanged();
                });
                break;
            }

            case "other_data": {
                itemView.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                //初始化数据
                if (!TextUtils.isEmpty(cItem.getOther_data().getMeasure())) {
                    // Appends the other_data template's measure to the title when it is set.
                    tv_title.setText(cItem.getRow_nm() + "(" + cItem.getOther_data().getMeasure() + ")");
                }
                // Delete-mode flag for this row, shared by convert and the header buttons.
                AtomicBoolean deleteShow = new AtomicBoolean(false);
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<Other_Data>(mContext, cItem.getOtherDataList(), R.layout.item_ps_rowtype_otherdata) {

                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, Other_Data item, int position) {
                        // Counts displayed conditions once; the count decides both the header text
                        // and whether the condition block shows.
                        int conditionSize = getValidConditionList(item.getConditionList()).size();
                        if (conditionSize != 0) {
                            helper.setText(R.id.tv_head_condition, item.getCondition_name());
                        }
                        helper.setText(R.id.tv_head, item.getData_name());
                        EditText et1 = helper.getView(R.id.et_melt_datarange1);
                        et1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        et1.setHint(item.getMeasure());
                        et1.setText(item.getData0());
                        EditText et2 = helper.getView(R.id.et_melt_datarange2);
                        et2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        et2.setHint(item.getMeasure());
                        et2.setText(item.getData2());
                        // For base_multi_list entries the range fields and separator are hidden
                        // and data0 and data2 take hint1 and hint2 on every bind, so the range
                        // comes from the model's hints rather than typing.
                        if (item.getSearch_type() != null && item.getSearch_type().equals("base_multi_list")) {
                            et2.setVisibility(View.GONE);
                            et1.setVisibility(View.GONE);
                            item.setData0(item.getHint1());
                            item.setData2(item.getHint2());
                            helper.getView(R.id.et_melt_datarangemid).setVisibility(View.GONE);
                        }

                        LinearLayout otherdata_ll_condition = helper.getView(R.id.otherdata_ll_condition);

                        if (conditionSize > 0) {
                            otherdata_ll_condition.setVisibility(View.VISIBLE);
                            LQRRecyclerView lv_otherdata = helper.getView(R.id.lv_otherdata);
                            // The adapter holds only displayed conditions, while
                            // item.getConditionList() is unfiltered.
                            if (item.getConditionList() != null && item.getConditionList().size() > 0) {
                                LQRAdapterForRecyclerView conditionadapter = new LQRAdapterForRecyclerView<Condition>(mContext, getValidConditionList(item.getConditionList()), R.layout.item_imitate_spinner) {
                                    @Override
                                    public void convert(LQRViewHolderForRecyclerView helper1, Condition itemdata, int position) {
                                        TextView tv_otherdata = helper1.getView(R.id.tv_otherdata);
                                        tv_otherdata.setHint(itemdata.getName());
                                        for (K_V_Data data : itemdata.getDataList()) {
                                            if (data.isCheck()) {
                                                if (!TextUtils.isEmpty(data.getV())) {
                                                    tv_otherdata.setText(data.getK());
                                                }
                                                break;
                                            }
                                        }
                                    }
                                };
                                conditionadapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                                        clearEditFocus(linearLayout);
                                        // Because the adapter list is filtered, getValidCondition
                                        // maps the tapped position back to the matching model
                                        // condition before opening its picker.
                                        Condition con = getValidCondition(item.getConditionList(), position);
                                        showMenuDialog2(con.getDataList(), helper.getView(R.id.tv_otherdata), con.getName());
                                    }
                                });
                                lv_otherdata.setAdapter(conditionadapter);
                            }
                        } else {
                            otherdata_ll_condition.setVisibility(View.GONE);
                        }
                        //设置删除视图是否显示
                        if (deleteShow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }
                        // Removing the last entry also blanks data0 and data2 of the other_data
                        // template, so later added copies of it start blank.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            //要清除内容
                            cItem.getOtherDataList().remove(position);
                            notifyDataSetChanged();
                            if (cItem.getOtherDataList().size() == 0) {
                                cItem.setCheck(false); //设置添加项为未选中
                                linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                                checkViewChildCount(linearLayout, fItem);
                                cItem.getOther_data().setData0("");
                                cItem.getOther_data().setData2("");
                            }
                        });
                        // Saves the range ends into data0 and data2 on focus loss, storing "" for
                        // an empty field.
                        et1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = et1;
                                } else {
                                    //失去焦点
                                    item.setData0(TextUtils.isEmpty(et1.getText()) ? "" : et1.getText().toString());
                                }
                            }
                        });
                        et2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = et2;
                                } else {
                                    //失去焦点
                                    item.setData2(TextUtils.isEmpty(et2.getText()) ? "" : et2.getText().toString());
                                }

                            }
                        });
                    }
                };
                recyclerView.setAdapter(adapterData);
                tv_add.setOnClickListener(v -> {
                    //要在recyclerview最后增加一个模板数据
                    try {
                        // The template is cloned so the new entry starts from its current values;
                        // a failed clone adds nothing.
                        cItem.getOtherDataList().add(CloneUtils.clone(cItem.getOther_data()));
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    adapterData.notifyDataSetChanged();
                });
                // Same two-path delete as the other multi-entry types.
                tv_delete.setOnClickListener(v -> {
                    if (cItem.getOtherDataList().size() <= 1 && !deleteShow.get()) {
                        cItem.getOtherDataList().clear();
                        cItem.setCheck(false); //设置添加项为未选中
                        linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        //直接选择删除,之后需要重复选择确认删除按钮
                        deleteShow.set(!deleteShow.get());
                        if (deleteShow.get()) {
                            tv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (cItem.getIs_extend() == 1) {
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            tv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);

                        }
                        adapterData.notifyDataSetChanged();
                    }
                });
                // Leaves delete mode and restores the header buttons.
                tv_confirm_edit.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        deleteShow.set(!deleteShow.get());
                        if (deleteShow.get()) {
                            tv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (cItem.getIs_extend() == 1) {
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            tv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);

                        }
                        adapterData.notifyDataSetChanged();
                    }
                });
                // Flushes focus, then resets every entry through init.
                iv_clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (Other_Data item : cItem.getOtherDataList()) {
                        item.init();
                    }
                    adapterData.notifyDataSetChanged();
                });

                break;
            }

            case "fr": {
                itemView.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);

                // Delete-mode flag for this row, shared by convert and the header buttons.
                AtomicBoolean frDeleteshow = new AtomicBoolean(false);

                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<FrData>(mContext, cItem.getFrDataList(), R.layout.item_ps_rowtype_fr) {
                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, FrData item, int position) {
                        if (frDeleteshow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }
                        // The colour section shows only when the entry has colour options, rather
                        // than by a display flag.
                        if (item.getUl_color() != null && item.getUl_color().size() > 0) {
                            helper.getView(R.id.ll_ul94_color).setVisibility(View.VISIBLE);
                            TextView t = helper.getView(R.id.tv_ul94_color);
                            t.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                protected void onSingleClick(View v) {
                                    clearEditFocus(linearLayout);
                                    showColorDialog(item.getUl_color(), t);
                                }
                            });
                            String testv = "";
                            for (int i = 0; i < item.getUl_color().size(); i++) {
                                if (item.getUl_color().get(i).isCheck()) {
                                    testv += item.getUl_color().get(i).getK() + ",";
                                }
                            }
                            testv = testv.length() > 0 ? testv.substring(0, testv.length() - 1) : testv;
                            helper.setText(R.id.tv_ul94_color, testv);
                        } else {
                            helper.getView(R.id.ll_ul94_color).setVisibility(View.GONE);
                        }

                        // Shows the key of the first checked flame rating when its value is
                        // non-empty.
                        String testv = "";
                        for (K_V_Data data : item.getUl_flameRating()) {
                            if (data.isCheck()) {
                                if (!TextUtils.isEmpty(data.getV())) {
                                    testv = data.getK();
                                }
                                break;
                            }
                        }
                        helper.setText(R.id.tv_ul94_flameRating, testv);
                        // Thickness range saved into thick0 and thick2 on focus loss.
                        EditText e1 = helper.getView(R.id.et_ul94_thick1);
                        EditText e2 = helper.getView(R.id.et_ul94_thick2);
                        e1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        e2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        e1.setText(item.getThick0());
                        e1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e1;
                                } else {
                                    //失去焦点
                                    item.setThick0(e1.getText().toString());
                                }
                            }
                        });
                        e2.setText(item.getThick2());
                        e2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = e2;
                                } else {
                                    //失去焦点
                                    item.setThick2(e2.getText().toString());
                                }
                            }
                        });
                        helper.getView(R.id.rl_ul94_flameRating).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(item.getUl_flameRating(), helper.getView(R.id.tv_ul94_flameRating), "");
                        });
                        // Removing the last entry unticks the row and removes its editor.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            //要清除内容
                            cItem.getFrDataList().remove(position);
                            notifyDataSetChanged();
                            if (cItem.getFrDataList().size() == 0) {
                                cItem.setCheck(false); //设置添加项为未选中
                                linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                                checkViewChildCount(linearLayout, fItem);
                            }
                        });
                    }
                };
                // Appends a CloneUtils copy of the row's template; a failed clone adds nothing.
                tv_add.setOnClickListener(v -> {
                    //要在recyclerview最后增加一个模板数据
                    try {
                        FrData tempData = CloneUtils.clone(cItem.getFr());
                        cItem.getFrDataList().add(tempData);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    adapterData.notifyDataSetChanged();
                });
                // Same two-path delete as the other multi-entry types.
                tv_delete.setOnClickListener(v -> {
                    if (cItem.getFrDataList().size() <= 1 && !frDeleteshow.get()) {
                        cItem.getFrDataList().clear();
                        cItem.setCheck(false); //设置添加项为未选中
                        linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        //直接选择删除,之后需要重复选择确认删除按钮
                        frDeleteshow.set(!frDeleteshow.get());
                        if (frDeleteshow.get()) {
                            tv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (cItem.getIs_extend() == 1) {
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            tv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);

                        }
                        adapterData.notifyDataSetChanged();
                    }
                });
                // Leaves delete mode and restores the header buttons.
                tv_confirm_edit.setOnClickListener(v -> {
                    frDeleteshow.set(!frDeleteshow.get());
                    if (frDeleteshow.get()) {
                        tv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (cItem.getIs_extend() == 1) {
                            tv_add.setVisibility(View.VISIBLE);
                        }
                        tv_add.setVisibility(View.VISIBLE);
                        iv_clear.setVisibility(View.VISIBLE);
                        tv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);

                    }
                    adapterData.notifyDataSetChanged();

                });


                recyclerView.setAdapter(adapterData);
                // Flushes focus, then resets every entry through init.
                iv_clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (FrData item : cItem.getFrDataList()) {
                        item.init();
                    }
                    adapterData.notifyDataSetChanged();
                });
                break;
            }

            case "pencil_hardness": {
                itemView.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                // Delete-mode flag for this row, shared by convert and the header buttons.
                AtomicBoolean penciclehardDeleteshow = new AtomicBoolean(false);

                // Each entry has optional conditions and one single-choice hardness value.
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<PencilHardness>(mContext, cItem.getPencilHardnessList(), R.layout.item_ps_rowtype_pencilhardness) {

                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, PencilHardness item, int position) {
                        helper.setText(R.id.tv_head, item.getData_name());
                        if (getValidConditionList(item.getConditionList()).size() != 0) {
                            helper.setText(R.id.tv_head_condition, item.getCondition_name());
                        }
                        if (penciclehardDeleteshow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }
                        LinearLayout otherdata_ll_condition = helper.getView(R.id.otherdata_ll_condition);
                        // The condition block is shown when displayed conditions exist.
                        otherdata_ll_condition.setVisibility(getValidConditionList(item.getConditionList()).size() > 0 ? View.VISIBLE : View.GONE);
                        LQRRecyclerView lv_otherdata = helper.getView(R.id.lv_otherdata);
                        // The condition adapter holds only displayed conditions.
                        if (item.getConditionList() != null && item.getConditionList().size() > 0) {
                            LQRAdapterForRecyclerView conditionadapter = new LQRAdapterForRecyclerView<Condition>(mContext, getValidConditionList(item.getConditionList()), R.layout.item_imitate_spinner) {
                                @Override
                                public void convert(LQRViewHolderForRecyclerView helper1, Condition itemdata, int position) {
                                    TextView tv_otherdata = helper1.getView(R.id.tv_otherdata);
                                    tv_otherdata.setHint(itemdata.getName());
                                    for (K_V_Data data : itemdata.getDataList()) {
                                        if (data.isCheck()) {
                                            if (!TextUtils.isEmpty(data.getV())) {
                                                tv_otherdata.setText(data.getK());
                                            }
                                            break;
                                        }
                                    }
                                }
                            };

                            conditionadapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                                    clearEditFocus(linearLayout);
                                    // Maps the tapped position in the displayed list back to the
                                    // model condition before opening its picker.
                                    Condition con = getValidCondition(item.getConditionList(), position);
                                    showMenuDialog2(con.getDataList(), helper.getView(R.id.tv_otherdata), con.getName());
                                }
                            });
                            lv_otherdata.setAdapter(conditionadapter);
                        } else {
                            otherdata_ll_condition.setVisibility(View.GONE);
                        }
                        // Shows the key of the first checked hardness when its value is non-empty.
                        String testv = "";
                        for (K_V_Data data : item.getKvData()) {
                            if (data.isCheck()) {
                                if (!TextUtils.isEmpty(data.getV())) {
                                    testv = data.getK();
                                }
                                break;
                            }
                        }
                        helper.setText(R.id.tv_ulcti, testv);
                        helper.getView(R.id.rl_ulcti).setOnClickListener(v -> {
                            clearEditFocus(linearLayout);
                            showMenuDialog2(item.getKvData(), helper.getView(R.id.tv_ulcti), "");
                        });
                        // Removing the last entry unticks the row and removes its editor.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            //要清除内容
                            cItem.getPencilHardnessList().remove(position);
                            notifyDataSetChanged();
                            if (cItem.getPencilHardnessList().size() == 0) {
                                cItem.setCheck(false); //设置添加项为未选中
                                linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                                checkViewChildCount(linearLayout, fItem);
                            }
                        });
                    }
                };
                recyclerView.setAdapter(adapterData);
                // Appends a CloneUtils copy of the row's template; a failed clone adds nothing.
                tv_add.setOnClickListener(v -> {
                    //要在recyclerview最后增加一个模板数据
                    try {
                        PencilHardness tempData = CloneUtils.clone(cItem.getPencil_hardness());
                        cItem.getPencilHardnessList().add(tempData);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    adapterData.notifyDataSetChanged();
                });
                // Same two-path delete as the other multi-entry types.
                tv_delete.setOnClickListener(v -> {
                    if (cItem.getPencilHardnessList().size() <= 1 && !penciclehardDeleteshow.get()) {
                        cItem.getPencilHardnessList().clear();
                        cItem.setCheck(false); //设置添加项为未选中
                        linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        //直接选择删除,之后需要重复选择确认删除按钮
                        penciclehardDeleteshow.set(!penciclehardDeleteshow.get());
                        if (penciclehardDeleteshow.get()) {
                            tv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (cItem.getIs_extend() == 1) {
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            tv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);

                        }
                        adapterData.notifyDataSetChanged();
                    }

                });
                // Leaves delete mode and restores the header buttons.
                tv_confirm_edit.setOnClickListener(v -> {
                    penciclehardDeleteshow.set(!penciclehardDeleteshow.get());
                    if (penciclehardDeleteshow.get()) {
                        tv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        tv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (cItem.getIs_extend() == 1) {
                            tv_add.setVisibility(View.VISIBLE);
                        }
                        tv_add.setVisibility(View.VISIBLE);
                        iv_clear.setVisibility(View.VISIBLE);
                        tv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);

                    }
                    adapterData.notifyDataSetChanged();
                });

                // Flushes focus, then resets every entry through init.
                iv_clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (PencilHardness item : cItem.getPencilHardnessList()) {
                        item.init();
                    }
                    adapterData.notifyDataSetChanged();
                });
                break;
            }

            case "other_density": {
                // Appends the density template's measure to the title when it is set.
                if (!TextUtils.isEmpty(cItem.getOther_density().getMeasure())) {
                    tv_title.setText(cItem.getRow_nm() + "(" + cItem.getOther_density().getMeasure() + ")");
                }

                // Delete-mode flag for this row, shared by convert and the header buttons.
                AtomicBoolean densitydeleteShow = new AtomicBoolean(false);
                LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<Other_DensityData>(mContext, cItem.getOtherDensityDataList(), R.layout.item_ps_rowtype_density) {

                    @Override
                    public void convert(LQRViewHolderForRecyclerView helper, Other_DensityData item, int position) {

                        helper.setText(R.id.tv_head, item.getData_name());
                        if (densitydeleteShow.get()) {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.ll_item_delete).setVisibility(View.GONE);
                        }
                        EditText et_bizhong1 = helper.getView(R.id.tv_bizhong_t1);
                        EditText et_bizhong2 = helper.getView(R.id.tv_bizhong_t2);
                        // Both range fields use the entry's measure as hint.
                        et_bizhong1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        et_bizhong1.setHint(item.getMeasure());
                        et_bizhong1.setText(item.getData0());
                        et_bizhong2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                        et_bizhong2.setHint(item.getMeasure());
                        et_bizhong2.setText(item.getData2());
                        // Saves the range ends into data0 and data2 on focus loss, storing "" for
                        // an empty field.
                        et_bizhong1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = et_bizhong1;
                                } else {
                                    //失去焦点
                                    item.setData0(TextUtils.isEmpty(et_bizhong1.getText()) ? "" : et_bizhong1.getText().toString());
                                }
                            }
                        });
                        et_bizhong2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    //获得焦点
                                    currentEdit = et_bizhong2;
                                } else {
                                    //失去焦点
                                    item.setData2(TextUtils.isEmpty(et_bizhong2.getText()) ? "" : et_bizhong2.getText().toString());
                                }
                            }
                        });
                        // Removing the last entry unticks the row and removes its editor.
                        helper.getView(R.id.ll_item_delete).setOnClickListener(v -> {
                            //要清除内容
                            cItem.getOtherDensityDataList().remove(position);
                            notifyDataSetChanged();
                            if (cItem.getOtherDensityDataList().size() == 0) {
                                cItem.setCheck(false); //设置添加项为未选中
                                linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                                checkViewChildCount(linearLayout, fItem);
                            }
                        });
                    }
                };

                recyclerView.setAdapter(adapterData);
                // Appends a CloneUtils copy of the density template; a failed clone adds nothing.
                tv_add.setOnClickListener(v -> {
                    //要在recyclerview最后增加一个模板数据
                    try {
                        Other_DensityData tempData = CloneUtils.clone(cItem.getOther_density());
                        cItem.getOtherDensityDataList().add(tempData);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    adapterData.notifyDataSetChanged();
                });
                // Same two-path delete as the other multi-entry types.
                tv_delete.setOnClickListener(v -> {
                    if (cItem.getOtherDensityDataList().size() <= 1 && !densitydeleteShow.get()) {
                        cItem.getOtherDensityDataList().clear();
                        cItem.setCheck(false); //设置添加项为未选中
                        linearLayout.removeView(itemView);  //当前view在编辑框内部移除
                        checkViewChildCount(linearLayout, fItem);
                    } else {
                        //直接选择删除,之后需要重复选择确认删除按钮
                        densitydeleteShow.set(!densitydeleteShow.get());
                        if (densitydeleteShow.get()) {
                            tv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (cItem.getIs_extend() == 1) {
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            tv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);

                        }
                        adapterData.notifyDataSetChanged();
                    }
                });
                // Leaves delete mode and restores the header buttons.
                tv_confirm_edit.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        densitydeleteShow.set(!densitydeleteShow.get());
                        if (densitydeleteShow.get()) {
                            tv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (cItem.getIs_extend() == 1) {
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            tv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            tv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);

                        }
                        adapterData.notifyDataSetChanged();
                    }
                });
                // Clearing here blanks data0 and data2 directly rather than calling init.
                iv_clear.setOnClickListener(v -> {
                    if (currentEdit != null) {
                        currentEdit.clearFocus();
                    }
                    for (Other_DensityData item : cItem.getOtherDensityDataList()) {
                        item.setData0("");
                        item.setData2("");
                    }
                    adapterData.notifyDataSetChanged();
                });
                break;
            }

            // Unknown types keep the title and header buttons, but nothing is wired to them.
            default:
        }
        return itemView;
    }

    /**
     * @desc 恢复未选中样式
     */
    public void resetView(TextView t) {

        // Plain background and gray text; each convert calls either this or selectedView because
        // recycled cells may carry the other style.
        t.setBackgroundColor(UIUtils.getResource().getColor(R.color.grayFA));
        t.setTextColor(ContextCompat.getColor(mContext, R.color.gray66));
    }

    /**
     * @desc 设置选中样式
     */
    public void selectedView(TextView t) {
        // Selected style, drawable background and primary-colour text, undone by resetView.
        t.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_filter_tab_selected4));  //true 选中时，改变样式
        t.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
    }


    /**
     * @desc 在child被删除后检查parentview是否还有view，如果没有view表示删除全部，则在主布局删除本条目
     */
    public void checkViewChildCount(LinearLayout linearLayout, PreciseSearchData<RowListData> fItem) {

        // An empty container means its last row editor was removed, so its parent is removed from
        // ll_addview and the group is unticked in the model.
        if (linearLayout.getChildCount() == 0) {
            View parentView = (View) linearLayout.getParent();
            ll_addview.removeView(parentView); //移除父布局
            fItem.setCheck(false); //修改
        }
        // The update event is posted on every call, whether or not the card was removed.
        EventBus.getDefault().post(new MMessageEvent<>("UPDATE_PRECISE_SEARCH"));

    }

    /**
     * @desc 清除界面内所有EditText的焦点，使失去焦点的输入框保存其输入值
     */
    public void clearEditFocus(LinearLayout linearLayout) {

        // Walks the whole window, not just the given container, and unfocuses every EditText so
        // each focus listener saves its text into the model.
        List<View> viewList = getAllChildViews();

        LogUtils.e("viewList:" + viewList.size());
        for (int i = 0; i < viewList.size(); i++) {
            if (viewList.get(i) instanceof EditText) {
                viewList.get(i).clearFocus();
            }
        }
    }

    /**
     * 获取activity所有子View
     */
    public List<View> getAllChildViews() {
        // Starts from the window's decor view, so every view on the screen is covered.
        View view = getWindow().getDecorView();
        return getAllChildViews(view);
    }

    /**
     * 获取父布局下所有子View
     */
    private List<View> getAllChildViews(View view) {
        // Depth first: each child is added before its own descendants, and the starting view
        // itself is not included.
        List<View> allchildren = new ArrayList<>();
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
     * Multi-choice bottom sheet over a colour list; taps check or uncheck model entries at once,
     * and on dismiss the checked keys are joined into t.
     */
    public void showColorDialog(List<K_V_Data> list, TextView t) {

        CustomBottomSheetDialog sheetDialog;
        View view = View.inflate(mContext, R.layout.dialog_item_ps_rowtype_color, null);
        ImageView iv_colse = view.findViewById(R.id.iv_close);
        TextView tv_reset = view.findViewById(R.id.tv_reset);
        TextView tv_comfirm = view.findViewById(R.id.tv_comfirm);
        LQRRecyclerView lv_list = view.findViewById(R.id.rv_list_color);
        // The grid uses the model's list directly, so a tap is already the final change.
        LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<K_V_Data>(mContext, list, R.layout.item_ps_rowtype_basecheckbox) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, K_V_Data item, int position) {
                TextView t = helper.getView(R.id.tv_select_data_item);
                t.setText(item.getK());
                if (item.isCheck()) {
                    selectedView(t);
                } else {
                    resetView(t);
                }
            }
        };
        adapterData.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                TextView t = helper.getView(R.id.tv_select_data_item);
                K_V_Data data = list.get(position);
                if (data.isCheck()) {
                    data.setCheck(false);
                    resetView(t);
                } else {
                    data.setCheck(true);
                    selectedView(t);
                }
                // Recounts checked entries after each tap: two checked show "确定(2)" on the confirm
                // button, none shows plain "确定".
                int size = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        size++;
                    }
                }
                if (size > 0) {
                    tv_comfirm.setText("确定(" + size + ")");
                } else {
                    tv_comfirm.setText("确定");
                }
            }
        });

        // Sets the confirm label for entries already checked when the sheet opens.
        int k = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                k++;
            }
        }
        if (k > 0) {
            tv_comfirm.setText("确定(" + k + ")");
        } else {
            tv_comfirm.setText("确定");
        }
        lv_list.setAdapter(adapterData);

        // The sheet is given the screen height minus the status bar as its height.
        sheetDialog = new CustomBottomSheetDialog(mContext, R.style.MyDialog, ToolUtils.getScreenHeight(mContext) - ToolUtils.getStatusBarHeight(mContext));
        // Back and outside touches are ignored, so the sheet closes only through its close or
        // confirm button.
        sheetDialog.setCancelable(false);
        sheetDialog.setCanceledOnTouchOutside(false);
        sheetDialog.setContentView(view);
        // Close and confirm both just dismiss; since taps already changed the model, closing keeps
        // the selection either way.
        iv_colse.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (sheetDialog != null) {
                    sheetDialog.dismiss();
                }
            }
        });
        // Reset unchecks every colour and redraws the grid, leaving the sheet open.
        tv_reset.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                tv_comfirm.setText("确定");
                adapterData.notifyDataSetChanged();
            }
        });
        tv_comfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (sheetDialog != null) {
                    sheetDialog.dismiss();
                }
            }
        });
        // On any dismiss, the checked keys are joined with commas into t, or t is emptied when
        // none is checked.
        sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                String testv = "";
                Integer k = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        k++;
                        testv += list.get(i).getK() + ",";
                    }
                }
                testv = testv.length() > 0 ? testv.substring(0, testv.length() - 1) : testv;
                if (k > 0) {
                    t.setText(testv);
                } else {
                    t.setText("");
                }
            }
        });
        sheetDialog.show();
    }


    //isBaseMateriali 主要是分辨私有字段K_V_Data中firstletter的值
    public void showMenuDialog(List<K_V_Data> list, TextView t, String hintext, boolean isBaseMateriali) {

        // Single-choice picker with a search box and, when isBaseMateriali is true, a letter
        // index. Picking an option checks it, unchecks the rest and shows its key in t; an option
        // with an empty value clears t back to hintext. An empty list only shows an error toast.
        if (list.size() > 0) {
            // tempList is what the adapter shows; it holds the whole list or the entries that
            // match the search text.
            List<K_V_Data> tempList = new ArrayList<>();
            // This local dialog view shadows the confirm dialog field of the same name.
            View dialogView = View.inflate(mContext, R.layout.view_show_menu_dialog2, null);

            EditText et_search = dialogView.findViewById(R.id.et_search);
            ImageView iv_clear = dialogView.findViewById(R.id.iv_clear_search);
            QuickIndexBar qib = dialogView.findViewById(R.id.qib);
            LQRRecyclerView recyclerView = dialogView.findViewById(R.id.lv_total);
            LQRAdapterForRecyclerView adapterData = new LQRAdapterForRecyclerView<K_V_Data>(mContext, tempList, R.layout.item_show_meun) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, K_V_Data item, int position) {
                    helper.setText(R.id.tv_title, item.getK());
                    TextView letterTV = helper.getView(R.id.tvQibIndex);
                    // A letter header shows on the first item of each letter group, found by
                    // comparing with the previous item's letter; items without a letter show no
                    // header.
                    if (!TextUtils.isEmpty(item.getFisrtLetter())) {
                        letterTV.setText(item.getFisrtLetter());
                        if (helper.getLayoutPosition() > 0) {
                            if (item.getFisrtLetter().equals(getItem(helper.getLayoutPosition() - 1).getFisrtLetter())) {  //这里数据源如果增加了首字母，不然此处会报错
                                letterTV.setVisibility(View.GONE);
                            } else {
                                letterTV.setVisibility(View.VISIBLE);
                            }
                        } else {
                            letterTV.setVisibility(View.VISIBLE);
                        }
                    } else {
                        letterTV.setVisibility(View.GONE);

                    }
                }
            };
            adapterData.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    // An empty value stands for choosing nothing: t is cleared and hintext shown
                    // instead of a key.
                    if (TextUtils.isEmpty(tempList.get(position).getV())) {
                        t.setText("");
                        t.setHint(hintext);
                    } else {
                        t.setText(tempList.get(position).getK());
                    }
                    // Every entry whose key equals the chosen key is checked and all others
                    // unchecked, so entries sharing a key are checked together.
                    for (K_V_Data data : list) {
                        if (data.getK().equals(tempList.get(position).getK())) {
                            data.setCheck(true);
                        } else {
                            data.setCheck(false);
                        }
                    }
                    // Resets the search and closes the dialog held in menuDialog, which is the one
                    // built by this call.
                    et_search.setText("");
                    et_search.clearFocus();
                    menuDialog.dismiss();
                }

            });

            // Drops a leading 取消选择 entry from the caller's list itself, before the list is shown.
            if (list.get(0).getK().equals("取消选择")) {
                list.remove(0);
            }

            if (isBaseMateriali) {
                et_search.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                for (int i = 0; i < list.size(); i++) {
                    // Stores the uppercase first letter of each key's first character, as
                    // ChineseUtils.getFirstLetter reports it; an empty key would make substring
                    // throw.
                    list.get(i).setFisrtLetter(ChineseUtils.getFirstLetter(list.get(i).getK().substring(0, 1)).toUpperCase());
                }
                // Sorts the caller's list in place by that letter with a UK collator; the sort is
                // stable, so entries sharing a letter keep their order.
                Collections.sort(list, new Comparator<K_V_Data>() {
                    @Override
                    public int compare(K_V_Data o1, K_V_Data o2) {
                        String str1 = o1.getFisrtLetter();
                        String str2 = o2.getFisrtLetter();
                        Collator compare = Collator.getInstance(Locale.UK);
                        return compare.compare(str1, str2);
                    }
                });
                // The index bar gets the letters that K_V_Data.getLetters derives from the sorted
                // list.
                List<String> letters = K_V_Data.getLetters(list);
                String[] letter = new String[letters.size()];
                letters.toArray(letter);
                qib.setLETTERS(letter);
                qib.setVisibility(View.VISIBLE);
                qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {

                    @Override
                    public void onLetterUpdate(String letter) {
                        // "#" scrolls to the top; any other letter scrolls to the first shown
                        // entry with that letter, and a letter with no entries does nothing.
                        if ("#".equalsIgnoreCase(letter)) {
                            recyclerView.scrollToPosition(0);
                        } else {
                            List<K_V_Data> data = adapterData.getData();
                            for (int i = 0; i < data.size(); i++) {
                                K_V_Data item = data.get(i);
                                if (item.getFisrtLetter().equalsIgnoreCase(letter)) {
                                    recyclerView.scrollToPosition(i);
                                    return;
                                }
                            }
                        }
                    }

                    //抬起
                    @Override
                    public void onLetterCancel() {
                    }
                });
            } else {
                qib.setVisibility(View.GONE);
                et_search.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            // Filled after sorting, so the adapter starts with the list in letter order.
            tempList.addAll(list);
            iv_clear.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    et_search.setText("");
                }
            });

            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear icon shows only while the search box has text.
                    if (s.length() > 0) {
                        iv_clear.setVisibility(View.VISIBLE);
                    } else {
                        iv_clear.setVisibility(View.GONE);
                    }
                    // An empty search shows the full list again and rebuilds the index bar from
                    // it.
                    if (TextUtils.isEmpty(s.toString())) {
                        tempList.clear();
                        tempList.addAll(list);
                        adapterData.setData(tempList);
                        adapterData.notifyDataSetChanged();

                        if (isBaseMateriali) {
                            List<String> letters = K_V_Data.getLetters(tempList);
                            String[] letter = new String[letters.size()];
                            letters.toArray(letter);
                            qib.setLETTERS(letter);
                            qib.requestLayout();
                            qib.invalidate();
                        }

                    } else {
                        tempList.clear();
                        for (K_V_Data data : list) {
                            // Case-insensitive substring match on the key: searching "pa" keeps
                            // "PA66" and "Nylon PA".
                            if (data.getK().toLowerCase().indexOf(s.toString().toLowerCase()) >= 0) {
                                tempList.add(data);
                            }
                        }
                        adapterData.setData(tempList);
                        adapterData.notifyDataSetChanged();

                        // The index bar is rebuilt from the filtered list so it offers only
                        // letters that still have entries.
                        if (isBaseMateriali) {
                            List<String> letters = K_V_Data.getLetters(tempList);
                            String[] letter = new String[letters.size()];
                            letters.toArray(letter);
                            qib.setLETTERS(letter);
                            qib.requestLayout();
                            qib.invalidate();
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            recyclerView.setAdapter(adapterData);

            // Built anew on each call and stored in menuDialog, which the item click dismisses.
            menuDialog = new CustomDialog(mContext, dialogView, R.style.MyDialog);
            menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Hides the keyboard 100 ms after dismissal, by the decor view's window token.
                    UIUtils.postTaskDelay(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                        }
                    }, 100);
                }
            });
            menuDialog.show();
        } else {
            // Shown instead of the picker when the option list is empty.
            UIUtils.showToast("数据异常，请稍后重试");
        }
    }

    /**
     * Picker without letter index, used for every choice except the 种类 item of base_materiali.
     */
    public void showMenuDialog2(List<K_V_Data> list, TextView t, String hintex) {
        showMenuDialog(list, t, hintex, false);
    }

    /**
     * @desc 清除筛选条件
     */
    public void clearSelect() {
        // Unfocuses the last field first so its focus listener cannot write old text back after
        // the reset. Every ticked row of every ticked group is reset by type, but rows stay
        // ticked; the cards are then rebuilt from the model and PlasticAdvancedSearch is posted
        // with false.
        if (currentEdit != null) {
            currentEdit.clearFocus();
        }
        // Unlike setAdapter, this loop reads the shared list without a null check.
        for (PreciseSearchData<RowListData> data : NewPlasticList3Fragment.globalDataList) {
            if (data.isCheck()) {
                for (RowListData data1 : data.getRow_list()) {
                    if (data1.isCheck()) {
                        // The same null-to-"" guard as in addInnerView, so switching on the type
                        // cannot throw.
                        switch (TextUtils.isEmpty(data1.getApp_row_type()) ? "" : data1.getApp_row_type()) {
                            case "base_checkbox": {
                                for (K_V_Data data2 : data1.getBase_checkbox()) {
                                    if (data2.isCheck()) {
                                        data2.setCheck(false);
                                    }
                                }
                                break;
                            }
                            case "base_materiali": {
                                for (Base_MaterialiData data2 : data1.getBase_materiali()) {
                                    for (K_V_Data data3 : data2.getData0()) {
                                        if (data3.isCheck()) {
                                            data3.setCheck(false);
                                        }
                                    }
                                    // Blanks data1 only where the item has a text field at all.
                                    if (data2.getData1() != null) {
                                        data2.setData1("");
                                    }
                                }
                                break;
                            }
                            case "st_use": {
                                for (StUseData stUseData : data1.getSt_use()) {
                                    for (K_V_Data data2 : stUseData.getData1()) {
                                        if (data2.isCheck()) {
                                            data2.setCheck(false);
                                        }
                                    }
                                }
                                break;
                            }
                            case "ul94": {
                                for (UL94Data item : data1.getUl94DataList()) {
                                    item.init();
                                }
                                break;
                            }
                            case "ul_cti": {
                                for (ULctiData item : data1.getuLctiDataList()) {
                                    for (K_V_Data data2 : item.getData()) {
                                        if (data2.isCheck()) {
                                            data2.setCheck(false);
                                        }
                                    }
                                }
                                break;
                            }
                            case "ul_gwfi_gwit": {
                                for (ULgwfiData item : data1.getuLgwfiDataList()) {
                                    item.init();
                                }
                                break;
                            }
                            case "other_data": {
                                for (Other_Data item : data1.getOtherDataList()) {
                                    item.init();
                                }
                                break;
                            }
                            // Density entries are blanked directly, as in their clear button.
                            case "other_density": {
                                for (Other_DensityData item : data1.getOtherDensityDataList()) {
                                    item.setData0("");
                                    item.setData2("");
                                }
                                break;
                            }

                            case "pencil_hardness": {
                                for (PencilHardness item : data1.getPencilHardnessList()) {
                                    item.init();
                                }
                                break;
                            }
                            case "fr": {
                                for (FrData item : data1.getFrDataList()) {
                                    item.init();
                                }
                                break;
                            }
                            case "condition_mix": {
                                for (ConditionMix item : data1.getConditionMixList()) {
                                    item.init();
                                }
                                break;
                            }
                            case "measure_is_condition": {
                                for (MeasureIsCondition item : data1.getMeasureIsConditionList()) {
                                    item.init();
                                }
                                break;
                            }
                            case "condition_measure_mix": {
                                for (ConditionMeasureMix item : data1.getConditionMeasureMixList()) {
                                    item.init();
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // Old cards are dropped before setAdapter rebuilds them, so the screen does not show
        // duplicates.
        ll_addview.removeAllViews();
        setAdapter();
        // Tells listeners the advanced search was reset, passing false.
        EventBus.getDefault().post(new MMessageEvent<>("PlasticAdvancedSearch", false));
    }


    /**
     * Returns true when no ticked row holds a usable value and false at the first row that does;
     * with no ticked groups it stays true. Flushing currentEdit first makes the field being typed
     * count.
     */
    public boolean checkIsEmpty() {
        if (currentEdit != null) {
            currentEdit.clearFocus();
        }
        // Starts as empty; any row with a value sets it to false, after which both outer loops
        // stop.
        boolean isEmpty = true;
        for (PreciseSearchData<RowListData> data : NewPlasticList3Fragment.globalDataList) {
            if (data.isCheck()) {
                for (RowListData data1 : data.getRow_list()) {
                    if (data1.isCheck()) {
                        switch (TextUtils.isEmpty(data1.getApp_row_type()) ? "" : data1.getApp_row_type()) {
                            case "base_checkbox": {
                                for (K_V_Data data2 : data1.getBase_checkbox()) {
                                    if (data2.isCheck()) {
                                        isEmpty = false;
                                        break;
                                    }
                                }
                                break;
                            }
                            case "base_materiali": {
                                level1L:
                                for (Base_MaterialiData data2 : data1.getBase_materiali()) {
                                    for (K_V_Data data3 : data2.getData0()) {
                                        // Only a checked choice with a non-empty value counts; the
                                        // text fields of base_materiali are not considered here.
                                        if (data3.isCheck() && !data3.getV().isEmpty()) {
                                            isEmpty = false;
                                            break level1L;
                                        }
                                    }
                                }


                                break;
                            }
                            case "st_use": {
                                level1L:
                                for (StUseData stUseData : data1.getSt_use()) {
                                    for (K_V_Data data3 : stUseData.getData1()) {
                                        if (data3.isCheck()) {
                                            isEmpty = false;
                                            break level1L;
                                        }
                                    }
                                }
                                break;
                            }
                            case "ul94": {
                                for (UL94Data item : data1.getUl94DataList()) {
                                    // Delegates to each entry's own test; an entry with input
                                    // breaks out with false, while a row whose entries are all
                                    // empty leaves true.
                                    isEmpty = item.checkIsEmpty();
                                    if (isEmpty) {
                                        continue;
                                    }
                                    break;
                                }
                                break;
                            }
                            case "ul_cti": {
                                level1L:
                                for (ULctiData item : data1.getuLctiDataList()) {
                                    for (K_V_Data data2 : item.getData()) {
                                        if (data2.isCheck() && !data2.getV().isEmpty()) {
                                            isEmpty = false;
                                            break level1L;
                                        }
                                    }
                                }

                                break;
                            }
                            case "ul_gwfi_gwit": {

                                for (ULgwfiData item : data1.getuLgwfiDataList()) {
                                    isEmpty = item.checkIsEmpty();
                                    if (isEmpty) {
                                        continue;
                                    }
                                    break;
                                }
                                break;
                            }
                            case "other_data": {
                                for (Other_Data item : data1.getOtherDataList()) {
                                    isEmpty = item.checkIsEmpty();
                                    if (isEmpty) {
                                        continue;
                                    }
                                    break;
                                }


                                break;
                            }
                            case "other_density": {
                                level1L:
                                for (Other_DensityData data2 : data1.getOtherDensityDataList()) {
                                    // A density entry counts when either end of its range is
                                    // non-empty.
                                    if (data2.getData0().isEmpty() && data2.getData2().isEmpty()) {
                                        continue;
                                    }
                                    isEmpty = false;
                                    break level1L;
                                }


                                break;
                            }

                            case "pencil_hardness": {
                                for (PencilHardness item : data1.getPencilHardnessList()) {
                                    isEmpty = item.checkIsEmpty();
                                    if (isEmpty) {
                                        continue;
                                    }
                                    break;
                                }
                                break;
                            }
                            case "fr": {
                                for (FrData item : data1.getFrDataList()) {
                                    isEmpty = item.checkIsEmpty();
                                    if (isEmpty) {
                                        continue;
                                    }
                                    break;
                                }
                                break;
                            }
                            case "condition_mix": {
                                for (ConditionMix item : data1.getConditionMixList()) {
                                    isEmpty = item.checkIsEmpty();
                                    if (isEmpty) {
                                        continue;
                                    }
                                    break;
                                }
                                break;
                            }
                            case "measure_is_condition": {
                                for (MeasureIsCondition item : data1.getMeasureIsConditionList()) {
                                    isEmpty = item.checkIsEmpty();
                                    if (isEmpty) {
                                        continue;
                                    }
                                    break;
                                }

                                break;
                            }
                            case "condition_measure_mix": {
                                for (ConditionMeasureMix item : data1.getConditionMeasureMixList()) {
                                    isEmpty = item.checkIsEmpty();
                                    if (isEmpty) {
                                        continue;
                                    }
                                    break;
                                }
                                break;
                            }

                            default:
                                break;
                        }
                        // Stops scanning this group's rows as soon as one has a value.
                        if (!isEmpty) {
                            break;
                        }
                    }
                }
            }
            // Stops scanning further groups as well.
            if (!isEmpty) {
                break;
            }
        }
        // A ticked row with an empty entry list leaves the result unchanged.
        return isEmpty;
    }

    /**
     * @desc 检测输入的string
     */
    public String checkString(String data, EditText e) {
        // Colours e black for a value matching the decimal or scientific pattern and red
        // otherwise; "NB" in any case and with spaces removed, empty and null values leave the
        // colour alone. The input is returned unchanged.
        if (!TextUtils.isEmpty(data)) {
            if (!data.toUpperCase().replace(" ", "").equals("NB")) {  //排除nb

                if (data.matches(REGEX_SCIENTIFIC_NUMBER) || data.matches(REGEX_DECIMAL_NUMBER)) {   //正常的数据
                    e.setTextColor(UIUtils.getResource().getColor(R.color.black));
                } else {
                    e.setTextColor(UIUtils.getResource().getColor(R.color.red));

                }
            }
        }
        return data;
    }

    /**
     * @desc 校验输入的值是否格式正确
     */
    public static String VerifyInput() {
        // Walks every ticked row and checks each non-empty numeric value against
        // REGEX_VERIFY_NUMBER; empty values pass. Returns "" when all pass, otherwise a message
        // naming group, row and field, such as "\"Physical-Density-<range label>\"" followed by
        // the retry text.
        String result = "";
        // L1 labels the group loop, so break L1 stops the whole walk at the first bad value.
        L1:
        for (PreciseSearchData<RowListData> data : NewPlasticList3Fragment.globalDataList) {
            if (data.isCheck()) {
                for (RowListData data1 : data.getRow_list()) {
                    if (data1.isCheck()) {
                        switch (TextUtils.isEmpty(data1.getApp_row_type()) ? "" : data1.getApp_row_type()) {
                            case "ul94": {
                                for (UL94Data child : data1.getUl94DataList()) {
                                    // Either end of the pair failing is enough; sections hidden by
                                    // their display flag are still checked if they hold text.
                                    if (!TextUtils.isEmpty(child.getThick0()) && !child.getThick0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getThick2()) && !child.getThick2().matches(REGEX_VERIFY_NUMBER)) {
                                        // The field label comes from a string resource, while the
                                        // RTI checks below use fixed labels.
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-" + UIUtils.getString(R.string.thick2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                        break L1;
                                    }
                                    if (!TextUtils.isEmpty(child.getRTI_Elec0()) && !child.getRTI_Elec0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getRTI_Elec2()) && !child.getRTI_Elec2().matches(REGEX_VERIFY_NUMBER)) {
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-RTI Elec\"输入的数值无效，支持科学计数法，请重新输入";
                                        break L1;
                                    }
                                    if (!TextUtils.isEmpty(child.getRTI_Imp0()) && !child.getRTI_Imp0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getRTI_Imp2()) && !child.getRTI_Imp2().matches(REGEX_VERIFY_NUMBER)) {
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-RTI Imp\"输入的数值无效，支持科学计数法，请重新输入";
                                        break L1;
                                    }
                                    if (!TextUtils.isEmpty(child.getRTI_Str0()) && !child.getRTI_Str0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getRTI_Str2()) && !child.getRTI_Str2().matches(REGEX_VERIFY_NUMBER)) {
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-RTI Str\"输入的数值无效，支持科学计数法，请重新输入";
                                        break L1;
                                    }
                                }
                                break;
                            }
                            case "ul_gwfi_gwit": {
                                for (ULgwfiData child : data1.getuLgwfiDataList()) {
                                    if (!TextUtils.isEmpty(child.getThick0()) && !child.getThick0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getThick2()) && !child.getThick2().matches(REGEX_VERIFY_NUMBER)) {
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-" + UIUtils.getString(R.string.thick2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                        break L1;
                                    }
                                    if (!TextUtils.isEmpty(child.getData0()) && !child.getData0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getData2()) && !child.getData2().matches(REGEX_VERIFY_NUMBER)) {
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                        break L1;
                                    }
                                }
                                break;
                            }
                            case "other_data": {
                                for (Other_Data child : data1.getOtherDataList()) {
                                    if (!TextUtils.isEmpty(child.getData0()) && !child.getData0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getData2()) && !child.getData2().matches(REGEX_VERIFY_NUMBER)) {
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                        break L1;
                                    }

                                }
                                break;
                            }
                            case "other_density": {
                                for (Other_DensityData child : data1.getOtherDensityDataList()) {
                                    if (!TextUtils.isEmpty(child.getData0()) && !child.getData0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getData2()) && !child.getData2().matches(REGEX_VERIFY_NUMBER)) {
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                        break L1;
                                    }

                                }
                                break;
                            }
                            case "fr": {
                                for (FrData child : data1.getFrDataList()) {
                                    if (!TextUtils.isEmpty(child.getThick0()) && !child.getThick0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getThick2()) && !child.getThick2().matches(REGEX_VERIFY_NUMBER)) {
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-" + UIUtils.getString(R.string.thick2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                        break L1;
                                    }
                                }
                                break;
                            }
                            case "condition_mix": {
                                for (ConditionMix child : data1.getConditionMixList()) {
                                    if (!TextUtils.isEmpty(child.getData0()) && !child.getData0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getData2()) && !child.getData2().matches(REGEX_VERIFY_NUMBER)) {
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                        // These plain breaks leave only the nearest loop; the
                                        // result check after the switch is what ends the walk.
                                        break;
                                    }
                                    // Also checks the range fields of each input-type condition,
                                    // using the condition label in the message.
                                    for (Condition child2 : child.getCondition()) {
                                        if (child2.getRow_type().equals("input")) {
                                            Condition.MixInputData minputdata = child2.getInput();
                                            if (!TextUtils.isEmpty(minputdata.getData0()) && !minputdata.getData0().matches(REGEX_VERIFY_NUMBER) ||
                                                    !TextUtils.isEmpty(minputdata.getData2()) && !minputdata.getData2().matches(REGEX_VERIFY_NUMBER)) {
                                                result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-" + UIUtils.getString(R.string.condition2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                                break;
                                            }
                                        }
                                    }

                                }
                                break;
                            }

                            case "measure_is_condition": {
                                for (MeasureIsCondition child : data1.getMeasureIsConditionList()) {
                                    if (!TextUtils.isEmpty(child.getData0()) && !child.getData0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getData2()) && !child.getData2().matches(REGEX_VERIFY_NUMBER)) {
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                        break L1;
                                    }
                                }
                                break;
                            }
                            case "condition_measure_mix": {
                                for (ConditionMeasureMix child : data1.getConditionMeasureMixList()) {
                                    if (!TextUtils.isEmpty(child.getData0()) && !child.getData0().matches(REGEX_VERIFY_NUMBER) ||
                                            !TextUtils.isEmpty(child.getData2()) && !child.getData2().matches(REGEX_VERIFY_NUMBER)) {
                                        result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-" + UIUtils.getString(R.string.datarange) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                        break;
                                    }
                                    for (Condition child2 : child.getCondition()) {
                                        if (child2.getRow_type().equals("input")) {
                                            Condition.MixInputData minputdata = child2.getInput();
                                            if (!TextUtils.isEmpty(minputdata.getData0()) && !minputdata.getData0().matches(REGEX_VERIFY_NUMBER) ||
                                                    !TextUtils.isEmpty(minputdata.getData2()) && !minputdata.getData2().matches(REGEX_VERIFY_NUMBER)) {
                                                result = "\"" + data.getMod_nm() + "-" + data1.getRow_nm() + "-" + UIUtils.getString(R.string.condition2) + "\"输入的数值无效，支持科学计数法，请重新输入";
                                                break;
                                            }
                                        }
                                    }

                                }
                                break;
                            }
                            default:
                                break;
                        }
                        // Any message set inside the switch stops the walk here.
                        if (!TextUtils.isEmpty(result)) {
                            break L1;
                        }

                    }
                }
            }
            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }

        // Types without numeric fields, such as base_checkbox or ul_cti, are never checked.
        return result;
    }

    /**
     * @desc 获取当前的editText
     */
    public EditText getEdittext() {
        // Returns the last focused field, or null when none has been focused yet.
        if (currentEdit == null) {
            return null;
        } else {
            return currentEdit;
        }
    }
}
