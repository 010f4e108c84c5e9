/*
 * Exercises each entry of the profile tab against the local server, signed in as user 1. @Before
 * records the user number from MyApplication.appSettings.pageIndex and consumes the screen that
 * login starts. openProfile builds Main2, selects the tab and waits for the menu adapter. tap
 * finds a menu row by its title, clicks a freshly built row view, idles the looper and returns the
 * started intent or null. run and nextStarted are static and shared with PaymentTest: run advances
 * the clock in 10 ms steps with a short real sleep, and nextStarted repeats that until a started
 * intent appears.
 */
package com.calsatro.jqshaoeryy.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.Main2Activity;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;
import com.calsatro.jqshaoeryy.WelcomeActivity;
import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.BookActivity;
import com.calsatro.jqshaoeryy.set.ClearActivity;
import com.calsatro.jqshaoeryy.set.SettingsActivity;
import com.calsatro.jqshaoeryy.user.ContactUsActivity;
import com.calsatro.jqshaoeryy.user.ReloginActivity;
import com.calsatro.jqshaoeryy.user.UserOrderActivity;
import com.calsatro.jqshaoeryy.user.UserXieyiActivity;
import com.calsatro.jqshaoeryy.user.UserYinsiActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bookcatalog.ProfileFragment;
import app.resources.ResourceIds;
import localserver.LocalServer;
import util.AccountUtils;

