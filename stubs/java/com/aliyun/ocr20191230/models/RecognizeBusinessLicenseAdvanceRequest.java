// Stand-in for Alibaba Cloud's OCR models (com.aliyun:ocr20191230), which no registry here serves: the business-licence image to recognise.
package com.aliyun.ocr20191230.models;

import java.io.InputStream;

public class RecognizeBusinessLicenseAdvanceRequest {
    private InputStream imageURLObject;

    public RecognizeBusinessLicenseAdvanceRequest setImageURLObject(InputStream imageURLObject) {
        this.imageURLObject = imageURLObject;
        return this;
    }

    public InputStream getImageURLObject() {
        return imageURLObject;
    }
}
