/*
 * Holds two values, the integer can_view and the string code; the fields are public and also have
 * getters and setters, so both routes read and write the same state.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

public class CompareCodeData implements Serializable {

    /**
     * can_view : 0
     * code :
     */

    public int can_view;
    public String code;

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
