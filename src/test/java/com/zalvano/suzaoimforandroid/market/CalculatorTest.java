/*
 * Tests the plastics cost calculator: putting materials into its rows, adding a custom material,
 * the blend's density and price, saving prices edited in the picker, and refusing bad input. Every
 * pick goes through two helpers. pick taps a row and replays the started Intent into a real
 * SelectorMaterialCostActivity. choose hands that picker's result back to the calculator as an
 * activity result. What the tests check is held by the backend and read back through
 * Session.repository(), the history screen or the calculator's own result views.
 */
package com.zalvano.suzaoimforandroid.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSgHistory;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomSgData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgData;
import com.zalvano.suzaoimforandroid.mvp.ui.calculator.AddCustomSgDataActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.calculator.CalculatorActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.calculator.SelectorMaterialCostActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.calculator.SgcHistoryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The cost calculator: materials from the picker and a custom one, the blend result, history. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @BeforeClass
    public static void backend() {
        // The backend is started once, before any test, because the custom materials, the prices
        // and the history all live there.
        TestSupport.startBackend();
    }

    private static RecyclerView.ViewHolder row(CalculatorActivity calc, int i) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out; the
        // tests only ask for rows 0 and 1.
        return ((RecyclerView) calc.findViewById(R.id.rv_list_material)).findViewHolderForAdapterPosition(i);
    }

    /** Taps a row's material field, and returns the picker it opens. */
    private static SelectorMaterialCostActivity pick(CalculatorActivity calc, int i) {
        row(calc, i).itemView.findViewById(R.id.ll_name).performClick();
        // The picker is opened for a result, so the wait is on the recorded for-result request,
        // and that Intent is reused to build the picker with the calculator's own extras.
        Session.until("picker", () -> shadowOf(calc).peekNextStartedActivityForResult() != null, 10000);
        Intent open = shadowOf(calc).getNextStartedActivityForResult().intent;
        SelectorMaterialCostActivity picker = Robolectric.buildActivity(SelectorMaterialCostActivity.class, open).setup().get();
        // Advancing the looper lets the picker's lists load before the caller switches tabs or
        // reads rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return picker;
    }

    private static void choose(CalculatorActivity calc, SelectorMaterialCostActivity picker) {
        // The picker must have finished with its result set. The fresh Intent naming the picker
        // stands for the request, and the calculator receives the picker's own result Intent.
        assertTrue(picker.isFinishing());
        Intent open = new Intent(calc, SelectorMaterialCostActivity.class);
        shadowOf(calc).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void blendOfAResinAndACustomMaterial() {
        Session.loginNewUser();
        // Saves a custom material with density 1.2 and price 30; it is the one that the picker's
        // third tab must show later.
        AddCustomSgDataActivity add = Robolectric.buildActivity(AddCustomSgDataActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_custom_cost_name)).setText("色母粒");
        ((EditText) add.findViewById(R.id.et_custom_cost_bz)).setText("1.2");
        ((EditText) add.findViewById(R.id.et_custom_cost_price)).setText("30");
        add.findViewById(R.id.btn_custom_cost).performClick();
        Session.until("saved", add::isFinishing, 10000);

        CalculatorActivity calc = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TextView submit = calc.findViewById(R.id.btn_submit);
        // With no materials picked, the submit button is not clickable.
        assertFalse(submit.isClickable());

        SelectorMaterialCostActivity picker = pick(calc, 0);
        ((TabLayout) picker.findViewById(R.id.tablayout)).getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        RecyclerView resins = picker.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> resinAdapter = (BaseQuickAdapter<?, ?>) resins.getAdapter();
        int pa66 = -1;
        // Scans the resin tab for the row whose short English name is PA66 and keeps the last
        // index that matches.
        for (int i = 0; i < resinAdapter.getData().size(); i++) {
            if ("PA66".equals(((SgData) resinAdapter.getData().get(i)).getEn_simple())) pa66 = i;
        }
        // The row is scrolled into view and the item-click listener is then called directly with
        // its position, which has the same effect as a tap on that row.
        resins.scrollToPosition(pa66);
        ShadowLooper.idleMainLooper();
        resinAdapter.getOnItemClickListener().onItemClick(resinAdapter, resins, pa66);
        choose(calc, picker);
        assertFalse("one material is not enough", submit.isClickable());

        // The second pick goes to row 1 and uses tab 2, the custom-material list, which must hold
        // exactly the one material saved above.
        picker = pick(calc, 1);
        ((TabLayout) picker.findViewById(R.id.tablayout)).getTabAt(2).select();
        RecyclerView customs = picker.findViewById(R.id.rv_list_custom_cost);
        Session.until("custom materials", () -> customs.getAdapter().getItemCount() == 1, 10000);
        assertEquals("色母粒", ((CustomSgData) ((BaseQuickAdapter<?, ?>) customs.getAdapter()).getData().get(0)).getName());
        // The column header shows above the first custom material.
        assertEquals(View.VISIBLE, customs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_th).getVisibility());
        customs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        choose(calc, picker);
        // A second material makes submit clickable.
        assertTrue(submit.isClickable());

        ((EditText) row(calc, 0).itemView.findViewById(R.id.et_ratio)).setText("70");
        ((EditText) row(calc, 1).itemView.findViewById(R.id.et_ratio)).setText("30");
        // The total-percent view sums the typed ratios: 70 + 30 gives 100.
        assertEquals("100", ((TextView) calc.findViewById(R.id.tv_total_percent)).getText().toString());
        submit.performClick();
        TextView result = calc.findViewById(R.id.tv_result);
        // The result view reads "0" until a result arrives, so the wait ends on any other text.
        Session.until("result", () -> !"0".equals(result.getText().toString()), 10000);
        // Density by weight: 100 / (70 / 1.14 + 30 / 1.2); price is the weighted mean.
        assertEquals(String.format(Locale.ROOT, "%.3f", 100 / (70 / 1.14 + 30 / 1.2)), result.getText().toString());
        // With the custom price of 30 at 30 %, a total of 27.55 requires the resin at (27.55 − 9)
        // / 0.7 = 26.5.
        assertEquals("27.55", ((TextView) calc.findViewById(R.id.tv_total_price)).getText().toString());

        SgcHistoryActivity history = Robolectric.buildActivity(SgcHistoryActivity.class).setup().get();
        RecyclerView records = history.findViewById(R.id.rv_list);
        Session.until("history", () -> records.getAdapter().getItemCount() == 1, 10000);
        ApiSgHistory saved = (ApiSgHistory) ((BaseQuickAdapter<?, ?>) records.getAdapter()).getData().get(0);
        // The saved history log must include the custom material's name and density joined by "$".
        assertTrue(saved.getLog(), saved.getLog().contains("色母粒$1.2"));
    }

    @Test
    public void everyPriceEditedInThePickerIsSaved() {
        Session.loginNewUser();
        CalculatorActivity calc = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SelectorMaterialCostActivity picker = pick(calc, 0);
        ((TabLayout) picker.findViewById(R.id.tablayout)).getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        RecyclerView resins = picker.findViewById(R.id.rv_list);
        List<?> shown = ((BaseQuickAdapter<?, ?>) resins.getAdapter()).getData();
        // The first two resins' ids are kept as floats, and the wait below finds each one again by
        // comparing with ==.
        float first = ((SgData) shown.get(0)).getId(), second = ((SgData) shown.get(1)).getId();
        ((EditText) resins.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_price)).setText("21");
        ((EditText) resins.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.et_price)).setText("22");
        ((TabLayout) picker.findViewById(R.id.tablayout)).getTabAt(1).select();

        Session.until("both prices saved", () -> {
            String a = "", b = "";
            // Each poll reads the stored A1 material list and keeps the price of each id; a string
            // stays empty until its id turns up.
            for (SgData m : Session.repository().getSgCaculator().blockingFirst().getData().getA1()) {
                if (m.getId() == first) a = m.getPrice();
                if (m.getId() == second) b = m.getPrice();
            }
            return "21".equals(a) && "22".equals(b);
        }, 10000);
    }

    @Test
    public void aPrefilledCustomMaterialCanBeSavedAtOnce() {
        CustomSgData item = new CustomSgData();
        item.setName("色母粒");
        item.setSg("1.2");
        // The material passed in has a name and a density but no price, so these two alone are
        // expected to make the button clickable.
        Intent edit = new Intent().putExtra("CustomSgData", item);
        AddCustomSgDataActivity add = Robolectric.buildActivity(AddCustomSgDataActivity.class, edit).setup().get();
        assertTrue(add.findViewById(R.id.btn_custom_cost).isClickable());
    }

    @Test
    public void missingOrNonNumericInputIsRefused() {
        Session.loginNewUser();
        AddCustomSgDataActivity add = Robolectric.buildActivity(AddCustomSgDataActivity.class).setup().get();
        // With both fields empty, the button starts out not clickable.
        assertFalse("empty inputs leave the button disabled", add.findViewById(R.id.btn_custom_cost).isClickable());
        ((EditText) add.findViewById(R.id.et_custom_cost_name)).setText("填料");
        ((EditText) add.findViewById(R.id.et_custom_cost_bz)).setText("abc");
        add.findViewById(R.id.btn_custom_cost).performClick();
        // A non-numeric density gets the same refusal toast as a missing one, and the screen stays
        // open.
        Session.until("refused", () -> "请填写名称和比重".equals(Session.lastToast()), 10000);
        assertFalse(add.isFinishing());

        CalculatorActivity calc = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Row i takes item i from tab 1, which gives row 0 and row 1 two different materials.
        for (int i = 0; i < 2; i++) {
            SelectorMaterialCostActivity picker = pick(calc, i);
            ((TabLayout) picker.findViewById(R.id.tablayout)).getTabAt(1).select();
            ShadowLooper.idleMainLooper();
            RecyclerView resins = picker.findViewById(R.id.rv_list);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) resins.getAdapter();
            adapter.getOnItemClickListener().onItemClick(adapter, resins, i);
            choose(calc, picker);
        }
        // Two materials but no ratio: nothing is sent.
        calc.findViewById(R.id.btn_submit).performClick();
        // With two materials but no ratios, the submit stops at the ratio check and the result
        // stays "0".
        assertEquals("比例不能空白", Session.lastToast());
        assertEquals("0", ((TextView) calc.findViewById(R.id.tv_result)).getText().toString());
    }
}
