/*
 * Wraps an image-upload response as its list of UploadImage entries, with a plain getter and
 * setter.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.util.List;

public class ApiUploadImageResp {

    private List<UploadImage> files;

    public List<UploadImage> getFiles() {
        return files;
    }

    public void setFiles(List<UploadImage> files) {
        this.files = files;
    }
}
