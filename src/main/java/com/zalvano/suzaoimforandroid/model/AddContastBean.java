/*
 * Contact record that Realm stores and that can be serialized. It holds an id, a type, a phone
 * number, a name, a job, company details, an is_friend code and an islocal flag.
 */
package com.zalvano.suzaoimforandroid.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class AddContastBean extends RealmObject implements Serializable,Comparable<AddContastBean> {

    private int id;
    private String type;
    private String cellphone;
    private String name;
    private String job;
    private String company;
    private String company_logo;
    private int is_friend;
    private boolean islocal;


    /**
     * Fills only the phone number, name and islocal. id and is_friend stay 0 and the other strings
     * stay null.
     */
    public AddContastBean(String cellphone, String name, boolean islocal) {
        this.cellphone = cellphone;
        this.name = name;
        this.islocal = islocal;
    }

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public AddContastBean() {
    }


    public boolean isIslocal() {
        return islocal;
    }

    public void setIslocal(boolean islocal) {
        this.islocal = islocal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public int getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    /**
     * Lists every field except islocal.
     */
    @Override
    public String toString() {
        return "AddContastBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", name='" + name + '\'' +
                ", job='" + job + '\'' +
                ", company='" + company + '\'' +
                ", company_logo='" + company_logo + '\'' +
                ", is_friend=" + is_friend +
                '}';
    }

    /**
     * Every pair compares as equal, so a stable sort such as Collections.sort keeps the list in
     * its existing order.
     */
    @Override
    public int compareTo(AddContastBean o) {
        return 0;
    }
}
