/*
 * Second step of a precise material search: for each row checked on the previous step it builds a
 * card of editable entries, lets the user pick values through color, menu and grouped multi-choice
 * dialogs, and then gates the search. All selection state lives in the row objects of
 * NewPreciseSearchStepOneFragment.mSelectedDataList; setAdapter reads them, the cards and dialogs
 * change them in place, and clearSelect, checkIsEmpty and VerifyInput walk them again. The confirm
 * button runs login, emptiness, account-upgrade, number-format and VIP-status checks in that order
 * before it opens the results list, or offers payment when the service is not active. Back always
 * returns RESULT_OK.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.AdPreciseSearchLeftAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.ItemHeaderDecoration;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.BaseCheckboxAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.ColorAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.ConditionMeasureMixAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.ConditionMixAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.DensityAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.FrAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.KVDataTempAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.MeasureIsConditionAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.OtherDataAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.PencilHardnessAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.PsStUseListAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.STUseAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.STUseTagsAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.UL94Adapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.ULCtiAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch.ULGwfiAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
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
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPServiceStatusData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.utils.CloneUtils;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PreciseSearchUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomBottomSheetDialog;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.ObservableScrollView;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen built on the project's BaseActivity: initView supplies the layout and initData wires the
 * buttons and builds the cards; presenter messages are not used here, so handleMessage is left
 * empty.
 */
public class NewPreciseSearchStepTwoActivity extends BaseActivity<MainPresenter> implements IView {

    /**
     * Base material name from the "BASE_MATERIAIL" extra. When it is non-empty its row is shown,
     * checkIsEmpty returns false at once, and the name is forwarded to the results screen.
     */
    private String mBaseMateraili = "";//基础材料
    /**
     * Value that goes with the base material name; it is only passed on to the results screen
     * under "BASE_MATERIAIL_VAL" and never shown.
     */
    private String mBaseMaterailiVal = "";//基础材料

    /**
     * Row that shows the base material; initData hides it when no name came in the intent.
     */
    @BindView(R.id.ll_base_materaili)
    LinearLayout llBaseMateraili;
    @BindView(R.id.tv_base_materaili)
    TextView tvBaseMateraili;

