/*
 * Static helpers used across the app, grouped around one shared application context. That context
 * comes from BaseApp.getContext, and most helpers that take no Context use it, so the application
 * must be initialised before they run. The helpers cover main-thread posting, text and size
 * formatting, dp/sp/px conversion, toasts, notifications, storage folders, Glide options, video
 * metadata and thumbnails, password checks, keyword highlighting, share dialogs for WeChat and QQ,
 * and fire-and-forget RxJava logging calls through ApiRetrofit. The mutable state lives in three
 * public static fields: one reused Toast, and a notification id and counter that the notification
 * methods update. The share dialogs follow one pattern: inflate a layout, wire each option to
 * dismiss the dialog, optionally log the channel, then call the matching share method further
 * down.
 */
package com.zalvano.suzaoimforandroid.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.model.eventbus.ShareEvent;
import com.zalvano.suzaoimforandroid.receiver.NotificationReceiver;
import com.zalvano.suzaoimforandroid.ui.activity.login.NewLoginActivity;
import com.zalvano.suzaoimforandroid.ui.activity.ShareActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.uuid.Generators;
import com.qiniu.android.utils.StringUtils;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Every member is static and nothing is instantiated. The only mutable state is the three public
 * static fields below, which any caller can read or overwrite.
 */
public class UIUtils {
    /**
     * Resource entry name that isNavigationBarExist compares against the ids of the window's decor
     * view children.
     */
    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * Counts posted notifications: startGTNotification adds one per call and cancelNotification
     * resets it to 0.
     */
    public static int NOTIFICATION_COUNT;
    /**
     * Nothing in this class assigns this id, so it keeps its default of 0 unless other code sets
     * it. Because startGTNotification posts every notification under it, each new notification
     * replaces the one before.
     */
    public static int NOTIFICATION_ID;
    /**
     * Single Toast shared by showToast and showToastSafely. It is created lazily on first use, and
     * later calls only swap its text, so quick successive messages update one toast instead of
     * queueing several.
     */
    public static Toast mToast;

