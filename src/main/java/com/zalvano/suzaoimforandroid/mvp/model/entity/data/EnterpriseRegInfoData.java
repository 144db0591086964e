/*
 * Serializable snapshot of a user's enterprise registration, in three groups: the registrant and
 * company fields, the invoice fields prefixed ticket, and the review results with an upgrade
 * action. Every member is a plain field with a getter and setter and no checks, so the object
 * holds exactly what was last set. Lists and objects are returned as the stored references, so
 * changes made through a getter show in this object.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.ButtonActionBean;
import java.io.Serializable;
import java.util.List;

/**
 * The enterprise registration of the user and its invoice details. enterprisePutStatus and
 * ticketExamineStatus tell how far the review went; ticketExamineFields names the rejected fields.
 */
public class EnterpriseRegInfoData implements Serializable {
    /**
     * id is an int, so a registration without one reads as 0.
     */
    private int id;
    /**
     * surname, fame and gender are free strings; gender is not limited to a fixed set here.
     */
    private String surname;
    private String fame;
    private String gender;
    private String companyname;
    private String companyFullAddress;
    /**
     * businessLicence holds a single string, while proxyCardUrl below holds a list, so one licence
     * value sits next to any number of card image addresses.
     */
    private String businessLicence;
    private String contactEmail;
    private String invitationCode;
    /**
     * Starts null, not empty; check for null before reading its size or items.
     */
    private List<String> proxyCardUrl;
    /**
     * The fields from ticketName to ticketImageUrl form the invoice details and are each stored as
     * text, so the registration number, account and phone keep leading zeros and separators.
     */
    private String ticketName;
    private String ticketRegistrationNo;
    private String ticketBankDeposit;
    private String ticketAccount;
    private String ticketAddress;
    private String ticketPhone;
    private String ticketImageUrl;
    /**
     * Boxed Integer, unlike ticketExamineStatus, so null can stand for no value; unboxing it into
     * an int while null throws NullPointerException, so compare it with null first.
     */
    private Integer enterprisePutStatus;
    /**
     * Primitive int, so an absent status reads as 0 and can't be told apart from an explicit 0.
     */
    private int ticketExamineStatus;
    /**
     * Free text kept next to the status; nothing here ties its presence to a particular status
     * value.
     */
    private String ticketExamineInfo;
    /**
     * Null until set, so a caller checking whether a given field was rejected must handle both
     * null and an empty list.
     */
    private List<String> ticketExamineFields;
    /**
     * Holds the ButtonActionBean reference as given; null until set.
     */
    private ButtonActionBean planUpgrade;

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanyFullAddress() {
        return companyFullAddress;
    }

    public void setCompanyFullAddress(String companyFullAddress) {
        this.companyFullAddress = companyFullAddress;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public void setBusinessLicence(String businessLicence) {
        this.businessLicence = businessLicence;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public List<String> getProxyCardUrl() {
        return proxyCardUrl;
    }

    public void setProxyCardUrl(List<String> proxyCardUrl) {
        this.proxyCardUrl = proxyCardUrl;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getTicketRegistrationNo() {
        return ticketRegistrationNo;
    }

    public void setTicketRegistrationNo(String ticketRegistrationNo) {
        this.ticketRegistrationNo = ticketRegistrationNo;
    }

    public String getTicketBankDeposit() {
        return ticketBankDeposit;
    }

    public void setTicketBankDeposit(String ticketBankDeposit) {
        this.ticketBankDeposit = ticketBankDeposit;
    }

    public String getTicketAccount() {
        return ticketAccount;
    }

    public void setTicketAccount(String ticketAccount) {
        this.ticketAccount = ticketAccount;
    }

    public String getTicketAddress() {
        return ticketAddress;
    }

    public void setTicketAddress(String ticketAddress) {
        this.ticketAddress = ticketAddress;
    }

    public String getTicketPhone() {
        return ticketPhone;
    }

    public void setTicketPhone(String ticketPhone) {
        this.ticketPhone = ticketPhone;
    }

    public String getTicketImageUrl() {
        return ticketImageUrl;
    }

    public void setTicketImageUrl(String ticketImageUrl) {
        this.ticketImageUrl = ticketImageUrl;
    }

    /**
     * Returns the boxed value, which may be null.
     */
    public Integer getEnterprisePutStatus() {
        return enterprisePutStatus;
    }

    public void setEnterprisePutStatus(Integer enterprisePutStatus) {
        this.enterprisePutStatus = enterprisePutStatus;
    }

    public int getTicketExamineStatus() {
        return ticketExamineStatus;
    }

    public void setTicketExamineStatus(int ticketExamineStatus) {
        this.ticketExamineStatus = ticketExamineStatus;
    }

    public String getTicketExamineInfo() {
        return ticketExamineInfo;
    }

    public void setTicketExamineInfo(String ticketExamineInfo) {
        this.ticketExamineInfo = ticketExamineInfo;
    }

    public List<String> getTicketExamineFields() {
        return ticketExamineFields;
    }

    public void setTicketExamineFields(List<String> ticketExamineFields) {
        this.ticketExamineFields = ticketExamineFields;
    }

    public ButtonActionBean getPlanUpgrade() {
        return planUpgrade;
    }

    public void setPlanUpgrade(ButtonActionBean planUpgrade) {
        this.planUpgrade = planUpgrade;
    }
}
