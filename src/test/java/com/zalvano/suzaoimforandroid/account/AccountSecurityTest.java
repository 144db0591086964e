/*
 * Exercises the account screens end to end against a test backend. Each test signs a new user in
 * through Accounts, builds one screen with Robolectric, types into its fields by id, taps its
 * buttons, and then waits on the main looper for a toast, for the screen to finish or for the next
 * started activity. Results are then checked through the repository or through the MMKV store that
 * holds the app's session. The backend is started once for the whole class, so the tests rely on
 * fresh random phone numbers and addresses instead of a clean state between tests.
 */
package com.zalvano.suzaoimforandroid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.app.UMVerifyLogin;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.LoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegStep2Activity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.AccountSecurityActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.ChangeEmailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.ChangeMobileActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.ChangeMobile_VerifyActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.ChangePasswordActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.DelAccountActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Account security: password, mobile, e-mail, deleting the account, logging out; one-click login. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    /**
     * Once per class: every test here shares this backend and its accounts, which is why each test
     * makes its own user.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Sets the text directly, without a keyboard; any text watchers on the field still see the
     * change.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Consumes the next recorded start. An empty string instead of null lets assertEquals report a
     * plain mismatch and lets waitUntil poll it repeatedly.
     */
    private static String next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i == null ? "" : i.getComponent().getClassName();
    }

    @Test
    public void securityCentreOpensEachChange() {
        // Each row is tapped and its start consumed in turn, so each assertion sees only the start
        // caused by its own tap.
        Accounts.loginNewUser();
        AccountSecurityActivity a = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        a.findViewById(R.id.rl_change_password).performClick();
        // The password row leads to RegStep2Activity, not to ChangePasswordActivity.
        assertEquals(RegStep2Activity.class.getName(), next(a));
        a.findViewById(R.id.rl_change_mobile).performClick();
        assertEquals(ChangeMobile_VerifyActivity.class.getName(), next(a));
        a.findViewById(R.id.rl_change_email).performClick();
        assertEquals(ChangeEmailActivity.class.getName(), next(a));
        a.findViewById(R.id.rl_close_account).performClick();
        assertEquals(DelAccountActivity.class.getName(), next(a));
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        String phone = Accounts.loginNewUser();
        // Gives the new account a known password through the repository before the screen is used;
        // blockingFirst waits for the backend's answer.
        Map<String, String> set = new HashMap<>();
        set.put("password", "Abcd1234");
        set.put("password_rep", "Abcd1234");
        Accounts.repository().setPersonalInfo("m_user", set).blockingFirst();
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(a, R.id.et_password_old, "Wrong999");
        type(a, R.id.et_password_new, "Efgh5678");
        type(a, R.id.et_password_rep, "Efgh5678");
        a.findViewById(R.id.btn_submit).performClick();
        // The wrong old password must produce the refusal toast while the screen stays open.
        TestSupport.waitUntil("refused", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The second tap on the same button must come 600 ms of app time later, or it is ignored.
        Accounts.pause();
        type(a, R.id.et_password_old, "Abcd1234");
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitUntil("changed", a::isFinishing, 10000);
        // Status 1 for the new password and 0 for the old one show that the change reached the
        // backend, not only the screen.
        assertEquals(1, Accounts.repository().login(phone, "Efgh5678").blockingFirst().getStatus());
        assertEquals(0, Accounts.repository().login(phone, "Abcd1234").blockingFirst().getStatus());
    }

    @Test
    public void changeMobileVerifiesTheOldNumberThenSetsTheNewOne() {
        String oldPhone = Accounts.loginNewUser();
        ChangeMobile_VerifyActivity verify = Robolectric.buildActivity(ChangeMobile_VerifyActivity.class).setup().get();
        verify.findViewById(R.id.btn_mobile_verifycode).performClick();
        // The code request brings up the slide check; smsCode completes it with passSlide and
        // reads the code from the backend's output.
        String oldCode = Accounts.smsCode(oldPhone, Accounts::passSlide);
        type(verify, R.id.et_mobile_verifycode, oldCode);
        verify.findViewById(R.id.btn_next).performClick();
        TestSupport.waitUntil("verified", verify::isFinishing, 10000);
        // A successful verification finishes this screen and starts the new-number screen.
        assertEquals(ChangeMobileActivity.class.getName(), next(verify));

        String newPhone = Accounts.newPhone();
        ChangeMobileActivity change = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        type(change, R.id.et_mobile, newPhone);
        change.findViewById(R.id.btn_mobile_verifycode).performClick();
        String newCode = Accounts.smsCode(newPhone, Accounts::passSlide);
        type(change, R.id.et_mobile_verifycode, newCode);
        change.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitUntil("changed", change::isFinishing, 10000);
        // The new number is checked both on the backend and in the user data that the app stored
        // locally.
        assertEquals(newPhone, Accounts.repository().getMyMember().blockingFirst().getMember().getCellphone());
        assertEquals(newPhone, Accounts.store().decodeParcelable("SP_USER_DATA", UserInfoBean.class).getCellphone());
    }

    @Test
    public void changedMobileIsTheOneTheCodeWentTo() {
        Accounts.loginNewUser();
        String newPhone = Accounts.newPhone();
        ChangeMobileActivity change = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        type(change, R.id.et_mobile, newPhone);
        change.findViewById(R.id.btn_mobile_verifycode).performClick();
        String code = Accounts.smsCode(newPhone, Accounts::passSlide);
        // The number field is changed after the code was sent; the stored number must still be the
        // one the code went to, not the one in the field at submit.
        type(change, R.id.et_mobile, Accounts.newPhone());
        type(change, R.id.et_mobile_verifycode, code);
        change.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitUntil("changed", change::isFinishing, 10000);
        assertEquals(newPhone, Accounts.store().decodeParcelable("SP_USER_DATA", UserInfoBean.class).getCellphone());
    }

    @Test
    public void changeEmailRefusesATakenAddress() {
        Accounts.loginNewUser();
        ChangeEmailActivity a = Robolectric.buildActivity(ChangeEmailActivity.class).setup().get();
        // This address is expected to be taken in the backend's shipped data.
        type(a, R.id.et_new_email, "demo@example.com");
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitUntil("refused", () -> "此邮箱已注册账号".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Accounts.pause();
        // nanoTime gives an address that no earlier test has used.
        String mine = "u" + System.nanoTime() + "@example.com";
        type(a, R.id.et_new_email, mine);
        a.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitUntil("changed", a::isFinishing, 10000);
        assertEquals(mine, Accounts.repository().getMyMember().blockingFirst().getMember().getEmail());
    }

    @Test
    public void deletedAccountIsGoneAndLoggedOut() {
        String phone = Accounts.loginNewUser();
        DelAccountActivity a = Robolectric.buildActivity(DelAccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        a.findViewById(R.id.tv_ok).performClick();
        // A shown dialog is taken as the sign that the deletion went through; the three seconds of
        // app time that follow let it lead on to MainActivity.
        TestSupport.waitUntil("deleted", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestSupport.waitUntil("main", () -> MainActivity.class.getName().equals(next(a)), 10000);
        assertNull(Accounts.store().decodeString("SP_USER_TOKEN"));
        // Logging in with the old phone then returns the backend's unknown-account error as the
        // first entry.
        assertEquals("账号不存在", Accounts.repository().login(phone, "").blockingFirst().getErrors().get(0));
    }

    @Test
    public void logOutFromSettings() {
        Accounts.loginNewUser();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.rl_loginout).performClick();
        // Logging out asks for confirmation in a dialog; its confirm button is tapped directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        TestSupport.waitUntil("logged out", a::isFinishing, 10000);
        assertNull(Accounts.store().decodeString("SP_USER_TOKEN"));
        // With the token gone from the store, checkLogin answers with status 0.
        assertEquals(0, Accounts.repository().checkLogin().blockingFirst().getStatus());
    }

    @Test
    public void oneClickLoginIsUnavailableSoTheLoginScreenOpens() {
        // With no token stored and the one-click login instance cleared, opening account security
        // has to fall back to the login screen.
        Accounts.store().removeValueForKey("SP_USER_TOKEN");
        UMVerifyLogin.instance = null;
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.rl_account_security).performClick();
        TestSupport.waitUntil("login screen", () -> LoginActivity.class.getName().equals(next(a)), 5000);
        assertNull(Accounts.store().decodeString("SP_USER_TOKEN"));
    }
}
