/*
 * Drives NewLoginActivity under Robolectric against the backend that TestSupport starts once for
 * the class, then checks what a login leaves behind: preferences, the Realm login user, the next
 * started activity, a dialog or a toast. Each test fills the name, password and agreement box,
 * moves the main looper on 600 ms, and clicks login. The answer arrives asynchronously, so
 * TestSupport.waitUntil polls a condition for up to 15 000 ms before any assertion runs. The
 * success test expects the session key to be filled, and the wrong-password test expects it to
 * stay empty.
 */
package com.zalvano.suzaoimforandroid.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.NewLoginActivity;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The older account login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginTest {

    /**
     * Runs once before any test, so every test in the class talks to the same backend.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    private static NewLoginActivity submit(String name, String password) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are filled.
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_loginname)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        // Runs the tasks posted during setup and the typing, and advances the clock 600 ms before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The click only starts the request; each caller waits for the outcome in its own way.
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void demoUserLogsInKeepsTheSessionAndOpensTheMainScreen() {
        NewLoginActivity activity = submit("demo", "demo1234");
        // Polls for a non-empty session key for up to 15 s, because the login completes
        // asynchronously.
        TestSupport.waitUntil("session", () -> !SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb").isEmpty(), 15000);

        assertEquals("demo", SharedPreferencesUtils.getString("login_account_name"));
        // The name must also reach the Realm login user, so a login is checked in both stores.
        assertEquals("demo", RealmDb.getInstance().getCopyLoginUser().getUsername());
        // getNextStartedActivity removes the intent from the shadow's queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginAskedForBySharingOffersCopyingTheLink() {
        // The IntentOper extra has to be set when the activity is built, so submit cannot be
        // reused and its steps are repeated here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class).putExtra("IntentOper", "INTENT_OPER_HUIZHOU_SHARE");
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_loginname)).setText("demo");
        ((EditText) activity.findViewById(R.id.et_password)).setText("demo1234");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(R.id.btn_login).performClick();
        // getLatestDialog is null until a dialog has been shown, so it is checked before its
        // copy-link row is looked up.
        TestSupport.waitUntil("share sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_copy) != null, 15000);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_copy).getVisibility());
    }

    @Test
    public void wrongPasswordKeepsNoSessionAndSaysWhy() {
        NewLoginActivity activity = submit("demo", "wrong-password");
        // Any toast ends the wait, and the exact text is checked next.
        TestSupport.waitUntil("answer", () -> ShadowToast.getTextOfLatestToast() != null, 15000);

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // With no session key and no started activity, the failed login stays on this screen.
        assertTrue(SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb").isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
