/*
 * Gathers a user and company profile, VIP status, customer-contact fields and enterprise binding
 * state into one Serializable value read through getters. Several getters turn a missing value
 * into a default: "" for companyName, 1 for enterprisePutStatus, 0 for ticketExamineStatus and
 * exposure, and userName in place of an empty ename. The other getters return null when a value is
 * absent. Enterprise plan details sit in the nested PolymerizationEnterpriseVO, whose
 * tradeGoodsAuthItems list holds TradeGoodsAuthItemsDTO entries. The static AUTH_ITEM codes are
 * plain strings that nothing inside this class reads.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.ButtonActionBean;

import java.io.Serializable;
import java.util.List;

public class PolymerIzatioinInfoData implements Serializable {
    // [applyFor：申请企业邮箱,newsPush：资讯定制推送,plasticSearch：全网塑料基础查询,quotedPrice：境外报价]
    public static String AUTH_ITEM_APPLYFOR = "applyFor";
    public static String AUTH_ITEM_NEWS_PUSH = "newsPush";
    public static String AUTH_ITEM_PLASTIC_SEARCH = "plasticSearch";
    public static String AUTH_ITEM_QUOTED_PRICE = "quotedPrice";
    public static String AUTH_ITEM_PLASTIC_ADVANCE_SEARCH = "plasticAdvanceSearch"; // 塑研高级搜索
    public static String AUTH_ITEM_PLASTIC_SG_CALCULATOR = "plasticSgCalculator"; // 塑研密度计算器
    public static String AUTH_ITEM_PLASTIC_AI = "plasticAi";//塑研AI

    private String userName;
    private String companyName;
    private String ename;
    /**
     * Boxed, so it stays null when absent and getUpOrderCount passes that null on; unboxing it
     * into an int at the call site would throw.
     */
    private Integer upOrderCount;
    /**
     * Held as free text; no getter checks it against NORMAL or VIP.
     */
    private String vipStatus; // NORMAL,VIP
    private List<CustomNavButtonData> buttonNavigations;
    private String customerInstructions;
    private String customerLogo;
    private String customerPhone;
    private ButtonActionBean planUpgrade;
    /**
     * A boxed Boolean that its getter returns as is, so a caller testing it in an if must handle
     * null first.
     */
    private Boolean enterpriseBindButton;
    private String isEnterpriseVip;//" YES,NO
    /**
     * getEnterprisePutStatus reads null as 1, so a missing value cannot be told apart from an
     * explicit 1.
     */
    private Integer enterprisePutStatus;//"enterprisePutStatus": 1," 企业入驻状态,0审核中，1已驳回，2审核通过 3已禁用 -1已弃用
    /**
     * getTicketExamineStatus reads null as 0, so an absent value and an explicit 0 look the same.
     */
    private Integer ticketExamineStatus;//"ticketExamineStatus": 1,"0:未提交，1：审核中，2：已驳回，3：审核通过；默认值为0"
    /**
     * getExposure likewise reads null as 0.
     */
    private Integer exposure;//"默认值0","没有认证完全0，有，1没有"
    /**
     * May be null; its getter applies no default.
     */
    private PolymerizationEnterpriseVO polymerizationEnterpriseVO;

    /**
     * Holds the enterprise plan values. Every field except the primitive validityTime starts null
     * and is returned unchanged by its getter.
     */
    public static class PolymerizationEnterpriseVO implements Serializable {
        /**
         * name : 【聚智Lite】
         * authItem : plasticSearch,plasticAdvanceSearch
         */
        private String encompanyname;
        /**
         * bindMemberNum, bindEnterpriseVip and bindGradenoNum are Integer, so each can be null and
         * must be checked before arithmetic; comparing two of them with == tests identity, not
         * value.
         */
        private Integer bindMemberNum;// 绑定人数
        private Integer bindEnterpriseVip;// "NO":未绑定，'YES'：绑定
        private Integer bindGradenoNum;
        private String name;
        /**
         * A primitive long, so it is 0 until set, even though its accessors use Long.
         */
        private long validityTime;
        private String authItem;
        private List<TradeGoodsAuthItemsDTO> tradeGoodsAuthItems;
        private String validStart;
        private String validEnd;
        /**
         * Boxed like the bind counts, so it is null when absent, and its getter gives no default.
         */
        private Integer isExpiredEnterpriseVip;//已禁用  :2  正常  : 1  过期  : 0

        public String getEncompanyname() {
            return encompanyname;
        }

        public void setEncompanyname(String encompanyname) {
            this.encompanyname = encompanyname;
        }

        public Integer getBindMemberNum() {
            return bindMemberNum;
        }

        public void setBindMemberNum(Integer bindMemberNum) {
            this.bindMemberNum = bindMemberNum;
        }

        public Integer getBindEnterpriseVip() {
            return bindEnterpriseVip;
        }

        public void setBindEnterpriseVip(Integer bindEnterpriseVip) {
            this.bindEnterpriseVip = bindEnterpriseVip;
        }

        public Integer getBindGradenoNum() {
            return bindGradenoNum;
        }

        public void setBindGradenoNum(Integer bindGradenoNum) {
            this.bindGradenoNum = bindGradenoNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Autoboxes the primitive field, so this never returns null.
         */
        public Long getValidityTime() {
            return validityTime;
        }

        /**
         * Unboxes the argument, so passing null throws NullPointerException and leaves the stored
         * value as it was.
         */
        public void setValidityTime(Long validityTime) {
            this.validityTime = validityTime;
        }

        public String getAuthItem() {
            return authItem;
        }

        public void setAuthItem(String authItem) {
            this.authItem = authItem;
        }

        /**
         * Returns the stored list or null; no copy is made.
         */
        public List<TradeGoodsAuthItemsDTO> getTradeGoodsAuthItems() {
            return tradeGoodsAuthItems;
        }

        public void setTradeGoodsAuthItems(List<TradeGoodsAuthItemsDTO> tradeGoodsAuthItems) {
            this.tradeGoodsAuthItems = tradeGoodsAuthItems;
        }

        public String getValidStart() {
            return validStart;
        }

        public void setValidStart(String validStart) {
            this.validStart = validStart;
        }

        public String getValidEnd() {
            return validEnd;
        }

        public void setValidEnd(String validEnd) {
            this.validEnd = validEnd;
        }

        public Integer getIsExpiredEnterpriseVip() {
            return isExpiredEnterpriseVip;
        }

        public void setIsExpiredEnterpriseVip(Integer isExpiredEnterpriseVip) {
            this.isExpiredEnterpriseVip = isExpiredEnterpriseVip;
        }

        /**
         * One auth item: an id, a display name, an auth code, a status, a description and a logo
         * link, each boxed or a reference and null until set.
         */
        public static class TradeGoodsAuthItemsDTO implements Serializable {
            /**
             * id : 0
             * name : "塑研高级搜索"
             * description : ""
             * logoUrl : ""
             */
            private Integer id;
            private String name;
            private String authCode;
            private Integer status;
            private String description;
            private String logoUrl;

            /**
             * Leaves every field null.
             */
            public TradeGoodsAuthItemsDTO() {
            }

            /**
             * Sets only name and authCode; id, status, description and logoUrl stay null.
             */
            public TradeGoodsAuthItemsDTO(String name, String authCode) {
                this.name = name;
                this.authCode = authCode;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public String getAuthCode() {
                return authCode;
            }

            public void setAuthCode(String authCode) {
                this.authCode = authCode;
            }

        }

    }

    public ButtonActionBean getPlanUpgrade() {
        return planUpgrade;
    }

    public void setPlanUpgrade(ButtonActionBean planUpgrade) {
        this.planUpgrade = planUpgrade;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    public String getCustomerInstructions() {
        return customerInstructions;
    }

    public void setCustomerInstructions(String customerInstructions) {
        this.customerInstructions = customerInstructions;
    }

    /**
     * Returns the stored list reference, so edits made by the caller change this object.
     */
    public List<CustomNavButtonData> getButtonNavigations() {
        return buttonNavigations;
    }

    public void setButtonNavigations(List<CustomNavButtonData> buttonNavigations) {
        this.buttonNavigations = buttonNavigations;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public Integer getUpOrderCount() {
        return upOrderCount;
    }

    public void setUpOrderCount(Integer upOrderCount) {
        this.upOrderCount = upOrderCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns "" for both null and empty, so callers never get null here.
     */
    public String getCompanyName() {
        return TextUtils.isEmpty(companyName) ? "" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Integer getEnterprisePutStatus() {
        return enterprisePutStatus != null ? enterprisePutStatus : 1;
    }

    public void setEnterprisePutStatus(Integer enterprisePutStatus) {
        this.enterprisePutStatus = enterprisePutStatus;
    }

    public Integer getTicketExamineStatus() {
        return ticketExamineStatus != null ? ticketExamineStatus : 0;
    }

    public void setTicketExamineStatus(Integer ticketExamineStatus) {
        this.ticketExamineStatus = ticketExamineStatus;
    }

    public Integer getExposure() {
        return exposure != null ? exposure : 0;
    }

    public void setExposure(Integer exposure) {
        this.exposure = exposure;
    }

    /**
     * Falls back to userName whenever ename is null or empty, for example ename "" with userName
     * "abc" returns "abc". The fallback itself is not checked, so it may also be null or empty.
     */
    public String getEname() {
        return TextUtils.isEmpty(ename) ? userName : ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public Boolean getEnterpriseBindButton() {
        return enterpriseBindButton;
    }

    public void setEnterpriseBindButton(Boolean enterpriseBindButton) {
        this.enterpriseBindButton = enterpriseBindButton;
    }

    /**
     * A string flag kept as given; its getter adds no default.
     */
    public String getIsEnterpriseVip() {
        return isEnterpriseVip;
    }

    public void setIsEnterpriseVip(String isEnterpriseVip) {
        this.isEnterpriseVip = isEnterpriseVip;
    }

    public PolymerizationEnterpriseVO getPolymerizationEnterpriseVO() {
        return polymerizationEnterpriseVO;
    }

    public void setPolymerizationEnterpriseVO(PolymerizationEnterpriseVO polymerizationEnterpriseVO) {
        this.polymerizationEnterpriseVO = polymerizationEnterpriseVO;
    }
}
