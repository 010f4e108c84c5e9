/*
 * Robolectric tests of the sentence-reading screen for one text unit. The setup signs in, gives
 * every media source a fixed duration, starts the activity with the book, unit and unit-name
 * extras, and polls until the sentence adapter has rows. Each test then drives the screen through
 * its list and buttons and reads the activity's package-visible fields as well as its views. The
 * screen's results arrive through the main looper or later from other work, so tests either idle
 * the looper or poll with Wait.until before asserting. Recording tests grant RECORD_AUDIO and feed
 * the microphone a tone before they tap.
 */
package com.calsatro.jqshaoeryy.kewen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.resources.ResourceIds;
import host.Tone;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KewenList4ActivityTest {

    /**
     * The audio URL the server returns for sentence 1; the listing test compares it with the
     * item's URL, and the playback test compares it with the player's data source.
     */
    private static final String AUDIO = "http://media.example/upload/text/sentence.wav";

    private KewenList4Activity activity;

    /** Opens unit 11 ("Unit 1 Hello") as the texts tab does and waits for its sentences. */
    @Before
    public void open() throws Exception {
        Session.signIn(1);
        // The provider answers for any data source, so the player can prepare whatever URL a
        // sentence carries; MediaInfo(1000, 0) is a 1000 ms track with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KewenList4Activity.class)
                .putExtra("book_id", "1").putExtra("unit_id", "11").putExtra("unit_name", "Unit 1 Hello");
        activity = Robolectric.buildActivity(KewenList4Activity.class, intent).setup().get();
        // Sentences load asynchronously, so without this wait the adapter could still be empty
        // when a test starts.
        Wait.until(() -> activity.sentenceList.getAdapter().getCount() > 0);
    }

    private void tapSentence(int position) {
        ListView list = activity.sentenceList;
        // A fresh row from getView is passed with the position as both position and id, so the
        // list's item-click listener sees the same call as a real tap; idling then runs the work
        // it posted, such as starting playback.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The microphone hears a tone, at the pace of real time. */
    private static void toneMicrophone() {
        ShadowAudioRecord.setSource(Tone.SOURCE);
    }

    @Test
    public void listsTheUnitsSentencesFromTheServer() {
        // Four rows; rows 0 and 3 carry the group labels "Part A" and "Part B", and sentenceItems
        // index 1 holds the first spoken line with its translation and audio.
        assertEquals(4, activity.sentenceList.getAdapter().getCount());
        View first = activity.sentenceList.getAdapter().getView(0, null, activity.sentenceList);
        assertEquals("Part A", ((TextView) first.findViewById(R.id.reading_kewen_item_group)).getText().toString());
        assertEquals("Hello, I'm Tom.", activity.sentenceItems.get(1).getText());
        assertEquals("你好，我是汤姆。", activity.sentenceItems.get(1).meaning);
        assertEquals(AUDIO, activity.sentenceItems.get(1).getAudioUrl());
        View fourth = activity.sentenceList.getAdapter().getView(3, null, activity.sentenceList);
        assertEquals("Part B", ((TextView) fourth.findViewById(R.id.reading_kewen_item_group)).getText().toString());
    }

    @Test
    public void tappingASentencePlaysIt() {
        tapSentence(1);

        assertEquals(1, activity.selectedSentenceIndex);
        // One tap selects the row, loads its URL into textPlayer and starts it, and the play
        // button's label switches to the stop text.
        assertEquals(DataSource.toDataSource(AUDIO), shadowOf(activity.textPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.textPlayer).getState());
        assertEquals("停止播放", activity.playButtonText.getText().toString());
    }

    @Test
    public void recordingCountsDownThenScoresTheSentenceAndEachWord() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        toneMicrophone();
        tapSentence(1);

        activity.recordButton.performClick();
        assertEquals("Recording", activity.recordStateText.getText().toString());
        // "Hello, I'm Tom." (15 characters) gives 15 / 5 + 1 = 4 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:04", activity.countdownText.getText().toString());
        // Five more virtual seconds, six in all, pass the four-second limit so the countdown hides
        // and recording stops; the 100 ms real sleep before each step gives the real-time tone
        // source audio to deliver.
        for (int i = 0; i < 5; i++) {
            sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.GONE, activity.countdownText.getVisibility());
        // Scoring finishes after the countdown, so the test polls until the total score view
        // appears.
        Wait.until(() -> activity.totalScoreView.getVisibility() == View.VISIBLE);

        assertTrue(new File(activity.getFilesDir(), "kewen_stt/textrecord_112.wav").isFile());
        assertEquals("总分 100.0", activity.totalScoreView.getText().toString());
        // Each word is scored on its own and punctuation is left off the word labels: "Hello,"
        // shows as Hello and "Tom." as Tom.
        assertEquals("Hello 100.0   I'm 100.0   Tom 100.0", activity.scoreDetailView.getText().toString());
        assertEquals("读得真棒！", activity.scoreHintView.getText().toString());
    }

    @Test
    public void nextAndPreviousMoveThroughTheSentences() {
        // Starting at sentence 0, previous only toasts. Three nexts reach sentence 3, which lies
        // in group 1, and a fourth next only toasts. Previous then returns to sentence 2, which is
        // in group 0, so the group index follows the sentence index.
        tapSentence(0);
        activity.findViewById(R.id.reading_kewen_previous).performClick();
        assertEquals("已经是第一句了", toast());

        for (int i = 0; i < 3; i++) activity.findViewById(R.id.reading_kewen_next).performClick();
        assertEquals(3, activity.selectedSentenceIndex);
        assertEquals(1, activity.selectedGroupIndex);
        activity.findViewById(R.id.reading_kewen_next).performClick();
        assertEquals("已经是最后一句了", toast());

        activity.findViewById(R.id.reading_kewen_previous).performClick();
        assertEquals(2, activity.selectedSentenceIndex);
        assertEquals(0, activity.selectedGroupIndex);
    }

    @Test
    public void recordingNeedsASelectedSentenceAndAnUnscoredOneStopsWithoutScoring() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        toneMicrophone();
        // With no sentence selected the record button only toasts, and no recorder is created.
        activity.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择要发音评测的句子！", toast());
        assertNull(activity.audioRecorder);

        tapSentence(0);
        // Sentence 0 is one the screen does not score: a second tap after 100 ms stops recording,
        // the state line shows the no-score message, and no total appears.
        activity.recordButton.performClick();
        sleep(100);
        activity.recordButton.performClick();
        Wait.until(() -> "本句不评分。".contentEquals(activity.recordStateText.getText()));
        assertEquals(View.GONE, activity.totalScoreView.getVisibility());
    }

    /** The text of the app's latest toast (its own toast view). */
    private static String toast() {
        // Reads the text from the toast's own view by ResourceIds.toastText; it needs a toast to
        // have been shown, because getLatestToast is null before any toast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceIds.toastText)).getText().toString();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption becomes an AssertionError, so the test fails instead of going on
            // early, and callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
