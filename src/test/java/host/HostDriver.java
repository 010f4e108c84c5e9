/*
 * Drives the app as a person would, from a text script, with Robolectric standing in for the
 * device. run sets up the server, media, microphone, permissions and a browser, launches the app,
 * then runs the script one command per line. Commands act on the screen on top of stack: find
 * locates views by resource id name or shown text, and settle moves the paused main looper on in
 * 10 ms steps of real time. After each step, follow prints new toasts, builds each activity the
 * app started and unwinds finished ones with their results, so stack mirrors Android's back stack.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/**
 * The host's part under Robolectric: starts the local server and points the app at it, launches the
 * manifest's launcher activity, starts each activity the app starts and returns to the previous one
 * when one finishes, gives media a default length, grants the permissions the app asks for, has a
 * web browser (WeChat is absent; "wechat ..." answers as it would), and runs the commands of the file
 * named by -Dhost.script, printing what the screen shows after each and the toasts shown.
 * Run: mvn -B -Phost test -Dhost.script=FILE
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class HostDriver {

    /**
     * Holds one activity on the host's back stack together with the request code it was started
     * with; a negative code means no result goes to the screen below when it finishes.
     */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * The head of the deque is the showing activity, and push, peek and pop all work at that head.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    private Application app;
    /**
     * Counts the toasts already printed, so that follow prints only newer ones.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        LocalServer.get();
        app = RuntimeEnvironment.getApplication();
        // Every media source reports a 3000 ms length.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowAudioRecord.setSourceProvider(record -> Tone.SOURCE);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Every permission the manifest requests is granted up front, so permission checks pass
        // without a prompt.
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        // The host has a web browser (WeChat, the other outside app the code calls, is absent).
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        // The browser component sits outside the app's package, so start only prints an intent
        // that reaches it and never builds it.
        ComponentName browser = new ComponentName("host.browser", "host.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher screen is started with -1, so it owes no result to anything.
        start(launch, -1);
        settle(300);
        String script = System.getProperty("host.script");
        // Without -Dhost.script, or when the property names no file, the script is just "show".
        List<String> lines = script == null || !new File(script).isFile() ? List.of("show") : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                // Exceptions and assertion errors from a command are printed, not thrown, so the
                // later lines still run.
                command(line);
            } catch (Exception | AssertionError e) {
                System.out.println("  ! " + e);
            }
            follow();
            // show and shot already print or save the screen, while every other command is
            // followed by a listing.
            if (!line.startsWith("show") && !line.startsWith("shot")) show();
        }
    }

    private void command(String line) throws Exception {
        // The split keeps at most three parts, so type's text keeps its spaces: "type 0 red apple"
        // gives "type", "0" and "red apple".
        String[] part = line.split("\\s+", 3);
        switch (part[0]) {
            case "show":
                show();
                return;
            case "tap": {
                // Everything after "tap " is the key, so texts that contain spaces can be tapped.
                View view = find(line.substring(4).trim());
                while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                // Climbing to the first clickable ancestor lets a tap on a label reach the row or
                // button that holds it.
                view.performClick();
                settle(300);
                return;
            }
            case "type":
                // type <id or n> <text>: n = the n-th text box shown (boxes made in code have no id)
                ((EditText) (part[1].matches("\\d+") ? edits(root(), new ArrayList<>()).get(Integer.parseInt(part[1])) : find(part[1])))
                        .setText(part.length > 2 ? part[2] : "");
                settle(100);
                return;
            case "item": {
                View view = find(part[1]);
                int n = Integer.parseInt(part[2]);
                // For an expandable list, asking for row 0 first opens group 0 if it is closed.
                if (view instanceof ExpandableListView && !((ExpandableListView) view).isGroupExpanded(0) && n == 0) {
                    ((ExpandableListView) view).expandGroup(0);
                }
                AdapterView<?> list = (AdapterView<?>) view;
                // A shown row is found by subtracting the first visible position: row 12 with
                // position 10 shown first is child 2.
                View shown = list.getChildAt(n - list.getFirstVisiblePosition());
                // A row that is scrolled off is built fresh by the adapter and is not one of the
                // list's children.
                View row = shown != null ? shown : list.getAdapter().getView(n, null, list);
                // rows that take their own taps (no item listener on the list) are tapped themselves
                if (list.getOnItemClickListener() == null && row.hasOnClickListeners()) row.performClick();
                else list.performItemClick(row, n, list.getItemIdAtPosition(n));
                settle(300);
                return;
            }
            case "drag": {
                // drag <text> <list-id> <n>: long-press the view showing text, drop its text on row n
                String[] arg = line.split("\\s+");
                View chip = find(arg[1]);
                chip.performLongClick();
                AdapterView<?> list = (AdapterView<?>) find(arg[2]);
                ClipData clip = ClipData.newPlainText("", ((TextView) chip).getText());
                View row = list.getChildAt(Integer.parseInt(arg[3]) - list.getFirstVisiblePosition());
                // The row receives the drag start, the drop and the end in that order, each
                // carrying the chip's text as plain clip data.
                for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
                    row.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                            .setClipDescription(clip.getDescription()).setClipData(clip).build());
                }
                settle(300);
                return;
            }
            case "touch": { // touch <id> <fx> <fy>: a tap at that point, as fractions of the view's size
                View view = find(part[1]);
                String[] at = part[2].split("\\s+");
                // For example, "touch map 0.5 0.25" on a 400 by 800 view taps at (200, 200).
                float x = view.getWidth() * Float.parseFloat(at[0]), y = view.getHeight() * Float.parseFloat(at[1]);
                long t = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up event comes 50 ms after the down, at the same point, which is well under
                // a long press.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                settle(300);
                return;
            }
            case "swipe": { // swipe <pager-id>: drag the page two thirds of its width to the left
                ViewPager pager = (ViewPager) find(part[1]);
                pager.beginFakeDrag();
                // Four moves of a sixth of the width drag two thirds of it: a 1080 px pager moves
                // 180 px each time, 720 px in all.
                for (int i = 0; i < 4; i++) pager.fakeDragBy(-pager.getWidth() / 6f);
                pager.endFakeDrag();
                settle(300);
                return;
            }
            case "page":
                ((ViewPager) find(part[1])).setCurrentItem(Integer.parseInt(part[2]), false);
                settle(300);
                return;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A showing dialog takes the back press before its activity does.
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else current().onBackPressed();
                settle(300);
                return;
            case "wait":
                settle(Long.parseLong(part[1]));
                return;
            case "start":
                // The class name is resolved within the app's own package.
                start(new Intent().setClassName(app, part[1]), -1);
                settle(300);
                return;
            case "shot":
                shot(part[1]);
                return;
            case "ads": // the ads the local server hands out at the next sign-in: rows [photo, link, enabled, type, photoUrl]
                // Replaces the local server's ads with the rest of the line, parsed as a JSON
                // array.
                LocalServer.get().accounts.ads = new org.json.JSONArray(line.substring(4).trim());
                return;
            case "device": // the phone model the app reports, as if it now ran on another phone
                // substring(7) takes what follows "device ".
                org.robolectric.shadows.ShadowBuild.setModel(line.substring(7).trim());
                return;
            case "wechat":
                wechat(line.split("\\s+"));
                settle(300);
                return;
            default:
                throw new IllegalArgumentException("unknown command " + part[0]);
        }
    }

    /** Runs the main looper's clock for ms milliseconds in small steps, letting requests finish. */
    private void settle(long ms) throws InterruptedException {
        // With 10 ms steps, settle(300) runs 30 steps; each sleeps 10 ms of real time so request
        // threads can progress, then moves the looper clock by the same amount to run what they
        // posted.
        long step = 10;
        for (long t = 0; t < ms; t += step) {
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(step, TimeUnit.MILLISECONDS);
            // stack is checked first because current throws when no screen shows.
            if (!stack.isEmpty()) endScrolls(current().getWindow().getDecorView());
            // Following after each step builds new screens as soon as they are asked for, so the
            // steps that remain run their looper work.
            follow();
        }
        // A final idle runs whatever is due at the last clock time.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    /** Moves the pagers' smooth scrolls on, which otherwise wait for drawing frames that the host does not draw. */
    private static void endScrolls(View view) {
        // computeScroll steps each pager's scroller, and the recursion reaches pagers nested
        // anywhere in the tree.
        if (view instanceof ViewPager) view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) endScrolls(((ViewGroup) view).getChildAt(i));
        }
    }

    private Activity current() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity is showing");
        return stack.peek().controller.get();
    }

    /** Starts what the app asked to start and unwinds what finished, as Android would. */
    private void follow() {
        // Only the latest toast's text is printed, even when several toasts were shown since the
        // last check; the count still catches up.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            String text = ShadowToast.getTextOfLatestToast();
            // A toast with a custom view has no text of its own, so the texts of its views are
            // joined instead.
            System.out.println("  (toast: " + (text != null ? text : text(ShadowToast.getLatestToast().getView())) + ")");
        }
        ShadowActivity.IntentForResult next;
        // Each start the app asked for is built in the order it was asked, with its request code.
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            start(next.intent, next.requestCode);
        }
        // The loop unwinds a chain of finishing screens in one call, starting from the top.
        while (!stack.isEmpty() && stack.peek().controller.get().isFinishing()) {
            Screen done = stack.pop();
            Activity finished = done.controller.get();
            done.controller.pause().stop().destroy();
            if (stack.isEmpty()) {
                System.out.println("  (the app has no more screens)");
                return;
            }
            Screen back = stack.peek();
            // Only screens started with a request code of 0 or more return a result: the screen
            // below gets the finished screen's result code and data.
            if (done.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(finished);
                shadowOf(back.controller.get()).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            // The screen below comes back through restart, start and resume, as it does when a
            // user returns to it.
            back.controller.restart().start().resume();
        }
    }

    private void start(Intent intent, int requestCode) {
        String target = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        // An intent with no component, or with a class outside com.calsatro and app., such as a
        // browser link, is only printed and not started.
        if (target == null || !target.startsWith("com.calsatro") && !target.startsWith("app.")) {
            System.out.println("  (to outside the app: " + intent + ")");
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(target);
            // FLAG_ACTIVITY_CLEAR_TOP: an open screen of this class closes with those above it, and a new one starts.
            boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(s -> s.controller.get().getClass() == type);
            for (boolean top = true; clear; top = false) {
                Screen s = stack.pop();
                // Only the top screen is paused and stopped here, because start already stopped
                // the screens below when they were covered.
                if (top) s.controller.pause().stop();
                s.controller.destroy();
                // Popping stops after the first screen of the target class.
                clear = s.controller.get().getClass() != type;
            }
            // The old top is paused before the new screen is created and stopped after it, which
            // is the order Android uses.
            if (!stack.isEmpty()) stack.peek().controller.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // The new screen is pushed before setup, so it is already on top while its onCreate
            // runs and follow can unwind it if it finishes there.
            stack.push(new Screen(controller, requestCode));
            controller.setup();
            Screen below = null;
            for (Screen s : stack) if (s != stack.peek()) { below = s; break; }
            // A screen below that has already called finish is not stopped here.
            if (below != null && !below.controller.get().isFinishing()) below.controller.stop();
            System.out.println("  (started " + type.getSimpleName() + ")");
        } catch (ClassNotFoundException e) {
            System.out.println("  (no such screen: " + target + ")");
        }
    }

    /**
     * The WeChat app answering the app through the opensdk's own channel: "wechat pay <errCode>"
     * (a payment result) or "wechat auth <errCode> <state> <code>" (a sign-in). The app's sign-in
     * request, which would have recorded the state it sent, is not in the code; the host records it.
     */
    private void wechat(String[] w) {
        // Any first word other than pay makes a sign-in response.
        BaseResp resp = w[1].equals("pay") ? new PayResp() : new SendAuth.Resp();
        // errCode comes from the third word, so "wechat pay 0" sends a PayResp with errCode 0 to
        // .wxapi.WXPayEntryActivity.
        resp.errCode = Integer.parseInt(w[2]);
        if (resp instanceof SendAuth.Resp) {
            ((SendAuth.Resp) resp).state = w[3];
            ((SendAuth.Resp) resp).code = w[4];
            com.calsatro.jqshaoeryy.wxapi.WXAuthState.requestState = w[3];
        }
        Bundle bundle = new Bundle();
        // The response is flattened into the bundle that the opensdk's channel carries.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + (w[1].equals("pay") ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity");
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 1;
        MMessageActV2.send(app, args);
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog wins over the activity, so finds and listings look inside the dialog
        // first.
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) return dialog.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    private View find(String key) {
        // "<id>><text>": the view showing that text inside the view with that id
        int inside = key.indexOf('>', 1);
        // Only the first '>' splits the key, and the rest is matched whole inside the outer view.
        View found = inside > 0 ? find(find(key.substring(0, inside)), key.substring(inside + 1)) : find(root(), key);
        // A plain key that is not found in the showing dialog is looked for again in the activity
        // under it.
        if (found == null && inside < 0 && !stack.isEmpty()) found = find(current().getWindow().getDecorView(), key);
        if (found == null) throw new IllegalArgumentException("no view shows " + key);
        return found;
    }

    /** Shown, and on the current page when it is a page of a ViewPager. */
    private static boolean visible(View view) {
        // A ViewPager child whose left edge differs from the pager's scroll offset is a page the
        // pager does not show, even if isShown is true.
        return view.isShown() && !(view.getParent() instanceof ViewPager && view.getLeft() != ((View) view.getParent()).getScrollX());
    }

    private View find(View view, String key) {
        if (view == null || !visible(view)) return null;
        // A parent is checked before its children, and an id name match is checked before a text
        // match.
        if (key.equals(idName(view))) return view;
        if (view instanceof TextView && key.contentEquals(((TextView) view).getText())) return view;
        // Numeric keys are not searched for inside lists, so "3" never matches the text of a list
        // row.
        if (view instanceof ViewGroup && !(view instanceof AdapterView && key.matches("\\d+"))) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (offPage(group, group.getChildAt(i))) continue;
                View child = find(group.getChildAt(i), key);
                if (child != null) return child;
            }
        }
        return null;
    }

    private static String text(View view) {
        // Returns the text of a view and all its descendants in tree order, joined without
        // separators.
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) text.append(text(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    private static List<View> edits(View view, List<View> found) {
        // Hidden views, and everything under a hidden group, are skipped, so box n counts only
        // boxes on screen in tree order.
        if (visible(view) && view instanceof EditText) found.add(view);
        if (visible(view) && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) edits(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) return null;
        try {
            // Framework ids are never printed or matched; only the app's own id names are.
            if ("android".equals(view.getResources().getResourcePackageName(view.getId()))) return null;
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private void show() {
        if (stack.isEmpty()) {
            System.out.println("  (no screen)");
            return;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean inDialog = dialog != null && dialog.isShowing();
        System.out.println("  == " + current().getClass().getSimpleName() + (inDialog ? " + dialog" : ""));
        print(root(), "  ");
    }

    private void print(View view, String indent) {
        if (!visible(view)) return;
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : "";
        boolean list = view instanceof AdapterView || view instanceof ViewPager;
        // Only views with an id name, with text, or that are lists or pagers are printed, but the
        // children of unprinted groups are still printed, one space deeper.
        if (id != null || !text.isEmpty() || list) {
            String extra = "";
            if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
                // For example, " rows=3" marks an adapter with three items, and a pager shows
                // page=current/count, such as page=2/15.
                extra = " rows=" + ((AdapterView<?>) view).getAdapter().getCount();
            } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
                extra = " page=" + ((ViewPager) view).getCurrentItem() + "/" + ((ViewPager) view).getAdapter().getCount();
            }
            System.out.println(indent + (id == null ? "-" : id) + " " + view.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : " \"" + text + "\"") + extra + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (!offPage(group, group.getChildAt(i))) print(group.getChildAt(i), indent + " ");
        }
    }

    /** A page of a ViewPager other than the one it shows. */
    private static boolean offPage(ViewGroup group, View child) {
        // For example, a pager 1080 px wide showing item 2 has scrollX 2160, so only the child
        // whose left edge is 2160 is its page.
        return group instanceof ViewPager && child.getLeft() != group.getScrollX();
    }

    private void shot(String file) throws Exception {
        View root = root();
        // Sizes of at least 1 px keep createBitmap from failing on a root that is not laid out
        // yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        File out = new File(file);
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  (saved " + out.getAbsolutePath() + ")");
    }
}