/** The profile tab ("我的") of the main screen: its header, menu, QR list, exit and cancel account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    private LocalServer server;
    private Application app;
    private Main2Activity main;
    private int user;

    @Before
    public void signIn() throws Exception {
        server = Session.signIn(1);
        app = RuntimeEnvironment.getApplication();
        // This user number appears in the user code, links, preferences and server records checked
        // below.
        user = MyApplication.appSettings.pageIndex;
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Consumes login's started intent, so later taps read only their own.
        nextStarted(app);
    }

    private ProfileFragment openProfile() {
        main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.tab6Layout.performClick();
        // Each of the three parts appears as the tab and its server data load, so all are checked
        // before returning.
        Wait.until(() -> main.profileFragment != null && main.profileFragment.menuListView != null
                && main.profileFragment.menuListView.getAdapter() != null);
        return main.profileFragment;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter with no view to reuse, so every entry is read even
            // if the list was never laid out.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(ResourceIds.resId2131231307)).getText().toString());
        }
        return titles;
    }

    /** Taps the menu row with that title and returns what the app started, if anything. */
    private Intent tap(ProfileFragment profile, String title) {
        ListView list = profile.menuListView;
        // indexOf gives -1 for a title that is not there, so the title must be in the menu.
        int row = titles(list).indexOf(title);
        list.getAdapter().getView(row, null, list).performClick();
        // Runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper's clock in small steps for ms milliseconds, letting requests finish. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            // Sleeping in real time between clock steps gives background request threads a chance
            // to post their results to the looper.
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Runs the clock until the app starts another screen, and returns its intent. */
    static Intent nextStarted(Application app) throws InterruptedException {
        // Up to 2000 rounds of 10 ms, 20 s of clock; getNextStartedActivity returns null if
        // nothing started by then.
        for (int t = 0; t < 2000 && shadowOf(app).peekNextStartedActivity() == null; t++) run(10);
        return shadowOf(app).getNextStartedActivity();
    }

    static String toast() {
        // Unlike PaymentTest's helper, this assumes a toast has been shown, so callers must have
        // seen one first.
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(ResourceIds.toastText)).getText().toString();
    }

    @Test
    public void showsUserCodeVersionMenuAndTheShareLinksQrCode() throws Exception {
        ProfileFragment profile = openProfile();

        // The user code is E, then the user number, then B and the current book; switching books
        // changes only the last part.
        assertEquals("E" + user + "-B1", profile.infoText.getText().toString());
        assertEquals("版本：com.calsatro.jqshaoeryy  V1.3.12", profile.versionText.getText().toString());
        assertEquals(List.of("APP激活", "更换课本", "我的订单", "重新登录", "用户隐私政策", "用户服务协议", "联系我们",
                "清除缓存", "用户设置", "下载更新", "推荐给朋友"), titles(profile.menuListView));
        assertEquals(1, profile.qrListView.getAdapter().getCount());
        // The share QR is read back from the image saved in the app's files folder.
        Bitmap qr = BitmapFactory.decodeFile(new File(app.getFilesDir(), "img_appqcode.jpg").getPath());
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("https://app.vendor.example/Ufiles/wxlink?appid=com.calsatro.jqshaoeryy&source=com.calsatro.jqshaoeryy", text);
    }

    @Test
    public void trialHidesActivationOrdersReloginUpdateShareAndTheQrCode() {
        // trial is a static setting, set before the tab is built so the menu is made with it.
        MyApplication.appSettings.trial = true;
        ProfileFragment profile = openProfile();

        assertEquals(List.of("更换课本", "用户隐私政策", "用户服务协议", "联系我们", "清除缓存", "用户设置"),
                titles(profile.menuListView));
        // In trial mode the QR list gets no adapter at all.
        assertNull(profile.qrListView.getAdapter());
    }

    @Test
    public void activationOpensThePayScreen() {
        Intent started = tap(openProfile(), "APP激活");

        assertEquals(PayDemoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void choosingAnotherBookMakesItTheCurrentBookEverywhere() throws Exception {
        Intent started = tap(openProfile(), "更换课本");
        assertEquals(BookActivity.class.getName(), started.getComponent().getClassName());
        BookActivity books = Robolectric.buildActivity(BookActivity.class, started).setup().get();
        // Book ids arrive from the server, so book 2 must be listed before its row is clicked.
        Wait.until(() -> books.rowBookIds.contains(2));

        int row = books.rowBookIds.indexOf(2);
        // performItemClick takes no view, with position and id both set to the row.
        books.binding.listView.performItemClick(null, row, row);

        // Choosing a book finishes the main screen, and the app goes on through Welcome and Login.
        assertTrue(main.isFinishing());
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(WelcomeActivity.class, started).setup();
        Intent login = nextStarted(app);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        // The stored book json changes only once that login has fetched the new book.
        Wait.until(() -> AccountUtils.getBookJson(app).contains("下册"));
        assertEquals(2, MyApplication.appSettings.currentBook);
        // The current book is stored both in MyApplication's settings and in the preferences file.
        assertEquals(2, app.getSharedPreferences("kaouyu", 0).getInt("CurBook", 0));
        assertEquals("E" + user + "-B2", openProfile().infoText.getText().toString());
    }

    @Test
    public void reloginSignsInAgainAsTheUserNumberGiven() throws Exception {
        Intent started = tap(openProfile(), "重新登录");
        assertEquals(ReloginActivity.class.getName(), started.getComponent().getClassName());
        ReloginActivity relogin = Robolectric.buildActivity(ReloginActivity.class, started).setup().get();

        // The code names book 1 and the same user number, so the relogin targets the current
        // account.
        relogin.codeInput.setText("E" + user + "-B1");
        relogin.reloginButton.performClick();
        Intent welcome = nextStarted(app);

        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The user index is stored as a string and must match the server's record for that user.
        assertEquals(String.valueOf(user), app.getSharedPreferences("kaouyu", 0).getString("UserIndex", ""));
        assertEquals(String.valueOf(user), server.accounts.users.get(user).index);
    }

    @Test
    public void privacyPolicyAndUserAgreementOpenTheirScreens() {
        ProfileFragment profile = openProfile();

        assertEquals(UserYinsiActivity.class.getName(), tap(profile, "用户隐私政策").getComponent().getClassName());
        assertEquals(UserXieyiActivity.class.getName(), tap(profile, "用户服务协议").getComponent().getClassName());
    }

    @Test
    public void ordersShowNoneWhileNothingIsPaid() {
        Intent started = tap(openProfile(), "我的订单");
        UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class, started).setup().get();
        Wait.until(() -> orders.orderList.getAdapter() != null);

        // With no paid books the server returns no orders, and the empty text shows instead.
        assertEquals(0, orders.orderList.getAdapter().getCount());
        assertEquals(View.VISIBLE, orders.emptyText.getVisibility());
    }

    @Test
    public void contactUsShowsTheServersQrCode() {
        Intent started = tap(openProfile(), "联系我们");
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, started).setup().get();
        // The QR image arrives from the server after the screen opens, so the test waits for it.
        Wait.until(() -> contact.qrImage.getDrawable() != null);

        assertEquals("扫码联系客服（工作日 9:00-18:00）", contact.captionText.getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        // 300,000 bytes of zeros in a subfolder of the cache directory.
        File cached = new File(app.getCacheDir(), "media/unit1.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300_000]);
        }
        Intent started = tap(openProfile(), "清除缓存");
        ClearActivity clear = Robolectric.buildActivity(ClearActivity.class, started).setup().get();
        // 300000 / 1048576 = 0.286, shown as 0.29; dividing by 1,000,000 would give 0.30, so the
        // size is in binary megabytes.
        assertEquals("缓存大小：0.29 MB", clear.sizeText.getText().toString());

        clear.clearButton.performClick();

        assertFalse(cached.exists());
        // The size text is recomputed after clearing.
        assertEquals("缓存大小：0.00 MB", clear.sizeText.getText().toString());
    }

    @Test
    public void settingsTurnThePracticeSoundEffectsOffAndOn() {
        // 500 ms clips are still playing when checked right after they start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent started = tap(openProfile(), "用户设置");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        // The sound effects switch starts out on.
        assertTrue(settings.soundSwitch.isChecked());

        settings.soundSwitch.performClick();
        // playAudioIfEnabled is called directly, so the check depends only on the switch state.
        settings.playAudioIfEnabled();
        assertFalse(settings.mediaPlayer.isPlaying());

        settings.soundSwitch.performClick();
        settings.playAudioIfEnabled();
        assertTrue(settings.mediaPlayer.isPlaying());
    }

    @Test
    public void downloadUpdateOpensTheSignedLinkInTheBrowser() throws Exception {
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ComponentName browser = new ComponentName("host.browser", "host.browser.Browser");
        // Robolectric's package manager has no browser by default; registering one that accepts
        // https VIEW intents lets the app's link resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);

        Intent started = tap(openProfile(), "下载更新");

        assertEquals(Intent.ACTION_VIEW, started.getAction());
        String link = started.getDataString();
        assertTrue(link, link.startsWith("https://app.vendor.example/v3/Ufiles/downloadmax?"));
        // The trailing & shows that more parameters follow userid.
        assertTrue(link, link.contains("userid=" + user + "&"));
        // The signal parameter comes last and holds only word characters.
        assertTrue(link, link.matches(".*&signal=\\w+$"));
    }

    @Test
    public void recommendingToAFriendSendsAWeChatShareThatFindsWeChatAbsent() {
        Intent started = tap(openProfile(), "推荐给朋友");

        List<String> sdk = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) sdk.add(item.msg);
        // With WeChat absent the SDK logs this failure, and no screen starts.
        assertTrue(sdk.toString(), sdk.contains("sendReq failed for wechat app signature check failed"));
        assertNull(started);
    }

    @Test
    public void exitLeavesTheApp() {
        ProfileFragment profile = openProfile();
        profile.exitButton.performClick();

        // Confirms the exit dialog.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.dialogPositiveButton).performClick();

        assertTrue(main.isFinishing());
        // Leaving keeps the stored user id.
        assertEquals(user, app.getSharedPreferences("kaouyu", 0).getInt("UserID", 0));
    }

    @Test
    public void cancellingTheAccountClearsTheStoredAccountAndLeaves() throws Exception {
        ProfileFragment profile = openProfile();
        profile.cancelAccountButton.performClick();

        ShadowDialog.getLatestDialog().findViewById(ResourceIds.dialogPositiveButton).performClick();

        // UserID 0 and an empty token mean the account is gone from storage.
        assertEquals(0, app.getSharedPreferences("kaouyu", 0).getInt("UserID", 0));
        assertEquals("", AccountUtils.getToken(app));
        // The screen stays open at first and finishes only after the clock moves; run(1000) lets
        // that happen.
        assertFalse(main.isFinishing());
        run(1000);
        assertTrue(main.isFinishing());
    }
}
