/*
 * Robolectric tests of the favourite-grades screen against a backend started once per class. Each
 * test signs in a new user and adds one favourite through the repository before opening
 * FavListActivity. The tests then remove it, once with the row's delete button and once through
 * selection mode. Removal is checked on the backend or in the screen's toolbar state.
 */
package com.zalvano.suzaoimforandroid.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.account.Accounts;
import com.zalvano.suzaoimforandroid.mvp.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FavListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Favourite grades: the list, and removing one. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void favouriteIsListedAndCanBeRemoved() {
        Accounts.loginNewUser();
        // Adds the grade as a favourite directly through the repository and expects status 1, so
        // the screen has exactly one row to show.
        assertEquals(1, Accounts.repository().postFavAdd(7, "02653edca5dce0a1").blockingFirst().getStatus());
        FavListActivity a = Robolectric.buildActivity(FavListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        TestSupport.waitUntil("list", () -> MessagesTest.rows(rv) == 1, 10000);
        MessagesTest.layout(rv);
        // The row's own delete button opens a confirm dialog, and confirming sends the removal.
        rv.getChildAt(0).findViewById(R.id.ll_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Removal is confirmed on the server by polling page 1 (size 15) of favourites until it is
        // empty.
        TestSupport.waitUntil("removed", () -> Accounts.repository().getFavPlasticList(1, 15).blockingFirst().getPageData().getItems().isEmpty(), 10000);
    }

    @Test
    public void deletingEveryFavouriteEndsSelectionMode() {
        Accounts.loginNewUser();
        Accounts.repository().postFavAdd(7, "02653edca5dce0a1").blockingFirst();
        FavListActivity a = Robolectric.buildActivity(FavListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        TestSupport.waitUntil("list", () -> MessagesTest.rows(rv) == 1, 10000);
        // The toolbar delete button turns on selection mode. Selecting all, deleting and
        // confirming remove the only favourite.
        a.findViewById(R.id.rl_toolbar_delete).performClick();
        a.findViewById(R.id.checkbox_all).performClick();
        a.findViewById(R.id.tv_delete_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Once nothing is left, the bottom toolbar is hidden and the adapter stops showing
        // checkboxes, so the screen leaves selection mode.
        TestSupport.waitUntil("deleted", () -> a.findViewById(R.id.ll_bottom_tool).getVisibility() == View.GONE, 10000);
        assertFalse(((PlasticListAdapter) rv.getAdapter()).isShowCheckbox());
    }
}
