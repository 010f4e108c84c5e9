package com.calsatro.timing.word;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.Main2Activity;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.bookcatalog.BookUnitFragment;
import host.Tone;
import localserver.LocalServer;

/**
 * The words tab as a user reaches it: signed in with book 1 (units 101-103, words apple, banana,
 * cat in unit 101), Main2's 单词 tab, a unit tapped, the screens the app starts, and the taps and
 * drags the pages take. The study pager of unit 101 from apple has 15 pages: per word the card,
 * pronunciation and spelling, then apple's types 1 and 2 (pages 3-4), banana's 3 and 4 (8-9) and
 * cat's 5 and 6 (13-14). The microphone gives a tone.
 */
final class WordScreens {

    static LocalServer server;
    static ActivityController<Main2Activity> mainScreen;
    static Main2Activity main;
    static BookUnitFragment tab;

    /** Signs in with book 1; the microphone gives a tone, media a short length. */
    static void signIn() throws Exception {
        server = Session.signIn(1);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowAudioRecord.setSourceProvider(record -> Tone.SOURCE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Goes on from sign-in as the app does: LoginActivity loads the book, then Main2 shows the words tab. */
    static void showTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Wait.until(() -> {
            later(100);
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        mainScreen = Robolectric.buildActivity(Main2Activity.class, shadowOf(login).getNextStartedActivity()).setup();
        main = mainScreen.get();
        tab = main.bookUnitFragment;
        Wait.until(() -> tab.getUnitGrid().getChildCount() == 3);
    }

    static void openTab() throws Exception {
        signIn();
        showTab();
    }

    /** The user id the server knows the signed-in user by. */
    static String user() {
        return String.valueOf(com.calsatro.jqshaoeryy.application.MyApplication.appSettings.pageIndex);
    }

    /** Taps unit n on the tab and returns the intent the app starts for it. */
    static Intent tapUnit(int n) {
        shadowOf(main).clearNextStartedActivities();
        tab.getUnitGrid().getChildAt(n).findViewById(app.resources.ResourceIds.unitLayout).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static ActivityController<WordListActivity> listScreen;

    /** Opens unit n's word list and waits for its words. */
    static WordListActivity openUnit(int n) throws Exception {
        listScreen = Robolectric.buildActivity(WordListActivity.class, tapUnit(n)).setup();
        WordListActivity list = listScreen.get();
        Wait.until(() -> list.wordListView.getAdapter() != null && list.wordListView.getChildCount() == list.wordListView.getAdapter().getCount());
        return list;
    }

    /** Taps word row n of the list and opens the study pager the app starts. */
    static WordActivity2 openWord(WordListActivity list, int n) {
        list.wordListView.getChildAt(n).performClick();
        return (WordActivity2) start(shadowOf(list).getNextStartedActivity());
    }

    /** Opens the study pager of unit 101 at apple. */
    static WordActivity2 openPager() throws Exception {
        openTab();
        return openWord(openUnit(0), 0);
    }

    /** Builds and shows the activity for an intent the app started. */
    static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity started = Robolectric.buildActivity(type, intent).setup().get();
            Wait.until(() -> true);
            return started;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Turns the pager to page n and returns its fragment. */
    static Fragment page(WordActivity2 pager, int n) {
        pager.viewPager.setCurrentItem(n, false);
        later(600);
        return pager.fragments.get(n);
    }

    /** Runs the main looper's clock on by ms. */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The view showing this text within root (a page or a part of it). */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the views showing these texts, in order. */
    static void tap(View root, String... texts) {
        for (String t : texts) {
            text(root, t).performClick();
            later(50);
        }
    }

    /** Row n of a list as it shows (or as its adapter makes it when not laid out). */
    static View row(AdapterView<?> list, int n) {
        View shown = list.getChildAt(n - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(n, null, list);
    }

    /** The image a view shows was made from this resource. */
    static boolean shows(android.widget.ImageView image, int resource) {
        return shadowOf(image.getDrawable()).getCreatedFromResId() == resource;
    }

    /** Long-presses the chip and drops its text on row n of the list, as a drag does. */
    static void drag(TextView chip, AdapterView<?> list, int n) {
        chip.performLongClick();
        ClipData clip = ClipData.newPlainText("", chip.getText());
        View row = row(list, n);
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            row.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                    .setClipDescription(clip.getDescription()).setClipData(clip).build());
        }
    }

    /** Stars the server holds for the signed-in user's word: {task1, task2, task3}. */
    static int[] stars(int word) {
        int[] got = server.words.stars.get(user() + ":" + word);
        return got == null ? new int[3] : got;
    }

    /** Waits for the fire-and-forget task reports to reach the server. */
    static void awaitStars(int word, int task, int value) {
        Wait.until(() -> stars(word)[task - 1] == value);
    }
}
