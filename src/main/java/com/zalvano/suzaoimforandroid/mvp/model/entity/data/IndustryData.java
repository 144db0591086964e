/*
 * Represents one industry option for a drop-down, with an id, a label and a checked flag. The full
 * option list is cached in MMKV as parcel bytes. setMMKVValue writes the list as a typed parcel
 * list and stores the marshalled bytes, getMMKVValue reads them back through CREATOR, and
 * getSearchData matches given items against that cache by id. Only id and label are parcelled, so
 * checked is false on anything read back.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户行业类型[下拉框]协议实体类
 */
public class IndustryData implements Serializable, Parcelable {

    /**
     * id : 1
     * label : 分销商
     */

    private int id;
    private String label;
    private boolean isChecked = false;

    public IndustryData() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them: id, then label.
     */
    protected IndustryData(Parcel in) {
        id = in.readInt();
        label = in.readString();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public static Parcelable.Creator<IndustryData> getCREATOR() {
        return CREATOR;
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
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取本地缓存数据
     */
    public static List<IndustryData> getMMKVValue(){
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        List<IndustryData> strings = new ArrayList<>();
        // Missing or empty bytes yield an empty list, never null.
        byte[] bytes = mmkv.decodeBytes("IndustryData");
        // 转化成list
        if (bytes != null && bytes.length > 0) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end, so it is reset to 0 before reading.
            parcel.setDataPosition(0);

            parcel.readTypedList(strings, IndustryData.CREATOR);

            // recycle parcel
            parcel.recycle();
        }

        return strings;
    }

    /**
     * 设置本地缓存数据
     * @param industryDatas 要缓存的行业列表
     */
    public static void setMMKVValue(List<IndustryData> industryDatas){
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // recycle comes only after marshall has produced the byte array, which is what gets
        // stored.
        Parcel parcel = Parcel.obtain();
        // 写入列表数据
        parcel.writeTypedList(industryDatas);
        byte[] bytes = parcel.marshall();
        // recycle parcel
        parcel.recycle();
        mmkv.encode( "IndustryData" , bytes );
    }

    public static List<IndustryData> getSearchData(List<IndustryData> searchs){
        List<IndustryData> data = new ArrayList<>();
        if (searchs == null || searchs.size() <= 0){
            return data;
        }
        // Loaded fresh on each call as new objects, so removing entries from this list does not
        // change the stored cache.
        List<IndustryData> industryDatas = IndustryData.getMMKVValue();
        for (int i = 0; i < searchs.size() ; i++) {
            Iterator<IndustryData> iterator = industryDatas.iterator();
            while (iterator.hasNext()) {
                IndustryData item = iterator.next();
                if (searchs.get(i).getId() == item.getId()) {
                    data.add(item);
                    // Each cached entry can match only once: with cache ids [1, 2, 3] and search
                    // ids [3, 1, 3], the result is [3, 1]. Results keep search order and are the
                    // cached objects, so labels come from the cache.
                    iterator.remove(); // 使用迭代器的remove()方法删除元素
                    break;
                }
            }
        }

        return data;
    }
}
