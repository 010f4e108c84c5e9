/*
 * Drives the purchase screen and the WeChat and Alipay paths against the local server, signed in
 * as user 1. @Before clears WXAuthState.requestState, builds LoginActivity and consumes the screen
 * it starts, so a test's getNextStartedActivity sees only what that test triggers. Pay screens are
 * built directly and counted as loaded once their price text fills. WeChat replies go through the
 * opensdk's own message channel in fromWeChat, so the entry activities get intents shaped as the
 * SDK sends them. ProfileTest.run and nextStarted advance the clock while server requests
 * complete.
 */
package com.calsatro.jqshaoeryy.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.Main2Activity;
import com.calsatro.jqshaoeryy.Session;
import com.calsatro.jqshaoeryy.Wait;
import com.calsatro.jqshaoeryy.alipay.PayByQrcodeActivity;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import com.calsatro.jqshaoeryy.listen.LWordListActivity;
import com.calsatro.jqshaoeryy.user.UserOrderActivity;
import com.calsatro.jqshaoeryy.wxapi.WXAuthState;
import com.calsatro.jqshaoeryy.wxapi.WXEntryActivity;
import com.calsatro.jqshaoeryy.wxapi.WXPayEntryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.bookcatalog.ListenUnitFragment;
import app.resources.ResourceIds;
import localserver.LocalServer;
import util.AccountUtils;

