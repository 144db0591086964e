/*
 * The signed-in user's profile as one Realm object, with plain getters and setters for each field
 * and a link to a Company. The one method with logic, getDisplayUserName, picks the name to show
 * from name, then surname plus fame, then username.
 */
package com.zalvano.suzaoimforandroid.model;

import android.text.TextUtils;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.io.Serializable;

/**
 * The signed-in user as kept in Realm; id is the primary key. tel and fax hold the four numbers of
 * each as a JSON object text.
 */
public class LoginUserInfoBean extends RealmObject implements Serializable {
    /**
     * Realm keeps at most one object per id, so saving the user again with the same id updates the
     * existing object instead of adding another.
     */
    @PrimaryKey
    private long id;
    private String username;
    private String name;
    private String surname;
    private String fame;
    private int gender;
    private String cellphone;
    private String email;
    private String job;
    private String industry;
    private String supply;
    private String tel;
    private String fax;
    private int upgrade_status;
    /**
     * A link to a separate Company object, null when no company has been set.
     */
    private Company company;

    /**
     * The name to show: the name when set, else surname and form of address, else the user name.
     */
    public String getDisplayUserName() {
        // TextUtils.isEmpty only rejects null and "", so a name of only spaces is still returned
        // as is.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // Null parts count as empty, so surname "Li" with a null fame gives "Li", and fame alone
        // is used as given.
        String full = (surname == null ? "" : surname) + (fame == null ? "" : fame);
        if (!full.isEmpty()) {
            return full;
        }
        // When all three sources are empty the result is "", never null.
        return username == null ? "" : username;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public int getUpgrade_status() {
        return upgrade_status;
    }

    public void setUpgrade_status(int upgrade_status) {
        this.upgrade_status = upgrade_status;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }
}
