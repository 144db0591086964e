/*
 * Drives LoginActivity under Robolectric against the backend, typing into its fields by view id
 * and clicking its buttons, then checking the toast, whether the screen finished, and what the
 * Accounts store holds. The password path reads back the saved user and token, then builds
 * MainActivity to see the name on its fifth tab. The SMS path switches the screen's mode through
 * ll_login_qh, requests a code, and needs both the image-code and SMS-code fields filled before
 * the login button enables. The failure cases expect the server's message as a toast and the
 * screen left open.
 */
package com.zalvano.suzaoimforandroid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login with account and password, and with mobile number and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs once before the class's tests; the logins below send their requests to the backend it
     * starts.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Builds the screen through its whole lifecycle with the agreement box already ticked, so each
     * test starts from the same state.
     */
    private static LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        return activity;
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void rightPasswordLogsIn() {
        LoginActivity activity = open();
        type(activity, R.id.et_loginname, "demo");
        type(activity, R.id.et_password, "demo1234");
        activity.findViewById(R.id.btn_login).performClick();
        // The screen finishing is the sign of a successful login; the network reply is given up to
        // 10 s.
        TestSupport.waitUntil("login", activity::isFinishing, 10000);
        // The user and the token are read back under the same keys the other account tests use.
        UserInfoBean user = Accounts.store().decodeParcelable("SP_USER_DATA", UserInfoBean.class);
        assertEquals("演示用户", user.getName());
        assertFalse(Accounts.store().decodeString("SP_USER_TOKEN", "").isEmpty());
        // the remembered password is not kept in plain text
        assertNotEquals("demo1234", Accounts.store().decodeString("SP_LOGIN_USER_PASSWORD"));

        // the main screen's me tab shows the user
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The name is polled, not read once, because the tab may fill it in only after it is
        // selected.
        main.getNavigationBar().selectTab(4, false);
        TestSupport.waitUntil("me tab", () -> {
            TextView name = main.findViewById(R.id.tv_user_name);
            return name != null && "演示用户".equals(name.getText().toString());
        }, 10000);
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = open();
        type(activity, R.id.et_loginname, "demo");
        type(activity, R.id.et_password, "nope");
        activity.findViewById(R.id.btn_login).performClick();
        // Matching the exact text shows the toast carries the server's answer rather than a text
        // of the app's own.
        TestSupport.waitUntil("answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        LoginActivity activity = open();
        // Waits for the earlier session's token to be gone, so the null check at the end shows
        // this click stored none, and is not reading a token left by an earlier test.
        TestSupport.waitUntil("logout of the old session", () -> Accounts.store().decodeString("SP_USER_TOKEN") == null, 10000);
        type(activity, R.id.et_loginname, "demo");
        type(activity, R.id.et_password, "");
        // An empty password keeps the button disabled, yet the click below is still made, and the
        // toast it shows must equal the password field's hint.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        activity.findViewById(R.id.btn_login).performClick();
        // Only 2 s here, because the refusal happens before any request is sent.
        TestSupport.waitUntil("hint", () -> ShadowToast.getTextOfLatestToast() != null, 2000);
        assertEquals(((EditText) activity.findViewById(R.id.et_password)).getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertNull(Accounts.store().decodeString("SP_USER_TOKEN"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void smsCodeLogsInAfterCountdownStarts() {
        LoginActivity activity = open();
        // Switches to mobile-and-code login; from here et_loginname takes the phone number.
        activity.findViewById(R.id.ll_login_qh).performClick();
        type(activity, R.id.et_loginname, "13800000000");
        activity.findViewById(R.id.tv_mobile_captcha).performClick();
        // Fetches the code that the click above requested, passing Accounts::passSlide to
        // Accounts.smsCode.
        String code = Accounts.smsCode("13800000000", Accounts::passSlide);
        TextView countdown = activity.findViewById(R.id.tv_mobile_captcha);
        // The countdown text replaces the label once the request is accepted, and the button stays
        // disabled while it runs.
        TestSupport.waitUntil("countdown", () -> countdown.getText().toString().startsWith("重新发送"), 5000);
        assertFalse(countdown.isEnabled());
        // The image code is typed before the SMS code here; the next test types them in the other
        // order.
        type(activity, R.id.et_mobile_verifycode, "ABCD");
        type(activity, R.id.et_mobile_captcha, code);
        activity.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil("login", activity::isFinishing, 10000);
        assertEquals("13800000000", Accounts.store().decodeParcelable("SP_USER_DATA", UserInfoBean.class).getCellphone());
    }

    @Test
    public void imageCodeTypedLastEnablesTheCodeLogin() {
        LoginActivity activity = open();
        activity.findViewById(R.id.ll_login_qh).performClick();
        type(activity, R.id.et_loginname, "13800000000");
        type(activity, R.id.et_mobile_captcha, "123456");
        // With the phone and the SMS code but no image code the button stays off; typing the image
        // code last turns it on, so the button's state is checked again when that field changes.
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        type(activity, R.id.et_mobile_verifycode, "ABCD");
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void wrongSmsCodeIsRefusedByTheServer() {
        LoginActivity activity = open();
        activity.findViewById(R.id.ll_login_qh).performClick();
        type(activity, R.id.et_loginname, "13800000000");
        type(activity, R.id.et_mobile_verifycode, "ABCD");
        // 000000 is a code the server refuses, and the toast must carry its message.
        type(activity, R.id.et_mobile_captcha, "000000");
        activity.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil("answer", () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(!activity.isFinishing());
    }
}
