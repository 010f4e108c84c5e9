/*
 * Searches the words tab for a word and checks either the found word's three pages or the toasts
 * for an empty or unknown word. A found word starts a separate activity whose pages are the card,
 * a recorded pronunciation score and a spelling exercise. The card's player is static, so the test
 * reads it directly and checks that it is cleared once the spelling page is shown.
 */
package com.calsatro.timing.word;

import static com.calsatro.timing.word.WordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.model.WordPracticeFragment;
import app.resources.ResourceIds;
import app.resources.ResourceIds.IdsQuaternary;

/** The words tab's search (词典, then 搜索) and the found word's pages. */
@RunWith(RobolectricTestRunner.class)
public class WordLookupTest {

    /** Opens the search field, types the word and taps 搜索. */
    private static void search(String word) {
        main.findViewById(R.id.endLayout).performClick();
        ((EditText) main.findViewById(R.id.searchInput)).setText(word);
        main.findViewById(R.id.endLayout).performClick();
    }

    /**
     * Reads the text by id from the latest toast's custom view rather than from a plain toast
     * message.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceIds.toastText)).getText().toString();
    }

    @Test
    public void aFoundWordShowsItsCardPronunciationAndSpelling() throws Exception {
        openTab();
        search("apple");
        // The search finishes asynchronously, so the test waits until a started activity is queued
        // before taking it.
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        WordActivity3 found = (WordActivity3) start(shadowOf(main).getNextStartedActivity());
        assertEquals(3, found.viewPager.getAdapter().getCount());
        assertNotNull(text(((app.model.WordDetailFragment) found.fragments.get(0)).getView(), "apple"));
        assertNotNull(app.model.WordDetailFragment.primaryPlayer);

        found.viewPager.setCurrentItem(1, false);
        later(600);
        SpeechScoreFragment read = (SpeechScoreFragment) found.fragments.get(1);
        read.recordButton.performClick();
        // The real sleep and later(7000) give the recording and scoring time to run; the score is
        // then waited for as "得分：N", parsed from index 3, just past that three-character prefix,
        // and must be at least 80.
        Thread.sleep(300);
        later(7000);
        Wait.until(() -> read.scoreText.getText().toString().matches("得分：\\d+"));
        assertTrue(Integer.parseInt(read.scoreText.getText().toString().substring(3)) >= 80);

        found.viewPager.setCurrentItem(2, false);
        later(600);
        WordPracticeFragment spell = (WordPracticeFragment) found.fragments.get(2);
        assertNull(app.model.WordDetailFragment.primaryPlayer);
        tap(spell.optionFlow, "a", "p", "p", "l", "e");
        assertEquals(spell.getResources().getColor(IdsQuaternary.colorCorrect), ((TextView) spell.answerFlow.getChildAt(4)).getCurrentTextColor());
    }

    @Test
    public void noWordOrOneTheBookLacksOnlyTellsSo() throws Exception {
        openTab();
        // An empty query only gives a toast; "zebra" is then typed into the already open field and
        // searched with a single tap, and must start nothing.
        search("");
        assertEquals("请输入正确的英文单词", toast());
        ((EditText) main.findViewById(R.id.searchInput)).setText("zebra");
        main.findViewById(R.id.endLayout).performClick();
        Wait.until(() -> "没有查询到您的单词！".equals(toast()));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
