/*
 * Checks a server for a newer app build and sets up the update dialog, download and notification
 * shown through AllenVersionChecker. The constructor builds one request with fixed headers and
 * download settings. checkUpdate stores an optional callback and runs that request, and the
 * checker then hands the reply body to onRequestVersionSuccess. That method compares version
 * codes, deletes a stale downloaded APK, and returns dialog data carrying an isForceUpdate flag,
 * which the custom dialog reads to hide its close button. The callBack field is shared between
 * checkUpdate and the reply handler.
 */
package com.zalvano.suzaoimforandroid.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.util.FileUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.utils.ALog;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateManager implements RequestVersionListener {
    /**
     * Created on the first getInstance call and never reset, so the context passed then is the one
     * every later check uses.
     */
    public static AppUpdateManager mInstance;
    private Context mContext;
    private DownloadBuilder updateBuilder;
    /**
     * Receives version and status reports from onRequestVersionSuccess. It is replaced on every
     * checkUpdate call, and the no-argument overload sets it to null.
     */
    public AppUpdaateManagerCallBack callBack;


    public void setCallBack(AppUpdaateManagerCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Double-checked creation: only the first call's context is stored, and contexts passed on
     * later calls are ignored.
     */
    public static AppUpdateManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (AppUpdateManager.class) {
                if (mInstance == null) {
                    mInstance = new AppUpdateManager(context);
                }
            }
        }
        return mInstance;
    }

    public AppUpdateManager(Context mContext) {
        this.mContext = mContext;

        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("X-Requested-With", "XMLHttpRequest");
        httpHeaders.put("Client-Type", "4");

        // The base of the request URL comes from the app.domain system property, with a built-in
        // host as the fallback. The builder returned here is reused by every checkUpdate call.
        updateBuilder = AllenVersionChecker
                .getInstance()
                .requestVersion()
                .setHttpHeaders(httpHeaders)
                .setRequestUrl(System.getProperty("app.domain", "https://www.vendor-app.example/") + "vendor/getAppVersion?type=a_p")
                .request(this);
        updateBuilder.setShowDownloadingDialog(true);
        updateBuilder.setShowNotification(true);// 开启通知栏
        updateBuilder.setShowDownloadFailDialog(false);// 是否弹出下载失败对话框
        updateBuilder.setDownloadAPKPath(getDownloadPath());// 手动下载的路径
        updateBuilder.setSilentDownload(false);// 设置是否静默下载
        updateBuilder.setForceRedownload(false);// 如果下载完成后再次请求下载，文件是否强制重新下载

        NotificationBuilder notificationBuilder = NotificationBuilder.create();
        notificationBuilder.setRingtone(true);// 设置提示音
        notificationBuilder.setIcon(R.mipmap.ic_logo);
        notificationBuilder.setTicker(UIUtils.getString(R.string.update_loading));
        notificationBuilder.setContentTitle(UIUtils.getString(R.string.update_loading));
        // Kept as a format pattern: under String.format each %% becomes a literal percent sign, so
        // a progress of 45 would read 45%/100%.
        notificationBuilder.setContentText("%d%%" + "/" + "100%%");

        updateBuilder.setNotificationBuilder(notificationBuilder);// 设置通知栏
        // Replaces the library's default dialog with the app layout, filled from the UIData built
        // in onRequestVersionSuccess.
        updateBuilder.setCustomVersionDialogListener(new CustomVersionDialogListener() {
            @Override
            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                View view = View.inflate(context, R.layout.view_autoupdate_dialog2, null);
                TextView tvTitle = view.findViewById(R.id.tv_version_title);
                EditText tvContent = view.findViewById(R.id.tv_autoupdate_content);
                tvContent.setText(versionBundle.getContent());
                // Removing the key listener leaves the update note as read-only text.
                tvContent.setKeyListener(null);
                tvTitle.setText(versionBundle.getTitle());

                // 强制升级时隐藏取消按钮
                ImageView mCloseDialog = view.findViewById(R.id.versionchecklib_version_dialog_cancel);
                // Reads the flag that onRequestVersionSuccess puts into the version bundle. A
                // bundle without the key reads as false, so the close button is shown.
                if (versionBundle.getVersionBundle().getBoolean("isForceUpdate")) {
                    mCloseDialog.setVisibility(View.GONE);
                } else {
                    mCloseDialog.setVisibility(View.VISIBLE);
                }
                CustomDialog customDialog = new CustomDialog(context, view, R.style.MyDialog);
                // The back key and taps outside the dialog do not close it.
                customDialog.setCancelable(false);
                return customDialog;
            }
        });
    }


    public void checkUpdate() {
        // Runs a check with no callback, which also clears any callback set earlier.
        checkUpdate(null);
    }

    public void checkUpdate(AppUpdaateManagerCallBack callBack) {
        // Reset on every run so the download is not silent, whatever was set on the shared builder
        // in between.
        updateBuilder.setSilentDownload(false);
        setCallBack(callBack);
        updateBuilder.executeMission(mContext);
    }

    public void closeUpdate() {
        AllenVersionChecker
                .getInstance()
                .cancelAllMission(mContext);
    }

    @Override
    public UIData onRequestVersionSuccess(String s) {
        try {
            // Expects status 1 and a data object with latest_version_code, latest_version_name,
            // update_url, min_version_code and an optional update_note. Example: installed 10,
            // latest 12, min 11 gives a forced update; min 9 gives an optional one; latest 10
            // returns null and reports the up-to-date status.
            JSONObject jsonObject = new JSONObject(s);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                JSONObject data = jsonObject.getJSONObject("data");
                int currentVersion = ToolUtils.getAPPVersion(mContext);
                if (callBack != null) {
                    // Reported before the comparison, so the callback learns the server code even
                    // when no update follows.
                    callBack.versionCode(data.getInt("latest_version_code"));
                }
                if (currentVersion < data.getInt("latest_version_code")) {
                    // 验证安装包是否匹配，不匹配删除原安装包
                    if (checkAPKVersionCode(mContext, getDownloadPath() + mContext.getPackageName() +
                            ".apk", data.getInt("latest_version_code"))) {
                        FileUtils.deleteFile(getDownloadPath() + mContext.getPackageName() + ".apk");
                    }
                    UIData uiData = UIData.create().setTitle("发现新版本:" + data.getString("latest_version_name")).setContent(data.isNull("update_note") ? "" : data.getString("update_note")).setDownloadUrl(data.getString("update_url"));

                    // 是否强制升级 当前版本低于最低标准版本时强制升级
                    if (currentVersion < data.getInt("min_version_code")) {
                        // Registered on the shared builder only when the installed code is below
                        // min_version_code. Its callback exits the app through MyApp.exit.
                        updateBuilder.setForceUpdateListener(new ForceUpdateListener() {
                            @Override
                            public void onShouldForceUpdate() {
                                MyApp.exit();
                            }
                        });
                        //表示是强制升级
                        uiData.getVersionBundle().putBoolean("isForceUpdate", true);
                    } else {
                        //表示不是强制升级
                        uiData.getVersionBundle().putBoolean("isForceUpdate", false);
                    }

                    return uiData;
                } else {
                    if (callBack != null) {
                        callBack.checkStatus(UIUtils.getString(R.string.version_current));
                    }
                    return null;
                }
            } else {
                // Any status other than 1 logs the failure and reports it to the callback, then
                // falls through to return null.
                Log.e("UpdateBuilder", "获取版本失败");
                if (callBack != null) {
                    callBack.checkStatus(UIUtils.getString(R.string.upgrade_fail));
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing required key, is only printed. The callback gets no
            // status and null is returned.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onRequestVersionFailure(String s) {
        // Request failures are only logged; callBack is not told.
        Log.e(AppUpdateManager.class.getName(), s);
    }

    public String getDownloadPath() {
        // Callers append the package name and .apk directly to this string, so it must end with a
        // path separator.
        return UIUtils.getApkSavePath();
    }


    /**
     * 验证安装包VersionCode是否一致
     *
     * @param context context
     * @param pathStr 本地安装包路径
     * @param version 服务器端版本号
     * @return 本地安装包与服务器版本号不一致时返回true
     */
    public boolean checkAPKVersionCode(Context context, String pathStr, int version) {
        // Returns false when the file is absent, is not a readable archive, belongs to another
        // package or has the same version code, and also on any exception. Example: a local file
        // with code 11 checked against server code 12 gives true.
        boolean result = false;
        String path = pathStr;
        File file = new File(path);
        if (file.exists()) {
            try {
                PackageManager pm = context.getPackageManager();
                // getPackageArchiveInfo gives null for a file it cannot parse, which leaves result
                // false.
                PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);

                if (info != null) {
                    ALog.e("本地安装包版本号：" + info.versionCode + "\n " + "服务器版本号：" + version);
                    if (context.getPackageName().equalsIgnoreCase(info.packageName) && info
                            .versionCode != version) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }
        return result;
    }


    /**
     * checkStatus receives a localized message when the app is up to date or the check failed.
     * versionCode receives the server's latest code.
     */
    public interface AppUpdaateManagerCallBack {
        void checkStatus(String str);

        void versionCode(int versionCode);
    }

}
