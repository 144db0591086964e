package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One option of a precise-search row: its key (k) and shown value (v), whether it is ticked, and
 * its first letter for the letter index.
 */
public class K_V_Data implements Serializable {
    private String k;
    private String v;
    private boolean check;
    private String fisrtLetter;

    public K_V_Data() {
    }

    public K_V_Data(String k, String v) {
        this.k = k;
        this.v = v;
    }

    /**
     * First letters of the list for the letter index, in list order; a letter equal (ignoring case)
     * to the one before it is not repeated.
     */
    public static List<String> getLetters(List<K_V_Data> list) {
        List<String> letters = new ArrayList<>();
        for (K_V_Data item : list) {
            String letter = item.getFisrtLetter();
            if (letter == null) {
                continue;
            }
            if (letters.isEmpty() || !letters.get(letters.size() - 1).equalsIgnoreCase(letter)) {
                letters.add(letter);
            }
        }
        return letters;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getFisrtLetter() {
        return fisrtLetter;
    }

    public void setFisrtLetter(String fisrtLetter) {
        this.fisrtLetter = fisrtLetter;
    }
}
