/*
 * Tests book choice and the point-reading catalogue. The helper opens the book list, waits for the
 * server's rows and taps one, and the choice is stored in the account settings. The catalogue test
 * first chooses book 1 so that DianduCateListActivity loads that book's groups. A free group's
 * page opens the reader and sets the shared page index, and a page in a locked group opens the
 * payment screen.
 */
package com.calsatro.jqshaoeryy.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.book.BookDetailActivity;
import com.calsatro.jqshaoeryy.diandu.DianduCateListActivity;
import com.calsatro.jqshaoeryy.diandu.DianduMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.HtmlText;
import util.AccountUtils;

/** The old server's book choice, and the point-reading catalogue of the book chosen there. */
@RunWith(RobolectricTestRunner.class)
public class BookAndCatalogueTest {

    /**
     * Each call builds a new BookDetailActivity, so a test can choose again; the list fills
     * asynchronously, hence the wait.
     */
    private static void choose(int row) {
        BookDetailActivity books = Robolectric.buildActivity(BookDetailActivity.class).setup().get();
        ListView list = books.findViewById(R.id.listview);
        Wait.until(() -> list.getAdapter().getCount() > 0);
        // A null view is enough for the list's click listener, which uses the position; after a
        // choice the book screen finishes itself.
        list.performItemClick(null, row, row);
        assertTrue(books.isFinishing());
    }

    @Test
    public void choosingABookMakesItTheCurrentOne() throws Exception {
        Session.signIn(1);
        choose(1);
        Application app = RuntimeEnvironment.getApplication();
        // Row 1 is the second book, stored with id "2" and the lower-semester JSON.
        assertEquals("2", AccountUtils.getBookId(app));
        assertTrue(AccountUtils.getBookJson(app).contains("\"semester\":\"下册\""));
    }

    @Test
    public void catalogueOpensTheFreeGroupsPagesAndLocksTheOthers() throws Exception {
        Session.signIn(1);
        choose(0);
        DianduCateListActivity catalogue = Robolectric.buildActivity(DianduCateListActivity.class).setup().get();
        ExpandableListView list = catalogue.findViewById(R.id.expandablelist);
        Wait.until(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        assertEquals(2, groups.getGroupCount());
        // Child 1 of group 0 is labelled as the second page, yet a tap stores 1 in HtmlText.page,
        // so the stored index counts from zero.
        assertEquals("第2页", ((TextView) groups.getChildView(0, 1, false, null, list).findViewById(R.id.tv2)).getText().toString());
        groups.getChildView(0, 1, false, null, list).performClick();
        assertEquals(DianduMainActivity.class.getName(), shadowOf(catalogue).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, HtmlText.page);
        // Group 1 is locked, so its first page opens the payment screen.
        groups.getChildView(1, 0, false, null, list).performClick();
        assertEquals(PayDemoActivity.class.getName(), shadowOf(catalogue).getNextStartedActivity().getComponent().getClassName());
    }
}
