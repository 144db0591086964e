/*
 * Member profile response: a MemberBean with the user's profile, a Service with service flags and
 * titles, and an unread message count. convertLoginUserInfoBean takes a MemberBean and copies its
 * fields onto the login user that RealmDb.getCopyLoginUser returns. It folds the four phone and
 * four fax slots into JSON-style strings and attaches a new Company. It then saves upgrade_status,
 * has_password and the cellphone to SharedPreferences and returns the updated login user.
 */
package com.zalvano.suzaoimforandroid.model.data;

import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.Company;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.qiniu.android.utils.StringUtils;

import java.io.Serializable;

public class MemberData implements Serializable {

    /**
     * member and service are the nested beans defined below and stay null until set;
     * convertLoginUserInfoBean takes a MemberBean and not this wrapper.
     */
    private MemberBean member;
    private Service service;

    /**
     * 未读消息数
     */
    private int unread_msg;

    public int getUnread_msg() {
        return unread_msg;
    }

    public void setUnread_msg(int unread_msg) {
        this.unread_msg = unread_msg;
    }

    public MemberBean getMember() {
        return member;
    }

    public void setMember(MemberBean member) {
        this.member = member;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    /**
     * Profile fields, each with a plain getter and setter. convertLoginUserInfoBean reads most of
     * them but never reads id, status, reg_type, logo, business_licence or email.
     */
    public static class MemberBean {
        private int id;
        private String surname;
        private String name;
        private String fame;
        private int gender;
        private String cellphone;
        private String company;
        /**
         * Typed Object, so a caller has to check its runtime type before casting it.
         */
        private Object email;
        private String job;
        private String company_logo;
        private String company_full_address;
        /**
         * tel_0 to tel_3 are four separate slots; convertLoginUserInfoBean folds them into one
         * JSON-style string, and it treats fax_0 to fax_3 the same way.
         */
        private String tel_0;
        private String tel_1;
        private String tel_2;
        private String tel_3;
        private String fax_0;
        private String fax_1;
        private String fax_2;
        private String fax_3;
        private int status;
        /**
         * upgrade_status is copied to the login user and also saved to SharedPreferences by
         * convertLoginUserInfoBean.
         */
        private int upgrade_status;
        private int reg_type;
        private String logo;
        private String business_licence;
        private String industry;
        /**
         * 是否已设置密码
         */
        private int has_password;

        /**
         * has_password is not copied to the login user; convertLoginUserInfoBean only saves it to
         * SharedPreferences under "has_password".
         */
        public int getHas_password() {
            return has_password;
        }

        public void setHas_password(int has_password) {
            this.has_password = has_password;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUpgrade_status() {
            return upgrade_status;
        }

        public void setUpgrade_status(int upgrade_status) {
            this.upgrade_status = upgrade_status;
        }

        public int getReg_type() {
            return reg_type;
        }

        public void setReg_type(int reg_type) {
            this.reg_type = reg_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBusiness_licence() {
            return business_licence;
        }

        public void setBusiness_licence(String business_licence) {
            this.business_licence = business_licence;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }
    }

    /**
     * Groups the service values: a VIP flag, the show_entry code, and a title and subtitle.
     */
    public static class Service {
        /**
         * is_vip : 1
         * show_entry : 0
         * title :
         * sub_title :
         */

        /**
         * show_entry 启动引导页面
         * 1正常显示，0、2都不显示
         */
        private int show_entry;

        private int is_vip;
        private String title;
        private String sub_title;

        public int getShow_entry() {
            return show_entry;
        }

        public void setShow_entry(int show_entry) {
            this.show_entry = show_entry;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }
    }

    /**
     * Copies a MemberBean onto the login user from RealmDb.getCopyLoginUser and returns that same
     * object; this method writes nothing back to Realm itself. Every copied field is overwritten
     * even when the MemberBean value is null. Fields it never sets keep what the returned object
     * already held. A null memberBean throws NullPointerException at its first getter.
     */
    public static LoginUserInfoBean convertLoginUserInfoBean(MemberData.MemberBean memberBean) {
        LoginUserInfoBean loginUserInfoBean = RealmDb.getInstance().getCopyLoginUser();
        loginUserInfoBean.setName(memberBean.getName());
        loginUserInfoBean.setSurname(memberBean.getSurname());
        loginUserInfoBean.setFame(memberBean.getFame());
        loginUserInfoBean.setGender(memberBean.getGender());
        loginUserInfoBean.setJob(memberBean.getJob());
        loginUserInfoBean.setIndustry(memberBean.getIndustry());
        loginUserInfoBean.setCellphone(memberBean.getCellphone());
        loginUserInfoBean.setUpgrade_status(memberBean.getUpgrade_status());
        // Builds the tel string by concatenation and writes a null or empty slot as "". With tel_0
        // = "123" and the others null, the result is {"tel_0": "123", "tel_1": "", "tel_2": "",
        // "tel_3": ""}.
        loginUserInfoBean.setTel("{\"tel_0\": \"" + (StringUtils.isNullOrEmpty(memberBean.getTel_0()) ? "" : memberBean.getTel_0()) + "\", " +
                "\"tel_1\": \"" + (StringUtils.isNullOrEmpty(memberBean.getTel_1()) ? "" : memberBean.getTel_1()) + "\", " +
                "\"tel_2\": \"" + (StringUtils.isNullOrEmpty(memberBean.getTel_2()) ? "" : memberBean.getTel_2()) + "\", " +
                "\"tel_3\": \"" + (StringUtils.isNullOrEmpty(memberBean.getTel_3()) ? "" : memberBean.getTel_3()) + "\"}");
        // Same layout for the fax slots, with the keys fax_0 to fax_3.
        loginUserInfoBean.setFax("{\"fax_0\": \"" + (StringUtils.isNullOrEmpty(memberBean.getFax_0()) ? "" : memberBean.getFax_0()) + "\", " +
                "\"fax_1\": \"" + (StringUtils.isNullOrEmpty(memberBean.getFax_1()) ? "" : memberBean.getFax_1()) + "\", " +
                "\"fax_2\": \"" + (StringUtils.isNullOrEmpty(memberBean.getFax_2()) ? "" : memberBean.getFax_2()) + "\", " +
                "\"fax_3\": \"" + (StringUtils.isNullOrEmpty(memberBean.getFax_3()) ? "" : memberBean.getFax_3()) + "\"}");

        // A new Company replaces any company the login user had. Only its name, full address and
        // logo are set, so its other fields start at their defaults.
        Company company = new Company();
        company.setCompanyname(memberBean.getCompany());
        company.setCompany_full_address(memberBean.getCompany_full_address());
        company.setLogo(memberBean.getCompany_logo());
        loginUserInfoBean.setCompany(company);

        // upgrade_status is read back from loginUserInfoBean after it was set above, so the saved
        // text is the member's value, and 2 is saved as "2".
        SharedPreferencesUtils.saveString("upgrade_status", String.valueOf(loginUserInfoBean.getUpgrade_status()));
        SharedPreferencesUtils.saveString("has_password", String.valueOf(memberBean.getHas_password()));
        // String.valueOf on a null cellphone saves the four-character text "null" rather than an
        // empty string.
        SharedPreferencesUtils.saveString("LOGIN_USER_CELLPHONE", String.valueOf(loginUserInfoBean.getCellphone()));

        return loginUserInfoBean;
    }
}
