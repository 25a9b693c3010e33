package stubserver;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live streams of the classes (app/context2/LiveSession, live/player/LivePlayerImpl): the
 * provider a class plays through, whether its teacher is pushing, the pull addresses, the RTC sign
 * (also video/call/http/SignFetcher's), the DASH manifest and the players' error reports; each
 * room also keeps the hands up and the students on the mic (LiveEndpoints). Two services
 * answer: by room id on the open host (HttpDataBean answers), and by liveRoomToken on the live
 * host, which answers in its own shape, {"code":"0","msg":...,"data":...}.
 *
 * Providers: 1 TRTC, 2 RTMP, 3 AliRTC, 4 Agora (the RTC ones need a sign), 5 DASH. A room's RTC
 * channel is hosted by the teacher, who publishes under the channel's id (as the RTC stand-ins
 * have it), so that id is also the user whose picture the app shows.
 */
public class StreamEndpoints {

    /** The live streams, seeded from seed.json's "stream". */
    public static class Stream {
        /** The CDN's RTMP base address and the address of its DASH manifest. */
        public String pullRtmp;
        public String pullDash;
        /** The heights of the video renditions a stream is pushed in, best first. */
        public List<Integer> renditions;
        /** The RTC apps by provider: their id and the key that signs for them. */
        public Map<String, App> apps;
        public List<Room> rooms;
        /** Viewers signed in by liveRoomToken alone, numbered. */
        transient int viewers;
        /** The players' error reports (LiveErrorUpload), as they were posted, oldest first. */
        public final List<Map<String, String>> reports = new ArrayList<>();

        public Room room(String chatroomId) {
            for (Room r : rooms) {
                if (r.chatroomId.equals(chatroomId)) {
                    return r;
                }
            }
            throw new StubServer.Failure("1", "直播间不存在");
        }

        public Room roomOfToken(String liveRoomToken) {
            for (Room r : rooms) {
                if (r.liveRoomToken != null && r.liveRoomToken.equals(liveRoomToken)) {
                    return r;
                }
            }
            throw new StubServer.Failure("1", "直播间不存在");
        }

        public Room roomOfClass(String courseId, String classId) {
            for (Room r : rooms) {
                if (r.courseId != null && r.courseId.equals(courseId) && r.classId != null && r.classId.equals(classId)) {
                    return r;
                }
            }
            throw new StubServer.Failure("1", "该课程暂无直播");
        }
    }

    public static class App {
        public String appId;
        public String appKey;
    }

    /** A live room: the class it streams, its chat room (the app's room id) and its RTC channel. */
    public static class Room {
        public String chatroomId;
        public String courseId;
        public String classId;
        public String liveRoomToken;
        public String channelId;
        public int provider;
        /** Whether the teacher is pushing the stream now. */
        public boolean pushing;
        /** Uids of the students whose hand is up, in turn, and of those on the mic (LiveEndpoints). */
        public final List<String> hands = new ArrayList<>();
        public final List<String> onMic = new ArrayList<>();
    }

