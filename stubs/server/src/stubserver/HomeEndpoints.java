package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Home, study plan, courses, mine and ranking (app/api StudyApi, UserApi, MiscApi): the learning
 * overview and today's plan computed from the student's plans and the seconds watched, plans made
 * and closed, check-in (clock) sharing, banners, the paid course list, the profile, the check-in
 * ranking, page access counts and the newest app version. Data from the "home" key of seed.json;
 * days are seeded relative to today ("...DaysAgo", "validDays").
 */
public class HomeEndpoints {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A course the student owns. */
    static class Owned {
        String courseId;
        int learnedLevelCount;
        int validDays;
        boolean revoked;
        transient LocalDate expiry;
        /** The level last studied, as the lesson screen reports it (CourseEndpoints). */
        transient String lastLevelId;
    }

    /** A study plan: minutes a day on the weekdays of studyFrequency ("MONDAY、FRIDAY"). */
    public static class Plan {
        public String planId;
        public String courseId;
        public int studyTime;
        public int hasNotify;
        public String studyFrequency;
    }

    /** Seconds of a lesson video watched on a day (videoLearnRecord). */
    static class Watch {
        String courseId;
        String levelId;
        String videoId;
        long seconds;
        LocalDate day;
    }

    /** A service pack: so many services of one item. */
    static class Pack {
        String itemId;
        int count;
    }

    /** A booked tutor service. */
    static class Booking {
        String id;
        String itemId;
        String teacherUid;
        int daysFromNow;
        String time;
        int serviceStatus;
        List<String> subjects;
        transient LocalDateTime start;
    }

    /** One student's data, seeded under home.students.<uid> (an empty one for a new account). */
    static class Student {
        String gradeName = "";
        int coins;
        int couponsNumber;
        String couponsPath = "";
        int contractNum;
        int orderNumber;
        int works;
        int receiveRewardNumber;
        int completeTaskNumber;
        int studyStarNumber;
        boolean hasNewCoin;
        boolean hasNewContract;
        boolean hasNewCoupons;
        boolean afterClassHomework;
        List<Owned> ownedCourses = new ArrayList<>();
        List<Plan> plans = new ArrayList<>();
        List<Integer> studyDaysAgo = new ArrayList<>();
        int minutesBeforeToday;
        List<Integer> signDaysAgo = new ArrayList<>();
        List<Integer> clockDaysAgo = new ArrayList<>();
        List<Pack> servicePacks = new ArrayList<>();
        List<Booking> bookings = new ArrayList<>();

        transient Set<LocalDate> studyDays = new TreeSet<>();
        transient Set<LocalDate> signDays = new TreeSet<>();
        transient Set<LocalDate> clockDays = new TreeSet<>();
        transient List<Watch> watched = new ArrayList<>();
        transient Map<String, Integer> pageAccess = new HashMap<>();

        /** Turns the relative days of the seed into dates. */
        Student settle(LocalDate today) {
            studyDays = new TreeSet<>();
            signDays = new TreeSet<>();
            clockDays = new TreeSet<>();
            watched = new ArrayList<>();
            pageAccess = new HashMap<>();
            for (int d : studyDaysAgo) studyDays.add(today.minusDays(d));
            for (int d : signDaysAgo) signDays.add(today.minusDays(d));
            for (int d : clockDaysAgo) clockDays.add(today.minusDays(d));
            for (Owned o : ownedCourses) o.expiry = today.plusDays(o.validDays);
            for (Booking b : bookings) {
                String[] hm = b.time.split(":");
                b.start = today.plusDays(b.daysFromNow).atTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
            }
            return this;
        }

        Owned owned(String courseId) {
            for (Owned o : ownedCourses) {
                if (o.courseId.equals(courseId)) return o;
            }
            return null;
        }

        Plan planOf(String courseId) {
            for (Plan p : plans) {
                if (p.courseId.equals(courseId)) return p;
            }
            return null;
        }
    }

