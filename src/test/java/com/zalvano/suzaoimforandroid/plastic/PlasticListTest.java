/*
 * Robolectric tests for the grade list fragment on MainActivity and for the scroll helper that
 * starts video ads in a list. listOf finds the fragment, rows reads its adapter data, and started
 * skips through main's started intents to one screen class. The list tests check paging, the
 * species filter, refreshing with the filter kept, and search results passed in through
 * onActivityResult. The empty result must show suggestions and a feedback button. The last test
 * builds its own two-row list and checks that a fully shown player starts after scroll settles,
 * including after a reset.
 */
package com.zalvano.suzaoimforandroid.plastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedbackDialogActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticListFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticSearchActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.ScrollCalculatorHelper;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlasticListTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * Throws if main holds no PlasticListFragment, so a wrong layout fails here with a clear
     * message.
     */
    private static PlasticListFragment listOf(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlasticListFragment) {
                return (PlasticListFragment) f;
            }
        }
        throw new AssertionError("no grade list on the main screen");
    }

    /** The next screen of the given class that the main screen started, skipping others. */
    private static Intent started(MainActivity main, Class<?> screen) {
        // Each skipped intent is consumed; null comes back if no intent of that class remains.
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    private static List<ApiPlasticData> rows(PlasticListFragment list) {
        RecyclerView rv = list.getView().findViewById(R.id.rv_list);
        return ((BaseQuickAdapter<ApiPlasticData, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void gradesArePagedFilteredBySpeciesAndRefreshed() {
        AppRepository repo = PlasticSession.repository();
        // the dictionaries that the start service stores for the quick filters
        repo.getSpeciesList();
        repo.getMfrsListBySave("zh");
        repo.getIndustry();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlasticListFragment list = listOf(main);
        // Pages hold 15 grades: the first load gives 15, and getList(false) appends the second
        // page for 30.
        PlasticSession.await("first page", () -> rows(list).size() == 15);
        list.getList(false);
        PlasticSession.await("second page", () -> rows(list).size() == 30);

        PlasticSession.await("filter dictionaries", () -> ApiSpeciesData.getMMKVValue() != null && !ApiSpeciesData.getMMKVValue().isEmpty());
        list.getView().findViewById(R.id.rlPlasticFilterSpecies).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView speciesList = popup.getContentView().findViewById(R.id.rv_listview);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<ApiSpeciesData, ?> species = (BaseQuickAdapter<ApiSpeciesData, ?>) speciesList.getAdapter();
        // pc ends as the index of the last entry named PC.
        int pc = -1;
        for (int i = 0; i < species.getData().size(); i++) {
            if ("PC".equals(species.getData().get(i).getName())) {
                pc = i;
            }
        }
        // Picking PC and then pressing OK applies the filter.
        species.getOnItemClickListener().onItemClick(species, speciesList, pc);
        popup.getContentView().findViewById(R.id.btn_popup_ok).performClick();
        // More than 0 but fewer than 15 rows shows the filter narrowed the list below a full page.
        PlasticSession.await("PC grades", () -> rows(list).size() > 0 && rows(list).size() < 15);
        for (ApiPlasticData d : rows(list)) {
            assertEquals("PC", d.getSp_name());
        }
        int pcRows = rows(list).size();

        // getList(true) reloads from the first page; the same count and only PC rows show the
        // filter survives the refresh.
        list.getList(true);
        PlasticSession.await("refreshed", () -> rows(list).size() == pcRows);
        assertTrue(rows(list).stream().allMatch(d -> "PC".equals(d.getSp_name())));
    }

    @Test
    public void searchResultsMatchTheWordsAndAnEmptyOneOffersFeedback() {
        PlasticSession.loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlasticListFragment list = listOf(main);
        PlasticSession.await("first page", () -> rows(list).size() == 15);

        SmartRefreshLayout refresh = list.getView().findViewById(R.id.refreshLayout);
        // Waiting for the refresh state to reach None keeps an earlier load in flight from
        // replacing the search result.
        PlasticSession.await("first refresh over", () -> refresh.getState() == RefreshState.None);
        list.getView().findViewById(R.id.ll_search_box).performClick();
        assertTrue(started(main, PlasticSearchActivity.class) != null);
        // The result comes back the way PlasticSearchActivity would return it, with request code
        // 6767; the words "pa66 fr50" must find exactly HYPA66-FR50.
        list.onActivityResult(6767, Activity.RESULT_OK, new Intent().putExtra(PlasticSearchActivity.SP_PLASTIC_SEARCH_KEY, "pa66 fr50"));
        PlasticSession.await("keyword result", () -> rows(list).size() == 1);
        assertEquals("HYPA66-FR50", rows(list).get(0).getP_base_gradeno());
        PlasticSession.await("search refresh over", () -> refresh.getState() == RefreshState.None);

        list.onActivityResult(6767, Activity.RESULT_OK, new Intent().putExtra(PlasticSearchActivity.SP_PLASTIC_SEARCH_KEY, "no-such-grade-xyz"));
        RecyclerView rv = list.getView().findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The empty layout is set asynchronously, so each step is null-checked before feedback
        // visibility is read.
        PlasticSession.await("empty result", () -> rows(list).isEmpty() && adapter.getEmptyLayout() != null
                && adapter.getEmptyLayout().findViewById(R.id.tv_feedback) != null
                && adapter.getEmptyLayout().findViewById(R.id.tv_feedback).getVisibility() == View.VISIBLE);
        View empty = adapter.getEmptyLayout();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_search_suggest).getVisibility());
        RecyclerView suggest = empty.findViewById(R.id.rv_search_suggest);
        assertTrue(suggest.getAdapter().getItemCount() > 0);
        empty.findViewById(R.id.tv_feedback).performClick();
        // FeedbackType is read with -1 as default, so the 0 shows the empty-result feedback screen
        // set it.
        assertEquals(0, started(main, FeedbackDialogActivity.class).getIntExtra("FeedbackType", -1));
    }

    /** A list's video ad, fully shown, starts after the scroll settles: also when it settles twice within the delay, and again once it was reset. */
    @Test
    public void aFullyShownVideoAdStartsAfterEachSettle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RvAdGSYVideoPlayer player = new RvAdGSYVideoPlayer(host);
        player.setId(R.id.video_item_player);
        player.setUp("https://media.example/ad.mp4", false, "");
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Two rows 200 px tall; the view type equals the position, so only row 0 holds the player
        // and shows it in full.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                FrameLayout row = new FrameLayout(host);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                if (viewType == 0) row.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        host.setContentView(list);
        ShadowLooper.idleMainLooper();
        ScrollCalculatorHelper helper = new ScrollCalculatorHelper(R.id.video_item_player, 0, 2000);
        // One scroll report is fed to the helper before any settle.
        helper.onScroll(list, 0, 1, 1);

        // Two idle states 200 ms apart, then 400 ms more; the player must be playing, so the
        // second settle may not cancel the start the first one scheduled.
        helper.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        helper.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue("started after a double settle", player.isInPlayingState());

        // After release one more settle and 400 ms must start playback again.
        player.release();
        helper.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue("started again after a reset", player.isInPlayingState());
    }
}
