/*
 * Checks that ActivityExercise builds one page per question of unit 101 with the page class its
 * type calls for, and that the header and submit bar follow the current page. A page-kind test
 * swaps one question in the local server's data for an unlisted type and puts it back afterwards.
 * Each per-type test goes through check, which answers the page right on one fresh opening of the
 * unit and wrong on another, then reads back the question's kept state and the text the page
 * shows.
 */
package com.calsatro.jqshaoeryy.exs;

import static com.calsatro.jqshaoeryy.exs.ExamScreens.find;
import static com.calsatro.jqshaoeryy.exs.ExamScreens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.exercise.ClozeFragment;
import app.exercise.ClozeFragment2;
import app.exercise.ExerciseFragment;
import app.exercise.ExerciseType2Fragment;
import app.exercise.FillBlankFragment;
import app.exercise.FillBlankFragment2;
import app.exercise.QuizItem;
import app.exercise.SentenceFragment;
import app.exercise.SentenceQuizFragment;
import exercise.BlankFragment;
import exercise.ListeningFragment;

/**
 * Tests tab, job 2: ActivityExercise pages through the unit's questions, one page kind per type, and
 * each page takes a right and a wrong answer as the user gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionPagesTest {

    @Before
    public void openTab() throws Exception {
        ExamScreens.openTab();
    }

    @Test
    public void eachTypeGetsItsPageAndTheSubmitBarShowsOnTheLastPage() {
        ActivityExercise exercise = ExamScreens.openUnit(0);
        // Pages 7 and 9 (types 10 and 12) share SentenceFragment; each other type has its own page
        // class.
        Class<?>[] kinds = {ExerciseFragment.class, ExerciseType2Fragment.class, SentenceQuizFragment.class,
                ListeningFragment.class, ClozeFragment2.class, FillBlankFragment2.class, BlankFragment.class,
                SentenceFragment.class, FillBlankFragment.class, SentenceFragment.class, ClozeFragment.class};
        for (int i = 0; i < kinds.length; i++) assertEquals(kinds[i], exercise.fragments.get(i).getClass());
        // The header reads the type's label followed by the page number plus one over the 11
        // questions.
        assertEquals("选择题1/11", exercise.binding.headerBinding.titleText.getText().toString());

        page(exercise, 5);
        assertEquals("图片匹配题6/11", exercise.binding.headerBinding.titleText.getText().toString());
        // The submit bar stays hidden on page 5 and appears on page 10, the last.
        assertEquals(View.GONE, exercise.binding.toolbar.getVisibility());
        page(exercise, 10);
        assertEquals(View.VISIBLE, exercise.binding.toolbar.getVisibility());
    }

    @Test
    public void aQuestionOfAnotherTypeGetsAPlainPageAndTheLaterPagesKeepTheirs() throws Exception {
        JSONArray questions = ExamScreens.server.exams.data.getJSONObject("questions").getJSONArray("101");
        Object second = questions.get(1);
        // Type 7 is not among the unit's page kinds; this replaces the question at index 1 with
        // one of that type.
        questions.put(1, new JSONObject().put("id", 1099).put("type", 7));
        try {
            ActivityExercise exercise = ExamScreens.openUnit(0);
            assertEquals(Fragment.class, exercise.fragments.get(1).getClass());
            assertEquals(SentenceQuizFragment.class, exercise.fragments.get(2).getClass());
            page(exercise, 1);
            assertNotNull(find(page(exercise, 2), "提交"));
        } finally {
            // Done in finally so the server's question list is restored even when an assertion
            // fails.
            questions.put(1, second);
        }
    }

    @Test
    public void type1TextChoice() {
        check(0, "0", "1", "解析：apple 是苹果。", "解析：apple 是苹果。");
    }

    @Test
    public void type2PictureChoice() {
        check(1, "0", "1", "This is a cat.", "This is a cat.");
    }

    @Test
    public void type3WordOrder() {
        check(2, "I^like^tea", "like^I^tea", "I like tea", "I like tea");
    }

    @Test
    public void type4ListeningChoice() {
        // Tapping cats keeps 2, the same kind of option index kept by the other choice pages.
        check(3, "0", "2", "Tom likes apples.", "Tom likes apples.");
    }

    @Test
    public void type5DragWordsIntoSentences() {
        // A right drag shows the sentence, while a wrong one shows the key line instead.
        check(4, "pen^book", "book^pen", "I have a pen.", "答案：pen");
    }

    @Test
    public void type6DragWordsOntoPictures() {
        check(5, "cat^dog", "dog^cat", "cat", "cat");
    }

    @Test
    public void type9TypeIntoBlanksWithAcceptedForms() {
        // The kept answer includes the given first blank; the shown key lists accepted forms split
        // by /, so 's counts as right.
        check(6, "am^'s", "am^are", "am^is/'s", "am^is/'s");
    }

    @Test
    public void type10Translate() {
        check(7, "I^like^cats", "cats^like^I", "I like cats", "I like cats");
    }

    @Test
    public void type11SpellTheBlank() {
        // Letters are joined with no separator, unlike the ^ used between words.
        check(8, "go", "og", "go", "go");
    }

    @Test
    public void type13CompleteTheSentence() {
        check(10, "is", "si", "is", "is");
    }

    /** Answers page n right on one opening of the unit and wrong on another, and checks what each keeps and shows. */
    private void check(int n, String rightAnswer, String wrongAnswer, String shownIfRight, String shownIfWrong) {
        for (boolean right : new boolean[] {true, false}) {
            // A new opening per pass keeps the wrong answer from seeing what the right one left
            // behind.
            ActivityExercise exercise = ExamScreens.openUnit(0);
            ExamScreens.answer(exercise, n, right);
            QuizItem question = exercise.questions.get(n);
            assertTrue(question.isAnswered());
            assertEquals(right, question.isCorrect());
            assertEquals(right ? rightAnswer : wrongAnswer, question.getUserAnswer());
            assertNotNull(find(page(exercise, n), right ? shownIfRight : shownIfWrong));
        }
    }
}
