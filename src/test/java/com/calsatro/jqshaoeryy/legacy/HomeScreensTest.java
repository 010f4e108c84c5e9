/*
 * Tests the word, game and user-centre home screens, each built directly after sign-in. The two
 * helpers find a menu row by its title and read the class of the next started activity. The word
 * grid shows the book's summary and unit progress and opens only the first unit. The game hub
 * opens the game unit list. The user screens read the stored USER JSON and open rows either by
 * screen class or by a URL the server supplies.
 */
package com.calsatro.jqshaoeryy.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.HomeGameActivity;
import com.calsatro.jqshaoeryy.HomeMyActivity;
import com.calsatro.jqshaoeryy.HomeWordActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.book.BookActivity;
import com.calsatro.jqshaoeryy.game.GameUnitListActivity;
import com.calsatro.jqshaoeryy.user.UserCenterActivity;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import com.calsatro.timing.word.WordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's word, game and user-centre screens, each started by name after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Stored before the user screens start, since they show the nickname from it.
     */
    private static final String USER = "{\"id\":\"7\",\"book_id\":\"1\",\"nickname\":\"Sam\"}";

    /**
     * Builds every row and returns the first whose R.id.tv text equals the title exactly; it
     * throws when none matches. Rows are built with a null parent, which works for these adapters.
     */
    private static View row(ListAdapter adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            if (((TextView) row.findViewById(R.id.tv)).getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reports the next start in
     * order; it throws a NullPointerException if nothing was started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void wordUnitsShowTheBooksUnitsAndOpenTheFirstOnly() throws Exception {
        Session.signIn(1);
        HomeWordActivity home = Robolectric.buildActivity(HomeWordActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gridView);
        Wait.until(() -> grid.getAdapter() != null);
        assertEquals("本册共9个词，已学1个。", ((TextView) home.findViewById(R.id.summary_tv)).getText().toString());
        View first = grid.getAdapter().getView(0, null, grid);
        // The unit title keeps a trailing space, and the counter reads learned/total words for the
        // unit.
        assertEquals("Unit 1 ", ((TextView) first.findViewById(R.id.tv)).getText().toString());
        assertEquals("1/3", ((TextView) first.findViewById(R.id.tv2)).getText().toString());
        first.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WordListActivity.class.getName(), opened.getComponent().getClassName());
        // The opened word list gets the server's unit id, 101, not the grid position.
        assertEquals("101", opened.getStringExtra("unit_id"));
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, second.findViewById(R.id.lock_ll).getVisibility());
        second.performClick();
        assertEquals(PayDemoActivity.class.getName(), started(home));
    }

    @Test
    public void gameHubOpensTheGameUnits() throws Exception {
        Session.signIn(1);
        HomeGameActivity games = Robolectric.buildActivity(HomeGameActivity.class).setup().get();
        games.findViewById(R.id.llk_ll).performClick();
        assertEquals(GameUnitListActivity.class.getName(), started(games));
    }

    @Test
    public void userCentreListsTheMenuAndOpensARowByItsClassName() throws Exception {
        Session.signIn(1);
        SharedUtils.putUser(RuntimeEnvironment.getApplication(), USER);
        HomeMyActivity me = Robolectric.buildActivity(HomeMyActivity.class).setup().get();
        assertEquals("Sam", ((TextView) me.findViewById(R.id.name_tv)).getText().toString());
        ListView menu = me.findViewById(R.id.listview);
        // The "change book" row's second text shows the current level.
        assertEquals("一级", ((TextView) row(menu.getAdapter(), "更换课本").findViewById(R.id.tv2)).getText().toString());
        row(menu.getAdapter(), "更换课本").performClick();
        assertEquals(BookActivity.class.getName(), started(me));
    }

    @Test
    public void userCenterAddsTheServersAppsAndShares() throws Exception {
        Session.signIn(1);
        Application app = RuntimeEnvironment.getApplication();
        SharedUtils.putUser(app, USER);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        ListView shares = center.findViewById(R.id.listview2);
        Wait.until(() -> shares.getAdapter() != null);
        assertEquals("剑桥英语同步课堂App", ((TextView) shares.getAdapter().getView(0, null, shares).findViewById(R.id.tv)).getText().toString());
        ListView menu = center.findViewById(R.id.listview);
        row(menu.getAdapter(), "剑桥英语听力").performClick();
        // This menu row opens the server-supplied app URL as the intent's data instead of naming a
        // screen class.
        assertEquals("http://apps.example/listen", shadowOf(center).getNextStartedActivity().getDataString());
        row(menu.getAdapter(), "APP激活").performClick();
        assertEquals(PayDemoActivity.class.getName(), started(center));
    }
}
