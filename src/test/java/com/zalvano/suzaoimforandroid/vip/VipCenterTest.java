/*
 * Exercises VipCenterActivity against the test backend. It covers the member goods and their
 * price, an Alipay purchase that stays unpaid, the back mark, fragment creation when the rights
 * lists are empty, and loading while the backend is stopped. Every test except the offline one
 * logs in a new account first. openCentre waits for the three member goods before any test touches
 * the screen. Order and status checks read the backend directly through VipSession.repository()
 * rather than through the UI.
 */
package com.zalvano.suzaoimforandroid.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.UserVipOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VipCenterGoodsList;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.EnterpriseVipFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.MemberVipFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.VipCenterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Uses TestSupport.waitUntil, which does not advance the looper the way waitAdvancing does.
     * The null checks cover the time before the list and its adapter are set up.
     */
    private static VipCenterActivity openCentre() {
        VipCenterActivity activity = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TestSupport.waitUntil("member goods", () -> {
            RecyclerView rv = activity.findViewById(R.id.rv_vip_goods);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3;
        }, 10000);
        return activity;
    }

    @Test
    public void centreShowsMemberGoodsWithPricesAndRights() {
        VipSession.loginNewUser();
        VipCenterActivity activity = openCentre();
        TextView tip = activity.findViewById(R.id.tv_vip_goods_tip);
        assertEquals("个人会员权益·尊享5项", tip.getText().toString());
        RecyclerView goods = activity.findViewById(R.id.rv_vip_goods);
        // A RecyclerView creates child rows only once it is laid out. A measure with spec 0
        // (unspecified) followed by a 1080 by 600 px layout makes row 0 exist before getChildAt(0)
        // is called.
        goods.measure(0, 0);
        goods.layout(0, 0, 1080, 600);
        TextView price = goods.getChildAt(0).findViewById(R.id.tv_price);
        assertEquals("68", price.getText().toString());
    }

    @Test
    public void alipayPurchaseLeavesOrderUnpaidAndSaysSo() {
        VipSession.loginNewUser();
        VipCenterActivity activity = openCentre();
        ((CheckBox) activity.findViewById(R.id.cb_alipay)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        activity.findViewById(R.id.tv_pay).performClick();
        // The real PayTask is not shadowed in this class, so the pay call ends in the "支付失败"
        // toast.
        TestSupport.waitUntil("pay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);

        Map<String, Object> q = new HashMap<>();
        q.put("pageNum", 1);
        q.put("pageSize", 10);
        // Reads the first ten orders straight from the backend to see what the purchase left
        // behind.
        ApiCorePagesResponse<UserVipOrderData> orders = VipSession.repository().getVipTradeList(q).blockingFirst();
        List<UserVipOrderData> list = orders.getData().getDataList();
        assertEquals(1, list.size());
        assertEquals("年度会员", list.get(0).getSubject());
        // "create" is the status this test expects for an order made but not paid. "down" is the
        // VIP status expected for a user without membership.
        assertEquals("create", list.get(0).getStatus());
        assertEquals("down", VipSession.repository().polymerizationInfo().blockingFirst().getData().getVipStatus());
        // A failed payment leaves the centre open, unlike the paid case in PaymentResultTest,
        // where it finishes.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void backMarkClosesTheCentre() {
        VipSession.loginNewUser();
        VipCenterActivity activity = openCentre();
        activity.findViewById(R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void packagesWithoutComparisonTableStillShow() {
        VipSession.loginNewUser();
        VipCenterActivity activity = openCentre();
        // Fetches the goods data with a separate request. The fragments below are built from this
        // data, not from what the activity loaded.
        VipCenterGoodsList data = VipSession.repository().getVipCenterGoodsList().blockingFirst().getData();
        // Empty vipGoodsAuth and tradeGoodsAuth lists are the case under test, and both fragments
        // must still come up.
        data.setVipGoodsAuth(new ArrayList<>());
        data.setTradeGoodsAuth(new ArrayList<>());
        MemberVipFragment member = MemberVipFragment.newInstance(data);
        EnterpriseVipFragment enterprise = EnterpriseVipFragment.newInstance(data);
        // commitNow runs the transaction at once. Since the activity is already resumed, both
        // fragments move straight to resumed. A view that fails on the empty lists would throw
        // here.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, member).add(android.R.id.content, enterprise).commitNow();
        assertTrue(member.isResumed() && enterprise.isResumed());
    }

    @Test
    public void centreWithoutNetworkStopsLoading() {
        // Stopping the shared backend makes the centre's requests fail. The finally block restarts
        // it so the other tests in this class, which rely on the backend started in @BeforeClass,
        // can still reach it.
        TestSupport.backend().stop();
        try {
            Robolectric.buildActivity(VipCenterActivity.class).setup();
            // The loading dialog must be hidden after the failed request rather than left showing.
            VipSession.waitAdvancing("loading hidden", () -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        } finally {
            TestSupport.startBackend();
        }
    }
}
