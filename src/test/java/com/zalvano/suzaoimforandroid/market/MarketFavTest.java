/*
 * Checks the favourite round trip. Favouriting a price line on the market tab must favourite both
 * its grade and its company. The favourites screen lists each under its own tab, and removing the
 * grade, after a confirm dialog, empties that list. The test borrows MarketPricesTest.marketTab
 * and products to open the tab and read its price rows; data() reads the adapter of either
 * favourites list.
 */
package com.zalvano.suzaoimforandroid.market;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketFavData;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.market.MainMarketFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.me.MarketFavListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Favourite a price line from the market tab, find it in the market favourites, remove it. */
@RunWith(RobolectricTestRunner.class)
public class MarketFavTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    private static List<?> data(MarketFavListActivity a, int id) {
        // Shared by both favourites lists: rv_list holds grades and rv_list2 holds companies.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData();
    }

    @Test
    public void favouriteShowsInFavouritesAndIsRemoved() {
        Session.loginNewUser();
        MainMarketFragment tab = MarketPricesTest.marketTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        RecyclerView rv = tab.getView().findViewById(R.id.rv_list);
        ApiPlasticData line = MarketPricesTest.products(rv).get(0);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_fav).performClick();
        // The polled object is the row taken before the tap, so both of its favourite counts must
        // rise on that same object.
        Session.until("favourited", () -> line.getSzMarketV2().getPlasticFav() > 0 && line.getSzMarketV2().getEnterpriseFav() > 0, 10000);

        MarketFavListActivity favs = Robolectric.buildActivity(MarketFavListActivity.class).setup().get();
        Session.until("favourite grades", () -> data(favs, R.id.rv_list).size() == 1, 10000);
        // The listed grade is matched to the favourited line by uuid.
        assertEquals(line.getUuid(), ((ApiPlasticData) data(favs, R.id.rv_list).get(0)).getUuid());

        // The looper is advanced a second before each tab tap so earlier work has settled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        favs.findViewById(R.id.ll_tab_enterprise).performClick();
        Session.until("favourite companies", () -> data(favs, R.id.rv_list2).size() == 1, 10000);
        assertEquals(line.getSzMarketV2().getCompanyname(), ((MarketFavData) data(favs, R.id.rv_list2).get(0)).getCompanyname());
        // Switching to the companies tab hides the grade list.
        assertEquals(View.GONE, favs.findViewById(R.id.rv_list).getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        favs.findViewById(R.id.ll_tab_plastic).performClick();
        Session.until("grades again", () -> data(favs, R.id.rv_list).size() == 1, 10000);
        RecyclerView grades = favs.findViewById(R.id.rv_list);
        grades.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_fav).performClick();
        // On the favourites screen the favourite icon asks for confirmation, and getLatestDialog
        // is that dialog; the removal only shows once it is confirmed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        Session.until("removed", () -> data(favs, R.id.rv_list).isEmpty(), 10000);
    }
}
