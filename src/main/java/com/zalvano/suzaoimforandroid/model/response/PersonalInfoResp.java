/*
 * Holds a user's editable profile: personal fields, company location ids, address and logo, and up
 * to four phone and four fax strings. convertLoginUserInfoBean reads the login user from RealmDb
 * and overwrites its personal fields. It packs the four phone and four fax slots into one
 * JSON-shaped string each, and replaces the user's company with a fresh Company built from three
 * of the company fields. The other accessors are plain field reads and writes with no checks.
 */
package com.zalvano.suzaoimforandroid.model.response;

import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.Company;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.qiniu.android.utils.StringUtils;

import java.io.Serializable;

public class PersonalInfoResp implements Serializable {

    private String surname;
    private String fame;
    private int gender;

    private String company;
    /**
     * A boxed Integer, unlike gender, so an absent location id stays null instead of becoming 0;
     * the same holds for state, city, region and town.
     */
    private Integer company_country;
    private Integer company_state;
    private Integer company_city;
    private Integer company_region;
    private Integer company_town;
    private String company_address;
    private String company_full_address;
    private String company_logo;
    private String job;

    //电话以 Json 方式存储
    private String tel_0;
    private String tel_1;
    private String tel_2;
    private String tel_3;
    //传真以 Json 方式存储
    private String fax_0;
    private String fax_1;
    private String fax_2;
    private String fax_3;
    private String industry;
    private String business_licence;

    /**
     * Both flags start false on every new instance, and convertLoginUserInfoBean does not read
     * either of them.
     */
    private boolean business_licence_type = false;
    private boolean company_logo_type = false;

    /**
     * convertLoginUserInfoBean copies this onto the login user, yet toString leaves it out.
     */
    private String name;

    public PersonalInfoResp() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public Integer getCompany_country() {
        return company_country;
    }

    public void setCompany_country(Integer company_country) {
        this.company_country = company_country;
    }

    public Integer getCompany_state() {
        return company_state;
    }

    public void setCompany_state(Integer company_state) {
        this.company_state = company_state;
    }

    public Integer getCompany_city() {
        return company_city;
    }

    public void setCompany_city(Integer company_city) {
        this.company_city = company_city;
    }

    public Integer getCompany_region() {
        return company_region;
    }

    public void setCompany_region(Integer company_region) {
        this.company_region = company_region;
    }

    public Integer getCompany_town() {
        return company_town;
    }

