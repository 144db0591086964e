/*
 * Wraps one search module: an id, a display name, a check flag and a generic row list of T.
 * addItem appends directly to row_list, so the list must be supplied through the three-argument
 * constructor or setRow_list first; the other two constructors leave it null.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.List;

public class PreciseSearchData<T> implements Serializable {
    //名
    String mod_id,mod_nm;
    //选中
    boolean check;
    //数据
    List<T> row_list;

    public PreciseSearchData(){

    }

    //参数
    public PreciseSearchData(String mod_id, String mod_nm) {
        this.mod_id = mod_id;
        this.mod_nm = mod_nm;
        // false is also the field's default, so the three-argument constructor, which skips this
        // assignment, leaves check false as well.
        check=false;
    }

    public PreciseSearchData(String mod_id, String mod_nm, List<T> row_list) {
        this.mod_id = mod_id;
        this.mod_nm = mod_nm;
        this.row_list = row_list;
    }

    public String getMod_id() {
        return mod_id;
    }

    public void setMod_id(String mod_id) {
        this.mod_id = mod_id;
    }

    public String getMod_nm() {
        return mod_nm;
    }

    public void setMod_nm(String mod_nm) {
        this.mod_nm = mod_nm;
    }

    public List<T> getRow_list() {
        return row_list;
    }

    public void setRow_list(List<T> row_list) {
        this.row_list = row_list;
    }

    public void addItem(T item){
        row_list.add(item);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
