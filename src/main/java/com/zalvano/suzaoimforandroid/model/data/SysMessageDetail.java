/*
 * Wraps one system message under a detail field so a response with that shape can be mapped and
 * serialized.
 */
package com.zalvano.suzaoimforandroid.model.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SysMessageData;
import java.io.Serializable;

public class SysMessageDetail implements Serializable {

    SysMessageData detail;

    public SysMessageData getDetail() {
        return detail;
    }

    public void setDetail(SysMessageData detail) {
        this.detail = detail;
    }
}
