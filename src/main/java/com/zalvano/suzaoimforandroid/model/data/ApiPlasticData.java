/*
 * Holds one row of a filtered plastic list: a product record, a market entry or an ad. It also
 * tells the list adapter which layout that row uses. Each constructor picks viewType from its
 * arguments, and getItemType turns viewType into the number the adapter switches on, so a later
 * setViewType call changes the layout too. Product rows start from the no-argument constructor and
 * are filled through setters, ad constructors fill the ad fields, and the market constructor
 * stores only a MarketData. Equality and hashing go by uuid alone.
 */
package com.zalvano.suzaoimforandroid.model.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.io.Serializable;
import java.util.Arrays;

public class ApiPlasticData implements Serializable, MultiItemEntity {
    private String uuid; // ----树状菜单项目
    private int mid; // ----表elems_mfrs
    private String zhname; // ----表elems_mfrs
    private String enname; // ----表elems_mfrs
    private int trademark_id; // ----表elems_mfrs
    private String name; // ----表elems_trademark
    private int species_id; // ----树状菜单项|表elems_species
    private String sp_name; // ----树状菜单项|| 表elems_species
    private String p_base_gradeno; //表elems_data --- 牌号
    private String p_base_materialid; //  ---- 表elems_data 材料ID
    private String p_base_ulfile_no;  // ---- 表elems_data UL文件编号
    private String flammability_unt; //  ---- 表elems_data 防火等级
    private String p_base_application; //  ---- 表elems_data 应用
    private String p_base_material;  // ---- 表elems_data 材料目录
    /**
     * Printed with Arrays.toString in toString, so a null array prints as null rather than
     * failing.
     */
    private Integer[] im;
    private String mfrslogo;   //---- 表elems_mfrs 生产厂家的logo地址
    private String certs;  //---- 表elems_mfrs 生产厂家的证书
    private String ad_uuid;
    private String ad_cover;
    private String ad_title;
    private int total_items; //筛选出来的所有产品数
    /**
     * Both flags start false and change only through setEmpty and setChecked.
     */
    private boolean isEmpty = false;
    private boolean isChecked = false;
    /**
     * Starts at 0, but each ad constructor that takes show_phone overwrites it with whatever is
     * passed, null included.
     */
    private Integer show_phone = 0;
    private String ads_phone;
    private Integer has_url;
    private int act_type;
    private String link;
    private String video; //广告视频地址
    /**
     * Starts at 0 and is only stored here; its getter and toString are the only readers in this
     * class.
     */
    private long videoSeek = 0;
    private String ad_company;
    /**
     * Public and also reachable through getContentObj and setContentObj, so both paths read and
     * replace the same array.
     */
    public JSONArray content;
    private String hash;
    private int render_style;

    /**
     * Used for product rows: viewType stays plastic, so getItemType gives 0, and every field is
     * filled through setters afterwards.
     */
    public ApiPlasticData() {

    }
    public Integer getSubscribe() {
        return subscribe;
    }
    public void setSubscribe(Integer subscribe) {
        this.subscribe = subscribe;
    }
    /**
     * Integer rather than int, so it stays null until set, while the int fields read 0.
     */
    private Integer subscribe;
    private String unit_price;  //人民币昨日基础价
    private int currency;  //人民币货币表单位表
    private String unit_price_foreign;  //非人民币昨日基础价
    private int currency_foreign;  //非人民币货币表单位表
    private String unit;  //重量单位
    private String companytype;  //生产厂家国籍
    private String companyname;  //生产厂家名字
    private String location; //交货地
    private int market_id;  //ID号
    private String origin;
    private String cellphone; //发货人手机或邮箱
    /**
     * No constructor sets this. It is filled only through setNativeExpressADView. A view, not
     * data: JSON and serialization skip it.
     */
    private transient NativeExpressADView nativeExpressADView;



    public boolean isAdView = false;//用于判断是不是广告View,作用于对筛选出来的数据 adapter 撞装载处理
    /**
     * Default for rows built with the no-argument constructor; it must stay non-null because
     * getItemType calls equals on it.
     */
    private String viewType = "plastic";

