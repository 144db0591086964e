/*
 * Errors reach showError either through handleResponseError or by a direct call. showError logs
 * the error, gets text from getMessage and shows it as a toast on the main thread. getMessage
 * checks the throwable against a fixed order of types, and the first match wins. HTTP errors go on
 * to convertStatusCode for text based on the status code. No state is kept.
 */
package com.zalvano.suzaoimforandroid.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.zalvano.suzaoimforandroid.api.converter.ApiException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import retrofit2.HttpException;

/**
 * The one place that tells the user about a failed request: network, HTTP and parse errors
 * become a short toast. ErrorHandleSubscriber errors arrive through handleResponseError; the
 * screens' own error callbacks call showError.
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {

    @Override
    public void handleResponseError(Context context, Throwable t) {
        showError(context, t);
    }

    public static void showError(Context context, Throwable t) {
        LogUtils.e("ResponseError", t);
        // A null context falls back to the application context, so a caller with no screen at hand
        // can still show the toast.
        Context ctx = context != null ? context : MyApplication.getContext();
        String msg = getMessage(t);
        // A toast needs a thread with a Looper, so off the main thread the call is posted to the
        // main Looper instead of run here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ArtUtils.makeText(ctx, msg);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> ArtUtils.makeText(ctx, msg));
        }
    }

    /**
     * The user's message for an error.
     */
    public static String getMessage(Throwable t) {
        // An ApiException with a null message is not shown as null text; it falls through to the
        // later type checks.
        if (t instanceof ApiException && t.getMessage() != null) {
            return t.getMessage();
        } else if (t instanceof HttpException) {
            return convertStatusCode(((HttpException) t).code());
        } else if (t instanceof JsonParseException || t instanceof MalformedJsonException
                || t instanceof JSONException || t instanceof ParseException) {
            return "数据解析错误";
        } else if (t instanceof SocketTimeoutException) {
            return "请求网络超时，请稍候再试";
        } else if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return "网络不可用，请检查网络连接";
        } else if (t instanceof IOException) {
            // IOException is tested last because MalformedJsonException, SocketTimeoutException,
            // UnknownHostException and ConnectException all extend it; checked earlier, it would
            // hide their own messages.
            return "网络错误，请稍候再试";
        }
        // Anything unmatched gets the general retry text, including a null throwable, since
        // instanceof is false for null.
        return "网络请求异常，请重试！";
    }

    private static String convertStatusCode(int code) {
        // 403 and 404 are checked before the >= 500 range. For example, 503 gets the server-error
        // text, while 401 reaches the last line and shows its code in parentheses.
        if (code == 403) {
            return "请求被服务器拒绝";
        } else if (code == 404) {
            return "请求地址不存在";
        } else if (code >= 500) {
            return "服务器发生错误，请稍候再试";
        }
        return "网络请求失败（" + code + "）";
    }
}
