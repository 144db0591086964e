/*
 * Hashes a string with MD5 through one shared instance. The instance holds no state and each call
 * gets a fresh MessageDigest, so concurrent callers share no digest state.
 */
package com.zalvano.suzaoimforandroid.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of text.
 */
public class Md5Util {

    private static final Md5Util INSTANCE = new Md5Util();

    public static Md5Util getInstance() {
        return INSTANCE;
    }

    /**
     * The 32-character lower-case hex MD5 of the UTF-8 text.
     */
    public String md5_32(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // For example, byte 0x0A prints as 0a; the two-digit padding keeps the result at
                // 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
