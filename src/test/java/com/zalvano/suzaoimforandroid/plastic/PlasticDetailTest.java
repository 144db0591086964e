/*
 * Robolectric tests for the grade detail screens, PlasticAgentWebDetailActivity and
 * PlasticDetailActivity, against the backend. open builds the detail screen for a uuid, toolbar
 * reaches the bottom toolbar adapter, and tap fires its item-click listener by button type; these
 * three are package-private and PlasticDatasheetTest reuses them. The tests check the loaded sheet
 * URL, the supplier list, and a favourite toggle confirmed through the repository's favourite
 * list. They also check the toolbar title colour, related grades when the page finishes before
 * their request, the free-view limit against a paid member, the share sheet's mail path and the
 * market detail URL.
 */
package com.zalvano.suzaoimforandroid.plastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.enterprise.EnterpriseFixture;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.BottomNavBtnData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketSupplierData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticShareByEmailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlasticDetailTest {
    /**
     * Twelve grade uuids; most tests open index 0, and indices 0 to 10 give the eleven distinct
     * grades the view-limit tests need.
     */
    static final String[] UUIDS = {"02653edca5dce0a1", "5919b7916d3265e6", "f699dff9df089834", "a864eb9aae8ad38c",
            "253bb4528e87a148", "7c884d146c51d8f2", "d899c1a25c7e3188", "1eb2191fd20b7774", "91203de32c70e7af",
            "d834c889746f292a", "ff92f42c1b67e680", "25a09b030d00067b"};

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * The same uuid is passed as the share uuid; plastic_id and noad are fixed at 1.
     */
    static PlasticAgentWebDetailActivity open(String uuid) {
        Intent intent = new Intent().putExtra("plastic_id", 1).putExtra("plastic_uuid", uuid)
                .putExtra("plastic_shareuuid", uuid).putExtra("noad", 1);
        return Robolectric.buildActivity(PlasticAgentWebDetailActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static BaseQuickAdapter<BottomNavBtnData, ?> toolbar(PlasticAgentWebDetailActivity a) {
        return (BaseQuickAdapter<BottomNavBtnData, ?>) ((RecyclerView) a.findViewById(R.id.rv_bottom_toolbar)).getAdapter();
    }

    /**
     * Fires the listener for the first button whose type equals the given string, passing the
     * toolbar RecyclerView as the view; a missing type fails with AssertionError rather than a
     * silent no-op.
     */
    static void tap(PlasticAgentWebDetailActivity a, String type) {
        BaseQuickAdapter<BottomNavBtnData, ?> bar = toolbar(a);
        for (int i = 0; i < bar.getData().size(); i++) {
            if (bar.getData().get(i).getType().equals(type)) {
                bar.getOnItemClickListener().onItemClick(bar, a.findViewById(R.id.rv_bottom_toolbar), i);
                return;
            }
        }
        throw new AssertionError("no toolbar button " + type);
    }

    /**
     * Reads one page of up to 50 favourites with a blocking call, so a grade beyond the first 50
     * would not be seen.
     */
    private static List<String> favourites() {
        List<String> out = new ArrayList<>();
        for (ApiPlasticData d : PlasticSession.repository().getFavPlasticList(1, 50).blockingFirst().getPageData().getItems()) {
            out.add(d.getUuid());
        }
        return out;
    }

    @Test
    public void detailShowsSheetAndSuppliersAndTogglesTheFavourite() {
        PlasticSession.loginNewUser();
        PlasticAgentWebDetailActivity a = open(UUIDS[0]);
        TestSupport.waitUntil("toolbar", () -> toolbar(a).getData().size() == 6, 10000);

        WebView web = a.findViewById(R.id.ll_web_view);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page must be the backend's detailByShare path and end with the opened uuid as id.
        assertTrue(page, page.startsWith(TestSupport.backendUrl() + "plastic/detailByShare") && page.endsWith("id=" + UUIDS[0]));

        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_supplier).getVisibility());
        @SuppressWarnings("unchecked")
        List<MarketSupplierData> suppliers = ((BaseQuickAdapter<MarketSupplierData, ?>) ((RecyclerView) a.findViewById(R.id.rv_supplier)).getAdapter()).getData();
        List<String> names = new ArrayList<>();
        for (MarketSupplierData s : suppliers) {
            names.add(s.getCompanyname());
        }
        assertTrue(names.toString(), names.contains("东莞恒塑贸易有限公司") && names.contains("深圳佳运塑胶原料有限公司"));

        tap(a, "Fav");
        TestSupport.waitUntil("favourite added", () -> favourites().contains(UUIDS[0]), 10000);
        // The Fav button sits at index 3 and must show as checked once the server holds the
        // favourite.
        TestSupport.waitUntil("fav button on", () -> toolbar(a).getData().get(3).isCheck(), 5000);
        tap(a, "Fav");
        TestSupport.waitUntil("favourite removed", () -> !favourites().contains(UUIDS[0]), 10000);
    }

    @Test
    public void toolbarButtonTakesAnOpaqueTitleColour() {
        PlasticSession.loginNewUser();
        PlasticAgentWebDetailActivity a = open(UUIDS[0]);
        TestSupport.waitUntil("toolbar", () -> toolbar(a).getData().size() == 6, 10000);
        // Only item 0's default colour is changed; notifying and idling the main looper makes the
        // rebind happen before the text colour is read, and Color.BLUE has full alpha.
        toolbar(a).getData().get(0).setTvColor_default(Color.BLUE);
        toolbar(a).notifyItemChanged(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.BLUE, ((TextView) toolbar(a).getViewByPosition(0, R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void relatedGradesShowWhenThePageFinishesBeforeThem() {
        PlasticSession.loginNewUser();
        // The TestScheduler replaces the io scheduler only while the screen is set up, so requests
        // made during setup wait on it while later work runs normally.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        PlasticAgentWebDetailActivity a = open(UUIDS[0]);
        RxJavaPlugins.setIoSchedulerHandler(null);
        WebView web = a.findViewById(R.id.ll_web_view);
        // Progress 100 is reported before triggerActions releases the queued requests, so the page
        // finishes before the related grades arrive.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        io.triggerActions();
        TestSupport.waitUntil("related grades", () -> a.findViewById(R.id.ll_tuijian).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void unpaidUserIsOfferedVipAfterTheFreeDetailViews() {
        PlasticSession.loginNewUser();
        PlasticAgentWebDetailActivity a = open(UUIDS[0]);
        // Ten distinct grades pass checkvip and each opens its detail.
        for (int i = 0; i < 10; i++) {
            opensDetail(a, UUIDS[i]);
        }
        ApiPlasticData again = new ApiPlasticData();
        again.setUuid(UUIDS[3]);
        // A grade already opened (index 3) still opens after the ten views.
        a.checkvip(again);
        TestSupport.waitUntil("grade seen before", () -> shadowOf(a).getNextStartedActivity() != null, 10000);

        ApiPlasticData eleventh = new ApiPlasticData();
        eleventh.setUuid(UUIDS[10]);
        // The eleventh new grade gets the VIP offer, a dialog with tv_pay, and starts no screen.
        a.checkvip(eleventh);
        TestSupport.waitUntil("VIP offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.findViewById(R.id.tv_pay) != null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A tap on the grade passes the VIP check and opens its detail. */
    private static void opensDetail(PlasticAgentWebDetailActivity a, String uuid) {
        ApiPlasticData d = new ApiPlasticData();
        d.setUuid(uuid);
        a.checkvip(d);
        // peek waits without consuming the intent; get then consumes it, so the next call sees
        // only the next intent.
        TestSupport.waitUntil("detail " + uuid, () -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        assertEquals(uuid, shadowOf(a).getNextStartedActivity().getStringExtra("plastic_uuid"));
    }

    @Test
    public void paidMemberOpensGradesPastTheFreeViews() {
        PlasticSession.loginNewUser();
        EnterpriseFixture.payVip(PlasticSession.repository());
        PlasticAgentWebDetailActivity a = open(UUIDS[0]);
        // Eleven grades, one more than the unpaid test allows, all open for a paid member.
        for (int i = 0; i < 11; i++) {
            opensDetail(a, UUIDS[i]);
        }
    }

    @Test
    public void shareSheetOpensMailShareForTheGrade() {
        PlasticSession.loginNewUser();
        PlasticAgentWebDetailActivity a = open(UUIDS[1]);
        TestSupport.waitUntil("toolbar", () -> toolbar(a).getData().size() == 6, 10000);
        tap(a, "Share");
        PlasticSession.await("share sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_email) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_email).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(PlasticShareByEmailActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals(UUIDS[1], mail.getStringExtra("Plastic_UUID"));
        // Type is read with -1 as default, so the 0 shows the extra was set.
        assertEquals(0, mail.getIntExtra("Type", -1));
    }

    @Test
    public void marketDetailLoadsTheSheetInTheStandardTheServerNames() {
        Intent intent = new Intent().putExtra("uuid", UUIDS[2]).putExtra("share_uuid", UUIDS[2]);
        PlasticDetailActivity a = Robolectric.buildActivity(PlasticDetailActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webview);
        TestSupport.waitUntil("sheet", () -> shadowOf(web).getLastLoadedUrl() != null, 10000);
        String page = shadowOf(web).getLastLoadedUrl();
        // The market screen asks for version 2 of the sheet and the URL must end with the ISO
        // standard and units 0.
        assertTrue(page, page.contains("plastic/detailByShare?v=2&id=" + UUIDS[2]) && page.endsWith("&sv=ISO&units=0"));
    }
}
