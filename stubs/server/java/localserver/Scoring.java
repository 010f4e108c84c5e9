package localserver;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Speech scoring (Ufiles/audioscore, funcid 129), a plain stand-in for the server's recogniser: it
 * scores the uploaded recording by the share of its 16-bit samples that are not near silence, so
 * a silent or empty recording scores 0 and a recording that is sound throughout scores 100.
 * Reply [score]; when the upload's FileText has words, [score, "", "", "", "", [[word, score], ...]]
 * (the slots the text-reading screen reads: total, accuracy, fluency, integrity, standard, words),
 * each word scored on its equal share of the recording in turn.
 */
public final class Scoring {

    /** Set by a test: the recogniser gives no result, so the reply is empty. */
    public boolean failing;

    void register(LocalServer server) {
        server.v3("Ufiles/audioscore", request -> failing ? null : reply(request.files.get("AudioScore"), request.get("FileText")));
    }

    static JSONArray reply(byte[] audio, String text) {
        JSONArray reply = new JSONArray().put(String.valueOf(score(audio)));
        List<String> words = new ArrayList<>();
        for (String word : text.split("\\s+")) {
            word = word.replaceAll("[^A-Za-z']", "");
            if (!word.isEmpty()) words.add(word);
        }
        if (words.isEmpty()) return reply;
        int start = audio == null ? 0 : header(audio);
        long samples = audio == null ? 0 : (audio.length - start) / 2;
        JSONArray scores = new JSONArray();
        for (int i = 0; i < words.size(); i++) {
            int from = (int) (start + 2 * (samples * i / words.size()));
            int to = (int) (start + 2 * (samples * (i + 1) / words.size()));
            scores.put(new JSONArray().put(words.get(i)).put(String.valueOf(score(audio, from, to))));
        }
        return reply.put("").put("").put("").put("").put(scores);
    }

    void reset() {
        failing = false;
    }

    static float score(byte[] audio) {
        return audio == null ? 0 : score(audio, header(audio), audio.length);
    }

    /** The length of a WAV file's header, 0 for raw PCM. */
    static int header(byte[] audio) {
        return audio.length > 44 && audio[0] == 'R' && audio[1] == 'I' && audio[2] == 'F' && audio[3] == 'F' ? 44 : 0;
    }

    /** Scores the samples from byte from to byte to. */
    static float score(byte[] audio, int from, int to) {
        if (audio == null) return 0;
        int samples = 0;
        int voiced = 0;
        for (int i = from; i + 1 < to; i += 2) {
            int sample = (short) ((audio[i] & 0xff) | (audio[i + 1] << 8));
            samples++;
            if (Math.abs(sample) > 500) voiced++;
        }
        return samples == 0 ? 0 : Math.round(1000f * voiced / samples) / 10f;
    }
}
