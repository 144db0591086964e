/*
 * Carries the list of uploaded image entries returned after an image upload, read and written
 * through one getter and setter pair.
 */
package com.zalvano.suzaoimforandroid.model.response;

import com.zalvano.suzaoimforandroid.mvp.model.entity.data.UploadImage;

import java.util.List;

/**
 * 上传图片的返回数据实体
 */
public class ApiUploadImageResp {

    private List<UploadImage> files;

    public List<UploadImage> getFiles() {
        return files;
    }

    public void setFiles(List<UploadImage> files) {
        this.files = files;
    }

}
