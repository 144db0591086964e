package com.zalvano.suzaoimforandroid.enterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseEditBindRegionDialogActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseOrderListActivity;
import com.zalvano.suzaoimforandroid.vip.VipSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditBindRegionTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void editingAPaidBindingChangesItsPrice() {
        VipSession.loginNewUser();
        String orderNo = EnterpriseFixture.bindGrade(1001, "浙江");
        EnterpriseFixture.setPaid(orderNo);

        EnterpriseOrderListActivity list = Robolectric.buildActivity(EnterpriseOrderListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        VipSession.waitAdvancing("paid order", () -> rv.getChildCount() == 1
                && "推广中".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_order_pay_status)).getText().toString()), 10000);
        rv.getChildAt(0).findViewById(R.id.tv_order_edit).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        EnterpriseEditBindRegionDialogActivity edit = Robolectric.buildActivity(EnterpriseEditBindRegionDialogActivity.class, next).setup().get();
        assertEquals("HYPA66-G30HS", ((EditText) edit.findViewById(R.id.et_gradeName)).getText().toString());
        // a price typed from its decimal point keeps it
        ((EditText) edit.findViewById(R.id.et_rmb)).setText(".5");
        assertEquals("0.5", ((EditText) edit.findViewById(R.id.et_rmb)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_rmb)).setText("15800");
        edit.findViewById(R.id.tv_submit).performClick();
        VipSession.waitAdvancing("saved", edit::isFinishing, 10000);

        EnterpriseOrderData order = VipSession.repository().getEnterpriseOrderDetail(orderNo).blockingFirst().getData();
        assertEquals(15800.0, order.getBingGoodsPriceVOList().get(0).getRmb(), 0.001);
        assertEquals("浙江", order.getBindScopes().get(0));
    }
}
