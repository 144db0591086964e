package com.zalvano.suzaoimforandroid.older;

import android.app.Activity;
import android.content.Intent;

import com.zalvano.suzaoimforandroid.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Temporary: opens every older screen once and lists those that throw. */
@RunWith(RobolectricTestRunner.class)
public class OlderSmokeTmpTest {
    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void everyScreenOpens() throws Exception {
        String P = "com.zalvano.suzaoimforandroid.";
        String[] names = {"ui.activity.AboutActivity", "ui.activity.EmailRegActivity", "ui.activity.FavoriteActivity",
                "ui.activity.GuideActivity", "ui.activity.MyDownloadfileActivity", "ui.activity.NewPlasticSearchActivity",
                "ui.activity.NewSplashActivity", "ui.activity.PlasticDetail2Activity", "ui.activity.SelectorPlasticCondActivity",
                "ui.activity.SelectorSpeciesActivity", "ui.activity.ShareActivity", "ui.activity.ShowBigImageActivity",
                "ui.activity.ad.AdVideoActivity", "ui.activity.ad.PopAdActivity", "ui.activity.calculator.SgCalculatorActivity",
                "ui.activity.login.NewLoginActivity", "ui.activity.login.WxLoginActivity", "ui.activity.news.NewsVideoDetailActivity",
                "ui.activity.news.TestNewsActivity", "ui.activity.newstore.StoreProductDetailActivity2",
                "ui.activity.newstore.Store_Product_StatusActivity", "ui.activity.scan.ScanQrCodeActivity",
                "ui.activity.setting.ChangeEmail_VerifyActivity", "ui.activity.setting.ChangeEmail_VerifyStep2Activity",
                "ui.fragment.PreciseSearch.TestAdSearchActivity",
                "ui.activity.PreciseSearch.AdvancedSearchOneStepActivity", "ui.activity.PreciseSearch.AdvancedSearchTwoStepActivity"};
        List<String> failed = new ArrayList<>();
        for (String n : names) {
            try {
                Class<? extends Activity> c = Class.forName(P + n).asSubclass(Activity.class);
                Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup();
                System.out.println("SMOKE OK " + n);
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StackTraceElement[] st = r.getStackTrace();
                StringBuilder where = new StringBuilder();
                for (int i = 0; i < Math.min(st.length, 8); i++) where.append("\n      at ").append(st[i]);
                failed.add(n + ": " + r + where);
                System.out.println("SMOKE FAIL " + n + ": " + r + where);
            }
        }
        System.out.println("SMOKE FAILED " + failed.size());
    }
}
