/*
 * Reply with only a status int and a list of error strings. It carries no payload, so callers
 * learn the outcome from status and errors alone.
 */
package com.zalvano.suzaoimforandroid.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the captcha and registration API.
 */
public class HttpApiResp implements Serializable {
    private int status;
    private List<String> errors;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getErrors() {
        return errors;
    }

    public void setErrors(List<String> errors) {
        this.errors = errors;
    }
}
