/*
 * Covers sign-up under Robolectric against the backend. A fresh number goes through RegActivity
 * (number check, SMS code, agreement) to RegCompleteActivity, whose company and industry pickers
 * are answered by hand before the profile is saved, read back from the server, and used for an SMS
 * login on LoginActivity. Other tests check that a later industry pick replaces an earlier one,
 * that an already registered number gets neither a code nor a slide check, and that
 * RegStep2Activity refuses a short or mismatched password.
 */
package com.zalvano.suzaoimforandroid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.ui.login.LoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegCompleteActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegStep2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** RegActivity → RegCompleteActivity, then the login screen; the password screen's checks. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Runs once before the class's tests so their requests reach the backend.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newPhoneRegistersCompletesProfileAndLogsInAgain() {
        // This path needs an unregistered number; registeredPhoneGetsNoCode shows what a used one
        // gets instead.
        String phone = Accounts.newPhone();
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(reg, R.id.et_reg_mobile, phone);
        // As a user would, let the number check answer first: its reply opens the server session
        // that the code is sent in, so a code request racing it would land in another session.
        TestSupport.waitUntil("number checked", () -> CookieJarManager.getInstance(reg).getCookieValue(TestSupport.backendUrl()).contains("PHPSESSID"), 5000);
        // Asks for the code only after the session cookie exists, so the code is sent in the same
        // session as the number check.
        reg.findViewById(R.id.btn_reg_getmobilecaptcha).performClick();
        String code = Accounts.smsCode(phone, Accounts::passSlide);
        Button getCode = reg.findViewById(R.id.btn_reg_getmobilecaptcha);
        // The button's label ending in s marks the running countdown, meaning the code request was
        // accepted.
        TestSupport.waitUntil("countdown", () -> getCode.getText().toString().endsWith("s"), 5000);
        type(reg, R.id.et_reg_mobile_captcha, code);
        ((CheckBox) reg.findViewById(R.id.cb_agreement)).setChecked(true);
        // Submitting with the number, the code and the ticked agreement should finish RegActivity.
        reg.findViewById(R.id.btn_reg_submit).performClick();
        TestSupport.waitUntil("registered", reg::isFinishing, 10000);
        // The intent RegActivity started is reused to build RegCompleteActivity, so the profile
        // screen gets whatever extras registration handed over.
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegCompleteActivity.class.getName(), next.getComponent().getClassName());

        // complete the profile, with what the company and industry pickers hand back
        RegCompleteActivity complete = Robolectric.buildActivity(RegCompleteActivity.class, next).setup().get();
        type(complete, R.id.et_username, "张工");
        // The tap starts the company picker; the test answers that started intent with RESULT_OK
        // and the extras a pick would return, without running the picker.
        complete.findViewById(R.id.et_company_name).performClick();
        Intent company = new Intent().putExtra("CompanyName", "东莞恒塑贸易有限公司").putExtra("CompanyAddress", "东莞市工业园区8号");
        shadowOf(complete).receiveResult(shadowOf(complete).getNextStartedActivity(), Activity.RESULT_OK, company);
        complete.findViewById(R.id.ll_industry).performClick();
        // The two industries go as a string ArrayList under SelectItems; the saved profile joins
        // them with a comma, giving 汽车,包装 as asserted below.
        Intent industry = new Intent().putExtra("SelectItems", new ArrayList<>(Arrays.asList("汽车", "包装")));
        shadowOf(complete).receiveResult(shadowOf(complete).getNextStartedActivity(), Activity.RESULT_OK, industry);
        complete.findViewById(R.id.btn_reg_submit).performClick();
        TestSupport.waitUntil("profile saved", complete::isFinishing, 10000);
        // The profile is read from the server through the repository, blocking for its first
        // emission, so the check covers what was saved there.
        UserInfoBean member = Accounts.repository().getMyMember().blockingFirst().getMember();
        assertEquals("张工", member.getName());
        assertEquals("东莞恒塑贸易有限公司", member.getCompany());
        assertEquals("汽车,包装", member.getIndustry());
        assertEquals("东莞市工业园区8号", member.getCompany_full_address());

        // the new user logs in again on the login screen, by an SMS code
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Opening the login screen ends the registration session; waiting for its token to vanish
        // keeps the final check from reading the earlier user.
        TestSupport.waitUntil("logout of the old session", () -> Accounts.store().decodeString("SP_USER_TOKEN") == null, 10000);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.ll_login_qh).performClick();
        type(login, R.id.et_loginname, phone);
        login.findViewById(R.id.tv_mobile_captcha).performClick();
        String again = Accounts.smsCode(phone, Accounts::passSlide);
        // Fills the image-code field, which the button needs as well as the SMS code before it
        // enables.
        type(login, R.id.et_mobile_verifycode, "ABCD");
        type(login, R.id.et_mobile_captcha, again);
        login.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil("login", login::isFinishing, 10000);
        UserInfoBean user = Accounts.store().decodeParcelable("SP_USER_DATA", UserInfoBean.class);
        assertEquals(phone, user.getCellphone());
        assertEquals("张工", user.getName());
    }

    @Test
    public void profileCompletionShowsTheIndustriesPickedLast() {
        // Built with no intent, because only the industry list is exercised here.
        RegCompleteActivity complete = Robolectric.buildActivity(RegCompleteActivity.class).setup().get();
        // Two picks in turn, first one item, then two; if the results were added together the list
        // would hold 3 tags, but only the last pick's 2 must remain.
        for (String[] picked : new String[][] {{"汽车"}, {"包装", "电子"}}) {
            complete.findViewById(R.id.ll_industry).performClick();
            Intent industry = new Intent().putExtra("SelectItems", new ArrayList<>(Arrays.asList(picked)));
            shadowOf(complete).receiveResult(shadowOf(complete).getNextStartedActivity(), Activity.RESULT_OK, industry);
            // Gives the main looper a second so each pick's list update runs before the next pick
            // starts.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        RecyclerView tags = complete.findViewById(R.id.rv_industry);
        assertEquals(2, tags.getChildCount());
        // The second tag of the last pick sitting at position 1 also confirms the order.
        assertEquals("电子", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void registeredPhoneGetsNoCode() {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        // Typing alone starts the number check; this number is already registered, as LoginTest
        // logs in with it.
        type(reg, R.id.et_reg_mobile, "13800000000");
        TestSupport.waitUntil("check", () -> "此手机号码已被注册".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // Clears the earlier toast, so the wait below can only pass on a toast caused by the code
        // request.
        ShadowToast.reset();
        reg.findViewById(R.id.btn_reg_getmobilecaptcha).performClick();
        TestSupport.waitUntil("refused", () -> "此手机号码已被注册".equals(ShadowToast.getTextOfLatestToast()), 2000);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes when there is no dialog, a hidden one, or one without a webview, so the slide
        // check was never opened for this number.
        assertTrue("no slide check", shown == null || !shown.isShowing() || shown.findViewById(R.id.webview) == null);
    }

    @Test
    public void shortOrMismatchedPasswordIsRefused() {
        // Starts with a logged-in user before the password screen is opened.
        Accounts.loginNewUser();
        RegStep2Activity step2 = Robolectric.buildActivity(RegStep2Activity.class).setup().get();
        // Four characters, below the minimum of 8 that the expected toast names.
        type(step2, R.id.et_reg_password, "ab12");
        type(step2, R.id.et_reg_confirm_password, "ab12");
        step2.findViewById(R.id.btn_reg_submit).performClick();
        TestSupport.waitUntil("too short", () -> "密码长度不能少于8位".equals(ShadowToast.getTextOfLatestToast()), 2000);
        Accounts.pause();
        type(step2, R.id.et_reg_password, "abcd1234");
        // Both are long enough but differ by a trailing 5, so the mismatch message is expected
        // instead.
        type(step2, R.id.et_reg_confirm_password, "abcd12345");
        step2.findViewById(R.id.btn_reg_submit).performClick();
        TestSupport.waitUntil("mismatch", () -> "两次输入的密码不一致".equals(ShadowToast.getTextOfLatestToast()), 2000);
        assertFalse(step2.isFinishing());
    }
}
