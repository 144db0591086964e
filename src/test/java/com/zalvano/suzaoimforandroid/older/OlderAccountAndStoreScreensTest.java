/*
 * Exercises the older start, ad, account, news video, store and precise-search screens one at a
 * time under Robolectric, against the backend that TestSupport starts once for the class. Small
 * helpers give every test the same habits: a 600 ms looper pause before clicks, a 1080x1920 layout
 * before reading texts, a text search for views to tap, and a demo login that waits for the
 * session. Verification codes are never computed here; emailCode reads them from the lines the
 * backend writes to System.err while an action runs. The precise-search tests fill static
 * condition lists that the screens read, so those lists must be set before the activity is built.
 * One test points ApiRetrofit at a closed port and restores the backend address in a finally
 * block.
 */
package com.zalvano.suzaoimforandroid.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PreciseSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.service.AdService;
import com.zalvano.suzaoimforandroid.ui.activity.EmailRegActivity;
import com.zalvano.suzaoimforandroid.ui.activity.GuideActivity;
import com.zalvano.suzaoimforandroid.ui.activity.MyProfileActivity;
import com.zalvano.suzaoimforandroid.ui.activity.NewSplashActivity;
import com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch.AdvancedSearchOneStepActivity;
import com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch.AdvancedSearchTwoStepActivity;
import com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch.PreciseSearchPListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegSuccessfulActivity;
import com.zalvano.suzaoimforandroid.ui.activity.ad.AdVideoActivity;
import com.zalvano.suzaoimforandroid.ui.activity.ad.PopAdActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.NewLoginActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.ui.activity.news.NewsVideoDetailActivity;
import com.zalvano.suzaoimforandroid.ui.activity.newstore.StoreProductDetailActivity2;
import com.zalvano.suzaoimforandroid.ui.activity.newstore.Store_Product_StatusActivity;
import com.zalvano.suzaoimforandroid.ui.activity.setting.ChangeEmail_VerifyActivity;
import com.zalvano.suzaoimforandroid.ui.activity.setting.ChangeEmail_VerifyStep2Activity;
import com.zalvano.suzaoimforandroid.ui.fragment.NewPlasticList3Fragment;
import com.zalvano.suzaoimforandroid.ui.fragment.PreciseSearch.TestAdSearchActivity;
import com.zalvano.suzaoimforandroid.ui.presenter.PreciseSearch.PreciseSearchStepOnePresenter;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The older start, ad, account (e-mail, WeChat entry), news video, store and precise-search screens. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountAndStoreScreensTest {

    /**
     * Runs once before any test, so every test shares one backend.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Runs pending main-looper tasks and moves the clock 600 ms; tests call it before clicks that
     * follow typing or other view changes.
     */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Fills every registration field, with a matching password and confirmation, but leaves the
     * title and the submit click to the caller.
     */
    private static EmailRegActivity filledEmailRegistration(String email) {
        EmailRegActivity reg = Robolectric.buildActivity(EmailRegActivity.class).setup().get();
        type(reg, R.id.et_reg_email, email);
        type(reg, R.id.et_reg_surname, "李");
        type(reg, R.id.et_reg_name, "工");
        type(reg, R.id.et_reg_password, "secret12");
        type(reg, R.id.et_reg_confirm_password, "secret12");
        pause();
        return reg;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Depth-first walk that appends each TextView's text in tree order.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Measures and lays out the decor view at exactly 1080x1920 so list views create their rows,
     * then returns the texts in tree order; tap calls it only for the layout.
     */
    private static List<String> shown(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    /**
     * Peeks, so the intent stays queued for a later getNextStartedActivity; returns null when
     * nothing has been started.
     */
    private static String started(Activity a) {
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Signs in the demo account as the login screen does, then waits up to 15 s for both the Realm
     * login user and the session key; tests that need an account call this first.
     */
    private static void login() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(activity, R.id.et_loginname, "demo");
        type(activity, R.id.et_password, "demo1234");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        pause();
        activity.findViewById(R.id.btn_login).performClick();
        TestSupport.waitUntil("session", () -> RealmDb.getInstance().getCopyLoginUser() != null
                && !SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb").isEmpty(), 15000);
    }

    /** Runs the action and returns the e-mail code the backend sent to the address meanwhile. */
    private static String emailCode(String email, Runnable action) {
        // System.err is swapped for a buffer while the action runs, and the code line is read from
        // that buffer.
        PrintStream old = System.err;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, so the poll can see it.
        System.setErr(new PrintStream(seen, true));
        try {
            action.run();
            Pattern p = Pattern.compile("e-mail code for " + Pattern.quote(email) + ": (\\d+)");
            // A one-element array lets the lambda hand the match back out.
            String[] code = new String[1];
            TestSupport.waitUntil("e-mail code", () -> {
                // Each poll scans the whole buffer, and find() returns the earliest matching line,
                // so the first code sent to the address wins.
                Matcher m = p.matcher(seen.toString());
                if (m.find()) code[0] = m.group(1);
                return code[0] != null;
            }, 10000);
            return code[0];
        } finally {
            // Restores the real stream even when the wait fails, then replays the captured output
            // to it so the log is not lost.
            System.setErr(old);
            old.print(seen);
        }
    }

    @Test
    public void guideStartButtonClosesTheGuideWithOk() {
        // The start row must be visible before its button is clicked.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_start).getVisibility());
        guide.findViewById(R.id.tv_start).performClick();
        // Clicking start sets RESULT_OK and finishes the guide.
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());
    }

    @Test
    @Config(qualifiers = "w320dp-h1000dp")
    public void guideOnATallScreenShowsItsPicture() {
        // visible() attaches the window so the pager lays out its first page.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ViewGroup) guide.findViewById(R.id.guide_vp)).getChildAt(0).getBackground());
    }

    @Test
    public void splashAsksConsentThenSendsAVisitorToTheWeChatLogin() {
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        // The consent prompt is shown during setup and is the latest dialog.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.agree).performClick();
        // Agreeing stores the consent flag in preferences.
        assertTrue(SharedPreferencesUtils.getBoolean("warm_prompt_ido"));
        // the system answers the storage request
        splash.onRequestPermissionsResult(1100, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
        TestSupport.waitUntil("next screen", () -> {
            // the splash counts down on delayed tasks: the clock moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(splash).getNextStartedActivity();
            return next != null && next.getComponent() != null && WxLoginActivity.class.getName().equals(next.getComponent().getClassName());
        }, 10000);
    }

    @Test
    public void splashSkipOpensTheMainScreenAndNothingAfter() {
        // With the consent flag already saved, the prompt is skipped.
        SharedPreferencesUtils.save("warm_prompt_ido", true);
        NewSplashActivity splash = Robolectric.buildActivity(NewSplashActivity.class).setup().get();
        // Grants storage only if the splash actually asked for it.
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            splash.onRequestPermissionsResult(1100, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new int[]{0});
        }
        pause();
        splash.findViewById(R.id.tv_jump_next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Five more seconds pass, and no second activity may start, so the countdown must not also
        // fire after the skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void popAdShowsTheCachedAdAndItsTapOpensTheAdPage() throws Exception {
        // A file must exist at the path stored under AD_LOCAL_FILE; its three bytes are never read
        // by the test.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        SharedPreferencesUtils.save("AD_LOCAL_FILE", file.getPath());
        SharedPreferencesUtils.save("AD_UUID", "ad-7");
        SharedPreferencesUtils.save("AD_Cover", "ad7.jpg");
        // LocalDate.toString gives yyyy-MM-dd, and three days after today puts the end date in the
        // future.
        SharedPreferencesUtils.save("AD_End_At", LocalDate.now().plusDays(3).toString());
        SharedPreferencesUtils.save("AD_ACT_TYPE", 1);
        SharedPreferencesUtils.save("AD_LINK", "https://ads.example/7");
        SharedPreferencesUtils.save("AD_TITLE", "Spring sale");

        PopAdActivity pop = Robolectric.buildActivity(PopAdActivity.class).setup().get();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.iv_ad).getVisibility());
        // Opening the popup also starts AdService, and getNextStartedService consumes that intent.
        assertEquals(AdService.class.getName(), shadowOf(pop).getNextStartedService().getComponent().getClassName());
        pause();
        pop.findViewById(R.id.iv_ad).performClick();
        // Tapping the image opens MainActivity with action AD_PAGE and passes the stored link and
        // title as extras, then the popup finishes.
        Intent open = shadowOf(pop).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("AD_PAGE", open.getAction());
        assertEquals("https://ads.example/7", open.getStringExtra("AD_LINK"));
        assertEquals("Spring sale", open.getStringExtra("AD_TITLE"));
        assertTrue(pop.isFinishing());
    }

    @Test
    public void adVideoPlaysTheGivenVideoFromWhereTheListStopped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdVideoActivity.class)
                .putExtra("Title", "PA66 ad").putExtra("UUID", "ad-9").putExtra("Image", "https://ads.example/9.jpg")
                .putExtra("Video", "https://ads.example/9.mp4").putExtra("PalyTime", 1500);
        AdVideoActivity activity = Robolectric.buildActivity(AdVideoActivity.class, intent).setup().get();
        // Idling lets the player start before its state is read.
        shadowOf(Looper.getMainLooper()).idle();
        GSYVideoView player = activity.findViewById(R.id.player);
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
        // Uses >= because playback may already be past 1500.
        assertTrue("at " + player.getCurrentPositionWhenPlaying(), player.getCurrentPositionWhenPlaying() >= 1500);
    }

    /** Has the screen send the e-mail code to the address, then submits a wrong code, which is refused; the code sent. */
    private static String codeSentAfterAWrongOneIsRefused(Activity activity, String email) {
        // Pauses so the typed address is settled before the send button is clicked.
        pause();
        String code = emailCode(email, () -> activity.findViewById(R.id.btn_email_verifycode).performClick());
        // Waits for the toast that confirms the code was sent.
        TestSupport.waitUntil("sent", () -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()), 10000);
        type(activity, R.id.et_email_verifycode, "wrong");
        pause();
        activity.findViewById(R.id.btn_next).performClick();
        // The wrong code must be refused with its toast; the real code is returned for the caller
        // to submit next.
        TestSupport.waitUntil("wrong code refused", () -> "邮箱验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        return code;
    }

    @Test
    public void changeEmailStepOneChecksTheCodeSentToTheOldAddress() {
        login();
        // The old address comes from the Realm user and is shown behind a fixed label.
        String email = RealmDb.getInstance().getCopyLoginUser().getEmail();
        ChangeEmail_VerifyActivity activity = Robolectric.buildActivity(ChangeEmail_VerifyActivity.class).setup().get();
        assertEquals("原来邮箱：" + email, ((TextView) activity.findViewById(R.id.tv_old_email)).getText().toString());

        String code = codeSentAfterAWrongOneIsRefused(activity, email);
        type(activity, R.id.et_email_verifycode, code);
        pause();
        activity.findViewById(R.id.btn_next).performClick();
        // started() peeks, so the step-two intent stays queued.
        TestSupport.waitUntil("step two", () -> ChangeEmail_VerifyStep2Activity.class.getName().equals(started(activity)), 10000);
    }

    @Test
    public void changeEmailStepTwoSwitchesTheAccountToTheNewAddressByItsCode() {
        login();
        ChangeEmail_VerifyStep2Activity activity = Robolectric.buildActivity(ChangeEmail_VerifyStep2Activity.class).setup().get();
        // The address has no @, so the format check must refuse it before any code is sent.
        type(activity, R.id.et_new_email, "demo.new");
        type(activity, R.id.et_email_verifycode, "123456");
        pause();
        activity.findViewById(R.id.btn_next).performClick();
        TestSupport.waitUntil("malformed address refused", () -> "邮箱格式不正确".equals(ShadowToast.getTextOfLatestToast()), 10000);

        String email = "demo.new@example.com";
        type(activity, R.id.et_new_email, email);
        String code = codeSentAfterAWrongOneIsRefused(activity, email);
        // blockingFirst waits for the server's member; before the right code is submitted, its
        // address must still differ.
        assertNotEquals(email, ApiRetrofit.getInstance().getMyMember().blockingFirst().getMember().getEmail());

        type(activity, R.id.et_email_verifycode, code);
        pause();
        activity.findViewById(R.id.btn_next).performClick();
        // The activity finishing marks success; both the Realm user and the server then hold the
        // new address.
        TestSupport.waitUntil("changed", activity::isFinishing, 10000);
        assertEquals(email, RealmDb.getInstance().getCopyLoginUser().getEmail());
        assertEquals(email, ApiRetrofit.getInstance().getMyMember().blockingFirst().getMember().getEmail());
    }

    @Test
    public void profileShowsAnEmailAddedWhileItWasOpen() {
        login();
        LoginUserInfoBean user = RealmDb.getInstance().getCopyLoginUser();
        String email = user.getEmail();
        // The stored address is cleared and written back so the profile opens with the mail row
        // hidden.
        user.setEmail("");
        RealmDb.getInstance().saveOrUpdate(user);
        ActivityController<MyProfileActivity> profile = Robolectric.buildActivity(MyProfileActivity.class).setup();
        assertEquals(View.GONE, profile.get().findViewById(R.id.rl_mail).getVisibility());
        user.setEmail(email);
        RealmDb.getInstance().saveOrUpdate(user);
        // Pause then resume, as when returning to the screen; the restored address must now show
        // the row.
        profile.pause().resume();
        assertEquals(View.VISIBLE, profile.get().findViewById(R.id.rl_mail).getVisibility());
    }

    @Test
    public void changeEmailStepTwoSendsTheCodeToTheAddressItChecked() {
        login();
        ChangeEmail_VerifyStep2Activity activity = Robolectric.buildActivity(ChangeEmail_VerifyStep2Activity.class).setup().get();
        String email = "demo.checked@example.com";
        type(activity, R.id.et_new_email, email);
        pause();
        // the field is edited while the address check is still under way
        assertNotNull(emailCode(email, () -> {
            activity.findViewById(R.id.btn_email_verifycode).performClick();
            type(activity, R.id.et_new_email, "demo.edited@example.com");
        }));
        TestSupport.waitUntil("sent", () -> "验证码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void emailRegistrationCreatesTheAccountAndTheAddressCountsAsTaken() {
        EmailRegActivity reg = filledEmailRegistration("new.buyer@example.com");
        reg.findViewById(R.id.btn_reg_submit).performClick();
        // A successful registration finishes the form and starts RegSuccessfulActivity with the
        // address in RegEmail.
        TestSupport.waitUntil("registered", reg::isFinishing, 10000);
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(RegSuccessfulActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new.buyer@example.com", next.getStringExtra("RegEmail"));

        // the same address is now reported taken when the field loses focus
        EmailRegActivity again = Robolectric.buildActivity(EmailRegActivity.class).setup().get();
        EditText field = again.findViewById(R.id.et_reg_email);
        field.setText("new.buyer@example.com");
        // Calls the focus listener directly with hasFocus false, as if the field had lost focus,
        // because the test never moves focus.
        field.getOnFocusChangeListener().onFocusChange(field, false);
        TextView tip = again.findViewById(R.id.tv_reg_email_tips);
        // The expected tip is the string resource, so the check follows the app's own text.
        String taken = again.getString(R.string.input_reg_email_tip);
        TestSupport.waitUntil("taken tip", () -> taken.equals(tip.getText().toString()), 10000);
    }

    @Test
    public void emailRegistrationSendsTheTitlePicked() {
        EmailRegActivity reg = filledEmailRegistration("ms.buyer@example.com");
        reg.findViewById(R.id.tv_reg_appellation).performClick();
        // The title picker is a ListView in the latest dialog; position 1 with id 1 is picked, and
        // no item view is passed.
        ListView titles = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_listview);
        titles.performItemClick(null, 1, 1);
        reg.findViewById(R.id.btn_reg_submit).performClick();
        TestSupport.waitUntil("registered", reg::isFinishing, 10000);
        // Logging in to the new account through the API must report gender 0 for the title at
        // position 1.
        assertEquals(0, ApiRetrofit.getInstance().loginForPersonal(1, "ms.buyer@example.com", "secret12").blockingFirst().getUser().getGender());
    }

    @Test
    public void emailRegistrationThatCannotReachTheServerSaysSoAndStaysOpen() throws Exception {
        EmailRegActivity reg = filledEmailRegistration("offline.buyer@example.com");
        // Port 0 gets a free port, and the socket closes before the request, so nothing is
        // listening there.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("app.domain", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        // The cached ApiRetrofit instance is dropped so the client is created again for the
        // changed app.domain.
        ApiRetrofit.mInstance = null;
        try {
            reg.findViewById(R.id.btn_reg_submit).performClick();
            TestSupport.waitUntil("refusal", () -> ShadowToast.getTextOfLatestToast() != null, 10000);
        } finally {
            // Restores the backend address and drops the instance again, so later tests reach the
            // backend.
            System.setProperty("app.domain", TestSupport.backendUrl());
            ApiRetrofit.mInstance = null;
        }
        // After the failure, the latest dialog must be closed while the form stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void weChatLoginScreenHandsAccountLoginOnWithItsAction() {
        // The PlasticDetail action must be passed on to the account login screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WxLoginActivity.class).setAction("PlasticDetail");
        WxLoginActivity activity = Robolectric.buildActivity(WxLoginActivity.class, intent).setup().get();
        pause();
        activity.findViewById(R.id.rl_account_login).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PlasticDetail", next.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newsVideoShowsTheServedVideoArticle() throws Exception {
        JsonObject video = null;
        JsonObject news = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/backend/news.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Takes the last article that has a video field.
        for (com.google.gson.JsonElement a : news.getAsJsonArray("articles")) {
            if (a.getAsJsonObject().has("video")) video = a.getAsJsonObject();
        }
        assertNotNull(video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsVideoDetailActivity.class)
                .putExtra("id", video.get("id").getAsInt()).putExtra("video_way", 0);
        NewsVideoDetailActivity activity = Robolectric.buildActivity(NewsVideoDetailActivity.class, intent).setup().get();
        // The loading view turning GONE marks the detail as loaded.
        TestSupport.waitUntil("loaded", () -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE, 10000);
        assertEquals(video.get("author").getAsString(), ((TextView) activity.findViewById(R.id.tv_author)).getText().toString());
        // Only the first ten characters of create_at are shown as the time.
        assertEquals(video.get("create_at").getAsString().substring(0, 10), ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        GSYVideoView player = activity.findViewById(R.id.player);
        // The player must have left its normal state, so a video was started.
        assertTrue(player.getCurrentState() != GSYVideoView.CURRENT_STATE_NORMAL);
    }

    @Test
    public void storeProductShowsTheSuppliersQuoteAndAnUnknownOneShowsItsStatus() throws Exception {
        JsonObject suppliers = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/backend/suppliers.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject supplier = suppliers.getAsJsonArray("suppliers").get(0).getAsJsonObject();
        JsonObject quote = supplier.getAsJsonArray("quotes").get(0).getAsJsonObject();
        // Product id = supplier id × 10000 + grade id; supplier 3 with grade 42 gives 30042.
        int productId = supplier.get("id").getAsInt() * 10000 + quote.get("grade_id").getAsInt();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreProductDetailActivity2.class).putExtra("product_id", productId);
        StoreProductDetailActivity2 activity = Robolectric.buildActivity(StoreProductDetailActivity2.class, intent).setup().get();
        TextView company = activity.findViewById(R.id.tv_store_companyname);
        TestSupport.waitUntil("detail", () -> company.getText().toString().contains(supplier.get("name").getAsString()), 10000);
        assertTrue(((TextView) activity.findViewById(R.id.tv_store_origin)).getText().toString().contains(quote.get("origin").getAsString()));

        // Id 1 is expected to match no product, so the detail screen must open the status page.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), StoreProductDetailActivity2.class).putExtra("product_id", 1);
        StoreProductDetailActivity2 missing = Robolectric.buildActivity(StoreProductDetailActivity2.class, gone).setup().get();
        TestSupport.waitUntil("status page", () -> Store_Product_StatusActivity.class.getName().equals(started(missing)), 10000);
        // The status screen is built from the intent that the missing product started; started()
        // only peeked, so it is still queued.
        Store_Product_StatusActivity status = Robolectric.buildActivity(Store_Product_StatusActivity.class,
                shadowOf(missing).getNextStartedActivity()).setup().get();
        assertEquals("此产品已下架", ((TextView) status.findViewById(R.id.tv_store_status)).getText().toString());
        status.findViewById(R.id.btn_back_store).performClick();
        assertTrue(status.isFinishing());
    }

    /** The shown view with this text, climbed to the nearest clickable one. */
    private static View tap(Activity a, String text) {
        // Called for the layout only, so that list rows exist before the search.
        shown(a);
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        return v;
    }

    /**
     * Returns the first view, depth-first, whose text equals the given text exactly, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void preciseListOffersVipOnceTheFreeDetailViewsAreUsed() {
        login();
        // what step one leaves for the list: the conditions, none chosen
        PreciseSearchStepOnePresenter.globalDataList = new ArrayList<>(ApiRetrofit.getInstance().getPreciseSearchData("").blockingFirst().getData());
        PreciseSearchPListActivity list = Robolectric.buildActivity(PreciseSearchPListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_plastic);
        // Waits until the last row has been bound with its title view.
        TestSupport.waitUntil("rows", () -> rows.getChildCount() > 0 && rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_plastic_no) != null, 10000);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        String title = ((TextView) row.findViewById(R.id.tv_plastic_no)).getText().toString();
        // the free detail views go to ten other grades
        JsonObject plastics = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/backend/plastics.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Ten detail views go to grades whose number is not in the tapped row's title; viewed caps
        // the count at 10.
        int viewed = 0;
        for (com.google.gson.JsonElement g : plastics.getAsJsonArray("grades")) {
            if (viewed < 10 && !title.contains(g.getAsJsonObject().get("gradeno").getAsString())) {
                ApiRetrofit.getInstance().getPlasticShareIdV2(g.getAsJsonObject().get("uuid").getAsString(), "search").blockingFirst();
                viewed++;
            }
        }
        pause();
        // Tapping the row after the free views must show a dialog with the pay button.
        row.performClick();
        TestSupport.waitUntil("open-VIP dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay_open) != null, 10000);
    }

    @Test
    public void advancedSearchStepsTakeTheChosenConditionToTheResults() {
        // what the plastic list puts in the shared list before it opens step one
        NewPlasticList3Fragment.globalDataList = new ArrayList<>(ApiRetrofit.getInstance().getPreciseSearchData("").blockingFirst().getData());
        PreciseSearchData<RowListData> module = NewPlasticList3Fragment.globalDataList.get(0);
        RowListData row = null;
        for (RowListData r : module.getRow_list()) {
            // Keeps the last base_checkbox row of the first module.
            if ("base_checkbox".equals(r.getApp_row_type())) row = r;
        }
        assertNotNull(row);

        AdvancedSearchOneStepActivity one = Robolectric.buildActivity(AdvancedSearchOneStepActivity.class).setup().get();
        List<String> shown = shown(one);
        assertTrue(shown + "", shown.contains(module.getMod_nm()) && shown.contains(row.getRow_nm()));
        // Tapping the row name checks that row in step one.
        tap(one, row.getRow_nm());
        pause();
        one.findViewById(R.id.bt_confirm_search).performClick();
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals(AdvancedSearchTwoStepActivity.class.getName(), next.getComponent().getClassName());

        AdvancedSearchTwoStepActivity two = Robolectric.buildActivity(AdvancedSearchTwoStepActivity.class, next).setup().get();
        // The first checkbox key of the chosen row is the value picked in step two.
        String choice = row.getBase_checkbox().get(0).getK();
        assertTrue(shown(two).contains(module.getMod_nm()));
        tap(two, choice);
        // The screen checks the same object that the test holds, so isCheck becomes true on it.
        assertTrue(row.getBase_checkbox().get(0).isCheck());
        pause();
        two.findViewById(R.id.tv_steptwo_confirm).performClick();
        // Confirming step two opens TestAdSearchActivity.
        assertEquals(TestAdSearchActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void advancedSearchStepOneAfterAReturnListsEachGroupOnceAndClearsWhenAllAreUnchecked() {
        NewPlasticList3Fragment.globalDataList = new ArrayList<>(ApiRetrofit.getInstance().getPreciseSearchData("").blockingFirst().getData());
        List<RowListData> rows = NewPlasticList3Fragment.globalDataList.get(0).getRow_list();
        // The controller is kept so the screen can later be paused and resumed.
        ActivityController<AdvancedSearchOneStepActivity> controller = Robolectric.buildActivity(AdvancedSearchOneStepActivity.class).setup();
        AdvancedSearchOneStepActivity one = controller.get();
        tap(one, rows.get(0).getRow_nm());
        pause();
        tap(one, rows.get(1).getRow_nm());
        pause();
        // back from another screen
        controller.pause().resume();
        shown(one);
        assertEquals(NewPlasticList3Fragment.globalDataList.size(), ((RecyclerView) one.findViewById(R.id.lv_show_menu)).getAdapter().getItemCount());
        // Clear shows while any row is checked; unchecking both rows must hide it.
        assertEquals(View.VISIBLE, one.findViewById(R.id.bt_clear).getVisibility());
        tap(one, rows.get(0).getRow_nm());
        pause();
        tap(one, rows.get(1).getRow_nm());
        pause();
        assertEquals(View.GONE, one.findViewById(R.id.bt_clear).getVisibility());
    }

    @Test
    public void advancedSearchStepTwoOffersTheShownTestConditionOfPencilHardness() {
        NewPlasticList3Fragment.globalDataList = new ArrayList<>(ApiRetrofit.getInstance().getPreciseSearchData("").blockingFirst().getData());
        for (PreciseSearchData<RowListData> module : NewPlasticList3Fragment.globalDataList) {
            for (RowListData r : module.getRow_list()) {
                // Only pencil_hardness rows are changed.
                if (!"pencil_hardness".equals(r.getApp_row_type())) continue;
                // a hidden condition, then the shown one: the load the hardness was measured under
                Condition temperature = new Condition("温度");
                temperature.setDataList(new ArrayList<>(List.of(new K_V_Data("23℃", "23"))));
                Condition load = new Condition("负荷");
                load.setDataList(new ArrayList<>(List.of(new K_V_Data("750g", "750"))));
                // Only the load condition is marked for display; the temperature stays hidden.
                load.setIsDisplay("y");
                r.getPencil_hardness().setConditionList(new ArrayList<>(List.of(temperature, load)));
                // what step one leaves when this row is checked
                r.setPencilHardnessList(new ArrayList<>(List.of(r.getPencil_hardness())));
                r.setCheck(true);
                module.setCheck(true);
            }
        }
        AdvancedSearchTwoStepActivity two = Robolectric.buildActivity(AdvancedSearchTwoStepActivity.class).setup().get();
        shown(two);
        View conditions = two.findViewById(R.id.otherdata_ll_condition);
        assertEquals(View.VISIBLE, conditions.getVisibility());
        // The window is laid out again after the conditions become visible, so their list has a
        // row to click.
        shown(two);
        ((RecyclerView) conditions.findViewById(R.id.lv_otherdata)).getChildAt(0).performClick();
        pause();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The menu must list 750g, the value of the shown load condition.
        assertNotNull(find(menu.getWindow().getDecorView(), "750g"));
    }
}
