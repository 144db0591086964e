/*
 * Holds one contact entry as a Realm-managed record that is also Serializable, with getters and
 * setters that read and write each field directly and a toString for log output. Because the class
 * extends RealmObject, each field is a persisted column, so renaming or retyping a field changes
 * the stored schema. No accessor validates or converts its value, so null strings and zero numbers
 * pass through unchanged.
 */
package com.zalvano.suzaoimforandroid.model.response;

import io.realm.RealmObject;

import java.io.Serializable;

public class ApiContactBean extends RealmObject implements Serializable {

    //分类ID或 user 或 company
    private String         type;
    /**
     * Declared as a String, unlike group_id which is a long, so ids are stored and compared as
     * text.
     */
    private String         id;
    /**
     * Kept as a raw String; nothing here parses it, so whatever time format arrives is stored as
     * is.
     */
    private String         last_time;
    private String         company;
    private String         surname;
    private String         fame;
    /**
     * A plain int with no mapping to labels in this class; an unset value reads as 0.
     */
    private int            gender;
    private String         logo;
    private String         job;
    private String         card;
    /**
     * A primitive long, so a missing value reads as 0 rather than null.
     */
    private long           group_id;
    //询价数量
    private int            enquiry;
    /**
     * A plain int, so it reads as 0 until set.
     */
    private int            sample;
    private String         cellphone;
    private String company_full_address;

    public String getCompany_full_address() {
        return company_full_address;
    }

    public void setCompany_full_address(String company_full_address) {
        this.company_full_address = company_full_address;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFame() {
        return fame;
    }

    public void setFame(String fame) {
        this.fame = fame;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public int getEnquiry() {
        return enquiry;
    }

    public void setEnquiry(int enquiry) {
        this.enquiry = enquiry;
    }

    public int getSample() {
        return sample;
    }

    public void setSample(int sample) {
        this.sample = sample;
    }

    /**
     * Lists every field except cellphone and company_full_address, so those two never appear in
     * log output. The label reads ContactBean, not the class name, and id and last_time are
     * printed without quotes.
     */
    @Override
    public String toString() {
        return "ContactBean{" +
                "type='" + type + '\'' +
                ", id=" + id +
                ", last_time=" + last_time +
                ", company='" + company + '\'' +
                ", surname='" + surname + '\'' +
                ", fame='" + fame + '\'' +
                ", gender=" + gender +
                ", logo='" + logo + '\'' +
                ", job='" + job + '\'' +
                ", card='" + card + '\'' +
                ", group_id=" + group_id +
                ", enquiry=" + enquiry +
                ", sample=" + sample +
                '}';
    }
}
