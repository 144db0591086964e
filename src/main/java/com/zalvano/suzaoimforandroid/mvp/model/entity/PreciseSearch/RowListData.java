/*
 * Holds the state of one row in a precise-search form as a Serializable bean: identifiers (row_id,
 * row_nm, is_extend, app_row_type), a check flag, two free strings (attribute_hint, search_type),
 * and, for most attribute kinds, both a list and a single instance of the same type, such as
 * ul94DataList with ul94 or frDataList with fr. Every accessor reads or writes one field directly,
 * with no validation or copying. The argument constructors create only otherDataList and
 * ul94DataList as empty lists. Every other list, and every list after the no-arg constructor, is
 * null until a setter supplies it.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, each non-null nested value (the K_V_Data lists, UL94Data,
 * FrData and the rest) must itself be Serializable, or writing the row with Java serialization
 * throws NotSerializableException.
 */
public class RowListData implements Serializable {
    String row_id;
    String row_nm;
    /**
     * is_extend is a plain int, and nothing in this class interprets its values, so their meaning
     * rests with the code that reads it.
     */
    int is_extend;
    String app_row_type;
    List<K_V_Data> base_checkbox;
    /**
     * Selection flag for the row: false by default, set to false again by both argument
     * constructors, and changed here only through setCheck.
     */
    boolean check;
    List<Base_MaterialiData> base_materiali;
    /**
     * Each list/single pair (otherDensityDataList with other_density, ul94DataList with ul94, and
     * so on) is independent: setting one never updates the other, so code that keeps them in step
     * has to set both.
     */
    List<Other_DensityData> otherDensityDataList;
    Other_DensityData other_density;
    List<Other_Data> otherDataList;
    Other_Data other_data;
    List<UL94Data> ul94DataList;
    UL94Data ul94;
    List<ULctiData> uLctiDataList;
    ULctiData ul_cti;
    List<ULgwfiData> uLgwfiDataList;
    ULgwfiData ul_gwfi_gwit;
    List<StUseData> st_use;
    List<PencilHardness> pencilHardnessList;
    PencilHardness pencil_hardness;
    List<ConditionMix> conditionMixList;
    ConditionMix condition_mix;
    List<MeasureIsCondition> measureIsConditionList;
    MeasureIsCondition measure_is_condition;
    List<ConditionMeasureMix> conditionMeasureMixList;
    ConditionMeasureMix condition_measure_mix;
    String attribute_hint;
    String search_type;

    public String getAttribute_hint() {
        return attribute_hint;
    }

    public void setAttribute_hint(String attribute_hint) {
        this.attribute_hint = attribute_hint;
    }

    /**
     * Leaves every field at its Java default: strings and lists null, is_extend 0, check false.
     * Unlike after the other constructors, getOtherDataList() and getUl94DataList() return null
     * here.
     */
    public RowListData() {
    }

    public RowListData(String row_id, String row_nm, int is_extend, String app_row_type) {
        this.row_id = row_id;
        this.row_nm = row_nm;
        this.is_extend = is_extend;
        this.app_row_type = app_row_type;
        check = false;
        // Only these two lists start empty, so callers can add to them at once. Adding to
        // getFrDataList(), for example, still needs a prior setFrDataList call.
        otherDataList = new ArrayList<>();
        ul94DataList = new ArrayList<>();

    }

    /**
     * Same as the four-argument constructor plus attribute_hint; the four-argument form leaves
     * attribute_hint null.
     */
    public RowListData(String row_id, String row_nm, int is_extend, String app_row_type,String attribute_hint) {
        this.row_id = row_id;
        this.row_nm = row_nm;
        this.is_extend = is_extend;
        this.app_row_type = app_row_type;
        this.attribute_hint = attribute_hint;
        check = false;
        otherDataList = new ArrayList<>();
        ul94DataList = new ArrayList<>();

    }
    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getRow_nm() {
        return row_nm;
    }

    public void setRow_nm(String row_nm) {
        this.row_nm = row_nm;
    }

    public int getIs_extend() {
        return is_extend;
    }

    public void setIs_extend(int is_extend) {
        this.is_extend = is_extend;
    }

    public String getApp_row_type() {
        return app_row_type;
    }

    public void setApp_row_type(String app_row_type) {
        this.app_row_type = app_row_type;
    }

    public List<K_V_Data> getBase_checkbox() {
        return base_checkbox;
    }

    /**
     * Stores the caller's list reference as it is, as every list setter here does, so later edits
     * through either reference are seen by both.
     */
    public void setBase_checkbox(List<K_V_Data> base_checkbox) {
        this.base_checkbox = base_checkbox;
    }

    public List<Base_MaterialiData> getBase_materiali() {
        return base_materiali;
    }

    public void setBase_materiali(List<Base_MaterialiData> base_materiali) {
        this.base_materiali = base_materiali;
    }

