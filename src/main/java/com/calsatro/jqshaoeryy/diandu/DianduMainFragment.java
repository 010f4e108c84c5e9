/*
 * Shows one book page as an image with tappable sentence boxes and plays each box's slice of the
 * page audio, with single-sentence repeat, continuous play and a record-and-score drill. load has
 * to supply the context and the page before the first layout pass. At that pass initData binds the
 * image and turns the page's tracks into the anchors and audioParagraphs maps, both keyed by track
 * index, plus an AudioPlayer. The button listeners and onAnchorClick share now_play_index,
 * sigle_play, play_all and ifmoreurl to pick the segment and to decide whether a new audio source
 * must be prepared first. Recordings are played back and sent to stt, whose handler shows a star
 * score.
 */
package com.calsatro.jqshaoeryy.diandu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.water.amraudiorecorder.AMRAudioRecorder;
import com.calsatro.jqshaoeryy.BaseActivity;
import com.calsatro.jqshaoeryy.R;
import com.calsatro.jqshaoeryy.alipay.PayDemoActivity;
import audio.player.ParagraphInfo;
import audio.player.TapMode;
import audio.player.AudioPlayer;
import audio.player.Marker;
import com.calsatro.jqshaoeryy.anchorimageview.widget.AnchorImageView;
import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.fragment.BaseFragment;
import com.calsatro.jqshaoeryy.http.AsyncHttpPost;
import com.calsatro.jqshaoeryy.util.SharedUtils;
import app.ui.ToastUtil;
import com.calsatro.timing.word.PollingTimer;
import app.model.RatioHolder;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils ContentView and ViewInject annotations tie this layout and its views to the fields
 * below. initData and setListener dereference those fields, so they depend on that injection
 * having happened before they run.
 */
@ContentView(R.layout.fragment_diandu_main)
public class DianduMainFragment extends BaseFragment implements AnchorImageView.OnAnchorClickListener,AnchorImageView.OnDrawAnchorListener{

    /**
     * Root layout whose measured size is the frame for every anchor coordinate. Its height minus
     * 40dp is treated as the usable page height, both for the anchor view and for scaling track
     * tops and bottoms.
     */
    @ViewInject(R.id.activity_main)
    private RelativeLayout activityMain;
    /**
     * Custom view that shows the page image and the sentence boxes. It reports taps to
     * onAnchorClick and calls onDrawAnchor while it draws each box.
     */
    @ViewInject(R.id.anchor_iv)
    private AnchorImageView anchorIv;

    /**
     * Toggles single-sentence repeat of the segment at now_play_index; its label changes between
     * the idle and the stop text.
     */
    @ViewInject(R.id.bt1)
    private Button bt1;
    /**
     * Toggles continuous play from track 0 through the page, wrapping back to the start after the
     * last track.
     */
    @ViewInject(R.id.bt2)
    private Button bt2;

    /**
     * Opens the pronunciation practice panel for the current sentence, stopping any playback
     * first.
     */
    @ViewInject(R.id.bt3)
    private Button bt3;

    /**
     * Closes the practice panel and cancels any recording session through resetRecording.
     */
    @ViewInject(R.id.bt4)
    private Button bt4;

    /**
     * Practice panel holding the record and replay controls; bt3 shows it and bt4 hides it.
     */
    @ViewInject(R.id.rd_ll)
    LinearLayout rd_ll;

    /**
     * Row holding the main buttons, shown and hidden opposite to rd_ll.
     */
    @ViewInject(R.id.button_ll)
    LinearLayout button_ll;


    /**
     * Chooses what a tap does in onAnchorClick: CLICK selects and plays the sentence, MARK adds or
     * removes it in markAnchors. It starts as CLICK.
     */
    TapMode anchorIvOM = TapMode.CLICK;
    /**
     * Track index to sentence box, filled in page order once the image loads. The same map
     * instance is handed to anchorIv.setAnchors, and now_play_index is used as a key into it.
     */
    private final TreeMap<Integer,ParagraphInfo> anchors=new TreeMap<>();
    /**
     * Marked boxes keyed by their offsetY, toggled in MARK mode and read by onDrawAnchor, which
     * draws nothing while the map is null or empty.
     */
    TreeMap<Integer,ParagraphInfo> markAnchors;
    /**
     * Track index to audio segment bounds in milliseconds. The progress listeners compare percent
     * with the playback position as the segment end, and the recording timer subtracts timeMs from
     * percent to size a recording, so timeMs works as the start.
     */
    private final SparseArray<Marker> audioParagraphs = new SparseArray<>();
    /**
     * FIT_XY stretches the image to the view, which keeps the picture aligned with boxes placed by
     * fractions of the parent size rather than of the image's own pixel size.
     */
    private ImageOptions imageOptions;
    /**
     * Page shown by this fragment, set by load. It is dereferenced in the layout callback, in
     * setUserVisibleHint and in most button paths.
     */
    private PageMain nowpage;
    /**
     * Segment player over the current audio source. It stays null when the page has no tracks,
     * when the image fails to load, or when no local file or URL is found, so most callers check
     * it first.
     */
    private AudioPlayer audioLoader;
    /**
     * Name of the audio file used for the local cache path. Paying users get the sanitized URL
     * without its query; other users get the track's mp3name. The purchased branches test whether
     * a track's URL contains it to decide if a different file is needed.
     */
    private String mp3name;
    /**
     * Set when two neighbouring tracks name different audio URLs. In that case playback loads the
     * track's own source and starts from onPrepared2 instead of playing at once from the already
     * loaded source.
     */
    private boolean ifmoreurl=false;
    /**
     * True while bt1's repeat loop is active. bt2, bt3 and a tap that starts continuous play clear
     * it or are cleared by it, so at most one of this and play_all is set after any button
     * handler.
     */
    private Boolean sigle_play=false;

    /**
     * True while bt2's continuous play is active; bt1, bt3 and a CLICK-mode tap turn it off.
     */
    private Boolean play_all=false;

    /**
     * Index of the current track, used as the key into anchors and audioParagraphs and into the
     * page's track list. Taps set it, continuous play advances and wraps it, and the recording
     * path reads it to choose which sentence to score.
     */
    private int now_play_index=0;
    /**
     * Set at the end of the image's onSuccess. Until then bt1, bt2, bt3 and bt4 return at once. If
     * the image load fails it stays false and those buttons do nothing.
     */
    private Boolean if_loaded=false;
    /**
     * Context from load, used for getFilesDir when building cache paths.
     */
    private Context pcontext;



    ///文中文字显示
    @ViewInject(R.id.texttv)
    private TextView texttv;

    /**
     * Row of star images that sttHandler2 fills in after scoring; hidden again when a new
     * recording starts or the panel opens.
     */
    @ViewInject(R.id.score_ll)
    private LinearLayout score_ll;
    /**
     * The six star images. sttHandler2 shows three of them per score band, and a new recording
     * hides all six before it starts.
     */
    @ViewInject(R.id.iv_s1)
    private ImageView iv_s1;
    @ViewInject(R.id.iv_s2)
    private ImageView iv_s2;
    @ViewInject(R.id.iv_s3)
    private ImageView iv_s3;
    @ViewInject(R.id.iv_s4)
    private ImageView iv_s4;
    @ViewInject(R.id.iv_s5)
    private ImageView iv_s5;
    @ViewInject(R.id.iv_s6)
    private ImageView iv_s6;

    ///录音
    @ViewInject(R.id.record_ib)
    private ImageView record_ib;
    /**
     * Replays the last recording. It is hidden while recording and shown again when playback
     * completes.
     */
    @ViewInject(R.id.play_ib)
    private ImageView play_ib;
    /**
     * Status text shown while recording; it is also reused to show that a sentence is not scored.
     */
    @ViewInject(R.id.textView)
    private TextView textView;

    /**
     * Countdown label for the recording, formatted as minutes and seconds and reset to zero time
     * by resetRecording.
     */
    @ViewInject(R.id.recordingTime)
    private TextView mRecordingTime;


    /**
     * Non-null while a recording session exists. record_ib uses the null check to tell a start tap
     * from a stop tap, and resetRecording sets it back to null.
     */
    private AMRAudioRecorder mRecorder;
    /**
     * One-second ticker that drives the countdown and ends the recording once its time runs out.
     */
    private PollingTimer mAudioTimeLabelUpdater;
    /**
     * Seconds left in the current recording, decremented on every tick.
     */
    private int mRecordTimeInterval;
    /**
     * File name for the next recording, built from the current epoch milliseconds plus the amr
     * extension so each session writes a new file.
     */
    private String record_path;
    /**
     * Full path of the last finished recording, read by play_ib to replay it.
     */
    private String audio_path;
    /**
     * Player for the user's recording, replaced by a new instance on each call to play.
     */
    private MediaPlayer mPlayer;

