/*
 * Drives the dictation list screen end to end under Robolectric, using the DictationScreens
 * helpers to sign in, open the tab, tap unit 101 and wait for its three words. Each test starts
 * from openList, or from openTab followed by open(tapUnit(0)), and then clicks views directly.
 * Timing is checked with heard, which advances the main looper in 10 ms steps and watches the
 * static main player. Each clip lasts 100 ms, so 2100 ms between starts is 100 ms of audio plus a
 * 2000 ms gap.
 */
package com.calsatro.jqshaoeryy.listen;

import static com.calsatro.jqshaoeryy.listen.DictationScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import util.AccountUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DictationListTest {

    @Test
    public void theUnitsWordsPlayInOrderTwiceEachTwoSecondsApart() throws Exception {
        LWordListActivity list = openList();
        assertEquals("Unit 1", list.titleView.getText().toString());
        assertEquals(List.of("apple", "banana", "cat"), shown(list));

        list.playButton.performClick();
        assertEquals("停止听写", list.playButton.getText().toString());
        // Each word starts twice: apple at 0 and 2100, banana at 4200 and 6300, cat at 8400 and
        // 10500. The 13000 ms window runs past the last 100 ms clip, so the button has time to
        // switch to its replay text before the final check.
        assertEquals(List.of("apple@0", "apple@2100", "banana@4200", "banana@6300", "cat@8400", "cat@10500"), heard(13000));
        assertEquals("重放", list.playButton.getText().toString());
    }

    @Test
    public void theSecondListenModeShufflesAndOffersNoSelection() throws Exception {
        openTab();
        // Mode 2 is stored before the list is built, so the new screen reads it while it is
        // created.
        AccountUtils.saveListenMode(main, 2);
        LWordListActivity list = open(tapUnit(0));
        assertEquals(View.INVISIBLE, list.selectButton.getVisibility());
        assertEquals(words(list.playList), shown(list));
        // A shuffle can happen to keep the original order, so prepareWords is called on wordsData
        // up to 30 more times until playList differs, rather than failing on one unlucky draw.
        for (int i = 0; i < 30 && words(list.playList).equals(List.of("apple", "banana", "cat")); i++) {
            list.prepareWords(list.wordsData);
        }
        assertNotEquals(List.of("apple", "banana", "cat"), words(list.playList));
        // wordsData keeps the unit's order, so the shuffled order lives only in playList.
        assertEquals(List.of("apple", "banana", "cat"), words(list.wordsData));
    }

    @Test
    public void onlyTheSelectedWordsArePlayed() throws Exception {
        LWordListActivity list = openList();
        list.selectButton.performClick();
        // Lets the work the click posted run before the rows are tapped.
        later(10);
        list.wordListView.getChildAt(1).performClick();
        list.wordListView.getChildAt(2).performClick();
        list.confirmView.performClick();
        later(10);
        assertEquals(List.of("banana", "cat"), shown(list));

        list.playButton.performClick();
        // The 4300 ms window covers only the first three starts; cat's second play would come at
        // 6300 and is left out.
        assertEquals(List.of("banana@0", "banana@2100", "cat@4200"), heard(4300));
    }

    @Test
    public void aTappedWordPlaysAloneAndStopsTheDictation() throws Exception {
        LWordListActivity list = openList();
        list.playButton.performClick();
        later(10);
        // Row 2 is cat, tapped while the dictation is running.
        list.wordListView.getChildAt(2).performClick();
        later(10);
        assertEquals("纸质听写", list.playButton.getText().toString());
        // The dictation player is paused, not stopped, while the separate word player plays the
        // tapped word.
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(LWordListActivity.mainPlayer).getState());
        assertEquals("cat", playing(LWordListActivity.wordPlayer));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(LWordListActivity.wordPlayer).getState());
    }

    @Test
    public void untilTheWordsArriveSelectionAsksToWait() throws Exception {
        openTab();
        // Only create runs here, so the words have not arrived when select is tapped.
        ActivityController<LWordListActivity> screen = Robolectric.buildActivity(LWordListActivity.class, tapUnit(0)).create();
        LWordListActivity list = screen.get();
        int toasts = ShadowToast.shownToastCount();
        list.selectButton.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请等待读入单词列表！", toast());
        assertEquals("选词", list.selectButton.getText().toString());

        // Completing the lifecycle lets the words load; once the three rows show, the same tap
        // enters selection mode and the button switches to its cancel text.
        screen.start().postCreate(null).resume().visible();
        Wait.until(() -> list.wordListView.getChildCount() == 3);
        list.selectButton.performClick();
        assertEquals("取消", list.selectButton.getText().toString());
    }

    @Test
    public void theDrillSpellsTheWordsInPlayOrder() throws Exception {
        LWordListActivity list = openList();
        list.recordButton.performClick();
        // start builds whatever activity the record button launched, and the cast checks that it
        // is the spelling drill.
        LWordLRActivity drill = (LWordLRActivity) start(shadowOf(list).getNextStartedActivity());
        assertEquals("1/3", drill.progressText.getText().toString());
        assertEquals("apple", playing(LWordLRActivity.mediaPlayer3));

        for (String letter : new String[] {"a", "p", "p", "l", "e"}) {
            for (int i = 0; i < drill.optionLayout.getChildCount(); i++) {
                TextView tile = (TextView) drill.optionLayout.getChildAt(i);
                // The break taps only the first tile showing the letter, so each letter of apple,
                // including each p, gets exactly one tap.
                if (tile.getText().toString().equals(letter)) {
                    tile.performClick();
                    break;
                }
            }
        }
        assertEquals("正确1次", drill.rightCountText.getText().toString());
        // Going on moves to the next word in play order, banana, and its audio is set on the
        // drill's player.
        drill.nextButton.performClick();
        assertEquals("2/3", drill.progressText.getText().toString());
        assertEquals("banana", playing(LWordLRActivity.mediaPlayer3));
    }
}
