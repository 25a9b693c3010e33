package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service tutors and the live lists of the home screen (app/api ServiceApi, LiveApi): course
 * types with their service items, the counts left in the student's service packs (a pack's count
 * less the services booked from it), the bookings (cancelled ones are gone and their count comes
 * back), the chat entry of a started service, top services and tutors; this week's live classes
 * by day, the replays and the course check before entering one. Part of HomeEndpoints. Its instance
 * (State.services) is the other side of the bookings: the H5 booking page and the tutor.
 */
public class HomeServiceEndpoints {

    static final DateTimeFormatter BOOKING_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final HomeEndpoints.Home h;

    private HomeServiceEndpoints(HomeEndpoints.Home h) {
        this.h = h;
    }

    /** The ids of a student's bookings as the server holds them (a cancelled one is gone). */
    public List<String> bookingIds(String uid) {
        List<String> ids = new ArrayList<>();
        for (HomeEndpoints.Booking b : h.students.get(uid).bookings) ids.add(b.id);
        return ids;
    }

    /** A booking made on the H5 booking page: one service of the item with the tutor, tomorrow at 19:00. */
    public String book(String uid, String itemId, String teacherUid) {
        HomeEndpoints.Booking b = new HomeEndpoints.Booking();
        b.id = h.newId("log");
        b.itemId = item(h, itemId).get("itemId").getAsString();
        b.teacherUid = tutor(h, teacherUid).get("uid").getAsString();
        b.serviceStatus = 1;
        b.subjects = new ArrayList<>();
        b.start = LocalDate.now().plusDays(1).atTime(19, 0);
        h.students.get(uid).bookings.add(b);
        return b.id;
    }

    /** The tutor moves a booking on (3 the service has started, 4 it is over). */
    public void setServiceStatus(String uid, String bookingId, int status) {
        booking(h.students.get(uid), bookingId).serviceStatus = status;
    }

