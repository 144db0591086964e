/*
 * Pairs a group of items with the first letter they are indexed under, and orders groups so that
 * letter keys sort A to Z ahead of all other keys. compareTo reads fisrtLetter on both sides, so
 * each instance needs it set before sorting.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.util.List;

public class QuickFilterData<T> implements Comparable<QuickFilterData<T>> {
    private List<T> datas;
    public String fisrtLetter;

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
     * A key counts as a letter when it lies between "a" and "z" ignoring case, by string order.
     * Example: "B" against "#" gives -1, so "B" sorts first; "b" against "A" compares
     * case-insensitively and gives a positive result.
     */
    @Override
    public int compareTo(QuickFilterData<T> sortModel) {
        // 按首字母A-Z排序，字母开头的排在其他字符之前
        if (fisrtLetter.compareToIgnoreCase("a") >= 0
                && fisrtLetter.compareToIgnoreCase("z") <= 0
                && sortModel.fisrtLetter.compareToIgnoreCase("a") >= 0
                && sortModel.fisrtLetter.compareToIgnoreCase("z") <= 0) {
            return fisrtLetter.compareToIgnoreCase(sortModel.fisrtLetter);
        } else if ((fisrtLetter.compareToIgnoreCase("a") >= 0 && fisrtLetter
                .compareToIgnoreCase("z") <= 0)
                || (sortModel.fisrtLetter.compareToIgnoreCase("a") >= 0 && sortModel.fisrtLetter
                .compareToIgnoreCase("z") <= 0)) {
            if (fisrtLetter.compareToIgnoreCase("a") >= 0
                    && fisrtLetter.compareToIgnoreCase("z") <= 0) {
                return -1;
            } else {
                return 1;
            }
        } else {
            // Neither key is a letter, so they keep their plain case-insensitive order among
            // themselves.
            return fisrtLetter.compareToIgnoreCase(sortModel.fisrtLetter);
        }
    }
}
