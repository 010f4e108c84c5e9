/*
 * Base screen for the app's activities. onCreate first sends the user back to WelcomeActivity when
 * the shared AppSettings lack a valid pageIndex or currentBook. Otherwise it registers the
 * activity, creates a MediaPlayer and runs initLayout, styleStatusBar, initView, initListeners and
 * initData in that order. Permission requests go through requestPermissionsWithCallback and come
 * back through onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied, ending
 * at one static PermissionCallback. Helpers hide the keyboard, show one reusable progress dialog
 * and play short raw sound resources.
 */
package com.calsatro.jqshaoeryy;

import util.AccountUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.settings.AppSettings;
import ui.DialogUtils;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.BookActivity;
import com.calsatro.jqshaoeryy.book.BookDetailActivity;
import com.calsatro.jqshaoeryy.user.ReloginActivity;
import com.calsatro.jqshaoeryy.user.UserXieyiActivity;
import com.calsatro.jqshaoeryy.user.UserYinsiActivity;

import permission.PermissionHelper;
import permission.PermissionRequest;
import permission.RationaleDialog;

import compat.PermissionChecker;

import java.io.IOException;
import java.util.List;

import app.resources.IdsPrimary;
import app.resources.IdsQuinary;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;

/**
 * Implements DialogUtils.DialogCallback so it can pass itself to showProgressDialog, and
 * PermissionHelper.Callback so handleResult can report back to it.
 */
