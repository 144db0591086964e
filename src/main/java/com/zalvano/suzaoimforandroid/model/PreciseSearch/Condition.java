/*
 * Models one search condition row of three kinds: a plain option list (data, with row_type null),
 * a selectable list (list, row_type "list") or a composite text input (input, row_type "input").
 * Rows sort by their order field through compareTo, so sorting a collection puts them in ascending
 * order. init() clears the row's list selection and typed text, and checkIsEmpty() reports whether
 * nothing has been entered in the part that row_type selects. MixInputData is a non-static inner
 * class, so each instance belongs to an enclosing Condition.
 */
package com.zalvano.suzaoimforandroid.model.PreciseSearch;

import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;

import java.io.Serializable;
import java.util.List;

public class Condition implements Serializable, Comparable<Condition> {
    /**
     * Other_Data.checkIsEmpty only counts this row when the value is "y"; the constructors taking
     * sw store that argument here.
     */
    String isDisplay = "n";
    String name;
    boolean check;

    /**
     * Backs both getDataList/setDataList and getData/setData, so the two pairs read and write the
     * same list.
     */
    List<K_V_Data> data;

    MixInputData input;        //输入复合框
    /**
     * Exposed as getMixList/setMixList and scanned by checkIsEmpty when row_type is "list".
     */
    List<K_V_Data> list;       //数据列表
    String row_type;
    String data_key;
    int order; //排序

    /**
     * Leaves row_type null, which checkIsEmpty treats as the plain option-list kind.
     */
    public Condition(String name) {
        this.name = name;
        this.check = false;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public Condition(String name, MixInputData input, String row_type, String data_key, int order, String sw) {
        this.name = name;
        this.input = input;
        this.row_type = row_type;
        this.data_key = data_key;
        this.order = order;
        this.isDisplay = sw;
    }

    public Condition(String name, List<K_V_Data> list, String row_type, String data_key, int order, String sw) {
        this.name = name;
        this.list = list;
        this.row_type = row_type;
        this.data_key = data_key;
        this.order = order;
        this.isDisplay = sw;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<K_V_Data> getDataList() {
        return data;
    }

    public void setDataList(List<K_V_Data> data) {
        this.data = data;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<K_V_Data> getData() {
        return data;
    }

    public void setData(List<K_V_Data> data) {
        this.data = data;
    }

    public List<K_V_Data> getMixList() {
        return list;
    }

    public void setMixList(List<K_V_Data> list) {
        this.list = list;
    }

    public MixInputData getInput() {
        return input;
    }

    public void setInput(MixInputData input) {
        this.input = input;
    }

    public String getRow_type() {
        return row_type;
    }

    public void setRow_type(String row_type) {
        this.row_type = row_type;
    }

    public String getData_key() {
        return data_key;
    }

    public void setData_key(String data_key) {
        this.data_key = data_key;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Unchecks the first checked item in the list and stops, then resets the input's two typed
     * values; the plain data list is not touched here.
     */
    public void init() {
        if (getMixList() != null) {
            for (K_V_Data item : getMixList()) {
                if (item.isCheck()) {
                    item.setCheck(false);
                    break;
                }
            }
        }
        if (getInput() != null) {
            getInput().init();
        }
    }

    /**
     * Picks the branch by row_type: null with a data list scans data, "list" scans list, "input"
     * tests the input's values; any other type, or null with no data list, returns true. Example:
     * row_type "list" with items [unchecked "a", checked ""] returns true, because the one checked
     * item has an empty value.
     */
    public boolean checkIsEmpty() {
        if (getRow_type() == null && getDataList() != null) {
            boolean b = true;
            for (K_V_Data item : getDataList()) {
                if (item.isCheck() && !item.getV().isEmpty()) {
                    b = false;
                    break;
                }
            }
            return b;
        } else if ("list".equals(getRow_type())) {
            boolean b = true;
            // This branch iterates list directly, so a "list" row needs a non-null list.
            for (K_V_Data item : getMixList()) {
                if (item.isCheck() && !item.getV().isEmpty()) {
                    b = false;
                    break;
                }
            }
            return b;
        } else if ("input".equals(getRow_type())) {
            // Needs input and both its data0 and data2 non-null; these are the two values
            // MixInputData.init() resets.
            return input.getData0().isEmpty() && input.getData2().isEmpty();
        }
        return true;
    }

    @Override
    public int compareTo(Condition o) {
        // Returns the difference of the orders, e.g. 2 against 5 gives -3, so the row with order 2
        // sorts first.
        return this.order - o.order;
    }

    /**
     * Holds the composite input as four text values and two hints; only data0 and data2 are reset
     * and tested, so data1 and data3 keep their values across init().
     */
    public class MixInputData implements Serializable {
        String data0;
        String data1;
        String data2;
        String data3;

        String hint1;
        String hint2;

        public String getData0() {
            return data0;
        }

        public void setData0(String data0) {
            this.data0 = data0;
        }

        public String getData1() {
            return data1;
        }

        public void setData1(String data1) {
            this.data1 = data1;
        }

        public String getData2() {
            return data2;
        }

        public void setData2(String data2) {
            this.data2 = data2;
        }

        public String getData3() {
            return data3;
        }

        public void setData3(String data3) {
            this.data3 = data3;
        }

        public String getHint1() {
            return hint1;
        }

        public void setHint1(String hint1) {
            this.hint1 = hint1;
        }

        public String getHint2() {
            return hint2;
        }

        public void setHint2(String hint2) {
            this.hint2 = hint2;
        }

        /**
         * Sets the values to empty strings rather than null, so the isEmpty() calls in
         * Condition.checkIsEmpty can run after a reset.
         */
        public void init() {
            data0 = "";
            data2 = "";
        }

    }

}
