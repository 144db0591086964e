/*
 * One Robolectric test of the email share screen for a plastic grade. It signs in a new user
 * through PlasticSession, opens the screen with the grade's extras and fills in the mail body. It
 * then presses the toolbar's more title three times. With no recipient, the toast repeats the
 * field's hint. With a malformed address, a refusal toast appears and the screen stays open. With
 * a well-formed address, the screen finishes once the send completes.
 */
package com.zalvano.suzaoimforandroid.plastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticShareByEmailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlasticShareByEmailTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void invalidAddressIsRefusedAndAValidOneIsSent() {
        // The session is stored in MMKV before the activity is built.
        PlasticSession.loginNewUser();
        Intent intent = new Intent().putExtra("Type", 0).putExtra("Plastic_UUID", "02653edca5dce0a1")
                .putExtra("Plastic_Title", "HYPA66-G30HS").putExtra("Email_Content", "");
        PlasticShareByEmailActivity a = Robolectric.buildActivity(PlasticShareByEmailActivity.class, intent).setup().get();
        EditText to = a.findViewById(R.id.et_to_email);
        ((EditText) a.findViewById(R.id.et_email_content)).setText("物性表请查收");

        a.findViewById(R.id.toolbar_more_title).performClick();
        // With the recipient empty, the toast text equals the hint text of the recipient field.
        assertEquals(to.getHint().toString(), ShadowToast.getTextOfLatestToast());

        // Both addresses end in a comma and differ only in the dot suffix of the domain, so the
        // refusal here comes from the address form and not from the separator.
        to.setText("buyer@example,");
        // Advances app time by a second before the next press, so work posted by the text change
        // and the last press can run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.toolbar_more_title).performClick();
        TestSupport.waitUntil("refusal", () -> "请填写正确的邮箱".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(a.isFinishing());

        to.setText("buyer@example.com,");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        a.findViewById(R.id.toolbar_more_title).performClick();
        // Finishing is the only sign of success checked here, and it can come only after the send
        // has been answered.
        TestSupport.waitUntil("sent", a::isFinishing, 10000);
        assertTrue(a.isFinishing());
    }
}
