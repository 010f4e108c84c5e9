/*
 * Answers each exercise page of the study pager wrong, then right on a new pager, and checks the
 * marks, colours and texts each page shows. Pages 3, 4, 8, 9, 13 and 14 are taken by index from
 * the pager's page order, so the casts depend on that order. The right answer is tried on a pager
 * opened through openWord(listScreen.get(), 0). The helpers colour, background, mark and input
 * each read one row's or child's colour or image, so the assertions stay short. The last test also
 * checks that the final page opens the games list.
 */
package com.calsatro.timing.word;

import static com.calsatro.timing.word.WordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.game.GameUnitListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.DrawableIds;
import app.resources.IdsSecondary;
import app.resources.ViewIds;

/** Each exercise page of unit 101's study pager, answered wrong and right as its page lets the user answer. */
@RunWith(RobolectricTestRunner.class)
public class WordExercisesTest {

    /**
     * Resolves a colour resource through the view's resources so it can be compared with
     * getCurrentTextColor, which returns a resolved colour int, not a resource id.
     */
    private static int colour(View view, int id) {
        return view.getResources().getColor(id);
    }

    @Test
    public void type1ChoosesTheMeaning() throws Exception {
        WordActivity2 pager = openPager();
        WordPracticeFragment2 page = (WordPracticeFragment2) page(pager, 3);
        assertEquals("apple", page.wordTextView.getText().toString());
        // "香蕉" is wrong on apple's page: row 1, the tapped one, and row 0, the right meaning, get
        // different marks, and the meaning text becomes visible.
        tap(page.choiceList, "香蕉");
        assertTrue(shows(row(page.choiceList, 1).findViewById(ViewIds.resId2131230975), IdsSecondary.secondaryId45));
        assertTrue(shows(row(page.choiceList, 0).findViewById(ViewIds.resId2131230975), IdsSecondary.secondaryId41));
        assertEquals(View.VISIBLE, page.meaningTextView.getVisibility());

        page = (WordPracticeFragment2) page(openWord(listScreen.get(), 0), 3);
        tap(page.choiceList, "苹果");
        assertTrue(shows(row(page.choiceList, 0).findViewById(ViewIds.resId2131230975), IdsSecondary.secondaryId41));
        // With the right meaning tapped, row 0 is marked and row 1's mark stays invisible.
        assertEquals(View.INVISIBLE, row(page.choiceList, 1).findViewById(ViewIds.resId2131230975).getVisibility());
    }

    /**
     * Casts the row's background to ColorDrawable, so it throws ClassCastException on a row with
     * no background or any other drawable; the right-answer check below tests the type itself
     * instead of calling this.
     */
    private static int background(AdapterView<?> grid, int n) {
        return ((ColorDrawable) row(grid, n).getBackground()).getColor();
    }

    @Test
    public void type2ChoosesThePictureForTheBlank() throws Exception {
        WordActivity2 pager = openPager();
        WordPracticeFragment4 page = (WordPracticeFragment4) page(pager, 4);
        assertEquals("I like the _?_.", page.wordText.getText().toString());
        assertEquals(3, page.optionGrid.getAdapter().getCount());
        // Row 2 is the wrong picture: rows 2 and 0 get different background colours, and the blank
        // is filled in with the right word, "apple".
        row(page.optionGrid, 2).performClick();
        later(50);
        assertEquals(0xffd83b36, background(page.optionGrid, 2));
        assertEquals(0xff008000, background(page.optionGrid, 0));
        assertEquals("I like the apple.", page.wordText.getText().toString());

        WordActivity2 again = openWord(listScreen.get(), 0);
        page = (WordPracticeFragment4) page(again, 4);
        row(page.optionGrid, 0).performClick();
        later(50);
        assertEquals(0xff008000, background(page.optionGrid, 0));
        // An unchosen row may have no background or a drawable other than a colour, so either is
        // accepted.
        assertTrue(row(page.optionGrid, 2).getBackground() == null || !(row(page.optionGrid, 2).getBackground() instanceof ColorDrawable));

        page.audioLayout.performClick();
        // The player is a static field, so the test can see it set by the audio tap and cleared
        // after the pager moves to page 8.
        assertNotNull(WordPracticeFragment4.player);
        page(again, 8);
        assertNull(WordPracticeFragment4.player);
    }

    @Test
    public void type3PutsThePartsInOrder() throws Exception {
        WordActivity2 pager = openPager();
        WordFillFragment page = (WordFillFragment) page(pager, 8);
        assertEquals("我喜欢香蕉。", page.questionText.getText().toString());
        // Tapping "like" before "I" puts the first two parts out of place, so child 0 is coloured
        // wrong while child 2, "bananas", is already in its place and coloured correct.
        tap(page.optionsLayout, "like", "I", "bananas");
        assertEquals(colour(page.answerLayout, R.color.colorWrong), ((TextView) page.answerLayout.getChildAt(0)).getCurrentTextColor());
        assertEquals(colour(page.answerLayout, R.color.colorCorrect), ((TextView) page.answerLayout.getChildAt(2)).getCurrentTextColor());

        page.actionButton.performClick();
        // After actionButton the three parts are tapped again in sentence order, and each child is
        // then coloured correct.
        tap(page.optionsLayout, "I", "like", "bananas");
        for (int i = 0; i < 3; i++) {
            assertEquals(colour(page.answerLayout, R.color.colorCorrect), ((TextView) page.answerLayout.getChildAt(i)).getCurrentTextColor());
        }
    }

