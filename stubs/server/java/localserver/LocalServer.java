package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Local replacement for the app's own server, which can't be had. One HTTP server on 127.0.0.1 at a
 * free port, started once per JVM by {@link #get()}. It answers the v3 API as AsyncHttpPost sends it
 * (form field JsonData; reply [0, message, funcid, nonce, data] echoing the request's funcid and
 * nonce), the legacy plain endpoints and media paths of the hosts written in the app (reached through
 * the JVM's http.proxyHost setting, which points here), and files under stubs/server/data/www.
 * State (users, stars, submissions ...) lives in memory; {@link #reset()} clears it.
 */
public final class LocalServer {

    /** One endpoint: returns the reply's data (v3: a JSONArray or null for an empty body; plain: the body). */
    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** A request as the endpoints read it: JsonData keys (v3) or form fields, and uploaded files. */
    public static final class Request {
        public final String path;
        public final JSONObject json;
        public final Map<String, String> form;
        public final Map<String, byte[]> files;

        Request(String path, JSONObject json, Map<String, String> form, Map<String, byte[]> files) {
            this.path = path;
            this.json = json;
            this.form = form;
            this.files = files;
        }

        public String get(String key) {
            String value = form.get(key);
            return json.has(key) ? json.optString(key) : (value == null ? "" : value);
        }

        public int getInt(String key) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static LocalServer instance;

    public static final File DATA = new File("stubs/server/data");

    public final String root;
    private final HttpServer http;
    private final Map<String, Endpoint> v3 = new HashMap<>();
    private final Map<String, Endpoint> plain = new HashMap<>();

    public final Accounts accounts = new Accounts();
    public final Books books = new Books();
    public final Words words = new Words();
    public final Scoring scoring = new Scoring();
    public final Reading reading = new Reading();
    public final Texts texts = new Texts();
    public final Exams exams = new Exams();
    public final Games games = new Games();
    public final Payments payments = new Payments();
    public final Legacy legacy = new Legacy();

    /**
     * Starts the server once (per Robolectric sandbox, which loads its own copy of this class) and
     * points the app's settings at it: the API root and the JVM's HTTP proxy, which is one for all
     * sandboxes and so is pointed again at each call.
     */
    public static synchronized LocalServer get() throws IOException {
        if (instance == null) {
            instance = new LocalServer();
            System.setProperty("app.apiroot", instance.root + "/v3/");
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.http.getAddress().getPort()));
        return instance;
    }

    private LocalServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        root = "http://127.0.0.1:" + http.getAddress().getPort();
        accounts.register(this);
        books.register(this);
        words.register(this);
        scoring.register(this);
        reading.register(this);
        texts.register(this);
        exams.register(this);
        games.register(this);
        payments.register(this);
        legacy.register(this);
    }

    /** Reads a data file of stubs/server/data. */
    static JSONObject load(String name) {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clears the state that the endpoints keep. */
    public synchronized void reset() {
        accounts.reset();
        books.reset();
        words.reset();
        scoring.reset();
        reading.reset();
        texts.reset();
        exams.reset();
        games.reset();
        payments.reset();
        legacy.reset();
    }

    public void v3(String path, Endpoint endpoint) {
        v3.put(path, endpoint);
    }

    public void plain(String path, Endpoint endpoint) {
        plain.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) parseForm(query, form);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            if (path.startsWith("/v3/") && v3.containsKey(path.substring(4))) {
                JSONObject json = new JSONObject(form.getOrDefault("JsonData", "{}"));
                Object data;
                synchronized (this) {
                    data = v3.get(path.substring(4)).handle(new Request(path, json, form, files));
                }
                if (data == null) {
                    send(exchange, 200, new byte[0], "text/plain");
                    return;
                }
                JSONArray reply = new JSONArray().put(0).put("").put(json.optInt("funcid"))
                        .put(json.optString("nonce")).put(data);
                send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            } else if (plain.containsKey(path)) {
                Object data;
                synchronized (this) {
                    data = plain.get(path).handle(new Request(path, new JSONObject(), form, files));
                }
                send(exchange, 200, String.valueOf(data).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            } else {
                File file = new File(DATA, "www" + path);
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
                } else {
                    send(exchange, 404, new byte[0], "text/plain");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> form) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Splits a multipart/form-data body into its text fields and files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) continue;
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String content = part.substring(headerEnd + 4, part.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name, bytes);
            } else {
                form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
