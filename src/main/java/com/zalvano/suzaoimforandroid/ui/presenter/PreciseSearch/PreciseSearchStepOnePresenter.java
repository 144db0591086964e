/*
 * Loads the precise-search option tree from the API and turns each module's rows into fresh
 * objects whose inputs start blank, with server-sent values moved into hints. The tree feeds two
 * RecyclerView adapters. The left menu lists module names, and the right list shows each module
 * with its rows as tappable chips. The rebuilt tree lives in globalDataList, and the names live in
 * menuStrList. Both are shared with the adapters and the header decoration and are refilled in
 * place, so notifyDataSetChanged shows the new content. Tapping a chip toggles its check flag,
 * adds or clears a cloned copy of the row's template, and updates selectCount, which
 * checkSelectCount turns into the clear-button visibility and the confirm-button background on
 * MainActivity. setMenuAdapter and setSelectDataAdapter must run before a successful load, because
 * the success path calls into menuAdapter, decoration and selectDataAdapter.
 */
package com.zalvano.suzaoimforandroid.ui.presenter.PreciseSearch;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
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
import com.zalvano.suzaoimforandroid.ui.activity.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.ItemHeaderDecoration;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.ui.view.PreciseSearch.PreciseSearchOneView;
import com.zalvano.suzaoimforandroid.utils.CloneUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list and adapter state for the first step of precise search; the view reference and
 * the activity come from BasePresenter.
 */
public class PreciseSearchStepOnePresenter extends BasePresenter<PreciseSearchOneView> {

    /**
     * The rebuilt module tree, with one entry per module in server order, each holding its rows
     * and their check state. It is public and static, so code outside this presenter can read the
     * rows the user ticked. Each constructor call replaces it with a new empty list, and an
     * adapter built before that call keeps the old list object.
     */
    public static List<PreciseSearchData<RowListData>> globalDataList;
    /**
     * Only a scratch reference: during a load it points at the current module's server row list
     * while that list is copied.
     */
    List<RowListData> rowDataList = new ArrayList<>();
    /**
     * Module names in the same order as globalDataList, so index i here names module i there. The
     * same list object is handed to menuAdapter and to decoration, which is why loads clear and
     * refill it rather than replacing it.
     */
    List<String> menuStrList;

    /**
     * Index of the highlighted menu entry; starting at 0 highlights the first module after the
     * first load.
     */
    int menuClickPostiion = 0;
    LQRAdapterForRecyclerView menuAdapter;
    LQRAdapterForRecyclerView selectDataAdapter;
    private View footerView;
    int selectCount = 0;    //已选中的条目数
    /**
     * Draws the module-name headers over the data list; built in setSelectDataAdapter from
     * menuStrList and given the new names after each successful load.
     */
    ItemHeaderDecoration decoration;

    /**
     * Creates the shared lists empty; no adapter exists until setMenuAdapter and
     * setSelectDataAdapter are called.
     */
    public PreciseSearchStepOnePresenter(BaseActivity context) {
        super(context);
        globalDataList = new ArrayList<>();
        menuStrList = new ArrayList<>();
    }

