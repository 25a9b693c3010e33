package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had here: a small working replacement on the
 * JDK's HttpServer. Its data lives in memory ({@link State}), seeded from data/seed.json, and each
 * answer is computed from that state and the request, in the HttpDataBean shape the app reads
 * ({"status":"0","code":10000,"message":...,"data":...}; any other status is a failure).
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

        public Failure(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A request as the endpoints see it. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final State.User user;

        Call(String method, String path, Map<String, String> query, JsonObject body, State.User user) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.user = user;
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
                throw new Failure("401", "请先登录");
            }
            return user;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Runnable> onStop = new ArrayList<>();

    private StubServer(int port, State state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        LoginEndpoints.register(this);
        CourseEndpoints.register(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, State.seeded());
        server.http.start();
        return server;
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

    public void stop() {
        http.stop(0);
        onStop.forEach(Runnable::run);
    }

    /** Something to close when the server stops (a listener of its own). */
    void onStop(Runnable r) {
        onStop.add(r);
    }

    void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** A path prefix answered by its own handler, for raw bodies (uploads, stored files). */
    void onRaw(String pathPrefix, HttpHandler handler) {
        http.createContext(pathPrefix, handler);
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
        Route route = routes.get(ex.getRequestMethod() + " " + path);
        synchronized (state) {
            try {
                if (route == null) {
                    httpStatus = 404;
                    throw new Failure("404", "no such endpoint: " + ex.getRequestMethod() + " " + path);
                }
                State.User user = state.userByToken(ex.getRequestHeaders().getFirst("token"));
                Object data = route.handle(new Call(ex.getRequestMethod(), path, query, body, user));
                answer.put("status", "0");
                answer.put("code", 10000);
                answer.put("message", "success");
                answer.put("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
            } catch (Failure f) {
                answer.put("status", f.status);
                answer.put("code", 10001);
                answer.put("message", f.getMessage());
                answer.put("data", JsonNull.INSTANCE);
            } catch (Exception e) {
                httpStatus = 500;
                answer.put("status", "500");
                answer.put("code", 10001);
                answer.put("message", e.toString());
                answer.put("data", JsonNull.INSTANCE);
            }
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " " + text + " -> " + answer.get("status") + " " + answer.get("message"));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpStatus, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonElement tree(Object o) {
        return GSON.toJsonTree(o);
    }

    private static Map<String, String> parseQuery(String raw) {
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

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("[stub] serving " + server.baseUrl());
    }
}
