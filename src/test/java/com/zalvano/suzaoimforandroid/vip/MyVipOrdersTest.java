/*
 * Drives a membership purchase in MyVipActivity with Alipay chosen and the agreement box left
 * unticked. It then checks that the one resulting order shows up both in the VIP order list and in
 * the general order list. A new account is logged in first, so the single row each list shows can
 * only be this purchase. Each wait goes through VipSession.waitAdvancing, which idles the main
 * looper 100 ms before every check.
 */
package com.zalvano.suzaoimforandroid.vip;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.ui.me.OrderListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.MyVipActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.MyVipOrdersActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class MyVipOrdersTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void orderBoughtWithoutAgreeingFirstIsListedUnpaid() {
        VipSession.loginNewUser();
        MyVipActivity my = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        RecyclerView goods = my.findViewById(R.id.rv_goods);
        // Pay is clicked only once the adapter holds the three goods from the backend's answer.
        VipSession.waitAdvancing("goods", () -> goods.getAdapter().getItemCount() == 3, 10000);
        ((CheckBox) my.findViewById(R.id.cb_alipay)).setChecked(true);
        my.findViewById(R.id.tv_pay).performClick();
        // without the agreement ticked the agreement sheet comes first; confirming it buys
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_confirm).performClick();
        // No PayTask shadow is installed here, so Alipay does not report success and the "支付失败"
        // toast appears, yet an order is still created.
        VipSession.waitAdvancing("pay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);

        MyVipOrdersActivity orders = Robolectric.buildActivity(MyVipOrdersActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.rv_list);
        // Waiting for a bound tv_title makes sure the row's views exist before they are read.
        VipSession.waitAdvancing("order row", () -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_title) != null, 10000);
        assertEquals("年度会员", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // View type 0 is the row kind this test expects for an unpaid order.
        assertEquals(0, rows.getAdapter().getItemViewType(0));

        OrderListActivity history = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_list);
        VipSession.waitAdvancing("purchase row", () -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_title) != null, 10000);
        assertEquals("年度会员", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
