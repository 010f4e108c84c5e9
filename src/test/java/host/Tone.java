package host;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The host's microphone: a 440 Hz square-wave tone of the given loudness (0: silence) in 16-bit mono at 16 kHz,
 * delivered at the pace of real time.
 */
public final class Tone implements ShadowAudioRecord.AudioRecordSource {

    public static final Tone SOURCE = new Tone(8000);

    private final int amplitude;
    private long sample;

    public Tone(int amplitude) {
        this.amplitude = amplitude;
    }

    @Override
    public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        int size = Math.min(sizeInBytes, 640) & ~1;
        for (int i = 0; i < size; i += 2, sample++) {
            short value = (short) (Math.sin(2 * Math.PI * 440 * sample / 16000) < 0 ? -amplitude : amplitude);
            audioData[offsetInBytes + i] = (byte) value;
            audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
        }
        try {
            Thread.sleep(size / 32);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }
}
