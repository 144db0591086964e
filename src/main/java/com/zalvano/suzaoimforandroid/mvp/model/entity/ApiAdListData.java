/*
 * Holds one ad entry and builds lists of entries from JSON text using org.json. convertToBean
 * reads the text as an object and takes the array under a caller-given key. convertToBean2 reads
 * the text as a top-level array and stamps every entry with a caller-given tag. Both parsers set
 * the same fields through the setters, and treat video as the only optional key. The
 * getAct_type/getAc_type and setAct_type/setAc_type pairs all read or write the single act_type
 * field.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiAdListData {
    /**
     * Only convertToBean2 sets this, from its mtag argument; beans from convertToBean keep the int
     * default 0.
     */
    private int tag;
    private String uuid;
    private String cover;
    private String ac_title;
    private int width;
    private int height;
    private String title;
    /**
     * Boxed, so a bean built by hand leaves it null, and unboxing getShow_phone() into an int
     * would then throw; both parsers always fill it from getInt.
     */
    private Integer show_phone;
    private String ads_phone;
    /**
     * Boxed like show_phone: null until set, but always filled by both parsers.
     */
    private Integer has_url;
    private String end_at;
    /**
     * Shared by two accessor pairs; the parsers write it through setAc_type, and getAct_type
     * returns the same value.
     */
    private int act_type;
    private String link;
    private String video;
    /**
     * No parser reads this from JSON; it starts false and changes only through setClose.
     */
    private boolean isClose=false;
    /**
     * Neither parser fills this, so parsed beans keep it null unless set afterwards.
     */
    private String hash;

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
     * Unset strings appear as the text null because of string concatenation, and boxed fields
     * print the same way.
     */
    @Override
    public String toString() {
        return "ApiAdListData{" +
                "tag=" + tag +
                ", uuid='" + uuid + '\'' +
                ", cover='" + cover + '\'' +
                ", ac_title='" + ac_title + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", title='" + title + '\'' +
                ", show_phone=" + show_phone +
                ", ads_phone='" + ads_phone + '\'' +
                ", has_url=" + has_url +
                ", end_at='" + end_at + '\'' +
                ", act_type=" + act_type +
                ", link='" + link + '\'' +
                ", video='" + video + '\'' +
                ", isClose=" + isClose +
                ", hash='" + hash + '\'' +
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

    /**
     * Same field as getAct_type; either getter sees what either setter wrote.
     */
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

    /**
     * Returns the beans in array order, e.g. response {"ads":[{...},{...}]} with tag "ads" gives a
     * list of two. If any required key in any element is missing or has the wrong type, getString
     * or getInt throws JSONException, and the whole call fails with no partial list. The same
     * happens when tag is not a key holding an array.
     */
    public static List<com.zalvano.suzaoimforandroid.mvp.model.entity.ApiAdListData> convertToBean(String response, String tag) throws JSONException {
        List<com.zalvano.suzaoimforandroid.mvp.model.entity.ApiAdListData> resultList = new ArrayList<>();

        // Only the exact texts "{}" and "" skip parsing and give an empty list; "{ }" with a space
        // is parsed, and getJSONArray then throws because the key is absent.
        if (!"{}".equals(response) && !"".equals(response)) {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray(tag);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json2 = jsonArray.getJSONObject(i);
                com.zalvano.suzaoimforandroid.mvp.model.entity.ApiAdListData bean = new com.zalvano.suzaoimforandroid.mvp.model.entity.ApiAdListData();
                bean.setUuid(json2.getString("uuid"));
                bean.setCover(json2.getString("cover"));
                bean.setAc_title(json2.getString("ac_title"));
                bean.setWidth(json2.getInt("width"));
                bean.setHeight(json2.getInt("height"));
                bean.setTitle(json2.getString("title"));
                bean.setShow_phone(json2.getInt("show_phone"));
                bean.setAds_phone(json2.getString("ads_phone"));
                bean.setHas_url(json2.getInt("has_url"));
                bean.setEnd_at(json2.getString("end_at"));
                bean.setAc_type(json2.getInt("act_type"));
                bean.setLink(json2.getString("link"));
                // video may be absent; checking has() first avoids the exception getString would
                // raise, so the bean keeps video null.
                if (json2.has("video")) {
                    bean.setVideo(json2.getString("video"));
                }
                resultList.add(bean);
            }
        }
        return resultList;
    }

    /**
     * Expects a top-level JSON array rather than an object, e.g. "[{...}]" with mtag 3 gives one
     * bean whose getTag() is 3. The element rules and exceptions are the same as in convertToBean.
     */
    public static List<com.zalvano.suzaoimforandroid.mvp.model.entity.ApiAdListData> convertToBean2(String response, String tag, int mtag) throws JSONException {
        List<com.zalvano.suzaoimforandroid.mvp.model.entity.ApiAdListData> resultList = new ArrayList<>();
        // "{}" and "" return an empty list without parsing; the text "[]" parses to a zero-length
        // array, which also gives an empty list.
        if (!"{}".equals(response) && !"".equals(response)) {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json2 = jsonArray.getJSONObject(i);
                com.zalvano.suzaoimforandroid.mvp.model.entity.ApiAdListData bean = new com.zalvano.suzaoimforandroid.mvp.model.entity.ApiAdListData();
                bean.setTag(mtag);
                bean.setUuid(json2.getString("uuid"));
                bean.setCover(json2.getString("cover"));
                bean.setAc_title(json2.getString("ac_title"));
                bean.setWidth(json2.getInt("width"));
                bean.setHeight(json2.getInt("height"));
                bean.setTitle(json2.getString("title"));
                bean.setShow_phone(json2.getInt("show_phone"));
                bean.setAds_phone(json2.getString("ads_phone"));
                bean.setHas_url(json2.getInt("has_url"));
                bean.setEnd_at(json2.getString("end_at"));
                bean.setAc_type(json2.getInt("act_type"));
                bean.setLink(json2.getString("link"));
                bean.setAc_type(json2.getInt("act_type"));
                bean.setLink(json2.getString("link"));
                // Same optional handling of video as in convertToBean.
                if (json2.has("video")) {
                    bean.setVideo(json2.getString("video"));
                }
                resultList.add(bean);
            }
        }
        return resultList;
    }

    /**
     * Returns the boxed value, which can be null on a bean not built by the parsers.
     */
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
