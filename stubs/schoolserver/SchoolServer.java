package schoolserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * A stand-in for the school's server, on this machine only (127.0.0.1). It holds no answers of its
 * own: it answers each request from the records a run gives it, either per request path
 * ({@link #answer}) or, for the business-code protocol the app posts (parameter
 * {@code bussinessCode} in the query or the form body), per business code ({@link #answerCode}).
 * A business-code record wins over a path record. Anything not stored gets HTTP 404 with a short
 * JSON error body. Every request received is kept ({@link #requests()}). In a stored body,
 * {@code ${server}} stands for this stand-in's own host and port ("127.0.0.1:PORT"), so a record can
 * hand the app an address that leads back here (e.g. the 云校园 host returned at login).
 * <p>
 * It reads each request as the JVM's own HTTP client writes it: the target is everything between
 * the method and the closing {@code " HTTP/1.x"}, read as UTF-8, so a value the app puts in a URL
 * raw (Chinese text, a space) and the same value percent-encoded give the same parameter. One
 * request is answered per connection.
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
    private ServerSocket socket;
    private ExecutorService threads;
    /** Connections being answered, and when one last came or was answered (for {@link #quietMillis}). */
    private final java.util.concurrent.atomic.AtomicInteger open = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastActivity;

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
            socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        threads = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "school-server");
            t.setDaemon(true);
            return t;
        });
        final ServerSocket listening = socket;
        final ExecutorService pool = threads;
        pool.execute(() -> {
            while (true) {
                try {
                    Socket connection = listening.accept();
                    open.incrementAndGet();
                    lastActivity = System.currentTimeMillis();
                    pool.execute(() -> {
                        try {
                            serve(connection);
                        } finally {
                            lastActivity = System.currentTimeMillis();
                            open.decrementAndGet();
                        }
                    });
                } catch (IOException | RejectedExecutionException e) {
                    return; // stopped
                }
            }
        });
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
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

    /** How long no connection has been open: 0 while one is being answered. */
    public long quietMillis() {
        return open.get() > 0 ? 0 : System.currentTimeMillis() - lastActivity;
    }

    public void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            threads.shutdownNow();
            socket = null;
        }
    }

    private void serve(Socket connection) {
        try (Socket c = connection) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream os = c.getOutputStream();
            String line = readLine(in);
            int space = line == null ? -1 : line.indexOf(' ');
            int version = line == null ? -1 : line.lastIndexOf(" HTTP/");
            if (space < 0 || version <= space) {
                os.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request r = new Request();
            r.method = line.substring(0, space);
            String target = line.substring(space + 1, version);
            if (target.startsWith("http://") || target.startsWith("https://")) { // sent to it as a proxy
                int slash = target.indexOf('/', target.indexOf("//") + 2);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            int question = target.indexOf('?');
            String rawPath = question < 0 ? target : target.substring(0, question);
            try {
                rawPath = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
            } catch (IllegalArgumentException e) {
                // a lone "%": keep the path as sent
            }
            r.path = normalize(rawPath);
            r.headers = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    r.headers.putIfAbsent(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                }
            }
            if ("100-continue".equalsIgnoreCase(r.headers.get("Expect"))) {
                os.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                os.flush();
            }
            r.body = new String(readBody(in, r.headers), StandardCharsets.UTF_8);
            r.params = new LinkedHashMap<>();
            parseQuery(question < 0 ? null : target.substring(question + 1), r.params);
            String type = r.headers.get("Content-Type");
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
                json = json.replace("${server}", "127.0.0.1:" + c.getLocalPort());
            }
            if (json == null) {
                status = 404;
                json = "{\"error\":\"no record for " + r.path + (code != null ? " code " + code : "") + "\"}";
            }
            byte[] out = json.getBytes(StandardCharsets.UTF_8);
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(status == 200 ? " OK" : " Not Found")
                    .append("\r\nContent-Type: application/json; charset=utf-8\r\n");
            headersByPath.getOrDefault(r.path, Collections.<String, String>emptyMap())
                    .forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
            head.append("Content-Length: ").append(out.length).append("\r\nConnection: close\r\n\r\n");
            try {
                os.write(head.toString().getBytes(StandardCharsets.UTF_8));
                os.write(out);
                os.flush();
            } finally {
                requests.add(r); // kept once answered, so a run that sees the request knows its answer is out
            }
        } catch (IOException e) {
            // the client went away: nothing to answer
        }
    }

    /** One line of the request head, its bytes read as UTF-8, without its CR LF; null at the end. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                if (line.size() == 0) {
                    return null;
                }
                break;
            }
            line.write(b);
        }
        byte[] bytes = line.toByteArray();
        int n = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
        return new String(bytes, 0, n, StandardCharsets.UTF_8);
    }

    /** The body as its Content-Length or chunked transfer gives it; none without either. */
    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String length = headers.get("Content-Length");
        if (length != null) {
            return in.readNBytes(Integer.parseInt(length.trim()));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            for (String size = readLine(in); size != null; size = readLine(in)) {
                int semicolon = size.indexOf(';');
                int n = Integer.parseInt((semicolon < 0 ? size : size.substring(0, semicolon)).trim(), 16);
                if (n == 0) {
                    while (size != null && !size.isEmpty()) { // trailers, up to the blank line
                        size = readLine(in);
                    }
                    break;
                }
                body.write(in.readNBytes(n));
                readLine(in); // the CR LF after the chunk
            }
        }
        return body.toByteArray();
    }

    private static String normalize(String path) {
        return path.startsWith("/") ? path : "/" + path;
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
