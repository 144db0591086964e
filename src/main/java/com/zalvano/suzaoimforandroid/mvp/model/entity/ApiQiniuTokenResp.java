/*
 * Holds the reply that hands out an upload token for the image store: the caller checks status
 * first and reads uptoken only on success, with errors giving the reasons otherwise.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

import java.io.Serializable;

/**
 * Upload token for the image store: status 1 with uptoken, errors otherwise.
 */
public class ApiQiniuTokenResp implements Serializable {
    private int status;
    /**
     * An array, unlike the List in the login reply, so there is no first-error helper here; it
     * stays null when the reply has no errors key.
     */
    private String[] errors;
    private String uptoken;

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

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }
}
