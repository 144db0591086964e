/*
 * A Realm-stored record of a company's name, full address and logo, read and written only through
 * its getters and setters; it is reached through the link held in LoginUserInfoBean.
 */
package com.zalvano.suzaoimforandroid.model;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * The company of the signed-in user, stored with LoginUserInfoBean.
 */
public class Company extends RealmObject implements Serializable {
    /**
     * On a Realm-managed instance, access goes through Realm's generated proxy, so code should
     * call the getters and setters rather than touch these fields.
     */
    private String companyname;
    private String company_full_address;
    private String logo;

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompany_full_address() {
        return company_full_address;
    }

    public void setCompany_full_address(String company_full_address) {
        this.company_full_address = company_full_address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
