/*
 * Checks how the app handles payment answers. WeChat Pay answers are passed straight into
 * WXPayEntryActivity.onResp, and an Alipay payment is made to succeed through the PaidPayTask
 * shadow. In both tests a client-side result alone does not make the user VIP. Only after the
 * order is marked paid on the backend does a freshly built MyVipActivity report membership. Each
 * test logs in a new account through VipSession, so its order list starts empty.
 */
package com.zalvano.suzaoimforandroid.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.altevan.data.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.enterprise.EnterpriseFixture;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.UserVipOrderData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.MyVipActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.VipCenterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest {

    /** Test-only billing: Alipay reports the payment as made (resultStatus 9000). */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Builds a fresh WeChat pay entry screen and hands it a PayResp that carries only the given
     * errCode. The screen is required to finish itself after handling it, for both codes used
     * here.
     */
    private static void respond(int errCode) {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatCancelLeavesUserUnpaidAndAnErrorIsShown() {
        VipSession.loginNewUser();
        MyVipActivity my = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        View status = my.findViewById(R.id.ll_vip_status);
        // A visible ll_vip_status is the unpaid state the assertions below start from.
        VipSession.waitAdvancing("unpaid status", () -> status.getVisibility() == View.VISIBLE, 10000);

        respond(BaseResp.ErrCode.ERR_USER_CANCEL);
        // The condition is already true, so this only lets the main looper run about 100 ms, so
        // that work posted by the cancel is handled before the checks.
        VipSession.waitAdvancing("cancel handled", () -> true, 300);
        // A cancel must neither start another screen from MyVipActivity nor grant membership.
        assertNull(shadowOf(my).getNextStartedActivity());
        assertFalse(my.isUserVip());

        respond(BaseResp.ErrCode.ERR_COMM);
        // ERR_COMM is handled unlike a cancel: an error toast starting with "可能的原因" is shown, but
        // still nothing is opened.
        VipSession.waitAdvancing("error shown", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("可能的原因"), 5000);
        assertNull(shadowOf(my).getNextStartedActivity());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void gateStaysClosedUntilTheBackendHasThePayment() {
        VipSession.loginNewUser();
        VipCenterActivity centre = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        VipSession.waitAdvancing("member goods", () -> centre.findViewById(R.id.tv_pay) != null, 10000);
        ((CheckBox) centre.findViewById(R.id.cb_alipay)).setChecked(true);
        ((CheckBox) centre.findViewById(R.id.cb_agreement)).setChecked(true);
        centre.findViewById(R.id.tv_pay).performClick();
        // The centre finishing itself is the sign that the shadowed Alipay answer was taken as
        // paid.
        VipSession.waitAdvancing("client paid", centre::isFinishing, 10000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Even after the "支付成功" toast the user is not VIP, because the client's success alone does
        // not change the status.
        assertFalse(centre.isUserVip());

        Map<String, Object> q = new HashMap<>();
        q.put("pageNum", 1);
        q.put("pageSize", 10);
        // Page 1 of size 10 is enough, because the new account has only this one order, found at
        // index 0.
        UserVipOrderData order = VipSession.repository().getVipTradeList(q).blockingFirst().getData().getDataList().get(0);
        EnterpriseFixture.setPaid(order.getOrderNo());
        MyVipActivity my = Robolectric.buildActivity(MyVipActivity.class).setup().get();
        // A new MyVipActivity reloads the status from the backend. The unpaid status view turning
        // GONE shows that membership is now reported.
        VipSession.waitAdvancing("paid status", () -> my.findViewById(R.id.ll_vip_status).getVisibility() == View.GONE, 10000);
        assertTrue(my.isUserVip());
    }
}
