package com.calsatro.jqshaoeryy.diandu;

import audio.AudioRecorder;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.bookcatalog.BaseReadingFragment;
import app.resources.IdsSecondary;
import app.ui.binding.MainLayoutBinding;
import com.calsatro.jqshaoeryy.anchorimageview.widget.AnchorImageView;
import com.calsatro.timing.word.PollingTimer;

import java.util.TreeMap;

/**
 * Reading page fragment that also acts as the tap mode and audio player for its AnchorImageView.
 * Outside code reaches its state through the static accessors below, each taking the page as its
 * first argument.
 */
public class PointReadPage extends BaseReadingFragment implements AnchorImageView.TapMode, AnchorImageView.AudioPlayer {

    // ================== 视图与成员变量 ==================
    public ImageView backBtn;
    public ImageView playBtn;
    public TextView pageTitle;
    public RelativeLayout pageRoot;
    public Button speakButton;
    public PollingTimer wordReader;
    public ImageView nextBtn;
    public ImageView coverImage;
    public LinearLayout selectedTabContent;
    public int currentPage;
    public AudioRecorder audioPlayer;
    public ImageView tagEditorImage;
    public Button closeBtn;
    public TextView tipText;
    public String audioPath;
    public TextView pageInfoTxt;          // 状态表 "00:00"
    public LinearLayout cloud;
    public String audioPath2;
    public AnchorImageView anchorImageView;
    public MainLayoutBinding binding;
    /**
     * Entries stay sorted by ascending Long key, and putting an existing key replaces its string.
     * The field is final, so the map instance never changes, and getPendingTags hands out this
     * same map, not a copy.
     */
    public final java.util.TreeMap<Long,String> pendingTags = new java.util.TreeMap<>();
    public boolean isAutoPlayMode = false;
    /**
     * These three flags are boxed and start as null, not false, so unboxing one before it is set
     * throws NullPointerException.
     */
    public Boolean isPlayingSelected;
    public Boolean isSelecting;
    public Boolean isExpanded;

    public static PollingTimer getWordReader(PointReadPage page) {
        return page.wordReader;
    }

    public static void setWordReader(PointReadPage page, PollingTimer wordReader) {
        page.wordReader = wordReader;
    }

    public static ImageView getBackBtn(PointReadPage page) {
        return page.backBtn;
    }

    public static Button getCloseBtn(PointReadPage page) {
        return page.closeBtn;
    }

    // 停止计时与播放, 并重置时间显示和播放图标
    private void resetPlayback() {
        // The field is read into a local and nulled after stop or release, so a second call skips
        // both steps instead of touching a finished object. pageInfoTxt and playBtn are not
        // null-checked, so this must run only after the views are bound.
        PollingTimer wordReader = this.wordReader;
        if (wordReader != null) {
            wordReader.stop();
            this.wordReader = null;
        }
        AudioRecorder audioPlayer = this.audioPlayer;
        if (audioPlayer != null) {
            audioPlayer.release();
            this.audioPlayer = null;
        }
        pageInfoTxt.setText("00:00");
        playBtn.setImageResource(IdsSecondary.playIcon);
    }

    public static TextView getPageTitle(PointReadPage page) {
        return page.pageTitle;
    }

    public static RelativeLayout getPageRoot(PointReadPage page) {
        return page.pageRoot;
    }

    public static void setExpanded(PointReadPage page, Boolean expanded) {
        page.isExpanded = expanded;
    }

    public static TextView getPageInfoTxt(PointReadPage page) {
        return page.pageInfoTxt;
    }

    public static void setCurrentPage(PointReadPage page, int currentPage) {
        page.currentPage = currentPage;
    }

    /**
     * getDialog, dialogOf and currentDialog all return the same dlg field.
     */
    public static Dialog getDialog(PointReadPage page) {
        return page.dlg;
    }

    public static ImageView getTagEditorImage(PointReadPage page) {
        return page.tagEditorImage;
    }

    public static Boolean getExpanded(PointReadPage page) {
        return page.isExpanded;
    }

    public static MainLayoutBinding getBinding(PointReadPage page) {
        return page.binding;
    }

    public static LinearLayout getCloud(PointReadPage page) {
        return page.cloud;
    }

    public static String getAudioPath2(PointReadPage page) {
        return page.audioPath2;
    }

    /**
     * Afterwards getWordReader and getAudioPlayer return null until new instances are set.
     */
    public static void callResetPlayback(PointReadPage page) {
        page.resetPlayback();
    }

    public static Boolean getPlayingSelected(PointReadPage page) {
        return page.isPlayingSelected;
    }

    public static String getAudioPath(PointReadPage page) {
        return page.audioPath;
    }

    public static void setSelecting(PointReadPage page, Boolean selecting) {
        page.isSelecting = selecting;
    }

    public static AnchorImageView getAnchorImageView(PointReadPage page) {
        return page.anchorImageView;
    }

    public static void setPlayingSelected(PointReadPage page, Boolean playingSelected) {
        page.isPlayingSelected = playingSelected;
    }

    public static Dialog dialogOf(PointReadPage page) {
        return page.dlg;
    }

    public static boolean getAutoPlayMode(PointReadPage page) {
        return page.isAutoPlayMode;
    }

    public static Dialog currentDialog(PointReadPage page) {
        return page.dlg;
    }

    public static TreeMap<Long, String> getPendingTags(PointReadPage page) {
        return page.pendingTags;
    }

    public static Boolean getSelecting(PointReadPage page) {
        return page.isSelecting;
    }

    public static ImageView getCoverImage(PointReadPage page) {
        return page.coverImage;
    }

    public static LinearLayout getSelectedTabContent(PointReadPage page) {
        return page.selectedTabContent;
    }

    public static ImageView getNextBtn(PointReadPage page) {
        return page.nextBtn;
    }

    public static void setAudioPlayer(PointReadPage page, AudioRecorder audioPlayer) {
        page.audioPlayer = audioPlayer;
    }

    public static Button getSpeakButton(PointReadPage page) {
        return page.speakButton;
    }

    public static AudioRecorder getAudioPlayer(PointReadPage page) {
        return page.audioPlayer;
    }

    public static TextView getTipText(PointReadPage page) {
        return page.tipText;
    }
}
