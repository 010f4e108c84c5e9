/*
 * Shows a book's price, description and up to five info lines, and lets the user pay for or
 * activate it through Alipay, WeChat Pay or a QR-code screen. onCreate sends the first request
 * through the AsyncHttpPost singleton, with a handler bound to the main looper. Each handler reads
 * msg.what and msg.obj, updates the shared book field and the views, and often sends the next
 * request with another handler. A payment outcome goes to aliQueryHandler or activateHandler,
 * which store activation state "1" through AccountUtils and send the user back to LoginActivity.
 * onCreate's body reads view fields that initLayout must already have bound.
 */
package com.calsatro.jqshaoeryy.alipay;

import util.AccountUtils;
import util.AudioUtil;

import alipayresult.AlipayCallback;
import alipayresult.AuthResult;
import alipayresult.PayResult;
import orders.OrderResult;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import resources.ColorIds;
import app.resources.HtmlText;
import resources.StringIds;
import ui.DialogUtils;
import app.ui.ToastUtil;
import databinding.ActivityPayDemoBinding;
import json.JsonUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.gyf.barlibrary.ImmersionBar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view fields are filled from the binding in initLayout. book is null until a book-detail
 * reply arrives. Every Handler below is built on the main looper, so its handleMessage may touch
 * views directly.
 */
public class PayDemoActivity extends BaseActivity {
    public TextView courseInfoView;
    public TextView priceSummaryView;
    public TextView detailView;
    public TextView priceHintView;
    public TextView originalPriceView;

    public LinearLayout backLayout;
    public TextView activateTitleView;
    public Button activateButton;
    public Button wechatPayButton;
    public TextView saleLabel;
    public LinearLayout adLayout1;
    public LinearLayout adLayout2;
    public LinearLayout adLayout3;
    public LinearLayout adLayout4;
    public LinearLayout adLayout5;
    public TextView adLine1View;
    public TextView adLine2View;
    public TextView adLine3View;
    public TextView adLine4View;
    public TextView adLine5View;
    /**
     * Holds only the "confirming result" dialog from the Alipay success path. It is separate from
     * the inherited currentDialog, which holds the initial loading dialog.
     */
    public Dialog loadingDialog;
    public LinearLayout scanPayLayout;
    public Button scanPayButton;
    /**
     * Filled by bookDetailHandler, from a one-item list (code 1) or from stored JSON patched by a
     * JSON array (code 106). The click listeners and onResume read it afterwards.
     */
    public Book book;
    public ActivityPayDemoBinding binding;

