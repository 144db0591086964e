/*
 * Exercises the sales-lead screens: a new lead takes over a grade held by the default lead, and
 * deleting that lead hands the grade back. Each step reads the Intent that the previous screen
 * started and builds the next activity from it, moving from SaleLeaderListActivity to the create
 * and delete screens. Outcomes are checked against the stored lead list fetched by leads(). Before
 * the list opens, EnterpriseFixture binds a grade and marks it paid.
 */
package com.zalvano.suzaoimforandroid.enterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.SaleLeaderCreateActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.SaleLeaderDeleteActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.SaleLeaderListActivity;
import com.zalvano.suzaoimforandroid.vip.VipSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fixed 400 by 1000 dp screen sets how many rows each RecyclerView lays out, and the
 * child-count waits below depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class SalesLeadTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Fetches page 1 with a page size of 100 straight from the repository, which is enough to hold
     * every lead this test makes, so the sizes checked against it are totals.
     */
    private static List<SaleLeaderData> leads() {
        Map<String, Object> q = new HashMap<>();
        q.put("pageNum", 1);
        q.put("pageSize", 100);
        return VipSession.repository().getSaleLeaderList(q).blockingFirst().getData().getDataList();
    }

    private static SaleLeaderListActivity openList() {
        // Each call builds a new list activity from the same explicit Intent with OrderCount 1, so
        // reopening the list shows fresh data from the backend.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SaleLeaderListActivity.class);
        it.putExtra("OrderCount", 1);
        return Robolectric.buildActivity(SaleLeaderListActivity.class, it).setup().get();
    }

    @Test
    public void newLeadTakesOverAGradeAndDeletingHandsItBack() {
        VipSession.loginNewUser();
        // bindGrade's return value goes straight to setPaid, so the grade exists and is paid
        // before the list first loads.
        EnterpriseFixture.setPaid(EnterpriseFixture.bindGrade(1001, "广东"));

        // only the default lead exists, so the list offers to create one
        SaleLeaderListActivity list = openList();
        VipSession.waitAdvancing("empty list", () -> list.findViewById(R.id.tv_create) != null, 10000);
        list.findViewById(R.id.tv_create).performClick();
        // The tap's started Intent is awaited and then replayed into a real
        // SaleLeaderCreateActivity, because Robolectric records started activities without
        // launching them.
        VipSession.waitAdvancing("create opened", () -> shadowOf(list).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(list).getNextStartedActivity();
        SaleLeaderCreateActivity create = Robolectric.buildActivity(SaleLeaderCreateActivity.class, next).setup().get();
        RecyclerView grades = create.findViewById(R.id.rv_gradeno);
        // The wait needs two laid-out children; the grade under test is the child at index 1.
        VipSession.waitAdvancing("bound grades", () -> grades.getChildCount() == 2, 10000);

        ((EditText) create.findViewById(R.id.et_surname)).setText("王");
        ((EditText) create.findViewById(R.id.et_fame)).setText("五");
        ((TextView) create.findViewById(R.id.tv_gender)).setText("先生");
        ((EditText) create.findViewById(R.id.et_cellphone)).setText("13700000001");
        // the default lead has the grade: it is marked bound and is taken over on saving
        assertEquals(View.VISIBLE, grades.getChildAt(1).findViewById(R.id.tv_binded).getVisibility());
        // Tapping the row's ll_item is what ticks its checkbox, which the wait then confirms
        // before saving.
        grades.getChildAt(1).findViewById(R.id.ll_item).performClick();
        VipSession.waitAdvancing("row picked", () -> ((CheckBox) grades.getChildAt(1).findViewById(R.id.checkbox)).isChecked(), 5000);
        create.findViewById(R.id.tv_save).performClick();
        // The create screen finishing itself is the sign that the save went through.
        VipSession.waitAdvancing("saved", create::isFinishing, 10000);

        List<SaleLeaderData> all = leads();
        assertEquals(2, all.size());
        // The default lead is told apart by getIsDefault() == 1, so the other one is the new lead
        // whichever order the backend returns them in.
        SaleLeaderData wang = all.get(0).getIsDefault() == 1 ? all.get(1) : all.get(0);
        assertEquals("王", wang.getSurname());
        // One bound price item on the new lead shows that the grade moved over to it.
        assertEquals(1, wang.getBindPriceItemList().size());

        // delete 王五 from the list; the default lead takes the grade back
        SaleLeaderListActivity again = openList();
        RecyclerView rows = again.findViewById(R.id.rv_list);
        // The default lead is not shown as a row (the earlier list showed only the create button),
        // so exactly one row here is the new lead.
        VipSession.waitAdvancing("lead row", () -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_name) != null, 10000);
        again.findViewById(R.id.rl_toolbar_delete).performClick();
        // The toolbar's delete button switches the rows into a mode where their checkboxes are
        // shown; the row tap after that selects it.
        VipSession.waitAdvancing("delete mode", () -> rows.getChildAt(0).findViewById(R.id.checkbox).isShown(), 5000);
        rows.getChildAt(0).findViewById(R.id.ll_item).performClick();
        // Delete-all starts SaleLeaderDeleteActivity, and its recorded Intent is replayed just
        // like the create screen's.
        again.findViewById(R.id.tv_delete_all).performClick();
        Intent del = shadowOf(again).getNextStartedActivity();
        // Clearing earlier dialogs ensures that getLatestDialog below can only return the delete
        // screen's own loading dialog.
        ShadowDialog.reset();
        SaleLeaderDeleteActivity delete = Robolectric.buildActivity(SaleLeaderDeleteActivity.class, del).setup().get();
        // the replacement leads have loaded once the loading dialog is gone
        VipSession.waitAdvancing("replacements", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing(), 10000);
        delete.findViewById(R.id.tv_delete_saleleader).performClick();
        VipSession.waitAdvancing("deleted", delete::isFinishing, 10000);

        all = leads();
        // Back to a single lead, the default one, and it holds the one grade again.
        assertEquals(1, all.size());
        assertEquals(1, all.get(0).getIsDefault());
        assertEquals(1, all.get(0).getBindPriceItemList().size());
    }
}
