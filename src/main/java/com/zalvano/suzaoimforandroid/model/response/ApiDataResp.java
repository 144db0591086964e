package com.zalvano.suzaoimforandroid.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the app API with a list in data.
 */
public class ApiDataResp<T> implements Serializable {
    private int status;
    private String[] errors;
    private List<T> data;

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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
