package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;

/**
 * UL glow-wire row: a thickness range (thick0 to thick2) and a temperature range (data0 to
 * data2) with hints for the two temperature inputs.
 */
public class ULgwfiData implements Serializable {
    private String data_name;
    private String thick0;
    private String thick2;
    private String data0;
    private String data2;
    private String hint1;
    private String hint2;

    /**
     * Clears both ranges.
     */
    public void init() {
        thick0 = "";
        thick2 = "";
        data0 = "";
        data2 = "";
    }

    /**
     * True when no end of either range is filled in.
     */
    public boolean checkIsEmpty() {
        return isEmpty(thick0) && isEmpty(thick2) && isEmpty(data0) && isEmpty(data2);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public String getData_name() {
        return data_name;
    }

    public void setData_name(String data_name) {
        this.data_name = data_name;
    }

    public String getThick0() {
        return thick0;
    }

    public void setThick0(String thick0) {
        this.thick0 = thick0;
    }

    public String getThick2() {
        return thick2;
    }

    public void setThick2(String thick2) {
        this.thick2 = thick2;
    }

    public String getData0() {
        return data0;
    }

    public void setData0(String data0) {
        this.data0 = data0;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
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
}