    @BindView(R.id.ll_innerView)
    LinearLayout llInnerView;
    /**
     * Container that holds one card per checked row; setAdapter appends the cards and clearSelect
     * empties it before rebuilding them.
     */
    @BindView(R.id.ll_addview)
    LinearLayout llAddview;
    /**
     * Outer scroll view; the st_use card asks it to scroll, through setSrolvScrollby, when its
     * contents change height.
     */
    @BindView(R.id.srollV)
    ObservableScrollView srollV;
    @BindView(R.id.tv_materail_back)
    TextView tvMaterialBack;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_steptwo_confirm)
    TextView tvSteptwoConfirm;

    /**
     * Built in initData from the app component's repository manager; used for the VIP status check
     * and for fetching payment info.
     */
    AppRepository appRepository;
    MMKV mmkv;

    /**
     * Holds the most recently opened menu dialog so that the item click inside showMenuDialog can
     * dismiss it; each call to showMenuDialog replaces it.
     */
    CustomDialog menuDialog;
    /**
     * Created once, on the first call to showConfirmDialog, and reused on every later call.
     */
    CustomDialog dialogView;

    /**
     * Set when a group is tapped in the st_use dialog's left list; while it is true, the next
     * scroll event of the right list aligns the tapped group to the top instead of moving the left
     * highlight.
     */
    boolean leftClick = true;
    /**
     * First visible group index of the st_use dialog's right list as it was last seen; the left
     * highlight is only rewritten when this changes.
     */
    int currentPosition = 0;
    /**
     * Index of the group last tapped in the st_use dialog's left list; the scroll listener uses it
     * to find the child it has to bring to the top.
     */
    int mIndex = 0;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_new_precise_search_step_two;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Pan mode moves the window so that the focused input stays visible above the keyboard,
        // instead of resizing the layout of cards.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // MULTI_PROCESS_MODE opens the same MMKV store for every process of the app under this ID.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        setTitle("第二步：填写数据");
        // Both extras may be missing; every later use goes through TextUtils.isEmpty or putExtra,
        // and both accept null.
        mBaseMateraili = getIntent().getStringExtra("BASE_MATERIAIL");
        mBaseMaterailiVal = getIntent().getStringExtra("BASE_MATERIAIL_VAL");
        tvMaterialBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBackPressed();
            }
        });
        // Clear wipes every entry value but keeps the rows selected, so the cards come back empty
        // rather than disappearing.
        tvClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                clearSelect();
            }
        });
        // Confirm runs its gates in a fixed order and stops at the first one that fails: login,
        // something entered, account upgrade, number format, then the remote VIP status.
        tvSteptwoConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A user who is not logged in gets the login screen; none of the later checks run.
                if (!NewPreciseSearchStepTwoActivity.this.checkLogin()) {
                    NewPreciseSearchStepTwoActivity.this.showUMLogin();
                    return;
                }
                // checkIsEmpty returns true when no checked row holds any usable value, for
                // example one checked base_checkbox row with no option ticked; only the warning
                // dialog is shown then.
                if (checkIsEmpty()) {
                    showConfirmDialog();
                } else {
                    // When Utils.checkUpgradeStatus says the profile needs upgrading, the user is
                    // sent to UpgradeUserInfoActivity and the search does not start.
                    if (Utils.checkUpgradeStatus()) {
                        Intent intent = new Intent(NewPreciseSearchStepTwoActivity.this, UpgradeUserInfoActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // VerifyInput returns an empty string when every numeric field is well formed,
                    // otherwise the message for the first bad row, which is shown as a toast.
                    String result = VerifyInput();
                    if (TextUtils.isEmpty(result)) {
                        // Asks the server for the status of the "search" service; the request runs
                        // on the io scheduler and the result is handled on the main thread, and
                        // errors go to the shared rxErrorHandler.
                        appRepository.getVIPServiceStatus("search").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandleSubscriber<BaseResponse<VIPServiceStatusData>>(rxErrorHandler) {
                            @Override
                            public void onNext(BaseResponse<VIPServiceStatusData> responsevip) {
                                // A response status other than 1 means the request itself failed,
                                // and its error text is shown.
                                if (responsevip.getStatus() == 1) {
                                    // Service status 1 opens the results list; only the two
                                    // base-material extras are put in the intent.
                                    if (responsevip.getData().getServiceStatus() == 1) {
                                        Intent intent = new Intent(mContext, NewPreciseSearchPListActivity.class);
                                        intent.putExtra("BASE_MATERIAIL", mBaseMateraili);
                                        intent.putExtra("BASE_MATERIAIL_VAL", mBaseMaterailiVal);
                                        startActivity(intent);
                                    } else {
                                        // Any other service status opens the VIP pay dialog with
                                        // the server's trial flag and items; the first argument is
                                        // passed as 1.
                                        new VIPPayDialog(NewPreciseSearchStepTwoActivity.this).showDialog(1, responsevip.getData().getCanTry(), responsevip.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                            @Override
                                            public void pay(Dialog dialog, String orderno, int paywayid) {
                                                // Fetches the payment info for the order chosen in
                                                // the dialog; a toast is shown on subscribe and
                                                // hideBaseLoading runs on completion and on error
                                                // alike.
                                                appRepository.getPayInfo(orderno, paywayid, 1).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> showBaseToastMessage("请求中..."))
                                                        .observeOn(AndroidSchedulers.mainThread()).doFinally(() -> hideBaseLoading()).subscribe(response -> {
                                                    if (response.getStatus() == 1) {
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                        }
                                                        // Only payway 2 goes on to sendWxPay with the
                                                        // response data; any other payway merely closes the
                                                        // pay dialog here.
                                                        if (paywayid == 2) {
                                                            sendWxPay(response.getData());
                                                        }
                                                    } else {
                                                        showMessage(response.getErrors());
                                                    }
                                                }, throwable -> {
                                                    showMessage(throwable.getMessage());
                                                });
                                            }
                                        });
                                    }
                                } else {
                                    // The VIP request answered with a non-1 status, so its error
                                    // text is shown and nothing is opened.
                                    showMessage(responsevip.getErrors());
                                }
                            }
                        });
                    } else {
                        showMessage(result);
                    }
                }
            }
        });
        // An empty or missing base material hides its row; otherwise the name is shown as plain
        // text.
        if (TextUtils.isEmpty(mBaseMateraili)) {
            llBaseMateraili.setVisibility(View.GONE);
        } else {
            llBaseMateraili.setVisibility(View.VISIBLE);
            tvBaseMateraili.setText(mBaseMateraili);
        }
        // Builds one card for each checked row in the shared selection list.
        setAdapter();
    }

    @Override
    public void onBackPressed() {
        // The caller gets the same result from the back button and from the back text.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 清空全部勾选
     */
    public void clearSelect() {
        // Walks every checked row of the shared list and resets its entries in place by type;
        // unchecked rows are left alone, and the rows themselves stay checked.
        for (RowListData itemdata : NewPreciseSearchStepOneFragment.mSelectedDataList) {
            if (itemdata.isCheck()) {
                // Each case resets the kind of data its row type stores; a type string not listed
                // leaves its row untouched.
                switch (itemdata.getApp_row_type()) {
                    case "base_checkbox":
                        for (K_V_Data kvdata : itemdata.getBase_checkbox()) {
                            if (kvdata.isCheck()) {
                                kvdata.setCheck(false);
                            }
                        }
                        break;
                    case "st_use":
                        for (StUseData stdata : itemdata.getSt_use()) {
                            for (K_V_Data kvdata : stdata.getData1()) {
                                if (kvdata.isCheck()) {
                                    kvdata.setCheck(false);
                                }
                            }
                        }
                        break;
                    case "base_materiali":
                        // Base material entries have two parts: the ticked options in data0 are
                        // unticked and the free text in data1 is blanked.
                        for (Base_MaterialiData itemdetailsdata : itemdata.getBase_materiali()) {
                            for (K_V_Data kvdata : itemdetailsdata.getData0()) {
                                if (kvdata.isCheck()) {
                                    kvdata.setCheck(false);
                                }
                            }
                            // data1 is only blanked when it is already set, so a null value stays
                            // null.
                            if (itemdetailsdata.getData1() != null) {
                                itemdetailsdata.setData1("");
                            }
                        }
                        break;
                    case "ul94":
                        for (UL94Data datasmall : itemdata.getUl94DataList()) {
                            // Row types with structured entries reset through each entry's own
                            // init method.
                            datasmall.init();
                        }
                        break;
                    case "ul_cti":
                        for (ULctiData verticaldata : itemdata.getuLctiDataList()) {
                            for (K_V_Data kvdata : verticaldata.getData()) {
                                if (kvdata.isCheck()) {
                                    kvdata.setCheck(false);
                                }
                            }
                        }
                        break;
                    case "ul_gwfi_gwit":
                        for (ULgwfiData verticaldata : itemdata.getuLgwfiDataList()) {
                            verticaldata.init();
                        }
                        break;
                    case "other_data":
                        for (Other_Data econddata : itemdata.getOtherDataList()) {
                            econddata.init();
                        }
                        break;
                    case "other_density":
                        // Density entries only hold the two range fields, so blanking data0 and
                        // data2 empties them.
                        for (Other_DensityData defined : itemdata.getOtherDensityDataList()) {
                            defined.setData0("");
                            defined.setData2("");
                        }
                        break;
                    case "pencil_hardness":
                        for (PencilHardness verticaldata : itemdata.getPencilHardnessList()) {
                            verticaldata.init();
                        }
                        break;
                    case "fr":
                        for (FrData verticaldata : itemdata.getFrDataList()) {
                            verticaldata.init();
                        }
                        break;
                    case "condition_mix":
                        for (ConditionMix verticaldata : itemdata.getConditionMixList()) {
                            verticaldata.init();
                        }
                        break;
                    case "measure_is_condition":
                        for (MeasureIsCondition verticaldata : itemdata.getMeasureIsConditionList()) {
                            verticaldata.init();
                        }
                        break;
                    case "condition_measure_mix":
                        for (ConditionMeasureMix verticaldata : itemdata.getConditionMeasureMixList()) {
                            verticaldata.init();
                        }
                        break;
                }
            }
        }
        // The old cards still point at the old adapters, so they are all dropped and rebuilt from
        // the freshly reset data.
        llAddview.removeAllViews();
        setAdapter();
    }

    /**
     * 加载性能填写区
     */
    public void setAdapter() {
        // Guards against a missing or empty selection list; each checked row becomes one card, in
        // list order.
        if (NewPreciseSearchStepOneFragment.mSelectedDataList != null && NewPreciseSearchStepOneFragment.mSelectedDataList.size() > 0) {
            for (int i = 0; i < NewPreciseSearchStepOneFragment.mSelectedDataList.size(); i++) {
                if (NewPreciseSearchStepOneFragment.mSelectedDataList.get(i).isCheck()) {
                    llAddview.addView(addInnerView(llAddview, NewPreciseSearchStepOneFragment.mSelectedDataList.get(i)));
                }
            }
        }
    }

    /**
     * 添加布局
     *
     * @return View
     */
    public View addInnerView(LinearLayout ll_add, RowListData item) {
        // Inflates a new card each time with no parent, so every row gets its own views and
        // listeners.
        View inflate = View.inflate(mContext, R.layout.item_precisesearch_physical_view, null);
        //初始化数据
        TextView tv_item_name = inflate.findViewById(R.id.tv_item_detail_title);
        ImageView iv_add = inflate.findViewById(R.id.iv_add);
        ImageView iv_delete = inflate.findViewById(R.id.iv_delete);
        ImageView iv_clear = inflate.findViewById(R.id.iv_clear);
        TextView tv_confirm_edit = inflate.findViewById(R.id.tv_confirm_edit);
        RecyclerView lv_show_item_detail_data = inflate.findViewById(R.id.lv_show_item_detail_data);
        // Default title is the row name followed by a colon; some types below replace it with
        // "name(measure)".
        tv_item_name.setText(item.getRow_nm() + ":");
        tv_confirm_edit.setVisibility(View.GONE);
        // The add button starts hidden in the layout and is only shown for rows whose is_extend is
        // 1, which allow more than one entry.
        if (item.getIs_extend() == 1) {
            iv_add.setVisibility(View.VISIBLE);
        }

        TextView view_row_help = inflate.findViewById(R.id.tv_attribute_hint);
        // The help line is shown only when the row has a hint, trimmed of surrounding whitespace.
        if (TextUtils.isEmpty(item.getAttribute_hint())) {
            view_row_help.setVisibility(View.GONE);
        } else {
            view_row_help.setVisibility(View.VISIBLE);
            view_row_help.setText(item.getAttribute_hint().trim());
        }

        // Each row type gets its own adapter and its own add, delete, clear and confirm-edit
        // handlers; all of them change the row's lists in place, so the checks on confirm see the
        // same objects.
        switch (item.getApp_row_type()) {
            case "base_checkbox":
                //checkbox
                BaseCheckboxAdapter baseCheckboxAdapter = new BaseCheckboxAdapter(
                        mContext, item.getBase_checkbox());
                // A tap flips the option's check flag and restyles only that cell through
                // PreciseSearchUtil, without notifying the adapter.
                baseCheckboxAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        TextView tv_select_data_item = (TextView) adapter
                                .getViewByPosition(position, R.id.tv_select_data_item);
                        K_V_Data kvData = item.getBase_checkbox().get(position);
                        if (kvData.isCheck()) {
                            kvData.setCheck(false);
                            PreciseSearchUtil.resetView(mContext, tv_select_data_item);
                        } else {
                            kvData.setCheck(true);
                            PreciseSearchUtil.selectedView(mContext, tv_select_data_item);
                        }
                    }
                });
                // Options are laid out three per line.
                lv_show_item_detail_data.setLayoutManager(new GridLayoutManager(mContext, 3));
                lv_show_item_detail_data.setAdapter(baseCheckboxAdapter);
                // Deleting the card unchecks the row, removes the card from the container and
                // unticks all its options, so the checks on confirm skip the row.
                iv_delete.setOnClickListener(v -> {
                    item.setCheck(false);
                    //删除 View
                    ll_add.removeView(inflate);
                    //删除数据
                    for (K_V_Data kvdata : item.getBase_checkbox()) {
                        kvdata.setCheck(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Clear unticks the options but keeps the card, then redraws every cell from the
                // data, since no cell was restyled directly.
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (K_V_Data kvdata : item.getBase_checkbox()) {
                        if (kvdata.isCheck()) {
                            kvdata.setCheck(false);
                        }
                    }
                    baseCheckboxAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;

            case "st_use":
                // The st_use card wraps the row itself in a one-item list, so its adapter draws a
                // single block for the whole row.
                inflate.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                List<RowListData> listdata = new ArrayList<>();
                listdata.add(item);

                Handler handler = new Handler();
                // One second after the card is built the list gets a reverse-layout vertical
                // manager that refuses to scroll vertically, so the card does not scroll inside
                // the outer scroll view.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (lv_show_item_detail_data != null) {
                            LinearLayoutManager layoutManager = new LinearLayoutManager(NewPreciseSearchStepTwoActivity.this, LinearLayoutManager.VERTICAL, true) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            };
                            lv_show_item_detail_data.setLayoutManager(layoutManager);
                        }
                    }
                }, 1000);

                // Until the delayed swap runs, a plain vertical manager lets the list lay out at
                // once.
                STUseAdapter stUseAdapter = new STUseAdapter(mContext, listdata);
                lv_show_item_detail_data.setLayoutManager(new LinearLayoutManager(mContext));
                lv_show_item_detail_data.setAdapter(stUseAdapter);
                // The adapter calls back to open the grouped option dialog and to ask the outer
                // scroll view to move.
                stUseAdapter.setStUseAdapterListener(new STUseAdapter.STUseAdapterListener() {
                    @Override
                    public void showStUse(String rowId, RowListData pSRowListData, List<K_V_Data> st_use_item, STUseTagsAdapter tagAdapter, TextView tv_stuse_empty, RecyclerView rv_stuse_tag) {
                        showStUseDialog(rowId, pSRowListData, st_use_item, tagAdapter, tv_stuse_empty, rv_stuse_tag);
                    }

                    @Override
                    public void setSrolvScrollby(String datatype, String row_id, int scrolx, int scroly) {
                        // Posted so that the scroll runs after the pending layout pass.
                        srollV.post(new Runnable() {
                            @Override
                            public void run() {
                                // When this card is the first selected row, identified by type and
                                // row id, the outer view smooth-scrolls to the top instead of
                                // moving by the given offsets.
                                if (NewPreciseSearchStepOneFragment.mSelectedDataList.get(0).getApp_row_type().equals(datatype) && NewPreciseSearchStepOneFragment.mSelectedDataList.get(0).getRow_id().equals(row_id)) {
                                    srollV.smoothScrollTo(0, 0);
                                    return;
                                }
                                srollV.scrollBy(scrolx, scroly);
                            }
                        });
                    }
                });
                // Tapping the block only collapses its ll_stuse_ac section when it is visible; it
                // never opens it here.
                stUseAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        LinearLayout ll_stuse_ac = (LinearLayout) adapter.getViewByPosition(position, R.id.ll_stuse_ac);
                        if (ll_stuse_ac.getVisibility() == View.VISIBLE) {
                            ll_stuse_ac.setVisibility(View.GONE);
                        }
                    }
                });
                // Deleting the card unchecks the row and unticks every option in every group; the
                // size check skips rows with no groups.
                iv_delete.setOnClickListener(v -> {
                    item.setCheck(false);
                    //删除 View
                    ll_add.removeView(inflate);
                    //删除数据
                    if (item.getSt_use().size() > 0) {
                        for (StUseData stdata : item.getSt_use()) {
                            for (K_V_Data kvdata : stdata.getData1()) {
                                kvdata.setCheck(false);
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (StUseData stdata : item.getSt_use()) {
                        for (K_V_Data kvdata : stdata.getData1()) {
                            if (kvdata.isCheck()) {
                                kvdata.setCheck(false);
                            }
                        }
                    }
                    stUseAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;
            // UL94 rows hold a list of entries, each with color, flame rating, HWI and HAI
            // pickers, and they support add, delete mode and clear.
            case "ul94":
                inflate.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                UL94Adapter ul94Adapter = new UL94Adapter(mContext, item.getUl94DataList());
                // Only these child views raise item child clicks; each id is handled by its own
                // branch below.
                ul94Adapter.addChildClickViewIds(R.id.tv_ul94_color);
                ul94Adapter.addChildClickViewIds(R.id.rl_ul94_flameRating);
                ul94Adapter.addChildClickViewIds(R.id.rl_ul94_hwi);
                ul94Adapter.addChildClickViewIds(R.id.rl_ul94_hai);
                ul94Adapter.addChildClickViewIds(R.id.ll_item_delete);
                ul94Adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // The entry is taken from the adapter, which shares the row's list, so
                        // choices made in the dialog land in the row data.
                        UL94Data data = (UL94Data) adapter.getItem(position);
                        if (view.getId() == R.id.tv_ul94_color) {
                            //点击颜色填写
                            clearEditFocus(ll_add);
                            // Color is picked with the multi-select dialog; the other fields use
                            // the single-choice menu with no hint.
                            showColorDialog(data.getUl_color(), ((TextView) adapter.getViewByPosition(position, R.id.tv_ul94_color)));
                        } else if (view.getId() == R.id.rl_ul94_flameRating) {
                            //点击阻燃等级填写
                            clearEditFocus(ll_add);
                            showMenuDialog2(data.getUl_flameRating(),
                                    ((TextView) adapter.getViewByPosition(position, R.id.tv_ul94_flameRating)),
                                    "");
                        } else if (view.getId() == R.id.rl_ul94_hwi) {
                            //点击hwi填写
                            clearEditFocus(ll_add);
                            showMenuDialog2(data.getUl_HWI(),
                                    ((TextView) adapter.getViewByPosition(position, R.id.tv_ul94_hwi)),
                                    "");
                        } else if (view.getId() == R.id.rl_ul94_hai) {
                            //点击hai填写
                            clearEditFocus(ll_add);
                            showMenuDialog2(data.getUl_HAI(),
                                    ((TextView) adapter.getViewByPosition(position, R.id.tv_ul94_hai)),
                                    "");
                        } else if (view.getId() == R.id.ll_item_delete) {
                            //删除单条等级
                            item.getUl94DataList().remove(position);
                            // The entry is removed from the row's own list; once the last one is
                            // gone the row is unchecked and its card removed.
                            adapter.notifyDataSetChanged();
                            if (item.getUl94DataList().size() == 0) {
                                item.setCheck(false);
                                //删除 View
                                ll_add.removeView(inflate);
                            }
                        }
                    }
                });
                // Add appends a clone of the row's UL94 template; if cloning throws, the trace is
                // printed, nothing is added and the list still refreshes.
                iv_add.setOnClickListener(v -> {
                    try {
                        UL94Data data = CloneUtils.clone(item.getUl94());
                        item.getUl94DataList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    ul94Adapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // Cases: with several entries, or while already in delete mode, the tap toggles
                // delete mode (for example 3 entries, off to on); with one entry and delete mode
                // off, the row's data is cleared and the card removed at once.
                iv_delete.setOnClickListener(v -> {
                    if (item.getUl94DataList().size() > 1 || ul94Adapter.getUl94Deleteshow()) {
                        // Entering delete mode hides add, clear and delete and shows the
                        // confirm-edit text; leaving it restores them.
                        ul94Adapter.setUl94Deleteshow(!ul94Adapter.getUl94Deleteshow());
                        if (ul94Adapter.getUl94Deleteshow()) {
                            iv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                iv_add.setVisibility(View.VISIBLE);
                            }
                            iv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        ul94Adapter.notifyDataSetChanged();
                    } else {
                        //删除 数据
                        item.getUl94DataList().clear();
                        item.setCheck(false);
                        //删除 View
                        ll_add.removeView(inflate);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Confirm-edit toggles the same delete-mode flag as the delete button; add only
                // comes back for extendable rows.
                tv_confirm_edit.setOnClickListener((View.OnClickListener) (v -> {
                    ul94Adapter.setUl94Deleteshow(!ul94Adapter.getUl94Deleteshow());
                    if (ul94Adapter.getUl94Deleteshow()) {
                        iv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            iv_add.setVisibility(View.VISIBLE);
                        }
                        iv_clear.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    ul94Adapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));

                lv_show_item_detail_data.setLayoutManager(new LinearLayoutManager(mContext));
                lv_show_item_detail_data.setAdapter(ul94Adapter);
                // Clear resets each entry through init but keeps the entries and the card.
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (UL94Data data : item.getUl94DataList()) {
                        data.init();
                    }
                    ul94Adapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;
            case "ul_cti":

                // CTI rows show their unit in the title, for example "CTI(V)", and drop the colon.
                if (!TextUtils.isEmpty(item.getUl_cti().getMeasure())) {
                    tv_item_name.setText(item.getRow_nm() + "(" + item.getUl_cti().getMeasure() + ")");
                }
                // CTI entries are single-choice menus; there is no add handler and no delete mode
                // for this type.
                ULCtiAdapter ulCtiAdapter = new ULCtiAdapter(mContext, item.getuLctiDataList());
                ulCtiAdapter.addChildClickViewIds(R.id.rl_ulcti);
                ulCtiAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        ULctiData ulctiData = (ULctiData) adapter.getItem(position);
                        //点击CTI数据
                        clearEditFocus(ll_add);
                        showMenuDialog2(ulctiData.getData(),
                                ((TextView) adapter.getViewByPosition(position, R.id.tv_ulcti)),
                                "");

                    }
                });
                // Delete always removes the whole card and empties the entry list, whatever its
                // size.
                iv_delete.setOnClickListener(v -> {
                    item.setCheck(false);
                    //删除 View
                    ll_add.removeView(inflate);
                    //删除 数据
                    item.getuLctiDataList().clear();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                lv_show_item_detail_data.setLayoutManager(new LinearLayoutManager(mContext));
                lv_show_item_detail_data.setAdapter(ulCtiAdapter);
                // A menu choice ticks only one option per entry, so clearing stops at the first
                // ticked one.
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (ULctiData ulctiData : item.getuLctiDataList()) {
                        for (K_V_Data kvdata : ulctiData.getData()) {
                            if (kvdata.isCheck()) {
                                kvdata.setCheck(false);
                                break;
                            }
                        }
                    }
                    ulCtiAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;

            // GWFI/GWIT rows follow the UL94 pattern with entries built from the row's gwfi
            // template; only the per-entry delete is wired as a child click.
            case "ul_gwfi_gwit":
                inflate.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                ULGwfiAdapter ulGwfiAdapter = new ULGwfiAdapter(mContext, item.getuLgwfiDataList());
                ulGwfiAdapter.addChildClickViewIds(R.id.ll_item_delete);
                ulGwfiAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.ll_item_delete) {
                            //删除数据
                            item.getuLgwfiDataList().remove(position);
                            adapter.notifyDataSetChanged();
                            if (item.getuLgwfiDataList().size() == 0) {
                                item.setCheck(false);
                                //删除 View
                                ll_add.removeView(inflate);
                            }
                        }
                    }
                });
                // Add appends a clone of the row's gwfi template; a failed clone adds nothing.
                iv_add.setOnClickListener(v -> {
                    try {
                        ULgwfiData data = CloneUtils.clone(item.getUl_gwfi_gwit());
                        item.getuLgwfiDataList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    ulGwfiAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // The same rule as for UL94: toggle delete mode when there are several entries or
                // delete mode is on, otherwise clear the data and drop the card.
                iv_delete.setOnClickListener(v -> {
                    if (item.getuLgwfiDataList().size() > 1 || ulGwfiAdapter.getUlgwfiDeleteshow()) {
                        ulGwfiAdapter.setUlgwfiDeleteshow(!ulGwfiAdapter.getUlgwfiDeleteshow());
                        if (ulGwfiAdapter.getUlgwfiDeleteshow()) {
                            iv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                iv_add.setVisibility(View.VISIBLE);
                            }
                            iv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        ulGwfiAdapter.notifyDataSetChanged();
                    } else {
                        //删除 数据
                        item.getuLgwfiDataList().clear();
                        item.setCheck(false);
                        //删除 View
                        ll_add.removeView(inflate);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tv_confirm_edit.setOnClickListener((View.OnClickListener) (v -> {
                    ulGwfiAdapter.setUlgwfiDeleteshow(!ulGwfiAdapter.getUlgwfiDeleteshow());
                    if (ulGwfiAdapter.getUlgwfiDeleteshow()) {
                        iv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            iv_add.setVisibility(View.VISIBLE);
                        }
                        iv_clear.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    ulGwfiAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                lv_show_item_detail_data.setLayoutManager(new LinearLayoutManager(mContext));
                lv_show_item_detail_data.setAdapter(ulGwfiAdapter);
                // Clear resets every entry through its init method.
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (ULgwfiData data : item.getuLgwfiDataList()) {
                        data.init();
                    }
                    ulGwfiAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;
            // other_data rows are free-range number entries with optional condition menus, titled
            // with the unit when one is set.
            case "other_data":
                inflate.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getOther_data().getMeasure())) {
                    tv_item_name.setText(item.getRow_nm() + "(" + item.getOther_data().getMeasure() + ")");
                }
                OtherDataAdapter otherDataAdapter = new OtherDataAdapter(mContext, item.getOtherDataList());
                lv_show_item_detail_data.setLayoutManager(new LinearLayoutManager(mContext));
                lv_show_item_detail_data.setAdapter(otherDataAdapter);
                // The adapter asks for menus through this listener rather than through child
                // clicks; focus is cleared first.
                otherDataAdapter.setOtherDataAdapterListener(new OtherDataAdapter.OtherDataAdapterListener() {
                    @Override
                    public void showMenu(List<K_V_Data> data, TextView textView, String hinttext) {
                        clearEditFocus(ll_add);
                        showMenuDialog2(data, textView, hinttext);
                    }
                });
                // ll_imitate_spinner_item is registered as a child click but has no branch in the
                // handler below, so it does nothing here.
                otherDataAdapter.addChildClickViewIds(R.id.ll_imitate_spinner_item);
                otherDataAdapter.addChildClickViewIds(R.id.ll_item_delete);
                otherDataAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.ll_item_delete) {
                            //删除数据
                            item.getOtherDataList().remove(position);
                            // Removing the last entry also unchecks the row, drops the card and
                            // blanks the range in the row's other_data template.
                            adapter.notifyDataSetChanged();
                            if (item.getOtherDataList().size() == 0) {
                                item.setCheck(false);
                                //删除 View
                                ll_add.removeView(inflate);
                                //删除 数据
                                item.getOther_data().setData0("");
                                item.getOther_data().setData2("");
                            }
                        }
                    }
                });
                // New entries are clones of the other_data template, so they start with whatever
                // the template holds.
                iv_add.setOnClickListener(v -> {
                    try {
                        Other_Data data = CloneUtils.clone(item.getOther_data());
                        item.getOtherDataList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    otherDataAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // The same delete-mode toggle, with a direct removal of the card when only one
                // entry is left.
                iv_delete.setOnClickListener(v -> {
                    if (item.getOtherDataList().size() > 1 || otherDataAdapter.getDeleteShow()) {
                        otherDataAdapter.setDeleteShow(!otherDataAdapter.getDeleteShow());
                        if (otherDataAdapter.getDeleteShow()) {
                            iv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                iv_add.setVisibility(View.VISIBLE);
                            }
                            iv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        otherDataAdapter.notifyDataSetChanged();
                    } else {
                        //删除 数据
                        item.getOtherDataList().clear();
                        item.setCheck(false);
                        //删除 View
                        ll_add.removeView(inflate);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Confirm-edit flips delete mode back and restores the header buttons; add returns
                // only for extendable rows.
                tv_confirm_edit.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        otherDataAdapter.setDeleteShow(!otherDataAdapter.getDeleteShow());
                        if (otherDataAdapter.getDeleteShow()) {
                            iv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                iv_add.setVisibility(View.VISIBLE);
                            }
                            iv_clear.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        otherDataAdapter.notifyDataSetChanged();
                    }
                });
                // Clear resets each entry through init and keeps the card.
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (Other_Data data : item.getOtherDataList()) {
                        data.init();
                    }
                    otherDataAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;
            // Pencil-hardness entries have a condition menu and a hardness value menu, plus
            // per-entry delete.
            case "pencil_hardness":
                inflate.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                PencilHardnessAdapter pencilHardnessAdapter = new PencilHardnessAdapter(mContext, item.getPencilHardnessList());
                // Three child clicks: the condition spinner, the value menu and per-entry delete.
                pencilHardnessAdapter.addChildClickViewIds(R.id.ll_imitate_spinner_item);
                pencilHardnessAdapter.addChildClickViewIds(R.id.rl_ulcti);
                pencilHardnessAdapter.addChildClickViewIds(R.id.ll_item_delete);
                pencilHardnessAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        PencilHardness data = (PencilHardness) adapter.getItem(position);
                        if (view.getId() == R.id.ll_imitate_spinner_item) {
                            clearEditFocus(ll_add);
                            // The spinner uses the entry's first condition only: its options fill
                            // the menu and its name is the hint.
                            Condition condition = data.getConditionList().get(0);
                            showMenuDialog2(condition.getDataList(),
                                    ((TextView) adapter.getViewByPosition(position, R.id.tv_otherdata)),
                                    condition.getName());
                        } else if (view.getId() == R.id.rl_ulcti) {
                            // The hardness value menu is shown with no hint.
                            clearEditFocus(ll_add);
                            showMenuDialog2(data.getKvData(),
                                    ((TextView) adapter.getViewByPosition(position, R.id.tv_ulcti)),
                                    "");
                        } else if (view.getId() == R.id.ll_item_delete) {
                            //删除 单条铅笔硬度
                            item.getPencilHardnessList().remove(position);
                            adapter.notifyDataSetChanged();
                            if (item.getPencilHardnessList().size() == 0) {
                                item.setCheck(false);
                                //删除 View
                                ll_add.removeView(inflate);
                            }
                        }
                    }
                });
                lv_show_item_detail_data.setLayoutManager(new LinearLayoutManager(mContext));
                lv_show_item_detail_data.setAdapter(pencilHardnessAdapter);
                // Add appends a clone of the row's pencil-hardness template; a failed clone adds
                // nothing.
                iv_add.setOnClickListener(v -> {
                    try {
                        PencilHardness data = CloneUtils.clone(item.getPencil_hardness());
                        item.getPencilHardnessList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    pencilHardnessAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // The same delete-mode toggle or direct card removal as the other extendable
                // types.
                iv_delete.setOnClickListener(v -> {
                    if (item.getPencilHardnessList().size() > 1 || pencilHardnessAdapter.getPenciclehardDeleteshow()) {
                        pencilHardnessAdapter.setPenciclehardDeleteshow(!pencilHardnessAdapter.getPenciclehardDeleteshow());
                        if (pencilHardnessAdapter.getPenciclehardDeleteshow()) {
                            iv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                iv_add.setVisibility(View.VISIBLE);
                            }
                            iv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        pencilHardnessAdapter.notifyDataSetChanged();
                    } else {
                        //删除 数据
                        item.getPencilHardnessList().clear();
                        item.setCheck(false);
                        //删除 View
                        ll_add.removeView(inflate);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tv_confirm_edit.setOnClickListener((View.OnClickListener) (v -> {
                    pencilHardnessAdapter.setPenciclehardDeleteshow(!pencilHardnessAdapter.getPenciclehardDeleteshow());
                    if (pencilHardnessAdapter.getPenciclehardDeleteshow()) {
                        iv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            iv_add.setVisibility(View.VISIBLE);
                        }
                        iv_clear.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    pencilHardnessAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                // Clear resets every entry through its init method.
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (PencilHardness data : item.getPencilHardnessList()) {
                        data.init();
                    }
                    pencilHardnessAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;
            // FR entries mirror UL94 with only color and flame rating; color uses the multi-select
            // dialog.
            case "fr":
                inflate.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                FrAdapter frAdapter = new FrAdapter(mContext, item.getFrDataList());
                frAdapter.addChildClickViewIds(R.id.tv_ul94_color);
                frAdapter.addChildClickViewIds(R.id.rl_ul94_flameRating);
                frAdapter.addChildClickViewIds(R.id.ll_item_delete);
                frAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        FrData data = (FrData) adapter.getItem(position);
                        if (view.getId() == R.id.tv_ul94_color) {
                            //点击颜色填写
                            clearEditFocus(ll_add);
                            showColorDialog(data.getUl_color(), ((TextView) adapter.getViewByPosition(position, R.id.tv_ul94_color)));
                        } else if (view.getId() == R.id.rl_ul94_flameRating) {
                            //点击阻燃等级填写
                            clearEditFocus(ll_add);
                            showMenuDialog2(data.getUl_flameRating(),
                                    ((TextView) adapter.getViewByPosition(position, R.id.tv_ul94_flameRating)),
                                    "");
                        } else if (view.getId() == R.id.ll_item_delete) {
                            //删除单条等级
                            item.getFrDataList().remove(position);
                            adapter.notifyDataSetChanged();
                            if (item.getFrDataList().size() == 0) {
                                item.setCheck(false);
                                //删除 View
                                ll_add.removeView(inflate);
                            }
                        }
                    }
                });
                // Add appends a clone of the row's FR template; a failed clone adds nothing.
                iv_add.setOnClickListener(v -> {
                    try {
                        FrData data = CloneUtils.clone(item.getFr());
                        item.getFrDataList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    frAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // The same delete-mode toggle or direct card removal as the other extendable
                // types.
                iv_delete.setOnClickListener(v -> {
                    if (item.getFrDataList().size() > 1 || frAdapter.getFrDeleteshow()) {
                        frAdapter.setFrDeleteshow(!frAdapter.getFrDeleteshow());
                        if (frAdapter.getFrDeleteshow()) {
                            iv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                iv_add.setVisibility(View.VISIBLE);
                            }
                            iv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        frAdapter.notifyDataSetChanged();
                    } else {
                        //删除 数据
                        item.getFrDataList().clear();
                        item.setCheck(false);
                        //删除 View
                        ll_add.removeView(inflate);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tv_confirm_edit.setOnClickListener((View.OnClickListener) (v -> {
                    frAdapter.setFrDeleteshow(!frAdapter.getFrDeleteshow());
                    if (frAdapter.getFrDeleteshow()) {
                        iv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            iv_add.setVisibility(View.VISIBLE);
                        }
                        iv_clear.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    frAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));

                lv_show_item_detail_data.setLayoutManager(new LinearLayoutManager(mContext));
                lv_show_item_detail_data.setAdapter(frAdapter);
                // Clear resets each FR entry through init.
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (FrData data : item.getFrDataList()) {
                        data.init();
                    }
                    frAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;
            // Density rows keep the divider, show the unit in the title, and hold only a number
            // range per entry.
            case "other_density":
                if (!TextUtils.isEmpty(item.getOther_density().getMeasure())) {
                    tv_item_name.setText(item.getRow_nm() + "(" + item.getOther_density().getMeasure() + ")");
                }
                // Only per-entry delete is a child click here; the range fields are edited inside
                // the adapter's rows.
                DensityAdapter densityAdapter = new DensityAdapter(mContext, item.getOtherDensityDataList());
                densityAdapter.addChildClickViewIds(R.id.ll_item_delete);
                densityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.ll_item_delete) {
                            //删除数据
                            item.getOtherDensityDataList().remove(position);
                            adapter.notifyDataSetChanged();
                            if (item.getOtherDensityDataList().size() == 0) {
                                item.setCheck(false);
                                //删除 View
                                ll_add.removeView(inflate);
                            }
                        }
                    }
                });
                lv_show_item_detail_data.setLayoutManager(new LinearLayoutManager(mContext));
                lv_show_item_detail_data.setAdapter(densityAdapter);
                // Add appends a clone of the density template; a failed clone adds nothing.
                iv_add.setOnClickListener(v -> {
                    try {
                        Other_DensityData data = CloneUtils.clone(item.getOther_density());
                        item.getOtherDensityDataList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    densityAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // The same delete-mode toggle or direct card removal as the other extendable
                // types.
                iv_delete.setOnClickListener(v -> {
                    if (item.getOtherDensityDataList().size() > 1 || densityAdapter.getDensitydeleteShow()) {
                        densityAdapter.setDensitydeleteShow(!densityAdapter.getDensitydeleteShow());
                        if (densityAdapter.getDensitydeleteShow()) {
                            iv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                iv_add.setVisibility(View.VISIBLE);
                            }
                            iv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        densityAdapter.notifyDataSetChanged();
                    } else {
                        //删除 数据
                        item.getOtherDensityDataList().clear();
                        item.setCheck(false);
                        //删除 View
                        ll_add.removeView(inflate);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tv_confirm_edit.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        densityAdapter.setDensitydeleteShow(!densityAdapter.getDensitydeleteShow());
                        if (densityAdapter.getDensitydeleteShow()) {
                            iv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                iv_add.setVisibility(View.VISIBLE);
                            }
                            iv_clear.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        densityAdapter.notifyDataSetChanged();
                    }
                });
                // Clear blanks both range fields directly, matching what clearSelect does for this
                // type.
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (Other_DensityData data : item.getOtherDensityDataList()) {
                        data.setData0("");
                        data.setData2("");
                    }
                    densityAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;

            // condition_measure_mix entries combine a number range, a unit menu and conditions.
            case "condition_measure_mix":
                inflate.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                // Runs on the entry list before the adapter is created over it, so the adapter
                // sees whatever the utility adjusts.
                PreciseSearchUtil.setValidConditionMeasureMixList(item.getConditionMeasureMixList());
                ConditionMeasureMixAdapter conditionMeasureMixAdapter = new ConditionMeasureMixAdapter(mContext, item.getConditionMeasureMixList());
                // tv_unit opens the unit menu with the entry's name as the hint; ll_item_delete
                // removes the entry.
                conditionMeasureMixAdapter.addChildClickViewIds(R.id.tv_unit);
                conditionMeasureMixAdapter.addChildClickViewIds(R.id.ll_item_delete);
                // Condition menus inside an entry come through this listener; focus is cleared
                // first.
                conditionMeasureMixAdapter.setConditionMeasureMixAdapterListener(new ConditionMeasureMixAdapter.ConditionMeasureMixAdapterListener() {
                    @Override
                    public void showMenu(List<K_V_Data> data, TextView textView, String hinttext) {
                        clearEditFocus(ll_add);
                        showMenuDialog2(data, textView, hinttext);
                    }
                });
                conditionMeasureMixAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.tv_unit) {
                            //点击单位选择
                            ConditionMeasureMix data = (ConditionMeasureMix) adapter.getItem(position);
                            clearEditFocus(ll_add);
                            showMenuDialog2(data.getMeasure(),
                                    ((TextView) adapter.getViewByPosition(position, R.id.tv_unit)),
                                    data.getName());
                        } else if (view.getId() == R.id.ll_item_delete) {
                            //删除数据
                            item.getConditionMeasureMixList().remove(position);
                            adapter.notifyDataSetChanged();
                            // Removing the last entry unchecks the row, removes the card, and
                            // blanks the range of the row's other_data object, not of a mix
                            // template.
                            if (item.getConditionMeasureMixList().size() == 0) {
                                item.setCheck(false);
                                //删除 View
                                ll_add.removeView(inflate);
                                //删除 数据
                                item.getOther_data().setData0("");
                                item.getOther_data().setData2("");
                            }
                        }
                    }
                });
                lv_show_item_detail_data.setLayoutManager(new LinearLayoutManager(mContext));
                lv_show_item_detail_data.setAdapter(conditionMeasureMixAdapter);
                // Add appends a clone of the row's condition_measure_mix template; a failed clone
                // adds nothing.
                iv_add.setOnClickListener(v -> {
                    try {
                        ConditionMeasureMix data = CloneUtils.clone(item.getCondition_measure_mix());
                        item.getConditionMeasureMixList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    conditionMeasureMixAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // The delete rule for this type lives in deleteConditionMeasureMixRow, which
                // receives every view it toggles.
                iv_delete.setOnClickListener(v -> deleteConditionMeasureMixRow(item, conditionMeasureMixAdapter, iv_add, iv_clear, iv_delete, tv_confirm_edit, ll_add, inflate, v));
                tv_confirm_edit.setOnClickListener((View.OnClickListener) (v -> {
                    conditionMeasureMixAdapter.setConditionMeasureMixShow(!conditionMeasureMixAdapter.getConditionMeasureMixShow());
                    if (conditionMeasureMixAdapter.getConditionMeasureMixShow()) {
                        iv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            iv_add.setVisibility(View.VISIBLE);
                        }
                        iv_clear.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    conditionMeasureMixAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                // Clear resets each entry through init and keeps them all.
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (ConditionMeasureMix data : item.getConditionMeasureMixList()) {
                        data.init();
                    }
                    conditionMeasureMixAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;

            // measure_is_condition entries hold a number range and a condition spinner.
            case "measure_is_condition":
                inflate.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                MeasureIsConditionAdapter measureIsConditionAdapter = new MeasureIsConditionAdapter(mContext, item.getMeasureIsConditionList());
                // Per-entry delete and the condition spinner are the two child clicks.
                measureIsConditionAdapter.addChildClickViewIds(R.id.ll_item_delete);
                measureIsConditionAdapter.addChildClickViewIds(R.id.ll_imitate_spinner_item);
                measureIsConditionAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.ll_item_delete) {
                            //删除数据
                            item.getMeasureIsConditionList().remove(position);
                            adapter.notifyDataSetChanged();
                            if (item.getMeasureIsConditionList().size() == 0) {
                                item.setCheck(false);
                                //删除 View
                                ll_add.removeView(inflate);
                                //删除 数据
                                item.getOther_data().setData0("");
                                item.getOther_data().setData2("");
                            }
                        } else if (view.getId() == R.id.ll_imitate_spinner_item) {
                            // The spinner uses only the first measure condition: its option list
                            // fills the menu and its name is the hint.
                            MeasureIsCondition data = (MeasureIsCondition) adapter.getItem(position);
                            clearEditFocus(ll_add);
                            Condition condition = data.getMeasure().get(0);
                            showMenuDialog2(condition.getDataList(),
                                    ((TextView) adapter.getViewByPosition(position, R.id.tv_otherdata)),
                                    condition.getName());
                        }
                    }
                });
                lv_show_item_detail_data.setLayoutManager(new LinearLayoutManager(mContext));
                lv_show_item_detail_data.setAdapter(measureIsConditionAdapter);
                iv_add.setOnClickListener(v -> {
                    try {
                        MeasureIsCondition data = CloneUtils.clone(item.getMeasure_is_condition());
                        item.getMeasureIsConditionList().add(data);
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    measureIsConditionAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // The same delete-mode toggle or direct card removal as the other extendable
                // types.
                iv_delete.setOnClickListener(v -> {
                    if (item.getMeasureIsConditionList().size() > 1 || measureIsConditionAdapter.getMicShow()) {
                        measureIsConditionAdapter.setMicShow(!measureIsConditionAdapter.getMicShow());
                        if (measureIsConditionAdapter.getMicShow()) {
                            iv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                iv_add.setVisibility(View.VISIBLE);
                            }
                            iv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        measureIsConditionAdapter.notifyDataSetChanged();
                    } else {
                        //删除 数据
                        item.getMeasureIsConditionList().clear();
                        item.setCheck(false);
                        //删除 View
                        ll_add.removeView(inflate);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tv_confirm_edit.setOnClickListener((View.OnClickListener) (v -> {
                    measureIsConditionAdapter.setMicShow(!measureIsConditionAdapter.getMicShow());
                    if (measureIsConditionAdapter.getMicShow()) {
                        iv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            iv_add.setVisibility(View.VISIBLE);
                        }
                        iv_clear.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    measureIsConditionAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (MeasureIsCondition data : item.getMeasureIsConditionList()) {
                        data.init();
                    }
                    measureIsConditionAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;


            // condition_mix rows show the unit in the title and delegate condition menus to the
            // adapter listener.
            case "condition_mix":
                inflate.findViewById(R.id.tv_divider_line).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getCondition_mix().getMeasure())) {
                    tv_item_name.setText(item.getRow_nm() + "(" + item.getCondition_mix().getMeasure() + ")");
                }
                // Runs on the entry list before the adapter is built over it, in the same way as
                // the measure mix case.
                PreciseSearchUtil.setValidConditionMixList(item.getConditionMixList());
                ConditionMixAdapter conditionMixAdapter = new ConditionMixAdapter(mContext, item.getConditionMixList());
                conditionMixAdapter.setConditionMixAdapterListener(new ConditionMixAdapter.ConditionMixAdapterListener() {
                    @Override
                    public void showMenu(List<K_V_Data> data, TextView textView, String hinttext) {
                        clearEditFocus(ll_add);
                        showMenuDialog2(data, textView, hinttext);
                    }
                });
                conditionMixAdapter.addChildClickViewIds(R.id.ll_item_delete);
                conditionMixAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.ll_item_delete) {
                            //删除数据
                            item.getConditionMixList().remove(position);
                            adapter.notifyDataSetChanged();
                            if (item.getConditionMixList().size() == 0) {
                                item.setCheck(false);
                                //删除 View
                                ll_add.removeView(inflate);
                            }
                        }
                    }
                });
                lv_show_item_detail_data.setLayoutManager(new LinearLayoutManager(mContext));
                lv_show_item_detail_data.setAdapter(conditionMixAdapter);
                iv_add.setOnClickListener(v -> {
                    try {
                        // Add appends a clone of the condition_mix template in one step; a failed
                        // clone adds nothing.
                        item.getConditionMixList().add(CloneUtils.clone(item.getCondition_mix()));
                    } catch (ClassNotFoundException | IOException e) {
                        e.printStackTrace();
                    }
                    conditionMixAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // The same delete-mode toggle or direct card removal as the other extendable
                // types.
                iv_delete.setOnClickListener(v -> {
                    if (item.getConditionMixList().size() > 1 || conditionMixAdapter.getMixdeleteShow()) {
                        conditionMixAdapter.setMixdeleteShow(!conditionMixAdapter.getMixdeleteShow());
                        if (conditionMixAdapter.getMixdeleteShow()) {
                            iv_add.setVisibility(View.GONE);
                            iv_clear.setVisibility(View.GONE);
                            iv_delete.setVisibility(View.GONE);
                            tv_confirm_edit.setVisibility(View.VISIBLE);
                        } else {
                            if (item.getIs_extend() == 1) {
                                iv_add.setVisibility(View.VISIBLE);
                            }
                            iv_add.setVisibility(View.VISIBLE);
                            iv_clear.setVisibility(View.VISIBLE);
                            iv_delete.setVisibility(View.VISIBLE);
                            tv_confirm_edit.setVisibility(View.GONE);
                        }
                        conditionMixAdapter.notifyDataSetChanged();
                    } else {
                        //删除 数据
                        item.getConditionMixList().clear();
                        item.setCheck(false);
                        //删除 View
                        ll_add.removeView(inflate);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tv_confirm_edit.setOnClickListener((View.OnClickListener) (v -> {
                    conditionMixAdapter.setMixdeleteShow(!conditionMixAdapter.getMixdeleteShow());
                    if (conditionMixAdapter.getMixdeleteShow()) {
                        iv_add.setVisibility(View.GONE);
                        iv_clear.setVisibility(View.GONE);
                        iv_delete.setVisibility(View.GONE);
                        tv_confirm_edit.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getIs_extend() == 1) {
                            iv_add.setVisibility(View.VISIBLE);
                        }
                        iv_clear.setVisibility(View.VISIBLE);
                        iv_delete.setVisibility(View.VISIBLE);
                        tv_confirm_edit.setVisibility(View.GONE);
                    }
                    conditionMixAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                // Clear resets every entry through its init method.
                iv_clear.setOnClickListener((View.OnClickListener) (v -> {
                    for (ConditionMix data : item.getConditionMixList()) {
                        data.init();
                    }
                    conditionMixAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }));
                break;
        }
        // Returned unattached; setAdapter adds it to the container.
        return inflate;
    }

    /**
     * Delete rule for condition_measure_mix cards, static because it only touches the views and
     * data passed in; it behaves like the inline delete handlers of the other types.
     */
    static void deleteConditionMeasureMixRow(RowListData item, ConditionMeasureMixAdapter conditionMeasureMixAdapter, ImageView iv_add, ImageView iv_clear, ImageView iv_delete, TextView tv_confirm_edit, LinearLayout ll_add, View inflate, View v) {
        // With 2 or more entries, or delete mode already on, the delete-mode flag is flipped; a
        // single entry with delete mode off clears the list, unchecks the row and removes the
        // card.
        if (item.getConditionMeasureMixList().size() > 1 || conditionMeasureMixAdapter.getConditionMeasureMixShow()) {
            conditionMeasureMixAdapter.setConditionMeasureMixShow(!conditionMeasureMixAdapter.getConditionMeasureMixShow());
            if (conditionMeasureMixAdapter.getConditionMeasureMixShow()) {
                iv_add.setVisibility(View.GONE);
                iv_clear.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                tv_confirm_edit.setVisibility(View.VISIBLE);
            } else {
                if (item.getIs_extend() == 1) {
                    iv_add.setVisibility(View.VISIBLE);
                }
                iv_add.setVisibility(View.VISIBLE);
                iv_clear.setVisibility(View.VISIBLE);
                iv_delete.setVisibility(View.VISIBLE);
                tv_confirm_edit.setVisibility(View.GONE);
            }
            conditionMeasureMixAdapter.notifyDataSetChanged();
        } else {
            //删除 数据
            item.getConditionMeasureMixList().clear();
            item.setCheck(false);
            //删除 View
            ll_add.removeView(inflate);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * detail内容删除完成之后，删除此性能特征
     */
    public void checkViewChildCount(LinearLayout llAddview2, PreciseSearchData<RowListData> data) {
        // When the inner container has no children left, its parent view is removed from the card
        // list and the row is unchecked; an UPDATE_PRECISE_SEARCH event is posted in every case.
        if (llAddview2.getChildCount() == 0) {
            View addview = (View) llAddview2.getParent();
            llAddview.removeView(addview);
            data.setCheck(false);
        }
        //通知更新已选择项
        EventBus.getDefault().post(new MessageEvent<>("UPDATE_PRECISE_SEARCH"));
    }

    /**
     * Walks every view under the window's decor view, not just the container passed in, and clears
     * focus from each EditText before a picker opens.
     */
    public void clearEditFocus(LinearLayout llAddview2) {
        List<View> listview = getAllChildViews();
        for (int i = 0; i < listview.size(); i++) {
            View mid = listview.get(i);
            if (mid instanceof EditText) {
                mid.clearFocus();
            }
        }
    }

    /**
     * 获取当前屏幕的所有子view
     */
    public List<View> getAllChildViews() {
        // Starts the walk at the decor view so that the whole window is covered.
        View view = this.getWindow().getDecorView();
        return getAllChildViews(view);
    }

    /**
     * Depth-first collection: each child is added before its own descendants, so a tree A(B,C), D
     * gives A, B, C, D. Views that are not ViewGroups add nothing.
     */
    private List<View> getAllChildViews(View view) {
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
     * Multi-select color picker in a bottom sheet; ticks go straight onto the entries of the list,
     * and on dismiss the ticked names are joined into the field text.
     */
    public void showColorDialog(List<K_V_Data> list, TextView showTextView) {
        View inflate = View.inflate(mContext, R.layout.dialog_item_ps_rowtype_color, null);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        TextView tv_reset = inflate.findViewById(R.id.tv_reset);
        TextView tv_confirm = inflate.findViewById(R.id.tv_comfirm);
        RecyclerView rv_list = inflate.findViewById(R.id.rv_list_color);
        ColorAdapter colorAdapter = new ColorAdapter(mContext, list);
        // Each tap flips one color, redraws the grid and recounts the ticks for the confirm label.
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                K_V_Data data = (K_V_Data) adapter.getItem(position);
                data.setCheck(!data.isCheck());
                adapter.notifyDataSetChanged();

                // Counts ticked colors: with 2 ticked the button reads "确定(2)", with none it reads
                // just "确定".
                Integer ischeck = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        ischeck = ischeck + 1;
                    }
                }
                if (ischeck > 0) {
                    tv_confirm.setText("确定" + "(" + ischeck + ")");
                } else {
                    tv_confirm.setText("确定");
                }
            }
        });
        // Colors are laid out three per line.
        rv_list.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_list.setAdapter(colorAdapter);
        // The label count is set once before showing so that colors ticked earlier are reflected
        // at once.
        Integer ischeck = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                ischeck = ischeck + 1;
            }
        }
        if (ischeck > 0) {
            tv_confirm.setText("确定" + "(" + ischeck + ")");
        } else {
            tv_confirm.setText("确定");
        }
        // Sheet height is the screen height minus the status and navigation bars, for example 2400
        // - 80 - 120 = 2200 px.
        final CustomBottomSheetDialog sheetDialog = new CustomBottomSheetDialog(mContext, R.style.MyDialog,
                ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight());
        sheetDialog.setContentView(inflate);

        iv_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (sheetDialog != null) {
                    sheetDialog.dismiss();
                }
            }
        });
        tv_reset.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //重置
                for (int i = 0; i < list.size(); i++) {
                    // Reset unticks every color and restores the plain label without closing the
                    // sheet.
                    list.get(i).setCheck(false);
                }
                tv_confirm.setText("确定");
                colorAdapter.notifyDataSetChanged();
            }
        });
        // Confirm only dismisses; the text is written by the dismiss listener, so closing with the
        // X button writes the same result.
        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (sheetDialog != null) {
                    sheetDialog.dismiss();
                }
            }
        });

        //弹窗消失时
        sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Builds "A,B" from the names of ticked colors in list order; an empty result
                // clears the field.
                Integer ischeck = 0;
                String msg = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        ischeck++;
                        msg += list.get(i).getK() + ",";
                    }
                }
                // Drops the trailing comma, so "Red,Blue," becomes "Red,Blue".
                if (msg.length() > 0) {
                    msg = msg.substring(0, msg.length() - 1);
                }

                if (Integer.valueOf(ischeck) > 0) {
                    showTextView.setText(msg);
                } else {
                    showTextView.setText("");
                }
            }
        });
        sheetDialog.show();
    }

    /**
     * Single-choice menu without letter sorting; every card picker goes through here.
     */
    public void showMenuDialog2(List<K_V_Data> list, TextView showTextView, String hinttext) {
        showMenuDialog(list, showTextView, hinttext, false);
    }

    /**
     * Searchable single-choice dialog over the list; the chosen entry becomes the only ticked one
     * in the list and its name is written into the text view.
     */
    public void showMenuDialog(List<K_V_Data> list, TextView showTextView, String hinttext, boolean sortAble) {
        // An empty list opens nothing and only shows an error toast.
        if (list.size() > 0) {
            // Filtered view of the list that the adapter shows; it starts empty and is filled
            // after any sorting.
            List<K_V_Data> tempList = new ArrayList<>();
            View inflate = View.inflate(mContext, R.layout.view_show_menu_dialog2, null);
            EditText et_search = inflate.findViewById(R.id.et_search);
            ImageView iv_clear_search = inflate.findViewById(R.id.iv_clear_search);
            QuickIndexBar qib = inflate.findViewById(R.id.qib);
            RecyclerView lv_total = inflate.findViewById(R.id.lv_total);
            KVDataTempAdapter kvDataTempAdapter = new KVDataTempAdapter(mContext, tempList);
            // A tap works on the filtered list's position, then mirrors the choice into the full
            // list.
            kvDataTempAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    // An entry with an empty value stands for no selection: the field is emptied
                    // and its hint shown again.
                    if (TextUtils.isEmpty(tempList.get(position).getV())) {
                        showTextView.setText("");
                        showTextView.setHint(hinttext);
                    } else {
                        showTextView.setText(tempList.get(position).getK());
                    }
                    // Unticks everything, then ticks every entry whose name and value both match
                    // the chosen one, so the choice survives filtering.
                    for (K_V_Data kvdata : list) {
                        kvdata.setCheck(false);
                        if (kvdata.getK().equals(tempList.get(position).getK()) && kvdata.getV().equals(tempList.get(position).getV())) {
                            kvdata.setCheck(true);
                        }
                    }
                    et_search.setText("");
                    et_search.clearFocus();
                    // Clearing the search first refills the filtered list, then the current menu
                    // dialog is closed.
                    menuDialog.dismiss();
                }
            });
            // A leading entry labelled "取消选择" is removed from the caller's list itself, so it is
            // gone on later opens too.
            if (list.get(0).getK().equals("取消选择")) {
                list.remove(0);
            }
            // Sortable menus get an email-style input type, first-letter sorting and a visible
            // index bar; the others hide the bar.
            if (sortAble) {
                et_search.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                for (int i = 0; i < list.size(); i++) {
                    // Each entry's first letter comes from its first character through
                    // ChineseUtils and is upper-cased; Collections.sort is stable, so entries with
                    // the same letter keep their order.
                    String company_pinyin = ChineseUtils.getFirstLetter(list.get(i).getK().substring(0, 1));
                    list.get(i).setFisrtLetter(company_pinyin.toUpperCase());
                }
                //根据fisrtLetter排序
                Collections.sort(list, new Comparator<K_V_Data>() {
                    @Override
                    public int compare(K_V_Data lhs, K_V_Data rhs) {
                        //指定比较方法
                        String a = lhs.getFisrtLetter();
                        String b = rhs.getFisrtLetter();
                        /*
                         * Collator 类是用来执行区分语言环境这里Locale.UK的 字符串比较的。
                         */
                        return Collator.getInstance(Locale.UK).compare(a, b);
                    }
                });
                // The index bar letters are taken from the sorted list, so it only offers letters
                // present.
                List<String> letters = K_V_Data.getLetters(list);
                //存储解析的字符串
                String[] s = new String[letters.size()];
                letters.toArray(s);
                qib.setLETTERS(s);
                qib.setVisibility(View.VISIBLE);
                // "#" jumps to the top; any other letter scrolls to the first shown entry with
                // that first letter, ignoring case, and does nothing when none matches.
                qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                    @Override
                    public void onLetterUpdate(String letter) {
                        if (!"#".equalsIgnoreCase(letter)) {
                            List<K_V_Data> list = kvDataTempAdapter.getData();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getFisrtLetter().equalsIgnoreCase(letter)) {
                                    lv_total.scrollToPosition(i);
                                    return;
                                }
                            }
                        } else {
                            lv_total.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onLetterCancel() {

                    }
                });
            } else {
                qib.setVisibility(View.GONE);
                et_search.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            // The filtered list starts as the whole, possibly sorted, list.
            tempList.addAll(list);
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
                    // The clear icon is shown only while the search text is non-empty.
                    if (s.length() > 0) {
                        iv_clear_search.setVisibility(View.VISIBLE);
                    } else {
                        iv_clear_search.setVisibility(View.GONE);
                    }
                    // An empty query restores the full list and rebuilds the index letters for
                    // sortable menus.
                    if (TextUtils.isEmpty(s.toString())) {
                        tempList.clear();
                        tempList.addAll(list);
                        kvDataTempAdapter.notifyDataSetChanged();

                        if (sortAble) {
                            List<String> letters = K_V_Data.getLetters(tempList);
                            String[] s1 = new String[letters.size()];
                            letters.toArray(s1);
                            qib.setLETTERS(s1);
                            qib.requestLayout();
                            qib.invalidate();
                        }
                    } else {
                        // Typed text is lower-cased and "/" and "\" become "+"; entries whose name
                        // starts with that text come first, then any other entry whose lower-cased
                        // name contains it.
                        tempList.clear();
                        // Names added in the first pass are recorded as "[entry]" strings so that
                        // the second pass skips them.
                        String containstring = "";
                        for (K_V_Data data : list) {
                            String keystring = s.toString().toLowerCase();
                            keystring = keystring.replaceAll("/", "+");
                            keystring = keystring.replaceAll("\\\\", "+");
                            // The prefix test compares the raw name with lower-cased text: typing
                            // "pa" matches "pa6" here, while "PA66" only matches in the second,
                            // case-insensitive pass.
                            if (data.getK().startsWith(keystring)) {
                                tempList.add(data);
                                containstring += "[" + data + "]";
                            }
                        }
                        for (K_V_Data data : list) {
                            String keystring = s.toString().toLowerCase();
                            keystring = keystring.replaceAll("/", "+");
                            keystring = keystring.replaceAll("\\\\", "+");
                            // Example: with "pa6", "PA66" and "nylon pa", typing "pa" lists "pa6"
                            // first, then "PA66" and "nylon pa".
                            if (data.getK().toLowerCase().indexOf(keystring) >= 0) {
                                if (containstring.indexOf("[" + data + "]") < 0) {
                                    tempList.add(data);
                                }
                            }
                        }
                        kvDataTempAdapter.notifyDataSetChanged();

                        // The index bar is rebuilt from the filtered list and redrawn so it only
                        // offers letters still shown.
                        if (sortAble) {
                            List<String> letters = K_V_Data.getLetters(tempList);
                            String[] s1 = new String[letters.size()];
                            letters.toArray(s1);
                            qib.setLETTERS(s1);
                            qib.requestLayout();
                            qib.invalidate();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            lv_total.setLayoutManager(new LinearLayoutManager(mContext));
            lv_total.setAdapter(kvDataTempAdapter);
            // Stored in the field before showing, so the item click above dismisses this dialog.
            menuDialog = new CustomDialog(mContext, inflate, R.style.MyDialog);
            menuDialog.setContentView(inflate);
            menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Hides the keyboard from the activity window 100 ms after the menu closes, on
                    // the thread that runs the dismiss listener.
                    new Handler().postDelayed(new Runnable() {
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
            // Shown when the option list is empty.
            showMessage("数据异常，请稍后重试");
        }
    }

    /**
     * 显示 st_use 选项选择弹窗
     */
    public void showStUseDialog(String showTitle, RowListData pSRowListData, List<K_V_Data> st_use_item, STUseTagsAdapter tagAdapter, TextView tv_stuse_empty, RecyclerView rv_stuse_tag) {
        // Grouped multi-choice dialog for st_use rows: groups on the left, their options on the
        // right, with up to 5 ticks over all groups; the ticks then rebuild the card's tag list.
        View inflate = View.inflate(mContext, R.layout.view_ps_st_use_selector, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);
        RecyclerView rv_list_left = inflate.findViewById(R.id.rv_list_left);
        RecyclerView rv_list_right = inflate.findViewById(R.id.rv_list_right);
        TextView tv_clear = inflate.findViewById(R.id.tv_clear);
        TextView tv_confirm = inflate.findViewById(R.id.tv_confirm);
        tv_title.setText(showTitle);

        // One left item and one header per group, in the same order as the right list, so position
        // i means group i on both sides.
        List<MenuItemData> mMenuItems = new ArrayList<>();
        List<String> mRightData = new ArrayList<>();
        List<String> mHeaders = new ArrayList<>();

        for (int i = 0; i < pSRowListData.getSt_use().size(); i++) {
            // Only the first group starts highlighted.
            mMenuItems.add(new MenuItemData(pSRowListData.getSt_use().get(i).getData0(), i == 0 ? true : false));
            mHeaders.add(pSRowListData.getSt_use().get(i).getData0());
            for (int j = 0; j < pSRowListData.getSt_use().get(i).getData1().size(); j++) {
                mRightData.add(pSRowListData.getSt_use().get(i).getData1().get(j).getK());
            }
        }

        AdPreciseSearchLeftAdapter leftAdapter = new AdPreciseSearchLeftAdapter(mContext, mMenuItems);
        rv_list_left.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list_left.setAdapter(leftAdapter);

        // These activity fields are shared with earlier dialogs, so they are reset for each new
        // dialog.
        leftClick = true;
        currentPosition = 0;
        mIndex = 0;

        PsStUseListAdapter rightAdapter = new PsStUseListAdapter(mContext, pSRowListData.getSt_use());
        View view_stuse_foot = LayoutInflater.from(mContext).inflate(R.layout.item_footerview, null);
        // A footer is added after the groups, so it takes the adapter position after the last
        // group.
        rightAdapter.addFooterView(view_stuse_foot);
        rv_list_right.setLayoutManager(new LinearLayoutManager(mContext));
        // Headers are drawn from the group names in the same order as the adapter items.
        rv_list_right.addItemDecoration(new ItemHeaderDecoration(mContext, mHeaders));
        rv_list_right.setAdapter(rightAdapter);
        LinearLayoutManager mManager = (LinearLayoutManager) rv_list_right.getLayoutManager();

        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MenuItemData menuData = (MenuItemData) adapter.getItem(position);
                // Tapping the group already highlighted does nothing.
                if (menuData.isChecked()) {
                    return;
                }
                for (int m = 0; m < mMenuItems.size(); m++) {
                    mMenuItems.get(m).setChecked(false);
                }
                menuData.setChecked(true);
                leftAdapter.notifyDataSetChanged();
                // Stopping the right list first keeps a running fling from fighting the jump.
                mIndex = position;
                //滑动之前停止右边的列表滑动
                rv_list_right.stopScroll();
                //便于计算位移
                int mFirstPosition = mManager.findFirstVisibleItemPosition();
                int mLastPosition = mManager.findLastVisibleItemPosition();
                LogUtils.e("first--->", String.valueOf(mFirstPosition));
                LogUtils.e("last--->", String.valueOf(mLastPosition));

                // Cases for a tap on group p: p at or above the first visible item scrolls it into
                // view at once; p on screen is moved up by its top offset; p below the screen is
                // scrolled in, lands at the bottom, and the scroll listener then lifts it.
                if (position <= mFirstPosition) {
                    //当要跳转的位置在第一个可见项之前，则scrollToPosition可以直接跳转；
                    rv_list_right.scrollToPosition(position);
                } else if (position <= mLastPosition) {
                    //当要跳转的位置在最后一个可见项之前，则scrollBy来滑动到指定位置。
                    LogUtils.e("pos---->", String.valueOf(position) + "VS" + mFirstPosition);
                    // Child index is relative to the first visible item: with first = 2 and p = 4
                    // it is child 2, and scrolling by its top (say 300 px) puts it at the top.
                    int distance = rv_list_right.getChildAt(position - mFirstPosition).getTop();
                    LogUtils.e("top---->", String.valueOf(distance));
                    rv_list_right.scrollBy(0, distance);
                } else {
                    //如果要跳转的位置在最后可见项之后，则scrollToPosition只能将要跳转的位置滚动在最后
                    rv_list_right.scrollToPosition(position);
                    // Makes the next scroll event align group mIndex to the top.
                    leftClick = true;
                }
            }
        });

        rightAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap on a group itself, outside its options, comes with this adapter and picks
                // nothing; option taps come with the group's inner adapter.
                if (adapter == rightAdapter) {
                    return;
                }
                //点击item
                K_V_Data data1 = (K_V_Data) adapter.getItem(position);
                // Counts ticked options over every group, not only the tapped one.
                Integer ukcount = 0;
                for (int m = 0; m < pSRowListData.getSt_use().size(); m++) {
                    for (int n = 0; n < pSRowListData.getSt_use().get(m).getData1().size(); n++) {
                        if (pSRowListData.getSt_use().get(m).getData1().get(n).isCheck()) {
                            ukcount += 1;
                        }
                    }
                }
                //已选满5条时只能取消选择
                if (ukcount >= 5 && !data1.isCheck()) {
                    // With 5 ticked, a sixth tap is refused; tapping one of the 5 is still allowed
                    // and drops the count to 4.
                    showMessage("最多选择5项");
                    return;
                }
                // The flag lives on the shared row data, so the choice holds even if the dialog is
                // closed with X.
                data1.setCheck(!data1.isCheck());
                rightAdapter.notifyDataSetChanged();
            }
        });

        // Keeps the two lists in step: left taps scroll the right list, and manual scrolling of
        // the right list moves the left highlight.
        rv_list_right.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //左边列表点击后，滑动停止时让目标条目滚动到顶端
                if (leftClick && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Aligns once on idle: n is the tapped group's child index, and out-of-range
                    // values (group off screen) skip it.
                    leftClick = false;
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < rv_list_right.getChildCount()) {
                        int top = rv_list_right.getChildAt(n).getTop();
                        rv_list_right.smoothScrollBy(0, top);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first scroll event after a left tap snaps the group to the top without
                // animation.
                if (leftClick) {
                    leftClick = false;
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < rv_list_right.getChildCount()) {
                        int top = rv_list_right.getChildAt(n).getTop();
                        rv_list_right.scrollBy(0, top);
                    }
                } else if (currentPosition != mManager.findFirstVisibleItemPosition()) {
                    int firstPosition = mManager.findFirstVisibleItemPosition();
                    for (int m = 0; m < mMenuItems.size(); m++) {
                        mMenuItems.get(m).setChecked(false);
                        // Each left item is refreshed individually; only the one whose index
                        // equals the first visible position stays checked.
                        if (m == firstPosition) {
                            mMenuItems.get(m).setChecked(true);
                        }
                        leftAdapter.notifyItemChanged(m);
                    }
                    currentPosition = firstPosition;
                }
            }
        });
        // Unlike the color sheet, a centered CustomDialog built over the same view.
        final CustomDialog sheetDialog = new CustomDialog(mContext, inflate, R.style.MyDialog);

        iv_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (sheetDialog != null) {
                    sheetDialog.dismiss();
                }
                // Hides any open keyboard tied to the close button.
                Utils.hideKeyboardFrom(mContext, v);
            }
        });
        // Unticks every option in every group but keeps the dialog open.
        tv_clear.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //重置
                for (int i = 0; i < pSRowListData.getSt_use().size(); i++) {
                    for (int j = 0; j < pSRowListData.getSt_use().get(i).getData1().size(); j++) {
                        pSRowListData.getSt_use().get(i).getData1().get(j).setCheck(false);
                    }
                }
                rightAdapter.notifyDataSetChanged();
                Utils.hideKeyboardFrom(mContext, v);
            }
        });
        // Confirm only closes; the card is updated by the dismiss listener, so close and confirm
        // give the same result.
        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (sheetDialog != null) {
                    sheetDialog.dismiss();
                }
                Utils.hideKeyboardFrom(mContext, v);
            }
        });

        //弹窗消失时 对数据再次整理
        sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Rebuilds the card's tag list from the ticked options, group by group in order,
                // each time the dialog closes.
                st_use_item.clear();
                for (int m = 0; m < pSRowListData.getSt_use().size(); m++) {
                    for (int n = 0; n < pSRowListData.getSt_use().get(m).getData1().size(); n++) {
                        if (pSRowListData.getSt_use().get(m).getData1().get(n).isCheck()) {
                            st_use_item.add(pSRowListData.getSt_use().get(m).getData1().get(n));
                        }
                    }
                }
                // Shows the empty label when nothing is ticked and the tag list otherwise, then
                // redraws the tags.
                if (st_use_item.size() > 0) {
                    tv_stuse_empty.setVisibility(View.GONE);
                    rv_stuse_tag.setVisibility(View.VISIBLE);
                } else {
                    tv_stuse_empty.setVisibility(View.VISIBLE);
                    rv_stuse_tag.setVisibility(View.GONE);
                }
                tagAdapter.notifyDataSetChanged();
            }
        });
        sheetDialog.show();
    }

    /**
     * 校验是否存在选择项，且其选择项是否为空
     */
    public boolean checkIsEmpty() {
        // Returns true only when nothing usable is entered; a base material name alone is enough
        // to return false.
        if (!TextUtils.isEmpty(mBaseMateraili)) return false;
        // Only checked rows count; the first row with any value returns false straight away.
        for (RowListData itemdata : NewPreciseSearchStepOneFragment.mSelectedDataList) {
            if (itemdata.isCheck()) {
                // Starts as empty and is cleared by the first non-empty entry, after which the
                // labelled break leaves that row's loops.
                boolean isempty = true;
                switch (itemdata.getApp_row_type()) {
                    case "base_checkbox":
                        for (K_V_Data kvdata : itemdata.getBase_checkbox()) {
                            if (kvdata.isCheck()) {
                                isempty = false;
                                break;
                            }
                        }
                        break;
                    case "st_use":
                        breakPoint:
                        for (StUseData stdata : itemdata.getSt_use()) {
                            for (K_V_Data kvdata : stdata.getData1()) {
                                if (kvdata.isCheck()) {
                                    isempty = false;
                                    break breakPoint;
                                }
                            }
                        }
                        break;
                    case "base_materiali":
                        breakPoint:
                        for (Base_MaterialiData itemdetailsdata : itemdata.getBase_materiali()) {
                            for (K_V_Data kvdata : itemdetailsdata.getData0()) {
                                // Base material and CTI options only count when ticked with a
                                // non-empty value, so the blank "no selection" entry does not
                                // count.
                                if (kvdata.isCheck() && !kvdata.getV().isEmpty()) {
                                    isempty = false;
                                    break breakPoint;
                                }
                            }
                        }
                        break;
                    case "ul94":
                        breakPoint:
                        for (UL94Data verticaldata : itemdata.getUl94DataList()) {
                            // Structured entries report emptiness through their own checkIsEmpty.
                            if (!verticaldata.checkIsEmpty()) {
                                isempty = false;
                                break breakPoint;
                            }
                        }
                        break;
                    case "ul_cti":
                        breakPoint:
                        for (ULctiData verticaldata : itemdata.getuLctiDataList()) {
                            for (K_V_Data kvdata : verticaldata.getData()) {
                                if (kvdata.isCheck() && !kvdata.getV().isEmpty()) {
                                    isempty = false;
                                    break breakPoint;
                                }
                            }
                        }
                        break;
                    case "ul_gwfi_gwit":
                        breakPoint:
                        for (ULgwfiData verticaldata : itemdata.getuLgwfiDataList()) {
                            if (!verticaldata.checkIsEmpty()) {
                                isempty = false;
                                break breakPoint;
                            }
                        }
                        break;

                    case "other_data":
                        breakPoint:
                        for (Other_Data econddata : itemdata.getOtherDataList()) {
                            if (!econddata.checkIsEmpty()) {
                                isempty = false;
                                break breakPoint;
                            }
                        }
                        break;
                    case "other_density":
                        breakPoint:
                        for (Other_DensityData econddata : itemdata.getOtherDensityDataList()) {
                            // A density entry counts when either end of its range is filled.
                            if (!econddata.getData0().isEmpty() || !econddata.getData2().isEmpty()) {
                                isempty = false;
                                break breakPoint;
                            }
                        }
                        break;
                    case "pencil_hardness":
                        breakPoint:
                        for (PencilHardness econddata : itemdata.getPencilHardnessList()) {
                            if (!econddata.checkIsEmpty()) {
                                isempty = false;
                                break breakPoint;
                            }
                        }
                        break;
                    case "fr":
                        breakPoint:
                        for (FrData econddata : itemdata.getFrDataList()) {
                            if (!econddata.checkIsEmpty()) {
                                isempty = false;
                                break breakPoint;
                            }
                        }
                        break;
                    case "condition_mix":
                        breakPoint:
                        for (ConditionMix verticaldata : itemdata.getConditionMixList()) {
                            if (!verticaldata.checkIsEmpty()) {
                                isempty = false;
                                break breakPoint;
                            }
                        }
                        break;
                    case "measure_is_condition":
                        breakPoint:
                        for (MeasureIsCondition econddata : itemdata.getMeasureIsConditionList()) {
                            if (!econddata.checkIsEmpty()) {
                                isempty = false;
                                break breakPoint;
                            }
                        }
                        break;
                    case "condition_measure_mix":
                        breakPoint:
                        for (ConditionMeasureMix verticaldata : itemdata.getConditionMeasureMixList()) {
                            if (!verticaldata.checkIsEmpty()) {
                                isempty = false;
                                break breakPoint;
                            }
                        }
                        break;
                }
                // Returns as soon as one row has content; unknown types stay empty and are
                // skipped.
                if (!isempty) {
                    return isempty;
                }
            }
        }
        // Reached when no checked row held any value.
        return true;
    }

    /**
     * Returns "" when every filled numeric field is well formed, or the message for the first bad
     * field; rows not of the listed types are not checked.
     */
    public String VerifyInput() {
        String mMsg = "";
        for (RowListData itemdata : NewPreciseSearchStepOneFragment.mSelectedDataList) {
            // The outer loop stops at the first row that produced a message.
            if (itemdata.isCheck()) {
                switch (itemdata.getApp_row_type()) {
                    case "ul94":
                        breakPoint:
                        for (UL94Data verticaldata : itemdata.getUl94DataList()) {
                            // Each non-empty field must be 0, a number without leading zeros (an
                            // optional minus and exponent allowed), or NB in any case: "12",
                            // "-3.5", "0.25", "1.5E-3" and "nb" pass, while "007", ".5" and "abc"
                            // fail.
                            if ((!TextUtils.isEmpty(verticaldata.getThick0())
                                    && !verticaldata.getThick0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(verticaldata.getThick2())
                                    && !verticaldata.getThick2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                // The message names the row and field, for example a thickness
                                // field of a row, and says that scientific notation is accepted.
                                mMsg = "\"" + itemdata.getRow_nm() + "-" + getString(R.string.thick2) + "输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                            if ((!TextUtils.isEmpty(verticaldata.getRTI_Elec0())
                                    && !verticaldata.getRTI_Elec0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(verticaldata.getRTI_Elec2())
                                    && !verticaldata.getRTI_Elec2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                mMsg = "\"" + itemdata.getRow_nm() + "-RTI Elec输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                            if ((!TextUtils.isEmpty(verticaldata.getRTI_Imp0())
                                    && !verticaldata.getRTI_Imp0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(verticaldata.getRTI_Imp2())
                                    && !verticaldata.getRTI_Imp2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                mMsg = "\"" + itemdata.getRow_nm() + "-RTI Imp输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                            if ((!TextUtils.isEmpty(verticaldata.getRTI_Str0())
                                    && !verticaldata.getRTI_Str0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(verticaldata.getRTI_Str2())
                                    && !verticaldata.getRTI_Str2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                mMsg = "\"" + itemdata.getRow_nm() + "-RTI Str输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                        }
                        break;
                    case "ul_gwfi_gwit":
                        breakPoint:
                        for (ULgwfiData verticaldata : itemdata.getuLgwfiDataList()) {
                            // GWFI/GWIT entries check thickness first, then the data range.
                            if ((!TextUtils.isEmpty(verticaldata.getThick0())
                                    && !verticaldata.getThick0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(verticaldata.getThick2())
                                    && !verticaldata.getThick2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                mMsg = "\"" + itemdata.getRow_nm() + "-" + getString(R.string.thick2) + "输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                            // Both ends of the range are checked with the same pattern.
                            if ((!TextUtils.isEmpty(verticaldata.getData0()) && !verticaldata.getData0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(verticaldata.getData2())
                                    && !verticaldata.getData2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                mMsg = "\"" + itemdata.getRow_nm() + "-" + getString(R.string.datarange) + "输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                        }
                        break;

                    case "other_data":
                        breakPoint:
                        for (Other_Data econddata : itemdata.getOtherDataList()) {
                            if ((!TextUtils.isEmpty(econddata.getData0())
                                    && !econddata.getData0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(econddata.getData2())
                                    && !econddata.getData2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                mMsg = "\"" + itemdata.getRow_nm() + "-" + getString(R.string.datarange) + "输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                        }
                        break;
                    case "other_density":
                        breakPoint:
                        for (Other_DensityData econddata : itemdata.getOtherDensityDataList()) {
                            if ((!TextUtils.isEmpty(econddata.getData0())
                                    && !econddata.getData0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(econddata.getData2())
                                    && !econddata.getData2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                mMsg = "\"" + itemdata.getRow_nm() + "-" + getString(R.string.datarange) + "输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                        }
                        break;
                    case "fr":
                        breakPoint:
                        for (FrData econddata : itemdata.getFrDataList()) {
                            if ((!TextUtils.isEmpty(econddata.getThick0())
                                    && !econddata.getThick0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(econddata.getThick2())
                                    && !econddata.getThick2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                mMsg = "\"" + itemdata.getRow_nm() + "-" + getString(R.string.thick2) + "输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                        }
                        break;
                    case "measure_is_condition":
                        breakPoint:
                        for (MeasureIsCondition econddata : itemdata.getMeasureIsConditionList()) {
                            if ((!TextUtils.isEmpty(econddata.getData0())
                                    && !econddata.getData0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(econddata.getData2())
                                    && !econddata.getData2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                mMsg = "\"" + itemdata.getRow_nm() + "-" + getString(R.string.datarange)
                                        + "输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                        }
                        break;
                    case "condition_measure_mix":
                        breakPoint:
                        for (ConditionMeasureMix verticaldata : itemdata.getConditionMeasureMixList()) {
                            // Mixed entries check their own range first, then every condition
                            // whose row type is "input".
                            if ((!TextUtils.isEmpty(verticaldata.getData0())
                                    && !verticaldata.getData0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(verticaldata.getData2())
                                    && !verticaldata.getData2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                mMsg = "\"" + itemdata.getRow_nm() + "-" + getString(R.string.datarange) + "输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                            for (Condition conditiondata : verticaldata.getCondition()) {
                                if (conditiondata.getRow_type().equals("input")) {
                                    Condition.MixInputData data = conditiondata.getInput();
                                    // A bad condition input sets the condition message.
                                    if ((!TextUtils.isEmpty(data.getData0()) && !data.getData0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                            || (!TextUtils.isEmpty(data.getData2()) && !data.getData2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                        mMsg = "\"" + itemdata.getRow_nm() + "-" + getString(R.string.condition2) + "输入的数值无效，支持科学计数法，请重新输入";
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case "condition_mix":
                        breakPoint:
                        for (ConditionMix verticaldata : itemdata.getConditionMixList()) {
                            if ((!TextUtils.isEmpty(verticaldata.getData0()) && !verticaldata.getData0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                    || (!TextUtils.isEmpty(verticaldata.getData2()) && !verticaldata.getData2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                mMsg = "\"" + itemdata.getRow_nm() + "-" + getString(R.string.datarange) + "输入的数值无效，支持科学计数法，请重新输入";
                                break breakPoint;
                            }
                            for (Condition conditiondata : verticaldata.getCondition()) {
                                if (conditiondata.getRow_type().equals("input")) {
                                    Condition.MixInputData data = conditiondata.getInput();
                                    if ((!TextUtils.isEmpty(data.getData0()) && !data.getData0().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))
                                            || (!TextUtils.isEmpty(data.getData2()) && !data.getData2().matches("^((-?([1-9]|(0\\.([0-9])+))[0-9]*(\\.)?[0-9]*((e|E|e-|E-|e\\+|E\\+)?[1-9][0-9]*)*)|0)$|^(N|n)(B|b)$"))) {
                                        mMsg = "\"" + itemdata.getRow_nm() + "-" + getString(R.string.condition2) + "输入的数值无效，支持科学计数法，请重新输入";
                                        break;
                                    }
                                }
                            }

                        }
                        break;

                }
            }
            // A message from this row ends the scan so that the first error is reported.
            if (!TextUtils.isEmpty(mMsg)) {
                break;
            }
        }
        return mMsg;
    }


    /**
     * Warning shown by confirm when nothing usable was entered; the button only closes it.
     */
    public void showConfirmDialog() {
        if (dialogView == null) {
            View inflate = View.inflate(this, R.layout.view_dialog_ok, null);
            TextView tv_dialog_title = inflate.findViewById(R.id.tv_dialog_title);
            Button btn_dialog_confirm = inflate.findViewById(R.id.btn_dialog_confirm);

            tv_dialog_title.setText("未输入有效的搜索内容，请重新选择");
            btn_dialog_confirm.setText(ArtUtils.getString(mContext, R.string.continu));
            // Kept in the field so later confirm taps reuse the same dialog.
            dialogView = new CustomDialog(this, inflate, R.style.MyDialog);
            btn_dialog_confirm.setOnClickListener((View.OnClickListener) (v -> {
                dialogView.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }));
        }
        dialogView.show();
    }

    @Override
    public MainPresenter obtainPresenter() {
        // Presenter required by the base activity; this screen calls none of its methods.
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        // Presenter and repository messages are shown as the base toast.
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {

    }

}
