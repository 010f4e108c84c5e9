/*
 * Robolectric tests of the spelling page. Letters tapped from the choice flow fill the answer
 * slots in order, and each slot is coloured right or wrong against the word. The stars shown, and
 * the task 3 stars sent to the server, fall with the number of wrong letters typed before the
 * first right spelling.
 */
package com.calsatro.timing.word;

import static com.calsatro.timing.word.WordScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ResourceIds.IdsQuaternary;
import app.resources.ResourceIds.IdsSecondary;

@RunWith(RobolectricTestRunner.class)
public class WordSpellingTest {

    private static int colour(WordSpellingFragment page, int slot) {
        return ((android.widget.TextView) page.answerFlow.getChildAt(slot)).getCurrentTextColor();
    }

    @Test
    public void lettersSpellTheWordAndTellRightFromWrong() throws Exception {
        WordActivity2 pager = openPager();
        // Page 2 is apple's spelling page, and one answer slot per letter gives 5.
        WordSpellingFragment page = (WordSpellingFragment) page(pager, 2);
        assertEquals(5, page.answerFlow.getChildCount());
        // "aplpe" puts l and p in slots 2 and 3, where apple has p and l, so those two slots are
        // wrong while slot 1 is right.
        tap(page.choiceFlow, "a", "p", "l", "p", "e");
        int wrong = page.getResources().getColor(IdsQuaternary.colorWrong);
        int right = page.getResources().getColor(IdsQuaternary.colorRight);
        assertEquals(right, colour(page, 1));
        assertEquals(wrong, colour(page, 2));
        assertEquals(wrong, colour(page, 3));
        // A wrong spelling leaves task 3 at zero on the word.
        assertEquals(0, page.word.getItask3());

        page.clearButton.performClick();
        tap(page.choiceFlow, "a", "p", "p", "l", "e");
        assertEquals(right, colour(page, 3));
        assertTrue(shows(page.star1Image, IdsSecondary.secondaryId31));
        assertFalse(shows(page.star2Image, IdsSecondary.secondaryId31));
        // Two wrong letters before the right spelling leave one star: only star1 shows
        // secondaryId31, and the server gets 1.
        awaitStars(1001, 3, 1);
    }

    @Test
    public void starsFollowTheMistakesBeforeTheRightSpelling() throws Exception {
        WordActivity2 pager = openPager();
        WordSpellingFragment apple = (WordSpellingFragment) page(pager, 2);
        // "appll" has one wrong letter, in slot 4, so spelling apple right afterwards earns two
        // stars.
        tap(apple.choiceFlow, "a", "p", "p", "l", "l");
        apple.clearButton.performClick();
        tap(apple.choiceFlow, "a", "p", "p", "l", "e");
        assertTrue(shows(apple.star2Image, IdsSecondary.secondaryId31));
        awaitStars(1001, 3, 2);

        // Page 12 is cat's spelling page (card 10, pronunciation 11); spelled right the first
        // time, it earns three stars for word 1003.
        WordSpellingFragment cat = (WordSpellingFragment) page(pager, 12);
        tap(cat.choiceFlow, "c", "a", "t");
        assertTrue(shows(cat.star3Image, IdsSecondary.secondaryId31));
        awaitStars(1003, 3, 3);
    }
}
