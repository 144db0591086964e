/*
 * These Robolectric tests drive the system-message list and detail screens against the test
 * backend, which starts once for the class. Each test logs in a fresh user and waits until the
 * list has loaded, with one unread message counted in the toolbar title. It then opens the
 * message, taps clear, or taps clear with the backend stopped. Results are checked on screen and
 * also through the repository, so server-side state is confirmed too. The layout and rows helpers
 * are package-visible and are reused by ProfileTest.
 */
package com.zalvano.suzaoimforandroid.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.account.Accounts;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SysMessageData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.MessageDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.MessageListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** System messages: the list with its unread count, the detail that marks one read, clearing all. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void backend() {
        // This runs once before every test in the class; clearWithoutNetworkSaysSo stops the
        // backend and calls this again in its finally block, so it must be able to restart.
        TestSupport.startBackend();
    }

    static void layout(RecyclerView rv) {
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would return null without this. The 1080x1920 bounds leave room for the
        // first rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
    }

    /** Rows of a list adapter (its item count also counts an empty view). */
    static int rows(RecyclerView rv) {
        // BaseQuickAdapter.getItemCount also counts an empty view, so an empty list would report 1
        // there; getData().size() gives 0.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    @Test
    public void openingAMessageMarksItRead() {
        Accounts.loginNewUser();
        ActivityController<MessageListActivity> c = Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity list = c.get();
        TextView title = list.findViewById(R.id.tvToolbarTitle);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Waiting on both the row count and the title means the click below runs only once the
        // list holds one message and the title shows an unread count of 1.
        TestSupport.waitUntil("list", () -> rows(rv) == 1 && title.getText().toString().equals("消息(1)"), 10000);
        layout(rv);
        rv.getChildAt(0).performClick();
        // Robolectric records the start but does not launch the activity, so the detail is built
        // by hand from this intent below; each call takes one recorded intent.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());

        // Building the detail from the recorded intent gives it the extras that the list put in
        // for the clicked row.
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        TextView detailTitle = detail.findViewById(R.id.tv_title);
        TestSupport.waitUntil("detail", () -> "欢迎使用".equals(detailTitle.getText().toString()), 10000);
        // Once the content has loaded, the web-view holder is expected to have exactly one child.
        assertEquals(1, ((android.view.ViewGroup) detail.findViewById(R.id.ll_web_view)).getChildCount());

        // Pausing and resuming the list acts like returning from the detail; the title only loses
        // its count if the list reloads when it resumes.
        c.pause().resume();
        TestSupport.waitUntil("read", () -> title.getText().toString().equals("消息"), 10000);
        // This reads page 1 (size 10) straight from the repository, so the read flag is checked on
        // the server and not just on screen.
        SysMessageData item = Accounts.repository().getMessageList(1, 10).blockingFirst().getPages().getItems().get(0);
        // An is_read value of 1 means the message is read.
        assertEquals(1, item.getIs_read());
    }

    @Test
    public void clearMarksAllRead() {
        Accounts.loginNewUser();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        TextView title = list.findViewById(R.id.tvToolbarTitle);
        TestSupport.waitUntil("unread", () -> title.getText().toString().equals("消息(1)"), 10000);
        list.findViewById(R.id.tv_message_clear).performClick();
        TestSupport.waitUntil("cleared", () -> title.getText().toString().equals("消息"), 10000);
        // The server's unread count for the member must also drop to 0, not only the title.
        assertTrue(Accounts.repository().getMyMember().blockingFirst().getUnread_msg() == 0);
    }

    @Test
    public void clearWithoutNetworkSaysSo() {
        Accounts.loginNewUser();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        TextView title = list.findViewById(R.id.tvToolbarTitle);
        TestSupport.waitUntil("unread", () -> title.getText().toString().equals("消息(1)"), 10000);
        // With the backend stopped, the clear request fails. The finally block restarts the
        // backend so that tests run after this one still find it.
        TestSupport.backend().stop();
        try {
            list.findViewById(R.id.tv_message_clear).performClick();
            // The toast text is the network-unavailable message.
            TestSupport.waitUntil("error shown", () -> "网络不可用，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()), 10000);
        } finally {
            TestSupport.startBackend();
        }
    }
}
