/*
 * A Robolectric test of the grade datasheet download from the detail screen, using
 * PlasticDetailTest's open, toolbar and tap helpers and PlasticSession's sign-in helpers. Signed
 * out, the Download button raises the sign-in notice and no toast appears. Signed in, the PDF is
 * saved under the user's download folder, and PdfViewPager2Activity opens it with the file name
 * and page counter as its title.
 */
package com.zalvano.suzaoimforandroid.plastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.app.UMVerifyLogin;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PdfViewPager2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlasticDatasheetTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void downloadedDatasheetIsSavedAndPagedInTheViewer() {
        // External storage and the manage permission must be in place before any download is
        // tried.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // signed out: the main screen shows the 5008 notice, whose button leads to the login
        MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE).removeValueForKey("SP_USER_TOKEN");
        UMVerifyLogin.instance = null;
        // Main is built first so loginNoticeOpensTheLogin has a screen to find the notice on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlasticAgentWebDetailActivity signedOut = PlasticDetailTest.open(PlasticDetailTest.UUIDS[0]);
        // The toolbar fills asynchronously; tapping before all six buttons exist would make tap
        // throw AssertionError.
        TestSupport.waitUntil("toolbar", () -> PlasticDetailTest.toolbar(signedOut).getData().size() == 6, 10000);
        PlasticDetailTest.tap(signedOut, "Download");
        PlasticSession.loginNoticeOpensTheLogin(main, "登录后可下载物性表");
        // No toast at all, so the success toast was never shown while signed out.
        assertNull(ShadowToast.getTextOfLatestToast());

        PlasticSession.loginNewUser();
        PlasticAgentWebDetailActivity detail = PlasticDetailTest.open(PlasticDetailTest.UUIDS[0]);
        TestSupport.waitUntil("toolbar", () -> PlasticDetailTest.toolbar(detail).getData().size() == 6, 10000);

        PlasticDetailTest.tap(detail, "Download");
        TestSupport.waitUntil("saved", () -> "下载成功，请在我的下载中查看".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The id is read after the sign-in, so the path uses the new user's folder.
        int uid = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE).decodeInt("SP_USER_ID");
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/17Suzao/" + uid + "/HYPA66-G30HS.pdf");
        // File.length gives 0 for a missing file, so this proves the file exists and is not empty.
        assertTrue(pdf.getPath(), pdf.length() > 0);

        Intent open = new Intent().putExtra("pdf_url", pdf.getAbsolutePath()).putExtra("pdf_name", "HYPA66-G30HS.pdf");
        PdfViewPager2Activity viewer = Robolectric.buildActivity(PdfViewPager2Activity.class, open).setup().get();
        // A title ending in "1 / 1" means the viewer paged a one-page file.
        TestSupport.waitUntil("first page", () -> String.valueOf(viewer.getTitle()).endsWith("1 / 1"), 5000);
        assertEquals("HYPA66-G30HS.pdf 1 / 1", viewer.getTitle().toString());
    }
}
