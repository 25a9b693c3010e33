/*
 * Stands in for the course server's study, exercise, upload and file endpoints, holding the
 * catalogue, each account's progress and every stored file in in-memory maps that are filled from
 * seed.json and data/files at start-up, so uploads, answers and coins last only as long as the
 * process.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.imageio.ImageIO;

/**
 * Courses and their lessons (app/api/StudyApi: course, modules and levels, a level's content,
 * coins, learning reports, the last level), a level's exercises and their answers
 * (insertOrUpdateStudyLevelEdit, also under the older xiaoka/api path), uploads
 * (/api/common/file/upload, multipart), video transcoding, drawing similarity, and the files all
 * these point at (/files/...). The catalogue is seeded from seed.json's "course" key and its files
 * from data/files; what each student does is kept per account, and the coins earned and the levels
 * watched and last studied also go to the student's home data (HomeEndpoints: the course list,
 * "mine"). HomeworkEndpoints adds the after-class homework and OSS.
 */
public class CourseEndpoints {

    static class Course {
        String id;
        JsonObject seed;
        final List<Module> modules = new ArrayList<>();
        /** All levels of the course, in study order. */
        final List<Level> levels = new ArrayList<>();
    }

    static class Module {
        String id;
        String name;
        int sort;
        Course course;
        final List<Level> levels = new ArrayList<>();
    }

    static class Level {
        String id;
        String name;
        JsonObject seed;
        Module module;
        Course course;
        /** Position in the course's study order. */
        int index;
        final List<Question> questions = new ArrayList<>();
        final List<Question> homework = new ArrayList<>();
    }

    static class Question {
        String id;
        int type;
        int sort;
        JsonObject detail;
        Level level;
    }

    /** A file the server serves under /files/{key}. */
    static class StoredFile {
        String key;
        String name;
        byte[] bytes;
    }

    /** A student's answer to a question (a level's exercise or a homework item). */
    public static class Answer {
        public String userAnswer;
        public int complete;
        public double similarity;
        /** The server's word on it, shown to the student as a comment; null when nothing is judged. */
        public String comment;
    }

    /** What one student has done. */
    static class Progress {
        final Set<String> finishedLevels = new HashSet<>();
        final Map<String, Long> learnedSeconds = new HashMap<>();
        final Map<String, String> lastLevelByCourse = new HashMap<>();
        final Map<String, Answer> answers = new HashMap<>();
        /** Coin rewards given, as "type:relaId" ("first" for the first lesson's). */
        final Set<String> rewards = new HashSet<>();
        int coins;
        LocalDate day;
        int minutesToday;
        boolean popBoxShownToday;
    }

    final StubServer server;
    final JsonObject seed;
    final Map<String, Course> courses = new LinkedHashMap<>();
    final Map<String, Level> levels = new HashMap<>();
    final Map<String, Question> questions = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, Progress> progress = new HashMap<>();
    /** The homework and OSS side, which holds the uploaded objects. */
    HomeworkEndpoints homework;
    private int nextFile = 1;

    private CourseEndpoints(StubServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        for (JsonElement f : seed.getAsJsonArray("files")) {
            String name = f.getAsString();
            StoredFile file = new StoredFile();
            file.key = name;
            file.name = name;
            file.bytes = resource("files/" + name);
            files.put(name, file);
        }
        for (JsonElement c : seed.getAsJsonArray("courses")) {
            Course course = new Course();
            course.seed = c.getAsJsonObject();
            course.id = course.seed.get("id").getAsString();
            int moduleSort = 0;
            for (JsonElement m : course.seed.getAsJsonArray("modules")) {
                Module module = new Module();
                module.id = m.getAsJsonObject().get("id").getAsString();
                module.name = m.getAsJsonObject().get("name").getAsString();
                module.sort = moduleSort++;
                module.course = course;
                course.modules.add(module);
                for (JsonElement l : m.getAsJsonObject().getAsJsonArray("levels")) {
                    Level level = new Level();
                    level.seed = l.getAsJsonObject();
                    level.id = level.seed.get("id").getAsString();
                    level.name = level.seed.get("name").getAsString();
                    level.module = module;
                    level.course = course;
                    level.index = course.levels.size();
                    module.levels.add(level);
                    course.levels.add(level);
                    levels.put(level.id, level);
                    addQuestions(level, level.seed.getAsJsonArray("questions"), level.questions);
                    addQuestions(level, level.seed.getAsJsonArray("homework"), level.homework);
                }
            }
            courses.put(course.id, course);
        }
    }

