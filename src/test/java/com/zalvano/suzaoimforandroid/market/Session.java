/*
 * Shared helpers for the market tests. until polls a condition while advancing the main looper.
 * lastToast reads the newest toast even when it uses a custom view. loginNewUser creates an
 * account through the app's own repository and stores it in MMKV. Tests call loginNewUser before
 * building any screen that needs a signed-in user.
 */
package com.zalvano.suzaoimforandroid.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;

import com.zalvano.suzaoimforandroid.TestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import me.jessyan.art.utils.ArtUtils;

/** Test session helpers: a fresh signed-in account, and waiting while app time passes. */
final class Session {
    private Session() {
    }

    static AppRepository repository() {
        // Builds a new AppRepository on each call from the app component's repository manager, so
        // tests hit the same backend client the screens use.
        return new AppRepository(ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager());
    }

    /** Like TestSupport.waitUntil, but lets app time pass so delayed posts and refresh animations run. */
    static void until(String what, BooleanSupplier condition, long timeoutMs) {
        TestSupport.waitUntil(what, () -> {
            // Each poll first advances the main looper by 100 ms, so delayed posts and animations
            // can run before the condition is checked.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    /** Text of the latest toast, also when it was built with a custom view (ToastUtils). */
    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown yet.
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // Toasts built with a custom view have no plain text, so their view is searched instead.
        return text != null ? text : textIn(t.getView());
    }

    /**
     * Searches depth-first in child order and returns the first TextView's text, or null when the
     * tree has none.
     */
    private static String textIn(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = textIn(((ViewGroup) v).getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    static void loginNewUser() {
        // Builds "137" plus eight zero-padded random digits, for example 42 gives "13700000042".
        // Each call therefore uses a new 11-digit number for a new account.
        String phone = "137" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
        // Blocks until the login response arrives.
        ApiLoginResp resp = repository().byOneStepV2(phone).blockingFirst();
        // Stores the user, token and user id under the keys the screens are expected to read, so
        // this must run before such a screen is built.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mmkv.encode("SP_USER_DATA", resp.getUser());
        mmkv.encode("SP_USER_TOKEN", resp.getSid());
        mmkv.encode("SP_USER_ID", resp.getUser().getId());
    }
}
