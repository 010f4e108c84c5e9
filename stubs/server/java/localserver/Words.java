package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Word units, word lists with exercises, studied counts, task stars and word lookup, from
 * data/words.json (units per book; words per unit with their media file names and exercise rows
 * [id, type, answer, question, options, hint, media, tip, zh, suffix, reference]; media under
 * data/www/upload/word). Endpoints: bookdata/wordunit2 (130) the book's units with the user's
 * studied counts, bookdata/wordstudied (149) a unit's studied count, bookdata/wordlist3 (131) a
 * unit's words as 44 columns (exercise column filled when asked for), Transform/word_task (132)
 * stores a word's task stars for the user, bookdata/query1word (139) looks a word up in a book.
 * A word counts as studied once any of its three tasks has a star.
 */
public final class Words {

    private static final String MEDIA = "http://media.example/upload/word/";

    public final JSONObject data = LocalServer.load("words.json");
    /** Stars per "user:word": {task1, task2, task3}. */
    public final Map<String, int[]> stars = new HashMap<>();

    void register(LocalServer server) {
        server.v3("bookdata/wordunit2", this::units);
        server.v3("bookdata/wordstudied", request -> new JSONArray().put(studied(request.get("userid"), request.getInt("unitid"))));
        server.v3("bookdata/wordlist3", this::list);
        server.v3("Transform/word_task", this::task);
        server.v3("bookdata/query1word", this::lookup);
    }

    void reset() {
        stars.clear();
    }

    private int[] stars(String user, int word) {
        return stars.computeIfAbsent(user + ":" + word, key -> new int[3]);
    }

    private int studied(String user, int unit) throws Exception {
        int count = 0;
        JSONArray words = data.getJSONArray("words");
        for (int i = 0; i < words.length(); i++) {
            JSONObject word = words.getJSONObject(i);
            int[] got = stars(user, word.getInt("id"));
            if (word.getInt("unit") == unit && got[0] + got[1] + got[2] > 0) count++;
        }
        return count;
    }

