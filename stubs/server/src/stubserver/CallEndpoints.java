package stubserver;

import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Calls with the tutor (imkit/api/VideoCallApi) and the RTC sign (video/call/http/SignFetcher).
 * Each call has a room with a number; everyone in the call gets his own room token
 * (liveRoomToken), and the sign for a token puts its holder into the room's RTC channel, whose id
 * is the room number. The room's host, the tutor, is the channel member whose id is that number.
 */
class CallEndpoints {

    /** A call room: its number and the members' tokens. */
    static class Room {
        String roomNo;
        /** The IM account of the tutor on the other side. */
        String tutorAccid;
        final Map<String, State.User> members = new HashMap<>();
    }

    private final State state;
    private final String rtcAppId;
    private int nextRoomNo;
    private final Map<String, Room> rooms = new HashMap<>();
    /** liveRoomToken -> room */
    private final Map<String, Room> byToken = new HashMap<>();

    private CallEndpoints(State state, JsonObject seed) {
        this.state = state;
        this.rtcAppId = seed.get("rtcAppId").getAsString();
        this.nextRoomNo = seed.get("firstRoomNo").getAsInt();
    }

    static void register(StubServer server) {
        CallEndpoints calls = new CallEndpoints(server.state(), readSeed());
        // the student calls the tutor: a new room
        server.on("POST", "/api/sms/im/student/requestVideoCall", call -> {
            State.User u = call.requireUser();
            String toAccid = call.param("toAccid");
            if (LoginEndpoints.isEmpty(toAccid)) {
                throw new StubServer.Failure("1", "呼叫对象不能为空");
            }
            Room room = new Room();
            room.roomNo = String.valueOf(calls.nextRoomNo++);
            room.tutorAccid = toAccid;
            calls.rooms.put(room.roomNo, room);
            return calls.answer(room, u);
        });
        // the tutor called the student: the student's record in the tutor's room
        server.on("POST", "/api/sms/im/student/createVideoCall", call -> {
            State.User u = call.requireUser();
            String roomNo = call.param("roomNo");
            if (roomNo == null || !roomNo.matches("[1-9]\\d{0,8}")) {
                throw new StubServer.Failure("1", "房间号错误");
            }
            Room room = calls.rooms.get(roomNo);
            if (room != null && !Objects.equals(room.tutorAccid, call.param("toAccid"))) {
                throw new StubServer.Failure("1", "房间号错误");
            }
            if (room == null) {
                room = new Room();
                room.roomNo = roomNo;
                room.tutorAccid = call.param("toAccid");
                calls.rooms.put(roomNo, room);
            }
            return calls.answer(room, u);
        });
        // the host of SignUrl is fixed in the app; the hosts file points it here. The live
        // classes' room tokens are signed on the same path (StreamEndpoints).
        StubServer.Route liveRooms = server.route("GET", "/api/live/sign");
        server.on("GET", "/api/live/sign", call -> liveRooms == null || calls.byToken.containsKey(call.param("liveRoomToken"))
                ? calls.sign(call.param("liveRoomToken")) : liveRooms.handle(call));
    }

    /** The VideoCallBean: the room and a token of the user's own for it. */
    private Map<String, Object> answer(Room room, State.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        room.members.put(token, u);
        byToken.put(token, room);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("roomNo", room.roomNo);
        d.put("liveRoomToken", token);
        return d;
    }

    /** The VideoSignAuth of the token's holder: its user id in the room's channel and a fresh sig. */
    private Map<String, Object> sign(String liveRoomToken) {
        Room room = liveRoomToken == null ? null : byToken.get(liveRoomToken);
        if (room == null) {
            throw new StubServer.Failure("1", "房间令牌无效");
        }
        State.User u = room.members.get(liveRoomToken);
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("appid", rtcAppId);
        d.put("channelId", room.roomNo);
        d.put("userId", u.uid);
        d.put("token", UUID.randomUUID().toString().replace("-", ""));
        d.put("privateMapKey", UUID.randomUUID().toString().replace("-", ""));
        d.put("nonce", String.valueOf(state.random.nextInt(Integer.MAX_VALUE)));
        d.put("timeStamp", now);
        return d;
    }

    private static JsonObject readSeed() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return StubServer.GSON.fromJson(r, JsonObject.class).getAsJsonObject("videoCall");
        } catch (Exception e) {
            throw new IllegalStateException("can't read seed.json", e);
        }
    }
}