    /**
     * Back control that finishes the host activity.
     */
    @ViewInject(R.id.left_ll_back)
    private LinearLayout left_ll_back;

    /**
     * Sets up image options and the anchor listeners, then defers the page and audio setup until
     * the root layout has real dimensions.
     */
    @Override
    protected void initData() {
        // The launcher icon stands in both while the page image loads and when it fails.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.mipmap.ic_launcher).setFailureDrawableId(R.mipmap.ic_launcher)
                .build();

        //添加监听
        //设置锚点被点击时的回调
        anchorIv.setOnDrawAnchorListener(this);
        // After the draw listener, tap events from the boxes are routed to onAnchorClick.
        anchorIv.setOnAnchorClickListener(this);
        //在使用Anchor，必须先获取到父布局的宽高是多少
        activityMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The 40dp strip at the bottom is excluded here and again when box tops and
                // bottoms are scaled, so both use the same height. On a 3x density screen
                // dip2px(40) is 120, so a 1920-pixel root gives 1800 usable pixels.
                anchorIv.setParentWidthHeight(activityMain.getWidth(),activityMain.getHeight()-DensityUtil.dip2px(40));

                // The image source is a cached local file when one exists, otherwise a remote URL.
                // downloadFile's success handler writes the page image to the same local paths
                // checked here.
                String imgurl="";
                // Paying users read the image from the files directory root under page_url, then
                // from the Qn URL when all of its parts are present, then from the fixed upload
                // path plus page_url.
                if(myuser.purchased) {
                    File file = new File(pcontext.getFilesDir() + "/" + nowpage.getPage_url());
                    if (file.exists()) {
                        imgurl = file.getPath();
                    } else {
                        if (nowpage.getQn() != null && nowpage.getQn().getPage_url() != null && nowpage.getQn().getPage_url().getUrl() != null) {
                            imgurl = nowpage.getQn().getPage_url().getUrl();
                        } else {
                            imgurl = "http://files.example/upload/other/" + nowpage.getPage_url();
                        }
                    }

                }else{
                    // Other users read it from book_<currentBook>/page/<photo> under the files
                    // directory and otherwise load photourl.
                    File file = new File(pcontext.getFilesDir() + "/book_" + myuser.currentBook + "/page/" + nowpage.photo);
                    if(file.exists()){
                        imgurl=file.getPath();
                    }else{
                        imgurl=nowpage.photourl;
                    }
                }

                // The bind is asynchronous. Boxes, segment bounds and the player are built only in
                // onSuccess, so a failed image load leaves the page with no boxes and no player.
                x.image().bind(anchorIv, imgurl,imageOptions, new Callback.CommonCallback<Drawable>() {

                    @Override
                    public void onSuccess(Drawable drawable) {

                        //创建锚点
                        List<PageMain.TracksBean> tracks = null;
                        if (nowpage != null) {
                            tracks = nowpage.getTracks();
                        }
                        // ifmoreurl is set by comparing each track's URL with the next one and
                        // stopping at the first difference. URLs a, a, b set it at the second
                        // pair; a, a, a leave it false; a single track makes no comparison.
                        if (tracks != null && tracks.size() > 0) {
                            // Paying users compare getMp3url values while other users compare
                            // trackurl, matching the field each path later loads.
                            if(myuser.purchased){
                                for (int i = 0; i < tracks.size(); i++) {
                                    if (i < tracks.size() - 1) {
                                        if (!tracks.get(i).getMp3url().equals(tracks.get(i + 1).getMp3url())){
                                            ifmoreurl = true;
                                            break;
                                        }
                                    }
                                }
                            }else {
                                for (int i = 0; i < tracks.size(); i++) {
                                    if (i < tracks.size() - 1) {
                                        if (!tracks.get(i).trackurl.equals(tracks.get(i + 1).trackurl)) {
                                            ifmoreurl = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < tracks.size(); i++) {
                                PageMain.TracksBean ll = tracks.get(i);
                                ParagraphInfo anchor = null;
                                // The anchor id is the text of book_id followed by track_id,
                                // parsed as one int. For example, "12" and "345" give 12345.
                                // parseInt throws NumberFormatException if the joined text is not
                                // numeric or exceeds the int range. Left and right are fractions
                                // of the parent width and top and bottom are fractions of the
                                // usable height, truncated to whole pixels. For example, 0.25 of
                                // 1080 gives 270. The map key i is also the anchor's sequence, so
                                // now_play_index, anchor.offsetY and the audioParagraphs key all
                                // point to the same track.
                                anchors.put(i,anchor = new ParagraphInfo(Integer.parseInt(ll.getBook_id() + ll.getTrack_id()), Double.valueOf(activityMain.getWidth() * Double.parseDouble(ll.getTrack_left())).intValue(), Double.valueOf(activityMain.getWidth() * Double.parseDouble(ll.getTrack_right())).intValue(), Double.valueOf((activityMain.getHeight()-DensityUtil.dip2px(40)) * Double.parseDouble(ll.getTrack_top())).intValue(), Double.valueOf((activityMain.getHeight()-DensityUtil.dip2px(40)) * Double.parseDouble(ll.getTrack_bottom())).intValue(), i, ll.getTrack_txt(), ll.getTrack_genre(),ll.read_txt,ll.if_read>0));
                                // Segment bounds come in seconds as text and are scaled to whole
                                // milliseconds, so "2.5" and "7" give 2500 and 7000. The key i
                                // matches the anchors key, so a Marker and its box share one
                                // index.
                                audioParagraphs.put(i,
                                        new Marker(Double.valueOf((Double.parseDouble(ll.getTrack_austart())) * 1000).intValue(), Double.valueOf((Double.parseDouble(ll.getTrack_auend())) * 1000).intValue()));



                            }
                            // The filled map goes to the view before drawing is enabled, so the
                            // first draw already has every box.
                            anchorIv.setAnchors(anchors);
                            //只有调用这个方法，锚点才会在ImageView中画出来
                            anchorIv.setIShowClickableAnchor(true);
                            // The first player is opened on track 0's file. When ifmoreurl is set,
                            // other tracks' files are loaded later on demand.
                            String mp3url="";
                            if(myuser.purchased) {
                                // The URL keeps letters, digits, spaces, underscores, dots,
                                // slashes and question marks, then spaces become underscores and
                                // double underscores are folded. "a b-c.mp3" turns into
                                // "a_bc.mp3".
                                mp3url = tracks.get(0).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "").replaceAll(" ", "_").replaceAll("__", "_");
                                // Any query is cut off to form the cache name, so "book/a.mp3?v2"
                                // gives "book/a.mp3".
                                if (mp3url.contains("?")) {
                                    mp3name = mp3url.split("\\?")[0];
                                } else {
                                    mp3name = mp3url;
                                }

                                // This is the same files-directory path that setUserVisibleHint
                                // downloads track 0 into, so a finished prefetch is played
                                // locally.
                                File file = new File(pcontext.getFilesDir() + "/" + mp3name);
                                if (file.exists()) {
                                    audioLoader = new AudioPlayer(file.getPath(), audioParagraphs);
                                } else {
                                    // Without a cached file the player streams from Qn track 0's
                                    // URL when it exists, otherwise from the fixed upload path
                                    // plus the sanitized URL.
                                    if (nowpage.getQn() != null && nowpage.getQn().getTracks() != null && nowpage.getQn().getTracks().get(0).getMp3url() != null) {
                                        PageMain.QnBean.TracksBeanX.Mp3urlBean tt = nowpage.getQn().getTracks().get(0).getMp3url();
                                        mp3url = tt.getUrl();
                                        audioLoader = new AudioPlayer(mp3url, audioParagraphs);
                                    } else {
                                        audioLoader = new AudioPlayer("http://files.example/upload/other/" + mp3url, audioParagraphs);
                                    }
                                }
                            }else{
                                // Other users cache under book_<currentBook>/mp3/<mp3name> and
                                // stream trackurl otherwise. With neither available the player
                                // stays null.
                                mp3url=tracks.get(0).trackurl;
                                mp3name=tracks.get(0).getMp3name();
                                File file = new File(pcontext.getFilesDir() + "/book_"+myuser.currentBook+"/mp3/" + mp3name);
                                if (file.exists()) {
                                    audioLoader= new AudioPlayer(file.getPath(),audioParagraphs);
                                } else {
                                    if (mp3url != null){
                                        audioLoader= new AudioPlayer(mp3url,audioParagraphs);
                                    }
                                }
                            }
                        }
                        // Set even when the page has no tracks, so the buttons stop returning
                        // early; bt3 then reports that there is nothing to practise, and bt1 and
                        // bt2 skip their work through the null player check.
                        if_loaded=true;

                    }

                    // On an image failure nothing is built and if_loaded stays false.
                    @Override
                    public void onError(Throwable throwable, boolean b) {
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
                // Removing the listener makes the bind and the map building run once; otherwise
                // every later layout pass would rebind the image and rebuild the maps.
                activityMain.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Wires the playback, practice, recording, replay and back controls.
     */
    @Override
    protected void setListener() {
        // Starts or stops single-sentence repeat for now_play_index, choosing the action by
        // sigle_play.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!if_loaded){
                    return;
                }
                    // Continuous play is switched off first, because both modes would otherwise
                    // register competing progress listeners on the same player.
                    if(play_all){
                        play_all=false;
                        bt2.setText("连续播放");
                    }
                    if(audioLoader!=null) {
                        if (!sigle_play) {
                            // Playback is paused before a new source is chosen or a segment
                            // restarts, so the old segment does not keep sounding.
                            if (audioLoader.mediaPlayer.isPlaying()) {
                                audioLoader.pausePlayback();
                            }
                            // With several files on the page, the current track's file has to be
                            // loaded and prepared before its segment can start.
                            if (ifmoreurl) {
                                if(myuser.purchased) {
                                    // When the track's sanitized URL does not contain the cached
                                    // name it is streamed from the upload path. Otherwise the
                                    // local file is used, then the Qn URL for this track, then the
                                    // upload path.
                                    String mp3url = nowpage.getTracks().get(now_play_index).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "").replaceAll(" ", "_").replaceAll("__", "_");
                                    if (!mp3url.contains(mp3name)) {
                                        audioLoader.loadSource("https://app.example/upload/other/" + mp3url);
                                    } else {
                                        File file = new File(pcontext.getFilesDir() + "/" + mp3name);
                                        if (file.exists()) {
                                            audioLoader.loadSource(file.getPath());
                                        } else {
                                            if (nowpage.getQn() != null && nowpage.getQn().getTracks() != null && nowpage.getQn().getTracks().get(now_play_index).getMp3url() != null) {
                                                PageMain.QnBean.TracksBeanX.Mp3urlBean tt = nowpage.getQn().getTracks().get(now_play_index).getMp3url();
                                                mp3url = tt.getUrl();
                                                audioLoader.loadSource(mp3url);
                                            } else {
                                                audioLoader.loadSource("https://app.example/upload/other/" + mp3url);
                                            }
                                        }
                                    }
                                }else{
                                    // Other users build the cache path from the stored mp3name.
                                    // When that file is missing they stream the track's trackurl
                                    // and download it to the same path at the same time, so a
                                    // later play finds it locally.
                                    File file = new File(pcontext.getFilesDir() + "/book_" + myuser.currentBook +"/mp3/"+ mp3name);
                                    if (file.exists()) {
                                        audioLoader.loadSource(file.getPath());
                                    } else {
                                        if (nowpage.getTracks().get(now_play_index).trackurl != null) {
                                            audioLoader.loadSource(nowpage.getTracks().get(now_play_index).trackurl);
                                            downloadFile(nowpage.getTracks().get(now_play_index).trackurl, pcontext.getFilesDir() + "/book_" + myuser.currentBook +"/mp3/"+ mp3name);
                                        }
                                    }
                                }
                                // The rest of the start sequence runs once the source is ready,
                                // because starting a segment before preparation has no duration to
                                // work from.
                                audioLoader.setPreparedListener(new AudioPlayer.PreparedListener() {
                                    @Override
                                    public void onPrepared2(final MediaPlayer pp) {
                                        // An end below 100 ms is replaced by the file duration
                                        // minus 50, so an end of 0 on a 30000 ms file becomes
                                        // 29950 and the segment runs almost to the end.
                                        if(audioParagraphs.get(now_play_index).percent<100){
                                            audioParagraphs.get(now_play_index).percent=pp.getDuration()-50;
                                        }
                                        if (audioLoader != null) {
                                            audioLoader.startSegment(now_play_index);
                                        }
                                        // The mode flag and label change inside the callback, so
                                        // the button shows the stop text only once playback has
                                        // actually started.
                                        sigle_play=true;
                                        bt1.setText("停止复读");
                                        final ParagraphInfo aa=anchors.get(now_play_index);

                                        if(aa!=null) {
                                            anchorIv.setCurrentClickAnchor(aa);

                                            // The toast stays longer for longer titles: above 100
                                            // characters 8000 ms, above 80 6500, above 60 5000,
                                            // above 40 3500, otherwise 2000. A 70-character title
                                            // gets 5000 ms.
                                            int maxsize=aa.title.length();
                                            if(maxsize>100){
                                                ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                            }else if(maxsize>80){
                                                ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                            }else if(maxsize>60){
                                                ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                            }else if(maxsize>40){
                                                ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                            }else{
                                                ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                            }

                                        }
                                        // This is the repeat loop: once the reported position
                                        // passes the segment end, playback pauses and the same
                                        // segment starts again, and the box and toast are shown
                                        // again.
                                        audioLoader.setProgressListener(new AudioPlayer.ProgressListener() {
                                            @Override
                                            public void onProgress(int current) {
                                                // An end of 100 ms or less never triggers the loop,
                                                // so a segment whose end is still unset plays on
                                                // instead of repeating.
                                                if((audioParagraphs.get(now_play_index)!=null)&&audioParagraphs.get(now_play_index).percent>100&&audioParagraphs.get(now_play_index).percent<current){
                                                    //点读播放时间
                                                    audioLoader.pausePlayback();
                                                    if (audioLoader != null) {
                                                        audioLoader.startSegment(now_play_index);
                                                    }
                                                    final ParagraphInfo aa=anchors.get(now_play_index);

                                                    if(aa!=null) {
                                                        anchorIv.setCurrentClickAnchor(aa);
                                                        int maxsize=aa.title.length();
                                                        if(maxsize>100){
                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                                        }else if(maxsize>80){
                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                                        }else if(maxsize>60){
                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                                        }else if(maxsize>40){
                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                                        }else{
                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                                        }

                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                            } else {
                                // With a single file the source is already prepared, so the
                                // segment starts at once without waiting for a callback.
                                if (audioLoader != null) {
                                    //单段文字
                                    audioLoader.startSegment(now_play_index);
                                }
                                sigle_play=true;
                                bt1.setText("停止复读");
                                final ParagraphInfo aa=anchors.get(now_play_index);

                                if(aa!=null) {
                                    anchorIv.setCurrentClickAnchor(aa);
                                    int maxsize=aa.title.length();
                                    if(maxsize>100){
                                        ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                    }else if(maxsize>80){
                                        ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                    }else if(maxsize>60){
                                        ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                    }else if(maxsize>40){
                                        ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                    }else{
                                        ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                    }
                                }
                                audioLoader.setProgressListener(new AudioPlayer.ProgressListener() {
                                    @Override
                                    public void onProgress(int current) {
                                        // Same loop as above: once the position passes the segment
                                        // end, the segment restarts and the box is highlighted
                                        // again.
                                        if (audioParagraphs.get(now_play_index).percent>100&&audioParagraphs.get(now_play_index).percent<current) {
                                            //点读播放时间
                                            audioLoader.pausePlayback();
                                            audioLoader.startSegment(now_play_index);

                                            final ParagraphInfo aa=anchors.get(now_play_index);

                                            if(aa!=null) {
                                                anchorIv.setCurrentClickAnchor(aa);
                                                int maxsize=aa.title.length();
                                                if(maxsize>100){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                                }else if(maxsize>80){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                                }else if(maxsize>60){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                                }else if(maxsize>40){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                                }else{
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                                }

                                            }
                                        }
                                    }
                                });
                            }
                        }else{

                                // Stopping pauses playback, clears the highlighted box and
                                // restores the idle label.
                                if(audioLoader.mediaPlayer.isPlaying()) {
                                    audioLoader.pausePlayback();
                                }
                            sigle_play=false;
                            anchorIv.setCurrentClickAnchor(null);
                            bt1.setText("单句复读");
                        }
                    }
            }
        });

        // Starts or stops continuous play, choosing the action by play_all.
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!if_loaded){
                    return;
                }
                    // Single repeat is turned off first so only one progress listener drives the
                    // player.
                    if(sigle_play){
                        sigle_play=false;
                        bt1.setText("单句复读");
                    }
                    if(audioLoader!=null) {
                        if (audioLoader.mediaPlayer.isPlaying()) {
                            audioLoader.pausePlayback();
                        }

                        // Continuous play always restarts from the first track rather than the
                        // current one.
                        if(!play_all){
                            now_play_index=0;

                            // With several files, track 0's source is chosen by the same rules as
                            // in bt1, and playback starts in onPrepared2.
                            if (ifmoreurl) {
                                if(myuser.purchased) {
                                    String mp3url = nowpage.getTracks().get(now_play_index).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "").replaceAll(" ", "_").replaceAll("__", "_");
                                    if (!mp3url.contains(mp3name)) {
                                        audioLoader.loadSource("https://app.example/upload/other/" + mp3url);
                                    } else {
                                        File file = new File(pcontext.getFilesDir() + "/" + mp3name);
                                        if (file.exists()) {
                                            audioLoader.loadSource(file.getPath());
                                        } else {
                                            if (nowpage.getQn() != null && nowpage.getQn().getTracks() != null && nowpage.getQn().getTracks().get(now_play_index).getMp3url() != null) {
                                                PageMain.QnBean.TracksBeanX.Mp3urlBean tt = nowpage.getQn().getTracks().get(now_play_index).getMp3url();
                                                mp3url = tt.getUrl();
                                                audioLoader.loadSource(mp3url);
                                            } else {
                                                audioLoader.loadSource("https://app.example/upload/other/" + mp3url);
                                            }
                                        }
                                    }
                                }else{
                                    // Other users also update mp3name here, so the later file
                                    // comparisons refer to track 0's file.
                                    String mp3url=nowpage.getTracks().get(now_play_index).trackurl;
                                    mp3name=nowpage.getTracks().get(now_play_index).getMp3name();
                                    File file = new File(pcontext.getFilesDir() + "/book_"+myuser.currentBook+"/mp3/" + mp3name);
                                    if (file.exists()) {
                                        audioLoader.loadSource(file.getPath());
                                    } else {
                                        if (mp3url != null){
                                            audioLoader.loadSource(mp3url);
                                            downloadFile(mp3url,pcontext.getFilesDir() + "/book_"+myuser.currentBook+"/mp3/" + mp3name);
                                        }
                                    }
                                }
                                // Once prepared, segment 0 starts, the mode flag is set and the
                                // advancing progress listener is installed.
                                audioLoader.setPreparedListener(new AudioPlayer.PreparedListener() {
                                    @Override
                                    public void onPrepared2(MediaPlayer pp) {
                                        if(audioParagraphs.get(now_play_index).percent<100){
                                            audioParagraphs.get(now_play_index).percent=pp.getDuration()-50;
                                        }
                                        if (audioLoader != null) {
                                            audioLoader.startSegment(now_play_index);
                                        }
                                        play_all=true;
                                        bt2.setText("停止播放");
                                        final ParagraphInfo aa=anchors.get(now_play_index);

                                        if(aa!=null) {
                                            anchorIv.setCurrentClickAnchor(aa);
                                            int maxsize=aa.title.length();
                                            if(maxsize>100){
                                                ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                            }else if(maxsize>80){
                                                ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                            }else if(maxsize>60){
                                                ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                            }else if(maxsize>40){
                                                ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                            }else{
                                                ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                            }

                                        }
                                        // At the end of each segment playback pauses and moves to
                                        // the next track, or wraps to track 0 after the last.
                                        audioLoader.setProgressListener(new AudioPlayer.ProgressListener() {
                                            @Override
                                            public void onProgress(int current) {
                                                if((audioParagraphs.get(now_play_index)!=null)&&audioParagraphs.get(now_play_index).percent>100&&audioParagraphs.get(now_play_index).percent<current){
                                                    audioLoader.pausePlayback();

                                                    // With 5 segments indices 0 to 3 advance by one,
                                                    // while index 4 falls to the wrap branch.
                                                    if(now_play_index<audioParagraphs.size()-1){
                                                        now_play_index=now_play_index+1;
                                                        String tt_mp3name=nowpage.getTracks().get(now_play_index).getMp3name();
                                                        // Tracks are compared by mp3name. Same name means
                                                        // the loaded source already holds the next paragraph
                                                        // and it can play at once. A different name needs
                                                        // loadSource and a wait for onPrepared2.
                                                        if(tt_mp3name.equals(nowpage.getTracks().get(now_play_index-1).getMp3name())){
                                                            // The file is already loaded, so the next segment
                                                            // starts immediately.
                                                            if (audioLoader != null) {
                                                                audioLoader.startSegment(now_play_index);
                                                            }
                                                            final ParagraphInfo aa=anchors.get(now_play_index);

                                                            if(aa!=null) {
                                                                anchorIv.setCurrentClickAnchor(aa);
                                                                int maxsize=aa.title.length();
                                                                if(maxsize>100){
                                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                                                }else if(maxsize>80){
                                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                                                }else if(maxsize>60){
                                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                                                }else if(maxsize>40){
                                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                                                }else{
                                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                                                }
                                                            }
                                                        }else {
                                                            // A different file is loaded with the same source
                                                            // rules as in bt1, except that the purchased path
                                                            // does not try a Qn URL here.
                                                            String mp3url;
                                                            if(myuser.purchased) {
                                                                mp3url = nowpage.getTracks().get(now_play_index).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "").replaceAll(" ", "_").replaceAll("__", "_");
                                                                if (!mp3url.contains(mp3name)) {
                                                                    audioLoader.loadSource("https://app.example/upload/other/" + mp3url);
                                                                } else {
                                                                    File file = new File(pcontext.getFilesDir() + "/" + mp3name);
                                                                    if (file.exists()) {
                                                                        audioLoader.loadSource(file.getPath());
                                                                    } else {
                                                                        audioLoader.loadSource("https://app.example/upload/other/" + mp3url);
                                                                    }
                                                                }
                                                            }else{
                                                                String mp3url2=nowpage.getTracks().get(now_play_index).trackurl;
                                                                mp3name=nowpage.getTracks().get(now_play_index).getMp3name();
                                                                File file = new File(pcontext.getFilesDir() + "/book_"+myuser.currentBook+"/mp3/" + mp3name);
                                                                if (file.exists()) {
                                                                    audioLoader.loadSource(file.getPath());
                                                                } else {
                                                                    if (mp3url2 != null){
                                                                        audioLoader.loadSource(mp3url2);
                                                                        downloadFile(mp3url2,pcontext.getFilesDir() + "/book_"+myuser.currentBook+"/mp3/" + mp3name);
                                                                    }
                                                                }
                                                            }

                                                            // The new callback fixes up a missing segment end
                                                            // and starts the segment once the new file is ready.
                                                            audioLoader.setPreparedListener(new AudioPlayer.PreparedListener() {
                                                                @Override
                                                                public void onPrepared2(MediaPlayer pp) {
                                                                    if(audioParagraphs.get(now_play_index).percent<100){
                                                                        audioParagraphs.get(now_play_index).percent=pp.getDuration()-50;
                                                                    }
                                                                    if (audioLoader != null) {
                                                                        audioLoader.startSegment(now_play_index);
                                                                    }
                                                                    final ParagraphInfo aa=anchors.get(now_play_index);

                                                                    if(aa!=null) {
                                                                        anchorIv.setCurrentClickAnchor(aa);
                                                                        int maxsize=aa.title.length();
                                                                        if(maxsize>100){
                                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                                                        }else if(maxsize>80){
                                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                                                        }else if(maxsize>60){
                                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                                                        }else if(maxsize>40){
                                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                                                        }else{
                                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                        }

                                                    }else{
                                                        // After the last segment the index returns to 0.
                                                        now_play_index=0;
                                                        // If track 0 shares the last track's file the loop
                                                        // restarts at once; otherwise track 0's file is
                                                        // reloaded and started from onPrepared2.
                                                        if(nowpage.getTracks().get(nowpage.getTracks().size()-1)!=null&&nowpage.getTracks().get(now_play_index).getMp3name().equals(nowpage.getTracks().get(nowpage.getTracks().size()-1).getMp3name())){
                                                            if (audioLoader != null) {
                                                                audioLoader.startSegment(now_play_index);
                                                            }
                                                            final ParagraphInfo aa=anchors.get(now_play_index);

                                                            if(aa!=null) {
                                                                anchorIv.setCurrentClickAnchor(aa);
                                                                int maxsize=aa.title.length();
                                                                if(maxsize>100){
                                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                                                }else if(maxsize>80){
                                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                                                }else if(maxsize>60){
                                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                                                }else if(maxsize>40){
                                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                                                }else{
                                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                                                }
                                                            }
                                                        }else {
                                                            // Track 0's source is chosen by the same rules as
                                                            // for any other next track.
                                                            String mp3url;
                                                            if(myuser.purchased) {
                                                                mp3url = nowpage.getTracks().get(now_play_index).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "").replaceAll(" ", "_").replaceAll("__", "_");
                                                                if (!mp3url.contains(mp3name)) {
                                                                    audioLoader.loadSource("https://app.example/upload/other/" + mp3url);
                                                                } else {
                                                                    File file = new File(pcontext.getFilesDir() + "/" + mp3name);
                                                                    if (file.exists()) {
                                                                        audioLoader.loadSource(file.getPath());
                                                                    } else {
                                                                        audioLoader.loadSource("https://app.example/upload/other/" + mp3url);
                                                                    }
                                                                }
                                                            }else{
                                                                String mp3url2=nowpage.getTracks().get(now_play_index).trackurl;
                                                                mp3name=nowpage.getTracks().get(now_play_index).getMp3name();
                                                                File file = new File(pcontext.getFilesDir() + "/book_"+myuser.currentBook +"/mp3/"+ mp3name);
                                                                if (file.exists()) {
                                                                    audioLoader.loadSource(file.getPath());
                                                                } else {
                                                                    if (mp3url2 != null){
                                                                        audioLoader.loadSource(mp3url2);
                                                                        downloadFile(mp3url2,pcontext.getFilesDir() + "/book_"+myuser.currentBook +"/mp3/"+ mp3name);
                                                                    }
                                                                }
                                                            }
                                                            // Once track 0's file is prepared its end is fixed
                                                            // up if needed and segment 0 starts.
                                                            audioLoader.setPreparedListener(new AudioPlayer.PreparedListener() {
                                                                @Override
                                                                public void onPrepared2(MediaPlayer pp) {
                                                                    if(audioParagraphs.get(now_play_index).percent<100){
                                                                        audioParagraphs.get(now_play_index).percent=pp.getDuration()-50;
                                                                    }
                                                                    if (audioLoader != null) {
                                                                        audioLoader.startSegment(now_play_index);
                                                                    }
                                                                    final ParagraphInfo aa=anchors.get(now_play_index);

                                                                    if(aa!=null) {
                                                                        anchorIv.setCurrentClickAnchor(aa);
                                                                        int maxsize=aa.title.length();
                                                                        if(maxsize>100){
                                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                                                        }else if(maxsize>80){
                                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                                                        }else if(maxsize>60){
                                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                                                        }else if(maxsize>40){
                                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                                                        }else{
                                                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }

                                        });

                                    }
                                });
                            } else {
                                // With one file the first segment starts at once.
                                if (audioLoader != null) {
                                    //单段文字
                                    audioLoader.startSegment(now_play_index);
                                }
                                play_all=true;
                                bt2.setText("停止播放");
                                final ParagraphInfo aa=anchors.get(now_play_index);

                                if(aa!=null) {
                                    anchorIv.setCurrentClickAnchor(aa);
                                    int maxsize=aa.title.length();
                                    if(maxsize>100){
                                        ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                    }else if(maxsize>80){
                                        ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                    }else if(maxsize>60){
                                        ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                    }else if(maxsize>40){
                                        ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                    }else{
                                        ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                    }

                                }
                                audioLoader.setProgressListener(new AudioPlayer.ProgressListener() {
                                    @Override
                                    public void onProgress(int current) {
                                        // Past the end of the current segment, playback moves on
                                        // to the following segment in the same file.
                                        if (audioParagraphs.get(now_play_index).percent>100&&audioParagraphs.get(now_play_index).percent<current) {
                                            //点读播放时间
                                            audioLoader.pausePlayback();

                                            // With 3 segments the index runs 0, 1, 2 and then back
                                            // to 0.
                                            if(now_play_index<audioParagraphs.size()-1){
                                                now_play_index++;
                                            }else{
                                                now_play_index=0;
                                            }
                                            if (audioLoader != null) {
                                                audioLoader.startSegment(now_play_index);
                                            }
                                            final ParagraphInfo aa=anchors.get(now_play_index);

                                            if(aa!=null) {
                                                anchorIv.setCurrentClickAnchor(aa);
                                                int maxsize=aa.title.length();
                                                if(maxsize>100){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                                }else if(maxsize>80){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                                }else if(maxsize>60){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                                }else if(maxsize>40){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                                }else{
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }else{

                                // Stopping clears the flag before pausing, so no other handler
                                // sees continuous play as still active.
                                play_all=false;
                                if(audioLoader.mediaPlayer.isPlaying()) {
                                    audioLoader.pausePlayback();
                                }
                            anchorIv.setCurrentClickAnchor(null);
                            bt2.setText("连续播放");
                        }
                    }
            }
        });

        // Opens the practice panel only when the page has sentence boxes; otherwise it shows a
        // short message.
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(anchors.size()>0) {
                    if(!if_loaded){
                        return;
                    }
                    // The panel replaces the main buttons, and the old score and replay button are
                    // hidden until a new recording is made.
                    button_ll.setVisibility(View.GONE);
                    rd_ll.setVisibility(View.VISIBLE);
                    score_ll.setVisibility(View.GONE);
                    play_ib.setVisibility(View.GONE);
                    // Playback and both modes are stopped so nothing plays while the user records.
                    if (audioLoader != null && audioLoader.mediaPlayer.isPlaying()) {
                        audioLoader.pausePlayback();
                    }
                    if (play_all) {
                        play_all = false;
                        bt2.setText("连续播放");
                    }
                    if (sigle_play) {
                        sigle_play = false;
                        bt1.setText("单句复读");
                    }
                    // The practice text shows the current sentence's title.
                    ParagraphInfo aa=anchors.get(now_play_index);
                    if(aa!=null) {
                        texttv.setText(aa.title);
                    }
                }else{
                    ToastUtil.showShortToast("没有可练习的内容！");
                }

            }
        });

        // Leaving the panel restores the buttons and tears down any recording timer and recorder.
        bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!if_loaded){
                    return;
                }
                button_ll.setVisibility(View.VISIBLE);
                rd_ll.setVisibility(View.GONE);
                resetRecording();
            }
        });

        // Asks the host activity for RECORD_AUDIO with request code 1 and acts only when the
        // callback reports that same code.
        record_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host is a BaseActivity, which provides
                // requestPermissionsWithCallback.
                final BaseActivity mactt = (BaseActivity)getActivity();
                if (mactt != null){
                    mactt.requestPermissionsWithCallback(1, new BaseActivity.PermissionCallback() {
                        @Override
                        public void onPermissionResult(int requestcode, int[] grantResults) {
                            if (requestcode == 1){
                                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                                    //获得权限后的处理
                                    if (now_play_index > -1 && now_play_index < anchors.size()){
                                        if (anchors.get(now_play_index) != null){
                                            anchorIv.setCurrentClickAnchor(anchors.get(now_play_index));
                                        }
                                        // A playing earlier recording is paused so it is not
                                        // captured by the microphone.
                                        if (null != mPlayer) {
                                            if (mPlayer.isPlaying()) {
                                                mPlayer.pause();
                                                play_ib.setImageResource(R.mipmap.role_hf0);
                                            }
                                        }
                                        // A null recorder means this tap starts a session;
                                        // otherwise it ends the current one.
                                        if (null == mRecorder) {
                                            play_ib.setVisibility(View.GONE);
                                            textView.setVisibility(View.VISIBLE);
                                            textView.setText("Recording");
                                            mRecordingTime.setVisibility(View.VISIBLE);
                                            score_ll.setVisibility(View.GONE);
                                            iv_s1.setVisibility(View.GONE);
                                            iv_s2.setVisibility(View.GONE);
                                            iv_s3.setVisibility(View.GONE);
                                            iv_s4.setVisibility(View.GONE);
                                            iv_s5.setVisibility(View.GONE);
                                            iv_s6.setVisibility(View.GONE);
                                            record_path=new Date().getTime()+".amr";
                                            // Clears any old timer and resets the label and icon
                                            // before the new recorder is created.
                                            resetRecording();

                                            // Recording time is the segment length in whole
                                            // seconds plus two. A segment from 2000 to 6500 ms
                                            // gives 4500 / 1000 = 4, plus 2 = 6 seconds.
                                            mRecordTimeInterval = Double.valueOf(audioParagraphs.get(now_play_index).percent - audioParagraphs.get(now_play_index).timeMs).intValue() / 1000+2;
                                            // Recordings go to a diandu_stt folder under the app's
                                            // files directory, which is created on first use.
                                            String dir_stt = MyApplication.getInstance().getFilesDir().getAbsolutePath()
                                                    + "/diandu_stt/";
                                            File stt_fdir = new File(dir_stt);
                                            if (!stt_fdir.exists()) {
                                                stt_fdir.mkdirs();
                                            }
                                            mRecorder = new AMRAudioRecorder(dir_stt, record_path);
                                            mRecorder.start();
                                            record_ib.setImageResource(R.mipmap.icon_play);
                                            // Ticks once per second and shows the remaining time
                                            // before decrementing it.
                                            mAudioTimeLabelUpdater = new PollingTimer(1000, new PollingTimer.TickListener() {
                                                @Override
                                                public void onTick() {
                                                    // The value shown is read before the decrement and
                                                    // the stop check uses that value. With an interval
                                                    // of 6 the ticks see 6 down to 0, and the eighth
                                                    // tick, which sees -1, ends the recording.
                                                    int remaining = mRecordTimeInterval;
                                                    int minutes = remaining / 60;
                                                    int seconds = remaining % 60;
                                                    String interval = (minutes < 10 ? "0" : "") + minutes
                                                            + ":"
                                                            + (seconds < 10 ? "0" : "") + seconds;
                                                    mRecordingTime.setText(interval);
                                                    mRecordTimeInterval--;
                                                    // The recorder is checked again because a stop tap
                                                    // may already have ended this session.
                                                    if (remaining == -1) {
                                                        if (mRecorder.isRecording()) {
                                                            ///录音结束
                                                            textView.setText("Stop");
                                                            textView.setVisibility(View.GONE);
                                                            mRecordingTime.setVisibility(View.GONE);
                                                            record_ib.setImageResource(R.mipmap.role_record0);
                                                            mAudioTimeLabelUpdater.cancel();
                                                            mRecorder.stop();
                                                            // The finished file's path is kept for the replay
                                                            // button and played back at once.
                                                            audio_path=mRecorder.getAudioFilePath();
                                                            play(audio_path);

                                                            //////读取录音文件
                                                            File file=new File(audio_path);
                                                            // Paying users are scored against the title. Other
                                                            // users are scored against the label only when the
                                                            // box is visible; otherwise a not-scored message is
                                                            // shown.
                                                            ParagraphInfo aa=anchors.get(now_play_index);
                                                            if(aa!=null){
                                                                if(myuser.purchased){
                                                                    stt(file, aa.title);
                                                                }else{
                                                                    if(aa.visible){
                                                                        stt(file, aa.label);
                                                                    }else{
                                                                        textView.setVisibility(View.VISIBLE);
                                                                        textView.setText("本句不评分。");
                                                                    }

                                                                }


                                                            }
                                                            // Nulls the recorder so the next record tap starts a
                                                            // new session.
                                                            resetRecording();
                                                        }
                                                    }
                                                }
                                            });

                                        } else {
                                            // A tap during recording ends it early with the same
                                            // steps the timer uses: stop, replay, score, reset.
                                            if (mRecorder.isRecording()) {
                                                textView.setText("Stop");
                                                textView.setVisibility(View.GONE);
                                                mRecordingTime.setVisibility(View.GONE);
                                                record_ib.setImageResource(R.mipmap.role_record0);
                                                mAudioTimeLabelUpdater.cancel();
                                                mRecorder.stop();

                                                audio_path=mRecorder.getAudioFilePath();
                                                play(audio_path);
                                                //////读取录音文件
                                                File file=new File(audio_path);
                                                ParagraphInfo aa=anchors.get(now_play_index);
                                                if(aa!=null){
                                                    if(myuser.purchased){
                                                        stt(file, aa.title);
                                                    }else{
                                                        if(aa.visible){
                                                            stt(file, aa.label);
                                                        }else{
                                                            textView.setVisibility(View.VISIBLE);
                                                            textView.setText("本句不评分。");
                                                        }
                                                    }

                                                }
                                                resetRecording();
                                            }

                                        }
                                    }else{
                                        // Shown when now_play_index is out of range for the box
                                        // map.
                                        ToastUtil.showShortToast("请选择要发音评测的句子！");
                                    }
                                }else{
                                    // Shown when the microphone permission is denied.
                                    Toast.makeText(mactt, "没有录音权限，无法录音。", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    },  Manifest.permission.RECORD_AUDIO);
                }

            }
        });

        // The first tap pauses a playing recording. A later tap resumes it from the paused
        // position, and otherwise the recording is played from the start.
        play_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    play_ib.setImageResource(R.mipmap.role_hf0);
                } else if (mPlayer.getCurrentPosition() > 0) {
                    mPlayer.start();
                    play_ib.setImageResource(R.mipmap.icon_play);
                } else{
                    play(audio_path);
                }
            }
        });

        // Closes the whole host activity, not only this fragment.
        left_ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!=null){
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Cancels and nulls the timer and the recorder, then resets the countdown label and the record
     * icon. bt4, both ends of recording and hiding the fragment all rely on it.
     */
    private void resetRecording() {
        if (mAudioTimeLabelUpdater != null) {
            mAudioTimeLabelUpdater.cancel();
            mAudioTimeLabelUpdater=null;
        }

        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder = null;
        }

        mRecordingTime.setText("00:00");
        record_ib.setImageResource(R.mipmap.role_record0);
    }

    /**
     * Builds a fresh player, prepares it synchronously and starts it. Any failure is printed and
     * ignored, which leaves the replay button unchanged.
     */
    private void play(String path) {
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    play_ib.setVisibility(View.VISIBLE);
                    play_ib.setImageResource(R.mipmap.icon_play);

                }
            });
            mPlayer.start();
            // When playback ends the replay button appears with its idle icon.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    play_ib.setVisibility(View.VISIBLE);
                    play_ib.setImageResource(R.mipmap.role_hf0);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * In CLICK mode a tap stops continuous play, selects and shows the sentence, and plays it; in
     * MARK mode it toggles the box in markAnchors.
     */
    @Override
    public void onAnchorClick(final ParagraphInfo anchor, int i, float v, float v1) {
        if(anchorIvOM.equals(TapMode.CLICK)){

            if(audioLoader!=null && audioLoader.mediaPlayer.isPlaying()){
                audioLoader.pausePlayback();
            }
            if(play_all){
                play_all=false;
                bt2.setText("连续播放");
            }
            anchorIv.setCurrentClickAnchor(anchor);
            // offsetY was set to the track index when the box was built, so it is also the key for
            // anchors, audioParagraphs and the track list.
            now_play_index=anchor.offsetY;
            texttv.setText(anchor.title);

            ParagraphInfo aa=anchors.get(now_play_index);
            if(aa!=null) {
                int maxsize=aa.title.length();
                if(maxsize>100){
                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                }else if(maxsize>80){
                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                }else if(maxsize>60){
                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                }else if(maxsize>40){
                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                }else{
                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                }

            }

            // With several audio files on the page, the tapped track's file is prepared first and
            // playback starts from onPrepared2.
            if(ifmoreurl) {
                // The tapped track's source follows the same rules as in bt1, with the Qn URL as a
                // fallback.
                if(myuser.purchased) {
                    String mp3url = nowpage.getTracks().get(anchor.offsetY).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "").replaceAll(" ", "_").replaceAll("__", "_");
                    if (!mp3url.contains(mp3name)) {
                        audioLoader.loadSource("https://app.example/upload/other/" + mp3url);
                    } else {
                        File file = new File(pcontext.getFilesDir() + "/" + mp3name);
                        if (file.exists()) {
                            audioLoader.loadSource(file.getPath());
                        } else {
                            if (nowpage.getQn() != null && nowpage.getQn().getTracks() != null && nowpage.getQn().getTracks().get(anchor.offsetY).getMp3url() != null) {
                                PageMain.QnBean.TracksBeanX.Mp3urlBean tt = nowpage.getQn().getTracks().get(anchor.offsetY).getMp3url();
                                mp3url = tt.getUrl();
                                audioLoader.loadSource(mp3url);
                            } else {
                                audioLoader.loadSource("https://app.example/upload/other/" + mp3url);
                            }
                        }
                    }
                }else{
                    // Other users update mp3name and download the file in the background while
                    // streaming it.
                    String mp3url =nowpage.getTracks().get(anchor.offsetY).trackurl;
                    mp3name =nowpage.getTracks().get(anchor.offsetY).getMp3name();
                    File file = new File(pcontext.getFilesDir() + "/book_"+myuser.currentBook+"/mp3/" + mp3name);
                    if (file.exists()) {
                        audioLoader.loadSource(file.getPath());
                    } else {
                        if (mp3url != null){
                            audioLoader.loadSource(mp3url);
                            downloadFile(mp3url,pcontext.getFilesDir() + "/book_"+myuser.currentBook+"/mp3/" + mp3name);
                        }
                    }
                }
                audioLoader.setPreparedListener(new AudioPlayer.PreparedListener() {
                    @Override
                    public void onPrepared2(MediaPlayer pp) {
                        if(audioParagraphs.get(now_play_index).percent<100){
                            audioParagraphs.get(now_play_index).percent=pp.getDuration()-50;
                        }
                        // Outside single repeat the tapped paragraph plays through
                        // playFromMarker. In single-repeat mode it loops instead, through the
                        // updater installed below.
                        if(!sigle_play){
                            if (audioLoader != null) {
                                audioLoader.playFromMarker(anchor.offsetY);
                            }
                        }else {
                            if(audioLoader.mediaPlayer.isPlaying()) {
                                audioLoader.pausePlayback();
                            }

                            if (audioLoader != null) {
                                audioLoader.startSegment(now_play_index);
                                audioLoader.setProgressListener(new AudioPlayer.ProgressListener() {
                                    @Override
                                    public void onProgress(int current) {

                                        if (audioParagraphs.get(now_play_index)!=null&&audioParagraphs.get(now_play_index).percent>100&&audioParagraphs.get(now_play_index).percent<current) {
                                            //点读播放时间
                                            audioLoader.pausePlayback();
                                            if (audioLoader != null) {
                                                audioLoader.startSegment(now_play_index);
                                            }

                                            final ParagraphInfo aa=anchors.get(now_play_index);

                                            if(aa!=null) {
                                                anchorIv.setCurrentClickAnchor(aa);
                                                int maxsize=aa.title.length();
                                                if(maxsize>100){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                                }else if(maxsize>80){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                                }else if(maxsize>60){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                                }else if(maxsize>40){
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                                }else{
                                                    ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                                }

                                            }
                                        }
                                    }
                                });
                            }

                        }

                    }
                });
            }else {
                // With one file nothing is reloaded. Outside repeat mode the tapped segment plays
                // from its start, and in repeat mode the loop listener is installed.
                if(!sigle_play){
                    if(audioLoader!=null){
                        audioLoader.playFromMarker(anchor.offsetY);
                    }
                }else{
                    if (audioLoader != null) {
                        audioLoader.startSegment(now_play_index);
                        audioLoader.setProgressListener(new AudioPlayer.ProgressListener() {
                            @Override
                            public void onProgress(int current) {
                                // Past the segment end playback pauses and the same segment starts
                                // again, so repeat mode keeps looping on the tapped sentence.
                                if (audioParagraphs.get(now_play_index).percent>100&&audioParagraphs.get(now_play_index).percent<current) {
                                    //点读播放时间
                                    audioLoader.pausePlayback();
                                    audioLoader.startSegment(now_play_index);

                                    final ParagraphInfo aa=anchors.get(now_play_index);

                                    if(aa!=null) {
                                        anchorIv.setCurrentClickAnchor(aa);
                                        int maxsize=aa.title.length();
                                        if(maxsize>100){
                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,8000);
                                        }else if(maxsize>80){
                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,6500);
                                        }else if(maxsize>60){
                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,5000);
                                        }else if(maxsize>40){
                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,3500);
                                        }else{
                                            ToastUtil.showTwoLineToast(getContext(), aa.title, aa.text,2000);
                                        }

                                    }
                                }
                            }
                        });
                    }

                }
            }
        }else if(anchorIvOM.equals(TapMode.MARK)){
            ///点读设置标记


            if(markAnchors.containsKey(anchor.offsetY)) markAnchors.remove(anchor.offsetY);
            else markAnchors.put(anchor.offsetY,anchor);
            anchorIv.postInvalidate();
        }
    }

    /**
     * Holder grouping two image views and two text views under one object, with each field set
     * once by the constructor.
     */
    public static class TextViewTag {
        public TextView textView;
        public TextView textView2;
        public ImageView image;
        public ImageView image2;
        public TextViewTag(ImageView image, ImageView image2, TextView textView, TextView textView2) {
            this.textView = textView;
            this.textView2 = textView2;
            this.image = image;
            this.image2 = image2;
        }
    }

    /***
     * rect是用来标识这个锚点在ImageView中的位置
     * 当你需要标记这个锚点被你选中或者其它什么含义时，你可以用canvas去绘制
     */
    @Override
    public void onDrawAnchor(ParagraphInfo anchor, RectF rectF, Canvas canvas) {
        // For a marked box this draws a red rounded outline, a red circle and the box's offsetY in
        // white. centerY minus half the height is the box's top edge, so a circle centred one
        // radius above it touches that edge from above.
        if(markAnchors != null && markAnchors.size() > 0){
            // The paints are created lazily on the first draw that has marks, because their sizes
            // need the view's dp conversion.
            initDrawTagAnchor();
            for (int i:markAnchors.keySet()) {
                if(anchor.equals(markAnchors.get(i))){
                    canvas.drawRoundRect(rectF, anchorIv.drawRoundRectRadius,anchorIv.drawRoundRectRadius, paintMark);
                    canvas.drawCircle(rectF.centerX(), rectF.centerY() - (rectF.height() / 2) - paintMarkTextBackRadius,paintMarkTextBackRadius, paintMarkTextBack);
                    canvas.drawText(String.valueOf(anchor.offsetY), rectF.centerX(), rectF.centerY() - (rectF.height() / 2) - paintMarkTextBackRadius - toCenterDistance, paintMarkText);
                }
            }
        }
    }
    /***
     * 本方法用于初始化画笔
     */
    private int paintMarkTextBackRadius;
    private Paint paintMarkTextBack;
    private Paint paintMarkText;
    private float toCenterDistance;
    private Paint paintMark;
    /**
     * Each paint and size is built once and kept in the fields, since every field is checked
     * before it is set.
     */
    public void initDrawTagAnchor(){
        if (paintMarkTextBackRadius <= 0){
            // A 7dp radius for the number bubble; with a 3x density it is 21 pixels.
            paintMarkTextBackRadius = anchorIv.dpToPx(7);
        }

        if (paintMarkTextBack == null){
            paintMarkTextBack = new Paint();
            paintMarkTextBack.setColor(Color.RED);
            paintMarkTextBack.setStyle(Paint.Style.FILL);
            paintMarkTextBack.setAntiAlias(true);
        }

        if (paintMarkText == null){
            paintMarkText = new Paint();
            paintMarkText.setColor(Color.WHITE);
            paintMarkText.setTextSize(anchorIv.dpToPx(11));
            paintMarkText.setStyle(Paint.Style.FILL);
            paintMarkText.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fontMetrics = paintMarkText.getFontMetrics();
            // The midpoint of top and bottom is the offset from the baseline to the text's visual
            // centre. For a top of -30 and a bottom of 8 it is -11, so subtracting it moves the
            // baseline 11 pixels down and centres the digits in the circle.
            toCenterDistance = fontMetrics.bottom /2 + fontMetrics.top /2;
        }
        if(paintMark == null) {
            paintMark = new Paint(Paint.ANTI_ALIAS_FLAG);
            // A 3-pixel red stroke with no fill, so the marked box outline does not cover the text
            // beneath it.
            paintMark.setStrokeWidth(3);
            paintMark.setStyle(Paint.Style.STROKE);
            paintMark.setStrokeCap(Paint.Cap.ROUND);
            paintMark.setColor(Color.RED);
        }
    }

    /**
     * Takes the context and selects this fragment's page by index. It has to run before the first
     * layout pass and before setUserVisibleHint, since both read nowpage; an index outside the
     * list throws.
     */
    public void load(Context pcontext,List<PageMain> pagetrack,int now_page){
        this.pcontext=pcontext;
        nowpage=pagetrack.get(now_page);
    }

    /**
     * Becoming visible prefetches track 0's audio into the cache when it is missing. Becoming
     * hidden pauses playback and ends a running recording without scoring it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(nowpage.getTracks()!=null&&nowpage.getTracks().size()>0){
                if(myuser.purchased) {
                    // The cache name is derived the same way as in initData, so a finished
                    // download is found there.
                    String mp3url = nowpage.getTracks().get(0).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]", "").replaceAll(" ", "_").replaceAll("__", "_");
                    if (mp3url.contains("?")) {
                        mp3url = mp3url.split("\\?")[0];
                    }
                    File file = new File(pcontext.getFilesDir() + "/" + mp3url);
                    if (!file.exists()) {
                        // Paying users download from Qn track 0's URL when that track exists,
                        // otherwise from the upload path.
                        if (nowpage.getQn() != null && nowpage.getQn().getTracks() != null && nowpage.getQn().getTracks().get(0) != null) {
                            PageMain.QnBean.TracksBeanX tt = nowpage.getQn().getTracks().get(0);
                            PageMain.QnBean.TracksBeanX.Mp3urlBean xx = tt.getMp3url();
                            downloadFile(xx.getUrl(), pcontext.getFilesDir() + "/" + mp3url);
                        } else {
                            downloadFile("https://app.example/upload/other/" + mp3url, pcontext.getFilesDir() + "/" + mp3url);
                        }
                    }
                }else{
                    // Other users download trackurl into book_<currentBook>/mp3 under the track's
                    // mp3name when that file is missing.
                    String mp3url=nowpage.getTracks().get(0).trackurl;
                    File file = new File(pcontext.getFilesDir() + "/book_"+myuser.currentBook+"/mp3/" +nowpage.getTracks().get(0).getMp3name());
                    if (!file.exists()) {
                        if (mp3url != null){
                            downloadFile(mp3url,pcontext.getFilesDir() + "/book_"+myuser.currentBook+"/mp3/" +nowpage.getTracks().get(0).getMp3name());
                        }
                    }
                }
            }
        } else {
            if(audioLoader != null && audioLoader.mediaPlayer.isPlaying()){
                audioLoader.pausePlayback();
            }
            // A recording in progress is stopped and reset here, with no replay and no scoring,
            // because the page is no longer on screen.
            if(null != mRecorder && mRecorder.isRecording() && mAudioTimeLabelUpdater != null){
                //录音结束
                textView.setText("Stop");
                textView.setVisibility(View.GONE);
                mRecordingTime.setVisibility(View.GONE);
                record_ib.setImageResource(R.mipmap.role_record0);
                mAudioTimeLabelUpdater.cancel();
                mRecorder.stop();
                resetRecording();
            }
        }
    }


    /**
     * Pauses sentence playback when the fragment pauses; the user's recording player is not
     * touched here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(audioLoader != null && audioLoader.mediaPlayer.isPlaying()){
            audioLoader.pausePlayback();
        }
    }

    /**
     * Frees the sentence player when the fragment goes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(audioLoader != null){
            audioLoader.release();
            // Nulling the field makes the null checks in the handlers treat the fragment as having
            // no player.
            audioLoader = null;
        }
    }

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links, and the target must
     * begin with the base plus a separator. A path like files/../x resolves outside and is
     * rejected, and so does a sibling folder whose name only begins with files. An IOException
     * also counts as outside.
     */
    private boolean isInsideFilesDir(String path) {
        try {
            String base = pcontext.getFilesDir().getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves a URL to a path under the files directory. Auto rename is off, so the file lands
     * exactly where the cache checks look, and auto resume lets an interrupted download continue.
     */
    private void downloadFile(String url, String path){
        if (!isInsideFilesDir(path)) {
            return;
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(path);
        // Logs the target path of every download before it starts.
        Log.e("setSaveFilePath","onSuccess==" + path);
        params.setCancelFast(true);
        params.setAutoRename(false);
        params.setAutoResume(true);
        params.setExecutor(new PriorityExecutor(2, true));
        // Download errors, cancels and progress are ignored, so a failed download simply leaves no
        // cached file.
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                //下载其它图片素材
                if(myuser.purchased){
                File file2 = new File(pcontext.getFilesDir() + "/" + nowpage.getPage_url());
                if (!file2.exists()) {
                    if (nowpage.getQn() != null && nowpage.getQn().getPage_url() != null && nowpage.getQn().getPage_url().getUrl() != null) {
                        String test1 = nowpage.getQn().getPage_url().getUrl();
                        downloadFile2(test1, pcontext.getFilesDir() + "/" + nowpage.getPage_url());
                    } else {
                        downloadFile2("http://files.example/upload/other/" + nowpage.getPage_url(), pcontext.getFilesDir() + "/" + nowpage.getPage_url());
                    }
                }
                }else{
                    // Other users' page images are fetched from photourl when one is set.
                    File file2 = new File(pcontext.getFilesDir() + "/book_"+myuser.currentBook+"/page/" + nowpage.photo);
                    if (!file2.exists()) {
                        if(nowpage.photourl!=null){
                            downloadFile2(nowpage.photourl, pcontext.getFilesDir() + "/book_"+myuser.currentBook+"/page/"+nowpage.photo);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    /**
     * Same download setup as downloadFile but without follow-up work after success.
     */
    private void downloadFile2(String url, String path){
        if (!isInsideFilesDir(path)) {
            return;
        }
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(path);
        params.setCancelFast(true);
        params.setAutoRename(false);
        params.setAutoResume(true);
        params.setExecutor(new PriorityExecutor(2, true));
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    ///评测发音
    public void stt(File file,String text)
    {
        ///未开通时跳转到支付页面
        if(nowpage.if_free&&!SharedUtils.getBookStatus(MyApplication.getInstance()).equals("1")&&SharedUtils.getIfFree(MyApplication.getInstance())!=1&&!myuser.trial&&!myuser.trial) {
            // This runs when the page's if_free flag is set, the stored book status is not "1",
            // the stored free value is not 1 and the user is not on trial. In that case scoring is
            // skipped and the payment screen opens.
            startActivity(new Intent(getActivity(),PayDemoActivity.class));
            return;
        }
        // The progress dialog is dismissed by sttHandler2 when any reply message arrives.
        this.dialog = showDialog(getActivity(), "评分中...", true, null);

        // Paying users send a multipart post with the audio file, the reference text and the amr
        // format through stt2; others go through audioscore. Both report to sttHandler2.
        if(myuser.purchased){
            RequestParams param = new RequestParams();
            param.setUri("http://files.example/index.php/api/stt");
            param.setMultipart(true);
            param.addBodyParameter("audio", file);
            param.addBodyParameter("text", text);
            param.addBodyParameter("format", "amr");
            AsyncHttpPost.getInstance(sttHandler2).stt2(getContext() , param);
        }else{
            AsyncHttpPost.getInstance(sttHandler2).audioscore(file,text);
        }
    }

    /**
     * Runs on the main looper so it can update the star views. What 48 carries a RatioHolder and
     * what 129 a JSONArray whose first entry is the score as text; any other message shows the
     * lowest band.
     */
    Handler sttHandler2 = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            if (msg.what == 48) {
                RatioHolder re = (RatioHolder) msg.obj;
                // Scores are floored before banding: 80 and above shows iv_s4, iv_s5 and iv_s6, 60
                // to 79 shows iv_s4, iv_s5 and iv_s1, and lower shows iv_s4, iv_s1 and iv_s2. A
                // ratio of 79.9 floors to 79, the middle band.
                int retcode=(int)Math.floor(re.getRatio());
                if(retcode>=80){
                    iv_s4.setVisibility(View.VISIBLE);
                    iv_s5.setVisibility(View.VISIBLE);
                    iv_s6.setVisibility(View.VISIBLE);
                }else if(retcode>=60){
                    iv_s4.setVisibility(View.VISIBLE);
                    iv_s5.setVisibility(View.VISIBLE);
                    iv_s1.setVisibility(View.VISIBLE);
                }else{
                    iv_s4.setVisibility(View.VISIBLE);
                    iv_s1.setVisibility(View.VISIBLE);
                    iv_s2.setVisibility(View.VISIBLE);
                }
                score_ll.setVisibility(View.VISIBLE);
            }else if(msg.what == 129){
                JSONArray jArray=(JSONArray)msg.obj;
                // A missing first entry defaults to "-1", which floors to -1 and falls into the
                // lowest band.
                String msg2=jArray.optString(0,"-1");
                    Float tt=Float.parseFloat(msg2);
                    int result=(int)Math.floor(tt);
                    if(result>=80){
                        iv_s4.setVisibility(View.VISIBLE);
                        iv_s5.setVisibility(View.VISIBLE);
                        iv_s6.setVisibility(View.VISIBLE);
                    }else if(result>=60){
                        iv_s4.setVisibility(View.VISIBLE);
                        iv_s5.setVisibility(View.VISIBLE);
                        iv_s1.setVisibility(View.VISIBLE);
                    }else{
                        iv_s4.setVisibility(View.VISIBLE);
                        iv_s1.setVisibility(View.VISIBLE);
                        iv_s2.setVisibility(View.VISIBLE);
                    }
                score_ll.setVisibility(View.VISIBLE);

            }else{
                // Unknown message codes still show the lowest band, so the user sees a result
                // after every reply.
                iv_s4.setVisibility(View.VISIBLE);
                iv_s1.setVisibility(View.VISIBLE);
                iv_s2.setVisibility(View.VISIBLE);
                score_ll.setVisibility(View.VISIBLE);
            }
        }
    };
}
