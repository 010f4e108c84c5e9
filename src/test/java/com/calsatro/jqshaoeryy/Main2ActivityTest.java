/*
 * Tests Main2Activity's seven tabs and its device check. The screen is opened from the intent
 * LoginActivity builds, or from a hand-built intent when the content flags are under test. A tab
 * click must show its own fragment type, hide all others and reuse the same fragment on a later
 * visit. After recreation, the restored fragment must be hidden and reused rather than added
 * again. The check on resume is observed by wrapping messageHandler so that each reply's what code
 * is recorded.
 */
package com.calsatro.jqshaoeryy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calsatro.jqshaoeryy.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bookcatalog.BookUnitFragment;
import app.bookcatalog.CatalogFragment;
import app.bookcatalog.ExerciseListFragment;
import app.bookcatalog.GameFragment;
import app.bookcatalog.ListenUnitFragment;
import app.bookcatalog.ProfileFragment;
import app.bookcatalog.UnitListFragment;
import localserver.LocalServer;

/** Start, job 4: the main screen's seven tabs and its device check. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /** Signs in with book 1 and opens the main screen as LoginActivity does, after saving the book's info. */
    private static ActivityController<Main2Activity> openFromLogin() throws Exception {
        // Book 1 makes LoginActivity save the book info and, once the 2000 ms below have passed,
        // start Main2Activity with the content flags the tabs depend on.
        Session.signIn(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Wait.until(() -> login.book != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return open(shadowOf(login).getNextStartedActivity());
    }

    private static ActivityController<Main2Activity> open(Intent intent) {
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class, intent).setup();
        // Idling after setup runs the work posted during start, so the screen has settled before
        // the test acts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void eachTabShowsItsOwnFragmentAndKeepsItForTheNextVisit() throws Exception {
        Main2Activity main = openFromLogin().get();
        View[] tabs = {main.tab0Layout, main.tab1Layout, main.tab2Layout, main.tab3Layout, main.tab4Layout,
                main.tab5Layout, main.tab6Layout};
        Class<?>[] kinds = {BookUnitFragment.class, CatalogFragment.class, UnitListFragment.class,
                ExerciseListFragment.class, ListenUnitFragment.class, GameFragment.class, ProfileFragment.class};
        Fragment[] shown = new Fragment[7];
        // For tab i, the shown fragment must be of type kinds[i] and must be the only manager
        // entry that is not hidden. Since fragments are kept, the count grows by one per tab and
        // reaches 7.
        for (int i = 0; i < 7; i++) {
            tabs[i].performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown[i] = main.currentFragment;
            assertEquals(kinds[i], shown[i].getClass());
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                assertEquals(f == shown[i], !f.isHidden());
            }
        }
        assertEquals(7, main.getSupportFragmentManager().getFragments().size());

        // Going back to tab 0 must return the very same instance, and the fragment count must stay
        // 7.
        main.tab0Layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown[0], main.currentFragment);
        assertFalse(shown[0].isHidden());
        assertTrue(shown[6].isHidden());
        assertEquals(7, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void afterRecreationTheRestoredTabIsHiddenAndReusedNotStacked() throws Exception {
        ActivityController<Main2Activity> controller = openFromLogin();
        controller.get().tab3Layout.performClick();
        // After recreate, the fragment manager restores the tab-3 fragment. Tab 0 must then hide
        // it, and tab 3 must reuse it, so exactly two fragments remain: one for tab 0 and one for
        // tab 3.
        controller.recreate();
        Main2Activity main = controller.get();
        main.tab0Layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f == main.currentFragment, !f.isHidden());
        }
        main.tab3Layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ExerciseListFragment.class, main.currentFragment.getClass());
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void tabsOfContentTheBookLacksAreHidden() throws Exception {
        Session.signIn(1);
        // hasdiandu is "1", haskewen is "0" and haslianxi is absent. Tabs 1 and 4 must stay
        // visible while tabs 2 and 3 are gone.
        Main2Activity main = open(new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class)
                .putExtra("hasdiandu", "1").putExtra("haskewen", "0")).get();
        assertEquals(View.VISIBLE, main.tab1Layout.getVisibility());
        assertEquals(View.GONE, main.tab2Layout.getVisibility());
        assertEquals(View.GONE, main.tab3Layout.getVisibility());
        assertEquals(View.VISIBLE, main.tab4Layout.getVisibility());
    }

    @Test
    public void theDeviceCheckLeavesOnlyWhenTheAccountWasReboundElsewhere() throws Exception {
        ActivityController<Main2Activity> controller = openFromLogin();
        LocalServer server = LocalServer.get();
        int user = MyApplication.appSettings.pageIndex;
        Main2Activity main = controller.get();
        Handler check = main.messageHandler;
        List<Integer> replies = new ArrayList<>();
        // The wrapper hands each message to the original handler first, so the activity reacts as
        // before, and then records msg.what for the test to wait on.
        main.messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                check.handleMessage(msg);
                replies.add(msg.what);
            }
        };
        // Pausing and resuming runs the device check. With the account unchanged, the first reply
        // code must be 170 and no dialog is shown.
        controller.pause().resume();
        Wait.until(() -> !replies.isEmpty());
        assertEquals(170, (int) replies.get(0));
        assertNull(main.messageDialog);

        // the account signed in with its user index on another phone
        server.accounts.users.get(user).index = String.valueOf(user);
        // Once the server's user index changes, the next resume must raise messageDialog with its
        // confirm button disabled. The button enables within 8000 ms of looper time, and clicking
        // it finishes the activity.
        controller.pause().resume();
        Wait.until(() -> main.messageDialog != null);
        assertFalse(main.messageDialog.positiveButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertTrue(main.messageDialog.positiveButton.isEnabled());
        main.messageDialog.positiveButton.performClick();
        assertTrue(main.isFinishing());
    }
}
