/*
 * Takes unit 101's test through ExamScreens, first handing it in with only page 0 answered, then
 * with every page answered and two wrong. The result fields, the grid of eleven cells and the
 * local server's stored submission are then checked, and a second hand-in must leave the stored
 * list as it was.
 */
package com.calsatro.jqshaoeryy.exs;

import static com.calsatro.jqshaoeryy.exs.ExamScreens.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calsatro.jqshaoeryy.Wait;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.resources.IdsSecondary;
import localserver.Exams;
import resources.ResourceIds;

/** Tests tab, job 3: handing in the test gives the score, the time used and the result grid; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class SubmitTest {

    @Test
    public void handingInNeedsEveryAnswerThenShowsTheResultAndIsStoredOnce() throws Exception {
        ExamScreens.openTab();
        ActivityExercise exercise = ExamScreens.openUnit(0);
        ExamScreens.answer(exercise, 0, true);
        ExamScreens.page(exercise, 10);
        exercise.binding.secondaryButton.performClick();
        // With ten pages still unanswered the hand-in is refused with a toast and nothing reaches
        // the server.
        assertEquals("还有题目没有完成！", ExamScreens.toast());
        assertTrue(server.exams.submissions.isEmpty());

        // Pages 1 and 4 get wrong answers, so 9 of 11 are right and the score shown is 82.
        for (int n = 1; n <= 10; n++) ExamScreens.answer(exercise, n, n != 1 && n != 4);
        exercise.binding.secondaryButton.performClick();
        Wait.until(() -> exercise.binding.subtitleText.length() > 0);

        assertEquals("82", exercise.binding.subtitleText.getText().toString());
        // Only the label and the leading digits are compared, since the rest of the time depends
        // on how long the run took; the date check below likewise takes five label characters plus
        // the ten-character date.
        assertEquals("答题用时：00:0", exercise.binding.footerText.getText().toString().substring(0, 9));
        assertEquals("完成时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                exercise.binding.titleText.getText().toString().substring(0, 15));
        assertEquals(11, exercise.binding.gridView.getChildCount());
        assertEquals(IdsSecondary.secondaryId35, background(exercise, 0));
        assertEquals(IdsSecondary.secondaryId22, background(exercise, 4));

        List<Exams.Submission> stored = server.exams.submissions.values().iterator().next();
        assertEquals(1, stored.size());
        assertEquals(82, stored.get(0).rightRate);
        JSONArray answers = new JSONArray(stored.get(0).answers);
        assertEquals(11, answers.length());
        assertEquals("book^pen", answers.getJSONObject(4).getString("answer"));
        // Entry 4 is the wrong drag on page 4: its answer is kept in dropped order, its enabled
        // flag is false and its analysis is the question's content.
        assertEquals(false, answers.getJSONObject(4).getBoolean("enabled"));
        assertEquals(exercise.questions.get(4).getContent(), answers.getJSONObject(4).getString("analysis"));

        exercise.binding.secondaryButton.performClick();
        Wait.until(() -> true);
        // stored is the list held in the server's map, so a second hand-in that stored again would
        // make it two.
        assertEquals(1, stored.size());
    }

    private static int background(ActivityExercise exercise, int cell) {
        return shadowOf(exercise.binding.gridView.getChildAt(cell).findViewById(ResourceIds.resId2131230855).getBackground()).getCreatedFromResId();
    }
}
