/*
 * Robolectric tests for the compare list of plastic grades, run against a backend that TestSupport
 * starts once per class. Each test fills the compare store through PKPlasticData.addData with
 * entries built by pk, then drives PlasticPKListActivity, mostly by firing its adapter listener
 * through tapRow. The tests check the count on the compare button and the toast that refuses a
 * single grade. They check the intent that opens PreciseSearchCompareActivity and the download
 * outcome for a signed-out user, a user without VIP and a paid member. They also check the older
 * API client's download call and the five-entry cap of the store.
 */
package com.zalvano.suzaoimforandroid.plastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.UMVerifyLogin;
import com.zalvano.suzaoimforandroid.enterprise.EnterpriseFixture;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.SplashActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.VipCenterActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticPKListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlasticCompareTest {

    /**
     * Runs once before every test in the class, because each test here talks to the backend
     * through the screens or the repository.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Only the uuid and grade number vary; the manufacturer and species names are fixed, so
     * entries differ by those two fields alone.
     */
    private static PKPlasticData pk(String uuid, String gradeno) {
        PKPlasticData d = new PKPlasticData();
        d.setUuid(uuid);
        d.setP_base_gradeno(gradeno);
        d.setZhname("厂家");
        d.setSp_name("PA66");
        return d;
    }

    /**
     * Calls the item-child listener directly with a fresh TextView carrying the id ll_item, so the
     * handler sees a click on that child of the row at position without the real row view being
     * laid out or touched.
     */
    private static void tapRow(PlasticPKListActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        TextView v = new TextView(a);
        v.setId(R.id.ll_item);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
    }

    @Test
    public void checkedGradesOpenTheComparisonAndASingleOneIsRefused() {
        PlasticSession.loginNewUser();
        assertTrue(PKPlasticData.addData(pk("02653edca5dce0a1", "HYPA66-G30HS")));
        assertTrue(PKPlasticData.addData(pk("253bb4528e87a148", "DOPA6-G30")));
        PlasticPKListActivity a = Robolectric.buildActivity(PlasticPKListActivity.class).setup().get();
        TextView compare = a.findViewById(R.id.tv_compare);
        // Both grades start ticked, so the button shows the count 2.
        assertEquals("开始对比(2)", compare.getText().toString());

        // Tapping row 0 unticks it and the count drops to 1.
        tapRow(a, 0);
        assertEquals("开始对比(1)", compare.getText().toString());
        compare.performClick();
        // With one grade ticked the click is refused: a toast asks for at least two items and no
        // screen is started.
        assertEquals("请至少选择两个对比项目", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // A second tap on row 0 ticks it again; idling the main looper for a second lets queued
        // main-thread work run before the click.
        tapRow(a, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        compare.performClick();
        // The comparison opens asynchronously; peek leaves the intent in the queue, so
        // getNextStartedActivity below still reads it.
        TestSupport.waitUntil("comparison", () -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PreciseSearchCompareActivity.class.getName(), next.getComponent().getClassName());
        // The uuids are joined with "-" and the grade numbers with " vs ", both with the grade
        // added second first, which is the newest-first list order also seen in the five-grade
        // test.
        assertEquals("253bb4528e87a148-02653edca5dce0a1", next.getStringExtra("selectUuid"));
        assertEquals("DOPA6-G30 vs HYPA66-G30HS", next.getStringExtra("selectPlastic"));
    }

    @Test
    public void untickingOneGradeAfterSelectAllKeepsTheOthersTicked() {
        assertTrue(PKPlasticData.addData(pk("02653edca5dce0a1", "HYPA66-G30HS")));
        assertTrue(PKPlasticData.addData(pk("253bb4528e87a148", "DOPA6-G30")));
        PlasticPKListActivity a = Robolectric.buildActivity(PlasticPKListActivity.class).setup().get();
        // Order matters: rl_toolbar_delete is clicked, then checkbox_all is ticked, then row 0 is
        // tapped; row 1 must stay checked, so unticking one row must leave the select-all state of
        // the other rows alone.
        a.findViewById(R.id.rl_toolbar_delete).performClick();
        ((CompoundButton) a.findViewById(R.id.checkbox_all)).setChecked(true);
        tapRow(a, 0);
        RecyclerView rv = a.findViewById(R.id.rv_list);
        assertTrue(((PKPlasticData) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(1)).isChecked());
    }

    /**
     * 下载 on the compare page that the program opens from the main screen's compare list: the
     * main screen tells the answer's refusal on the top screen.
     */
    @Test
    public void downloadOffersTheLoginOrTheVipAndSavesThePdfForAPaidMember() throws IOException {
        // a returning user's start: consent given, guide pages seen, signed in
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mmkv.encode("warm_prompt_ido", true);
        mmkv.encode("BOOT_PAGE", 1);
        PlasticSession.loginNewUser();
        // Clearing the static instance keeps one left by an earlier test in the same JVM out of
        // this run.
        UMVerifyLogin.instance = null;
        // An external dir and MANAGE_EXTERNAL_STORAGE let the saved PDF be written under
        // Environment.getExternalStorageDirectory, where the last step reads it.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each screen is built from the intent the one before it started (splash, main, compare
        // list, comparison), so each gets the same extras as on a real start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted(splash)).setup().get();
        assertTrue(PKPlasticData.addData(pk("02653edca5dce0a1", "HYPA66-G30HS")));
        assertTrue(PKPlasticData.addData(pk("253bb4528e87a148", "DOPA6-G30")));
        // The grades are added after main is up; idling lets main catch up before rl_pk_count is
        // clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.rl_pk_count).performClick();
        PlasticPKListActivity list = Robolectric.buildActivity(PlasticPKListActivity.class, TestSupport.nextStarted(main)).setup().get();
        list.findViewById(R.id.tv_compare).performClick();
        PreciseSearchCompareActivity compare = Robolectric.buildActivity(PreciseSearchCompareActivity.class, TestSupport.nextStarted(list)).setup().get();
        WebView page = compare.findViewById(R.id.webview);
        // The shadow WebView loads no page, so the title callback the page would cause is fired by
        // hand.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "物性表对比");
        View download = compare.findViewById(R.id.rl_plastic_download);

        // signed in without VIP: the VIP sheet of appInit, whose button opens the VIP centre
        download.performClick();
        // The click only queues the sheet, so the test waits for a BottomSheetDialog to become the
        // latest dialog.
        PlasticSession.await("VIP sheet", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("开通会员，解锁全部会员权益", ((TextView) sheet.findViewById(R.id.tv_buy_user_vip_title)).getText().toString());
        RecyclerView rights = sheet.findViewById(R.id.rv_buy_user_vip);
        // The sheet lists five rights; the second row's title is checked by text.
        assertEquals(5, rights.getAdapter().getItemCount());
        assertEquals("相对密度计算器", ((TextView) rights.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        sheet.findViewById(R.id.tv_confirm).performClick();
        // The VIP centre intent is read from main's queue, not from the comparison screen's.
        assertEquals(VipCenterActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());

        // signed out: the 5008 notice, whose button leads to the login
        PlasticSession.repository().logout().blockingFirst();
        mmkv.removeValueForKey("SP_USER_TOKEN");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        download.performClick();
        PlasticSession.loginNoticeOpensTheLogin(main, "登录后可下载对比表");

        // a paid member: the comparison is saved in the user's download folder
        PlasticSession.loginNewUser();
        EnterpriseFixture.payVip(PlasticSession.repository());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        download.performClick();
        PlasticSession.await("saved", () -> "下载成功，请在我的下载中查看".equals(ShadowToast.getTextOfLatestToast()));
        // The file sits under Download/17Suzao/<user id>/ and is named by the grade numbers joined
        // with "_" in the same order as selectPlastic; the id is read after the last sign-in.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/17Suzao/" + mmkv.decodeInt("SP_USER_ID") + "/DOPA6-G30_HYPA66-G30HS.pdf");
        // ISO_8859_1 maps each byte to one char, so the binary PDF decodes without loss and the
        // "%PDF" header can be checked.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text, text.startsWith("%PDF") && text.contains("Comparison DOPA6-G30 | HYPA66-G30HS"));
    }

    /** The older API client's compare download reaches the server and reads its answer. */
    @Test
    public void olderApiClientDownloadsTheComparison() throws IOException {
        // The client is called directly with the joined uuids and "cn", and the raw body is read
        // as text.
        String answer = ApiRetrofit.getInstance().downloadCompare("253bb4528e87a148-02653edca5dce0a1", "cn").execute().body().string();
        // The test passes when the body holds the same notice text as the signed-out download
        // step.
        assertTrue(answer, answer.contains("登录后可下载对比表"));
    }


    @Test
    public void compareListHoldsAtMostFiveGrades() {
        // Five adds succeed; the sixth is refused and the count stays at 5.
        for (int i = 0; i < 5; i++) {
            assertTrue(PKPlasticData.addData(pk("u" + i, "G" + i)));
        }
        assertFalse(PKPlasticData.addData(pk("u5", "G5")));
        assertEquals(5, PKPlasticData.getCount());
        // Removing u2 frees one slot, so u5 is accepted and comes back at index 0, newest first.
        PKPlasticData.removeData("u2");
        assertTrue(PKPlasticData.addData(pk("u5", "G5")));
        assertEquals("u5", PKPlasticData.getList().get(0).getUuid());
    }
}
