/*
 * Carries startup switches and texts as plain fields with accessors. The two flags are Boolean
 * objects rather than primitives, so they stay null until set, and unboxing them without a check
 * throws.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

public class AppStartData implements Serializable {

    private Boolean enterpriseBindButton;// 企业版用户绑定学生按钮

    private String techServiceShareMainTitle;
    private String techServiceShareSubtitle;

    private Boolean isShowTechServiceButton;//技术服务按钮
    private String techServiceH5Url;//技术服务链接


    /**
     * Returns null rather than false when the value was never set, so callers must check for null
     * before unboxing.
     */
    public Boolean getEnterpriseBindButton() {
        return enterpriseBindButton;
    }

    public void setEnterpriseBindButton(Boolean enterpriseBindButton) {
        this.enterpriseBindButton = enterpriseBindButton;
    }

    public String getTechServiceShareMainTitle() {
        return techServiceShareMainTitle;
    }

    public String getTechServiceShareSubtitle() {
        return techServiceShareSubtitle;
    }

    public void setTechServiceShareSubtitle(String techServiceShareSubtitle) {
        this.techServiceShareSubtitle = techServiceShareSubtitle;
    }

    public void setTechServiceShareMainTitle(String techServiceShareMainTitle) {
        this.techServiceShareMainTitle = techServiceShareMainTitle;
    }

    /**
     * The accessor names drop the field's "is" prefix; like the other flag, this returns null when
     * never set.
     */
    public Boolean getShowTechServiceButton() {
        return isShowTechServiceButton;
    }

    public void setShowTechServiceButton(Boolean showTechServiceButton) {
        isShowTechServiceButton = showTechServiceButton;
    }

    public String getTechServiceH5Url() {
        return techServiceH5Url;
    }

    public void setTechServiceH5Url(String techServiceH5Url) {
        this.techServiceH5Url = techServiceH5Url;
    }
}