/**
 * The purchase screen and its payment paths. The local server and the Alipay stand-in answer
 * unpaid; only the last test sets the server to paid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaymentTest {

    private LocalServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = Session.signIn(1);
        app = RuntimeEnvironment.getApplication();
        // requestState is static, so a value left by an earlier test could otherwise match a later
        // reply the app never asked for.
        WXAuthState.requestState = null;
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Consumes the intent that login starts, which would otherwise be the first one a test
        // reads.
        ProfileTest.nextStarted(app);
    }

    private PayDemoActivity openPayScreen() {
        PayDemoActivity pay = Robolectric.buildActivity(PayDemoActivity.class).setup().get();
        // The price text fills once the server's book details arrive, so it marks the screen as
        // ready.
        Wait.until(() -> pay.priceSummaryView.getText().length() > 0);
        return pay;
    }

    private static String toast() {
        // Returning an empty string lets Wait.until poll before any toast exists.
        if (ShadowToast.getLatestToast() == null) return "";
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceIds.toastText)).getText().toString();
    }

    private static String readQr(Bitmap qr) throws Exception {
        // getPixels fills the array row by row with width times height ARGB values, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    /** The intent WeChat starts the app's entry screen with, sent through the opensdk's own channel. */
    private Intent fromWeChat(BaseResp resp, String entry) {
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle, which the receiving side reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The entry activities live in the package's wxapi subpackage, so entry is the bare class
        // name.
        args.targetClassName = app.getPackageName() + ".wxapi." + entry;
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        args.launchMode = 1;
        // send starts an activity from the application context, so the intent is read from the
        // application's shadow rather than from an activity's.
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void payScreenShowsTheBooksDetailsAndPrice() {
        PayDemoActivity pay = openPayScreen();

        assertTrue(pay.saleLabel.getText().toString().startsWith("剑桥英语 一级 上册"));
        // The price is shown with two decimals; the order the server records for it holds 1800.
        assertEquals("￥18.00", pay.priceSummaryView.getText().toString());
        assertEquals("定价：￥30.00", pay.originalPriceView.getText().toString());
        assertEquals("一级上册，共三个单元。", pay.detailView.getText().toString());
        assertEquals("全册单词、点读、课文、测验", pay.adLine1View.getText().toString());
        assertTrue(pay.adLine1View.isShown());
        assertEquals("扫码支付", pay.scanPayButton.getText().toString());
        // Opening the screen alone must not mark the app activated.
        assertNotEquals("1", AccountUtils.getActivationFlag(app));
    }

    @Test
    public void alipayComesBackCancelledAndTheBookStaysLocked() {
        PayDemoActivity pay = openPayScreen();

        pay.activateButton.performClick();
        Wait.until(() -> toast().equals("您取消了支付"));

        // An order was still created before the payment, flagged as not WeChat.
        assertFalse(server.payments.orders.get(0).wechat);
        assertNotEquals("1", AccountUtils.getActivationFlag(app));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void anAlipaySuccessIsCheckedWithTheServerAndUnlocksNothingByItself() throws Exception {
        PayDemoActivity pay = openPayScreen();
        Map<String, String> sdkResult = new HashMap<>();
        sdkResult.put("resultStatus", "9000");

        // Posts a result map with what 1 straight to the screen's handler, skipping the SDK; the
        // app is still expected to ask the server, which answers unpaid.
        pay.aliPayHandler.obtainMessage(1, sdkResult).sendToTarget();
        // Advances 3100 ms of clock while the server check completes.
        ProfileTest.run(3100);
        Wait.until(() -> toast().equals("支付出现问题，请稍后再试。"));
        // After the failed check the app sends the user to the login screen.
        Intent login = ProfileTest.nextStarted(app);

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNotEquals("1", AccountUtils.getActivationFlag(app));
    }

    @Test
    public void wechatPayAsksTheServerForAnOrderAndFindsWeChatAbsent() {
        PayDemoActivity pay = openPayScreen();

        pay.wechatPayButton.performClick();
        Wait.until(() -> toast().equals("您尚未安装微信，请安装微信后再试。"));

        assertTrue(server.payments.orders.get(0).wechat);
        // 1800 matches the ￥18.00 price in hundredths of a yuan.
        assertEquals(1800, server.payments.orders.get(0).amount);
    }

    @Test
    public void wechatPayResultIsCheckedWithTheServerAndShowsUnpaid() throws Exception {
        PayResp resp = new PayResp();
        // 0 is the opensdk's ERR_OK code, so the app goes on to check with the server.
        resp.errCode = 0;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp, "WXPayEntryActivity")).setup().get();

        ProfileTest.run(2000);
        Wait.until(() -> toast().equals("支付出现问题，请稍后再试。"));
        Intent login = ProfileTest.nextStarted(app);

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The entry screen closes after handling the reply, whatever the server answered.
        assertTrue(entry.isFinishing());
        assertNotEquals("1", AccountUtils.getActivationFlag(app));
    }

    @Test
    public void aCancelledWechatPaymentClosesWithoutAQuery() throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(resp, "WXPayEntryActivity")).setup().get();

        // A cancel finishes the entry at once, and with no toast after 3000 ms of clock, no server
        // result was shown.
        assertTrue(entry.isFinishing());
        ProfileTest.run(3000);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void qrCodePayShowsTheServersCodeAndChecksIt() throws Exception {
        PayDemoActivity pay = openPayScreen();
        pay.scanPayButton.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        PayByQrcodeActivity qr = Robolectric.buildActivity(PayByQrcodeActivity.class, started).setup().get();

        qr.wxButton.performClick();
        // tradeNo is set once the server returns the order, and the QR image is drawn from it.
        Wait.until(() -> qr.tradeNo != null);
        // The decoded QR must carry the server's trade number after a fixed prefix.
        assertEquals("weixin://wxpay/bizpayurl?pr=" + qr.tradeNo, readQr(((BitmapDrawable) qr.qrImage.getDrawable()).getBitmap()));
        qr.confirmButton.performClick();
        Wait.until(() -> toast().equals("尚未收到您的付款，请完成支付后再试。"));

        assertNotEquals("1", AccountUtils.getActivationFlag(app));
        // The QR screen stays open so the user can pay and then confirm again.
        assertFalse(qr.isFinishing());
    }

    @Test
    public void wechatSignInLooksThePaymentUpAndGoesOnAsGuest() throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        // nanoTime makes the state unique to this run; the next line records it as the state the
        // app expects.
        resp.state = "ReLogin" + System.nanoTime();
        resp.code = "wxcode1";
        // The app's sign-in request, which would have recorded the state it sent, is not in the code.
        WXAuthState.requestState = resp.state;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, "WXEntryActivity")).setup().get();

        Wait.until(() -> toast().equals("登录成功。您还没有付费，将以访客（Guest）身份使用App。"));

        // The stored token stays empty for a guest.
        assertEquals("", AccountUtils.getToken(app));
        assertTrue(entry.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWechatSignInThatTheAppDidNotAskForIsRefused() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // requestState is null from @Before, so this state matches nothing.
        resp.state = "ReLogin1";
        resp.code = "wxcode1";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, "WXEntryActivity")).setup().get();

        Wait.until(() -> toast().equals("微信验证失败。"));
        assertTrue(entry.isFinishing());
        // A refused reply starts no screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Opens the dictation tab, waits for the server's units and taps the second. */
    private Intent tapSecondDictationUnit() {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.tab4Layout.performClick();
        // The fragment, its list and the server-filled adapter each appear at different times, so
        // all three are awaited.
        Wait.until(() -> main.listenUnitFragment != null && main.listenUnitFragment.listView != null
                && main.listenUnitFragment.listView.getAdapter() != null);
        ListenUnitFragment listen = main.listenUnitFragment;
        // Clearing first means the intent returned below comes from this tap.
        shadowOf(app).clearNextStartedActivities();
        // Building the row from the adapter does not depend on the list having been laid out; the
        // row's tag holds the view holder whose layout carries the click handler.
        View row = listen.listView.getAdapter().getView(1, null, listen.listView);
        ((ListenUnitFragment.UnitViewHolder) row.getTag()).itemLayout.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aPaidQrCodeUnlocksTheBookThroughTheReloginItForces() throws Exception {
        assertEquals(PayDemoActivity.class.getName(), tapSecondDictationUnit().getComponent().getClassName());
        PayDemoActivity pay = openPayScreen();
        pay.scanPayButton.performClick();
        PayByQrcodeActivity qr = Robolectric.buildActivity(PayByQrcodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        qr.wxButton.performClick();
        Wait.until(() -> qr.tradeNo != null);

        // Marking the book paid before confirming is what lets the server's check succeed.
        server.books.paid.add(1);
        qr.confirmButton.performClick();
        Wait.until(() -> "1".equals(AccountUtils.getActivationFlag(app)));

        // The token is cleared, so the login that follows signs in again with the paid state.
        assertEquals("", AccountUtils.getToken(app));
        assertTrue(pay.isFinishing() && qr.isFinishing());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        // The login screen goes on to Main2, and the activation flag survives the new sign-in.
        assertEquals(Main2Activity.class.getName(), ProfileTest.nextStarted(app).getComponent().getClassName());
        assertEquals("1", AccountUtils.getActivationFlag(app));
        // The second unit, locked at the start of the test, now opens the dictation list.
        assertEquals(LWordListActivity.class.getName(), tapSecondDictationUnit().getComponent().getClassName());
        UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        Wait.until(() -> orders.orderList.getAdapter() != null);
        // The one order created by the QR flow is the only one listed.
        assertEquals(1, orders.orderList.getAdapter().getCount());
    }
}
