/*
 * Helpers shared by the account tests for signing a user in and getting SMS codes. loginNewUser
 * asks the backend for a login code and reads it with smsCode from what the backend prints to
 * System.err. It then signs in with that code and writes the user, token and id into the same MMKV
 * store that the app reads. pause and passSlide act out the user steps that the app guards with a
 * click delay and a slide check.
 */
package com.zalvano.suzaoimforandroid.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;
import com.zalvano.suzaoimforandroid.widget.SlideVCodeViewDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.art.utils.ArtUtils;

/** Sessions and SMS codes for the account and me tests. */
public final class Accounts {
    private Accounts() {
    }

    public static MMKV store() {
        // The app's multi-process MMKV store; the tests read and clear the session keys here.
        return MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
    }

    public static AppRepository repository() {
        // A new repository on each call, built over the app component's own repository manager.
        return new AppRepository(ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager());
    }

    public static String newPhone() {
        // 137 followed by eight random digits, zero-padded: a random value of 42 gives
        // 13700000042. Random numbers keep tests apart, though a repeat remains possible.
        return "137" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
    }

    /** Signs a new account in (SMS login of an unknown phone creates it), stored as the app stores it. */
    public static String loginNewUser() {
        String phone = newPhone();
        // A login code request for an unknown phone; the account is created when
        // loginByPhoneCaptcha signs in with that code.
        String code = smsCode(phone, () -> repository().getMobileCaptcha("login", phone, "").blockingFirst());
        ApiLoginResp resp = repository().loginByPhoneCaptcha(phone, code).blockingFirst();
        MMKV mmkv = store();
        mmkv.encode("SP_USER_DATA", resp.getUser());
        mmkv.encode("SP_USER_TOKEN", resp.getSid());
        mmkv.encode("SP_USER_ID", resp.getUser().getId());
        return phone;
    }

    /** Lets the app's clock pass the single-click guard (OnSingleClickListener) before the next tap. */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The slide check on screen: what its page calls when the user has slid the piece home. */
    public static void passSlide() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("slide check not shown", dialog != null && dialog.isShowing());
        // Calls the page's JavaScript interface registered as testInterface directly, as the page
        // itself would after a successful slide.
        WebView page = dialog.findViewById(R.id.webview);
        ((SlideVCodeViewDialog.testJsInterface) shadowOf(page).getJavascriptInterface("testInterface")).onSlideVCodeSueccess();
    }

    /** Runs the action and returns the SMS code the backend sent to the phone meanwhile. */
    public static String smsCode(String phone, Runnable action) {
        PrintStream old = System.err;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // System.err goes both to the console and into a buffer; autoflush makes each print reach
        // the buffer at once.
        System.setErr(new PrintStream(new Tee(old, seen), true));
        try {
            action.run();
            // The code is taken from the first line of the form "SMS code for <phone>: digits",
            // polled while the looper runs.
            Pattern p = Pattern.compile("SMS code for " + phone + ": (\\d+)");
            String[] code = new String[1];
            TestSupport.waitUntil("SMS code", () -> {
                Matcher m = p.matcher(seen.toString());
                if (m.find()) {
                    code[0] = m.group(1);
                }
                return code[0] != null;
            }, 10000);
            return code[0];
        } finally {
            // The old stream is put back even when the action or the wait fails.
            System.setErr(old);
        }
    }

    /**
     * Writes every byte to both streams; synchronized finishes one write to both before another
     * thread's write starts.
     */
    private static final class Tee extends OutputStream {
        private final OutputStream a;
        private final OutputStream b;

        Tee(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }

        @Override
        public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException {
            a.write(buf, off, len);
            b.write(buf, off, len);
        }
    }
}
