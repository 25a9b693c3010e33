package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The stub backend's data, in memory: seeded from data/seed.json, changed by the requests. */
public class State {

    /** A student account. */
    public static class User {
        public String uid;
        public String nickname;
        public String headImg;
        public String phone;
        public String openId;
        /** An account the server refuses, with the message it gives. */
        public String disabledMsg;
        /** The password of a test account (iosTestLogin), if it is one. */
        public String testPassword;
        public String accid;
        public String accToken;
    }

    final SecureRandom random = new SecureRandom();
    public String imAppKey;
    /** The tutor services' bookings: the H5 booking page's and the tutor's side (HomeServiceEndpoints). */
    public HomeServiceEndpoints services;
    public final List<User> users = new ArrayList<>();
    final Map<String, User> byToken = new HashMap<>();
    /** SMS codes sent, by phone. */
    final Map<String, String> captchas = new HashMap<>();
    /** WeChat authorisation codes, each standing for the WeChat account (openId) that granted it. */
    final Map<String, String> wxCodes = new HashMap<>();
    /** The live streams: rooms, the provider each plays through, the RTC apps that sign (StreamEndpoints). */
    public StreamEndpoints.Stream stream;
    /** The live classes' answers, gifts, integral and flowers (LiveEndpoints). */
    public LiveEndpoints live;
    /** The home data: plans, seconds watched, check-ins, page access (HomeEndpoints). */
    public HomeEndpoints.Home home;
    /** The courses, their exercises and homework, and what each student did with them (CourseEndpoints). */
    public CourseEndpoints course;
    private int nextUid = 1000;

    static State seeded() {
        State s = new State();
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = StubServer.GSON.fromJson(r, JsonObject.class);
            s.imAppKey = seed.get("imAppKey").getAsString();
            List<User> users = StubServer.GSON.fromJson(seed.get("users"), new TypeToken<List<User>>() {}.getType());
            for (User u : users) {
                s.add(u);
            }
            s.stream = StubServer.GSON.fromJson(seed.get("stream"), StreamEndpoints.Stream.class);
        } catch (Exception e) {
            throw new IllegalStateException("can't read seed.json", e);
        }
        return s;
    }

    User add(User u) {
        if (u.uid == null) {
            u.uid = String.valueOf(nextUid++);
        }
        if (u.nickname == null) {
            u.nickname = "学员" + u.uid;
        }
        u.accid = "stu" + u.uid;
        users.add(u);
        return u;
    }

    public User userByPhone(String phone) {
        for (User u : users) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userByOpenId(String openId) {
        for (User u : users) {
            if (openId != null && openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    User userByToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** Issues a fresh login token (and IM token) for the user. */
    String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, u);
        u.accToken = UUID.randomUUID().toString().replace("-", "");
        return token;
    }

    /** The SMS gateway: a new 4-digit code for the phone, kept until a login with it succeeds. */
    String sendCaptcha(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(phone, code);
        // Nothing is sent to the phone: the code is only printed to standard output, where a real
        // SMS gateway would deliver it as a text message.
        System.out.println("[stub] SMS to " + phone + ": 验证码 " + code);
        return code;
    }

    /** The code most recently sent to the phone, as its owner reads it from the SMS. */
    public String captchaSentTo(String phone) {
        return captchas.get(phone);
    }

    /** WeChat's side of the OAuth: the account openId agrees, and WeChat hands the app this code. */
    public String wxAuthorize(String openId) {
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        // Codes kept here never expire and are never removed, so one stays usable for any number
        // of logins; WeChat's own authorisation codes can be used only once and lapse after about
        // five minutes.
        wxCodes.put(code, openId);
        return code;
    }
}
