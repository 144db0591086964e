package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;

/**
 * An option of the grade list filter and whether it is ticked.
 */
public class FilterSelectorData implements Serializable {
    private String title;
    private boolean check;

    public FilterSelectorData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
