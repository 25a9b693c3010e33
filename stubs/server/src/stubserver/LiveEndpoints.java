package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The live classes (com.netease.nim.uikit.chatroom: ToLivingUtils' chain and the room's presenters,
 * over the hosts of AppConfig / Constant, matched on path only): entering a class (whether it is the
 * main course, RTC, the user's authorisation with his room and class tokens, whether the teacher is
 * pushing, the chapter, the provider, the room's properties, VIP, the course, the head teachers, the
 * room id), then in the room the message filter, the goods on offer, whether the user is set apart,
 * the pushing teacher, the materials, the in-class quiz (the current question, its countdown, the
 * answer with its verdict, the history), the gifts and integral, flowers, revoking a message, entering
 * the stream and raising a hand. Seeded under "live" in seed.json: classes (with their students,
 * teachers, questions and goods), the gifts, each student's integral. A class is the class of one
 * of StreamEndpoints' rooms (its chatroomId): the room's course, class, provider, pushing state and
 * liveRoomToken are read from there, and the room's provider, status and chat room id are asked of
 * StreamEndpoints.
 */
public class LiveEndpoints {

    static class Manager {
        String accid;
        String role;
    }

    static class Question {
        String questionId;
        String type;
        String content;
        List<String> options;
        /** The index of the right option, as the app sends studentAnswer. */
        String standardAnswer;
        String analysis;
        String countDown;
    }

    static class Goods {
        String couponId;
        String couponTitle;
        String courseId;
        String courseTitle;
        String coursePrice;
        String bestPrice;
        String cover;
    }

    static class LiveClass {
        /** The chat room of the StreamEndpoints room this class streams in. */
        String chatroomId;
        String chapterId;
        String title;
        boolean mainCourse;
        boolean allowRtc;
        String liveType;
        String functionStatus;
        String cover;
        String notice;
        String noticeUrl;
        String analysis;
        String teacher;
        String material;
        /** Uids of the students who may watch it. */
        List<String> students = new ArrayList<>();
        List<String> vips = new ArrayList<>();
        /** Uids of the students set apart (what they write only they see). */
        List<String> apart = new ArrayList<>();
        List<Manager> managers = new ArrayList<>();
        List<Manager> customerService = new ArrayList<>();
        Filter filter = new Filter();
        List<Goods> goods = new ArrayList<>();
        List<Question> questions = new ArrayList<>();
    }

    /** The room's message filter (RecallInfo). */
    static class Filter {
        boolean openGlobalFilter;
        boolean openVipFilter;
        boolean openLocalFilter;
        boolean isWhitelist;
        int minMsgLength;
        long msgFrequency;
        int imgFrequency;
        int flowerLimit;
        int addOneLimit;
    }

    static class Gift {
        String id;
        String name;
        String icon;
        int integral;
        int sign;
        int doubleHit;
    }

    static class GiftCategory {
        String name;
        List<Gift> list;
    }

    /** The classroom session of a user in a class, made by the authorisation. */
    static class Entry {
        LiveClass live;
        State.User user;
        String classroomToken;
    }

    final State s;
    final List<LiveClass> classes = new ArrayList<>();
    final List<GiftCategory> gifts = new ArrayList<>();
    final Map<String, Long> integral = new HashMap<>();
    final Map<String, Entry> byClassroomToken = new HashMap<>();
    /** Answers by uid, then question id. */
    final Map<String, Map<String, String>> answers = new HashMap<>();
    /** Flowers sent, by uid + class. */
    final Map<String, Integer> flowers = new HashMap<>();
    final List<Map<String, Object>> giftsSent = new ArrayList<>();
    final List<Map<String, Object>> revoked = new ArrayList<>();

