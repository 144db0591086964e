/*
 * Holds a user's profile as flat fields and converts it into a LoginUserInfoBean. During
 * conversion, the four phone slots and the four fax slots each become one JSON-shaped string, and
 * the three company fields move into a new Company object. Both conversion overloads also write
 * the upgrade status and cellphone into SharedPreferences, so each call changes stored app state
 * as well as returning a new object. The two overloads differ only in where the result's username
 * comes from. Implementing Serializable lets instances pass through standard Java serialization.
 */
package com.zalvano.suzaoimforandroid.model;

import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.qiniu.android.utils.StringUtils;

import java.io.Serializable;

public class LoginPersonalUserInfoBean implements Serializable {

    /**
     * Copied unchanged into the converted bean by both overloads.
     */
    private long id;

    private String username;

    private String surname;

    private String fame;

    /**
     * Kept as a raw int and copied as is; this class gives no meaning to particular values.
     */
    private int gender;

    private String cellphone;

    private String company;

    private String email;

    private String industry;

    private String supply;

    private String job;

    /**
     * Not read by either conversion method, so it stays only on this bean.
     */
    private int has_password;

    /**
     * Copied into the result and also persisted under the key upgrade_status as decimal text; for
     * example, 2 is stored as "2".
     */
    private int upgrade_status;

    private String company_logo;

    private String company_full_address;

    /**
     * tel_0 to tel_3 are four numbered phone slots that the converters pack, in this order, into
     * one tel string.
     */
    private String tel_0;

    private String tel_1;

    private String tel_2;

    private String tel_3;

    /**
     * fax_0 to fax_3 are packed the same way as the phone slots, into one fax string.
     */
    private String fax_0;

    private String fax_1;

    private String fax_2;

    private String fax_3;

