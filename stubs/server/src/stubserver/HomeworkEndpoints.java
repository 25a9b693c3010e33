package stubserver;

import com.google.gson.JsonObject;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * After-class homework (app/api/HomeworkApi: the paper of a level, submitting an answer, a service
 * item's state and description; the service items of a course's kind, ServiceApi), the STS token for uploads (StsTokenApi), and the object storage
 * the uploads go to: Aliyun OSS's own protocol (path-style requests, as the OSS SDK makes them for
 * an IP endpoint: /{bucket}/{key}): PUT object, multipart upload (initiate, upload part, list
 * parts, complete, abort), GET/HEAD object. Writes must carry an access key and security token
 * this server issued and that has not expired. OSS is answered on a port of its own by a plain
 * HTTP/1.1 server, as the OSS SDK reads response header names in their exact case (ETag,
 * Content-Type), which the JDK's HttpServer rewrites.
 */
class HomeworkEndpoints {

    /** Temporary credentials handed out by the STS endpoint. */
    static class Credential {
        String accessKeyId;
        String accessKeySecret;
        String securityToken;
        Instant expiration;
    }

    /** A multipart upload in progress: its parts by number. */
    static class Upload {
        String key;
        final TreeMap<Integer, byte[]> parts = new TreeMap<>();
    }

    final StubServer server;
    final CourseEndpoints course;
    final String bucket;
    final Map<String, Credential> credentials = new HashMap<>();
    final Map<String, CourseEndpoints.StoredFile> objects = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    private final ServerSocket ossSocket;

