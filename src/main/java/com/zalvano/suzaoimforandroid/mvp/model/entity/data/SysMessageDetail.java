/*
 * Wraps a single SysMessageData in the package-visible field detail, which stays null until it is
 * set.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

public class SysMessageDetail implements Serializable{

    SysMessageData detail;

    public SysMessageData getDetail() {
        return detail;
    }

    public void setDetail(SysMessageData detail) {
        this.detail = detail;
    }


}
