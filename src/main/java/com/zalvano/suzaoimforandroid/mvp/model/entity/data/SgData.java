/*
 * Holds one selectable entry with a name, an abbreviation, a price and a first letter, and orders
 * entries by that letter. compareTo puts entries whose first letter lies between "a" and "z",
 * ignoring case, ahead of every other entry. getLetters then turns a list sorted that way into one
 * letter per run of equal letters, which can serve as group headers.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SgData implements Comparable<SgData>, Serializable {

    private int type;

    private String en_simple;
    private String ch_name;
    float id;
    private String sg;
    private String price;
    private String fisrtLetter;
    /**
     * Every new entry starts unselected, since the flag defaults to false.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPrice() {
        // Callers get "" rather than null when no price is set, so they can display the value
        // directly.
        return TextUtils.isEmpty(price)?"":price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getId() {
        return id;
    }

    public void setId(float id) {
        this.id = id;
    }

    public String getEn_simple() {
        return en_simple;
    }

    public void setEn_simple(String en_simple) {
        this.en_simple = en_simple;
    }

    public String getCh_name() {
        return ch_name;
    }

    public void setCh_name(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getSg() {
        return sg;
    }

    public void setSg(String sg) {
        this.sg = sg;
    }

    public String getFisrtLetter() {
        return fisrtLetter;
    }

    public void setFisrtLetter(String fisrtLetter) {
        this.fisrtLetter = fisrtLetter;
    }

    /**
     * Entries whose first letter is a-z sort alphabetically before all others.
     */
    @Override
    public int compareTo(SgData o) {
        // Both first letters must be non-null, or the call throws NullPointerException. The range
        // test compares whole strings, so a multi-character value such as "zz" also falls outside.
        if (this.fisrtLetter.compareToIgnoreCase("a") >= 0 && this.fisrtLetter.compareToIgnoreCase("z") <= 0
                && o.fisrtLetter.compareToIgnoreCase("a") >= 0 && o.fisrtLetter.compareToIgnoreCase("z") <= 0) {
            return this.fisrtLetter.compareToIgnoreCase(o.fisrtLetter);
        } else if (this.fisrtLetter.compareToIgnoreCase("a") >= 0 && this.fisrtLetter.compareToIgnoreCase("z") <= 0
                || o.fisrtLetter.compareToIgnoreCase("a") >= 0 && o.fisrtLetter.compareToIgnoreCase("z") <= 0) {
            // If only one side is a letter, that side sorts first: "b" against "#" returns -1.
            if (this.fisrtLetter.compareToIgnoreCase("a") >= 0 && this.fisrtLetter.compareToIgnoreCase("z") <= 0) {
                return -1;
            } else {
                return 1;
            }
        }
        // If neither side is a letter, they are compared as plain strings, ignoring case.
        return this.fisrtLetter.compareToIgnoreCase(o.fisrtLetter);
    }

    /**
     * Only adjacent duplicates are dropped, ignoring case, so ["a","A","b","a"] gives
     * ["a","b","a"]. An empty list returns an empty list.
     */
    public static List<String> getLetters(List<SgData> list) {
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                letters.add(list.get(i).getFisrtLetter());
            } else {
                if (!list.get(i).getFisrtLetter().toLowerCase().equals(letters.get(letters.size() - 1).toLowerCase())) {
                    letters.add(list.get(i).getFisrtLetter());
                }
            }
        }
        return letters;
    }
}
