package localserver;

import org.json.JSONArray;

/**
 * Speech scoring (Ufiles/audioscore, funcid 129), a plain stand-in for the server's recogniser: it
 * scores the uploaded recording by the share of its 16-bit samples that are not near silence, so
 * a silent or empty recording scores 0 and a recording that is sound throughout scores 100.
 */
public final class Scoring {

    /** Set by a test: the recogniser gives no result, so the reply is empty. */
    public boolean failing;

    void register(LocalServer server) {
        server.v3("Ufiles/audioscore", request -> failing ? null : new JSONArray().put(String.valueOf(score(request.files.get("AudioScore")))));
    }

    void reset() {
        failing = false;
    }

    static float score(byte[] audio) {
        if (audio == null) return 0;
        int start = audio.length > 44 && audio[0] == 'R' && audio[1] == 'I' && audio[2] == 'F' && audio[3] == 'F' ? 44 : 0;
        int samples = 0;
        int voiced = 0;
        for (int i = start; i + 1 < audio.length; i += 2) {
            int sample = (short) ((audio[i] & 0xff) | (audio[i + 1] << 8));
            samples++;
            if (Math.abs(sample) > 500) voiced++;
        }
        return samples == 0 ? 0 : Math.round(1000f * voiced / samples) / 10f;
    }
}