    /**
     * Picks the layout from the media. A non-empty video gives ad_video and keeps ad_cover whole.
     * Otherwise ad_cover is split on semicolons: "a.jpg;b.jpg;c.jpg" gives three parts, so the row
     * is ad_image_more and keeps the whole string, while "a.jpg;b.jpg" gives two, so the row is
     * ad_image_one and stores only "a.jpg". ad_cover must not be null when video is empty, because
     * indexOf is called on it.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover, String video, String ad_title) {
        if (!TextUtils.isEmpty(video)) {
            viewType = "ad_video";
            this.ad_cover = ad_cover;
        } else if (ad_cover.indexOf(";") >= 0) {
            String[] covers = ad_cover.split(";");
            // split drops trailing empty strings, so "a.jpg;b.jpg;" counts as two parts and gives
            // ad_image_one.
            if (covers.length >= 3) {
                viewType = "ad_image_more";
                this.ad_cover = ad_cover;
            } else {
                viewType = "ad_image_one";
                this.ad_cover = covers[0];
            }
        } else {
            viewType = "ad_image_one";
            this.ad_cover = ad_cover;
        }
        this.video = video;
        this.ad_uuid = ad_uuid;
        this.ad_title = ad_title;
    }

    /**
     * Uses the same split rule as the four-argument constructor; ad_title and video stay null, and
     * only ad_uuid and ad_cover are filled.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover) {
        // video is not set yet here, so the view type follows ad_cover only
        if (!TextUtils.isEmpty(video)) {
            viewType = "ad_video";
        } else if (ad_cover.indexOf(";") >= 0) {
            String[] covers = ad_cover.split(";");
            if (covers.length >= 3) {
                viewType = "ad_image_more";
                this.ad_cover = ad_cover;
            } else {
                viewType = "ad_image_one";
                this.ad_cover = covers[0];
            }
        } else {
            viewType = "ad_image_one";
            this.ad_cover = ad_cover;
        }
        this.ad_uuid = ad_uuid;
    }

    /**
     * Wraps the given MarketData and sets no other field, so uuid stays null and hashCode falls
     * back to the identity hash.
     */
    public ApiPlasticData(MarketData marketDatas) {
        viewType = "market"; //展示market
        this.marketData = marketDatas;
    }