    public void setCompany_town(Integer company_town) {
        this.company_town = company_town;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_full_address() {
        return company_full_address;
    }

    public void setCompany_full_address(String company_full_address) {
        this.company_full_address = company_full_address;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getTel_0() {
        return tel_0;
    }

    public void setTel_0(String tel_0) {
        this.tel_0 = tel_0;
    }

    public String getTel_1() {
        return tel_1;
    }

    public void setTel_1(String tel_1) {
        this.tel_1 = tel_1;
    }

    public String getTel_2() {
        return tel_2;
    }

    public void setTel_2(String tel_2) {
        this.tel_2 = tel_2;
    }

    public String getTel_3() {
        return tel_3;
    }

    public void setTel_3(String tel_3) {
        this.tel_3 = tel_3;
    }

    public String getFax_0() {
        return fax_0;
    }

    public void setFax_0(String fax_0) {
        this.fax_0 = fax_0;
    }

    public String getFax_1() {
        return fax_1;
    }

    public void setFax_1(String fax_1) {
        this.fax_1 = fax_1;
    }

    public String getFax_2() {
        return fax_2;
    }

    public void setFax_2(String fax_2) {
        this.fax_2 = fax_2;
    }

    public String getFax_3() {
        return fax_3;
    }

    public void setFax_3(String fax_3) {
        this.fax_3 = fax_3;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getBusiness_licence() {
        return business_licence;
    }

    public void setBusiness_licence(String business_licence) {
        this.business_licence = business_licence;
    }

    /**
     * value must not be null, since its getters are called with no check. Each tel and fax slot
     * that is null or empty is written as an empty string, so all four keys are always present.
     * For example, tel_0 "123" with tel_1 to tel_3 null gives {"tel_0": "123", "tel_1": "",
     * "tel_2": "", "tel_3": ""}. The location ids, company_address, industry, business_licence and
     * both type flags are not carried over.
     */
    public static LoginUserInfoBean convertLoginUserInfoBean(PersonalInfoResp value) {
        // The fields set below land on whatever object getCopyLoginUser returns, and the method
        // hands that same object back.
        LoginUserInfoBean loginUser = RealmDb.getInstance().getCopyLoginUser();
        loginUser.setName(value.getName());
        loginUser.setSurname(value.getSurname());
        loginUser.setFame(value.getFame());
        loginUser.setGender(value.getGender());
        loginUser.setJob(value.getJob());
        // Slot values are inserted as is between literal quotes, while the key names and
        // separators around them are fixed text.
        loginUser.setTel("{\"tel_0\": \"" + (StringUtils.isNullOrEmpty(value.getTel_0()) ? "" : value.getTel_0())
                + "\", \"tel_1\": \"" + (StringUtils.isNullOrEmpty(value.getTel_1()) ? "" : value.getTel_1())
                + "\", \"tel_2\": \"" + (StringUtils.isNullOrEmpty(value.getTel_2()) ? "" : value.getTel_2())
                + "\", \"tel_3\": \"" + (StringUtils.isNullOrEmpty(value.getTel_3()) ? "" : value.getTel_3())
                + "\"}");
        loginUser.setFax("{\"fax_0\": \"" + (StringUtils.isNullOrEmpty(value.getFax_0()) ? "" : value.getFax_0())
                + "\", \"fax_1\": \"" + (StringUtils.isNullOrEmpty(value.getFax_1()) ? "" : value.getFax_1())
                + "\", \"fax_2\": \"" + (StringUtils.isNullOrEmpty(value.getFax_2()) ? "" : value.getFax_2())
                + "\", \"fax_3\": \"" + (StringUtils.isNullOrEmpty(value.getFax_3()) ? "" : value.getFax_3())
                + "\"}");

        // A new Company is built instead of editing the existing one. Any company field not set on
        // the next three lines is therefore empty on the returned login user rather than kept from
        // before.
        Company company = new Company();
        company.setCompanyname(value.getCompany());
        company.setCompany_full_address(value.getCompany_full_address());
        company.setLogo(value.getCompany_logo());
        loginUser.setCompany(company);
        return loginUser;
    }
    public boolean isBusiness_licence_type() {
        return business_licence_type;
    }

    public void setBusiness_licence_type(boolean business_licence_type) {
        this.business_licence_type = business_licence_type;
    }

    public boolean isCompany_logo_type() {
        return company_logo_type;
    }

    public void setCompany_logo_type(boolean company_logo_type) {
        this.company_logo_type = company_logo_type;
    }

    /**
     * Prints every field except name; a null string shows as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "PersonalInfoResp{" +
                "surname='" + surname + '\'' +
                ", fame='" + fame + '\'' +
                ", gender=" + gender +
                ", company='" + company + '\'' +
                ", company_country=" + company_country +
                ", company_state=" + company_state +
                ", company_city=" + company_city +
                ", company_region=" + company_region +
                ", company_town=" + company_town +
                ", company_address='" + company_address + '\'' +
                ", company_full_address='" + company_full_address + '\'' +
                ", company_logo='" + company_logo + '\'' +
                ", job='" + job + '\'' +
                ", tel_0='" + tel_0 + '\'' +
                ", tel_1='" + tel_1 + '\'' +
                ", tel_2='" + tel_2 + '\'' +
                ", tel_3='" + tel_3 + '\'' +
                ", fax_0='" + fax_0 + '\'' +
                ", fax_1='" + fax_1 + '\'' +
                ", fax_2='" + fax_2 + '\'' +
                ", fax_3='" + fax_3 + '\'' +
                ", industry='" + industry + '\'' +
                ", business_licence='" + business_licence + '\'' +
                ", business_licence_type=" + business_licence_type +
                ", company_logo_type=" + company_logo_type +
                '}';
    }
}
