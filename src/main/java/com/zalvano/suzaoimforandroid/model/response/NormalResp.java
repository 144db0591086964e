package com.zalvano.suzaoimforandroid.model.response;

import java.io.Serializable;

/**
 * Reply of the chat socket: code tells what happened.
 */
public class NormalResp implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
