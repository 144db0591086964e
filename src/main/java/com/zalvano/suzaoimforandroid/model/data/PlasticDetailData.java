/*
 * Holds the detail record of one plastic material: viewing and favorite flags and counters, plus a
 * nested info object with the material's names, maker, brand and specification ids. Every value is
 * kept as a String, including counts and yes/no flags, so callers must compare or parse values
 * themselves; nothing here checks or derives them. Both classes implement Serializable, so the
 * whole record, nested info included, can go through Java serialization.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;
import java.util.List;

public class PlasticDetailData implements Serializable {
    String can_show;        //是否意见反馈过个性化配方
    /**
     * Compare as text, e.g. "1".equals(getHas_view_times()); a numeric check needs parsing first,
     * and null means the value was never set.
     */
    String has_view_times;  //是否还有每月免费查看次数   1还有0没有
    /**
     * Because it is a String, testing for greater than 0 means parsing it to a number first; as
     * text, "0" and "00" are not equal.
     */
    String fav_id;          //是否已收藏   =0 未收藏   >0已收藏
    /**
     * Held as text like tv, so working out how many views are used (tv minus pv, e.g. 10 - 3 = 7)
     * needs both parsed as integers first.
     */
    String pv;              //剩余免费浏览产品次数
    String is_preview;      //是否免费
    String tv;              //免费浏览产品次数总数
    String sv;              //免费规格数
    /**
     * Null until set; holds the nested record declared below.
     */
    info info;              //材料基本信息

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getIs_preview() {
        return is_preview;
    }

    public void setIs_preview(String is_preview) {
        this.is_preview = is_preview;
    }

    public String getCan_show() {
        return can_show;
    }

    public void setCan_show(String can_show) {
        this.can_show = can_show;
    }

    public String getHas_view_times() {
        return has_view_times;
    }

    public void setHas_view_times(String has_view_times) {
        this.has_view_times = has_view_times;
    }

    public String getFav_id() {
        return fav_id;
    }

    public void setFav_id(String fav_id) {
        this.fav_id = fav_id;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getTv() {
        return tv;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    /**
     * Returns the stored reference directly, which is null when no info was set.
     */
    public PlasticDetailData.info getInfo() {
        return info;
    }

    public void setInfo(PlasticDetailData.info info) {
        this.info = info;
    }

    /**
     * Declared without static, so each info belongs to an enclosing PlasticDetailData: building
     * one needs an outer instance, and serializing an info also writes that outer object.
     */
    class info implements Serializable{

        String name;        //材料简称
        String zhname;      //中文名称
        String enname;      //英文名称
        String companyname; //中文公司名称
        String encompanyname; //英文公司名称
        String mfrslogo;    //制造商LOGO
        String species_en;  //英文缩写
        String p_base_mid;  //制造商ID
        String trademark_id;//品牌ID
        String default_stan_id;//默认规格ID
        String p_base_geadeno;//基础产品_牌号
        String uuid;        //材料Uuid
        String is_display;  //是否展示
        /**
         * Null until set; getAll_stan returns this same list object, so changes made through the
         * returned list alter this record.
         */
        List<String> all_stan;      //所有规格

        public String getP_base_mid() {
            return p_base_mid;
        }

        public void setP_base_mid(String p_base_mid) {
            this.p_base_mid = p_base_mid;
        }

        public String getTrademark_id() {
            return trademark_id;
        }

        public void setTrademark_id(String trademark_id) {
            this.trademark_id = trademark_id;
        }

        public String getDefault_stan_id() {
            return default_stan_id;
        }

        public void setDefault_stan_id(String default_stan_id) {
            this.default_stan_id = default_stan_id;
        }

        public String getP_base_geadeno() {
            return p_base_geadeno;
        }

        public void setP_base_geadeno(String p_base_geadeno) {
            this.p_base_geadeno = p_base_geadeno;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getIs_display() {
            return is_display;
        }

        public void setIs_display(String is_display) {
            this.is_display = is_display;
        }

        public List<String> getAll_stan() {
            return all_stan;
        }

        public void setAll_stan(List<String> all_stan) {
            this.all_stan = all_stan;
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

        public String getCompanyname() {
            return companyname;
        }

        public void setCompanyname(String companyname) {
            this.companyname = companyname;
        }

        public String getEncompanyname() {
            return encompanyname;
        }

        public void setEncompanyname(String encompanyname) {
            this.encompanyname = encompanyname;
        }

        public String getMfrslogo() {
            return mfrslogo;
        }

        public void setMfrslogo(String mfrslogo) {
            this.mfrslogo = mfrslogo;
        }

        public String getSpecies_en() {
            return species_en;
        }

        public void setSpecies_en(String species_en) {
            this.species_en = species_en;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
