package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat with the tutors (app/api/ServiceApi getChatUserList): the IM accounts of the conversation list
 * are resolved to the tutors behind them, with the state of the logged-in student's service with each.
 * The tutors and the services are seeded under the "chat" key of data/seed.json.
 */
class ChatEndpoints {

    /** A tutor and his IM account. */
    static class Tutor {
        int uid;
        String accid;
        String account;
        String nickname;
        String headimgurl;
        String mobile;
    }

    /** A student's service with a tutor: 1 to be confirmed, 4 finished, 5 cancelled, else going on. */
    static class Service {
        String studentUid;
        String accid;
        int serviceStatus;
    }

    final List<Tutor> tutors = new ArrayList<>();
    final List<Service> services = new ArrayList<>();

    static void register(StubServer server) {
        ChatEndpoints chat = seeded();
        server.on("POST", "/api/sms/im/student/getUserList", call -> chat.userList(call));
    }

    private static ChatEndpoints seeded() {
        ChatEndpoints chat = new ChatEndpoints();
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = StubServer.GSON.fromJson(r, JsonObject.class).getAsJsonObject("chat");
            chat.tutors.addAll(StubServer.GSON.fromJson(seed.get("tutors"), new TypeToken<List<Tutor>>() {}.getType()));
            chat.services.addAll(StubServer.GSON.fromJson(seed.get("services"), new TypeToken<List<Service>>() {}.getType()));
        } catch (Exception e) {
            throw new IllegalStateException("can't read the chat part of seed.json", e);
        }
        return chat;
    }

    /** The tutors among the IM accounts asked for (a RequestJsonBean whose data is the list), in their order. */
    private List<Map<String, Object>> userList(StubServer.Call call) {
        State.User student = call.requireUser();
        JsonElement data = call.body == null ? null : call.body.get("data");
        if (data == null || !data.isJsonArray()) {
            throw new StubServer.Failure("1", "参数错误");
        }
        JsonArray ids = data.getAsJsonArray();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement id : ids) {
            Tutor t = tutor(id.isJsonNull() ? null : id.getAsString());
            if (t == null) {
                continue;
            }
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("uid", t.uid);
            u.put("accid", t.accid);
            u.put("account", t.account);
            u.put("nickname", t.nickname);
            u.put("headimgurl", t.headimgurl);
            u.put("mobile", t.mobile);
            u.put("serviceStatus", serviceStatus(student, t));
            list.add(u);
        }
        return list;
    }

    private Tutor tutor(String accid) {
        for (Tutor t : tutors) {
            if (t.accid.equals(accid)) {
                return t;
            }
        }
        return null;
    }

    /** The student's service with the tutor; 0 when they have none. */
    private int serviceStatus(State.User student, Tutor t) {
        for (Service s : services) {
            if (s.studentUid.equals(student.uid) && s.accid.equals(t.accid)) {
                return s.serviceStatus;
            }
        }
        return 0;
    }
}