    public Other_DensityData getOther_density() {
        return other_density;
    }

    public void setOther_density(Other_DensityData other_density) {
        this.other_density = other_density;
    }

    public List<Other_DensityData> getOtherDensityDataList() {
        return otherDensityDataList;
    }

    public void setOtherDensityDataList(List<Other_DensityData> otherDensityDataList) {
        this.otherDensityDataList = otherDensityDataList;
    }

    public Other_Data getOther_data() {
        return other_data;
    }

    public void setOther_data(Other_Data other_data) {
        this.other_data = other_data;
    }

    public List<StUseData> getSt_use() {
        return st_use;
    }

    public void setSt_use(List<StUseData> st_use) {
        this.st_use = st_use;
    }

    public List<Other_Data> getOtherDataList() {
        return otherDataList;
    }

    public void setOtherDataList(List<Other_Data> otherDataList) {
        this.otherDataList = otherDataList;
    }

    public UL94Data getUl94() {
        return ul94;
    }

    public void setUl94(UL94Data ul94) {
        this.ul94 = ul94;
    }

    public List<UL94Data> getUl94DataList() {
        return ul94DataList;
    }

    public void setUl94DataList(List<UL94Data> ul94DataList) {
        this.ul94DataList = ul94DataList;
    }

    public ULctiData getUl_cti() {
        return ul_cti;
    }

    public void setUl_cti(ULctiData ul_cti) {
        this.ul_cti = ul_cti;
    }

    public List<ULctiData> getuLctiDataList() {
        return uLctiDataList;
    }

    public void setuLctiDataList(List<ULctiData> uLctiDataList) {
        this.uLctiDataList = uLctiDataList;
    }

    public ULgwfiData getUl_gwfi_gwit() {
        return ul_gwfi_gwit;
    }

    public void setUl_gwfi_gwit(ULgwfiData ul_gwfi_gwit) {
        this.ul_gwfi_gwit = ul_gwfi_gwit;
    }

    public List<ULgwfiData> getuLgwfiDataList() {
        return uLgwfiDataList;
    }

    public void setuLgwfiDataList(List<ULgwfiData> uLgwfiDataList) {
        this.uLgwfiDataList = uLgwfiDataList;
    }

    public PencilHardness getPencil_hardness() {
        return pencil_hardness;
    }

    public void setPencil_hardness(PencilHardness pencil_hardness) {
        this.pencil_hardness = pencil_hardness;
    }

    public List<PencilHardness> getPencilHardnessList() {
        return pencilHardnessList;
    }

    public void setPencilHardnessList(List<PencilHardness> pencilHardnessList) {
        this.pencilHardnessList = pencilHardnessList;
    }

    /**
     * fr and frDataList follow the same list/single pairing as the fields declared at the top.
     */
    FrData fr;
    List<FrData> frDataList;

    public FrData getFr() {
        return fr;
    }

    public void setFr(FrData fr) {
        this.fr = fr;
    }

    public List<FrData> getFrDataList() {
        return frDataList;
    }

    public void setFrDataList(List<FrData> frDataList) {
        this.frDataList = frDataList;
    }

    public ConditionMix getCondition_mix() {
        return condition_mix;
    }

    public void setCondition_mix(ConditionMix condition_mix) {
        this.condition_mix = condition_mix;
    }

    public List<ConditionMix> getConditionMixList() {
        return conditionMixList;
    }

    public void setConditionMixList(List<ConditionMix> conditionMixList) {
        this.conditionMixList = conditionMixList;
    }

    public MeasureIsCondition getMeasure_is_condition() {
        return measure_is_condition;
    }

    public void setMeasure_is_condition(MeasureIsCondition measure_is_condition) {
        this.measure_is_condition = measure_is_condition;
    }

    public List<MeasureIsCondition> getMeasureIsConditionList() {
        return measureIsConditionList;
    }

    public void setMeasureIsConditionList(List<MeasureIsCondition> measureIsConditionList) {
        this.measureIsConditionList = measureIsConditionList;
    }

    public ConditionMeasureMix getCondition_measure_mix() {
        return condition_measure_mix;
    }

    public void setCondition_measure_mix(ConditionMeasureMix condition_measure_mix) {
        this.condition_measure_mix = condition_measure_mix;
    }

    public List<ConditionMeasureMix> getConditionMeasureMixList() {
        return conditionMeasureMixList;
    }

    public void setConditionMeasureMixList(List<ConditionMeasureMix> conditionMeasureMixList) {
        this.conditionMeasureMixList = conditionMeasureMixList;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Overwrites only this row's flag; nested items such as UL94Data keep their own check state.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getSearch_type() {
        return search_type;
    }

    /**
     * search_type is stored and returned unchanged, and no code in this class branches on it.
     */
    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

}
