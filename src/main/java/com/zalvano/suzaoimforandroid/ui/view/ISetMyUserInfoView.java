/*
 * Profile editing view: it receives the loaded profile data and reports whether it is the
 * post-registration screen, which decides where a successful save navigates.
 */
package com.zalvano.suzaoimforandroid.ui.view;

import com.zalvano.suzaoimforandroid.model.response.PersonalInfoResp;

public interface ISetMyUserInfoView {
    void setPersonalInfo(PersonalInfoResp personalInfoResp);

    boolean isRegSuccessfulActivity();
}
