/*
 * Manufacturer record stored by Realm with id as primary key; fisrtLetter and isCheck are marked
 * @Ignore, so they live only in memory. getLetters turns a list of records into index letters.
 */
package com.zalvano.suzaoimforandroid.model.data;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApiMfrsData extends RealmObject implements Serializable {//经销制造商

    @PrimaryKey
    private int id;//id
    private String name;//名称
    private String mfrslogo;//logo
    @Ignore
    private String fisrtLetter;//首字母

    /**
     * Realm needs a public no-argument constructor; this one also sets the selection flag to
     * false.
     */
    public ApiMfrsData() {
        isCheck = false;
    }

    @Ignore
    private boolean isCheck;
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

    public String getMfrslogo() {
        return mfrslogo;
    }

    public void setMfrslogo(String mfrslogo) {
        this.mfrslogo = mfrslogo;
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
     * Collapses runs of equal first letters, ignoring case, and keeps the spelling of each run's
     * first item: A, a, B, A gives [A, B, A]. Only neighbours are compared, so input must be
     * sorted by letter to get no repeats; an empty list gives an empty result, and a null letter
     * throws once compared.
     */
    public static List<String> getLetters(List<ApiMfrsData> mfrsDatas) {
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < mfrsDatas.size(); i++) {
            if (i == 0) {
                letters.add(mfrsDatas.get(i).getFisrtLetter());
            } else {
                if(!mfrsDatas.get(i).getFisrtLetter().toLowerCase().equals(letters.get(letters.size()-1).toLowerCase())){
                    letters.add(mfrsDatas.get(i).getFisrtLetter());
                }
            }
        }
        return letters;
    }
}
