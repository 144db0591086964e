/*
 * Holds two lists of SgData entries, a1 and a2. Each list stays null until it is set.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.List;

public class SgPageData implements Serializable {

    // field names match the JSON keys
    private List<SgData> a1;
    private List<SgData> a2;

    public List<SgData> getA1() {
        return a1;
    }

    public void setA1(List<SgData> a1) {
        this.a1 = a1;
    }

    public List<SgData> getA2() {
        return a2;
    }

    public void setA2(List<SgData> a2) {
        this.a2 = a2;
    }
}
