/*
 * Models one purchase order of an enterprise: payment amounts, binding period and scope, refund
 * flag, and the list of bound goods with their prices. Most members are plain accessors, but a few
 * add rules. Both amount getters turn null into 0, setNotAvailableRegions copies into a list the
 * order owns, and isSelected is a flag kept on the client only. The nested price type repeats the
 * null-to-0 rule for its two currency amounts, and its creation-time getter returns a primitive.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户企业的购买订单数据
 */
public class EnterpriseOrderData implements Serializable {

    /**
     * orderNo : 订单编号
     * totalAmount : 金额
     * subject : 交易标题
     * tradeGoodsDetail : 价格数据信息
     * status : 订单状态
     * memberId : 会员id
     * totalDay : 所购产品总天数
     * canRefund : 是否可以退款
     * bindEnterId : 绑定来源企业id
     * paySuccessTime : 支付成功时间
     * bindStart : 绑定起始时间
     * bindEnd : 绑定到期时间
     * goodsCategory : 商品类型(平台版/企业版)
     * bindScopes : 绑定范围(用于平台版：城市范围)
     * appleGoodsId : 苹果商品id
     */

    private Integer id;
    private String orderNo;
    private Double totalAmount;
    private String subject;
    private String tradeGoodsDetail;
    private String status;
    private Integer memberId;
    private Integer totalDay;
    private Boolean canRefund;
    private Integer bindEnterId;
    /**
     * Time values are Longs with no unit fixed here; a missing value stays null.
     */
    private Long paySuccessTime;
    private Long bindStart;
    private Long bindEnd;
    private String goodsCategory;
    private String appleGoodsId;
    private Long createAt;
    private Long updateAt;
    /**
     * Kept by reference: setBindScopes stores the caller's list as is, unlike
     * setNotAvailableRegions.
     */
    private List<String> bindScopes;
    /**
     * Each entry holds the price of one bound goods item; the list is stored and returned by
     * reference.
     */
    private List<BingGoodsPriceVOListDTO> bingGoodsPriceVOList;
    /**
     * The nested price entries carry a field of the same name, and nothing here keeps the two in
     * step.
     */
    private Integer enterpriseBindGoodsId; //绑定商品编码
    private boolean isSelected = false; //选择绑定，客户端参数
    /**
     * Separate from totalAmount; both read as 0 through their getters when unset.
     */
    private Double payAmount;
    private Integer marketId;
    /**
     * Null until setNotAvailableRegions first runs; after that the order owns this list.
     */
    private List<String> notAvailableRegions;

    public Integer getMarketId() {
        return marketId;
    }

    public void setMarketId(Integer marketId) {
        this.marketId = marketId;
    }

    public Integer getEnterpriseBindGoodsId() {
        return enterpriseBindGoodsId;
    }

    public void setEnterpriseBindGoodsId(Integer enterpriseBindGoodsId) {
        this.enterpriseBindGoodsId = enterpriseBindGoodsId;
    }

    public List<String> getNotAvailableRegions() {
        return notAvailableRegions;
    }

