/*
 * Part of the backend stand-in (see Backend): accounts and sessions (password login, SMS code
 * login, registration checks, profile, security centre, logout, account deletion), system
 * messages and feedback. SMS codes are not sent anywhere: the send-code answer carries the code
 * (data.phone_captcha) and it is printed on stderr.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Backend.core;
import static backend.Backend.fail;
import static backend.Backend.failList;
import static backend.Backend.map;
import static backend.Backend.needLogin;
import static backend.Backend.ok;

final class AccountApi {
    private static final Random RANDOM = new Random();
    /** Profile fields a user may change through fillInfo / updateInfo. */
    private static final String[] EDITABLE = {"name", "surname", "fame", "gender", "company", "industry", "job",
            "email", "company_logo", "company_full_address", "logo", "tel_0", "tel_1", "tel_2", "tel_3", "supply"};

    private AccountApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("POST", "login/ajax", r -> login(s, r));
        b.on("POST", "login/byPhoneCaptcha", r -> loginByPhone(s, r));
        b.on("POST", "login/byOneStepV2", r -> oneStep(s, r));
        b.on("POST", "login/byWx", r -> loginByWx(s, r));
        b.on("POST", "vendor/checkLogin", r -> r.userId() == 0 ? map("status", 0) : ok(null));
        b.on("GET", "logout", r -> {
            r.session.userId = 0;
            return ok(null);
        });
        b.on("POST", "vendor/sendPhoneCaptcha", r -> sendCode(s, r));
        b.on("POST", "vendor/checkCaptcha", AccountApi::checkCode);
        b.on("POST", "member/verifyPhone", AccountApi::checkCode);
        b.on("POST", "reg/checkCellphone", r -> String.valueOf(s.userByLogin(r.str("cellphone").trim()) == null));
        // checkCellphone answers whether the number is still free, checkEmail whether the address is taken
        b.on("POST", "reg/checkEmail", r -> String.valueOf(s.userByLogin(r.str("email").trim()) != null));
        b.on("POST", "reg/byPhone", r -> register(s, r));
        b.on("POST", "login/sendVerifyEmail", r -> r.str("email").contains("@") ? ok(null) : fail("邮箱格式不正确"));
        b.on("POST", "login/chgPassByPhone", r -> changePassByPhone(s, r));
        b.on("GET", "member", r -> member(s, r));
        b.on("POST", "member/safetyCenter", r -> safety(s, r, b.olderScreens));
        b.on("POST", "member/fillInfo", r -> fill(r, false));
        b.on("POST", "core/member/updateInfo", r -> fill(r, true));
        b.on("POST", "member/deleteAccount", r -> deleteAccount(s, r));
        b.on("GET", "vendor/getYqszBindQr", r -> ok(map("img", "", "url", "", "expire", 0)));
        // the cloud store of avatars (Qiniu): -Dqiniu.upload.url points the app's uploader here
        b.on("POST", "qiniu/upload", r -> qiniuUpload(s, r));
        b.on("GET", "member/message", r -> messages(s, r));
        b.on("POST", "page/suggestion", r -> addFeedback(s, r));
        b.on("GET", "member/suggestion", r -> feedback(s, r));
        // the staff side: answers a feedback, which the user then sees as unread
        b.on("POST", "admin/suggestion/reply", r -> replyFeedback(s, r));
        // enterprise accounts are kept as ordinary accounts here
        b.on("POST", "enterprise/login/forget", r -> codeMatches(r, r.str("cellphone"), r.str("captcha")) ? ok(null) : fail("验证码错误"));
        b.on("POST", "enterprise/login/forgetAccount", r -> forgetAccount(s, r));
        b.on("POST", "enterprise/login/chgPass", r -> chgPass(s, r.str("username"), r));
        b.on("POST", "enterprise/admin/updatePassword", r -> r.userId() == 0 ? needLogin() : chgPass(s, String.valueOf(r.user().get("username")), r));
    }

    // ---- login ----

    private static Object loginAnswer(Req r, Map<String, Object> u) {
        r.session.userId = (int) u.get("id");
        return map("status", 1, "sid", r.sid, "user", Store.publicUser(u));
    }

    private static Object login(Store s, Req r) {
        String name = r.str("username").trim();
        Map<String, Object> u = s.userByLogin(name);
        if (u == null) return failList("账号不存在");
        String pass = String.valueOf(u.get("password"));
        if (pass.isEmpty() || !pass.equals(r.str("password"))) return failList("账号或密码错误");
        return loginAnswer(r, u);
    }

    /** Logs in by phone and SMS code; an unknown phone gets a new account. */
    private static Object loginByPhone(Store s, Req r) {
        String phone = r.str("phone").trim();
        if (!codeMatches(r, phone, r.str("phone_captcha"))) return failList("短信验证码错误");
        Map<String, Object> u = s.userByLogin(phone);
        if (u == null) u = s.newUser(phone);
        r.session.code = "";
        if (!r.session.wxOpenId.isEmpty()) {
            u.put("wx_openid", r.session.wxOpenId);
            r.session.wxOpenId = "";
        }
        return loginAnswer(r, u);
    }

    /**
     * WeChat login by the code of WeChat's answer; here the code itself names the WeChat account.
     * An account bound to it logs in, else the session keeps it for binding a mobile number.
     */
    private static Object loginByWx(Store s, Req r) {
        String code = r.str("code").trim();
        if (code.isEmpty()) return fail("微信授权失败");
        String openId = "wx_" + code;
        for (Map<String, Object> u : s.users.values()) {
            if (openId.equals(u.get("wx_openid"))) {
                r.session.userId = (int) u.get("id");
                return ok(map("has_user", 1, "sid", r.sid, "user", Store.publicUser(u)));
            }
        }
        r.session.wxOpenId = openId;
        return ok(map("has_user", 0, "sid", r.sid));
    }

    /** One-step login: the stand-in token is the phone number itself. */
    private static Object oneStep(Store s, Req r) {
        String phone = r.str("mobile_token").trim();
        if (!phone.matches("1\\d{10}")) return failList("一键登录不可用，请使用短信验证码登录");
        Map<String, Object> u = s.userByLogin(phone);
        if (u == null) u = s.newUser(phone);
        return loginAnswer(r, u);
    }

    // ---- SMS codes ----

    private static Object sendCode(Store s, Req r) {
        String phone = r.str("cellphone").trim();
        if (!phone.matches("1\\d{10}")) phone = r.str("type").trim();
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        String image = r.str("captcha").trim();
        if (!r.session.captcha.isEmpty() && !image.isEmpty() && !image.equalsIgnoreCase(r.session.captcha)) {
            return fail("图形验证码错误");
        }
        if ("forget".equals(r.str("type")) && s.userByLogin(phone) == null) return fail("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.session.phone = phone;
        r.session.code = code;
        r.session.phoneVerified = false;
        System.err.println("[backend] SMS code for " + phone + ": " + code);
        return ok(map("phone", phone, "phone_captcha", code));
    }

    static boolean codeMatches(Req r, String phone, String code) {
        return !r.session.code.isEmpty() && r.session.code.equals(code.trim())
                && (phone == null || phone.trim().isEmpty() || phone.trim().equals(r.session.phone));
    }

    private static Object checkCode(Req r) {
        if (!codeMatches(r, null, r.str("phone_captcha"))) return fail("短信验证码错误");
        r.session.phoneVerified = true;
        return ok(null);
    }

    // ---- registration and passwords ----

    /** Phone registration; tolerant of which field carries what (the phone is the 11-digit one). */
    private static Object register(Store s, Req r) {
        String phone = "";
        for (String k : new String[]{"cellphone", "phone", "email", "fame", "surname"}) {
            if (r.str(k).trim().matches("1\\d{10}")) phone = r.str(k).trim();
        }
        if (phone.isEmpty()) phone = r.session.phone;
        if (phone.isEmpty()) return fail("手机号不能为空");
        if (s.userByLogin(phone) != null) return fail("此手机号码已被注册");
        Map<String, Object> u = s.newUser(phone);
        if (r.str("email").contains("@")) u.put("email", r.str("email").trim());
        if (!r.str("password").isEmpty() && !r.str("password").contains("@")) u.put("password", r.str("password"));
        u.put("surname", r.str("surname"));
        u.put("name", r.str("surname") + r.str("fame"));
        u.put("company", r.str("company"));
        r.session.userId = (int) u.get("id");
        return map("status", 1, "id", u.get("id"));
    }

    private static Object changePassByPhone(Store s, Req r) {
        if (!r.session.phoneVerified) return fail("请先验证手机号");
        Map<String, Object> u = s.userByLogin(r.session.phone);
        if (u == null) return fail("该手机号未注册");
        Object err = newPassword(u, r);
        return err != null ? err : ok(null);
    }

    private static Object chgPass(Store s, String username, Req r) {
        Map<String, Object> u = s.userByLogin(username.trim());
        if (u == null) return fail("账号不存在");
        String old = r.str("old_password");
        if (!old.isEmpty() && !old.equals(u.get("password"))) return fail("原密码错误");
        Object err = newPassword(u, r);
        return err != null ? err : ok(null);
    }

    private static Object newPassword(Map<String, Object> u, Req r) {
        String p = r.str("password");
        if (p.length() < 6) return fail("密码至少6位");
        if (r.has("password_rep") && !p.equals(r.str("password_rep"))) return fail("两次输入的密码不一致");
        u.put("password", p);
        return null;
    }

    private static Object forgetAccount(Store s, Req r) {
        String company = r.str("company").trim();
        List<String> names = new ArrayList<>();
        for (Map<String, Object> u : s.users.values()) {
            if (!company.isEmpty() && (company.equals(u.get("company")) || company.equals(u.get("cellphone")))) names.add(String.valueOf(u.get("username")));
        }
        return names.isEmpty() ? fail("未找到账号") : ok(names);
    }

    // ---- profile ----

    private static Object member(Store s, Req r) {
        Map<String, Object> u = r.user();
        if (u == null) return needLogin();
        int unreadMsg = 0;
        for (Map<String, Object> m : Store.of(s.messages, r.userId())) if ((int) m.get("is_read") == 0) unreadMsg++;
        int unreadFeedback = 0;
        for (Map<String, Object> f : Store.of(s.feedback, r.userId())) if ((int) f.get("has_read") == 0) unreadFeedback++;
        Map<String, Object> service = map("show_entry", 1, "is_vip", 0, "title", "开通会员", "sub_title", "解锁全部物性数据与计算工具");
        return map("status", 1, "member", Store.publicUser(u), "service", service,
                "unread_msg", unreadMsg, "unread_suggestion", unreadFeedback);
    }

    private static Object safety(Store s, Req r, OlderScreensApi olderScreens) {
        Map<String, Object> u = r.user();
        if (u == null) return needLogin();
        switch (r.str("act")) {
            case "updatePhone":
                if (!codeMatches(r, null, r.str("phone_captcha"))) return fail("短信验证码错误");
                Map<String, Object> other = s.userByLogin(r.session.phone);
                if (other != null && other != u) return fail("此手机号码已被注册");
                if (u.get("username").equals(u.get("cellphone"))) u.put("username", r.session.phone);
                u.put("cellphone", r.session.phone);
                return ok(null);
            case "updatePassword":
                String old = String.valueOf(u.get("password"));
                if (!old.isEmpty() && !old.equals(r.str("old_password"))) return fail("原密码错误");
                Object err = newPassword(u, r);
                return err != null ? err : ok(null);
            case "updateEmail":
                String email = r.str("email").trim();
                if (!email.contains("@")) return fail("邮箱格式不正确");
                // the older client sends the code that was sent to the new address; the program's sends none
                if (r.has("email_captcha") && !olderScreens.emailCodeMatches(r, email, r.str("email_captcha"))) return fail("邮箱验证码错误");
                Map<String, Object> owner = s.userByLogin(email);
                if (owner != null && owner != u) return fail("该邮箱已被使用");
                u.put("email", email);
                return ok(null);
            default:
                return fail("不支持的操作");
        }
    }

    private static Object fill(Req r, boolean coreApi) {
        Map<String, Object> u = r.user();
        if (u == null) return coreApi ? Backend.coreNeedLogin() : needLogin();
        if (r.has("password")) {
            Object err = newPassword(u, r);
            if (err != null) return coreApi ? Backend.coreFail(400, String.valueOf(((Map<?, ?>) err).get("errors"))) : err;
        }
        if (r.has("companyFullAddress")) u.put("company_full_address", r.str("companyFullAddress").trim());
        for (String k : EDITABLE) {
            if (r.has(k)) u.put(k, k.equals("gender") ? (Object) r.num(k, 0) : r.str(k).trim());
        }
        if (r.has("name") && !r.has("surname")) u.put("surname", r.str("name").trim());
        return coreApi ? core(Store.publicUser(u)) : ok(Store.publicUser(u));
    }

    private static Object deleteAccount(Store s, Req r) {
        if (r.userId() == 0) return needLogin();
        int id = r.userId();
        s.users.remove(id);
        s.favs.removeIf(f -> (int) f.get("user") == id);
        for (Store.Session ses : s.sessions.values()) if (ses.userId == id) ses.userId = 0;
        return ok(null);
    }

    /** Keeps the file under its key when the token is one that vendor/getQiniuToken gave out. */
    private static Object qiniuUpload(Store s, Req r) {
        // Qiniu itself checks an upload token signed with the account's keys. This stub accepts
        // any token made of "local-" followed by the id of a session the store still holds.
        String token = r.str("token");
        if (!token.startsWith("local-") || s.session(token.substring(6)) == null) return qiniuError(401, "bad token");
        byte[] data = r.fileData.get("file");
        if (data == null) return qiniuError(400, "no file");
        String key = r.str("key").isEmpty() ? "logo_" + s.ids.incrementAndGet() : r.str("key");
        s.uploads.put(key, data);
        // In Qiniu's answer, hash is a digest of the file's content. This stub puts the key there
        // instead.
        return map("key", key, "hash", key);
    }

    private static Backend.Raw qiniuError(int code, String error) {
        byte[] body = Backend.GSON.toJson(map("error", error)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return ex -> Backend.send(ex, code, "application/json; charset=utf-8", body);
    }

    // ---- messages and feedback ----

    private static Object messages(Store s, Req r) {
        if (r.userId() == 0) return r.str("act").equals("list") ? failList("请先登录") : needLogin();
        List<Map<String, Object>> mine = Store.of(s.messages, r.userId());
        switch (r.str("act")) {
            case "detail":
                for (Map<String, Object> m : mine) {
                    if ((int) m.get("id") == r.num("id", 0)) {
                        m.put("is_read", 1);
                        return map("status", 1, "detail", m);
                    }
                }
                return fail("消息不存在");
            case "read_all":
                for (Map<String, Object> m : mine) m.put("is_read", 1);
                return ok(null);
            default:
                List<Map<String, Object>> sorted = new ArrayList<>(mine);
                java.util.Collections.reverse(sorted);
                return Backend.pageResp(Backend.Paging.of(r, 15), sorted);
        }
    }

    private static Object addFeedback(Store s, Req r) {
        String content = r.str("content").trim();
        if (content.isEmpty()) return fail("请填写反馈内容");
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", s.ids.incrementAndGet());
        f.put("user", r.userId());
        f.put("type", r.num("type", 0));
        f.put("info", content);
        f.put("img", r.str("attachment"));
        f.put("create_at", Store.now());
        f.put("reply", "");
        f.put("reply_img", "");
        f.put("reply_at", "");
        f.put("status", 0);
        f.put("has_read", 1);
        s.feedback.add(f);
        return map("status", 1, "id", f.get("id"));
    }

    private static Object replyFeedback(Store s, Req r) {
        for (Map<String, Object> f : s.feedback) {
            if ((int) f.get("id") == r.num("id", 0)) {
                f.put("reply", r.str("reply"));
                f.put("reply_at", Store.now());
                f.put("status", 1);
                f.put("has_read", 0);
                return ok(null);
            }
        }
        return fail("反馈不存在");
    }

    private static Object feedback(Store s, Req r) {
        List<Map<String, Object>> mine = Store.of(s.feedback, r.userId());
        if ("read".equals(r.str("type"))) {
            for (Map<String, Object> f : mine) {
                if ((int) f.get("id") == r.num("id", 0)) {
                    f.put("has_read", 1);
                    return map("status", 1, "id", f.get("id"), "has_read", 1, "data", f);
                }
            }
            return fail("反馈不存在");
        }
        if (r.userId() == 0) return failList("请先登录");
        List<Map<String, Object>> sorted = new ArrayList<>(mine);
        java.util.Collections.reverse(sorted);
        Map<String, Object> resp = Backend.pageResp(Backend.Paging.of(r, 15), sorted);
        int unread = 0;
        String last = "";
        for (Map<String, Object> f : mine) {
            if ((int) f.get("has_read") == 0) unread++;
            if (String.valueOf(f.get("reply_at")).compareTo(last) > 0) last = String.valueOf(f.get("reply_at"));
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> pd = (Map<String, Object>) resp.get("data");
        pd.put("un_read_count", unread);
        pd.put("last_reply_at", last);
        return resp;
    }
}
