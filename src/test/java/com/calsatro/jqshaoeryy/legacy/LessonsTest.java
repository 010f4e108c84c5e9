/*
 * Tests the lesson grid, a lesson's sentence list and a unit's notes. The grid opens the first
 * lesson's KewenList2Activity with the book and unit extras and sends the others to payment. The
 * sentence test runs the same steps for two lessons because the server replies in two shapes, and
 * each run ends when the tapped sentence starts playing. The notes test checks the first note's
 * title and body from the server.
 */
package com.calsatro.jqshaoeryy.legacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.bj.BijiMainActivity;
import com.calsatro.jqshaoeryy.diandu.DsbKewenCateActivity;
import com.calsatro.jqshaoeryy.kewen.KewenList2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The lesson grid, a lesson's sentences and a unit's notes of the other version. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /**
     * Reads a row's child TextView by id; the id must name a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void lessonGridOpensTheFirstLessonAndLocksTheOthers() throws Exception {
        Session.signIn(1);
        DsbKewenCateActivity lessons = Robolectric.buildActivity(DsbKewenCateActivity.class).setup().get();
        GridView grid = lessons.findViewById(R.id.gridView);
        Wait.until(() -> grid.getAdapter() != null);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Lesson", text(first, R.id.tv));
        assertEquals("1 Hello", text(first, R.id.tv2));
        first.performClick();
        Intent opened = shadowOf(lessons).getNextStartedActivity();
        assertEquals(KewenList2Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("book_id"));
        // The first lesson's unit id is "0", which the sentence test also uses as its first case.
        assertEquals("0", opened.getStringExtra("unit_id"));
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals(PayDemoActivity.class.getName(), shadowOf(lessons).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lessonListsItsSentencesAndReadsTheOneTapped() throws Exception {
        Session.signIn(1);
        // Unlike a provider, addMediaInfo registers this one URL only, so the player can prepare
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/upload/text/sentence.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the first lesson's reply is an array; the others' the text form the screen unwraps
        for (String unit : new String[] {"0", "1"}) {
            Intent intent = new Intent().putExtra("book_id", "1").putExtra("unit_id", unit).putExtra("unit_name", "Lesson");
            KewenList2Activity lesson = Robolectric.buildActivity(KewenList2Activity.class, intent).setup().get();
            ListView list = lesson.findViewById(R.id.listview);
            Wait.until(() -> list.getAdapter() != null);
            assertEquals(4, list.getAdapter().getCount());
            // Row 1 holds each lesson's first sentence, which differs between the two reply
            // shapes.
            assertEquals(unit.equals("0") ? "Hi, Sam." : "This is my father.", text(list.getAdapter().getView(1, null, list), R.id.tv));
            list.performItemClick(null, 1, 1);
            MediaPlayer player = lesson.mediaPlayer;
            // Playback starts after the player has prepared, so the test polls isPlaying.
            Wait.until(player::isPlaying);
        }
    }

    @Test
    public void notesOfAUnitShowTitleAndText() throws Exception {
        Session.signIn(1);
        Intent intent = new Intent().putExtra("book_id", "1").putExtra("unit_id", "101").putExtra("unit_name", "Unit 1");
        BijiMainActivity notes = Robolectric.buildActivity(BijiMainActivity.class, intent).setup().get();
        ListView list = notes.findViewById(R.id.listview2);
        Wait.until(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("问候语", text(first, R.id.tv));
        // The note body is trimmed because the view's text carries surrounding whitespace.
        assertEquals("Hello 和 Hi 都是“你好”，Hi 更随意。", text(first, R.id.tv2).trim());
    }
}
