/*
 * Holds the base server address and the status value that AutoCompleteV3.isSuccess treats as
 * success.
 */
package com.zalvano.suzaoimforandroid.mvp.model.api;

public interface Api {
    String APP_DOMAIN = "https://www.app-domain.example/";

    int RequestSuccess = 1;

}
