/*
 * Holds one filter entry with its id and name as given and a checked flag. There is no no-argument
 * constructor, so code that builds one must pass at least an id and a name.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * An entry of a filter list: id, name and whether it is chosen.
 */
public class SelectorItemData implements Serializable {
    private String id;
    private String name;
    private boolean checked;

    /**
     * Leaves checked at its default of false, the same as calling the three-argument form with
     * false.
     */
    public SelectorItemData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public SelectorItemData(String id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
