/*
 * Checks that choices made on the dictation settings screen reach the list screen. The list is
 * opened first and settings are opened from its settings button through start. The list's
 * controller, kept in DictationScreens.listScreen, is stopped and restarted around the settings
 * screen, as happens when one screen sits behind another. checked decides whether a selection icon
 * is on by the resource its drawable was created from.
 */
package com.calsatro.jqshaoeryy.listen;

import static com.calsatro.jqshaoeryy.listen.DictationScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.resources.IdsSecondary;
import util.AccountUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DictationSettingsTest {

    private static boolean checked(ImageView icon) {
        // A missing drawable counts as unchecked; otherwise the drawable must come from
        // iconChecked.
        return icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == IdsSecondary.iconChecked;
    }

    private static LWordRdSettingsActivity openSettings(LWordListActivity list) throws Exception {
        list.settingsButton.performClick();
        return (LWordRdSettingsActivity) start(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theIntervalAndRepeatsChosenAreWhatTheListPlaysBy() throws Exception {
        LWordListActivity list = openList();
        LWordRdSettingsActivity settings = openSettings(list);
        assertTrue(checked(settings.icon2) && checked(settings.icon7) && checked(settings.badge1));
        // Stops the list as it would be while hidden behind settings, so that returning to it
        // afterwards goes through restart.
        listScreen.pause().stop();
        settings.row10.performClick();
        settings.secondRow.performClick();
        settings.layout.performClick();
        assertTrue(settings.isFinishing());
        listScreen.restart().start().resume();

        list.playButton.performClick();
        // One start per word, 6100 ms apart: the 100 ms clip plus a 6000 ms interval, and no word
        // is repeated.
        assertEquals(List.of("apple@0", "banana@6100", "cat@12200"), heard(12300));
        settings = openSettings(list);
        // Reopening settings shows the saved choices instead of the defaults that were checked at
        // first.
        assertTrue(checked(settings.icon4) && checked(settings.icon6) && !checked(settings.icon2));
    }

    @Test
    public void aNewListenModeRebuildsTheListInPlaceOfTheOldOne() throws Exception {
        LWordListActivity list = openList();
        LWordRdSettingsActivity settings = openSettings(list);
        settings.row12.performClick();
        // Tapping this row starts no screen.
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.row13.performClick();
        assertEquals(2, AccountUtils.loadListenMode(settings));
        assertTrue(settings.isFinishing());
        Intent again = shadowOf(settings).getNextStartedActivity();
        assertEquals(LWordListActivity.class.getName(), again.getComponent().getClassName());
        // Masking with CLEAR_TOP ignores any other flags, so the check only needs that one flag to
        // be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        LWordListActivity rebuilt = open(again);
        assertEquals("Unit 1", rebuilt.titleView.getText().toString());
        // The rebuilt list keeps the unit and, in mode 2, hides selection, as in the list test.
        assertEquals(View.INVISIBLE, rebuilt.selectButton.getVisibility());
    }
}
