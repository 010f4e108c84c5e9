/*
 * Checks the dictation tab's unit list: the titles, which rows carry the purchase lock and where a
 * tap leads. title and lock read a row's child views by id. tapUnit returns the intent started by
 * that tap alone, so each assertion sees one tap's screen.
 */
package com.calsatro.jqshaoeryy.listen;

import static com.calsatro.jqshaoeryy.listen.DictationScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.HtmlText;
import app.resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class DictationUnitsTest {

    private static String title(int row) {
        return ((TextView) tab.listView.getChildAt(row).findViewById(ViewIds.unitTitle)).getText().toString();
    }

    private static int lock(int row) {
        // GONE means the unit opens freely; VISIBLE marks a unit that needs buying.
        return tab.listView.getChildAt(row).findViewById(ViewIds.payLayout).getVisibility();
    }

    @Test
    public void theTabListsTheUnitsAndOnlyTheFirstOpensWithoutBuying() throws Exception {
        openTab();
        assertEquals("听写助手", tab.titleView.getText().toString());
        assertEquals("Unit 1 Unit 2 Unit 3", title(0) + " " + title(1) + " " + title(2));
        assertEquals(View.GONE, lock(0));
        assertEquals(View.VISIBLE, lock(2));

        assertEquals(LWordListActivity.class.getName(), tapUnit(0).getComponent().getClassName());
        // Opening a unit records the book id, unit id and unit name in HtmlText's static fields.
        assertEquals("1 101 Unit 1", HtmlText.bookId + " " + HtmlText.unitId + " " + HtmlText.unitName);
        assertEquals(PayDemoActivity.class.getName(), tapUnit(2).getComponent().getClassName());
    }

    @Test
    public void aBoughtBookOpensEveryUnit() throws Exception {
        signIn();
        // Book 1 is marked paid before the tab loads, because showTab fetches the units only after
        // this.
        server.books.paid.add(1);
        showTab();
        assertEquals(View.GONE, lock(2));
        assertEquals(LWordListActivity.class.getName(), tapUnit(2).getComponent().getClassName());
        assertEquals("103", HtmlText.unitId);
    }
}