    LiveEndpoints(State s) {
        this.s = s;
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            JsonObject live = StubServer.GSON.fromJson(r, JsonObject.class).getAsJsonObject("live");
            classes.addAll(StubServer.GSON.fromJson(live.get("classes"), new TypeToken<List<LiveClass>>() {}.getType()));
            gifts.addAll(StubServer.GSON.fromJson(live.get("gifts"), new TypeToken<List<GiftCategory>>() {}.getType()));
            Map<String, Long> seeded = StubServer.GSON.fromJson(live.get("integral"), new TypeToken<Map<String, Long>>() {}.getType());
            integral.putAll(seeded);
        } catch (Exception e) {
            throw new IllegalStateException("can't read the live classes of seed.json", e);
        }
    }

    static void register(StubServer server) {
        server.state().live = new LiveEndpoints(server.state());
        server.state().live.routes(server);
    }

    /** What the student answered to a question of the quiz, or null. */
    public String answerOf(String uid, String questionId) {
        return answers.getOrDefault(uid, new HashMap<>()).get(questionId);
    }

    /** The student's integral now. */
    public long integralOf(String uid) {
        return integral.getOrDefault(uid, 0L);
    }

    /** The gifts sent (id, giftName, number, userId, nickname, roomId, doubleHitNum), oldest first. */
    public List<Map<String, Object>> giftsSent() {
        return giftsSent;
    }

    /** The flowers the student sent in a class room. */
    public int flowersSent(String uid, String roomId) {
        return flowers.getOrDefault(uid + "/" + roomId, 0);
    }

    void routes(StubServer server) {
        // ---- entering: ToLivingUtils' chain ----
        server.on("GET", "/live/course/chapter/relevance", call -> result(live(call).mainCourse));
        server.on("GET", "/live/course/chapter/allowRTC", call -> result(live(call).allowRtc));
        server.on("POST", "/classroom/v1/default/auth", this::auth);
        server.on("POST", "/live/live/getLivingStatus", call -> {
            LiveClass live = live(call);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pushStatus", room(live).pushing);
            data.put("chapterId", live.chapterId);
            return data;
        });
        server.on("GET", "/classroom/v1/course/attend/chapter", call -> live(call).chapterId);
        server.on("POST", "/live/chatroom/getProperties", call -> roomInfo(live(call), call.requireUser()));
        server.on("GET", "/live/user/isVip", call -> {
            State.User u = call.requireUser();
            boolean vip = false;
            for (LiveClass live : classes) {
                vip |= live.vips.contains(u.uid);
            }
            return result(vip);
        });
        server.on("GET", "/live/course/get", call -> {
            LiveClass live = liveByCourse(call.param("courseId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("courseId", room(live).courseId);
            data.put("title", live.title);
            data.put("analysis", live.analysis);
            return data;
        });
        server.on("POST", "/live/course/myCustomerService", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", live(call).customerService);
            return data;
        });

        // ---- in the room ----
        server.on("POST", "/live/chatroom/filterMsgConf", call -> {
            call.requireUser();
            LiveClass live = liveByRoom(call.param("roomid"));
            return live.filter;
        });
        server.on("GET", "/live/course/goodsList", call -> {
            call.requireUser();
            LiveClass live = liveByAny(call.param("roomId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("num", live.goods.size());
            data.put("list", live.goods);
            return data;
        });
        server.on("GET", "/live-marketing/user/receiveCoupon", call -> {
            call.requireUser();
            LiveClass live = liveByAny(call.param("roomId"));
            for (Goods g : live.goods) {
                if (g.couponId != null && g.couponId.equals(call.param("couponId"))) {
                    return null;
                }
            }
            throw new StubServer.Failure("1", "优惠券不存在");
        });
        server.on("GET", "/classroom/v1/user/info/amuse/oneself/status", call -> {
            Entry e = entry(call);
            return e.live.apart.contains(e.user.uid);
        });
        server.on("POST", "/live/course/chapter/getLivingTeacher", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("teacherId", live(call).teacher);
            return data;
        });
        server.on("GET", "/live/chatroom/sendMsgReceiveMaterial", call -> {
            call.requireUser();
            LiveClass live = liveByRoom(call.param("roomid"));
            if (live.material == null) {
                throw new StubServer.Failure("1", "本节课暂无资料");
            }
            return null;
        });
        server.on("GET", "/classroom/v1/course/teacherInfo/get", call -> {
            LiveClass live = entry(call).live;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", live.chapterId);
            data.put("posterUrl", live.cover);
            return data;
        });

        // ---- the in-class quiz ----
        server.on("GET", "/api/practice/student/manage/questionIsAnswer", call -> {
            State.User u = call.requireUser();
            LiveClass live = liveByChapter(call.param("chapterId"));
            for (Question q : live.questions) {
                if (!answersOf(u).containsKey(q.questionId)) {
                    return question(q, u);
                }
            }
            throw new StubServer.Failure("1", "当前没有正在进行的题目");
        });
        server.on("GET", "/live/live/question/countDown", call -> {
            Question q = questionById(call.param("questionId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("countDown", q.countDown);
            return data;
        });
        server.on("POST", "/api/practice/student/manage/answer", call -> {
            State.User u = call.requireUser();
            Question q = questionById(call.param("questionId"));
            String answer = call.param("studentAnswer");
            if (answersOf(u).containsKey(q.questionId)) {
                throw new StubServer.Failure("1", "已经作答过了");
            }
            answersOf(u).put(q.questionId, answer);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("questionId", q.questionId);
            data.put("studentAnswer", answer);
            data.put("standardAnswer", q.standardAnswer);
            data.put("correct", q.standardAnswer.equals(answer));
            return data;
        });
        server.on("GET", "/api/practice/student/manage/questionList", call -> {
            State.User u = call.requireUser();
            LiveClass live = liveByChapter(call.param("chapterId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Question q : live.questions) {
                if (answersOf(u).containsKey(q.questionId)) {
                    list.add(question(q, u));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });

        // ---- gifts and flowers ----
        server.on("GET", "/live/gift/list", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", gifts);
            return data;
        });
        server.on("GET", "/live/gift/integral", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("integral", integralOf(call.requireUser()));
            return data;
        });
        server.on("GET", "/live/gift/switch/get", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("globalStatus", 1);
            data.put("roomStatus", 1);
            return data;
        });
        server.on("GET", "/live/gift/send", this::giftSend);
        server.on("GET", "/live/gift/doubleHit/end", call -> {
            call.requireUser();
            return null;
        });
        server.on("POST", "/live/chatroom/sendFlower", call -> {
            State.User u = call.requireUser();
            LiveClass live = liveByRoom(call.param("roomid"));
            if (!room(live).pushing) {
                throw new StubServer.Failure("1", "老师不在教室");
            }
            String key = u.uid + "/" + live.chatroomId;
            int sent = flowers.getOrDefault(key, 0);
            if (sent >= live.filter.flowerLimit) {
                throw new StubServer.Failure("1", "本节课送花次数已用完");
            }
            flowers.put(key, sent + 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", sent + 1);
            return data;
        });
        server.on("POST", "/live/chatroom/message/revoke", call -> {
            State.User u = call.requireUser();
            liveByRoom(call.param("roomid"));
            if (!u.accid.equals(call.param("targetUserId"))) {
                throw new StubServer.Failure("1", "只能撤回自己的消息");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("roomid", call.param("roomid"));
            r.put("revokeMsgId", call.param("revokeMsgId"));
            r.put("by", u.accid);
            revoked.add(r);
            return null;
        });

        // ---- the stream and the mic ----
        server.on("POST", "/live/live/qcloud/liveroom/enter", call -> {
            call.requireUser();
            liveByRoom(call.param("roomId"));
            return null;
        });
        server.on("POST", "/live/live/channel/student/raiseHand", call -> {
            State.User u = call.requireUser();
            LiveClass live = live(call);
            if (!room(live).pushing) {
                throw new StubServer.Failure("1", "老师不在直播");
            }
            List<String> queue = room(live).hands;
            if (queue.contains(u.uid)) {
                throw new StubServer.Failure("1", "已在排队中");
            }
            queue.add(u.uid);
            return null;
        });
        server.on("POST", "/live/live/channel/student/acceptInvite", call -> mic(call, true));
        server.on("POST", "/live/live/channel/student/in", call -> mic(call, true));
        server.on("POST", "/live/live/channel/student/studentOutChannel", call -> mic(call, false));
        // Constant.rejectInvite has a second slash after the host ("//live/live/..."): the server
        // reads the first segment of such a path as a host name, so the path arrives without it
        server.on("POST", "/live/channel/student/rejectInvite", call -> {
            State.User u = call.requireUser();
            room(live(call)).hands.remove(u.uid);
            return null;
        });
    }

    // ---------------------------------------------------------------------------------------------

    private Object auth(StubServer.Call call) {
        State.User u = call.requireUser();
        LiveClass live = live(call);
        if (!live.students.contains(u.uid)) {
            throw new StubServer.Failure("403", "你没有这节直播课的观看权限");
        }
        Entry e = null;
        for (Entry known : byClassroomToken.values()) {
            if (known.live == live && known.user == u) {
                e = known;
            }
        }
        if (e == null) {
            e = new Entry();
            e.live = live;
            e.user = u;
            e.classroomToken = UUID.randomUUID().toString().replace("-", "");
            byClassroomToken.put(e.classroomToken, e);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("chatroomId", live.chatroomId);
        data.put("liveRoomToken", room(live).liveRoomToken);
        data.put("classroomToken", e.classroomToken);
        data.put("role", "student");
        data.put("provider", room(live).provider);
        return data;
    }

    private Map<String, Object> roomInfo(LiveClass live, State.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roomid", live.chatroomId);
        data.put("name", live.title);
        data.put("url", live.noticeUrl);
        data.put("chapterId", live.chapterId);
        data.put("courseId", room(live).courseId);
        data.put("classId", room(live).classId);
        data.put("notice", live.notice);
        data.put("permission", "student");
        data.put("managers", live.managers);
        data.put("teachers", live.customerService);
        data.put("pushTeacher", live.teacher);
        data.put("liveType", live.liveType);
        data.put("functionStatus", live.functionStatus);
        data.put("coverUrl", live.cover);
        data.put("oneselfStatus", live.apart.contains(u.uid));
        return data;
    }

    private Object giftSend(StubServer.Call call) {
        State.User u = call.requireUser();
        LiveClass live = liveByRoom(call.param("roomId"));
        Gift gift = null;
        for (GiftCategory c : gifts) {
            for (Gift g : c.list) {
                if (g.id.equals(call.param("giftId"))) {
                    gift = g;
                }
            }
        }
        if (gift == null) {
            throw new StubServer.Failure("1", "礼物不存在");
        }
        int number = Integer.parseInt(call.param("number"));
        // the app signs what it asks: md5("#TZ" + giftId + roomId + number + doubleHitNum + "TZ#")
        String sign = StubServer.md5("#TZ" + gift.id + live.chatroomId + number + call.param("doubleHitNum") + "TZ#");
        if (!sign.equals(call.param("paramSign"))) {
            throw new StubServer.Failure("1", "签名错误");
        }
        long cost = (long) gift.integral * number;
        long have = integralOf(u);
        if (cost > have) {
            // LiveGiftPresenter.NOT_ENOUGH
            throw new StubServer.Failure("40", "积分不足");
        }
        integral.put(u.uid, have - cost);
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("id", gift.id);
        sent.put("giftName", gift.name);
        sent.put("number", number);
        sent.put("userId", u.accid);
        sent.put("nickname", u.nickname);
        sent.put("roomId", live.chatroomId);
        sent.put("doubleHitNum", call.param("doubleHitNum"));
        sent.put("paramSign", sign);
        giftsSent.add(sent);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("integral", have - cost);
        return data;
    }

    private Object mic(StubServer.Call call, boolean on) {
        State.User u = call.requireUser();
        LiveClass live = live(call);
        List<String> mic = room(live).onMic;
        room(live).hands.remove(u.uid);
        if (on) {
            if (!mic.contains(u.uid)) {
                mic.add(u.uid);
            }
        } else if (!mic.remove(u.uid)) {
            throw new StubServer.Failure("1", "你不在麦上");
        }
        return null;
    }

    private Map<String, Object> question(Question q, State.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("questionId", q.questionId);
        data.put("type", q.type);
        data.put("content", q.content);
        data.put("analysis", q.analysis);
        data.put("countDown", q.countDown);
        List<Map<String, Object>> options = new ArrayList<>();
        for (String o : q.options) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("description", o);
            option.put("canOption", 1);
            options.add(option);
        }
        data.put("optionList", options);
        data.put("contentEnclosure", new ArrayList<>());
        String answer = answersOf(u).get(q.questionId);
        if (answer != null) {
            data.put("studentAnswer", answer);
            data.put("standardAnswer", q.standardAnswer);
            data.put("showSuc", q.standardAnswer.equals(answer));
        }
        return data;
    }

    private Map<String, String> answersOf(State.User u) {
        return answers.computeIfAbsent(u.uid, k -> new HashMap<>());
    }

    private long integralOf(State.User u) {
        return integralOf(u.uid);
    }

    private static Map<String, Object> result(boolean value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", value);
        return data;
    }

    /** The stream room of a class. */
    private StreamEndpoints.Room room(LiveClass live) {
        return s.stream.room(live.chatroomId);
    }

    /** The class of the request's courseId and classId (some calls send the chapter id as classId). */
    private LiveClass live(StubServer.Call call) {
        String courseId = call.param("courseId");
        String classId = call.param("classId");
        for (LiveClass live : classes) {
            StreamEndpoints.Room room = room(live);
            boolean sameClass = room.classId.equals(classId) || live.chapterId.equals(classId);
            if (sameClass && (courseId == null || room.courseId.equals(courseId))) {
                return live;
            }
        }
        throw new StubServer.Failure("1", "直播课不存在");
    }

    private LiveClass liveByCourse(String courseId) {
        for (LiveClass live : classes) {
            if (room(live).courseId.equals(courseId)) {
                return live;
            }
        }
        throw new StubServer.Failure("1", "课程不存在");
    }

    private LiveClass liveByRoom(String roomId) {
        for (LiveClass live : classes) {
            if (live.chatroomId.equals(roomId)) {
                return live;
            }
        }
        throw new StubServer.Failure("1", "直播间不存在");
    }

    private LiveClass liveByChapter(String chapterId) {
        for (LiveClass live : classes) {
            if (live.chapterId.equals(chapterId)) {
                return live;
            }
        }
        throw new StubServer.Failure("1", "章节不存在");
    }

    /** The goods list is asked for with a room id or, before the room is known, a chapter id. */
    private LiveClass liveByAny(String id) {
        for (LiveClass live : classes) {
            if (live.chatroomId.equals(id) || live.chapterId.equals(id)) {
                return live;
            }
        }
        throw new StubServer.Failure("1", "直播间不存在");
    }

    private Question questionById(String questionId) {
        for (LiveClass live : classes) {
            for (Question q : live.questions) {
                if (q.questionId.equals(questionId)) {
                    return q;
                }
            }
        }
        throw new StubServer.Failure("1", "题目不存在");
    }

    /** The user's session in a class, by the classroomToken header the authorisation gave him. */
    private Entry entry(StubServer.Call call) {
        State.User u = call.requireUser();
        Entry e = byClassroomToken.get(call.headers.getFirst("classroomToken"));
        if (e == null || e.user != u) {
            throw new StubServer.Failure("1", "请先进入直播课");
        }
        return e;
    }
}