    public void setNotAvailableRegions(List<String> notAvailableRegions) {
        // Reuses the existing list when there is one and empties it first, so earlier regions are
        // replaced rather than appended to.
        if(this.notAvailableRegions == null){
            this.notAvailableRegions = new ArrayList<>();
        }else {
            this.notAvailableRegions.clear();
        }

        // A null argument is allowed and leaves an empty, non-null list. Otherwise the elements
        // are copied, so later changes to the caller's list do not reach this order. The getter
        // hands out the internal list itself, so edits made through the getter do reach it.
        if (notAvailableRegions != null) {
            this.notAvailableRegions.addAll(notAvailableRegions);
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Double getPayAmount() {
        // Never returns null: an unset amount comes back as 0, boxed as Double 0.0.
        return payAmount == null ? 0 : payAmount;
    }

    public void setPayAmount(Double payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Double getTotalAmount() {
       // Same null-to-0 rule as getPayAmount. The stored field stays null; only the returned value
       // changes.
       return totalAmount == null ? 0 : totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTradeGoodsDetail() {
        return tradeGoodsDetail;
    }

    public void setTradeGoodsDetail(String tradeGoodsDetail) {
        this.tradeGoodsDetail = tradeGoodsDetail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public Integer getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(Integer totalDay) {
        this.totalDay = totalDay;
    }

    /**
     * Boxed, so it has three states: true, false, or null when not set.
     */
    public Boolean getCanRefund() {
        return canRefund;
    }

    public void setCanRefund(Boolean canRefund) {
        this.canRefund = canRefund;
    }

    public Integer getBindEnterId() {
        return bindEnterId;
    }

    public void setBindEnterId(Integer bindEnterId) {
        this.bindEnterId = bindEnterId;
    }

    public Long getPaySuccessTime() {
        return paySuccessTime;
    }

    public void setPaySuccessTime(Long paySuccessTime) {
        this.paySuccessTime = paySuccessTime;
    }

    public Long getBindStart() {
        return bindStart;
    }

    public void setBindStart(Long bindStart) {
        this.bindStart = bindStart;
    }

    public Long getBindEnd() {
        return bindEnd;
    }

    public void setBindEnd(Long bindEnd) {
        this.bindEnd = bindEnd;
    }

    public String getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(String goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public List<String> getBindScopes() {
        return bindScopes;
    }

    public void setBindScopes(List<String> bindScopes) {
        this.bindScopes = bindScopes;
    }

    public String getAppleGoodsId() {
        return appleGoodsId;
    }

    public void setAppleGoodsId(String appleGoodsId) {
        this.appleGoodsId = appleGoodsId;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public List<BingGoodsPriceVOListDTO> getBingGoodsPriceVOList() {
        return bingGoodsPriceVOList;
    }

    public void setBingGoodsPriceVOList(List<BingGoodsPriceVOListDTO> bingGoodsPriceVOList) {
        this.bingGoodsPriceVOList = bingGoodsPriceVOList;
    }

    /**
     * One price entry of a bound goods item, with identifiers, grade and trademark text,
     * manufacturer and species names, prices in two currencies and a creation time.
     */
    public static class BingGoodsPriceVOListDTO implements Serializable{
        private Integer id;
        private String uuid;
        private Integer baseId;
        private Integer mid;
        private Integer speciesId;
        private String gradeNo;
        private String trademark;
        private String gradeName;
        private String mfrsName;
        private String speciesName;
        private Integer enterpriseBindGoodsId;
        /**
         * Amounts are nullable here; getRmb and getUsd turn null into 0.
         */
        private Double rmb;
        private Double usd;
        private Long createAt;

        /**
         * This is the boxed overload, so it accepts null; a primitive overload below also exists.
         * Which one runs depends on the argument's static type: a long literal picks the primitive
         * one, a Long variable picks this one.
         */
        public void setCreateAt(Long createAt) {
            this.createAt = createAt;
        }

        public Integer getBaseId() {
            return baseId;
        }

        public void setBaseId(Integer baseId) {
            this.baseId = baseId;
        }

        public Integer getMid() {
            return mid;
        }

        public void setMid(Integer mid) {
            this.mid = mid;
        }

        public Integer getSpeciesId() {
            return speciesId;
        }

        public void setSpeciesId(Integer speciesId) {
            this.speciesId = speciesId;
        }

        public String getSpeciesName() {
            return speciesName;
        }

        public void setSpeciesName(String speciesName) {
            this.speciesName = speciesName;
        }

        public String getMfrsName() {
            return mfrsName;
        }

        public void setMfrsName(String mfrsName) {
            this.mfrsName = mfrsName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getTrademark() {
            return trademark;
        }

        public void setTrademark(String trademark) {
            this.trademark = trademark;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getGradeNo() {
            return gradeNo;
        }

        public void setGradeNo(String gradeNo) {
            this.gradeNo = gradeNo;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getEnterpriseBindGoodsId() {
            return enterpriseBindGoodsId;
        }

        public void setEnterpriseBindGoodsId(Integer enterpriseBindGoodsId) {
            this.enterpriseBindGoodsId = enterpriseBindGoodsId;
        }

        public Double getRmb() {
            // Returns 0 boxed as Double 0.0 for an unset price, so callers can do arithmetic
            // without a null check.
            return rmb == null ? 0 : rmb;
        }

        public void setRmb(Double rmb) {
            this.rmb = rmb;
        }

        public Double getUsd() {
            // Same null-to-0 rule as getRmb.
            return usd == null ? 0 : usd;
        }

        public void setUsd(Double usd) {
            this.usd = usd;
        }

        public long getCreateAt() {
            // Returns a primitive by unboxing the field, so createAt must be set first; a null
            // value throws NullPointerException.
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }
    }
}
