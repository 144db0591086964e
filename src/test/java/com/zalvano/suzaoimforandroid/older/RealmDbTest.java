/*
 * Tests the RealmDb singleton under Robolectric: user lookups and points follow the id stored
 * under "login_user_id", points add up per id, and storing news categories replaces the whole set
 * instead of merging it.
 */
package com.zalvano.suzaoimforandroid.older;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.NewsCategoryBean;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The older database's rules: per-user records keyed by the stored login id, replaced sets. */
@RunWith(RobolectricTestRunner.class)
public class RealmDbTest {

    @Test
    public void pointsAndUserAreThoseOfTheLoggedInIdAndPointsAddUp() {
        RealmDb db = RealmDb.getInstance();
        LoginUserInfoBean user = new LoginUserInfoBean();
        user.setId(701);
        user.setUsername("older-701");
        db.saveOrUpdate(user);

        // From here on, points and user lookups resolve against id 701; saving the user alone does
        // not select it.
        SharedPreferencesUtils.save("login_user_id", 701);
        db.setUserPoints(10);
        db.setUserPoints(5);
        // The two calls add up: 10 + 5 gives 15.
        assertEquals(15, db.findCopyLoginUserPoints().getPoints());
        LoginUserInfoBean copy = db.getCopyLoginUser();
        assertEquals("older-701", copy.getUsername());
        // The copy is detached: changing it leaves the stored user alone.
        copy.setUsername("changed");
        assertEquals("older-701", db.findLoginUser(701).getUsername());

        // Switching to an id with no stored user makes both lookups return null. The next points
        // call starts a fresh total of 3 for 702, with nothing carried over from 701.
        SharedPreferencesUtils.save("login_user_id", 702);
        assertNull(db.getCopyLoginUser());
        assertNull(db.findCopyLoginUserPoints());
        db.setUserPoints(3);
        assertEquals(3, db.findCopyLoginUserPoints().getPoints());
    }

    @Test
    public void storingNewsCategoriesReplacesTheWholeSet() {
        RealmDb db = RealmDb.getInstance();
        db.addNewsCategory("[{\"id\":1,\"name\":\"A\"},{\"id\":2,\"name\":\"B\"}]");
        // The second set replaces the first: id 1 disappears, id 2 takes its new name, and id 3 is
        // added. That leaves two entries, B2 first and then id 3.
        db.addNewsCategory("[{\"id\":2,\"name\":\"B2\"},{\"id\":3,\"name\":\"C\"}]");
        List<NewsCategoryBean> stored = db.getNewsCategory();
        assertEquals(2, stored.size());
        assertEquals("B2", stored.get(0).getName());
        assertEquals(3, stored.get(1).getId());
    }
}
