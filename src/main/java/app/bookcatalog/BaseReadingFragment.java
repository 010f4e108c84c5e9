/*
 * Abstract fragment base that sets up the status bar and runs setup hooks once the view exists. It
 * owns a MediaPlayer that plays one of four raw audio clips, and it offers a shared progress
 * dialog and a check for CJK characters. The player is created in onAttach and released in
 * onDestroy, so the play methods must run between those two callbacks. Subclasses override
 * initData, initViews and initListener, which onViewCreated calls in that fixed order after the
 * status bar is set up.
 */
package app.bookcatalog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.calsatro.jqshaoeryy.application.MyApplication;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources.IdsQuinary;
import util.AccountUtils;
import ui.DialogUtils;
import app.settings.AppSettings;
import com.gyf.barlibrary.ImmersionBar;
import app.base.BaseFragment;

public abstract class BaseReadingFragment extends BaseFragment {

    /**
     * Holds the last dialog from showDialog, so a second call while it is still showing returns it
     * instead of stacking another.
     */
    public Dialog dialog;
    public final AppSettings appConfig;
    public MediaPlayer mediaPlayer;

    public BaseReadingFragment() {
        // Read once at construction, so if MyApplication.appSettings is later pointed at a new
        // object, this fragment keeps the old one.
        appConfig = MyApplication.appSettings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run after super so the view hierarchy from onCreateView is already in place;
        // subclasses that read views in initData depend on that.
        initStatusBar();
        initData();
        initViews();
        initListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new player is made on each attach and is only released in onDestroy.
        mediaPlayer = new MediaPlayer();
    }

    public void playFirstClip(){
        String flag = AccountUtils.getLoginStatus(MyApplication.getContext());
        // Plays only when the login status string is anything but "1"; otherwise the call does
        // nothing. The other three play methods follow the same steps with a different clip.
        if(!flag.equals("1")) {
            AssetFileDescriptor afd = getResources().openRawResourceFd(IdsQuinary.clip1);
            try {
                // reset returns the player to its idle state so setDataSource is allowed whatever
                // played before; prepare runs synchronously and blocks until the clip is ready.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                mediaPlayer.prepare();
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
        }
    }
    public void playSecondClip(){
        String flag = AccountUtils.getLoginStatus(MyApplication.getContext());
        if(!flag.equals("1")) {
            AssetFileDescriptor afd = getResources().openRawResourceFd(IdsQuinary.clip2);
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                mediaPlayer.prepare();
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
        }
    }
    public void playThirdClip(){
        String flag = AccountUtils.getLoginStatus(MyApplication.getContext());
        if(!flag.equals("1")) {
            AssetFileDescriptor afd = getResources().openRawResourceFd(IdsQuinary.clip3);

            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                mediaPlayer.prepare();
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
        }
    }
    public void playFourthClip(){
        String flag = AccountUtils.getLoginStatus(MyApplication.getContext());
        if(!flag.equals("1")) {
            AssetFileDescriptor afd = getResources().openRawResourceFd(IdsQuinary.clip4);

            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
                mediaPlayer.prepare();
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.start();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // Releasing frees the native player, and nulling it makes a repeated onDestroy skip
            // the release.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void initStatusBar() {
        if (getActivity() != null) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).init();
        }
    }

    public void initViews(){

    }

    public void initData(){

    }

    public void initListener(){

    }

    public Dialog showDialog(Context context, String msg, boolean needFinished, Object extras) {
        if (dialog == null || !dialog.isShowing()) dialog = DialogUtils.showProgressDialog(context, msg, null, needFinished, extras);
        return dialog;
    }

    /**
     * 匹配文字是否包含中文
     *
     * @param str 文字
     * @return 是否包含中文
     */
    public static boolean containsChinese(String str) {
        // The class covers the CJK Unified Ideographs block from U+4E00 to U+9FA5, and find stops
        // at the first such character, so "abc中" returns true and "abc" false. The pattern is
        // compiled again on every call.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

}
