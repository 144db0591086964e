/*
 * Tests the market tab's price list and the screens it opens from there. Two helpers are also used
 * by MarketFavTest: marketTab selects the tab on a MainActivity and waits for its first page, and
 * products drops ad rows from an adapter's data. The tests page the list to its end, filter it by
 * species through a popup, and search through MarketSearchActivity with the result fed back. They
 * also open the more-results list for one grade and tap the two bottom buttons.
 */
package com.zalvano.suzaoimforandroid.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.next.easynavigation.view.EasyNavigationBar;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.market.MainMarketFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.market.MarketSearchActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.market.MarketSearchMoreListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseCreateOrderActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The market tab's price list: paging, the species filter, the search page, "more results" and its bottom buttons. */
@RunWith(RobolectricTestRunner.class)
public class MarketPricesTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /** Shows the main screen's market tab (index 2) and returns it once a page is shown. */
    static MainMarketFragment marketTab(MainActivity main) {
        // the main screen picks its first tab 100 ms after it opens; the tap comes after that, as a user's would
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((EasyNavigationBar) main.findViewById(R.id.navigationBar)).selectTab(2, false);
        // The market fragment is found among the support fragments by its type; if there were
        // several, the last would be kept.
        MainMarketFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainMarketFragment) tab = (MainMarketFragment) f;
        }
        // The result is copied into a final local so that the lambda can use it.
        MainMarketFragment found = tab;
        // Waits up to 20 s for the first page to hold at least one price line.
        Session.until("first market page", () -> products(found.getView().findViewById(R.id.rv_list)).size() > 0, 20000);
        return tab;
    }

    /** The price rows of a market list (ads left out). */
    static List<ApiPlasticData> products(RecyclerView rv) {
        List<ApiPlasticData> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            // TextUtils.isEmpty treats both null and "" as empty, so any row without an ad uuid
            // counts as a price line.
            if (TextUtils.isEmpty(((ApiPlasticData) o).getAd_uuid())) out.add((ApiPlasticData) o);
        }
        return out;
    }

    @Test
    public void listPagesUntilAShortPage() {
        MainMarketFragment tab = marketTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView rv = tab.getView().findViewById(R.id.rv_list);
        // The first page holds 15 price lines.
        assertEquals(15, products(rv).size());
        // 56 quotes in the data: pages of 15, 15, 15 and a short last page of 11.
        Session.until("all pages", () -> {
            // Each poll asks for the next page with getList(false) and then counts rows, until 56
            // are shown or 30 s pass.
            tab.getList(false);
            return products(rv).size() >= 56;
        }, 30000);
        // The footer appears once the short last page is in; the count is checked again
        // afterwards, so any extra request must not have added rows.
        Session.until("no-more footer", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).hasFooterLayout(), 5000);
        assertEquals(56, products(rv).size());
    }

    @Test
    public void speciesTabFiltersTheList() {
        MainMarketFragment tab = marketTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView rv = tab.getView().findViewById(R.id.rv_list);
        tab.getView().findViewById(R.id.rlPlasticFilterSpecies).performClick();
        // The species picker is a PopupWindow, found as the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView species = popup.getContentView().findViewById(R.id.rv_listview);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) species.getAdapter();
        int pc = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if ("PC".equals(((ApiSpeciesData) adapter.getData().get(i)).getName())) pc = i;
        }
        assertTrue("PC offered", pc >= 0);
        // Selects PC by calling the item-click listener with its position, and then confirms with
        // the popup's OK button.
        adapter.getOnItemClickListener().onItemClick(adapter, species, pc);
        popup.getContentView().findViewById(R.id.btn_popup_ok).performClick();

        // Every row must be PC, and the empty check keeps allMatch from passing on an empty list.
        Session.until("PC rows", () -> !products(rv).isEmpty() && products(rv).stream().allMatch(p -> "PC".equals(p.getSp_name())), 20000);
    }

    @Test
    public void searchPageSuggestsAndTheTabSearches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainMarketFragment tab = marketTab(main);
        tab.getView().findViewById(R.id.et_search).performClick();
        // Tapping the search field starts MarketSearchActivity for a result; the recorded Intent
        // is both checked and reused to build the search screen.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MarketSearchActivity.class.getName(), open.getComponent().getClassName());

        MarketSearchActivity search = Robolectric.buildActivity(MarketSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(R.id.et_search_key)).setText("聚联");
        RecyclerView suggestions = search.findViewById(R.id.rv_search_list);
        Session.until("suggestions", () -> suggestions.getAdapter().getItemCount() > 0, 10000);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) suggestions.getAdapter();
        assertEquals("苏州聚联塑料有限公司", adapter.getData().get(0));
        // Picking the first suggestion finishes the search screen, and its result carries the
        // choice back.
        adapter.getOnItemClickListener().onItemClick(adapter, suggestions, 0);
        assertTrue(search.isFinishing());

        Intent result = shadowOf(search).getResultIntent();
        // The result goes back to the main screen under the original request Intent, and the tab
        // then reloads for that supplier.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, result);
        RecyclerView rv = tab.getView().findViewById(R.id.rv_list);
        Session.until("supplier rows", () -> !products(rv).isEmpty() && products(rv).stream()
                .allMatch(p -> "苏州聚联塑料有限公司".equals(p.getSzMarketV2().getCompanyname())), 20000);
        // The supplier has 7 price lines in the data, all on one page.
        assertEquals(7, products(rv).size());
    }

    @Test
    public void moreResultsListsTheSameGrade() {
        // The grade arrives through the SearchKey extra, and every row shown must carry it as its
        // base grade.
        Intent intent = new Intent().putExtra("SearchKey", "HYPA66-G30HS");
        MarketSearchMoreListActivity more = Robolectric.buildActivity(MarketSearchMoreListActivity.class, intent).setup().get();
        RecyclerView rv = more.findViewById(R.id.rv_list);
        Session.until("rows", () -> rv.getAdapter() != null && !products(rv).isEmpty(), 20000);
        for (ApiPlasticData p : products(rv)) assertEquals("HYPA66-G30HS", p.getP_base_gradeno());
        // A grade that has rows leaves the screen open.
        assertFalse(more.isFinishing());
    }

    @Test
    public void bottomButtonsOpenPublishingAndTheGradesTab() {
        Session.loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainMarketFragment tab = marketTab(main);
        TextView publish = tab.getView().findViewById(R.id.tv_market_bottom_btn2);
        // The bottom buttons appear only after loading, and the second one's label is the publish
        // action.
        Session.until("buttons", () -> publish.getVisibility() == View.VISIBLE, 10000);
        assertEquals("发布报价", publish.getText().toString());
        publish.performClick();
        // The publish button starts EnterpriseCreateOrderActivity, which Robolectric records
        // rather than opens.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(EnterpriseCreateOrderActivity.class.getName(), open.getComponent().getClassName());

        tab.getView().findViewById(R.id.tv_market_bottom_btn1).performClick();
        // The first button switches to the grades tab: the market tab hides and a
        // PlasticListFragment becomes visible.
        Session.until("grades tab", () -> tab.isHidden() && main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PlasticListFragment && f.isVisible()), 10000);
    }
}
