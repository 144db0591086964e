/*
 * Drives the enterprise registration screen under Robolectric against a backend started once for
 * the class. The tests cover three flows: required-field checks with a draft saved on leaving, a
 * two-image proxy-card upload, and business-licence recognition through to a submitted
 * application. Each test logs in a fresh user and opens the screen through openStepOne, then works
 * it with view clicks and activity results. Results are checked in the UI (toasts, field text,
 * recycler contents) and in the stored application read back through VipSession.repository(). The
 * licence test draws its pictures with drawnPng and hands them to the screen through pickLicence,
 * which answers the gallery request the licence button starts.
 */
package com.zalvano.suzaoimforandroid.enterprise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Runs on Robolectric's JVM Android, so started activities are only recorded: each screen a tap
 * opens is either built by hand or answered with receiveResult.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseRegTest {

    @BeforeClass
    public static void backend() {
        // The tests read the stored application back through VipSession.repository(), so the
        // backend must be up before the first of them runs.
        TestSupport.startBackend();
    }

    /** A new user's registration screen, once its step-one form is shown. */
    private static EnterpriseRegActivity openStepOne() {
        // A freshly logged-in user starts with an empty application; the draft test's second
        // activity reuses this same user and so sees what the first one saved.
        VipSession.loginNewUser();
        // setup() takes the activity through create, start, resume and visible, so the screen's
        // own loading begins inside this call.
        EnterpriseRegActivity reg = Robolectric.buildActivity(EnterpriseRegActivity.class).setup().get();
        // findViewById gives null until the step-one form is in the view tree, so the wait polls
        // for the surname field; 10000 is the wait's limit in milliseconds.
        VipSession.waitAdvancing("step one", () -> reg.findViewById(R.id.et_surname) != null, 10000);
        return reg;
    }

    @Test
    public void submitStopsAtTheFirstMissingFieldAndLeavingSavesTheDraft() {
        EnterpriseRegActivity reg = openStepOne();

        // An empty form fails its first check, the surname, and the test reads that check's toast
        // as the latest one.
        reg.findViewById(R.id.tv_submit).performClick();
        VipSession.waitAdvancing("surname asked", () -> "请输入姓氏".equals(ShadowToast.getTextOfLatestToast()), 5000);
        ((EditText) reg.findViewById(R.id.et_surname)).setText("李");
        ((EditText) reg.findViewById(R.id.et_fame)).setText("四");
        ((EditText) reg.findViewById(R.id.et_companyname)).setText("示例贸易有限公司");
        // Advancing the main looper by a second runs any main-thread tasks due in that time, so
        // the typed values are settled before the second submit reads them.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        reg.findViewById(R.id.tv_submit).performClick();

        // With surname, given name and company filled in, validation moves on to the title, which
        // was never picked; this pins the check order as surname before title.
        VipSession.waitAdvancing("title asked", () -> "请选择称谓".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // Leaving the screen is the only save step here, so the draft found below can only have
        // come from the back press.
        reg.onBackPressed();
        // The stored application is polled until its company name matches, because the save is not
        // guaranteed to have finished when onBackPressed returns.
        VipSession.waitAdvancing("draft saved", () -> {
            EnterpriseRegInfoData d = VipSession.repository().getSmallBusinessApplication().blockingFirst().getData();
            return d != null && "示例贸易有限公司".equals(d.getCompanyname());
        }, 10000);
        EnterpriseRegInfoData draft = VipSession.repository().getSmallBusinessApplication().blockingFirst().getData();
        // A draft left by going back holds put-status 1; the licence test expects 2 after a
        // complete submit.
        assertEquals(Integer.valueOf(1), draft.getEnterprisePutStatus());
        assertEquals("李", draft.getSurname());

        // the draft, opened again, still has no title, so submitting asks for it
        EnterpriseRegActivity again = Robolectric.buildActivity(EnterpriseRegActivity.class).setup().get();
        // The wait needs both the form and the draft's surname in it, so the submit below runs on
        // the restored values and not on an empty form.
        VipSession.waitAdvancing("draft shown", () -> again.findViewById(R.id.et_surname) != null
                && "李".contentEquals(((EditText) again.findViewById(R.id.et_surname)).getText()), 10000);
        // With earlier toasts cleared, the first non-null toast can only come from this submit.
        ShadowToast.reset();
        again.findViewById(R.id.tv_submit).performClick();
        VipSession.waitAdvancing("title asked again", () -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("请选择称谓", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void proxyCardPhotoIsUploadedAndShownInTheForm() throws Exception {
        // Permissions are granted before the screen opens, because the tap below is expected to
        // start the gallery at once and leave a request to answer.
        TestSupport.grantPickerPermissions();
        EnterpriseRegActivity reg = openStepOne();

        reg.findViewById(R.id.iv_proxyCardUrl_add).performClick();
        Intent gallery = shadowOf(reg).getNextStartedActivityForResult().intent;
        File picked = TestSupport.pickedPng("card.png");
        Intent two = new Intent();
        // The reply carries its files in ClipData, the multi-select form: the first item comes
        // from newRawUri and the second is appended, so a single pick should add both cards.
        two.setClipData(ClipData.newRawUri("", Uri.fromFile(picked)));
        two.getClipData().addItem(new ClipData.Item(Uri.fromFile(TestSupport.pickedPng("card2.png"))));
        shadowOf(reg).receiveResult(gallery, Activity.RESULT_OK, two);

        RecyclerView cards = reg.findViewById(R.id.rv_proxyCardUrl);
        // The adapter reaching two items shows that both picked files went into the list.
        VipSession.waitAdvancing("cards shown", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2, 10000);
        // The item is a URL and not a local path, so downloading it and comparing its bytes with
        // card.png shows that the upload stored the file unchanged.
        String url = ((UploadImageListAdapter) cards.getAdapter()).getItem(0);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picked.toPath()), in.readAllBytes());
        }
        // each card is as wide as its picture, so the second one is shown beside the first
        VipSession.waitAdvancing("second card laid out", () -> cards.getLayoutManager().findViewByPosition(1) != null, 5000);
        // A right edge within the RecyclerView's width means the second card fits on the same row
        // as the first.
        assertTrue(cards.getLayoutManager().findViewByPosition(1).getRight() <= cards.getWidth());
    }

    @Test
    public void licencePhotoIsRecognisedIntoTheFormAndTheSubmissionAwaitsReview() throws Exception {
        TestSupport.grantPickerPermissions();
        EnterpriseRegActivity reg = openStepOne();
        ((EditText) reg.findViewById(R.id.et_surname)).setText("李");
        ((EditText) reg.findViewById(R.id.et_fame)).setText("四");
        // The title picker opens in the window, so the test finds the first view carrying that
        // title's text and taps it; this fills the title that the first test found missing.
        reg.findViewById(R.id.tv_gender).performClick();
        ArrayList<View> rows = new ArrayList<>();
        reg.getWindow().getDecorView().findViewsWithText(rows, "先生", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();

        // a picture without the licence's words is refused
        pickLicence(reg, drawnPng("receipt.png", "增值税普通发票", "金额 壹佰元整"));
        // Recognition gets up to 20 s; a refusal must leave the registration number field empty,
        // as the next assertion checks.
        VipSession.waitAdvancing("recognition refused", () -> "识别失败,请上传清晰的营业执照".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("", ((EditText) reg.findViewById(R.id.et_ticketRegistrationNo)).getText().toString());

        // This picture carries the licence heading plus name, credit-code and address lines; the
        // name is expected in the company field and the code in the registration number.
        pickLicence(reg, drawnPng("licence.png", "营业执照", "名称 华东示例塑料贸易有限公司",
                "统一社会信用代码 91440300MA5G8K2P7W", "住所 上海市浦东新区示例路88号"));
        EditText number = reg.findViewById(R.id.et_ticketRegistrationNo);
        // A non-empty registration number marks recognition as done, and only then is the company
        // name compared.
        VipSession.waitAdvancing("licence recognised", () -> number.getText().length() > 0, 20000);
        assertEquals("华东示例塑料贸易有限公司", ((EditText) reg.findViewById(R.id.et_companyname)).getText().toString());
        assertEquals("91440300MA5G8K2P7W", number.getText().toString());

        ((EditText) reg.findViewById(R.id.et_ticketBankDeposit)).setText("示例银行浦东支行");
        ((EditText) reg.findViewById(R.id.et_ticketAccount)).setText("6222021234567");
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(true);
        // The looper is advanced before the submit so the text and checkbox changes have settled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        reg.findViewById(R.id.tv_submit).performClick();

        ArrayList<View> waiting = new ArrayList<>();
        VipSession.waitAdvancing("awaiting-review step", () -> {
            // findViewsWithText appends on each pass, so the list only grows across polls; any
            // match inside fl_body means the awaiting-review message is on screen.
            reg.findViewById(R.id.fl_body).findViewsWithText(waiting, "资料已提交，请等待审核", View.FIND_VIEWS_WITH_TEXT);
            return !waiting.isEmpty();
        }, 10000);
        EnterpriseRegInfoData held = VipSession.repository().getSmallBusinessApplication().blockingFirst().getData();
        // After a full submit the put-status is 2 and the examine status is 0 while review is
        // pending. The licence is kept as a URL that must start with the oss.media-bucket.url
        // system property, not as a local path.
        assertEquals(Integer.valueOf(2), held.getEnterprisePutStatus());
        assertEquals(0, held.getTicketExamineStatus());
        assertEquals("华东示例塑料贸易有限公司", held.getCompanyname());
        assertEquals("91440300MA5G8K2P7W", held.getTicketRegistrationNo());
        assertTrue(held.getBusinessLicence(), held.getBusinessLicence().startsWith(System.getProperty("oss.media-bucket.url")));
    }

    /**
     * Advances the looper first so work from an earlier pick has run, then taps the licence image.
     * The gallery request is answered with one file in the Intent's data, the single-select form,
     * unlike the ClipData reply used for proxy cards.
     */
    private static void pickLicence(EnterpriseRegActivity reg, File picture) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        reg.findViewById(R.id.iv_business_licence).performClick();
        Intent gallery = shadowOf(reg).getNextStartedActivityForResult().intent;
        shadowOf(reg).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * A photo in the app's cache with these lines of text. Robolectric's default canvas draws no
     * text (and its native one has no Linux Arm build), so the lines are drawn by the JDK in the
     * Simplified Chinese face of the Noto Sans CJK file that Robolectric ships.
     */
    private static File drawnPng(String name, String... lines) throws Exception {
        Font font;
        try (InputStream in = EnterpriseRegTest.class.getResourceAsStream("/fonts/NotoSansCJK-Regular.ttc")) {
            // createFonts returns every face in the collection; the face whose English name
            // matches is taken at 48 pt, and orElseThrow fails the test if it is missing.
            font = Arrays.stream(Font.createFonts(in)).filter(f -> f.getFontName(Locale.ENGLISH).equals("Noto Sans CJK SC Regular"))
                    .findFirst().orElseThrow().deriveFont(48f);
        }
        // Height is an 80 px margin plus 86 px per line, so four lines give 80 + 344 = 424 px.
        // Baselines sit at 90 + 86·i, which leaves the last baseline 76 px above the bottom edge
        // whatever the line count.
        BufferedImage image = new BufferedImage(1200, 80 + 86 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A white fill under black text gives the recogniser full contrast; a new TYPE_INT_RGB
        // image would otherwise start black.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(font);
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 40, 90 + 86 * i);
        // The file goes into the app's cache directory, and the File returned here is what the
        // callers turn into a file Uri for the gallery reply.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", picked);
        return picked;
    }
}
