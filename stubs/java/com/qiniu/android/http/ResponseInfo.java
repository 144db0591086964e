// Stand-in for the Qiniu SDK's upload result, which no registry here serves: the HTTP status and error text of one upload.
package com.qiniu.android.http;

public final class ResponseInfo {

    /** HTTP status, or -1 when no request could be made. */
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
