/*
 * Robolectric tests of a word's pronunciation page. Each test goes through WordScreens' shared
 * static helpers to sign in and open the first unit's study pager at its first word. It then
 * records against the shadowed microphone and checks the score text, the star images and the stars
 * the local server ends up holding for word 1001, task 2. The microphone source and the server's
 * scoring switch are set after sign-in but before the screens open.
 */
package com.calsatro.timing.word;

import static com.calsatro.timing.word.WordScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import host.Tone;

import java.io.File;

import app.resources.IdsSecondary;

@RunWith(RobolectricTestRunner.class)
public class WordReadTest {

    /** Taps record on apple's pronunciation page, lets the 5 s run out and waits for the score. */
    private static View record(WordActivity2 pager) throws Exception {
        // Page 1 of the pager is the first word's pronunciation page, which follows its card at
        // page 0.
        View page = page(pager, 1).getView();
        page.findViewById(R.id.recordButton).performClick();
        // This is a real pause before the simulated clock jumps, because later only moves the main
        // looper's clock and not time seen by threads working in wall time.
        Thread.sleep(300);
        // 7000 ms is 2 s beyond the recording's length, which leaves room for the stop and what it
        // posts to run.
        later(7000);
        TextView score = page.findViewById(R.id.scoreText);
        Wait.until(() -> score.getText().toString().matches("得分\\d+"));
        return page;
    }

    private static int score(View page) {
        // substring(2) drops the two-character prefix that record waited for, so "得分85" gives 85.
        return Integer.parseInt(((TextView) page.findViewById(R.id.scoreText)).getText().toString().substring(2));
    }

    @Test
    public void aRecordingIsUploadedScoredAndEarnsStars() throws Exception {
        View page = record(openPager());
        assertTrue(score(page) >= 80);
        assertTrue(shows((ImageView) page.findViewById(R.id.starThree), IdsSecondary.star_filled));
        assertEquals(View.VISIBLE, page.findViewById(R.id.playRecordingButton).getVisibility());
        // Task 2 of word 1001 must reach 3 stars on the server, matching the third star shown.
        awaitStars(1001, 2, 3);
        // Only the first entry listed under wtrecorder in the app's files directory is checked for
        // the .wav ending.
        File[] kept = new File(com.calsatro.jqshaoeryy.application.MyApplication.getInstance().getFilesDir(), "wtrecorder").listFiles();
        assertTrue(kept[0].getName().endsWith(".wav"));
    }

    @Test
    public void aRecordingPartlySilentEarnsTwoStars() throws Exception {
        signIn();
        // This is installed after signIn and before showTab, so the recording made later reads
        // from it.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int reads;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int got = Tone.SOURCE.readInByteArray(data, offset, size, blocking);
                // Reads 2, 5, 8 and so on, one in three, are zeroed into silence, while the byte
                // count the tone returned is kept.
                if (reads++ % 3 == 2) java.util.Arrays.fill(data, offset, offset + got, (byte) 0);
                return got;
            }
        });
        showTab();
        View page = record(openWord(openUnit(0), 0));
        // Partial silence must land in the 60 to 79 band, which here earns two stars and not the
        // third.
        assertTrue("score " + score(page), score(page) >= 60 && score(page) < 80);
        assertTrue(shows((ImageView) page.findViewById(R.id.starTwo), IdsSecondary.star_filled));
        assertFalse(shows((ImageView) page.findViewById(R.id.starThree), IdsSecondary.star_filled));
        awaitStars(1001, 2, 2);
    }

    @Test
    public void aFailedUploadShowsALowScoreAndKeepsTheStars() throws Exception {
        signIn();
        // With scoring failing, the page still shows a score, but only in the 10 to 29 band.
        server.scoring.failing = true;
        showTab();
        View page = record(openWord(openUnit(0), 0));
        assertTrue(score(page) >= 10 && score(page) < 30);
        assertFalse(shows((ImageView) page.findViewById(R.id.starOne), IdsSecondary.star_filled));
        // stars gives all zeros both for a stored {0,0,0} and for no entry at all, so either case
        // passes.
        assertArrayEquals(new int[3], stars(1001));
    }
}
