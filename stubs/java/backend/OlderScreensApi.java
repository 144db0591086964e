/*
 * Part of the backend stand-in (see Backend): the paths only the older screens call. E-mail codes
 * (sent to nobody: the answer carries the code as data.email_captcha and it is printed on
 * stderr; each is kept for its session and address), e-mail registration, and the store's product
 * page, whose products are the suppliers' quotes (id as Store.Quote.id()).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static backend.Backend.failList;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.PlasticApi.str;

final class OlderScreensApi {
    private static final Random RANDOM = new Random();
    /** The last e-mail code of each session, by session id. */
    private final Map<String, String> emailCodes = new ConcurrentHashMap<>();
    /** Each e-mail code by session id and the address it was sent to. */
    private final Map<String, String> addressCodes = new ConcurrentHashMap<>();

    private OlderScreensApi() {
    }

    static OlderScreensApi register(Backend b) {
        OlderScreensApi a = new OlderScreensApi();
        Store s = b.store;
        b.on("POST", "vendor/sendEmailCaptcha", a::sendEmailCode);
        b.on("POST", "vendor/checkEmailCaptcha", r -> a.emailCodes.getOrDefault(r.sid, "").equals(r.str("email_captcha").trim())
                && !r.str("email_captcha").trim().isEmpty() ? ok(null) : failList("邮箱验证码错误"));
        b.on("POST", "reg/byEmail", r -> regByEmail(s, r));
        b.on("GET", "store/productDetail", r -> productDetail(s, r));
        return a;
    }

    /** Whether the code is the one this session was sent at this address. */
    boolean emailCodeMatches(Req r, String email, String code) {
        return code.trim().equals(addressCodes.get(r.sid + " " + email.trim()));
    }

    private Object sendEmailCode(Req r) {
        String email = r.str("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return failList("邮箱格式不正确");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        emailCodes.put(r.sid, code);
        addressCodes.put(r.sid + " " + email, code);
        System.err.println("[backend] e-mail code for " + email + ": " + code);
        return ok(map("email", email, "email_captcha", code));
    }

    private static Object regByEmail(Store s, Req r) {
        String email = r.str("email").trim();
        if (!email.contains("@")) return failList("邮箱格式不正确");
        if (s.userByLogin(email) != null) return failList("此邮箱已注册账号");
        if (r.str("password").length() < 6 || !r.str("password").equals(r.str("password_rep"))) return failList("两次输入的密码不一致");
        Map<String, Object> u = s.newUser(email);
        u.put("cellphone", "");
        u.put("email", email);
        u.put("password", r.str("password"));
        u.put("has_password", 1);
        u.put("reg_type", 2);
        u.put("surname", r.str("surname"));
        u.put("fame", r.str("fame"));
        u.put("name", r.str("surname") + r.str("fame"));
        u.put("gender", r.num("gender", 0));
        u.put("company", r.str("company"));
        return map("status", 1, "errors", new ArrayList<>());
    }

    /** One quote as a store product (ApiStoreProductData and its detail/list fields). */
    private static Map<String, Object> product(Store s, Store.Quote q, int userId) {
        JsonObject sup = q.supplier;
        Map<String, Object> m = map("id", q.id(), "status", 1, "gradeno", str(q.grade, "gradeno"),
                "trademark", str(q.grade, "trademark"), "mfrs", str(s.mfrOf(q.grade), "name"),
                "species", str(s.speciesOf(q.grade), "name"), "category_name", str(q.grade, "filler"),
                "color", str(q.grade, "color"), "quantity", str(q.q, "quantity"), "unit", str(q.q, "unit"),
                "currency", q.q.get("currency").getAsInt(), "unit_price", str(q.q, "unit_price"),
                "origin", str(q.q, "origin"), "location", str(sup, "province") + " " + str(sup, "city"),
                "detail", str(q.grade, "application"), "image", "[]", "image_detail", "[]", "image_property", "[]",
                "field_trans", "{}", "logo", "", "companyname", str(sup, "name"),
                "company_full_address", str(sup, "province") + str(sup, "city") + str(sup, "address"),
                "company_id", sup.get("id").getAsInt(), "admin_id", 0, "uuid", str(q.grade, "uuid"),
                "cellphone", str(sup, "phone"));
        Map<String, Object> mf = s.fav(userId, 8, String.valueOf(q.id()));
        Map<String, Object> cf = s.fav(userId, 3, str(sup, "id"));
        if (mf != null) m.put("market_fav", mf.get("id"));
        if (cf != null) m.put("company_fav", cf.get("id"));
        return m;
    }

    /** The product and the same supplier's other products. */
    private static Object productDetail(Store s, Req r) {
        int id = r.num("id", 0);
        List<Store.Quote> all = s.quotes();
        for (Store.Quote q : all) {
            if (q.id() != id) continue;
            List<Object> other = new ArrayList<>();
            for (Store.Quote o : all) {
                if (o.id() != id && o.supplier == q.supplier) other.add(product(s, o, r.userId()));
            }
            return ok(map("detail", product(s, q, r.userId()), "other", other));
        }
        return map("status", 0, "errors", Backend.list("此产品已下架"));
    }
}
