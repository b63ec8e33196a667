package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for the school's server, on this machine only (127.0.0.1). It holds no answers of its
 * own: it answers each request from the records a run gives it, either per request path
 * ({@link #answer}) or, for the business-code protocol the app posts (parameter
 * {@code bussinessCode} in the query or the form body), per business code ({@link #answerCode}).
 * A business-code record wins over a path record. Anything not stored gets HTTP 404 with a short
 * JSON error body. Every request received is kept ({@link #requests()}). In a stored body,
 * {@code ${server}} stands for this stand-in's own host and port ("127.0.0.1:PORT"), so a record can
 * hand the app an address that leads back here (e.g. the 云校园 host returned at login).
 */
public final class SchoolServer {

    /** One request as received: method, path (no query), parameters (query + form body), raw body. */
    public static final class Request {
        public String method, path, body;
        public Map<String, String> params;
        /** Request headers (first value of each; names looked up in any case). */
        public Map<String, String> headers;

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static final String CODE_PARAM = "bussinessCode";

    private final Map<String, String> byPath = new ConcurrentHashMap<>();
    private final Map<String, String> byCode = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> headersByPath = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer server;

    /** Stores the body answered to requests for this path (no query; a leading "/" is optional). */
    public SchoolServer answer(String path, String json) {
        byPath.put(normalize(path), json);
        return this;
    }

    /** Stores the body answered to requests whose {@code bussinessCode} parameter is this code. */
    public SchoolServer answerCode(String businessCode, String json) {
        byCode.put(businessCode, json);
        return this;
    }

    /** Adds a response header to the answers for this path (e.g. a token a login hands back in a header). */
    public SchoolServer header(String path, String name, String value) {
        headersByPath.computeIfAbsent(normalize(path), k -> new ConcurrentHashMap<>()).put(name, value);
        return this;
    }

    /**
     * Loads records from a folder. Each file ending in {@code .json} is one answer (its content, UTF-8):
     * <ul>
     * <li>{@code codes/<businessCode>.json} answers that business code, e.g.
     * {@code codes/00010101.json};</li>
     * <li>any other {@code <path>.json} answers the request path named by its place in the folder,
     * without the {@code .json} ending, e.g. {@code app/api/getToken.json} answers
     * {@code /app/api/getToken} and {@code bicp/api/x.action.json} answers {@code /bicp/api/x.action}.</li>
     * </ul>
     * Other files are ignored.
     */
    public SchoolServer loadFolder(File dir) {
        load(dir, "");
        return this;
    }

    private void load(File dir, String prefix) {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IllegalArgumentException("no records folder: " + dir);
        }
        for (File f : files) {
            String name = f.getName();
            if (f.isDirectory()) {
                load(f, prefix + name + "/");
            } else if (name.endsWith(".json")) {
                String key = prefix + name.substring(0, name.length() - ".json".length());
                String json;
                try {
                    json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    throw new IllegalArgumentException("unreadable record " + f, e);
                }
                if (key.startsWith("codes/") && key.indexOf('/', 6) < 0) {
                    answerCode(key.substring(6), json);
                } else {
                    answer(key, json);
                }
            }
        }
    }

    /** Starts on 127.0.0.1 on a free port; returns "http://127.0.0.1:PORT/". */
    public String start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Every request received, in order (a copy). */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The newest request received for this path (a leading "/" is optional), or null. */
    public Request last(String path) {
        return lastMatching(r -> r.path.equals(normalize(path)));
    }

    /** The newest request received with this {@code bussinessCode}, or null. */
    public Request lastCode(String businessCode) {
        return lastMatching(r -> businessCode.equals(r.params.get(CODE_PARAM)));
    }

    private Request lastMatching(java.util.function.Predicate<Request> test) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (test.test(all.get(i))) {
                return all.get(i);
            }
        }
        return null;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.method = ex.getRequestMethod();
        r.path = normalize(ex.getRequestURI().getPath());
        byte[] raw = readAll(ex.getRequestBody());
        r.body = new String(raw, StandardCharsets.UTF_8);
        r.params = new LinkedHashMap<>();
        r.headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k, v.isEmpty() ? "" : v.get(0)));
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(r.body, type, r.params);
        } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(r.body, r.params);
        }

        String code = r.params.get(CODE_PARAM);
        String json = code != null ? byCode.get(code) : null;
        if (json == null) {
            json = byPath.get(r.path);
        }
        int status = 200;
        if (json != null) {
            json = json.replace("${server}", "127.0.0.1:" + server.getAddress().getPort());
        }
        if (json == null) {
            status = 404;
            json = "{\"error\":\"no record for " + r.path + (code != null ? " code " + code : "") + "\"}";
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        headersByPath.getOrDefault(r.path, Collections.<String, String>emptyMap())
                .forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        } finally {
            requests.add(r); // kept once answered, so a run that sees the request knows its answer is out
        }
    }

    private static String normalize(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v); // not URL-encoded (e.g. raw JSON in the query): keep as sent
            }
        }
    }

    /** Text fields of a multipart body (parts with a name and no file name). */
    private static void parseMultipart(String body, String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find() || head.contains("filename=")) {
                continue;
            }
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            into.put(m.group(1), value);
        }
    }
}