    private void addQuestions(Level level, JsonArray seeds, List<Question> into) {
        if (seeds == null) {
            return;
        }
        for (JsonElement q : seeds) {
            Question question = new Question();
            question.id = q.getAsJsonObject().get("id").getAsString();
            question.type = q.getAsJsonObject().get("type").getAsInt();
            question.detail = q.getAsJsonObject().getAsJsonObject("detail");
            question.sort = into.size() + 1;
            question.level = level;
            into.add(question);
            questions.put(question.id, question);
        }
    }

    static void register(StubServer server) throws IOException {
        JsonObject seed;
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = StubServer.GSON.fromJson(r, JsonObject.class).getAsJsonObject("course");
        } catch (IOException e) {
            throw new IllegalStateException("can't read seed.json", e);
        }
        CourseEndpoints c = new CourseEndpoints(server, seed);
        server.state().course = c;

        server.on("GET", "/api/student/study/getCourse", call -> c.courseDetail(call));
        server.on("GET", "/api/student/study/getModuleLevelList", call -> c.moduleLevelList(call));
        server.on("GET", "/api/student/study/getCourseLevelsContentInfo", call -> c.levelContent(c.progressOf(call), c.level(call.param("levelId"))));
        server.on("GET", "/api/student/study/comingCourse", call -> c.comingLevel(call));
        server.on("GET", "/api/student/study/first/send", call -> c.firstCoins(call));
        server.on("POST", "/api/student/study/learned/send", call -> c.learnedCoins(call));
        server.on("POST", "/api/student/study/lastStudyLevel", call -> {
            Level level = c.level(call.param("levelId"));
            c.progressOf(call).lastLevelByCourse.put(level.course.id, level.id);
            c.updateOwned(call, level);
            return null;
        });
        server.on("POST", "/api/student/study/videoLearnCompleteReport", call -> c.finishLevel(call));
        server.on("POST", "/api/student/learningCenter/report", call -> c.learningReport(call));
        server.on("POST", "/api/student/studyVideo/videoLearnRecord", call -> c.learnedSeconds(call));
        server.on("POST", "/api/student/study/insertOrUpdateStudyLevelEdit", call -> c.submitExercise(call));
        // the older screens' path (xiaoka/api/StudyApi, relative to the host)
        server.on("POST", "/student/study/insertOrUpdateStudyLevelEdit", call -> c.submitExercise(call));
        server.on("POST", "/api/common/file/videoTranscode", call -> c.transcode(call));
        server.on("POST", "/api/student/similarity/getImageSimilarity", call -> c.imageSimilarity(call));
        server.context("/api/common/file/upload", c::upload);
        server.context("/files/", c::serveFile);
        VodEndpoints.of(server).course = c;
        HomeworkEndpoints.register(server, c);
    }

    /** The answer a student gave to a question (an exercise or a homework item), or null. */
    public Answer answerOf(String uid, String questionId) {
        synchronized (server.state()) {
            Progress p = progress.get(uid);
            return p == null ? null : p.answers.get(questionId);
        }
    }

    /** A level's video watched to its end by a student (what videoLearnCompleteReport records). */
    public void videoWatched(String uid, String levelId) {
        synchronized (server.state()) {
            Level level = level(levelId);
            Progress p = progress.computeIfAbsent(uid, k -> new Progress());
            p.finishedLevels.add(level.id);
            p.lastLevelByCourse.put(level.course.id, level.id);
        }
    }

    /** The bytes stored under a URL of this server (an upload or an OSS object), or null. */
    public byte[] bytesAt(String url) {
        synchronized (server.state()) {
            StoredFile file = fileAt(url);
            return file == null ? null : file.bytes;
        }
    }

    // ---------------------------------------------------------------- the catalogue

    Progress progressOf(StubServer.Call call) {
        State.User u = call.requireUser();
        Progress p = progress.computeIfAbsent(u.uid, k -> new Progress());
        LocalDate today = LocalDate.now();
        if (!today.equals(p.day)) {
            p.day = today;
            p.minutesToday = 0;
            p.popBoxShownToday = false;
        }
        return p;
    }

    Course course(String id) {
        Course course = id == null ? null : courses.get(id);
        if (course == null) {
            throw new StubServer.Failure("1", "课程不存在");
        }
        return course;
    }

    Level level(String id) {
        Level level = id == null ? null : levels.get(id);
        if (level == null) {
            throw new StubServer.Failure("1", "关卡不存在");
        }
        return level;
    }

    /** 1 locked, 0 open to watch, 2 watched (its exercises open): a watched level opens the next. */
    static int lockState(Progress p, Level level) {
        if (p.finishedLevels.contains(level.id)) {
            return 2;
        }
        if (level.index == 0 || p.finishedLevels.contains(level.course.levels.get(level.index - 1).id)) {
            return 0;
        }
        return 1;
    }

    private Map<String, Object> courseDetail(StubServer.Call call) {
        Course course = course(call.param("courseId"));
        progressOf(call);
        Map<String, Object> d = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : course.seed.entrySet()) {
            if (!e.getKey().equals("modules")) {
                d.put(e.getKey(), absolute(e.getValue()));
            }
        }
        // the seeded count plus the accounts here that have studied the course
        int learned = course.seed.get("learnedNum").getAsInt();
        for (Progress p : progress.values()) {
            if (p.lastLevelByCourse.containsKey(course.id)) {
                learned++;
            }
        }
        d.put("learnedNum", learned);
        d.put("permissions", 1);
        return d;
    }

    private List<Map<String, Object>> moduleLevelList(StubServer.Call call) {
        Course course = course(call.param("courseId"));
        Progress p = progressOf(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Module module : course.modules) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", module.id);
            m.put("name", module.name);
            m.put("sort", module.sort);
            m.put("courseId", course.id);
            List<Map<String, Object>> levelList = new ArrayList<>();
            for (Level level : module.levels) {
                levelList.add(levelItem(p, level));
            }
            m.put("levelList", levelList);
            list.add(m);
        }
        return list;
    }

    private Map<String, Object> levelItem(Progress p, Level level) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("id", level.id);
        l.put("name", level.name);
        l.put("moduleId", level.module.id);
        l.put("ccVid", level.seed.get("ccVid").getAsString());
        l.put("duration", level.seed.get("duration").getAsString());
        l.put("ccDuration", level.seed.get("duration").getAsString());
        l.put("ccFirstImage", absolute(level.seed.get("ccFirstImage")).getAsString());
        l.put("firstImage", absolute(level.seed.get("ccFirstImage")).getAsString());
        int lock = lockState(p, level);
        l.put("lockState", lock);
        l.put("videoState", lock == 2 ? 1 : 0);
        l.put("learnedSecond", p.learnedSeconds.getOrDefault(level.id, 0L));
        l.put("latelyLearn", level.id.equals(p.lastLevelByCourse.get(level.course.id)) ? 1 : 0);
        l.put("sort", level.module.levels.indexOf(level));
        return l;
    }

    /** A level's content (the CourseQuestionMainBean): its video, materials and exercises with this student's answers. */
    Map<String, Object> levelContent(Progress p, Level level) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("levelId", level.id);
        d.put("levelName", level.name);
        d.put("levelIndex", level.index + 1);
        d.put("moduleId", level.module.id);
        d.put("courseId", level.course.id);
        d.put("courseName", level.course.seed.get("name").getAsString());
        d.put("teacherName", level.course.seed.get("teacherName").getAsString());
        d.put("ccVid", level.seed.get("ccVid").getAsString());
        d.put("videoState", lockState(p, level) == 2 ? 1 : 0);
        boolean lastOfCourse = level.index == level.course.levels.size() - 1;
        boolean lastOfModule = level.module.levels.indexOf(level) == level.module.levels.size() - 1;
        d.put("isLastStudy", lastOfCourse ? 1 : 0);
        d.put("isModuleLastStudy", lastOfModule ? 1 : 0);
        d.put("nextLevelId", lastOfCourse ? null : level.course.levels.get(level.index + 1).id);
        List<Map<String, Object>> attachList = new ArrayList<>();
        for (JsonElement a : level.seed.getAsJsonArray("attachments")) {
            StoredFile file = files.get(a.getAsJsonObject().get("file").getAsString());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", a.getAsJsonObject().get("name").getAsString());
            m.put("url", fileUrl(file));
            m.put("size", String.valueOf(file.bytes.length));
            attachList.add(m);
        }
        d.put("attachList", attachList);
        List<Map<String, Object>> listNew = new ArrayList<>();
        for (Question q : level.questions) {
            listNew.add(questionItem(p, q));
        }
        d.put("listNew", listNew);
        return d;
    }

    /** A question as the app reads it (CourseQuestionListBean), with this student's answer. */
    Map<String, Object> questionItem(Progress p, Question q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", q.id);
        m.put("uuid", q.id);
        m.put("type", q.type);
        m.put("sort", q.sort);
        m.put("title", q.detail.get("title").getAsString());
        m.put("courseLevelId", q.level.id);
        m.put("detail", StubServer.GSON.toJson(absolute(q.detail)));
        Answer a = p.answers.get(q.id);
        m.put("complete", a == null ? 0 : a.complete);
        m.put("userAnswer", a == null ? null : a.userAnswer);
        m.put("similarity", a == null ? null : String.valueOf(a.similarity));
        List<Map<String, Object>> comments = new ArrayList<>();
        if (a != null && a.comment != null) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("type", "1");
            c.put("content", a.comment);
            comments.add(c);
        }
        m.put("comments", comments.isEmpty() ? null : StubServer.GSON.toJson(comments));
        return m;
    }

    private Map<String, Object> comingLevel(StubServer.Call call) {
        Course course = course(call.param("courseId"));
        Progress p = progressOf(call);
        for (Level level : course.levels) {
            if (lockState(p, level) == 0) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("levelId", level.id);
                d.put("levelName", level.name);
                return d;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- progress, reports, coins

    private Object finishLevel(StubServer.Call call) {
        Level level = level(call.param("levelId"));
        Progress p = progressOf(call);
        if (lockState(p, level) == 1) {
            throw new StubServer.Failure("1", "请先完成上一关卡的学习");
        }
        p.finishedLevels.add(level.id);
        p.lastLevelByCourse.put(level.course.id, level.id);
        updateOwned(call, level);
        return null;
    }

    /** The course list's record of an owned course (HomeEndpoints): the levels watched and the last one studied. */
    private void updateOwned(StubServer.Call call, Level level) {
        HomeEndpoints.Owned o = server.state().home.student(call.requireUser()).owned(level.course.id);
        if (o != null) {
            Progress p = progressOf(call);
            o.learnedLevelCount = (int) level.course.levels.stream().filter(l -> p.finishedLevels.contains(l.id)).count();
            o.lastLevelId = p.lastLevelByCourse.get(level.course.id);
        }
    }

    private Map<String, Object> learningReport(StubServer.Call call) {
        Progress p = progressOf(call);
        level(call.param("levelId"));
        // the app reports once a minute while a lesson plays
        p.minutesToday++;
        boolean pop = !p.popBoxShownToday && p.minutesToday >= seed.get("dailyTargetMinutes").getAsInt();
        if (pop) {
            p.popBoxShownToday = true;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("isPopBox", pop);
        return d;
    }

    private Boolean learnedSeconds(StubServer.Call call) {
        Progress p = progressOf(call);
        JsonArray list = call.data().getAsJsonArray("data");
        if (list == null) {
            throw new StubServer.Failure("1", "没有学习记录");
        }
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            Level level = level(r.get("levelId").getAsString());
            long seconds = r.get("learnedSecond").getAsLong();
            p.learnedSeconds.merge(level.id, seconds, Math::max);
            server.state().home.watched(call.user, level.course.id, level.id, HomeEndpoints.str(r, "videoId"), seconds);
        }
        return true;
    }

    private Map<String, Object> firstCoins(StubServer.Call call) {
        Progress p = progressOf(call);
        JsonObject coins = seed.getAsJsonObject("coins");
        int given = 0;
        if (p.rewards.add("first")) {
            given = coins.get("first").getAsInt();
            p.coins += given;
            server.state().home.student(call.requireUser()).coins += given;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("miaowCoin", given);
        d.put("nextMiaowCoin", coins.get("level").getAsInt());
        return d;
    }

    /** A level's done when its video is watched and all its exercises are answered. */
    private boolean levelDone(Progress p, Level level) {
        if (!p.finishedLevels.contains(level.id)) {
            return false;
        }
        for (Question q : level.questions) {
            Answer a = p.answers.get(q.id);
            if (a == null || a.complete != 1) {
                return false;
            }
        }
        return true;
    }

    /** type 1 a level done, 2 a module, 3 the course; each reward is given once. */
    private Map<String, Object> learnedCoins(StubServer.Call call) {
        Progress p = progressOf(call);
        String relaId = call.param("relaId");
        String typeText = call.param("type");
        int type = typeText == null ? 0 : Integer.parseInt(typeText);
        List<Level> needed = new ArrayList<>();
        String coinKey;
        if (type == 1) {
            needed.add(level(relaId));
            coinKey = "level";
        } else if (type == 2) {
            Module module = null;
            for (Course c : courses.values()) {
                for (Module m : c.modules) {
                    if (m.id.equals(relaId)) {
                        module = m;
                    }
                }
            }
            if (module == null) {
                throw new StubServer.Failure("1", "学习目标不存在");
            }
            needed.addAll(module.levels);
            coinKey = "module";
        } else if (type == 3) {
            needed.addAll(course(relaId).levels);
            coinKey = "course";
        } else {
            throw new StubServer.Failure("1", "奖励类型不正确");
        }
        boolean earned = true;
        for (Level level : needed) {
            earned &= levelDone(p, level);
        }
        int given = 0;
        if (earned && p.rewards.add(type + ":" + relaId)) {
            given = seed.getAsJsonObject("coins").get(coinKey).getAsInt();
            p.coins += given;
            server.state().home.student(call.requireUser()).coins += given;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("miaowCoin", given);
        d.put("relaId", relaId);
        d.put("type", type);
        return d;
    }

    // ---------------------------------------------------------------- answers

    private Map<String, Object> submitExercise(StubServer.Call call) {
        Progress p = progressOf(call);
        Level level = level(call.param("levelId"));
        Question q = questions.get(call.param("contentId"));
        if (q == null || q.level != level || !level.questions.contains(q)) {
            throw new StubServer.Failure("1", "题目不存在");
        }
        if (lockState(p, level) != 2) {
            throw new StubServer.Failure("1", "请先看完本关视频");
        }
        storeAnswer(p, q, call);
        return levelContent(p, level);
    }

    /** Keeps the answer and judges what can be judged: the options chosen, or a drawing's similarity. */
    Answer storeAnswer(Progress p, Question q, StubServer.Call call) {
        String userAnswer = call.param("userAnswer");
        if (userAnswer == null || userAnswer.trim().isEmpty() || userAnswer.trim().equals("[]")) {
            throw new StubServer.Failure("1", "答案不能为空");
        }
        Answer a = new Answer();
        a.userAnswer = userAnswer;
        String complete = call.param("complete");
        a.complete = complete == null ? 1 : Integer.parseInt(complete);
        String similarity = call.param("similarity");
        a.similarity = similarity == null ? 0 : Double.parseDouble(similarity);
        if (q.type == 5 || q.type == 6) {
            a.comment = judgeOptions(q, userAnswer);
        } else if (a.similarity > 0) {
            a.comment = "与示范图的相似度：" + Math.round(a.similarity * 100) + "%";
        }
        p.answers.put(q.id, a);
        return a;
    }

    /** Right when the options chosen are exactly the answer's. */
    static String judgeOptions(Question q, String userAnswer) {
        Set<String> chosen = new TreeSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(userAnswer).getAsJsonArray()) {
                chosen.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            chosen.add(userAnswer);
        }
        Set<String> right = new TreeSet<>();
        for (JsonElement e : q.detail.getAsJsonArray("answer")) {
            right.add(e.getAsString());
        }
        if (chosen.equals(right)) {
            return "回答正确！";
        }
        StringBuilder letters = new StringBuilder();
        JsonArray options = q.detail.getAsJsonArray("optionList");
        for (int i = 0; i < options.size(); i++) {
            if (right.contains(options.get(i).getAsJsonObject().get("uuid").getAsString())) {
                letters.append((char) ('A' + i));
            }
        }
        return "回答错误，正确答案是 " + letters;
    }

    // ---------------------------------------------------------------- files

    String fileUrl(StoredFile file) {
        return server.baseUrl() + "/files/" + encodePath(file.key);
    }

    static String encodePath(String key) {
        StringBuilder sb = new StringBuilder();
        for (String part : key.split("/")) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return sb.toString();
    }

    StoredFile store(String name, byte[] bytes) {
        StoredFile file = new StoredFile();
        file.key = "u" + (nextFile++) + "/" + name;
        file.name = name;
        file.bytes = bytes;
        files.put(file.key, file);
        return file;
    }

    /** The stored file a URL of this server points at (its /files/ path, query left aside), or null. */
    StoredFile fileAt(String url) {
        if (url == null) {
            return null;
        }
        try {
            String path = new URI(url.replace(" ", "%20")).getPath();
            if (path != null && path.startsWith("/files/")) {
                return files.get(path.substring("/files/".length()));
            }
            return HomeworkEndpoints.objectAt(this, path);
        } catch (Exception e) {
            return null;
        }
    }

    /** Seeded paths ("/files/...") as the full URLs the app fetches. */
    JsonElement absolute(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return e;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(server.baseUrl() + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(absolute(x));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey(), absolute(x.getValue()));
            }
            return o;
        }
        return e;
    }

    private void serveFile(HttpExchange ex) throws IOException {
        if (ex.getRequestHeaders().getFirst("Range") != null) {
            // a downloader: sent on to the file server, which spells its headers as download libraries look them up
            ex.getResponseHeaders().set("Location", VodEndpoints.of(server).fileServerUrl() + ex.getRequestURI().getRawPath());
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        StoredFile file;
        synchronized (server.state()) {
            file = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        }
        sendBytes(ex, file == null ? null : file.bytes, contentType(file == null ? "" : file.name));
    }

    /** The bytes of the file stored under this key, or null. */
    byte[] fileBytes(String key) {
        synchronized (server.state()) {
            StoredFile file = files.get(key);
            return file == null ? null : file.bytes;
        }
    }

    /** The bytes (200, or 206 for a Range request as a downloader resumes), or 404. */
    static void sendBytes(HttpExchange ex, byte[] bytes, String contentType) throws IOException {
        ex.getRequestBody().readAllBytes();
        if (bytes == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        int from = 0;
        int to = bytes.length - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && bytes.length > 0) {
            String[] ends = range.substring(6).split("-", -1);
            from = ends[0].isEmpty() ? 0 : Integer.parseInt(ends[0].trim());
            if (ends.length > 1 && !ends[1].trim().isEmpty()) {
                to = Math.min(to, Integer.parseInt(ends[1].trim()));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        int length = to - from + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes, from, length);
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".wav")) {
            return "audio/wav";
        }
        if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }

    /** POST multipart/form-data with a "file" part: the file is stored, the answer is its URL. */
    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, Object> answer;
        synchronized (server.state()) {
            try {
                if (!ex.getRequestMethod().equals("POST")) {
                    throw new StubServer.Failure("404", "no such endpoint: " + ex.getRequestMethod() + " /api/common/file/upload", 404);
                }
                if (server.state().userByToken(ex.getRequestHeaders().getFirst("token")) == null) {
                    throw new StubServer.Failure("401", "请先登录", 401);
                }
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                int b = type == null ? -1 : type.indexOf("boundary=");
                if (b < 0) {
                    throw new StubServer.Failure("1", "请选择上传文件");
                }
                String boundary = type.substring(b + "boundary=".length()).replace("\"", "").split(";")[0].trim();
                StoredFile file = null;
                for (Part part : parts(body, boundary)) {
                    if ("file".equals(part.name) && part.filename != null && part.content.length > 0) {
                        file = store(URLDecoder.decode(part.filename, StandardCharsets.UTF_8), part.content);
                    }
                }
                if (file == null) {
                    throw new StubServer.Failure("1", "请选择上传文件");
                }
                answer = dataBean(0, "0", "success", fileUrl(file));
            } catch (StubServer.Failure f) {
                answer = dataBean(f.code, f.status, f.getMessage(), null);
            }
        }
        byte[] out = StubServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        System.out.println("[stub] " + ex.getRequestMethod() + " /api/common/file/upload (" + body.length + " bytes) -> "
                + answer.get("status") + " " + answer.get("message"));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The envelope StubServer answers in: code 0 for a request taken, then the HttpDataBean's status, message and data. */
    static Map<String, Object> dataBean(int code, String status, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("status", status);
        answer.put("message", message);
        if (!"0".equals(status)) {
            answer.put("errorMsg", message);
        }
        answer.put("data", data);
        return answer;
    }

    static class Part {
        String name;
        String filename;
        byte[] content;
    }

    static List<Part> parts(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    part.name = headerParam(line, "name");
                    part.filename = headerParam(line, "filename");
                }
            }
            int contentEnd = next - 2;
            part.content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, contentEnd));
            parts.add(part);
            at = next;
        }
        return parts;
    }

    private static String headerParam(String line, String param) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.startsWith(param + "=")) {
                return p.substring(param.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The uploaded video as the stream players read: a copy of it under an .mp4 name. */
    private String transcode(StubServer.Call call) {
        progressOf(call);
        StoredFile source = fileAt(call.param("url"));
        if (source == null) {
            throw new StubServer.Failure("1", "视频不存在，请重新上传");
        }
        String name = source.name.contains(".") ? source.name.substring(0, source.name.lastIndexOf('.')) : source.name;
        // The bytes are stored unchanged, with no re-encoding, so an upload that was not MP4 stays
        // in its own format behind the new .mp4 name.
        return fileUrl(store(name + ".mp4", source.bytes));
    }

    /** How like the sample the student's picture is, from 0 to 1 (CommonBean). */
    private Map<String, Object> imageSimilarity(StubServer.Call call) {
        progressOf(call);
        StoredFile picture = fileAt(call.param("picUrl"));
        StoredFile sample = fileAt(call.param("sampleUrl"));
        if (picture == null || sample == null) {
            throw new StubServer.Failure("1", "图片不存在，请重新上传");
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("similarity", similarity(picture.bytes, sample.bytes));
        return d;
    }

    /**
     * Both pictures scaled to 16x16 grey levels: 1 less twice the mean difference (0 when they
     * differ by half the scale or more), to two places. A file that isn't a picture scores 0.
     */
    static double similarity(byte[] a, byte[] b) {
        try {
            BufferedImage ia = ImageIO.read(new ByteArrayInputStream(a));
            BufferedImage ib = ImageIO.read(new ByteArrayInputStream(b));
            if (ia == null || ib == null) {
                return 0;
            }
            final int n = 16;
            double diff = 0;
            for (int y = 0; y < n; y++) {
                for (int x = 0; x < n; x++) {
                    diff += Math.abs(grey(ia, x, y, n) - grey(ib, x, y, n));
                }
            }
            double mean = diff / (n * n * 255.0);
            return Math.round(Math.max(0, 1 - 2 * mean) * 100) / 100.0;
        } catch (IOException e) {
            return 0;
        }
    }

    private static double grey(BufferedImage image, int x, int y, int n) {
        int rgb = image.getRGB(x * image.getWidth() / n, y * image.getHeight() / n);
        return 0.299 * ((rgb >> 16) & 0xff) + 0.587 * ((rgb >> 8) & 0xff) + 0.114 * (rgb & 0xff);
    }

    private static byte[] resource(String path) {
        try (InputStream in = CourseEndpoints.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("missing seed file " + path);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("can't read seed file " + path, e);
        }
    }
}
