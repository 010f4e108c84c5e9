package com.calsatro.jqshaoeryy.diandu;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.calsatro.jqshaoeryy.anchorimageview.widget.AnchorImageView;

import audio.player.AudioPlayer;
import audio.player.Marker;
import audio.player.ParagraphInfo;

import java.io.File;
import java.util.List;

import app.bookcatalog.BaseReadingFragment;
import app.resources.IdsSecondary;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PointReadPage extends BaseReadingFragment implements AnchorImageView.OnAnchorClickListener, AnchorImageView.OnDrawAnchorListener {

    public RelativeLayout rootLayout;
    public AnchorImageView anchorImageView;
    public ImageOptions imageOptions;


    @Override
    public void initData() {
        // FIT_XY stretches the page image to the exact view size, so the track ratios map straight
        // onto view pixels.
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(IdsSecondary.secondaryId60)
                .setFailureDrawableId(IdsSecondary.secondaryId60)
                .build();

        anchorImageView.setOnDrawAnchorListener(this);
        anchorImageView.setOnAnchorClickListener(this);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The image area is the bottom bar's size less 40dp of height. The anchor math in
                // onSuccess must use the same numbers.
                getAnchorImageView(PointReadPage.this).setViewSize(getBottomBar(PointReadPage.this).getWidth(), (getBottomBar(PointReadPage.this).getHeight() - DensityUtil.dip2px(40)));
                String page_url;
                if (appConfig.purchased){
                    File imgFile = new File(getAppContext(PointReadPage.this).getFilesDir() + "/" + getPageInfo(PointReadPage.this).getPage_url());
                    if (imgFile.exists()) {
                        page_url = imgFile.getAbsolutePath();
                    } else {
                        getPageInfo(PointReadPage.this).getQn();
                        page_url = "http://xx.readerapp.example/upload/other/" + getPageInfo(PointReadPage.this).getPage_url();
                    }
                } else{
                    String photo_path = getAppContext(PointReadPage.this).getFilesDir()+"/book_" + appConfig.currentBook+ "/page/"+
                            getPageInfo(PointReadPage.this).photo;
                    File imgFile = new File(photo_path);
                    if (imgFile.exists()) {
                        page_url = imgFile.getPath();
                    } else {
                        page_url = getPageInfo(PointReadPage.this).photourl;
                        // reportEvent is only called when there is a remote URL to fall back to.
                        // page_url may still be null or empty.
                        if (!TextUtils.isEmpty(getPageInfo(PointReadPage.this).photourl)) {
                            reportEvent(PointReadPage.this, getPageInfo(PointReadPage.this).photourl, photo_path);
                        }
                    }
                }

                x.image().bind(getAnchorImageView(PointReadPage.this), page_url, getImageOptions(PointReadPage.this), new Callback.CommonCallback<Drawable>() {
                    @Override
                    public void onSuccess(Drawable result) {
                        List<PageMain.TracksBean> tracks;
                        if(getPageInfo(PointReadPage.this) != null){
                            tracks = getPageInfo(PointReadPage.this).getTracks();
                        }else {
                            tracks = null;
                        }
                        if(tracks != null && tracks.size() > 0){
                            if (appConfig.purchased){
                                // Multiple tracks means some neighbouring pair differs in group.
                                // The i < size - 1 guard keeps get(i + 1) in range. The flag is
                                // only ever set to true here.
                                for (int i = 0; i < tracks.size(); i++){
                                    if (i < tracks.size() - 1){
                                        if (!tracks.get(i).getMp3url().equals(tracks.get(i+1).getMp3url())){
                                            setHasMultipleTracks(PointReadPage.this, true);
                                            break;
                                        }
                                    }
                                }
                            }else {
                                // Same check for the old format, comparing audio URLs instead of
                                // groups.
                                for (int i = 0; i < tracks.size(); i++) {
                                    if (i < tracks.size() - 1) {
                                        if (!tracks.get(i).trackurl.equals(tracks.get(i + 1).trackurl)) {
                                            setHasMultipleTracks(PointReadPage.this, true);
                                            break;
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < tracks.size(); i++) {
                                PageMain.TracksBean trackItem = tracks.get(i);

                                // Ids come from prefix and suffix joined as text, then parsed: "1"
                                // + "02" gives 102. A non-numeric part throws
                                // NumberFormatException. Ratios scale to the same width and height
                                // (minus 40dp) given to setViewSize: width 1080 and leftRatio
                                // "0.25" give left 270.
                                getAnchors(PointReadPage.this).put(i, new ParagraphInfo(
                                        Integer.parseInt(trackItem.getBook_id() + trackItem.getTrack_id()),
                                        Double.valueOf(getBottomBar(PointReadPage.this).getWidth() * Double.parseDouble(trackItem.getTrack_left())).intValue(),
                                        Double.valueOf(getBottomBar(PointReadPage.this).getWidth() * Double.parseDouble(trackItem.getTrack_right())).intValue(),
                                        Double.valueOf((getBottomBar(PointReadPage.this).getHeight()-DensityUtil.dip2px(40)) * Double.parseDouble(trackItem.getTrack_top())).intValue(),
                                        Double.valueOf((getBottomBar(PointReadPage.this).getHeight()-DensityUtil.dip2px(40)) * Double.parseDouble(trackItem.getTrack_bottom())).intValue(),
                                        i, trackItem.getTrack_txt(), trackItem.getTrack_genre(), trackItem.read_txt, trackItem.if_read > 0 ? true : false
                                ));

                                // Start and end times are seconds as text, stored in milliseconds:
                                // "12.5" gives 12500. Key i pairs each marker with the anchor of
                                // the same index.
                                getTagCache(PointReadPage.this).put(i,
                                        new Marker(
                                                Double.valueOf(Double.parseDouble(trackItem.getTrack_austart()) * 1000).intValue(),
                                                Double.valueOf(Double.parseDouble(trackItem.getTrack_auend()) * 1000).intValue()
                                        ));
                            }

                            getAnchorImageView(PointReadPage.this).setAnchors(getAnchors(PointReadPage.this));
                            getAnchorImageView(PointReadPage.this).setIShowClickableAnchor(true);

                            String audioUrl;
                            if (appConfig.purchased){
                                // Only the first track's group names the audio. Characters other
                                // than letters, digits, space, underscore, dot, slash and '?' are
                                // dropped, then spaces become underscores: "Unit 1 A.mp3" gives
                                // "Unit_1_A.mp3". A single "__" pass turns "___" into "__", not
                                // "_".
                                audioUrl = tracks.get(0).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]","").replaceAll(" ", "_").replaceAll("__", "_");
                                // The query part is cut for the stored audio path but kept in the
                                // remote URL built below.
                                if(audioUrl.contains("?")){
                                    setAudioPath2(PointReadPage.this, audioUrl.split("\\?")[0]);
                                }else {
                                    setAudioPath2(PointReadPage.this, audioUrl);
                                }
                                // 篇章音频保存在 files 根目录下
                                String filepath = getAppContext(PointReadPage.this).getFilesDir() + "/"+getFileName(PointReadPage.this);
                                File file = new File(filepath);
                                if (file.exists()) {
                                    setListener(PointReadPage.this, new AudioPlayer(file.getPath(), getTagCache(PointReadPage.this)));
                                } else {
                                    getPageInfo(PointReadPage.this).getQn();
                                    audioUrl = "https://app.readerapp.example/upload/other/"+audioUrl;
                                    setListener(PointReadPage.this, new AudioPlayer(audioUrl, getTagCache(PointReadPage.this)));
                                }
                            }else {
                                audioUrl = tracks.get(0).trackurl;
                                setAudioPath2(PointReadPage.this, tracks.get(0).getMp3name());
                                String path = getAppContext(PointReadPage.this).getFilesDir()+"/book_"+appConfig.currentBook+"/mp3/"+getFileName(PointReadPage.this);
                                File file = new File(path);
                                if (file.exists()) {
                                    setListener(PointReadPage.this, new AudioPlayer(file.getPath(), getTagCache(PointReadPage.this)));
                                } else {
                                    // With no local file and a null audio URL, no player is
                                    // created.
                                    if (audioUrl != null) {
                                        setListener(PointReadPage.this, new AudioPlayer(audioUrl, getTagCache(PointReadPage.this)));
                                    }
                                }
                            }

                        }

                        // Marked loaded even when the page has no tracks. The error and cancel
                        // paths leave it unset.
                        setImageLoaded(PointReadPage.this, true);
                    }

                    // The failure drawable from imageOptions is shown. No anchors or player are
                    // set up.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });


                getBottomBar(PointReadPage.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

}
