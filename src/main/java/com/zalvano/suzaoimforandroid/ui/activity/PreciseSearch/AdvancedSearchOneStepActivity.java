/*
 * Drives the first step of a property search: a left menu of module names and a right list of
 * modules, each showing its rows as toggleable tags read from and written back to
 * NewPlasticList3Fragment.globalDataList. Checking a typed row appends a clone of that row's
 * template object to a per-type list, and unchecking or the clear button empties that list again.
 * selectCount mirrors the number of checked rows and decides the clear button and confirm colour.
 * Scrolling the data list moves the menu highlight, and a menu tap scrolls the data list so that
 * module reaches the top. onResume relies on the adapters and decoration that initView builds.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.zalvano.suzaoimforandroid.mvp.adapter.ItemHeaderDecoration;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.fragment.NewPlasticList3Fragment;
import com.zalvano.suzaoimforandroid.utils.CloneUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.qiniu.android.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 大家搜 步骤页
 */
public class AdvancedSearchOneStepActivity extends BaseActivity {
    /**
     * Shown only while selectCount is above zero (see checkSelectCount). Tapping it unchecks every
     * row in globalDataList.
     */
    @BindView(R.id.btn_clear)
    Button btClear;
    /**
     * Its background turns red when at least one row is checked and gray otherwise. A tap moves to
     * the second step only if setHeadCheck finds a checked row.
     */
    @BindView(R.id.btn_confirm_search)
    Button btConfirmSearch;
    @BindView(R.id.iv_toolbar_navigation)
    ImageView ivToolbarNavigation;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;

//    (大列表数据)
    List<RowListData> rowDataList;
//    (大列表标题)
    List<String> menuStrList;

    /**
     * Holds one entry per module name from menuStrList. The entry at menuClickPostiion is
     * highlighted.
     */
    @BindView(R.id.lv_show_menu)
    LQRRecyclerView lv_show_menu;
    /**
     * Holds one item per module in globalDataList, followed by a footer. Its scroll position feeds
     * the menu highlight through the listener set in initView.
     */
    @BindView(R.id.lv_show_data)
    LQRRecyclerView lv_show_data;
    /**
     * Bound to the menuStrList instance itself, so onResume refills that same list in place and
     * then notifies, rather than replacing it.
     */
    LQRAdapterForRecyclerView<String> menuAdapter;
    /**
     * Wraps globalDataList directly, so row checks made through its nested adapters change the
     * shared data that other screens read.
     */
    LQRAdapterForRecyclerView<PreciseSearchData<RowListData>> selectDataAdapter;
    /**
     * Set in init and used as the context for adapters, inflation and colour lookups.
     */
    Context mContext;
    /**
     * Index of the highlighted menu entry. A menu tap changes it, and so does a change of the
     * first visible data item while the user scrolls.
     */
    int menuClickPostiion = 0;
    /**
     * Count of checked rows across all modules. onResume recounts it from scratch, a check adds
     * one, an uncheck subtracts one, and the clear button zeroes it.
     */
    int selectCount = 0;
    //布局管理器
    LinearLayoutManager mManager;
    //    当前第一个可见的Item的位置
    int currentPosition = 0;
    //记录目标项位置
    private int mIndex = 0;

    //是否点击左边滑动
    boolean leftClick = true;
    //智能分组
    ItemHeaderDecoration decoration;
    //尾布局
    private View footerView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    /**
     * Layout that holds the toolbar, both lists and the two buttons bound above.
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_advanced_search_one_step;
    }

    /**
     * This screen has no presenter, and all of its logic lives in the activity.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Creates the two lists before setMenuAdapter hands menuStrList to the menu adapter and the
     * header decoration, which keep that same instance.
     */
    @Override
    public void init() {
        super.init();
        mContext = AdvancedSearchOneStepActivity.this;
        rowDataList = new ArrayList<>();
        menuStrList = new ArrayList<>();
    }

    @Override
    public void initData() {
        super.initData();
    }


