/*
 * Describes one promotion as plain fields: names as text, bindScopes as a list, exposure as a
 * nullable count, and the period as two epoch-millisecond longs plus a totalDay count. Nothing
 * here derives one field from another, so totalDay is not checked against the span between
 * startDate and endDate.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;
import java.util.List;

/**
 * A grade promoted by the small-business service: where it is shown (bindScopes), its period
 * (millis) and how often it was shown.
 */
public class SmallBusinessInfoData implements Serializable {
    private String gradeName;
    private String mfrsName;
    private String speciesName;
    private List<String> bindScopes;
    /**
     * Integer rather than int, so a missing count stays null and differs from a real 0. Unbox it
     * only after a null check.
     */
    private Integer exposure;
    private int totalDay;
    /**
     * Millisecond values. For a day count, (endDate - startDate) / 86400000 gives 3 for startDate
     * 0 and endDate 259200000.
     */
    private long startDate;
    private long endDate;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getMfrsName() {
        return mfrsName;
    }

    public void setMfrsName(String mfrsName) {
        this.mfrsName = mfrsName;
    }

    public String getSpeciesName() {
        return speciesName;
    }

    public void setSpeciesName(String speciesName) {
        this.speciesName = speciesName;
    }

    public List<String> getBindScopes() {
        return bindScopes;
    }

    public void setBindScopes(List<String> bindScopes) {
        this.bindScopes = bindScopes;
    }

    public Integer getExposure() {
        return exposure;
    }

    public void setExposure(Integer exposure) {
        this.exposure = exposure;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
