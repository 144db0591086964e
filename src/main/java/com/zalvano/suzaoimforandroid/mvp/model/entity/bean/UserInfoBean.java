/*
 * Describes the signed-in user and can travel between Android components as a Parcelable or be
 * stored as Serializable. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order, because a Parcel keeps only values without names; CREATOR is how Android reaches
 * that constructor. getDisplayUserName chooses what is shown for the user and never returns null.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import java.io.Serializable;

/**
 * The signed-in user. Kept in MMKV (as a Parcelable) under "SP_USER_DATA".
 */
public class UserInfoBean implements Parcelable, Serializable {
    private int id;
    private String name;
    private String cellphone;
    private String email;
    private String company;
    private String company_full_address;
    private String company_logo;
    private String industry;
    private String job;
    /**
     * Both int fields read 0 when the reply omits them.
     */
    private int upgrade_status;
    private int enterprise_id;

    /**
     * Needed because Java drops the implicit default constructor once the Parcel one is declared,
     * and the object must still be creatable empty.
     */
    public UserInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote: id, the eight strings from name to job, then
     * upgrade_status and enterprise_id; a field added in one place but not at the same spot in the
     * other shifts every later value into the wrong field.
     */
    protected UserInfoBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        cellphone = in.readString();
        email = in.readString();
        company = in.readString();
        company_full_address = in.readString();
        company_logo = in.readString();
        industry = in.readString();
        job = in.readString();
        upgrade_status = in.readInt();
        enterprise_id = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild the object from a Parcel; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel in) {
            return new UserInfoBean(in);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 says the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor; writeString accepts null and readString gives
        // it back as null.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(cellphone);
        dest.writeString(email);
        dest.writeString(company);
        dest.writeString(company_full_address);
        dest.writeString(company_logo);
        dest.writeString(industry);
        dest.writeString(job);
        dest.writeInt(upgrade_status);
        dest.writeInt(enterprise_id);
    }

    /**
     * The name to show: the user's name, or the cell phone number when no name is set.
     */
    public String getDisplayUserName() {
        // TextUtils.isEmpty treats null and "" alike, so a name of "" falls through to the cell
        // phone; with neither set the result is "".
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return cellphone == null ? "" : cellphone;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getUpgrade_status() {
        return upgrade_status;
    }

    public void setUpgrade_status(int upgrade_status) {
        this.upgrade_status = upgrade_status;
    }

    public int getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }
}
