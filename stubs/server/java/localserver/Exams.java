package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test units, question lists, submissions and their history (data/exams.json): a book's test units
 * (exerdata/exerunit2, 135), a unit's questions (exerdata/exerlist, 136; always all of them, in the
 * file's order, whatever typelist/count/random ask, because a review matches the stored answers by
 * position), submitting a test (exerdata/submitjsontest, 138) and the unit's past submissions
 * (exerdata/getexerrecord, 137). Submissions are kept per user and unit in memory.
 */
public final class Exams {

    /** One stored submission. */
    public static final class Submission {
        public final int id;
        public final String answers;
        public final int seconds;
        public final int rightRate;
        public final String time;

        Submission(int id, String answers, int seconds, int rightRate, String time) {
            this.id = id;
            this.answers = answers;
            this.seconds = seconds;
            this.rightRate = rightRate;
            this.time = time;
        }
    }

    public final JSONObject data = LocalServer.load("exams.json");
    /** Submissions by "userid/unitid", oldest first. */
    public final Map<String, List<Submission>> submissions = new HashMap<>();
    private int nextId = 1;

    void register(LocalServer server) {
        server.v3("exerdata/exerunit2", this::units);
        server.v3("exerdata/exerlist", this::questions);
        server.v3("exerdata/submitjsontest", this::submit);
        server.v3("exerdata/getexerrecord", this::history);
    }

    void reset() {
        submissions.clear();
        nextId = 1;
    }

    private List<Submission> of(LocalServer.Request request) {
        return submissions.computeIfAbsent(request.get("userid") + "/" + request.get("unitid"), k -> new ArrayList<>());
    }

    /** [id, unitid, nameEn, nameZh, author, status, score, completeness, unitScore]; score = the latest submission's. */
    private JSONArray units(LocalServer.Request request) throws Exception {
        JSONArray units = data.getJSONObject("units").optJSONArray(request.get("bookid"));
        JSONArray rows = new JSONArray();
        for (int i = 0; units != null && i < units.length(); i++) {
            JSONObject unit = units.getJSONObject(i);
            List<Submission> done = submissions.getOrDefault(request.get("userid") + "/" + unit.getInt("unit"), new ArrayList<>());
            String score = done.isEmpty() ? "0.0%" : done.get(done.size() - 1).rightRate + "%";
            rows.put(new JSONArray().put(unit.getInt("id")).put(unit.getInt("unit")).put(unit.getString("en"))
                    .put(unit.getString("zh")).put(unit.getString("author")).put(done.isEmpty() ? 0 : 1)
                    .put(score).put(done.isEmpty() ? "0.0%" : "100%").put(score));
        }
        return rows;
    }

    /** [id, type, content, options, optionUrls, answer, file, questionId, fileUrl, analysis, translation]. */
    private JSONArray questions(LocalServer.Request request) throws Exception {
        JSONArray questions = data.getJSONObject("questions").optJSONArray(request.get("unitid"));
        if (questions == null) return null;
        JSONArray rows = new JSONArray();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.getJSONObject(i);
            rows.put(new JSONArray().put(q.getInt("id")).put(q.getInt("type")).put(q.optString("content"))
                    .put(q.optString("options")).put(q.optString("optionUrls")).put(q.optString("answer"))
                    .put(q.optString("file")).put(String.valueOf(q.getInt("id"))).put(q.optString("fileUrl"))
                    .put(q.optString("analysis")).put(q.optString("translation")));
        }
        return rows;
    }

    /** Stores the submission; the reply is the unit's submissions, newest first: [id, score, type, seconds, time]. */
    private JSONArray submit(LocalServer.Request request) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        of(request).add(new Submission(nextId++, request.get("answers"), request.getInt("usetimes"),
                request.getInt("rightrate"), time));
        JSONArray rows = new JSONArray();
        List<Submission> done = of(request);
        for (int i = done.size() - 1; i >= 0; i--) {
            Submission s = done.get(i);
            rows.put(new JSONArray().put(s.id).put(String.valueOf(s.rightRate)).put(1).put(s.seconds).put(s.time));
        }
        return rows;
    }

    /** The unit's submissions, newest first: [id, answers (as submitted), seconds, score, time]. */
    private JSONArray history(LocalServer.Request request) {
        JSONArray rows = new JSONArray();
        List<Submission> done = of(request);
        for (int i = done.size() - 1; i >= 0; i--) {
            Submission s = done.get(i);
            rows.put(new JSONArray().put(s.id).put(s.answers).put(s.seconds).put(s.rightRate).put(s.time));
        }
        return rows;
    }
}
