/*
 * Drives point reading from sign-in with book 1. LoginActivity's intent opens Main2Activity, the
 * catalogue tab lists groups and pages, and a row tap starts DianduMainActivity, whose pager holds
 * PointReadPage fragments. Touches on a page's anchor image pick sentences by position. The
 * shadowed player reports 3000 ms for any source, and ShadowAudioRecord supplies a Tone as the
 * recorded input. Whether book 1 is in the server's paid set decides how many pages the reader
 * holds and whether swiping on or scoring starts PayDemoActivity. Time runs at about real speed so
 * the player's timers keep up.
 */
package com.calsatro.jqshaoeryy.diandu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.Main2Activity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.Tone;
import localserver.LocalServer;

/**
 * Point reading from the tab: the catalogue (Transform/dddatas), the reader's pages, a sentence
 * played between its time markers, single-sentence repeat, continuous play, recording and
 * scoring, and the free-range gates. Book 1's data: group "Unit 1 Hello" (free trial, pages 1-2)
 * and "Unit 2 Colours" (paid, page 3); page 1's sentences play 0-0.9 s, 1.0-1.9 s, 2.0-2.9 s.
 */
@RunWith(RobolectricTestRunner.class)
public class PointReadingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;
    /**
     * Controller of the reader that openReader opened last. It is kept so a test can destroy the
     * reader and then check the player it freed.
     */
    private ActivityController<DianduMainActivity> readerScreen;

    @Before
    public void setUp() throws Exception {
        server = Session.signIn(1);
        // Every media source reports a 3000 ms duration, enough for page 1's three sentences,
        // which end by 2.9 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Granting this permission lets the practice tests record without a permission prompt.
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
    }

    @After
    public void tearDown() {
        // The audio source is static in the shadow, so clearing it keeps one test's Tone from
        // feeding the next test.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void choosingASectionOpensTheReaderAtItsPageWithThePagesOfItsGroup() {
        Main2Activity main = openCatalogue();
        ExpandableListView list = main.groupListFragment.listView;
        assertEquals("Unit 1 Hello", text(list.getChildAt(0), R.id.group_title));
        assertEquals("第2页", text(list.getChildAt(2), R.id.page_hint));
        assertEquals("Unit 2 Colours", text(list.getChildAt(3), R.id.group_title));

        // Opening from page 2's row gives a pager of one page, page 2, with two anchors, the
        // second titled "pencil", and a loaded image.
        DianduMainActivity reader = openReader(main, 2);

        assertEquals(1, reader.viewPager.getAdapter().getCount());
        PointReadPage page = page(reader);
        assertEquals(2, page.pageMain.pageindex);
        assertEquals(2, page.anchors.size());
        assertEquals("pencil", page.anchors.get(1).title);
        assertNotNull(page.anchorImageView.getDrawable());
    }

    @Test
    public void tappingASentencePlaysItFromItsStartToItsEndMarkerAndLeavingFreesThePlayer() {
        PointReadPage page = page(openReader(openCatalogue(), 1));
        MediaPlayer player = page.player.mediaPlayer;

        // The tap at mid-height picks sentence 1, so after 300 ms the player is past that
        // sentence's 1000 ms start. 1300 ms later it must have stopped between 1900 and 2000 ms,
        // at its end marker.
        touch(page, 0.5f, 0.5f);
        run(300);
        assertEquals(1, page.currentIndex);
        assertTrue(page.player.mediaPlayer.isPlaying());
        assertTrue(page.player.mediaPlayer.getCurrentPosition() >= 1000);

        run(1300);
        assertFalse(page.player.mediaPlayer.isPlaying());
        int stop = page.player.mediaPlayer.getCurrentPosition();
        assertTrue("stopped at " + stop, stop >= 1900 && stop < 2000);

        // Destroying the reader must release the page's player, leaving its shadow in state END.
        readerScreen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void repeatLoopsTheSentenceAndContinuousPlayGoesThroughThePage() {
        PointReadPage page = page(openReader(openCatalogue(), 1));
        // A tap at 20% of the height picks sentence 0, which plays 0 to 0.9 s, as currentIndex
        // later confirms.
        touch(page, 0.5f, 0.2f);
        run(100);

        // With repeat on, 2500 ms later the player is still playing inside 0 to 1000 ms at index
        // 0. It has looped back instead of running on to the next sentence.
        page.continuousPlayButton.performClick();
        assertEquals("停止复读", page.continuousPlayButton.getText().toString());
        run(2500);
        int position = page.player.mediaPlayer.getCurrentPosition();
        assertTrue("at " + position, page.player.mediaPlayer.isPlaying() && position < 1000);
        assertEquals(0, page.currentIndex);

        // This click switches to continuous play and restores the repeat label. With sentences a
        // second apart, the index steps 1, 2 and wraps to 0 while still playing, and a second
        // click stops the player.
        page.closeButton.performClick();
        assertEquals("单句复读", page.continuousPlayButton.getText().toString());
        assertEquals("停止播放", page.closeButton.getText().toString());
        run(1300);
        assertEquals(1, page.currentIndex);
        run(1000);
        assertEquals(2, page.currentIndex);
        run(1000);
        assertEquals(0, page.currentIndex);
        assertTrue(page.player.mediaPlayer.isPlaying());

        page.closeButton.performClick();
        assertFalse(page.player.mediaPlayer.isPlaying());
    }

    @Test
    public void practiceRecordsTheSentenceScoresItWithStarsByTierAndPlaysItBack() {
        // Adding book 1 to the paid set lets scoring show a result instead of opening payment.
        server.books.paid.add(1);
        PointReadPage page = page(openReader(openCatalogue(), 1));
        // A Tone(8000) take must score with stars. The Tone(0) take below must score without stars
        // and show the cover and bottom images.
        ShadowAudioRecord.setSource(new Tone(8000));

        touch(page, 0.5f, 0.2f);
        page.closeButton2.performClick();
        assertEquals(View.VISIBLE, page.contentLayout.getVisibility());
        assertEquals("Hello, I'm Sam.", page.hintText.getText().toString());
        // The play icon starts recording. When the bottom layout appears, the take has been saved
        // as a .wav and is playing back on mediaPlayer2.
        page.playIcon.performClick();
        assertEquals("Recording", page.titleText.getText().toString());
        runUntil(() -> page.bottomLayout.getVisibility() == View.VISIBLE);

        assertTrue(page.audioPath.endsWith(".wav"));
        assertTrue(page.mediaPlayer2.isPlaying());
        assertEquals(View.VISIBLE, page.resultImage.getVisibility());
        assertEquals(View.VISIBLE, page.starImage.getVisibility());
        assertEquals(View.VISIBLE, page.prevIcon.getVisibility());
        assertEquals(View.GONE, page.coverImage.getVisibility());

        ShadowAudioRecord.setSource(new Tone(0));
        // A new take hides the bottom layout at once, and it reappears with the new result.
        page.playIcon.performClick();
        assertEquals(View.GONE, page.bottomLayout.getVisibility());
        runUntil(() -> page.bottomLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.resultImage.getVisibility());
        assertEquals(View.GONE, page.starImage.getVisibility());
        assertEquals(View.VISIBLE, page.coverImage.getVisibility());
        assertEquals(View.VISIBLE, page.bottomImage.getVisibility());
    }

    @Test
    public void withoutPaymentTheReaderEndsAtTheFreeRangeAndScoringOpensPayment() {
        DianduMainActivity reader = openReader(openCatalogue(), 1);
        // Unpaid, a reader opened from page 1 holds only the two free pages.
        assertEquals(2, reader.viewPager.getAdapter().getCount());

        reader.viewPager.setCurrentItem(1, false);
        run(1000);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Staying on the last free page for 1000 ms starts nothing. Swiping past it opens
        // PayDemoActivity.
        swipe(reader.viewPager);
        assertEquals(PayDemoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PointReadPage page = page(reader);
        ShadowAudioRecord.setSource(new Tone(8000));
        touch(page, 0.5f, 0.3f);
        page.closeButton2.performClick();
        page.playIcon.performClick();
        // Unpaid scoring starts payment and leaves the result hidden. peek waits without taking
        // the intent that the assertion then reads.
        runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PayDemoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, page.bottomLayout.getVisibility());
    }

    @Test
    public void thePaidGroupOpensPaymentUnpaidAndThePagesToTheBooksEndWhenPaid() {
        Main2Activity main = openCatalogue();
        // Expanding the second group adds its page row at position 4. Tapping that row unpaid must
        // open payment.
        main.groupListFragment.listView.expandGroup(1);
        runUntil(() -> main.groupListFragment.listView.getChildCount() == 5);
        main.groupListFragment.listView.getChildAt(4).performClick();
        assertEquals(PayDemoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        server.books.paid.add(1);
        // Paid, the pager runs to the book's end with three pages, and swiping past page 3 starts
        // nothing. Moving back to page 0 must build a new player and end the old one.
        DianduMainActivity reader = openReader(openCatalogue(), 1);
        MediaPlayer first = page(reader).player.mediaPlayer;
        assertEquals(3, reader.viewPager.getAdapter().getCount());
        reader.viewPager.setCurrentItem(2, false);
        run(1000);
        swipe(reader.viewPager);
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        reader.viewPager.setCurrentItem(0, false);
        runUntil(() -> page(reader).player != null && page(reader).player.mediaPlayer != first);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    /** From sign-in as the program goes: LoginActivity opens Main2Activity; the 点读 tab shows the catalogue. */
    private Main2Activity openCatalogue() {
        // LoginActivity's delayed start of Main2Activity is awaited by running the clock until an
        // intent appears. The one-slot array lets the lambda hand that intent out.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class, next[0]).setup().get();
        // item2_container is the tab that shows the catalogue. Waiting on catalogAdapter lets the
        // server's catalogue arrive before rows are read.
        main.findViewById(R.id.item2_container).performClick();
        runUntil(() -> main.groupListFragment.catalogAdapter != null);
        return main;
    }

    /** Taps row n of the open catalogue and starts the reader as the tap asks; waits for its page to load. */
    private DianduMainActivity openReader(Main2Activity main, int row) {
        main.groupListFragment.listView.getChildAt(row).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DianduMainActivity.class.getName(), intent.getComponent().getClassName());
        readerScreen = Robolectric.buildActivity(DianduMainActivity.class, intent).setup();
        DianduMainActivity reader = readerScreen.get();
        // Waits until the page is ready and its player is playable, so later taps and clicks act
        // on a prepared page.
        runUntil(() -> PointReadPage.isReady(page(reader)) && page(reader).player.isPlayable());
        return reader;
    }

    private static PointReadPage page(DianduMainActivity reader) {
        // The current page is the fragment at the pager's current item.
        return (PointReadPage) reader.fragments.get(reader.viewPager.getCurrentItem());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Sends a down and an up at fractions fx and fy of the anchor image's laid-out size. For
     * example, fy 0.2 on a view 1000 pixels high gives y = 200.
     */
    private static void touch(PointReadPage page, float fx, float fy) {
        View view = page.anchorImageView;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * fx, view.getHeight() * fy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.getWidth() * fx, view.getHeight() * fy, 0));
    }

    /** A drag of two thirds of the page to the left. */
    private static void swipe(ViewPager pager) {
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 2 / 3f);
        pager.endFakeDrag();
        run(500);
    }

    /** Runs the clock ms milliseconds at about the speed of real time, so the player's timers keep up. */
    private static void run(long ms) {
        // Each 10 ms step advances the looper clock and then sleeps the same real time. For
        // example, ms 1300 gives 130 steps.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep(10);
        }
    }

    /**
     * Like Wait.until, but each check advances the clock 10 ms at real speed, with the same 20 s
     * wall-time limit.
     */
    private static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            run(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
