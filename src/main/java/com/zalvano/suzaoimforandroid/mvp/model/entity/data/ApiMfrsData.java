/*
 * Holds a list entry with an id, name, logo string, first letter and check flag, and caches whole
 * lists offline. setMMKVValue writes the list into one parcel, marshals it to bytes and stores
 * them in an MMKV store. getMMKVValue reads those bytes back and rebuilds the list through
 * CREATOR. Only id, name and mfrslogo travel through the parcel. getLetters turns a list into its
 * run of section letters.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApiMfrsData implements Serializable, Parcelable {
    private int id;
    private String name;
    private String mfrslogo;
    /**
     * Not written to the parcel, so entries read back from the cache have this as null.
     */
    private String fisrtLetter;
    /**
     * Also not parcelled, so cached entries come back unchecked.
     */
    private boolean isCheck = false;

    public ApiMfrsData() {
    }

    /**
     * Reads must stay in the order writeToParcel writes: int, then two strings.
     */
    protected ApiMfrsData(Parcel in) {
        id = in.readInt();
        name = in.readString();
        mfrslogo = in.readString();
    }

    public static final Creator<ApiMfrsData> CREATOR = new Creator<ApiMfrsData>() {
        @Override
        public ApiMfrsData createFromParcel(Parcel in) {
            return new ApiMfrsData(in);
        }

        @Override
        public ApiMfrsData[] newArray(int size) {
            return new ApiMfrsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(mfrslogo);
    }

    //离线缓存
    public static List<ApiMfrsData> getMMKVValue() {
        // Uses the same store id and key as setMMKVValue; multi-process mode lets other processes
        // of the app read the cache.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        List<ApiMfrsData> resultList = new ArrayList<>();
        byte[] bytes = mmkv.decodeBytes("ApiMfrsData");
        // When the key is missing or holds no bytes, the result is an empty list, never null.
        if (bytes != null && bytes.length > 0) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it is reset to 0 before
            // reading.
            parcel.setDataPosition(0);
            parcel.readTypedList(resultList, CREATOR);
            parcel.recycle();
        }
        return resultList;
    }

    public static void setMMKVValue(List<ApiMfrsData> dataList) {
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        Parcel parcel = Parcel.obtain();
        // Writes the item count and then each item through writeToParcel, which is the layout
        // readTypedList expects.
        parcel.writeTypedList(dataList);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        // Replaces any list cached before under the same key.
        mmkv.encode("ApiMfrsData", bytes);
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
     * Adds a letter only when it differs, ignoring case, from the last letter added, so only
     * adjacent repeats collapse and the input is expected to be sorted. Example: A, a, B, A gives
     * [A, B, A], keeping the first spelling. An empty list gives an empty result.
     */
    public static List<String> getLetters(List<ApiMfrsData> mList) {
        List<String> lettersList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (i == 0) {
                lettersList.add(mList.get(i).getFisrtLetter());
            } else {
                if (!mList.get(i).getFisrtLetter().toLowerCase().equals(lettersList.get(lettersList.size() - 1).toLowerCase())) {
                    lettersList.add(mList.get(i).getFisrtLetter());
                }
            }
        }
        return lettersList;
    }
}
