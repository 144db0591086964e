/*
 * Checks that visits logged by a second user against a grade the first user bound and paid for
 * show up in the first user's data center figures, region detail total, goods list and me tab. The
 * test first reads the owner's totals as a baseline. It then logs in a new user, who records two
 * views and one phone click through visit, and logs the owner back in. So every screen must show
 * the baseline plus two exposures and one consult. Each screen is built with Robolectric and
 * polled, because its figures load asynchronously.
 */
package com.zalvano.suzaoimforandroid.enterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseDataCenter;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseDataCenterActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseDataCenterRegionDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.SmallBusinessInfoActivity;
import com.zalvano.suzaoimforandroid.vip.VipSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataCenterTest {

    /**
     * Runs once before any test in the class, so all tests share the one started backend.
     */
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Records visits as whoever is logged in: it sets personal info with a company address, then
     * sends views single-entry logs for enterprise 1 and gradeId, and finally one phone click if
     * call is true. Each call blocks on blockingFirst, so the counts are stored before it returns;
     * visit(1003, 2, true) adds two exposures and one consult, and views of zero logs nothing.
     */
    private static void visit(int gradeId, int views, boolean call) {
        AppRepository repo = VipSession.repository();
        Map<String, String> info = new HashMap<>();
        info.put("companyFullAddress", "广东省深圳市南山区科技路1号");
        repo.setPersonalInfo(null, info).blockingFirst();
        for (int i = 0; i < views; i++) {
            Map<String, Object> log = new HashMap<>();
            log.put("enterpriseId", 1);
            log.put("dataPlasticId", gradeId);
            List<Map<String, Object>> list = Collections.singletonList(log);
            repo.logEnterprise(list).blockingFirst();
        }
        if (call) repo.clickCellphoneByLogEnterprise(gradeId, "1").blockingFirst();
    }

    @Test
    public void showsVisitsOfBoundGradeByRegionAndOpensRegionDetail() {
        // The returned value is kept so the test can log back in as this owner after the visitor
        // is done.
        String enterprise = VipSession.loginNewUser();
        EnterpriseFixture.setPaid(EnterpriseFixture.bindGrade(1003, "广东"));
        Map<String, Object> range = new HashMap<>();
        // With an empty range map, these totals become the baseline, so the assertions hold
        // whatever counts already exist.
        EnterpriseDataCenter before = VipSession.repository().getDataCenter(range).blockingFirst().getData();
        // A separate user does the visiting, so the owner's own calls never add to the counts
        // under test.
        VipSession.loginNewUser();
        visit(1003, 2, true);
        VipSession.login(enterprise);

        EnterpriseDataCenterActivity activity = Robolectric.buildActivity(EnterpriseDataCenterActivity.class).setup().get();
        TextView exposures = activity.findViewById(R.id.tv_exposureSum);
        // For example, a baseline of 5 exposures gives an expected text of "7".
        String expected = String.valueOf(before.getExposureSum() + 2);
        TestSupport.waitUntil("figures", () -> expected.equals(exposures.getText().toString()), 10000);
        // This is read only after the exposure figure has loaded; the single phone click adds
        // exactly one consult.
        assertEquals(String.valueOf(before.getConsultBuySum() + 1), ((TextView) activity.findViewById(R.id.tv_consultBuySum)).getText().toString());

        activity.findViewById(R.id.rl_exposureSum).performClick();
        // The started intent is reused to build the detail screen, so it receives the same extras
        // the data center passed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterpriseDataCenterRegionDetailActivity.class.getName(), next.getComponent().getClassName());
        EnterpriseDataCenterRegionDetailActivity detail = Robolectric.buildActivity(EnterpriseDataCenterRegionDetailActivity.class, next).setup().get();
        TextView total = detail.findViewById(R.id.tv_total);
        // Only one region is bound, so the total after the fixed prefix equals the full exposure
        // count.
        TestSupport.waitUntil("region rows", () -> ("总计:" + expected).equals(total.getText().toString()), 10000);

        SmallBusinessInfoActivity goods = Robolectric.buildActivity(SmallBusinessInfoActivity.class).setup().get();
        RecyclerView rows = goods.findViewById(R.id.rv_list);
        // One bound grade means exactly one goods row, whose show count must match the exposure
        // figure.
        VipSession.waitAdvancing("goods exposures", () -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_show_count) != null
                && expected.equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_show_count)).getText().toString()), 10000);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab index 4 is the tab that holds the goods show count and the enterprise tip.
        main.getNavigationBar().selectTab(4, false);
        TestSupport.waitUntil("me tab exposures", () -> main.findViewById(R.id.tv_goods_show_count) != null
                && expected.equals(((TextView) main.findViewById(R.id.tv_goods_show_count)).getText().toString()), 10000);
        assertEquals("尊享3项权益，助力企业高效增长", ((TextView) main.findViewById(R.id.tv_me_vip_enterprise_auth_tip)).getText().toString());
    }
}
