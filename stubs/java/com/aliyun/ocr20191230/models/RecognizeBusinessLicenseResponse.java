// Stand-in for Alibaba Cloud's OCR models (com.aliyun:ocr20191230), which no registry here serves: the recognition answer and its fields.
package com.aliyun.ocr20191230.models;

public class RecognizeBusinessLicenseResponse {
    private Integer statusCode;
    private RecognizeBusinessLicenseResponseBody body;

    /** An answer with the given status and the fields read from the licence. */
    public RecognizeBusinessLicenseResponse(int statusCode, String name, String registerNumber, String address) {
        this.statusCode = statusCode;
        RecognizeBusinessLicenseResponseBodyData data = new RecognizeBusinessLicenseResponseBodyData();
        data.name = name;
        data.registerNumber = registerNumber;
        data.address = address;
        body = new RecognizeBusinessLicenseResponseBody();
        body.data = data;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public RecognizeBusinessLicenseResponseBody getBody() {
        return body;
    }

    public static class RecognizeBusinessLicenseResponseBody {
        private RecognizeBusinessLicenseResponseBodyData data;

        public RecognizeBusinessLicenseResponseBodyData getData() {
            return data;
        }
    }

    public static class RecognizeBusinessLicenseResponseBodyData {
        private String name;
        private String registerNumber;
        private String address;

        public String getName() {
            return name;
        }

        public String getRegisterNumber() {
            return registerNumber;
        }

        public String getAddress() {
            return address;
        }
    }
}
