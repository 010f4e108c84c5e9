package localserver;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * Point-reading catalogue and its pages (data/reading.json): Transform/dddatas (128) answers a
 * book's groups, each with its entries and its pages (image, sentence areas, audio time markers,
 * scoring text), for the books whose data (books.json) says they have point reading. The page
 * images and the audio are served from data/www/upload/diandu/.
 */
public final class Reading {

    public final JSONObject data = LocalServer.load("reading.json");
    private LocalServer server;

    void register(LocalServer server) {
        this.server = server;
        server.v3("Transform/dddatas", this::catalogue);
    }

    void reset() {
    }

    private JSONArray catalogue(LocalServer.Request request) throws Exception {
        JSONObject book = server.books.book(request.getInt("bookid"));
        if (book == null || book.getInt("diandu") <= 0) return new JSONArray();
        return data.getJSONArray("groups");
    }
}
