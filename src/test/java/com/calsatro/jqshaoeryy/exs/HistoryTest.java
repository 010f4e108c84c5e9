/*
 * Hands in unit 101's test twice, first all right and then with page 0 wrong, opens the history
 * list from the second test's header and checks its order and scores. A tap on the newest row
 * opens the review screen, whose result grid, kept answers and option marks must match that test;
 * a second case opens the list with no test handed in. Rows and option lines are built straight
 * from their adapters, and drawables are compared by the resource they were created from.
 */
package com.calsatro.jqshaoeryy.exs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.calsatro.jqshaoeryy.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.exercise.QuizItem;
import app.resources.IdsPrimary;
import app.resources.IdsSecondary;
import app.resources.ResourceIds;

/**
 * Tests tab, job 4: 刷题记录 lists the unit's past tests from the server, newest first; a row opens
 * that test's questions with the user's answers and the key.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void pastTestsAreListedNewestFirstAndARowShowsThatTestsAnswers() throws Exception {
        ExamScreens.openTab();
        // No page index equals -1, so every answer is right and this test scores 100.
        handIn(-1);
        ActivityExercise second = handIn(0);

        second.binding.headerBinding.footerLayout.performClick();
        ActivityTestHistory history = (ActivityTestHistory) ExamScreens.next(second);
        Wait.until(() -> history.binding.listView.getAdapter() != null);
        assertEquals(2, history.binding.listView.getAdapter().getCount());
        // The newest test comes first: 10 of 11 right shows as 91, while the earlier all-right
        // test shows 100.
        assertEquals("91", text(row(history, 0), ResourceIds.tv_score));
        assertEquals("100", text(row(history, 1), ResourceIds.tv_score));

        row(history, 0).performClick();
        ActivityExercise2 review = (ActivityExercise2) ExamScreens.next(history);
        Wait.until(() -> review.binding.gridView.getAdapter() != null);
        review.binding.secondaryButton.performClick();
        Wait.until(() -> review.binding.gridView.getChildCount() == 11);
        assertEquals("91", review.binding.subtitleText.getText().toString());
        assertEquals(IdsSecondary.bgWrong, background(review.binding.gridView.getChildAt(0)));
        assertEquals(IdsSecondary.bgCorrect, background(review.binding.gridView.getChildAt(1)));

        QuizItem first = (QuizItem) review.questions.get(0);
        assertTrue(first.isAnswered());
        // Page 0 was answered by tapping a pear, and the index 1 of that option is what is kept.
        assertEquals("1", first.getUserAnswer());
        review.binding.gridView.getChildAt(0).performClick();
        Wait.until(() -> review.binding.footerLayout.getVisibility() == View.GONE);
        View page = ((androidx.fragment.app.Fragment) review.fragments.get(0)).getView();
        // Option 0 is the key and option 1 the one picked, so the two lines carry different marks.
        assertEquals(ResourceIds.IdsSecondary.secondaryId41, icon(page, 0));
        assertEquals(ResourceIds.IdsSecondary.secondaryId45, icon(page, 1));
        // Word-order answers are kept as the tapped words joined by ^.
        assertEquals("I^like^tea", ((QuizItem) review.questions.get(2)).getUserAnswer());
    }

    @Test
    public void withNoPastTestTheListSaysSoAndCloses() throws Exception {
        ExamScreens.openTab();
        ActivityExercise exercise = ExamScreens.openUnit(0);
        exercise.binding.headerBinding.footerLayout.performClick();
        ActivityTestHistory history = (ActivityTestHistory) ExamScreens.next(exercise);
        Wait.until(history::isFinishing);
        assertEquals("暂无记录！", ExamScreens.toast());
    }

    /** Takes the test with every answer right but the one on page wrong, and hands it in. */
    private static ActivityExercise handIn(int wrong) {
        ActivityExercise exercise = ExamScreens.openUnit(0);
        for (int n = 0; n <= 10; n++) ExamScreens.answer(exercise, n, n != wrong);
        exercise.binding.secondaryButton.performClick();
        Wait.until(() -> exercise.binding.subtitleText.length() > 0);
        return exercise;
    }

    private static View row(ActivityTestHistory history, int n) {
        // Asks the adapter for a fresh row view (null convertView) instead of reading the list's
        // laid-out children.
        return history.binding.listView.getAdapter().getView(n, null, history.binding.listView);
    }

    private static int background(View cell) {
        return shadowOf(cell.findViewById(IdsPrimary.optionButton).getBackground()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** The mark beside option line n of a choice page. */
    private static int icon(View page, int n) {
        // The first AdapterView found on the page holds the option lines; line n is built from its
        // adapter and the image inside it is read.
        AdapterView<?> lines = ExamScreens.all(page, AdapterView.class, new ArrayList<>()).get(0);
        ImageView icon = lines.getAdapter().getView(n, null, lines).findViewById(ResourceIds.ViewIds.resId2131230975);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
