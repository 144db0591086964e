/*
 * Builds random strings of ASCII letters and digits using SecureRandom. The no-argument form
 * returns 20 characters, and main prints one such string.
 */
package com.zalvano.suzaoimforandroid.utils;

import java.security.SecureRandom;

public class RandomStringGenerator {

    private static final String CHAR_POOL = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int STRING_LENGTH = 20;

    public static void main(String[] args) {
        String randomString = generateRandomString(STRING_LENGTH);
        System.out.println(randomString);
    }

    public static String generateRandomString() {
        return generateRandomString(STRING_LENGTH);
    }

    public static String generateRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is an independent uniform pick from the 62-character pool. A length
            // of 0 gives an empty string, and a negative length throws from the StringBuilder
            // constructor.
            int randomIndex = random.nextInt(CHAR_POOL.length());
            sb.append(CHAR_POOL.charAt(randomIndex));
        }
        return sb.toString();
    }
}
