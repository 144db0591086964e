/*
 * Holds the UL94 part of a precise-search row: four option lists of K_V_Data (color, flame rating,
 * HWI, HAI), thickness and three RTI values as three strings each, one isDisplay string per group,
 * and a check flag. The constructors fill different subsets of these fields, and the accessors
 * read or write single fields. init() clears the inputs and unchecks options, and checkIsEmpty()
 * reports whether nothing has been entered. Both walk the four lists, and checkIsEmpty() reads the
 * 0 and 2 strings. So the lists must be set and the strings non-null, through init() or a
 * constructor given non-null strings, before checkIsEmpty() is called.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.List;

public class UL94Data implements Serializable {
    List<K_V_Data> ul_color;
    /**
     * Index 1 of each triple (thick1, RTI_Elec1, RTI_Imp1, RTI_Str1) is neither cleared by init()
     * nor tested by checkIsEmpty(). Only indices 0 and 2 count as input there.
     */
    String thick0,thick1,thick2;
    List<K_V_Data> ul_flameRating;
    List<K_V_Data> ul_HWI;
    List<K_V_Data> ul_HAI;
    String RTI_Elec0,RTI_Elec1,RTI_Elec2;
    String RTI_Imp0,RTI_Imp1,RTI_Imp2;
    String RTI_Str0,RTI_Str1,RTI_Str2;
    /**
     * Set to false by init() and by the 12- and 16-argument constructors; the 24-argument
     * constructor leaves it at the Java default, which is also false.
     */
    boolean check;

    /**
     * The isDisplay strings are set only by the 24-argument constructor or their setters, and
     * neither init() nor checkIsEmpty() reads them.
     */
    String thick_isDisplay;
    String ul_color_isDisplay;
    String ul_HWI_isDisplay;
    String ul_HAI_isDisplay;
    String ul_flameRating_isDisplay;
    String RTI_Elec_isDisplay;
    String RTI_Imp_isDisplay;
    String RTI_Str_isDisplay;


    public UL94Data() {
    }

    /**
     * Fills only the twelve range strings and leaves the four lists null. Until the lists are set,
     * init() or checkIsEmpty() throws NullPointerException at its first loop.
     */
    public UL94Data( String thick0, String thick1, String thick2, String RTI_Elec0, String RTI_Elec1, String RTI_Elec2, String RTI_Imp0, String RTI_Imp1, String RTI_Imp2, String RTI_Str0, String RTI_Str1, String RTI_Str2) {
        this.thick0 = thick0;
        this.thick1 = thick1;
        this.thick2 = thick2;
        this.RTI_Elec0 = RTI_Elec0;
        this.RTI_Elec1 = RTI_Elec1;
        this.RTI_Elec2 = RTI_Elec2;
        this.RTI_Imp0 = RTI_Imp0;
        this.RTI_Imp1 = RTI_Imp1;
        this.RTI_Imp2 = RTI_Imp2;
        this.RTI_Str0 = RTI_Str0;
        this.RTI_Str1 = RTI_Str1;
        this.RTI_Str2 = RTI_Str2;
        check = false;
    }

    /**
     * The full form: sets every field except check, which keeps its default false.
     */
    public UL94Data(List<K_V_Data> ul_color, String thick0, String thick1, String thick2, List<K_V_Data> ul_flameRating, List<K_V_Data> ul_HWI, List<K_V_Data> ul_HAI, String RTI_Elec0, String RTI_Elec1, String RTI_Elec2, String RTI_Imp0, String RTI_Imp1, String RTI_Imp2, String RTI_Str0, String RTI_Str1, String RTI_Str2, String thick_isDisplay, String ul_color_isDisplay, String ul_HWI_isDisplay, String ul_HAI_isDisplay, String ul_flameRating_isDisplay, String RTI_Elec_isDisplay, String RTI_Imp_isDisplay, String RTI_Str_isDisplay) {
        this.ul_color = ul_color;
        this.thick0 = thick0;
        this.thick1 = thick1;
        this.thick2 = thick2;
        this.ul_flameRating = ul_flameRating;
        this.ul_HWI = ul_HWI;
        this.ul_HAI = ul_HAI;
        this.RTI_Elec0 = RTI_Elec0;
        this.RTI_Elec1 = RTI_Elec1;
        this.RTI_Elec2 = RTI_Elec2;
        this.RTI_Imp0 = RTI_Imp0;
        this.RTI_Imp1 = RTI_Imp1;
        this.RTI_Imp2 = RTI_Imp2;
        this.RTI_Str0 = RTI_Str0;
        this.RTI_Str1 = RTI_Str1;
        this.RTI_Str2 = RTI_Str2;
        this.thick_isDisplay = thick_isDisplay;
        this.ul_color_isDisplay = ul_color_isDisplay;
        this.ul_HWI_isDisplay = ul_HWI_isDisplay;
        this.ul_HAI_isDisplay = ul_HAI_isDisplay;
        this.ul_flameRating_isDisplay = ul_flameRating_isDisplay;
        this.RTI_Elec_isDisplay = RTI_Elec_isDisplay;
        this.RTI_Imp_isDisplay = RTI_Imp_isDisplay;
        this.RTI_Str_isDisplay = RTI_Str_isDisplay;
    }

    /**
     * Like the 24-argument form minus the isDisplay strings, which stay null.
     */
    public UL94Data(List<K_V_Data> ul_color, String thick0, String thick1, String thick2, List<K_V_Data> ul_flameRating, List<K_V_Data> ul_HWI, List<K_V_Data> ul_HAI, String RTI_Elec0, String RTI_Elec1, String RTI_Elec2, String RTI_Imp0, String RTI_Imp1, String RTI_Imp2, String RTI_Str0, String RTI_Str1, String RTI_Str2) {
        this.ul_color = ul_color;
        this.thick0 = thick0;
        this.thick1 = thick1;
        this.thick2 = thick2;
        this.ul_flameRating = ul_flameRating;
        this.ul_HAI = ul_HAI;
        this.ul_HWI = ul_HWI;
        this.RTI_Elec0 = RTI_Elec0;
        this.RTI_Elec1 = RTI_Elec1;
        this.RTI_Elec2 = RTI_Elec2;
        this.RTI_Imp0 = RTI_Imp0;
        this.RTI_Imp1 = RTI_Imp1;
        this.RTI_Imp2 = RTI_Imp2;
        this.RTI_Str0 = RTI_Str0;
        this.RTI_Str1 = RTI_Str1;
        this.RTI_Str2 = RTI_Str2;
        check = false;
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

    public List<K_V_Data> getUl_HWI() {
        return ul_HWI;
    }

    public void setUl_HWI(List<K_V_Data> ul_HWI) {
        this.ul_HWI = ul_HWI;
    }

    public List<K_V_Data> getUl_HAI() {
        return ul_HAI;
    }

    public void setUl_HAI(List<K_V_Data> ul_HAI) {
        this.ul_HAI = ul_HAI;
    }

    public String getRTI_Elec0() {
        return RTI_Elec0;
    }

    public void setRTI_Elec0(String RTI_Elec0) {
        this.RTI_Elec0 = RTI_Elec0;
    }

    public String getRTI_Elec1() {
        return RTI_Elec1;
    }

    public void setRTI_Elec1(String RTI_Elec1) {
        this.RTI_Elec1 = RTI_Elec1;
    }

    public String getRTI_Elec2() {
        return RTI_Elec2;
    }

    public void setRTI_Elec2(String RTI_Elec2) {
        this.RTI_Elec2 = RTI_Elec2;
    }

    public String getRTI_Imp0() {
        return RTI_Imp0;
    }

    public void setRTI_Imp0(String RTI_Imp0) {
        this.RTI_Imp0 = RTI_Imp0;
    }

    public String getRTI_Imp1() {
        return RTI_Imp1;
    }

    public void setRTI_Imp1(String RTI_Imp1) {
        this.RTI_Imp1 = RTI_Imp1;
    }

    public String getRTI_Imp2() {
        return RTI_Imp2;
    }

    public void setRTI_Imp2(String RTI_Imp2) {
        this.RTI_Imp2 = RTI_Imp2;
    }

    public String getRTI_Str0() {
        return RTI_Str0;
    }

    public void setRTI_Str0(String RTI_Str0) {
        this.RTI_Str0 = RTI_Str0;
    }

    public String getRTI_Str1() {
        return RTI_Str1;
    }

    public void setRTI_Str1(String RTI_Str1) {
        this.RTI_Str1 = RTI_Str1;
    }

    public String getRTI_Str2() {
        return RTI_Str2;
    }

    public void setRTI_Str2(String RTI_Str2) {
        this.RTI_Str2 = RTI_Str2;
    }

    /**
     * Empties the 0 and 2 strings and the check flag, then unchecks list entries, so every string
     * checkIsEmpty() tests is non-null afterwards. Throws NullPointerException if any of the four
     * lists is null.
     */
    public void init(){
        this.thick0 = "";
        this.thick2 = "";
        RTI_Elec0 = "";
        RTI_Elec2 = "";
        RTI_Imp0 = "";
        RTI_Imp2 = "";
        RTI_Str0 = "";
        RTI_Str2 = "";
        this.check = false;

        // Colors are cleared in full: each checked entry is unchecked, and the loop runs to the
        // end of the list.
        for (K_V_Data temp : getUl_color()) {
            if(temp.isCheck()){
                temp.setCheck(false);
            }
        }
        // This loop and the HAI and HWI loops stop at the first checked entry, so only that entry
        // is unchecked. With entries [A checked, B checked], A becomes false and B stays true.
        for (K_V_Data temp : getUl_flameRating()) {
            if(temp.isCheck()){
                temp.setCheck(false);
                break;
            }

        }
        for (K_V_Data temp : getUl_HAI()) {
            if(temp.isCheck()){
                temp.setCheck(false);
                break;
            }
        }
        for (K_V_Data temp : getUl_HWI()) {
            if(temp.isCheck()){
                temp.setCheck(false);
                break;
            }
        }

    }


    /**
     * Returns false as soon as any input is found. It tests the 0 and 2 strings first, then the
     * color, flame rating, HAI and HWI lists in that order, and returns true only when all of them
     * are empty.
     */
    public boolean checkIsEmpty(){
        // A null string here throws NullPointerException. A whitespace-only value such as " "
        // counts as input, because isEmpty() tests only the length.
        if(!thick0.isEmpty() || !thick2.isEmpty() || !RTI_Elec0.isEmpty() || !RTI_Elec2.isEmpty() || !RTI_Imp0.isEmpty() || !RTI_Imp2.isEmpty() || !RTI_Str0.isEmpty() || !RTI_Str2.isEmpty()){
            return false;
        }
        boolean isEmpty = true;

        for (K_V_Data temp : getUl_color()) {
            // An entry counts only if it is checked and its V is non-empty, so a checked entry
            // with V "" leaves isEmpty true. The && short-circuit means getV() is called only on
            // checked entries.
            if(temp.isCheck() && !temp.getV().isEmpty()){
                isEmpty = false;
                break;
            }
        }
        if(!isEmpty){
            return isEmpty;
        }
        for (K_V_Data temp : getUl_flameRating()) {
            if(temp.isCheck() && !temp.getV().isEmpty()){
                isEmpty = false;
                break;
            }

        }
        if(!isEmpty){
            return isEmpty;
        }
        for (K_V_Data temp : getUl_HAI()) {
            if(temp.isCheck() && !temp.getV().isEmpty()){
                isEmpty = false;
                break;
            }
        }
        if(!isEmpty){
            return isEmpty;
        }
        for (K_V_Data temp : getUl_HWI()) {
            if(temp.isCheck() && !temp.getV().isEmpty()){
                isEmpty = false;
                break;
            }
        }
        if(!isEmpty){
            return isEmpty;
        }
        // Reaching this line means no group set the flag to false, so the result here is always
        // true.
        return isEmpty;

}

    /**
     * The isDisplay getters return the stored strings as they are; any reading of their values
     * happens outside this class.
     */
    public String getThick_isDisplay() {
        return thick_isDisplay;
    }

    public void setThick_isDisplay(String thick_isDisplay) {
        this.thick_isDisplay = thick_isDisplay;
    }

    public String getUl_color_isDisplay() {
        return ul_color_isDisplay;
    }

    public void setUl_color_isDisplay(String ul_color_isDisplay) {
        this.ul_color_isDisplay = ul_color_isDisplay;
    }

    public String getUl_HWI_isDisplay() {
        return ul_HWI_isDisplay;
    }

    public void setUl_HWI_isDisplay(String ul_HWI_isDisplay) {
        this.ul_HWI_isDisplay = ul_HWI_isDisplay;
    }

    public String getUl_HAI_isDisplay() {
        return ul_HAI_isDisplay;
    }

    public void setUl_HAI_isDisplay(String ul_HAI_isDisplay) {
        this.ul_HAI_isDisplay = ul_HAI_isDisplay;
    }

    public String getUl_flameRating_isDisplay() {
        return ul_flameRating_isDisplay;
    }

    public void setUl_flameRating_isDisplay(String ul_flameRating_isDisplay) {
        this.ul_flameRating_isDisplay = ul_flameRating_isDisplay;
    }

    public String getRTI_Elec_isDisplay() {
        return RTI_Elec_isDisplay;
    }

    public void setRTI_Elec_isDisplay(String RTI_Elec_isDisplay) {
        this.RTI_Elec_isDisplay = RTI_Elec_isDisplay;
    }

    public String getRTI_Imp_isDisplay() {
        return RTI_Imp_isDisplay;
    }

    public void setRTI_Imp_isDisplay(String RTI_Imp_isDisplay) {
        this.RTI_Imp_isDisplay = RTI_Imp_isDisplay;
    }

    public String getRTI_Str_isDisplay() {
        return RTI_Str_isDisplay;
    }

    public void setRTI_Str_isDisplay(String RTI_Str_isDisplay) {
        this.RTI_Str_isDisplay = RTI_Str_isDisplay;
    }
}
