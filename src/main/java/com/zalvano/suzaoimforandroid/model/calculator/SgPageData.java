/*
 * Bundles two lists of SgData, a1 and a2, into one serializable object; the getters return the
 * stored lists themselves and give null until set.
 */
package com.zalvano.suzaoimforandroid.model.calculator;

import java.io.Serializable;
import java.util.List;

public class SgPageData implements Serializable {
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
