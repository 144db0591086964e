// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), which no registry here serves: headers sent with the version request.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