    private static ImageView mark(WordExerciseFragment page, int n) {
        return row(page.listView, n).findViewById(resources.ResourceIds.resultImage);
    }

    @Test
    public void type4ChoosesTheWordHeard() throws Exception {
        WordActivity2 pager = openPager();
        WordExerciseFragment page = (WordExerciseFragment) page(pager, 9);
        assertEquals(View.VISIBLE, page.audioLayout.getVisibility());
        // "apple" is wrong on banana's page: row 0 gets the wrong mark, row 1 the right one, and
        // the translation shows "banana：香蕉".
        tap(page.listView, "apple");
        assertTrue(shows(mark(page, 0), DrawableIds.answerWrong));
        assertTrue(shows(mark(page, 1), DrawableIds.answerRight));
        assertEquals("banana：香蕉", page.translationText.getText().toString());

        page = (WordExerciseFragment) page(openWord(listScreen.get(), 0), 9);
        tap(page.listView, "banana");
        assertTrue(shows(mark(page, 1), DrawableIds.answerRight));
        assertEquals(View.INVISIBLE, mark(page, 0).getVisibility());
    }

    @Test
    public void type5DragsWordsIntoTheSentences() throws Exception {
        WordActivity2 pager = openPager();
        // This page isn't cast to a fragment type; its views are found by id from the page's root
        // view.
        View page = page(pager, 13).getView();
        AdapterView<?> sentences = page.findViewById(R.id.bindIds_listView);
        View chips = page.findViewById(R.id.bindIds_flowLayout);
        drag(text(chips, "apple"), sentences, 0);
        drag(text(chips, "cat"), sentences, 1);
        assertEquals("I see a apple.", ((TextView) row(sentences, 0).findViewById(R.id.sentenceText)).getText().toString());
        page.findViewById(R.id.bindIds_secondButton).performClick();
        later(50);
        assertEquals(View.VISIBLE, row(sentences, 0).findViewById(R.id.resIds_answerText).getVisibility());

        // After firstButton, cat goes to row 0 and apple to row 1, and the check then hides both
        // rows' answer texts.
        page.findViewById(R.id.bindIds_firstButton).performClick();
        drag(text(chips, "cat"), sentences, 0);
        drag(text(chips, "apple"), sentences, 1);
        page.findViewById(R.id.bindIds_secondButton).performClick();
        later(50);
        assertEquals(View.GONE, row(sentences, 0).findViewById(R.id.resIds_answerText).getVisibility());
        assertEquals(View.GONE, row(sentences, 1).findViewById(R.id.resIds_answerText).getVisibility());
    }

    /**
     * Reads the text colour of the text view inside grid cell n, which the check sets to the
     * correct or wrong colour.
     */
    private static int input(WordPracticeFragment page, int n) {
        return ((TextView) row(page.optionGrid, n).findViewById(ViewIds.resId2131231305)).getCurrentTextColor();
    }

    @Test
    public void type6DragsWordsOntoThePicturesAndTheLastPageLeadsToTheGames() throws Exception {
        WordActivity2 pager = openPager();
        WordPracticeFragment page = (WordPracticeFragment) page(pager, 14);
        // The cells expect apple, banana and cat in that order, as the all-correct second try
        // shows; the order of the drags doesn't matter.
        drag(text(page.flowLayout, "apple"), page.optionGrid, 0);
        drag(text(page.flowLayout, "cat"), page.optionGrid, 1);
        drag(text(page.flowLayout, "banana"), page.optionGrid, 2);
        page.checkButton.performClick();
        later(50);
        assertEquals(colour(page.flowLayout, R.color.colorCorrect), input(page, 0));
        assertEquals(colour(page.flowLayout, R.color.colorWrong), input(page, 1));

        page.resetButton.performClick();
        drag(text(page.flowLayout, "banana"), page.optionGrid, 1);
        drag(text(page.flowLayout, "cat"), page.optionGrid, 2);
        drag(text(page.flowLayout, "apple"), page.optionGrid, 0);
        page.checkButton.performClick();
        later(50);
        for (int i = 0; i < 3; i++) assertEquals(colour(page.flowLayout, R.color.colorCorrect), input(page, i));

        // unitListButton on the last page starts GameUnitListActivity, read from the pager's next
        // started intent.
        page.unitListButton.performClick();
        assertEquals(GameUnitListActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
    }
}
