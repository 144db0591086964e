/*
 * Checks that the news categories fetched by AdService reach the tabs of TestNewsActivity and that
 * the first category's article titles appear on screen. The expected values come from the
 * /backend/news.json resource rather than fixed strings. The test runs the service once and waits
 * until Realm holds as many categories as the JSON lists. It then opens the activity, compares the
 * tab count, and keeps advancing the looper, laying out the window and collecting every TextView
 * text until one expected title shows.
 */
package com.zalvano.suzaoimforandroid.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.service.AdService;
import com.zalvano.suzaoimforandroid.ui.activity.news.TestNewsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The older news screens, fed by the categories that AdService stores. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Parses the resource as a single JSON object; a missing resource gives a null stream and the
     * reader throws.
     */
    private static JsonObject served() throws Exception {
        return JsonParser.parseReader(new InputStreamReader(
                NewsScreensTest.class.getResourceAsStream("/backend/news.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Walks the tree depth-first and appends each TextView's text in tree order; other leaf views
     * add nothing.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void newsTabShowsTheServedCategoriesAndTheFirstCategorysArticles() throws Exception {
        JsonObject news = served();
        // handleIntent runs the service's work directly instead of having the system start it.
        Robolectric.buildIntentService(AdService.class).handleIntent();
        int categories = news.getAsJsonArray("categories").size();
        // The count is read into a local first so the lambda can capture it as effectively final.
        TestSupport.waitUntil("stored categories", () -> RealmDb.getInstance().getNewsCategory().size() == categories, 15000);

        TestNewsActivity activity = Robolectric.buildActivity(TestNewsActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_headline);
        // Expects one tab per stored category.
        assertEquals(categories, tabs.getTabCount());

        JsonObject first = news.getAsJsonArray("categories").get(0).getAsJsonObject();
        List<String> expected = new ArrayList<>();
        // Keeps the titles of articles whose cid equals the first category's id; with a first id
        // of 3, every article with cid 3 is expected.
        for (JsonElement a : news.getAsJsonArray("articles")) {
            if (a.getAsJsonObject().get("cid").getAsInt() == first.get("id").getAsInt()) {
                expected.add(a.getAsJsonObject().get("title").getAsString());
            }
        }
        // One list per category page; the first page's list loads when it is shown.
        List<String> shown = new ArrayList<>();
        TestSupport.waitUntil("articles", () -> {
            // The pull-to-refresh that loads the page runs on delayed tasks: the clock moves on.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            View root = activity.getWindow().getDecorView();
            // An exact 1080x1920 measure and layout makes the lists create their item views;
            // without a layout pass they have no children to read.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shown.clear();
            texts(root, shown);
            // One match is enough, since the page may show only some of the category's articles.
            return shown.stream().anyMatch(expected::contains);
        }, 15000);
        // On failure, the message prints both what was shown and what was expected.
        assertTrue("shown " + shown + " expected one of " + expected, shown.stream().anyMatch(expected::contains));
    }
}
