package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's backend, which can't be had here: a small working replacement on the
 * JDK's HttpServer. Its data lives in memory ({@link State}), seeded from data/seed.json, and each
 * answer is computed from that state and the request, in the envelope the app reads: "code" 0
 * for a request the server took (GsonResponseBodyConverter), then the HttpDataBean's "status"
 * ("0" success, anything else a failure with its "message") and "data"; a request it refuses
 * (401 not logged in, 404, 500) gets that code and an "errorMsg".
 * Run on its own with {@code java -cp ... stubserver.StubServer <port>}, or start it in-process
 * with {@link #start(int)} (port 0 takes a free port).
 */
public class StubServer {

    /** One endpoint: computes the answer's data from the call, or throws {@link Failure}. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A failed request: answered with a non-"0" status and this message. */
    public static class Failure extends RuntimeException {
        final String status;
        /** Non-zero for a request the server refuses outright (the envelope's code). */
        final int code;

        public Failure(String status, String message) {
            this(status, message, 0);
        }

        Failure(String status, String message, int code) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /**
     * An answer sent as it is, outside the HttpDataBean envelope: another service's own shape (the
     * live service's {"code":"0",...}) or a file (a DASH manifest).
     */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A request as the endpoints see it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final State.User user;
        public final Headers headers;

        Call(String method, String path, Map<String, String> query, JsonObject body, State.User user, Headers headers) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.user = user;
            this.headers = headers;
        }

        /** The payload of a RequestJsonBean body ({"header":..., "data":...}), or the body itself. */
        public JsonObject data() {
            if (body != null && body.has("data") && body.get("data").isJsonObject()) {
                return body.getAsJsonObject("data");
            }
            return body != null ? body : new JsonObject();
        }

        public String param(String name) {
            String v = query.get(name);
            if (v == null && data().has(name) && !data().get(name).isJsonNull()) {
                v = data().get(name).getAsString();
            }
            return v;
        }

        /** The logged-in user, whose token the request carries; a request without one fails. */
        public State.User requireUser() {
            if (user == null) {
                throw new Failure("401", "请先登录", 401);
            }
            return user;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private ServerSocket proxy;
    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Runnable> onStop = new ArrayList<>();
    /** The requests answered, by path. */
    private final Map<String, Integer> answered = new HashMap<>();

    private StubServer(int port, State state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        LoginEndpoints.register(this);
        StreamEndpoints.register(this);
        CallEndpoints.register(this);
        VodEndpoints.register(this);
        ChatEndpoints.register(this);
        HomeEndpoints.register(this);
        LiveEndpoints.register(this);
        CourseEndpoints.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, State.seeded());
        server.http.start();
        return server;
    }

    /**
     * Also answers the hosts that the app's code fixes (https://live...example, the video cloud...):
     * a proxy on a free port (the JVM's https.proxyHost/https.proxyPort point there) takes each
     * CONNECT, answers TLS with its own certificate (data/tls.p12, which trust.p12 trusts) for
     * whatever host was asked, and hands the request to this server's routes.
     */
    public StubServer withTls() throws Exception {
        char[] pass = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = StubServer.class.getResourceAsStream("tls.p12")) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    Thread t = new Thread(() -> tunnel(client, tls));
                    t.setDaemon(true);
                    t.start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    /** The port of the proxy that {@link #withTls()} opened. */
    public int proxyPort() {
        return proxy.getLocalPort();
    }

    private void tunnel(Socket client, SSLContext tls) {
        try (Socket c = client; Socket back = new Socket(InetAddress.getLoopbackAddress(), port())) {
            String head = readHead(c.getInputStream());
            String[] target = head.split(" ")[1].split(":");
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(c, target[0], Integer.parseInt(target[1]), false);
            ssl.setUseClientMode(false);
            Thread up = new Thread(() -> pump(ssl, back));
            up.setDaemon(true);
            up.start();
            pump(back, ssl);
        } catch (Exception e) {
            // the app closed the connection
        }
    }

    private static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            head.append((char) b);
        }
        return head.toString();
    }

    private static void pump(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // one side closed
        } finally {
            try {
                from.close();
                to.close();
            } catch (IOException ignored) {
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public State state() {
        return state;
    }

    /** How many requests to this path the server has answered (for tests waiting on the app's requests). */
    public int answered(String path) {
        synchronized (state) {
            return answered.getOrDefault(path, 0);
        }
    }

    public void stop() {
        http.stop(0);
        if (proxy != null) {
            try {
                proxy.close();
            } catch (IOException ignored) {
            }
        }
        onStop.forEach(Runnable::run);
    }

    /** Something to close when the server stops (a listener of its own). */
    void onStop(Runnable r) {
        onStop.add(r);
    }

    void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** The route registered so far for the method and path, or null. */
    Route route(String method, String path) {
        return routes.get(method + " " + path);
    }

    /** Serves every path under prefix with handler, as it answers (raw bodies, not HttpDataBean). */
    void context(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        JsonObject body = null;
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty()) {
            query.putAll(parseQuery(text));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        int httpStatus = 200;
        Raw rawAnswer = null;
        Route route = routes.get(ex.getRequestMethod() + " " + path);
        synchronized (state) {
            try {
                if (route == null) {
                    httpStatus = 404;
                    throw new Failure("404", "no such endpoint: " + ex.getRequestMethod() + " " + path, 404);
                }
                State.User user = state.userByToken(ex.getRequestHeaders().getFirst("token"));
                Object data = route.handle(new Call(ex.getRequestMethod(), path, query, body, user, ex.getRequestHeaders()));
                if (data instanceof Raw) {
                    rawAnswer = (Raw) data;
                    data = null;
                }
                answer.put("code", 0);
                answer.put("status", "0");
                answer.put("message", "success");
                answer.put("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
            } catch (Failure f) {
                answer.put("code", f.code);
                answer.put("status", f.status);
                answer.put("message", f.getMessage());
                answer.put("errorMsg", f.getMessage());
                answer.put("data", JsonNull.INSTANCE);
            } catch (Exception e) {
                httpStatus = 500;
                answer.put("code", 500);
                answer.put("status", "500");
                answer.put("message", e.toString());
                answer.put("errorMsg", e.toString());
                answer.put("data", JsonNull.INSTANCE);
            }
            answered.merge(path, 1, Integer::sum);
        }
        // the live room's presenters read the message as "msg"
        answer.put("msg", answer.get("message"));
        byte[] out = rawAnswer != null ? rawAnswer.bytes : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " " + text + " -> " + answer.get("status") + " " + answer.get("message"));
        ex.getResponseHeaders().set("Content-Type", rawAnswer != null ? rawAnswer.contentType : "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpStatus, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonElement tree(Object o) {
        return GSON.toJsonTree(o);
    }

    /** The decoded parameters of a query string (the endpoints and the raw listeners share it). */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The lowercase hex MD5 of the text's UTF-8 bytes (the signs and tokens the app and the video cloud use). */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[stub] serving " + server.baseUrl());
        server.withTls();
        System.out.println("[stub] the app's fixed hosts through the proxy 127.0.0.1:" + server.proxyPort()
                + " (https.proxyHost/https.proxyPort; trust stubs/server/trust.p12)");
    }
}