public class BaseActivity extends AppCompatActivity implements
        DialogUtils.DialogCallback,
        PermissionHelper.Callback {

    /**
     * Static, so one pending callback exists across all BaseActivity instances, and the latest
     * request from any screen replaces it.
     */
    public static PermissionCallback pendingCallback;

    /**
     * Remembers the callback this instance installed, so onDestroy clears pendingCallback only
     * when it still belongs to this activity.
     */
    private PermissionCallback ownCallback;

    public InputMethodManager inputMethodManager;

    /**
     * Same object as MyApplication.appSettings, read when the activity object is constructed.
     */
    public final AppSettings userState = MyApplication.appSettings;

    /**
     * Set as a side effect of hasAllPermissions. It keeps its old value when the missing
     * permission is neither of the two known ones.
     */
    public String permissionMessage;
    public AlertDialog permissionDialog;

    public MediaPlayer mediaPlayer;
    public Dialog currentDialog;

    public void initLayout() {
        // The older screens name their layout and views with xUtils annotations: they get them
        // here, then their own status-bar setup.
        if (getClass().isAnnotationPresent(org.xutils.view.annotation.ContentView.class)) {
            org.xutils.x.view().inject(this);
            initImmersionBar();
        }
    }

    /**
     * Returning false in a subclass skips every ImmersionBar call in onCreate, onResume,
     * onConfigurationChanged and onDestroy.
     */
    public boolean isImmersionBarEnabled() {
        return true;
    }
    /**
     * Cleared in onCreate when the screen is closed and the user is sent to WelcomeActivity.
     */
    public boolean startAllowed = true;

    /**
     * Success is reported as a one-element array holding PERMISSION_GRANTED, and refusal as an
     * empty array.
     */
    public interface PermissionCallback {
        void onPermissionResult(int requestCode, int[] grantResults);
    }

    /**
     * Stops at the first permission not granted, so only that one picks the message. For CAMERA
     * then RECORD_AUDIO with CAMERA missing, it returns false at CAMERA and permissionMessage
     * stays unchanged. An empty list returns true.
     */
    public final boolean hasAllPermissions(String... permissions) {
        for (String permission : permissions) {
            if (PermissionChecker.checkPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                if (permission.contains("RECORD_AUDIO")) {
                    permissionMessage = "系统需要麦克风权限，才能完成录音功能。\r\n" +
                            "麦克风权限用于录制、回放您的语音，并为您的语音进行测评。";
                } else if (permission.contains("REQUEST_INSTALL_PACKAGES")) {
                    permissionMessage = "系统需要安装权限，才能自动下载安装软件更新包。\r\n";
                    permissionMessage += "您也可以在应用市场自行下载更新本APP。";
                }
                return false;
            }
        }
        return true;
    }

    public final boolean anyPermissionDenied(String... permissions) {
        for (String permission : permissions) {
            if (PermissionChecker.isPermissionDenied(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * hasAllPermissions runs first and also sets the message the dialogs below show. When
     * appSettings.trial is false, or any permission is already denied, the request goes straight
     * to PermissionHelper.showRationale. Otherwise this method's own consent dialog comes first.
     */
    public void requestPermissionsWithCallback(int requestCode, PermissionCallback
            callback, String... permissions) {
        // Both fields are set before any branch, so even the immediate-success path leaves this
        // callback pending for later results.
        pendingCallback = callback;
        ownCallback = callback;
        // 如果所有权限都已经有了，直接返回
        if (hasAllPermissions(permissions)) {
            // One GRANTED entry whatever the number of permissions asked: three granted
            // permissions still yield an array of length 1.
            if (pendingCallback != null)
                pendingCallback.onPermissionResult(requestCode, new int[]{PackageManager
                        .PERMISSION_GRANTED});
            return;
        }
        if (!MyApplication.appSettings.trial) {
            PermissionHelper.showRationale(new PermissionRequest.Builder(this, requestCode, permissions)
                    .setMessage(permissionMessage)
                    .setPositiveText("去授权")
                    .setNegativeText("取消")
                    .build());
            return;
        }
        // 如果任意权限被拒绝，直接显示详细
        if (anyPermissionDenied(permissions)) {
            PermissionHelper.showRationale(new PermissionRequest.Builder(this, requestCode, permissions)
                    .setMessage(permissionMessage)
                    .setPositiveText("去授权")
                    .setNegativeText("取消")
                    .build());
            return;
        }

        // 先弹出说明对话框，由用户选择同意或拒绝
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(IdsPrimary.permissionDialogTitle);
        builder.setMessage(permissionMessage);

        // Uses the static getters because this anonymous listener reads the activity's message and
        // dialog fields.
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int btn) {
                PermissionHelper.showRationale(new PermissionRequest.Builder(
                                BaseActivity.this, requestCode, permissions)
                        .setMessage(getPermissionMessage(BaseActivity.this))
                        .setPositiveText("去授权")
                        .setNegativeText("取消")
                        .build());
                getPermissionDialog(BaseActivity.this).dismiss();
            }
        });
        // Declining reports an empty result without asking the system.
        builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int btn) {
                if (pendingCallback != null)
                    pendingCallback.onPermissionResult(requestCode, new int[0]);
                getPermissionDialog(BaseActivity.this).dismiss();
            }
        });
        permissionDialog = builder.create();
        permissionDialog.show();
    }

    public static String getPermissionMessage(BaseActivity activity) {
        return activity.permissionMessage;
    }

    public static AlertDialog getPermissionDialog(BaseActivity activity) {
        return activity.permissionDialog;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (pendingCallback != null)
            pendingCallback.onPermissionResult(requestCode, new int[]{PackageManager
                    .PERMISSION_GRANTED});
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied install permission ends with an empty result when a callback is pending,
        // skipping the permanent-denial dialog. With no callback it falls through to the checks
        // below.
        for (int i = 0; i < perms.size(); i++) {
            if (perms.get(i).contains("REQUEST_INSTALL_PACKAGES")) {
                if (pendingCallback != null) {
                    pendingCallback.onPermissionResult(requestCode, new int[0]);
                    return;
                }
            }
        }
        // When some permission is permanently denied, only the settings dialog is shown and the
        // callback is not called on this path.
        if (PermissionHelper.somePermissionPermanentlyDenied(this, perms)) {
            new RationaleDialog.Builder(this)
                    .setTitle("需要手动设置权限")
                    .setMessage("存在已永久拒绝的权限 , 需要手动前往设置界面为应用进行授权")
                    .setPositiveText("前往设置界面")
                    .setNegativeText("不使用该功能")
                    .create().show();
            return;
        }

        if (pendingCallback != null)
            pendingCallback.onPermissionResult(requestCode, new int[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (OSUtils.isEMUI3_1() && isImmersionBarEnabled())
            ImmersionBar.with(this).init();
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * This activity is passed on as the PermissionHelper.Callback whose methods are implemented
     * above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handleResult(requestCode, permissions,
                grantResults, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginActivity, WelcomeActivity, UserYinsiActivity, UserXieyiActivity and ReloginActivity
        // skip the state check, so they open even when pageIndex is 0.
        if (!(this instanceof LoginActivity) && !(this instanceof WelcomeActivity)
                && !(this instanceof UserYinsiActivity) && !(this instanceof UserXieyiActivity)
                && !(this instanceof ReloginActivity)) {
            // Book screens need only pageIndex above 0, while every other screen also needs
            // currentBook above 0. For example, pageIndex 2 with currentBook 0 lets BookActivity
            // open but closes any other screen.
            if (this instanceof BookActivity || this instanceof BookDetailActivity) {
                if (userState.pageIndex <= 0) {
                    AccountUtils.setLoginStatus(this, "");
                    finish();
                    MyApplication.getInstance().exitApp();
                    Intent intent = new Intent(getApplicationContext(),
                            WelcomeActivity.class);
                    startActivity(intent);
                    // Returning here skips register, the MediaPlayer and all init hooks, so
                    // mediaPlayer stays null for this instance. Subclasses can check
                    // isStartAllowed before their own setup.
                    startAllowed = false;
                    return;
                }
            } else {
                if (userState.pageIndex <= 0 || userState.currentBook <= 0) {
                    AccountUtils.setLoginStatus(this, "");
                    finish();
                    MyApplication.getInstance().exitApp();
                    Intent intent = new Intent(getApplicationContext(),
                            WelcomeActivity.class);
                    startActivity(intent);
                    startAllowed = false;
                    return;
                }
            }
        }
        MyApplication.getInstance().register(this);
        // Created once per activity and shared by the play methods, which reset it before each new
        // source.
        mediaPlayer = new MediaPlayer();

        // Order matters: the layout exists before the status bar is styled and the views are set
        // up, and listeners are set before initData runs.
        initLayout();

        if (isImmersionBarEnabled()) {
            styleStatusBar();
        }
        initView();
        initListeners();

        initData();
    }

    public void styleStatusBar() {
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    /**
     * The null checks also cover an instance that left onCreate early, whose mediaPlayer was never
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().unregister(this);
        // Another screen may have replaced pendingCallback since then, so only this activity's own
        // callback is cleared.
        if (pendingCallback != null && pendingCallback == ownCallback) {
            pendingCallback = null;
        }
        ownCallback = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        inputMethodManager = null;

        if (isImmersionBarEnabled())
            ImmersionBar.with(this).destroy();
    }

    @Override
    public void finish() {
        super.finish();
        hideKeyboard();
    }

    public final boolean isStartAllowed() {
        return startAllowed;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        // The service is looked up once and cached until onDestroy. With no focused view, nothing
        // is hidden.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
        }
        if (view != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * onCreate calls this after initView and before initData. By default it forwards to
     * setListener.
     */
    public void initListeners() {
        setListener();
    }

    /** Hooks of the older screens (see initLayout and initListeners). */
    protected void initImmersionBar() {
    }

    protected void setListener() {
    }

    /**
     * Empty defaults for the callbacks of dialogs made by showDialog.
     */
    @Override
    public void onDismiss(Dialog dialog, @Nullable Object tag) {

    }

    @Override
    public void onButtonClick(Dialog dialog, int which, @Nullable Object tag) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (isImmersionBarEnabled())
            ImmersionBar.with(this).init();

    }

    /**
     * If an earlier dialog is still showing, it is returned unchanged and this call's msg, sound
     * and tag are ignored.
     */
    public Dialog showDialog(String msg, boolean sound, @Nullable Object tag) {
        if (currentDialog == null || !currentDialog.isShowing()) {
            currentDialog = DialogUtils.showProgressDialog(this, msg, this,
                    sound, tag);
        }
        return currentDialog;
    }

    /**
     * Plays only when the stored login status is anything but "1", including the empty status set
     * when a screen is sent back to WelcomeActivity.
     */
    public void playRawAudioIfEnabled() {
        if (!AccountUtils.getLoginStatus(BaseActivity.this).equals("1")) {
            final AssetFileDescriptor afd = getResources()
                    .openRawResourceFd(IdsQuinary.rawAudio1);
            try {
                // reset returns the player to the idle state, which setDataSource needs after an
                // earlier sound.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
        }
    }

    public void playAudioIfEnabled() {
        if (!AccountUtils.getLoginStatus(BaseActivity.this).equals("1")) {
            final AssetFileDescriptor afd = getResources()
                    .openRawResourceFd(IdsQuinary.rawAudio3);
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                mediaPlayer.prepare();
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
        }
    }

    /**
     * Plays rawAudio2 whatever the login status. Because the player is shared, the reset stops any
     * sound the other methods started.
     */
    public void playRawAudio() {
        final AssetFileDescriptor afd = getResources()
                .openRawResourceFd(IdsQuinary.rawAudio2);
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

}
