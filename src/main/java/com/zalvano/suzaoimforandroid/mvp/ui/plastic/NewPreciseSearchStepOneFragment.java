/*
 * Runs the first step of a filter search. It fetches modules of typed rows, copies each row into
 * fresh objects, and shows module names in a left menu and their rows in a right list, with the
 * two kept in step by scrolling. A "base_materiali" row, if one arrives, is lifted out of its
 * module into a header view, where the user builds a material string from key/value picks in a
 * searchable dialog. Tapping a row toggles its check and seeds or clears that row's entry list.
 * Clear resets everything; confirm copies the checked rows into the static mSelectedDataList and
 * starts the second step for a result, which refreshes the list.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.AdPreciseSearchLeftAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.AdpreciseSearchRightAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.BaseMaterialiViewAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.ItemHeaderDecoration;
import com.zalvano.suzaoimforandroid.mvp.adapter.KVDialogListAdapter;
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
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.utils.CloneUtils;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.QuickIndexBar;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IView so the MVP base can call showMessage and handleMessage. The loading hooks and
 * handleMessage are left empty, so only toasts reach the user from that side.
 */
public class NewPreciseSearchStepOneFragment extends BaseFragment<MainPresenter> implements IView {
    LinearLayout llNavbar;
    FrameLayout flBody;
    RecyclerView lvShowMenu;
    RecyclerView lvShowData;
    /**
     * Draws the section headers over the right list from menuStrList. It is handed the same list
     * object, and setData is called again after every load.
     */
    ItemHeaderDecoration decoration;
    /**
     * Holds one title per module, in server order. When a header row exists, "材料标识：" is inserted
     * at index 0, so each title index matches its adapter position in the right list.
     */
    List<String> menuStrList = new ArrayList<>();
    AdPreciseSearchLeftAdapter leftAdapter;
    /**
     * Backs the left menu. After a successful load exactly one entry is checked, and menu clicks
     * and scroll syncing keep it that way.
     */
    List<MenuItemData> menuList = new ArrayList<>();
    AdpreciseSearchRightAdapter rightAdapter;
    /**
     * Reassigned to each module's raw server rows while parsing. After a load it therefore holds
     * the last module's rows, not a merged list.
     */
    List<RowListData> rowDataList = new ArrayList<>();
    MMKV mmkv;
    TextView tvClear;
    TextView tvConfirmSearch;
    TextView tvHelp;
    /**
     * Adapter for the header's entry list. It exists only after addMaterialiView has run.
     */
    BaseMaterialiViewAdapter baseMaterialiAdapter;
    /**
     * Dash-joined selected values of the header entries, sent as BASE_MATERIAIL_VAL. It differs
     * from tvMateriali's text, which shows "FR" instead of the value for the "阻燃类型" entry.
     */
    String mBaseMateriali = "";
    /**
     * Summary line in the header view. It stays null until addMaterialiView runs, which is why the
     * clear, confirm and button-state code check it for null.
     */
    TextView tvMateriali;
    RecyclerView rvMaterialiIdenty;

    /**
     * Entries shown in the header. initMaterialiData fills it with the very objects held in
     * mBaseMaterialiData's list, so a selection made here also changes that template. Entries
     * added by addMaterialiData are new objects.
     */
    List<Base_MaterialiData> baseMaterialiDataList = new ArrayList<>();
    /**
     * The base_materiali row removed from its module during parsing. getSpeciseSearchData only
     * ever assigns it, so once set it stays set across reloads. initMaterialiData and
     * addMaterialiData read it without a null check.
     */
    RowListData mBaseMaterialiData;
    View mBaseMaterialiView;
    /**
     * Backing list of rightAdapter, shared by reference. Loads clear and refill it in place so the
     * adapter sees the new rows.
     */
    public List<PreciseSearchData<RowListData>> globalDataList = new ArrayList<>();
    //原始传入的被选中的数据
    public static List<RowListData> mSelectedDataList = new ArrayList<>();

    AppRepository appRepository;
    /**
     * Set by smoothMoveToPosition when the target item lies below the visible range. The next
     * scroll callback that sees it clears it and moves the item to the top. While it is false,
     * scrolling updates the menu highlight instead.
     */
    boolean leftClick = true;
    /**
     * Last first-visible position pushed to the menu. It keeps onScrolled from re-notifying the
     * left list on every pixel of scroll.
     */
    int currentPosition = 0;
    LinearLayoutManager mManager;
    /**
     * Adapter position of the last menu click, read by the scroll listener to find the child to
     * move to the top.
     */
    private int mIndex = 0;
    private boolean isFirstLoad = true;
    /**
     * Captured in doOnSubscribe so onDestroy can cancel a load that is still running.
     */
    private Disposable mSearchDataDisposable;

    /**
     * Address the help button passes to WebActivity.
     */
    final static String mOpenUrl = "https://main.bkt.app-host.example/static/adv_search_20230329.mp4";

