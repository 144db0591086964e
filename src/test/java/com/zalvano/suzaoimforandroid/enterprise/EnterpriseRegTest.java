package com.zalvano.suzaoimforandroid.enterprise;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseRegInfoData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseRegActivity;
import com.zalvano.suzaoimforandroid.vip.VipSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseRegTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void submitStopsAtTheFirstMissingFieldAndLeavingSavesTheDraft() {
        VipSession.loginNewUser();
        EnterpriseRegActivity reg = Robolectric.buildActivity(EnterpriseRegActivity.class).setup().get();
        VipSession.waitAdvancing("step one", () -> reg.findViewById(R.id.et_surname) != null, 10000);

        reg.findViewById(R.id.tv_submit).performClick();
        VipSession.waitAdvancing("surname asked", () -> "请输入姓氏".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ((EditText) reg.findViewById(R.id.et_surname)).setText("李");
        ((EditText) reg.findViewById(R.id.et_fame)).setText("四");
        ((EditText) reg.findViewById(R.id.et_companyname)).setText("示例贸易有限公司");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        reg.findViewById(R.id.tv_submit).performClick();

        VipSession.waitAdvancing("title asked", () -> "请选择称谓".equals(ShadowToast.getTextOfLatestToast()), 5000);

        reg.onBackPressed();
        VipSession.waitAdvancing("draft saved", () -> {
            EnterpriseRegInfoData d = VipSession.repository().getSmallBusinessApplication().blockingFirst().getData();
            return d != null && "示例贸易有限公司".equals(d.getCompanyname());
        }, 10000);
        EnterpriseRegInfoData draft = VipSession.repository().getSmallBusinessApplication().blockingFirst().getData();
        assertEquals(Integer.valueOf(1), draft.getEnterprisePutStatus());
        assertEquals("李", draft.getSurname());
    }
}
