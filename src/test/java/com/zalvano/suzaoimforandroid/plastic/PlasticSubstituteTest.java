/*
 * Robolectric tests of the substitute list screen. Given a grade's UUID, it should list grades of
 * the same species, here PA66, and the set of grade numbers must match exactly. Started without
 * the UUID extra, the screen finishes at once.
 */
package com.zalvano.suzaoimforandroid.plastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticSubstituteListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PlasticSubstituteTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void listsOtherGradesOfTheSameSpecies() {
        Intent intent = new Intent().putExtra("UUID", "02653edca5dce0a1");
        PlasticSubstituteListActivity a = Robolectric.buildActivity(PlasticSubstituteListActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // rows is the adapter's live list, taken before the wait so the wait watches it fill.
        @SuppressWarnings("unchecked")
        List<ApiPlasticData> rows = ((BaseQuickAdapter<ApiPlasticData, ?>) rv.getAdapter()).getData();
        TestSupport.waitUntil("substitutes", () -> !rows.isEmpty(), 10000);
        // A set is used so that row order and repeated grades do not matter. HYPA66-G30HS, the
        // grade the passed UUID belongs to in the other tests, is not in the expected set.
        Set<String> grades = new HashSet<>();
        for (ApiPlasticData d : rows) {
            assertEquals("PA66", d.getSp_name());
            grades.add(d.getP_base_gradeno());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("HYPA66-FR50", "KEPA66-G15L", "NOPA66-G35HSL")), grades);
    }

    @Test
    public void missingGradeClosesTheScreen() {
        // The intent has no UUID extra at all.
        PlasticSubstituteListActivity a = Robolectric.buildActivity(PlasticSubstituteListActivity.class, new Intent()).setup().get();
        assertTrue(a.isFinishing());
    }
}
