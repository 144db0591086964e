/*
 * These Robolectric tests cover the older app's push handling and its news-market alarm. A push
 * broadcast or a direct intent-service call posts a notification, and its tap intent is read back
 * through the shadow NotificationManager. The extras JSON decides which screen the tap opens, with
 * the start screen as the fallback. App init is checked for creating the notification channel and
 * the first alarm. When the alarm fires, it has to post refresh events on the default EventBus and
 * arm a later alarm.
 */
package com.zalvano.suzaoimforandroid.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.app.MyApplication;
import com.zalvano.suzaoimforandroid.model.eventbus.AlarmEvent;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.SplashActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.receiver.AlarmReceiver;
import com.zalvano.suzaoimforandroid.service.MyMessageIntentService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** The older version's push receiver and service, and the news-market alarm. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPartsTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    private static Intent push(String title, String extras) {
        // Builds a push intent: the summary is the title plus " summary", and extras is the raw
        // JSON string, which may be null.
        Intent intent = new Intent("com.alibaba.sdk.android.push.RECEIVE");
        intent.putExtra("title", title);
        intent.putExtra("summary", title + " summary");
        intent.putExtra("extras", extras);
        return intent;
    }

    /** The notification posted with the given title; its tap opens the returned intent. */
    private static Intent tapTarget(String title) {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification titled " + title);
    }

    @Test
    public void pushedNotificationShowsAndOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push("PP price alert", "{\"type\":\"URL\",\"id\":\"https://news.example/a\"}"));
        // The broadcast is only delivered once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        Intent target = tapTarget("PP price alert");
        assertEquals(WebActivity.class.getName(), target.getComponent().getClassName());
        // For a URL push, the id becomes the page URL.
        assertEquals("https://news.example/a", target.getStringExtra("OPEN_URL"));
    }

    @Test
    public void pushedExtrasChooseTheScreenAndMissingFieldsFallBackToTheStart() {
        // handleIntent calls the service's handler directly on the test thread, so the
        // notification exists as soon as it returns.
        Robolectric.buildIntentService(MyMessageIntentService.class, push("market",
                "{\"type\":\"market\",\"p_base_gradeno\":\"HP500N\",\"enname\":\"PP\",\"sp_name\":\"Acme\",\"datasheet_id\":\"42\"}"))
                .handleIntent();
        Intent market = tapTarget("market");
        assertEquals(MainActivity.class.getName(), market.getComponent().getClassName());
        // The search key joins the grade number, English name and supplier name with spaces; the
        // datasheet id is passed on separately.
        assertEquals("HP500N PP Acme", market.getStringExtra("SearchKey"));
        assertEquals("42", market.getStringExtra("SearchPid"));

        Robolectric.buildIntentService(MyMessageIntentService.class, push("grade", "{\"type\":\"plastic\",\"id\":\"u-1\"}"))
                .handleIntent();
        Intent grade = tapTarget("grade");
        assertEquals(PlasticAgentWebDetailActivity.class.getName(), grade.getComponent().getClassName());
        // For a plastic push, the id becomes the grade's uuid extra.
        assertEquals("u-1", grade.getStringExtra("plastic_uuid"));

        // A market push without its grade fields, and one without extras, open the start screen.
        Robolectric.buildIntentService(MyMessageIntentService.class, push("broken", "{\"type\":\"market\"}")).handleIntent();
        assertEquals(SplashActivity.class.getName(), tapTarget("broken").getComponent().getClassName());
        Robolectric.buildIntentService(MyMessageIntentService.class, push("plain", null)).handleIntent();
        assertEquals(SplashActivity.class.getName(), tapTarget("plain").getComponent().getClassName());
    }

    @Test
    public void consentCreatesThePushChannelAndArmsTheFirstNewsMarketAlarm() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Calling initSDK directly stands for the user having consented.
        app.initSDK();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("altevan_notify"));
        // peekNextScheduledAlarm leaves the alarm queued.
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        assertNotNull(first);
        assertEquals(AlarmReceiver.actionNewsMarket, shadowOf(first.operation).getSavedIntent().getAction());
    }

    /**
     * EventBus finds the subscriber method by reflection, so both the class and the method are
     * public.
     */
    public static class AlarmEvents {
        final List<AlarmEvent> events = new ArrayList<>();

        @Subscribe
        public void on(AlarmEvent event) {
            events.add(event);
        }
    }

    @Test
    public void newsMarketAlarmArmsTheNextOneAndAsksForARefresh() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmEvents events = new AlarmEvents();
        // The collector is registered before the broadcast and unregistered in finally, so the
        // default bus does not keep it for later tests.
        EventBus.getDefault().register(events);
        try {
            app.sendBroadcast(new Intent(app, AlarmReceiver.class).setAction(AlarmReceiver.actionNewsMarket));
            shadowOf(Looper.getMainLooper()).idle();

            // At least one event must arrive, and every event must be a news-market refresh.
            assertFalse(events.events.isEmpty());
            for (AlarmEvent e : events.events) {
                assertEquals(AlarmEvent.AlarmEventType.UpdateNewsMarket, e.getType());
            }
            AlarmManager am = app.getSystemService(AlarmManager.class);
            ShadowAlarmManager.ScheduledAlarm next = shadowOf(am).peekNextScheduledAlarm();
            assertNotNull(next);
            // The re-armed alarm must fire later than the current elapsed-realtime clock.
            assertTrue(next.getTriggerAtMs() > SystemClock.elapsedRealtime());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
