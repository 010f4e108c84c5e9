/*
 * Tests WelcomeActivity's first two jobs. The first is the consent panel, shown until the agree
 * flag is saved. The second is the sign-in against the local server, whose reply sets the user
 * index and trial flag and leads to the ads pager with its countdown or to the changed-device
 * dialog, before LoginActivity starts. Each test begins from a reset server and a new AppSettings
 * instance, and tests that skip the panel save the agree flag first. Delays are covered by
 * advancing the main looper's clock, and Wait.until is used where a server reply must arrive.
 */
package com.calsatro.jqshaoeryy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.user.UserXieyiActivity;
import com.calsatro.jqshaoeryy.user.UserYinsiActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.settings.AppSettings;
import app.ui.MessageDialog;
import localserver.LocalServer;
import util.AccountUtils;

/** Start, jobs 1 and 2: the consent panel, the sign-in and what its reply drives. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The shared local server, reset before each test. Tests edit its accounts data to shape the
     * sign-in reply.
     */
    private LocalServer server;
    private Application app;

    @Before
    public void freshStart() throws Exception {
        server = LocalServer.get();
        server.reset();
        // Clearing the static instance makes getInstance build new settings, so no user index or
        // trial flag carries over from an earlier test.
        AppSettings.instance = null;
        MyApplication.appSettings = AppSettings.getInstance();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the main looper's clock by ms, running any delayed messages that fall due in that
     * span, with no real waiting.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns the class name of the next started activity, or null if none was started. Reading it
     * takes it off the shadow's queue, so each start is seen once.
     */
    private String nextStarted(WelcomeActivity welcome) {
        Intent next = shadowOf(welcome).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void consentLinksOpenThePrivacyAndAgreementTextsWhichReturn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.privacyLayout.getVisibility());

        // Each link starts its text screen. Building that screen from the captured intent and
        // clicking its header layout must finish it, while WelcomeActivity stays open.
        welcome.privacyText.performClick();
        Intent privacy = shadowOf(welcome).getNextStartedActivity();
        UserYinsiActivity yinsi = Robolectric.buildActivity(UserYinsiActivity.class, privacy).setup().get();
        assertEquals("用户隐私政策", yinsi.binding.headerLayout.titleText.getText().toString());
        assertTrue(yinsi.binding.headerText.getText().toString().contains("隐私政策"));
        yinsi.binding.headerLayout.layout.performClick();
        assertTrue(yinsi.isFinishing());

        welcome.agreementText.performClick();
        Intent agreement = shadowOf(welcome).getNextStartedActivity();
        UserXieyiActivity xieyi = Robolectric.buildActivity(UserXieyiActivity.class, agreement).setup().get();
        assertTrue(xieyi.binding.headerText.getText().toString().contains("服务协议"));
        xieyi.binding.headerLayout.layout.performClick();
        assertTrue(xieyi.isFinishing());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void refusingLeavesTheAppWithoutSigningIn() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Refusing must finish the screen with agree state 0, no account on the server and no next
        // screen. The 3000 ms run lets pending messages fire before the checks.
        welcome.refuseButton.performClick();
        run(3000);

        assertTrue(welcome.isFinishing());
        assertEquals(0, AccountUtils.loadAgreeState(app));
        assertTrue(server.accounts.users.isEmpty());
        assertNull(nextStarted(welcome));
    }

    @Test
    public void agreeingSavesTheFlagSignsInAndOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.agreeButton.performClick();
        Wait.until(() -> MyApplication.appSettings.pageIndex > 0);

        assertEquals(1, AccountUtils.loadAgreeState(app));
        // The first key of the server's users map is taken as the new account. pageIndex, the
        // "UserID" preference and AccountUtils.getUserId must all hold it.
        int user = server.accounts.users.keySet().iterator().next();
        assertEquals(user, MyApplication.appSettings.pageIndex);
        assertEquals(user, app.getSharedPreferences("kaouyu", 0).getInt("UserID", 0));
        assertEquals(String.valueOf(user), AccountUtils.getUserId(app));
        // LoginActivity is started after a delay, so the clock runs 1500 ms before the next intent
        // is read.
        run(1500);
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterStartSignsInAtOnceAndKeepsTrialUsersFromAds() throws Exception {
        AccountUtils.saveAgreeFlag(app, 1);
        // Trial is 1 and an ad is present. The reply must set both the trial setting and its
        // preference, and the ad layout must stay gone, so a trial user reaches LoginActivity
        // without ads.
        server.accounts.trial = 1;
        // Each ad row has five fields. The third is 1 here and 0 in aDisabledAdIsNotShown, where
        // the ad is not shown.
        server.accounts.ads = new JSONArray("[[\"ad1.png\",\"https://www.example.com/\",1,0,\"http://media.example/upload/ad/ad1.png?ad=1\"]]");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.GONE, welcome.privacyLayout.getVisibility());
        Wait.until(() -> MyApplication.appSettings.pageIndex > 0);

        assertTrue(MyApplication.appSettings.trial);
        assertEquals(1, app.getSharedPreferences("kaouyu", 0).getInt("trial", 0));
        assertEquals(View.GONE, welcome.adLayout.getVisibility());
        run(1500);
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
    }

    @Test
    public void adsShowInThePagerWithCountdownAndSkipLeadsToLogin() throws Exception {
        AccountUtils.saveAgreeFlag(app, 1);
        server.accounts.ads = new JSONArray("[[\"ad1.png\",\"https://www.example.com/\",1,0,\"http://media.example/upload/ad/ad1.png?ad=1\"]]");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Wait.until(() -> welcome.adLayout.getVisibility() == View.VISIBLE);
        // After 1000 ms the skip label ends in 9. Three more seconds leave the pager on item 0
        // with nothing started, and a skip click hides the layout, with LoginActivity following
        // within 2000 ms.
        run(1000);

        assertEquals(1, welcome.adPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, welcome.adPager.getVisibility());
        assertEquals(" 关闭推荐 9", welcome.skipButton.getText().toString());
        run(3000);
        assertEquals(0, welcome.adPager.getCurrentItem());
        assertNull(nextStarted(welcome));

        welcome.skipButton.performClick();
        assertEquals(View.GONE, welcome.adLayout.getVisibility());
        run(2000);
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
    }

    @Test
    public void theEndOfTheAdCountdownOpensLogin() throws Exception {
        AccountUtils.saveAgreeFlag(app, 1);
        // With this row's fields, the countdown alone must close the ad. Nothing starts in 9000
        // ms, and within two more seconds the layout hides and LoginActivity starts.
        server.accounts.ads = new JSONArray("[[\"ad1.png\",\"market.app\",1,2,\"http://media.example/upload/ad/ad1.png?ad=1\"]]");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Wait.until(() -> welcome.adLayout.getVisibility() == View.VISIBLE);
        run(9000);
        assertNull(nextStarted(welcome));
        run(2000);
        assertEquals(View.GONE, welcome.adLayout.getVisibility());
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
    }

    @Test
    public void aDisabledAdIsNotShown() throws Exception {
        AccountUtils.saveAgreeFlag(app, 1);
        server.accounts.ads = new JSONArray("[[\"ad1.png\",\"https://www.example.com/\",0,0,\"http://media.example/upload/ad/ad1.png?ad=1\"]]");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Wait.until(() -> MyApplication.appSettings.pageIndex > 0);
        run(1500);
        assertEquals(View.GONE, welcome.adLayout.getVisibility());
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
    }

    /** Signs in, then lets the account appear on another phone, and starts the app again. */
    private WelcomeActivity startAfterTheDeviceChanged() throws Exception {
        // Session.signIn leaves a signed-in user. Giving that user's server record a different
        // device makes the next start's sign-in show a dialog, which the wait detects through
        // ShadowDialog.
        Session.signIn(1);
        int user = MyApplication.appSettings.pageIndex;
        server.accounts.users.get(user).device = "另一部手机";
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return welcome;
    }

    @Test
    public void changedDeviceDialogSignsInAgainAsANewUserAfterEightSeconds() throws Exception {
        WelcomeActivity welcome = startAfterTheDeviceChanged();
        int old = MyApplication.appSettings.pageIndex;
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        // The confirm button is still disabled at 7000 ms and enabled at 8000 ms. Clicking it must
        // sign in again with a new user index that the server knows and the "UserID" preference
        // stores.
        assertFalse(dialog.positiveButton.isEnabled());
        run(7000);
        assertFalse(dialog.positiveButton.isEnabled());
        run(1000);
        assertTrue(dialog.positiveButton.isEnabled());

        dialog.positiveButton.performClick();
        Wait.until(() -> MyApplication.appSettings.pageIndex > 0);
        int renewed = MyApplication.appSettings.pageIndex;
        assertNotEquals(old, renewed);
        assertTrue(server.accounts.users.containsKey(renewed));
        assertEquals(renewed, app.getSharedPreferences("kaouyu", 0).getInt("UserID", 0));
        run(1500);
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
    }

    @Test
    public void changedDeviceDialogCancelLeavesTheApp() throws Exception {
        WelcomeActivity welcome = startAfterTheDeviceChanged();
        ((MessageDialog) ShadowDialog.getLatestDialog()).negativeButton.performClick();
        // Cancelling instead must finish WelcomeActivity without starting LoginActivity.
        run(2000);
        assertTrue(welcome.isFinishing());
        assertNull(nextStarted(welcome));
    }
}
