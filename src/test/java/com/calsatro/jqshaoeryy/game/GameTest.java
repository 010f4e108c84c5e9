/*
 * Signs in with book 1 before each test, fixes media durations and keys each sound by its raw
 * resource offset, then plays GameLianActivity on unit 2. One case reaches the game from the games
 * tab's unit list; the others open it straight from an intent and tap cards, moving the main
 * looper's clock so delayed steps run. A card's partner is the card whose text equals its subText,
 * and sounds are compared by the DataSource the player was last given.
 */
package com.calsatro.jqshaoeryy.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.calsatro.jqshaoeryy.Main2Activity;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.resources.IdsQuinary;
import app.resources.IdsSeptenary;
import resources.ResourceIds;
import wordcard.CardItem;

/** The games tab's unit list and the word-pair game (GameLianActivity), on unit 2 of book 1 (4 words: 2 pairs a round). */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private GameLianActivity game;

    @Before
    public void signIn() throws Exception {
        Session.signIn(1);
        // Every media source reports a 100 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // A sound is told by where its raw resource starts.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
    }

    @Test
    public void theGamesTabsEntryListsTheUnitsAndOpensTheGameOfTheTappedOne() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.tab5Layout.performClick();
        Wait.until(() -> main.gameFragment != null && main.gameFragment.entryLayout != null);
        main.gameFragment.entryLayout.performClick();
        GameUnitListActivity list = Robolectric.buildActivity(GameUnitListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Wait.until(() -> list.listView.getChildCount() == 2);
        list.listView.getChildAt(1).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(GameLianActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("unit_id"));
        play(next);
        List<String> unit2 = Arrays.asList("red", "红色", "blue", "蓝色", "green", "绿色", "black", "黑色");
        for (int i = 0; i < 4; i++) {
            // Each of the four cards and its partner show one of unit 2's words or meanings, so
            // the four cards make two pairs.
            assertEquals(true, unit2.contains(card(i).getText()));
            assertEquals(true, unit2.contains(card(partnerOf(i)).getText()));
        }
    }

    @Test
    public void aMatchedPairShowsRightThenLeavesTheBoard() throws Exception {
        openUnit2();
        int partner = partnerOf(0);
        tap(0);
        tap(partner);

        assertEquals(Boolean.TRUE, card(0).isCorrect());
        assertEquals(IdsSeptenary.correctBackground, background(partner));
        // The sound played is checked by the raw resource it came from; rawAudio1 follows a right
        // pair.
        assertEquals(sound(IdsQuinary.rawAudio1), playing());
        run(2000);
        assertEquals(View.INVISIBLE, label(0).getVisibility());
        assertEquals(View.INVISIBLE, label(partner).getVisibility());
    }

    @Test
    public void aMismatchedPairShowsWrongThenIsFreeAgain() throws Exception {
        openUnit2();
        int other = otherThan(0);
        tap(0);
        tap(other);

        assertEquals(Boolean.FALSE, card(other).isCorrect());
        assertEquals(IdsSeptenary.wrongBackground, background(0));
        assertEquals(sound(IdsQuinary.rawAudio3), playing());
        // 1000 ms is enough for the wrong pair to reset: card 0's result goes back to null and the
        // other card regains its default background.
        run(1000);
        assertNull(card(0).isCorrect());
        assertEquals(IdsSeptenary.defaultBackground, background(other));
        assertEquals(View.VISIBLE, label(other).getVisibility());
    }

    @Test
    public void theRoundEndsWhenAllPairsAreMatchedWithTheFinalSoundOnlyWhenNoPairWasWrong() throws Exception {
        openUnit2();
        matchAll();
        for (int i = 0; i < 4; i++) assertEquals(View.INVISIBLE, label(i).getVisibility());
        // rawAudio2 is heard after the last pair only in a round with no wrong pair; the second
        // round below has one and ends on rawAudio1 instead.
        assertEquals(sound(IdsQuinary.rawAudio2), playing());

        game.restartButton.performClick();
        // Restarting deals a new round; 20 ms lets pending main-thread work run before label 0 is
        // read.
        run(20);
        assertEquals(View.VISIBLE, label(0).getVisibility());
        tap(0);
        tap(otherThan(0));
        run(1000);
        matchAll();
        for (int i = 0; i < 4; i++) assertEquals(View.INVISIBLE, label(i).getVisibility());
        assertEquals(sound(IdsQuinary.rawAudio1), playing());
    }

    @Test
    public void theUnitsLastWordIsDealtToo() throws Exception {
        openUnit2();
        boolean dealt = false;
        // Deals up to 40 rounds and stops at the first that shows black, the last word in unit 2's
        // list.
        for (int round = 0; round < 40 && !dealt; round++) {
            game.restartButton.performClick();
            run(20);
            for (int i = 0; i < 4; i++) dealt |= card(i).getText().equals("black");
        }
        assertTrue(dealt);
    }

    private void openUnit2() {
        play(new Intent().putExtra("book_id", "1").putExtra("unit_id", "2").putExtra("unit_name", "Unit 2 Colours"));
    }

    private void play(Intent intent) {
        game = Robolectric.buildActivity(GameLianActivity.class, intent).setup().get();
        Wait.until(() -> game.gridView.getChildCount() == 4);
    }

    private void matchAll() {
        for (int i = 0; i < 4; i++) {
            // Cards already matched are invisible and skipped, so a pair found through its first
            // card is not tapped again from its partner.
            if (label(i).getVisibility() == View.VISIBLE) {
                int partner = partnerOf(i);
                tap(i);
                tap(partner);
                run(2000);
            }
        }
    }

    private CardItem card(int position) {
        return (CardItem) game.gridView.getAdapter().getItem(position);
    }

    private int partnerOf(int position) {
        for (int i = 0; i < 4; i++) {
            // Looks for the card whose text equals this card's subText, failing with an
            // AssertionError when none matches.
            if (card(i).getText().equals(card(position).getSubText())) return i;
        }
        throw new AssertionError("no partner for " + card(position).getText());
    }

    private int otherThan(int position) {
        for (int i = 0; i < 4; i++) {
            // With four cards in two pairs, two indexes are neither the card nor its partner; the
            // first is returned.
            if (i != position && i != partnerOf(position)) return i;
        }
        throw new AssertionError();
    }

    private View label(int position) {
        GridView grid = game.gridView;
        // Grid children exist only for visible positions, so the adapter position is shifted by
        // the first visible one.
        return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(ResourceIds.resId2131231305);
    }

    private int background(int position) {
        return shadowOf(label(position).getBackground()).getCreatedFromResId();
    }

    private void tap(int position) {
        GridView grid = game.gridView;
        grid.getChildAt(position - grid.getFirstVisiblePosition()).performClick();
        run(20);
    }

    private static void run(long ms) {
        // idleFor advances the paused main looper's clock and runs each task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private DataSource playing() {
        return shadowOf(game.mediaPlayer).getDataSource();
    }

    private DataSource sound(int raw) throws Exception {
        try (AssetFileDescriptor afd = game.getResources().openRawResourceFd(raw)) {
            // Builds the same raw@offset key the file descriptor transform gives, so equal
            // DataSources mean the same raw resource.
            return DataSource.toDataSource("raw@" + afd.getStartOffset());
        }
    }
}