    /**
     * The action string is the value of Intent.ACTION_DIAL, so the dialer opens with the number
     * filled in but does not place the call. The number is trimmed first; a null phone throws a
     * NullPointerException.
     */
    public static Intent getCallPhoneInten(String phone) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phone.trim()));
        return intent;
    }

    /**
     * Opens the dialer with the number filled in, from any context.
     */
    public static void call(String phone) {
        Intent intent = getCallPhoneInten(phone);
        // The context from getContext is the application context, not an Activity, and starting an
        // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * This getter and the three after it each return a new array read from a string-array resource
     * through getStringArr, in the order the resource defines.
     */
    public static String[] getStoreCurrencyCodeArray() {
        return UIUtils.getStringArr(R.array.store_currency_code_value2);
    }

    public static String[] getStoreCurrencyArray() {
        return UIUtils.getStringArr(R.array.store_currency_value);
    }

    public static String[] getStoreAllCurrencyArray() {
        return UIUtils.getStringArr(R.array.store_currency_all_value);
    }

    public static String[] getStoreColorArray() {
        return UIUtils.getStringArr(R.array.store_color_value);
    }

    /**
     * Every helper here that takes no Context resolves resources, services and preferences through
     * this value.
     */
    public static Context getContext() {
        return BaseApp.getContext();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static String[] getStringArr(int id) {
        return getResource().getStringArray(id);
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static Handler getMainThreadHandler() {
        return MyApp.getMainHandler();
    }

    public static long getMainThreadId() {
        return MyApp.getMainThreadId();
    }

    /**
     * Compares the kernel thread id from Process.myTid with the stored main-thread id. On the main
     * thread the task runs synchronously before this method returns; from any other thread it is
     * queued on the main handler and runs later. The check only works if MyApp records the main
     * thread id with the same Process.myTid call.
     */
    public static void postTaskSafely(Runnable task) {
        long currentThreadId = android.os.Process.myTid();
        long mainThreadId = getMainThreadId();

        if (currentThreadId == mainThreadId) {
            task.run();
        } else {
            getMainThreadHandler().post(task);
        }
    }

    /**
     * The task runs on the main thread after delayMills milliseconds. To cancel it, pass the same
     * Runnable instance to removeTask.
     */
    public static void postTaskDelay(Runnable task, int delayMills) {
        getMainThreadHandler().postDelayed(task, delayMills);
    }

    public static void removeTask(Runnable task) {
        getMainThreadHandler().removeCallbacks(task);
    }

    /**
     * Generates a time-based UUID and strips its four dashes, turning the 36-character 8-4-4-4-12
     * form into 32 hex characters.
     */
    public static String getUUID() {
        return Generators.timeBasedGenerator().generate().toString().replaceAll("-", "");
    }

    /**
     * ContextCompat.getColor resolves the color through the context on every API level, so
     * theme-dependent colors follow that context.
     */
    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static String getString(int stringId) {
        return getResource().getString(stringId);
    }

    /**
     * formatArgs fill the placeholders in the string resource, such as %1$s, in the same way as
     * String.format.
     */
    public static String getString(int stringId, Object... formatArgs) {
        return getResource().getString(stringId, formatArgs);
    }

    /**
     * An empty string is returned as is; a null input throws at isEmpty.
     */
    public static String formatBankAccout(String input) {
        if (input.isEmpty()) {
            return input;
        }
        // Inserts a space after every run of four digits unless that run ends the string. For
        // example, "1234567812345678" becomes "1234 5678 1234 5678" with no trailing space, and a
        // 19-digit input ends in a 3-digit group.
        return input.replaceAll("\\d{4}(?!$)", "$0 ");
    }

    /**
     * Inputs shorter than 11 characters come back unchanged. The last 11 characters are treated as
     * the number, and anything before them is kept as a prefix separated by one space.
     */
    public static String formatPhoneNumber(String input) {
        if (input.isEmpty()) {
            return input;
        }
        if (input.length() < 11) {
            return input;
        } else {
            String tel = input;
            String prefix = "";
            if (input.length() > 11) {
                // For input "8613800138000", tel is "13800138000" and prefix becomes "86". The
                // prefix is built with replace, which deletes every occurrence of tel, not just
                // the trailing one.
                tel = input.substring(input.length() - 11);
                prefix = input.replace(tel, "");
            }
            if (!prefix.equals("")) {
                prefix += " ";
            }
            // The number is grouped 3-4-4 only when it starts with "1". For example, "13800138000"
            // becomes "138 0013 8000", so the whole result is "86 138 0013 8000". An 11-character
            // tail that does not start with 1 is appended unchanged.
            prefix += tel.replaceAll("(1\\w{2})(\\w{4})(\\w{4})", "$1 $2 $3");
            return prefix;
        }
    }

    /**
     * Converts a byte count to a short string with a unit from B up to G.
     */
    public static String formatFileSize(long size) {
        double tmpSize = size;
        String time = "######0.00";
        DecimalFormat df = new DecimalFormat(time);
        String[] sizeTypes = {"B", "K", "M", "G"};
        int i = 0;
        // The loop divides by 1024 only while the value is strictly greater, so 1024 stays
        // "1024.0B" while 1536 becomes "1.5K". Once the index reaches G it stops dividing, so two
        // terabytes reads "2048.0G".
        while (tmpSize > 1024) {
            if (i < 3) {
                i++;
                tmpSize /= 1024;
            } else {
                break;
            }
        }
        // The DecimalFormat rounds to two decimals. Parsing that back into a double and
        // concatenating it drops trailing zeros down to one, so 2048 gives "2.0K" and 1587 gives
        // "1.55K".
        return Double.parseDouble(df.format(tmpSize)) + sizeTypes[i];
    }

    /**
     * Counts above 999 collapse to "999+": 999 prints "999" and 1000 prints "999+". Zero and
     * negative counts are printed as they are.
     */
    public static String formatUnReadCount(int unReadCount) {
        if (unReadCount > 999) {
            return "999+";
        } else {
            return Integer.toString(unReadCount);
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel. For example, 10dp
     * at density 2.75 is 27.5, plus 0.5 is 28.0, giving 28px.
     */
    public static int dip2Px(int dip) {
        float density = getResource().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * This is the inverse of dip2Px with the same rounding. For example, 28px at density 2.75 is
     * about 10.18, which rounds to 10dp.
     */
    public static int px2dip(int px) {
        float density = getResource().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * applyDimension with COMPLEX_UNIT_SP applies the user's font scale as well as the screen
     * density, so the pixel size grows when the system font is enlarged.
     */
    public static int sp2px(int spValue) {
        float sp2Value = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spValue,
                getResource().getDisplayMetrics()
        );
        return (int) (sp2Value + 0.5f);
    }

    /**
     * The duration only takes effect when the shared toast is first created. Later calls change
     * only its text, so the toast keeps whichever duration it was created with. Toast.makeText
     * needs a thread with a Looper, so this must run on the main thread or another Looper thread.
     */
    public static void showToast(String text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), "", duration);
        }
        mToast.setText(text);
        mToast.show();
    }

    /**
     * Any exception from showing the toast, such as being called off a Looper thread, is caught
     * and printed rather than propagated.
     */
    public static void showToast(String text) {
        try {
            showToast(text, Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastSafely(final String text) {
        // Posting to the main handler lets background threads call this. A toast created here gets
        // LENGTH_SHORT; an existing one keeps the duration it was created with.
        getMainThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
                }
                mToast.setText(text);
                mToast.show();
            }
        });
    }

    /**
     * Each call creates its own Timer. After delay milliseconds its background thread logs
     * currentLoadMsgId, not the main thread.
     */
    public static void setTimeTask(long delay, final String currentLoadMsgId, final String sessionId) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.d("setTimeTask", currentLoadMsgId);
            }
        }, delay);
    }

    /**
     * Builds a plain message view for dialogs. The padding values are raw pixels, while
     * setTextSize(18) is in sp, so the text scales with density and font size but the padding does
     * not.
     */
    public static TextView newSimpleView(Context context, String msg) {
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(UIUtils.getColor(R.color.gray33));
        textView.setTextSize(18);
        textView.setPadding(50, 80, 50, 20);
        return textView;
    }

    public static String formatMsgContent(int messageType, String content) {
        return null;
    }


    /**
     * 播放提示音
     */
    public static void startAlarm() {
        // getDefaultUri can return null when no default notification sound is set. The early
        // return avoids asking for a Ringtone without a URI.
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (notification == null) {
            return;
        }
        Ringtone r = RingtoneManager.getRingtone(getContext(), notification);
        r.play();
    }

    /**
     * 短震动
     * 需要在manifest中配置权限:
     * <uses-permission android:name="android.permission.VIBRATE"/>
     */
    public static void startVibrator() {
        // Vibrates once for 200 ms and needs the VIBRATE permission noted above.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);

    }

    public static void startNotification(String title, String content, String sessionId, int flags) {
    }

    /**
     * Builds a notification whose tap sends a broadcast to NotificationReceiver and carries
     * sessionId when one is given.
     */
    public static void startGTNotification(String title, String content, String sessionId, int flags) {
        // 创建点击通知后的意图
        Intent intent;

        intent = new Intent(getContext(), NotificationReceiver.class);

        if (!TextUtils.isEmpty(sessionId)) {
            intent.putExtra("sessionId", sessionId);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
        // PendingIntent. Each call replaces its extras, so tapping any of them delivers the
        // sessionId of the most recent call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 创建一个通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), "gt_notification");
        // 定义 Notification的各种属性
        builder
                .setContentText(content)     //通知内容
                .setTicker(title) //状态栏提示文字
                .setContentIntent(pendingIntent)  //设置通知的意图
                .setSmallIcon(R.drawable.ic_logo_small)  //设置通知小ICON
                .setDefaults(flags)  //8.0以前需要，属性为DEFAULT_SOUND、DEFAULT_VIBRATE、DEFAULT_ALL
                .setPriority(NotificationCompat.PRIORITY_HIGH) //优先级，8.0以前
                .setWhen(System.currentTimeMillis()); //8.0以前需要，设置时间
        // The ticker is always set, but a content title is added only when title is non-empty.
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title); //标题
        }
        Notification notification = builder.build();
        //发送通知
        NotificationManager nm = (NotificationManager)
                getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification is dropped unless its channel exists, so the
        // "gt_notification" channel is created before notify. Creating a channel that already
        // exists does not duplicate it. On those versions the channel importance replaces the
        // priority and defaults set on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("gt_notification",
                    "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
        nm.notify(NOTIFICATION_ID, notification);

        // Incremented after each post; cancelNotification sets it back to 0.
        NOTIFICATION_COUNT++;
    }

    public static Intent getChatWindowIntent(Context context, String sessionId, int sessionType) {
        return null;
    }


    /**
     * 取消所有通知
     */
    public static void cancelNotification(boolean cancelAll) {
        // Cancels every notification this app has shown and resets the counter that
        // startGTNotification increments.
        NotificationManager nm = (NotificationManager)
                getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        nm.cancelAll();
        NOTIFICATION_COUNT = 0;
    }

    public static void cancelNotification() {
        cancelNotification(true);
    }

    /**
     * getRunningTasks(1) returns at most the top task. The result is true only when that task's
     * top activity belongs to another package; a null or empty list gives false.
     */
    public static boolean isApplicationBroughtToBackground() {
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName top = tasks.get(0).topActivity;
            if (!top.getPackageName().equals(getContext().getPackageName())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Prefixes the manifest versionName with "v", for example "v2.3.1". Any lookup failure returns
     * an empty string.
     */
    public static String getVersion() {
        try {
            return "v" + getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the stored login token from the "login_user_data" preferences file and returns an
     * empty string when nothing is stored.
     */
    public static String getToken() {
        SharedPreferences sp = getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
        return sp.getString("p7uxzp5cKHPEmFXb", "");
    }


    /**
     * Joins up to four JSON fields named type + "_0" through type + "_3". Fields _0 and _2 are
     * required, and a missing or empty one makes the result "". For example, type "tel" with
     * {"tel_0":"86","tel_1":"21","tel_2":"13800138000"} gives "86-21 138 0013 8000". Null, empty
     * or unparsable JSON also yields "".
     */
    public static String covertJsonToTelorFax(String json, String type) {
        try {
            if (json == null) return "";
            if (json.equals("")) return "";
            JSONObject jsonObject = new JSONObject(json);

            if (StringUtils.isNullOrEmpty(jsonObject.optString(type + "_0"))) {
                return "";
            }
            String str = jsonObject.optString(type + "_0");
            if (!StringUtils.isNullOrEmpty(jsonObject.optString(type + "_1"))) {
                str += "-" + jsonObject.optString(type + "_1");
            }
            if (!StringUtils.isNullOrEmpty(jsonObject.optString(type + "_2"))) {
                // Field _2 goes through formatPhoneNumber, so an 11-character mobile number is
                // grouped 3-4-4 while shorter values pass through unchanged.
                str += " " + formatPhoneNumber(jsonObject.optString(type + "_2"));
            } else {
                return "";
            }
            if (!StringUtils.isNullOrEmpty(jsonObject.optString(type + "_3"))) {
                str += " " + jsonObject.optString(type + "_3");
            }
            return str;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getFileProviderPath() {
        // Calling getFileSavePath here also creates that public folder. Its absolute path string
        // is then passed as the subdirectory type to getExternalFilesDir.
        return getContext().getExternalFilesDir(UIUtils.getFileSavePath()).toString();
    }

    public static String getFileTempPath() {
        // This and the other external-storage folder getters build a path under the storage root,
        // make sure the folder exists through ToolUtils.createFolder, and end with "/" so callers
        // can append a file name directly.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SZPlastic/tmpFiles/";
        ToolUtils.createFolder(path);
        return path;
    }

    /**
     * 获取广告缓存路径
     *
     * @return 路径
     */
    public static String getADSavePath() {
        // Uses the app-specific external cache directory, not the shared storage root used by the
        // image, file and video folders.
        String adPath = getContext().getExternalCacheDir().getPath() + "/";
        ToolUtils.createFolder(adPath);
        return adPath;
    }

    /**
     * 获取照片保存路径
     *
     * @return 路径
     */
    public static String getImagesSavePath() {
        String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SZPlastic/images/";
        ToolUtils.createFolder(imagePath);
        return imagePath;
    }

    /**
     * 获取文件保存路径
     *
     * @return 路径
     */
    public static String getFileSavePath() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SZPlastic/files/";
        ToolUtils.createFolder(filePath);
        return filePath;
    }

    public static String getFileSavePlasticPath() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Plastic/Download/";
        ToolUtils.createFolder(filePath);
        return filePath;
    }

    public static String getWeixinPath() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MicroMsg/Download/";
        ToolUtils.createFolder(filePath);
        return filePath;
    }

    /**
     * 获取视频保存路径
     *
     * @return 路径
     */
    public static String getVideoSavePath() {
        String videoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SZPlastic/video/";
        ToolUtils.createFolder(videoPath);
        return videoPath;
    }

    /**
     * 获取apk保存路径
     *
     * @return apk保存路径
     */
    public static String getApkSavePath() {
        // Returns the same directory as getADSavePath, so downloaded apks and cached ads share one
        // folder.
        String videoPath = getContext().getExternalCacheDir().getPath() + "/";
        ToolUtils.createFolder(videoPath);
        return videoPath;
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the view's application window token, so any view in the window works.
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard for this view; the request only takes effect when
        // the view can take input focus and has it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Reads a string value from the application's manifest meta-data. Bundle.getString returns
     * null for a name that is absent or holds a non-string value, such as an integer.
     */
    public static String getMetaData(Activity activity, String name) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo.metaData.getString(name);
    }

    /**
     * Each call builds a new RequestOptions, and each setter updates that instance in place, which
     * is why their return values are not kept. The override size is 144x180dp converted to pixels,
     * while radius is passed to RoundedCorners as pixels as is.
     */
    public static RequestOptions getGlideOptionRound(int radius) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.icon_notimage);
        options.centerCrop();
        options.dontTransform();
        // DiskCacheStrategy.ALL stores both the original download and the transformed result, so
        // reloading the same URL at the same size skips both the network and the transform.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.error(R.mipmap.icon_notimage);
        options.override(dip2Px(144 * 1), dip2Px(180 * 1));
        options.transform(new RoundedCorners(radius));
        return options;
    }

    /**
     * Uses the ad background as both placeholder and error image and applies no size override, so
     * the ad loads at the target view's size.
     */
    public static RequestOptions getADGlideOption() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.ad_bg);
        options.dontTransform();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.error(R.mipmap.ad_bg);
        return options;
    }

    public static RequestOptions getGlideOptionCenterCrop() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.icon_notimage);
        options.centerCrop();
        options.dontTransform();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.error(R.mipmap.icon_notimage);
        return options;
    }

    public static RequestOptions getGlideOptionFitCenter() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.icon_empty_logo_100_nb);
        options.fitCenter();
        options.dontTransform();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.error(R.mipmap.icon_empty_logo_100_nb);
        return options;
    }

    /**
     * Has no placeholder, so the view stays empty until the avatar loads; a failed load shows
     * face_none. The corner radius is 4dp converted to pixels at call time.
     */
    public static RequestOptions getGlideHeadOptionCenterCrop() {
        RequestOptions options = new RequestOptions();
        options.dontTransform();
        options.dontAnimate();//避免分页加载数据后，图片进行展示动画造成重复加载图片
        options.centerCrop();
        options.transform(new RoundedCorners(dip2Px(4)));
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.error(R.mipmap.face_none);
        return options;
    }

    /**
     * 七牛图片处理方法
     *
     * @param mode   显示模式 1 2 3
     * @param width  图片宽度
     * @param height 图片高度
     * @return 处理语句
     */
    public static String getQiniuImageView2(int mode, int width, int height) {
        // Builds only the query suffix, starting with "?", so it must be appended to a URL that
        // has no query yet. Zero or negative sizes are left out. For example, mode 2, width 200
        // and height 0 give "?imageView2/2/w/200".
        String urlParam = "?imageView2/" + mode;
        if (width > 0) {
            urlParam += "/w/" + width;
        }
        if (height > 0) {
            urlParam += "/h/" + height;
        }
        return urlParam;
    }

    public static void getImageCaptcha(ImageView imageView) {
        // The requested size comes from the view's current width and height, which are 0 before
        // layout, so call this after the ImageView has been measured.
        ApiRetrofit.getInstance().getImageCaptcha(imageView.getWidth(), imageView.getHeight())
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap apply(ResponseBody responseBody) throws Exception {
                        try {
                            byte[] by = responseBody.bytes();
                            // Decoding happens on the IO thread. RxJava 2 does not allow map to
                            // return null, so an IOException or undecodable bytes both end up in
                            // the error branch and show the network toast instead of clearing the
                            // image.
                            return BitmapFactory.decodeByteArray(by, 0, by.length);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    imageView.setImageBitmap(bitmap);
                }, throwable -> {
                    UIUtils.showToast("网络异常,请重试或检查网络");
                    LogUtils.e(throwable.getMessage());
                });
    }

    public static void setRequiredTextView(TextView textView) {
        // The current text is re-parsed as HTML, so any "<" or "&" in the label is interpreted as
        // markup. Calling this twice appends a second asterisk, and only the newest one is red
        // because toString drops the earlier span.
        String htmlStr = textView.getText().toString().trim();
        htmlStr += "<font color='red'>" + "*" + "</font>";
        textView.setText(Html.fromHtml(htmlStr));
    }

    public static String getAssetsFile(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators and lines are appended without separators, so
                // "a\nb" is read as "ab". On an IOException the method returns whatever was read
                // before it, possibly an empty string.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    public static String getUserAvatarToThumbnailUrl() {
        // The avatar key stored under "login_user_avatar" goes through the same thumbnail rule as
        // any other logo.
        return getLogoToThumbnailUrl(SharedPreferencesUtils.getString("login_user_avatar"));
    }

    public static String getUserAvatar() {
        return getLogoUrl(SharedPreferencesUtils.getString("login_user_avatar"));
    }

    public static String getChatGroupLogoToThumbnailUrl(String url) {
        // A null or empty key falls back to a local drawable URI for the group header; anything
        // else is treated as a relative key on the logo host.
        if (StringUtils.isNullOrEmpty(url)) {
            return ToolUtils.getUriFromDrawableRes(getContext(), R.mipmap.icon_chat_group_header).toString();
        } else {
            // The imageMogr2 parameters auto-orient the image and thumbnail it to 60dp in pixels;
            // only the width is given, before the "x". At density 3 the suffix ends in
            // "thumbnail/180x".
            return "https://logo.shop.example/" + url + "?imageMogr2/auto-orient/thumbnail/" + dip2Px(60) + "x";
        }
    }

    public static String getLogoToThumbnailUrl(String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return ToolUtils.getUriFromDrawableRes(getContext(), R.mipmap.face_none).toString();
        } else {
            return "https://logo.shop.example/" + url + "?imageMogr2/auto-orient/thumbnail/" + UIUtils.dip2Px(60) + "x";
        }
    }

    public static String getLogoUrl(String url) {
        // Only an exact empty string selects the local default face. Any other value, null
        // included, is appended to the logo host.
        if ("".equals(url)) {
            return ToolUtils.getUriFromDrawableRes(getContext(), R.mipmap.face_none).toString();
        } else {
            return "https://logo.shop.example/" + url;
        }
    }

    public static int gerFileTypeRsid(String fileUrl) {
        String end = "";
        // The extension is taken from the last dot to the end, dot included, and is compared
        // case-sensitively. "report.final.docx" gives ".docx" and the Word icon, ".PDF" falls to
        // the unknown icon, and a name without a dot gives "" and the unknown icon.
        int i = fileUrl.lastIndexOf(".");
        if (i >= 0) {
            end = fileUrl.substring(i);
        }
        switch (end) {
            case ".txt":
                return R.mipmap.ic_file_txt;
            case ".pdf":
                return R.mipmap.ic_file_pdf;
            case ".wps":
                return R.mipmap.ic_file_wps;
            case ".doc":
            case ".docx":
                return R.mipmap.ic_file_word;
            case ".xls":
            case ".xlsx":
                return R.mipmap.ic_file_excel;
            case ".ppt":
            case ".pptx":
                return R.mipmap.ic_file_ppt;
            case ".gtar":
            case ".gz":
            case ".jar":
            case ".tgz":
            case ".z":
            case ".zip":
                return R.mipmap.ic_file_zip;
            case ".jpg":
            case ".gif":
            case ".png":
            case ".bmp":
            case ".jpeg":
                return R.mipmap.ic_file_image;
            case ".htm":
            case ".html":
                return R.mipmap.ic_file_html;
            case ".swf":
                return R.mipmap.ic_file_flash;
            case ".3gp":
            case ".asf":
            case ".avi":
            case ".m4u":
            case ".m4v":
            case ".mov":
            case ".mp4":
            case ".mpe":
            case ".mpeg":
            case ".mpg":
            case ".mpg4":
            case ".mpc":
                return R.mipmap.ic_file_video;
            case ".m3u":
            case ".m4a":
            case ".m4b":
            case ".m4p":
            case ".mp2":
            case ".mp3":
            case ".mpga":
            case ".ogg":
            case ".rmvb":
            case ".wav":
            case ".wmv":
                return R.mipmap.ic_file_audio;
            case ".apk":
            case ".bin":
            case ".exe":
                return R.mipmap.ic_file_exe;
            case ".class":
            case ".c":
            case ".conf":
            case ".cpp":
            case ".h":
            case ".java":
            case ".log":
            case ".prop":
            case ".sh":
            case ".js":
                return R.mipmap.ic_file_gdoc;
            default:
                return R.mipmap.ic_file_unknown;
        }
    }

    public static String getHeadlineThumbImage(String fileName) {
        // Inserts "_150x113" plus the extension again after the full name. For example, "a/b.jpg"
        // becomes "a/b.jpg_150x113.jpg". A name with no dot makes lastIndexOf return -1 and
        // substring throw.
        return fileName + "_150x113" + fileName.substring(fileName.lastIndexOf("."));
    }

    /**
     * The tab must have a custom view containing tab_item_textview. The selected state shows the
     * tab text in red and the unselected state in gray33, and both copy the tab's own text into
     * that view.
     */
    public static void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            TextView view = tab.getCustomView().findViewById(R.id.tab_item_textview);
            int color = getContext().getResources().getColor(R.color.red);
            view.setTextColor(color);
            view.setText(tab.getText());
        } else {
            TextView view = tab.getCustomView().findViewById(R.id.tab_item_textview);
            view.setTextColor(getContext().getResources().getColor(R.color.gray33));
            view.setText(tab.getText());
        }
    }

    /**
     * 获取视频帧
     *
     * @param videoPath 视频路径
     * @param type      缩略图类型
     * @return 视频帧，失败时为null
     */
    public static Bitmap createVideoThumbnail(String videoPath, int type) {
        Bitmap bitmap = null;
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // A negative time lets the retriever return any frame it considers representative. Any
            // RuntimeException from a bad path or an unsupported format leaves bitmap null, and
            // the method returns null below.
            bitmap = retriever.getFrameAtTime(-1);
        } catch (RuntimeException e) {
        } finally {
            try {
                // release runs in finally so the native retriever is freed even when extraction
                // fails. Errors from release are ignored because the frame is already in hand or
                // already lost.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
            }
        }
        if (bitmap == null) {
            return null;
        }
        // Only MINI_KIND is scaled: the longer side is capped at 512 and the aspect ratio kept.
        // For example, 1920x1080 gives a scale of 512/1920, so 512x288. Other type values return
        // the frame at full size.
        if (type == MediaStore.Images.Thumbnails.MINI_KIND) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        }
        return bitmap;
    }

    /**
     * Returns four strings in order: width, height, duration in milliseconds and rotation in
     * degrees. Any of them may be null when the file lacks that metadata. Width and height are not
     * swapped for rotation, so for a value such as "90" the caller must swap them. An empty path
     * or any exception returns null.
     */
    public static String[] getVideoWH(String videoPath, int filetype) {
        if (videoPath == null || videoPath.equals("")) return null;
        String wh[] = new String[4];
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {

            if (null != videoPath) {
                // A filetype of 1 treats the path as a remote URL and opens it with a fixed
                // User-Agent header; any other value uses the plain setDataSource overload.
                if (1 == filetype) {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                    mmr.setDataSource(videoPath, headers);
                } else {
                    mmr.setDataSource(videoPath);
                }
            }
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 时长
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String v_rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            LogUtils.e("getVideoWH", "width= " + width + ",height=" + height + ",duration=" + duration);
            LogUtils.e("getVideoWH", "rotation= " + v_rotation);
            wh[0] = width;
            wh[1] = height;
            wh[2] = duration;
            wh[3] = v_rotation;
            return wh;
        } catch (Exception ex) {
            LogUtils.e("getVideoWH", "MediaMetadataRetriever exception " + ex);
            return null;
        } finally {
            try {
                // release always runs, whether the metadata was read or an exception was caught.
                mmr.release();
            } catch (java.io.IOException ex) {
            }
        }
    }

    /**
     * Prefers the WebView default user agent from API 17 on and falls back to the http.agent
     * system property when that call fails or on older versions.
     */
    public static String getUserAgent() {
        String userAgentString = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgentString = WebSettings.getDefaultUserAgent(getContext());
            } catch (Exception e) {
                userAgentString = System.getProperty("http.agent");
            }
        } else {
            userAgentString = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgentString.length(); i < length; i++) {
            char c = userAgentString.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 获取视频的缩略图
     * 先通过MediaMetadataRetriever取出视频的第一帧，再按类型缩放，MICRO_KIND时用ThumbnailUtils裁成96x96。
     *
     * @param videoPath 视频的路径
     * @param type      参照MINI_KIND和MICRO_KIND
     * @return 指定大小的视频缩略图
     */
    public static Bitmap getVideoThumbnail(String videoPath, int type) {
        Bitmap bitmap = null;
        //获取视频的缩略图
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            // Remote schemes go through the overload that takes a header map, here an empty
            // Hashtable; local paths use the plain overload.
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://") || videoPath.startsWith("widevine://")) {
                retriever.setDataSource(videoPath, new Hashtable());
            } else {
                retriever.setDataSource(videoPath);
            }
            // OPTION_CLOSEST_SYNC at time 0 returns the sync frame nearest the start, which is
            // usually the first frame. All failures leave bitmap null and the method returns null.
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
        if (bitmap == null) {
            return null;
        }


        if (type == MediaStore.Images.Thumbnails.MINI_KIND) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int max = Math.max(width, height);
            // The longer side is capped at 512 with the aspect ratio kept. For example, 720x1280
            // scales by 0.4 to 288x512, while a 480x360 frame is returned as is.
            if (max > 512) {
                float scale = 512f / max;
                int w = Math.round(scale * width);
                int h = Math.round(scale * height);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } else if (type == MediaStore.Images.Thumbnails.MICRO_KIND) {
            // extractThumbnail centre-crops to 96x96, and OPTIONS_RECYCLE_INPUT recycles the full
            // frame, so only the returned bitmap stays usable. Types other than MINI_KIND and
            // MICRO_KIND return the frame unchanged.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        return bitmap;
    }

    public static Uri getRawUri(String rawName) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + File.pathSeparator
                + File.separator + File.separator + getPackageName() + "/raw/" + rawName);
    }

    public static Uri getDrawableUri(String rawName) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + File.pathSeparator
                + File.separator + File.separator + getPackageName() + "/drawable/" + rawName);
    }

    public static Uri getMipmapUri(String rawName) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + File.pathSeparator
                + File.separator + File.separator + getPackageName() + "/mipmap/" + rawName);
    }

    /**
     * 是否包括两者及两者以上的数字，字母，和特殊符号
     *
     * @param pwd
     * @return
     */
    public static boolean checkPwdMatches(String pwd) {
        int matchCnt = 0;

        // Counts three character classes, and the password passes when at least two are present:
        // digits, ASCII letters, and the listed symbols. "abc123" passes, while "abcdef" and
        // "123456" fail. Space, "-", "=", "`" and backslash are not in the symbol class, so they
        // do not count.
        if (pwd.matches(".*\\d+.*")) {
            matchCnt += 1;
        }
        if (pwd.matches(".*[a-zA-Z]+.*")) {
            matchCnt += 1;
        }
        if (pwd.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*")) {
            matchCnt += 1;
        }

        return matchCnt >= 2;
    }

    /**
     * 是否包括三者或以上的数字，小写字符和大写字符
     *
     * @param pwd
     * @return
     */
    public static boolean check3PwdMatches(String pwd) {
        int matchCnt = 0;

        // Needs all three classes: a digit, a lowercase letter and an uppercase letter. "Abc123"
        // passes but "abc123" fails. Symbols neither help nor hurt.
        if (pwd.matches(".*\\d+.*")) {
            matchCnt += 1;
        }
        if (pwd.matches(".*[a-z]+.*")) {
            matchCnt += 1;
        }
        if (pwd.matches(".*[A-Z]+.*")) {
            matchCnt += 1;
        }

        return matchCnt >= 3;
    }

    /**
     * True when the string contains at least one digit anywhere. Because "." does not match line
     * terminators, a string with a newline only matches if a digit shares a line with the whole
     * string, that is, if there is no newline.
     */
    public static boolean checkNumMatches(String pwd) {
        return pwd.matches(".*\\d+.*");
    }

    public static void initHighLight(TextView tv_ch, String keyword, String targetStr) {
        // Highlights from the start of the text, with no trimming.
        initHighLight(tv_ch, keyword, targetStr, true, 0);
    }

    public static void initHighLight(TextView tv_ch, String keyword, String targetStr, boolean fromStart, int hightLightWidth) {
        if (!fromStart) {
            // When fromStart is false and the keyword starts after index hightLightWidth, the text
            // is cut so the view begins hightLightWidth/2 characters before it. For example, width
            // 10 and keyword at 25 keep text from index 20. A keyword at index 8, or one that is
            // absent (index -1), leaves the text whole. The index > width check keeps the start
            // index non-negative for any non-negative width.
            int keyWordIndex = targetStr.indexOf(keyword);

            if (keyWordIndex > hightLightWidth) {
                targetStr = targetStr.substring(keyWordIndex - hightLightWidth / 2, targetStr.length());
            }
        }

        SpannableString spannable = new SpannableString(targetStr);
        // Each keyword character is highlighted on its own, wherever it occurs, not the keyword as
        // a whole. For keyword "ab" in "cabbage", both a's and both b's turn red. Pattern.quote
        // makes characters such as "." or "*" match literally.
        for (int i = 0; i < keyword.length(); i++) {
            Matcher m = Pattern.compile(Pattern.quote(String.valueOf(keyword.charAt(i)))).matcher(spannable);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv_ch.setText(spannable);
    }


    public static int getNavigationBarHeight(Activity activity) {
        // Returns 0 when no navigation bar view is found or the system "navigation_bar_height"
        // dimen is missing; otherwise returns that dimen in pixels.
        int height = 0;
        if (isNavigationBarExist(activity)) {
            Resources res = activity.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = res.getDimensionPixelSize(resourceId);
            }
        }
        LogUtils.e("NavigationBarHeight = " + height);
        return height;

    }

    public static boolean isNavigationBarExist(Activity activity) {
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        if (decorViewGroup != null) {
            // Scans only the decor view's direct children present at call time, so calling before
            // the window has added its navigation bar background returns false. Children without
            // an id are skipped before the resource name lookup.
            for (int i = 0; i < decorViewGroup.getChildCount(); i++) {
                int id = decorViewGroup.getChildAt(i).getId();
                String resourceName = decorViewGroup.getChildAt(i).getContext().getPackageName();
                if (id != View.NO_ID) {
                    String resourceEntryName = activity.getResources().getResourceEntryName(decorViewGroup.getChildAt(i).getId());
                    if (NAVIGATION.equals(resourceEntryName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isApparatus(String name) {
        // Returns true when the name contains either "仪器" (instrument) or "设备" (equipment); null
        // or empty names give false.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (name.indexOf("仪器") > -1 || name.indexOf("设备") > -1) {
            return true;
        }
        return false;
    }

    public static Intent getAppOpenIntentByPackageName(Context context, String packageName) {
        String mainAct = null;
        PackageManager pkgMag = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Lists every launcher activity on the device and takes the first one whose package
        // matches. If none matches, the method returns null, so callers must check before starting
        // the intent.
        List<ResolveInfo> list = pkgMag.queryIntentActivities(intent, 0);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                mainAct = info.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(mainAct)) {
            return null;
        }
        intent.setComponent(new ComponentName(packageName, mainAct));
        return intent;
    }


    public static Context getPackageContext(Context context, String packageName) {
        Context pvContext = context;
        // When packageName is the caller's own package, the given context is returned as is.
        // Otherwise a context for that package is created with its code included, and null is
        // returned if the package is not installed.
        if (context.getPackageName().equals(packageName) == false) {
            try {
                pvContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                pvContext = null;
            }
        }
        return pvContext;
    }

    public static <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = null;
            // Copies the list through Java serialization, so the list and every element must be
            // Serializable. Any failure is caught and yields an empty ArrayList, which callers
            // cannot tell apart from copying an empty list.
            out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            List<E> dest = (List<E>) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static Map<Integer, String> sortMapByKey(Map<Integer, String> map) {
        // A null or empty map returns null rather than an empty map. Otherwise the entries are
        // copied into a TreeMap ordered by MapKeyComparator, where keys that comparator treats as
        // equal collapse into one entry.
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<Integer, String> sortMap = new TreeMap<Integer, String>(new MapKeyComparator());
        sortMap.putAll(map);
        return sortMap;
    }

    public static void openWxMiniApp(Context context, String originPath) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        // Launches the release build of the mini program. When originPath is empty, req.path is
        // left unset and the program opens at its default page.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_WX_MINI_PROGRAM_ID"; // 填小程序原始id
        if (!android.text.TextUtils.isEmpty(originPath)) {
            req.path = originPath;
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        api.sendReq(req);
    }

    public static void showVipFreeTipDialog(Context context, int type) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_free_tip, null, false);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tv_message = dialogView.findViewById(R.id.tv_message);

        CustomDialog dialog = new CustomDialog(context, dialogView, R.style.MyDialog);
        // A type of 1 shows the two-item message; any other value shows the three-item version.
        if (type == 1) {
            tv_message.setText("1.学术单位与学生免费享物性表全部VIP权益，限教育网IP访问。\n" +
                    "2.若有疑问，请联系客服400-000-0000");
        } else {
            tv_message.setText("1.学术单位与学生免费享物性表全部VIP权益，限教育网IP访问。\n" +
                    "2.生产商免费浏览旗下所有产品物性表，须验证公司邮箱。\n" +
                    "3.若有疑问，请联系客服400-000-0000");
        }
        // OnSingleClickListener wraps the click, and the only action is closing the dialog.
        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public static void showViewLimitTipDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_view_limit, null, false);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);

        CustomDialog dialog = new CustomDialog(context, dialogView, R.style.MyDialog);

        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public static void showShareWxMiniAppDialog(Context context, String path, String title, String description, byte[] img) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_wx, null, false);
        LinearLayout ll_share_wx = dialogView.findViewById(R.id.ll_share_wx);
        LinearLayout ll_share_wx_pyq = dialogView.findViewById(R.id.ll_share_wx_pyq);
        TextView share_cancel = dialogView.findViewById(R.id.share_cancel);

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);

        // Both options close the sheet first and then send a mini-program card, to a chat for the
        // first option and to Moments for the second, with the same path, title, description and
        // cover bytes.
        ll_share_wx.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                shareWxMiniApp(context, path, title, description, img);
            }
        });

        ll_share_wx_pyq.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                shareWxMiniAppByPyq(context, path, title, description, img);
            }
        });

        share_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public static void showWxPyqDialog(Context context, String path, String title, String description, String imageUrl, byte[] img) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_wx_pyq, null, false);
        LinearLayout ll_share_wx_pyq = dialogView.findViewById(R.id.ll_share_wx_pyq);
        TextView share_cancel = dialogView.findViewById(R.id.share_cancel);

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);

        // Logs the "timeline" channel before sharing. The Moments share is sent as a web page with
        // an empty description.
        ll_share_wx_pyq.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ApiRetrofit.getInstance().postLogShare("market", "timeline");
                shareWxAppByPyq(context, path, title, "", img);
            }
        });

        share_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public static void showWxQQCopyShareDialog(Context context, String path, String title, String description, String imageUrl, byte[] img) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_wx_qq_copy, null, false);
        LinearLayout ll_share_wx = dialogView.findViewById(R.id.ll_share_wx);
        LinearLayout ll_share_wx_pyq = dialogView.findViewById(R.id.ll_share_wx_pyq);
        LinearLayout ll_share_qq = dialogView.findViewById(R.id.ll_share_qq);
        LinearLayout ll_share_copy = dialogView.findViewById(R.id.ll_share_copy);
        TextView share_cancel = dialogView.findViewById(R.id.share_cancel);

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);

        // Each of the four options closes the sheet, posts a share log naming its channel
        // ("wechat", "timeline", "qq" or "link"), and then dispatches.
        ll_share_wx.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ApiRetrofit.getInstance().postLogShare("market", "wechat");
                shareWxApp(context, path, title, description, img);
            }
        });

        ll_share_wx_pyq.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ApiRetrofit.getInstance().postLogShare("market", "timeline");
                shareWxAppByPyq(context, path, title, "", img);
            }
        });

        ll_share_qq.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ApiRetrofit.getInstance().postLogShare("market", "qq");
                shareQQ(context, path, title, description, imageUrl);
            }
        });

        ll_share_copy.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The link option puts path on the clipboard as plain text labelled "Label" and
                // confirms with a short toast instead of calling a share SDK.
                ApiRetrofit.getInstance().postLogShare("market", "link");
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", path);
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Toast.makeText(context, "已经复制到剪切板", Toast.LENGTH_SHORT).show();


            }
        });


        share_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public static void showShareWxAppDialog(Context context, String path, String title, String description, String grouptitle, byte[] img) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_wx, null, false);
        LinearLayout ll_share_wx = dialogView.findViewById(R.id.ll_share_wx);
        LinearLayout ll_share_wx_pyq = dialogView.findViewById(R.id.ll_share_wx_pyq);
        TextView share_cancel = dialogView.findViewById(R.id.share_cancel);

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);

        ll_share_wx.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ApiRetrofit.getInstance().postLogShare("market", "wechat");

                shareWxApp(context, path, title, description, img);
            }
        });

        ll_share_wx_pyq.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ApiRetrofit.getInstance().postLogShare("market", "timeline");
                // Moments receives grouptitle instead of title and an empty description, while the
                // chat option uses title and description.
                shareWxAppByPyq(context, path, grouptitle, "", img);
            }
        });

        share_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public static void showNeedLoginDialog(Context context) {
        View dialogView = View.inflate(context, R.layout.view_needlogin_tip, null);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);

        CustomDialog dialog = new CustomDialog(context, dialogView, R.style.MyDialog);
        // The click casts context to BaseActivity and opens NewLoginActivity, so the dialog must
        // be shown from a BaseActivity or the click throws ClassCastException.
        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                ((BaseActivity) context).jumpToActivity(NewLoginActivity.class);
            }
        });
        dialog.show();
    }


    /**
     * Sends a mini-program card to a WeChat chat. webpageUrl is the page opened when the mini
     * program cannot be, and the fixed transaction "miniProgram" is used for every request.
     */
    public static void shareWxMiniApp(Context context, String path, String title, String content, byte[] img) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        // 小程序path
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "https://www.shop.example"; // 兼容网页
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        miniProgramObject.userName = "YOUR_WX_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObject.path = path;
        // 小程序消息
        WXMediaMessage miniProgramMsg = new WXMediaMessage(miniProgramObject);
        miniProgramMsg.title = title;                    // 小程序消息title
        miniProgramMsg.description = content;               // 小程序消息desc
        miniProgramMsg.thumbData = img;                      // 小程序消息封面图片
        // scene
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = miniProgramMsg;
        req.scene = SendMessageToWX.Req.WXSceneSession;          // 分享到会话

        api.sendReq(req);
    }

    /**
     * Same card as shareWxMiniApp but sent to Moments, and no description is set.
     */
    public static void shareWxMiniAppByPyq(Context context, String path, String title, String content, byte[] img) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        // 小程序path
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = "https://www.shop.example"; // 兼容网页
        miniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
        miniProgramObject.userName = "YOUR_WX_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObject.path = path;
        // 小程序消息
        WXMediaMessage miniProgramMsg = new WXMediaMessage(miniProgramObject);
        miniProgramMsg.title = title;                    // 小程序消息title
        miniProgramMsg.thumbData = img;                      // 小程序消息封面图片
        // scene
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram";
        req.message = miniProgramMsg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;          // 分享到朋友圈

        api.sendReq(req);
    }

    public static void shareQQ(Context context, String path, String title, String content, String url) {
        final String appId = "YOUR_QQ_APP_ID";
        // context is cast to Activity in the shareToQQ call below, so this must be called with an
        // Activity.
        Tencent tencent = Tencent.createInstance(appId, context);

        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, path);
        // An empty or null image URL falls back to a fixed share logo image.
        if (com.qiniu.android.utils.StringUtils.isNullOrEmpty(url)) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "https://www.shop.example/images/share-logo.png");
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, url);
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "物性表" + appId);

        tencent.shareToQQ((Activity) context, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // Only a completed share posts a ShareEvent on the default EventBus; errors and
                // cancels do nothing.
                EventBus.getDefault().post(new ShareEvent());
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Shares path as a web page to a WeChat chat. The millisecond timestamp gives each request its
     * own transaction string.
     */
    public static void shareWxApp(Context context, String path, String title, String content, byte[] img) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = path;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        // Uses the caller's thumbnail bytes when there are any. Otherwise the app's share logo is
        // decoded, scaled to 120x120 and converted to bytes, and the full-size bitmap is recycled
        // after scaling.
        if (img != null && img.length > 0) {
            msg.thumbData = img;
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(UIUtils.getResource(), R.mipmap.icon_logo_share_2);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            bmp.recycle();
            msg.thumbData = ShareActivity.bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.message = msg;
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(request);
    }

    /**
     * Same as shareWxApp but sent to Moments, and no description is set.
     */
    public static void shareWxAppByPyq(Context context, String path, String title, String content, byte[] img) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = path;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        if (img != null && img.length > 0) {
            msg.thumbData = img;
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(UIUtils.getResource(), R.mipmap.icon_logo_share_2);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
            bmp.recycle();
            msg.thumbData = ShareActivity.bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.message = msg;
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(request);
    }

    public static String getNewContent(String htmltext) {
        // Jsoup wraps the fragment in html, head and body tags, so the result is a full document,
        // not the original fragment. Every img gets its style replaced, overwriting any existing
        // one, so images stretch to the container width and keep their aspect ratio.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element1 : elements) {
            element1.attr("style", "width:100%;height:auto;display:block");
        }
        return doc.toString();
    }

    public static boolean checkUpgradeStatus4PlasticShare() {
        // Any stored "upgrade_status" value other than "1" gives true.
        return !"1".equals(SharedPreferencesUtils.getString("upgrade_status"));
    }

    public static boolean checkUpgradeStatus() {
        // The MMKV store is opened in multi-process mode, so values written by other processes are
        // read here too. A missing key decodes as 0, which makes the result false. The result is
        // true only when that flag is 1 and the preference "upgrade_status" is not "1".
        int checkUpgradeStatus = MMKV
                .mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE)
                .decodeInt("MMKV_CHEACK_UPGRADE_STATUS", 0);
        return (checkUpgradeStatus == 1) && !"1".equals(SharedPreferencesUtils.getString("upgrade_status"));
    }

    @SuppressLint("CheckResult")
    public static void logCellphone(int cellphone) {
        // Fire-and-forget: the request runs on the IO thread and the response is ignored. The lint
        // suppression covers the Disposable that subscribe returns.
        ApiRetrofit.getInstance().logShowPhone(cellphone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {

                });
    }

    @SuppressLint("CheckResult")
    public static void logCellphone(String data, int cellphone) {
        // Routes through postVendorLog with a fixed event type. The phone value is converted to a
        // string, and data becomes the key.
        postVendorLog("wxb.enterprise.market.phone", data, cellphone + "");
    }

    public static void logSZAdPhone(String szAdId) {
        // This and the three ad loggers below send the same ad id with a different event name
        // ("phone", "click", "close" or "view"). On success they write a log line, and errors are
        // swallowed by an empty consumer.
        ApiRetrofit.getInstance().postHighlightV2("phone", szAdId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    LogUtils.e("ALTEVAN_AD_PHONE_" + szAdId);
                }, throwable -> {
                });
    }

    public static void logSZAdClick(String szAdId) {
        ApiRetrofit.getInstance().postHighlightV2("click", szAdId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    LogUtils.e("ALTEVAN_AD_CLICK_" + szAdId);
                }, throwable -> {
                });
    }

    public static void logSZAdClose(String szAdId) {
        ApiRetrofit.getInstance().postHighlightV2("close", szAdId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    LogUtils.e("ALTEVAN_AD_CLOSE_" + szAdId);
                }, throwable -> {
                });
    }

    public static void logSZAdView(String szAdId) {
        ApiRetrofit.getInstance().postHighlightV2("view", szAdId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    LogUtils.e("ALTEVAN_AD_VIEW_" + szAdId);
                }, throwable -> {
                });
    }

    public static void postVendorLog(String type, String key, String val) {
        // On success, logs the type, key, value and response status; errors are swallowed by the
        // empty consumer, so the caller is never told about failures.
        ApiRetrofit.getInstance().postVendorLog(type, key, val)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    LogUtils.e("postVendorLog:" + type + " " + key + " " + val + " " + resp.getStatus());
                }, throwable -> {
                });
    }
}
