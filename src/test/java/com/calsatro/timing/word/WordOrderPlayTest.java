/*
 * Plays unit 0's words one after another on the order-play screen and checks the progress, the
 * word and the play button's label as time is advanced, including pause, replay, settings that
 * change the delay and the plays per word, and leaving during a wait. openPlayer builds the
 * activity from the list's intent with an ActivityController, so the tests can pause, resume or
 * destroy it. The timings assume two plays a word with 2 s between them unless the settings change
 * this.
 */
package com.calsatro.timing.word;

import static com.calsatro.timing.word.WordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calsatro.jqshaoeryy.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.resources.IdsSecondary;

/** 单词趣背 over unit 101 (apple, banana, cat; each clip 0.1 s) and its settings screen. */
@RunWith(RobolectricTestRunner.class)
public class WordOrderPlayTest {

    private static ActivityController<WordOrderPlayActivity> openPlayer() throws Exception {
        openTab();
        WordListActivity list = openUnit(0);
        list.orderPlayButton.performClick();
        ActivityController<WordOrderPlayActivity> screen = Robolectric.buildActivity(WordOrderPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        Wait.until(() -> true);
        return screen;
    }

    /**
     * Joins the progress, the word and the button label with spaces; the label reads 暂停 while
     * playing, 播放 when paused and 重放 at the end.
     */
    private static String shown(WordOrderPlayActivity player) {
        return player.progressText.getText() + " " + player.wordText.getText() + " " + player.playButton.getText();
    }

    @Test
    public void wordsPlayInOrderRepeatedAfterTheDelayAndPauseHoldsTheWord() throws Exception {
        WordOrderPlayActivity player = openPlayer().get();
        assertEquals("1/3 apple 暂停", shown(player));
        later(2150); // apple, 2 s, apple again (two plays a word by default)
        assertEquals(1, player.repeatIndex);
        assertTrue(WordOrderPlayActivity.mediaPlayer4.isPlaying());
        // 2150 + 2100 = 4250 ms covers apple's two plays and the waits after them, so banana is
        // shown.
        later(2100);
        assertEquals("2/3 banana 暂停", shown(player));

        player.playButton.performClick();
        // While paused, banana is still shown after 10 s.
        later(10000);
        assertEquals("2/3 banana 播放", shown(player));
        player.playButton.performClick(); // banana's two plays again, then cat's
        later(8500);
        assertEquals("3/3 cat 重放", shown(player));
        player.playButton.performClick();
        // Replay goes straight back to the first word and plays it.
        assertEquals("1/3 apple 暂停", shown(player));
        later(2150); // a replay gives the first word its two plays again
        assertEquals("1/3 apple 暂停", shown(player));
        assertEquals(1, player.repeatIndex);
    }

    @Test
    public void theChosenDelayAndRepeatsAreKeptAndThePlayerPlaysByThem() throws Exception {
        ActivityController<WordOrderPlayActivity> screen = openPlayer();
        WordOrderPlayActivity player = screen.get();
        player.settingsLayout.performClick();
        assertEquals("1/3 apple 播放", shown(player));
        screen.pause();
        ActivityController<WordRdSettingsActivity> settings = Robolectric.buildActivity(WordRdSettingsActivity.class, shadowOf(player).getNextStartedActivity()).setup();
        // These choose a 1 s delay and one play a word; a new settings activity built without an
        // intent still shows both selected, so the choice is kept.
        settings.get().size1000Layout.performClick();
        settings.get().style1Layout.performClick();
        settings.pause().stop().destroy();
        WordRdSettingsActivity again = Robolectric.buildActivity(WordRdSettingsActivity.class).setup().get();
        assertTrue(shows(again.size1000Icon, IdsSecondary.iconSelected));
        assertTrue(shows(again.style1Icon, IdsSecondary.iconSelected));

        screen.resume();
        player.playButton.performClick(); // one play a word, 1 s apart
        // 1150 ms is apple's single play plus the 1 s wait, so banana is current.
        later(1150);
        assertEquals("2/3 banana 暂停", shown(player));
        later(1100);
        assertEquals("3/3 cat 暂停", shown(player));
        later(1100);
        // After cat's single play and the wait, the list is done and the label turns to 重放.
        assertEquals("3/3 cat 重放", shown(player));
    }

    @Test
    public void leavingDuringTheWaitPlaysNoMoreWords() throws Exception {
        ActivityController<WordOrderPlayActivity> screen = openPlayer();
        later(500);
        // Destroyed 500 ms in, during the wait after apple's first play; the static player must be
        // null afterwards and repeatIndex must stay 0.
        screen.pause().stop().destroy();
        later(1650); // when apple's second play would be sounding
        assertNull(WordOrderPlayActivity.mediaPlayer4);
        assertEquals(0, screen.get().repeatIndex);
    }
}
