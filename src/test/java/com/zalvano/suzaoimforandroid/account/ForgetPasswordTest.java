/*
 * Tests the forgotten-password screens against a test backend. The newer step-one screen is opened
 * with the route ("Mobile" or "Email") and the phone number or address as intent extras, then
 * driven by taps and by SMS codes from Accounts. The older screen in ui.activity is put straight
 * onto its second step to check password matching and that the step survives recreation. The
 * remaining tests cover an unregistered number, the code countdown, and the e-mail path up to the
 * screen shown after sending.
 */
package com.zalvano.suzaoimforandroid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.ui.login.ForgetPasswordActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.ForgetPasswordStep1Activity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegSuccessfulActivity;
import com.zalvano.suzaoimforandroid.ui.fragment.ForgetPasswordStep2Fragement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Forget password: by mobile number (SMS code, then a new password) and by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Builds the newer step-one screen with the two extras it reads; setup brings it to the
     * resumed state.
     */
    private static ForgetPasswordStep1Activity open(String routing, String value) {
        Intent intent = new Intent().putExtra("ForgetPasswordRouting", routing).putExtra("ForgetPasswordValue", value);
        return Robolectric.buildActivity(ForgetPasswordStep1Activity.class, intent).setup().get();
    }

    private static void type(ForgetPasswordStep1Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void byMobileSetsANewPassword() {
        String phone = Accounts.loginNewUser();
        ForgetPasswordStep1Activity activity = open("Mobile", phone);
        activity.findViewById(R.id.btn_getmobilecaptcha).performClick();
        // The code-button tap shows the slide check, which smsCode's action then passes.
        String code = Accounts.smsCode(phone, Accounts::passSlide);
        Button getCode = activity.findViewById(R.id.btn_getmobilecaptcha);
        // A button text ending in "s" is taken as the sign that the countdown is running.
        TestSupport.waitUntil("countdown", () -> getCode.getText().toString().endsWith("s"), 5000);
        type(activity, R.id.et_mobile_captcha, code);
        activity.findViewById(R.id.btn_submit).performClick();
        // Step two is in place once the repeat-password field exists in the same activity.
        TestSupport.waitUntil("step 2", () -> activity.findViewById(R.id.et_password_rep) != null, 10000);
        type(activity, R.id.et_password, "Abcd1234");
        type(activity, R.id.et_password_rep, "Abcd1234");
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitUntil("changed", activity::isFinishing, 10000);
        // Status 1 from a login with the new password shows that the backend stored it.
        assertEquals(1, Accounts.repository().login(phone, "Abcd1234").blockingFirst().getStatus());
    }

    @Test
    public void olderScreenRefusesPasswordsThatDifferOnlyByASpace() {
        Intent intent = new Intent().putExtra("ForgetPasswordRouting", "Mobile").putExtra("ForgetPasswordValue", "");
        com.zalvano.suzaoimforandroid.ui.activity.ForgetPasswordStep1Activity activity = Robolectric.buildActivity(
                com.zalvano.suzaoimforandroid.ui.activity.ForgetPasswordStep1Activity.class, intent).setup().get();
        // Jumps straight to the second step without a code; idling runs the fragment transaction
        // so that the password fields exist.
        activity.setFragment(com.zalvano.suzaoimforandroid.ui.activity.ForgetPasswordStep1Activity.FORGETPASSWORD_MOBILE_STEP2);
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.et_password)).setText("Abcd1234");
        ((EditText) activity.findViewById(R.id.et_password_rep)).setText("Abcd1234 ");
        // A trailing space in the repeat must count as a difference; the toast is checked right
        // after the click, with no waiting.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderScreenStaysOnTheNewPasswordStepWhenRecreated() {
        Intent intent = new Intent().putExtra("ForgetPasswordRouting", "Mobile").putExtra("ForgetPasswordValue", "13800000000");
        ActivityController<com.zalvano.suzaoimforandroid.ui.activity.ForgetPasswordStep1Activity> c =
                Robolectric.buildActivity(com.zalvano.suzaoimforandroid.ui.activity.ForgetPasswordStep1Activity.class, intent).setup();
        c.get().setFragment(com.zalvano.suzaoimforandroid.ui.activity.ForgetPasswordStep1Activity.FORGETPASSWORD_MOBILE_STEP2);
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity; afterwards fl_forgetpassword must still
        // hold the step-two fragment.
        assertTrue(c.recreate().get().getSupportFragmentManager().findFragmentById(R.id.fl_forgetpassword) instanceof ForgetPasswordStep2Fragement);
    }

    @Test
    public void unregisteredMobileGetsNoCode() {
        // A fresh random number is unregistered. The wait covers the number check that runs after
        // opening, and the code button must then answer with the same tip as a toast.
        ForgetPasswordStep1Activity activity = open("Mobile", Accounts.newPhone());
        TextView tip = activity.findViewById(R.id.tv_reg_mobile_tips);
        TestSupport.waitUntil("check", () -> "此号码未注册".equals(tip.getText().toString()), 10000);
        activity.findViewById(R.id.btn_getmobilecaptcha).performClick();
        assertEquals("此号码未注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeRequestStartsTheCountdown() {
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800000000");
        TextView tip = activity.findViewById(R.id.tv_reg_mobile_tips);
        // The tip may already be empty, so it is set to "-" first; empty text then proves that the
        // number check has answered.
        tip.setText("-"); // the number check's answer clears it
        TestSupport.waitUntil("check", () -> tip.getText().length() == 0, 10000);
        ((EditText) activity.findViewById(R.id.et_verifycode)).setText("ABCD");
        // A verify code is typed before the SMS code is requested.
        activity.findViewById(R.id.btn_mobile_verifycode).performClick();
        Button getCode = activity.findViewById(R.id.btn_mobile_verifycode);
        TestSupport.waitUntil("countdown", () -> getCode.getText().toString().endsWith("s"), 10000);
        // The button stays disabled while the countdown runs.
        assertFalse(getCode.isEnabled());
    }

    @Test
    public void byEmailSendsTheLink() {
        ForgetPasswordStep1Activity activity = open("Email", "demo@example.com");
        activity.findViewById(R.id.btn_send_email).performClick();
        // Sending the link finishes this screen; the started activity must be
        // RegSuccessfulActivity with RegType ForgetPassword_Email.
        TestSupport.waitUntil("sent", activity::isFinishing, 10000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegSuccessfulActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ForgetPassword_Email", next.getStringExtra("RegType"));
    }

    @Test
    public void continueAfterTheEmailIsSentClosesTheScreen() {
        Intent sent = new Intent().putExtra("RegType", "ForgetPassword_Email");
        RegSuccessfulActivity done = Robolectric.buildActivity(RegSuccessfulActivity.class, sent).setup().get();
        done.findViewById(R.id.btn_continue).performClick();
        // Either outcome ends the wait, finishing or starting another screen; peek leaves the
        // start in place for the assertion, which requires that nothing was started.
        TestSupport.waitUntil("an answer", () -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return done.isFinishing() || shadowOf(done).peekNextStartedActivity() != null;
        }, 10000);
        assertNull(shadowOf(done).peekNextStartedActivity());
    }

    @Test
    public void unknownEmailIsRefused() {
        ForgetPasswordStep1Activity activity = open("Email", "nobody@example.com");
        activity.findViewById(R.id.btn_send_email).performClick();
        // An unknown address must produce the refusal toast.
        TestSupport.waitUntil("answer", () -> "此邮箱未注册账号".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}
