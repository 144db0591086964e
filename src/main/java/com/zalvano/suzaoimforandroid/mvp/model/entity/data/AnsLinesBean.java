/*
 * Describes one row of a multi-type adapter list, where a row is either ordinary content or an ad.
 * An ordinary row holds up to three lists of ItemLineBean cells plus ids mapped from JSON. Ad rows
 * carry an AdV2Model. getItemType uses rowType and that ad to pick the row's view type. isChecked
 * is a plain selection flag that the UI toggles through setChecked.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AnsLinesBean implements Serializable, MultiItemEntity {


    @SerializedName("lineUuId")
    private String lineUuId;
    @SerializedName("lineNum")
    private int lineNum;
    @SerializedName("pBaseId")
    private String pBaseId;
    @SerializedName("marketId")
    private String marketId;
    @SerializedName("firstItemLine")
    private List<ItemLineBean> firstItemLine;
    @SerializedName("secondItemLine")
    private List<ItemLineBean> secondItemLine;
    @SerializedName("thirdItemLine")
    private List<ItemLineBean> thirdItemLine;

    /**
     * Defaults to "plastic", so getItemType returns 0 unless the row is switched to "Ad".
     */
    private String rowType = "plastic";

    private boolean isChecked = false;

    /**
     * Must be set before getItemType is called on a row whose rowType is "Ad", since that method
     * reads its video without a null check.
     */
    AdV2Model adV2Model;

    public String getMarketId() {
        // Null and empty values are passed back unchanged; only the literal text "null", in any
        // case, is turned into an empty string, so "NULL" yields "".
        if (StringUtils.isEmpty(marketId)){
            return marketId;
        }else if (marketId.equalsIgnoreCase("null")){
            return "";
        }
        return marketId;
    }

    public String getPBaseId() {
        return pBaseId;
    }

    public void setPBaseId(String pBaseId) {
        this.pBaseId = pBaseId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public AdV2Model getAdV2Model() {
        return adV2Model;
    }

    public void setAdV2Model(AdV2Model adV2Model) {
        this.adV2Model = adV2Model;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getLineUuId() {
        return lineUuId;
    }

    public void setLineUuId(String lineUuId) {
        this.lineUuId = lineUuId;
    }

    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public List<ItemLineBean> getFirstItemLine() {
        return firstItemLine;
    }

    public void setFirstItemLine(List<ItemLineBean> firstItemLine) {
        this.firstItemLine = firstItemLine;
    }

    public List<ItemLineBean> getSecondItemLine() {
        return secondItemLine;
    }

    public void setSecondItemLine(List<ItemLineBean> secondItemLine) {
        this.secondItemLine = secondItemLine;
    }

    public List<ItemLineBean> getThirdItemLine() {
        return thirdItemLine;
    }

    public void setThirdItemLine(List<ItemLineBean> thirdItemLine) {
        this.thirdItemLine = thirdItemLine;
    }

    public String getRowType() {
        return rowType;
    }

    public void setRowType(String rowType) {
        this.rowType = rowType;
    }

    /**
     * Maps the row to a view type: 0 for ordinary rows, 1 for an ad that has a video, 2 for an ad
     * without one.
     */
    @Override
    public int getItemType() {
        // Any rowType other than "Ad" keeps the value 0.
        int temp = 0;
        // The match ignores case, so "ad" and "AD" also count as ad rows.
        if (rowType.equalsIgnoreCase("Ad")){
            //广告显示新类型展示状态
            if (!StringUtils.isEmpty(adV2Model.getVideo())) {
                temp = 1;
            } else {
                temp = 2;
            }

        }
        return temp;
    }

    /**
     * One cell of a row, holding a value, its label, a class string and the index of the line it
     * belongs to, each read from the JSON key of the same name.
     */
    public static class ItemLineBean implements Serializable {

        @SerializedName("itemValue")
        private String itemValue;
        @SerializedName("itemLine")
        private int itemLine;
        @SerializedName("itemLabel")
        private String itemLabel;
        @SerializedName("itemClass")
        private String itemClass;

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }

        public int getItemLine() {
            return itemLine;
        }

        public void setItemLine(int itemLine) {
            this.itemLine = itemLine;
        }

        public String getItemLabel() {
            return itemLabel;
        }

        public void setItemLabel(String itemLabel) {
            this.itemLabel = itemLabel;
        }

        public String getItemClass() {
            return itemClass;
        }

        public void setItemClass(String itemClass) {
            this.itemClass = itemClass;
        }
    }
}
