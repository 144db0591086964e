/*
 * Represents a species entry with an id, a name, a first letter for alphabetical grouping and a
 * check flag. Only id and name travel through the Parcelable form, and the static helpers use that
 * form to store a whole list as bytes in a multi-process MMKV store and read it back. compareTo
 * puts entries whose first letter lies in a–z ahead of the rest, and getLetters expects a list
 * already sorted that way so it can collect each distinct first letter.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApiSpeciesData implements Serializable, Comparable<ApiSpeciesData>, Parcelable {

    /**
     * {“id”：1, “name”: “PP”}, {“id”= 2, “name”: “TPU”}}；
     */
    private int id;
    private String name;
    /**
     * Key for sorting and for getLetters; the parcel does not carry it, so entries read back from
     * the cache have it null until setFisrtLetter is called, and it must be set before sorting.
     */
    private String fisrtLetter;

    private boolean isCheck = false;

    public ApiSpeciesData() { }

    /**
     * Reads the fields in the order writeToParcel writes them, id and then name; reordering one
     * side without the other scrambles the data.
     */
    protected ApiSpeciesData(Parcel in) {
        id = in.readInt();
        name = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(id);
        dest.writeString(name);
    }

    public static final Creator<ApiSpeciesData> CREATOR = new Creator<ApiSpeciesData>() {
        @Override
        public ApiSpeciesData createFromParcel(Parcel in) {
            return new ApiSpeciesData(in);
        }

        @Override
        public ApiSpeciesData[] newArray(int size) {
            return new ApiSpeciesData[size];
        }
    };

    //种类变化不大，单独做个保存的缓存
    public static List<ApiSpeciesData> getMMKVValue() {
        // Opens a named store in multi-process mode, so more than one process of the app sees the
        // same cached list.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);

        List<ApiSpeciesData> tempS = new ArrayList<>();
        byte[] bytes = mmkv.decodeBytes("ApiSpeciesData");//新字段，有可能不存在
        // A missing or empty entry leaves the list empty, so callers get an empty list rather than
        // null.
        if (bytes != null && bytes.length > 0) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it is rewound to 0
            // before reading.
            parcel.setDataPosition(0);//需要设置
            parcel.readTypedList(tempS, ApiSpeciesData.CREATOR);
            parcel.recycle();
        }

        return tempS;
    }

    public static void setMMKVValue(List<ApiSpeciesData> speciesData) {
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        Parcel parcel = Parcel.obtain();

        // Writes each entry through writeToParcel, so only id and name end up in the stored bytes.
        parcel.writeTypedList(speciesData);
        byte[] bytes = parcel.marshall();

        parcel.recycle();
        mmkv.encode("ApiSpeciesData", bytes);
    }

    /*
     * A > B 返回 1  A < B 返回 -1  A = B 返回 0 相等
     * */
    @Override
    public int compareTo(ApiSpeciesData o) {
        //同为英文
        if (fisrtLetter.compareToIgnoreCase("a") >= 0 && fisrtLetter.compareToIgnoreCase("z") <= 0 &&//fisrtLetter All English letters
            o.fisrtLetter.compareToIgnoreCase("a") >= 0 && o.fisrtLetter.compareToIgnoreCase("z") <= 0) {

            // A first letter counts as English when it falls between a and z ignoring case, e.g.
            // "B"; two such letters compare alphabetically ignoring case.
            return fisrtLetter.compareToIgnoreCase(o.fisrtLetter);
        }
            /*
            * 只有一方为英文时，英文排在前面
            * */
        else if ((fisrtLetter.compareToIgnoreCase("a") >= 0 && fisrtLetter.compareToIgnoreCase("z") <= 0) ||
            (o.fisrtLetter.compareToIgnoreCase("a") >= 0 && o.fisrtLetter.compareToIgnoreCase("z") <= 0)) {
            // Exactly one side is a letter here, and that side sorts first: "b" against "#" gives
            // -1, and "#" against "b" gives 1.
            if (fisrtLetter.compareToIgnoreCase("a") >= 0 && fisrtLetter.compareToIgnoreCase("z") <= 0) {

                return -1;
            } else {

                return 1;
            }
        }

        // Neither side is a letter, so plain case-insensitive order decides; both first letters
        // must be non-null.
        return fisrtLetter.compareToIgnoreCase(o.fisrtLetter);
    }

    /**
     * 列表已排过序，这里依次取出不重复的首字母返回
     */
    public static List<String> getLetters(List<ApiSpeciesData> items) {
        // Each first letter is checked only against the last letter added, ignoring case, so a
        // sorted list with A, a, B, # gives [A, B, #]; an unsorted list can repeat a letter, and
        // an empty list gives an empty result.
        List<String> letters = new ArrayList<>();

        for (int i = 0; i < items.size(); ++i) {
            if (i == 0) {
                letters.add(items.get(i).getFisrtLetter());
            } else if (!items.get(i).getFisrtLetter().toLowerCase().equals(letters.get(letters.size() - 1).toLowerCase())) {
                letters.add(items.get(i).getFisrtLetter());
            }
        }

        return letters;
    }
}
