package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The lesson videos' side (the video cloud whose host the player's vendor code fixes: matched on the
 * path alone): the signed play-info request of the player and the downloader
 * (GET /servlet/app/playinfo), the play reports they send (/flash/*, /playlog.php, /app/stats), and
 * the media and attachment files themselves (GET /vod/files/NAME, with Range), each a small file
 * generated from its name and size, answered on the host asked (an https client stays on https). The
 * stub's own file server on another local port answers the same, with its headers spelled the way
 * download libraries look them up, for the course's /files/ that downloaders are sent to. Seeded
 * from the "vod" key of seed.json: the accounts (user id and the API key that signs its requests),
 * the videos (id, title, status, qualities, default quality, duration) and the attachment files
 * (name, size).
 */
class VodEndpoints {

    private static final Map<String, String> QUALITY_NAMES = new HashMap<>();

    static {
        QUALITY_NAMES.put("10", "流畅");
        QUALITY_NAMES.put("20", "高清");
        QUALITY_NAMES.put("30", "超清");
    }

    private static final Map<StubServer, VodEndpoints> BY_SERVER = new WeakHashMap<>();

    /** An account of the video cloud: requests for its videos are signed with its key. */
    static class Account {
        String userid;
        String apiKey;
    }

    /** A video and its copies (one file per quality). */
    static class Video {
        String id;
        String title;
        /** 0 playable; 6 deleted; other values: not playable (e.g. still transcoding). */
        int status;
        int defaultquality = 20;
        List<Integer> qualities = new ArrayList<>();
        /** Length in seconds. */
        int duration;
        /** Bytes of each copy's file. */
        int size = 64 * 1024;
    }

    /** An attachment (course material) served under /vod/files/. */
    static class FileEntry {
        String name;
        int size;
    }

    /** One play report the player sent: where to, and its parameters. */
    static class Report {
        final String path;
        final Map<String, String> params;

        Report(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Video> videos = new LinkedHashMap<>();
    final Map<String, FileEntry> files = new LinkedHashMap<>();
    final List<Report> reports = new ArrayList<>();
    /** Play-info requests answered, by video id. */
    final Map<String, Integer> playInfoCount = new HashMap<>();

    static void register(StubServer server) {
        VodEndpoints vod = new VodEndpoints();
        vod.seed();
        try {
            vod.startFileServer();
        } catch (IOException e) {
            throw new IllegalStateException("can't start the file server", e);
        }
        BY_SERVER.put(server, vod);
        server.context("/servlet/app/playinfo", vod::playInfo);
        server.context("/vod/files/", vod::file);
        server.context("/flash/", vod::report);
        server.context("/playlog.php", vod::report);
        server.context("/app/stats", vod::report);
    }

    /** The video cloud behind a running stub server (for tests: its videos and the reports sent). */
    static VodEndpoints of(StubServer server) {
        return BY_SERVER.get(server);
    }

    private void seed() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            JsonObject vod = StubServer.GSON.fromJson(r, JsonObject.class).getAsJsonObject("vod");
            for (JsonElement e : vod.getAsJsonArray("accounts")) {
                Account a = StubServer.GSON.fromJson(e, Account.class);
                accounts.put(a.userid, a);
            }
            for (JsonElement e : vod.getAsJsonArray("videos")) {
                Video v = StubServer.GSON.fromJson(e, Video.class);
                videos.put(v.id, v);
                for (int q : v.qualities) {
                    FileEntry f = new FileEntry();
                    f.name = copyName(v, q);
                    f.size = v.size;
                    files.put(f.name, f);
                }
            }
            for (JsonElement e : vod.getAsJsonArray("files")) {
                FileEntry f = StubServer.GSON.fromJson(e, FileEntry.class);
                files.put(f.name, f);
            }
        } catch (IOException e) {
            throw new IllegalStateException("can't read seed.json", e);
        }
    }

    private static String copyName(Video v, int quality) {
        return v.id + "_" + quality + ".mp4";
    }

    /**
     * The play info of a video: {"response":{"result":1,...}} for a known video of the account whose
     * key signed the request, {"response":{"result":0,"errormsg":...}} otherwise.
     */
    private void playInfo(HttpExchange ex) throws IOException {
        Map<String, String> query = StubServer.parseQuery(ex.getRequestURI().getRawQuery());
        JsonObject response = new JsonObject();
        synchronized (this) {
            String error = null;
            Account account = accounts.get(query.get("userid"));
            Video video = videos.get(query.get("videoid"));
            if (account == null) {
                error = "unknown user";
            } else if (!signed(query, account.apiKey)) {
                error = "invalid hash";
            } else if (video == null) {
                error = "unknown video";
            }
            if (error != null) {
                response.addProperty("result", 0);
                response.addProperty("errormsg", error);
            } else {
                playInfoCount.merge(video.id, 1, Integer::sum);
                String base = scheme(ex) + "://" + host(ex);
                response.addProperty("result", 1);
                response.addProperty("upid", UUID.randomUUID().toString().replace("-", ""));
                response.addProperty("token", StubServer.md5(video.id + account.apiKey));
                JsonObject v = new JsonObject();
                v.addProperty("id", video.id);
                v.addProperty("title", video.title);
                v.addProperty("status", video.status);
                v.addProperty("statusinfo", video.status == 0 ? "正常" : "不可播放");
                v.addProperty("defaultquality", video.defaultquality);
                v.addProperty("duration", video.duration);
                v.addProperty("originalplay", 0);
                v.add("questions", new JsonArray());
                response.add("video", v);
                JsonArray qualities = new JsonArray();
                for (int q : video.qualities) {
                    JsonObject quality = new JsonObject();
                    quality.addProperty("quality", q);
                    quality.addProperty("desp", QUALITY_NAMES.getOrDefault(String.valueOf(q), q + "P"));
                    quality.addProperty("mediatype", "1");
                    JsonArray copies = new JsonArray();
                    JsonObject copy = new JsonObject();
                    copy.addProperty("playurl", base + "/vod/files/" + copyName(video, q) + "?vid=" + video.id);
                    copy.addProperty("priority", 1);
                    copies.add(copy);
                    quality.add("copies", copies);
                    qualities.add(quality);
                }
                response.add("qualities", qualities);
            }
        }
        JsonObject root = new JsonObject();
        root.add("response", response);
        System.out.println("[stub] GET /servlet/app/playinfo videoid=" + query.get("videoid") + " -> result " + response.get("result"));
        send(ex, 200, "application/json; charset=utf-8", StubServer.GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
    }

    /** The request's hash: upper-case MD5 of its sorted parameters, "&time=..." and "&salt=" + key. */
    private static boolean signed(Map<String, String> query, String key) {
        String hash = query.get("hash");
        String time = query.get("time");
        if (hash == null || time == null) {
            return false;
        }
        TreeMap<String, String> params = new TreeMap<>(query);
        params.remove("hash");
        params.remove("time");
        StringBuilder text = new StringBuilder();
        for (Entry<String, String> e : params.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        text.append("&time=").append(time).append("&salt=").append(key == null ? "" : key);
        return StubServer.md5(text.toString()).equalsIgnoreCase(hash);
    }

    /** A play report: kept, and answered with how many this video has had. */
    private void report(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = StubServer.parseQuery(ex.getRequestURI().getRawQuery());
        int count = 0;
        synchronized (this) {
            reports.add(new Report(path, params));
            String vid = params.containsKey("videoid") ? params.get("videoid")
                    : params.containsKey("videoID") ? params.get("videoID") : params.get("vid");
            for (Report r : reports) {
                String rv = r.params.containsKey("videoid") ? r.params.get("videoid")
                        : r.params.containsKey("videoID") ? r.params.get("videoID") : r.params.get("vid");
                if (vid != null && vid.equals(rv)) {
                    count++;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("count", count);
        send(ex, 200, "application/json; charset=utf-8", StubServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A media or attachment file, whole or the Range asked for, answered where it was asked: a
     * video cloud sends no https client on to plain http.
     */
    private void file(HttpExchange ex) throws IOException {
        FileAnswer a = answer(ex.getRequestURI().getRawPath(), ex.getRequestHeaders().getFirst("Range"));
        if (a.contentRange != null) {
            ex.getResponseHeaders().set("Content-Range", a.contentRange);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.getResponseHeaders().set("Content-Type", a.type);
        ex.sendResponseHeaders(a.status, head || a.body.length == 0 ? -1 : a.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) {
                os.write(a.body);
            }
        }
    }

    /** What is answered for a file: status, type, body, and the Content-Range of a part (or null). */
    private static class FileAnswer {
        final int status;
        final String type;
        final byte[] body;
        final String contentRange;

        FileAnswer(int status, String type, byte[] body, String contentRange) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.contentRange = contentRange;
        }
    }

    private ServerSocket fileServer;
    /** The course side, whose files (/files/KEY) downloaders are sent here for (CourseEndpoints.serveFile). */
    CourseEndpoints course;

    /** The file server's address (http://127.0.0.1:PORT). */
    String fileServerUrl() {
        return "http://127.0.0.1:" + fileServer.getLocalPort();
    }

    /** The file server: GET and HEAD of /vod/files/NAME and of the course's /files/KEY, whole or the Range asked for. */
    private void startFileServer() throws IOException {
        fileServer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!fileServer.isClosed()) {
                try {
                    Socket client = fileServer.accept();
                    Thread worker = new Thread(() -> serveFile(client), "stub-files");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "stub-files-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void serveFile(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            if (requestLine == null) {
                return;
            }
            String range = null;
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                    range = line.substring(colon + 1).trim();
                }
            }
            String[] parts = requestLine.split(" ");
            String method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            FileAnswer a = answer(path, range);
            System.out.println("[stub] " + method + " " + path + (range == null ? "" : " " + range)
                    + (a.status == 404 ? " -> 404" : ""));
            writeFile(c.getOutputStream(), method, a);
        } catch (IOException e) {
            // the client went away
        }
    }

    /** A file of /vod/files/NAME or the course's /files/KEY: whole, the Range asked for, 404 or 416. */
    private FileAnswer answer(String path, String range) {
        FileEntry entry = null;
        byte[] courseFile = null;
        String name = "";
        if (path.startsWith("/vod/files/")) {
            name = URLDecoder.decode(path.substring("/vod/files/".length()), StandardCharsets.UTF_8);
            synchronized (this) {
                entry = files.get(name);
            }
        } else if (path.startsWith("/files/") && course != null) {
            name = URLDecoder.decode(path.substring("/files/".length()), StandardCharsets.UTF_8);
            courseFile = course.fileBytes(name);
        }
        if (entry == null && courseFile == null) {
            return new FileAnswer(404, "text/plain; charset=utf-8",
                    ("no such file: " + name).getBytes(StandardCharsets.UTF_8), null);
        }
        byte[] content = courseFile != null ? courseFile : content(entry);
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            long start;
            long end = content.length - 1;
            try {
                // A suffix range such as bytes=-100 starts at 0 in this stub, so a 65536-byte file
                // answers bytes 0-100 (101 bytes), whereas HTTP range rules make it the last 100
                // bytes, 65436-65535.
                start = ends[0].trim().isEmpty() ? 0 : Long.parseLong(ends[0].trim());
                if (ends.length == 2 && !ends[1].trim().isEmpty()) {
                    end = Math.min(end, Long.parseLong(ends[1].trim()));
                }
            } catch (NumberFormatException e) {
                start = content.length;
            }
            if (start >= content.length || start > end) {
                return new FileAnswer(416, "text/plain", new byte[0], "bytes */" + content.length);
            }
            byte[] part = new byte[(int) (end - start + 1)];
            System.arraycopy(content, (int) start, part, 0, part.length);
            return new FileAnswer(206, contentType(name), part,
                    "bytes " + start + "-" + end + "/" + content.length);
        }
        return new FileAnswer(200, contentType(name), content, null);
    }

    private static final Map<Integer, String> REASONS = Map.of(200, "OK", 206, "Partial Content",
            404, "Not Found", 416, "Range Not Satisfiable");

    private static void writeFile(OutputStream out, String method, FileAnswer a) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(a.status).append(' ')
                .append(REASONS.get(a.status)).append("\r\n")
                .append("Content-Type: ").append(a.type).append("\r\n")
                .append("Content-Length: ").append(a.body.length).append("\r\n")
                .append("Accept-Ranges: bytes\r\n");
        if (a.contentRange != null) {
            head.append("Content-Range: ").append(a.contentRange).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(method)) {
            out.write(a.body);
        }
        out.flush();
    }

    /** The file's bytes: made from its name, of its size (a real PNG for an image, a PDF header for a PDF). */
    static byte[] content(FileEntry entry) {
        String lower = entry.name.toLowerCase();
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return png(48, 48, entry.name.hashCode());
        }
        byte[] body = new byte[Math.max(entry.size, 16)];
        byte[] header = lower.endsWith(".pdf") ? "%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII)
                : lower.endsWith(".mp4") ? new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'}
                : entry.name.getBytes(StandardCharsets.UTF_8);
        long seed = entry.name.hashCode();
        for (int i = 0; i < body.length; i++) {
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            body[i] = (byte) (seed >>> 56);
        }
        System.arraycopy(header, 0, body, 0, Math.min(header.length, body.length));
        return body;
    }

    private static byte[] png(int w, int h, int colour) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) (colour >> 16);
                raw[row + 2 + x * 3] = (byte) (colour >> 8);
                raw[row + 3 + x * 3] = (byte) colour;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[raw.length + 64];
        int n = deflater.deflate(buffer);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        byte[] idat = new byte[n];
        System.arraycopy(buffer, 0, idat, 0, n);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".mp4")) {
            return "video/mp4";
        } else if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".pdf")) {
            return "application/pdf";
        } else if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static String scheme(HttpExchange ex) {
        return ex.getHttpContext().getServer() instanceof com.sun.net.httpserver.HttpsServer ? "https" : "http";
    }

    private static String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort();
    }
}
