/*
 * Serializable holder for a price-comparison code and an integer can_view value, reachable both as
 * public fields and through getters and setters.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;

public class CompareCodeData implements Serializable {
    /**
     * 比价代码
     */
    public String code;

    public int can_view;

    public int getCan_view() {
        return can_view;
    }

    public void setCan_view(int can_view) {
        this.can_view = can_view;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
