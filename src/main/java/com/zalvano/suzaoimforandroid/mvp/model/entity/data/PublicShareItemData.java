/*
 * Wraps a list of ValueBean entries, each holding a list of strings under huiZhouShare. Nothing
 * here filters, orders or checks them.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * Share targets offered in the share sheet.
 */
public class PublicShareItemData implements Serializable {
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Static nested, so it can be created without an outer PublicShareItemData instance.
     */
    public static class ValueBean implements Serializable {
        private List<String> huiZhouShare;

        public List<String> getHuiZhouShare() {
            return huiZhouShare;
        }

        public void setHuiZhouShare(List<String> huiZhouShare) {
            this.huiZhouShare = huiZhouShare;
        }
    }
}
