package com.zalvano.suzaoimforandroid.enterprise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.adapter.UploadImageListAdapter;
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

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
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

    @Test
    public void proxyCardPhotoIsUploadedAndShownInTheForm() throws Exception {
        TestSupport.grantPickerPermissions();
        VipSession.loginNewUser();
        EnterpriseRegActivity reg = Robolectric.buildActivity(EnterpriseRegActivity.class).setup().get();
        VipSession.waitAdvancing("step one", () -> reg.findViewById(R.id.iv_proxyCardUrl_add) != null, 10000);

        reg.findViewById(R.id.iv_proxyCardUrl_add).performClick();
        Intent gallery = shadowOf(reg).getNextStartedActivityForResult().intent;
        File picked = TestSupport.pickedPng("card.png");
        shadowOf(reg).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        RecyclerView cards = reg.findViewById(R.id.rv_proxyCardUrl);
        VipSession.waitAdvancing("card shown", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1, 10000);
        String url = ((UploadImageListAdapter) cards.getAdapter()).getItem(0);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
    }
}
