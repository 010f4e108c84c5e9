package com.calsatro.jqshaoeryy.diandu;

import audio.AudioRecorder;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.bookcatalog.BaseReadingFragment;
import controller.PageController;
import app.model.RatioHolder;
import audio.player.AudioPlayer;
import audio.player.TapMode;
import com.calsatro.jqshaoeryy.anchorimageview.widget.AnchorImageView;
import com.calsatro.timing.word.PollingTimer;
import java.util.TreeMap;
import org.json.JSONArray;
import org.xutils.image.ImageOptions;

public class PointReadPage extends BaseReadingFragment implements AnchorImageView.TapModeListener, AnchorImageView.PlayerListener {

    public MediaPlayer mediaPlayer2;
    public ImageView resultImage;
    public ImageView coverImage;
    public ImageView micIcon;
    public ImageOptions imageOptions;
    public Context context;
    public AudioPlayer player;
    public TextView scoreText;
    public RelativeLayout relativeLayout;
    public Button closeButton;
    public PollingTimer wordReader;
    public ImageView playIcon;
    public ImageView playIcon2;
    public LinearLayout controlRow;
    public PageMain pageMain;
    public int score;
    public ImageView bottomImage;
    public AudioRecorder audioPlayer;
    public ImageView playIcon3;
    public Button closeButton2;
    public TextView titleText;
    public LinearLayout bottomLayout;
    public Button backButton;
    public String audioPath;
    public LinearLayout headerLayout;
    public TextView statusText;
    public LinearLayout backLayout;
    public String audioPath2;
    public AnchorImageView anchorImageView;
    public ImageView guideIcon;
    public PageController pageController;
    public Button backButton2;
    /**
     * Taps are handled as CLICK until another mode is set.
     */
    public TapMode actionType = TapMode.CLICK;
    /**
     * A TreeMap keeps the pending keys in sorted order when iterated.
     */
    public final TreeMap pendingTags = new TreeMap();
    public final SparseArray tagCache = new SparseArray();
    public boolean continuous = false;
    public Boolean continuousPending;
    public Boolean autoPlay;
    public int currentIndex;
    public Boolean recording;
    public Handler handler;

    public PointReadPage() {
        // One shared Boolean.FALSE starts all three boxed flags at false, so unboxing them does
        // not throw before they are set.
        Boolean b = Boolean.FALSE;
        continuousPending = b;
        autoPlay = b;
        currentIndex = 0;
        recording = b;
        // Shows the rating images: what 48 carries a rating object, what 129 a JSON array with the score first
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Any showing dialog is closed first, for every message code, before the result
                // views become visible.
                if (PointReadPage.getDialog(PointReadPage.this) != null && PointReadPage.getHostDialog(PointReadPage.this).isShowing()) {
                    PointReadPage.getOwnerDialog(PointReadPage.this).dismiss();
                }
                int what = message.what;
                if (what == 48) {
                    Object obj = message.obj;

                    // obj must be a RatioHolder here, or the cast throws.
                    RatioHolder ratioHolder = (RatioHolder) obj;
                    // The ratio is floored before comparing, so 79.9 becomes 79 and gets the 60–79
                    // tier, not the top one.
                    int floor = (int) Math.floor(ratioHolder.getRatio());
                    // There are three tiers. At 80 and above, the result, word and prev images
                    // show. From 60 to 79, the result, word and cover images show. Below 60, the
                    // result, cover and bottom images show.
                    if (floor >= 80) {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getWordImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getPrevIcon(PointReadPage.this).setVisibility(View.VISIBLE);
                    } else if (floor >= 60) {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getWordImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getCoverImage(PointReadPage.this).setVisibility(View.VISIBLE);
                    } else {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getCoverImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getBottomImage(PointReadPage.this).setVisibility(View.VISIBLE);
                    }
                    // The bottom layout is shown whatever the score.
                    getBottomLayout(PointReadPage.this).setVisibility(View.VISIBLE);

                    return;
                } else if (what == 129) {
                    Object obj2 = message.obj;

                    JSONArray jSONArray = (JSONArray) obj2;
                    // A missing first element falls back to "-1", which floors to -1 and gets the
                    // lowest tier. A non-numeric string makes Float.parseFloat throw. For example,
                    // "85.6" floors to 85, the top tier.
                    int floor2 = (int) Math.floor(Float.parseFloat(jSONArray.optString(0, "-1")));
                    if (floor2 >= 80) {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getWordImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getPrevIcon(PointReadPage.this).setVisibility(View.VISIBLE);
                    } else if (floor2 >= 60) {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getWordImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getCoverImage(PointReadPage.this).setVisibility(View.VISIBLE);
                    } else {
                        getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getCoverImage(PointReadPage.this).setVisibility(View.VISIBLE);
                        getBottomImage(PointReadPage.this).setVisibility(View.VISIBLE);
                    }
                    getBottomLayout(PointReadPage.this).setVisibility(View.VISIBLE);
                    return;
                }
                // Any other message code gets the same images as a score below 60.
                getResultImage(PointReadPage.this).setVisibility(View.VISIBLE);
                getCoverImage(PointReadPage.this).setVisibility(View.VISIBLE);
                getBottomImage(PointReadPage.this).setVisibility(View.VISIBLE);
                getBottomLayout(PointReadPage.this).setVisibility(View.VISIBLE);

            }
        };
    }

    public static ImageView getBottomImage(PointReadPage pointReadPage) {
        return pointReadPage.bottomImage;
    }

    /**
     * This reads currentIndex; the score field is not touched.
     */
    public static int getScore(PointReadPage pointReadPage) {
        return pointReadPage.currentIndex;
    }

    public static Context getAppContext(PointReadPage pointReadPage) {
        return pointReadPage.context;
    }

    /**
     * The text is handed to playAudio.
     */
    public static void showMessage(PointReadPage pointReadPage, String text) {
        pointReadPage.playAudio(text);
    }

    public static ImageOptions getImageOptions(PointReadPage pointReadPage) {
        return pointReadPage.imageOptions;
    }

    public static MediaPlayer getMediaPlayer(PointReadPage pointReadPage) {
        return pointReadPage.mediaPlayer2;
    }

    public static SparseArray getTagCache(PointReadPage fragment) {
        return fragment.tagCache;
    }

    /**
     * Both strings are passed to downloadReferenceAudio.
     */
    public static void reportEvent(PointReadPage pointReadPage, String text, String text2) {
        pointReadPage.downloadReferenceAudio(text, text2);
    }

    /**
     * This writes currentIndex, the same field getScore reads.
     */
    public static void setScore(PointReadPage pointReadPage, int i) {
        pointReadPage.currentIndex = i;
    }

    public static void setListener(PointReadPage GetSoundEvaluate, AudioPlayer playerListener) {
        GetSoundEvaluate.player = playerListener;
    }

    public static void setAudioPath(PointReadPage GetSoundEvaluate, String str) {
        GetSoundEvaluate.audioPath = str;
    }

    /**
     * This returns guideIcon.
     */
    public static ImageView getStarBadge(PointReadPage pointReadPage) {
        return pointReadPage.guideIcon;
    }

    /**
     * This sets the continuous flag.
     */
    public static void setHasMultipleTracks(PointReadPage fragment, boolean z) {
        fragment.continuous = z;
    }

    public static PageMain getPageInfo(PointReadPage pointReadPage) {
        return pointReadPage.pageMain;
    }

}
