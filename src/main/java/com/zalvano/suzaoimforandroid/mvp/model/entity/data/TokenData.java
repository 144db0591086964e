/*
 * Holds a single token string as given. It is null until set and has no expiry field beside it.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * Token of the speech recognition service.
 */
public class TokenData implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
