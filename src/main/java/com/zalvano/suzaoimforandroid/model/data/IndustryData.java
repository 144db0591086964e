/*
 * Industry entry with an id and a label, made Parcelable so a whole list can be kept as one byte
 * array in the multi-process MMKV store "SP_ALTEVAN_DATA" under the key "IndustryData".
 * setMMKVValue writes the list into a Parcel and stores its marshalled bytes, and getMMKVValue
 * unmarshals them back through CREATOR. getSearchData matches a list against the stored entries by
 * id.
 */
package com.zalvano.suzaoimforandroid.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IndustryData implements Serializable, Parcelable {
    private int id;

    private String label;

    /**
     * Reads id and then label, the order writeToParcel writes them; changing either side alone
     * misreads bytes already stored.
     */
    protected IndustryData(Parcel in) {
        id = in.readInt();
        label = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(label);
    }

    public static final Creator<IndustryData> CREATOR = new Creator<IndustryData>() {
        @Override
        public IndustryData createFromParcel(Parcel in) {
            return new IndustryData(in);
        }

        @Override
        public IndustryData[] newArray(int size) {
            return new IndustryData[size];
        }
    };

    public static List<IndustryData> getMMKVValue() {
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        List<IndustryData> ad = new ArrayList<>();
        byte[] bytes = kv.decodeBytes("IndustryData");
        // With no stored bytes, or an empty array, the method returns a new empty list.
        if (bytes != null && bytes.length > 0) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // The read position is reset to 0 after unmarshall so that readTypedList starts at the
            // beginning of the data.
            parcel.setDataPosition(0);
            parcel.readTypedList(ad, CREATOR);
            parcel.recycle();
        }
        return ad;
    }

    public static void setMMKVValue(List<IndustryData> list) {
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(list);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        kv.encode("IndustryData", bytes);
    }

    /**
     * Returns an empty list for null or empty input without reading storage. Otherwise it takes
     * each search item in order, adds the first stored entry with the same id and removes that
     * entry from the working list. A repeated id therefore matches once per stored copy: ids [3,
     * 3, 7] against stored [3, 7] give [3, 7]. Unknown ids are skipped, and the results are the
     * stored objects with their stored labels.
     */
    public static List<IndustryData> getSearchData(List<IndustryData> listSearchData) {
        List<IndustryData> result = new ArrayList<>();
        if (null != listSearchData && listSearchData.size() > 0) {
            int size = listSearchData.size();
            List<IndustryData> industryDataList = getMMKVValue();
            for (int i = 0; i < size; i++) {
                Iterator<IndustryData> iterator = industryDataList.iterator();
                while (iterator.hasNext()) {
                    IndustryData industryData = iterator.next();
                    if (listSearchData.get(i).getId() == industryData.getId()) {
                        result.add(industryData);
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        return result;
    }
}
