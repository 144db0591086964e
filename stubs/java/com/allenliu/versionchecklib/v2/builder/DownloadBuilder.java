// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib), which no registry here serves: runs a version check, shows the caller's dialog and downloads the package.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * executeMission requests the version (when a URL was given), shows the caller's dialog for the
 * UIData the listener returns, and on its "versionchecklib_version_dialog_commit" view saves the
 * download as downloadAPKPath + package name + ".apk". Its "versionchecklib_version_dialog_cancel"
 * view closes it. No progress dialog, notification or installer is shown.
 */
public class DownloadBuilder {
    private static final String TAG = "DownloadBuilder";

    private final String requestUrl;
    private final HttpHeaders httpHeaders;
    private final RequestVersionListener requestVersionListener;
    private final UIData versionBundle;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String downloadAPKPath;
    private boolean forceRedownload;
    private boolean directDownload;
    private CustomVersionDialogListener customVersionDialogListener;
    private ForceUpdateListener forceUpdateListener;

    public DownloadBuilder(String requestUrl, HttpHeaders httpHeaders, RequestVersionListener listener, UIData versionBundle) {
        this.requestUrl = requestUrl;
        this.httpHeaders = httpHeaders;
        this.requestVersionListener = listener;
        this.versionBundle = versionBundle;
    }

    /**
     * Ignored here; the library shows a failure dialog offering a retry when a download fails and
     * this is true.
     */
    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        return this;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean show) {
        return this;
    }

    /**
     * Ignored here; with this true the library fetches the package in the background before
     * showing the update dialog.
     */
    public DownloadBuilder setSilentDownload(boolean silentDownload) {
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder notificationBuilder) {
        return this;
    }

    /**
     * Folder of the saved package; the path may end with "/" or not.
     */
    public DownloadBuilder setDownloadAPKPath(String downloadAPKPath) {
        this.downloadAPKPath = downloadAPKPath;
        return this;
    }

    /**
     * When false, a package already saved is kept and not fetched again.
     */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /**
     * Download at once, without a dialog.
     */
    public DownloadBuilder setDirectDownload(boolean directDownload) {
        this.directDownload = directDownload;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    /**
     * Called when the dialog of an update is closed without downloading.
     */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public void executeMission(final Context context) {
        if (requestUrl == null) {
            offer(context, versionBundle);
            return;
        }
        Request.Builder request = new Request.Builder().url(requestUrl);
        if (httpHeaders != null) {
            for (Map.Entry<String, String> header : httpHeaders.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        AllenVersionChecker.getInstance().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestVersionListener.onRequestVersionFailure(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String body;
                try (ResponseBody responseBody = response.body()) {
                    body = ok && responseBody != null ? responseBody.string() : "HTTP " + response.code();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            requestVersionListener.onRequestVersionFailure(body);
                            return;
                        }
                        UIData uiData = requestVersionListener.onRequestVersionSuccess(body);
                        if (uiData != null) {
                            offer(context, uiData);
                        }
                    }
                });
            }
        });
    }

    private void offer(final Context context, final UIData uiData) {
        if (uiData == null) {
            return;
        }
        // With no custom dialog listener this stub downloads at once, while the library shows its
        // own default update dialog first.
        if (directDownload || customVersionDialogListener == null) {
            download(context, uiData);
            return;
        }
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        if (dialog == null) {
            return;
        }
        dialog.show();
        View commit = dialog.findViewById(idOf(context, "versionchecklib_version_dialog_commit"));
        View cancel = dialog.findViewById(idOf(context, "versionchecklib_version_dialog_cancel"));
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    download(context, uiData);
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (forceUpdateListener != null) {
                        forceUpdateListener.onShouldForceUpdate();
                    }
                }
            });
        }
    }

    private static int idOf(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.NO_ID;
    }

    private void download(Context context, UIData uiData) {
        String folder = downloadAPKPath != null ? downloadAPKPath : context.getCacheDir().getPath();
        final File target = new File(folder, context.getPackageName() + ".apk");
        if (target.exists() && !forceRedownload) {
            Log.i(TAG, "already downloaded: " + target);
            return;
        }
        if (uiData.getDownloadUrl() == null) {
            Log.e(TAG, "no download url");
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(uiData.getDownloadUrl()).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad download url: " + uiData.getDownloadUrl());
            return;
        }
        AllenVersionChecker.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Log.e(TAG, "download failed: HTTP " + response.code());
                        return;
                    }
                    File parent = target.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    File part = new File(target.getPath() + ".part");
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!part.renameTo(target)) {
                        throw new IOException("cannot move " + part + " to " + target);
                    }
                    Log.i(TAG, "downloaded: " + target);
                }
            }
        });
    }
}
