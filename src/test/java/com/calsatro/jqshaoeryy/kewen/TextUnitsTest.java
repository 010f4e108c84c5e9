/*
 * Checks the texts tab of Main2Activity after sign-in. The tab lists two text units from the
 * server, leaves the first unlocked and locks the second. A tap on the first opens
 * KewenList4Activity with the book, unit and name extras, and a tap on the second opens
 * PayDemoActivity.
 */
package com.calsatro.jqshaoeryy.kewen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calsatro.jqshaoeryy.Main2Activity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextUnitsTest {

    @Test
    public void textsTabListsTheBooksTextUnitsAndLocksThoseAfterTheFirst() throws Exception {
        Session.signIn(1);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // This container switches the main screen to its texts tab, whose list is filled later.
        main.findViewById(R.id.item3_container).performClick();
        // The list view may not exist until the tab's content is inflated, so the wait checks for
        // the view as well as its adapter.
        Wait.until(() -> {
            ListView list = main.findViewById(R.id.list);
            return list != null && list.getAdapter() != null;
        });
        ListView list = main.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());

        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Unit 1 Hello", ((android.widget.TextView) first.findViewById(R.id.rids_unitTitle)).getText().toString());
        // The lock icon shows only on units past the first.
        assertEquals(View.GONE, first.findViewById(R.id.unitLock).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.unitLock).getVisibility());

        first.findViewById(R.id.unitItem).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(KewenList4Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("book_id"));
        assertEquals("11", opened.getStringExtra("unit_id"));
        assertEquals("Unit 1 Hello", opened.getStringExtra("unit_name"));

        // A locked unit opens the payment screen instead of the reading screen.
        second.findViewById(R.id.unitItem).performClick();
        assertEquals(PayDemoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
