/*
 * Runs the spelling drill opened from unit 0's word list. Letters are tapped into answer slots,
 * the right and wrong counts are shown, and next moves through the words and, past the last one,
 * to a results list whose rows lead back to their word. openDrill opens the tab, the first unit
 * and its lrButton, then starts the activity that the list asked for. The second test checks that
 * practice opens an exercise screen holding the drilled unit's questions.
 */
package com.calsatro.timing.word;

import static com.calsatro.timing.word.WordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.Wait;
import com.calsatro.jqshaoeryy.exs.ActivityExercise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.resources.HtmlText;

/** 单词拼写 over unit 101's word list (apple, banana, cat). */
@RunWith(RobolectricTestRunner.class)
public class WordLRTest {

    private static WordLRActivity openDrill() throws Exception {
        openTab();
        WordListActivity list = openUnit(0);
        list.lrButton.performClick();
        return (WordLRActivity) start(shadowOf(list).getNextStartedActivity());
    }

    private static int colour(WordLRActivity drill, int slot) {
        return ((TextView) drill.answerLayout.getChildAt(slot)).getCurrentTextColor();
    }

    @Test
    public void theListsWordsAreSpeltRightOrWrongOneAfterAnother() throws Exception {
        WordLRActivity drill = openDrill();
        // Both colours are resolved once, so each slot's text colour can be compared as an int.
        int right = drill.getResources().getColor(R.color.colorRight);
        int wrong = drill.getResources().getColor(R.color.colorWrong);
        assertEquals("1/3", drill.progressText.getText().toString());
        tap(drill.optionLayout, "a", "p", "p", "l", "e");
        assertEquals("正确1次", drill.rightCountText.getText().toString());
        assertEquals(right, colour(drill, 4));

        drill.nextButton.performClick();
        assertEquals("2/3", drill.progressText.getText().toString());
        drill.hintButton.performClick();
        // The sixth letter "n" is wrong while the first five match, so slot 4 is right, slot 5
        // wrong, and the error count becomes 1.
        tap(drill.optionLayout, "b", "a", "n", "a", "n", "n");
        assertEquals("错误1次", drill.errorCountText.getText().toString());
        assertEquals(right, colour(drill, 4));
        assertEquals(wrong, colour(drill, 5));

        drill.nextButton.performClick();
        drill.nextButton.performClick(); // past cat: the results
        assertEquals(View.VISIBLE, drill.resultScroll.getVisibility());
        View banana = row(drill.wordListView, 1);
        assertEquals("1 1 0", text(banana, R.id.id_item_cat_id) + " " + text(banana, R.id.id_item_create_time) + " " + text(banana, R.id.id_status_name));
        // Tapping banana's results row brings the drill back to word 2 of 3.
        banana.performClick();
        assertEquals("2/3", drill.progressText.getText().toString());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void practiceTestsTheDrilledUnit() throws Exception {
        WordLRActivity drill = openDrill();
        HtmlText.pendingQuestions = new ArrayList<>(); // what the tests tab may have left
        drill.practiceButton.performClick();
        ActivityExercise test = (ActivityExercise) start(shadowOf(drill).getNextStartedActivity());
        Wait.until(() -> test.binding.viewPager.getAdapter() != null);
        // The page count must equal the number of questions the test server holds under key "101",
        // and the current unit's title becomes "101".
        assertEquals(server.exams.data.getJSONObject("questions").getJSONArray("101").length(), test.binding.viewPager.getAdapter().getCount());
        assertEquals("101", HtmlText.currentUnit.getTitle());
    }
}
