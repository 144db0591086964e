/*
 * Enum with five constants naming where a share goes.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

public enum AltevanShareTo {

    wechat,
    timeline,
    qq,
    email,
    link;

}
