/*
 * Pairs a fisrtLetter key with a list of items of any type, so that pairs can be sorted by that
 * key.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.util.List;

/**
 * 按首字母分组的快速过滤数据，字母开头的组排在其他组之前
 */
public class QuickFilterData<T> implements Comparable<QuickFilterData<T>> {

    public String fisrtLetter;
    private List<T> datas;

    public QuickFilterData() {
    }

    public String getFisrtLetter() {
        return fisrtLetter;
    }

    public void setFisrtLetter(String fisrtLetter) {
        this.fisrtLetter = fisrtLetter;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    /**
     * A key counts as a letter only if it sorts between "a" and "z" ignoring case, so "b" and "Q"
     * count but "zh" and "#" do not. Two letter keys compare case-insensitively, as do two
     * non-letter keys. A letter against a non-letter gives -1 or 1 so the letter sorts first: "b"
     * against "#" gives -1. A null key on either side throws NullPointerException.
     */
    @Override
    public int compareTo(QuickFilterData<T> sortModel) {
        if (this.fisrtLetter.compareToIgnoreCase("a") >= 0 && this.fisrtLetter.compareToIgnoreCase("z") <= 0 && sortModel.fisrtLetter.compareToIgnoreCase("a") >= 0 && sortModel.fisrtLetter.compareToIgnoreCase("z") <= 0) {
            return this.fisrtLetter.compareToIgnoreCase(sortModel.fisrtLetter);
        } else if ((this.fisrtLetter.compareToIgnoreCase("a") >= 0 && this.fisrtLetter.compareToIgnoreCase("z") <= 0) || (sortModel.fisrtLetter.compareToIgnoreCase("a") >= 0 && sortModel.fisrtLetter.compareToIgnoreCase("z") <= 0)) {
            if (this.fisrtLetter.compareToIgnoreCase("a") >= 0 && this.fisrtLetter.compareToIgnoreCase("z") <= 0) {
                return -1;
            } else {
                return 1;
            }

        } else {
            return this.fisrtLetter.compareToIgnoreCase(sortModel.fisrtLetter);
        }
    }
}
