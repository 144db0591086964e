/*
 * Represents one enterprise in a directory list, with id and name bound to JSON keys, a
 * first-letter string used for grouping, and a checked flag for selection. compareTo orders
 * entries by that first letter and puts letters before everything else. getLetters then turns an
 * already sorted list into the index of distinct first letters.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 号码本企业的实体类对像
 */
public class EnterpriseData implements Serializable, Comparable<EnterpriseData> {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * Must be non-null before compareTo or getLetters runs, because both call methods on it
     * directly.
     */
    private String fisrtLetter;
    private boolean isChecked = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFisrtLetter() {
        return fisrtLetter;
    }

    public void setFisrtLetter(String fisrtLetter) {
        this.fisrtLetter = fisrtLetter;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * 按首字母排序，a-z 字母排在其他字符之前
     */
    @Override
    public int compareTo(EnterpriseData bean) {
        // A value counts as a letter when it sorts between "a" and "z" ignoring case. When both
        // sides are letters they are compared case-insensitively: "b" against "A" gives a positive
        // result, so "A" comes first.
        if (this.fisrtLetter.compareToIgnoreCase("a") >= 0
                && this.fisrtLetter.compareToIgnoreCase("z") <= 0
                && bean.fisrtLetter.compareToIgnoreCase("a") >= 0
                && bean.fisrtLetter.compareToIgnoreCase("z") <= 0){
            return this.fisrtLetter.compareToIgnoreCase(bean.fisrtLetter);
        }else if ((this.fisrtLetter.compareToIgnoreCase("a") >= 0
                && this.fisrtLetter.compareToIgnoreCase("z") <= 0)
                || (bean.fisrtLetter.compareToIgnoreCase("a") >= 0
                && bean.fisrtLetter.compareToIgnoreCase("z") <= 0)){
            // Exactly one side is a letter, and that side sorts first, so "B" against "#" gives
            // -1.
            if (this.fisrtLetter.compareToIgnoreCase("a") >= 0
                    && this.fisrtLetter.compareToIgnoreCase("z") <= 0){
                return -1;
            }else {
                return 1;
            }
        }else{
            // Neither side is a letter, so plain case-insensitive order applies: "#" comes before
            // "1".
            return this.fisrtLetter.compareToIgnoreCase(bean.fisrtLetter);
        }
    }

    /**
     * 获取按首字母排序的索引列表（相邻重复的首字母只保留一个）。
     */
    public static List<String> getLetters(List<EnterpriseData> data) {
        // Assumes data is already sorted, since only neighbours are compared, ignoring case. ["a",
        // "A", "b", "a"] gives ["a", "b", "a"], and an empty list gives an empty result; the first
        // entry of each run keeps its original case.
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if ( i == 0 ){
                letters.add( data.get(i).getFisrtLetter() );
            }else{
                if (!data.get(i).getFisrtLetter().toLowerCase().equals( letters.get( letters.size()-1 ).toLowerCase() ) ){
                    letters.add( data.get(i).getFisrtLetter() );
                }
            }
        }

        return letters;
    }

}
