package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import java.io.Serializable;

/**
 * A button sent by the server: its label and where it leads (type and value as in
 * CustomNavButtonData).
 */
public class ButtonActionBean implements Serializable {
    private String name;
    private String type;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
