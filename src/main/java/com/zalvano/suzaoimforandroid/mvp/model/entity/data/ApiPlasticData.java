/*
 * Models one row of a mixed list holding plastic grade records, market entries and several kinds
 * of advertisement. Each constructor fixes the viewType string: the no-argument one gives plastic,
 * the MarketData one gives market, the basic ad ones give ad, and the remaining ad ones choose
 * between ad_video, ad_image_more and ad_image_one from the video and the ';'-separated cover.
 * getItemType turns that string into the number the multi-item list adapter uses to pick a layout.
 * equals and hashCode treat items as the same when their uuid matches, and the other members are
 * plain accessors.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * MultiItemEntity is the adapter-library interface whose getItemType picks each row's layout;
 * Serializable lets the item go through Java serialization, which also requires every object-typed
 * field it holds to be serializable.
 */
public class ApiPlasticData implements Serializable, MultiItemEntity {
    private String type;
    private String value;

    private SZMarketV2Data szMarketV2;

    private int render_style;

    private String hash;

    private boolean has_substitute;

    /**
     * Package-private, unlike most fields, so classes in this package can reach these two directly
     * as well as through the accessors.
     */
    AIRecommendedSmallBusiness recommendedSmallBusiness;
    List<AIRecommendedSmallBusiness> supplierList;

    private String ad_company;
    /**
     * Public and set by no constructor, ad ones included; it changes only through setAdView or
     * direct field access.
     */
    public boolean isAdView = false;

    private boolean isSoleagency = false;//是否代理商
    private String sales_name;//销售名称
    private String sales_email;//销售邮箱
    private String sales_phone;//销售电话

    private String mfrs_full_name_zh;
    private String mfrs_full_name_en;

    private boolean isMarketPlastic = false;//列表来源为市场列表

    private Integer subscribe;//订阅
    private String video;
    private String uuid;

    private int p_base_mid;
    private String zhname;
    private String enname;
    private int trademark_id;
    private String name; // 机构名称 --缩写
    private int species_id;

    private String sp_name;//种类
    private String p_base_gradeno;//型号
    private String p_base_materialid;//材质代号
    private String p_base_ulfile_no;
    private String flammability_unt;
    private String p_base_application;

    private String p_base_material;//材质、牌号

    private String unit_price_foreign;//外币价格
    private int currency_foreign;//外币币种

    //显示手机号码and跳转
    private Integer has_url;
    private Integer show_phone = 0;
    private String ads_phone;

    private String companyname;
    private int market_id;

    private int p_base_cid;
    private int p_base_id;

    //水漂----------------------------------
    private int act_type;
    private String link;
    //水漂end-------
    private String ad_cover;
    private String ad_uuid;
    private String ad_title;

    private int total_items;//emptyView模式,检查后没有搜索结果用于显示
    private boolean isEmpty = false;//是否是空字段
    private boolean isChecked = false;//是否选中

    /**
     * Public, and its accessors are named getContentObj and setContentObj rather than after the
     * field; both routes read and write the same reference.
     */
    public JSONArray content;

    private String cellphone;//发布者手机号
    private String location;//发布者地址

    //列表价格相关
    private String unit_price;
    private int currency;
    private String unit;

    private String companytype;

    private String certs;
    private String mfrslogo;//厂牌logo
    private int fav_id;

    private Integer[] im;

    private String origin;

    private long videoSeek = 0;//记录一下暂停时间 好回来接着看

    /**
     * Filled by the MarketData constructor together with the market tag; calling setMarketData
     * alone leaves viewType unchanged.
     */
    private MarketData marketData;

    /**
     * Default for plastic records that are filled in through setters; the plastic tag maps to item
     * type 0 in getItemType.
     */
    public ApiPlasticData() {
        this.viewType = "plastic";
    }

    /**
     * Tags the row as market, which getItemType also maps to 0, so market rows share the default
     * layout number with plastic rows.
     */
    public ApiPlasticData(MarketData data) {
        this.viewType = "market";
        this.marketData = data;
    }

