package com.water.amraudiorecorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the AMRAudioRecorder library, which no registry serves: records the microphone
 * into an AMR file in the given folder through MediaRecorder.
 */
public class AMRAudioRecorder {

    private final String filePath;
    private MediaRecorder recorder;

    public AMRAudioRecorder(String dir, String name) {
        new File(dir).mkdirs();
        this.filePath = new File(dir, name).getAbsolutePath();
    }

    public boolean start() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
            recorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            return false;
        }
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void stop() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }

    public String getAudioFilePath() {
        return filePath;
    }
}
