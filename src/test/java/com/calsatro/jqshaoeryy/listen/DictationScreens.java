package com.calsatro.jqshaoeryy.listen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.Main2Activity;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;
import com.calsatro.timing.word.Word;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bookcatalog.ListenUnitFragment;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import localserver.LocalServer;

/**
 * The dictation tab as a user reaches it: signed in with book 1 (units 101-103; unit 101 holds
 * apple, banana, cat, ids 1001-1003), Main2's 听写 tab, a unit tapped and the screens the app
 * starts. Each clip lasts 100 ms.
 */
final class DictationScreens {

    static LocalServer server;
    static Main2Activity main;
    static ListenUnitFragment tab;

    static void signIn() throws Exception {
        server = Session.signIn(1);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Goes on from sign-in as the app does: LoginActivity, then Main2 with the 听写 tab shown. */
    static void showTab() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Wait.until(() -> {
            later(100);
            return shadowOf(login).peekNextStartedActivity() != null;
        });
        main = Robolectric.buildActivity(Main2Activity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        main.tab4Layout.performClick();
        later(10);
        tab = main.listenUnitFragment;
        Wait.until(() -> tab.listView.getChildCount() == 3);
    }

    static void openTab() throws Exception {
        signIn();
        showTab();
    }

    /** Taps unit row n on the tab and returns the intent the app starts for it. */
    static Intent tapUnit(int n) {
        shadowOf(main).clearNextStartedActivities();
        tab.listView.getChildAt(n).findViewById(ViewIds.itemLayout).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static ActivityController<LWordListActivity> listScreen;

    /** Opens unit 101's dictation list from the tab and waits for its words. */
    static LWordListActivity openList() throws Exception {
        openTab();
        return open(tapUnit(0));
    }

    /** Builds the dictation list the app started and waits for its words. */
    static LWordListActivity open(Intent intent) {
        listScreen = Robolectric.buildActivity(LWordListActivity.class, intent).setup();
        LWordListActivity list = listScreen.get();
        Wait.until(() -> list.wordListView.getChildCount() == 3);
        return list;
    }

    /** Builds and shows the activity for an intent the app started. */
    static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(type, intent).setup().get();
        Wait.until(() -> true);
        return started;
    }

    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static List<String> words(List<?> list) {
        List<String> en = new ArrayList<>();
        for (Object word : list) en.add(((Word) word).getEn());
        return en;
    }

    /** The English words the list shows, top to bottom. */
    static List<String> shown(LWordListActivity list) {
        List<String> en = new ArrayList<>();
        for (int i = 0; i < list.wordListView.getChildCount(); i++) {
            en.add(((TextView) list.wordListView.getChildAt(i).findViewById(resources.ResourceIds.word_en)).getText().toString());
        }
        return en;
    }

    /** The word of unit 101 whose first audio the player is set to, or null. */
    static String playing(MediaPlayer player) {
        String[] words = {"apple", "banana", "cat"};
        for (int i = 0; i < words.length; i++) {
            String file = words[i] + ".wav";
            if (DataSource.toDataSource("http://media.example/upload/word/" + file + "?word=" + (1001 + i) + "&filename=" + file)
                    .equals(shadowOf(player).getDataSource())) return words[i];
        }
        return null;
    }

    /**
     * Runs the clock for ms in 10 ms steps and lists each clip the dictation starts, as
     * "word@ms" (ms from the first start, to the nearest 100).
     */
    static List<String> heard(long ms) {
        List<String> heard = new ArrayList<>();
        long first = -1;
        boolean was = false;
        for (long t = 0; t < ms; t += 10) {
            later(10);
            boolean now = shadowOf(LWordListActivity.mainPlayer).getState() == ShadowMediaPlayer.State.STARTED;
            if (now && !was) {
                if (first < 0) first = t;
                heard.add(playing(LWordListActivity.mainPlayer) + "@" + (t - first + 50) / 100 * 100);
            }
            was = now;
        }
        return heard;
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceIds.toastText)).getText().toString();
    }
}