    /** Rows [0 row id, 1 unit id, 2 name, 3 pinyin, 4 photo, 5 studied, 6 total, 7-11 ints, 12 title, 13 photo url]. */
    private JSONArray units(LocalServer.Request request) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray units = data.getJSONArray("units");
        JSONArray words = data.getJSONArray("words");
        for (int i = 0; i < units.length(); i++) {
            JSONObject unit = units.getJSONObject(i);
            if (unit.getInt("book") != request.getInt("bookid")) continue;
            int total = 0;
            for (int j = 0; j < words.length(); j++) {
                if (words.getJSONObject(j).getInt("unit") == unit.getInt("id")) total++;
            }
            String photo = unit.getString("photo");
            rows.put(new JSONArray().put(rows.length() + 1).put(unit.getInt("id")).put(unit.getString("name")).put("")
                    .put(photo).put(studied(request.get("userid"), unit.getInt("id"))).put(total)
                    .put(0).put(0).put(0).put(0).put(0).put(photo)
                    .put("http://media.example/upload/unit/" + photo + "?unit=" + unit.getInt("id")));
        }
        return rows;
    }

    private static String url(JSONObject word, String file) throws Exception {
        return file.isEmpty() ? "" : MEDIA + file + "?word=" + word.getInt("id");
    }

    /** A unit's words, 44 columns each (see WordListActivity); exercises only with exercise=1. */
    private JSONArray list(LocalServer.Request request) throws Exception {
        String user = request.get("userid");
        boolean exercises = request.getInt("exercise") > 0;
        String types = request.get("type");
        int count = request.getInt("count");
        JSONArray rows = new JSONArray();
        JSONArray words = data.getJSONArray("words");
        for (int i = 0; i < words.length(); i++) {
            JSONObject word = words.getJSONObject(i);
            if (word.getInt("unit") != request.getInt("unitid")) continue;
            int[] got = stars(user, word.getInt("id"));
            JSONArray chosen = new JSONArray();
            JSONArray all = word.getJSONArray("exercises");
            for (int j = 0; exercises && j < all.length() && (count == 0 || chosen.length() < count); j++) {
                if (types.isEmpty() || types.contains(String.valueOf(all.getJSONArray(j).getInt(1)))) chosen.put(all.getJSONArray(j));
            }
            Object[] row = new Object[44];
            java.util.Arrays.fill(row, "");
            for (int c = 29; c <= 41; c++) row[c] = 0;
            row[0] = word.getInt("id");
            row[1] = word.getString("en");
            row[2] = word.getString("zh");
            row[3] = word.getString("phonetic");
            row[4] = word.getString("audio0");
            row[5] = url(word, word.getString("audio0"));
            row[6] = word.getString("audio1");
            row[7] = url(word, word.getString("audio1"));
            row[10] = word.getString("photo");
            row[11] = url(word, word.getString("photo"));
            row[14] = word.getString("antonym");
            row[15] = word.getString("synonym");
            row[16] = word.getString("derived");
            row[17] = word.getString("collocation");
            row[18] = word.getString("example");
            row[19] = word.getString("exampleAudio");
            row[20] = url(word, word.getString("exampleAudio"));
            row[21] = word.getString("spelling");
            row[22] = word.getString("textbook");
            row[23] = word.getString("textbookAudio");
            row[24] = url(word, word.getString("textbookAudio"));
            row[25] = word.getString("forms");
            row[26] = word.getString("notes");
            row[27] = word.getString("difference");
            row[33] = got[1];
            row[35] = got[2];
            row[41] = got[0];
            row[42] = chosen;
            row[43] = word.getString("homonym");
            rows.put(new JSONArray(row));
        }
        return rows;
    }

    /** Stores the stars a task report carries (examplescore = task 1, readscore = 2, writescore = 3). */
    private JSONArray task(LocalServer.Request request) throws Exception {
        int[] got = stars(request.get("userid"), request.getInt("wordid"));
        String[] keys = {"examplescore", "readscore", "writescore"};
        for (int t = 0; t < 3; t++) {
            if (!request.get(keys[t]).isEmpty()) got[t] = request.getInt(keys[t]);
        }
        return new JSONArray().put(got[0]).put(got[1]).put(got[2]);
    }

    /** The book's word with this spelling (any case), as one 28-column row; no rows when there is none. */
    private JSONArray lookup(LocalServer.Request request) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray units = data.getJSONArray("units");
        JSONArray words = data.getJSONArray("words");
        for (int i = 0; i < words.length(); i++) {
            JSONObject word = words.getJSONObject(i);
            boolean inBook = false;
            for (int u = 0; u < units.length(); u++) {
                JSONObject unit = units.getJSONObject(u);
                inBook |= unit.getInt("id") == word.getInt("unit") && unit.getInt("book") == request.getInt("bookid");
            }
            if (!inBook || !word.getString("en").equalsIgnoreCase(request.get("word").trim())) continue;
            String example = word.getString("example") + (word.getString("textbook").isEmpty() ? "" : "\r\n" + word.getString("textbook"));
            String audios = word.getString("exampleAudio") + (word.getString("textbookAudio").isEmpty() ? "" : "##" + word.getString("textbookAudio"));
            String urls = url(word, word.getString("exampleAudio")) + (word.getString("textbookAudio").isEmpty() ? "" : "##" + url(word, word.getString("textbookAudio")));
            rows.put(new JSONArray().put(word.getInt("id")).put(word.getString("en")).put(word.getString("zh"))
                    .put(word.getString("phonetic")).put(word.getString("audio0")).put(url(word, word.getString("audio0")))
                    .put(word.getString("audio1")).put(url(word, word.getString("audio1"))).put("").put("")
                    .put(word.getString("photo")).put(url(word, word.getString("photo"))).put(word.getString("antonym"))
                    .put(word.getString("synonym")).put(word.getString("collocation")).put(example).put(audios).put(urls)
                    .put(word.getString("spelling")).put(word.getString("forms")).put(word.getString("notes"))
                    .put(word.getString("difference")).put("").put(0).put(0).put(word.getString("homonym"))
                    .put(word.getInt("unit")).put(0));
        }
        return rows;
    }
}
