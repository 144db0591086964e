/*
 * Robolectric tests drive the older app's grade screens: grade detail, favourites, search, the
 * selectors, the density calculator, saved files, the gallery, sharing and about. They run against
 * a local backend that is started once for the class. Expected values are read from classpath JSON
 * under /backend/ rather than written into the tests. The helpers lay an activity out on a fixed
 * 1080x1920 surface and collect the texts it shows, and they move the main looper's clock past the
 * listeners' click guard. Results that arrive over the network are polled for with
 * TestSupport.waitUntil, and several tests first log in through a blocking ApiRetrofit call.
 */
package com.zalvano.suzaoimforandroid.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PDFViewPagerActivity;
import com.zalvano.suzaoimforandroid.service.AdService;
import com.zalvano.suzaoimforandroid.ui.activity.AboutActivity;
import com.zalvano.suzaoimforandroid.ui.activity.FavoriteActivity;
import com.zalvano.suzaoimforandroid.ui.activity.MyDownloadfileActivity;
import com.zalvano.suzaoimforandroid.ui.activity.NewPlasticSearchActivity;
import com.zalvano.suzaoimforandroid.ui.activity.PlasticDetail2Activity;
import com.zalvano.suzaoimforandroid.ui.activity.SelectorPlasticCondActivity;
import com.zalvano.suzaoimforandroid.ui.activity.SelectorSpeciesActivity;
import com.zalvano.suzaoimforandroid.ui.activity.ShareActivity;
import com.zalvano.suzaoimforandroid.ui.activity.ShowBigImageActivity;
import com.zalvano.suzaoimforandroid.ui.activity.calculator.AddCustomSgDataActivity;
import com.zalvano.suzaoimforandroid.ui.activity.calculator.SgCalculatorActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.BottomNavBtnAdapter;
import com.zalvano.suzaoimforandroid.ui.fragment.FavoriteFragment;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The older version's grade screens: grade detail, favourites, search, selectors, calculator,
 * files, gallery, share, about.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderGradeScreensTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test, so every screen and direct API call in the class has a
        // backend to reach.
        TestSupport.startBackend();
    }

    private static JsonObject served(String name) {
        // Reads /backend/<name>.json from the test classpath as UTF-8 and parses it into an
        // object. If the resource is missing, getResourceAsStream returns null and the
        // InputStreamReader constructor throws NullPointerException.
        return JsonParser.parseReader(new InputStreamReader(
                OlderGradeScreensTest.class.getResourceAsStream("/backend/" + name + ".json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonObject plastics() {
        return served("plastics");
    }

    private static JsonObject grade(int i) {
        // Re-reads and re-parses the plastics fixture on every call. An index past the end of the
        // grades array throws IndexOutOfBoundsException, which the can_view search loop below
        // relies on to end when no grade matches.
        return plastics().getAsJsonArray("grades").get(i).getAsJsonObject();
    }

    private static void texts(View v, List<String> out) {
        // EditText and Button extend TextView, so their texts are collected too. isShown is false
        // if this view or any ancestor is not visible, which keeps hidden rows and filtered-out
        // items out of the result.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Depth-first, pre-order walk, so texts come out in view-tree order: a parent before
            // its children, and children in index order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Lays the screen out (delayed tasks run as the clock moves on) and returns the texts it shows. */
    private static List<String> shown(Activity activity) {
        // Advances the main looper's clock by 200 ms and runs every task due within that time, so
        // posted and delayed work such as adapter updates lands before the layout pass.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        // An explicit measure and layout is needed because a RecyclerView creates its child rows
        // only during layout; without it getChildCount stays 0 and row texts are never found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    private static boolean showsText(Activity activity, String part) {
        // Substring match against any shown text. Each call lays the screen out again and moves
        // the clock on by another 200 ms, so polling with it also lets delayed work run.
        return shown(activity).stream().anyMatch(t -> t.contains(part));
    }

    private static void login() {
        // Status 1 is the success value this client expects. blockingFirst waits for the first
        // emission, so the login is finished before a screen is opened.
        assertEquals(1, ApiRetrofit.getInstance().loginForPersonal(1, "demo", "demo1234").blockingFirst().getStatus());
    }

    /** Lets the single-click guard of the listeners pass. */
    private static void settle() {
        // Moves the main looper's clock 600 ms ahead and runs any tasks that fall due, so a click
        // right after this is not swallowed as a repeat of an earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Opens the grade detail. On a device its WebView lets CookieSyncManager.getInstance() answer,
     * which the page's cookie sync calls; Robolectric's WebView does not, so the instance is made.
     */
    private static PlasticDetail2Activity detail(String uuid) {
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        // setup() runs create, start and resume, so the cookie-sync instance has to exist before
        // the activity is built.
        return Robolectric.buildActivity(PlasticDetail2Activity.class, new Intent().putExtra("plastic_uuid", uuid)).setup().get();
    }

    @Test
    public void gradeDetailListsTheSubstitutesOfTheSameSpecies() {
        login();
        String uuid = grade(1).get("uuid").getAsString();
        // Asks the backend directly how many substitutes it serves for this grade. The screen's
        // list is then expected to show exactly that many.
        int served = ApiRetrofit.getInstance().getSubstitute(uuid).blockingFirst().getData().size();
        // A count of zero would let an adapter that never loaded pass the check below, so a
        // non-empty answer is required first.
        assertTrue(served > 0);
        PlasticDetail2Activity detail = detail(uuid);
        RecyclerView substitutes = detail.findViewById(R.id.rv_tuijian);
        TestSupport.waitUntil("substitutes", () -> substitutes.getAdapter().getItemCount() == served, 10000);
    }

    @Test
    public void gradeDetailSharesTheMakersLogoAsTheQqImage() {
        login();
        JsonObject g = grade(1);
        PlasticDetail2Activity detail = detail(g.get("uuid").getAsString());
        // The detail's share-image field holds just this host until its check answers. The wait
        // ends once the field no longer equals it.
        String host = "https://logo.plasticdata.example/";
        // the share-image check answers no here, so the plain logo is shared
        TestSupport.waitUntil("share image checked", () -> !host.equals(detail.getPlastic_share_qqImage()), 10000);
        detail.onShareDialog();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(host + "mfrs/" + g.get("mfrs_id").getAsInt() + ".png", share.getStringExtra("plastic_share_qqImage"));
    }

    @Test
    public void gradeDetailBottomButtonTakesAnOpaqueTitleColour() {
        login();
        PlasticDetail2Activity detail = detail(grade(1).get("uuid").getAsString());
        RecyclerView toolbar = detail.findViewById(R.id.rv_bottom_toolbar);
        // The bottom toolbar is filled asynchronously; the test waits until it holds five buttons
        // before changing the first one.
        TestSupport.waitUntil("bottom buttons", () -> toolbar.getAdapter().getItemCount() == 5, 10000);
        ((BottomNavBtnAdapter) toolbar.getAdapter()).getData().get(0).setTvColor_default(Color.BLUE);
        // Changing the item's data alone does not redraw the row. notifyItemChanged makes the
        // adapter rebind it, and shown() lays it out so the new colour is applied.
        toolbar.getAdapter().notifyItemChanged(0);
        shown(detail);
        // Color.BLUE has full alpha, so the title's current colour must equal it exactly, alpha
        // byte included.
        assertEquals(Color.BLUE, ((TextView) toolbar.getChildAt(0).findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void gradeDetailPastTheFreeViewsAsksPayInfoThenWeChatPay() {
        login();
        String uuid = null;
        // Walks the grades in order until the backend reports can_view 0 for one. If no grade
        // qualifies, grade(i) eventually throws IndexOutOfBoundsException and the test fails.
        for (int i = 0; uuid == null; i++) {
            String u = grade(i).get("uuid").getAsString();
            if (ApiRetrofit.getInstance().getPlasticShareIdV2(u).blockingFirst().getData().getCan_view() == 0) uuid = u;
        }
        PlasticDetail2Activity detail = detail(uuid);
        // Calls the VIP check directly and waits for a dialog that contains the pay button.
        detail.checkvip(uuid);
        TestSupport.waitUntil("VIP offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay) != null, 10000);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer is clicked only after the click guard's interval has passed.
        settle();
        offer.findViewById(R.id.tv_pay).performClick();
        // the served pay info closes the offer, then WeChat is asked to pay (it is not installed here)
        TestSupport.waitUntil("pay info", () -> !offer.isShowing(), 10000);
        // The WeChat SDK logs its sendReq call under this tag; a matching log line shows the
        // payment request was issued after the pay info arrived.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq")));
        // an unknown product is refused in the shape this client reads (a list of errors)
        assertEquals("商品不存在", ApiRetrofit.getInstance().getPayInfo("none", 2, 1).blockingFirst().getErrors()[0]);
    }

    @Test
    public void favouritesListTheGradesTheUserKept() {
        login();
        JsonObject g = grade(1);
        // Adds the grade to the logged-in user's favourites first, expecting status 1, so the
        // favourites screen has something to list.
        assertEquals(1, ApiRetrofit.getInstance().postFavAdd(7, g.get("uuid").getAsString()).blockingFirst().getStatus());

        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent().setAction("PlasticFilterTab")).setup().get();
        // Polls for up to 15 s until the kept grade's gradeno is among the shown texts.
        TestSupport.waitUntil("favourite grade", () -> showsText(activity, g.get("gradeno").getAsString()), 15000);
    }

    @Test
    public void favouritesRecreatedShowOneList() {
        // recreate() destroys the activity and builds a new one from saved state. Fragments
        // restored by the fragment manager and any added again during creation both count, so
        // exactly one FavoriteFragment must remain.
        FavoriteActivity activity = Robolectric.buildActivity(FavoriteActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FavoriteFragment).count());
    }

    @Test
    public void gradeSearchShowsHotKeysSuggestsGradesAndReturnsThePick() {
        NewPlasticSearchActivity activity = Robolectric.buildActivity(NewPlasticSearchActivity.class,
                new Intent().putExtra("Plastic_Search_Keys", "")).setup().get();
        // The first hot search term from the app fixture must appear on the screen.
        String hot = served("app").getAsJsonArray("hotSearch").get(0).getAsString();
        TestSupport.waitUntil("hot keys", () -> showsText(activity, hot), 15000);

        String gradeno = grade(0).get("gradeno").getAsString();
        ((EditText) activity.findViewById(R.id.et_search)).setText(gradeno);
        RecyclerView suggestions = activity.findViewById(R.id.rv_search_list);
        // Suggestions arrive asynchronously and become rows only once laid out, so every poll lays
        // the screen out before counting children.
        TestSupport.waitUntil("suggestions", () -> {
            shown(activity);
            return suggestions.getChildCount() > 0;
        }, 15000);
        assertTrue(showsText(activity, gradeno));
        // Tapping the first suggestion is expected to finish the activity and hand the gradeno
        // back under the same extra key it was opened with.
        suggestions.getChildAt(0).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(gradeno, shadowOf(activity).getResultIntent().getStringExtra("Plastic_Search_Keys"));
    }

    private static void storeDictionaries() {
        // Runs AdService's intent handling synchronously. The test then waits until RealmDb
        // returns non-null species and manufacturer lists, which the selector tests read.
        Robolectric.buildIntentService(AdService.class).handleIntent();
        TestSupport.waitUntil("stored species and manufacturers", () -> RealmDb.getInstance().getPlasticSpeciesList() != null
                && RealmDb.getInstance().getPlasticMfrsList() != null, 15000);
    }

    @Test
    public void manufacturerSelectorListsTheStoredOnesAndReturnsTheChosenOne() {
        storeDictionaries();
        List<ApiMfrsData> mfrs = RealmDb.getInstance().getPlasticMfrsList();
        // Needs at least two stored manufacturers. The second one is preselected through
        // SelectObjectId, while the first one is checked for on screen.
        ApiMfrsData chosen = mfrs.get(1);
        // The full stored list is passed in as the selector's data, together with the type tag
        // "mfrs" that comes back in the result.
        Intent intent = new Intent().putExtra("CondType", "mfrs").putExtra("SelectObjectId", chosen.getId())
                .putExtra("CondDataList", (Serializable) mfrs);
        SelectorPlasticCondActivity activity = Robolectric.buildActivity(SelectorPlasticCondActivity.class, intent).setup().get();
        assertTrue(showsText(activity, mfrs.get(0).getName()));

        settle();
        // Confirming with no tap returns the preselected manufacturer, along with the type tag it
        // was opened with.
        activity.findViewById(R.id.btn_popup_ok).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("mfrs", result.getStringExtra("CondType"));
        assertEquals(chosen.getId(), ((ApiMfrsData) result.getSerializableExtra("SelectObject")).getId());
    }

    /** The tap target of the manufacturer of that name in the selector's grid, or null. */
    private static View mfrsBlock(View v, String name) {
        // Matches a shown name label by exact text, then takes the tap target from the label's
        // parent. findViewById searches the parent's whole subtree, so the block may be the
        // label's sibling or an ancestor within it.
        if (v.getId() == R.id.tv_mfrs_name && v.isShown() && name.equals(((TextView) v).getText().toString())) {
            return ((View) v.getParent()).findViewById(R.id.ll_mfrs_block);
        }
        // The loop condition checks instanceof first, so a leaf that did not match ends the search
        // at once. The first match in depth-first order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View block = mfrsBlock(((ViewGroup) v).getChildAt(i), name);
            if (block != null) return block;
        }
        return null;
    }

    @Test
    public void manufacturerSelectorChecksOnlyTheLastTappedOneAcrossASearch() {
        storeDictionaries();
        List<ApiMfrsData> mfrs = RealmDb.getInstance().getPlasticMfrsList();
        // Starts with chosen preselected, taps other while a search filters the grid, then clears
        // the search and taps chosen. The result must be chosen alone, not whichever of the two
        // was checked first.
        ApiMfrsData chosen = mfrs.get(1), other = mfrs.get(0);
        Intent intent = new Intent().putExtra("CondType", "mfrs").putExtra("SelectObjectId", chosen.getId())
                .putExtra("CondDataList", (Serializable) mfrs);
        SelectorPlasticCondActivity activity = Robolectric.buildActivity(SelectorPlasticCondActivity.class, intent).setup().get();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText(other.getName());
        // The filtered grid must be laid out before it is searched. If the name is not shown,
        // mfrsBlock returns null and the click throws NullPointerException.
        shown(activity);
        mfrsBlock(activity.getWindow().getDecorView(), other.getName()).performClick();
        search.setText("");
        shown(activity);
        mfrsBlock(activity.getWindow().getDecorView(), chosen.getName()).performClick();

        settle();
        activity.findViewById(R.id.btn_popup_ok).performClick();
        ApiMfrsData result = (ApiMfrsData) shadowOf(activity).getResultIntent().getSerializableExtra("SelectObject");
        assertNotNull("the manufacturer tapped last is the selection", result);
        assertEquals(chosen.getId(), result.getId());
    }

    @Test
    public void speciesSelectorFiltersTheStoredSpeciesAndReturnsTheTappedName() {
        storeDictionaries();
        SelectorSpeciesActivity activity = Robolectric.buildActivity(SelectorSpeciesActivity.class).setup().get();
        assertTrue(showsText(activity, "PA66"));

        ((EditText) activity.findViewById(R.id.et_search)).setText("pp");
        List<String> names = shown(activity);
        assertTrue(names.contains("PPS"));
        assertFalse(names.contains("PA66"));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The first row's title is read before the tap, because the tap finishes the activity with
        // that name under Plastic_Search_Keys.
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        list.getChildAt(0).performClick();
        assertEquals(first, shadowOf(activity).getResultIntent().getStringExtra("Plastic_Search_Keys"));
    }

    /** Opens a slot's material list and picks its first entry; returns the name the slot shows. */
    private static String pick(SgCalculatorActivity activity, int slot, int name) {
        RecyclerView materials = activity.findViewById(R.id.rv_listview);
        // The material list loads asynchronously, so the slot is tapped again on each poll until a
        // laid-out list has rows.
        TestSupport.waitUntil("materials", () -> {
            activity.findViewById(slot).performClick();
            shown(activity);
            return materials.getChildCount() > 0;
        }, 15000);
        materials.getChildAt(0).performClick();
        // The slot's name field is read after the pick; tests compare list texts against this
        // value.
        return ((TextView) activity.findViewById(name)).getText().toString();
    }

    private static void ratio(SgCalculatorActivity activity, int field, String value) {
        EditText et = activity.findViewById(field);
        et.requestFocus();
        et.setText(value);
    }

    private static double sg(String resin) {
        // Exact-name lookup in the fixture's species array. A picked material with no fixture
        // entry fails the test with an AssertionError naming it.
        for (JsonElement e : plastics().getAsJsonArray("species")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(resin)) return e.getAsJsonObject().get("sg").getAsDouble();
        }
        throw new AssertionError("no resin " + resin);
    }

    @Test
    public void densityCalculatorGivesTheDensityOfTheBlendAndACustomMaterialNeedsOne() {
        login();
        AddCustomSgDataActivity custom = Robolectric.buildActivity(AddCustomSgDataActivity.class).setup().get();
        ((EditText) custom.findViewById(R.id.et_custom_cost_name)).setText("填料");
        ((EditText) custom.findViewById(R.id.et_custom_cost_bz)).setText("0");
        settle();
        custom.findViewById(R.id.btn_custom_cost).performClick();
        TestSupport.waitUntil("refusal", () -> "请填写名称和比重".equals(ShadowToast.getTextOfLatestToast()), 10000);

        SgCalculatorActivity activity = Robolectric.buildActivity(SgCalculatorActivity.class).setup().get();
        // The first entry is picked in each of the first two slots; the names the slots show are
        // used to look up fixture densities.
        String first = pick(activity, R.id.rl_ingredients1, R.id.tv_ingredients1);
        String second = pick(activity, R.id.rl_ingredients2, R.id.tv_ingredients2);
        ratio(activity, R.id.et_ingredients1, "60");
        ratio(activity, R.id.et_ingredients2, "40");
        settle();
        activity.findViewById(R.id.tv_caculate).performClick();

        // Blend density by mass shares is 100 / (60/sg1 + 40/sg2). With sg1 = 0.9 and sg2 = 1.2,
        // that is 100 / (66.667 + 33.333) = 1.000, written "1.000". Locale.ROOT keeps the decimal
        // point a dot.
        String expected = String.format(Locale.ROOT, "%.3f", 100 / (60 / sg(first) + 40 / sg(second)));
        TextView result = activity.findViewById(R.id.tv_result);
        // The result is shown after the calculate click is handled; each poll lays the screen out
        // and compares the exact three-decimal text.
        TestSupport.waitUntil("result " + expected, () -> {
            shown(activity);
            return expected.equals(result.getText().toString());
        }, 15000);
    }

    @Test
    public void calculatorHistoryNamesReadUnknownWhileTheMaterialsAreNotLoaded() {
        // Clearing the static page data makes the lookup run as it does before the materials have
        // loaded.
        com.zalvano.suzaoimforandroid.ui.fragment.NewCalculatorFragment.sgPageData = null;
        // A stored name with a '$' part gives back the text before it. An id-only entry like "3"
        // cannot be resolved without the materials, so it gives the unknown label.
        assertEquals("填料", com.zalvano.suzaoimforandroid.ui.fragment.NewCalculatorFragment.convertStuffName("填料$0.9"));
        assertEquals("未知", com.zalvano.suzaoimforandroid.ui.fragment.NewCalculatorFragment.convertStuffName("3"));
    }

    @Test
    public void densityCalculatorOffersNoPickedIngredientAgainWhateverTheSlotOrder() {
        SgCalculatorActivity activity = Robolectric.buildActivity(SgCalculatorActivity.class).setup().get();
        // Slot 2 is filled before slot 1, so the check does not depend on the slots being filled
        // in order.
        String second = pick(activity, R.id.rl_ingredients2, R.id.tv_ingredients2);
        String first = pick(activity, R.id.rl_ingredients1, R.id.tv_ingredients1);
        // Slot 3's list is opened, and its shown texts must include neither name already picked,
        // while still offering something.
        activity.findViewById(R.id.rl_ingredients3).performClick();
        shown(activity);
        List<String> offered = new ArrayList<>();
        texts(activity.findViewById(R.id.rv_listview), offered);
        assertFalse(offered.isEmpty());
        assertFalse(second + " is offered again", offered.contains(second));
        assertFalse(first + " is offered again", offered.contains(first));
    }

    @Test
    public void myFilesListsTheSavedSheetsAndOpensOne() throws Exception {
        // The file is written into the app's save directory, and it holds only a PDF header line,
        // which is enough for the list to show it by name.
        File sheet = new File(UIUtils.getFileSavePath(), "HYLON-sheet.pdf");
        try (FileOutputStream out = new FileOutputStream(sheet)) {
            out.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        }
        MyDownloadfileActivity activity = Robolectric.buildActivity(MyDownloadfileActivity.class).setup().get();
        assertTrue(showsText(activity, "HYLON-sheet.pdf"));

        settle();
        // findViewById returns the first fl_filecontent in the hierarchy, which is the only listed
        // file here.
        activity.findViewById(R.id.fl_filecontent).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewPagerActivity.class.getName(), next.getComponent().getClassName());
        // The viewer is handed the file's absolute path under pdf_url.
        assertEquals(sheet.getAbsolutePath(), next.getStringExtra("pdf_url"));
    }

    @Test
    public void galleryOpensAtTheTappedPictureAndCountsPages() {
        String base = TestSupport.backendUrl();
        ArrayList<String> urls = new ArrayList<>();
        // Builds three picture URLs, .../mfrs/1.png to .../mfrs/3.png, on the test backend.
        for (int i = 1; i <= 3; i++) urls.add(base + "mfrs/" + i + ".png");
        Intent intent = new Intent().putExtra("url", urls.get(1)).putStringArrayListExtra("urllist", urls);
        ShowBigImageActivity activity = Robolectric.buildActivity(ShowBigImageActivity.class, intent).setup().get();
        TextView counter = activity.findViewById(R.id.tipsText);
        // Opening at the second URL starts at index 1, and the counter is 1-based, so it reads
        // "2/3".
        assertEquals("2/3", counter.getText().toString());

        ((ViewPager) activity.findViewById(R.id.viewpager1)).setCurrentItem(2);
        // Moving the pager to index 2 updates the counter synchronously, with no looper idling
        // needed, to "3/3".
        assertEquals("3/3", counter.getText().toString());
    }

    @Test
    public void shareSheetOffersMailForAGradeAndCopiesTheLink() {
        JsonObject g = grade(0);
        // The share link is the backend's share-detail path with the grade's uuid as id; it is the
        // text the copy action is expected to put on the clipboard.
        String url = TestSupport.backendUrl() + "plastic/detailByShare?v=2&id=" + g.get("uuid").getAsString();
        Intent intent = new Intent().putExtra("ModuleName", "物性表").putExtra("ObjectValue", g.get("gradeno").getAsString())
                .putExtra("url", url).putExtra("plastic_uuid", g.get("uuid").getAsString())
                .putExtra("title", "物性表 \r\n" + g.get("gradeno").getAsString()).putExtra("content", "").putExtra("MessageBody", "");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        List<String> items = shown(activity);
        // The shown texts are included in the failure message, so a missing mail entry shows what
        // was offered instead.
        assertTrue(items.toString(), items.contains(activity.getString(R.string.share_mail)));

        RecyclerView grid = activity.findViewById(R.id.rv_gridview);
        settle();
        // The last cell of the share grid is expected to be the copy action: it puts the link on
        // the clipboard and closes the sheet.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        ClipboardManager cm = activity.getSystemService(ClipboardManager.class);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndChecksTheServedOne() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line is the now_version string directly followed by UIUtils.getVersion(),
        // with nothing in between.
        assertEquals(activity.getString(R.string.now_version) + UIUtils.getVersion(),
                ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        settle();
        activity.findViewById(R.id.rl_checkversion).performClick();
        // The version check is answered by the backend; the test waits up to 15 s for the "already
        // latest version" toast.
        TestSupport.waitUntil("version answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 15000);
    }
}
