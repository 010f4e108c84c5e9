/*
 * Drives the tests tab through ExamScreens: signs in, checks that the two unit cells show their
 * names and that only the second carries the lock, then taps each. The locked cell must start the
 * payment screen, and the open one an exercise screen loaded with unit 101's eleven questions.
 */
package com.calsatro.jqshaoeryy.exs;

import static com.calsatro.jqshaoeryy.exs.ExamScreens.find;
import static com.calsatro.jqshaoeryy.exs.ExamScreens.main;
import static com.calsatro.jqshaoeryy.exs.ExamScreens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.HtmlText;
import app.resources.ResourceIds;

/** Tests tab, job 1: the book's test units; only the first is open unless the book is bought. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseListTest {

    @Test
    public void theTabListsTheUnitsAndOpensTheFirstAndSendsTheOthersToPayment() throws Exception {
        ExamScreens.openTab();
        View unit1 = tab.binding.gridView.getChildAt(0);
        View unit2 = tab.binding.gridView.getChildAt(1);
        assertNotNull(find(unit1, "Unit 1"));
        assertNotNull(find(unit1, "我的学校"));
        assertNotNull(find(unit2, "Unit 2"));
        assertEquals(View.GONE, unit1.findViewById(ResourceIds.lock_layout).getVisibility());
        assertEquals(View.VISIBLE, unit2.findViewById(ResourceIds.lock_layout).getVisibility());

        unit2.performClick();
        // getNextStartedActivity removes the intent it returns, and openUnit also clears the queue
        // first, so the payment intent cannot be mistaken for the unit's screen.
        assertEquals(PayDemoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ActivityExercise exercise = ExamScreens.openUnit(0);
        assertEquals("101", HtmlText.currentUnit.getTitle());
        assertEquals(11, exercise.questions.size());
    }
}
