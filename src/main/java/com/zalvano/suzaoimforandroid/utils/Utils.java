/*
 * Static helpers for an Android app: formatting of money, phone, bank and sales text, unit and
 * screen measurements, QR bitmaps, storage paths, Glide request options, Qiniu image URL suffixes,
 * statistics posts and MMKV-backed flags. init must run first so the shared application Context is
 * set; getContext and every helper that goes through it throw a NullPointerException until then,
 * while checkNetWork returns false instead. Each statistics helper builds its own AppRepository
 * from the Context's app component and subscribes on the io scheduler, observing on the main
 * thread. Several helpers read or write the same MMKV store, "SP_ALTEVAN_DATA", opened in
 * multi-process mode, so they share keys with the rest of the app.
 */
package com.zalvano.suzaoimforandroid.utils;

import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.MyApplication;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseRegInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.LogEnterpriseUploadData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PolymerIzatioinInfoData;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.language.LocalManageUtil;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.art.integration.AppManager;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 工具类
 */

public final class Utils {

    /**
     * Holds only the application Context, set by init, so a static reference never keeps an
     * Activity alive; several helpers read this field directly instead of going through
     * getContext.
     */
    private static Context context;

    /**
     * Throwing here, not just hiding the constructor, also stops instantiation through reflection.
     */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化工具类
     *
     * @param context 上下文
     */
    public static void init(final Context context) {
        // Calling getApplicationContext means callers may pass an Activity without it being
        // retained.
        Utils.context = context.getApplicationContext();
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getContext() {
        // Fails fast with a message when init has not run, instead of letting a later call fail on
        // a null Context.
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }

    /**
     * 拨打电话页面
     *
     * @param phone
     */
    public static void startActivityCallPhoneIntent(String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in and places no call; the
        // number is trimmed first because a stray space would end up in the tel: URI.
        intent.setData(Uri.parse("tel:" + phone.trim()));
        ArtUtils.startActivity(intent);
    }

    public static boolean checkNetWork() {
        // Returns false when init has not run, so callers treat "not initialised" as "no network".
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取当前活跃的网络连接信息
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A connection that is still being set up counts as available too.
        if (info != null && info.isConnectedOrConnecting()) {
            //返回当前连接的网络描述信息
            L.e("当前网络名称：" + info.getTypeName());
            return true;
        }
        L.e("没有可用网络");
        return false;
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's own status_bar_height dimen by name, giving the height in
        // pixels for the current device.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest int by adding 0.5 before truncating: 100 px at density 3.0 gives
        // 33.33 + 0.5, which is 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as px2dip: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Accepts exactly 11 digits starting with 1, with no country prefix, spaces or "+"; a null
     * argument throws from Pattern.matcher.
     */
    public static boolean isMobileNO(String mobile) {
        //验证没带国家区号的
        String regEx = "^1\\d{10}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * Numbers below 10000 come back unchanged; larger ones are divided by 10000 and shown with one
     * decimal and the 万 suffix, so 123456 becomes 12.3456, which is "12.3万".
     */
    public static String getSalesNumString(int salesNum) {
        if (salesNum < 10000) {
            return "" + salesNum;
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");//保留一位小数
            float salesNum10K = salesNum / 10000f;
            String p = decimalFormat.format(salesNum10K);//format 返回的是字符串
            return p + "万";
        }
    }

    /**
     * Shows a toast as a side effect when stock is short; equal stock and quantity counts as
     * enough and returns false.
     */
    public static boolean isEmptyStock(int totalStock, int newQuantity) {
        if (totalStock < newQuantity) {
            ToastUtils.showShort("库存不足");
            return true;
        }
        return false;
    }

    /*
     * 重置图片显示
     * */
    public static String getNewContent(String htmltext) {
        // Jsoup.parse wraps the fragment in html, head and body, so the returned string is a full
        // document. Any style attribute already on an img is replaced, not merged.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("style", "width:100%;height:auto;display:block");
        }
        return doc.toString();
    }


    /**
     * 生成二维码图片
     *
     * @param text
     * @param width
     * @param height
     * @return
     */
    public static Bitmap generate_QRCode_Bitmap(String text, int width, int height) {

        // Asking the writer for the final width and height means the matrix is already scaled, so
        // no blurry bitmap resize is needed afterwards.
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> mHashMap = new HashMap<>();
        // UTF-8 is set so non-ASCII text such as Chinese encodes correctly.
        mHashMap.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            //1.生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, mHashMap);
            //2.二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            // Flattens the matrix row by row, so the pixel at (x, y) goes to index y * width + x;
            // with width 200 the point (3, 2) lands at 403.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0x000000;//黑颜色
                    } else {
                        pixels[y * width + x] = 0xffffff;//白颜色
                    }
                }
            }
            // RGB_565 has no alpha channel, so the alpha-less colour values above come out as
            // opaque black and white.
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Callers get null when encoding fails, for example on content too long for a QR code.
        return null;
    }

    /*
        控件设置钱样式
     */
    public static void setMoneyText(TextView tv, boolean hasSpace, String reaContent) {
        String newText = "￥";
        if (hasSpace) {
            newText = "￥ ";
        }
        // On API 24 and later the &yen entity is parsed into the yen sign; older devices keep the
        // full-width sign set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newText = Html.fromHtml("&yen", Html.FROM_HTML_MODE_LEGACY).toString();
            if (hasSpace) {
                newText = Html.fromHtml("&yen", Html.FROM_HTML_MODE_LEGACY).toString() + " ";
            }
        }
        // An empty or null amount still sets the currency sign on its own, so the view never keeps
        // stale text.
        if (TextUtils.isEmpty(reaContent)) {
            tv.setText(newText);
        } else {
            tv.setText(newText + reaContent);
        }
    }


    public static String addMoneyText() {
        return addMoneyText(false);
    }

    public static String addMoneyText(boolean hasSpace) {
        return addMoneyText("", hasSpace);
    }

    /**
     * The other overloads funnel into this one; addMoneyText("9.9", true) gives the yen sign, a
     * space, then 9.9. The version branch exists only because the flag-taking Html.fromHtml needs
     * API 24.
     */
    public static String addMoneyText(String textContent, boolean hasSpace) {
        String newText;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            newText = Html.fromHtml("&yen", Html.FROM_HTML_MODE_LEGACY).toString();
            if (hasSpace) {
                newText = Html.fromHtml("&yen", Html.FROM_HTML_MODE_LEGACY).toString() + " ";
            }
        } else {
            newText = Html.fromHtml("&yen").toString();
            if (hasSpace) {
                newText = Html.fromHtml("&yen").toString() + " ";
            }
        }
        return newText + textContent;
    }


    public static String getMipmapToUri(Context context, int resourceId) {
        Resources resources = context.getResources();
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(resourceId)
                + '/' + resources.getResourceTypeName(resourceId) + '/' + resources.getResourceEntryName(resourceId));
        return uri.toString();
    }

    public static String getPrivacyPhone(String phoneNumber) {
        // Strings shorter than 11 characters come back unchanged; otherwise the first 3 and last 4
        // characters are kept, so "13812345678" becomes "138****5678".
        if (phoneNumber.length() < 11)
            return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length());
    }

    /*
     *获取字符串资源
     */
    public static String getString(int resourceId) {
        // Reads through the static field, so init must have run; the result is trimmed of
        // surrounding whitespace.
        return context.getString(resourceId).toString().trim();
    }

    public static String getLocalLanguage() {
        return LocalManageUtil.getSelectLanguage(context);
    }

    //获取屏幕的宽高
    public static int[] getScreenSize(Context context) {
        int[] screen = new int[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        display.getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        /**
         * 获取屏幕的高度包含虚拟键
         */
        // 14 <= sdk < 17 时，调反射
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 14 to 16 the raw size, which includes the navigation bar, is read through
            // reflection; any failure is ignored and the DisplayMetrics values stay.
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                screenWidth = (Integer) mGetRawW.invoke(display);
                screenHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
            }
        }
        // sdk >= 17 时，调反射
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 getRealSize fills in the full physical size, replacing the metrics
            // values; on failure the earlier values are returned.
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } catch (Exception e) {
            }
        }
        screen[0] = screenWidth;
        screen[1] = screenHeight;
        return screen;
    }


    /**
     * 判断当前系统是全面屏手势还是虚拟导航
     *
     * @param context
     * @return
     */
    public static boolean navigationGestureEnabled(Context context) {
        // The setting key depends on the device brand, via getDeviceInfo; a missing setting reads
        // as 0, which is reported as gesture navigation being off.
        int val = Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0);
        return val != 0;
    }

    /**
     * 手机信息
     *
     * @return
     */
    public static String getDeviceInfo() {
        // Maps Build.BRAND, compared without case, to the Settings.Global key for that brand's
        // gesture navigation flag; empty or unlisted brands fall back to the same key as the first
        // branch.
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }


    /**
     * 获取虚拟导航高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen does not exist, in which case the height stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 深度拷贝
     *
     * @param src
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <E> List<E> deepCopy(List<E> src) {

        // Starts from an empty list, which is what callers get back if serialisation fails, not
        // the source list.
        List<E> dest = new ArrayList<>();
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            // Round-trips the whole list through Java serialisation, so the list and every element
            // must be Serializable; each element is rebuilt as a new object.
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List<E>) in.readObject();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return dest;
    }

    public static void copy(String string, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed before it goes onto the clipboard.
        cm.setText(string.trim());
    }

    public static String paste(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 返回复制的内容
        CharSequence text = cm.getText();
        // An empty clipboard gives "" instead of null, and the content is trimmed.
        return text == null ? "" : text.toString().trim();
    }

    public static String getFileProviderPath() {
        // getFileSavePath also creates its directory as a side effect before its path is used as
        // the type argument here.
        return getContext().getExternalFilesDir(getFileSavePath()).toString();
    }

    public static String getFileTempPath() {
        String APPSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SZPlastic/tmpFiles/";
        // The directory is created if missing; the boolean result is ignored, so the path is
        // returned even when creation fails, and the same holds for the other path helpers below.
        FileUtils.createOrExistsDir(APPSavePath);
        return APPSavePath;
    }

    //广告存储的地址
    public static String getADSavePath() {
        // Uses the app-specific external cache directory, with a trailing slash added so callers
        // can append file names.
        String ADSavePath = getContext().getExternalCacheDir().getPath() + "/";
        FileUtils.createOrExistsDir(ADSavePath);
        return ADSavePath;
    }

    public static String getImagesSavePath() {
        String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SZPlastic/images/";
        FileUtils.createOrExistsDir(imgPath);
        return imgPath;
    }

    public static String getFileSavePath() {
        String fileSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SZPlastic/files/";
        FileUtils.createOrExistsDir(fileSavePath);
        return fileSavePath;
    }

    public static String getFileSavePlasticPath() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Plastic/Download/";
        FileUtils.createOrExistsDir(filePath);
        return filePath;
    }

    //微信文档存储的地址
    public static String getWeixinPath() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MicroMsg/Download/";
        FileUtils.createOrExistsDir(filePath);
        return filePath;
    }

    public static String getVideoSavePath() {
        String videoSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SZPlastic/video/";
        FileUtils.createOrExistsDir(videoSavePath);
        return videoSavePath;
    }

    //apk存储的地址
    public static String getApkSavePath() {
        // APK downloads go into an "apk" folder under the app's external cache directory.
        String apkSavePath = getContext().getExternalCacheDir().getAbsolutePath() + "/apk/";
        FileUtils.createOrExistsDir(apkSavePath);
        return apkSavePath;
    }

    public static String getUserAgent() {
        String userAgent;
        // WebSettings.getDefaultUserAgent exists from API 17; before that, or if it throws, the
        // JVM "http.agent" property is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(getContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getVersion() {
        try {

            PackageInfo packInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            // Prefixes the manifest versionName with "v"; on lookup failure an empty string is
            // returned.
            String version = "v" + packInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //通知数量
    public static int NOTIFICATION_COUNT;

    //清除通知数量
    public static void cancelNotification(boolean isClearOnNavigation) {
        NotificationManager notification = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notification.cancelAll();
        // Clears every notification of this app and resets the public NOTIFICATION_COUNT counter
        // to match.
        NOTIFICATION_COUNT = 0;
    }

    //清除通知数量
    public static void cancelNotification() {
        cancelNotification(true);
    }


    /**
     * 设置隐私政策与用户协议的点击和下划线样式
     *
     * @return
     */
    public static SpannableStringBuilder updateTextStyle(String txt) {
        // updateDrawState only turns on underlining, so the link keeps the TextView's own text
        // colour.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(txt);
        // Precondition: txt must contain the txt_yszc string, since indexOf returns -1 otherwise
        // and the span range would be invalid; the first occurrence is used.
        int yszcStart = style.toString().indexOf(getString(R.string.txt_yszc));
        int yszcEnd = yszcStart + getString(R.string.txt_yszc).length();
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The target screen is started from the current top Activity, found through
                // AppManager, with the page URL and the matching title string as extras.
                Intent intent = new Intent(AppManager.getAppManager().getTopActivity(), WebActivity.class);
                intent.putExtra("URL", "https://www.vendor.example/page/privacyPolicyPlastic?view=app");
                intent.putExtra("Title", Utils.getString(R.string.txt_yszc));
                AppManager.getAppManager().getTopActivity().startActivity(intent);
            }
        }, yszcStart, yszcEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Uses lastIndexOf, so if the txt_yhxy text appears more than once the final occurrence
        // becomes the link. Clicks only fire when the TextView has a link movement method.
        int yhxyStart = style.toString().lastIndexOf(getString(R.string.txt_yhxy));
        int yhxyEnd = yhxyStart + getString(R.string.txt_yhxy).length();
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AppManager.getAppManager().getTopActivity(), WebActivity.class);
                intent.putExtra("URL", "https://www.vendor.example/page/agreementPlastic?view=app");
                intent.putExtra("Title", Utils.getString(R.string.txt_yhxy));
                AppManager.getAppManager().getTopActivity().startActivity(intent);
            }
        }, yhxyStart, yhxyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Underlines are added after the clickable spans, over the same two ranges.
        style.setSpan(underlineSpan, yszcStart, yszcEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(underlineSpan, yhxyStart, yhxyEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return style;
    }

    //返回资源对应的Uri图片路径
    public static Uri getUriFromDrawableRes(Context context, int resId) {
        Resources resources = context.getResources();
        // Same URI as getMipmapToUri, returned as a Uri object instead of a string.
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(resId)
                + '/' + resources.getResourceTypeName(resId) + '/' + resources.getResourceEntryName(resId));
        return uri;
    }


    public static String getLogoToThumbnailUrl(String imgUrl) {
        // A null or empty key falls back to a bundled placeholder resource URI instead of a remote
        // URL.
        if (StringUtils.isNullOrEmpty(imgUrl)) {
            return getUriFromDrawableRes(getContext(), R.mipmap.icon_me_login_p2).toString();
        }
        // Appends a Qiniu imageMogr2 thumbnail suffix whose width is 60 dp in pixels, for example
        // thumbnail/180x at density 3.
        return "https://logo.cdn.example/" + imgUrl + "?imageMogr2/auto-orient/thumbnail/" + ConvertUtils.dp2px(60) + "x";
    }

    public static String getVipLogoToThumbnailUrl(String imgUrl) {
        if (StringUtils.isNullOrEmpty(imgUrl)) {
            return getUriFromDrawableRes(getContext(), R.mipmap.icon_me_login_p2).toString();
        }
        // Builds the same URL as getLogoToThumbnailUrl.
        return "https://logo.cdn.example/" + imgUrl + "?imageMogr2/auto-orient/thumbnail/" + ConvertUtils.dp2px(60) + "x";
    }

    //格式化银行账号
    public static String formatBankAccout(String text) {
        if (text.isEmpty())
            return text;
        // Inserts a space after every group of four digits unless that group ends the string, so
        // 1234567890123456789 becomes "1234 5678 9012 3456 789". A null argument throws.
        String string = text.replaceAll("\\d{4}(?!$)", "$0 ");
        return string;
    }

    //格式化电话号
    public static String formatPhoneNumber(String phoneNumber) {
        // Empty strings and anything under 11 characters are returned unchanged.
        if (phoneNumber.isEmpty())
            return phoneNumber;
        if (phoneNumber.length() < 11)
            return phoneNumber;
        // Numbers already in the "+NN NNN NNNN NNNN" shape are returned as they are, so formatting
        // the output again does not change it.
        if (phoneNumber.matches("^\\+\\d{2} \\d{3} \\d{4} \\d{4}$")) {
            return phoneNumber;
        }
        String regionCode = "";
        String number = phoneNumber;
        //超过11位时,前面部分作为区域号
        if (phoneNumber.length() > 11) {
            // Longer input is split into the last 11 characters and a prefix: "+8613812345678"
            // gives number "13812345678" and prefix "+86".
            number = phoneNumber.substring(phoneNumber.length() - 11);//截取后面11位
            regionCode = phoneNumber.replace(number, "");
        }
        if (!regionCode.equals("")) {
            regionCode += " ";
        }
        // Groups the 11 digits as 3-4-4; anything that is not 11 digits is left as it is by the
        // regex.
        String str = number.replaceAll("(\\d{3})(\\d{4})(\\d{4})", "$1 $2 $3");
        // Without a prefix "+86 " is assumed, so "13812345678" becomes "+86 138 1234 5678".
        return regionCode.equals("") ? "+86 " + str : regionCode + str;
    }

    public static String covertJsonToTelorFax(String json, String type) {
        try {
            // Null or empty JSON gives "".
            if (null != json && !json.equals("")) {
                JSONObject jsonObject = new JSONObject(json);
                // Reads the keys type_0 to type_3; optString yields "" for missing keys, and an
                // empty type_0 makes the whole result empty.
                if (StringUtils.isNullOrEmpty(jsonObject.optString(type + "_0")))
                    return "";
                String tempValue = jsonObject.optString(type + "_0");
                // type_1 is joined with "-"; with type "tel",
                // {"tel_0":"+86","tel_1":"021","tel_2":"12345678"} gives "+86-021 12345678".
                if (!StringUtils.isNullOrEmpty(jsonObject.optString(type + "_1"))) {
                    tempValue += "-" + jsonObject.optString(type + "_1");
                }
                if (!StringUtils.isNullOrEmpty(jsonObject.optString(type + "_2"))) {
                    tempValue += " " + formatPhoneNumber(jsonObject.optString(type + "_2"));
                } else {
                    // type_2 is required as well; without it the partly built value is dropped and
                    // "" is returned.
                    return "";
                }
                if (!StringUtils.isNullOrEmpty(jsonObject.optString(type + "_3"))) {
                    tempValue += " " + jsonObject.optString(type + "_3");
                }
                return tempValue;
            }
            return "";
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (isSelect) {
            // Requires a custom tab view containing tab_item_textview; the selected tab gets the
            // red colour, the others gray33, and both copy the tab's text.
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabTextView.setTextColor(getContext().getResources().getColor(R.color.red));
            tabTextView.setText(tab.getText());
        } else {
            TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabTextView.setTextColor(getContext().getResources().getColor(R.color.gray33));
            tabTextView.setText(tab.getText());
        }
    }

    //密码规则
    public static boolean checkPwdMatches(String value) {
        int checkCount = 0;
        // Counts how many of three character classes appear: a digit, an ASCII letter, a listed
        // symbol.
        if (value.matches(".*\\d+.*")) checkCount++;
        if (value.matches(".*[a-zA-Z]+.*")) checkCount++;
        if (value.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*")) checkCount++;
        // Two classes are enough: "abc123" passes, "abcdef" has one and fails. Spaces and unlisted
        // symbols count toward no class.
        return checkCount >= 2;
    }

    //新密码规则
    public static boolean check3PwdMatches(String value) {
        int checkCount = 0;
        // The stricter rule needs all three of digit, lowercase and uppercase: "Abc123" passes,
        // "abc123" fails.
        if (value.matches(".*\\d+.*")) checkCount++;
        if (value.matches(".*[a-z]+.*")) checkCount++;
        if (value.matches(".*[A-Z]+.*")) checkCount++;
        return checkCount >= 3;
    }

    /**
     * 是否包含数字
     */
    public static boolean checkNumMatches(String data) {
        // True when the string contains at least one digit anywhere.
        if (data.matches(".*\\d+.*")) {
            return true;
        }
        return false;
    }


    public static String getCerts(String goodsZhengshu, String authCodeList) {
        String[] arrCerts;
        // A list without commas is treated as a single code.
        if (authCodeList.contains(",")) {
            arrCerts = authCodeList.split(",");
        } else {
            arrCerts = new String[]{authCodeList};
        }
        String temp = "";
        Boolean checkCerts = false;
        // Both sides are upper-cased with Locale.ROOT so the comparison does not change with the
        // device locale.
        goodsZhengshu = goodsZhengshu.toUpperCase(Locale.ROOT);
        for (String cert : arrCerts) {
            // Strips the "fj_" prefix and ".png" suffix from each code: "fj_a.png,fj_b.png" yields
            // "A," then "A,B,".
            String value = cert.replace("fj_", "").replace(".png", "").toUpperCase(Locale.ROOT);
            temp += value + ",";
            if (goodsZhengshu.equals(value)) {
                checkCerts = true;
            }
        }
        // When the goods' own code is not in the list it is put first: goods "c" with the list
        // above gives "C,A,B,".
        if (!checkCerts)
            temp = goodsZhengshu + "," + temp;
        // temp always ends with the comma added in the loop, so dropping the last character
        // removes it: "C,A,B," becomes "C,A,B".
        if (temp.length() > 0 && temp.lastIndexOf(",") >= 0)
            temp = temp.substring(0, temp.length() - 1);
        return temp;
    }

    public static String[] getStoreCurrencyCodeArray(Context context) {
        // Reads the store_currency_code_value2 string-array resource.
        return ArtUtils.getStringArray(context, R.array.store_currency_code_value2);
    }

    public static String formatFloat(String value, String pattern) {

        // An empty pattern defaults to three decimals.
        if ("".equals(pattern)) {
            pattern = "##0.000";
        }
        // Only values with a decimal point are reformatted: "3.14159" becomes "3.142", "0.5"
        // becomes "0.500", while "12" is left untouched.
        if (value.indexOf(".") > -1) {
            DecimalFormat myformat = new DecimalFormat(pattern);
            // Parsing goes through float, so values beyond float precision may print slightly
            // differently from the input.
            value = myformat.format(Float.parseFloat(value));
        }
        return value;
    }

    /*
     * 提示框
     * */
    public static void showVipFreeTipDialog(Context context, int type) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_vip_free_tip, null, false);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tv_message = dialogView.findViewById(R.id.tv_message);
        CustomDialog dialog = new CustomDialog(context, dialogView, R.style.MyDialog);
        // Type 1 shows a two-point message; any other type shows a three-point one with an extra
        // point.
        if (type == 1) {
            tv_message.setText("1.学术单位与学生免费享物性表全部VIP权益，限教育网IP访问。\n2.若有疑问，请联系客服400-000-0000");
        } else {
            tv_message.setText("1.学术单位与学生免费享物性表全部VIP权益，限教育网IP访问。\n2.生产商免费浏览旗下所有产品物性表，须验证公司邮箱。\n3.若有疑问，请联系客服400-000-0000");
        }
        tv_confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The confirm button only dismisses the dialog it belongs to.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    public static String getQiniuImageView(int mode, int width, int height) {
        // Width and height segments are added only when positive: mode 1, width 200 and height 0
        // give "?imageView2/1/w/200".
        String baseUri = "?imageView2/" + mode;
        if (width > 0) {
            baseUri = baseUri + "/w/" + width;
        }
        if (height > 0) {
            baseUri = baseUri + "/h/" + height;
        }
        return baseUri;
    }

    public static String getQiniuImageView2(int width, int height) {
        String baseUri;
        // Only a width gives "thumbnail/200x" and only a height gives "thumbnail/x300"; these fit
        // within one edge.
        if (width > 0 && height <= 0) {
            baseUri = "?imageMogr2/thumbnail/" + width + "x";
        } else if (width <= 0 && height > 0) {
            baseUri = "?imageMogr2/thumbnail/x" + height;
        } else {
            // When both are positive, or both are not, this branch runs: 200 by 300 gives
            // "?imageMogr2/thumbnail//!200x300r".
            baseUri = "?imageMogr2/thumbnail/" + "/" + "!" + width + "x" + height + "r";
        }
        return baseUri;
    }

    //圆角照片
    public static RequestOptions getGlideOptionRound(int padding) {
        // Each call returns a fresh options object; the calls below mutate it in place, so their
        // return values are not needed.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.icon_notimage);
        options.centerCrop();
        options.dontTransform();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.error(R.mipmap.icon_notimage);
        // Limits decoding to 144 by 180 dp worth of pixels, which keeps memory use bounded for
        // large sources.
        options.override(ConvertUtils.dp2px(96 * 1.5f), ConvertUtils.dp2px(120 * 1.5f));//限定大小
        // The corner radius is in pixels, taken straight from the argument; it is set after
        // dontTransform, so it remains on the options.
        options.transform(new RoundedCorners(padding));//圆角
        return options;
    }

    public static RequestOptions getADGlideOption() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.icon_ad_default);
        options.dontTransform();
        // Passing false keeps the memory cache on; the ad placeholder is also the error image.
        options.skipMemoryCache(false);//是否启用内存缓存
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.error(R.mipmap.icon_ad_default);
        return options;
    }

    //方形照片
    public static RequestOptions getGlideOptionCenterCrop() {
        RequestOptions options = new RequestOptions();
        // Shares the generic no-image placeholder and error image with getGlideOptionRound.
        options.placeholder(R.mipmap.icon_notimage);
        options.centerCrop();
        options.dontTransform();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.error(R.mipmap.icon_notimage);
        return options;
    }

    //不裁切显示图片原样
    public static RequestOptions getGlideOptionFitCenter() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.icon_empty_logo_100_nb);
        // Scales the whole image to fit inside the view without cropping, with a logo-style
        // placeholder.
        options.fitCenter();
        options.dontTransform();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.error(R.mipmap.icon_empty_logo_100_nb);
        return options;
    }

    //头像
    public static RequestOptions getGlideHeadOptionCenterCrop() {
        RequestOptions options = new RequestOptions();
        // Avatars load without animation and get 4 dp rounded corners; only an error image is set,
        // so nothing shows while loading.
        options.dontTransform();
        options.dontAnimate();
        options.centerCrop();
        options.transform(new RoundedCorners(ConvertUtils.dp2px(4)));
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.error(R.mipmap.face_none);
        return options;
    }

    public static void logClickUpload(Context context, Map<String, Object> params) {
        AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(context).repositoryManager());
        // Fire-and-forget: the subscription is not kept and both the response and any error are
        // dropped.
        repository.clickUpload(params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(baseResponse -> {
                }, throwable -> {
                });
    }

    //防抖动
    public static boolean checkLogEnterpriseUploadTag(View view, String dataId) {
        // Throttles per view: returns true, allowing an upload, when the view has no tag yet.
        if (view.getTag() == null)
            return true;
        // Precondition: a non-null tag must be a Map holding "uuid" and a Long "time" in epoch
        // milliseconds, otherwise the casts throw.
        Map<String, Object> tempTag = (Map<String, Object>) view.getTag();
        if (!tempTag.get("uuid").toString().equalsIgnoreCase(dataId))
            return true;
        // The same id within 60 000 ms returns false: a tag written at t blocks the upload when
        // checked at t + 30 000 and allows it from t + 60 000.
        if ((System.currentTimeMillis() - (long) tempTag.get("time")) < 1000 * 60)//60秒
            return false;
        return true;
    }

    public static void clickCellphoneByLogEnterprise(Context context, List<LogEnterpriseUploadData> listLogEnterpriseUploadData, int polymeriser_id, int polymeriser_trade) {
        // A null or empty list returns without any request.
        if (ObjectUtils.isEmpty(listLogEnterpriseUploadData))
            return;
        for (LogEnterpriseUploadData uploadData : listLogEnterpriseUploadData) {
            // Matches the enterprise id against polymeriser_trade and the data id against
            // polymeriser_id.
            if (uploadData.getEnterpriseId().intValue() == polymeriser_trade && uploadData.getDataPlasticId().intValue() == polymeriser_id) {
                AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(context).repositoryManager());
                repository.clickCellphoneByLogEnterprise(uploadData.getDataPlasticId(), uploadData.getId().toString()).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(baseResponse -> {
                        }, throwable -> {
                            throwable.printStackTrace();
                        });
                // Only the first matching entry is reported.
                break;
            }
        }
    }

    //加入统计
    public static Observable<BaseApiResponse<List<LogEnterpriseUploadData>>> logEnterprise(Context context, List<Map<String, Object>> listLogEnterpriseRequest) {
        AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(context).repositoryManager());
        // Nothing runs here; the caller subscribes, with threading already set to io for work and
        // main thread for results.
        return repository.logEnterprise(listLogEnterpriseRequest).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread());
    }


    public static void logCellphone(Context context, String tel_or_phone, int type) {
        // Posts under a fixed vendor code with the number as the first parameter and the type as a
        // string.
        Utils.postVendorLog(context, "wxb.enterprise.market.phone", tel_or_phone, "" + type);
    }

    public static void logCellphone(Context context, String tel_or_phone, int type, String typeNum, String comanyId) {
        // Same as the shorter overload plus the extra type and company fields.
        Utils.postVendorLog(context, "wxb.enterprise.market.phone", tel_or_phone, "" + type, typeNum, comanyId);
    }


    //加入统计 拨打电话
    public static void logSZAdPhone(Context context, String szAdId) {
        AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(context).repositoryManager());
        // The three ad logging methods differ only in the action string, "phone", "click" or
        // "view"; success is only logged and errors are ignored.
        repository.postHighlightV2("phone", szAdId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(baseResponse -> {
                    LogUtils.e("ALTEVAN_AD_PHONE_" + szAdId);
                }, throwable -> {
                });
    }

    //加入统计 点击
    public static void logSZAdClick(Context context, String szAdId) {
        AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(context).repositoryManager());
        repository.postHighlightV2("click", szAdId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(baseResponse -> {
                    LogUtils.e("ALTEVAN_AD_CLICK_" + szAdId);
                }, throwable -> {
                });
    }

    //加入统计 查看
    public static void logSZAdView(Context context, String szAdId) {
        AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(context).repositoryManager());
        repository.postHighlightV2("view", szAdId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(baseResponse -> {
                    LogUtils.e("ALTEVAN_AD_VIEW_" + szAdId);
                }, throwable -> {
                });
    }

    public static void postVendorLog(Context context, String vendorCode, String param1, String param2) {
        AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(context).repositoryManager());
        // Success logs the codes with the response status; a failed request is silently dropped.
        repository.postVendorLog(vendorCode, param1, param2).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(baseResponse -> {
                    LogUtils.e("postVendorLog:" + vendorCode + " " + param1 + " " + param2 + " " + baseResponse.getStatus());
                }, throwable -> {
                });
    }

    public static void postVendorLog(Context context, String vendorCode, String param1, String param2, String type, String comanyId) {
        AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(context).repositoryManager());
        // Same as the four-argument version with the extra type and company fields in the request
        // and in the log line.
        repository.postVendorLog(vendorCode, param1, param2, type, comanyId).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(baseResponse -> {
                    LogUtils.e("postVendorLog:" + vendorCode + " " + param1 + " " + param2 + "  " + type + "  " + comanyId + " " + baseResponse.getStatus());
                }, throwable -> {
                });
    }

    public static void showViewLimitTipDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_view_limit, null, false);
        //确认按钮
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);

        //设置自定义对话框的视图
        CustomDialog dialog = new CustomDialog(context, dialogView, R.style.MyDialog);

        // Like showVipFreeTipDialog, the button only dismisses the dialog.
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


    public static void showKeyboardFrom(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a soft request, which the system may decline, so
        // the view should normally already have focus.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes through the view's window token, so any attached view in the window will do.
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static boolean isAppVersionShowRedDot(Context context, String type) {
        // Reads a value stored as "versionCode|flag", the format written by
        // setAppVersionRedDotStatus.
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        String checkAppVersion = kv.decodeString(type);
        if (!TextUtils.isEmpty(checkAppVersion)) {
            // Precondition: a non-empty stored value must contain the "|" separator, since res[1]
            // is read below.
            String[] res = checkAppVersion.split("\\|");
            // With "10|true" stored, app version 8 shows the dot, version 10 does not since the
            // new version counts as seen, and version 12 does not either.
            if (AppUtils.getAppVersionCode() <= Integer.valueOf(res[0])) {
                if (AppUtils.getAppVersionCode() == Integer.valueOf(res[0])) {//新版本已查看
                    return false;
                }
                // Only the literal "true" counts; any other flag hides the dot.
                if (res[1].equals("true"))
                    return true;
            }
        }
        return false;
    }

    public static void setAppVersionRedDotStatus(String type, String versionCode, String statusString) {
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // An empty versionCode updates only the flag and keeps the stored version; if nothing is
        // stored yet, nothing is written.
        if (TextUtils.isEmpty(versionCode)) {
            String status = kv.decodeString(type);
            if (!TextUtils.isEmpty(status)) {
                String[] res = status.split("\\|");
                kv.encode(type, res[0] + "|" + statusString);
            }
        } else {
            // Otherwise the pair is overwritten as "versionCode|status", for example "10|true".
            kv.encode(type, versionCode + "|" + statusString);
        }
    }

    public static void onNeedLoginProceed() {
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // Clears the session keys from the shared store: token, user id and password, company and
        // user details, registration data and some UI flags.
        kv.removeValueForKey("SP_USER_TOKEN");
        kv.removeValueForKey("SP_AD_SEARCH_TIP");
        kv.removeValueForKey("SP_SENSORSDATA_SESSIONID");
        kv.removeValueForKey("SP_USER_ID");
        kv.removeValueForKey("SP_USER_PASSWORD");
        kv.removeValueForKey("SP_USER_COMPANY_NAME");
        kv.removeValueForKey("SP_USER_COMPANY_ADDRESS");
        kv.removeValueForKey("SP_USER_COMPANY_LOGO");
        kv.removeValueForKey("SP_USER_LOGO");
        kv.removeValueForKey("SP_USER_DATA");
        kv.removeValueForKey("SP_ENTERPRISE_REG_DATA");
        kv.removeValueForKey("EnterpriseBindButton");
        kv.removeValueForKey("SP_WELCOME_SHOW_AD");

        // The push account binding is dropped after the local session data is gone.
        MyApplication.getInstance().unbindAliyunPushAccount();

        try {
            // Uses the static context field, so init must have run; the request runs through
            // execute() on the calling thread and any exception is ignored so the logout steps
            // still finish.
            AppRepository appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(context).repositoryManager());
            appRepository.getAppInitByNeedLogin().execute();
        } catch (Exception ignored) {
        }

        // Subscribers to this event react to the forced logout last, after local state is already
        // cleared.
        EventBus.getDefault().post(new MessageEvent<String>("EVENT_HTTP_NEED_LOGIN"));
    }


    public static boolean isStartWithTwoChineseChars(String str) {
        // True when the first two characters fall in the CJK Unified Ideographs range U+4E00 to
        // U+9FFF; a shorter or empty string is false.
        String regex = "^[\\u4e00-\\u9fff]{2,}.*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }


    /**
     * 判断View是否可见
     *
     * @param view 要判断的View
     * @return true：可见 false：不可见
     */
    public static boolean isViewVisible(View view) {
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when the view is fully clipped or detached from the
        // window.
        if (view.getGlobalVisibleRect(rect)) {
            // 获取屏幕实际高度
            int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            // 获取屏幕实际宽度
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

            // The rectangle must also overlap the screen bounds, taken from the system display
            // metrics.
            if (rect.bottom > 0 && rect.top < screenHeight && rect.right > 0 && rect.left < screenWidth) {
                return true;
            }
        }
        return false;
    }

    public static Uri getUriFromPath(String path) {
        // The scheme check ignores case; any other string is treated as a file path.
        if (path.toLowerCase(Locale.ROOT).startsWith("content://")) {
            return Uri.parse(path);
        } else {
            return Uri.fromFile(new File(path));
        }
    }

    public static boolean isHasEnterpriseReg() {
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // No stored registration counts as not registered and returns true.
        String strEnterpriseReg = kv.decodeString("SP_ENTERPRISE_REG_DATA", "");
        if (!TextUtils.isEmpty(strEnterpriseReg)) {
            EnterpriseRegInfoData enterpriseRegInfoData = GsonUtils.fromJson(strEnterpriseReg, EnterpriseRegInfoData.class);
            // Returns false only when both the put status and the ticket examine status are at
            // least 2; any lower status returns true.
            if (enterpriseRegInfoData.getEnterprisePutStatus() >= 2 && enterpriseRegInfoData.getTicketExamineStatus() >= 2) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkedAuthItem(List<PolymerIzatioinInfoData.PolymerizationEnterpriseVO.TradeGoodsAuthItemsDTO> goodsAuthItemsDTO, String value) {
        // A null or empty list gives false; otherwise codes are compared without case and the
        // first match returns true.
        if (goodsAuthItemsDTO != null && goodsAuthItemsDTO.size() > 0) {
            for (PolymerIzatioinInfoData.PolymerizationEnterpriseVO.TradeGoodsAuthItemsDTO iocd : goodsAuthItemsDTO) {
                if (iocd.getAuthCode().equalsIgnoreCase(value))
                    return true;
            }
        }
        return false;
    }


    public static boolean checkUpgradeStatus() {
        // Returns false on every call, without reading any state.
        return false;
    }
}
