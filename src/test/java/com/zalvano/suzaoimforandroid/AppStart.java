/*
 * Drives the app from its launcher activity to the main screen under Robolectric and saves a PNG
 * of each screen it passes. The class setup starts the test backend and a chat server and puts
 * their addresses into system properties before the Application is used. The test then opens each
 * activity that the current one starts, moving the main looper on in small steps with runFor and
 * running queued services with runStartedServices between steps. Guide pages are paged through and
 * confirmed. Each main tab is then found by its title text, tapped after open popups are closed,
 * and drawn by shot, whose counter numbers the files in the order taken.
 */
package com.zalvano.suzaoimforandroid;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher
 * activity with the Application, goes through the consent prompt, the guide pages and the five
 * tabs of the main screen, and writes a PNG of each screen under target/screens/.
 * Not named *Test, so plain test runs leave it out; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Output folder, relative to the working directory; start creates it if it is absent.
     */
    private static final File OUT = new File("target/screens");
    /**
     * Screens written so far; shot increments it before formatting the name, so the files run 01,
     * 02, ... and sort in the order taken.
     */
    private int shots;

    /**
     * Runs once before any test method and so before Robolectric creates the Application, which is
     * the order TestSupport.startBackend requires.
     */
    @BeforeClass
    public static void startBackend() throws java.io.IOException {
        System.out.println("backend stand-in at " + TestSupport.startBackend());
        // Kept as a system property so that app code running in the same JVM can read the chat
        // address.
        System.setProperty("chat.url", backend.ChatServer.start(0).url());
        System.out.println("chat server stand-in at " + System.getProperty("chat.url"));
    }

    @Test
    public void start() throws Exception {
        // mkdirs returns false when the folder already exists; that result is ignored.
        OUT.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the activity that the manifest marks MAIN/LAUNCHER, so the walk starts wherever
        // the app declares its entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);

        Activity splash = open(launch);
        shot(splash, "splash");
        // The consent prompt of a first start: agree, as a new user would.
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The dialog or its agree button may be absent; in that case no tap happens and the loop
        // below simply goes on.
        if (prompt != null && prompt.isShowing()) {
            View agree = prompt.findViewById(R.id.agree);
            if (agree != null) {
                agree.performClick();
            }
        }
        Activity current = splash;
        // Follow the screens the app opens until the main screen, at most 30 s of app time.
        for (int i = 0; i < 300 && !isMain(current); i++) {
            runFor(100);
            // Robolectric only records startService calls, so the services are run here or their
            // work would never happen.
            runStartedServices(app);
            // Consumes the next start recorded by the current screen; null means it has not moved
            // on yet.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            current = open(next);
            // The guide screen is photographed page by page inside guidePages rather than once
            // here.
            if (current instanceof com.zalvano.suzaoimforandroid.mvp.ui.bootPage.BootPageActivity) {
                guidePages(current);
            } else if (!isMain(current)) {
                shot(current, current.getClass().getSimpleName());
            }
        }
        if (!isMain(current)) {
            throw new AssertionError("the main screen was not reached; last screen: " + current.getClass().getName());
        }
        // Three more seconds of app time so the main screen's first loads and services run before
        // the tabs are touched.
        runFor(3000);
        runStartedServices(app);
        // The tab titles come from MainActivity's private mTitles field by reflection; if that
        // field is renamed, getDeclaredField throws NoSuchFieldException.
        java.lang.reflect.Field titlesField = current.getClass().getDeclaredField("mTitles");
        titlesField.setAccessible(true);
        String[] titles = (String[]) titlesField.get(current);
        for (int tab = 0; tab < titles.length; tab++) {
            View tabView = findText(current.getWindow().getDecorView(), titles[tab]);
            assertNotNull("tab " + titles[tab], tabView);
            // Climbs to the nearest clickable ancestor, since the click listener may sit on a
            // container rather than on the label; it stops at the root, whose parent is not a
            // View.
            while (!tabView.isClickable() && tabView.getParent() instanceof View) {
                tabView = (View) tabView.getParent();
            }
            // A tap on the next tab first closes a popup that a tap outside closes.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && shadowOf(d).isCancelableOnTouchOutside()) {
                    d.cancel();
                }
            }
            // XPopup popups are views inside the activity's own tree rather than Dialogs, so they
            // are closed by walking the decor view.
            closePopups(current.getWindow().getDecorView());
            tabView.performClick();
            // 1.5 s of app time for the tab to load its content before the shot.
            runFor(1500);
            shot(current, "main-tab" + tab + "-" + titles[tab]);
        }
        System.out.println("screens written to " + OUT.getAbsolutePath());
    }

    private static boolean isMain(Activity a) {
        return a instanceof com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        // setup takes the activity through create, start, resume and visible, so its decor view is
        // laid out and has a size for shot.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        // One second of app time so the new screen's posted work runs before the screen is
        // inspected.
        runFor(1000);
        return a;
    }

    private void guidePages(Activity boot) throws IOException {
        ViewPager2 pager = boot.findViewById(R.id.viewpager2);
        // A missing pager skips the pages; the page count is read from the adapter on each round.
        for (int page = 0; pager != null && page < pager.getAdapter().getItemCount(); page++) {
            // false turns off smooth scrolling, so the page is current at once with no animation
            // to wait for.
            pager.setCurrentItem(page, false);
            runFor(500);
            shot(boot, "guide-page" + (page + 1));
        }
        // The confirm tap leaves the guide; the activity it starts is picked up by the loop in
        // start.
        View confirm = boot.findViewById(R.id.tv_comfirm);
        if (confirm != null) {
            confirm.performClick();
        }
    }

    /** Runs the services the app started (the splash starts its ad/cache service). */
    private static void runStartedServices(Application app) {
        Intent service;
        // Drains the queue. Each service is built, created and given one start command with flags
        // 0 and start id 1. A service that throws is logged and skipped, so the walk goes on.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
            } catch (Exception e) {
                System.out.println("service " + service.getComponent() + " did not start: " + e);
            }
        }
    }

    /** Lets app time pass on the main looper, with real time for the network threads. */
    private static void runFor(long ms) {
        // Each 50 ms of looper time costs 10 ms of real sleep, giving background threads time to
        // answer; runFor(1000) is 20 rounds, about 200 ms of real time. An interrupt ends the wait
        // early and keeps the interrupt flag set.
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void closePopups(View v) {
        // Only showing popups are dismissed, and the children of a dismissed popup are not
        // searched; children are walked from last to first, so the topmost views come first.
        if (v instanceof com.lxj.xpopup.core.BasePopupView && ((com.lxj.xpopup.core.BasePopupView) v).isShow()) {
            ((com.lxj.xpopup.core.BasePopupView) v).dismiss();
        } else if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                closePopups(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static View findText(View v, String text) {
        // isShown skips invisible copies of a title; contentEquals compares against any
        // CharSequence, styled text included.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window, and any dialog showing over it, into a PNG. */
    private void shot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        // Uses the decor's laid-out size; a decor with zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fills the areas that the window leaves transparent, which the PNG would otherwise
        // keep transparent.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs whose context unwraps to this activity are drawn, so dialogs from
            // earlier screens stay out of the picture.
            if (d.isShowing() && unwrap(d) == activity) {
                dialogs.add(d);
            }
        }
        for (Dialog d : dialogs) {
            View dv = d.getWindow().getDecorView();
            android.view.WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim is drawn as black with alpha 255 × dimAmount; a dimAmount of 0.5 gives
                // alpha 127 after the int cast.
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            canvas.save();
            // Dialogs are centred: on a 720 px wide screen, a 600 px dialog is shifted (720 − 600)
            // / 2 = 60 px. save and restore keep this shift from carrying over to the next dialog.
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        // %02d pads the counter, giving names such as 03-guide-page1.png.
        File file = new File(OUT, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file);
    }

    private static Activity unwrap(Dialog d) {
        android.content.Context c = d.getContext();
        // Follows base contexts until it reaches an Activity; a chain that ends without one yields
        // null, and that dialog is then not drawn.
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
