/*
 * Robolectric tests of the app's start, run against the backend whose base URL startBackend
 * returns. The first test follows the launcher intent through the splash consent prompt and the
 * two guide pages to the main screen. It then selects each of the five tabs and checks them
 * against records it fetches from the same server over HTTP. Two more tests seed MMKV through
 * storedAd with a past start's state and a downloaded still or video ad, then check that skipping
 * opens the main screen once and that tapping the playing video opens the ad. run polls while
 * moving the app clock 50 ms per round, for up to 20 seconds.
 */
package com.zalvano.suzaoimforandroid.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.SplashActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.bootPage.BootPageActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.calculator.NewCalculatorFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.market.MainMarketFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.me.MeFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.NewPreciseSearchStepOneFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The program's start: launcher, consent, guide pages, then the main screen's five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Base URL of the backend; get appends the request paths to it.
     */
    private static String base;

    @BeforeClass
    public static void startBackend() {
        base = TestSupport.startBackend();
    }

    @Test
    public void launcherReachesMainAndTabsShowWhatTheServerServed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved from the app's manifest, and the class check below
        // confirms it names the splash screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // First start: the consent prompt, then the guide pages.
        Dialog prompt = ShadowDialog.getLatestDialog();
        // On a first start, the latest dialog is the consent prompt.
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.agree).performClick();
        Intent toGuide = TestSupport.nextStarted(splash);
        assertEquals(BootPageActivity.class.getName(), toGuide.getComponent().getClassName());
        Activity boot = Robolectric.buildActivity(BootPageActivity.class, toGuide).setup().get();
        ViewPager2 pager = boot.findViewById(R.id.viewpager2);
        assertEquals(2, pager.getAdapter().getItemCount());
        // Jumps to the last guide page without animation. Its confirm view can be missing until
        // the page is built, which is why run waits for it.
        pager.setCurrentItem(1, false);
        run("the last guide page", () -> boot.findViewById(R.id.tv_comfirm) != null);
        boot.findViewById(R.id.tv_comfirm).performClick();
        Intent toMain = TestSupport.nextStarted(boot);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Expected texts are read from the server directly: the first recommended grade, the first
        // merchant quote, and the first group name of the search conditions for an empty species.
        JsonObject grade = first("core/plastic/recommend?pageNum=1&pageSize=15");
        JsonObject quote = first("core/merchant/recommend?pageNum=1&pageSize=15");
        String group = get("plastic/advanceSearchCond?species=").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("mod_nm").getAsString();

        View plastic = tab(main, 0, PlasticListFragment.class);
        // hasText matches part of a text, and only in shown views.
        run("the grade list", () -> hasText(plastic, grade.get("p_base_gradeno").getAsString()));
        View precise = tab(main, 1, NewPreciseSearchStepOneFragment.class);
        run("the precise search groups", () -> hasText(precise.findViewById(R.id.lv_show_menu), group));
        View market = tab(main, 2, MainMarketFragment.class);
        run("the market list", () -> hasText(market, quote.get("p_base_gradeno").getAsString()));
        View calculator = tab(main, 3, NewCalculatorFragment.class);
        // The calculator asks the server nothing at start: it shows seven blank material rows.
        RecyclerView rows = calculator.findViewById(R.id.rv_list_material);
        // Needs at least seven rows in the adapter and at least one laid-out child, so the rows
        // have really been drawn.
        run("the calculator rows", () -> rows.getAdapter().getItemCount() >= 7 && rows.getChildCount() > 0);
        // A new user is not logged in: the me tab offers the login and sends no member request.
        View me = tab(main, 4, MeFragment.class);
        // Login is visible and member info is hidden.
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.ll_my_info).getVisibility());
    }


    @Test
    public void skippingAStillAdOpensTheMainScreenOnce() throws Exception {
        // A still-image ad, recorded under AD_Cover on top of the stored state.
        storedAd("ad1.jpg").encode("AD_Cover", "ad1.jpg");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View skip = splash.findViewById(R.id.tv_jump_next);
        TestSupport.waitUntil("the ad", () -> skip.getVisibility() == View.VISIBLE, 10000);
        skip.performClick();
        // Six seconds of app time let any navigation the splash posted for later run too, so a
        // second start of the main screen would be counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        int mains = 0;
        // Drains every started intent and counts the ones for the main screen. Exactly one must
        // open it.
        for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
            mains += MainActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, mains);
    }

    @Test
    public void tappingAPlayingVideoAdOpensTheAd() throws Exception {
        MMKV kv = storedAd("ad2.mp4");
        // A video ad with the link that the tap should carry.
        kv.encode("AD_Video", "ad2.mp4");
        kv.encode("AD_LINK", "https://ads.example/2");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GSYVideoView player = splash.findViewById(R.id.player);
        run("the video ad", () -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // A finger on the middle of the playing video.
        long t = SystemClock.uptimeMillis();
        // A press and release 50 ms apart at the centre of the player, with no meta state, act as
        // a tap.
        float x = player.getWidth() / 2f, y = player.getHeight() / 2f;
        player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work that the touch events posted.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertNotNull(opened);
        // The ad is opened by action and link extra, not by a component name.
        assertEquals("AD_PAGE", opened.getAction());
        assertEquals("https://ads.example/2", opened.getStringExtra("AD_LINK"));
    }

    /** Selects the tab as a tap on the bottom bar does and returns the shown fragment's view. */
    private static View tab(MainActivity main, int position, Class<? extends Fragment> type) {
        main.getNavigationBar().selectTab(position, false);
        // Waits until a fragment of that type is visible. It returns the first fragment of that
        // type, or fails with the type's simple name.
        run("tab " + position, () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.isVisible()));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static boolean hasText(View v, String text) {
        // Counts only shown TextViews whose text contains the given text.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        // A RecyclerView with no adapter yet is treated as holding no text.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() == null) {
            return false;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Like TestSupport.waitUntil, but lets the app's clock run too (the screens post delayed work). */
    private static void run(String what, BooleanSupplier condition) {
        TestSupport.waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, 20000);
    }

    private static JsonObject get(String path) throws Exception {
        // The response is read as UTF-8 and parsed as one JSON object. The stream is closed even
        // when parsing fails.
        try (InputStreamReader in = new InputStreamReader(new URL(base + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static JsonObject first(String path) throws Exception {
        // Takes the first element of data.items.
        return get(path).getAsJsonObject("data").getAsJsonArray("items").get(0).getAsJsonObject();
    }

    /** A past start's state with a downloaded splash ad of that file, valid for years; the store it is kept in. */
    private static MMKV storedAd(String file) throws Exception {
        MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // The stored state is written to the same store that the session helpers use.
        kv.encode("warm_prompt_ido", true);
        kv.encode("BOOT_PAGE", 1);
        // The ad file is the image that TestSupport.pickedPng returns for that name.
        kv.encode("AD_LOCAL_FILE", TestSupport.pickedPng(file).getPath());
        // The UUID is the file name up to its first dot, so "ad2.mp4" gives "ad2".
        kv.encode("AD_UUID", file.substring(0, file.indexOf('.')));
        kv.encode("AD_End_At", "2999-12-31");
        return kv;
    }
}
