package audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone as raw PCM (16 kHz, mono, 16 bit) into "<path>_out.pcm". One shared
 * instance; after stopRecording the file is closed and the callback runs on the recording thread.
 */
public class AudioRecorder {

    public enum RecordStatus {
        STATUS_NO_READY, STATUS_READY, STATUS_START, STATUS_STOP
    }

    public interface RecordCallback {
        void onComplete();
    }

    /** Gets each block of samples as it is recorded. */
    public interface Listener {
        void onAudioData(byte[] data, int length);
    }

    public static final int SAMPLE_RATE = 16000;

    private static AudioRecorder instance;

    private volatile RecordStatus status = RecordStatus.STATUS_NO_READY;
    private volatile AudioRecord audioRecord;
    private Listener listener;

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) instance = new AudioRecorder();
        return instance;
    }

    public RecordStatus getStatus() {
        return status;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void startRecording(Context context, String path, final RecordCallback callback) {
        if (status == RecordStatus.STATUS_START) return;
        final String pcmPath = path + "_out.pcm";
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        final AudioRecord record = audioRecord;
        record.startRecording();
        status = RecordStatus.STATUS_START;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                try (FileOutputStream out = new FileOutputStream(pcmPath)) {
                    while (status == RecordStatus.STATUS_START && audioRecord == record) {
                        int n = record.read(buffer, 0, buffer.length);
                        if (n > 0) {
                            out.write(buffer, 0, n);
                            Listener l = listener;
                            if (l != null) l.onAudioData(buffer, n);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A take that failed to save leaves no file, so no caller scores a part of it.
                    new File(pcmPath).delete();
                    if (audioRecord == record && status == RecordStatus.STATUS_START) {
                        status = RecordStatus.STATUS_STOP;
                    }
                }
                record.stop();
                record.release();
                if (callback != null) callback.onComplete();
            }
        }).start();
    }

    public void stopRecording() {
        if (status == RecordStatus.STATUS_START) status = RecordStatus.STATUS_STOP;
    }

    /** Stops a recording in progress and readies the recorder for the next one. */
    public void release() {
        status = RecordStatus.STATUS_NO_READY;
        audioRecord = null;
        listener = null;
    }
}