    /**
     * Attaches an empty arguments bundle. Nothing in this class reads arguments.
     */
    public static NewPreciseSearchStepOneFragment newInstance() {
        NewPreciseSearchStepOneFragment fragment = new NewPreciseSearchStepOneFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_precise_search_step_one, container, false);
    }

    /**
     * Disposing the load here stops onNext from touching adapters and views after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSearchDataDisposable != null) {
            mSearchDataDisposable.dispose();
        }
        isFirstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the adapters and listeners before starting the load, because onNext notifies
     * leftAdapter and rightAdapter and calls decoration.setData. The bottom buttons start
     * disabled.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Opens the named MMKV store in multi-process mode.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());

        // On Lollipop and later, pads the body by the status bar height so content starts below
        // it. Otherwise the padding is zero. post queues the change on the view's message queue
        // instead of running it immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flBody.post(new Runnable() {
                @Override
                public void run() {
                    flBody.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
                }
            });
        } else {
            flBody.post(new Runnable() {
                @Override
                public void run() {
                    flBody.setPadding(0, 0, 0, 0);
                }
            });
        }
        leftAdapter = new AdPreciseSearchLeftAdapter(mContext, menuList);
        lvShowMenu.setLayoutManager(new LinearLayoutManager(mContext));
        lvShowMenu.setAdapter(leftAdapter);
        // Ignores taps on the entry that is already checked. Otherwise it makes the tapped entry
        // the only checked one and scrolls the right list to the same position, which lines up
        // because the menu and adapter indices match.
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MenuItemData itemData = (MenuItemData) adapter.getItem(position);
                if (!itemData.isChecked()) {
                    for (int i = 0; i < menuList.size(); i++) {
                        menuList.get(i).setChecked(false);
                    }
                    itemData.setChecked(true);
                    leftAdapter.notifyDataSetChanged();
                    setRightData(position);
                }
            }
        });
        // rightAdapter shares globalDataList, so every notify call reflects in-place edits to that
        // list. The footer sits after the last module.
        rightAdapter = new AdpreciseSearchRightAdapter(mContext, globalDataList);
        View mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_footerview, null);
        rightAdapter.addFooterView(mFooterView);
        lvShowData.setLayoutManager(new LinearLayoutManager(mContext));
        decoration = new ItemHeaderDecoration(mContext, menuStrList);
        lvShowData.addItemDecoration(decoration);
        lvShowData.setAdapter(rightAdapter);
        mManager = (LinearLayoutManager) lvShowData.getLayoutManager();
        // BaseQuickAdapter delivers child clicks only for ids registered here, so the select view
        // must be listed before the listener can fire.
        rightAdapter.addChildClickViewIds(R.id.tv_select_data_item);
        rightAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_select_data_item) {
                    RowListData itemData = (RowListData) adapter.getItem(position);
                    // Flips the check first, then branches on the new state. The true branch
                    // therefore handles a fresh check and the else branch an uncheck.
                    itemData.setCheck(!itemData.isCheck());
                    if (itemData.isCheck()) {
                        // On check, each entry-list row type appends a clone of its template row
                        // to its entry list, so the user starts with one editable entry that is
                        // independent of the template. base_checkbox, base_materiali and st_use
                        // need nothing here. If cloning fails, the error is only logged: the row
                        // stays checked with no new entry.
                        switch (itemData.getApp_row_type()) {
                            case "base_checkbox":
                                break;
                            case "base_materiali":
                                break;
                            case "st_use":
                                break;
                            case "ul94":
                                try {
                                    itemData.getUl94DataList().add(CloneUtils.clone(itemData.getUl94()));
                                } catch (IOException | ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "ul_cti":
                                try {
                                    itemData.getuLctiDataList().add(CloneUtils.clone(itemData.getUl_cti()));
                                } catch (IOException | ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "ul_gwfi_gwit":
                                try {
                                    itemData.getuLgwfiDataList().add(CloneUtils.clone(itemData.getUl_gwfi_gwit()));
                                } catch (IOException | ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "other_data":
                                try {
                                    itemData.getOtherDataList().add(CloneUtils.clone(itemData.getOther_data()));
                                } catch (IOException | ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "other_density":
                                try {
                                    itemData.getOtherDensityDataList().add(CloneUtils.clone(itemData.getOther_density()));
                                } catch (IOException | ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "pencil_hardness":
                                try {
                                    itemData.getPencilHardnessList().add(CloneUtils.clone(itemData.getPencil_hardness()));
                                } catch (IOException | ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "fr":
                                try {
                                    itemData.getFrDataList().add(CloneUtils.clone(itemData.getFr()));
                                } catch (IOException | ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "condition_mix":
                                try {
                                    itemData.getConditionMixList().add(CloneUtils.clone(itemData.getCondition_mix()));
                                } catch (IOException | ClassNotFoundException e) {
                                    LogUtils.e(e.getMessage());
                                    e.printStackTrace();
                                }
                                break;
                            case "measure_is_condition":
                                try {
                                    itemData.getMeasureIsConditionList().add(CloneUtils.clone(itemData.getMeasure_is_condition()));
                                } catch (IOException | ClassNotFoundException e) {
                                    LogUtils.e(e.getMessage());
                                    e.printStackTrace();
                                }
                                break;
                            case "condition_measure_mix":
                                try {
                                    itemData.getConditionMeasureMixList().add(CloneUtils.clone(itemData.getCondition_measure_mix()));
                                } catch (IOException | ClassNotFoundException e) {
                                    LogUtils.e(e.getMessage());
                                    e.printStackTrace();
                                }
                                break;
                        }
                    } else {
                        // On uncheck, every selection the row holds is wiped. Checkbox and st_use
                        // keys are unchecked, base_materiali groups lose their checked key and
                        // their data1 text, and the entry-list types are emptied. Unknown types
                        // fall through to default and keep their state.
                        switch (itemData.getApp_row_type()) {
                            case "base_checkbox":
                                for (K_V_Data data : itemData.getBase_checkbox()) {
                                    if (data.isCheck()) {
                                        data.setCheck(false);
                                    }
                                }
                                break;
                            case "base_materiali":
                                for (Base_MaterialiData base_materialiData : itemData.getBase_materiali()) {
                                    for (K_V_Data baseMaterialiItem : base_materialiData.getData0()) {
                                        if (baseMaterialiItem.isCheck()) {
                                            baseMaterialiItem.setCheck(false);
                                            // Unchecks only the first checked key in each group
                                            // before moving to the next group.
                                            break;
                                        }
                                    }
                                    if (base_materialiData.getData1() != null) {
                                        base_materialiData.setData1("");
                                    }
                                }
                                break;
                            case "st_use":
                                //性能要求
                                for (StUseData stUseData : itemData.getSt_use()) {
                                    for (K_V_Data overStData : stUseData.getData1()) {
                                        if (overStData.isCheck()) {
                                            overStData.setCheck(false);
                                        }
                                    }
                                }
                                break;
                            case "ul94":
                                itemData.getUl94DataList().clear();
                                break;
                            case "ul_cti":
                                itemData.getuLctiDataList().clear();
                                break;
                            case "ul_gwfi_gwit":
                                itemData.getuLgwfiDataList().clear();
                                break;
                            case "other_data":
                                itemData.getOtherDataList().clear();
                                break;
                            case "other_density":
                                itemData.getOtherDensityDataList().clear();
                                break;
                            case "pencil_hardness":
                                itemData.getPencilHardnessList().clear();
                                break;
                            case "fr":
                                itemData.getFrDataList().clear();
                                break;
                            case "condition_mix":
                                itemData.getConditionMixList().clear();
                                break;
                            case "measure_is_condition":
                                itemData.getMeasureIsConditionList().clear();
                                break;
                            case "condition_measure_mix":
                                itemData.getConditionMeasureMixList().clear();
                                break;
                            default:
                                break;
                        }
                    }
                    // Redraws the rows, then recomputes whether the bottom buttons are enabled
                    // from the new check states.
                    rightAdapter.notifyDataSetChanged();
                    getSelectedKVDataList();
                }
            }
        });
        lvShowData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Handles the case where scrollToPosition brought a below-screen target only to
                // the bottom edge. Once scrolling stops, it finds the target's child index and
                // smooth-scrolls by its top offset. For example, mIndex 7 with first visible 5
                // gives child 2, whose top distance is scrolled away.
                if (leftClick && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    leftClick = false;
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < lvShowData.getChildCount()) {
                        int top = lvShowData.getChildAt(n).getTop();
                        lvShowData.smoothScrollBy(0, top);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Does the same correction as the idle callback, but with an immediate scrollBy.
                // Whichever callback sees leftClick first clears it, so the correction runs once
                // per jump.
                if (leftClick) {
                    leftClick = false;
                    //RecyclerView移动到当前位置，
                    int n = mIndex - mManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < lvShowData.getChildCount()) {
                        //获取要置顶的项顶部离RecyclerView顶部的距离
                        int top = lvShowData.getChildAt(n).getTop();
                        lvShowData.scrollBy(0, top);
                    }
                } else {
                    // Outside a menu jump, the first visible adapter position becomes the checked
                    // menu entry. This works because the menu and adapter indices match, including
                    // the header at position 0.
                    if (currentPosition != mManager.findFirstVisibleItemPosition()) {
                        int firstPos = mManager.findFirstVisibleItemPosition();
                        setMenuClickPostiion(firstPos);
                        currentPosition = firstPos;
                    }
                }
            }
        });
        // Resets everything: header rows via initMaterialiData, every group and row check, and
        // every per-row entry list. The header views exist only after addMaterialiView.
        tvClear.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //清空数据
                mBaseMateriali = "";
                // Also empties the static selection list, so a later step that reads it sees
                // nothing until confirm runs again.
                mSelectedDataList.clear();
                baseMaterialiDataList.clear();
                // initMaterialiData resets the template's selections and rebuilds the header list.
                // Any extra "辅料" entries the user added are dropped. It reads mBaseMaterialiData,
                // so it expects a base_materiali row to have been loaded.
                baseMaterialiDataList.addAll(initMaterialiData());
                if (tvMateriali != null) {
                    baseMaterialiAdapter.notifyDataSetChanged();
                    tvMateriali.setVisibility(View.GONE);
                    tvMateriali.setText("");
                }
                // Clears the module flag and every row, checked or not, using the same per-type
                // wiping as the uncheck branch.
                for (int m = 0; m < globalDataList.size(); m++) {
                    globalDataList.get(m).setCheck(false);
                    for (int n = 0; n < globalDataList.get(m).getRow_list().size(); n++) {
                        globalDataList.get(m).getRow_list().get(n).setCheck(false);
                        RowListData itemData = globalDataList.get(m).getRow_list().get(n);
                        switch (itemData.getApp_row_type()) {
                            case "base_checkbox":
                                for (K_V_Data data : itemData.getBase_checkbox()) {
                                    if (data.isCheck()) {
                                        data.setCheck(false);
                                    }
                                }
                                break;
                            case "base_materiali":
                                for (Base_MaterialiData base_materialiData : itemData.getBase_materiali()) {
                                    for (K_V_Data baseMaterialiItem : base_materialiData.getData0()) {
                                        if (baseMaterialiItem.isCheck()) {
                                            baseMaterialiItem.setCheck(false);
                                            break;
                                        }
                                    }
                                    if (base_materialiData.getData1() != null) {
                                        base_materialiData.setData1("");
                                    }
                                }
                                break;
                            case "st_use":
                                //性能要求
                                for (StUseData stUseData : itemData.getSt_use()) {
                                    for (K_V_Data overStData : stUseData.getData1()) {
                                        if (overStData.isCheck()) {
                                            overStData.setCheck(false);
                                        }
                                    }
                                }
                                break;
                            case "ul94":
                                itemData.getUl94DataList().clear();
                                break;
                            case "ul_cti":
                                itemData.getuLctiDataList().clear();
                                break;
                            case "ul_gwfi_gwit":
                                itemData.getuLgwfiDataList().clear();
                                break;
                            case "other_data":
                                itemData.getOtherDataList().clear();
                                break;
                            case "other_density":
                                itemData.getOtherDensityDataList().clear();
                                break;
                            case "pencil_hardness":
                                itemData.getPencilHardnessList().clear();
                                break;
                            case "fr":
                                itemData.getFrDataList().clear();
                                break;
                            case "condition_mix":
                                itemData.getConditionMixList().clear();
                                break;
                            case "measure_is_condition":
                                itemData.getMeasureIsConditionList().clear();
                                break;
                            case "condition_measure_mix":
                                itemData.getConditionMeasureMixList().clear();
                                break;
                            default:
                                break;
                        }
                    }
                }
                rightAdapter.notifyDataSetChanged();
                // Disables the buttons directly, since nothing can be selected after this and the
                // summary text is empty.
                setBottomBtnState(false);
            }
        });
        tvConfirmSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Rebuilds the selection in module order from the rows' check flags. The list
                // holds the live row objects, so later edits to those rows show up in it.
                mSelectedDataList.clear();
                for (int i = 0; i < globalDataList.size(); i++) {
                    for (int j = 0; j < globalDataList.get(i).getRow_list().size(); j++) {
                        if (globalDataList.get(i).getRow_list().get(j).isCheck()) {
                            mSelectedDataList.add(globalDataList.get(i).getRow_list().get(j));
                        }
                    }
                }
                Intent intent = new Intent(mContext, NewPreciseSearchStepTwoActivity.class);
                // Sends the header summary text, or an empty string when no header exists, along
                // with the dash-joined value string.
                intent.putExtra("BASE_MATERIAIL", tvMateriali == null ? "" : tvMateriali.getText().toString().trim());
                intent.putExtra("BASE_MATERIAIL_VAL", mBaseMateriali);
                // The request code must stay equal to the one onActivityResult checks, or the list
                // will not refresh on return.
                startActivityForResult(intent, 857);
            }
        });
        tvHelp.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("OPEN_URL", mOpenUrl);
                intent.putExtra("OPEN_URL_TITLE", "帮助指引");
                intent.putExtra("FIXED_TITLE", true);
                startActivity(intent);
            }
        });
        // Starts with the buttons disabled. Calling setClickable(false) after the click listeners
        // were attached keeps the buttons from reacting until something is selected.
        setBottomBtnState(false);
        getSpeciseSearchData();
    }

    public void getSpeciseSearchData() {
        // Runs the request on the io scheduler and delivers the result on the main thread.
        // ErrorHandleSubscriber sends stream errors to the app's rxErrorHandler, so onNext sees
        // only responses, which are then split into success and failure.
        appRepository.getPreciseSearchData("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mSearchDataDisposable = disposable)
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<PreciseSearchData<RowListData>>>>(ArtUtils.obtainAppComponentFromContext(mContext).rxErrorHandler()) {
                    @Override
                    public void onNext(BaseResponse<List<PreciseSearchData<RowListData>>> listBaseResponse) {
                        if (listBaseResponse.isSuccess()) {
                            // Clears the shared lists in place rather than replacing them, because
                            // the adapters and the decoration hold these same objects.
                            globalDataList.clear();
                            menuList.clear();
                            menuStrList.clear();
                            rowDataList.clear();
                            List<PreciseSearchData<RowListData>> dataParams = listBaseResponse.getData();
                            for (int i = 0; i < dataParams.size(); i++) {
                                String catId = dataParams.get(i).getMod_id();
                                String catm_nm = dataParams.get(i).getMod_nm();
                                // Each module becomes a new PreciseSearchData that gets copied
                                // rows. Only the first module starts checked in the menu.
                                PreciseSearchData<RowListData> rightData = new PreciseSearchData<RowListData>(catId, catm_nm);
                                rowDataList = dataParams.get(i).getRow_list();
                                menuStrList.add(catm_nm);
                                menuList.add(new MenuItemData(catm_nm, i == 0));
                                List<RowListData> rowListData = new ArrayList<>();
                                boolean hasHeader = false;
                                for (RowListData rowData : rowDataList) {
                                    // A missing app_row_type is turned into an empty string, both
                                    // for the copy and for the switch. A null in a string switch
                                    // would throw, and an unknown or empty type leaves rc with
                                    // only its basic fields.
                                    RowListData rc = new RowListData(rowData.getRow_id(), rowData.getRow_nm(), rowData.getIs_extend(), StringUtils.isNullOrEmpty(rowData.getApp_row_type()) ? "" : rowData.getApp_row_type(), rowData.getAttribute_hint());
                                    switch (StringUtils.isNullOrEmpty(rowData.getApp_row_type()) ? "" : rowData.getApp_row_type()) {
                                        case "base_checkbox": //复选框
                                            List<K_V_Data> dataList = new ArrayList<>();
                                            // Builds new K_V_Data objects from key and value only.
                                            // Any other state on the server objects does not carry
                                            // over into the shown rows.
                                            for (K_V_Data data : rowData.getBase_checkbox()) {
                                                K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                dataList.add(kvData);
                                            }
                                            rc.setBase_checkbox(dataList);
                                            break;
                                        case "base_materiali"://基础材料列表 累加器最大2个
                                            // Marks the module so the row can later be lifted into
                                            // the header. Only groups whose isDisplay equals "Y",
                                            // ignoring case, are kept. A non-null data1 becomes
                                            // the hint, and data1 is emptied so the hint shows as
                                            // a placeholder.
                                            hasHeader = true;
                                            List<Base_MaterialiData> baseMaterialiList = new ArrayList<>();
                                            //先筛选 传入的map，因为 不显示的直接剔除掉
                                            for (Base_MaterialiData data : rowData.getBase_materiali()) {
                                                Base_MaterialiData base = new Base_MaterialiData(data.getName(), data.getData2());
                                                if (data.getData1() != null) {
                                                    base.setData1("");
                                                    base.setHint(data.getData1());
                                                }
                                                List<K_V_Data> kvData = new ArrayList<>();
                                                for (K_V_Data data0 : data.getData0()) {
                                                    K_V_Data kv = new K_V_Data(data0.getK(), data0.getV());
                                                    kvData.add(kv);
                                                }
                                                base.setData0(kvData);
                                                base.setIsDisplay(data.getIsDisplay());
                                                if (data.getIsDisplay().toUpperCase(Locale.ROOT).equals("Y")) {
                                                    baseMaterialiList.add(base);
                                                }
                                            }
                                            rc.setBase_materiali(baseMaterialiList);
                                            break;
                                        case "st_use":
                                            // Copies each st_use group: its data0 is carried over
                                            // and its options are rebuilt from key and value.
                                            List<StUseData> tempRightList = new ArrayList<>();
                                            List<K_V_Data> overStDataList;
                                            K_V_Data dataParam;
                                            for (StUseData stUseData : rowData.getSt_use()) {
                                                StUseData stUseData1 = new StUseData();
                                                stUseData1.setData0(stUseData.getData0());
                                                overStDataList = new ArrayList<>();
                                                for (K_V_Data overStData : stUseData.getData1()) {
                                                    dataParam = new K_V_Data(overStData.getK(), overStData.getV());
                                                    overStDataList.add(dataParam);
                                                }
                                                stUseData1.setData1(overStDataList);
                                                tempRightList.add(stUseData1);
                                            }
                                            rc.setSt_use(tempRightList);
                                            break;
                                        case "other_density":
                                            //其他密度或者其他的性能要求
                                            ArrayList<Other_DensityData> densityData = new ArrayList<>();
                                            Other_DensityData dataParams18 = rowData.getOther_density();
                                            Other_DensityData densityData1 = new Other_DensityData(dataParams18.getData0(), dataParams18.getData1(), dataParams18.getData2(), dataParams18.getMeasure(), dataParams18.getData_name());
                                            rc.setOther_density(densityData1);
                                            rc.setOtherDensityDataList(densityData);
                                            break;
                                        case "other_data":
                                            Other_Data other_data = rowData.getOther_data();
                                            // Copies the template along with its conditions,
                                            // including each condition's order and display flag.
                                            // The search type is carried onto the template, not
                                            // onto the row.
                                            Other_Data otherData1 = new Other_Data(other_data.getData0(), other_data.getData1(), other_data.getData2(), other_data.getMeasure(), other_data.getData_name(), other_data.getCondition_name());
                                            if (other_data.getConditionList() != null) {
                                                List<Condition> conditionList1 = new ArrayList<>();
                                                for (int f = 0; f < other_data.getConditionList().size(); f++) {
                                                    Condition condition = new Condition(other_data.getConditionList().get(f).getName());
                                                    List<K_V_Data> condition1DataList = new ArrayList<>();
                                                    for (K_V_Data item : other_data.getConditionList().get(f).getDataList()) {
                                                        K_V_Data itemData = new K_V_Data(item.getK(), item.getV());
                                                        condition1DataList.add(itemData);
                                                    }
                                                    condition.setDataList(condition1DataList);
                                                    condition.setOrder(other_data.getConditionList().get(f).getOrder());
                                                    condition.setIsDisplay(other_data.getConditionList().get(f).getIsDisplay());
                                                    conditionList1.add(condition);
                                                }
                                                otherData1.setConditionList(conditionList1);
                                            }
                                            otherData1.setSearch_type(rowData.getSearch_type());
                                            rc.setOther_data(otherData1);
                                            break;
                                        case "ul94":
                                            UL94Data ul94Data = rowData.getUl94();
                                            List<K_V_Data> kvList1 = new ArrayList<>();
                                            for (K_V_Data data : ul94Data.getUl_color()) {
                                                K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                kvList1.add(kvData);
                                            }
                                            List<K_V_Data> kvList2 = new ArrayList<>();
                                            for (K_V_Data data : ul94Data.getUl_flameRating()) {
                                                K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                kvList2.add(kvData);
                                            }
                                            List<K_V_Data> kvList3 = new ArrayList<>();
                                            for (K_V_Data data : ul94Data.getUl_HWI()) {
                                                K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                kvList3.add(kvData);
                                            }
                                            List<K_V_Data> kvList4 = new ArrayList<>();
                                            for (K_V_Data data : ul94Data.getUl_HAI()) {
                                                K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                kvList4.add(kvData);
                                            }
                                            // Builds a new template from the four copied option
                                            // lists. Its remaining text fields are filled from
                                            // fixed literals rather than from the server object,
                                            // and only the display flags are copied.
                                            UL94Data ul94Data1 = new UL94Data(kvList1, "", "~", "", kvList2, kvList3, kvList4, "", "~", "", "", "~", "", "", "~", "", ul94Data.getThick_isDisplay(), ul94Data.getUl_color_isDisplay(), ul94Data.getUl_HWI_isDisplay(), ul94Data.getUl_HAI_isDisplay(), ul94Data.getUl_flameRating_isDisplay(), ul94Data.getRTI_Elec_isDisplay(), ul94Data.getRTI_Imp_isDisplay(), ul94Data.getRTI_Str_isDisplay());
                                            rc.setUl94(ul94Data1);
                                            break;
                                        case "ul_cti":
                                            ULctiData ctiData = rowData.getUl_cti();
                                            ArrayList<ULctiData> ctiList = new ArrayList<>();
                                            List<K_V_Data> ctiKvList = new ArrayList<>();
                                            for (K_V_Data data : ctiData.getData()) {
                                                K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                ctiKvList.add(kvData);
                                            }
                                            // Rebuilds the template from the copied options,
                                            // measure and name, and pairs it with an empty entry
                                            // list.
                                            ULctiData ulctiData = new ULctiData(ctiKvList, ctiData.getMeasure(), ctiData.getData_name());
                                            rc.setUl_cti(ulctiData);
                                            rc.setuLctiDataList(ctiList);
                                            break;
                                        case "ul_gwfi_gwit":
                                            ArrayList<ULgwfiData> gwfiList = new ArrayList<>();
                                            ULgwfiData ulgwfi = rowData.getUl_gwfi_gwit();
                                            // Unlike the other types, this one edits the server
                                            // object in place. data0 and data2 move into hint1 and
                                            // hint2 and are then blanked, and that same object
                                            // becomes the row's template.
                                            ulgwfi.setHint1(ulgwfi.getData0());
                                            ulgwfi.setHint2(ulgwfi.getData2());
                                            ulgwfi.setData0("");
                                            ulgwfi.setData2("");
                                            rc.setUl_gwfi_gwit(rowData.getUl_gwfi_gwit());
                                            rc.setuLgwfiDataList(gwfiList);
                                            break;
                                        case "pencil_hardness":
                                            PencilHardness pencilHardness = new PencilHardness();
                                            PencilHardness pencilHardness1 = rowData.getPencil_hardness();
                                            // Copies conditions and key/value options only when
                                            // the server supplied them. Otherwise the new template
                                            // leaves those lists unset.
                                            if (pencilHardness1.getConditionList() != null) {
                                                List<Condition> conditionList = new ArrayList<>();
                                                for (int f = 0; f < pencilHardness1.getConditionList().size(); f++) {
                                                    Condition condition = new Condition(pencilHardness1.getConditionList().get(f).getName());
                                                    List<K_V_Data> conditionDataList = new ArrayList<>();
                                                    for (K_V_Data item : pencilHardness1.getConditionList().get(f).getDataList()) {
                                                        K_V_Data itemData = new K_V_Data(item.getK(), item.getV());
                                                        conditionDataList.add(itemData);
                                                    }
                                                    condition.setDataList(conditionDataList);
                                                    condition.setIsDisplay(pencilHardness1.getConditionList().get(f).getIsDisplay());
                                                    conditionList.add(condition);
                                                }
                                                pencilHardness.setConditionList(conditionList);
                                            }
                                            if (pencilHardness1.getKvData() != null) {
                                                List<K_V_Data> pencilHardnessKvList = new ArrayList<>();
                                                for (K_V_Data item : pencilHardness1.getKvData()) {
                                                    K_V_Data itemData = new K_V_Data(item.getK(), item.getV());
                                                    pencilHardnessKvList.add(itemData);
                                                }
                                                pencilHardness.setKvData(pencilHardnessKvList);
                                            }
                                            pencilHardness.setCondition_name(pencilHardness1.getCondition_name());
                                            pencilHardness.setData_name(pencilHardness1.getData_name());
                                            rc.setPencil_hardness(pencilHardness);
                                            rc.setPencilHardnessList(new ArrayList<>());
                                            break;
                                        case "fr":
                                            FrData frData = rowData.getFr();
                                            List<K_V_Data> frKvList = new ArrayList<>();
                                            // Copies both option lists and the two thickness
                                            // values into a new template with an empty entry list.
                                            for (K_V_Data data : frData.getUl_color()) {
                                                K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                frKvList.add(kvData);
                                            }
                                            List<K_V_Data> frKvList1 = new ArrayList<>();
                                            for (K_V_Data data : frData.getUl_flameRating()) {
                                                K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                frKvList1.add(kvData);
                                            }
                                            FrData frData1 = new FrData(frKvList, frData.getThick0(), frData.getThick2(), frKvList1);
                                            rc.setFr(frData1);
                                            rc.setFrDataList(new ArrayList<>());
                                            break;
                                        case "condition_mix":
                                            ConditionMix conditionMix = rowData.getCondition_mix();
                                            List<Condition> mixConditionList = new ArrayList<>();
                                            for (Condition mixCondition : conditionMix.getCondition()) {
                                                // "list" conditions get copied options. "input"
                                                // conditions move data0 and data2 into hints on the
                                                // server's own input object and reuse it. Any other
                                                // row_type is dropped from the copy.
                                                if (mixCondition.getRow_type().equals("list")) {
                                                    List<K_V_Data> mixKvList = new ArrayList<>();
                                                    for (K_V_Data data : mixCondition.getMixList()) {
                                                        K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                        mixKvList.add(kvData);
                                                    }
                                                    Condition itemCondition = new Condition(mixCondition.getName(), mixKvList, mixCondition.getRow_type(), mixCondition.getData_key(), mixCondition.getOrder(), mixCondition.getIsDisplay());
                                                    mixConditionList.add(itemCondition);
                                                } else if (mixCondition.getRow_type().equals("input")) {
                                                    Condition.MixInputData inputData = mixCondition.getInput();
                                                    inputData.setHint1(inputData.getData0());
                                                    inputData.setHint2(inputData.getData2());
                                                    inputData.setData0("");
                                                    inputData.setData2("");
                                                    Condition conditionItem = new Condition(mixCondition.getName(), inputData, mixCondition.getRow_type(), mixCondition.getData_key(), mixCondition.getOrder(), mixCondition.getIsDisplay());
                                                    mixConditionList.add(conditionItem);
                                                }
                                            }
                                            ConditionMix conditionMix1 = new ConditionMix(conditionMix.getData0(), conditionMix.getData1(), conditionMix.getData2(), conditionMix.getMeasure(), mixConditionList, conditionMix.getData_name(), conditionMix.getCondition_name());
                                            rc.setCondition_mix(conditionMix1);
                                            rc.setConditionMixList(new ArrayList<>());
                                            rc.setSearch_type(rowData.getSearch_type());
                                            break;
                                        case "measure_is_condition":
                                            MeasureIsCondition measureIsCondition = rowData.getMeasure_is_condition();
                                            // Copies the scalar fields, then rebuilds each measure
                                            // condition's options and order. Display flags are not
                                            // copied here.
                                            MeasureIsCondition taskIsConditionItem = new MeasureIsCondition(measureIsCondition.getData0(), measureIsCondition.getData1(), measureIsCondition.getData2(), measureIsCondition.getData_name(), measureIsCondition.getMeasure_name());
                                            if (measureIsCondition.getMeasure() != null) {
                                                List<Condition> mixConditionList1 = new ArrayList<>();
                                                for (Condition item : measureIsCondition.getMeasure()) {
                                                    Condition mixConditionItem = new Condition(item.getName());
                                                    List<K_V_Data> mixKvList = new ArrayList<>();
                                                    for (K_V_Data data : item.getDataList()) {
                                                        K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                        mixKvList.add(kvData);
                                                    }
                                                    mixConditionItem.setDataList(mixKvList);
                                                    mixConditionItem.setOrder(item.getOrder());
                                                    mixConditionList1.add(mixConditionItem);
                                                }
                                                taskIsConditionItem.setMeasure(mixConditionList1);
                                            }
                                            rc.setMeasure_is_condition(taskIsConditionItem);
                                            rc.setMeasureIsConditionList(new ArrayList<>());
                                            break;
                                        case "condition_measure_mix":
                                            ConditionMeasureMix conditionMeasureMix = rowData.getCondition_measure_mix();
                                            // Copies the scalar fields, then the conditions with
                                            // the same list/input handling as condition_mix, then
                                            // the measure options. Each part is copied only when
                                            // present.
                                            ConditionMeasureMix conditionMeasureMixItem = new ConditionMeasureMix(conditionMeasureMix.getData0(), conditionMeasureMix.getData1(), conditionMeasureMix.getData2(), conditionMeasureMix.getName(), conditionMeasureMix.getData_name(), conditionMeasureMix.getCondition_name(), conditionMeasureMix.getMeasure_name());
                                            if (conditionMeasureMix.getCondition() != null) {
                                                List<Condition> conditionList = new ArrayList<>();
                                                for (Condition item : conditionMeasureMix.getCondition()) {
                                                    if (item.getRow_type().equals("list")) {
                                                        List<K_V_Data> kvList = new ArrayList<>();
                                                        for (K_V_Data data : item.getMixList()) {
                                                            K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                            kvList.add(kvData);
                                                        }
                                                        Condition conditionItem = new Condition(item.getName(), kvList, item.getRow_type(), item.getData_key(), item.getOrder(), item.getIsDisplay());
                                                        conditionList.add(conditionItem);
                                                    } else if (item.getRow_type().equals("input")) {
                                                        Condition.MixInputData inputData = item.getInput();
                                                        inputData.setHint1(inputData.getData0());
                                                        inputData.setHint2(inputData.getData2());
                                                        inputData.setData0("");
                                                        inputData.setData2("");
                                                        Condition conditionItem = new Condition(item.getName(), inputData, item.getRow_type(), item.getData_key(), item.getOrder(), item.getIsDisplay());
                                                        conditionList.add(conditionItem);
                                                    }
                                                }
                                                conditionMeasureMixItem.setCondition(conditionList);
                                            }
                                            if (conditionMeasureMix.getMeasure() != null) {
                                                List<K_V_Data> kvList = new ArrayList<>();
                                                for (K_V_Data data : conditionMeasureMix.getMeasure()) {
                                                    K_V_Data kvData = new K_V_Data(data.getK(), data.getV());
                                                    kvList.add(kvData);
                                                }
                                                conditionMeasureMixItem.setMeasure(kvList);
                                            }
                                            rc.setCondition_measure_mix(conditionMeasureMixItem);
                                            rc.setConditionMeasureMixList(new ArrayList<>());
                                            break;
                                    }
                                    // Every row is added, including those of an unknown type,
                                    // which keep only the fields set by the constructor.
                                    rowListData.add(rc);
                                }
                                rightData.setRow_list(rowListData);
                                // Removes the first base_materiali row from this module so it does
                                // not appear among the right-hand rows. If several modules have
                                // one, the module processed last wins.
                                if (hasHeader) {
                                    for (int j = 0; j < rightData.getRow_list().size(); j++) {
                                        //判断材料细项 一些参数用的，不要放在右边下面的列表里面而是放在头部
                                        if (rightData.getRow_list().get(j).getApp_row_type().equals("base_materiali")) {
                                            mBaseMaterialiData = rightData.getRow_list().get(j);
                                            rightData.getRow_list().remove(j);
                                            break;
                                        }
                                    }
                                }
                                globalDataList.add(rightData);
                            }
                            // Builds the header and puts a new first menu entry in front, moving
                            // the checked flag to it. For modules A and B, the menu becomes [材料标识,
                            // A, B] and the adapter positions become header 0, A 1, B 2.
                            if (mBaseMaterialiData != null) {
                                addMaterialiView();
                                menuStrList.add(0, "材料标识：");
                                if (menuList.size() > 0) {
                                    menuList.get(0).setChecked(false);
                                }
                                menuList.add(0, new MenuItemData("材料标识", true));
                            }
                            decoration.setData(menuStrList);
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                        } else {
                            // On a failed response, shows the server's errors and empties the
                            // rows, modules and menu before redrawing.
                            showMessage(listBaseResponse.getErrors());
                            rowDataList.clear();
                            globalDataList.clear();
                            menuList.clear();
                            leftAdapter.notifyDataSetChanged();
                            rightAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void setRightData(int position) {
        // Stores the target for the scroll listener. stopScroll cancels any fling so the visible
        // positions read next are stable.
        mIndex = position;
        //右侧联动
        lvShowData.stopScroll();
        smoothMoveToPosition(position);
    }

    /**
     * Picks how to bring adapter position n to the top. If n is at or above the first visible
     * item, scrollToPosition already aligns it at the top. If n is on screen, it scrolls by that
     * child's top; for example, first 3 and n 5 use child 2. If n is below, the item only reaches
     * the bottom edge, so leftClick asks the scroll listener to finish the move.
     */
    private void smoothMoveToPosition(int n) {
        int firstItem = mManager.findFirstVisibleItemPosition();
        int lastItem = mManager.findLastVisibleItemPosition();
        // 然后区分情况
        LogUtils.e("first--->", String.valueOf(firstItem));
        LogUtils.e("last--->", String.valueOf(lastItem));
        if (n <= firstItem) {
            // 当要置顶的项在当前显示的第一个项的前面时
            lvShowData.scrollToPosition(n);
        } else if (n <= lastItem) {
            LogUtils.e("pos---->", String.valueOf(n) + "VS" + firstItem);
            // 当要置顶的项已经在屏幕上显示时
            int top = lvShowData.getChildAt(n - firstItem).getTop();
            LogUtils.e("top---->", String.valueOf(top));
            lvShowData.scrollBy(0, top);
        } else {
            // 当要置顶的项在当前显示的最后一项的后面时
            lvShowData.scrollToPosition(n);
            leftClick = true;
        }
    }

    /**
     * Needs mBaseMaterialiData to be set, because initMaterialiData reads it. The inflated view is
     * added as a rightAdapter header, which places it at adapter position 0.
     */
    public void addMaterialiView() {
        mBaseMaterialiView = View.inflate(mContext, R.layout.view_base_materiali, null);
        tvMateriali = mBaseMaterialiView.findViewById(R.id.tv_select_value);
        rvMaterialiIdenty = mBaseMaterialiView.findViewById(R.id.rv_material_identy);
        baseMaterialiDataList.clear();
        baseMaterialiDataList.addAll(initMaterialiData());
        baseMaterialiAdapter = new BaseMaterialiViewAdapter(mContext, baseMaterialiDataList);
        rvMaterialiIdenty.setLayoutManager(new LinearLayoutManager(mContext));
        rvMaterialiIdenty.setAdapter(baseMaterialiAdapter);
        baseMaterialiAdapter.addChildClickViewIds(R.id.tv_material_val);
        baseMaterialiAdapter.addChildClickViewIds(R.id.tv_material_tool);
        baseMaterialiAdapter.addChildClickViewIds(R.id.iv_clear);
        baseMaterialiAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Base_MaterialiData item = (Base_MaterialiData) adapter.getItem(position);
                // The "种类" entry offers its full option list. Every other entry's options are
                // first filtered against the tokens already chosen in "辅料" entries. A pick stores
                // both key and value, then rebuilds the summary.
                if (view.getId() == R.id.tv_material_val) {
                    if (item.getName().equals("种类")) {
                        onShowKVDialog(item.getData0(), new NewPreciseSearchStepOneFragment.OnKVDataSelectorListener() {
                            @Override
                            public void onSelected(String kStr, String vStr) {
                                item.setSelectKey(kStr);
                                item.setSelectVal(vStr);
                                baseMaterialiAdapter.notifyDataSetChanged();
                                setSelectMaterialiData();
                            }
                        }, false);
                    } else {
                        onShowKVDialog(onFilterKVDataList(item), new NewPreciseSearchStepOneFragment.OnKVDataSelectorListener() {
                            @Override
                            public void onSelected(String kStr, String vStr) {
                                item.setSelectKey(kStr);
                                item.setSelectVal(vStr);
                                baseMaterialiAdapter.notifyDataSetChanged();
                                setSelectMaterialiData();
                            }
                        }, false);
                    }
                } else if (view.getId() == R.id.tv_material_tool) {
                    // Entries marked 1 remove themselves; any other mark adds a new "辅料" entry, up
                    // to the cap set in addMaterialiData.
                    if (item.isAdd() == 1) {
                        removeMaterialiData(position);
                    } else {
                        addMaterialiData();
                    }
                } else if (view.getId() == R.id.iv_clear) {
                    // Clears the entry's key, value and typed text, then rebuilds the summary.
                    item.setSelectKey("");
                    item.setSelectVal("");
                    item.setData1("");
                    baseMaterialiAdapter.notifyDataSetChanged();
                    setSelectMaterialiData();
                }
            }
        });
        rightAdapter.addHeaderView(mBaseMaterialiView);
    }

    /*
     * 基础材料选择辅料的时候动态过滤辅料
     * */
    public List<K_V_Data> onFilterKVDataList(Base_MaterialiData item) {
        List<K_V_Data> kvList = new ArrayList<>();
        List<String> selectedList = new ArrayList<>();
        for (int j = 0; j < baseMaterialiDataList.size(); j++) {
            if (baseMaterialiDataList.get(j).getName().equals("辅料") && (!TextUtils.isEmpty(baseMaterialiDataList.get(j).getSelectKey()))) {
                String itemValue = baseMaterialiDataList.get(j).getSelectKey().replaceAll("\\(", "");
                itemValue = itemValue.replaceAll("\\)", "");
                if (itemValue.indexOf("+") > -1) {
                    String[] itemList = itemValue.split("\\+");
                    for (int k = 0; k < itemList.length; k++) {
                        selectedList.add(itemList[k]);
                    }
                } else {
                    selectedList.add(itemValue);
                }
            }
        }
        if (selectedList.size() > 0) {
            List<K_V_Data> stringList = Utils.deepCopy(item.getData0());
            for (int j = 0; j < selectedList.size(); j++) {
                Iterator<K_V_Data> it = stringList.iterator();
                while (it.hasNext()) {
                    K_V_Data strItem = it.next();
                    // Options with an empty key are never removed.
                    if (!TextUtils.isEmpty(strItem.getK())) {
                        String itemStr = strItem.getK().replaceAll("\\(", "");
                        itemStr = itemStr.replaceAll("\\)", "");
                        if (itemStr.indexOf("+") > -1) {
                            String[] strItemList = itemStr.split("\\+");
                            for (int k = 0; k < strItemList.length; k++) {
                                if (selectedList.get(j).equals(strItemList[k])) {
                                    it.remove();
                                    break;
                                }
                            }
                        } else if (selectedList.get(j).equals(itemStr)) {
                            it.remove();
                        }
                    }
                }
            }
            kvList.addAll(stringList);
        } else {
            // With nothing chosen, this returns the entry's own option list, so any edits the
            // dialog makes to the list land on the entry itself.
            return item.getData0();
        }
        return kvList;
    }

    /**
     * Shows a toast instead of a dialog when the list is empty. The dialog filters a separate
     * resultList but reads, sorts and trims the caller's dataList directly. Both calls in this
     * class pass false for isShow.
     */
    public void onShowKVDialog(List<K_V_Data> dataList, NewPreciseSearchStepOneFragment.OnKVDataSelectorListener listener, boolean isShow) {
        if (dataList.size() > 0) {
            List<K_V_Data> resultList = new ArrayList<>();
            View customView = View.inflate(mContext, R.layout.view_show_menu_dialog2, null);
            EditText etSearch = customView.findViewById(R.id.et_search);
            ImageView ivClear = customView.findViewById(R.id.iv_clear_search);
            QuickIndexBar qib = customView.findViewById(R.id.qib);
            RecyclerView rvList = customView.findViewById(R.id.lv_total);
            KVDialogListAdapter dialogListAdapter = new KVDialogListAdapter(mContext, resultList);
            rvList.setLayoutManager(new LinearLayoutManager(mContext));
            rvList.setAdapter(dialogListAdapter);
            // A leading "取消选择" option is removed from the caller's list itself, so it stays gone
            // on later opens.
            if (dataList.get(0).getK() != null && dataList.get(0).getK().equals("取消选择")) {
                dataList.remove(0);
            }
            //首字母排序
            if (isShow) {
                etSearch.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setFisrtLetter(ChineseUtils.getFirstLetter(dataList.get(i).getK().substring(0, 1)).toUpperCase());
                }
                Collections.sort(dataList, new Comparator<K_V_Data>() {
                    @Override
                    public int compare(K_V_Data o1, K_V_Data o2) {
                        //这里的compare方法你就让String类的compare方法一样的
                        //就是让他俩实现个排序规则
                        String letter1 = o1.getFisrtLetter();
                        String letter2 = o2.getFisrtLetter();
                        return Collator.getInstance(Locale.UK).compare(letter1, letter2);
                    }
                });
                List<String> list = K_V_Data.getLetters(dataList);
                String[] letterArray = new String[list.size()];
                list.toArray(letterArray);
                qib.setLETTERS(letterArray);
                qib.setVisibility(View.VISIBLE);
                qib.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
                    @Override
                    public void onLetterUpdate(String letter) {
                        //根据字母定位数据
                        if (!TextUtils.equals("#", letter)) {
                            List<K_V_Data> datas = dialogListAdapter.getData();
                            for (int j = 0; j < datas.size(); j++) {
                                if (datas.get(j).getFisrtLetter().equalsIgnoreCase(letter)) {
                                    //找到了第一次出现该字母的item的位置
                                    rvList.scrollToPosition(j);
                                    break;
                                }
                            }
                        } else {
                            rvList.scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onLetterCancel() {
                        //字母索引栏触摸结束

                    }
                });
            } else {
                qib.setVisibility(View.GONE);
                etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // The dialog opens showing every option in dataList's current order.
            resultList.addAll(dataList);
            ivClear.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    etSearch.setText("");
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        ivClear.setVisibility(View.VISIBLE);
                    } else {
                        ivClear.setVisibility(View.GONE);
                    }
                    // An empty query restores the full list. Otherwise slashes and backslashes
                    // become "+" in the lower-cased query, prefix matches are listed first, and
                    // then other substring matches follow. For "pp" with keys PP, PPS and APP, the
                    // result is PP, PPS, APP. Each item's string form marks what the first pass
                    // already added.
                    if (TextUtils.isEmpty(s.toString())) {
                        resultList.clear();
                        resultList.addAll(dataList);
                        dialogListAdapter.notifyDataSetChanged();
                        // The index bar is rebuilt from the filtered items only when it is in use.
                        if (isShow) {
                            List<String> splitList = K_V_Data.getLetters(resultList);
                            String[] letterArray = new String[splitList.size()];
                            splitList.toArray(letterArray);
                            qib.setLETTERS(letterArray);
                            qib.requestLayout();
                            qib.invalidate();
                        }
                    } else {
                        resultList.clear();
                        String tag = "";
                        for (K_V_Data key : dataList) {
                            String searchVal = s.toString().toLowerCase().replaceAll("/", "\\+").replaceAll("\\\\", "\\+");
                            if (key.getK().toLowerCase().startsWith(searchVal)) {
                                resultList.add(key);
                                tag = tag + "[" + key + "]";
                            }
                        }
                        for (K_V_Data key : dataList) {
                            String searchVal = s.toString().toLowerCase().replaceAll("/", "\\+").replaceAll("\\\\", "\\+");
                            if (key.getK().toLowerCase().indexOf(searchVal) >= 0 && tag.indexOf("[" + key + "]") < 0) {
                                resultList.add(key);
                            }
                        }
                        dialogListAdapter.notifyDataSetChanged();
                        if (isShow) {
                            List<String> splitList = K_V_Data.getLetters(resultList);
                            String[] letterArray = new String[splitList.size()];
                            splitList.toArray(letterArray);
                            qib.setLETTERS(letterArray);
                            qib.requestLayout();
                            qib.invalidate();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            CustomDialog menuDialog = new CustomDialog(mContext, customView, R.style.MyDialog);
            menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            // The index refers to resultList, the adapter's own list, so it matches the filtered
            // view on screen. The choice is passed to the listener before the dialog closes.
            dialogListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int index) {
                    if (listener != null) {
                        listener.onSelected(resultList.get(index).getK(), resultList.get(index).getV());
                    }
                    menuDialog.dismiss();
                }
            });
            menuDialog.show();
        } else {
            showMessage("数据异常，请稍后重试");
        }
    }

    /**
     * Stops at the first checked row. Buttons are enabled if any row is checked or the header
     * summary is not empty; without a header there is no summary.
     */
    public void getSelectedKVDataList() {
        int selectCount = 0;
        for (int m = 0; m < globalDataList.size(); m++) {
            for (int n = 0; n < globalDataList.get(m).getRow_list().size(); n++) {
                if (globalDataList.get(m).getRow_list().get(n).isCheck()) {
                    selectCount++;
                    // One checked row settles the answer, so both loops stop early.
                    break;
                }
            }
            if (selectCount >= 1) {
                break;
            }
        }
        if ((tvMateriali != null && !TextUtils.isEmpty(tvMateriali.getText().toString())) || selectCount > 0) {
            setBottomBtnState(true);
        } else {
            setBottomBtnState(false);
        }
    }

    /**
     * The true case makes both buttons clickable and applies one set of colours; the false case
     * blocks clicks and applies the other. setClickable(false) stops touches from producing clicks
     * on these views.
     */
    public void setBottomBtnState(boolean isCancel) {
        if (isCancel) {
            tvClear.setClickable(true);
            tvClear.setTextColor(Color.parseColor("#333333"));
            tvConfirmSearch.setClickable(true);
            tvConfirmSearch.setBackgroundColor(Color.parseColor("#4141EB"));
        } else {
            tvClear.setClickable(false);
            tvClear.setTextColor(Color.parseColor("#cccccc"));
            tvConfirmSearch.setClickable(false);
            tvConfirmSearch.setBackgroundColor(Color.parseColor("#A1A1D6"));
        }
    }

    /**
     * Checks only the entry at position and notifies each item individually. A position outside
     * the menu leaves every entry unchecked.
     */
    public void setMenuClickPostiion(int position) {
        for (int j = 0; j < menuList.size(); j++) {
            menuList.get(j).setChecked(false);
            if (j == position) {
                menuList.get(j).setChecked(true);
            }
            leftAdapter.notifyItemChanged(j);
        }
    }

    /**
     * Receives the key and value of the option picked in onShowKVDialog.
     */
    public interface OnKVDataSelectorListener {
        void onSelected(String key, String searchVal);
    }

    //去掉基础材料选项
    public void removeMaterialiData(int position) {
        // Uses the click position as the list index, then rebuilds the summary and button state.
        baseMaterialiDataList.remove(position);
        baseMaterialiAdapter.notifyDataSetChanged();
        setSelectMaterialiData();
    }

    public void addMaterialiData() {
        Base_MaterialiData testDataItem = null;
        //找到辅料
        if (mBaseMaterialiData.getBase_materiali().size() > baseMaterialiDataList.size()) {
            for (int i = 0; i < mBaseMaterialiData.getBase_materiali().size(); i++) {
                if (mBaseMaterialiData.getBase_materiali().get(i).getName().equals("辅料")) {
                    // The new entry copies the first template "辅料" entry's name, options and hint,
                    // with a blank value and key.
                    testDataItem = new Base_MaterialiData(mBaseMaterialiData.getBase_materiali().get(i).getName(), mBaseMaterialiData.getBase_materiali().get(i).getData0(), "", mBaseMaterialiData.getBase_materiali().get(i).getData2(), mBaseMaterialiData.getBase_materiali().get(i).getIsDisplay(), mBaseMaterialiData.getBase_materiali().get(i).getHint(), 1);
                    testDataItem.setSelectVal("");
                    testDataItem.setSelectKey("");
                    break;
                }
            }
            if (testDataItem != null) {
                int index = -1;
                for (int i = 0; i < baseMaterialiDataList.size(); i++) {
                    if (baseMaterialiDataList.get(i).getName().equals("辅料")) {
                        index = i;
                    }
                }
                // Inserts after the last shown "辅料". Insertion happens only when that entry sits
                // past position 0.
                if (index > 0) {
                    baseMaterialiDataList.add(index + 1, testDataItem);
                }
            }
            baseMaterialiAdapter.notifyDataSetChanged();
            setSelectMaterialiData();
        } else {
            Toast.makeText(mContext, "超出最大数量", Toast.LENGTH_LONG).show();
        }
    }

    public List<Base_MaterialiData> initMaterialiData() {
        int addNum = 0;
        int removeNum = 0;
        int addNum1 = 0;
        // Marks the template's "辅料" entries in order: the first gets 0, the second 2 and the rest
        // 1. It clears their typed text and the selection of every entry.
        for (int i = 0; i < mBaseMaterialiData.getBase_materiali().size(); i++) {
            if (mBaseMaterialiData.getBase_materiali().get(i).getName().equals("辅料")) {
                if (addNum1 == 0) {
                    mBaseMaterialiData.getBase_materiali().get(i).setAdd(0);
                    addNum1++;
                } else {
                    if (removeNum == 0) {
                        mBaseMaterialiData.getBase_materiali().get(i).setAdd(2);
                        removeNum = 1;
                    } else {
                        mBaseMaterialiData.getBase_materiali().get(i).setAdd(1);
                    }
                }
                mBaseMaterialiData.getBase_materiali().get(i).setData1("");
            }
            mBaseMaterialiData.getBase_materiali().get(i).setSelectKey("");
            mBaseMaterialiData.getBase_materiali().get(i).setSelectVal("");
        }
        List<Base_MaterialiData> mee = new ArrayList<>();
        // Keeps every non-"辅料" entry and the first two "辅料" entries, in template order. For [种类,
        // 辅料, 辅料, 辅料, 阻燃类型] it returns [种类, 辅料(0), 辅料(2), 阻燃类型]. The returned objects are the
        // template's own.
        for (int i = 0; i < mBaseMaterialiData.getBase_materiali().size(); i++) {
            if (mBaseMaterialiData.getBase_materiali().get(i).getName().equals("辅料")) {
                if (addNum >= 2) {
                    continue;
                }
                addNum++;
                mee.add(mBaseMaterialiData.getBase_materiali().get(i));
            } else {
                mee.add(mBaseMaterialiData.getBase_materiali().get(i));
            }
        }
        return mee;
    }

    /**
     * Builds two dash-joined strings from entries that have a value, in list order. For 种类=PA,
     * 阻燃类型=V0 and 辅料=GF with typed text 30, the display gets ">PA-FR-GF30<" and mBaseMateriali
     * becomes "PA-V0-GF30". It uses tvMateriali without a null check, so the header must exist
     * first.
     */
    public void setSelectMaterialiData() {
        String tempStr = "";
        String tempBaseStr = "";
        for (int j = 0; j < baseMaterialiDataList.size(); j++) {
            if (!TextUtils.isEmpty(baseMaterialiDataList.get(j).getSelectVal())) {
                if (!baseMaterialiDataList.get(j).getName().equals("辅料")) {
                    if (baseMaterialiDataList.get(j).getName().equals("阻燃类型")) {
                        tempStr = tempStr + "FR-";
                        tempBaseStr = tempBaseStr + baseMaterialiDataList.get(j).getSelectVal() + "-";
                    } else {
                        tempStr = tempStr + baseMaterialiDataList.get(j).getSelectVal() + "-";
                        tempBaseStr = tempBaseStr + baseMaterialiDataList.get(j).getSelectVal() + "-";
                    }
                } else {
                    if (!TextUtils.isEmpty(baseMaterialiDataList.get(j).getData1())) {
                        tempStr = tempStr + baseMaterialiDataList.get(j).getSelectVal() + baseMaterialiDataList.get(j).getData1() + "-";
                        tempBaseStr = tempBaseStr + baseMaterialiDataList.get(j).getSelectVal() + baseMaterialiDataList.get(j).getData1() + "-";
                    } else {
                        tempStr = tempStr + baseMaterialiDataList.get(j).getSelectVal() + "-";
                        tempBaseStr = tempBaseStr + baseMaterialiDataList.get(j).getSelectVal() + "-";
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(tempStr)) {
            tvMateriali.setVisibility(View.VISIBLE);
            // Removes the trailing dash that each appended part leaves.
            tempStr = tempStr.substring(0, tempStr.length() - 1);
            tvMateriali.setText(">" + tempStr + "<");
        } else {
            tvMateriali.setVisibility(View.GONE);
            tvMateriali.setText("");
        }
        if (!TextUtils.isEmpty(tempBaseStr)) {
            mBaseMateriali = tempBaseStr.substring(0, tempBaseStr.length() - 1);
        } else {
            mBaseMateriali = "";
        }
        // Recomputes the buttons, since a non-empty summary alone enables them.
        getSelectedKVDataList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void onEventMainThread(MessageEvent event) {
        if (event.getFlag().equals("UPGRADE_MATERAILI")) {
            setSelectMaterialiData();
        }
    }

    /**
     * Shows a tip dialog. The play button opens WebActivity through the host's jumpToActivity,
     * which requires the context to be a BaseActivity, and closes the dialog.
     */
    public void showFirstTip() {
        View customView = View.inflate(mContext, R.layout.view_ps_tip2, null);
        ImageView ivClose = customView.findViewById(R.id.iv_close);
        TextView btnPlayer = customView.findViewById(R.id.tv_player);
        CustomDialog updateDialog = new CustomDialog(mContext, customView, R.style.MyDialog);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
        btnPlayer.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("OPEN_URL", "https://www.app-host.example/page/advSearchTip");
            intent.putExtra("THEME", "Red");
            ((BaseActivity) mContext).jumpToActivity(intent);
            updateDialog.dismiss();
        });
        updateDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the confirm request with an OK result gets a refresh. It redraws the rows and
        // recomputes the buttons from the current state of the row objects.
        if (resultCode == Activity.RESULT_OK && requestCode == 857) {
            rightAdapter.notifyDataSetChanged();
            getSelectedKVDataList();
        }
    }

    @Override
    public MainPresenter obtainPresenter() {
        // Builds the presenter from the app component found through the fragment's context.
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void showMessage(@NonNull String s) {
        // Sends all messages, including server errors from a failed load, to the base toast.
        showBaseToastMessage(s);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }
}
