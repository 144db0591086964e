/*
 * Holds one priced entry with names, a first letter and a selection flag, and provides ordering
 * and a letter index for lists of such entries. compareTo puts entries whose first letter lies
 * between a and z, ignoring case, ahead of all others. getLetters expects a list already sorted
 * that way and returns its distinct first letters in order.
 */
package com.zalvano.suzaoimforandroid.model.calculator;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SgData implements Comparable<SgData>,Serializable{
    private String en_simple;
    private String ch_name;
    private String sg;
    private String fisrtLetter;
    private String price;
    private int type;
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns "" for both a null and an empty price, so callers never receive null here.
     */
    public String getPrice() {
        return TextUtils.isEmpty(price) ? "" : price;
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

    /**
     * Package-private, so classes in this package can set it directly without going through setId.
     */
    float id;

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

    //排序,侧边栏排列

    @Override
    public int compareTo(SgData right) {
        // The range test is lexicographic, so a one-character letter passes only for a to z or A
        // to Z. For example, "B" against "#" takes the middle branch and returns -1, placing B
        // first. A null fisrtLetter on either side throws NullPointerException.
        if (fisrtLetter.compareToIgnoreCase("a") >= 0 && fisrtLetter.compareToIgnoreCase("z") <= 0 && right.fisrtLetter.compareToIgnoreCase("a") >= 0 && right.fisrtLetter.compareToIgnoreCase("z") <= 0) {
            return fisrtLetter.compareToIgnoreCase(right.fisrtLetter);
        } else if (fisrtLetter.compareToIgnoreCase("a") >= 0 && fisrtLetter.compareToIgnoreCase("z") <= 0 || right.fisrtLetter.compareToIgnoreCase("a") >= 0 && right.fisrtLetter.compareToIgnoreCase("z") <= 0) {
            if (fisrtLetter.compareToIgnoreCase("a") >= 0 && fisrtLetter.compareToIgnoreCase("z") <= 0) {
                return (-1);
            } else {
                return (1);
            }
        } else {
            return fisrtLetter.compareToIgnoreCase(right.fisrtLetter);
        }
    }

    /**
     * Only adjacent repeats collapse, and they are compared case-insensitively: ["a","A","b"]
     * gives ["a","b"], keeping the first casing seen, while unsorted ["a","b","a"] gives all
     * three. An empty list returns an empty list.
     */
    public static List<String> getLetters(List<SgData> items){
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if(i==0){
                letters.add(items.get(i).getFisrtLetter());
            }else{
                if(!items.get(i).getFisrtLetter().toLowerCase().equals(letters.get(letters.size()-1).toLowerCase())){
                    letters.add(items.get(i).getFisrtLetter());
                }
            }
        }
        return letters;
    }
}
