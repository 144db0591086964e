/*
 * Holds one market quote as four plain fields with getters and setters and no checks. A new
 * instance has a null name and zero for all three numbers until the setters run.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;

/**
 * A market quote: its name (val1), price (val2), change (val3) and change in percent (val4).
 */
public class MarketStatData implements Serializable {
    private String val1;
    private double val2;
    private double val3;
    /**
     * Stored as given. Nothing here derives it from val2 and val3 or checks that the three numbers
     * agree.
     */
    private double val4;

    public String getVal1() {
        return val1;
    }

    public void setVal1(String val1) {
        this.val1 = val1;
    }

    public double getVal2() {
        return val2;
    }

    public void setVal2(double val2) {
        this.val2 = val2;
    }

    public double getVal3() {
        return val3;
    }

    public void setVal3(double val3) {
        this.val3 = val3;
    }

    public double getVal4() {
        return val4;
    }

    public void setVal4(double val4) {
        this.val4 = val4;
    }
}
