/*
 * Wraps android.util.Log so that every message is prefixed with the calling source file, method
 * and line number, taken from the stack trace of a new Throwable. Each public method checks
 * IS_DEBUG, lets getDetail fill the three static fields, and then has createLog build the prefixed
 * text from them. The methods are synchronized so that another thread cannot overwrite those
 * shared fields between getDetail writing them and createLog reading them. The one-argument forms
 * log under the fixed TAG, and the two-argument forms log under the caller's tag.
 */
package com.zalvano.suzaoimforandroid.utils;

import android.util.Log;

public class L {
    private static final String TAG = "SHMall";
    /**
     * Shared scratch state: getDetail writes these three fields and createLog reads them during
     * the same synchronized call.
     */
    private static String className;//类名
    private static String methodName;//方法名
    private static int lineNumber;//行数

    /**
     * When this is false, every logging method returns without touching the stack trace or Log.
     */
    public static final boolean IS_DEBUG = true;//是否需要打印日志

    /**
     * 获取详细信息
     *
     * @param stackTrace
     */
    private static void getDetail(StackTraceElement[] stackTrace) {
        // Index 1 is the caller because index 0 is the v/i/d/w/e method that created the
        // Throwable, so getDetail must receive that array rather than build its own. For example,
        // "MainActivity.java" splits into "MainActivity".
        className = stackTrace[1].getFileName().split("\\.")[0];
        methodName = stackTrace[1].getMethodName();
        lineNumber = stackTrace[1].getLineNumber();
    }

    /**
     * 创建日志信息
     *
     * @param log
     * @return
     */
    private static String createLog(String log) {

        // Builds text such as "[MainActivity.java onCreate() line:42] message" from the fields
        // that getDetail filled in just before.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(className);
        buffer.append(".java ");
        buffer.append(methodName);
        buffer.append("() line:");
        buffer.append(lineNumber);
        buffer.append(']');
        buffer.append(" ");
        buffer.append(log);

        return buffer.toString();
    }

    /**
     * Verbose
     *
     * @param log
     */
    public static synchronized void v(String log) {
        if (IS_DEBUG) {
            getDetail(new Throwable().getStackTrace());
            Log.v(TAG, createLog(log));
        }
    }

    /**
     * Info
     *
     * @param log
     */
    public static synchronized void i(String log) {
        if (IS_DEBUG) {
            getDetail(new Throwable().getStackTrace());
            Log.i(TAG, createLog(log));
        }
    }

    /**
     * Debug
     *
     * @param log
     */
    public static synchronized void d(String log) {
        if (IS_DEBUG) {
            getDetail(new Throwable().getStackTrace());
            Log.d(TAG, createLog(log));
        }
    }

    /**
     * Warn
     *
     * @param log
     */
    public static synchronized void w(String log) {
        if (IS_DEBUG) {
            getDetail(new Throwable().getStackTrace());
            Log.w(TAG, createLog(log));
        }
    }

    /**
     * Error
     *
     * @param log
     */
    public static synchronized void e(String log) {
        if (IS_DEBUG) {
            getDetail(new Throwable().getStackTrace());
            Log.e(TAG, createLog(log));
        }
    }

    public static synchronized void v(String tag, String log) {
        if (IS_DEBUG) {
            getDetail(new Throwable().getStackTrace());
            Log.v(tag, createLog(log));
        }
    }

    public static synchronized void i(String tag, String log) {
        if (IS_DEBUG) {
            getDetail(new Throwable().getStackTrace());
            Log.i(tag, createLog(log));
        }
    }

    public static synchronized void d(String tag, String log) {
        if (IS_DEBUG) {
            getDetail(new Throwable().getStackTrace());
            Log.d(tag, createLog(log));
        }
    }

    public static synchronized void w(String tag, String log) {
        if (IS_DEBUG) {
            getDetail(new Throwable().getStackTrace());
            Log.w(tag, createLog(log));
        }
    }

    public static synchronized void e(String tag, String log) {
        if (IS_DEBUG) {
            getDetail(new Throwable().getStackTrace());
            Log.e(tag, createLog(log));
        }
    }
}
