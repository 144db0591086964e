/*
 * Keeps a short list of items, saved as a JSON array in the multi-process MMKV store
 * "SP_ALTEVAN_DATA" under PK_PLASTIC_DATA_KEY, and lets each item travel between components as a
 * Parcelable. Every static helper reloads the whole list with getList, changes it in memory and,
 * when it changes anything, writes the whole list back, so the class keeps no state between calls.
 * Items are matched by uuid ignoring case, and addData caps the list at five.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.common.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PKPlasticData implements Serializable, Parcelable {
    public static final String PK_PLASTIC_DATA_KEY = "PKPlasticDataKeyV2";

    private String uuid;
    private String p_base_gradeno;
    private String name;
    private String zhname;
    private String enname;
    private String sp_name;
    private String advCompareId = "";


    public PKPlasticData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    protected PKPlasticData(Parcel in) {
        uuid = in.readString();
        p_base_gradeno = in.readString();
        name = in.readString();
        zhname = in.readString();
        enname = in.readString();
        sp_name = in.readString();
        advCompareId = in.readString();
    }

    /**
     * Not written to the parcel, so an instance rebuilt from a Parcel starts as true again.
     */
    private boolean isChecked = true;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAdvCompareId() {
        return advCompareId;
    }

    public void setAdvCompareId(String advCompareId) {
        this.advCompareId = advCompareId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(p_base_gradeno);
        dest.writeString(name);
        dest.writeString(zhname);
        dest.writeString(enname);
        dest.writeString(sp_name);
        dest.writeString(advCompareId);
    }

    public static final Creator<PKPlasticData> CREATOR = new Creator<PKPlasticData>() {
        @Override
        public PKPlasticData createFromParcel(Parcel in) {
            return new PKPlasticData(in);
        }

        @Override
        public PKPlasticData[] newArray(int size) {
            return new PKPlasticData[size];
        }
    };

    /**
     * An empty or absent stored string gives an empty list; otherwise Gson decodes the array into
     * PKPlasticData using the generic list type from the TypeToken.
     */
    public static List<PKPlasticData> getList() {
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        List<PKPlasticData> list = new ArrayList<>();
        String pkListStr = kv.decodeString(PK_PLASTIC_DATA_KEY, "");
        if (StringUtils.isEmpty(pkListStr))
            return list;

        Type listType = new TypeToken<List<PKPlasticData>>() {
        }.getType();
        list.addAll(GsonUtils.fromJson(pkListStr, listType));

        return list;
    }

    /**
     * Returns the stored list's size, or 0 when nothing is stored.
     */
    public static int getCount() {
        List<PKPlasticData> list = getList();
        if (ObjectUtils.isEmpty(list))
            return 0;
        return list.size();
    }

    /**
     * Returns false only when five or more items are already stored. If an item with the same uuid
     * exists (ignoring case, skipping items with an empty uuid), returns true without writing.
     * Otherwise the item goes to the front and the list is saved: with [a, b] stored, adding c
     * saves [c, a, b], while adding A saves nothing.
     */
    public static boolean addData(PKPlasticData data) {
        List<PKPlasticData> list = getList();
        if (!ObjectUtils.isEmpty(list)) {
            if (list.size() >= 5)
                return false;
            for (int i = 0; i < list.size(); i++) {
                if (StringUtils.isEmpty(list.get(i).getUuid()))
                    continue;
                if (list.get(i).getUuid().equalsIgnoreCase(data.getUuid()))
                    return true;
            }
        }
        list.add(0, data);
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        kv.encode(PK_PLASTIC_DATA_KEY, GsonUtils.toJson(list));
        return true;
    }

    /**
     * Walks the stored list, dropping every item with an empty uuid met before the first uuid
     * match, then the match itself, and stops; items after the match are kept. The result is saved
     * even when nothing was removed, unless nothing was stored at all.
     */
    public static void removeData(String uuid) {
        List<PKPlasticData> list = getList();
        if (ObjectUtils.isEmpty(list))
            return;
        Iterator<PKPlasticData> iterator = list.iterator();
        while (iterator.hasNext()) {
            PKPlasticData pk = iterator.next();
            if (StringUtils.isEmpty(pk.getUuid())) {
                iterator.remove();
                continue;
            }
            if (pk.getUuid().equalsIgnoreCase(uuid)) {
                iterator.remove();
                break;
            }
        }
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        kv.encode(PK_PLASTIC_DATA_KEY, GsonUtils.toJson(list));
    }

    /**
     * True when any stored item with a non-empty uuid equals the given uuid, ignoring case.
     */
    public static boolean isPKState(String uuid) {
        List<PKPlasticData> list = getList();
        if (ObjectUtils.isEmpty(list))
            return false;
        for (int i = 0; i < list.size(); i++) {
            if (StringUtils.isEmpty(list.get(i).getUuid()))
                continue;
            if (list.get(i).getUuid().equalsIgnoreCase(uuid))
                return true;
        }
        return false;
    }


    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getP_base_gradeno() {
        return p_base_gradeno;
    }

    public void setP_base_gradeno(String p_base_gradeno) {
        this.p_base_gradeno = p_base_gradeno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZhname() {
        return zhname;
    }

    public void setZhname(String zhname) {
        this.zhname = zhname;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public String getSp_name() {
        return sp_name;
    }

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
    }
}
