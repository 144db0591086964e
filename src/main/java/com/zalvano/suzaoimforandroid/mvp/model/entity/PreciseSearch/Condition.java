/*
 * Models one search condition row that a multi-type list adapter can render: getItemType maps
 * row_type "list" to 1, "input" to 2 and anything else to 0. A row carries a key/value option list
 * (the list field), a MixInputData text group (input), or a separate data list that is used when
 * row_type is null. init clears a selection and the text values, checkIsEmpty reports whether the
 * user supplied anything, and compareTo orders rows by their order field so a sorted list follows
 * that sequence.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class Condition implements MultiItemEntity, Serializable, Comparable<Condition> {
    //行显示
    String isDisplay="n";
    //名字
    String name;
    //数据
    List<K_V_Data> data;
    //是否选中
    boolean check;
    //混合输入
    MixInputData input;
    //行类型  k_v 用 list 表示  mix 用input表示
    String row_type;
    //用 row_list 表示是key
    String data_key;

    /**
     * Reached through getMixList/setMixList and set by the k_v constructor; checkIsEmpty reads it
     * when row_type is "list".
     */
    List<K_V_Data> list;
    //数据的次序
    int order;

    //参数
    public Condition(String name) {
        this.name = name;
        check = false;
    }

    //参数 构造k_v
    public Condition(String name, List<K_V_Data> list, String row_type, String data_key, int order, String isDisplay) {
        this.name = name;
        this.list = list;
        this.row_type = row_type;
        this.data_key = data_key;
        this.order = order;
        this.isDisplay = isDisplay;
    }

    //参数 构造混合
    public Condition(String name, MixInputData input, String row_type, String data_key, int order, String isDisplay) {
        this.name = name;
        this.input = input;
        this.row_type = row_type;
        this.data_key = data_key;
        this.order = order;
        this.isDisplay = isDisplay;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    @Override
    public int getItemType() {
        // row_type is compared with equals, so it has to be set by the time the adapter asks for
        // the item type.
        if (row_type.equals("list")) {
            return 1;
        } else if (row_type.equals("input")) {
            return 2;
        } else {
            return 0;
        }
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
    //初始化
    public void init(){
        // Unchecks only the first checked option it finds and then stops. A row with one selected
        // option ends fully cleared. The data list used for null row_type is not touched here.
        if(getMixList()!=null)
            for(K_V_Data data:getMixList()){
                if(data.isCheck()){
                    data.setCheck(false);
                    break;
                }
            }
        // MixInputData.init blanks data0 and data2 and leaves data1, data3 and the hints as they
        // were.
        if(getInput()!=null)
            getInput().init();
    }

    //判断是否为空
    public boolean checkIsEmpty(){
        // A row counts as empty unless some checked option has a non-empty value. For example,
        // options [A checked with V "", B checked with V "5"] give false because B's value is
        // non-empty, while [A checked with V ""] gives true.
        if(getRow_type()==null&&getDataList()!=null){
            boolean flag=true;
            for(K_V_Data data:getDataList()){
                if(data.isCheck()){
                    if(!data.getV().isEmpty()){
                        flag=false;
                        break;
                    }
                }
            }
            return flag;
        }
        else if(getRow_type().equals("list")){
            boolean flag=true;
            for(K_V_Data data:getMixList()){
                if(data.isCheck()){
                    if(!data.getV().isEmpty()){
                        flag=false;
                        break;
                    }
                }
            }
            return flag;
        }else if(getRow_type().equals("input")){
            // Equivalent to data0.isEmpty() && data2.isEmpty(); data1 and data3 are not
            // considered.
            return !(!input.getData0().isEmpty()||!input.getData2().isEmpty());
        }
        // Any other row_type is treated as empty.
        return true;
    }
    @Override
    public int compareTo(Condition condition) {
        // Returns the difference of the order values, so a row with order 2 sorts before one with
        // order 5 (2 - 5 = -3).
        return this.order-condition.order;
    }


    /**
     * An inner, non-static class, so each instance belongs to an enclosing Condition instance.
     * data0 and data2 are the values that init clears and checkIsEmpty tests; data1, data3 and
     * both hints are left as set.
     */
    public class MixInputData implements Serializable {
        //数据
         String data0,data1,data2,data3;
        //提示
         String hint1,hint2;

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

        public void init(){
            data0="";
            data2="";
        }
    }
}