    /**
     * Receives what=1 from the background thread that wxPayHandler case 110 starts; msg.obj is
     * then the Map returned by PayTask.payV2. Case 2 parses an authorization result map in the
     * same way.
     */
    public final Handler aliPayHandler = new Handler(Looper.getMainLooper()){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        setLoadingDialog(PayDemoActivity.this, showDialog("支付结果确认中...",false,null));
                        // new Handler() with no looper takes the current thread's looper, which is
                        // the main one here. The order query is therefore delayed 3000 ms after
                        // the success status is seen.
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                // Returns early, leaving the dialog alone, when AudioUtil.isActive
                                // reports false for this activity.
                                if(!AudioUtil.isActive(PayDemoActivity.this)){
                                    return;
                                }
                                // loadingDialog may be null if the runnable runs without the
                                // dialog having been set, hence the null check before isShowing.
                                if(getLoadingDialog(PayDemoActivity.this)!=null && getLoadingDialog(PayDemoActivity.this).isShowing()){
                                    getLoadingDialog(PayDemoActivity.this).dismiss();
                                }
                                if(!userState.purchased){
                                    // The query uses userState.currentBook, and its reply comes
                                    // back through aliQueryHandler (code 10 or 108).
                                    AsyncHttpPost.getInstance(aliQueryHandler).new_aliqueryorder(userState.currentBook);
                                }else{
                                    AsyncHttpPost.getInstance(aliQueryHandler);
                                    AccountUtils.getUserId(PayDemoActivity.this);
                                    AccountUtils.getToken(PayDemoActivity.this);
                                    // nullPayDialog always returns null, so this path ends in a NullPointerException
                                    nullPayDialog(PayDemoActivity.this);
                                    throw new NullPointerException();
                                }
                            }
                        }, 3000);
                    } else {
                        // Any status other than "9000", including an empty or missing one, is
                        // reported as a cancellation.
                        ToastUtil.showShortToast("您取消了支付");
                    }
                    break;
                }
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 仅需要resultStatus等于9000且result_code等于200则代表授权成功，其他状态码为失败
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showPayMessage(PayDemoActivity.this,getString(StringIds.authSuccess) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showPayMessage(PayDemoActivity.this,getString(StringIds.authFailed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Reply handler for getQdsappPrice, which onCreate sends when the user has purchased. It first
     * dismisses the loading dialog that onCreate stored in currentDialog.
     */
    public Handler qdsPriceHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                getProgressDialog(PayDemoActivity.this).dismiss();
                switch (msg.what) {
                    // Code 57 passes the reply object to the static helper, calls checkOrderResult
                    // with null, then requests the book list. Code -57 only requests the list; any
                    // other code does nothing past the dismiss.
                    case 57: {
                        u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2.翂麗剏讘胲擳囃硏輡砊(msg.obj);
                        checkOrderResult(PayDemoActivity.this, null);
                        // The books request sends empty strings for the three middle filters
                        // together with the stored user id and token. The result arrives in
                        // bookDetailHandler as code 1.
                        AsyncHttpPost.getInstance(bookDetailHandler).books(AccountUtils.getUserId(PayDemoActivity.this),"","","",AccountUtils.getToken(PayDemoActivity.this));
                        break;
                    }
                    case -57: {
                        AsyncHttpPost.getInstance(bookDetailHandler).books(AccountUtils.getUserId(PayDemoActivity.this),"","","",AccountUtils.getToken(PayDemoActivity.this));
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Handles two reply shapes: a List of Book (code 1) and a JSONArray (code 106). Any other code
     * shows a failure toast.
     */
    public Handler bookDetailHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // getCurrentDialog, getAliDialog and getWaitDialog all return the same
                // currentDialog field. So this dismisses the loading dialog only when it exists
                // and is showing.
                if (getCurrentDialog(PayDemoActivity.this) != null && getAliDialog(PayDemoActivity.this).isShowing())
                    getWaitDialog(PayDemoActivity.this).dismiss();
                switch (msg.what) {
                    case 1: {
                        List<Book> tbooks = (List<Book>) msg.obj;
                        // Only a list of exactly one book is used; an empty or longer list leaves
                        // book and the views untouched.
                        if (tbooks.size() == 1) {
                            book = tbooks.get(0);
                            // Stores the book as JSON and its id, then refreshBookDetails fills
                            // the views and requests the book status.
                            AccountUtils.saveBookJson(PayDemoActivity.this, JsonUtil.toJson(book));
                            AccountUtils.saveBookId(getBaseContext(),book.getId());
                            refreshBookDetails();
                        }
                        break;
                    }
                    case 106:{
                        // Array layout: 0 id, 1 price, 2 sale price, 3 detail, 4 info text, 5 paid
                        // amount, 6 pay time, 7 expiry time. Prices and the paid amount are in
                        // cents, since each is divided by 100 for display.
                        JSONArray array = (JSONArray)msg.obj;
                        if(array!=null) {
                            // onCreate made the five lines INVISIBLE. They become visible here,
                            // and their parent layouts below decide which rows actually show.
                            adLine1View.setVisibility(View.VISIBLE);
                            adLine2View.setVisibility(View.VISIBLE);
                            adLine3View.setVisibility(View.VISIBLE);
                            adLine4View.setVisibility(View.VISIBLE);
                            adLine5View.setVisibility(View.VISIBLE);
                            // Starts from the stored book JSON so fields not in the array, such as
                            // name, grade and semester, are kept. An empty Book is used when
                            // nothing is stored.
                            book = JsonUtil.fromJson(AccountUtils.getBookJson(PayDemoActivity.this), Book.class);
                            if (book == null) {
                                book = new Book();
                            }
                            book.setId(array.optString(0, "0"));
                            book.setPrice(array.optString(1, "0"));
                            // A missing sale price falls back to "9999", which displays as ￥99.99.
                            book.setSale_price(array.optString(2, "9999"));
                            book.setDetail(array.optString(3, ""));
                            book.setAd_info(array.optString(4, ""));
                            int pay_amount = array.optInt(5, -1);
                            String pay_time = array.optString(6, "");
                            String expire_time = array.optString(7, "");
                            // pay_amount defaults to -1, so a missing value means not bought. Any
                            // value of 0 or more marks the book active, stores activation "1" and
                            // replaces the info text with three CRLF-separated lines. For example,
                            // 1990 is shown as ￥19.90.
                            if (pay_amount >= 0) {
                                book.setAd_info(String.format(Locale.getDefault(), "本书您已购买。\r\n支付金额：￥%.2f\r\n支付时间：%s\r\n有效日期：%s", ((double) pay_amount / 100), pay_time, expire_time));

                                book.setActive(true);
                                AccountUtils.setActivationState(PayDemoActivity.this, "1");
                            }
                            // The id must be a decimal integer string here, because
                            // Integer.parseInt throws NumberFormatException otherwise. The default
                            // "0" gives 0.
                            book.setCzqsb_book_id(Integer.parseInt(book.getId()));
                            AccountUtils.saveBookJson(PayDemoActivity.this, JsonUtil.toJson(book));
                            AccountUtils.saveBookId(PayDemoActivity.this, book.getId());
                            // String concatenation prints any null name, grade or semester as the
                            // text null.
                            String bookName = book.getName() + " " + book.getGrade() + " " + book.getSemester();
                            saleLabel.setText(bookName);
                            courseInfoView.setVisibility(View.GONE);
                            priceHintView.setVisibility(View.GONE);
                            // 定价，原价
                            if (Integer.parseInt(book.getPrice()) > (Integer.parseInt(book.getSale_price()) + 49)) {
                                originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                // The float is divided by 100.0, so "3000" is displayed as
                                // 定价：￥30.00.
                                originalPriceView.setText(String.format(Locale.getDefault(), "定价：￥%.2f", (Float.parseFloat(book.getPrice()) / 100.0)));
                                originalPriceView.setVisibility(View.VISIBLE);
                            } else {
                                originalPriceView.setVisibility(View.GONE);
                            }
                            // 售价
                            priceSummaryView.setText(String.format(Locale.getDefault(), "￥%.2f", (Float.parseFloat(book.getSale_price()) / 100.0)));
                            if (book.getDetail() != null) {
                                detailView.setText(HtmlText.addHTMLMarkup(book.getDetail()));
                            }
                            String adInfo = book.getAd_info() ;
                            // String.split drops trailing empty pieces but never returns an empty
                            // array for "". It returns one empty element, so the first row is
                            // shown even when the info text is empty.
                            String[] stringList = adInfo.split("\r\n");
                            if (stringList.length > 0) {
                                adLayout2.setVisibility(View.VISIBLE);
                                adLine1View.setText(stringList[0]);
                            } else {
                                adLayout2.setVisibility(View.GONE);
                            }
                            if (stringList.length > 1) {
                                adLayout4.setVisibility(View.VISIBLE);
                                adLine2View.setText(stringList[1]);
                            } else {
                                adLayout4.setVisibility(View.GONE);
                            }
                            if (stringList.length > 2) {
                                adLayout1.setVisibility(View.VISIBLE);
                                adLine3View.setText(stringList[2]);
                            } else {
                                adLayout1.setVisibility(View.GONE);
                            }
                            if (stringList.length > 3) {
                                adLayout3.setVisibility(View.VISIBLE);
                                adLine4View.setText(stringList[3]);
                            } else {
                                adLayout3.setVisibility(View.GONE);
                            }
                            if (stringList.length > 4) {
                                adLayout5.setVisibility(View.VISIBLE);
                                adLine5View.setText(stringList[4]);
                            } else {
                                adLayout5.setVisibility(View.GONE);
                            }
                            // The book counts as owned when either the stored activation flag is
                            // "1" or the book itself is active. Owned books get the activated
                            // button style, lose the WeChat button and scan layout, and the scan
                            // button is relabelled.
                            if (AccountUtils.getActivationFlag(PayDemoActivity.this).equals("1") || book.isActive()) {
                                activateButton.setBackgroundColor(getResources().getColor(ColorIds.colorActivated));
                                activateButton.setText("已激活");
                                wechatPayButton.setVisibility(View.GONE);
                                scanPayButton.setText("打分支持");
                                scanPayLayout.setVisibility(View.GONE);
                            } else {
                                scanPayButton.setText("扫码支付");
                                scanPayLayout.setVisibility(View.VISIBLE);
                            }
                            // The listeners are set again on every 106 reply and check ownership
                            // at click time, not when they are bound. activateButton sends
                            // payorder with channel 1 and wechatPayButton with channel 0; both
                            // replies go to wxPayHandler (codes 109 or 110).
                            activateButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AccountUtils.getActivationFlag(PayDemoActivity.this).equals("1") || book.isActive()) {
                                        ToastUtil.showShortToast("本用户已经购买此书，请勿重复购买。");
                                    } else {
                                        AsyncHttpPost.getInstance(wxPayHandler).payorder(1, book.getId(),book.getSale_price());
                                    }
                                }
                            });
                            wechatPayButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AccountUtils.getActivationFlag(PayDemoActivity.this).equals("1") || book.isActive()) {
                                        ToastUtil.showShortToast("本用户已经购买此书，请勿重复购买。");
                                    } else {
                                        AsyncHttpPost.getInstance(wxPayHandler).payorder(0, book.getId(),book.getSale_price());
                                    }
                                }
                            });
                            scanPayButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The button's current label decides the action. "扫码支付", set
                                    // above for books not owned, opens PayByQrcodeActivity; any
                                    // other label opens the app-store details page.
                                    if ("扫码支付".equals(scanPayButton.getText().toString())) {
                                        if (AccountUtils.getActivationFlag(PayDemoActivity.this).equals("1") || book.isActive()) {
                                            ToastUtil.showShortToast("本用户已经购买此书，请勿重复购买。");
                                        } else {
                                            Intent intent = new Intent(PayDemoActivity.this, PayByQrcodeActivity.class);
                                            startActivity(intent);
                                        }
                                    } else {
                                        // startActivity throws when no app can handle the market
                                        // URI; the broad catch turns that into a toast.
                                        try {
                                            // 启动到应用商店app详情界面
                                            Uri uri = Uri.parse("market://details?id=" + "com.example.reader");
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            ToastUtil.showShortToast("您的手机没有安装Android应用市场");
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }
                        // This break ends case 106. A null array therefore just falls out with no
                        // UI change.
                        break;
                    default:
                        ToastUtil.showShortToast("获取课本失败！");
                        break;
                }
            }
        }
    };


    /**
     * Reply handler for book_status, which refreshBookDetails sends. Code 14 hands the object to
     * the static helper. Code -14 resets activation to "0", re-queries any stored pay channel and
     * rebinds both buttons to unified-order requests.
     */
    public Handler unifiedOrderHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 14: {
                        u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2.翂麗剏讘胲擳囃硏輡砊(msg.obj);
                        break;
                    }
                    case -14: {
                        AccountUtils.setActivationState(PayDemoActivity.this, "0");
                        // The order is only re-queried when a pay channel is stored. A channel
                        // containing "ali" replies through aliQueryHandler; any other channel
                        // replies through activateHandler.
                        if(AccountUtils.getPayChannel(PayDemoActivity.this).length() > 0) {
                            if(AccountUtils.getPayChannel(PayDemoActivity.this).contains("ali")) {
                                AsyncHttpPost.getInstance(aliQueryHandler).queryorder3(AccountUtils.getUserId(PayDemoActivity.this), book.getId(), "388", AccountUtils.getPayChannel(PayDemoActivity.this));
                            } else {
                                AsyncHttpPost.getInstance(activateHandler).queryorder(AccountUtils.getUserId(PayDemoActivity.this), book.getId(), "388", AccountUtils.getPayChannel(PayDemoActivity.this));
                            }
                        }
                        activateButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The extra "385" argument is sent when the book has an
                                // other_book_id or has_diandu equals "1"; otherwise it is null.
                                // The same rule appears in initData.
                                if (book.getOther_book_id() == null && (book.getHas_diandu() == null || !book.getHas_diandu().equals("1"))) {
                                    // activateButton sends unifiedorder3 with its reply to
                                    // wxPayHandler. wechatPayButton sends unifiedorder with its
                                    // reply to orderHandler.
                                    AsyncHttpPost.getInstance(wxPayHandler).unifiedorder3(AccountUtils.getUserId(PayDemoActivity.this), book.getId(), "388", null);
                                } else {
                                    AsyncHttpPost.getInstance(wxPayHandler).unifiedorder3(AccountUtils.getUserId(PayDemoActivity.this), book.getId(), "388", "385");
                                }
                            }
                        });
                        wechatPayButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (book.getOther_book_id() == null && (book.getHas_diandu() == null || !book.getHas_diandu().equals("1"))) {
                                    AsyncHttpPost.getInstance(orderHandler).unifiedorder(AccountUtils.getUserId(PayDemoActivity.this),book.getId(),"388",null);
                                } else {
                                    AsyncHttpPost.getInstance(orderHandler).unifiedorder(AccountUtils.getUserId(PayDemoActivity.this), book.getId(), "388", "385");
                                }
                            }
                        });
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Created and registered in onCreate and read through getWxApi when a WeChat payment request
     * is built.
     */
    public IWXAPI wxApi;

    /**
     * Handles payment-order replies. Code 9 runs the static helper, 109 carries WeChat Pay
     * parameters, 110 carries a signed Alipay order string. Any other code shows an order-error
     * toast.
     */
    public Handler wxPayHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                PayReq req;
                switch (msg.what) {
                    case 9: {
                        u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2.翂麗剏讘胲擳囃硏輡砊(msg.obj);
                        // setAlipayCallback has an empty body, so this step does not change state.
                        setAlipayCallback(PayDemoActivity.this, null);
                        // nullPayDialog always returns null.
                        nullPayDialog(PayDemoActivity.this);
                        break;
                    }
                    case 109:{
                            JSONArray array = (JSONArray)msg.obj;
                            int order_id = array.optInt(0, -1);
                            String status = array.optString(1,"");
                            // The server must return order_id 0 and status "success". Index 2 is
                            // saved as userState.path and index 3 holds the WeChat fields; a
                            // missing object skips the rest with no message.
                            if (order_id == 0 && status.equals("success")) {
                                userState.path = array.optString(2, "");
                                JSONObject resultObject = array.optJSONObject(3);
                                if (resultObject != null) {
                                    // A missing return_code or result_code defaults to "SUCCESS".
                                    // Only an explicit other value shows the server's message or
                                    // the fallback text.
                                    String return_code = resultObject.optString("return_code", "SUCCESS");
                                    if (return_code.equals("SUCCESS")) {
                                        String result_code = resultObject.optString("result_code", "SUCCESS");
                                        if (result_code.equals("SUCCESS")) {
                                            // Checks that WeChat is installed before building the
                                            // request, so a missing app gives a toast instead of a
                                            // silent send.
                                            if (!getWxApi(PayDemoActivity.this).isWXAppInstalled()) {
                                                ToastUtil.showShortToast("您尚未安装微信，请安装微信后再试。");
                                            } else {
                                                // Each PayReq field is copied from the same-named
                                                // server key. optString with no fallback turns a
                                                // missing key into an empty string.
                                                req = new PayReq();
                                                req.appId = resultObject.optString("appid");
                                                req.nonceStr = resultObject.optString("noncestr");
                                                req.packageValue = resultObject.optString("package");
                                                req.partnerId = resultObject.optString("partnerid");
                                                req.prepayId = resultObject.optString("prepayid");
                                                req.timeStamp = resultObject.optString("timestamp");
                                                req.sign = resultObject.optString("sign");
                                                getWxApi(PayDemoActivity.this).sendReq(req);
                                            }
                                        } else {
                                            ToastUtil.showShortToast(resultObject.optString("err_code_des", "微信支付失败。"));
                                        }
                                    } else {
                                        ToastUtil.showShortToast(resultObject.optString("return_msg", "微信支付调用返回错误。"));
                                    }
                                }
                            }
                        break;
                    }
                    case 110: {
                        JSONArray array = (JSONArray) msg.obj;
                        // Index 0 is the path and index 1 the signed order string. A missing
                        // string defaults to "FAIL", so nothing happens and no message is shown.
                        String path = array.optString(0, "");
                        String signed = array.optString(1, "FAIL");
                        if (!signed.equals("FAIL")) {
                            userState.path = path;
                            // payV2 blocks until the payment screen returns, so it runs on a new
                            // thread. The resulting Map is posted back as what=1 to aliPayHandler
                            // on the main looper.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayDemoActivity.this);
                                    Map<String, String> result = alipay.payV2(signed, true);
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = result;
                                    getAliPayHandler(PayDemoActivity.this).sendMessage(message);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                        break;
                    }
                    default:
                        ToastUtil.showShortToast("订单异常！");
                        break;
                }
            }
        }
    };

    /**
     * Reply handler for the unified order sent from wechatPayButton. Code 24 runs the static
     * helper and calls getBook, whose returned book is not used. Code -24 toasts an order error,
     * and other codes are ignored.
     */
    public Handler orderHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 24: {
                        u7508u9beeu6784u6fbfu592fu8d22u6131u7d96_2.翂麗剏讘胲擳囃硏輡砊(msg.obj);
                        getBook(PayDemoActivity.this);
                        break;
                    }
                    case -24: {
                        ToastUtil.showShortToast("订单异常！");
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Reply handler for queryorder on non-"ali" channels. Code 37 stores activation "1", clears
     * the saved token, exits the app's activities and opens LoginActivity so the user signs in
     * again. Every other code shows an error toast.
     */
    public Handler activateHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 37: {
                        AccountUtils.setActivationState(PayDemoActivity.this, "1");
                        ToastUtil.showLongToast("已成功激活，感谢您的使用！");
                            //刷新token，重新登录
                            AccountUtils.saveToken(PayDemoActivity.this,"");
                            MyApplication.getInstance().exitApp();
                            Intent intent = new Intent(PayDemoActivity.this, LoginActivity.class);
                            startActivity(intent);
                        break;
                    }
                    default:
                        ToastUtil.showLongToast("支付返回数据出错，请稍后再试。");
                        break;
                }
            }
        }
    };

    /**
     * Reply handler for Alipay order queries. Code 10 activates and re-logs in immediately, like
     * activateHandler's code 37. Code 108 carries a status array and always ends in a delayed
     * logout, whether or not payment succeeded.
     */
    public Handler aliQueryHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 10: {
                        AccountUtils.setActivationState(PayDemoActivity.this, "1");
                        ToastUtil.showLongToast("已成功激活，感谢您的使用！");
                            //刷新token，重新登录
                            AccountUtils.saveToken(PayDemoActivity.this,"");
                            MyApplication.getInstance().exitApp();
                            Intent intent = new Intent(PayDemoActivity.this, LoginActivity.class);
                            startActivity(intent);
                        break;
                    }
                    case 108: {
                        JSONArray array = null;
                        String status = "";
                        String ratingContent = "";
                        String ratingAppstoreLink = "";
                        int hasPurchased = 0;
                        boolean success = false;
                        array = (JSONArray) msg.obj;
                        if(array!=null) {
                            // Array layout: 0 trade status, 1 purchased flag (1 means yes), 2
                            // rating prompt text, 3 store link. A null array leaves success false.
                            status = array.optString(0, "");
                            hasPurchased = array.optInt(1, 0);
                            ratingContent = array.optString(2, "");
                            ratingAppstoreLink = array.optString(3, "");
                            // Any of the three success statuses activates the book; any other
                            // status, including an empty one, counts as failure.
                            if (status.equals("TRADE_SUCCESS") || status.equals("TRADE_FINISHED") || status.equals("SUCCESS")) {
                                AccountUtils.setActivationState(PayDemoActivity.this, "1");
                                ToastUtil.showLongToast("已成功激活，感谢您的使用！");
                                success = true;
                            }
                        }
                        if(success) {
                            //刷新token，重新登录
                            if(hasPurchased == 1 && !TextUtils.isEmpty(ratingContent)&& !TextUtils.isEmpty(ratingAppstoreLink)) {
                                final String[] optionArray = {"取消","去商店好评"};
                                DialogUtils.showButtonDialog(PayDemoActivity.this, ratingContent, ratingAppstoreLink, optionArray, new DialogUtils.DialogCallback() {
                                    @Override
                                    public void onButtonClick(Dialog dialog, int which, Object data) {
                                        // Choosing the store records the rated flag and opens the
                                        // store. The cancel button and the dialog's dismissal each
                                        // schedule a logout after 1000 ms.
                                        if (which == 1) {
                                            AccountUtils.setRatedFlag(PayDemoActivity.this,1);
                                            AudioUtil.openAppStore(PayDemoActivity.this);
                                        } else {
                                            scheduleLogout(PayDemoActivity.this, 1000);
                                        }
                                    }

                                    @Override
                                    public void onDismiss(Dialog dialog, Object data) {
                                        scheduleLogout(PayDemoActivity.this, 1000);
                                    }
                                },false, true, null);
                            } else {
                                // With no rating prompt the logout comes after 2000 ms; on failure
                                // a toast is shown and the logout comes after 2500 ms.
                                scheduleLogout(PayDemoActivity.this, 2000);
                            }
                        } else {
                            ToastUtil.showLongToast("支付出现问题，请稍后再试。");
                            scheduleLogout(PayDemoActivity.this, 2500);
                        }
                        break;
                    }
                    default:
                        ToastUtil.showLongToast("支付返回数据出错，请稍后再试。");
                        break;
                }
            }
        }
    };

    public static void checkOrderResult(PayDemoActivity activity, OrderResult orderResult) {
    }

    public static void setAlipayCallback(PayDemoActivity activity, AlipayCallback callback) {
    }

    /**
     * Chains through showMessage to showAlertDialog with a null dismiss listener. The result is a
     * dialog with one confirm button that only closes it.
     */
    public static void showPayMessage(Context context, String msg){
        PayDemoActivity.showMessage(context,msg);}

    public static void showMessage(Context context, String message){
        PayDemoActivity.showAlertDialog(context,message,null);
    }

    public static void showAlertDialog(Context context, String message, DialogInterface.OnDismissListener listener) {
        // Builds and shows the dialog in one chain; a null listener means nothing runs when it
        // closes.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(StringIds.confirm,null).setOnDismissListener(listener).show();
    }


    @Override
    public void styleStatusBar() {
        super.styleStatusBar();
        ImmersionBar.setTitleBar(this, binding.header.toolbarAlias);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When start is not allowed, nothing below runs: no WeChat registration, no loading dialog
        // and no book request.
        if (!isStartAllowed()) {
            return;
        }

        String appId = HtmlText.WECHAT_APP_ID;
        // The WeChat API is created and registered with the app id before any WeChat payment
        // request, which wxPayHandler case 109 sends through it.
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        wxApi.registerApp(appId);
        activateTitleView.setText("APP激活");
        // currentDialog keeps this loading dialog so qdsPriceHandler or bookDetailHandler can
        // dismiss it when the first reply arrives.
        currentDialog = showDialog("数据加载中...", false, null);

        // 课程信息
        adLine1View.setVisibility(View.INVISIBLE);
        adLine2View.setVisibility(View.INVISIBLE);
        adLine3View.setVisibility(View.INVISIBLE);
        adLine4View.setVisibility(View.INVISIBLE);
        adLine5View.setVisibility(View.INVISIBLE);
        // A purchased user gets a price request (qdsPriceHandler). Otherwise a positive
        // currentBook gets a book-detail request (bookDetailHandler). With neither, a toast is
        // shown and the loading dialog stays up.
        if(userState.purchased){
            AsyncHttpPost.getInstance(qdsPriceHandler).getQdsappPrice();
        }else if(userState.currentBook>0){
            AsyncHttpPost.getInstance(bookDetailHandler).bookdetail(String.valueOf(userState.currentBook));
        }else{
            ToastUtil.showShortToast("书本信息无效，请退出App后重试。");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(book != null) {
            if(book.isActive()) {
                AccountUtils.setActivationState(PayDemoActivity.this, "1");
            } else {
                if(userState.purchased && !AccountUtils.getActivationFlag(PayDemoActivity.this).equals("1") && AccountUtils.getPayChannel(PayDemoActivity.this).length() > 0) {
                    if(AccountUtils.getPayChannel(PayDemoActivity.this).contains("ali")) {
                        AsyncHttpPost.getInstance(aliQueryHandler).queryorder3(AccountUtils.getUserId(PayDemoActivity.this), book.getId(), "388", AccountUtils.getPayChannel(PayDemoActivity.this));
                    } else {
                        AsyncHttpPost.getInstance(activateHandler).queryorder(AccountUtils.getUserId(PayDemoActivity.this), book.getId(), "388", AccountUtils.getPayChannel(PayDemoActivity.this));
                    }
                }
            }
        }
        // Login type 1 always triggers a logout after 1000 ms, whatever the book state.
        if(AccountUtils.getLoginType(PayDemoActivity.this)==1){
            logoutDelayed(1000);
        }
    }

    /**
     * getAliDialog, getWaitDialog, getCurrentDialog and getProgressDialog all return the same
     * currentDialog field.
     */
    public static Dialog getAliDialog(PayDemoActivity payDemoActivity) {
        return payDemoActivity.currentDialog;
    }

    public static Dialog getWaitDialog(PayDemoActivity payDemoActivity) {
        return payDemoActivity.currentDialog;
    }

    public static Dialog getCurrentDialog(PayDemoActivity payDemoActivity) {
        return payDemoActivity.currentDialog;
    }


    /**
     * Replaces null fields with "" and null prices with "0" so the concatenation and parseInt
     * below work. It then requests the book status, which is answered in unifiedOrderHandler.
     */
    public final void refreshBookDetails(){
        if(book!=null){
            if (book.getGrade() == null) {
                book.setGrade("");
            }
            if (book.getSemester() == null) {
                book.setSemester("");
            }
            if (book.getPublisher() == null) {
                book.setPublisher("");
            }
            if (book.getAd_info() == null) {
                book.setAd_info("");
            }
            if (book.getDetail() == null) {
                book.setDetail("");
            }
            if (book.getPrice() == null) {
                book.setPrice("0");
            }
            if (book.getSale_price() == null) {
                book.setSale_price("0");
            }
            courseInfoView.setText(book.getGrade() + book.getSemester() + book.getPublisher() + "课程");
            // 定价，原价
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Formats cents with integer math: "1990" gives 19 and "90", shown as 定价:19.90; "5"
            // gives 0 and "05", shown as 0.05.
            originalPriceView.setText("定价:" + (Integer.parseInt(book.getPrice()) / 100) + "." + String.format(Locale.getDefault(), "%02d", Integer.parseInt(book.getPrice()) % 100));
            if(book.getDetail()!=null){
                detailView.setText(HtmlText.addHTMLMarkup(book.getDetail()));
            }
            AsyncHttpPost.getInstance(unifiedOrderHandler).book_status(AccountUtils.getUserId(this), book.getId());
        }
    }

    @Override
    public void initLayout() {
        super.initLayout();
        binding = ActivityPayDemoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        courseInfoView = binding.courseInfoView;
        priceSummaryView = binding.priceSummaryView;
        detailView = binding.detailView;
        priceHintView = binding.priceHintView;
        originalPriceView = binding.originalPriceView;
        backLayout = binding.header.layout;
        activateTitleView = binding.header.subtitleView;
        scanPayLayout = binding.scanPayLayout;
        activateButton = binding.activateButton;
        wechatPayButton = binding.wechatPayButton;
        scanPayButton = binding.scanPayButton;

        saleLabel = binding.saleLabel;
        adLine1View = binding.adLine1View;
        adLine2View = binding.adLine2View;
        adLine3View = binding.adLine3View;
        adLine4View = binding.adLine4View;
        adLine5View = binding.adLine5View;
        adLayout2 = binding.adLayout2;
        adLayout4 = binding.adLayout4;
        adLayout1 = binding.adLayout1;
        adLayout3 = binding.adLayout3;
        adLayout5 = binding.adLayout5;
    }

    @Override
    public void initData() {
        super.initData();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 是否购买？
        if(userState.purchased)  {
            if(AccountUtils.getActivationFlag(this).equals("1")){
                activateButton.setBackgroundColor(getResources().getColor(ColorIds.colorActivated));
                activateButton.setText("已激活");
                wechatPayButton.setVisibility(View.GONE);
            }else{
                activateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (book.getOther_book_id() == null && (book.getHas_diandu() == null || !book.getHas_diandu().equals("1"))) {
                            AsyncHttpPost.getInstance(wxPayHandler).unifiedorder3(AccountUtils.getUserId(PayDemoActivity.this), book.getId(), "388", null);
                        } else {
                            AsyncHttpPost.getInstance(wxPayHandler).unifiedorder3(AccountUtils.getUserId(PayDemoActivity.this), book.getId(), "388", "385");
                        }
                    }
                });
                wechatPayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (book.getOther_book_id() == null && (book.getHas_diandu() == null || !book.getHas_diandu().equals("1"))) {
                            AsyncHttpPost.getInstance(orderHandler).unifiedorder(AccountUtils.getUserId(PayDemoActivity.this),book.getId(),"388",null);
                        } else {
                            AsyncHttpPost.getInstance(orderHandler).unifiedorder(AccountUtils.getUserId(PayDemoActivity.this), book.getId(), "388", "385");
                        }
                    }
                });
            }
        }
    }

    /**
     * After interval ms, clears the saved token, exits the app's activities and starts
     * LoginActivity. new Handler() binds to the calling thread's looper, which is the main one for
     * every caller here.
     */
    private void logoutDelayed(int interval) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AccountUtils.saveToken(PayDemoActivity.this,"");
                MyApplication.getInstance().exitApp();
                Intent starter = new Intent(getApplicationContext(),LoginActivity.class);
                startActivity(starter);
            }
        }, interval);
    }

    public static AlipayCallback nullPayDialog(PayDemoActivity payDemoActivity) {
        return null;
    }


    /**
     * Delegates to logoutDelayed with a delay of i milliseconds.
     */
    public static void scheduleLogout(PayDemoActivity payDemoActivity, int i) {
        payDemoActivity.logoutDelayed(i);
    }

    /**
     * Stores the dialog that the Alipay success path later looks up through getLoadingDialog.
     */
    public static void setLoadingDialog(PayDemoActivity payDemoActivity, Dialog dialog) {
        payDemoActivity.loadingDialog = dialog;
    }

    /**
     * Returns the handler that the background payV2 thread posts its result to.
     */
    public static Handler getAliPayHandler(PayDemoActivity payDemoActivity) {
        return payDemoActivity.aliPayHandler;
    }

    public static Dialog getProgressDialog(PayDemoActivity payDemoActivity) {
        return payDemoActivity.currentDialog;
    }

    public static Dialog getLoadingDialog(PayDemoActivity payDemoActivity) {
        return payDemoActivity.loadingDialog;
    }

    public static IWXAPI getWxApi(PayDemoActivity payDemoActivity) {
        return payDemoActivity.wxApi;
    }

    /**
     * The static view accessors from here on each return one field of the given activity and
     * change nothing.
     */
    public static TextView getCourseInfoView(PayDemoActivity payDemoActivity) {
        return payDemoActivity.courseInfoView;
    }

    public static TextView getPriceHintView(PayDemoActivity payDemoActivity) {
        return payDemoActivity.priceHintView;
    }

    public static TextView getOriginalPriceView(PayDemoActivity payDemoActivity) {
        return payDemoActivity.originalPriceView;
    }

    public static TextView getPriceSummaryView(PayDemoActivity payDemoActivity) {
        return payDemoActivity.priceSummaryView;
    }

    public static TextView getDetailView(PayDemoActivity payDemoActivity) {
        return payDemoActivity.detailView;
    }

    public static LinearLayout getAdLayout1(PayDemoActivity payDemoActivity) {
        return payDemoActivity.adLayout1;
    }

    public static LinearLayout getAdLayout2(PayDemoActivity payDemoActivity) {
        return payDemoActivity.adLayout2;
    }

    public static LinearLayout getAdLayout3(PayDemoActivity payDemoActivity) {
        return payDemoActivity.adLayout3;
    }

    public static LinearLayout getAdLayout4(PayDemoActivity payDemoActivity) {
        return payDemoActivity.adLayout4;
    }

    public static LinearLayout getAdLayout5(PayDemoActivity payDemoActivity) {
        return payDemoActivity.adLayout5;
    }

    public static TextView getAdLine1View(PayDemoActivity payDemoActivity) {
        return payDemoActivity.adLine1View;
    }

    public static TextView getAdLine2View(PayDemoActivity payDemoActivity) {
        return payDemoActivity.adLine2View;
    }

    public static TextView getAdLine3View(PayDemoActivity payDemoActivity) {
        return payDemoActivity.adLine3View;
    }

    public static TextView getAdLine4View(PayDemoActivity payDemoActivity) {
        return payDemoActivity.adLine4View;
    }

    public static TextView getAdLine5View(PayDemoActivity payDemoActivity) {
        return payDemoActivity.adLine5View;
    }

    public static TextView getSaleLabel(PayDemoActivity payDemoActivity) {
        return payDemoActivity.saleLabel;
    }

    public static Button getActivateButton(PayDemoActivity payDemoActivity) {
        return payDemoActivity.activateButton;
    }

    public static Button getWechatPayButton(PayDemoActivity payDemoActivity) {
        return payDemoActivity.wechatPayButton;
    }

    public static Button getScanPayButton(PayDemoActivity payDemoActivity) {
        return payDemoActivity.scanPayButton;
    }

    public static LinearLayout getScanPayLayout(PayDemoActivity payDemoActivity) {
        return payDemoActivity.scanPayLayout;
    }

    /**
     * Replaces the activity's book without refreshing any view; refreshBookInfo is the way to
     * redraw.
     */
    public static void setBook(PayDemoActivity payDemoActivity, Book book) {
        payDemoActivity.book = book;
    }

    public static Book getBook(PayDemoActivity payDemoActivity) {
        return payDemoActivity.book;
    }

    /**
     * Delegates to refreshBookDetails, which also sends a book_status request when book is
     * non-null.
     */
    public static void refreshBookInfo(PayDemoActivity payDemoActivity) {
        payDemoActivity.refreshBookDetails();
    }
}
