package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The legacy plain endpoints of the app's other version (data/legacy.json): plain form posts, raw
 * JSON replies with no envelope. Textbooks (api/books) and the book choice (api//user_set_book), a
 * book's word units (api/units), recommended and shared apps (api//app, api/app_share), lessons and
 * their sentences (get_nce/get_diandu_sections: without unit_id the lessons [{name, sections}]; unit "0" an array of
 * sentences; another unit the text form {"unit":{...},{...}} whose part after the first ':' the app
 * wraps in []), notes (get_nce/get_diandu_note_datas), the point-reading catalogue and pages
 * (api/kuybook_catalogues, api/kuybook_pages2), and activation by code (api/book_active), which
 * refuses every code that is not in {@link #codes}.
 */
public final class Legacy {

    public final JSONObject data = LocalServer.load("legacy.json");
    /** Activation codes the server has issued, each good once; none unless a test asks. */
    public final Set<String> codes = new HashSet<>();
    private LocalServer server;


    void register(LocalServer server) {
        this.server = server;
        server.plain("/index.php/api/books", this::books);
        server.plain("/index.php/api//user_set_book", request -> "{\"result\":\"ok\"}");
        server.plain("/index.php/api/units", request -> list("units", request.get("book_id")));
        server.plain("/index.php/api//app", request -> data.getJSONObject("app"));
        server.plain("/index.php/api/app_share", request -> data.getJSONArray("shares"));
        server.plain("/index.php/get_nce/get_diandu_sections", this::lessons);
        server.plain("/index.php/get_nce/get_diandu_note_datas", request -> {
            JSONObject notes = data.getJSONObject("notes").optJSONObject(request.get("book_id"));
            return notes == null || !notes.has(request.get("unit_id")) ? "[]" : notes.getJSONArray(request.get("unit_id"));
        });
        server.plain("/index.php/api/kuybook_catalogues", request -> list("catalogues", request.get("book_id")));
        server.plain("/api/kuybook_pages2", request -> list("pages", request.get("book_id")));
        server.plain("/index.php/api/book_active", this::activate);
    }

    void reset() {
        codes.clear();
    }

    private Object list(String key, String id) throws Exception {
        JSONArray rows = data.getJSONObject(key).optJSONArray(id);
        return rows == null ? "[]" : rows;
    }

    /** The books whose fields match the given grade, semester, publisher and book id. */
    private JSONArray books(LocalServer.Request request) throws Exception {
        JSONArray rows = new JSONArray();
        JSONArray books = data.getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.getJSONObject(i);
            boolean match = true;
            for (String field : new String[] {"grade", "semester", "publisher"}) {
                if (!request.get(field).isEmpty() && !request.get(field).equals(book.getString(field))) match = false;
            }
            if (!request.get("book_id").isEmpty() && !request.get("book_id").equals(book.getString("id"))) match = false;
            if (match) rows.put(book);
        }
        return rows;
    }

    private Object lessons(LocalServer.Request request) throws Exception {
        JSONArray lessons = data.getJSONObject("nce").optJSONArray(request.get("book_id"));
        if (lessons == null) return "[]";
        if (!request.form.containsKey("unit_id")) return lessons;
        JSONArray sections = lessons.getJSONObject(request.getInt("unit_id")).getJSONArray("sections");
        if (request.getInt("unit_id") == 0) return sections;
        String text = sections.toString();
        return "{\"unit\":" + text.substring(1, text.length() - 1) + "}";
    }

    private String activate(LocalServer.Request request) throws Exception {
        if (!codes.remove(request.get("code"))) return "{\"error\":1,\"msg\":\"验证码无效\"}";
        server.books.paid.add(request.getInt("book_id"));
        return "{\"result\":\"ok\"}";
    }
}
