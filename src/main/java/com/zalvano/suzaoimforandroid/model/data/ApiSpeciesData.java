/*
 * Stores a plastic species: id is the Realm primary key and name is persisted, while a first
 * letter and a checked flag live only in memory for index sorting. compareTo puts entries whose
 * first letter is a to z ahead of all others. getLetters then reads the index letters off a list
 * sorted that way.
 */
package com.zalvano.suzaoimforandroid.model.data;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApiSpeciesData extends RealmObject implements Serializable, Comparable<ApiSpeciesData> {
    @PrimaryKey  private int id;
    private String name;
    /**
     * Not stored by Realm. fisrtLetter must be set before sorting or calling getLetters, since
     * both call methods on it.
     */
    @Ignore private String fisrtLetter;
    @Ignore private boolean isCheck;

    public ApiSpeciesData() {
        isCheck = false;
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

    /**
     * Letters a to z, in either case, come first and compare case-insensitively. If only one side
     * is such a letter, that side goes first: "b" against "#" gives -1. Two non-letters compare
     * case-insensitively. The range test suits one-character values, because a longer string such
     * as "zh" is above "z" and counts as a non-letter.
     */
    @Override
    public int compareTo(ApiSpeciesData o) {
        if ((this.fisrtLetter.compareToIgnoreCase("a")>=0&&this.fisrtLetter.compareToIgnoreCase("z")<=0)&&
                (o.fisrtLetter.compareToIgnoreCase("a")>=0&&o.fisrtLetter.compareToIgnoreCase("z")<=0)){
            return this.fisrtLetter.compareToIgnoreCase(o.fisrtLetter);
        }else if ((this.fisrtLetter.compareToIgnoreCase("a")>=0&&this.fisrtLetter.compareToIgnoreCase("z")<=0)||
                (o.fisrtLetter.compareToIgnoreCase("a")>=0&&o.fisrtLetter.compareToIgnoreCase("z")<=0)){
            return this.fisrtLetter.compareToIgnoreCase("a")>=0
                    &&this.fisrtLetter.compareToIgnoreCase("z")<=0?-1:1;
        }else {
            return this.fisrtLetter.compareToIgnoreCase(o.fisrtLetter);
        }
    }

    /**
     * Collapses runs of equal first letters, ignoring case, so the input should be sorted first:
     * [A, a, B, A] gives [A, B, A]. An empty list gives an empty result.
     */
    public static List<String> getLetters(List<ApiSpeciesData> stockData){
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < stockData.size(); i++) {
            if (i == 0) {
                letters.add(stockData.get(i).getFisrtLetter());
            } else {
                if (!stockData.get(i).getFisrtLetter().toLowerCase().equals(letters.get(letters.size() - 1).toLowerCase())) {
                    letters.add(stockData.get(i).getFisrtLetter());
                }
            }
        }
        return letters;
    }
}
