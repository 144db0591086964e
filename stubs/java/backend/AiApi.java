/*
 * Part of the backend stand-in (see Backend): the AI assistant. core/dm/botAPI/v2 answers as
 * server-sent events (convId, ansId, LLM text, a list of grades, then [done]), built from the
 * grades, species and features the question names: ES for the grades found, REPLACE01 to pick a
 * grade when substitutes are asked for several, REPLACE02 for one grade's substitutes, and an
 * ENTERPRISE card of suppliers when the question asks about supply or price. Conversations and
 * answers are kept in memory.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.Backend.core;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.PlasticApi.num;
import static backend.PlasticApi.str;

final class AiApi {
    /** Question words that pick a feature of a grade. */
    private static final String[][] FEATURE_WORDS = {{"阻燃", "阻燃"}, {"玻纤", "增强"}, {"增强", "增强"}, {"耐热", "耐热"},
            {"高温", "耐热"}, {"耐磨", "耐磨"}, {"韧", "高韧性"}, {"抗冲", "高韧性"}, {"流动", "高流动"}, {"耐候", "耐候"},
            {"食品", "食品级"}, {"高光", "高光"}};

    private AiApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("GET", "core/dm/botAPI/v2", r -> stream(s, r));
        b.on("GET", "core/dm/botAPI/aiHomeQuery", r -> core(settings(s, "aiHomeQuery", 1)));
        b.on("GET", "core/dm/botAPI/getSuggestSetting", r -> core(settings(s, "aiSuggest", 2)));
        b.on("GET", "core/dm/botAPI/getReportSetting", r -> core(settings(s, "aiReport", 3)));
        b.on("GET", "core/dm/botAPI/getSearchSuggestV2", r -> core(suggest(s, r.str("queryKey"))));
        b.on("GET", "core/dm/botAPI/getConvByPage", r -> Backend.corePage(Backend.Paging.of(r, 15), convList(s, r)));
        b.on("GET", "core/dm/botAPI/getLogByPage", r -> log(s, r));
        b.on("GET", "core/dm/botAPI/v2/getBotApiData", r -> botData(s, r));
        b.on("GET", "core/dm/botAPI/getMoreEnterpriseList", r -> moreEnterprises(s, r));
        b.on("POST", "core/dm/botAPI/removeConvId", r -> {
            int id = r.num("convId", 0);
            s.convs.removeIf(c -> owner(r).equals(c.get("owner")) && (id <= 0 || (int) c.get("convId") == id));
            return core(null);
        });
        b.on("POST", "core/dm/botAPI/cleanUpLLMContent", r -> {
            for (Map<String, Object> a : s.answers) {
                if ((int) a.get("convId") == r.num("convId", 0) && "LLM".equals(a.get("contentType"))) a.put("answerContent", llm(""));
            }
            return core(null);
        });
        b.on("POST", "core/dm/botAPI/likeOrDis", r -> likeOrDiss(s, r));
    }

    private static String owner(Req r) {
        return r.userId() > 0 ? "u" + r.userId() : "s" + r.sid;
    }

    private static List<Object> settings(Store s, String key, int type) {
        List<Object> out = new ArrayList<>();
        for (com.google.gson.JsonElement e : s.appArray(key)) {
            JsonObject o = e.getAsJsonObject();
            out.add(map("type", o.has("type") ? num(o, "type") : type, "content", str(o, "content"), "url", str(o, "url")));
        }
        return out;
    }

    private static Map<String, Object> suggest(Store s, String key) {
        List<String> out = new ArrayList<>();
        for (JsonObject g : s.grades) {
            if (out.size() < 8 && !key.trim().isEmpty() && PlasticApi.matches(s, g, key)) out.add(str(g, "gradeno"));
        }
        return map("queryKey", key, "suggestList", out, "list", out);
    }

    // ---- reading the question ----

    /** Grades the question names: by grade number first, else by species and feature words. */
    static List<JsonObject> named(Store s, String q) {
        String flat = q.toUpperCase(Locale.ROOT).replace("-", "").replace(" ", "");
        List<JsonObject> byNo = new ArrayList<>();
        for (JsonObject g : s.grades) {
            String no = str(g, "gradeno").toUpperCase(Locale.ROOT);
            String tail = no.substring(no.indexOf('-') + 1);
            if (flat.contains(no.replace("-", "")) || (tail.length() >= 4 && flat.contains(tail))) byNo.add(g);
        }
        if (!byNo.isEmpty()) return byNo;
        Set<Integer> species = new LinkedHashSet<>();
        for (JsonObject sp : s.species) {
            String name = str(sp, "name").toUpperCase(Locale.ROOT).replace("/", "");
            if (flat.replace("/", "").contains(name) || q.contains(str(sp, "zhname"))) species.add(num(sp, "id"));
        }
        // "PA6" is part of "PA66" and "PC" of "PC/ABS": keep the longest names only
        if (species.contains(1)) species.remove(2);
        if (species.contains(8)) {
            species.remove(3);
            species.remove(4);
        }
        Set<Integer> mfrs = new LinkedHashSet<>();
        for (JsonObject m : s.mfrs) {
            if (q.contains(str(m, "name")) || flat.contains(str(m, "trademark"))) mfrs.add(num(m, "id"));
        }
        Set<String> features = new LinkedHashSet<>();
        for (String[] w : FEATURE_WORDS) if (q.contains(w[0])) features.add(w[1]);
        if (species.isEmpty() && mfrs.isEmpty() && features.isEmpty()) return new ArrayList<>();
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject g : s.grades) {
            if (!species.isEmpty() && !species.contains(num(g, "species_id"))) continue;
            if (!mfrs.isEmpty() && !mfrs.contains(num(g, "mfrs_id"))) continue;
            for (String f : features) if (!PlasticApi.has(g, "features", f)) continue next;
            out.add(g);
        }
        return out;
    }

    static boolean asksSupply(String q) {
        return q.contains("供应") || q.contains("报价") || q.contains("价格") || q.contains("哪里买") || q.contains("经销") || q.contains("企业");
    }

    static boolean asksSubstitute(String q) {
        return q.contains("替代") || q.contains("替换");
    }

    /** Grades of the same species, closest properties first. */
    static List<JsonObject> substitutes(Store s, JsonObject base) {
        List<JsonObject> same = new ArrayList<>();
        for (JsonObject g : s.grades) if (g != base && num(g, "species_id") == num(base, "species_id")) same.add(g);
        same.sort((a, b) -> Double.compare(PlasticApi.distance(base, a), PlasticApi.distance(base, b)));
        return same;
    }

    private static String line(Store s, JsonObject g) {
        JsonObject p = g.getAsJsonObject("props");
        return "**" + str(g, "gradeno") + "**（" + str(s.mfrOf(g), "name") + "，" + str(s.speciesOf(g), "name")
                + (str(g, "filler").isEmpty() ? "" : " " + str(g, "filler")) + "）：密度 "
                + PlasticApi.fmt(p.get("density").getAsDouble()) + " g/cm³，拉伸强度 " + PlasticApi.fmt(p.get("tensile").getAsDouble())
                + " MPa，热变形温度 " + PlasticApi.fmt(p.get("hdt").getAsDouble()) + " °C，UL94 " + str(g, "ul94")
                + "，用途：" + str(g, "application") + "。";
    }

    /** The answer text, built from the grades found and what the question asks for. */
    static String answer(Store s, String q, List<JsonObject> found) {
        if (found.isEmpty()) {
            return "没有找到与「" + q + "」相关的牌号。您可以输入牌号（如 " + str(s.grades.get(0), "gradeno")
                    + "）、品种（如 PA66、PC）或特性（如 阻燃、玻纤增强）来查询。";
        }
        StringBuilder sb = new StringBuilder();
        boolean substitute = asksSubstitute(q);
        boolean price = q.contains("供应") || q.contains("报价") || q.contains("价格") || q.contains("哪里买");
        if (substitute && found.size() <= 2) {
            JsonObject base = found.get(0);
            List<JsonObject> same = substitutes(s, base);
            sb.append(str(base, "gradeno")).append(" 的可替代牌号（按物性接近程度排序）：\n");
            for (int i = 0; i < Math.min(3, same.size()); i++) sb.append(i + 1).append(". ").append(line(s, same.get(i))).append('\n');
            return sb.toString().trim();
        }
        if (substitute) {
            return "与「" + q + "」相关的牌号有 " + found.size() + " 个，请点选需要寻找替代材料的牌号。";
        }
        sb.append("找到 ").append(found.size()).append(" 个相关牌号");
        sb.append(found.size() > 5 ? "，以下是前 5 个：\n" : "：\n");
        for (int i = 0; i < Math.min(5, found.size()); i++) sb.append(i + 1).append(". ").append(line(s, found.get(i))).append('\n');
        if (price) {
            sb.append("\n供应商报价：\n");
            int n = 0;
            for (Store.Quote qt : s.quotes()) {
                if (found.contains(qt.grade) && n++ < 5) {
                    sb.append("· ").append(str(qt.grade, "gradeno")).append("：").append(str(qt.supplier, "name")).append("，")
                            .append(num(qt.q, "unit_price")).append(" 元/").append(str(qt.q, "unit")).append("，")
                            .append(str(qt.supplier, "contact")).append(' ').append(str(qt.supplier, "phone")).append('\n');
                }
            }
            if (n == 0) sb.append("暂无供应商报价。\n");
        }
        return sb.toString().trim();
    }

    /** The ES list: ESData fields (ansLines, search, total) and the paged list the "more" screen reads. */
    static Map<String, Object> esData(Store s, Req r, List<JsonObject> found, int convId, int ansId, String type, JsonObject base) {
        Backend.Paging p = Backend.Paging.pages(r.num("pageNum", 1), r.num("pageSize", 5));
        List<Object> lines = new ArrayList<>();
        int n = 0;
        for (JsonObject g : p.slice(found)) {
            JsonObject props = g.getAsJsonObject("props");
            List<Object> third = list();
            for (Store.Quote qt : s.quotes()) {
                if (qt.grade == g) {
                    third = list(cell(num(qt.q, "unit_price") + "元/" + str(qt.q, "unit"), 3, "unit_price", "quote"),
                            cell(num(qt.supplier, "type") == 1 ? "经销商：" : "厂家：", 3, "companytype", "quote"),
                            cell(str(qt.supplier, "name"), 3, "companyname", "quote"), cell(str(qt.supplier, "phone"), 3, "cellphone", "quote"));
                    break;
                }
            }
            lines.add(map("lineUuId", str(g, "uuid"), "lineNum", ++n, "pBaseId", str(g, "id"), "marketId", "",
                    "firstItemLine", first(s, g),
                    "secondItemLine", list(cell("密度 " + PlasticApi.fmt(props.get("density").getAsDouble()) + " g/cm³；", 2, "density", "prop"),
                            cell("拉伸强度 " + PlasticApi.fmt(props.get("tensile").getAsDouble()) + " MPa；", 2, "tensile", "prop"),
                            cell("UL94 " + str(g, "ul94"), 2, "ul94", "prop")),
                    "thirdItemLine", third));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject g : found) items.add(PlasticApi.item(s, g, r.userId()));
        Map<String, Object> m = PlasticApi.search(s, r, found, p);
        m.remove("status");
        m.putAll(map("ansLines", lines, "ansId", ansId, "convId", convId, "total", found.size(), "ansShowType", "list",
                "ansResultType", type, "ansShowTips", type.equals("REPLACE02") ? "可替代牌号" : type.equals("REPLACE01") ? "请选择牌号" : "相关牌号",
                "suggestList", list()));
        if (base != null) {
            m.put("extraData", map("uuid", str(base, "uuid"), "firstItemLine", map("name", str(base, "trademark"),
                    "p_base_gradeno", str(base, "gradeno"), "sp_name", str(s.speciesOf(base), "name"), "zhname", str(s.mfrOf(base), "name"))));
        }
        return m;
    }

    /** Title cells: maker, trademark, species, grade number. */
    private static List<Object> first(Store s, JsonObject g) {
        return list(cell(str(s.mfrOf(g), "name"), 1, "zhname", "title"), cell(str(g, "trademark"), 1, "name", "title"),
                cell(str(s.speciesOf(g), "name"), 1, "sp_name", "title"), cell(str(g, "gradeno"), 1, "p_base_gradeno", "title"));
    }

    private static Map<String, Object> cell(String value, int line, String label, String cls) {
        return map("itemValue", value, "itemLine", line, "itemLabel", label, "itemClass", cls);
    }

    // ---- the stream ----

    private static Object stream(Store s, Req r) {
        String q = r.str("key").trim();
        String own = owner(r);
        Map<String, Object> conv = null;
        for (Map<String, Object> c : s.convs) {
            if ((int) c.get("convId") == r.num("convId", 0) && own.equals(c.get("owner"))) conv = c;
        }
        if (conv == null) {
            conv = map("convId", s.ids.incrementAndGet(), "convTitle", q.length() > 20 ? q.substring(0, 20) : q,
                    "owner", own, "createAt", System.currentTimeMillis());
            s.convs.add(conv);
        }
        int convId = (int) conv.get("convId");
        // a substitute question (or a REPLACE02 page with the base grade's uuid) lists substitutes
        List<JsonObject> asked = named(s, q);
        List<JsonObject> found = asked;
        JsonObject base = s.grade(r.str("uuid"));
        if (base == null && asksSubstitute(q) && !found.isEmpty() && found.size() <= 2) base = found.get(0);
        String type = base != null ? "REPLACE02" : asksSubstitute(q) ? "REPLACE01" : "ES";
        if (base != null) found = substitutes(s, base);
        found = PlasticApi.filter(s, without(r, "key"), found);
        boolean more = r.num("ansId", 0) > 0;
        int ansId = more ? r.num("ansId", 0) : s.ids.incrementAndGet();
        List<String[]> events = new ArrayList<>();
        events.add(new String[]{"convId", String.valueOf(convId)});
        events.add(new String[]{"ansId", String.valueOf(ansId)});
        String text = answer(s, q, asked);
        if (!more) {
            for (String part : text.split("(?<=\n)")) events.add(new String[]{"LLM", part});
            record(s, r, convId, ansId, q, "LLM", llm(text));
        }
        if (!found.isEmpty()) {
            String es = Backend.GSON.toJson(esData(s, r, found, convId, ansId, type, base));
            events.add(new String[]{type, es});
            if (!more) record(s, r, convId, ansId, q, type, es);
        }
        List<Object> sup = suppliers(s, asked);
        if (!more && !asked.isEmpty() && asksSupply(q) && !sup.isEmpty()) {
            String en = Backend.GSON.toJson(map("ansId", ansId, "convId", convId, "ansResultType", "ENTERPRISE", "ansShowType", "list",
                    "ansShowTips", "供应企业", "start", 0, "pageNum", 1, "pageSize", 3, "total", sup.size(),
                    "enterpriseInfoList", sup.subList(0, Math.min(3, sup.size()))));
            events.add(new String[]{"ENTERPRISE", en});
            record(s, r, convId, ansId, q, "ENTERPRISE", en);
        }
        events.add(new String[]{"done", "[done]"});
        return (Backend.Raw) ex -> sse(ex, events);
    }

    /** The request without one parameter (the question is not a search keyword here). */
    private static Req without(Req r, String key) {
        r.params.remove(key);
        if (r.json != null) r.json.remove(key);
        return r;
    }

    private static void sse(HttpExchange ex, List<String[]> events) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream os = ex.getResponseBody()) {
            int id = 0;
            for (String[] e : events) {
                StringBuilder sb = new StringBuilder("id: ").append(++id).append("\nevent: ").append(e[0]).append('\n');
                for (String l : e[1].split("\n", -1)) sb.append("data: ").append(l).append('\n');
                sb.append('\n');
                os.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                os.flush();
            }
        }
    }

    /** A text answer as the log keeps it (LLMData). */
    private static String llm(String text) {
        return Backend.GSON.toJson(map("ansContentJson", map("LLMContent", text), "ansResultType", "LLM", "ansShowType", "text"));
    }

    private static void record(Store s, Req r, int convId, int ansId, String q, String type, String content) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("ansId", ansId);
        a.put("convId", convId);
        a.put("owner", owner(r));
        a.put("contentType", type);
        a.put("answerType", type);
        a.put("queryContent", q);
        a.put("answerContent", content);
        a.put("isLike", false);
        a.put("isDiss", false);
        a.put("createAt", System.currentTimeMillis());
        s.answers.add(a);
    }

    private static List<Map<String, Object>> convList(Store s, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.convs) {
            if (owner(r).equals(c.get("owner"))) out.add(0, map("convId", c.get("convId"), "convTitle", c.get("convTitle")));
        }
        return out;
    }

    /** getLogByPage: the conversation's answers, newest first, code 101. */
    private static Object log(Store s, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : s.answers) {
            if ((int) a.get("convId") == r.num("convId", 0) && owner(r).equals(a.get("owner"))) {
                Map<String, Object> m = new LinkedHashMap<>(a);
                m.remove("owner");
                out.add(0, m);
            }
        }
        return Backend.corePage(Backend.Paging.of(r, 20), out);
    }

    private static Object botData(Store s, Req r) {
        for (Map<String, Object> a : s.answers) {
            if ((int) a.get("ansId") == r.num("ansId", 0) && "ES".equals(a.get("contentType"))) {
                List<JsonObject> found = named(s, String.valueOf(a.get("queryContent")));
                return core(esData(s, r, found, (int) a.get("convId"), (int) a.get("ansId"), "ES", null));
            }
        }
        return Backend.coreFail(4004, "回答不存在");
    }

    /** ApiCoreEnterprisePagesData: suppliers quoting the grades of an answer. */
    private static Object moreEnterprises(Store s, Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (Map<String, Object> a : s.answers) {
            if ((int) a.get("ansId") == r.num("ansId", 0)) found = named(s, String.valueOf(a.get("queryContent")));
        }
        List<Object> out = suppliers(s, found);
        Backend.Paging p = Backend.Paging.of(r, 15);
        return core(map("dataList", p.slice(out), "total", out.size()));
    }

    /** EnterpriseData of the suppliers quoting any of the grades (all suppliers when none). */
    private static List<Object> suppliers(Store s, List<JsonObject> found) {
        List<Object> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Store.Quote q : s.quotes()) {
            if ((found.isEmpty() || found.contains(q.grade)) && seen.add(str(q.supplier, "id"))) {
                List<String> mfrs = new ArrayList<>();
                for (Store.Quote o : s.quotes()) {
                    String m = str(s.mfrOf(o.grade), "name");
                    if (o.supplier == q.supplier && !mfrs.contains(m)) mfrs.add(m);
                }
                out.add(map("id", num(q.supplier, "id"), "type", num(q.supplier, "type"), "companyName", str(q.supplier, "name"),
                        "surname", str(q.supplier, "contact"), "gender", 0, "cellphone", str(q.supplier, "phone"),
                        "contactEmail", str(q.supplier, "email"), "mfrsSet", mfrs, "cid", str(q.grade, "species_id"),
                        "mid", str(q.grade, "mfrs_id")));
            }
        }
        return out;
    }

    private static Object likeOrDiss(Store s, Req r) {
        int op = r.num("operateType", 0);
        for (Map<String, Object> a : s.answers) {
            if ((int) a.get("ansId") == r.num("ansId", 0)) {
                a.put("isLike", op == 1);
                a.put("isDiss", op == 2);
                a.put("imagesUrl", r.str("imagesUrl"));
            }
        }
        s.logs.add(map("path", r.path, "user", r.userId(), "ansId", r.num("ansId", 0), "operateType", op,
                "suggestType", r.str("suggestType"), "suggestContent", r.str("suggestContent")));
        return core(null);
    }
}
