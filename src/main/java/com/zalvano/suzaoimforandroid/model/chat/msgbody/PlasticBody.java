/*
 * Serializable message body carrying seven plastic-item text fields, each set and read through its
 * own plain getter and setter. Nothing is validated or defaulted, so any field left unset reads
 * null.
 */
package com.zalvano.suzaoimforandroid.model.chat.msgbody;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * renaming a field makes instances serialized under the old shape fail to deserialize.
 */
public class PlasticBody extends MsgBodyBase implements Serializable {

    /**
     * All seven fields are Strings, including plastic_gradeno, so number-like values are kept as
     * text and never parsed here.
     */
    private String plastic_uuid;
    private String plastic_content;
    private String plastic_img;
    private String plastic_gradeno;
    private String plastic_species;
    private String plastic_name;
    private String plastic_manufacturer;
    public String getPlastic_uuid() {
        return plastic_uuid;
    }

    public void setPlastic_uuid(String plastic_uuid) {
        this.plastic_uuid = plastic_uuid;
    }

    public String getPlastic_content() {
        return plastic_content;
    }

    public void setPlastic_content(String plastic_content) {
        this.plastic_content = plastic_content;
    }

    public String getPlastic_img() {
        return plastic_img;
    }

    public void setPlastic_img(String plastic_img) {
        this.plastic_img = plastic_img;
    }

    public String getPlastic_gradeno() {
        return plastic_gradeno;
    }

    public void setPlastic_gradeno(String plastic_gradeno) {
        this.plastic_gradeno = plastic_gradeno;
    }

    public String getPlastic_species() {
        return plastic_species;
    }

    public void setPlastic_species(String plastic_species) {
        this.plastic_species = plastic_species;
    }

    public String getPlastic_name() {
        return plastic_name;
    }

    public void setPlastic_name(String plastic_name) {
        this.plastic_name = plastic_name;
    }

    public String getPlastic_manufacturer() {
        return plastic_manufacturer;
    }

    public void setPlastic_manufacturer(String plastic_manufacturer) {
        this.plastic_manufacturer = plastic_manufacturer;
    }


}