    /**
     * Builds a cover-only ad whose layout comes from how many ';'-separated images the cover
     * holds, as traced below.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover) {//水漂同样支持多张

        if (!TextUtils.isEmpty(this.video)) {
            this.viewType = "ad_video";
        } else {

            // The cover may join several image addresses with ';'. With three or more parts, e.g.
            // "a;b;c", the whole string is kept for the multi-image layout; with two, e.g. "a;b",
            // only "a" is kept and the single-image layout is used; with no ';' the string is kept
            // as is. String.split drops trailing empty parts, so "a;b;" also counts as two.
            // ad_cover must not be null here, because indexOf is called on it.
            int index = ad_cover.indexOf(";");
            if (index >= 0) {
                String[] adImgs = ad_cover.split(";");
                if (adImgs.length >= 3) {//只支持三张以上为多张图

                    this.viewType = "ad_image_more";
                    this.ad_cover = ad_cover;
                } else {//否则为拼接图
                    this.viewType = "ad_image_one";
                    //取第一张
                    this.ad_cover = adImgs[0];
                }
            } else {

                this.viewType = "ad_image_one";
                this.ad_cover = ad_cover;
            }
        }
        this.ad_uuid = ad_uuid;
    }

    /**
     * Basic ad with a title, tagged ad; getItemType maps that tag to 0, the same number as plastic
     * rows.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover, String ad_title) {
        this.viewType = "ad";
        this.ad_cover = ad_cover;
        this.ad_uuid = ad_uuid;
        this.ad_title = ad_title;
    }

    /**
     * The show_phone argument replaces the field's default of 0, so passing null leaves the field
     * null.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover, String ad_title, Integer show_phone, String ads_phone, Integer has_url) {
        this.viewType = "ad";
        this.ad_cover = ad_cover;
        this.ad_uuid = ad_uuid;
        this.ad_title = ad_title;
        this.show_phone = show_phone;
        this.ads_phone = ads_phone;
        this.has_url = has_url;
    }

    /**
     * Also stores act_type and link, but the tag stays ad whatever their values are.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover, String ad_title, Integer show_phone, String ads_phone, Integer has_url, int act_type, String link) {
        this.viewType = "ad";
        this.act_type = act_type;
        this.link = link;
        this.ad_cover = ad_cover;
        this.ad_uuid = ad_uuid;
        this.ad_title = ad_title;
        this.show_phone = show_phone;
        this.ads_phone = ads_phone;
        this.has_url = has_url;
    }

    /**
     * Unlike the other constructors that take phone and link fields, this one picks its layout
     * from content: a non-empty video wins over any cover, so video "v.mp4" with cover "a;b;c"
     * still gives ad_video.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover, String ad_title, Integer show_phone, String ads_phone, Integer has_url, int act_type, String link, String video) {
        // TextUtils.isEmpty treats null and "" alike, so either one means no video.
        if (!TextUtils.isEmpty(video)) {
            this.viewType = "ad_video";
        } else {

            // Same ';' rule as in the two-argument constructor: three or more cover parts keep the
            // full string, fewer keep only the first part.
            int index = ad_cover.indexOf(";");
            if (index >= 0) {
                String[] adImgs = ad_cover.split(";");
                if (adImgs.length >= 3) {//只支持三张以上为多张图

                    this.viewType = "ad_image_more";
                    this.ad_cover = ad_cover;
                } else {//否则为拼接图
                    this.viewType = "ad_image_one";
                    //取第一张
                    this.ad_cover = adImgs[0];
                }
            } else {

                this.viewType = "ad_image_one";
                this.ad_cover = ad_cover;
            }
        }
        this.act_type = act_type;
        this.link = link;
        this.ad_uuid = ad_uuid;
        this.ad_title = ad_title;
        this.show_phone = show_phone;
        this.ads_phone = ads_phone;
        this.has_url = has_url;
        this.video = video;
    }

    /**
     * The parameter order differs from the three-string constructor: here the third argument is
     * video and the fourth is title, so a call with (uuid, cover, title) reaches the other
     * overload.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover, String video, String ad_title) {
        if (!TextUtils.isEmpty(video)) {
            this.viewType = "ad_video";
            this.ad_cover = ad_cover;
        } else {

            // Same cover rule again; this branch runs only when video is null or empty.
            int index = ad_cover.indexOf(";");
            if (index >= 0) {
                String[] adImgs = ad_cover.split(";");
                if (adImgs.length >= 3) {//只支持三张以上为多张图

                    this.viewType = "ad_image_more";
                    this.ad_cover = ad_cover;
                } else {//否则为拼接图
                    this.viewType = "ad_image_one";
                    //取第一张
                    this.ad_cover = adImgs[0];
                }
            } else {

                this.viewType = "ad_image_one";
                this.ad_cover = ad_cover;
            }
        }
        this.video = video;
        this.ad_uuid = ad_uuid;
        this.ad_title = ad_title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public SZMarketV2Data getSzMarketV2() {
        return szMarketV2;
    }

    public void setSzMarketV2(SZMarketV2Data szMarketV2) {
        this.szMarketV2 = szMarketV2;
    }

    public boolean isHas_substitute() {
        return has_substitute;
    }

    public void setHas_substitute(boolean has_substitute) {
        this.has_substitute = has_substitute;
    }

    public AIRecommendedSmallBusiness getRecommendedSmallBusiness() {
        return recommendedSmallBusiness;
    }

    public void setRecommendedSmallBusiness(AIRecommendedSmallBusiness recommendedSmallBusiness) {
        this.recommendedSmallBusiness = recommendedSmallBusiness;
    }

    public List<AIRecommendedSmallBusiness> getSupplierList() {
        return supplierList;
    }

    public void setSupplierList(List<AIRecommendedSmallBusiness> supplierList) {
        this.supplierList = supplierList;
    }

    public String getAd_company() {
        return ad_company;
    }

    public void setAd_company(String ad_company) {
        this.ad_company = ad_company;
    }

    public boolean isAdView() {
        return isAdView;
    }

    public void setAdView(boolean adView) {
        isAdView = adView;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getRender_style() {
        return render_style;
    }

    public void setRender_style(int render_style) {
        this.render_style = render_style;
    }

    public boolean isSoleagency() {
        return isSoleagency;
    }

    public void setSoleagency(boolean soleagency) {
        isSoleagency = soleagency;
    }

    public String getSales_name() {
        return sales_name;
    }

    public void setSales_name(String sales_name) {
        this.sales_name = sales_name;
    }

    public String getSales_email() {
        return sales_email;
    }

    public void setSales_email(String sales_email) {
        this.sales_email = sales_email;
    }

    public String getMfrs_full_name_zh() {
        return mfrs_full_name_zh;
    }

    public void setMfrs_full_name_zh(String mfrs_full_name_zh) {
        this.mfrs_full_name_zh = mfrs_full_name_zh;
    }

    public String getMfrs_full_name_en() {
        return mfrs_full_name_en;
    }

    public void setMfrs_full_name_en(String mfrs_full_name_en) {
        this.mfrs_full_name_en = mfrs_full_name_en;
    }

    public String getSales_phone() {
        return sales_phone;
    }

    public void setSales_phone(String sales_phone) {
        this.sales_phone = sales_phone;
    }

    public boolean isMarketPlastic() {
        return isMarketPlastic;
    }

    public void setMarketPlastic(boolean marketPlastic) {
        isMarketPlastic = marketPlastic;
    }

    public Integer getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }

    public String getUnit_price_foreign() {
        return unit_price_foreign;
    }

    public void setUnit_price_foreign(String unit_price_foreign) {
        this.unit_price_foreign = unit_price_foreign;
    }

    public int getCurrency_foreign() {
        return currency_foreign;
    }

    public void setCurrency_foreign(int currency_foreign) {
        this.currency_foreign = currency_foreign;
    }

    /**
     * Holds the playback position saved on pause; the default 0 resumes from the start.
     */
    public long getVideoSeek() {
        return videoSeek;
    }

