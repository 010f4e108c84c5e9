package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Textbooks (data/books.json): book types (bookdata/getbooktype, 104), the book list filtered by
 * name (bookdata/getbooklist, 105), a book's info (bookdata/bookinfo2, 102) and details
 * (bookdata/bookdetail, 106). A book counts as paid only when a test puts it in {@link #paid}.
 */
public final class Books {

    public final JSONObject data = LocalServer.load("books.json");
    /** Ids of the books that count as paid; none unless a test asks. */
    public final Set<Integer> paid = new HashSet<>();

    void register(LocalServer server) {
        server.v3("bookdata/getbooktype", request -> data.getJSONArray("types"));
        server.v3("bookdata/getbooklist", this::list);
        server.v3("bookdata/bookinfo2", this::info);
        server.v3("bookdata/bookdetail", this::detail);
    }

    void reset() {
        paid.clear();
    }

    public JSONObject book(int id) throws Exception {
        JSONArray books = data.getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            if (books.getJSONObject(i).getInt("id") == id) return books.getJSONObject(i);
        }
        return null;
    }

    private JSONArray list(LocalServer.Request request) throws Exception {
        String filter = request.get("bookname");
        JSONArray rows = new JSONArray();
        JSONArray books = data.getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.getJSONObject(i);
            if (book.getString("name").contains(filter)) {
                rows.put(new JSONArray().put(book.getInt("id")).put(book.getString("name")).put(book.getString("grade"))
                        .put(book.getString("semester")).put(book.getInt("type")));
            }
        }
        return rows;
    }

    /** The flat info array that LoginActivity reads: 1 point reading, 3 text units, 11 tests, 22-29 names and prices, 33 paid. */
    private JSONArray info(LocalServer.Request request) throws Exception {
        JSONObject book = book(request.getInt("bookid"));
        if (book == null) return null;
        Object[] row = new Object[34];
        java.util.Arrays.fill(row, 0);
        row[0] = book.getInt("id");
        row[1] = book.getInt("diandu");
        row[3] = book.getInt("textUnits");
        row[11] = book.getInt("practice");
        row[22] = book.getString("name");
        row[23] = book.getString("grade");
        row[24] = book.getString("photo");
        row[25] = "http://media.example/upload/book/" + book.getString("photo") + "?book=" + book.getInt("id");
        row[26] = book.getInt("price");
        row[27] = book.getInt("salePrice");
        row[28] = book.getString("adInfo");
        row[29] = book.getString("desc");
        row[33] = paid.contains(book.getInt("id")) ? 1 : 0;
        return new JSONArray(row);
    }

    /** [id, price, sale_price, detail, ad_info, pay_amount (-1 = not bought), pay_time, expire_time]. */
    private JSONArray detail(LocalServer.Request request) throws Exception {
        JSONObject book = book(request.getInt("bookid"));
        if (book == null) return null;
        boolean bought = paid.contains(book.getInt("id"));
        return new JSONArray().put(book.getInt("id")).put(book.getInt("price")).put(book.getInt("salePrice"))
                .put(book.getString("desc")).put(book.getString("adInfo")).put(bought ? book.getInt("salePrice") : -1)
                .put(bought ? "2026-01-01" : "").put(bought ? "2027-01-01" : "");
    }
}
