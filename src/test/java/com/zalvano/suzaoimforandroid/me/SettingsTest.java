/*
 * These Robolectric tests cover the settings and about screens: the personalisation switch, cache
 * clearing, the version check and the saved language. The version tests compare the app's own
 * version code with the latest version the backend reports, which is 1. One branch is taken
 * depending on which is larger. Cache clearing needs the storage access that the clearCache test
 * grants through app ops before it builds the screen. toastText reads the text of toasts that
 * carry their own view.
 */
package com.zalvano.suzaoimforandroid.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.account.Accounts;
import com.zalvano.suzaoimforandroid.manager.AppUpdateManager;
import com.zalvano.suzaoimforandroid.mvp.ui.me.AboutMeActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.SettingActivity;
import com.zalvano.suzaoimforandroid.utils.language.LocalManageUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

/** Settings and about: clearing the cache, the version check, the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void switchTappedTwiceQuicklyIsSavedAsShown() {
        // No login is needed; the switch is stored locally.
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch gx = a.findViewById(R.id.switch_gx);
        gx.performClick();
        gx.performClick();
        // After two quick taps, the stored value must match what the switch shows. The default of
        // true means a missing key reads as on.
        assertEquals(gx.isChecked(), Accounts.store().decodeBool("SWITCH_GXH", true));
    }

    @Test
    public void clearCacheRemovesCachedFilesAndAds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // App ops checks compare the uid against its package, so the package is registered for
        // this process's uid first.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        ShadowEnvironment.addExternalDir("external");
        // Allowing external-storage management lets the cache clear reach files in external
        // storage.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // A file under the SZPlastic folder has to be removed by the clear.
        File cached = new File(Environment.getExternalStorageDirectory(), "SZPlastic/sheet.pdf");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // The stored ad id has to be removed by the clear as well.
        Accounts.store().encode("AD_UUID", "ad-1");

        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.rl_clear_cache).performClick();
        // Advancing the looper a full second lets delayed clean-up and the toast run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertNull(Accounts.store().decodeString("AD_UUID"));
    }

    @Test
    public void versionCheckComparesWithTheServersLatest() {
        AboutMeActivity a = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        assertEquals("当前版本号：" + AppUtils.getAppVersionName(), ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
        a.findViewById(R.id.rl_checkversion).performClick();
        // A version code below 1 is older than the server's, so an update dialog is expected;
        // otherwise a toast says the app is current.
        if (AppUtils.getAppVersionCode() < 1) {
            TestSupport.waitUntil("update offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("新版本:v1.0.0", ((TextView) offer.findViewById(R.id.tv_version_title)).getText().toString());
        } else {
            // toastText is used here because this toast may show its text in its own view.
            TestSupport.waitUntil("up to date", () -> "当前已是最新版本".equals(toastText()), 10000);
        }
    }

    @Test
    public void updateManagerReadsTheServersVersion() {
        // One-element arrays let the anonymous callback store values that the lambda below can
        // read.
        int[] latest = {-1};
        String[] status = {null};
        AppUpdateManager.getInstance(RuntimeEnvironment.getApplication()).checkUpdate(new AppUpdateManager.AppUpdaateManagerCallBack() {
            @Override
            public void checkStatus(String message) {
                status[0] = message;
            }

            @Override
            public void versionCode(int versionCode) {
                latest[0] = versionCode;
            }
        });
        // The backend's latest version code is 1; the wait ends once the callback reports it.
        TestSupport.waitUntil("version", () -> latest[0] == 1, 10000);
        // The status message is only fixed when the app is not older than the server.
        if (AppUtils.getAppVersionCode() >= 1) {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.version_current), status[0]);
        }
    }

    /** The latest toast's text, also when the toast shows it in its own view (ToastUtils). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown.
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // A custom view is either the TextView itself or a layout holding one with the platform
        // message id; when neither is found, Robolectric's recorded text is used.
        TextView text = toast.getView() instanceof TextView ? (TextView) toast.getView() : toast.getView().findViewById(android.R.id.message);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    @Test
    public void chosenLanguageAppliesToTheScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // The language is saved before the screen is built, so it applies when the activity
        // starts. The finally block saves null whether or not the assertion passes.
        LocalManageUtil.saveSelectLanguage(app, Locale.ENGLISH);
        try {
            SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals("en", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            LocalManageUtil.saveSelectLanguage(app, null);
        }
    }
}
