package com.calsatro.jqshaoeryy.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.ui.ToastUtil;
import util.AccountUtils;

import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.WelcomeActivity;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;

import org.json.JSONArray;

/**
 * 重新登录: takes back an account, e.g. after the device-changed notice, by its user number (the
 * "E<id>" of the code shown in the profile tab). It signs in with that number as the user index
 * (funcid 97); when the server answers with that user, the number is stored as "UserIndex" and
 * "UserID" (so every later start signs in as it), the token is cleared, every screen is closed
 * and the app starts over at WelcomeActivity.
 */
public class ReloginActivity extends BaseActivity {
    public EditText codeInput;
    public Button reloginButton;
    public String userIndex = "";

    public Handler loginHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            JSONArray info = msg.obj instanceof JSONArray ? (JSONArray) msg.obj : null;
            int userid = (msg.what == 97 && info != null) ? info.optInt(0, 0) : 0;
            if (userid <= 0 || !String.valueOf(userid).equals(userIndex)) {
                ToastUtil.showShortToast("未找到该用户，请检查用户编号。");
                return;
            }
            SharedPreferences.Editor editor = getSharedPreferences("kaouyu", MODE_PRIVATE).edit();
            editor.putInt("UserID", userid);
            editor.putString("UserIndex", userIndex);
            editor.commit();
            userState.pageIndex = userid;
            AccountUtils.saveUserId(ReloginActivity.this, userIndex);
            AccountUtils.saveToken(ReloginActivity.this, "");
            MyApplication.getInstance().exitApp();
            startActivity(new Intent(getApplicationContext(), WelcomeActivity.class));
        }
    };

    @Override
    public void initLayout() {
        super.initLayout();
        setContentView(R.layout.start_relogin);
        codeInput = findViewById(R.id.start_relogin_code);
        reloginButton = findViewById(R.id.start_relogin_button);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        reloginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "E12-B3" and "12" both give user number 12.
                String code = codeInput.getText().toString().trim().replaceAll("^[Ee]|-.*$", "");
                if (!code.matches("[1-9][0-9]{0,8}")) {
                    ToastUtil.showShortToast("请输入正确的用户编号");
                    return;
                }
                userIndex = code;
                hideKeyboard();
                AsyncHttpPost.getInstance(loginHandler).transform_login(userIndex);
            }
        });
    }
}
