// Stand-in for the unserved RxErrorHandler library (me.jessyan.rxerrorhandler), written from the project's calls.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

/**
 * The app's one place that tells the user about a failed request.
 */
public interface ResponseErrorListener {

    void handleResponseError(Context context, Throwable t);
}
