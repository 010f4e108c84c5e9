/*
 * Activates the current book with a verification code, which is either typed in or read from a QR
 * code scan. Both paths accept a code only if it contains "==", then send book_active with the
 * stored user id and book id. activeHandler2 handles the reply: on success it stores book status
 * "1", starts LoginActivity and exits the app, and otherwise it toasts the server's message. The
 * scan button checks the camera permission first and asks for it when missing;
 * onRequestPermissionsResult then either opens the scanner or explains why it is needed.
 */
package com.calsatro.jqshaoeryy.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.LoginActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.entity.Err;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.qrcode.ScanActivity;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import app.ui.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 验证码激活界面
 */

@ContentView(R.layout.activity_has_vcode)
public class UserHasVcodeActivity extends BaseActivity {

    @ViewInject(R.id.et_tv)
    private EditText et_tv;
    @ViewInject(R.id.bt2)
    private Button bt2;
    @ViewInject(R.id.bt3)
    private Button bt3;
    @ViewInject(R.id.left_ll)
    LinearLayout left_ll;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    //扫描
    private int SCANNIN_GREQUEST_CODE = 0;
    /**
     * Permission request code, kept apart from the scan request code 0 used with
     * startActivityForResult.
     */
    private int CODE_FOR_CAMERA = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv.setText("验证码激活APP");

    }


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void setListener() {
        super.setListener();
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String vcode = et_tv.getText().toString();
                // Only a local format check: "abc123" is rejected with a toast and never sent,
                // while "abc==" goes to the server.
                if (vcode != null && vcode.length() > 0 && vcode.contains("==")) {
                    AsyncHttpPost.getInstance(activeHandler2).book_active(SharedUtils.getUserId(UserHasVcodeActivity.this), SharedUtils.getBookId(UserHasVcodeActivity.this), vcode);
                } else {
                    ToastUtil.showShortToast("请输入正确的验证码");
                }
            }
        });
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检测相机权限
                checkCameraPermission();
            }
        });
    }

    /**
     * 检测摄像头权限是否有授予
     */
    private void checkCameraPermission() {
        // With permission already granted the scanner opens at once, and its result comes back
        // through onActivityResult under SCANNIN_GREQUEST_CODE.
        if (ContextCompat.checkSelfPermission(UserHasVcodeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent();
            intent.setClass(UserHasVcodeActivity.this, ScanActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_FOR_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The scanner opens only if the first returned permission is CAMERA and it was granted.
        // When it was refused, a rationale dialog appears only if the system says one should be
        // shown; after a permanent refusal nothing happens.
        if (requestCode == CODE_FOR_CAMERA) {
            //通过

            if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setClass(UserHasVcodeActivity.this, ScanActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
            }//拒绝
            else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    //提示用户为什么需要拍照权限
                    new AlertDialog.Builder(this)
                            .setMessage("应用需要获得拍照权限，否则无法正常使用！")
                            .setPositiveButton("授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Requests again with the same code, so the answer returns to
                                    // this method.
                                    ActivityCompat.requestPermissions(UserHasVcodeActivity.this, new String[]{Manifest.permission.CAMERA}, CODE_FOR_CAMERA);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .create()
                            .show();
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; the scanner returns its text in the "result" extra.
        if (resultCode == -1 && requestCode == SCANNIN_GREQUEST_CODE) {
            /**
             * 处理扫描结果（在界面上显示）
             */
            Bundle bundle = data.getExtras();
            //显示扫描到的内容
            if (bundle.getString("result") != null && !bundle.getString("result").equals("")) {
                String result = bundle.getString("result");
                //扫描到链接时取 code= 之后的验证码
                if (result.split("code=").length == 2) {
                    // Link-style scans keep only the part after "code=": "…?code=AB==" splits into
                    // two parts and yields "AB==". Text without "code=" gives one part and stays
                    // whole, and text with two "code=" gives three parts and also stays whole.
                    result = result.split("code=")[1];
                }
                // Shows the extracted text before the "==" check, so a rejected scan is still
                // visible to the user.
                ToastUtil.showLongToast(result);
                if (result != null && result.length() > 0 && result.contains("==")) {
                    AsyncHttpPost.getInstance(activeHandler2).book_active(SharedUtils.getUserId(UserHasVcodeActivity.this), SharedUtils.getBookId(UserHasVcodeActivity.this), result);
                } else {
                    ToastUtil.showShortToast("请输入正确的验证码");
                }

            } else {
                ToastUtil.showShortToast("二维码识别失败请重试！");
            }
        }

    }

    /*
* 请求验证码免费激活
* */
    Handler activeHandler2 = new Handler() {
        // Code 19 means the activation succeeded; any other code is treated as a failure carrying
        // an Err.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == 19) {
                    // The stored status "1" is what UserCenterActivity checks to show the transfer
                    // menu item.
                    SharedUtils.putBookStatus(UserHasVcodeActivity.this, "1");
                    ToastUtil.showLongToast("已成功激活，感谢您的使用！");
                    //调到登录界面登录
                    Intent intent = new Intent(UserHasVcodeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Login is started before exitApp, as in logout, so one screen remains open.
                    MyApplication.getInstance().exitApp();
                } else {
                    Err err = (Err) msg.obj;
                    if (err != null && err.getMsg() != null) {
                        ToastUtil.showLongToast("" + err.getMsg());
                    }
                }
            }
        }
    };

    @Override
    protected void initImmersionBar() {
        // Same status-bar and keyboard setup as the user center screen.
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).init();
    }
}