    /** The home data of all students, with the seed's catalogue. */
    public static class Home {
        final JsonObject seed;
        final Map<String, Student> students = new HashMap<>();
        final Map<String, JsonObject> courses = new LinkedHashMap<>();
        final Map<String, Integer> anonymousPageAccess = new HashMap<>();
        private int nextId = 1;
        /** Every id given so far, the seed's included: a new id is none of them. */
        private final Set<String> usedIds = new HashSet<>();

        Home(JsonObject seed) {
            this.seed = seed;
            LocalDate today = LocalDate.now();
            for (JsonElement e : seed.getAsJsonArray("courses")) {
                courses.put(e.getAsJsonObject().get("courseId").getAsString(), e.getAsJsonObject());
            }
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("students").entrySet()) {
                students.put(e.getKey(), StubServer.GSON.fromJson(e.getValue(), Student.class).settle(today));
            }
            for (Student s : students.values()) {
                for (Booking b : s.bookings) usedIds.add(b.id);
                for (Plan p : s.plans) usedIds.add(p.planId);
            }
        }

        Student student(State.User u) {
            return students.computeIfAbsent(u.uid, k -> new Student().settle(LocalDate.now()));
        }

        String newId(String prefix) {
            String id;
            do {
                id = prefix + (nextId++);
            } while (!usedIds.add(id));
            return id;
        }

        JsonObject course(String courseId) {
            JsonObject c = courses.get(courseId);
            if (c == null) {
                throw new StubServer.Failure("1", "课程不存在");
            }
            return c;
        }

        List<String> levels(String courseId) {
            List<String> list = new ArrayList<>();
            for (JsonElement e : course(courseId).getAsJsonArray("levels")) list.add(e.getAsString());
            return list;
        }

        /**
         * Seconds of a lesson's video the student watched today (videoLearnRecord, which
         * CourseEndpoints answers); they count towards today's study and plan.
         */
        public void watched(State.User u, String courseId, String levelId, String videoId, long seconds) {
            Student st = student(u);
            Watch w = new Watch();
            w.courseId = courseId;
            w.levelId = levelId;
            w.videoId = videoId;
            w.seconds = seconds;
            w.day = LocalDate.now();
            st.watched.add(w);
            if (w.seconds > 0) {
                st.studyDays.add(w.day);
            }
        }

        /** The newest app version the server offers (getNewestVersion answers it). */
        public JsonObject appVersion() {
            return seed.getAsJsonObject("appVersion");
        }

        /** How often the student opened a page (colletPageAccess). */
        public int pageAccess(String uid, String page) {
            Student st = students.get(uid);
            return st == null ? 0 : st.pageAccess.getOrDefault(page, 0);
        }

        /** The student's plan for the course, or null. */
        public Plan plan(String uid, String courseId) {
            return students.get(uid).planOf(courseId);
        }

        /** Whether the student checked in (shared the check-in card) on the day. */
        public boolean clockedIn(String uid, LocalDate day) {
            return students.get(uid).clockDays.contains(day);
        }

