/*
 * Tests Main3Activity, which keeps one fragment per tab and hides all but the current one. tab
 * waits before each tap so the click library does not drop it, and shown idles the looper and
 * returns the visible fragment. Each test signs in, builds the activity and then checks one tab.
 * The word tab is the default; its unit locks lift in trial mode, and its left button opens the
 * book choice. The texts tab lists units and locks those after the first, the game tab opens the
 * game units, and the me tab reads the stored user and opens a menu row.
 */
package com.calsatro.jqshaoeryy.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calsatro.jqshaoeryy.Main3Activity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.BookDetailActivity;
import com.calsatro.jqshaoeryy.fragment.HomeMyFragment;
import com.calsatro.jqshaoeryy.game.GameUnitListActivity;
import com.calsatro.jqshaoeryy.kewen.KewenList4Activity;
import com.calsatro.jqshaoeryy.user.UserOrderActivity;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import com.calsatro.timing.word.WordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.melmezo.MelmeZoFragment;

/** The other version's main screen, started by name: its tabs and what each opens. */
@RunWith(RobolectricTestRunner.class)
public class Main3ActivityTest {

    /** Taps a tab; xUtils ignores a tap that comes within 300 ms of the one before. */
    private static void tab(Main3Activity main, int id) throws InterruptedException {
        // The wait comes before every tap, including the first, so a tap soon after setup or after
        // another tap is not dropped.
        Thread.sleep(300);
        main.findViewById(id).performClick();
    }

    /** The tab's fragment that is showing (the others are hidden). */
    private static Fragment shown(Main3Activity main) {
        // Idling commits pending fragment transactions before the hidden flags are read. The
        // method returns the first visible fragment in the manager's order, or null if all are
        // hidden.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) return fragment;
        }
        return null;
    }

    @Test
    public void opensOnTheWordTabWhoseFirstUnitOrAnyInTrialOpensTheWordListAndWhoseChangeBookOpensTheBookChoice() throws Exception {
        Session.signIn(1);
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        assertTrue(shown(main) instanceof MelmeZoFragment);
        MelmeZoFragment words = (MelmeZoFragment) shown(main);
        // Units arrive asynchronously; the wait holds until all three are present.
        Wait.until(() -> words.gridView.getAdapter() != null && words.gridView.getAdapter().getCount() == 3);
        View unit = words.gridView.getAdapter().getView(0, null, words.gridView);
        assertEquals("Unit 1", ((TextView) unit.findViewById(R.id.tv)).getText().toString());
        // The click listener sits on linearLayout2 inside the cell, not on the cell itself.
        unit.findViewById(R.id.linearLayout2).performClick();
        assertEquals(WordListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        words.gridView.getAdapter().getView(1, null, words.gridView).findViewById(R.id.linearLayout2).performClick();
        assertEquals(PayDemoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With trial on, a newly built view of unit 2 has no lock and opens the word list, so
        // getView reads the setting each time it builds a cell.
        MyApplication.appSettings.trial = true;
        View second = words.gridView.getAdapter().getView(1, null, words.gridView);
        assertEquals(View.GONE, second.findViewById(R.id.lock_ll).getVisibility());
        second.findViewById(R.id.linearLayout2).performClick();
        assertEquals(WordListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // left_ll opens the book choice screen.
        main.findViewById(R.id.left_ll).performClick();
        assertEquals(BookDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textsTabListsTheTextUnitsAndLocksThoseAfterTheFirst() throws Exception {
        Session.signIn(1);
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        tab(main, R.id.kyu_kewen);
        Wait.until(() -> {
            // Each poll finds the visible fragment again, because its view and list may not exist
            // until the tab switch completes.
            ListView list = shown(main).getView().findViewById(R.id.listview);
            return list.getAdapter() != null;
        });
        ListView list = shown(main).getView().findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Unit 1 Hello", ((TextView) first.findViewById(R.id.tv)).getText().toString());
        // The click target in each text row is R.id.ll; the second row's target opens the payment
        // screen.
        first.findViewById(R.id.ll).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(KewenList4Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("11", opened.getStringExtra("unit_id"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.ll).performClick();
        assertEquals(PayDemoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gamesTabOpensTheGameUnits() throws Exception {
        Session.signIn(1);
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        tab(main, R.id.kyu_game);
        shown(main).getView().findViewById(R.id.llk_ll).performClick();
        assertEquals(GameUnitListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabListsTheStoredUsersMenuAndOpensARowByItsClassName() throws Exception {
        Session.signIn(1);
        // the other version's sign-in stored its user; nothing in this program writes one
        SharedUtils.putUser(RuntimeEnvironment.getApplication(), "{\"id\":\"7\",\"book_id\":\"1\",\"nickname\":\"Sam\"}");
        Main3Activity main = Robolectric.buildActivity(Main3Activity.class).setup().get();
        tab(main, R.id.kyu_my);
        View page = shown(main).getView();
        assertTrue(shown(main) instanceof HomeMyFragment);
        // The name line shows A7-B1, not the nickname Sam stored in the user JSON.
        assertEquals("A7-B1", ((TextView) page.findViewById(R.id.name_tv)).getText().toString());
        ListView menu = page.findViewById(R.id.listview);
        // orders stays null if no row has that title, and the click below then throws; if titles
        // repeat, the last matching row is kept.
        View orders = null;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (((TextView) row.findViewById(R.id.tv)).getText().toString().equals("我的订单")) orders = row;
        }
        orders.performClick();
        assertEquals(UserOrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
