/*
 * Tests WeChat login under Robolectric. The login screen's WeChat icon is tapped, then WeChat's
 * auth reply is built with the SDK and sent through its channel, so WXEntryActivity receives it
 * just as it would from WeChat. For a code the backend has not seen, the app goes to
 * WxBindMobileActivity, where binding a fresh number by SMS leads to RegCompleteActivity; after a
 * logout, the same code logs straight in as that number. A cancelled reply leaves the login screen
 * open with a failure toast.
 */
package com.zalvano.suzaoimforandroid.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.altevan.data.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.ui.login.LoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegCompleteActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.WxBindMobileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** WeChat login: WeChat's answer reaches WXEntryActivity, the app logs in by its code or binds a mobile. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    /**
     * Runs once before the class's tests so the app's requests reach the backend.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /** Sends WeChat's answer to an auth request the way WeChat does, through the SDK's channel. */
    private static WXEntryActivity weChatAnswers(int errCode, String code) {
        // errCode follows the SDK's response codes, where 0 is success and -2 a user cancel; the
        // code is what the app then sends on to log in.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "FromLogin";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // The test stops here if the SDK's channel reports that it sent nothing.
        assertTrue(MMessageActV2.send(app, args));
        Intent delivered;
        // Other activities may be recorded as started first; the loop skips them until it reaches
        // the intent aimed at WXEntryActivity, and building the activity from that intent delivers
        // the reply.
        do {
            delivered = shadowOf(app).getNextStartedActivity();
        } while (!delivered.getComponent().getClassName().equals(WXEntryActivity.class.getName()));
        return Robolectric.buildActivity(WXEntryActivity.class, delivered).setup().get();
    }

    private static LoginActivity loginByWeChat() {
        // Removes the upgrade-status key, so its reappearance shows when the login screen's
        // session reset has finished.
        Accounts.store().removeValueForKey("MMKV_CHEACK_UPGRADE_STATUS");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the screen first resets the stored session (logout, then the app's settings); a user taps after that
        TestSupport.waitUntil("session reset", () -> Accounts.store().decodeInt("MMKV_CHEACK_UPGRADE_STATUS", -1) != -1, 10000);
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // The tap starts the auth request that weChatAnswers then replies to.
        login.findViewById(R.id.iv_login_wx).performClick();
        return login;
    }

    private static String nextScreen(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Gives an empty string when nothing was started, so assertEquals reports a wrong screen
        // instead of throwing a NullPointerException.
        return next == null ? "" : next.getComponent().getClassName();
    }

    @Test
    public void newWeChatAccountBindsAMobileAndThenLogsInByCode() {
        // A random code is unknown to the backend, so the first login must bind a mobile; the same
        // code is reused later to log in as that account.
        String code = UUID.randomUUID().toString();
        LoginActivity login = loginByWeChat();
        WXEntryActivity entry = weChatAnswers(0, code);
        // WXEntryActivity finishes at once after passing on the reply, and the login screen
        // finishes once it has opened the bind screen.
        assertTrue(entry.isFinishing());
        TestSupport.waitUntil("bind screen", login::isFinishing, 10000);
        assertEquals(WxBindMobileActivity.class.getName(), nextScreen(login));

        String phone = Accounts.newPhone();
        WxBindMobileActivity bind = Robolectric.buildActivity(WxBindMobileActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_reg_mobile)).setText(phone);
        bind.findViewById(R.id.btn_reg_getmobilecaptcha).performClick();
        String sms = Accounts.smsCode(phone, Accounts::passSlide);
        ((EditText) bind.findViewById(R.id.et_reg_mobile_captcha)).setText(sms);
        bind.findViewById(R.id.btn_reg_submit).performClick();
        TestSupport.waitUntil("bound", bind::isFinishing, 10000);
        assertEquals(RegCompleteActivity.class.getName(), nextScreen(bind));

        // next time the same WeChat account logs straight in
        Accounts.repository().logout().blockingFirst();
        LoginActivity again = loginByWeChat();
        weChatAnswers(0, code);
        TestSupport.waitUntil("logged in", again::isFinishing, 10000);
        assertEquals(phone, Accounts.store().decodeParcelable("SP_USER_DATA", UserInfoBean.class).getCellphone());
    }

    @Test
    public void cancelledAuthorisationLeavesTheLoginScreen() {
        LoginActivity login = loginByWeChat();
        // A cancel with no code: the toast is checked at once with no wait, so it must be shown
        // while the reply is handled, and the screen stays.
        weChatAnswers(-2, null);
        assertEquals("登录登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