    static void register(StubServer server) {
        State s = server.state();
        server.on("GET", "/live/live/provider", call -> {
            Room r = s.stream.roomOfClass(call.param("courseId"), call.param("classId"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("provider", r.provider);
            return d;
        });

        // by room id (open host)
        server.on("POST", "/live/liveroom/liveStatus", call -> {
            Room r = s.stream.room(call.param("roomId"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("pushStatus", r.pushing);
            d.put("pushTeacher", r.channelId);
            return d;
        });
        server.on("POST", "/live/liveroom/pullAddress", call -> {
            Room r = s.stream.room(call.param("roomId"));
            // read as the app's RoomInfo: the host to show, the provider as its role, and the
            // addresses per bit type (userId HD, sign standard, url original, token DASH)
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("roomId", r.channelId);
            d.put("role", r.provider);
            d.put("userId", rtmp(s, r, "_hd"));
            d.put("sign", rtmp(s, r, ""));
            d.put("url", rtmp(s, r, "_origin"));
            d.put("token", dash(s, r));
            return d;
        });
        server.on("POST", "/live/liveroom/sign", call -> {
            Room r = s.stream.room(call.param("roomId"));
            String userId = call.param("userId");
            if (LoginEndpoints.isEmpty(userId)) {
                throw new StubServer.Failure("1", "缺少用户");
            }
            return sign(s, r, call.param("provider"), userId);
        });

        // by liveRoomToken (live host), in the live service's own answers
        liveService(server, "GET", "/api/live/status", call -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("status", s.stream.roomOfToken(liveRoomToken(call)).pushing);
            return d;
        });
        liveService(server, "GET", "/api/live/room", call -> {
            Room r = s.stream.roomOfToken(liveRoomToken(call));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("chatroomId", r.chatroomId);
            d.put("userId", r.channelId);
            d.put("liveProvider", r.provider);
            return d;
        });
        liveService(server, "GET", "/api/live/pullAddress", call -> {
            Room r = s.stream.roomOfToken(liveRoomToken(call));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("highRtmp", rtmp(s, r, "_hd"));
            d.put("standardRtmp", rtmp(s, r, ""));
            d.put("originalRtmp", rtmp(s, r, "_origin"));
            d.put("dash", dash(s, r));
            return d;
        });
        liveService(server, "GET", "/api/live/sign", call -> {
            Room r = s.stream.roomOfToken(liveRoomToken(call));
            String viewer = call.user != null ? call.user.uid : "viewer" + (++s.stream.viewers);
            return sign(s, r, String.valueOf(r.provider), viewer);
        });

        // the players' error reports (on the live service's host)
        server.on("POST", "/api/report/exception", call -> {
            if (LoginEndpoints.isEmpty(call.param("eventId")) || LoginEndpoints.isEmpty(call.param("module"))) {
                throw new StubServer.Failure("1", "缺少事件");
            }
            s.stream.reports.add(new LinkedHashMap<>(call.query));
            return null;
        });

        server.on("GET", URI.create(s.stream.pullDash).getPath(), call -> {
            Room r = s.stream.room(call.param("room"));
            if (!r.pushing) {
                throw new StubServer.Failure("1", "当前未在直播中!");
            }
            return new StubServer.Raw("application/dash+xml", manifest(s, r).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** A route of the live service: {"code":"0","msg":"success","data":...}, or its code and msg. */
    private static void liveService(StubServer server, String method, String path, StubServer.Route route) {
        server.on(method, path, call -> {
            Map<String, Object> a = new LinkedHashMap<>();
            try {
                Object data = route.handle(call);
                a.put("code", "0");
                a.put("msg", "success");
                a.put("data", data);
            } catch (StubServer.Failure f) {
                a.put("code", f.status);
                a.put("msg", f.getMessage());
                a.put("data", null);
            }
            return new StubServer.Raw("application/json; charset=utf-8",
                    StubServer.GSON.toJson(a).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** A query parameter, or the header that ApiBase sends it in. */
    private static String liveRoomToken(StubServer.Call call) {
        String token = call.param("liveRoomToken");
        return LoginEndpoints.isEmpty(token) ? call.headers.getFirst("liveRoomToken") : token;
    }

    private static String rtmp(State s, Room r, String quality) {
        return s.stream.pullRtmp + "/" + r.channelId + quality;
    }

    private static String dash(State s, Room r) {
        return s.stream.pullDash + "?room=" + r.chatroomId;
    }

    /**
     * The sign of the RTC app of the provider for this user in the room's channel: a nonce, an
     * expiry a day ahead, and the token sha256(appId + appKey + channel + user + nonce + expiry).
     */
    private static Map<String, Object> sign(State s, Room r, String provider, String userId) throws Exception {
        App app = s.stream.apps.get(provider);
        if (app == null) {
            throw new StubServer.Failure("1", "该直播间不支持互动直播");
        }
        String nonce = String.format("%016x", s.random.nextLong());
        long timeStamp = System.currentTimeMillis() / 1000 + 86400;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("appid", app.appId);
        d.put("channelId", r.channelId);
        d.put("userId", userId);
        d.put("nonce", nonce);
        d.put("timeStamp", timeStamp);
        d.put("token", sha256(app.appId + app.appKey + r.channelId + userId + nonce + timeStamp));
        if ("1".equals(provider)) {
            // TRTC: the key that grants this user entry to this room only
            d.put("privateMapKey", sha256(app.appKey + r.channelId + userId + timeStamp));
        }
        return d;
    }

    /** A live (dynamic) DASH manifest: a video rendition per height, best first, and one audio track. */
    private static String manifest(State s, Room r) {
        StringBuilder x = new StringBuilder();
        x.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        x.append("<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"dynamic\" minimumUpdatePeriod=\"PT2S\"")
                .append(" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\">\n");
        x.append("  <Period id=\"0\" start=\"PT0S\">\n");
        x.append("    <AdaptationSet contentType=\"video\" mimeType=\"video/mp4\">\n");
        x.append("      <SegmentTemplate media=\"").append(r.channelId)
                .append("_$RepresentationID$_$Number$.m4s\" initialization=\"").append(r.channelId)
                .append("_$RepresentationID$_init.mp4\" duration=\"2\" timescale=\"1\"/>\n");
        for (int height : s.stream.renditions) {
            int width = height * 16 / 9;
            x.append("      <Representation id=\"").append(height).append("p\" width=\"").append(width)
                    .append("\" height=\"").append(height).append("\" bandwidth=\"").append(width * height * 2)
                    .append("\"/>\n");
        }
        x.append("    </AdaptationSet>\n");
        x.append("    <AdaptationSet contentType=\"audio\" mimeType=\"audio/mp4\">\n");
        x.append("      <SegmentTemplate media=\"").append(r.channelId)
                .append("_audio_$Number$.m4s\" initialization=\"").append(r.channelId)
                .append("_audio_init.mp4\" duration=\"2\" timescale=\"1\"/>\n");
        x.append("      <Representation id=\"audio\" bandwidth=\"128000\"/>\n");
        x.append("    </AdaptationSet>\n");
        x.append("  </Period>\n");
        x.append("</MPD>\n");
        return x.toString();
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
