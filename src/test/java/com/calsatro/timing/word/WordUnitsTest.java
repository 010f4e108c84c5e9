/*
 * Robolectric tests of the words tab. The unit grid and the book's progress text are filled from
 * the local server, and tapping a unit starts either its word list or the purchase screen. Studied
 * counts are worked out from the stars the server holds and are read again when the main screen
 * comes back to the foreground.
 */
package com.calsatro.timing.word;

import static com.calsatro.timing.word.WordScreens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.Wait;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class WordUnitsTest {

    private static String progress(int unit) {
        // Child n of the grid is unit n's cell, and its progress text reads studied/words, such as
        // "0/3".
        return ((TextView) tab.getUnitGrid().getChildAt(unit).findViewById(ResourceIds.unitProgressText)).getText().toString();
    }

    @Test
    public void theTabListsTheUnitsAndOnlyTheFirstOpensWithoutBuying() throws Exception {
        openTab();
        assertEquals("本册共9个词，已学0个。", tab.getProgressText().getText().toString());
        assertEquals("0/3", progress(0));

        Intent open = tapUnit(0);
        assertEquals(WordListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra("unit_id"));
        assertEquals("Unit 1", open.getStringExtra("unit_name"));
        // Without a purchase only unit 0 opens; tapping unit 1 starts PayDemoActivity instead.
        assertEquals(PayDemoActivity.class.getName(), tapUnit(1).getComponent().getClassName());
    }

    @Test
    public void aBoughtBookOpensEveryUnit() throws Exception {
        signIn();
        // The book is marked paid before showTab, so it is already bought when LoginActivity loads
        // it.
        server.books.paid.add(1);
        showTab();
        assertEquals(WordListActivity.class.getName(), tapUnit(2).getComponent().getClassName());
    }

    @Test
    public void studiedCountsComeFromTheStoredStarsAndRefreshOnReturn() throws Exception {
        signIn();
        // A word counts as studied once any of its tasks has a star, so word 1004 in the second
        // unit gives "1/3" there and 1 for the whole book.
        server.words.stars.put(user() + ":1004", new int[] {0, 1, 0});
        showTab();
        assertEquals("1/3", progress(1));
        assertEquals("本册共9个词，已学1个。", tab.getProgressText().getText().toString());

        tapUnit(0);
        // Stars change while the main screen is stopped, so the counts can only update when it
        // restarts.
        mainScreen.pause().stop();
        server.words.stars.put(user() + ":1001", new int[] {3, 0, 0});
        server.words.stars.put(user() + ":1002", new int[] {0, 0, 1});
        mainScreen.restart().start().resume();
        Wait.until(() -> progress(0).equals("2/3"));
        // With words 1001, 1002 and 1004 studied, unit 0 shows 2/3 and the book shows 3 of 9.
        assertEquals("本册共9个词，已学3个。", tab.getProgressText().getText().toString());
    }
}
