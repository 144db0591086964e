/*
 * Robolectric tests of the precise search: the step-one fragment where property rows are picked,
 * the step-two activity where ranges are typed, and the result list. The three screens share the
 * static NewPreciseSearchStepOneFragment.mSelectedDataList. Step one fills it, step two edits the
 * same row objects, and the result list reads it, so reset clears it before each test together
 * with the stored token and compare list. Helpers find views by their shown text, click only after
 * the main looper has run a second, and collect result grades while skipping ad rows. The 3000dp
 * height qualifier gives a very tall screen.
 */
package com.zalvano.suzaoimforandroid.precise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.enterprise.EnterpriseFixture;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Other_DensityData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.UserVipOrderData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.NewPreciseSearchPListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.NewPreciseSearchStepOneFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.NewPreciseSearchStepTwoActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.vip.VipSession;

import org.junit.Before;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;

/** Step one, step two and the result list of the precise search, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class PreciseSearchTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * The static selection list and MMKV outlive a single test. Without this reset, one test's
     * rows, login or compare entries would leak into the next. Every test starts logged out, and
     * the tests that need a session sign in themselves.
     */
    @Before
    public void reset() {
        NewPreciseSearchStepOneFragment.mSelectedDataList.clear();
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mmkv.removeValueForKey("SP_USER_TOKEN");
        mmkv.removeValueForKey(PKPlasticData.PK_PLASTIC_DATA_KEY);
    }

    @Test
    public void stepOneSelectionIsKeptAcrossStepTwo() {
        // Density is checked in step one, and confirming starts step two for a result. The
        // selected row is taken from the static list before step two runs, so later checks see
        // step two's edits on the same object.
        NewPreciseSearchStepOneFragment one = stepOne();
        click(one.getView(), "密度");
        tap(one.getView().findViewById(R.id.tv_confirm_search));

        Intent next = shadowOf(one.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(NewPreciseSearchStepTwoActivity.class.getName(), next.getComponent().getClassName());
        RowListData density = NewPreciseSearchStepOneFragment.mSelectedDataList.get(0);
        assertEquals("density", density.getRow_id());

        // Step two is built from the exact intent that step one started.
        ActivityController<NewPreciseSearchStepTwoActivity> two = Robolectric.buildActivity(NewPreciseSearchStepTwoActivity.class, next).setup();
        View card = two.get().findViewById(R.id.ll_addview);
        assertNotNull(find(card, "密度(g/cm³)"));
        ((EditText) card.findViewById(R.id.tv_bizhong_t1)).setText("1.3");
        // The back button of step two sets RESULT_OK.
        tap(two.get().findViewById(R.id.tv_material_back));
        assertEquals(Activity.RESULT_OK, shadowOf(two.get()).getResultCode());

        // Robolectric does not pass the result between separately built screens, so it is handed
        // to the fragment here, with request code 857. After that the row counts as checked and
        // keeps the typed 1.3 as its first range.
        one.onActivityResult(857, Activity.RESULT_OK, null);
        assertTrue(density.isCheck());
        assertEquals("1.3", density.getOtherDensityDataList().get(0).getData0());
    }

    @Test
    public void stepTwoKeepsTheOtherRangesWhenOneIsDeleted() {
        NewPreciseSearchStepTwoActivity two = Robolectric.buildActivity(NewPreciseSearchStepTwoActivity.class, choose("密度")).setup().get();
        View card = ((ViewGroup) two.findViewById(R.id.ll_addview)).getChildAt(0);
        RecyclerView rows = card.findViewById(R.id.lv_show_item_detail_data);
        // Two taps on add give three range rows in one card.
        tap(card.findViewById(R.id.iv_add));
        tap(card.findViewById(R.id.iv_add));
        // RecyclerView children are only created by measure and layout, which nothing else
        // triggers here. getChildAt would find no rows without this call.
        layout(rows);
        String[] typed = {"1.1", "1.3", "1.5"};
        // The rows now hold 1.1, 1.3 and 1.5, in that order.
        for (int i = 0; i < 3; i++) ((EditText) rows.getChildAt(i).findViewById(R.id.tv_bizhong_t1)).setText(typed[i]);
        // The card's delete icon is tapped before the first row's delete control. The rows are
        // laid out again between the taps, because the list changes.
        tap(card.findViewById(R.id.iv_delete));
        layout(rows);
        tap(rows.getChildAt(0).findViewById(R.id.ll_item_delete));
        layout(rows);

        // Deleting the 1.1 row leaves [1.3, 1.5] in the shared row data, in their original order.
        List<Other_DensityData> left = NewPreciseSearchStepOneFragment.mSelectedDataList.get(0).getOtherDensityDataList();
        assertEquals(2, left.size());
        assertEquals("1.3", left.get(0).getData0());
        assertEquals("1.5", left.get(1).getData0());
    }

    @Test
    public void stepTwoRefusesEmptyAndInvalidInputAndKeepsTheVipCheck() {
        Intent next = choose("密度");
        // The demo login comes after choose, because reset logged everyone out and step two reads
        // the session when it is built.
        loginDemo();
        NewPreciseSearchStepTwoActivity two = Robolectric.buildActivity(NewPreciseSearchStepTwoActivity.class, next).setup().get();
        EditText low = two.findViewById(R.id.tv_bizhong_t1);
        View confirm = two.findViewById(R.id.tv_steptwo_confirm);

        tap(confirm);
        // The message has no known id, so the dialog's whole view tree is searched for its exact
        // text.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "未输入有效的搜索内容，请重新选择"));

        low.setText("abc");
        tap(confirm);
        // A non-numeric lower bound is answered with a toast, not a dialog.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("输入的数值无效"));

        low.setText("1.3");
        ((EditText) two.findViewById(R.id.tv_bizhong_t2)).setText("nb");
        // With the lower bound valid and the upper bound "nb", the check goes on to the member
        // gate, and the pay sheet appears.
        tap(confirm);
        TestSupport.waitUntil("pay dialog", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog, 10000);
        // Each call to getNextStartedActivity takes one started intent off the queue. The loop
        // drains them all and fails if any of them opened the result list.
        for (Intent started; (started = shadowOf(two).getNextStartedActivity()) != null; ) {
            assertNotEquals(NewPreciseSearchPListActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void tappingAGroupInTheStandardPickerPicksNoOption() {
        NewPreciseSearchStepTwoActivity two = Robolectric.buildActivity(NewPreciseSearchStepTwoActivity.class, choose("用途")).setup().get();
        // Opens the standard picker dialog for the use row.
        tap(two.findViewById(R.id.tv_stuse_more));
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_right);
        // One second of app time lets the picker's list lay out its group rows before the first
        // one is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(groups.getChildAt(0));
        // Tapping a group must leave every option of the first use entry unchecked.
        for (K_V_Data use : NewPreciseSearchStepOneFragment.mSelectedDataList.get(0).getSt_use().get(0).getData1()) {
            assertFalse(use.getK(), use.isCheck());
        }
    }

    @Test
    public void paidMemberPassesTheSearchGateToTheResultList() {
        // The cards in step two follow the order given to choose: child 0 is density and child 1
        // is tensile strength.
        Intent next = choose("密度", "拉伸强度");
        // A fresh account from VipSession, so it has no orders yet.
        VipSession.loginNewUser();
        NewPreciseSearchStepTwoActivity two = Robolectric.buildActivity(NewPreciseSearchStepTwoActivity.class, next).setup().get();
        ViewGroup cards = two.findViewById(R.id.ll_addview);
        ((EditText) cards.getChildAt(0).findViewById(R.id.tv_bizhong_t1)).setText("1.1");
        ((EditText) cards.getChildAt(0).findViewById(R.id.tv_bizhong_t2)).setText("1.3");
        ((EditText) cards.getChildAt(1).findViewById(R.id.tv_bizhong_t1)).setText("60");
        View confirm = two.findViewById(R.id.tv_steptwo_confirm);
        tap(confirm);
        // The confirm press stops at the member offer sheet instead of opening the list.
        TestSupport.waitUntil("VIP offer", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog, 10000);
        Dialog offer = ShadowDialog.getLatestDialog();
        tap(offer.findViewById(R.id.tv_pay));
        // The sheet closing after the pay tap is taken as the sign that the order was placed.
        TestSupport.waitUntil("order", () -> !offer.isShowing(), 10000);
        Map<String, Object> page = new HashMap<>();
        page.put("pageNum", 1);
        // The new account's first trade on page 1 is the order just placed. Its 365 days are
        // checked before EnterpriseFixture marks it paid on the backend.
        UserVipOrderData order = VipSession.repository().getVipTradeList(page).blockingFirst().getData().getDataList().get(0);
        assertEquals(365, order.getTotalDay());
        EnterpriseFixture.setPaid(order.getOrderNo());

        // A second confirm press, now as a paid member, must start the result list.
        tap(confirm);
        TestSupport.waitUntil("result list", () -> {
            // Polling also takes other started intents off the queue, until the result list intent
            // appears.
            Intent started = shadowOf(two).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(NewPreciseSearchPListActivity.class.getName());
        }, 10000);
    }

    @Test
    public void resultListShowsMatchingGradesOpensDetailAndAddsToCompare() {
        // The density range 1.3 to 1.5 is written straight into the shared row data, without going
        // through step two.
        choose("密度");
        RowListData density = NewPreciseSearchStepOneFragment.mSelectedDataList.get(0);
        density.getOtherDensityDataList().get(0).setData0("1.3");
        density.getOtherDensityDataList().get(0).setData2("1.5");
        loginDemo();

        NewPreciseSearchPListActivity list = results("PA66");
        List<String> found = new ArrayList<>();
        // With material PA66 and that density range, exactly two grades come back, in the order
        // shown.
        TestSupport.waitUntil("results", () -> grades(list, found) == 2, 10000);
        assertEquals("[HYPA66-G30HS, NOPA66-G35HSL]", found.toString());

        // The compare control of that row adds one entry to PKPlasticData, and the badge count
        // shows "1".
        click(list, "HYPA66-G30HS", R.id.ll_pk);
        assertEquals(1, PKPlasticData.getCount());
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_pk_count)).getText().toString());

        click(list, "HYPA66-G30HS", R.id.rl_plastic_item);
        // A one-element array lets the lambda keep the detail intent while it skips any other
        // started intents.
        Intent[] detail = new Intent[1];
        TestSupport.waitUntil("detail", () -> {
            Intent next = shadowOf(list).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(PlasticAgentWebDetailActivity.class.getName())) detail[0] = next;
            return detail[0] != null;
        }, 10000);
        // The detail screen gets that grade's UUID.
        assertEquals("02653edca5dce0a1", detail[0].getStringExtra("plastic_uuid"));
    }

    @Test
    public void resultListSendsFlameRatingCtiAndPencilHardness() {
        // This holds a reference to the static list, so it sees the rows that choose adds next:
        // index 0 is UL94, 1 is the tracking index and 2 is pencil hardness.
        List<RowListData> rows = NewPreciseSearchStepOneFragment.mSelectedDataList;
        choose("UL94阻燃", "相比漏电起痕指数", "铅笔硬度");
        check(rows.get(0).getUl94DataList().get(0).getUl_flameRating(), "V-0");
        check(rows.get(1).getuLctiDataList().get(0).getData(), "1");
        // No material filter, so only the checked flame rating and tracking index value limit the
        // first query. Pencil hardness has no option checked yet.
        NewPreciseSearchPListActivity list = results(null);
        List<String> found = new ArrayList<>();
        TestSupport.waitUntil("results", () -> grades(list, found) == 2, 10000);
        assertEquals("[HYPA66-FR50, RUABS-FR510]", found.toString());

        check(rows.get(2).getPencilHardnessList().get(0).getKvData(), "HB");
        // With HB now checked, getList(true) runs the query again, and the result narrows from two
        // grades to one.
        list.getList(true);
        TestSupport.waitUntil("results", () -> grades(list, found) == 1, 10000);
        assertEquals("[RUABS-FR510]", found.toString());
    }

    @Test
    public void resultListPagesThroughAllGrades() {
        // No row is selected after reset and no material is given, so every grade qualifies.
        NewPreciseSearchPListActivity list = results(null);
        List<String> found = new ArrayList<>();
        TestSupport.waitUntil("first page", () -> grades(list, found) >= 15, 10000);
        // Up to three more pages are loaded, each waited for until the row count grows. If pages
        // hold 15 rows, the counts go 15, 30, 32, and the loop stops after two loads.
        for (int i = 0; i < 3 && grades(list, found) < 32; i++) {
            int before = found.size();
            list.getList(false);
            TestSupport.waitUntil("next page", () -> grades(list, found) > before, 10000);
        }
        assertEquals(32, found.size());
        // Comparing against a set proves that no grade came back on two pages.
        assertEquals(32, new HashSet<>(found).size());
    }

    // ---- helpers ----

    private static NewPreciseSearchStepOneFragment stepOne() {
        // A bare FragmentActivity hosts the fragment in android.R.id.content. commitNow makes its
        // view exist as soon as the call returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewPreciseSearchStepOneFragment one = NewPreciseSearchStepOneFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, one).commitNow();
        // Ready when four condition groups have loaded and the density row is shown.
        TestSupport.waitUntil("conditions", () -> one.globalDataList.size() == 4 && find(one.getView(), "密度") != null, 10000);
        return one;
    }

    /** Checks the rows in step one and confirms; returns the intent that opens step two. */
    private static Intent choose(String... rows) {
        NewPreciseSearchStepOneFragment one = stepOne();
        for (String row : rows) click(one.getView(), row);
        tap(one.getView().findViewById(R.id.tv_confirm_search));
        // The intent is taken from the host activity's queue of activities started for a result.
        return shadowOf(one.getActivity()).getNextStartedActivityForResult().intent;
    }

    private static NewPreciseSearchPListActivity results(String material) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPreciseSearchPListActivity.class);
        // A null material is put as a null extra.
        intent.putExtra("BASE_MATERIAIL_VAL", material);
        return Robolectric.buildActivity(NewPreciseSearchPListActivity.class, intent).setup().get();
    }

    private static void check(List<K_V_Data> options, String value) {
        // Every option is rewritten: exactly the options whose value equals the given one end up
        // checked, and all others are cleared. For example, "V-0" checks only that flame rating.
        for (K_V_Data kv : options) kv.setCheck(kv.getV().equals(value));
    }

    private static void loginDemo() {
        // Signs in a fixed account and stores the user and token the way PlasticSession does, but
        // without SP_USER_ID.
        AppRepository repo = new AppRepository(ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager());
        ApiLoginResp resp = repo.login("demo", "demo1234").blockingFirst();
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mmkv.encode("SP_USER_DATA", resp.getUser());
        mmkv.encode("SP_USER_TOKEN", resp.getSid());
    }

    /** The grade numbers of the result rows (ads left out), into found; returns their count. */
    private static int grades(NewPreciseSearchPListActivity list, List<String> found) {
        // found is cleared first, so after each call it mirrors the rows shown now.
        found.clear();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        for (Object o : adapter.getData()) {
            ApiPlasticData d = (ApiPlasticData) o;
            // Rows without a grade number, which are the ads, are skipped.
            if (d.getP_base_gradeno() != null && !d.getP_base_gradeno().isEmpty()) found.add(d.getP_base_gradeno());
        }
        return found.size();
    }

    private static void click(View root, String text) {
        // Idling first lets pending layout and posted updates show their text before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View v = find(root, text);
        assertNotNull("no view showing " + text, v);
        v.performClick();
    }

    /** Clicks the view with the given id in the result row of the grade. */
    private static void click(NewPreciseSearchPListActivity list, String gradeno, int id) {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // at ends at the last row with that grade number.
        int at = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (gradeno.equals(((ApiPlasticData) adapter.getData().get(i)).getP_base_gradeno())) at = i;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Adapter positions count header views but getData does not, so the header count is added.
        // With one header, data index 0 is at adapter position 1.
        tap(rv.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + at).itemView.findViewById(id));
    }

    private static void layout(View v) {
        // Measures with the current width exactly and an unbounded height, then lays out at the
        // measured height, so the list gets a child view for every row.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getTop() + v.getMeasuredHeight());
    }

    /** A tap a second after the last one, so the screens' double-tap guard lets it through. */
    private static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text.
     * It does not check whether the view is shown.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
