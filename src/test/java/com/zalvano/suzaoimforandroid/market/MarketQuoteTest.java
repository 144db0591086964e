/*
 * Robolectric tests of a supplier's price quotes, run against a backend started once per class.
 * The grade search screen filters its list and hands the chosen grade back as a KvData result.
 * MarketCuActivity checks its input, publishes a price, and can later reload that price by id for
 * editing. MarketListFragment lists the published price. The publish test depends on
 * Session.loginNewUser running first, and every wait goes through Session.until so main-looper
 * time moves on while the backend answers.
 */
package com.zalvano.suzaoimforandroid.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.MarketItemBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.KvData;
import com.zalvano.suzaoimforandroid.mvp.ui.market.MarketCuActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.market.MarketListFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.market.SearchGradeListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A supplier's own price lines: pick a grade, publish a price, list it, reopen it for editing. */
@RunWith(RobolectricTestRunner.class)
public class MarketQuoteTest {

    @BeforeClass
    public static void backend() {
        // Runs once before both tests; every screen here loads its data over the network.
        TestSupport.startBackend();
    }

    @Test
    public void gradeListFiltersAndReturnsTheChoice() {
        SearchGradeListActivity a = Robolectric.buildActivity(SearchGradeListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Waits for the unfiltered list to arrive before typing the key, so the later count of one
        // comes from the filter and not from a partial load.
        Session.until("grades", () -> rv.getAdapter().getItemCount() > 20, 10000);
        ((EditText) a.findViewById(R.id.et_search_key)).setText("G30HS");
        Session.until("filtered", () -> rv.getAdapter().getItemCount() == 1, 10000);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Calls the adapter's click listener directly for position 0, which acts as a tap on the
        // only remaining row without laying out the RecyclerView.
        adapter.getOnItemClickListener().onItemClick(adapter, rv, 0);
        assertTrue(a.isFinishing());
        // The chosen grade comes back as a Serializable extra under "GradeInfo", and the activity
        // finishes with RESULT_OK.
        KvData grade = (KvData) shadowOf(a).getResultIntent().getSerializableExtra("GradeInfo");
        assertTrue(grade.getLabel().startsWith("HYPA66-G30HS"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void publishedPriceIsListedAndReopens() {
        Session.loginNewUser();
        MarketCuActivity cu = Robolectric.buildActivity(MarketCuActivity.class).setup().get();
        // With no grade in the intent, the first check the submit button fails is the missing
        // grade.
        cu.findViewById(R.id.btn_right).performClick();
        assertEquals("请选择牌号", Session.lastToast());

        KvData grade = new KvData();
        grade.setLabel("HYPA66-G30HS");
        grade.setValue("02653edca5dce0a1");
        // Passing the grade as the "KvData" extra satisfies the grade check, so validation moves
        // on to the quantity.
        cu = Robolectric.buildActivity(MarketCuActivity.class, new Intent().putExtra("KvData", grade)).setup().get();
        cu.findViewById(R.id.btn_right).performClick();
        assertEquals("请输入数量", Session.lastToast());
        ((EditText) cu.findViewById(R.id.et_quantity)).setText("20");
        ((EditText) cu.findViewById(R.id.et_unit_price)).setText("31000");
        // Runs main-looper work posted within the next second, so anything the text edits
        // scheduled has run before submit is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        cu.findViewById(R.id.btn_right).performClick();
        MarketCuActivity published = cu;
        // A successful publish finishes the screen, so finishing is the signal to wait for before
        // checking the success toast.
        Session.until("published", published::isFinishing, 10000);
        assertEquals("发布成功", Session.lastToast());

        // A bare FragmentActivity hosts the fragment, and the app theme is set on it before the
        // fragment's views are inflated.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        // The list built with argument 1 is expected to show the signed-in user's own prices, with
        // the one just published as the first row.
        MarketListFragment list = MarketListFragment.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView rv = list.getView().findViewById(R.id.rv_list);
        Session.until("own prices", () -> rv.getAdapter().getItemCount() > 0, 10000);
        MarketItemBean row = (MarketItemBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(0);
        assertEquals("HYPA66-G30HS", row.getGradeno());
        // Measuring and laying out at 1080x1920 creates the row views; without this,
        // findViewHolderForAdapterPosition finds nothing.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        TextView price = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unit_price);
        // The price shows with two decimals, so 31000 appears as "31000.00". The text is also the
        // failure message, so a mismatch shows what was rendered.
        assertTrue(price.getText().toString(), price.getText().toString().contains("31000.00"));

        // The "id" extra makes the screen load the saved quote instead of starting empty. The
        // quantity turning into "20" shows that the load finished.
        MarketCuActivity edit = Robolectric.buildActivity(MarketCuActivity.class, new Intent().putExtra("id", row.getId())).setup().get();
        Session.until("loaded", () -> "20".equals(((EditText) edit.findViewById(R.id.et_quantity)).getText().toString()), 10000);
        assertEquals("HYPA66-G30HS", ((TextView) edit.findViewById(R.id.tv_gradeno)).getText().toString());
        assertFalse(edit.isFinishing());
    }
}
