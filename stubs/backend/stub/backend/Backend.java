/*
 * Runs a local HTTP/JSON server that plays the app's backend for tests. It reads the catalogue
 * from a JSON file and keeps accounts and orders in memory. Each connection is read on its own
 * thread, but requests are dispatched one at a time under the instance lock to the first route
 * whose regex and method match. A second class loader in the same JVM reaches the first instance
 * through a system property, and its public methods forward to that instance by reflection.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (not available): a small HTTP/JSON server on 127.0.0.1 (port 80, or the
 * system property backend.port) that serves the contract the app's three client generations imply
 * (the shared API.md): token auth with DRF's Chinese error texts, {count,next,previous,results} pages of 10 with
 * absolute links, form / multipart / JSON bodies. The catalogue (cities, hospitals, set meals, experts, articles,
 * activities, codes, city cards, report manual) is read from stubs/backend/catalog.json; users, tokens, contacts,
 * orders, vouchers and reports live in memory. The SMS gateway and the captcha service are not rebuilt: codes it
 * "sends" are kept and handed out only through {@link #smsCode} and {@link #captchaCode}. It also answers the
 * cloud storage's form upload (POST / with token, key, file) and serves placeholder images and report files.
 */
public class Backend {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final int PAGE_SIZE = 10;
    private static Backend running;

    final Catalog catalog;
    final Accounts accounts;
    final Orders orders;
    private final List<Route> routes = new ArrayList<>();
    private final ServerSocket socket;
    private final ExecutorService executor;
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    /** The instance a test sandbox's other class loader started in this JVM; this one then only forwards to it. */
    private final Object shared;

    public static synchronized Backend start() {
        if (running == null) {
            Object other = System.getProperties().get(Backend.class.getName());
            try {
                running = other != null ? new Backend(other) : new Backend(Integer.getInteger("backend.port", 80).intValue());
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in: cannot start (port in use by another JVM?"
                        + " run the tests in their own network: unshare -n bash -c 'ip link set lo up; mvn -q -o test ...')", e);
            }
            if (other == null) {
                System.getProperties().put(Backend.class.getName(), running);
            }
        }
        return running;
    }