    /**
     * The backing field for name is declared further down, which Java allows. Neither converter
     * copies name into the result.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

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

    public int getHas_password() {
        return has_password;
    }

    public void setHas_password(int has_password) {
        this.has_password = has_password;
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public String getCompany_full_address() {
        return company_full_address;
    }

    public void setCompany_full_address(String company_full_address) {
        this.company_full_address = company_full_address;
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

    /**
     * Builds the result with the supplied username instead of the bean's own username field; every
     * other step matches the one-argument overload. A null bean throws NullPointerException at the
     * first getter call, before anything is persisted.
     */
    public static LoginUserInfoBean convertLoginUserInfoBean(String username, LoginPersonalUserInfoBean loginPersonalUserInfoBean) {
        LoginUserInfoBean loginUserInfoBean = new LoginUserInfoBean();
        // Identity, names, gender, job, cellphone, email and upgrade status are copied as is, so
        // nulls here stay null in the result.
        loginUserInfoBean.setId(loginPersonalUserInfoBean.getId());
        loginUserInfoBean.setUsername(username);
        loginUserInfoBean.setSurname(loginPersonalUserInfoBean.getSurname());
        loginUserInfoBean.setFame(loginPersonalUserInfoBean.getFame());
        loginUserInfoBean.setGender(loginPersonalUserInfoBean.getGender());
        loginUserInfoBean.setJob(loginPersonalUserInfoBean.getJob());
        loginUserInfoBean.setCellphone(loginPersonalUserInfoBean.getCellphone());
        loginUserInfoBean.setEmail(loginPersonalUserInfoBean.getEmail());
        loginUserInfoBean.setUpgrade_status(loginPersonalUserInfoBean.getUpgrade_status());
        // Each slot that is null or empty becomes "" so the key is still present. For example,
        // tel_0 "123" with the other slots null gives {"tel_0": "123", "tel_1": "", "tel_2": "",
        // "tel_3": ""}. Values are concatenated directly, without any escaping.
        String telRes = "{" +
                "\"tel_0\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getTel_0()) ? "":loginPersonalUserInfoBean.getTel_0()) + "\", " +
                "\"tel_1\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getTel_1()) ? "":loginPersonalUserInfoBean.getTel_1()) + "\", " +
                "\"tel_2\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getTel_2()) ? "":loginPersonalUserInfoBean.getTel_2()) + "\", " +
                "\"tel_3\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getTel_3()) ? "":loginPersonalUserInfoBean.getTel_3()) + "\"" +
                "}";
        loginUserInfoBean.setTel(telRes);
        // Same packing as the phone string, with keys fax_0 to fax_3 and the same empty-to-"" rule
        // for each slot.
        String faxRes = "{" +
                "\"fax_0\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getFax_0()) ? "":loginPersonalUserInfoBean.getFax_0()) + "\", " +
                "\"fax_1\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getFax_1()) ? "":loginPersonalUserInfoBean.getFax_1()) + "\", " +
                "\"fax_2\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getFax_2()) ? "":loginPersonalUserInfoBean.getFax_2()) + "\", " +
                "\"fax_3\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getFax_3()) ? "":loginPersonalUserInfoBean.getFax_3()) + "\"" +
                "}";
        loginUserInfoBean.setFax(faxRes);
        // A new Company is created on every call, and its name, full address and logo are copied
        // without the empty check, so they may be null.
        Company company = new Company();
        company.setCompanyname(loginPersonalUserInfoBean.getCompany());
        company.setCompany_full_address(loginPersonalUserInfoBean.getCompany_full_address());
        company.setLogo(loginPersonalUserInfoBean.getCompany_logo());
        loginUserInfoBean.setCompany(company);
        // Industry and supply are normalised to "" when null or empty, unlike the plainly copied
        // fields above.
        loginUserInfoBean.setIndustry(StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getIndustry()) ? "" : loginPersonalUserInfoBean.getIndustry());
        loginUserInfoBean.setSupply(StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getSupply()) ? "" : loginPersonalUserInfoBean.getSupply());
        // These writes run every time the conversion is called, so the last bean converted decides
        // what is stored. String.valueOf turns a null cellphone into the text "null" rather than
        // skipping the write.
        SharedPreferencesUtils.saveString("upgrade_status", String.valueOf(loginPersonalUserInfoBean.getUpgrade_status()));
        SharedPreferencesUtils.saveString("LOGIN_USER_CELLPHONE", String.valueOf(loginPersonalUserInfoBean.getCellphone()));
        return loginUserInfoBean;
    }

    /**
     * Takes the username from this bean's own field. Otherwise it repeats the two-argument version
     * step for step, so a change to one overload must be mirrored in the other to keep their
     * results and stored values the same.
     */
    public static LoginUserInfoBean convertLoginUserInfoBean(LoginPersonalUserInfoBean loginPersonalUserInfoBean) {
        LoginUserInfoBean loginUserInfoBean = new LoginUserInfoBean();
        loginUserInfoBean.setId(loginPersonalUserInfoBean.getId());
        loginUserInfoBean.setUsername(loginPersonalUserInfoBean.getUsername());
        loginUserInfoBean.setSurname(loginPersonalUserInfoBean.getSurname());
        loginUserInfoBean.setFame(loginPersonalUserInfoBean.getFame());
        loginUserInfoBean.setGender(loginPersonalUserInfoBean.getGender());
        loginUserInfoBean.setJob(loginPersonalUserInfoBean.getJob());
        loginUserInfoBean.setCellphone(loginPersonalUserInfoBean.getCellphone());
        loginUserInfoBean.setEmail(loginPersonalUserInfoBean.getEmail());
        loginUserInfoBean.setUpgrade_status(loginPersonalUserInfoBean.getUpgrade_status());
        // Packs tel_0 to tel_3 into one JSON-shaped string, writing "" for any slot that is null
        // or empty, exactly as the two-argument overload does.
        String telRes = "{" +
                "\"tel_0\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getTel_0()) ? "":loginPersonalUserInfoBean.getTel_0()) + "\", " +
                "\"tel_1\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getTel_1()) ? "":loginPersonalUserInfoBean.getTel_1()) + "\", " +
                "\"tel_2\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getTel_2()) ? "":loginPersonalUserInfoBean.getTel_2()) + "\", " +
                "\"tel_3\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getTel_3()) ? "":loginPersonalUserInfoBean.getTel_3()) + "\"" +
                "}";
        loginUserInfoBean.setTel(telRes);
        // Packs fax_0 to fax_3 the same way as the phone slots.
        String faxRes = "{" +
                "\"fax_0\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getFax_0()) ? "":loginPersonalUserInfoBean.getFax_0()) + "\", " +
                "\"fax_1\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getFax_1()) ? "":loginPersonalUserInfoBean.getFax_1()) + "\", " +
                "\"fax_2\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getFax_2()) ? "":loginPersonalUserInfoBean.getFax_2()) + "\", " +
                "\"fax_3\": \"" + (StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getFax_3()) ? "":loginPersonalUserInfoBean.getFax_3()) + "\"" +
                "}";
        loginUserInfoBean.setFax(faxRes);
        // Each call creates a new Company holding the raw company name, address and logo.
        Company company = new Company();
        company.setCompanyname(loginPersonalUserInfoBean.getCompany());
        company.setCompany_full_address(loginPersonalUserInfoBean.getCompany_full_address());
        company.setLogo(loginPersonalUserInfoBean.getCompany_logo());
        loginUserInfoBean.setCompany(company);
        loginUserInfoBean.setIndustry(StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getIndustry()) ? "" : loginPersonalUserInfoBean.getIndustry());
        loginUserInfoBean.setSupply(StringUtils.isNullOrEmpty(loginPersonalUserInfoBean.getSupply()) ? "" : loginPersonalUserInfoBean.getSupply());
        // Persists the upgrade status and cellphone as text, as the two-argument overload does; a
        // null cellphone is stored as "null".
        SharedPreferencesUtils.saveString("upgrade_status", String.valueOf(loginPersonalUserInfoBean.getUpgrade_status()));
        SharedPreferencesUtils.saveString("LOGIN_USER_CELLPHONE", String.valueOf(loginPersonalUserInfoBean.getCellphone()));
        return loginUserInfoBean;
    }

    /**
     * Read by both converters to fill the result and the stored upgrade_status value.
     */
    public int getUpgrade_status() {
        return upgrade_status;
    }

    public void setUpgrade_status(int upgrade_status) {
        this.upgrade_status = upgrade_status;
    }
}
