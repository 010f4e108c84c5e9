package com.calsatro.jqshaoeryy.exs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.Main2Activity;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;

import org.robolectric.Robolectric;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.bookcatalog.ExerciseListFragment;
import app.resources.ResourceIds;
import localserver.LocalServer;

/**
 * The tests tab as a user reaches it: signed in with book 1, Main2's 测验 tab, a unit tapped, the
 * screens the app starts, and the taps, typing and drags the question pages take. Unit 101 holds one
 * question of each type, pages 0-10: types 1, 2, 3, 4, 5, 6, 9, 10, 11, 12, 13.
 */
final class ExamScreens {

    static LocalServer server;
    static Main2Activity main;
    static ExerciseListFragment tab;

    /** Signs in and shows the tests tab with its units. */
    static void openTab() throws Exception {
        server = Session.signIn(1);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        main = Robolectric.buildActivity(Main2Activity.class, new Intent().putExtra("haskewen", "2")
                .putExtra("hasdiandu", "1").putExtra("haslianxi", "1")).setup().get();
        main.tab3Layout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab = (ExerciseListFragment) main.currentFragment;
        Wait.until(() -> tab.binding.gridView.getChildCount() == 2);
    }

    /** Taps unit n on the tab and opens the screen the app starts for it. */
    static ActivityExercise openUnit(int n) {
        shadowOf(main).clearNextStartedActivities();
        tab.binding.gridView.getChildAt(n).performClick();
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return (ActivityExercise) next(main);
    }

    /** Builds and shows the activity that the given one started last. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity started = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        Wait.until(() -> true);
        return started;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceIds.toastText)).getText().toString();
    }

    /** Shows page n of the test and returns its view. */
    static View page(ActivityExercise exercise, int n) {
        exercise.binding.viewPager.setCurrentItem(n, false);
        shadowOf(Looper.getMainLooper()).idle();
        return exercise.fragments.get(n).getView();
    }

    /** Answers page n (0-10) the right or a wrong way, as its page lets the user. */
    static void answer(ActivityExercise exercise, int n, boolean right) {
        View page = page(exercise, n);
        switch (n) {
            case 0: tap(page, right ? "an apple" : "a pear"); break;
            case 1: row(page, right ? 0 : 1).performClick(); break;
            case 2: tap(page, right ? new String[] {"I", "like", "tea"} : new String[] {"like", "I", "tea"}); tap(page, "提交"); break;
            case 3: tap(page, right ? "apples" : "cats"); break;
            case 4: drag(page, right ? "pen" : "book", 0); drag(page, right ? "book" : "pen", 1); tap(page, "提交"); break;
            case 5: drag(page, right ? "cat" : "dog", 0); drag(page, right ? "dog" : "cat", 1); tap(page, "提交"); break;
            case 6: type(page, "am", right ? "'s" : "are"); tap(page, "提交"); break;
            case 7: tap(page, right ? new String[] {"I", "like", "cats"} : new String[] {"cats", "like", "I"}); tap(page, "提交"); break;
            case 8: tap(page, right ? new String[] {"g", "o"} : new String[] {"o", "g"}); tap(page, "提交"); break;
            case 9: tap(page, right ? new String[] {"They", "are", "boys"} : new String[] {"They", "boys", "are"}); tap(page, "提交"); break;
            case 10: tap(page, right ? new String[] {"i", "s"} : new String[] {"s", "i"}); tap(page, "提交"); break;
            default: throw new IllegalArgumentException("no page " + n);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the views showing these texts, in turn (a text on a row taps the row's clickable part). */
    static void tap(View root, String... texts) {
        for (String text : texts) {
            View view = find(root, text);
            if (view == null) throw new AssertionError("no view shows " + text);
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            view.performClick();
        }
    }

    /** The view showing text, or null. */
    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The views of a kind, in screen order. */
    static <T extends View> List<T> all(View view, Class<T> kind, List<T> found) {
        if (kind.isInstance(view)) found.add(kind.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), kind, found);
        }
        return found;
    }

    /** Row n of the page's list or grid. */
    static View row(View page, int n) {
        return all(page, AdapterView.class, new ArrayList<>()).get(0).getChildAt(n);
    }

    /** Types the words into the page's boxes. */
    static void type(View page, String... words) {
        List<EditText> boxes = all(page, EditText.class, new ArrayList<>());
        for (int i = 0; i < words.length; i++) boxes.get(i).setText(words[i]);
    }

    /** Long-presses the chip showing text and drops it on row n. */
    static void drag(View page, String text, int n) {
        find(page, text).performLongClick();
        ClipData clip = ClipData.newPlainText("", text);
        for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP}) {
            row(page, n).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                    .setClipDescription(clip.getDescription()).setClipData(clip).build());
        }
    }
}