    private Backend(int port) throws IOException {
        JsonObject data;
        try (InputStream in = new FileInputStream("stubs/backend/catalog.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        shared = null;
        catalog = new Catalog(this, data);
        accounts = new Accounts(this);
        orders = new Orders(this);
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        executor.execute(this::accept);
    }

    private Backend(Object shared) {
        this.shared = shared;
        catalog = null;
        accounts = null;
        orders = null;
        socket = null;
        executor = null;
    }

    private Object forward(String method, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            Arrays.fill(types, String.class);
            return shared.getClass().getMethod(method, types).invoke(shared, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Back to the catalogue only: no users, tokens, orders, contacts or codes. */
    public synchronized void reset() {
        if (shared != null) {
            forward("reset");
            return;
        }
        catalog.reset();
        accounts.reset();
        orders.reset();
    }

    public synchronized String smsCode(String mobilePhone) {
        return shared != null ? (String) forward("smsCode", mobilePhone) : accounts.smsCode(mobilePhone);
    }

    public synchronized String captchaCode(String captchaToken) {
        return shared != null ? (String) forward("captchaCode", captchaToken) : accounts.captchaCode(captchaToken);
    }

    public synchronized String userToken(String mobilePhone, String password) {
        return shared != null ? (String) forward("userToken", mobilePhone, password) : accounts.userToken(mobilePhone, password);
    }

    public String baseUrl() {
        if (shared != null) {
            return (String) forward("baseUrl");
        }
        int port = socket.getLocalPort();
        return "http://127.0.0.1" + (port == 80 ? "" : ":" + port) + "/";
    }

    public void stop() {
        if (shared != null) {
            forward("stop");
        } else {
            try {
                socket.close();
                for (Socket s : connections) {
                    s.close();
                }
            } catch (IOException ignored) {
                // closing anyway
            }
            executor.shutdownNow();
            System.getProperties().remove(Backend.class.getName(), this);
        }
        synchronized (Backend.class) {
            if (running == this) {
                running = null;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r, Matcher m);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** path: a regex over the path without the leading slash and with a trailing slash ("" is the root). */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    // A plain HTTP/1.1 loop rather than com.sun.net.httpserver: that one refuses the raw UTF-8 query bytes
    // Volley sends (category_name=精英人群) with "400 Bad request URI".
    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                connections.add(s);
                executor.execute(() -> serve(s));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket s) {
        try {
            s.setSoTimeout(60_000);
        } catch (IOException ignored) {
            // stays without an idle limit
        }
        try (Socket sock = s;
             InputStream in = new BufferedInputStream(sock.getInputStream());
             OutputStream out = new BufferedOutputStream(sock.getOutputStream())) {
            for (String line; (line = readLine(in)) != null; ) {
                String[] start = line.split(" ");
                if (start.length < 2) {
                    continue;
                }
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                    }
                }
                if ("100-continue".equalsIgnoreCase(headers.get("Expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = "chunked".equalsIgnoreCase(headers.get("Transfer-Encoding")) ? readChunked(in)
                        : readN(in, Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
                Resp resp = respond(start[0], start[1], headers, body);
                out.write(("HTTP/1.1 " + resp.status + " " + (resp.status < 300 ? "OK" : "Error") + "\r\n"
                        + "Content-Type: " + resp.type + "\r\nContent-Length: " + resp.body.length
                        + "\r\nX-Reqid: " + Long.toHexString(System.nanoTime()) + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.write(resp.body);
                out.flush();
                if ("close".equalsIgnoreCase(headers.get("Connection"))) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        } finally {
            connections.remove(s);
        }
    }

    private Resp respond(String method, String target, Map<String, String> headers, byte[] body) {
        try {
            Req r = new Req(this, method, target, headers, body);
            synchronized (this) {
                return dispatch(r);
            }
        } catch (Fail f) {
            return new Resp(f.status, f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new Resp(500, o("detail", "服务器内部错误。"));
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readN(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        for (int off = 0, got; off < n; off += got) {
            if ((got = in.read(b, off, n - off)) < 0) {
                throw new IOException("body cut short");
            }
        }
        return b;
    }

    private static byte[] readChunked(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; ) {
            out.write(readN(in, size));
            readLine(in);
        }
        while (!readLine(in).isEmpty()) {
            // trailers
        }
        return out.toByteArray();
    }

    private Resp dispatch(Req r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.path.matcher(r.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (route.method.equals(r.method)) {
                Object out = route.handler.handle(r, m);
                return out instanceof Resp ? (Resp) out : new Resp(200, (JsonElement) out);
            }
        }
        if (pathKnown) {
            throw new Fail(405, o("detail", "方法 “" + r.method + "” 不被允许。"));
        }
        throw new Fail(404, o("detail", "未找到。"));
    }

    // ---------------------------------------------------------------------------------------------- request

    /** One request: normalised path, query, body params (form, multipart or JSON), files, caller. */
    static final class Req {
        final String method;
        final String path;
        final String base;
        final String regionCode;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, Upload> files = new LinkedHashMap<>();
        JsonElement json;
        final Accounts.User user;
        final boolean credentialsGiven;

        Req(Backend b, String method, String target, Map<String, String> headers, byte[] body) {
            this.method = method.toUpperCase();
            target = target.replaceFirst("^https?://[^/]*", "");
            int qm = target.indexOf('?');
            String p = decode(qm < 0 ? target : target.substring(0, qm)).replaceAll("^/+", "");
            path = p.isEmpty() || p.endsWith("/") ? p : p + "/";
            String host = headers.get("Host");
            base = host == null || host.isEmpty() ? b.baseUrl() : "http://" + host + "/";
            String region = headers.get("Region-Code");
            regionCode = region == null || region.isEmpty() ? null : region;
            parsePairs(qm < 0 ? null : target.substring(qm + 1), query);

            String type = headers.get("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type);
            } else if (body.length > 0 && (type.contains("json") || body[0] == '{' || body[0] == '[')) {
                try {
                    json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    throw new Fail(400, o("detail", "JSON 解析错误"));
                }
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            form.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } else if (body.length > 0) {
                parsePairs(new String(body, StandardCharsets.ISO_8859_1), form);
            }

            String auth = headers.get("Authorization");
            String[] words = auth == null ? new String[0] : auth.trim().split("\\s+");
            credentialsGiven = words.length > 0 && !words[0].isEmpty();
            // Any other scheme (such as Bearer) or a Token header with one word or with more than
            // two words leaves user null here, so user() later reports the invalid-token text.
            // DRF's TokenAuthentication instead skips another scheme, which gives the not-provided
            // text, and has texts of its own for a Token header with a missing part or with
            // spaces. DRF also answers 401 for a bad token even on a view that needs no login,
            // while here only handlers that call user() fail.
            user = credentialsGiven && words.length == 2 && words[0].equalsIgnoreCase("Token")
                    ? b.accounts.byToken(words[1]) : null;
        }

        /** A body or query value, trimmed; null when absent. */
        String p(String name) {
            String v = form.containsKey(name) ? form.get(name) : query.get(name);
            return v == null ? null : v.trim();
        }

        String q(String name) {
            String v = query.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String url(String relative) {
            return base + relative;
        }

        /** The caller, or 401 with DRF's texts. */
        Accounts.User user() {
            if (user == null) {
                // The 401 goes out without the WWW-Authenticate: Token header that DRF adds for
                // token authentication, because serve() writes only Content-Type, Content-Length
                // and X-Reqid.
                throw new Fail(401, o("detail", credentialsGiven ? "认证令牌无效。" : "身份认证信息未提供。"));
            }
            return user;
        }

        private static void parsePairs(String raw, Map<String, String> into) {
            if (raw == null) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!k.isEmpty()) {
                    into.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        /** Percent-decodes; raw UTF-8 bytes that arrived unencoded (read as Latin-1) are put back together. */
        private static String decode(String s) {
            boolean latin = true;
            for (int i = 0; i < s.length(); i++) {
                latin &= s.charAt(i) < 256;
            }
            if (latin) {
                s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                return s;
            }
        }

        private void parseMultipart(byte[] body, String type) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!bm.find()) {
                return;
            }
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int next = indexOf(body, delim, start);
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
                if (name.find() && !name.group(1).isEmpty()) {
                    if (file.find()) {
                        files.put(name.group(1), new Upload(file.group(1),
                                ct.find() ? ct.group(1).trim() : "application/octet-stream", content));
                    } else {
                        form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }
    }

    static final class Upload {
        final String name;
        final String type;
        final byte[] data;

        Upload(String name, String type, byte[] data) {
            this.name = name;
            this.type = type;
            this.data = data;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------------------------------------- responses

    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, JsonElement json) {
            this(status, "application/json; charset=utf-8",
                    json == null ? new byte[0] : GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** An error answer, thrown from anywhere in a handler. */
    static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    /** 400 {"errors":[msg], field:[msg]} (field may be null). */
    static Fail bad(String field, String message) {
        JsonObject body = o("errors", a(message));
        if (field != null) {
            body.add(field, a(message));
        }
        return new Fail(400, body);
    }

    static Fail notFound() {
        return new Fail(404, o("detail", "未找到。"));
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray a(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(tree(item));
        }
        return a;
    }

    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof BigDecimal) {
            return GSON.toJsonTree(money((BigDecimal) v));
        }
        return GSON.toJsonTree(v);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static Resp created(JsonElement body) {
        return new Resp(201, body);
    }

    static Resp noContent() {
        return new Resp(204, "application/json", new byte[0]);
    }

    /** A DRF page of the list, for the request's own URL. */
    static JsonObject page(Req r, List<? extends JsonElement> items) {
        Map<String, String> q = new LinkedHashMap<>(r.query);
        q.remove("page");
        return page(r, items, r.path, q);
    }

    static JsonObject page(Req r, List<? extends JsonElement> items, String path, Map<String, String> q) {
        int page = 1;
        try {
            // A page of zero or below is moved up to 1 here, where DRF answers 404. For example,
            // page=0 is turned into page 1.
            page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException ignored) {
            // DRF answers 404 for a bad page; the first page is as good for the app
        }
        // A page past the last one gives an empty results array but still the full count, while
        // DRF answers 404 for it. For example, with 25 items, page=5 gives from = min(40, 25) = 25
        // and to = 25, so results is empty, next is null and previous links to page 4.
        int from = Math.min((page - 1) * PAGE_SIZE, items.size());
        int to = Math.min(from + PAGE_SIZE, items.size());
        JsonArray results = new JsonArray();
        for (JsonElement e : items.subList(from, to)) {
            results.add(e);
        }
        return o("count", items.size(),
                "next", to < items.size() ? link(r, path, q, page + 1) : null,
                "previous", page > 1 ? link(r, path, q, page - 1) : null,
                "results", results);
    }

    private static String link(Req r, String path, Map<String, String> query, int page) {
        StringBuilder sb = new StringBuilder(r.url(path));
        String sep = "?";
        for (Map.Entry<String, String> e : query.entrySet()) {
            sb.append(sep).append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            sep = "&";
        }
        if (page > 1) {
            sb.append(sep).append("page=").append(page);
        }
        return sb.toString();
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
