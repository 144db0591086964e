package com.zalvano.suzaoimforandroid.api.converter;

/**
 * Error reported by the server: its error code and message.
 */
public class ApiException extends RuntimeException {
    private int mErrorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.mErrorCode = errorCode;
    }

    public int getmErrorCode() {
        return mErrorCode;
    }
}
