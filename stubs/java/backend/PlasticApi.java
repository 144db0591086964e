/*
 * Part of the backend stand-in (see Backend): grade search (keyword, quick filters; the precise
 * search is PreciseApi's), grade detail and data sheet, favourites, compare codes, substitutes, the relative
 * density calculator and its custom materials and history.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.Backend.fail;
import static backend.Backend.failList;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.needLogin;
import static backend.Backend.ok;

final class PlasticApi {
    /** Property keys of the data files with their labels and units. */
    static final String[][] PROPS = {
            {"density", "密度", "g/cm³"}, {"mfr", "熔融指数", "g/10min"}, {"tensile", "拉伸强度", "MPa"},
            {"elongation", "断裂伸长率", "%"}, {"flexural_modulus", "弯曲模量", "MPa"},
            {"notched_izod", "缺口冲击强度", "J/m"}, {"hdt", "热变形温度", "°C"}};
    /** Free calculations before the calculator asks for VIP. */
    private static final int FREE_CALCULATIONS = 5;
    /** Distinct grades an unpaid user may open in detail before the detail asks for VIP. */
    static final int FREE_DETAIL_VIEWS = 10;

    private PlasticApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("GET", "core/plastic/recommend", r -> search(s, r, hot(s), Backend.Paging.of(r, 15)));
        b.on("GET", "plastic/searchV2", r -> search(s, r, filter(s, r, s.grades), Backend.Paging.pageIndex(r, 15)));
        b.on("GET", "core/plastic/searchRelateGradeNo", r -> search(s, r, filter(s, r, s.grades), Backend.Paging.pageIndex(r, 15)));
        b.on("GET", "core/plastic/getSubstitute", r -> substitutes(s, r));
        b.on("GET", "vendor/getPlasticHotSearch", r -> ok(s.appValue("hotSearch")));
        b.on("POST", "vendor/autoCompleteV3", r -> autoComplete(s, r));
        b.on("GET", "plastic/detail", r -> detail(s, r));
        b.on("GET", "plastic/detailByShare", r -> sheet(s, r));
        b.on("POST", "plastic/getShareIdV2", r -> shareId(s, r));
        b.on("GET", "plastic/downloadV2", r -> download(s, r));
        b.on("POST", "plastic/getCompareCode", r -> compareCode(s, r));
        // No share image: status 0 without errors, whose type differs between the older and the program's answers.
        b.on("POST", "vendor/getWxShareImg", r -> map("status", 0));
        b.on("POST", "plastic/shareByEmailV2", r -> mail(s, r));
        b.on("POST", "plastic/shareCompareByEmail", r -> mail(s, r));
        b.on("POST", "plastic/noResult", r -> record(s, r));
        b.on("POST", "member/plasticCorrect", r -> r.userId() == 0 ? needLogin() : record(s, r));
        b.on("POST", "member/favAdd", r -> favAdd(s, r));
        b.on("POST", "member/favDelete", r -> favDelete(s, r));
        b.on("GET", "core/plastic/memberFav", r -> favList(s, r));
        b.on("GET", "plastic/sgCalculator", r -> ok(map("a1", priced(s, r, resins(s)), "a2", priced(s, r, fillers(s, r)))));
        b.on("POST", "plastic/sgCalculator", r -> calculate(s, r));
        b.on("GET", "member/sgCustom", r -> r.userId() == 0 ? needLogin() : ok(Store.of(s.sgCustom, r.userId())));
        b.on("POST", "member/sgCustom", r -> saveCustom(s, r));
        b.on("POST", "member/sgCustomDelete", r -> {
            s.sgCustom.removeIf(c -> (int) c.get("user") == r.userId() && (int) c.get("id") == r.num("id", 0));
            return ok(null);
        });
        b.on("POST", "member/sgPriceCu", r -> setPrice(s, r));
        b.on("GET", "member/sgHistory", r -> r.userId() == 0 ? needLogin() : ok(history(s, r)));
        b.on("GET", "member/shareSgHistory", r -> r.userId() == 0 ? needLogin() : ok("page/sgHistory?ids=" + r.str("sp_ids")));
    }

    // ---- items ----

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    /** A grade in the shape of ApiPlasticData. */
    static Map<String, Object> item(Store s, JsonObject g, int userId) {
        JsonObject sp = s.speciesOf(g);
        JsonObject mf = s.mfrOf(g);
        JsonObject p = g.getAsJsonObject("props");
        List<Object> content = new ArrayList<>();
        for (String[] prop : PROPS) {
            if (content.size() < 4 && p.has(prop[0])) content.add(map("k", prop[1], "v", fmt(p.get(prop[0]).getAsDouble()), "u", prop[2]));
        }
        content.add(map("k", "阻燃等级", "v", str(g, "ul94"), "u", ""));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uuid", str(g, "uuid"));
        m.put("p_base_id", num(g, "id"));
        m.put("p_base_mid", num(g, "mfrs_id"));
        m.put("p_base_cid", num(g, "species_id"));
        m.put("species_id", num(g, "species_id"));
        m.put("trademark_id", num(g, "mfrs_id"));
        m.put("zhname", str(mf, "name"));
        m.put("enname", str(mf, "enname"));
        m.put("mfrs_full_name_zh", str(mf, "name"));
        m.put("mfrs_full_name_en", str(mf, "enname"));
        m.put("name", str(g, "trademark"));
        m.put("sp_name", str(sp, "name"));
        m.put("p_base_gradeno", str(g, "gradeno"));
        m.put("p_base_materialid", str(g, "filler"));
        m.put("p_base_ulfile_no", "");
        m.put("flammability_unt", str(g, "ul94"));
        m.put("p_base_application", str(g, "application"));
        m.put("p_base_material", str(sp, "enname"));
        m.put("mfrslogo", "");
        m.put("certs", str(g, "certs"));
        m.put("has_substitute", true);
        m.put("fav_id", s.favId(userId, 7, str(g, "uuid")));
        m.put("render_style", 0);
        m.put("content", list(content));
        return m;
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    /** A supplier quote in the shape of ApiPlasticData with its market fields filled. */
    static Map<String, Object> quoteItem(Store s, Store.Quote q, int userId) {
        Map<String, Object> m = item(s, q.grade, userId);
        m.put("market_id", q.id());
        m.put("cellphone", str(q.supplier, "phone"));
        m.put("location", str(q.supplier, "province") + " " + str(q.supplier, "city"));
        m.put("unit_price", String.valueOf(num(q.q, "unit_price")));
        m.put("currency", num(q.q, "currency"));
        m.put("unit", str(q.q, "unit"));
        m.put("origin", str(q.q, "origin"));
        m.put("companyname", str(q.supplier, "name"));
        m.put("companytype", TradeApi.typeName(s, num(q.supplier, "type")));
        m.put("sales_name", str(q.supplier, "contact"));
        m.put("sales_phone", str(q.supplier, "phone"));
        m.put("sales_email", str(q.supplier, "email"));
        m.put("subscribe", 0);
        return m;
    }

    // ---- searching ----

    /** The hot list: grades with the most supplier quotes first. */
    private static List<JsonObject> hot(Store s) {
        List<JsonObject> all = new ArrayList<>(s.grades);
        Map<Integer, Integer> count = new LinkedHashMap<>();
        for (Store.Quote q : s.quotes()) count.merge(num(q.grade, "id"), 1, Integer::sum);
        all.sort(Comparator.comparingInt((JsonObject g) -> -count.getOrDefault(num(g, "id"), 0)).thenComparingInt(g -> num(g, "id")));
        return all;
    }

    /** Text of a grade that a keyword can match. */
    static String text(Store s, JsonObject g) {
        JsonObject sp = s.speciesOf(g);
        JsonObject mf = s.mfrOf(g);
        return (str(g, "gradeno") + " " + str(g, "trademark") + " " + str(g, "filler") + " " + str(g, "ul94") + " "
                + str(g, "color") + " " + g.get("features") + " " + g.get("uses") + " " + str(sp, "name") + " "
                + str(sp, "zhname") + " " + str(sp, "enname") + " " + str(mf, "name") + " " + str(mf, "enname"))
                .toLowerCase(Locale.ROOT);
    }

    /** Every word of the keyword must occur in the grade's text. */
    static boolean matches(Store s, JsonObject g, String key) {
        String t = text(s, g);
        String compact = t.replace("-", "").replace(" ", "");
        for (String w : key.toLowerCase(Locale.ROOT).split("[\\s,，]+")) {
            if (!w.isEmpty() && !t.contains(w) && !compact.contains(w.replace("-", ""))) return false;
        }
        return true;
    }

    static List<String> ids(String v) {
        List<String> out = new ArrayList<>();
        for (String p : v.split("[,|]")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static boolean has(JsonObject g, String arrayKey, String value) {
        for (JsonElement e : g.getAsJsonArray(arrayKey)) if (e.getAsString().equals(value)) return true;
        return false;
    }

    /** Keyword (or pid), species (cid), manufacturers (mid) and industry (iid) filters. */
    static List<JsonObject> filter(Store s, Req r, List<JsonObject> from) {
        String pid = r.str("pid");
        List<String> mids = ids(r.str("mid"));
        int cid = r.num("cid", 0);
        int iid = r.num("iid", 0);
        String key = r.str("key").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : from) {
            if (!pid.isEmpty() && !pid.equalsIgnoreCase(str(g, "uuid")) && !pid.equals(str(g, "id"))) continue;
            if (pid.isEmpty() && !key.isEmpty() && !matches(s, g, key)) continue;
            if (cid > 0 && num(g, "species_id") != cid) continue;
            if (!mids.isEmpty() && !mids.contains(str(g, "mfrs_id"))) continue;
            if (iid > 0 && !has(g, "industries", String.valueOf(iid))) continue;
            out.add(g);
        }
        return out;
    }

    /** The ApiPageResp of a result list with its filter facets and supplier quotes. */
    static Map<String, Object> search(Store s, Req r, List<JsonObject> found, Backend.Paging p) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject g : found) items.add(item(s, g, r.userId()));
        Map<String, Object> resp = Backend.pageResp(p, items);
        resp.put("search", facets(s, found));
        Set<String> shown = new LinkedHashSet<>();
        for (Map<String, Object> m : p.slice(items)) shown.add(String.valueOf(m.get("uuid")));
        List<Object> market = new ArrayList<>();
        for (Store.Quote q : s.quotes()) {
            if (shown.remove(str(q.grade, "uuid"))) market.add(quoteItem(s, q, r.userId()));
        }
        resp.put("market_plastic", market);
        resp.put("suggest", found.isEmpty() ? s.appValue("hotSearch") : list());
        resp.put("adv_compare_id", "");
        return resp;
    }

    /** PlasticSearchData: the manufacturers, species, industries and tags present in a result. */
    static Map<String, Object> facets(Store s, List<JsonObject> found) {
        Set<Integer> sp = new LinkedHashSet<>();
        Set<Integer> mf = new LinkedHashSet<>();
        Set<String> ind = new LinkedHashSet<>();
        Set<String> colors = new LinkedHashSet<>();
        Set<String> uses = new LinkedHashSet<>();
        Set<String> feats = new LinkedHashSet<>();
        for (JsonObject g : found) {
            sp.add(num(g, "species_id"));
            mf.add(num(g, "mfrs_id"));
            for (JsonElement e : g.getAsJsonArray("industries")) ind.add(e.getAsString());
            colors.add(str(g, "color"));
            for (JsonElement e : g.getAsJsonArray("uses")) uses.add(e.getAsString());
            for (JsonElement e : g.getAsJsonArray("features")) feats.add(e.getAsString());
        }
        List<JsonObject> mfrs = new ArrayList<>();
        for (JsonObject m : s.mfrs) if (mf.contains(num(m, "id"))) mfrs.add(m);
        List<Object> species = new ArrayList<>();
        for (JsonObject o : s.species) if (sp.contains(num(o, "id"))) species.add(map("id", num(o, "id"), "name", str(o, "name")));
        List<Object> industry = new ArrayList<>();
        for (JsonObject o : s.industries) if (ind.contains(str(o, "id"))) industry.add(map("id", num(o, "id"), "label", str(o, "label")));
        List<Object> enterprise = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Store.Quote q : s.quotes()) {
            if (found.contains(q.grade) && seen.add(str(q.supplier, "id"))) enterprise.add(map("id", str(q.supplier, "id"), "name", str(q.supplier, "name")));
        }
        List<Object> m = mfrList(s, mfrs, "");
        return map("mfrs", m, "newMfrs", m, "species", species, "industry", industry, "enterprise", enterprise,
                "color", new ArrayList<>(colors), "use", new ArrayList<>(uses), "feature", new ArrayList<>(feats));
    }

    /** ApiMfrsData entries, optionally filtered by a name. */
    static List<Object> mfrList(Store s, List<JsonObject> mfrs, String name) {
        List<Object> out = new ArrayList<>();
        for (JsonObject m : mfrs) {
            if (!name.isEmpty() && !"zh".equals(name) && !"en".equals(name)
                    && !(str(m, "name") + str(m, "enname")).toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) continue;
            out.add(map("id", num(m, "id"), "name", "en".equals(name) ? str(m, "enname") : str(m, "name"),
                    "mfrslogo", "", "fisrtLetter", str(m, "letter")));
        }
        return out;
    }

    static List<Object> industryList(Store s) {
        List<Object> out = new ArrayList<>();
        for (JsonObject o : s.industries) out.add(map("id", num(o, "id"), "label", str(o, "label")));
        return out;
    }

    private static Object substitutes(Store s, Req r) {
        JsonObject base = s.grade(r.str("uuid"));
        if (base == null) return failList("牌号不存在");
        return search(s, r, AiApi.substitutes(s, base), Backend.Paging.of(r, 15));
    }

    /** Relative distance of two grades over their properties. */
    static double distance(JsonObject a, JsonObject b) {
        JsonObject pa = a.getAsJsonObject("props");
        JsonObject pb = b.getAsJsonObject("props");
        double d = str(a, "filler").equals(str(b, "filler")) ? 0 : 1;
        for (String[] p : PROPS) {
            double x = pa.get(p[0]).getAsDouble();
            double y = pb.get(p[0]).getAsDouble();
            d += Math.abs(x - y) / Math.max(1e-9, Math.max(Math.abs(x), Math.abs(y)));
        }
        return d;
    }

    private static Object autoComplete(Store s, Req r) {
        String key = r.str("key").trim();
        int size = Math.max(1, r.num("size", 10));
        List<Object> data = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        if (!key.isEmpty() && "merchant".equals(r.str("scene"))) {
            // The market search also suggests suppliers by name.
            for (JsonObject sup : s.suppliers) {
                if (data.size() < size && str(sup, "name").toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT)) && seen.add(str(sup, "name"))) {
                    data.add(map("title", str(sup, "name"), "id", str(sup, "id"), "type", "enterprise", "sub_title", ""));
                }
            }
        }
        if (!key.isEmpty()) {
            for (JsonObject g : s.grades) {
                if (data.size() >= size) break;
                if (matches(s, g, key) && seen.add(str(g, "gradeno"))) {
                    data.add(map("title", str(g, "gradeno"), "id", str(g, "uuid"), "type", "gradeno",
                            "sub_title", str(s.mfrOf(g), "name") + " " + str(s.speciesOf(g), "name")));
                }
            }
        }
        return map("status", 1, "id", key, "data", data);
    }

    // ---- detail ----

    private static Object detail(Store s, Req r) {
        JsonObject g = s.grade(r.str("id"));
        if (g == null) return fail("牌号不存在");
        JsonObject sp = s.speciesOf(g);
        JsonObject mf = s.mfrOf(g);
        Map<String, Object> info = map("id", num(g, "id"), "uuid", str(g, "uuid"), "name", str(g, "trademark"),
                "zhname", str(mf, "name"), "enname", str(mf, "enname"), "companyname", str(mf, "name"),
                "encompanyname", str(mf, "enname"), "mfrslogo", "mfrs/" + num(g, "mfrs_id") + ".png", "species_en", str(sp, "name"),
                "species_zh", str(sp, "zhname"), "p_base_mid", num(g, "mfrs_id"), "p_base_cid", num(g, "species_id"),
                "trademark_id", num(g, "mfrs_id"), "default_stan_id", 2, "p_base_gradeno", str(g, "gradeno"),
                "p_base_geadeno", str(g, "gradeno"), "is_display", "1", "all_stan", list("ISO", "ASTM"),
                "application", str(g, "application"), "ul94", str(g, "ul94"), "props", g.get("props"));
        List<Object> suppliers = new ArrayList<>();
        for (Store.Quote q : s.quotes()) {
            if (q.grade != g) continue;
            suppliers.add(TradeApi.supplier(s, q, r.userId()));
        }
        return map("status", 1, "can_show", "1", "has_view_times", "0", "is_preview", "0", "pv", "0",
                "fav_id", s.favId(r.userId(), 7, str(g, "uuid")), "sv", r.str("sv").isEmpty() ? "ISO" : r.str("sv"),
                "units", r.num("units", 0), "tv", "", "info", info, "market", map("supplier", suppliers));
    }

    /** The data sheet page of a grade, as the detail screens show it in a web view. */
    private static Object sheet(Store s, Req r) {
        JsonObject g = s.grade(r.str("id"));
        if (g == null) return Backend.html("<html><body><p>牌号不存在</p></body></html>");
        boolean en = "en".equals(r.str("lang"));
        JsonObject sp = s.speciesOf(g);
        JsonObject mf = s.mfrOf(g);
        StringBuilder h = new StringBuilder("<html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<style>body{font-family:sans-serif;margin:12px}td{border-bottom:1px solid #ddd;padding:6px}</style></head><body>");
        h.append("<h3>").append(str(g, "gradeno")).append("</h3><p>").append(en ? str(mf, "enname") : str(mf, "name"))
                .append(" · ").append(en ? str(sp, "enname") : str(sp, "zhname")).append("</p><table>");
        JsonObject p = g.getAsJsonObject("props");
        for (String[] prop : PROPS) {
            h.append("<tr><td>").append(prop[1]).append("</td><td>").append(fmt(p.get(prop[0]).getAsDouble()))
                    .append(' ').append(prop[2]).append("</td></tr>");
        }
        h.append("<tr><td>UL94</td><td>").append(str(g, "ul94")).append("</td></tr>");
        h.append("<tr><td>").append(en ? "Application" : "用途").append("</td><td>").append(str(g, "application")).append("</td></tr>");
        h.append("</table></body></html>");
        return Backend.html(h.toString());
    }

    /**
     * Permission to view a detail, for a signed-in user. Grades opened before stay open; a paid
     * member opens any; an unpaid user may open FREE_DETAIL_VIEWS distinct grades, later ones
     * answer can_view 0 with the VIP offers. The share uuid is the grade's uuid.
     */
    private static Object shareId(Store s, Req r) {
        if (r.userId() == 0) return needLogin();
        JsonObject g = s.grade(r.str("id"));
        if (g == null) return fail("牌号不存在");
        String uuid = str(g, "uuid");
        Set<String> seen = viewed(s, r.userId());
        int canView = seen.contains(uuid) || seen.size() < FREE_DETAIL_VIEWS || TradeApi.paidVip(s, r.userId()) ? 1 : 0;
        if (canView == 1 && !seen.contains(uuid)) s.logs.add(map("user", r.userId(), "path", "plastic/view", "uuid", uuid));
        return ok(map("id", num(g, "id"), "uuid", uuid, "can_view", canView, "can_try", 0, "noad", 0,
                "items", TradeApi.vipItems(s), "member_sup", list(), "pop_industry", 0, "sharer", "",
                "url", "plastic/detailByShare?v=2&id=" + uuid, "html", "", "btn_name", ""));
    }

    private static Set<String> viewed(Store s, int userId) {
        Set<String> out = new LinkedHashSet<>();
        for (Map<String, Object> e : s.logs) {
            if ("plastic/view".equals(e.get("path")) && Integer.valueOf(userId).equals(e.get("user"))) out.add((String) e.get("uuid"));
        }
        return out;
    }

    /** The data sheet as a PDF file, for a signed-in user; signed out 5008, whose button leads to the login. */
    private static Object download(Store s, Req r) {
        if (r.userId() == 0) return Backend.loginFirst("登录后可下载物性表");
        JsonObject g = s.grade(r.str("id"));
        if (g == null) return fail("牌号不存在");
        return SheetPdf.download(str(g, "gradeno") + ".pdf", SheetPdf.of(s, g));
    }

    private static Object compareCode(Store s, Req r) {
        List<String> uuids = new ArrayList<>();
        for (String id : ids(r.str("id"))) {
            JsonObject g = s.grade(id);
            if (g != null) uuids.add(str(g, "uuid"));
        }
        if (uuids.size() < 2) return fail("请至少选择两个牌号");
        return ok(map("code", String.join("-", uuids), "can_view", 1));
    }

    /** Every recipient (separated by commas or semicolons) must be a well-formed address. */
    private static Object mail(Store s, Req r) {
        String to = r.str("mail_to").trim();
        List<String> bad = new ArrayList<>();
        for (String a : to.split("[,;，；]")) {
            if (!a.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+")) bad.add(a.trim());
        }
        if (to.isEmpty() || !bad.isEmpty()) return fail("请填写正确的邮箱");
        // No mail is sent here: the recipients and the title are only printed on stderr, and the
        // request is then logged like any other recorded call, whereas a share-by-e-mail service
        // would deliver the message to those addresses.
        System.err.println("[backend] data sheet mail to " + to + " (not sent): " + r.str("title"));
        return record(s, r);
    }

    private static Object record(Store s, Req r) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("user", r.userId());
        e.put("path", r.path);
        for (Map.Entry<String, List<String>> p : r.params.entrySet()) e.put(p.getKey(), String.join(",", p.getValue()));
        s.logs.add(e);
        return ok(null);
    }

    // ---- favourites ----

    private static Object favAdd(Store s, Req r) {
        if (r.userId() == 0) return needLogin();
        int type = r.num("type", 7);
        String target = r.str("id").trim();
        if (target.isEmpty()) return fail("缺少收藏对象");
        if (type == 7 && s.grade(target) == null) return fail("牌号不存在");
        Map<String, Object> f = s.fav(r.userId(), type, target);
        if (f == null) {
            f = map("id", s.ids.incrementAndGet(), "user", r.userId(), "type", type, "target", target, "create_at", Store.now());
            s.favs.add(f);
        }
        return map("status", 1, "id", f.get("id"));
    }

    private static Object favDelete(Store s, Req r) {
        if (r.userId() == 0) return needLogin();
        List<String> ids = r.all("ids");
        s.favs.removeIf(f -> (int) f.get("user") == r.userId() && ids.contains(String.valueOf(f.get("id"))));
        return ok(null);
    }

    private static Object favList(Store s, Req r) {
        if (r.userId() == 0) return failList("请先登录");
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> mine = Store.of(s.favs, r.userId());
        Collections.reverse(mine);
        for (Map<String, Object> f : mine) {
            if ((int) f.get("type") != 7) continue;
            JsonObject g = s.grade(String.valueOf(f.get("target")));
            if (g != null) items.add(item(s, g, r.userId()));
        }
        return Backend.pageResp(Backend.Paging.of(r, 15), items);
    }

    // ---- calculator ----

    private static List<Object> resins(Store s) {
        List<Object> out = new ArrayList<>();
        for (JsonObject o : s.species) {
            out.add(map("id", num(o, "id"), "type", 1, "en_simple", str(o, "name"), "ch_name", str(o, "zhname"),
                    "sg", str(o, "sg"), "price", str(o, "price")));
        }
        return out;
    }

    /** The materials with the signed-in user's own prices (member/sgPriceCu) applied. */
    @SuppressWarnings("unchecked")
    private static List<Object> priced(Store s, Req r, List<Object> materials) {
        for (Object o : materials) {
            Map<String, Object> m = (Map<String, Object>) o;
            String own = s.sgPrices.get(r.userId() + "/" + m.get("id"));
            if (own != null) m.put("price", own);
        }
        return materials;
    }

    private static List<Object> fillers(Store s, Req r) {
        List<Object> out = new ArrayList<>();
        int id = 100;
        for (JsonElement e : s.appArray("fillers")) {
            JsonObject o = e.getAsJsonObject();
            out.add(map("id", ++id, "type", 2, "en_simple", str(o, "en_simple"), "ch_name", str(o, "ch_name"),
                    "sg", str(o, "sg"), "price", str(o, "price")));
        }
        for (Map<String, Object> c : Store.of(s.sgCustom, r.userId())) {
            out.add(map("id", c.get("id"), "type", 3, "en_simple", c.get("name"), "ch_name", c.get("name"),
                    "sg", c.get("sg"), "price", c.get("price")));
        }
        return out;
    }

    /** A calculator material by id: a resin, a filler or one of the user's own. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> material(Store s, Req r, String id) {
        // A custom material is sent as "name$sg".
        if (id.contains("$")) {
            String[] p = id.split("\\$", 2);
            Double.parseDouble(p[1].trim());
            return map("id", id, "en_simple", p[0], "ch_name", "", "sg", p[1].trim(), "price", "0");
        }
        double want = Double.parseDouble(id.trim());
        List<Object> all = new ArrayList<>(priced(s, r, resins(s)));
        all.addAll(priced(s, r, fillers(s, r)));
        for (Object o : all) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (Double.parseDouble(String.valueOf(m.get("id"))) == want) return m;
        }
        return null;
    }

    /** Relative density of a blend by weight: sum(w) / sum(w / sg); price is the weighted mean. */
    private static Object calculate(Store s, Req r) {
        List<String> stuff = r.all("stuff");
        List<String> ratios = r.all("ratio");
        List<String> prices = r.all("price");
        if (stuff.isEmpty() || stuff.size() != ratios.size()) return map("status", 0, "errors", list("比例不能空白"));
        if (r.userId() == 0) return map("status", -2, "errors", list("请先登录"));
        if (r.num("count", 0) >= FREE_CALCULATIONS) {
            return map("status", 3, "data", map("can_try", 0, "items", TradeApi.vipItems(s)));
        }
        double wsum = 0;
        double vsum = 0;
        double psum = 0;
        List<Object> lines = new ArrayList<>();
        for (int i = 0; i < stuff.size(); i++) {
            // The older calculator sends all its slots; an empty one is unused.
            if (stuff.get(i).trim().isEmpty()) continue;
            Map<String, Object> m;
            double w;
            try {
                m = material(s, r, stuff.get(i));
                w = Double.parseDouble(ratios.get(i));
            } catch (NumberFormatException e) {
                m = null;
                w = 0;
            }
            if (m == null) return map("status", 0, "errors", list("未知材料: " + stuff.get(i)));
            double sg = Double.parseDouble(String.valueOf(m.get("sg")));
            double price = i < prices.size() && Double.parseDouble(prices.get(i)) > 0
                    ? Double.parseDouble(prices.get(i)) : Double.parseDouble(String.valueOf(m.get("price")));
            if (w <= 0 || sg <= 0) continue;
            wsum += w;
            vsum += w / sg;
            psum += w * price;
            lines.add(map("stuff", stuff.get(i).trim(), "ratio", fmt(w), "price", fmt(price)));
        }
        if (wsum <= 0) return map("status", 0, "errors", list("比例不能空白"));
        String sg = String.format(Locale.ROOT, "%.3f", wsum / vsum);
        String price = String.format(Locale.ROOT, "%.2f", psum / wsum);
        Map<String, Object> h = map("id", s.ids.incrementAndGet(), "user", r.userId(), "create_at", Store.now(),
                "log", Backend.GSON.toJson(map("sg", sg, "price", price, "items", lines)));
        s.sgHistory.add(h);
        return map("status", 1, "data", sg, "price", price, "sg_history_id", String.valueOf(h.get("id")));
    }

    private static List<Map<String, Object>> history(Store s, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : Store.of(s.sgHistory, r.userId())) {
            out.add(0, map("id", h.get("id"), "log", h.get("log"), "create_at", h.get("create_at")));
        }
        return out;
    }

    private static Object saveCustom(Store s, Req r) {
        if (r.userId() == 0) return needLogin();
        String name = r.str("name").trim();
        double sg = r.dbl("sg", 0);
        if (name.isEmpty() || sg <= 0) return fail("请填写名称和比重");
        Map<String, Object> c = null;
        for (Map<String, Object> x : Store.of(s.sgCustom, r.userId())) if ((int) x.get("id") == r.num("id", 0)) c = x;
        if (c == null) {
            c = map("id", s.ids.incrementAndGet(), "user", r.userId());
            s.sgCustom.add(c);
        }
        c.put("name", name);
        c.put("sg", fmt(sg));
        c.put("price", fmt(r.dbl("price", 0)));
        return ok(null);
    }

    private static Object setPrice(Store s, Req r) {
        if (r.userId() == 0) return needLogin();
        for (Map<String, Object> x : Store.of(s.sgCustom, r.userId())) {
            if ((int) x.get("id") == r.num("id", 0)) {
                x.put("price", fmt(r.dbl("price", 0)));
                return ok(null);
            }
        }
        // A resin or filler: the price is kept for this user.
        try {
            if (material(s, r, r.str("id")) != null) {
                s.sgPrices.put(r.userId() + "/" + r.num("id", 0), fmt(r.dbl("price", 0)));
                return ok(null);
            }
        } catch (NumberFormatException ignored) {
        }
        return fail("材料不存在");
    }
}