    /**
     * Sends params to the API unchanged, does the network work on the io scheduler and handles the
     * reply on the main thread. When status is 1, both lists are rebuilt from the reply; any other
     * status shows the first error and empties both lists. A thrown error goes to onApiErr, which
     * leaves the lists as they were.
     */
    public void getSpeciseSearchData(String params) {
        ApiRetrofit.getInstance().getPreciseSearchData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Status 1 is the only value treated as success; the data list of the reply is
                    // read only in this branch.
                    if (res.getStatus() == 1) {
                        // Both lists are cleared, not reassigned, so the adapters and the
                        // decoration that hold them see the new content.
                        globalDataList.clear();
                        menuStrList.clear();
                        List<PreciseSearchData<RowListData>> origin = res.getData();
                        for (int i = 0; i < origin.size(); i++) {
                            String modId = origin.get(i).getMod_id();
                            String modNm = origin.get(i).getMod_nm();
                            // The module shell gets only the id and name here; its rebuilt rows
                            // are attached once every row of the module has been copied.
                            PreciseSearchData<RowListData> oneMenuData = new PreciseSearchData<>(modId, modNm);
                            rowDataList = origin.get(i).getRow_list();
                            menuStrList.add(modNm);
                            List<RowListData> rowList = new ArrayList<>();
                            for (RowListData rowOriginData : rowDataList) {
                                RowListData rowListData;
                                // Each row is copied into a new RowListData. A null or empty row
                                // type is passed on as "", so the later switch on getApp_row_type
                                // in the click handler gets a string to match against. For such a
                                // row no case matches there.
                                rowListData = new RowListData(rowOriginData.getRow_id(),
                                        rowOriginData.getRow_nm(),
                                        rowOriginData.getIs_extend(),
                                        StringUtils.isNullOrEmpty(rowOriginData.getApp_row_type()) ? "" : rowOriginData.getApp_row_type(), rowOriginData.getAttribute_hint());
                                // Rows without a type get no type-specific payload, but they are
                                // still added to the module and shown as chips.
                                if (!StringUtils.isNullOrEmpty(rowOriginData.getApp_row_type())) {
                                    switch (rowOriginData.getApp_row_type()) {
                                        // Options are rebuilt as new pairs from k and v only, so
                                        // fields of the server pairs other than k and v, such as
                                        // any check flag, are not carried into the shown options.
                                        case "base_checkbox":
                                            List<K_V_Data> base_checkbox = new ArrayList<>();
                                            for (K_V_Data kvObjItem : rowOriginData.getBase_checkbox()) {
                                                K_V_Data kv_v_data = new K_V_Data(kvObjItem.getK(), kvObjItem.getV());
                                                base_checkbox.add(kv_v_data);
                                            }
                                            rowListData.setBase_checkbox(base_checkbox);
                                            break;
                                        // Each material keeps its name and data2. When data1 is
                                        // non-null its text becomes the hint and the value starts
                                        // as "": data1 "abc" gives hint "abc" and data1 "". When
                                        // data1 is null it is left unset, which the deselect path
                                        // relies on to skip blanking it.
                                        case "base_materiali":
                                            List<Base_MaterialiData> base_materiali_List = new ArrayList<>();
                                            for (Base_MaterialiData base_materiali_item : rowOriginData.getBase_materiali()) {
                                                Base_MaterialiData materialiData = new Base_MaterialiData(base_materiali_item.getName(), base_materiali_item.getData2());
                                                if (base_materiali_item.getData1() != null) {
                                                    materialiData.setData1("");
                                                    materialiData.setHint(base_materiali_item.getData1());
                                                }
                                                List<K_V_Data> tempList1 = new ArrayList<>();
                                                for (K_V_Data kv : base_materiali_item.getData0()) {
                                                    K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                    tempList1.add(kvObj);
                                                }
                                                materialiData.setData0(tempList1);
                                                materialiData.setIsDisplay(base_materiali_item.getIsDisplay());
                                                base_materiali_List.add(materialiData);
                                            }
                                            rowListData.setBase_materiali(base_materiali_List);
                                            break;
                                        // data0 is passed over as the server gave it; only the
                                        // data1 option list is rebuilt as new pairs.
                                        case "st_use":
                                            List<StUseData> stuse_List = new ArrayList<>();
                                            for (StUseData stuse_item : rowOriginData.getSt_use()) {
                                                StUseData st = new StUseData();
                                                st.setData0(stuse_item.getData0());
                                                List<K_V_Data> tempList91 = new ArrayList<>();
                                                for (K_V_Data kv : stuse_item.getData1()) {
                                                    K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                    tempList91.add(kvObj);
                                                }
                                                st.setData1(tempList91);
                                                stuse_List.add(st);
                                            }
                                            rowListData.setSt_use(stuse_List);
                                            break;
                                        // The density template is a new object built from five
                                        // server fields. The empty list stored with it receives a
                                        // clone of that template each time the row is selected.
                                        case "other_density":
                                            ArrayList<Other_DensityData> other_density_List = new ArrayList<>();
                                            Other_DensityData other_density = rowOriginData.getOther_density();
                                            rowListData.setOther_density(new Other_DensityData(other_density.getData0(),
                                                    other_density.getData1(),
                                                    other_density.getData2(),
                                                    other_density.getMeasure(),
                                                    other_density.getData_name()));
                                            rowListData.setOtherDensityDataList(other_density_List);
                                            break;
                                        // The other_data template copies the server's data fields.
                                        // Its condition list is rebuilt only when the server sent
                                        // one, and each condition keeps name, order and isDisplay
                                        // with freshly built options. search_type is read from the
                                        // row, not from other_data.
                                        case "other_data":
                                            Other_Data other_data = rowOriginData.getOther_data();
                                            Other_Data other_data_me = new Other_Data(other_data.getData0(),
                                                    other_data.getData1(), other_data.getData2(),
                                                    other_data.getMeasure(), other_data.getData_name(), other_data.getCondition_name()
                                            );
                                            if (other_data.getConditionList() != null) {
                                                List<Condition> conditionList = new ArrayList<>();
                                                for (Condition conditionObj : other_data.getConditionList()) {
                                                    Condition condition = new Condition(conditionObj.getName());
                                                    List<K_V_Data> tempList7 = new ArrayList<>();
                                                    for (K_V_Data kv : conditionObj.getDataList()) {
                                                        K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                        tempList7.add(kvObj);
                                                    }
                                                    condition.setDataList(tempList7);
                                                    condition.setOrder(conditionObj.getOrder());
                                                    condition.setIsDisplay(conditionObj.getIsDisplay());
                                                    conditionList.add(condition);
                                                }
                                                other_data_me.setConditionList(conditionList);
                                            }
                                            other_data_me.setSearch_type(rowOriginData.getSearch_type());
                                            rowListData.setOther_data(other_data_me);
                                            break;
                                        case "ul94":
                                            // UL94 data is rebuilt from the server's four option
                                            // lists: color, flame rating, HWI and HAI. Each list
                                            // is copied pair by pair.
                                            UL94Data ul94_origin_data = rowOriginData.getUl94();
                                            List<K_V_Data> tempList1 = new ArrayList<>();
                                            for (K_V_Data kv : ul94_origin_data.getUl_color()) {
                                                K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                tempList1.add(kvObj);
                                            }
                                            List<K_V_Data> tempList2 = new ArrayList<>();
                                            for (K_V_Data kv : ul94_origin_data.getUl_flameRating()) {
                                                K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                tempList2.add(kvObj);
                                            }
                                            List<K_V_Data> tempList3 = new ArrayList<>();
                                            for (K_V_Data kv : ul94_origin_data.getUl_HWI()) {
                                                K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                tempList3.add(kvObj);
                                            }
                                            List<K_V_Data> tempList4 = new ArrayList<>();
                                            for (K_V_Data kv : ul94_origin_data.getUl_HAI()) {
                                                K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                tempList4.add(kvObj);
                                            }

                                            // Each of the four text triples starts as "", "~", ""
                                            // instead of the server's values. The eight display
                                            // flags are copied from the server object.
                                            UL94Data ul94_new_data = new UL94Data(
                                                    tempList1, "", "~", "",
                                                    tempList2,
                                                    tempList3,
                                                    tempList4,
                                                    "", "~", "",
                                                    "", "~", "",
                                                    "", "~", "",
                                                    ul94_origin_data.getThick_isDisplay(),
                                                    ul94_origin_data.getUl_color_isDisplay(),
                                                    ul94_origin_data.getUl_HWI_isDisplay(),
                                                    ul94_origin_data.getUl_HAI_isDisplay(),
                                                    ul94_origin_data.getUl_flameRating_isDisplay(),
                                                    ul94_origin_data.getRTI_Elec_isDisplay(),
                                                    ul94_origin_data.getRTI_Imp_isDisplay(),
                                                    ul94_origin_data.getRTI_Str_isDisplay()
                                            );
                                            rowListData.setUl94(ul94_new_data);
                                            break;
                                        // The CTI options are rebuilt while measure and data name
                                        // are kept. The empty list stored with it receives clones
                                        // when the row is selected.
                                        case "ul_cti":
                                            ULctiData ulCti = rowOriginData.getUl_cti();
                                            ArrayList<ULctiData> ulCti_List = new ArrayList<>();
                                            List<K_V_Data> tempList5 = new ArrayList<>();
                                            for (K_V_Data kv : ulCti.getData()) {
                                                K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                tempList5.add(kvObj);
                                            }
                                            rowListData.setUl_cti(new ULctiData(tempList5, ulCti.getMeasure(), ulCti.getData_name()));
                                            rowListData.setuLctiDataList(ulCti_List);
                                            break;
                                        // Unlike most other cases, this one edits the server
                                        // object in place: data0 and data2 become hint1 and hint2
                                        // and are then blanked. For example, data0 "5" ends as
                                        // hint1 "5" and data0 "". The same edited object is stored
                                        // on the row.
                                        case "ul_gwfi_gwit":
                                            ArrayList<ULgwfiData> gwfi_List = new ArrayList<>();
                                            ULgwfiData ulgwfi = rowOriginData.getUl_gwfi_gwit();
                                            ulgwfi.setHint1(ulgwfi.getData0());
                                            ulgwfi.setHint2(ulgwfi.getData2());
                                            ulgwfi.setData0("");
                                            ulgwfi.setData2("");
                                            rowListData.setUl_gwfi_gwit(rowOriginData.getUl_gwfi_gwit());
                                            rowListData.setuLgwfiDataList(gwfi_List);
                                            break;
                                        // Starts from an empty PencilHardness and fills only what
                                        // the server sent: conditions (name, options and
                                        // isDisplay, without order) and the flat kv list. Each
                                        // part is skipped when it is null.
                                        case "pencil_hardness":
                                            PencilHardness pencil_hardness_temp = new PencilHardness();
                                            PencilHardness pencil_hardness = rowOriginData.getPencil_hardness();
                                            if (pencil_hardness.getConditionList() != null) {
                                                List<Condition> conditionList = new ArrayList<>();
                                                for (Condition conditionObj : pencil_hardness.getConditionList()) {
                                                    Condition condition = new Condition(conditionObj.getName());
                                                    List<K_V_Data> tempList7 = new ArrayList<>();
                                                    for (K_V_Data kv : conditionObj.getDataList()) {
                                                        K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                        tempList7.add(kvObj);
                                                    }
                                                    condition.setDataList(tempList7);
                                                    condition.setIsDisplay(conditionObj.getIsDisplay());
                                                    conditionList.add(condition);
                                                }
                                                pencil_hardness_temp.setConditionList(conditionList);
                                            }
                                            if (pencil_hardness.getKvData() != null) {
                                                List<K_V_Data> tempList7 = new ArrayList<>();
                                                for (K_V_Data kv : pencil_hardness.getKvData()) {
                                                    K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                    tempList7.add(kvObj);
                                                }
                                                pencil_hardness_temp.setKvData(tempList7);
                                            }
                                            pencil_hardness_temp.setCondition_name(pencil_hardness.getCondition_name());
                                            pencil_hardness_temp.setData_name(pencil_hardness.getData_name());
                                            rowListData.setPencil_hardness(pencil_hardness_temp);
                                            rowListData.setPencilHardnessList(new ArrayList<>());
                                            break;
                                        // Color and flame-rating options are rebuilt, and thick0
                                        // and thick2 are copied as strings. The row also gets an
                                        // empty list for selection clones.
                                        case "fr":
                                            FrData fr = rowOriginData.getFr();
                                            List<K_V_Data> temp1List5 = new ArrayList<>();
                                            for (K_V_Data kv : fr.getUl_color()) {
                                                K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                temp1List5.add(kvObj);
                                            }
                                            List<K_V_Data> temp2List5 = new ArrayList<>();
                                            for (K_V_Data kv : fr.getUl_flameRating()) {
                                                K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                temp2List5.add(kvObj);
                                            }
                                            rowListData.setFr(new FrData(
                                                    temp1List5,
                                                    fr.getThick0(),
                                                    fr.getThick2(),
                                                    temp2List5));
                                            rowListData.setFrDataList(new ArrayList<>());
                                            break;
                                        // Each condition is rebuilt by row type. "list" copies its
                                        // mixList options. "input" reuses the server's input
                                        // object after moving data0 and data2 into hint1 and hint2
                                        // and blanking them. Any other type is dropped from the
                                        // list. Each condition needs a non-null row type, since
                                        // equals is called on it.
                                        case "condition_mix":
                                            ConditionMix conditionMix = rowOriginData.getCondition_mix();
                                            List<Condition> conditionList = new ArrayList<>();
                                            for (Condition cObj : conditionMix.getCondition()) {
                                                if (cObj.getRow_type().equals("list")) {
                                                    List<K_V_Data> tempList9 = new ArrayList<>();
                                                    for (K_V_Data kv : cObj.getMixList()) {
                                                        K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                        tempList9.add(kvObj);
                                                    }
                                                    conditionList.add(new Condition(cObj.getName(), tempList9, cObj.getRow_type(), cObj.getData_key(),cObj.getOrder(),cObj.getIsDisplay()));
                                                } else if (cObj.getRow_type().equals("input")) {
                                                    Condition.MixInputData mixInputData = cObj.getInput();
                                                    mixInputData.setHint1(mixInputData.getData0());
                                                    mixInputData.setHint2(mixInputData.getData2());
                                                    mixInputData.setData0("");
                                                    mixInputData.setData2("");
                                                    conditionList.add(new Condition(cObj.getName(), mixInputData, cObj.getRow_type(), cObj.getData_key(), cObj.getOrder(),cObj.getIsDisplay()));
                                                }
                                            }
                                            // The rebuilt ConditionMix keeps the server's data,
                                            // measure and names and carries only the filtered
                                            // conditions. search_type again comes from the row
                                            // itself.
                                            rowListData.setCondition_mix(new ConditionMix(
                                                    conditionMix.getData0(),
                                                    conditionMix.getData1(),
                                                    conditionMix.getData2(),
                                                    conditionMix.getMeasure(),
                                                    conditionList,
                                                    conditionMix.getData_name(),
                                                    conditionMix.getCondition_name()
                                            ));
                                            rowListData.setConditionMixList(new ArrayList<>());
                                            rowListData.setSearch_type(rowOriginData.getSearch_type());
                                            break;
                                        // Copies the data fields and names. When the server sent
                                        // measure conditions, each one is rebuilt with its name,
                                        // order and fresh options, but without isDisplay.
                                        case "measure_is_condition":
                                            MeasureIsCondition measureIsCondition = rowOriginData.getMeasure_is_condition();
                                            MeasureIsCondition new_measureIsCondition = new MeasureIsCondition(
                                                    measureIsCondition.getData0(),
                                                    measureIsCondition.getData1(),
                                                    measureIsCondition.getData2(),
                                                    measureIsCondition.getData_name(),
                                                    measureIsCondition.getMeasure_name());
                                            if (measureIsCondition.getMeasure() != null) {
                                                List<Condition> conditionListR = new ArrayList<>();
                                                for (Condition cObj : measureIsCondition.getMeasure()) {
                                                    Condition condition = new Condition(cObj.getName());
                                                    List<K_V_Data> tempList13 = new ArrayList<>();
                                                    for (K_V_Data kv : cObj.getDataList()) {
                                                        K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                        tempList13.add(kvObj);
                                                    }
                                                    condition.setDataList(tempList13);
                                                    condition.setOrder(cObj.getOrder());
                                                    conditionListR.add(condition);
                                                }
                                                new_measureIsCondition.setMeasure(conditionListR);
                                            }
                                            rowListData.setMeasure_is_condition(new_measureIsCondition);
                                            rowListData.setMeasureIsConditionList(new ArrayList<>());
                                            break;
                                        // Conditions are rebuilt exactly as in the condition_mix
                                        // case, so only "list" and "input" entries survive. The
                                        // measure part is a flat option list copied pair by pair.
                                        // Each part is skipped when the server sent null.
                                        case "condition_measure_mix":
                                            ConditionMeasureMix conditionMeasureMix = rowOriginData.getCondition_measure_mix();
                                            ConditionMeasureMix new_conditionMeasureMix = new ConditionMeasureMix(conditionMeasureMix.getData0(),
                                                    conditionMeasureMix.getData1(),
                                                    conditionMeasureMix.getData2(),
                                                    conditionMeasureMix.getName(),
                                                    conditionMeasureMix.getData_name(),
                                                    conditionMeasureMix.getCondition_name(),
                                                    conditionMeasureMix.getMeasure_name());
                                            if (conditionMeasureMix.getCondition() != null) {
                                                List<Condition> conditionList1 = new ArrayList<>();
                                                for (Condition cObj : conditionMeasureMix.getCondition()) {
                                                    if (cObj.getRow_type().equals("list")) {
                                                        List<K_V_Data> tempList9 = new ArrayList<>();
                                                        for (K_V_Data kv : cObj.getMixList()) {
                                                            K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                            tempList9.add(kvObj);
                                                        }
                                                        conditionList1.add(new Condition(cObj.getName(), tempList9, cObj.getRow_type(), cObj.getData_key(),cObj.getOrder(),cObj.getIsDisplay()));
                                                    } else if (cObj.getRow_type().equals("input")) {
                                                        Condition.MixInputData mixInputData = cObj.getInput();
                                                        mixInputData.setHint1(mixInputData.getData0());
                                                        mixInputData.setHint2(mixInputData.getData2());
                                                        mixInputData.setData0("");
                                                        mixInputData.setData2("");
                                                        conditionList1.add(new Condition(cObj.getName(), mixInputData, cObj.getRow_type(), cObj.getData_key(),cObj.getOrder(),cObj.getIsDisplay()));
                                                    }
                                                }
                                                new_conditionMeasureMix.setCondition(conditionList1);
                                            }
                                            if (conditionMeasureMix.getMeasure() != null) {
                                                List<K_V_Data> tempList13 = new ArrayList<>();
                                                for (K_V_Data kv : conditionMeasureMix.getMeasure()) {
                                                    K_V_Data kvObj = new K_V_Data(kv.getK(), kv.getV());
                                                    tempList13.add(kvObj);
                                                }
                                                new_conditionMeasureMix.setMeasure(tempList13);
                                            }
                                            rowListData.setCondition_measure_mix(new_conditionMeasureMix);
                                            rowListData.setConditionMeasureMixList(new ArrayList<>());
                                            break;
                                    }
                                }
                                // Rows are appended in server order, so the chip positions in a
                                // module match the server's row order.
                                rowList.add(rowListData);
                            }
                            oneMenuData.setRow_list(rowList);
                            // Module order in globalDataList follows the server and matches the
                            // order of names just added to menuStrList.
                            globalDataList.add(oneMenuData);
                        }
                        // Refreshes the menu, then gives the decoration the new names, then
                        // refreshes the wrapper adapter. The wrapper is refreshed, not the inner
                        // adapter, because the wrapper is what is attached to the list view.
                        menuAdapter.notifyDataSetChanged();
                        decoration.setData(menuStrList);
                        selectDataAdapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                        mContext.hideLoadingDialog();
                    } else {
                        mContext.hideLoadingDialog();
                        UIUtils.showToast(res.getErrors()[0]);
                        globalDataList.clear();
                        menuStrList.clear();
                        menuAdapter.notifyDataSetChanged();
                        selectDataAdapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                    }
                }, this::onApiErr);
    }

    /**
     * Network or parsing failures only close the loading dialog and log the message; the lists and
     * adapters keep whatever the last successful load put there.
     */
    private void onApiErr(Throwable throwable) {
        mContext.hideLoadingDialog();
        LogUtils.e(throwable.getMessage());
    }

    /**
     * Builds the menu adapter once, over menuStrList. Later calls do nothing, so a new adapter
     * never replaces the one the view holds.
     */
    public void setMenuAdapter() {
        if (menuAdapter == null) {
            menuAdapter = new LQRAdapterForRecyclerView<String>(mContext, menuStrList, R.layout.item_menu) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, String item, int afterPosition) {
                    TextView textView = helper.getView(R.id.tv_menu);
                    textView.setText(item);
                    // The highlighted entry shows its tv_attach marker on a white background.
                    // Other entries use a gray background and an INVISIBLE marker, which keeps the
                    // marker's layout space so rows don't shift.
                    if (afterPosition == menuClickPostiion) {
                        helper.getView(R.id.tv_attach).setVisibility(View.VISIBLE);
                        textView.setBackgroundColor(UIUtils.getResource().getColor(R.color.white));
                    } else {
                        helper.getView(R.id.tv_attach).setVisibility(View.INVISIBLE);
                        textView.setBackgroundColor(UIUtils.getResource().getColor(R.color.grayF0));
                    }
                }
            };
            menuAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    // Tapping the entry already highlighted does nothing. Otherwise the index is
                    // stored first so the re-render highlights the new entry, the menu scrolls to
                    // it, and the view is told which module to show through setData.
                    if (position != menuClickPostiion) {
                        menuClickPostiion = position;
                        mViewRef.getLv_show_menu().scrollToPosition(position);
                        menuAdapter.notifyDataSetChanged();
                        mViewRef.setData(position);
                    }
                }
            });
            mViewRef.getLv_show_menu().setAdapter(menuAdapter);
        }
    }

    /**
     * Builds the data-list adapter once, over globalDataList, with one item per module. It also
     * adds the footer and the header decoration and attaches the header/footer wrapper to the list
     * view.
     */
    public void setSelectDataAdapter() {
        if (selectDataAdapter == null) {
            selectDataAdapter = new LQRAdapterForRecyclerView<PreciseSearchData<RowListData>>(mContext, globalDataList, R.layout.item_select_data) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, PreciseSearchData<RowListData> item, int afterPosition) {
                    // Each module item holds its own nested list of row chips, titled with the
                    // module name.
                    LQRRecyclerView rowData = helper.getView(R.id.lv_select_data_item);
                    helper.setText(R.id.tv_select_data_title, item.getMod_nm());
                    List<RowListData> tempList = item.getRow_list();
                    // A new inner adapter is created each time a module item is bound. It works
                    // over the module's own row list from globalDataList, so check flags set
                    // through it stay on the shared rows and survive re-binding.
                    LQRAdapterForRecyclerView<RowListData> rowAd = new LQRAdapterForRecyclerView<RowListData>(PreciseSearchStepOnePresenter.this.mContext, tempList, R.layout.item_select_data_item_textview) {
                        @Override
                        public void convert(LQRViewHolderForRecyclerView helper, RowListData item, int position) {
                            TextView childTextView = helper.getView(R.id.tv_select_data_item);

                            // Check state is re-applied on every bind, because recycled chip views
                            // may still carry the style of another row. Each checked row bound
                            // here also raises selectCount.
                            if (item.isCheck()) {
                                selectedView(childTextView);    //把选中的item变成选中样式
                                selectCount++;
                            } else {
                                resetView(childTextView);       //把选中的item变回未选中样式
                            }
                            helper.setText(R.id.tv_select_data_item, item.getRow_nm());
                            // Runs the button update once per module bind, after the last chip has
                            // been bound.
                            if (position==tempList.size()-1){       //数据选项的最后一个点完的时候，检测点完了几条了
                                checkSelectCount();
                            }
                        }
                    };
                    rowAd.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                            // The tapped position indexes the module's row list, so the row
                            // changed here is the same object stored in globalDataList.
                            TextView childTextView = helper.getView(R.id.tv_select_data_item);
                            RowListData itemOrigin = tempList.get(position);
                            // Deselecting clears the row's check and restores the plain style,
                            // then resets the row's type-specific state so a later selection
                            // starts from empty.
                            if (itemOrigin.isCheck()) {
                                itemOrigin.setCheck(false);
                                resetView(childTextView);
                                switch (itemOrigin.getApp_row_type()) {
                                    // Clears the check flag of every ticked option in the row.
                                    case "base_checkbox":
                                        for (K_V_Data kv : itemOrigin.getBase_checkbox()) {
                                            if (kv.isCheck()) {
                                                kv.setCheck(false);
                                            }
                                        }
                                        break;
                                    // Each use group's options are unticked one by one.
                                    case "st_use":
                                        for (StUseData st : itemOrigin.getSt_use()) {
                                            for (K_V_Data kv : st.getData1()) {
                                                if (kv.isCheck()) {
                                                    kv.setCheck(false);
                                                }
                                            }
                                        }
                                        break;
                                    // For each material only the first ticked option is unticked,
                                    // because the loop stops there. data1 is blanked only for
                                    // materials whose data1 was set during the load.
                                    case "base_materiali":
                                        for (Base_MaterialiData md : itemOrigin.getBase_materiali()) {
                                            for (K_V_Data kv : md.getData0()) {
                                                if (kv.isCheck()) {
                                                    kv.setCheck(false);
                                                    break;
                                                }
                                            }
                                            if (md.getData1() != null) {
                                                md.setData1("");
                                            }
                                        }
                                        break;
                                    // For the template-based types, clearing the list drops every
                                    // clone added when the row was selected.
                                    case "ul94":
                                        itemOrigin.getUl94DataList().clear();
                                        break;
                                    case "ul_cti":
                                        itemOrigin.getuLctiDataList().clear();
                                        break;
                                    case "ul_gwfi_gwit":
                                        itemOrigin.getuLgwfiDataList().clear();
                                        break;
                                    case "other_data":
                                        itemOrigin.getOtherDataList().clear();
                                        break;
                                    case "other_density":
                                        itemOrigin.getOtherDensityDataList().clear();
                                        break;
                                    case "pencil_hardness":
                                        itemOrigin.getPencilHardnessList().clear();
                                        break;
                                    case "fr":
                                        itemOrigin.getFrDataList().clear();
                                        break;
                                    case "condition_mix":
                                        itemOrigin.getConditionMixList().clear();
                                        break;
                                    case "measure_is_condition":
                                        itemOrigin.getMeasureIsConditionList().clear();
                                        break;
                                    case "condition_measure_mix":
                                        itemOrigin.getConditionMeasureMixList().clear();
                                        break;
                                }
                                // Passes the count the row should end with. For example, with
                                // selectCount 3 the value 2 is passed and selectCount becomes 2;
                                // with selectCount 1 the value 0 is passed and selectCount becomes
                                // 0. The buttons are then updated.
                                subSelectCount(selectCount - 1);
                                checkSelectCount();

                            } else {
                                // Selecting marks the row and styles it. For the template-based
                                // types, it also adds a copy of the row's template to the row's
                                // list.
                                itemOrigin.setCheck(true);
                                selectedView(childTextView);

                                switch (itemOrigin.getApp_row_type()) {
                                    case "other_data":
                                        try {
                                            // The list gets the result of CloneUtils.clone rather
                                            // than the template itself, so the template object is
                                            // not the one placed in the list. clone declares
                                            // ClassNotFoundException and IOException; on either,
                                            // the trace is printed and the row stays checked with
                                            // no new entry.
                                            itemOrigin.getOtherDataList().add(CloneUtils.clone(itemOrigin.getOther_data()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "other_density":
                                        try {
                                            itemOrigin.getOtherDensityDataList().add(CloneUtils.clone(itemOrigin.getOther_density()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "ul94":
                                        try {
                                            itemOrigin.getUl94DataList().add(CloneUtils.clone(itemOrigin.getUl94()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "ul_gwfi_gwit":
                                        try {
                                            itemOrigin.getuLgwfiDataList().add(CloneUtils.clone(itemOrigin.getUl_gwfi_gwit()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "ul_cti":
                                        try {
                                            itemOrigin.getuLctiDataList().add(CloneUtils.clone(itemOrigin.getUl_cti()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "pencil_hardness":
                                        try {
                                            itemOrigin.getPencilHardnessList().add(CloneUtils.clone(itemOrigin.getPencil_hardness()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "fr":
                                        try {
                                            itemOrigin.getFrDataList().add(CloneUtils.clone(itemOrigin.getFr()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // The three mix or condition types also log the exception
                                    // message before printing the trace.
                                    case "condition_mix":
                                        try {
                                            itemOrigin.getConditionMixList().add(CloneUtils.clone(itemOrigin.getCondition_mix()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            LogUtils.e(e.getMessage());
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "measure_is_condition":
                                        try {
                                            itemOrigin.getMeasureIsConditionList().add(CloneUtils.clone(itemOrigin.getMeasure_is_condition()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            LogUtils.e(e.getMessage());
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "condition_measure_mix":
                                        try {
                                            itemOrigin.getConditionMeasureMixList().add(CloneUtils.clone(itemOrigin.getCondition_measure_mix()));
                                        } catch (ClassNotFoundException | IOException e) {
                                            LogUtils.e(e.getMessage());
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                                // The count rises only after the type-specific step, and the
                                // buttons are then updated from the new count.
                                selectCount++;
                                checkSelectCount();
                            }
                        }
                    });
                    rowData.setAdapter(rowAd);
                }
            };
            // The footer is added before the wrapper adapter is attached to the list view.
            setFooterView();
            // The decoration shares menuStrList, and each successful load also hands it the
            // refilled names through setData.
            decoration = new ItemHeaderDecoration(mContext, menuStrList);
            mViewRef.getLv_show_data().addItemDecoration(decoration);
            // The header/footer wrapper, not the inner adapter, is what the RecyclerView uses, so
            // refresh calls on this list go through getHeaderAndFooterAdapter.
            mViewRef.getLv_show_data().setAdapter(selectDataAdapter.getHeaderAndFooterAdapter());
        }
    }

    /**
     * Unselected chip style: flat grayFA background with gray66 text. It replaces any drawable
     * background set by selectedView.
     */
    public void resetView(TextView view) {
        view.setBackgroundColor(UIUtils.getResource().getColor(R.color.grayFA));
        view.setTextColor(ContextCompat.getColor(mContext, R.color.gray66));
    }

    /**
     * Selected chip style: the selected-tab drawable as background with text in the primary color.
     */
    public void selectedView(TextView view) {
        view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_filter_tab_selected4));
        view.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
    }

    /**
     * Lets other code move the menu highlight, for example to follow the data list's scroll
     * position; menuAdapter must already exist, since it is refreshed here.
     */
    public void setMenuClickPostiion(int menuClickPostiion) {
        this.menuClickPostiion = menuClickPostiion;
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the footer without a parent and appends it to selectDataAdapter. Each call adds one
     * more footer; setSelectDataAdapter calls it once when it builds the adapter.
     */
    public void setFooterView() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.item_footerview, null);
        selectDataAdapter.addFooterView(footerView);

    }

    /**
     * Any positive count shows the clear button and turns the confirm button red; zero or less
     * hides the clear button and turns the confirm button gray. mContext is cast to MainActivity,
     * so this presenter must be created with a MainActivity or this method throws
     * ClassCastException.
     */
    public void checkSelectCount() {
        if (selectCount > 0) {
            ((MainActivity) mContext).getBtnclear().setVisibility(View.VISIBLE);
            ((MainActivity) mContext).getBt_confirm_search().setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_yuan_red));
        } else {
            ((MainActivity) mContext).getBtnclear().setVisibility(View.GONE);
            ((MainActivity) mContext).getBt_confirm_search().setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_yuan_gray));
        }
    }

    /**
     * The argument is only compared with zero, and selectCount drops by one in both outcomes. For
     * example, selectCount 1 with count 0 gives 0, and selectCount 4 with count 3 gives 3.
     */
    public void subSelectCount(int count) {
        if (count == 0) {
            selectCount = 0;
        } else {
            selectCount -= 1;
        }
    }

    /**
     * Marks each module as checked when at least one of its rows is checked, stopping at the first
     * such row. It returns true if any row in any module is checked. For example, module A with no
     * ticks and module B with its second row ticked gives A false, B true and a result of true. An
     * empty tree returns false.
     */
    public boolean setHeadCheck() {
        boolean isClear = false;
        for (PreciseSearchData<RowListData> p : globalDataList) {
            p.setCheck(false);
            for (RowListData r : p.getRow_list()) {
                if (r.isCheck()) {
                    p.setCheck(true);
                    isClear = true;
                    break;
                }
            }
        }
        return isClear;
    }

    /**
     * Shows a tip dialog. The close icon only dismisses it, while the player text opens a web page
     * in WebActivity with the red theme through the activity's jumpToActivity and then dismisses
     * the dialog.
     */
    public void showFirstTip() {
        View view = View.inflate(mContext, R.layout.view_ps_tip2, null);

        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_player = (TextView) view.findViewById(R.id.tv_player);
        CustomDialog tipDialog = new CustomDialog(mContext, view, R.style.MyDialog);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialog.dismiss();
            }
        });
        tv_player.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("OPEN_URL", "https://www.catalog.example/page/advSearchTip");
            intent.putExtra("THEME", "Red");
            mContext.jumpToActivity(intent);
            tipDialog.dismiss();
        });

        tipDialog.show();
    }
}
