/*
 * Describes a filter choice with id, name, logo, a first-letter key and a checked flag, and orders
 * such choices by that key. compareTo puts keys within a to z before all others, and getLetters
 * then reduces a list sorted that way to its section letters.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchFilterBean implements Serializable, Comparable<SearchFilterBean> {
    private int id;
    private String name;
    private String logo;
    private String fisrtLetter;
    private boolean isCheck = false;

    public String getFisrtLetter() {
        return fisrtLetter;
    }

    public void setFisrtLetter(String fisrtLetter) {
        this.fisrtLetter = fisrtLetter;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Range checks compare the whole key ignoring case, so "b" is inside while "zz" or "#" are
     * outside. Two inside keys, or two outside keys, compare alphabetically ignoring case; "b"
     * against "#" gives -1 and "#" against "a" gives 1. fisrtLetter must be set on both beans.
     */
    @Override
    public int compareTo(SearchFilterBean o) {

        if (this.fisrtLetter.compareToIgnoreCase("a") >= 0 && this.fisrtLetter.compareToIgnoreCase("z") <= 0 &&
                o.fisrtLetter.compareToIgnoreCase("a") >= 0 && o.fisrtLetter.compareToIgnoreCase("z") <= 0) {
            return this.fisrtLetter.compareToIgnoreCase(o.fisrtLetter);
        }

        if ((this.fisrtLetter.compareToIgnoreCase("a") >= 0 && this.fisrtLetter.compareToIgnoreCase("z") <= 0) || (o.fisrtLetter.compareToIgnoreCase("a") >= 0 && o.fisrtLetter.compareToIgnoreCase("z") <= 0)) {
            if (this.fisrtLetter.compareToIgnoreCase("a") >= 0 && this.fisrtLetter.compareToIgnoreCase("z") <= 0) {
                return -1;
            } else {
                return 1;
            }
        }

        return this.fisrtLetter.compareToIgnoreCase(o.fisrtLetter);
    }

    /**
     * Keeps the first key and then each key that differs, ignoring case, from the last kept one,
     * so only adjacent repeats collapse: [A, a, B, #] gives [A, B, #]. An empty list gives an
     * empty result.
     */
    public static List<String> getLetters(List<SearchFilterBean> list) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                result.add(list.get(i).getFisrtLetter());
            } else if (!(list.get(i).getFisrtLetter().toLowerCase().equals(result.get(result.size() - 1).toLowerCase()))) {
                result.add(list.get(i).getFisrtLetter());
            }
        }

        return result;
    }
}
