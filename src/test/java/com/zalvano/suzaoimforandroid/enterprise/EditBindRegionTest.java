/*
 * Tests the screen that edits a grade binding. The first test pays for a bound order and opens the
 * edit screen from the order list's edit button. It checks how the price field formats input,
 * saves a new price, and reads the order back to confirm that the price changed and the region
 * stayed the same. The second test loads the maker list, picks a maker from the suggestions, then
 * clears it. It checks that a later grade search returns every match and is not narrowed by the
 * cleared maker. The list helper finds the visible suggestion list by walking the view tree.
 */
package com.zalvano.suzaoimforandroid.enterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseEditBindRegionDialogActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseOrderListActivity;
import com.zalvano.suzaoimforandroid.vip.VipSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditBindRegionTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void editingAPaidBindingChangesItsPrice() {
        VipSession.loginNewUser();
        // The order is set paid so that its list row shows the promoting status and offers the
        // edit button.
        String orderNo = EnterpriseFixture.bindGrade(1001, "浙江");
        EnterpriseFixture.setPaid(orderNo);

        EnterpriseOrderListActivity list = Robolectric.buildActivity(EnterpriseOrderListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // It waits for exactly one row with the paid status, because the edit click below targets
        // child 0.
        VipSession.waitAdvancing("paid order", () -> rv.getChildCount() == 1
                && "推广中".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_order_pay_status)).getText().toString()), 10000);
        rv.getChildAt(0).findViewById(R.id.tv_order_edit).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        EnterpriseEditBindRegionDialogActivity edit = Robolectric.buildActivity(EnterpriseEditBindRegionDialogActivity.class, next).setup().get();
        // The grade name is filled from the order data carried by the edit intent.
        assertEquals("HYPA66-G30HS", ((EditText) edit.findViewById(R.id.et_gradeName)).getText().toString());
        // a price typed from its decimal point keeps it
        ((EditText) edit.findViewById(R.id.et_rmb)).setText(".5");
        // Typing ".5" is turned into "0.5", so a leading decimal point gains a zero before it.
        assertEquals("0.5", ((EditText) edit.findViewById(R.id.et_rmb)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_rmb)).setText("15800");
        edit.findViewById(R.id.tv_submit).performClick();
        // The screen finishes only once the save has gone through.
        VipSession.waitAdvancing("saved", edit::isFinishing, 10000);

        EnterpriseOrderData order = VipSession.repository().getEnterpriseOrderDetail(orderNo).blockingFirst().getData();
        // The typed 15800 is stored as 15800.0 in the first price entry, compared within 0.001.
        assertEquals(15800.0, order.getBingGoodsPriceVOList().get(0).getRmb(), 0.001);
        assertEquals("浙江", order.getBindScopes().get(0));
    }

    @Test
    public void aMakerDeletedFromItsFieldNoLongerNarrowsTheGradeSearch() {
        VipSession.loginNewUser();
        // This call only starts the load, so the wait polls the stored maker list until it is
        // non-empty.
        VipSession.repository().getMfrsListBySave("zh");
        VipSession.waitAdvancing("makers", () -> ApiMfrsData.getMMKVValue() != null && !ApiMfrsData.getMMKVValue().isEmpty(), 10000);
        String orderNo = EnterpriseFixture.bindGrade(1001, "浙江");
        // Here the order is passed directly as the OrderData extra instead of going through the
        // order list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseEditBindRegionDialogActivity.class)
                .putExtra("OrderData", VipSession.repository().getEnterpriseOrderDetail(orderNo).blockingFirst().getData());
        EnterpriseEditBindRegionDialogActivity edit = Robolectric.buildActivity(EnterpriseEditBindRegionDialogActivity.class, intent).setup().get();
        EditText maker = edit.findViewById(R.id.et_mfrsName);
        maker.setText("东临");
        // Typing a maker name brings up a suggestion list whose rows are ApiMfrsData.
        VipSession.waitAdvancing("maker list", () -> list(edit.getWindow().getDecorView(), ApiMfrsData.class) != null, 5000);
        ListView makers = list(edit.getWindow().getDecorView(), ApiMfrsData.class);
        // Clicking position 0 copies the first suggestion's full name into the field.
        makers.performItemClick(null, 0, 0);
        assertEquals("东临新材料", maker.getText().toString());
        // the maker is deleted again, and a grade is searched
        maker.setText("");
        ((EditText) edit.findViewById(R.id.et_gradeName)).setText("G30");
        VipSession.waitAdvancing("grade list", () -> list(edit.getWindow().getDecorView(), ApiPlasticData.class) != null, 10000);
        // With the maker cleared, three grades match "G30".
        assertEquals(3, list(edit.getWindow().getDecorView(), ApiPlasticData.class).getAdapter().getCount());
    }

    /** The shown list whose rows are of that type, or null. */
    private static ListView list(View v, Class<?> type) {
        // A ListView matches only if it is shown, has at least one row, and its first item is of
        // the given type, so callers keep polling until rows arrive.
        if (v instanceof ListView && v.isShown() && ((ListView) v).getAdapter().getCount() > 0
                && type.isInstance(((ListView) v).getAdapter().getItem(0))) {
            return (ListView) v;
        }
        // The search is depth-first through the children in order and returns the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = list(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // The result is null when no list in this subtree matches.
        return null;
    }
}
