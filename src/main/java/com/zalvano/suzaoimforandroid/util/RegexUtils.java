package com.zalvano.suzaoimforandroid.util;

import java.util.regex.Pattern;

/**
 * Text checks by regular expression.
 */
public class RegexUtils {

    /** A mainland mobile number: 1 followed by ten digits. */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    /** A landline: optional area code (0 plus 2-3 digits), then 7-8 digits. */
    private static final Pattern TEL = Pattern.compile("(0\\d{2,3}[- ]?)?\\d{7,8}");

    /**
     * True when the text contains a mobile or landline number anywhere.
     */
    public static boolean checkMobileOrTel(String text) {
        if (text == null) {
            return false;
        }
        return MOBILE.matcher(text).find() || TEL.matcher(text).find();
    }
}
