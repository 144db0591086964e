/*
 * Turns a stored JSON string into a list of provinces, each with its city names, and saves and
 * loads that string in the multi-process MMKV store "SP_ALTEVAN_DATA" under the key "AreaData".
 * putAreaDate2MMKV writes the raw string, and getAreaList reads it back and hands it to
 * parseAreaList, so nothing is kept in memory between calls.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import com.blankj.utilcode.util.ObjectUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AreaBean {
    private String province;//省
    private List<String> cities;//市


    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<String> getCities() {
        return cities;
    }

    public void setCities(List<String> cities) {
        this.cities = cities;
    }

    /**
     * Creates the list when it is null or empty, so an empty list passed to setCities is replaced
     * rather than appended to.
     */
    public void addCity(String city) {
        if (ObjectUtils.isEmpty(this.cities))
            this.cities = new ArrayList<>();
        this.cities.add(city);
    }

    public static void putAreaDate2MMKV(String data) {
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        kv.encode("AreaData", data);
    }

    public static List<AreaBean> getAreaList() {
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        String s = kv.decodeString("AreaData");
        return AreaBean.parseAreaList(s);
    }


    /**
     * Expects key "0" to map province keys to province names, and each province key to map, at the
     * top level, to an object of city keys to city names; e.g. {"0":{"p1":"A"},"p1":{"c1":"B"}}
     * gives one bean A with cities [B]. A province key without its own object gives a bean whose
     * cities stay null.
     */
    public static List<AreaBean> parseAreaList(String areaStr) {
        List<AreaBean> areaBeanList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(areaStr);
            JSONObject provinceObj = object.getJSONObject("0");
            Iterator it = provinceObj.keys();
            while (it.hasNext()) {
                String provinceKey = (String) it.next();
                String province = provinceObj.getString(provinceKey);
                AreaBean areaBean = new AreaBean();
                areaBean.setProvince(province);
                if (object.has(provinceKey)) {
                    JSONObject cityObj = object.getJSONObject(provinceKey);
                    Iterator cityIt = cityObj.keys();
                    while (cityIt.hasNext()) {
                        String cityKey = (String) cityIt.next();
                        String city = cityObj.getString(cityKey);
                        areaBean.addCity(city);
                    }
                }
                areaBeanList.add(areaBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return areaBeanList;
    }
}
