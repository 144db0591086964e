package com.zalvano.suzaoimforandroid.model.response;

import java.io.Serializable;

/**
 * Reply to adding or removing a favourite: id is the new favourite's id.
 */
public class ApiFavResp implements Serializable {
    private int status;
    private String[] errors;
    private int id;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
