/*
 * Holds the VIP centre payload as one tree of plain getter and setter beans: the root carries a
 * VIPList of member and enterprise packages, two tables kept as lists of rows of strings, and free
 * texts plus a contact logo and phone. Member packages nest their purchasable items
 * (TradeGoodsListDTO, which adds a note and name/value quantity pairs to UserVipGoodsData) and
 * their perks as name and logo pairs. Nothing is computed, checked or defaulted, so any field
 * stays null until it is set, and every getter hands back the stored reference itself.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * The VIP centre: member and enterprise packages, the comparison tables (rows of cells) and the
 * texts and contact shown around them.
 */
public class VipCenterGoodsList implements Serializable {
    /**
     * Null until set; callers reading member or enterprise lists must check both this and the
     * inner lists.
     */
    private VIPList vipList;
    /**
     * A table as rows of cells; nothing here fixes a column count, so rows may differ in length
     * and code drawing the table has to cope with short or empty rows.
     */
    private List<List<String>> vipGoodsAuth;
    /**
     * Same row-of-cells shape as vipGoodsAuth, kept as a separate table.
     */
    private List<List<String>> tradeGoodsAuth;
    private String memberInstructions;
    private String customerInstructions;
    private String customerLogo;
    private String customerPhone;
    private String warmReminder;

    public VIPList getVipList() {
        return vipList;
    }

    public void setVipList(VIPList vipList) {
        this.vipList = vipList;
    }

    /**
     * Returns the list held by this object, not a copy, so changes made through it are seen by
     * every other holder of this instance.
     */
    public List<List<String>> getVipGoodsAuth() {
        return vipGoodsAuth;
    }

    public void setVipGoodsAuth(List<List<String>> vipGoodsAuth) {
        this.vipGoodsAuth = vipGoodsAuth;
    }

    public List<List<String>> getTradeGoodsAuth() {
        return tradeGoodsAuth;
    }

    public void setTradeGoodsAuth(List<List<String>> tradeGoodsAuth) {
        this.tradeGoodsAuth = tradeGoodsAuth;
    }

    public String getMemberInstructions() {
        return memberInstructions;
    }

    public void setMemberInstructions(String memberInstructions) {
        this.memberInstructions = memberInstructions;
    }

    public String getCustomerInstructions() {
        return customerInstructions;
    }

    public void setCustomerInstructions(String customerInstructions) {
        this.customerInstructions = customerInstructions;
    }

    public String getCustomerLogo() {
        return customerLogo;
    }

    public void setCustomerLogo(String customerLogo) {
        this.customerLogo = customerLogo;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getWarmReminder() {
        return warmReminder;
    }

    public void setWarmReminder(String warmReminder) {
        this.warmReminder = warmReminder;
    }

    /**
     * Splits the packages into two independent lists; either may be null or empty without
     * affecting the other.
     */
    public static class VIPList implements Serializable {
        private List<MembeListDTO> memberList;
        private List<EnterpriseListDTO> enterpriseList;

        public List<MembeListDTO> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MembeListDTO> memberList) {
            this.memberList = memberList;
        }

        public List<EnterpriseListDTO> getEnterpriseList() {
            return enterpriseList;
        }

        public void setEnterpriseList(List<EnterpriseListDTO> enterpriseList) {
            this.enterpriseList = enterpriseList;
        }

        /**
         * One member package group: a type name, a recommend value, its purchasable items and its
         * perks.
         */
        public static class MembeListDTO implements Serializable {
            private String typeName;
            /**
             * A primitive int, so a payload that leaves it out reads as 0 rather than null.
             */
            private int recommend;
            private List<TradeGoodsListDTO> tradeGoodsList;
            /**
             * Perks shown for this group, each a name and a logo address.
             */
            private List<VipCenterGoodsAuthItem> vipAuth;

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getRecommend() {
                return recommend;
            }

            public void setRecommend(int recommend) {
                this.recommend = recommend;
            }

            public List<TradeGoodsListDTO> getTradeGoodsList() {
                return tradeGoodsList;
            }

            public void setTradeGoodsList(List<TradeGoodsListDTO> tradeGoodsList) {
                this.tradeGoodsList = tradeGoodsList;
            }

            public List<VipCenterGoodsAuthItem> getVipAuth() {
                return vipAuth;
            }

            public void setVipAuth(List<VipCenterGoodsAuthItem> vipAuth) {
                this.vipAuth = vipAuth;
            }

            /** A package of the list: UserVipGoodsData's fields plus its note and mixed quantities. */
            public static class TradeGoodsListDTO extends UserVipGoodsData {
                /**
                 * Extra note text for this item, alongside the fields inherited from
                 * UserVipGoodsData.
                 */
                private String annotationTxt;
                /**
                 * Name and value pairs; both sides are strings, so any numeric quantity stays
                 * unparsed here.
                 */
                private List<VipCenterGoodsMixedQuantityItem> mixedQuantityList;

                public String getAnnotationTxt() {
                    return annotationTxt;
                }

                public void setAnnotationTxt(String annotationTxt) {
                    this.annotationTxt = annotationTxt;
                }

                public List<VipCenterGoodsMixedQuantityItem> getMixedQuantityList() {
                    return mixedQuantityList;
                }

                public void setMixedQuantityList(List<VipCenterGoodsMixedQuantityItem> mixedQuantityList) {
                    this.mixedQuantityList = mixedQuantityList;
                }
            }
        }

        /**
         * Enterprise package entry holding only display texts: name, table title and description.
         */
        public static class EnterpriseListDTO implements Serializable {
            private String name;
            private String tableTitle;
            private String description;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTableTitle() {
                return tableTitle;
            }

            public void setTableTitle(String tableTitle) {
                this.tableTitle = tableTitle;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }
    }

    public static class VipCenterGoodsAuthItem implements Serializable {
        private String name;
        private String logoUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }
    }

    /**
     * A single name and value pair; value is kept as text with no unit or number parsing.
     */
    public static class VipCenterGoodsMixedQuantityItem implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
