// Stand-in for Alibaba Cloud's OCR client (com.aliyun:ocr20191230), which no registry here serves: the service cannot be reached, so every call fails.
package com.aliyun.ocr20191230;

import com.aliyun.ocr20191230.models.RecognizeBusinessLicenseAdvanceRequest;
import com.aliyun.ocr20191230.models.RecognizeBusinessLicenseResponse;
import com.aliyun.tea.TeaException;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.models.RuntimeOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Throws TeaException "service not available" from each recognition, so callers take their
 * error path.
 */
public class Client {
    private final Config config;

    public Client(Config config) throws Exception {
        this.config = config;
    }

    public RecognizeBusinessLicenseResponse recognizeBusinessLicenseAdvance(RecognizeBusinessLicenseAdvanceRequest request,
                                                                           RuntimeOptions runtime) throws Exception {
        Map<String, Object> error = new HashMap<>();
        error.put("code", "ServiceUnavailable");
        error.put("message", "service not available: " + (config == null ? null : config.endpoint));
        throw new TeaException(error);
    }
}
