package localserver;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Game units and their words (data/games.json): a book's units of one game type (game/gameunit,
 * 153) as rows [unitId, unitName], and a unit's words (game/gameword, 154) as rows [wordId, en, zh].
 */
public final class Games {

    public final JSONObject data = LocalServer.load("games.json");

    void register(LocalServer server) {
        server.v3("game/gameunit", this::units);
        server.v3("game/gameword", this::words);
    }

    void reset() {
    }

    private JSONArray units(LocalServer.Request request) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray units = data.getJSONArray("units");
        for (int i = 0; i < units.length(); i++) {
            JSONObject unit = units.getJSONObject(i);
            if (unit.getInt("book") == request.getInt("bookid") && unit.getInt("type") == request.getInt("gametype")) {
                rows.put(new JSONArray().put(unit.getInt("id")).put(unit.getString("name")));
            }
        }
        return rows;
    }

    private JSONArray words(LocalServer.Request request) throws Exception {
        JSONArray units = data.getJSONArray("units");
        for (int i = 0; i < units.length(); i++) {
            if (units.getJSONObject(i).getInt("id") == request.getInt("unitid")) return units.getJSONObject(i).getJSONArray("words");
        }
        return new JSONArray();
    }
}