        /** The student's coins (喵币). */
        public int coins(String uid) {
            return students.get(uid).coins;
        }
    }

    static Home load() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new Home(StubServer.GSON.fromJson(r, JsonObject.class).getAsJsonObject("home"));
        } catch (Exception e) {
            throw new IllegalStateException("can't read the home part of seed.json", e);
        }
    }

    static void register(StubServer server) {
        State s = server.state();
        Home h = load();
        s.home = h;

        // ---- study plan (StudyPresenter2)
        server.on("GET", "/api/student/learningCenter/overview", call -> overview(h, h.student(call.requireUser())));
        server.on("GET", "/api/student/learningCenter/todayPlan", call -> todayPlan(h, h.student(call.requireUser())));
        server.on("GET", "/api/student/sign/isSign", call -> h.student(call.requireUser()).signDays.contains(LocalDate.now()));
        server.on("POST", "/api/marketing/gg/pull", call -> {
            Map<String, Object> a = new LinkedHashMap<>();
            JsonElement list = h.seed.getAsJsonObject("banners").get(String.valueOf(call.param("code")));
            a.put("picList", list == null ? new JsonArray() : list);
            return a;
        });
        server.on("GET", "/api/student/learningCenter/clock/share/info", call -> clockInfo(h, call.requireUser()));
        server.on("GET", "/api/student/click/clock/share/count", call -> {
            // sharing the check-in card is the day's check-in; the first one of a day earns the coins
            Student st = h.student(call.requireUser());
            if (st.clockDays.add(LocalDate.now())) {
                st.coins += h.seed.getAsJsonObject("clock").get("shareMiaoCoin").getAsInt();
            }
            return st.clockDays.size();
        });
        server.on("POST", "/api/student/learningCenter/formulatePlan", call -> formulatePlan(h, call));
        server.on("POST", "/api/student/learningCenter/planClose", call -> {
            Student st = h.student(call.requireUser());
            String planId = call.param("planId");
            if (!st.plans.removeIf(p -> p.planId.equals(planId))) {
                throw new StubServer.Failure("1", "计划不存在");
            }
            return null;
        });

        // ---- courses (StudyCoursePresenter)
        server.on("GET", "/api/student/my/courseList", call -> {
            Student st = h.student(call.requireUser());
            boolean paidOnly = "1".equals(call.param("payType"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Owned o : st.ownedCourses) {
                if (paidOnly && h.course(o.courseId).get("tryStudy").getAsInt() != 0) continue;
                list.add(studyCourse(h, st, o));
            }
            return list;
        });
        server.on("GET", "/api/student/learningCenter/learnPlan", call -> {
            Student st = h.student(call.requireUser());
            String planId = call.param("planId");
            for (Plan p : st.plans) {
                if (p.planId.equals(planId)) return studyCourse(h, st, st.owned(p.courseId));
            }
            throw new StubServer.Failure("1", "计划不存在");
        });

        // ---- mine (UserPresenter)
        server.on("GET", "/api/student/personal/center/userInfo", call -> userInfo(h, call.requireUser()));
        server.on("PUT", "/api/student/after/class/homework/cancel/new/tag", call -> {
            h.student(call.requireUser()).afterClassHomework = false;
            return true;
        });

        // ---- ranking (RankingPresenter, RankingInfoPresenter)
        server.on("GET", "/api/student/rank/clock/info", call -> {
            Student st = h.student(call.requireUser());
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("banner", h.seed.get("rankBanner").getAsString());
            a.put("shareMiaoCoin", st.clockDays.contains(LocalDate.now()) ? 0 : h.seed.getAsJsonObject("clock").get("shareMiaoCoin").getAsInt());
            return a;
        });
        server.on("GET", "/api/student/rank/clock/list", call -> ranking(h, s, call));

        // ---- misc (MiscApi)
        server.on("POST", "/api/data/dataCollect/colletPageAccess", call -> {
            String page = call.param("page");
            Map<String, Integer> counts = call.user == null ? h.anonymousPageAccess : h.student(call.user).pageAccess;
            counts.merge(page == null ? "" : page, 1, Integer::sum);
            return null;
        });
        server.on("GET", "/api/user/appVersion/getNewestVersion", call -> {
            // the seed holds the apk's path on this server; the app gets the full link
            JsonObject version = h.appVersion().deepCopy();
            String link = str(version, "upgradeLink");
            if (link != null && link.startsWith("/")) {
                version.addProperty("upgradeLink", server.baseUrl() + link);
            }
            return version;
        });
        String apkPath = str(h.appVersion(), "upgradeLink");
        if (apkPath != null && apkPath.startsWith("/")) {
            server.on("GET", apkPath, call -> new StubServer.Raw("application/vnd.android.package-archive", apk(h.appVersion())));
        }

        HomeServiceEndpoints.register(server, h);
    }

    /** The offered version's installer: a small generated apk (a zip naming the version). */
    static byte[] apk(JsonObject version) throws java.io.IOException {
        // Unlike a real Android package, the zip holds only a manifest text entry, with no
        // AndroidManifest.xml, compiled code or signature, so the Android package installer would
        // reject the download as an invalid APK.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nVersion-Code: " + version.get("versionCode").getAsInt()
                    + "\nVersion-Name: " + str(version, "versionName") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static long minutes(List<Watch> watched, LocalDate day, String courseId) {
        long seconds = 0;
        for (Watch w : watched) {
            if ((day == null || w.day.equals(day)) && (courseId == null || courseId.equals(w.courseId))) {
                seconds += w.seconds;
            }
        }
        return seconds / 60;
    }

    /** Days in a row up to today (or up to yesterday when today has none yet). */
    static int streak(Set<LocalDate> days) {
        LocalDate d = LocalDate.now();
        if (!days.contains(d)) d = d.minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    static List<Plan> todaysPlans(Student st) {
        String weekday = LocalDate.now().getDayOfWeek().name();
        List<Plan> list = new ArrayList<>();
        for (Plan p : st.plans) {
            for (String day : p.studyFrequency.split("、")) {
                if (day.equals(weekday)) {
                    list.add(p);
                    break;
                }
            }
        }
        return list;
    }

    static Map<String, Object> overview(Home h, Student st) {
        long today = minutes(st.watched, LocalDate.now(), null);
        long total = st.minutesBeforeToday + minutes(st.watched, null, null);
        int target = 0;
        long onPlans = 0;
        for (Plan p : todaysPlans(st)) {
            target += p.studyTime;
            onPlans += Math.min(p.studyTime, minutes(st.watched, LocalDate.now(), p.courseId));
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("todayStudy", today + "分钟");
        a.put("totalStudy", total < 60 ? total + "分钟" : total / 60 + "小时");
        a.put("continuousLearning", streak(st.studyDays) + "天");
        a.put("studyTime", today);
        a.put("targetTime", target);
        a.put("planStudyTime", onPlans);
        return a;
    }

    /**
     * planStatus: 1 no plan yet, 2 plans for today (planList), 3 plans but none on this weekday,
     * 4 every planned course learned to the end.
     */
    static Map<String, Object> todayPlan(Home h, Student st) {
        Map<String, Object> a = new LinkedHashMap<>();
        List<Map<String, Object>> list = new ArrayList<>();
        int status;
        boolean allFinished = !st.plans.isEmpty();
        for (Plan p : st.plans) {
            Owned o = st.owned(p.courseId);
            if (o == null || o.learnedLevelCount < h.levels(p.courseId).size()) allFinished = false;
        }
        if (st.plans.isEmpty()) {
            status = 1;
        } else if (allFinished) {
            status = 4;
        } else {
            List<Plan> today = todaysPlans(st);
            status = today.isEmpty() ? 3 : 2;
            for (Plan p : today) {
                JsonObject c = h.course(p.courseId);
                Owned o = st.owned(p.courseId);
                List<String> levels = h.levels(p.courseId);
                int learned = o == null ? 0 : o.learnedLevelCount;
                String next = levels.get(Math.min(learned, levels.size() - 1));
                long minutesToday = minutes(st.watched, LocalDate.now(), p.courseId);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", p.planId);
                item.put("courseId", p.courseId);
                item.put("courseName", str(c, "name"));
                item.put("cover", str(c, "cover"));
                item.put("description", str(c, "description"));
                item.put("courseCategory", c.get("courseCategory").getAsInt());
                item.put("studyTime", p.studyTime);
                item.put("studyFrequency", p.studyFrequency);
                item.put("hasNotify", p.hasNotify);
                item.put("studyTimeProgress", minutesToday);
                item.put("planStudyTimeProgress", Math.min(minutesToday, p.studyTime));
                item.put("targetTimeProgress", p.studyTime);
                item.put("status", minutesToday >= p.studyTime ? 1 : 0);
                item.put("planStatus", 0);
                item.put("levelId", next);
                item.put("lastLearnLevelId", next);
                item.put("learnedLevelCount", learned);
                item.put("totalLevelCount", levels.size());
                list.add(item);
            }
        }
        a.put("planStatus", status);
        a.put("needPop", false);
        a.put("planList", list);
        return a;
    }

    static Object formulatePlan(Home h, StubServer.Call call) {
        Student st = h.student(call.requireUser());
        String planId = call.param("planId");
        String courseId = call.param("courseId");
        String frequency = call.param("studyFrequency");
        int studyTime = call.data().has("studyTime") ? call.data().get("studyTime").getAsInt() : 0;
        if (courseId == null || st.owned(courseId) == null) {
            throw new StubServer.Failure("1", "没有购买这门课程");
        }
        if (studyTime <= 0) {
            throw new StubServer.Failure("1", "请选择每天的学习时长");
        }
        if (frequency == null || frequency.isEmpty()) {
            throw new StubServer.Failure("1", "请选择学习日");
        }
        for (String day : frequency.split("、")) {
            try {
                java.time.DayOfWeek.valueOf(day);
            } catch (IllegalArgumentException e) {
                throw new StubServer.Failure("1", "学习日不正确：" + day);
            }
        }
        Plan plan = null;
        if (planId != null && !planId.isEmpty()) {
            for (Plan p : st.plans) {
                if (p.planId.equals(planId)) plan = p;
            }
            if (plan == null) {
                throw new StubServer.Failure("1", "计划不存在");
            }
        } else {
            plan = st.planOf(courseId);
            if (plan == null) {
                plan = new Plan();
                plan.planId = h.newId("plan");
                st.plans.add(plan);
            }
        }
        plan.courseId = courseId;
        plan.studyTime = studyTime;
        plan.studyFrequency = frequency;
        plan.hasNotify = call.data().has("hasNotify") ? call.data().get("hasNotify").getAsInt() : 0;
        return null;
    }

    static Map<String, Object> clockInfo(Home h, State.User u) {
        Student st = h.student(u);
        LocalDate today = LocalDate.now();
        int month = 0;
        for (LocalDate d : st.clockDays) {
            if (d.getYear() == today.getYear() && d.getMonth() == today.getMonth()) month++;
        }
        JsonObject clock = h.seed.getAsJsonObject("clock");
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("headimgurl", u.headImg);
        a.put("nickname", u.nickname);
        a.put("monthClockCount", month);
        a.put("totalClockCount", st.clockDays.size());
        a.put("shareTextList", clock.get("shareTexts"));
        a.put("shareMiaoCoin", st.clockDays.contains(today) ? 0 : clock.get("shareMiaoCoin").getAsInt());
        return a;
    }

    /** A StudyCourseBean: the owned course with its plan and progress. */
    static Map<String, Object> studyCourse(Home h, Student st, Owned o) {
        JsonObject c = h.course(o.courseId);
        List<String> levels = h.levels(o.courseId);
        Plan plan = st.planOf(o.courseId);
        long left = ChronoUnit.MILLIS.between(LocalDateTime.now(), o.expiry.atStartOfDay());
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", o.courseId);
        a.put("courseId", o.courseId);
        a.put("name", str(c, "name"));
        a.put("cover", str(c, "cover"));
        a.put("description", str(c, "description"));
        a.put("courseType", c.get("courseType").getAsInt());
        a.put("courseCategory", c.get("courseCategory").getAsInt());
        a.put("tryStudy", c.get("tryStudy").getAsInt());
        a.put("haveType", 1);
        a.put("haveEndTime", o.expiry.format(DAY));
        a.put("surplusMs", String.valueOf(Math.max(0, left)));
        a.put("totalLevelCount", levels.size());
        a.put("learnedLevelCount", o.learnedLevelCount);
        a.put("lastLearnLevelId", o.lastLevelId != null ? o.lastLevelId : levels.get(Math.min(o.learnedLevelCount, levels.size() - 1)));
        a.put("learnStart", o.learnedLevelCount == 0 ? 0 : o.learnedLevelCount >= levels.size() ? 2 : 1);
        a.put("permissions", o.revoked || left <= 0 ? 0 : 1);
        a.put("studyPlan", plan != null);
        a.put("studyPlanId", plan == null ? null : plan.planId);
        a.put("studyTime", plan == null ? 0 : plan.studyTime);
        a.put("studyFrequency", plan == null ? "" : plan.studyFrequency);
        return a;
    }

    static Map<String, Object> userInfo(Home h, State.User u) {
        Student st = h.student(u);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("nickname", u.nickname);
        a.put("headimgurl", u.headImg);
        a.put("gradeName", st.gradeName);
        a.put("days", st.studyDays.size());
        a.put("coinNumber", st.coins);
        a.put("couponsNumber", st.couponsNumber);
        a.put("couponsPath", st.couponsPath);
        a.put("contractNum", st.contractNum);
        a.put("orderNumber", st.orderNumber);
        a.put("works", st.works);
        a.put("receiveRewardNumber", st.receiveRewardNumber);
        a.put("completeTaskNumber", st.completeTaskNumber);
        a.put("studyStarNumber", st.studyStarNumber);
        a.put("totalSignNumber", st.signDays.size());
        a.put("continueSignNumber", streak(st.signDays));
        a.put("hasNewCoin", st.hasNewCoin);
        a.put("hasNewContract", st.hasNewContract);
        a.put("hasNewCoupons", st.hasNewCoupons);
        a.put("afterClassHomework", st.afterClassHomework);
        return a;
    }

    /** type 1: days checked in a row, type 2: days checked in in all; the seeded rankers and the students. */
    static Map<String, Object> ranking(Home h, State s, StubServer.Call call) {
        State.User me = call.requireUser();
        int type = "2".equals(call.param("type")) ? 2 : 1;
        int pageIndex = Math.max(1, Integer.parseInt(call.param("pageIndex") == null ? "1" : call.param("pageIndex")));
        int pageSize = Math.max(1, Integer.parseInt(call.param("pageSize") == null ? "20" : call.param("pageSize")));
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonElement e : h.seed.getAsJsonArray("rankers")) {
            JsonObject r = e.getAsJsonObject();
            all.add(rankRow(str(r, "nickname"), str(r, "headimgurl"), r.get(type == 1 ? "continuousDays" : "totalDays").getAsInt(), null));
        }
        for (State.User u : s.users) {
            Student st = h.students.get(u.uid);
            if (st != null && !st.clockDays.isEmpty()) {
                all.add(rankRow(u.nickname, u.headImg, type == 1 ? streak(st.clockDays) : st.clockDays.size(), u.uid));
            }
        }
        all.removeIf(r -> (int) r.get("clockDays") <= 0);
        all.sort(Comparator.comparingInt((Map<String, Object> r) -> (int) r.get("clockDays")).reversed());
        Map<String, Object> mine = null;
        for (int i = 0; i < all.size(); i++) {
            all.get(i).put("ranking", i + 1);
            if (me.uid.equals(all.get(i).remove("uid"))) mine = all.get(i);
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) {
            page.add(all.get(i));
        }
        Map<String, Object> paging = new LinkedHashMap<>();
        paging.put("pageIndex", pageIndex);
        paging.put("pageSize", pageSize);
        paging.put("totalItem", all.size());
        Map<String, Object> pageList = new LinkedHashMap<>();
        pageList.put("list", page);
        pageList.put("page", paging);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("nickname", me.nickname);
        a.put("headimgurl", me.headImg);
        a.put("clockDays", mine == null ? 0 : mine.get("clockDays"));
        a.put("ranking", mine == null ? 0 : mine.get("ranking"));
        a.put("pageList", pageList);
        return a;
    }

    static Map<String, Object> rankRow(String nickname, String head, int days, String uid) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("nickname", nickname);
        r.put("headimgurl", head);
        r.put("clockDays", days);
        r.put("uid", uid);
        return r;
    }
}
