/*
 * Drives the study pager from openPager and checks the word card (WordDetailFragment): the order
 * of the pager's pages, the word's text, photo and audio, and the sentence-building exercise that
 * awards stars. build picks an example row, clicks its image, lets 50 ms pass and then taps the
 * given words into the option flow in the given order. The tests check the answer flow's colours
 * and the star images, then call awaitStars for the word's id. The second test also checks that
 * the new stars appear in the word list after the pager finishes and when the unit is opened
 * again.
 */
package com.calsatro.timing.word;

import static com.calsatro.timing.word.WordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.resources.IdsQuaternary;
import app.resources.IdsSecondary;
import app.resources.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class WordCardTest {

    /**
     * The words are tapped exactly in the order passed, so passing them out of sentence order
     * builds a wrong answer, as the first "apple." attempt below does.
     */
    private static void build(WordDetailFragment card, int example, String... words) {
        row(card.exampleList, example).findViewById(IdsSecondary.freeImage).performClick();
        later(50);
        tap(card.optionFlow, words);
    }

    @Test
    public void theStudyPagerGivesEachWordItsPagesThenItsExercises() throws Exception {
        WordActivity2 pager = openPager();
        List<Class<?>> pages = new ArrayList<>();
        // Collects each adapter item's class so the whole page sequence is compared at once: five
        // pages per word, fifteen in all, with the three pages before each word's two exercises
        // always the same.
        for (int i = 0; i < pager.pagerAdapter.getCount(); i++) pages.add(pager.pagerAdapter.getItem(i).getClass());
        assertEquals(List.of(WordDetailFragment.class, WordReadFragment.class, WordSpellingFragment.class,
                WordPracticeFragment2.class, WordPracticeFragment4.class,
                WordDetailFragment.class, WordReadFragment.class, WordSpellingFragment.class,
                WordFillFragment.class, WordExerciseFragment.class,
                WordDetailFragment.class, WordReadFragment.class, WordSpellingFragment.class,
                WordPracticeFragment3.class, WordPracticeFragment.class), pages);
    }

    @Test
    public void theCardShowsTheWordAndBuildingItsSentenceEarnsStarsTheListKeeps() throws Exception {
        WordActivity2 pager = openPager();
        WordDetailFragment card = (WordDetailFragment) page(pager, 0);
        assertEquals("apple", card.englishText.getText().toString());
        assertEquals("[ˈæpl]", card.phoneticText.getText().toString());
        assertEquals("苹果\r\nn.", card.chineseText.getText().toString());
        assertEquals("复数 apples", card.formsText.getText().toString());
        assertEquals(View.VISIBLE, card.photoLayout.getVisibility());
        assertEquals(View.VISIBLE, card.audio1Button.getVisibility());
        View example = row(card.exampleList, 0);
        assertEquals("I have an apple.", ((TextView) example.findViewById(IdsSecondary.noteText)).getText().toString());
        assertEquals(View.VISIBLE, example.findViewById(IdsSecondary.closeImage).getVisibility());
        card.audio1Button.performClick();
        later(20);
        assertTrue(WordDetailFragment.audio1Player.isPlaying());
        example.findViewById(IdsSecondary.closeImage).performClick();
        later(20);
        assertTrue(card.exampleAudioPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("http://media.example/upload/word/apple_ex1.wav?word=1001&filename=apple_ex1.wav"),
                shadowOf(card.exampleAudioPlayer).getDataSource());

        // "apple." placed first is coloured as wrong, and the word's task1 value stays 0.
        build(card, 0, "apple.", "I", "have", "an");
        assertEquals(card.getResources().getColor(IdsQuaternary.colorWrong), text(card.answerFlow, "apple.").getCurrentTextColor());
        assertEquals(0, card.currentWord.getItask1());
        // After the reset button the same example is tapped again in sentence order, which colours
        // it correct and lights star3.
        card.resetButton.performClick();
        tap(card.optionFlow, "I", "have", "an", "apple.");
        assertEquals(card.getResources().getColor(IdsQuaternary.colorCorrect), text(card.answerFlow, "apple.").getCurrentTextColor());
        assertTrue(shows(card.star3Image, ResourceIds.purestar));
        awaitStars(1001, 1, 3);

        // Finishing the pager and then pausing and resuming the list screen is what the first
        // word's task1 text "3" is checked after; opening the unit again checks the same count as
        // an int.
        pager.finish();
        listScreen.pause().resume();
        assertEquals("3", ((Word) listScreen.get().wordList.get(0)).getTask1());
        WordListActivity again = openUnit(0);
        assertEquals(3, ((Word) again.wordList.get(0)).getItask1());
    }

    @Test
    public void theFirstSentenceGivesOneStarAndTheSecondTwo() throws Exception {
        WordActivity2 pager = openPager();
        // Page 5 is the second word's card, following the page order checked in the first test.
        WordDetailFragment card = (WordDetailFragment) page(pager, 5);
        build(card, 1, "The", "banana", "is", "yellow.");
        assertTrue(shows(card.star2Image, ResourceIds.purestar));
        assertFalse(shows(card.star3Image, ResourceIds.purestar));
        awaitStars(1002, 1, 2);
        card.listButton.performClick();
        // Building a second sentence after listButton adds star3 to the star2 the first one gave,
        // so the stored count for 1002 goes from 2 to 3.
        build(card, 0, "I", "like", "bananas.");
        assertTrue(shows(card.star3Image, ResourceIds.purestar));
        awaitStars(1002, 1, 3);
    }
}
