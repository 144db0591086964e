/*
 * Serializable holder pairing a plastic id with grade-number text and a selection flag.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

import java.io.Serializable;

public class GradenoByUserData implements Serializable {
    private int dataPlasticId;

    private String pbaseGradeno;

    /**
     * Starts false and is changed only through setSelected.
     */
    private boolean isSelected=false;

    public int getDataPlasticId() {
        return dataPlasticId;
    }

    public void setDataPlasticId(int dataPlasticId) {
        this.dataPlasticId = dataPlasticId;
    }

    /**
     * Returns "" instead of null, so callers can use the result without a null check.
     */
    public String getPbaseGradeno() {
        return pbaseGradeno == null ? "" : pbaseGradeno;
    }

    public void setPbaseGradeno(String pbaseGradeno) {
        this.pbaseGradeno = pbaseGradeno;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
