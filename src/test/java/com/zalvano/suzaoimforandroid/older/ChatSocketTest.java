/*
 * These tests run the older chat socket against an in-process chat server. The server starts on a
 * free port once per class, and its URL goes into the chat.url system property. connectAs stores a
 * token and user id, then connects the shared ChatSocket singleton and waits until it reports a
 * connection. The tests cover a private-message round trip, retries after a failed connect, and
 * sign-out when the same user logs in again. Tests that change the URL or the socket restore them
 * in finally, because the singleton is shared.
 */
package com.zalvano.suzaoimforandroid.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.api.chat.ChatSocket;
import com.zalvano.suzaoimforandroid.model.eventbus.MessageEvent;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import backend.ChatServer;
import io.socket.client.IO;
import io.socket.client.Socket;

/** The older chat socket against the chat server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {
    private static ChatServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        TestSupport.startBackend();
        // Port 0 lets the server choose a free port; url() reports the one it chose.
        server = ChatServer.start(0);
        System.setProperty("chat.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        // The shared socket is closed before the server stops.
        ChatSocket.getInstall().onDestroy();
        server.stop();
    }

    private static ChatSocket connectAs(int uid) {
        // The token and user id go under the keys the socket reads for its handshake; the token is
        // "token-" followed by the uid.
        SharedPreferencesUtils.save("p7uxzp5cKHPEmFXb", "token-" + uid);
        SharedPreferencesUtils.save("login_user_id", uid);
        ChatSocket chat = ChatSocket.getInstall();
        chat.connect();
        TestSupport.waitUntil("connect_success", chat::isConnect, 15000);
        return chat;
    }

    @Test
    public void acknowledgedSocketRoundTripsAPrivateMessage() throws Exception {
        ChatSocket chat = connectAs(7);
        // A successful connect stores a session id.
        assertFalse(SharedPreferencesUtils.getString("sid").isEmpty());

        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The listener is added before the emit, so the echo cannot arrive unseen.
        chat.getSocket().on("private_chat", args -> received.add(args[0].toString()));
        chat.getSocket().emit("private_chat", new JSONObject().put("content", "hello"));

        // poll returns null after 10 seconds, and the JSONObject constructor then throws, so a
        // missing reply fails the test.
        JSONObject back = new JSONObject(received.poll(10, TimeUnit.SECONDS));
        assertEquals("hello", back.getString("content"));
        // The server echoes the message with the sender's uid in from.
        assertEquals("7", back.getString("from"));
    }

    public static class ConnectErrors {
        /**
         * The count is atomic because events may be posted from the socket's threads while the
         * test thread reads it.
         */
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void on(MessageEvent event) {
            if (event.getType() == MessageEvent.MessageEventType.EventDisconnected) count.incrementAndGet();
        }
    }

    @Test
    public void aFailedConnectIsTriedAgain() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            // Opening a server socket on port 0 and closing it right away gives a port where
            // nothing listens, so every connect attempt fails.
            System.setProperty("chat.url", "http://127.0.0.1:" + free.getLocalPort());
        }
        ConnectErrors errors = new ConnectErrors();
        EventBus.getDefault().register(errors);
        try {
            ChatSocket.getInstall().connect();
            // Two disconnect events show that the socket tried again after the first failure.
            TestSupport.waitUntil("a second attempt", () -> errors.count.get() >= 2, 15000);
        } finally {
            EventBus.getDefault().unregister(errors);
            ChatSocket.getInstall().onDestroy();
            // Restores the server URL so later tests connect normally.
            System.setProperty("chat.url", server.url());
        }
    }

    @Test
    public void aNewerLoginOfTheSameUserSignsThisSessionOut() throws Exception {
        connectAs(8);
        Application app = RuntimeEnvironment.getApplication();

        IO.Options opts = new IO.Options();
        opts.transports = new String[]{"websocket"};
        // A second websocket session for uid 8 is the newer login of the same user.
        Socket other = IO.socket(server.url() + "?client=android&uid=8", opts);
        other.connect();
        try {
            // peek leaves the recorded start in place; getNextStartedActivity takes it below.
            TestSupport.waitUntil("sign-out", () -> shadowOf(app).peekNextStartedActivity() != null, 15000);
        } finally {
            other.close();
        }
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(WxLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("ONE_LOGIN", login.getAction());
        assertNotNull(login.getStringExtra("Message"));
        // Signing out clears the stored token.
        assertTrue(SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb").isEmpty());
    }
}
