package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;

/**
 * Reply to reading a feedback's reply: has_read 1 once the reply was read. id is the feedback's
 * id.
 */
public class FeedbackReadStateResp extends BaseResponse<Object> {
    private int has_read;

    public int getHas_read() {
        return has_read;
    }

    public void setHas_read(int has_read) {
        this.has_read = has_read;
    }
}
