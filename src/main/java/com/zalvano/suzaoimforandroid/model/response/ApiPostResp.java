package com.zalvano.suzaoimforandroid.model.response;

import java.io.Serializable;

/**
 * Plain reply of the app API: status 1 means success, errors holds the messages otherwise. The
 * start-up settings come with the app init reply.
 */
public class ApiPostResp implements Serializable {
    private int status;
    private String[] errors;
    private String message;
    private int check_upgrade_status;
    private int list_ad_ratio;
    private int scan_to_h5;

    /**
     * The first error message, or null when there is none.
     */
    public String getErrMsg() {
        return errors != null && errors.length > 0 ? errors[0] : null;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCheck_upgrade_status() {
        return check_upgrade_status;
    }

    public void setCheck_upgrade_status(int check_upgrade_status) {
        this.check_upgrade_status = check_upgrade_status;
    }

    public int getList_ad_ratio() {
        return list_ad_ratio;
    }

    public void setList_ad_ratio(int list_ad_ratio) {
        this.list_ad_ratio = list_ad_ratio;
    }

    public int getScan_to_h5() {
        return scan_to_h5;
    }

    public void setScan_to_h5(int scan_to_h5) {
        this.scan_to_h5 = scan_to_h5;
    }
}
