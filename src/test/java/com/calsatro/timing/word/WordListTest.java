/*
 * Checks unit 0's word list: its title and three words, choosing a subset of them, the three
 * screens the list opens, and how the words are sorted into new, learning and finished by the
 * stars the server holds for them.
 */
package com.calsatro.timing.word;

import static com.calsatro.timing.word.WordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.resources.HtmlText;
import json.JsonUtil;

@RunWith(RobolectricTestRunner.class)
public class WordListTest {

    /**
     * Maps the words to their English text so whole lists can be compared with List.of.
     */
    private static List<String> words(List<?> list) {
        List<String> en = new ArrayList<>();
        for (Object word : list) en.add(((Word) word).getEn());
        return en;
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each button's check
     * sees only its own launch.
     */
    private static String opened(WordListActivity list) {
        return shadowOf(list).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theUnitsWordsCanBeChosenAndStudiedPlayedOrSpelled() throws Exception {
        openTab();
        WordListActivity list = openUnit(0);
        assertEquals("Unit 1", list.titleText.getText().toString());
        assertEquals(List.of("apple", "banana", "cat"), words(list.wordList));
        assertEquals(2, ((Word) list.wordList.get(0)).getExercises().size());

        list.selectToggleButton.performClick();
        later(50);
        // After selectToggleButton, rows 1 and 2 are picked and confirmed, which leaves two rows,
        // banana and cat.
        list.wordListView.getChildAt(1).performClick();
        list.wordListView.getChildAt(2).performClick();
        list.confirmButton.performClick();
        later(50);
        assertEquals(2, list.wordListView.getAdapter().getCount());

        list.listButton.performClick();
        assertEquals(WordActivity2.class.getName(), opened(list));
        // The chosen words reach the pager through HtmlText.wordsJson, read back here as Word
        // objects.
        assertEquals(List.of("banana", "cat"), words(JsonUtil.fromJson(HtmlText.wordsJson, Word.class)));
        list.orderPlayButton.performClick();
        assertEquals(WordOrderPlayActivity.class.getName(), opened(list));
        list.lrButton.performClick();
        assertEquals(WordLRActivity.class.getName(), opened(list));
    }

    @Test
    public void wordsAreNewLearningOrFinishedByTheirTaskStars() throws Exception {
        signIn();
        // Stars are keyed by user and word id: all threes makes apple finished, a 2 makes banana
        // learning, and a 0 makes cat new, as the three assertions below check.
        server.words.stars.put(user() + ":1001", new int[] {3, 3, 3});
        server.words.stars.put(user() + ":1002", new int[] {3, 3, 2});
        server.words.stars.put(user() + ":1003", new int[] {3, 0, 3});
        showTab();
        WordListActivity list = openUnit(0);
        assertEquals(List.of("apple"), words(list.finishedWords));
        assertEquals(List.of("banana"), words(list.learningWords));
        assertEquals(List.of("cat"), words(list.newWords));
    }
}