    private HomeworkEndpoints(StubServer server, CourseEndpoints course) throws IOException {
        this.server = server;
        this.course = course;
        this.bucket = course.seed.getAsJsonObject("oss").get("bucket").getAsString();
        ossSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!ossSocket.isClosed()) {
                try {
                    Socket socket = ossSocket.accept();
                    Thread connection = new Thread(() -> serveOss(socket), "stub-oss-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    // the socket was closed: the server stopped
                }
            }
        }, "stub-oss");
        accept.setDaemon(true);
        accept.start();
        server.onStop(() -> {
            try {
                ossSocket.close();
            } catch (IOException e) {
                // already closed
            }
        });
    }

    /** The OSS endpoint the STS answer names. */
    String endpoint() {
        return "http://127.0.0.1:" + ossSocket.getLocalPort();
    }

    static void register(StubServer server, CourseEndpoints c) throws IOException {
        HomeworkEndpoints h = new HomeworkEndpoints(server, c);
        c.homework = h;
        server.on("GET", "/api/student/after/class/homework/detail", call -> h.paper(call));
        server.on("POST", "/api/student/after/class/homework/submit", call -> h.submit(call));
        server.on("GET", "/api/student/serviceItem/checkItemState", call -> {
            c.progressOf(call);
            return h.serviceItem(call.param("itemId")).get("count").getAsInt() > 0 ? 1 : 0;
        });
        server.on("GET", "/api/student/after/class/homework/service/item/detail", call -> {
            c.progressOf(call);
            JsonObject item = h.serviceItem(call.param("itemId"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("itemName", item.get("itemName").getAsString());
            d.put("desc", item.get("desc").getAsString());
            return d;
        });
        // the tutor services of the home's course types (HomeServiceEndpoints) answer for their own kinds
        StubServer.Route tutorServiceItems = server.route("GET", "/api/student/serviceItem/serviceItemListByCourseType");
        server.on("GET", "/api/student/serviceItem/serviceItemListByCourseType", call -> {
            c.progressOf(call);
            String courseTypeId = call.param("courseTypeId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (com.google.gson.JsonElement e : c.seed.getAsJsonArray("serviceItems")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("courseTypeId").getAsString().equals(courseTypeId)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("itemId", item.get("itemId").getAsString());
                    m.put("itemName", item.get("itemName").getAsString());
                    m.put("icon", c.absolute(item.get("icon")).getAsString());
                    m.put("availableCount", item.get("count").getAsInt());
                    m.put("mode", item.get("mode").getAsInt());
                    list.add(m);
                }
            }
            if (list.isEmpty() && tutorServiceItems != null) {
                return tutorServiceItems.handle(call);
            }
            return list;
        });
        server.on("GET", "/api/student/oss/stsToken", call -> h.stsToken(call));
    }

    /** The stored object a path of this server's bucket names, or null. */
    static CourseEndpoints.StoredFile objectAt(CourseEndpoints c, String path) {
        HomeworkEndpoints h = c.homework;
        if (h == null || path == null || !path.startsWith("/" + h.bucket + "/")) {
            return null;
        }
        return h.objects.get(path.substring(h.bucket.length() + 2));
    }

    // ---------------------------------------------------------------- the paper

    private List<Map<String, Object>> paper(StubServer.Call call) {
        CourseEndpoints.Progress p = course.progressOf(call);
        CourseEndpoints.Level level = course.level(call.param("courseLevelId"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (CourseEndpoints.Question q : level.homework) {
            list.add(item(p, q));
        }
        return list;
    }

    /** A homework question: submitted ones come back complete, with the answer and its edit button. */
    private Map<String, Object> item(CourseEndpoints.Progress p, CourseEndpoints.Question q) {
        Map<String, Object> m = course.questionItem(p, q);
        m.put("courseLevelWorkId", q.id);
        boolean complete = Integer.valueOf(1).equals(m.get("complete"));
        m.put("updateBtnShow", complete && q.type != 5 && q.type != 6 && q.type != 14 ? 1 : 0);
        return m;
    }

    private Map<String, Object> submit(StubServer.Call call) {
        CourseEndpoints.Progress p = course.progressOf(call);
        CourseEndpoints.Level level = course.level(call.param("courseLevelId"));
        String workId = call.param("courseLevelWorkId");
        CourseEndpoints.Question q = workId == null ? null : course.questions.get(workId);
        if (q == null || !level.homework.contains(q)) {
            throw new StubServer.Failure("1", "作业不存在");
        }
        course.storeAnswer(p, q, call);
        return item(p, q);
    }

    private JsonObject serviceItem(String itemId) {
        for (com.google.gson.JsonElement e : course.seed.getAsJsonArray("serviceItems")) {
            if (e.getAsJsonObject().get("itemId").getAsString().equals(itemId)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Failure("1", "服务不存在");
    }

    // ---------------------------------------------------------------- STS and OSS

    /** Credentials for an hour, with this server as the OSS endpoint. */
    private Map<String, Object> stsToken(StubServer.Call call) {
        course.progressOf(call);
        Credential c = new Credential();
        c.accessKeyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        c.accessKeySecret = UUID.randomUUID().toString().replace("-", "");
        c.securityToken = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        c.expiration = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS);
        credentials.put(c.accessKeyId, c);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("accessKeyId", c.accessKeyId);
        d.put("accessKeySecret", c.accessKeySecret);
        d.put("securityToken", c.securityToken);
        d.put("expiration", c.expiration.toString());
        d.put("bucket", bucket);
        d.put("endpoint", endpoint());
        d.put("assetsDomain", endpoint() + "/" + bucket);
        return d;
    }

    private static final Pattern AUTH = Pattern.compile("OSS ([^:]+):(.+)");

    /** A request to the OSS endpoint. */
    static class OssRequest {
        String method;
        String key;
        Map<String, String> query;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body;
    }

    /** An answer of the OSS endpoint; header names go out exactly as written, as OSS's clients read them. */
    static class OssResponse {
        int status;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
    }

    OssResponse oss(OssRequest rq) {
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        OssResponse rs;
        synchronized (server.state()) {
            rs = handle(rq, requestId);
        }
        rs.headers.put("x-oss-request-id", requestId);
        rs.headers.put("Server", "AliyunOSS");
        System.out.println("[stub] OSS " + rq.method + " /" + bucket + "/" + rq.key + " " + rq.query.keySet() + " -> " + rs.status);
        return rs;
    }

    private OssResponse handle(OssRequest rq, String requestId) {
        String key = rq.key;
        Map<String, String> query = rq.query;
        OssResponse rs = new OssResponse();
        rs.status = 200;
        if (rq.method.equals("GET") && !query.containsKey("uploadId") || rq.method.equals("HEAD")) {
            // objects are public to read, as presignPublicObjectURL hands them out
            CourseEndpoints.StoredFile object = objects.get(key);
            if (object == null) {
                return error(404, "NoSuchKey", "The specified key does not exist.", requestId);
            }
            rs.headers.put("Content-Type", CourseEndpoints.contentType(object.name));
            rs.headers.put("ETag", "\"" + md5(object.bytes) + "\"");
            rs.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(object.bytes)));
            rs.headers.put("Accept-Ranges", "bytes");
            int from = 0;
            int to = object.bytes.length - 1;
            String range = rq.headers.get("Range");
            if (range != null && range.startsWith("bytes=") && object.bytes.length > 0) {
                String[] ends = range.substring(6).split("-", -1);
                // An empty start is read as 0, so a suffix range such as "bytes=-500" returns
                // bytes 0 to 500 here, where HTTP and OSS return the last 500 bytes.
                from = ends[0].isEmpty() ? 0 : Integer.parseInt(ends[0].trim());
                if (ends.length > 1 && !ends[1].trim().isEmpty()) {
                    to = Math.min(to, Integer.parseInt(ends[1].trim()));
                }
                if (from > to) {
                    return error(416, "InvalidRange", "The requested range is not satisfiable.", requestId);
                }
                rs.status = 206;
                rs.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + object.bytes.length);
            }
            rs.body = java.util.Arrays.copyOfRange(object.bytes, from, to + 1);
            return rs;
        }
        String denied = checkCredential(rq);
        if (denied != null) {
            return error(403, denied, "The request was refused: " + denied, requestId);
        }
        if (key.isEmpty()) {
            return error(400, "InvalidObjectName", "The object name is empty.", requestId);
        }
        if (rq.method.equals("PUT") && query.containsKey("uploadId")) {
            Upload upload = uploads.get(query.get("uploadId"));
            if (upload == null || !upload.key.equals(key)) {
                return error(404, "NoSuchUpload", "The specified upload does not exist.", requestId);
            }
            // Any part number is stored, unlike OSS, which accepts only 1 to 10000; a missing
            // partNumber throws here instead of giving an OSS error.
            upload.parts.put(Integer.parseInt(query.get("partNumber")), rq.body);
            rs.headers.put("ETag", "\"" + md5(rq.body) + "\"");
            rs.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(rq.body)));
        } else if (rq.method.equals("PUT")) {
            // A Content-MD5 header is ignored here, unlike OSS, which rejects a body whose digest
            // does not match it with InvalidDigest.
            CourseEndpoints.StoredFile object = putObject(key, rq.body);
            rs.headers.put("ETag", "\"" + md5(object.bytes) + "\"");
            rs.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(object.bytes)));
        } else if (rq.method.equals("POST") && query.containsKey("uploads")) {
            Upload upload = new Upload();
            upload.key = key;
            String uploadId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            uploads.put(uploadId, upload);
            xml(rs, "InitiateMultipartUploadResult", "<Bucket>" + bucket + "</Bucket><Key>" + escape(key)
                    + "</Key><UploadId>" + uploadId + "</UploadId>");
        } else if (rq.method.equals("GET")) {
            Upload upload = uploads.get(query.get("uploadId"));
            if (upload == null || !upload.key.equals(key)) {
                return error(404, "NoSuchUpload", "The specified upload does not exist.", requestId);
            }
            StringBuilder sb = new StringBuilder("<Bucket>" + bucket + "</Bucket><Key>" + escape(key) + "</Key><UploadId>"
                    + query.get("uploadId") + "</UploadId><IsTruncated>false</IsTruncated>");
            for (Map.Entry<Integer, byte[]> part : upload.parts.entrySet()) {
                // Every part reports the time of this listing as LastModified, where OSS reports
                // when the part was uploaded.
                sb.append("<Part><PartNumber>").append(part.getKey()).append("</PartNumber><LastModified>")
                        .append(Instant.now()).append("</LastModified><ETag>\"").append(md5(part.getValue()))
                        .append("\"</ETag><Size>").append(part.getValue().length).append("</Size></Part>");
            }
            xml(rs, "ListPartsResult", sb.toString());
        } else if (rq.method.equals("POST") && query.containsKey("uploadId")) {
            Upload upload = uploads.get(query.get("uploadId"));
            if (upload == null || !upload.key.equals(key)) {
                return error(404, "NoSuchUpload", "The specified upload does not exist.", requestId);
            }
            // the object is the parts the request lists, in its order
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            Matcher m = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(new String(rq.body, StandardCharsets.UTF_8));
            // Parts are joined in the order the body lists them, and their ETags and sizes are not
            // checked; OSS refuses part numbers out of ascending order with InvalidPartOrder, a
            // listed ETag that does not match, and parts other than the last below its minimum
            // size.
            while (m.find()) {
                byte[] part = upload.parts.get(Integer.parseInt(m.group(1)));
                if (part == null) {
                    return error(400, "InvalidPart", "One or more of the specified parts could not be found.", requestId);
                }
                all.write(part, 0, part.length);
            }
            uploads.remove(query.get("uploadId"));
            CourseEndpoints.StoredFile object = putObject(key, all.toByteArray());
            // The ETag of the joined object is the MD5 of all its bytes, whereas OSS gives a
            // multipart object an ETag that is not the MD5 of its content.
            String etag = md5(object.bytes);
            rs.headers.put("ETag", "\"" + etag + "\"");
            rs.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(object.bytes)));
            xml(rs, "CompleteMultipartUploadResult", "<Location>" + endpoint() + "/" + bucket + "/"
                    + escape(CourseEndpoints.encodePath(key)) + "</Location><Bucket>" + bucket + "</Bucket><Key>"
                    + escape(key) + "</Key><ETag>\"" + etag + "\"</ETag>");
        } else if (rq.method.equals("DELETE") && query.containsKey("uploadId")) {
            // An upload id that does not exist still gets 204 here, where OSS answers 404
            // NoSuchUpload.
            uploads.remove(query.get("uploadId"));
            rs.status = 204;
        } else if (rq.method.equals("DELETE")) {
            objects.remove(key);
            rs.status = 204;
        } else {
            return error(405, "MethodNotAllowed", "The specified method is not allowed.", requestId);
        }
        return rs;
    }

    /** One connection to the OSS endpoint: HTTP/1.1 requests, one after another. */
    private void serveOss(Socket socket) {
        try (Socket s = socket; InputStream in = new BufferedInputStream(s.getInputStream());
             OutputStream out = new BufferedOutputStream(s.getOutputStream())) {
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) {
                    return;
                }
                String[] requestLine = line.split(" ");
                OssRequest rq = new OssRequest();
                rq.method = requestLine[0];
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        rq.headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                    }
                }
                rq.body = readBody(in, rq.headers);
                String target = requestLine[1];
                int q = target.indexOf('?');
                String path = URLDecoder.decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"), StandardCharsets.UTF_8);
                rq.query = StubServer.parseQuery(q < 0 ? null : target.substring(q + 1));
                OssResponse rs;
                if (path.startsWith("/" + bucket + "/")) {
                    rq.key = path.substring(bucket.length() + 2);
                    rs = oss(rq);
                } else {
                    rs = error(404, "NoSuchBucket", "The specified bucket does not exist.", "0");
                }
                StringBuilder head = new StringBuilder("HTTP/1.1 " + rs.status + " " + reason(rs.status) + "\r\n");
                for (Map.Entry<String, String> h : rs.headers.entrySet()) {
                    head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
                }
                head.append("Content-Length: ").append(rs.body.length).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                if (!rq.method.equals("HEAD")) {
                    out.write(rs.body);
                }
                out.flush();
                if ("close".equalsIgnoreCase(rq.headers.get("Connection"))) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); size > 0;
                 size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            for (String trailer = readLine(in); trailer != null && !trailer.isEmpty(); trailer = readLine(in)) {
                // trailers are not used
            }
            return body.toByteArray();
        }
        String length = headers.get("Content-Length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 204: return "No Content";
            case 206: return "Partial Content";
            case 400: return "Bad Request";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 416: return "Requested Range Not Satisfiable";
            default: return "Status";
        }
    }

    private CourseEndpoints.StoredFile putObject(String key, byte[] bytes) {
        CourseEndpoints.StoredFile object = new CourseEndpoints.StoredFile();
        object.key = key;
        object.name = key.substring(key.lastIndexOf('/') + 1);
        object.bytes = bytes;
        objects.put(key, object);
        return object;
    }

    /** Null when the request is signed with a key this server issued, with its token, in time. */
    private String checkCredential(OssRequest rq) {
        String auth = rq.headers.get("Authorization");
        Matcher m = auth == null ? null : AUTH.matcher(auth);
        if (m == null || !m.matches()) {
            return "AccessDenied";
        }
        // Only the access key id before the colon and the security token are checked; the
        // signature after the colon is never compared, unlike OSS, which recomputes it with the
        // key's secret and refuses a mismatch with SignatureDoesNotMatch.
        Credential c = credentials.get(m.group(1));
        if (c == null) {
            return "InvalidAccessKeyId";
        }
        if (!c.securityToken.equals(rq.headers.get("x-oss-security-token"))) {
            return "InvalidSecurityToken";
        }
        if (Instant.now().isAfter(c.expiration)) {
            return "SecurityTokenExpired";
        }
        return null;
    }

    private static OssResponse error(int status, String code, String message, String requestId) {
        OssResponse rs = new OssResponse();
        rs.status = status;
        xml(rs, "Error", "<Code>" + code + "</Code><Message>" + message + "</Message><RequestId>" + requestId
                + "</RequestId><HostId>127.0.0.1</HostId>");
        return rs;
    }

    private static void xml(OssResponse rs, String root, String inner) {
        rs.headers.put("Content-Type", "application/xml");
        rs.body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">" + inner + "</" + root + ">")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, initial and final value all ones). */
    static long crc64(byte[] bytes) {
        final long poly = 0xC96C5795D7870F42L;
        long crc = ~0L;
        for (byte b : bytes) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ poly : crc >>> 1;
            }
        }
        return ~crc;
    }
}
