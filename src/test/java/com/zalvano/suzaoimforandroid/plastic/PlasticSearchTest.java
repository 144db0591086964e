/*
 * Robolectric tests for the plastic search screen, run against the backend that TestSupport starts
 * once for the class. Each test builds a fresh activity. The items helper reads the data list
 * behind a RecyclerView's BaseQuickAdapter, so the waits can poll until server answers land in it.
 * The tests cover three cases: typed text brings matching suggestions, and picking one finishes
 * with RESULT_OK, returns it and puts it first in the history; the send action on an empty box
 * returns an empty string and leaves the history as it was; and the history keeps at most ten
 * distinct keys, newest first.
 */
package com.zalvano.suzaoimforandroid.plastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticSearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlasticSearchTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test, so every activity built below has a server to send its
        // requests to.
        TestSupport.startBackend();
    }

    @SuppressWarnings("unchecked")
    private static List<String> items(Activity a, int id) {
        // The cast is unchecked because the adapter's element type is erased at runtime. getData
        // hands back the adapter's own list, so repeated calls inside a wait see rows as they
        // arrive.
        RecyclerView rv = a.findViewById(id);
        return ((BaseQuickAdapter<String, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void typedWordsBringMatchingSuggestionsAndTheChosenOneIsReturnedAndRemembered() {
        PlasticSearchActivity activity = Robolectric.buildActivity(PlasticSearchActivity.class).setup().get();
        // A filled hot list shows that the screen's start-up request has answered before the test
        // types anything.
        TestSupport.waitUntil("hot keywords", () -> !items(activity, R.id.rv_hot_list).isEmpty(), 10000);

        ((EditText) activity.findViewById(R.id.et_search_key)).setText("pa66 gf");
        TestSupport.waitUntil("suggestions", () -> !items(activity, R.id.rv_search_list).isEmpty(), 10000);
        // While suggestions are shown, the suggestion panel is visible and the tools panel is
        // gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_searck_tools).getVisibility());
        List<String> suggestions = items(activity, R.id.rv_search_list);
        for (String s : suggestions) {
            // The suggestion is upper-cased before the check, so "pa66" and "Pa66" both pass. The
            // suggestion itself is the failure message, so a failure names the row that did not
            // match.
            assertTrue(s, s.toUpperCase().contains("PA66"));
        }

        RecyclerView rv = activity.findViewById(R.id.rv_search_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        String chosen = suggestions.get(0);
        // Calls the registered listener directly with position 0, so no row view has to be laid
        // out or tapped.
        adapter.getOnItemClickListener().onItemClick(adapter, rv, 0);

        ShadowActivity sa = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        assertEquals(chosen, sa.getResultIntent().getStringExtra(PlasticSearchActivity.SP_PLASTIC_SEARCH_KEY));
        assertEquals(chosen, activity.getHistoryKeys().getFirst());
    }

    @Test
    public void enterOnEmptyKeywordReturnsEmptyAndKeepsHistoryUnchanged() {
        PlasticSearchActivity activity = Robolectric.buildActivity(PlasticSearchActivity.class).setup().get();
        // The size is read at the start, so the check holds however many keys were already stored.
        int before = activity.getHistoryKeys().size();
        EditText et = activity.findViewById(R.id.et_search_key);
        // The send action fires while the box is still empty.
        et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        assertTrue(activity.isFinishing());
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra(PlasticSearchActivity.SP_PLASTIC_SEARCH_KEY));
        assertEquals(before, activity.getHistoryKeys().size());
    }

    @Test
    public void historyKeepsTenNewestWithoutRepeats() {
        PlasticSearchActivity activity = Robolectric.buildActivity(PlasticSearchActivity.class).setup().get();
        // Worked example: saving k0 to k11 keeps only k2 to k11, with k11 first. Saving k5 again
        // moves it to the front instead of adding a second copy. The list becomes k5, k11, k10,
        // k9, k8, k7, k6, k4, k3, k2, which is ten keys without k0 or k1.
        for (int i = 0; i < 12; i++) {
            activity.saveSharedPreferences("k" + i);
        }
        activity.saveSharedPreferences("k5");
        List<String> keys = activity.getHistoryKeys();
        assertEquals(10, keys.size());
        assertEquals("k5", keys.get(0));
        assertEquals("k11", keys.get(1));
        assertEquals(1, keys.stream().filter("k5"::equals).count());
        assertFalse(keys.contains("k0"));
        assertFalse(keys.contains("k1"));
    }
}
