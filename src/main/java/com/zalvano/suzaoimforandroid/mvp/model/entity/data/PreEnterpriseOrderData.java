/*
 * Serializable holder for three strings: a pre-order number and bindStart and bindEnd values.
 * Nothing here parses bindStart or bindEnd or compares them, and unset fields are null.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

public class PreEnterpriseOrderData implements Serializable {
    private String preOrderNo;
    private String bindStart;
    private String bindEnd;

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public String getBindStart() {
        return bindStart;
    }

    public void setBindStart(String bindStart) {
        this.bindStart = bindStart;
    }

    public String getBindEnd() {
        return bindEnd;
    }

    public void setBindEnd(String bindEnd) {
        this.bindEnd = bindEnd;
    }
}
