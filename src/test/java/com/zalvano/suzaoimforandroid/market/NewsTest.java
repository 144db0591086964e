/*
 * Robolectric tests of the news screens against a backend started once per class. The list test
 * loads the flash-news category, requests one more page until load-more switches off, then opens
 * the newest article. It checks that the article is marked read, that its detail page shows the
 * video and related articles, and that a like raises the count. A second test makes sure a detail
 * request for an unknown id still removes the loading cover.
 */
package com.zalvano.suzaoimforandroid.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.NewsBean;
import com.zalvano.suzaoimforandroid.mvp.ui.news.NewsDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.news.NewsListActivity;
import com.zalvano.suzaoimforandroid.widget.video.MyGSYVideoPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** News: the paged list of the flash-news category, a video article's detail page and its like. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    /**
     * SmartRefreshLayout exposes no getter here, so the private mEnableLoadMore flag is read by
     * reflection. A missing or renamed field fails the test as an AssertionError.
     */
    private static boolean loadMoreEnabled(SmartRefreshLayout layout) {
        try {
            Field f = SmartRefreshLayout.class.getDeclaredField("mEnableLoadMore");
            f.setAccessible(true);
            return f.getBoolean(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listPagesAndOpensAVideoArticle() {
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // The adapter's live data list, so the polls below see rows as they arrive.
        List<?> rows = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        Session.until("news", () -> !rows.isEmpty(), 10000);
        // Category 5 holds 8 articles, newest first; the next page adds nothing.
        assertEquals(8, rows.size());
        NewsBean newest = (NewsBean) rows.get(0);
        assertEquals(13, newest.getId());
        // Asks for another page. The wait ends once load-more is disabled, and a count still at 8
        // shows the page added nothing.
        list.getList(false);
        Session.until("paging ends", () -> !loadMoreEnabled(list.findViewById(R.id.refreshLayout)), 10000);
        assertEquals(8, rows.size());

        // Clicking the first row records the start intent with the article id and sets the bean's
        // has_read to 1.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(13, open.getIntExtra("id", 0));
        assertEquals(1, newest.getHas_read());

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        Session.until("article", () -> title.getText().length() > 0, 10000);
        assertEquals(newest.getTitle(), title.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_video).getVisibility());
        MyGSYVideoPlayer player = detail.findViewById(R.id.detail_player);
        // A video article shows the video block, and the player must reach the playing state
        // within five seconds.
        Session.until("playing", () -> player.getCurrentPlayer().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING, 5000);
        RecyclerView others = detail.findViewById(R.id.rv_list);
        assertEquals(5, others.getAdapter().getItemCount());

        TextView likes = detail.findViewById(R.id.tv_like_count);
        // The like count is read first. For example, 4 before the click must become "5".
        int before = Integer.parseInt(likes.getText().toString());
        detail.findViewById(R.id.iv_like).performClick();
        Session.until("liked", () -> likes.getText().toString().equals(String.valueOf(before + 1)), 10000);
    }

    @Test
    public void aMissingArticleDoesNotLeaveTheLoadingCover() {
        // Id 999 matches no article, and the loading cover must still be hidden (GONE) once the
        // request ends.
        Intent open = new Intent().putExtra("id", 999);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
        Session.until("loading cover gone", () -> detail.findViewById(R.id.rl_loading).getVisibility() == View.GONE, 10000);
    }
}
