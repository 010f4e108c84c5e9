package com.calsatro.jqshaoeryy.diandu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatro.jqshaoeryy.anchorimageview.widget.AnchorImageView;
import com.calsatro.timing.word.PollingTimer;

import app.bookcatalog.BaseReadingFragment;
import app.resources.ResourceIds.Drawables;

import audio.player.AudioPlayer;
import audio.player.ParagraphInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PointReadPage extends BaseReadingFragment implements AnchorImageView.AnchorDrawer, AnchorImageView.AnchorClickListener {

    public TextView titleText;
    public ImageView playIcon;
    public PageMain pageMain;
    public AudioPlayer player;
    public PollingTimer wordReader;
    public TextView statusText;
    public Context context;

    @Override
    public void onVisibleChanged(boolean uV){
        super.onVisibleChanged(uV);
        // Showing the page starts downloads; hiding it stops the word timer and listening, and
        // pauses audio only if it is playing.
        if(uV){
            downloadAudio();
        }else{
            if (wordReader!=null){
                titleText.setText("Stop");
                titleText.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                playIcon.setImageResource(Drawables.btn11);
                wordReader.cancel();
                stopListen();
            }
            if (player!=null){
                if (player.mediaPlayer.isPlaying()){
                    player.pausePlayback();
                }
            }
        }
    }

    private void downloadAudio() {
        if (pageMain.getTracks() == null || pageMain.getTracks().size() <=0){
            return;
        }
        if(appConfig.purchased){
            // Reduce the track path to a safe local file name without query string
            String filename = pageMain.getTracks().get(0).getMp3url().replaceAll("[^a-zA-Z0-9  _\\.\\/\\?]","").replaceAll(" ","_").replaceAll("__","_");
            // Keeps only the text before the first '?', e.g. "My Song.mp3?x=1" becomes
            // "My_Song.mp3?x1" and then "My_Song.mp3".
            if (filename.contains("?")){
                filename = filename.split("\\?")[0];
            }
            File f = new File(context.getFilesDir() + "/" + filename);
            // The cleaned name still keeps '/' and '.', so "../" can survive; a path resolving
            // outside getFilesDir() is dropped here.
            if (!isInsideFilesDir(f)){
                return;
            }
            // An existing file is never fetched again.
            if (!f.exists()){
                pageMain.getQn();
                String url = "https://files.example/upload/other/"+filename;
                downloadFile(url,context.getFilesDir() + "/" + filename);
            }
        }else{
            List<PageMain.TracksBean> tracks = pageMain.getTracks();
            if (tracks != null && tracks.size() > 0) {
                List<String> u = new ArrayList<>();
                for (PageMain.TracksBean track : tracks) {
                    final String url = track.trackurl;
                    // Each distinct URL is fetched at most once per call, saved under the file
                    // name of the first track that uses it.
                    if (url != null && !u.contains(url)) {
                        u.add(url);
                        String file = context.getFilesDir() + "/book_" + appConfig.currentBook + "/mp3/"+track.getMp3name();
                        File f = new File(file);
                        if (!isInsideFilesDir(f)){
                            continue;
                        }
                        if (!f.exists()){
                            downloadFile(url, file);
                        }
                    }
                }
            }
        }
    }


    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved before the check. The
     * trailing separator keeps a sibling directory such as "files2" from matching "files". Any
     * IOException counts as outside, so callers skip that file.
     */
    private boolean isInsideFilesDir(File f) {
        try {
            String base = context.getFilesDir().getCanonicalPath() + File.separator;
            return f.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void drawAnchor(ParagraphInfo paragraphInfo, RectF rectF, Canvas canvas) {

    }
}
