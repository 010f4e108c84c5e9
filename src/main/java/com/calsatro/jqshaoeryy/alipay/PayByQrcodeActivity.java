package com.calsatro.jqshaoeryy.alipay;

import util.AccountUtils;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.Book;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import app.ui.ToastUtil;
import json.JsonUtil;
import qrcode.QrCodeEncoder;

import java.util.Locale;

import org.json.JSONArray;

/**
 * Pay by QR code: asks the server for a WeChat (112) or Alipay (113) payment code of the current
 * book, shows it as a QR image to be scanned with the other phone, and on "我已完成支付" asks the
 * server whether that trade is paid (114 / 115). Only a paid reply activates the book, and then the
 * user signs in again, as after the other payment paths.
 */
public class PayByQrcodeActivity extends BaseActivity {
    public Button wxButton;
    public Button aliButton;
    public ImageView qrImage;
    public TextView hintText;
    public Button confirmButton;
    public Book book;
    /** The trade of the shown code, and whether it is a WeChat one; null until a code arrives. */
    public String tradeNo;
    public boolean wechat;

    @Override
    public void initLayout() {
        super.initLayout();
        setContentView(R.layout.pay_qrcode);
        wxButton = findViewById(R.id.pay_wx_button);
        aliButton = findViewById(R.id.pay_ali_button);
        qrImage = findViewById(R.id.pay_qr_image);
        hintText = findViewById(R.id.pay_qr_hint);
        confirmButton = findViewById(R.id.pay_confirm_button);
    }

    @Override
    public void initData() {
        super.initData();
        // PayDemoActivity stores the book with its sale price (cents) before it opens this screen.
        book = JsonUtil.fromJson(AccountUtils.getBookJson(this), Book.class);
        if (book == null) {
            book = new Book();
        }
        if (book.getSale_price() == null) {
            book.setSale_price("0");
        }
        hintText.setText(String.format(Locale.getDefault(), "应付：￥%.2f，请选择扫码方式", Float.parseFloat(book.getSale_price()) / 100.0));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncHttpPost.getInstance(codeHandler).getwxcode(userState.currentBook, book.getSale_price());
            }
        });
        aliButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncHttpPost.getInstance(codeHandler).getalicode(userState.currentBook, book.getSale_price());
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tradeNo == null) {
                    ToastUtil.showShortToast("请先选择扫码方式。");
                } else if (wechat) {
                    AsyncHttpPost.getInstance(codeHandler).comfirm_wxcodepay(userState.currentBook, tradeNo);
                } else {
                    AsyncHttpPost.getInstance(codeHandler).comfirm_alicodepay(userState.currentBook, tradeNo);
                }
            }
        });
    }

    public Handler codeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONArray array = msg.obj instanceof JSONArray ? (JSONArray) msg.obj : null;
            switch (msg.what) {
                case 112:
                case 113: {
                    // [tradeno, codeUrl]: the trade to confirm later and the text of the QR code.
                    String url = array == null ? "" : array.optString(1, "");
                    if (url.length() == 0) {
                        ToastUtil.showShortToast("获取付款码失败，请稍后再试。");
                        break;
                    }
                    tradeNo = array.optString(0, "");
                    wechat = msg.what == 112;
                    qrImage.setImageBitmap(QrCodeEncoder.encode(url, 600, Color.BLACK, null));
                    hintText.setText(wechat ? "请用微信扫码支付，完成后点击下方按钮" : "请用支付宝扫码支付，完成后点击下方按钮");
                    break;
                }
                case 114:
                case 115: {
                    // [status, ...]: the same trade statuses as the other payment queries mean paid.
                    String status = array == null ? "" : array.optString(0, "");
                    if (status.equals("SUCCESS") || status.equals("TRADE_SUCCESS") || status.equals("TRADE_FINISHED")) {
                        AccountUtils.setActivationState(PayByQrcodeActivity.this, "1");
                        ToastUtil.showLongToast("已成功激活，感谢您的使用！");
                        //刷新token，重新登录
                        AccountUtils.saveToken(PayByQrcodeActivity.this, "");
                        MyApplication.getInstance().exitApp();
                        startActivity(new Intent(PayByQrcodeActivity.this, LoginActivity.class));
                    } else {
                        ToastUtil.showShortToast("尚未收到您的付款，请完成支付后再试。");
                    }
                    break;
                }
                default:
                    ToastUtil.showShortToast("支付返回数据出错，请稍后再试。");
                    break;
            }
        }
    };
}
