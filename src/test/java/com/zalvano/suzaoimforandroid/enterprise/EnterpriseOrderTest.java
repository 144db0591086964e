/*
 * Drives three enterprise order flows through their screens. In the first, the pay order screen
 * submits an order without paying, and the order list then shows one pending row with its price.
 * In the second, paying a bound order from its detail screen with Alipay reports a failure, the
 * order keeps status "create" and the screen stays open. In the third, the invoice screen rejects
 * a submission missing the tax number and finishes once the title, tax number and email are all
 * filled. Screens load asynchronously, so each check waits on a condition with a timeout instead
 * of asserting at once.
 */
package com.zalvano.suzaoimforandroid.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.Plastic4WYBJData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseCreateOrderActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseOrderDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseOrderListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.SaveTicketActivity;
import com.zalvano.suzaoimforandroid.vip.VipSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseOrderTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Returns true only if the latest dialog is showing and its tv_title text equals text. It
     * returns false when there is no dialog, the dialog is hidden, or it has no title view.
     */
    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return false;
        TextView t = d.findViewById(R.id.tv_title);
        return t != null && text.equals(t.getText().toString());
    }

    @Test
    public void payOrderScreenCreatesAnOrderThatStaysPendingInTheList() {
        VipSession.loginNewUser();
        // A grade is built by hand and passed as the Plastic4WYBJData extra, as if picked from a
        // search.
        Plastic4WYBJData grade = new Plastic4WYBJData();
        grade.setpBaseGradeNo("HYPA66-G30HS");
        grade.setSpeciesId(1);
        grade.setpBaseMid(1);
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EnterpriseCreateOrderActivity.class);
        it.putExtra("Plastic4WYBJData", grade);
        EnterpriseCreateOrderActivity create = Robolectric.buildActivity(EnterpriseCreateOrderActivity.class, it).setup().get();
        EditText gradeName = create.findViewById(R.id.et_gradeName);
        // It waits until the screen has copied the grade number from the extra into the form.
        VipSession.waitAdvancing("grade picked", () -> "HYPA66-G30HS".equals(gradeName.getText().toString()), 10000);
        ((EditText) create.findViewById(R.id.et_rmb)).setText("12000");
        create.findViewById(R.id.tv_submit).performClick();
        // The unpaid notice dialog shows that the order was created but not paid.
        TestSupport.waitUntil("unpaid notice", () -> dialogShows("订单待支付"), 10000);

        EnterpriseOrderListActivity list = Robolectric.buildActivity(EnterpriseOrderListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Both the adapter count and the laid-out child count must be 1 before the row's views can
        // be read.
        TestSupport.waitUntil("order row", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1
                && rv.getChildCount() == 1, 10000);
        TextView status = rv.getChildAt(0).findViewById(R.id.tv_order_pay_status);
        assertEquals("待支付", status.getText().toString());
        TextView price = rv.getChildAt(0).findViewById(R.id.tv_order_rmb);
        // The amount 12000 is shown without decimals, and the text ends with a trailing space.
        assertEquals("含税CNY 12000/吨 ", price.getText().toString());
    }

    @Test
    public void payingFromDetailWithAlipayLeavesOrderUnpaidAndSaysSo() {
        VipSession.loginNewUser();
        // The bound order is not set paid, so the detail screen still offers the pay button.
        String orderNo = EnterpriseFixture.bindGrade(1002, "江苏");
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EnterpriseOrderDetailActivity.class);
        it.putExtra("OrderNo", orderNo);
        EnterpriseOrderDetailActivity detail = Robolectric.buildActivity(EnterpriseOrderDetailActivity.class, it).setup().get();
        TextView no = detail.findViewById(R.id.tv_order_no);
        // A matching order number shows that the detail has loaded before pay is clicked.
        TestSupport.waitUntil("detail", () -> orderNo.equals(no.getText().toString()), 10000);

        detail.findViewById(R.id.tv_pay).performClick();
        // Clicking pay opens the payment dialog, which is taken as the latest dialog straight
        // away.
        Dialog pay = ShadowDialog.getLatestDialog();
        ((CheckBox) pay.findViewById(R.id.cb_alipay)).setChecked(true);
        pay.findViewById(R.id.tv_submit).performClick();
        // After the failure toast, the status read back is still "create" and the detail screen
        // has not finished.
        TestSupport.waitUntil("pay result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("create", VipSession.repository().getEnterpriseOrderDetail(orderNo).blockingFirst().getData().getStatus());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void invoiceNeedsTitleTaxNumberAndEmail() {
        VipSession.loginNewUser();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SaveTicketActivity.class);
        // The order number and total come in as extras, and a total of 3600.0 is shown as "¥3600".
        it.putExtra("orderNo", "T1");
        it.putExtra("totalAmount", 3600.0);
        SaveTicketActivity ticket = Robolectric.buildActivity(SaveTicketActivity.class, it).setup().get();
        assertEquals("¥3600", ((TextView) ticket.findViewById(R.id.tv_order_price)).getText().toString());
        ((EditText) ticket.findViewById(R.id.et_ticketName)).setText("示例公司");
        // With only the title filled, the tax-number toast is the first check to fail.
        ticket.findViewById(R.id.tv_submit).performClick();
        TestSupport.waitUntil("missing tax number", () -> "请输入纳税人识别号".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ((EditText) ticket.findViewById(R.id.et_ticketRegistrationNo)).setText("91440000MA00000000");
        ((EditText) ticket.findViewById(R.id.et_contactEmail)).setText("a@example.com");
        // Advancing the main looper one second lets pending main-thread tasks run before the
        // second submit.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ticket.findViewById(R.id.tv_submit).performClick();
        // Once the title, tax number and email are filled, submitting finishes the screen.
        TestSupport.waitUntil("submitted", ticket::isFinishing, 10000);
    }
}