    /**
     * Plain ad row: viewType is ad, so ad_cover is stored as given, semicolons included, and the
     * row takes item type 0.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover, String ad_title) {
        viewType = "ad";
        this.ad_cover = ad_cover;
        this.ad_uuid = ad_uuid;
        this.ad_title = ad_title;
    }

    /**
     * Adds the phone and link fields to the plain ad row; passing a null show_phone replaces the 0
     * default with null.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover, String ad_title, Integer show_phone, String ads_phone, Integer has_url) {
        viewType = "ad";
        this.ad_cover = ad_cover;
        this.ad_uuid = ad_uuid;
        this.ad_title = ad_title;
        this.show_phone = show_phone;
        this.ads_phone = ads_phone;
        this.has_url = has_url;
    }
    public String getAd_company() {
        return ad_company;
    }

    public void setAd_company(String ad_company) {
        this.ad_company = ad_company;
    }
    /**
     * Same as the six-argument ad constructor plus act_type and link; viewType is still ad, so no
     * cover splitting happens.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover, String ad_title, Integer show_phone, String ads_phone, Integer has_url, int act_type, String link) {
        viewType = "ad";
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
     * Applies the same video and cover-split rule as the four-argument constructor. In the video
     * branch, though, ad_cover is not assigned here and stays null. When video is empty, ad_cover
     * must be non-null, since indexOf is called on it.
     */
    public ApiPlasticData(String ad_uuid, String ad_cover, String ad_title, Integer show_phone, String ads_phone, Integer has_url, int act_type, String link, String video) {
        if (!TextUtils.isEmpty(video)) {
            viewType = "ad_video";
        } else if (ad_cover.indexOf(";") >= 0) {
            String[] covers = ad_cover.split(";");
            if (covers.length >= 3) {
                viewType = "ad_image_more";
                this.ad_cover = ad_cover;
            } else {
                viewType = "ad_image_one";
                this.ad_cover = covers[0];
            }
        } else {
            viewType = "ad_image_one";
            this.ad_cover = ad_cover;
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
    public boolean isAdView() {
        return isAdView;
    }

    public void setAdView(boolean adView) {
        isAdView = adView;
    }


    public NativeExpressADView getNativeExpressADView() {
        return nativeExpressADView;
    }

    public void setNativeExpressADView(NativeExpressADView nativeExpressADView) {
        this.nativeExpressADView = nativeExpressADView;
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

    /**
     * setViewType overrides whatever the constructor chose, and getItemType reads the current
     * value on every call.
     */
    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
    /**
     * These accessors read and write the public content field directly.
     */
    public JSONArray getContentObj() {
        return content;
    }

    public void setContentObj(JSONArray obj) {
        this.content = obj;
    }
    public int getTotal_items() {
        return total_items;
    }

    public void setTotal_items(int total_items) {
        this.total_items = total_items;
    }

    /**
     * Set only by the market constructor or setMarketData, so it is null for product and ad rows
     * unless set later.
     */
    private MarketData marketData;

    public MarketData getMarketData() {
        return marketData;
    }

    public void setMarketData(MarketData marketData) {
        this.marketData = marketData;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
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

    /**
     * Returns the stored array itself, so writes to its elements change this object.
     */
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

    public void setAd_cover(String ad_cover) {
        this.ad_cover = ad_cover;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    /**
     * Returns only the stored flag; it does not inspect any field for data.
     */
    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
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

    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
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

    /**
     * The list adapter lays rows out by these numbers: 1 video, 2 single image, 3 multi image, 4
     * QQ_AD_ALTEVAN, and 0 for any other viewType, including plastic, market and ad. Changing a
     * number or a string here changes which layout a row gets. viewType must not be null.
     */
    @Override
    public int getItemType() {
        // The strings are checked in this order and must match exactly, case included, or the row
        // falls through to 0.
        if (viewType.equals("ad_video")) {
            return 1;
        }
        if (viewType.equals("ad_image_one")) {
            return 2;
        }
        if (viewType.equals("ad_image_more")) {
            return 3;
        }
        if (viewType.equals("QQ_AD_ALTEVAN")) {
            return 4;
        }
        return 0;
    }

    /**
     * Two rows are equal when their uuids are equal, whatever else differs. this.uuid must be
     * non-null whenever obj is a different ApiPlasticData instance. For objects of other types,
     * super.equals is reached only after the identity test failed, so it gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof ApiPlasticData) {
            ApiPlasticData plastic = (ApiPlasticData) obj;
            return this.uuid.equals(plastic.uuid);
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Hashes uuid to match equals. With uuid null it uses the identity hash, as for ad and market
     * rows built without a uuid; ad constructors fill ad_uuid, not uuid.
     */
    @Override
    public int hashCode() {
        return uuid == null ? super.hashCode() : uuid.hashCode();
    }

    /**
     * Prints the fields for logging; nativeExpressADView, content and marketData appear through
     * their own toString.
     */
    @Override
    public String toString() {
        return "ApiPlasticData{" +
                "uuid='" + uuid + '\'' +
                ", mid=" + mid +
                ", zhname='" + zhname + '\'' +
                ", enname='" + enname + '\'' +
                ", trademark_id=" + trademark_id +
                ", name='" + name + '\'' +
                ", species_id=" + species_id +
                ", sp_name='" + sp_name + '\'' +
                ", p_base_gradeno='" + p_base_gradeno + '\'' +
                ", p_base_materialid='" + p_base_materialid + '\'' +
                ", p_base_ulfile_no='" + p_base_ulfile_no + '\'' +
                ", flammability_unt='" + flammability_unt + '\'' +
                ", p_base_application='" + p_base_application + '\'' +
                ", p_base_material='" + p_base_material + '\'' +
                ", im=" + Arrays.toString(im) +
                ", mfrslogo='" + mfrslogo + '\'' +
                ", certs='" + certs + '\'' +
                ", ad_uuid='" + ad_uuid + '\'' +
                ", ad_cover='" + ad_cover + '\'' +
                ", ad_title='" + ad_title + '\'' +
                ", show_phone=" + show_phone +
                ", ads_phone='" + ads_phone + '\'' +
                ", has_url=" + has_url +
                ", act_type=" + act_type +
                ", link='" + link + '\'' +
                ", video='" + video + '\'' +
                ", videoSeek=" + videoSeek +
                ", ad_company='" + ad_company + '\'' +
                ", hash='" + hash + '\'' +
                ", render_style=" + render_style +
                ", isAdView=" + isAdView +
                ", nativeExpressADView=" + nativeExpressADView +
                ", total_items=" + total_items +
                ", isEmpty=" + isEmpty +
                ", isChecked=" + isChecked +
                ", cellphone='" + cellphone + '\'' +
                ", location='" + location + '\'' +
                ", origin='" + origin + '\'' +
                ", unit_price='" + unit_price + '\'' +
                ", currency=" + currency +
                ", unit_price_foreign='" + unit_price_foreign + '\'' +
                ", currency_foreign=" + currency_foreign +
                ", unit='" + unit + '\'' +
                ", companytype='" + companytype + '\'' +
                ", companyname='" + companyname + '\'' +
                ", market_id=" + market_id +
                ", subscribe=" + subscribe +
                ", content=" + content +
                ", viewType='" + viewType + '\'' +
                ", marketData=" + marketData +
                '}';
    }

}