    /**
     * Rebuilds the menu titles and recounts the checked rows each time the screen comes forward,
     * so the menu and buttons match the shared globalDataList as it is now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Zeroed before the recount. Without this, each resume would add the checked rows on top
        // of the previous total.
        selectCount = 0;
        // Cleared in place because menuAdapter and decoration both hold this list object.
        // Assigning a new list here would leave them showing stale titles.
        menuStrList.clear();
//        从大家搜页面传递数据
        for (int i = 0, len = NewPlasticList3Fragment.globalDataList.size(); i < len; i++) {
            NewPlasticList3Fragment.globalDataList.get(i).getMod_id();
            String mod_nm = NewPlasticList3Fragment.globalDataList.get(i).getMod_nm();
            // Reassigned for every module, so after the loop the field refers to the last module's
            // rows, or stays as the empty list from init when globalDataList is empty.
            rowDataList = NewPlasticList3Fragment.globalDataList.get(i).getRow_list();
            menuStrList.add(mod_nm);
            List<RowListData> tempList = new ArrayList<>();
            for (RowListData rowListData : rowDataList) {
                // Example: two modules with one and two checked rows give selectCount = 3 by the
                // end of the loop.
                if (rowListData.isCheck()){
                    selectCount++;
                }

                // Each row is rebuilt field by field, and a null or empty app_row_type is stored
                // as "".
                RowListData copyData=new RowListData(rowListData.getRow_id(),rowListData.getRow_nm(),rowListData.getIs_extend(),
                        StringUtils.isNullOrEmpty(rowListData.getApp_row_type()) ? "":rowListData.getApp_row_type(),rowListData.getAttribute_hint());
                // The guard keeps a null type out of the String switch, since switching on a null
                // String throws a NullPointerException. Rows with no type get only the basic copy
                // above.
                if (!StringUtils.isNullOrEmpty(rowListData.getApp_row_type())) {
                    switch (rowListData.getApp_row_type()) {
                        case "condition_measure_mix"://三者混合(条件+测试项目+单位)

                            // Builds a fresh mix object from the template's scalar fields. Its
                            // condition and measure lists are rebuilt below only when the template
                            // has them.
                            ConditionMeasureMix conditionMeasureMix = new ConditionMeasureMix(rowListData.getCondition_measure_mix().getData0(),
                                                    rowListData.getCondition_measure_mix().getData1(),
                                                    rowListData.getCondition_measure_mix().getData2(),
                                                    rowListData.getCondition_measure_mix().getName(),
                                                    rowListData.getCondition_measure_mix().getData_name(),
                                                    rowListData.getCondition_measure_mix().getCondition_name(),
                                                    rowListData.getCondition_measure_mix().getMeasure_name());
                            // Only conditions whose row_type is "list" or "input" are carried
                            // over, and any other type is left out of tempList2.
                            if (rowListData.getCondition_measure_mix().getCondition() != null) {
                                List<Condition> tempList2 = new ArrayList<>();
                                for (Condition condition : rowListData.getCondition_measure_mix().getCondition()) {
                                    // For a "list" condition, the options are rebuilt as new
                                    // K_V_Data pairs, and name, data_key, order and isDisplay are
                                    // kept.
                                    if (condition.getRow_type().equals("list")){
                                        List<K_V_Data> list1 = new ArrayList<>();
                                        for (K_V_Data k_v_data : condition.getMixList()) {
                                            list1.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                        }
                                        tempList2.add(new Condition(condition.getName(), list1, condition.getRow_type(), condition.getData_key(),condition.getOrder(),condition.getIsDisplay()));

                                    }else if(condition.getRow_type().equals("input")){
                                        // The input object comes straight from the template
                                        // condition. Its data0 and data2 values become hint1 and
                                        // hint2, and the values themselves are blanked, so the
                                        // fields show them as placeholders.
                                        Condition.MixInputData input = condition.getInput();
                                        input.setHint1(input.getData0());
                                        input.setHint2(input.getData2());
                                        input.setData0("");
                                        input.setData2("");
                                        tempList2.add(new Condition(condition.getName(), input, condition.getRow_type(), condition.getData_key(),condition.getOrder(),condition.getIsDisplay()));
                                    }
                                }
                                conditionMeasureMix.setCondition(tempList2);
                            }
                            if (rowListData.getCondition_measure_mix().getMeasure() != null) {
                                List<K_V_Data> tempList0 = new ArrayList<>();
                                for (K_V_Data k_v_data : rowListData.getCondition_measure_mix().getMeasure()) {
                                    tempList0.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                }
                                conditionMeasureMix.setMeasure(tempList0);
                            }

                            copyData.setCondition_measure_mix(conditionMeasureMix);
                            // Starts the clone list for this type empty. A row click adds one
                            // clone of the template to it when the row is checked.
                            copyData.setConditionMeasureMixList(new ArrayList<>());

                            break;
                        case "measure_is_condition"://多个测量项中出现某一条件
                            // Copies the template's scalar fields. The measure conditions are
                            // rebuilt below with their data lists and order.
                            MeasureIsCondition measureIsCondition = new MeasureIsCondition(rowListData.getMeasure_is_condition().getData0(), rowListData.getMeasure_is_condition().getData1(),
                                    rowListData.getMeasure_is_condition().getData2(),
                                    rowListData.getMeasure_is_condition().getData_name(),
                                    rowListData.getMeasure_is_condition().getMeasure_name());

                            if (rowListData.getMeasure_is_condition().getMeasure()!=null) {
                                List<Condition> tempList2 = new ArrayList<>();
                                for (Condition condition : rowListData.getMeasure_is_condition().getMeasure()) {
                                    // Only the name, data list and order are carried into the new
                                    // condition.
                                    Condition condition1=new Condition(condition.getName());
                                    List<K_V_Data> list1 = new ArrayList<>();
                                        for (K_V_Data k_v_data : condition.getDataList()) {
                                            list1.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                        }
                                        condition1.setDataList(list1);
                                        condition1.setOrder(condition.getOrder());
                                        tempList2.add(condition1);
                                    }
                                measureIsCondition.setMeasure(tempList2);

                            }

                            copyData.setMeasure_is_condition(measureIsCondition);
                            copyData.setMeasureIsConditionList(new ArrayList<>());


                            break;
                        case "base_materiali"://带文本输入框
                            // Each option group is copied with its name and data2. If data1 is
                            // present, it moves into hint and data1 becomes an empty string.
                            List<Base_MaterialiData> tempList1 = new ArrayList<>();
                            for (Base_MaterialiData base_materiali : rowListData.getBase_materiali()) {
                                Base_MaterialiData copyBase_materiali = new Base_MaterialiData(base_materiali.getName(), base_materiali.getData2());
                                // A null data1 stays null in the copy, and no hint is set.
                                if (base_materiali.getData1() != null) {
                                    copyBase_materiali.setData1("");
                                    copyBase_materiali.setHint(base_materiali.getData1());
                                }
                                List<K_V_Data> list1 = new ArrayList<>();
                                // Copies data0 pair by pair, so a check made later on the copy
                                // does not touch the template's pairs.
                                for (K_V_Data k_v_data : base_materiali.getData0()) {
                                    list1.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                }
                                copyBase_materiali.setData0(list1);
                                copyBase_materiali.setIsDisplay(base_materiali.getIsDisplay());
                                tempList1.add(copyBase_materiali);
                            }
                            copyData.setBase_materiali(tempList1);
                            break;
                        case "st_use"://测试标准数据处理
                            // Copies each standard group: data0 as is, and data1 rebuilt as new
                            // K_V_Data pairs.
                            List<StUseData> copyStUse = new ArrayList<>();
                            for (StUseData st_use : rowListData.getSt_use()) {
                                StUseData copyStUseData = new StUseData();
                                copyStUseData.setData0(st_use.getData0());
                                List<K_V_Data> list1 = new ArrayList<>();
                                for (K_V_Data k_v_data : st_use.getData1()) {
                                    list1.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                }
                                copyStUseData.setData1(list1);
                                copyStUse.add(copyStUseData);
                            }
                            copyData.setSt_use(copyStUse);
                            break;
                        case "ul94"://UL94
                            // Rebuilds the four option lists (colour, flame rating, HWI, HAI) as
                            // new pairs.
                            UL94Data ul94 = rowListData.getUl94();
                            List<K_V_Data> list1 = new ArrayList<>();
                            for (K_V_Data k_v_data : ul94.getUl_color()) {
                                list1.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                            }
                            List<K_V_Data> list2 = new ArrayList<>();
                            for (K_V_Data k_v_data : ul94.getUl_flameRating()) {
                                list2.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                            }
                            List<K_V_Data> list3 = new ArrayList<>();
                            for (K_V_Data k_v_data : ul94.getUl_HWI()) {
                                list3.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                            }
                            List<K_V_Data> list4 = new ArrayList<>();
                            for (K_V_Data k_v_data : ul94.getUl_HAI()) {
                                list4.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                            }
                            // The new UL94 object keeps the four option lists and the eight
                            // isDisplay flags. Every other text field starts as an empty string or
                            // the literal "~".
                            UL94Data copyUl94Data = new UL94Data(list1, "", "~", "", list2, list3, list4, "", "~", "", "", "~", "", "", "~", "",
                                    ul94.getThick_isDisplay(),ul94.getUl_color_isDisplay(),ul94.getUl_HWI_isDisplay(),ul94.getUl_HAI_isDisplay(),
                                    ul94.getUl_flameRating_isDisplay(), ul94.getRTI_Elec_isDisplay(), ul94.getRTI_Imp_isDisplay(), ul94.getRTI_Str_isDisplay());

                            //add new item data
                            copyData.setUl94(copyUl94Data);

                            break;
                        case "other_data"://其他选项自定义
                            // Copies the scalar fields and, when present, each condition with its
                            // data list, order and isDisplay. search_type is taken from the row
                            // itself rather than from other_data.
                            Other_Data other_data = rowListData.getOther_data();
                            Other_Data copyOtherData = new Other_Data(other_data.getData0(), other_data.getData1(),
                                    other_data.getData2(), other_data.getMeasure(),
                                    other_data.getData_name(), other_data.getCondition_name());
                            if (other_data.getConditionList() != null) {
                                List<Condition> conditionList = new ArrayList<>();
                                for (Condition condition : other_data.getConditionList()) {
                                    Condition tempCondition = new Condition(condition.getName());
                                    List<K_V_Data> dataList = new ArrayList<>();
                                    for (K_V_Data k_v_data : condition.getDataList()) {
                                        dataList.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                    }
                                    tempCondition.setDataList(dataList);
                                    tempCondition.setOrder(condition.getOrder());
                                    tempCondition.setIsDisplay(condition.getIsDisplay());
                                    conditionList.add(tempCondition);
                                }
                                copyOtherData.setConditionList(conditionList);
                            }
                            copyOtherData.setSearch_type(rowListData.getSearch_type());
                            copyData.setOther_data(copyOtherData);
                            break;
                        case "other_density"://其他选项自定义(密度)
                            // The density template is copied through its constructor, and the row
                            // gets an empty list to hold clones later.
                            ArrayList<Other_DensityData> other_densityData = new ArrayList<>();
                            Other_DensityData other_densityData1 = rowListData.getOther_density();
                            Other_DensityData copyOther_density = new Other_DensityData(other_densityData1.getData0(), other_densityData1.getData1(),
                                    other_densityData1.getData2(), other_densityData1.getMeasure(),
                                    other_densityData1.getData_name());
                            copyData.setOther_density(copyOther_density);
                            copyData.setOtherDensityDataList(other_densityData);
                            break;
                        case "ul_cti"://ul_cti 单行输入框
                            // Copies the option pairs of the single-line entry, and the row gets
                            // an empty clone list.
                            ULctiData ulctiData = rowListData.getUl_cti();
                            ArrayList<ULctiData> tempUlctiData = new ArrayList<>();
                            List<K_V_Data> list11 = new ArrayList<>();
                            for (K_V_Data k_v_data : ulctiData.getData()) {
                                list11.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                            }
                            copyData.setUl_cti(new ULctiData(list11, ulctiData.getMeasure(), ulctiData.getData_name()));
                            copyData.setuLctiDataList(tempUlctiData);
                            break;
                        case "ul_gwfi_gwit"://ul_gwfi_gwit 带双文本输入框
                            ArrayList<ULgwfiData> tempUlgwfiData = new ArrayList<>();
                            // This object is taken from the row and changed in place, not copied.
                            // data0 and data2 move into hint1 and hint2 and are then blanked, and
                            // the same object is set on copyData.
                            ULgwfiData ul_gwfi_gwit = rowListData.getUl_gwfi_gwit();
                            ul_gwfi_gwit.setHint1(ul_gwfi_gwit.getData0());
                            ul_gwfi_gwit.setHint2(ul_gwfi_gwit.getData2());
                            ul_gwfi_gwit.setData0("");
                            ul_gwfi_gwit.setData2("");
                            copyData.setUl_gwfi_gwit(rowListData.getUl_gwfi_gwit());
                            copyData.setuLgwfiDataList(tempUlgwfiData);
                            break;
                        case "pencil_hardness"://铅笔硬度+条件
                            // Starts from an empty object and fills it from the template. Each
                            // condition keeps its name, data list and isDisplay, and the kvData
                            // pairs are copied when present.
                            PencilHardness pencilHardness = new PencilHardness();
                            PencilHardness tempPencilHardness = rowListData.getPencil_hardness();

                            if (tempPencilHardness.getConditionList() != null) {
                                List<Condition> conditionList = new ArrayList<>();
                                for (Condition condition : tempPencilHardness.getConditionList()) {
                                    Condition tempCondition = new Condition(condition.getName());
                                    List<K_V_Data> dataList = new ArrayList<>();
                                    for (K_V_Data k_v_data : condition.getDataList()) {
                                        dataList.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                    }
                                    tempCondition.setDataList(dataList);
                                    tempCondition.setIsDisplay(condition.getIsDisplay());
                                    conditionList.add(tempCondition);
                                }
                                pencilHardness.setConditionList(conditionList);
                            }
                            if (tempPencilHardness.getKvData() != null) {
                                List<K_V_Data> tempList0 = new ArrayList<>();
                                for (K_V_Data k_v_data : tempPencilHardness.getKvData()) {
                                    tempList0.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                }
                                pencilHardness.setKvData(tempList0);
                            }
                            pencilHardness.setCondition_name(tempPencilHardness.getCondition_name());
                            pencilHardness.setData_name(tempPencilHardness.getData_name());
                            copyData.setPencil_hardness(pencilHardness);
                            copyData.setPencilHardnessList(new ArrayList<>());
                            break;
                        case "fr"://FR
                            // Copies the colour and flame-rating option lists, while thick0 and
                            // thick2 are passed through unchanged.
                            FrData fr = rowListData.getFr();
                            List<K_V_Data> list11Fr = new ArrayList<>();
                            for (K_V_Data k_v_data : fr.getUl_color()) {
                                list11Fr.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                            }
                            List<K_V_Data> list2Fr = new ArrayList<>();
                            for (K_V_Data k_v_data : fr.getUl_flameRating()) {
                                list2Fr.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                            }
                            FrData fr1 = new FrData(list11Fr, fr.getThick0(), fr.getThick2(), list2Fr);
                            copyData.setFr(fr1);
                            copyData.setFrDataList(new ArrayList<>());
                            break;
                        case "base_checkbox"://自定义复选框
                            // Rebuilds the checkbox options as new pairs, which carry only k and
                            // v.
                            List<K_V_Data> tempData = new ArrayList<>();
                            for (K_V_Data k_v_data : rowListData.getBase_checkbox()) {
                                tempData.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                            }
                            copyData.setBase_checkbox(tempData);
                            break;
                        case "condition_mix"://多个条件混合
                            // Conditions are handled as in condition_measure_mix: "list" rows get
                            // new option pairs, and "input" rows have their values moved into
                            // hints. The mix is then rebuilt with those conditions and the
                            // template's other fields.
                            ConditionMix condition_mix = rowListData.getCondition_mix();
                            List<Condition> list1Mix = new ArrayList<>();
                            for (Condition condition : condition_mix.getCondition()) {
                                    if (condition.getRow_type().equals("list")){
                                        List<K_V_Data> list0 = new ArrayList<>();
                                        for (K_V_Data k_v_data : condition.getMixList()) {
                                            list0.add(new K_V_Data(k_v_data.getK(), k_v_data.getV()));
                                        }
                                        list1Mix.add(new Condition(condition.getName(), list0, condition.getRow_type(), condition.getData_key(),condition.getOrder(),condition.getIsDisplay()));
                                    }else if(condition.getRow_type().equals("input")){
                                        Condition.MixInputData input = condition.getInput();
                                        input.setHint1(input.getData0());
                                        input.setHint2(input.getData2());
                                        input.setData0("");
                                        input.setData2("");
                                        list1Mix.add(new Condition(condition.getName(), input, condition.getRow_type(), condition.getData_key(),condition.getOrder(),condition.getIsDisplay()));
                                    }
                            }
                            ConditionMix copyConditionMix = new ConditionMix(condition_mix.getData0(), condition_mix.getData1(),
                                    condition_mix.getData2(), condition_mix.getMeasure(), list1Mix,
                                    condition_mix.getData_name(), condition_mix.getCondition_name());
                            copyData.setCondition_mix(copyConditionMix);
                            copyData.setConditionMixList(new ArrayList<>());
                            copyData.setSearch_type(rowListData.getSearch_type());
                            break;
                    }
                }
                tempList.add(copyData);
            }
        }
        // selectCount now holds the number of checked rows before the rebind below.
        checkSelectCount();
        // Rebinds the refilled menu titles. decoration.setData passes the same titles to the group
        // headers, and notifying the header/footer wrapper rebinds every module item, which also
        // re-runs checkSelectCount from each module's last row.
        menuAdapter.notifyDataSetChanged();
        decoration.setData(menuStrList);
        selectDataAdapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
    }

    /**
     * Sets up the toolbar, both adapters, the scroll synchronisation, and the clear and confirm
     * handlers. The adapters must exist before onResume uses menuAdapter and decoration.
     */
    @Override
    public void initView() {
        super.initView();
        tvToolbarTitle.setText("性能搜索");
        ivToolbarNavigation.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBackPressed();
            }
        });
        // The menu adapter is built first. setSelectDataAdapter then creates the decoration over
        // the same menuStrList.
        setMenuAdapter();
        setSelectDataAdapter();
        // The cast assumes the data list uses a LinearLayoutManager. The first/last visible
        // lookups in the listener and in smoothMoveToPosition depend on it.
        mManager = (LinearLayoutManager) lv_show_data.getLayoutManager();
        // Works in two modes. While leftClick is true, the next scroll event aligns the
        // menu-chosen module to the top. Otherwise, user scrolling moves the menu highlight to the
        // first visible module.
        lv_show_data.setOnScrollListenerExtension(new LQRRecyclerView.OnScrollListenerExtension() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
//                第一项的项的位置改变 左边下标也改变
                if (leftClick) {
                    // Reset first, so the scrollBy below, which fires onScrolled again, takes the
                    // else branch instead of realigning forever.
                    leftClick = false;
//                    获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - mManager.findFirstVisibleItemPosition();

                    // Example: mIndex = 5 and first visible = 3 give n = 2. If child 2's top is
                    // 480 px, scrolling by 480 brings module 5 to the top edge. When n falls
                    // outside the attached children, nothing moves.
                    if (0 <= n && n < lv_show_data.getChildCount()) {
                        int top = lv_show_data.getChildAt(n).getTop();
                        //    滑动到指定位置
                        lv_show_data.scrollBy(0, top);
                    }
                } else {
                    // Acts only when the first visible position has changed. Each module is one
                    // adapter item, so that position is also the menu index to highlight and
                    // scroll to.
                    if (currentPosition != mManager.findFirstVisibleItemPosition()) {
                        int pos = mManager.findFirstVisibleItemPosition();
                        setMenuClickPostiion(pos);
                        lv_show_menu.scrollToPosition(pos);
                        currentPosition = pos;
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A second chance to align the target once scrolling stops, for the case where
                // onScrolled has not already cleared leftClick. It uses a smooth scroll instead of
                // a jump.
                if (leftClick && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    leftClick = false;
//                    获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                    int n = mIndex - mManager.findFirstVisibleItemPosition();

                    if (0 <= n && n < lv_show_data.getChildCount()) {
                        int top = lv_show_data.getChildAt(n).getTop();
                        //    滑动到指定位置
                        lv_show_data.smoothScrollBy(0, top);
                    }

                }
            }


        });
        // Walks every row of every module. For each checked row it resets that type's own state
        // and then unchecks the row, so unchecked rows are left untouched.
        btClear.setOnClickListener(v -> {
            for (PreciseSearchData<RowListData> item : NewPlasticList3Fragment.globalDataList) {
                for (RowListData rowListData : item.getRow_list()) {
                    if (rowListData.isCheck()) {
                        // A null or empty type maps to "" and reaches the default branch, where
                        // only the setCheck(false) below applies.
                        switch (StringUtils.isNullOrEmpty(rowListData.getApp_row_type()) ? "" : rowListData.getApp_row_type()) {
                            case "base_checkbox"://自定义复选框
                                // Clears every checked option of the custom checkbox row.
                                for (K_V_Data k_v_data : rowListData.getBase_checkbox()) {
                                    if (k_v_data.isCheck()) {
                                        k_v_data.setCheck(false);
                                    }
                                }
                                break;
                            case "st_use"://测试标准数据处理
                                for (StUseData stUseData : rowListData.getSt_use()) {
                                    for (K_V_Data k_v_data : stUseData.getData1()) {
                                        if (k_v_data.isCheck()) {
                                            k_v_data.setCheck(false);
                                        }
                                    }
                                }
                                break;
                            case "base_materiali"://带文本框数据处理
                                // Only the first checked option in each data0 list is unchecked
                                // before the inner loop stops. The text value data1 is then
                                // blanked if it exists.
                                for (Base_MaterialiData base_materiali : rowListData.getBase_materiali()) {
                                    for (K_V_Data k_v_data : base_materiali.getData0()) {
                                        if (k_v_data.isCheck()) {
                                            k_v_data.setCheck(false);
                                            break;
                                        }
                                    }
                                    if (base_materiali.getData1() != null) {
                                        base_materiali.setData1("");
                                    }
                                }
                                break;
                            case "ul94"://UL94
                                // Typed rows keep their per-search clones in these lists. Emptying
                                // them drops what was added when the row was checked.
                                rowListData.getUl94DataList().clear();
                                break;
                            case "other_data"://其他选项.清理前清空自定义数据
                                rowListData.getOtherDataList().clear();
                                break;
                            case "other_density"://其他选项自定义(密度)
                                rowListData.getOtherDensityDataList().clear();

                                break;
                            case "ul_gwfi_gwit"://ul-gwfi ul-gwit 带双文本输入框
                                rowListData.getuLgwfiDataList().clear();
                                break;
                            case "ul_cti"://ul-cti 带单行信息输入
                                rowListData.getuLctiDataList().clear();
                                break;
                            case "pencil_hardness"://铅笔硬度
                                rowListData.getPencilHardnessList().clear();
                                break;
                            case "fr"://FR
                                rowListData.getFrDataList().clear();
                                break;
                            case "condition_mix"://多个条件混合
                                rowListData.getConditionMixList().clear();
                                break;
                            case "measure_is_condition":
                                rowListData.getMeasureIsConditionList().clear();
                                break;
                            case "condition_measure_mix":
                                rowListData.getConditionMeasureMixList().clear();
                                break;
                            default:
                        }
                        rowListData.setCheck(false);
                    }
                }
            }
            // Zeroing matches the state after the loop, where no row in globalDataList stays
            // checked.
            subSelectCount(0);
            // Rebinding after the reset shows every row unchecked.
            lv_show_data.getAdapter().notifyDataSetChanged();
            // Posts an EventBus message tagged "PlasticAdvancedSearch" with false after the reset,
            // for any subscriber registered for it.
            EventBus.getDefault().post(new MMessageEvent<>("PlasticAdvancedSearch", false));
        });
        btConfirmSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // setHeadCheck also marks each module by whether it holds a checked row. When none
                // is checked, a toast asks the user to choose a category and the screen stays
                // open.
                if (setHeadCheck()) {
                    Intent it = new Intent(mContext, AdvancedSearchTwoStepActivity.class);
                    jumpToActivity(it);
                    // Finishing removes this step after starting the second step.
                    finish();
                } else {
                    UIUtils.showToast("请选择分类");
                }

            }
        });
    }

    /**
     * 大列表展示
     */
    public void setMenuAdapter() {
        if (menuAdapter == null) {
            menuAdapter = new LQRAdapterForRecyclerView<String>(mContext,
                    menuStrList, R.layout.item_menu) {
                @Override
                public void convert(LQRViewHolderForRecyclerView holder, String data, int position) {
                    TextView tvMenu = holder.getView(R.id.tv_menu);
                    tvMenu.setText(data);
                    // The selected entry gets a white background and a visible tv_attach marker,
                    // and the others get gray with the marker INVISIBLE. INVISIBLE still takes up
                    // layout space, so the text does not shift.
                    if (position == menuClickPostiion) {
                        holder.getView(R.id.tv_attach).setVisibility(View.VISIBLE);
                        tvMenu.setBackgroundColor(UIUtils.getResource().getColor(R.color.white));
                    } else {
                        holder.getView(R.id.tv_attach).setVisibility(View.INVISIBLE);
                        tvMenu.setBackgroundColor(UIUtils.getResource().getColor(R.color.grayF0));
                    }
                }
            };
            menuAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View contentView, int position) {
                    // A tap on the entry that is already highlighted does nothing. Otherwise the
                    // highlight moves, the menu rebinds, and setData scrolls the data list to the
                    // matching module.
                    if (position != menuClickPostiion) {
                        menuClickPostiion = position;
                        lv_show_menu.scrollToPosition(position);
                        menuAdapter.notifyDataSetChanged();
                        setData(position);
                    }
                }
            });
            lv_show_menu.setAdapter(menuAdapter);
        }
    }

    /**
     * 数据展示
     */
    public void setSelectDataAdapter() {
        // Built once over globalDataList itself, so item positions equal module indices and match
        // the menu entries one to one.
        if (selectDataAdapter == null) {
            selectDataAdapter = new LQRAdapterForRecyclerView<PreciseSearchData<RowListData>>(mContext,
                    NewPlasticList3Fragment.globalDataList, R.layout.item_select_data) {

                @Override
                public void convert(LQRViewHolderForRecyclerView holder, PreciseSearchData<RowListData> data, int position) {
                    LQRRecyclerView lvItem = holder.getView(R.id.lv_select_data_item);
                    holder.setText(R.id.tv_select_data_title, data.getMod_nm());
                    //                    修改child内容
                    List<RowListData> tempList = data.getRow_list();
                    //		                设置数据源
                    LQRAdapterForRecyclerView<RowListData> adapterElv = new LQRAdapterForRecyclerView<RowListData>(mContext,
                            tempList, R.layout.item_select_data_item_textview) {
                        @Override
                        public void convert(LQRViewHolderForRecyclerView holder, RowListData data, int position) {
                            TextView textView = holder.getView(R.id.tv_select_data_item);
                            // After a module's last row is bound, the buttons are updated from
                            // the current count.
                            if (data.isCheck()) {
                                selectedView(textView);
                            } else {
                                resetView(textView);
                            }
                            textView.setText(data.getRow_nm());
                            // Fires only when the bound row is the module's last one, so a module
                            // with an empty row_list never triggers it.
                            if (position == tempList.size() - 1) {
                                checkSelectCount();
                            }
                        }
                    };
                    adapterElv.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(LQRViewHolder helper, ViewGroup parent, View contentView, int position) {
                            // The inner click handler toggles one row. It changes the row's check,
                            // its colours, its per-type state and selectCount together, so the
                            // count stays equal to the number of checked rows.
                            TextView textView = helper.getView(R.id.tv_select_data_item);
                            RowListData rowListData = tempList.get(position);
                            // Unchecking restores the unselected colours and then clears that
                            // type's selections or clone list, as the clear button does for a
                            // single row.
                            if (rowListData.isCheck()) {
                                rowListData.setCheck(false);
                                resetView(textView);
                                switch (StringUtils.isNullOrEmpty(rowListData.getApp_row_type()) ? "" : rowListData.getApp_row_type()) {
                                    case "base_checkbox"://自定义复选框
                                        for (K_V_Data k_v_data : rowListData.getBase_checkbox()) {
                                            if (k_v_data.isCheck()) {
                                                k_v_data.setCheck(false);
                                            }
                                        }
                                        break;

                                    case "st_use"://测试标准数据处理
                                        for (StUseData stUseData : rowListData.getSt_use()) {
                                            for (K_V_Data k_v_data : stUseData.getData1()) {
                                                if (k_v_data.isCheck()) {
                                                    k_v_data.setCheck(false);
                                                }
                                            }
                                        }
                                        break;
                                    case "base_materiali"://带文本框数据处理
                                        for (Base_MaterialiData base_materiali : rowListData.getBase_materiali()) {
                                            // As in the clear button, only the first checked
                                            // option in each data0 list is unchecked, and data1 is
                                            // blanked when present.
                                            for (K_V_Data k_v_data : base_materiali.getData0()) {
                                                if (k_v_data.isCheck()) {
                                                    k_v_data.setCheck(false);
                                                    break;
                                                }
                                            }
                                            if (base_materiali.getData1() != null) {
                                                base_materiali.setData1("");
                                            }
                                        }
                                        break;
                                    case "ul94"://取消搜索时清空之前的数据
                                        rowListData.getUl94DataList().clear();
                                        break;
                                    case "ul_cti":
                                        rowListData.getuLctiDataList().clear();
                                        break;
                                    case "ul_gwfi_gwit":
                                        rowListData.getuLgwfiDataList().clear();
                                        break;
                                    case "other_data"://其他选项.清理前清空自定义数据
                                        rowListData.getOtherDataList().clear();

                                        break;
                                    case "other_density"://其他选项.清理前清空自定义数据
                                        rowListData.getOtherDensityDataList().clear();

                                        break;
                                    case "pencil_hardness":
                                        rowListData.getPencilHardnessList().clear();
                                        break;
                                    case "fr":
                                        rowListData.getFrDataList().clear();
                                        break;
                                    case "condition_mix":
                                        rowListData.getConditionMixList().clear();
                                        break;
                                    case "measure_is_condition":
                                        rowListData.getMeasureIsConditionList().clear();
                                        break;
                                    case "condition_measure_mix":
                                        rowListData.getConditionMeasureMixList().clear();
                                        break;
                                    default:
                                }

                                // Subtracts one for this row, and checkSelectCount hides the clear
                                // button when the count reaches zero.
                                subSelectCount(1);
                                checkSelectCount();
                            } else {
                                // Checking a typed row appends one clone of its template object to
                                // that type's list. Row types without a case here, such as
                                // base_checkbox or st_use, only change their check and colours.
                                rowListData.setCheck(true);
                                selectedView(textView);
                                switch (StringUtils.isNullOrEmpty(rowListData.getApp_row_type()) ? "" : rowListData.getApp_row_type()) {
                                    case "other_data"://其他选项自定义
                                        try {
                                            // If cloning throws, the error is printed and the row
                                            // stays checked with no new entry in its list.
                                            rowListData.getOtherDataList().add((CloneUtils.clone(rowListData.getOther_data())));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "other_density"://其他选项自定义(密度)
                                        try {
                                            rowListData.getOtherDensityDataList().add((CloneUtils.clone(rowListData.getOther_density())));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }

                                        break;
                                    case "ul94"://ul94
                                        try {
                                            rowListData.getUl94DataList().add(CloneUtils.clone(rowListData.getUl94()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "ul_gwfi_gwit"://ul-gwfi ul-gwit 带双文本输入框
                                        try {
                                            rowListData.getuLgwfiDataList().add(CloneUtils.clone(rowListData.getUl_gwfi_gwit()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "ul_cti"://ul-cti 带单行信息输入
                                        try {
                                            rowListData.getuLctiDataList().add(CloneUtils.clone(rowListData.getUl_cti()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "pencil_hardness":
                                        try {
                                            rowListData.getPencilHardnessList().add(CloneUtils.clone(rowListData.getPencil_hardness()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "fr":
                                        try {
                                            rowListData.getFrDataList().add(CloneUtils.clone(rowListData.getFr()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "condition_mix":
                                        try {
                                            rowListData.getConditionMixList().add(CloneUtils.clone(rowListData.getCondition_mix()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            LogUtils.e(e.getMessage());
                                            e.printStackTrace();
                                        }

                                        break;
                                    case "measure_is_condition":
                                        try {
                                            rowListData.getMeasureIsConditionList().add(CloneUtils.clone(rowListData.getMeasure_is_condition()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            LogUtils.e(e.getMessage());
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "condition_measure_mix":
                                        try {
                                            rowListData.getConditionMeasureMixList().add(CloneUtils.clone(rowListData.getCondition_measure_mix()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            LogUtils.e(e.getMessage());
                                            e.printStackTrace();
                                        }
                                        break;
                                }

                                // Counted for every checked row, whether or not its clone
                                // succeeded.
                                selectCount++;
                                checkSelectCount();

                            }
                        }
                    });
                    //				    设置数据源
                    lvItem.setAdapter(adapterElv);
                }
            };
            //智能分组
            setFooterView();
            // The decoration receives the same menuStrList instance, so its group headers follow
            // the titles that onResume fills in.
            decoration = new ItemHeaderDecoration(mContext, menuStrList);
            lv_show_data.addItemDecoration(decoration);
            // The list is given the header/footer wrapper, not selectDataAdapter itself. That is
            // why onResume notifies the wrapper and the clear handler notifies getAdapter().
            lv_show_data.setAdapter(selectDataAdapter.getHeaderAndFooterAdapter());
        }
    }

    /**
     * 滑动定位到指定位置
     *
     * @param n
     */
    public void setData(int n) {
        this.mIndex = n;
        lv_show_data.stopScroll();
        smoothMoveToPosition(n);
    }

    /**
     * 使一个选项在屏幕中可见
     *
     * @param position
     */
    private void smoothMoveToPosition(int position) {
        // Chooses how to reach the target from what is on screen. Example with items 3 to 7
        // visible: target 2 jumps straight there, target 5 scrolls by child 2's top, and target 10
        // jumps until it appears and then sets leftClick so the listener lifts it to the top.
        int firstItem = mManager.findFirstVisibleItemPosition();
        int lastItem = mManager.findLastVisibleItemPosition();
        LogUtils.e("first--->", String.valueOf(firstItem));
        LogUtils.e("last--->", String.valueOf(lastItem));
        if (position <= firstItem) {
            //            当要置顶的项在当前显示的第一个项的前面时
            lv_show_data.scrollToPosition(position);
        } else if (position <= lastItem) {
            //            //当要置顶的项已经在屏幕上显示时
            LogUtils.e("pos---->", String.valueOf(position) + "VS" + firstItem);

            int movePosition = position - firstItem;
            // movePosition is the target's index among the attached children, found by counting
            // from the first visible item.
            int top = lv_show_data.getChildAt(movePosition).getTop();
            LogUtils.e("top---->", String.valueOf(top));
            lv_show_data.scrollBy(0, top);
        } else {
            //            当要置顶的项在当前显示的最后一项的后面时
            lv_show_data.scrollToPosition(position);
            //            记录当前需要再次turn的项
            leftClick = true;
        }
    }


    /**
     * Colours for an unchecked row tag. They are applied on bind and on click so the tag always
     * matches isCheck.
     */
    public void resetView(TextView tvItem) {
        tvItem.setBackgroundColor(UIUtils.getResource().getColor(R.color.grayFA));
        tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.gray66));
    }

    /**
     * Colours and background drawable for a checked row tag.
     */
    public void selectedView(TextView tvItem) {
        tvItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_filter_tab_selected4));
        tvItem.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));


    }


    /**
     * Used by the scroll listener. A full rebind repaints the old and new highlighted entries.
     */
    public void setMenuClickPostiion(int menuClickPostiion) {
        this.menuClickPostiion = menuClickPostiion;
        menuAdapter.notifyDataSetChanged();

    }

    /**
     * 设置尾布局
     */
    public void setFooterView() {
        // The footer is added once, because setSelectDataAdapter runs its body only once. It sits
        // at position globalDataList.size() in the data list.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.item_footerview, null);
        selectDataAdapter.addFooterView(footerView);
    }

    /**
     * 判断选中数量
     */
    public void checkSelectCount() {
        // Called after every count change and at the end of each module bind, so the button state
        // follows selectCount and not the rows directly.
        if (selectCount > 0) {
            btClear.setVisibility(View.VISIBLE);
            btConfirmSearch.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_yuan_red));
        } else {
            btClear.setVisibility(View.GONE);
            btConfirmSearch.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_yuan_gray));
        }
    }


    /**
     * i为0时清零，否则减一
     */
    public void subSelectCount(int i) {
        // Any non-zero argument subtracts exactly one, so subSelectCount(1) and subSelectCount(5)
        // both lower the count by one.
        if (i == 0) {
            selectCount = 0;
        } else {
            selectCount--;
        }

    }
    /**
     * Sets each module's check to whether any of its rows is checked, stopping at the first
     * checked row. It returns true if any module was marked. Example: modules with rows [off, on]
     * and [off] end as true and false, and the result is true.
     */
    public boolean setHeadCheck() {
        boolean bItem=false;
        for (PreciseSearchData<RowListData> item:NewPlasticList3Fragment.globalDataList) {
            item.setCheck(false);
            for (RowListData rowListData:item.getRow_list()) {
                if (rowListData.isCheck()){
                    item.setCheck(true);
                    bItem=true;
                    break;
                }
            }
        }
        return bItem;
    }

    /**
     * Closes this step without handing anything to the next one. The search choices stay in
     * globalDataList.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

}
