package com.zalvano.suzaoimforandroid.plastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticPKListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlasticCompareTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    private static PKPlasticData pk(String uuid, String gradeno) {
        PKPlasticData d = new PKPlasticData();
        d.setUuid(uuid);
        d.setP_base_gradeno(gradeno);
        d.setZhname("厂家");
        d.setSp_name("PA66");
        return d;
    }

    private static void tapRow(PlasticPKListActivity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        TextView v = new TextView(a);
        v.setId(R.id.ll_item);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
    }

    @Test
    public void checkedGradesOpenTheComparisonAndASingleOneIsRefused() {
        PlasticSession.loginNewUser();
        assertTrue(PKPlasticData.addData(pk("02653edca5dce0a1", "HYPA66-G30HS")));
        assertTrue(PKPlasticData.addData(pk("253bb4528e87a148", "DOPA6-G30")));
        PlasticPKListActivity a = Robolectric.buildActivity(PlasticPKListActivity.class).setup().get();
        TextView compare = a.findViewById(R.id.tv_compare);
        assertEquals("开始对比(2)", compare.getText().toString());

        tapRow(a, 0);
        assertEquals("开始对比(1)", compare.getText().toString());
        compare.performClick();
        assertEquals("请至少选择两个对比项目", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        tapRow(a, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        compare.performClick();
        TestSupport.waitUntil("comparison", () -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PreciseSearchCompareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("253bb4528e87a148-02653edca5dce0a1", next.getStringExtra("selectUuid"));
        assertEquals("DOPA6-G30 vs HYPA66-G30HS", next.getStringExtra("selectPlastic"));
    }

    @Test
    public void compareListHoldsAtMostFiveGrades() {
        for (int i = 0; i < 5; i++) {
            assertTrue(PKPlasticData.addData(pk("u" + i, "G" + i)));
        }
        assertFalse(PKPlasticData.addData(pk("u5", "G5")));
        assertEquals(5, PKPlasticData.getCount());
        PKPlasticData.removeData("u2");
        assertTrue(PKPlasticData.addData(pk("u5", "G5")));
        assertEquals("u5", PKPlasticData.getList().get(0).getUuid());
    }
}