    static void register(StubServer server, HomeEndpoints.Home h) {
        server.state().services = new HomeServiceEndpoints(h);
        // ---- service tutors (CourseServicePresenter, ServiceHomePresenter, ServiceSubscribePresenter)
        server.on("GET", "/api/student/serviceItem/courseTypeServiceList", call -> {
            HomeEndpoints.Student st = h.student(call.requireUser());
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : h.seed.getAsJsonArray("serviceCourseTypes")) {
                JsonObject ct = e.getAsJsonObject();
                int types = 0;
                int left = 0;
                for (HomeEndpoints.Pack p : st.servicePacks) {
                    if (courseTypeOf(h, p.itemId).equals(ct.get("courseTypeId").getAsString())) {
                        types++;
                        left += remaining(st, p);
                    }
                }
                if (types == 0) continue;
                Map<String, Object> a = new LinkedHashMap<>();
                for (String key : new String[]{"courseId", "courseTypeId", "courseTypeName", "createTime", "h5CoverUrl", "pcCoverUrl"}) {
                    a.put(key, HomeEndpoints.str(ct, key));
                }
                a.put("serviceItemTypeNum", types);
                a.put("serviceItemTotalNum", left);
                list.add(a);
            }
            return list;
        });
        server.on("GET", "/api/student/serviceItem/serviceItemListByCourseType", call -> {
            HomeEndpoints.Student st = h.student(call.requireUser());
            String courseTypeId = call.param("courseTypeId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (HomeEndpoints.Pack p : st.servicePacks) {
                JsonObject item = item(h, p.itemId);
                if (!item.get("courseTypeId").getAsString().equals(courseTypeId)) continue;
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("itemId", p.itemId);
                a.put("itemName", HomeEndpoints.str(item, "itemName"));
                a.put("icon", HomeEndpoints.str(item, "icon"));
                a.put("mode", item.get("mode").getAsInt());
                a.put("availableCount", remaining(st, p));
                list.add(a);
            }
            return list;
        });
        server.on("GET", "/api/student/tutor/serPacRemainNum", call -> {
            HomeEndpoints.Student st = h.student(call.requireUser());
            int left = 0;
            for (HomeEndpoints.Pack p : st.servicePacks) left += remaining(st, p);
            JsonObject urls = h.seed.getAsJsonObject("serviceUrls");
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("availableCount", left);
            a.put("toMyServiceUrl", HomeEndpoints.str(urls, "toMyServiceUrl"));
            a.put("toServiceLogUrl", HomeEndpoints.str(urls, "toServiceLogUrl"));
            return a;
        });
        server.on("GET", "/api/student/serviceLog/app/mine/list", call -> {
            HomeEndpoints.Student st = h.student(call.requireUser());
            List<HomeEndpoints.Booking> bookings = new ArrayList<>(st.bookings);
            bookings.sort(Comparator.comparing(b -> b.start));
            List<Map<String, Object>> list = new ArrayList<>();
            for (HomeEndpoints.Booking b : bookings) {
                JsonObject tutor = tutor(h, b.teacherUid);
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("id", b.id);
                a.put("teacherUid", b.teacherUid);
                a.put("showName", HomeEndpoints.str(tutor, "showName"));
                a.put("headerIcon", HomeEndpoints.str(tutor, "headerIcon"));
                a.put("serviceItemName", HomeEndpoints.str(item(h, b.itemId), "itemName"));
                a.put("reservationStartTime", b.start.format(BOOKING_TIME));
                a.put("serviceStatus", b.serviceStatus);
                a.put("subjects", b.subjects);
                list.add(a);
            }
            return list;
        });
        server.on("GET", "/api/student/serviceLog/app/cancel", call -> {
            HomeEndpoints.Student st = h.student(call.requireUser());
            HomeEndpoints.Booking booking = booking(st, call.param("id"));
            Map<String, Object> a = new LinkedHashMap<>();
            if (booking.serviceStatus == 3) {
                a.put("isSuccess", false);
                a.put("failMsg", "服务已经开始，不能取消");
            } else {
                st.bookings.remove(booking);
                a.put("isSuccess", true);
                a.put("failMsg", null);
            }
            return a;
        });
        server.on("GET", "/api/student/serviceLog/app/entry/service", call -> {
            HomeEndpoints.Student st = h.student(call.requireUser());
            HomeEndpoints.Booking booking = booking(st, call.param("serviceLogId"));
            if (!booking.teacherUid.equals(call.param("teacherUid"))) {
                throw new StubServer.Failure("1", "老师与预约不符");
            }
            if (booking.serviceStatus != 3) {
                throw new StubServer.Failure("1", booking.serviceStatus < 3 ? "服务还没有开始" : "服务已经结束");
            }
            JsonObject tutor = tutor(h, booking.teacherUid);
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("accid", HomeEndpoints.str(tutor, "accid"));
            // the signed-in side of the chat: 2 is the parent's (student's) app
            a.put("serviceStatus", 2);
            a.put("teacherNickname", HomeEndpoints.str(tutor, "showName"));
            a.put("teacherIcon", HomeEndpoints.str(tutor, "headerIcon"));
            return a;
        });
        server.on("GET", "/api/student/tutor/topServiceList", call -> h.seed.getAsJsonArray("topServices"));
        server.on("GET", "/api/student/tutor/topTeacherList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            int id = 1;
            for (JsonElement e : h.seed.getAsJsonArray("tutors")) {
                JsonObject t = e.getAsJsonObject();
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("id", id++);
                for (String key : new String[]{"showName", "headerIcon", "totalScore", "tutorCount", "toTeacherDetailUrl"}) {
                    a.put(key, HomeEndpoints.str(t, key));
                }
                a.put("subjects", t.get("subjects"));
                a.put("tags", t.get("tags"));
                list.add(a);
            }
            return list;
        });

        // ---- live lists (LiveCheckPresenter, PlaybackPresenter)
        server.on("GET", "/api/student/live/broadcast/record/list", call -> {
            call.requireUser();
            LocalDate today = LocalDate.now();
            List<Map<String, Object>> days = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                LocalDate day = today.plusDays(i);
                List<Map<String, Object>> broadcasts = new ArrayList<>();
                boolean reserved = false;
                for (JsonElement e : h.seed.getAsJsonArray("broadcasts")) {
                    JsonObject b = e.getAsJsonObject();
                    if (b.get("daysFromNow").getAsInt() != i) continue;
                    LocalDateTime start = start(day, b.get("start").getAsString());
                    LocalDateTime end = start.plusMinutes(b.get("minutes").getAsInt());
                    LocalDateTime now = LocalDateTime.now();
                    Map<String, Object> a = new LinkedHashMap<>();
                    for (String key : new String[]{"courseId", "classId", "chapterId", "name", "chapterName", "teacherName", "teacherHeaderIcon"}) {
                        a.put(key, HomeEndpoints.str(b, key));
                    }
                    a.put("useCase", b.get("useCase").getAsInt());
                    // 0 not started, 1 on air, 2 over
                    a.put("status", now.isBefore(start) ? 0 : now.isBefore(end) ? 1 : 2);
                    a.put("startDate", start.format(HomeEndpoints.DAY_TIME));
                    a.put("endDate", end.format(HomeEndpoints.DAY_TIME));
                    broadcasts.add(a);
                    for (JsonElement r : h.seed.getAsJsonArray("reservedLiveCourses")) {
                        if (r.getAsString().equals(b.get("courseId").getAsString())) reserved = true;
                    }
                }
                broadcasts.sort(Comparator.comparing(a -> (String) a.get("startDate")));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("date", day.format(HomeEndpoints.DAY));
                d.put("reserveType", reserved);
                d.put("liveBroadCastVOS", broadcasts);
                days.add(d);
            }
            return days;
        });
        server.on("GET", "/api/student/live/broadcast/replay/list", call -> {
            call.requireUser();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : h.seed.getAsJsonArray("replays")) {
                JsonObject r = e.getAsJsonObject();
                Map<String, Object> a = new LinkedHashMap<>();
                for (String key : new String[]{"courseId", "name", "cover", "seconds", "teacherName", "teacherHeaderIcon"}) {
                    a.put(key, HomeEndpoints.str(r, key));
                }
                a.put("minutes", r.get("minutes").getAsInt());
                a.put("useCase", r.get("useCase").getAsInt());
                a.put("lastReplayStartTime", LocalDate.now().minusDays(r.get("daysAgo").getAsInt()).atTime(19, 0).format(HomeEndpoints.DAY_TIME));
                list.add(a);
            }
            list.sort(Comparator.comparing((Map<String, Object> a) -> (String) a.get("lastReplayStartTime")).reversed());
            return list;
        });
        server.on("GET", "/api/student/live/broadcast/course/check", call -> {
            call.requireUser();
            String courseId = call.param("courseId");
            JsonElement state = h.seed.getAsJsonObject("liveCourseStates").get(courseId == null ? "" : courseId);
            Map<String, Object> a = new LinkedHashMap<>();
            // 0 may enter, 1 revoked, 2 over its time
            a.put("status", state == null ? 0 : state.getAsInt());
            return a;
        });
    }

    /** "HH:mm" on the day, or "+HH:mm"/"-HH:mm" from now (a class seeded as on air or about to start). */
    static LocalDateTime start(LocalDate day, String time) {
        if (time.startsWith("+") || time.startsWith("-")) {
            String[] hm = time.substring(1).split(":");
            long minutes = Long.parseLong(hm[0]) * 60 + Long.parseLong(hm[1]);
            LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
            return time.startsWith("+") ? now.plusMinutes(minutes) : now.minusMinutes(minutes);
        }
        return day.atTime(LocalTime.parse(time));
    }

    static int remaining(HomeEndpoints.Student st, HomeEndpoints.Pack p) {
        int used = 0;
        for (HomeEndpoints.Booking b : st.bookings) {
            if (b.itemId.equals(p.itemId)) used++;
        }
        return Math.max(0, p.count - used);
    }

    static JsonObject item(HomeEndpoints.Home h, String itemId) {
        for (JsonElement e : h.seed.getAsJsonArray("serviceItems")) {
            if (e.getAsJsonObject().get("itemId").getAsString().equals(itemId)) return e.getAsJsonObject();
        }
        throw new StubServer.Failure("1", "服务项目不存在");
    }

    static String courseTypeOf(HomeEndpoints.Home h, String itemId) {
        return item(h, itemId).get("courseTypeId").getAsString();
    }

    static JsonObject tutor(HomeEndpoints.Home h, String uid) {
        for (JsonElement e : h.seed.getAsJsonArray("tutors")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) return e.getAsJsonObject();
        }
        throw new StubServer.Failure("1", "老师不存在");
    }

    static HomeEndpoints.Booking booking(HomeEndpoints.Student st, String id) {
        for (HomeEndpoints.Booking b : st.bookings) {
            if (b.id.equals(id)) return b;
        }
        throw new StubServer.Failure("1", "预约不存在");
    }
}
