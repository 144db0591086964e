/*
 * Holds a flame-rating filter: a list of color options, minimum and maximum thickness texts, a
 * list of flame-rating options and a checked flag. init() clears the thickness texts and the flag
 * and unchecks options; checkIsEmpty() reports whether there is neither thickness text nor any
 * checked option with a value.
 */
package com.zalvano.suzaoimforandroid.model.PreciseSearch;

import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;

import java.io.Serializable;
import java.util.List;

public class FrData implements Serializable {
    boolean check;
    List<K_V_Data> ul_color;  //颜色
    String thick0;   //厚度最小输入
    /**
     * Set by no constructor and touched by neither init nor checkIsEmpty.
     */
    String thick1;  //厚度-输入
    String thick2; //厚度最大输入
    List<K_V_Data> ul_flameRating;  //阻燃等级

    /**
     * Both option lists must be non-null, as init and checkIsEmpty iterate them directly; thick0
     * and thick2 must be non-null for checkIsEmpty.
     */
    public FrData(List<K_V_Data> ul_color, String thick0, String thick2, List<K_V_Data> ul_flameRating) {
        this.ul_color = ul_color;
        this.thick0 = thick0;
        this.thick2 = thick2;
        this.ul_flameRating = ul_flameRating;
    }

    public List<K_V_Data> getUl_color() {
        return ul_color;
    }

    public void setUl_color(List<K_V_Data> ul_color) {
        this.ul_color = ul_color;
    }

    public String getThick0() {
        return thick0;
    }

    public void setThick0(String thick0) {
        this.thick0 = thick0;
    }

    public String getThick1() {
        return thick1;
    }

    public void setThick1(String thick1) {
        this.thick1 = thick1;
    }

    public String getThick2() {
        return thick2;
    }

    public void setThick2(String thick2) {
        this.thick2 = thick2;
    }

    public List<K_V_Data> getUl_flameRating() {
        return ul_flameRating;
    }

    public void setUl_flameRating(List<K_V_Data> ul_flameRating) {
        this.ul_flameRating = ul_flameRating;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void init() {
        thick0 = "";
        thick2 = "";
        check = false;
        // Clears every checked color without stopping, so several colors may be selected at once.
        for (K_V_Data item : getUl_color()) {
            if (item.isCheck()) {
                item.setCheck(false);
            }
        }
        // Only the first checked flame rating is cleared before the loop stops.
        for (K_V_Data item : getUl_flameRating()) {
            if (item.isCheck()) {
                item.setCheck(false);
                break;
            }
        }
    }

    public boolean checkIsEmpty() {
        // Any thickness text makes the filter non-empty at once; otherwise colors are scanned,
        // then flame ratings only if no color counted. Example: thick0 "" and thick2 "" with one
        // checked color whose value is "red" gives false.
        if (thick0.isEmpty() && thick2.isEmpty()) {
            boolean b = true;
            for (K_V_Data item : getUl_color()) {
                if (item.isCheck() && !item.getV().isEmpty()) {
                    b = false;
                    break;
                }
            }
            if (b) {
                for (K_V_Data item : getUl_flameRating()) {
                    if (item.isCheck() && !item.getV().isEmpty()) {
                        b = false;
                        break;
                    }
                }
            }
            return b;
        } else {
            return false;
        }
    }
}
