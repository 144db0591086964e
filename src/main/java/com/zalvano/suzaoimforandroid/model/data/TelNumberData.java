/*
 * Holds four phone numbers as separate string fields, one for each form slot numbered 0 to 3, each
 * with its own getter and setter. Nothing here validates a number's format or requires any slot to
 * be filled. An unset slot stays null.
 */
package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;

/**
 * The four phone numbers of the profile form.
 */
public class TelNumberData implements Serializable {
    private String number_0;
    private String number_1;
    private String number_2;
    private String number_3;

    public String getNumber_0() {
        return number_0;
    }

    public void setNumber_0(String number_0) {
        this.number_0 = number_0;
    }

    public String getNumber_1() {
        return number_1;
    }

    public void setNumber_1(String number_1) {
        this.number_1 = number_1;
    }

    public String getNumber_2() {
        return number_2;
    }

    public void setNumber_2(String number_2) {
        this.number_2 = number_2;
    }

    public String getNumber_3() {
        return number_3;
    }

    public void setNumber_3(String number_3) {
        this.number_3 = number_3;
    }
}
