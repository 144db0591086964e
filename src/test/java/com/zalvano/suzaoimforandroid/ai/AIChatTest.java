/*
 * Exercises the AI assistant's screens under Robolectric against the backend. Each test logs in a
 * fresh random account straight into MMKV, opens AIChatActivity, waits for its welcome item (type
 * 98), then asks questions and waits for each answer to finish streaming. Answers are checked by
 * item type (1 with a grade list, 7 a replacement card, 3 a supplier list), by the JSON they carry
 * and by the views the adapter binds; taps on cards and buttons are checked by the intent they
 * start. History, conversation logs and dislikes, with or without an uploaded picture, are checked
 * against what the repository reads back. Activities opened through start() are kept in
 * controllers and destroyed after each test.
 */
package com.zalvano.suzaoimforandroid.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.adapter.AIChatDataApater;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AIChatConvData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.AIChatActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.AIChatConvLogActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.AIChatEnterpriseListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.AIChatHistoryActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.AIChatMessageMoreActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.ReplaceCompareActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AIChatData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.ESData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.EnterpriseListData;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebSettings;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadLocalRandom;

import io.reactivex.plugins.RxJavaPlugins;

import me.jessyan.art.utils.ArtUtils;

import backend.TestLogs;

/** The AI assistant, from its screen through the SSE stream of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AIChatTest {
    /**
     * Controllers of the activities opened through start(), so close() can destroy them;
     * activities built directly with Robolectric are not kept here.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Before
    public void device() {
        // a device has both; the stream sends them as headers
        ShadowWebSettings.setDefaultUserAgent("Mozilla/5.0 (Linux; Android 15)");
        // The app package's version name is the second of the two values the comment above names.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.0";
    }

    @After
    public void close() {
        // the fragments stay on the static EventBus unless destroyed
        for (ActivityController<?> c : controllers) {
            // The steps follow the lifecycle order back from resumed, the state setup() left each
            // activity in.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void questionStreamsInAndShowsAsMarkdownWithItsGrades() {
        // Each test logs in its own new account before opening the chat.
        login();
        AIChatActivity chat = openChat();
        // Item 0 is the welcome message, whose text must include the sample question.
        String welcome = messages(chat).get(0).getAnswerContent();
        assertTrue(welcome, welcome.contains("PA66加30%玻纤的牌号有哪些？"));

        AIChatData answer = ask(chat, "HYPA66-G30HS 的物性");
        // Type 1 is the answer whose llmContent parses as ESData; this question gives exactly one
        // grade line.
        assertEquals(1, answer.getItemType());
        assertTrue(answer.getAnswerContent(), answer.getAnswerContent().contains("**HYPA66-G30HS**"));
        ESData grades = JSON.parseObject(answer.getLlmContent(), ESData.class);
        assertEquals(1, grades.getAnsLines().size());

        // The bound TextView is checked, not the data: the grade and the property show up while
        // the bold markers are gone, so the text went through Markdown rendering.
        TextView shown = holderView(chat, messages(chat).indexOf(answer), R.id.tv_answer_content);
        String text = shown.getText().toString();
        assertTrue(text, text.contains("HYPA66-G30HS") && text.contains("拉伸强度"));
        assertFalse("Markdown is rendered", text.contains("**"));
    }

    @Test
    public void blankQuestionIsNotSent() {
        login();
        AIChatActivity chat = openChat();
        int before = messages(chat).size();
        ((EditText) chat.findViewById(R.id.et_aichat)).setText("   ");
        // The question is only spaces, so no new message item may be added.
        chat.findViewById(R.id.btn_aichat_send).performClick();
        // Runs 300 ms of main-looper time so that anything the click posted has run before the
        // count is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(before, messages(chat).size());
        // The fresh account also has no conversation on the server, so nothing was sent there
        // either.
        assertTrue(repo().getConvByPage(1, 10).blockingFirst().getData().getDataList().isEmpty());
    }

    @Test
    public void replacementAndEnterpriseAnswersShowCardsThatOpenTheirScreens() {
        login();
        AIChatActivity chat = openChat();

        ask(chat, "HYPA66-G30HS 的替代材料");
        // The type is checked on the list's last item once the answer is done.
        AIChatData replace = last(chat);
        assertEquals(7, replace.getItemType());
        // Tapping the compare link starts ReplaceCompareActivity; that intent is used to build the
        // screen, whose title must carry the comparison heading.
        holderView(chat, messages(chat).indexOf(replace), R.id.tv_replace_compare).performClick();
        Intent compare = nextStarted(chat);
        assertEquals(ReplaceCompareActivity.class.getName(), compare.getComponent().getClassName());
        ReplaceCompareActivity compareScreen = start(ReplaceCompareActivity.class, compare);
        assertTrue(String.valueOf(compareScreen.getTitle()), String.valueOf(compareScreen.getTitle()).contains("与代替牌号物性对比"));

        ask(chat, "HYPA66-G30HS 的供应商");
        AIChatData enterprises = last(chat);
        assertEquals(3, enterprises.getItemType());
        // For type 3 the answerContent itself is the JSON of the supplier list.
        EnterpriseListData data = JSON.parseObject(enterprises.getAnswerContent(), EnterpriseListData.class);
        assertFalse(data.getEnterpriseInfoList().isEmpty());
        RecyclerView rows = holderView(chat, messages(chat).indexOf(enterprises), R.id.rv_list);
        // The nested list is measured 1000 px wide, at most 2000 px high, and laid out at its
        // measured height, so its first row has a view holder to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1000, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent list = nextStarted(chat);
        assertEquals(AIChatEnterpriseListActivity.class.getName(), list.getComponent().getClassName());
        // The first supplier's id must arrive as the Eid int extra; if the extra were missing,
        // getIntExtra would give the default 0.
        assertEquals(data.getEnterpriseInfoList().get(0).getId(), list.getIntExtra("Eid", 0));
    }

    @Test
    public void listAnswerOpensAllItsResultsInTheMoreScreen() {
        login();
        AIChatActivity chat = openChat();
        AIChatData answer = ask(chat, "阻燃的牌号");
        ESData grades = JSON.parseObject(answer.getLlmContent(), ESData.class);
        // The stream holds 5 lines of the 8 matching grades; the more screen must show all 8.
        assertEquals(5, grades.getAnsLines().size());
        assertEquals(8, grades.getTotal());
        holderView(chat, messages(chat).indexOf(answer), R.id.rl_aichat_message_more).performClick();
        Intent more = nextStarted(chat);
        assertEquals(AIChatMessageMoreActivity.class.getName(), more.getComponent().getClassName());
        AIChatMessageMoreActivity screen = start(AIChatMessageMoreActivity.class, more);
        BaseQuickAdapter<?, ?> results = (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter();
        // The more screen loads its results after opening, so the wait allows up to 20 s.
        waitUntil("all results", () -> results.getData().size() == 8, 20000);
    }

    @Test
    public void pastConversationIsListedOpenedAndContinued() {
        login();
        AIChatActivity chat = openChat();
        ask(chat, "HYPA66-G30HS 的物性");

        // Opened without an intent; this new account has asked one question, so the history should
        // list exactly one conversation.
        AIChatHistoryActivity history = start(AIChatHistoryActivity.class, null);
        RecyclerView convs = history.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> convAdapter = (BaseQuickAdapter<?, ?>) convs.getAdapter();
        waitUntil("conversation list", () -> convAdapter.getData().size() == 1, 10000);
        AIChatConvData conv = (AIChatConvData) convAdapter.getItem(0);
        // Lays the list out first, otherwise no view holder exists at position 0.
        layout(convs);
        // Tapping the row closes the history and loads that conversation into the chat, which is
        // done once item 0 is no longer the welcome (98).
        convs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        assertTrue(history.isFinishing());
        waitUntil("conversation shown", () -> !messages(chat).isEmpty() && messages(chat).get(0).getItemType() != 98, 10000);
        assertTrue(messages(chat).get(0).isHistory());
        // The loaded message must belong to the conversation that was tapped.
        assertEquals(conv.getConvId(), (int) messages(chat).get(0).getConvId());

        ask(chat, "NOPC-FR910 的物性");
        // The new question continues the loaded conversation, so the account still has one
        // conversation, not two.
        assertEquals(1, repo().getConvByPage(1, 10).blockingFirst().getData().getDataList().size());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AIChatConvLogActivity.class).putExtra("ConvId", conv.getConvId());
        AIChatConvLogActivity log = start(AIChatConvLogActivity.class, open);
        // Two questions have now been asked in this conversation, so its log should reach 2 × 2 =
        // 4 items.
        RecyclerView answers = log.findViewById(R.id.rv_list);
        // each question is logged as its text and its grade list
        waitUntil("conversation log", () -> answers.getAdapter().getItemCount() == 4, 10000);
    }

    @Test
    public void deleteAllAsksAboutAllRecords() {
        login();
        AIChatHistoryActivity history = start(AIChatHistoryActivity.class, null);
        // Only the confirmation dialog's title is checked; nothing is deleted.
        history.findViewById(R.id.toolbar_more_iv).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("确定要删除这些历史对话记录吗？", title.getText().toString());
    }

    @Test
    public void dislikeFeedbackWithAReasonIsRecorded() {
        login();
        AIChatActivity chat = openChat();
        AIChatData answer = ask(chat, "HYPA66-G30HS 的物性");
        holderView(chat, messages(chat).indexOf(answer), R.id.ll_diss).performClick();
        waitUntil("feedback dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.rv_list);
        layout(reasons);
        // Picks the first reason before confirming.
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.tv_comfirm).performClick();
        // The dislike is confirmed once isDiss turns true on the same data object.
        waitUntil("dislike", answer::isDiss, 10000);

        // The server's log of the conversation, first entry of data.dataList, must also carry
        // isDiss, so the dislike reached the backend.
        String log = readLog(answer.getConvId());
        JSONObject recorded = JSON.parseObject(log).getJSONObject("data").getJSONArray("dataList").getJSONObject(0);
        assertTrue(log, recorded.getBooleanValue("isDiss"));
    }

    @Test
    public void dislikeWithAPictureIsPostedWithTheUploadedFilesUrl() throws Exception {
        // Grants the permissions the picker needs, before the gallery is opened below.
        TestSupport.grantPickerPermissions();
        login();
        AIChatData answer = ask(openChat(), "HYPA66-G30HS 的物性");
        // A one-question conversation logs 2 items, and position 1, the grade list, is the answer
        // that gets the dislike.
        AIChatConvLogActivity log = openLog(answer.getConvId(), 2);
        RecyclerView answers = log.findViewById(R.id.rv_list);
        Dialog dialog = dislike(answers, 1);

        dialog.findViewById(R.id.ll_upload).performClick();
        // The upload tap starts the gallery for a result; the test answers it with a file Uri to a
        // PNG from TestSupport.pickedPng.
        Intent gallery = shadowOf(log).getNextStartedActivityForResult().intent;
        File picked = TestSupport.pickedPng("wrong.png");
        shadowOf(log).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        dialog.findViewById(R.id.tv_comfirm).performClick();
        // Read from the log screen's adapter, because the disliked item belongs to that list, not
        // to the chat.
        AIChatData disliked = ((AIChatDataApater) answers.getAdapter()).getItem(1);
        waitUntil("dislike", disliked::isDiss, 10000);

        String url = JSON.parseObject(readLog(answer.getConvId())).getJSONObject("data").getJSONArray("dataList").getJSONObject(0).getString("imagesUrl");
        // Downloads the posted imagesUrl and compares it byte for byte with the picked file, so
        // the URL points at the upload of exactly that file.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void supplementDialogSavesThePickedCompanyAndIndustry() {
        login();
        AIChatActivity chat = openChat();
        // Opens the supplement dialog directly, not through an answer.
        chat.showPopIndustry("12", 1, "u", "s", 0, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.et_supplement_industry).performClick();
        // Each field's tap starts a picker for a result; replying with the extra the screen reads
        // (SelectItemStr, then CompanyName) fills that field.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("SelectItemStr", "汽车"));
        dialog.findViewById(R.id.et_supplement_company).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("CompanyName", "测试公司"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The dialog closing marks the save; the company is then read back from the server.
        waitUntil("saved", () -> !dialog.isShowing(), 10000);
        assertEquals("测试公司", repo().getMyMember().blockingFirst().getMember().getCompany());
    }

    @Test
    public void supplementDialogWithNoCompanyPickedSaysSoAndStaysOpen() {
        login();
        AIChatActivity chat = openChat();
        chat.showPopIndustry("2", 1, "u", "s", 0, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no company picked, the toast shows at once and the dialog must stay open.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择公司名称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void reopenedFeedbackDialogPostsNoEarlierType() {
        login();
        AIChatActivity chat = openChat();
        ask(chat, "HYPA66-G30HS 的物性");
        AIChatData second = ask(chat, "NOPC-FR910 的物性");
        // Two questions give a log of 4 items, with the two answers at positions 1 and 3.
        AIChatConvLogActivity log = openLog(second.getConvId(), 4);
        RecyclerView answers = log.findViewById(R.id.rv_list);
        Dialog first = dislike(answers, 1);
        RecyclerView reasons = first.findViewById(R.id.rv_list);
        layout(reasons);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A reason is picked and the dialog is closed without confirming, so that pick must not
        // carry over to the next dialog.
        first.findViewById(R.id.iv_close).performClick();

        answers.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ll_diss).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog instance is expected, not the closed one shown again.
        assertTrue(again != first && again.isShowing());
        again.findViewById(R.id.tv_comfirm).performClick();
        AIChatData disliked = ((AIChatDataApater) answers.getAdapter()).getItem(3);
        waitUntil("dislike", disliked::isDiss, 10000);
        // The backend's last record for this answer must have an empty suggestType, showing that
        // the reason picked in the closed dialog was not posted.
        assertEquals("", TestLogs.lastForAnswer(TestSupport.backend(), disliked.getAnsId(), "suggestType"));
    }

    @Test
    public void screenStaysFreeWhileASlowStorageTakesTheDislikesPicture() throws Exception {
        TestSupport.grantPickerPermissions();
        login();
        AIChatData answer = ask(openChat(), "HYPA66-G30HS 的物性");
        AIChatConvLogActivity log = openLog(answer.getConvId(), 2);
        RecyclerView answers = log.findViewById(R.id.rv_list);
        Dialog dialog = dislike(answers, 1);
        dialog.findViewById(R.id.ll_upload).performClick();
        Intent gallery = shadowOf(log).getNextStartedActivityForResult().intent;
        shadowOf(log).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestSupport.pickedPng("slow.png"))));

        // the storage takes each connection and answers only after 10 s
        String oss = System.getProperty("oss.endpoint");
        // Counted down when the storage accepts its first connection, that is, when the upload has
        // started.
        CountDownLatch reached = new CountDownLatch(1);
        // Port 0 lets the system pick a free loopback port, which is then given to the app below.
        try (ServerSocket storage = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread slow = new Thread(() -> {
                // Accepts until the socket is closed and holds each connection 10 s without
                // replying; the interrupt or the closed socket throws, and the catch ends the
                // thread.
                while (!storage.isClosed()) {
                    try (Socket upload = storage.accept()) {
                        reached.countDown();
                        Thread.sleep(10000);
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            slow.start();
            // Sends uploads to this socket through oss.endpoint; the finally block puts the
            // earlier value back for later tests.
            System.setProperty("oss.endpoint", "http://127.0.0.1:" + storage.getLocalPort());
            // If the click ran the upload on the main thread, it would block through the 10 s
            // hold, so more than 8 s from click to accepted upload counts as the main thread held.
            long start = System.currentTimeMillis();
            dialog.findViewById(R.id.tv_comfirm).performClick();
            waitUntil("upload started", () -> reached.getCount() == 0, 20000);
            assertTrue("main thread held", System.currentTimeMillis() - start < 8000);
            // Cuts the holding thread's sleep short; closing the socket at the end of the try
            // stops its accept loop.
            slow.interrupt();
        } finally {
            System.setProperty("oss.endpoint", oss);
        }
    }

    @Test
    public void leavingTheMoreScreenWhileItsAdsLoadIsSafe() throws Exception {
        login();
        AIChatActivity chat = openChat();
        AIChatData answer = ask(chat, "阻燃的牌号");
        holderView(chat, messages(chat).indexOf(answer), R.id.rl_aichat_message_more).performClick();
        // Built directly rather than through start(), because the test destroys it itself partway
        // through loading.
        ActivityController<AIChatMessageMoreActivity> more = Robolectric.buildActivity(AIChatMessageMoreActivity.class, nextStarted(chat)).setup();
        SmartRefreshLayout refresh = more.get().findViewById(R.id.refreshLayout);
        // up to the refresh that asks for the ads, and not one task more
        while (!refresh.isRefreshing()) {
            // Runs one queued main-looper task per pass, so the screen stays in the middle of
            // loading.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // what RxJava would hand to the thread's uncaught handler, which ends the app
        List<Throwable> uncaught = new ArrayList<>();
        // Gathers RxJava's undeliverable errors into the list; the finally block resets the
        // handler to null so later tests get the default.
        RxJavaPlugins.setErrorHandler(uncaught::add);
        try {
            // Destroys the screen while the ads are loading; the sleep and 500 ms of looper time
            // let a late reply arrive and be handled.
            more.pause().stop().destroy();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // Leaving mid-load must raise no error at all.
        assertEquals(List.of(), uncaught);
    }

    // ---- helpers ----

    /** Waits as TestSupport does, letting the main looper's clock run (animations, delayed posts). */
    private static void waitUntil(String what, java.util.function.BooleanSupplier condition, long ms) {
        // Each poll first advances the main looper 20 ms, so posted UI work moves on while the
        // wait runs up to ms.
        TestSupport.waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, ms);
    }

    private static AppRepository repo() {
        // A new repository on each call, built over the repository manager of the app's component,
        // so its requests go through the app's own setup.
        return new AppRepository(ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager());
    }

    /** A fresh account per test, so its conversations are its own. */
    private static void login() {
        // 137 plus eight zero-padded digits from 0 to 99999999 makes an 11-digit number; for
        // example, nextInt 42 gives 13700000042.
        String phone = "137" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
        // Logs in that number in one step, then stores the user and the sid under the same keys
        // the login tests read, in the multi-process MMKV store SP_ALTEVAN_DATA.
        ApiLoginResp resp = repo().byOneStepV2(phone).blockingFirst();
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mmkv.encode("SP_USER_DATA", resp.getUser());
        mmkv.encode("SP_USER_TOKEN", resp.getSid());
    }

    private String readLog(int convId) {
        try {
            // First page of up to 20 entries as the raw response body; an IOException while
            // reading it fails the test.
            return repo().getConvLogByPage(convId, 1, 20).blockingFirst().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() leaves the activity resumed; the controller is kept so close() can take it down.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * Waits until the log has exactly the given number of items, then lays the list out so holders
     * exist at those positions.
     */
    private AIChatConvLogActivity openLog(int convId, int items) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AIChatConvLogActivity.class).putExtra("ConvId", convId);
        AIChatConvLogActivity log = start(AIChatConvLogActivity.class, open);
        RecyclerView answers = log.findViewById(R.id.rv_list);
        waitUntil("conversation log", () -> answers.getAdapter().getItemCount() == items, 10000);
        layout(answers);
        return log;
    }

    /** Taps the dislike of the answer at position and gives the feedback dialog it opens. */
    private static Dialog dislike(RecyclerView answers, int position) {
        // The tap is followed by a wait, because the feedback dialog may appear only after posted
        // work has run.
        answers.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_diss).performClick();
        waitUntil("feedback dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    private AIChatActivity openChat() {
        AIChatActivity chat = start(AIChatActivity.class, null);
        // The chat is ready once item 0 is the welcome item, type 98.
        waitUntil("welcome", () -> !messages(chat).isEmpty() && messages(chat).get(0).getItemType() == 98, 10000);
        return chat;
    }

    private static List<AIChatData> messages(AIChatActivity chat) {
        RecyclerView rv = chat.findViewById(R.id.rv_message);
        // Returns the adapter's own data list, so the items seen through it change as the stream
        // fills them.
        return ((AIChatDataApater) rv.getAdapter()).getData();
    }

    private static AIChatData last(AIChatActivity chat) {
        List<AIChatData> list = messages(chat);
        return list.get(list.size() - 1);
    }

    /** Types the question, sends it and waits for its answer to finish streaming. */
    private static AIChatData ask(AIChatActivity chat, String question) {
        // Lets 600 ms of main-looper time pass before typing, so work posted by earlier steps runs
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ((EditText) chat.findViewById(R.id.et_aichat)).setText(question);
        chat.findViewById(R.id.btn_aichat_send).performClick();
        // The item the click added holds the question, and its answer streams into this same
        // object, so isDone reaching 1 and the send button showing again together mark the end.
        AIChatData asked = last(chat);
        assertEquals(question, asked.getQueryContent());
        waitUntil("answer to " + question, () -> asked.getIsDone() == 1
                && chat.findViewById(R.id.btn_aichat_send).getVisibility() == View.VISIBLE, 30000);
        return asked;
    }

    private static void layout(RecyclerView rv) {
        // A fixed exact size of 1080 × 1920; without a layout, findViewHolderForAdapterPosition
        // finds no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /** A view of the message at the position, after scrolling it into a laid-out list. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V holderView(AIChatActivity chat, int position, int id) {
        RecyclerView rv = chat.findViewById(R.id.rv_message);
        // Scrolls first so the message at the position is among those laid out; the assert below
        // fails if it still has no holder.
        rv.scrollToPosition(position);
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("message " + position + " laid out", holder);
        return (V) holder.itemView.findViewById(id);
    }

    private static Intent nextStarted(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // If the activity recorded no started screen, the application's record is checked next,
        // for screens started from the application context.
        if (i == null) {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("a screen was started", i);
        return i;
    }
}
