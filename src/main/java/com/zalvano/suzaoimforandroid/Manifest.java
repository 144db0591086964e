/*
 * Exposes custom permission names as string constants for push messaging and push provider access,
 * grouped under the nested permission class so callers can refer to them by field.
 */
package com.zalvano.suzaoimforandroid;

public final class Manifest {
    /**
     * Each constant holds the full permission string, in the form Android expects wherever a
     * permission is checked by name.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.altevan.data.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.altevan.data.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.altevan.data.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.altevan.data.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.altevan.data.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.altevan.data.permission.PUSH_WRITE_PROVIDER";
    }
}
