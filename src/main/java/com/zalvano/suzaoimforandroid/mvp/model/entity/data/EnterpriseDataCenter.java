/*
 * Holds the data-centre figures for an enterprise: two totals, a per-region list of member and
 * exposure counts, and a per-date list of exposure counts. The nested region and date types are
 * plain holders with no logic, and only the region type gives a field a default value. All numbers
 * are boxed, so a missing value reads as null rather than 0. The lists are stored and returned by
 * reference.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * 用户企业的数据中心实体类
 */
public class EnterpriseDataCenter implements Serializable {

    /**
     * Null when not provided, so callers that unbox it must check first.
     */
    private Integer consultBuySum;
    private Integer exposureSum;
    /**
     * The getter returns the same list object that was set, so changes made through it show up
     * here.
     */
    private List<RegionUserCountVOSDTO> regionUserCountVOS;
    private List<DataByDateVODTO> dataByDateVO;

    public Integer getConsultBuySum() {
        return consultBuySum;
    }

    public void setConsultBuySum(Integer consultBuySum) {
        this.consultBuySum = consultBuySum;
    }

    public Integer getExposureSum() {
        return exposureSum;
    }

    public void setExposureSum(Integer exposureSum) {
        this.exposureSum = exposureSum;
    }

    public List<RegionUserCountVOSDTO> getRegionUserCountVOS() {
        return regionUserCountVOS;
    }

    public void setRegionUserCountVOS(List<RegionUserCountVOSDTO> regionUserCountVOS) {
        this.regionUserCountVOS = regionUserCountVOS;
    }

    public List<DataByDateVODTO> getDataByDateVO() {
        return dataByDateVO;
    }

    public void setDataByDateVO(List<DataByDateVODTO> dataByDateVO) {
        this.dataByDateVO = dataByDateVO;
    }

    /**
     * One row per province and city pair, pairing a member count with an exposure count.
     */
    public static class RegionUserCountVOSDTO implements Serializable{

        private String province;
        private String city;
        private Integer memberCount;
        private Integer exposureCount;
        /**
         * Defaults to a fixed label text instead of null, so a row has something to show for it
         * unless setMore replaces it.
         */
        private String more = "查看记录";

        public String getMore() {
            return more;
        }

        public void setMore(String more) {
            this.more = more;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public Integer getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(Integer memberCount) {
            this.memberCount = memberCount;
        }

        public Integer getExposureCount() {
            return exposureCount;
        }

        public void setExposureCount(Integer exposureCount) {
            this.exposureCount = exposureCount;
        }
    }

    public static class DataByDateVODTO implements Serializable{

        private Integer exposureCount;
        /**
         * The date is kept both as a Long and as a separate string. Nothing here converts one into
         * the other, so each must be set on its own.
         */
        private Long exposureDate;
        private String exposureDateStr;

        public String getExposureDateStr() {
            return exposureDateStr;
        }

        public void setExposureDateStr(String exposureDateStr) {
            this.exposureDateStr = exposureDateStr;
        }

        public Long getExposureDate() {
            return exposureDate;
        }

        public void setExposureDate(Long exposureDate) {
            this.exposureDate = exposureDate;
        }

        public Integer getExposureCount() {
            return exposureCount;
        }

        public void setExposureCount(Integer exposureCount) {
            this.exposureCount = exposureCount;
        }
    }
}
