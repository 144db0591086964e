/*
 * Robolectric tests of the feedback screens against a backend whose base URL is kept from
 * startBackend. They check that empty or blank feedback is refused, with the field's hint shown as
 * a toast, on the current and the older screens. Feedback written on the older screens shows up in
 * their list after a resume. The main flow sends feedback, posts a staff reply straight to the
 * backend's admin endpoint, sees the unread badge, and opens the reply, which marks it read on the
 * server.
 */
package com.zalvano.suzaoimforandroid.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.account.Accounts;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.FeedbackData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedBankActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedbackListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.feedback.FeedBackActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.feedback.FeedbackReplyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Feedback: writing one (an empty one is refused), the list, the staff's reply and its read state. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * The backend's base URL, used by staffReplies to reach the admin endpoint directly.
     */
    private static String backend;

    @BeforeClass
    public static void backend() {
        backend = TestSupport.startBackend();
    }

    /**
     * Opens the feedback screen with type 2, lays out its decor view at 1080x1920 so child views
     * exist, and waits for the submit button before returning.
     */
    private static FeedBackActivity open() {
        Intent intent = new Intent().putExtra("FeedbackType", 2);
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        TestSupport.waitUntil("form", () -> activity.findViewById(R.id.tv_submit) != null, 5000);
        return activity;
    }

    /** The staff answers a feedback (the backend's own side). */
    private static void staffReplies(int id, String reply) throws Exception {
        // Posts the id and the URL-encoded UTF-8 reply as a form. Any response other than 200
        // fails the test at this point.
        HttpURLConnection c = (HttpURLConnection) new URL(backend + "admin/suggestion/reply").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("id=" + id + "&reply=" + java.net.URLEncoder.encode(reply, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        Accounts.loginNewUser();
        FeedBackActivity activity = open();
        activity.findViewById(R.id.tv_submit).performClick();
        // The refusal toast reuses the content field's hint. The screen stays open, and the
        // backend holds no feedback for this account.
        assertEquals(((EditText) activity.findViewById(R.id.etContent)).getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, Accounts.repository().getFeedbackList(1, 15).blockingFirst().getPageData().getItems().size());
    }

    @Test
    public void blankFeedbackIsRefused() {
        Accounts.loginNewUser();
        FeedBankActivity bank = Robolectric.buildActivity(FeedBankActivity.class).setup().get();
        EditText content = bank.findViewById(R.id.etFeedContent);
        // Text made only of spaces and newlines counts as blank. The toast is compared with the
        // trimmed hint.
        content.setText("  \n ");
        bank.findViewById(R.id.toolbar_more_title).performClick();
        assertEquals(content.getHint().toString().trim(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderEmptyFeedbackIsRefusedByTheSubmitButton() {
        // A separate class with the same simple name in another package; it is tested without
        // signing in.
        com.zalvano.suzaoimforandroid.ui.activity.FeedBankActivity bank =
                Robolectric.buildActivity(com.zalvano.suzaoimforandroid.ui.activity.FeedBankActivity.class).setup().get();
        bank.findViewById(R.id.btnSubmit).performClick();
        assertEquals(((EditText) bank.findViewById(R.id.etFeedContent)).getHint().toString().trim(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void olderFeedbackScreensWriteAndList() {
        Accounts.loginNewUser();
        // The controller is kept so the list can be paused and resumed later.
        ActivityController<FeedbackListActivity> c = Robolectric.buildActivity(FeedbackListActivity.class).setup();
        FeedbackListActivity list = c.get();
        list.findViewById(R.id.toolbar_more_title).performClick();
        Intent write = shadowOf(list).getNextStartedActivity();
        // The toolbar button starts FeedBankActivity, and that same intent is reused to build it.
        assertEquals(FeedBankActivity.class.getName(), write.getComponent().getClassName());
        FeedBankActivity bank = Robolectric.buildActivity(FeedBankActivity.class, write).setup().get();
        ((EditText) bank.findViewById(R.id.etFeedContent)).setText("希望增加导出Excel");
        bank.findViewById(R.id.toolbar_more_title).performClick();
        TestSupport.waitUntil("sent", bank::isFinishing, 10000);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Pausing and resuming the list makes it reload, so the feedback just sent appears as its
        // only row.
        c.pause().resume();
        TestSupport.waitUntil("listed", () -> MessagesTest.rows(rv) == 1, 10000);
    }

    @Test
    public void feedbackIsListedAndTheReplyIsReadOnce() throws Exception {
        Accounts.loginNewUser();
        FeedBackActivity create = open();
        ((EditText) create.findViewById(R.id.etContent)).setText("搜索结果希望能按价格排序");
        create.findViewById(R.id.tv_submit).performClick();
        TestSupport.waitUntil("sent", create::isFinishing, 10000);
        assertEquals("感谢您的反馈，我们会做的更好", ShadowToast.getTextOfLatestToast());

        // The account is new, so its only feedback is item 0 on the first page.
        FeedbackData mine = Accounts.repository().getFeedbackList(1, 15).blockingFirst().getPageData().getItems().get(0);
        assertEquals("搜索结果希望能按价格排序", mine.getInfo());
        staffReplies(mine.getId(), "已加入排序功能计划");

        FeedBackActivity list = open();
        list.findViewById(R.id.tab_feedback_2).performClick();
        TextView badge = list.findViewById(R.id.tv_feedback_bage);
        // One unanswered reply should give a visible badge reading "1".
        TestSupport.waitUntil("unread badge", () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"), 10000);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        MessagesTest.layout(rv);
        rv.getChildAt(0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedbackReplyActivity.class.getName(), open.getComponent().getClassName());

        FeedbackReplyActivity reply = Robolectric.buildActivity(FeedbackReplyActivity.class, open).setup().get();
        assertEquals("已加入排序功能计划", ((TextView) reply.findViewById(R.id.tv_reply)).getText().toString());
        // Opening the reply marks it read on the backend, so has_read becomes 1.
        TestSupport.waitUntil("read", () -> {
            FeedbackData item = Accounts.repository().getFeedbackList(1, 15).blockingFirst().getPageData().getItems().get(0);
            return item.getHas_read() == 1;
        }, 10000);
    }
}
