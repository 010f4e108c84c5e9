package localserver;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Text units and their sentences (data/texts.json): a book's text units (bookdata/textbookunit, 133)
 * as rows [id, caption, title, fileName, category, imageName, imageUrl], and a unit's sentences
 * (bookdata/sentancelist, 134) as parts [id, title, [[sentenceId, text, meaning, audioUrl, start s,
 * end s, scored 0/1], ...]]. In the data a sentence is [id, text, meaning, scored]; all share one
 * short audio file, played whole.
 */
public final class Texts {

    public final JSONObject data = LocalServer.load("texts.json");

    void register(LocalServer server) {
        server.v3("bookdata/textbookunit", this::units);
        server.v3("bookdata/sentancelist", this::sentences);
    }

    void reset() {
    }

    private JSONArray units(LocalServer.Request request) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray units = data.getJSONObject("units").optJSONArray(request.get("bookid"));
        for (int i = 0; units != null && i < units.length(); i++) {
            JSONObject unit = units.getJSONObject(i);
            rows.put(new JSONArray().put(unit.getInt("id")).put(unit.getString("caption")).put(unit.getString("title"))
                    .put(unit.getString("file")).put(unit.getInt("category")).put(unit.getString("image"))
                    .put("http://media.example/upload/text/" + unit.getString("image") + "?unit=" + unit.getInt("id")));
        }
        return rows;
    }

    private JSONArray sentences(LocalServer.Request request) throws Exception {
        JSONArray parts = new JSONArray();
        JSONArray source = data.getJSONObject("sentences").optJSONArray(request.get("unitid"));
        String audio = "http://media.example/upload/text/" + data.getString("audio");
        for (int i = 0; source != null && i < source.length(); i++) {
            JSONArray part = source.getJSONArray(i);
            JSONArray rows = new JSONArray();
            JSONArray sentences = part.getJSONArray(2);
            for (int j = 0; j < sentences.length(); j++) {
                JSONArray s = sentences.getJSONArray(j);
                rows.put(new JSONArray().put(s.getInt(0)).put(s.getString(1)).put(s.getString(2)).put(audio)
                        .put(0).put(data.getDouble("audioSeconds")).put(s.getInt(3)));
            }
            parts.put(new JSONArray().put(part.getInt(0)).put(part.getString(1)).put(rows));
        }
        return parts;
    }
}
