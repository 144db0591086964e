/*
 * Serializable pair of a string data0 and a K_V_Data list data1, both null until set; the setter
 * keeps the caller's list reference rather than a copy.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.List;

public class StUseData implements Serializable {
    String data0;
    List<K_V_Data> data1;

    public String getData0() {
        return data0;
    }

    public void setData0(String data0) {
        this.data0 = data0;
    }

    public List<K_V_Data> getData1() {
        return data1;
    }

    public void setData1(List<K_V_Data> data1) {
        this.data1 = data1;
    }

}
