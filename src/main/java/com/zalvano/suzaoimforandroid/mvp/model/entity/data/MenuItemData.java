package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * A selectable item of a menu or list: its name, whether it is checked and whether it can be
 * chosen.
 */
public class MenuItemData implements Serializable {
    private String name;
    private boolean checked;
    private boolean enable = true;

    public MenuItemData() {
    }

    public MenuItemData(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
