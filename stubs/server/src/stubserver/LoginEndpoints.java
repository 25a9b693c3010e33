package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/** Login: SMS codes, phone / WeChat / test-account login and the binding of the two (app/api/LoginApi). */
class LoginEndpoints {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    static void register(StubServer server) {
        State s = server.state();
        server.on("POST", "/api/api/user/captcha/genMobileCaptcha", call -> {
            String phone = call.param("mobile");
            if (phone == null || !PHONE.matcher(phone).matches()) {
                throw new StubServer.Failure("1", "手机号格式不正确");
            }
            s.sendCaptcha(phone);
            return null;
        });
        server.on("POST", "/api/user/app/appLogin", call -> appLogin(s, call));
        server.on("POST", "/api/user/app/iosTestLogin", call -> {
            State.User u = s.userByPhone(call.param("mobile"));
            String password = call.param("password");
            if (u == null || u.testPassword == null || !u.testPassword.equals(password)) {
                return answer(s, null, 0, "账号或密码错误");
            }
            return finish(s, u);
        });
    }

    /**
     * Status in the answer's userDetail: 1 logged in, 0 failed, 3 wrong SMS code, 4 a WeChat account
     * that no phone is bound to yet, 5 a phone account that must bind WeChat, 7 refused with a message.
     */
    static Map<String, Object> appLogin(State s, StubServer.Call call) {
        String type = call.param("type");
        String code = call.param("code");
        String captcha = call.param("captcha");
        String mobile = call.param("mobile");
        if ("1".equals(type) && isEmpty(captcha)) {
            // WeChat login: the code stands for the WeChat account that granted it
            String openId = s.wxCodes.get(code);
            if (openId == null) {
                return answer(s, null, 0, "微信授权失败");
            }
            State.User u = s.userByOpenId(openId);
            if (u == null) {
                Map<String, Object> a = answer(s, null, 4, null);
                detail(a).put("openId", openId);
                return a;
            }
            return finish(s, u);
        }
        if (isEmpty(mobile) || isEmpty(captcha) || !captcha.equals(s.captchas.get(mobile))) {
            return answer(s, null, 3, "验证码错误");
        }
        State.User u = s.userByPhone(mobile);
        if (!isEmpty(code)) {
            // phone + SMS code together with a WeChat code: bind that WeChat account to the phone
            String openId = s.wxCodes.get(code);
            if (openId == null) {
                return answer(s, null, 0, "微信授权失败");
            }
            State.User owner = s.userByOpenId(openId);
            if (u != null && u.openId != null && !u.openId.equals(openId)) {
                return answer(s, null, 7, "该手机号已绑定其他微信");
            }
            if (owner != null && owner != u) {
                return answer(s, null, 7, "该微信已绑定其他手机号");
            }
            if (u == null) {
                u = newUser(s, mobile);
            }
            u.openId = openId;
        } else {
            if (u == null) {
                u = newUser(s, mobile);
            }
            if (u.openId == null) {
                return answer(s, u, 5, null);
            }
        }
        return finish(s, u);
    }

    private static State.User newUser(State s, String phone) {
        State.User u = new State.User();
        u.phone = phone;
        return s.add(u);
    }

    /** Logs the user in, unless the account is refused. */
    private static Map<String, Object> finish(State s, State.User u) {
        if (u.disabledMsg != null) {
            return answer(s, null, 7, u.disabledMsg);
        }
        if (u.phone != null) {
            s.captchas.remove(u.phone);
        }
        String token = s.login(u);
        Map<String, Object> a = answer(s, u, 1, null);
        detail(a).put("token", token);
        return a;
    }

    /** The LoginInfoBean: {"userDetail": {...}}. */
    private static Map<String, Object> answer(State s, State.User u, int status, String failMsg) {
        Map<String, Object> d = new LinkedHashMap<>();
        if (u != null) {
            d.put("uid", u.uid);
            d.put("nickname", u.nickname);
            d.put("headImg", u.headImg);
            d.put("phone", u.phone);
            d.put("openId", u.openId);
            d.put("isBindMobile", u.phone != null);
            d.put("isBindWechat", u.openId != null);
            d.put("accid", u.accid);
            d.put("accToken", u.accToken);
            d.put("appKey", s.imAppKey);
        }
        d.put("status", status);
        d.put("failMsg", failMsg);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("userDetail", d);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> detail(Map<String, Object> answer) {
        return (Map<String, Object>) answer.get("userDetail");
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