    public void setVideoSeek(long videoSeek) {
        this.videoSeek = videoSeek;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public int getMarket_id() {
        return market_id;
    }

    public void setMarket_id(int market_id) {
        this.market_id = market_id;
    }

    public JSONArray getContentObj() {
        return content;
    }

    public void setContentObj(JSONArray content) {
        this.content = content;
    }

    public String getViewType() {
        return viewType;
    }

    /**
     * Changing viewType switches the layout getItemType reports. Only ad_video, ad_image_one and
     * ad_image_more map to non-zero numbers, any other string gives 0, and null makes getItemType
     * throw.
     */
    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public MarketData getMarketData() {
        return marketData;
    }

    public void setMarketData(MarketData marketData) {
        this.marketData = marketData;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Does not re-run the layout choice, so an item built as ad_image_one keeps that type after a
     * video is set.
     */
    public void setVideo(String video) {
        this.video = video;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * uuid drives equals and hashCode, so changing it while the item sits in a hash-based
     * collection makes it unreachable there.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getP_base_mid() {
        return p_base_mid;
    }

    public void setP_base_mid(int p_base_mid) {
        this.p_base_mid = p_base_mid;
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

    public int getTrademark_id() {
        return trademark_id;
    }

    public void setTrademark_id(int trademark_id) {
        this.trademark_id = trademark_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpecies_id() {
        return species_id;
    }

    public void setSpecies_id(int species_id) {
        this.species_id = species_id;
    }

    public String getSp_name() {
        return sp_name;
    }

    public void setSp_name(String sp_name) {
        this.sp_name = sp_name;
    }

    public String getP_base_gradeno() {
        return p_base_gradeno;
    }

    public void setP_base_gradeno(String p_base_gradeno) {
        this.p_base_gradeno = p_base_gradeno;
    }

    public String getP_base_materialid() {
        return p_base_materialid;
    }

    public void setP_base_materialid(String p_base_materialid) {
        this.p_base_materialid = p_base_materialid;
    }

    public String getP_base_ulfile_no() {
        return p_base_ulfile_no;
    }

    public void setP_base_ulfile_no(String p_base_ulfile_no) {
        this.p_base_ulfile_no = p_base_ulfile_no;
    }

    public String getFlammability_unt() {
        return flammability_unt;
    }

    public void setFlammability_unt(String flammability_unt) {
        this.flammability_unt = flammability_unt;
    }

    public String getP_base_application() {
        return p_base_application;
    }

    public void setP_base_application(String p_base_application) {
        this.p_base_application = p_base_application;
    }

    public String getP_base_material() {
        return p_base_material;
    }

    public void setP_base_material(String p_base_material) {
        this.p_base_material = p_base_material;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Integer[] getIm() {
        return im;
    }

    public void setIm(Integer[] im) {
        this.im = im;
    }

    public String getAd_uuid() {
        return ad_uuid;
    }

    public void setAd_uuid(String ad_uuid) {
        this.ad_uuid = ad_uuid;
    }

    public String getAd_cover() {
        return ad_cover;
    }

    /**
     * Setting the cover afterwards does not re-split it or change viewType; a string such as
     * "a;b;c" is stored whole.
     */
    public void setAd_cover(String ad_cover) {
        this.ad_cover = ad_cover;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public int getTotal_items() {
        return total_items;
    }

    public void setTotal_items(int total_items) {
        this.total_items = total_items;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * isEmpty and total_items mark a placeholder row for an empty search; neither one changes
     * viewType, so such a row still reports item type 0 unless viewType is set separately.
     */
    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * Can return null when an ad constructor received null, so unboxing the result needs a null
     * check first.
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

    /**
     * Null until set, because the field has no initial value and only the ad constructors and this
     * setter assign it.
     */
    public Integer getHas_url() {
        return has_url;
    }

    public void setHas_url(Integer has_url) {
        this.has_url = has_url;
    }

    public String getMfrslogo() {
        return mfrslogo;
    }

    public void setMfrslogo(String mfrslogo) {
        this.mfrslogo = mfrslogo;
    }

    public String getCerts() {
        return certs;
    }

    public void setCerts(String certs) {
        this.certs = certs;
    }

    public int getAct_type() {
        return act_type;
    }

    public void setAct_type(int act_type) {
        this.act_type = act_type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Selection takes no part in equals or hashCode, so toggling it keeps the item's identity in
     * collections.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Identity is the uuid alone: two items with the same uuid are equal whatever their other
     * fields hold, which lets list lookups such as contains or indexOf find an item by uuid. The
     * receiver's uuid must be non-null, since equals is called on it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof ApiPlasticData) {
            ApiPlasticData data = (ApiPlasticData) o;
            return uuid.equals(data.uuid);
        }
        // Objects of other types fall through to Object.equals, which compares references and so
        // gives false, because the same-reference case returned earlier.
        return super.equals(o);
    }

    /**
     * Matches equals by hashing only uuid; a null uuid hashes to 0, so all items without a uuid
     * share one bucket.
     */
    @Override
    public int hashCode() {
        return uuid == null ? 0 : uuid.hashCode();
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public int getCurrency() {
        return currency;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCompanytype() {
        return companytype;
    }

    public void setCompanytype(String companytype) {
        this.companytype = companytype;
    }

    public int getFav_id() {
        return fav_id;
    }

    public void setFav_id(int fav_id) {
        this.fav_id = fav_id;
    }

    public int getP_base_id() {
        return p_base_id;
    }

    public void setP_base_id(int p_base_id) {
        this.p_base_id = p_base_id;
    }

    public String getOrigin() {
        return this.origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * 每个 Item 布局视图不一, 需要创建 ViewType 用于多布局
     */
    private String viewType;

    /**
     * Maps viewType to the adapter's item type: ad_video gives 1, ad_image_one 2 and ad_image_more
     * 3, while plastic, market and ad all give 0. For example, the cover "a;b;c" without a video
     * yields ad_image_more and therefore 3. Every constructor sets viewType, so it is non-null
     * unless setViewType(null) is called.
     */
    @Override
    public int getItemType() {
        if(this.viewType.equals("ad_video")) return 1;
        else if(this.viewType.equals("ad_image_one")) return 2;
        else if(this.viewType.equals("ad_image_more")) return 3;
        return 0;
    }
}
