/*
 * Part of the backend stand-in (see Backend): the data files it ships (resources/backend/*.json)
 * and everything it keeps in memory (users, sessions, favourites, feedback, orders, leads,
 * enterprise applications, calculator records, AI conversations).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class Store {

    final class Session {
        final Store store = Store.this;
        final String sid;
        volatile int userId;
        /** Last SMS code sent in this session and the phone it went to. */
        volatile String phone = "";
        volatile String code = "";
        volatile boolean phoneVerified;
        /** Text of the last captcha image fetched in this session. */
        volatile String captcha = "";
        /** WeChat account of a WeChat login that found no user yet; the next SMS login binds it. */
        volatile String wxOpenId = "";

        Session(String sid) {
            this.sid = sid;
        }
    }

    // ---- shipped data ----
    final JsonObject plastics = load("plastics.json");
    final JsonObject suppliersFile = load("suppliers.json");
    final JsonObject news = load("news.json");
    final JsonObject app = load("app.json");
    final List<JsonObject> grades = objects(plastics, "grades");
    final List<JsonObject> species = objects(plastics, "species");
    final List<JsonObject> mfrs = objects(plastics, "mfrs");
    final List<JsonObject> industries = objects(plastics, "industries");
    final List<JsonObject> suppliers = objects(suppliersFile, "suppliers");

    // ---- memory ----
    final AtomicInteger ids = new AtomicInteger(50000);
    final Map<Integer, Map<String, Object>> users = new ConcurrentHashMap<>();
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final List<Map<String, Object>> favs = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> leads = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> enterprises = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> sgCustom = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> sgHistory = new CopyOnWriteArrayList<>();
    /** Prices a user set on the calculator's own materials, by "userId/materialId". */
    final Map<String, String> sgPrices = new ConcurrentHashMap<>();
    final List<Map<String, Object>> markets = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> convs = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> answers = new CopyOnWriteArrayList<>();
    final List<Map<String, Object>> logs = new CopyOnWriteArrayList<>();
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    Store() {
        for (JsonObject u : objects(app, "users")) {
            Map<String, Object> m = newUser(u.get("cellphone").getAsString());
            for (Map.Entry<String, JsonElement> e : u.entrySet()) {
                m.put(e.getKey(), e.getValue().getAsJsonPrimitive().isNumber()
                        ? (Object) e.getValue().getAsInt() : e.getValue().getAsString());
            }
        }
    }

    private static JsonObject load(String name) {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("backend/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource backend/" + name);
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> l = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) l.add(e.getAsString());
        return l;
    }

    JsonArray appArray(String key) {
        return app.has(key) ? app.getAsJsonArray(key) : new JsonArray();
    }

    JsonElement appValue(String key) {
        return app.get(key);
    }

    // ---- sessions and users ----

    Session session(String sid) {
        return sessions.get(sid);
    }

    Session newSession() {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""));
        sessions.put(s.sid, s);
        return s;
    }

    Map<String, Object> newUser(String cellphone) {
        int id = ids.incrementAndGet();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", id);
        u.put("username", cellphone);
        u.put("password", "");
        u.put("cellphone", cellphone);
        u.put("name", "");
        u.put("surname", "");
        u.put("fame", "");
        u.put("gender", 0);
        u.put("company", "");
        u.put("industry", "");
        u.put("job", "");
        u.put("email", "");
        u.put("company_logo", "");
        u.put("company_full_address", "");
        u.put("logo", "");
        u.put("upgrade_status", 0);
        u.put("reg_type", 1);
        u.put("status", 1);
        u.put("enterprise_id", 0);
        u.put("has_password", 0);
        u.put("create_at", now());
        users.put(id, u);
        message(id, "欢迎使用", "欢迎注册，您可以在这里查询牌号物性、比较材料并获取供应商报价。");
        return u;
    }

    Map<String, Object> userByLogin(String login) {
        for (Map<String, Object> u : users.values()) {
            if (login.equals(u.get("username")) || login.equals(u.get("cellphone")) || login.equals(u.get("email"))) return u;
        }
        return null;
    }

    /** The user as the app stores it (no password). */
    static Map<String, Object> publicUser(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<>(u);
        m.remove("password");
        m.put("has_password", String.valueOf(u.get("password")).isEmpty() ? 0 : 1);
        return m;
    }

    void message(int userId, String title, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", ids.incrementAndGet());
        m.put("user", userId);
        m.put("title", title);
        m.put("subtitle", content);
        m.put("cover", "");
        m.put("is_read", 0);
        m.put("create_at", now());
        messages.add(m);
    }

    // ---- shipped data look-ups ----

    JsonObject grade(String idOrUuid) {
        for (JsonObject g : grades) {
            if (g.get("uuid").getAsString().equalsIgnoreCase(idOrUuid) || g.get("id").getAsString().equals(idOrUuid)
                    || g.get("gradeno").getAsString().equalsIgnoreCase(idOrUuid)) return g;
        }
        return null;
    }

    JsonObject byId(List<JsonObject> list, int id) {
        for (JsonObject o : list) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    JsonObject speciesOf(JsonObject g) {
        return byId(species, g.get("species_id").getAsInt());
    }

    JsonObject mfrOf(JsonObject g) {
        return byId(mfrs, g.get("mfrs_id").getAsInt());
    }

    /** Every supplier quote, each with its supplier and grade. */
    List<Quote> quotes() {
        List<Quote> out = new ArrayList<>();
        for (JsonObject s : suppliers) {
            for (JsonElement e : s.getAsJsonArray("quotes")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject g = byId(grades, q.get("grade_id").getAsInt());
                if (g != null) out.add(new Quote(s, g, q));
            }
        }
        return out;
    }

    static final class Quote {
        final JsonObject supplier;
        final JsonObject grade;
        final JsonObject q;

        Quote(JsonObject supplier, JsonObject grade, JsonObject q) {
            this.supplier = supplier;
            this.grade = grade;
            this.q = q;
        }

        /** A stable id of this quote (supplier * 10000 + grade id). */
        int id() {
            return supplier.get("id").getAsInt() * 10000 + grade.get("id").getAsInt();
        }
    }

    // ---- favourites (type 7 = grade by uuid, 3 = enterprise by id, others as given) ----

    Map<String, Object> fav(int userId, int type, String target) {
        for (Map<String, Object> f : favs) {
            if ((int) f.get("user") == userId && (int) f.get("type") == type && target.equals(f.get("target"))) return f;
        }
        return null;
    }

    int favId(int userId, int type, String target) {
        Map<String, Object> f = userId == 0 ? null : fav(userId, type, target);
        return f == null ? 0 : (int) f.get("id");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static List<Map<String, Object>> of(List<Map<String, Object>> all, int userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : all) if (Integer.valueOf(userId).equals(m.get("user"))) out.add(m);
        return out;
    }
}
