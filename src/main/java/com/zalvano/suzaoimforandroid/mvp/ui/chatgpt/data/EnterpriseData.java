/*
 * Holds one enterprise record found by the AI assistant, with getters and setters and no checks or
 * logic. Being Serializable, it can be passed whole in an Intent or Bundle extra. The int fields
 * read 0 and the String and List fields read null until they are set, so callers must handle those
 * defaults.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

import java.io.Serializable;
import java.util.List;

/**
 * An enterprise the AI assistant found, with its contact and manufacturers. cid and mid are the
 * species and manufacturer filters of its grade list.
 */
public class EnterpriseData implements Serializable {
    /**
     * The int fields (id, type, gender) take whatever number is set. Nothing here limits them to a
     * range or a fixed set of codes.
     */
    private int id;
    private int type;
    private String companyName;
    private String surname;
    private int gender;
    private String cellphone;
    private String contactEmail;
    /**
     * This is a List despite its name, so it keeps the order and any duplicates it was given. The
     * getter returns the same list object, not a copy.
     */
    private List<String> mfrsSet;
    /**
     * cid and mid are stored as text, not numbers, so they pass through unchanged to whatever
     * builds the filter.
     */
    private String cid;
    private String mid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public List<String> getMfrsSet() {
        return mfrsSet;
    }

    public void setMfrsSet(List<String> mfrsSet) {
        this.mfrsSet = mfrsSet;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
