/*
 * Ad record built from JSON by two static factories: convertToBean reads an array stored under a
 * named key inside a JSON object, while convertToBean2 reads a top-level JSON array and stamps
 * every record with a caller-supplied tag. Both walk the array in order, build one bean per
 * element through the setters, and return a new list in the same order. The isClose flag is local
 * state that starts false and changes only through setClose. act_type is reachable through two
 * accessor pairs, getAct_type/setAct_type and getAc_type/setAc_type, which read and write the same
 * field.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiAdListData {

    private String uuid;
    private String cover;
    private String ac_title;
    private int width;
    private int height;
    private String title;
    private String end_at;
    private int act_type;
    private String link;
    /**
     * Starts false on every new bean; neither factory sets it.
     */
    private boolean isClose = false;
    private String video;
    private int tag;
    private String hash;

    /**
     * Boxed, so a bean built by hand reads null here until set, unlike the int fields, which read
     * 0.
     */
    private Integer show_phone;
    private String ads_phone;
    private Integer has_url;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getAct_type() {
        return act_type;
    }

    public void setAct_type(int act_type) {
        this.act_type = act_type;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    /**
     * Prints tag, uuid, cover, ac_title, width, height and title only; the phone, link, end_at,
     * act_type and video fields are left out.
     */
    @Override
    public String toString() {
        return "ApiAdListData{" +
                "tag="+ tag +
                ",uuid='" + uuid + '\'' +
                ", cover='" + cover + '\'' +
                ", ac_title='" + ac_title + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", title='" + title + '\'' +
                '}';
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAc_title() {
        return ac_title;
    }

    public void setAc_title(String ac_title) {
        this.ac_title = ac_title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnd_at() {
        return end_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public int getAc_type() {
        return act_type;
    }

    public void setAc_type(int act_type) {
        this.act_type = act_type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public static List<ApiAdListData> convertToBean(String data, String key) throws JSONException {
        List<ApiAdListData> list = new ArrayList<>();
        // Empty text and an empty JSON object both return an empty list without parsing; any other
        // text must parse as an object holding an array under key, or JSONException is thrown.
        if ("{}".equals(data) || "".equals(data)) {
            return list;
        }
        JSONObject obj = new JSONObject(data);
        // getJSONArray throws when key is absent or its value is not an array, so a response
        // lacking the key fails instead of yielding an empty list.
        JSONArray items = obj.getJSONArray(key);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ApiAdListData bean = new ApiAdListData();
            // Every field but video is read with a throwing getter, so one element missing any of
            // them aborts the whole call and no partial list is returned.
            bean.setUuid(item.getString("uuid"));
            bean.setCover(item.getString("cover"));
            bean.setAc_title(item.getString("ac_title"));
            bean.setWidth(item.getInt("width"));
            bean.setHeight(item.getInt("height"));
            bean.setTitle(item.getString("title"));
            // getInt yields a primitive that is boxed here, so parsed beans never hold null in
            // show_phone or has_url.
            bean.setShow_phone(item.getInt("show_phone"));
            bean.setAds_phone(item.getString("ads_phone"));
            bean.setHas_url(item.getInt("has_url"));
            bean.setEnd_at(item.getString("end_at"));
            bean.setAc_type(item.getInt("act_type"));
            bean.setLink(item.getString("link"));
            // video is optional: when the key is absent the field stays null.
            if (item.has("video"))
                bean.setVideo(item.getString("video"));
            list.add(bean);
        }
        return list;
    }

    /**
     * Same per-element mapping as convertToBean, but data itself must be the JSON array; tag is
     * copied onto every bean, so tag 2 with a three-element array gives three beans whose getTag()
     * returns 2.
     */
    public static List<ApiAdListData> convertToBean2(String data,String key,int tag) throws JSONException {
        List<ApiAdListData> list = new ArrayList<>();
        // "{}" still returns an empty list here even though other input is parsed as an array; any
        // other text that is not an array makes the JSONArray constructor throw.
        if ("{}".equals(data) || "".equals(data)) {
            return list;
        }
        JSONArray items = new JSONArray(data);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ApiAdListData bean = new ApiAdListData();
            // The tag is set before any field is read, but the bean is added to the list only
            // after every read succeeds.
            bean.setTag(tag);
            bean.setUuid(item.getString("uuid"));
            bean.setCover(item.getString("cover"));
            bean.setAc_title(item.getString("ac_title"));
            bean.setWidth(item.getInt("width"));
            bean.setHeight(item.getInt("height"));
            bean.setTitle(item.getString("title"));
            bean.setShow_phone(item.getInt("show_phone"));
            bean.setAds_phone(item.getString("ads_phone"));
            bean.setHas_url(item.getInt("has_url"));
            bean.setEnd_at(item.getString("end_at"));
            bean.setAc_type(item.getInt("act_type"));
            bean.setLink(item.getString("link"));
            bean.setAc_type(item.getInt("act_type"));
            bean.setLink(item.getString("link"));
            if (item.has("video"))
                bean.setVideo(item.getString("video"));
            list.add(bean);
        }
        return list;
    }

    public Integer getShow_phone() {
        return show_phone;
    }

    public void setShow_phone(Integer show_phone) {
        this.show_phone = show_phone;
    }

    public String getAds_phone() {
        return ads_phone;
    }

    public void setAds_phone(String ads_phone) {
        this.ads_phone = ads_phone;
    }

    public Integer getHas_url() {
        return has_url;
    }

    public void setHas_url(Integer has_url) {
        this.has_url = has_url;
    }
}
