/*
 * A Robolectric test of the downloads screen, run against a backend started once per class. It
 * places a PDF and a text file in the user's download folder and expects only the PDF to be
 * listed. Tapping the PDF opens a chooser for a PDF viewer, and a long press followed by
 * confirming deletes both the file and the row.
 */
package com.zalvano.suzaoimforandroid.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.account.Accounts;
import com.zalvano.suzaoimforandroid.mvp.ui.me.MyDownloadsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** My downloads: the user's PDFs are listed, open in a viewer and can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void downloadedPdfIsListedOpenedAndDeleted() throws Exception {
        Accounts.loginNewUser();
        // The folder includes the stored user id, which must match the path the screen scans.
        File dir = new File(Environment.getExternalStorageDirectory(), "Download/17Suzao/" + Accounts.store().decodeInt("SP_USER_ID") + "/");
        dir.mkdirs();
        File pdf = new File(dir, "PA66-物性表.pdf");
        assertTrue(pdf.createNewFile());
        // The non-PDF file must not be listed, so the expected row count stays at one.
        assertTrue(new File(dir, "notes.txt").createNewFile());

        MyDownloadsActivity a = Robolectric.buildActivity(MyDownloadsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        assertEquals(1, MessagesTest.rows(rv));
        MessagesTest.layout(rv);
        rv.getChildAt(0).performClick();
        // The click starts a chooser, and the actual view intent is wrapped in its EXTRA_INTENT
        // with the PDF type.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());

        // A long press opens a confirm dialog. Confirming removes the file on disk and the row.
        rv.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertFalse(pdf.exists());
        assertEquals(0, MessagesTest.rows(rv));
    }
}
