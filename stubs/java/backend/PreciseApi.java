/*
 * Part of the backend stand-in (see Backend): the precise search. plastic/advanceSearchCond gives
 * the condition groups of step one; plastic/advanceSearch filters the grades by the posted
 * conditions (material, check boxes, ranges, UL94, CTI, GWFI, pencil hardness, colours, uses,
 * features). plastic/compareV2 shows the compared grades side by side, plastic/downloadCompare
 * gives them to a paid member as a PDF file. The flame and electrical values of each grade come
 * from precise.json.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.PlasticApi.has;
import static backend.PlasticApi.ids;
import static backend.PlasticApi.str;

final class PreciseApi {
    private static final String[] RATINGS = {"V-0", "V-1", "V-2", "5VA", "5VB", "HB"};

    private final Store s;
    private final JsonObject data;
    private final List<String> pencilScale = new ArrayList<>();

    private PreciseApi(Store s) {
        this.s = s;
        try (InputStream in = PreciseApi.class.getClassLoader().getResourceAsStream("backend/precise.json");
             Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("missing resource backend/precise.json", e);
        }
        for (JsonElement e : data.getAsJsonArray("pencil_scale")) pencilScale.add(e.getAsString());
    }

    static void register(Backend b) {
        PreciseApi p = new PreciseApi(b.store);
        b.on("GET", "plastic/advanceSearchCond", r -> ok(p.conditions()));
        b.on("POST", "plastic/advanceSearch", r -> PlasticApi.search(p.s, r, p.search(r), Backend.Paging.of(r, 15)));
        b.on("GET", "plastic/compareV2", p::compare);
        b.on("GET", "plastic/downloadCompare", p::download);
    }

    private List<JsonObject> grades(Req r) {
        List<JsonObject> grades = new ArrayList<>();
        for (String id : r.str("code").split("-")) {
            JsonObject g = s.grade(id.trim());
            if (g != null) grades.add(g);
        }
        return grades;
    }

    /**
     * The compared grades as a PDF file, a VIP service: signed out 5008 (its button leads to the
     * login), signed in without a paid VIP order 5007 (the app offers the VIP goods).
     */
    private Object download(Req r) {
        if (r.userId() == 0) return Backend.loginFirst("登录后可下载对比表");
        if (!TradeApi.paidVip(s, r.userId())) return map("code", 5007, "msg", "开通会员后可下载对比表");
        List<JsonObject> grades = grades(r);
        if (grades.size() < 2) return Backend.fail("请至少选择两个牌号");
        List<String> names = new ArrayList<>();
        for (JsonObject g : grades) names.add(str(g, "gradeno"));
        return SheetPdf.download(String.join("_", names) + ".pdf", SheetPdf.compare(s, grades));
    }

    /** The compare page: one column per grade of the code ("uuid-uuid-..."). */
    private Object compare(Req r) {
        List<JsonObject> grades = grades(r);
        StringBuilder h = new StringBuilder("<html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>物性表对比</title><style>body{font-family:sans-serif;margin:8px}td,th{border:1px solid #ddd;padding:6px;"
                + "font-size:13px}table{border-collapse:collapse}</style></head><body>");
        if (grades.size() < 2) return Backend.html(h.append("<p>请至少选择两个牌号</p></body></html>").toString());
        h.append("<table><tr><th>牌号</th>");
        for (JsonObject g : grades) h.append("<th>").append(str(g, "gradeno")).append("</th>");
        h.append("</tr>");
        line(h, "生产厂家", grades, g -> str(s.mfrOf(g), "name"));
        line(h, "种类", grades, g -> str(s.speciesOf(g), "name"));
        for (String[] p : PlasticApi.PROPS) {
            line(h, p[1] + " (" + p[2] + ")", grades, g -> g.getAsJsonObject("props").has(p[0])
                    ? PlasticApi.fmt(g.getAsJsonObject("props").get(p[0]).getAsDouble()) : "");
        }
        line(h, "UL94", grades, g -> str(g, "ul94"));
        line(h, "CTI (PLC)", grades, g -> extra(g, "cti"));
        line(h, "GWFI (°C)", grades, g -> extra(g, "gwfi"));
        line(h, "铅笔硬度", grades, g -> extra(g, "pencil"));
        return Backend.html(h.append("</table></body></html>").toString());
    }

    private String extra(JsonObject g, String key) {
        JsonObject x = data.getAsJsonObject("grades").getAsJsonObject(str(g, "id"));
        return x == null || !x.has(key) ? "" : x.get(key).getAsString();
    }

    private static void line(StringBuilder h, String name, List<JsonObject> grades, java.util.function.Function<JsonObject, String> value) {
        h.append("<tr><td>").append(name).append("</td>");
        for (JsonObject g : grades) h.append("<td>").append(value.apply(g)).append("</td>");
        h.append("</tr>");
    }

    // ---- the condition groups of step one ----

    private List<Object> conditions() {
        List<Object> species = new ArrayList<>();
        for (JsonObject o : s.species) species.add(kv(str(o, "name"), str(o, "name")));
        List<Object> mfrs = new ArrayList<>();
        for (JsonObject o : s.mfrs) mfrs.add(kv(str(o, "name"), str(o, "id")));
        List<Object> flame = new ArrayList<>();
        for (String f : RATINGS) flame.add(kv(f, f.replace("-", "")));
        List<Object> colors = tags(Store.strings(s.plastics, "colors"));
        Object fillers = data.get("fillers");
        List<Object> material = list(
                map("name", "种类", "data0", species, "data2", "", "isDisplay", "y"),
                map("name", "辅料", "data0", fillers, "data1", "含量", "data2", "%", "isDisplay", "y"),
                map("name", "辅料", "data0", fillers, "data1", "含量", "data2", "%", "isDisplay", "y"),
                map("name", "阻燃类型", "data0", flame, "data2", "", "isDisplay", "y"));
        List<Object> base = list(
                row("base_materiali", "材料标识", 0, "base_materiali", material),
                row("mfrs", "生产厂家", 0, "base_checkbox", mfrs),
                row("color", "颜色", 0, "base_checkbox", colors));
        List<Object> use = list(
                row("materialProperties", "材料特性", 0, "st_use", list(map("data0", "材料特性", "data1", tags(Store.strings(s.plastics, "features"))))),
                row("use", "用途", 0, "st_use", list(map("data0", "用途", "data1", tags(Store.strings(s.plastics, "uses"))))));
        List<Object> physical = new ArrayList<>();
        for (String[] p : PlasticApi.PROPS) {
            physical.add(row(p[0], p[1], 1, "other_density",
                    map("data0", "", "data1", "~", "data2", "", "measure", p[2], "data_name", p[1])));
        }
        List<Object> ratings = new ArrayList<>();
        for (String f : RATINGS) ratings.add(kv(f, f));
        List<Object> plc = list(kv("PLC 0 (≥600 V)", "0"), kv("PLC 1 (400-599 V)", "1"), kv("PLC 2 (250-399 V)", "2"),
                kv("PLC 3 (175-249 V)", "3"), kv("PLC 4 (100-174 V)", "4"), kv("PLC 5 (<100 V)", "5"));
        List<Object> hardness = new ArrayList<>();
        for (String h : pencilScale) hardness.add(kv(h, h));
        List<Object> flameRows = list(
                row("ul94", "UL94阻燃", 1, "ul94", map("ul_color", colors, "ul_flameRating", ratings, "ul_HWI", list(), "ul_HAI", list(),
                        "thick_isDisplay", "y", "ul_color_isDisplay", "y", "ul_flameRating_isDisplay", "y", "ul_HWI_isDisplay", "n",
                        "ul_HAI_isDisplay", "n", "RTI_Elec_isDisplay", "n", "RTI_Imp_isDisplay", "n", "RTI_Str_isDisplay", "n")),
                row("cti", "相比漏电起痕指数", 0, "ul_cti", map("data", plc, "measure", "PLC", "data_name", "CTI")),
                row("gwfi", "灼热丝可燃性指数", 1, "ul_gwfi_gwit", map("data_name", "GWFI", "thick0", "", "thick2", "",
                        "data0", "最低 °C", "data2", "最高 °C")),
                row("pencil_hardness", "铅笔硬度", 1, "pencil_hardness", map("data_name", "铅笔硬度", "data", hardness, "condition_name", "")));
        return list(map("mod_id", "1", "mod_nm", "基础属性", "check", true, "row_list", base),
                map("mod_id", "2", "mod_nm", "特性与用途", "check", false, "row_list", use),
                map("mod_id", "3", "mod_nm", "物理性能", "check", false, "row_list", physical),
                map("mod_id", "4", "mod_nm", "阻燃与电气", "check", false, "row_list", flameRows));
    }

    private static Map<String, Object> kv(String k, String v) {
        return map("k", k, "v", v);
    }

    private static List<Object> tags(List<String> values) {
        List<Object> out = new ArrayList<>();
        for (String v : values) out.add(kv(v, v));
        return out;
    }

    private static Map<String, Object> row(String id, String name, int extend, String type, Object value) {
        return map("row_id", id, "row_nm", name, "is_extend", extend, "app_row_type", type, "search_type", type,
                "attribute_hint", "", type, value);
    }

    // ---- the search ----

    private List<JsonObject> search(Req r) {
        List<String> baseKeys = r.all("base_key");
        List<String> baseValues = r.all("base_value");
        List<String> rangeKeys = new ArrayList<>(r.all("range_key"));
        List<String> rangeValues = new ArrayList<>(r.all("range_value"));
        rangeKeys.addAll(r.all("range_key_blur"));
        rangeValues.addAll(r.all("range_value_blur"));
        List<String> thickKeys = r.all("thick_key");
        List<String> thickValues = r.all("thick_value");
        List<String> ulKeys = r.all("ul94_key");
        List<String> ulValues = r.all("ul94_value");
        List<String> colors = r.all("color");
        List<String> uses = r.all("use");
        List<String> features = r.all("feature");
        String material = r.str("material_id").trim();
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject g : PlasticApi.filter(s, r, s.grades)) {
            JsonObject x = data.getAsJsonObject("grades").getAsJsonObject(str(g, "id"));
            if (!material.isEmpty() && !material(g, material)) continue;
            for (int i = 0; i < baseKeys.size() && i < baseValues.size(); i++) {
                if (!base(g, baseKeys.get(i), ids(baseValues.get(i)))) continue next;
            }
            for (int i = 0; i < rangeKeys.size() && i < rangeValues.size(); i++) {
                if (!range(g, x, rangeKeys.get(i), fields(rangeValues.get(i)))) continue next;
            }
            for (int i = 0; i < thickKeys.size() && i < thickValues.size(); i++) {
                String[] v = fields(thickValues.get(i));
                if (thickKeys.get(i).equals("gwfi") && (x == null
                        || !within(x.get("gwfi_thick").getAsDouble(), v, 0) || !within(x.get("gwfi").getAsDouble(), v, 2))) continue next;
            }
            for (int i = 0; i < ulKeys.size() && i < ulValues.size(); i++) {
                if (!ul94(g, x, fields(ulValues.get(i)))) continue next;
            }
            if (!colors.isEmpty() && !colors.contains(str(g, "color"))) continue;
            for (String u : uses) if (!has(g, "uses", u)) continue next;
            for (String f : features) if (!has(g, "features", f)) continue next;
            out.add(g);
        }
        return out;
    }

    /** "PA66-GF30-V0": each part names the species, a filler (with its share) or the flame rating. */
    private boolean material(JsonObject g, String material) {
        String species = str(s.speciesOf(g), "name");
        String filler = str(g, "filler");
        for (String part : material.split("-")) {
            String p = part.trim();
            if (p.isEmpty() || p.equalsIgnoreCase(species) || p.equalsIgnoreCase(str(g, "ul94").replace("-", ""))) continue;
            String letters = p.replaceAll("[0-9.]+$", "");
            String share = p.substring(letters.length());
            boolean fill = !letters.isEmpty() && filler.toUpperCase(Locale.ROOT).startsWith(letters.toUpperCase(Locale.ROOT))
                    && (share.isEmpty() || share.equals(filler.substring(letters.length())));
            if (!fill) return false;
        }
        return true;
    }

    private boolean base(JsonObject g, String key, List<String> vals) {
        if (vals.isEmpty()) return true;
        switch (key) {
            case "mfrs": return vals.contains(str(g, "mfrs_id"));
            case "species": return vals.contains(str(g, "species_id"));
            case "ul94": return vals.contains(str(g, "ul94"));
            default: return true;
        }
    }

    /** A range "min|max" on a property, CTI (PLC level) or pencil hardness (scale order). */
    private boolean range(JsonObject g, JsonObject x, String key, String[] v) {
        JsonObject props = g.getAsJsonObject("props");
        for (String[] p : PlasticApi.PROPS) {
            if (key.equals(p[0]) || key.startsWith(p[0] + "_") || key.startsWith(p[0] + "\\")) {
                return !props.has(p[0]) || within(props.get(p[0]).getAsDouble(), v, 0);
            }
        }
        if (x == null) return true;
        if (key.startsWith("cti")) return within(x.get("cti").getAsDouble(), v, 0);
        if (key.startsWith("pencil_hardness")) {
            int have = pencilScale.indexOf(x.get("pencil").getAsString());
            int lo = v[0].isEmpty() ? 0 : pencilScale.indexOf(v[0]);
            int hi = v.length < 2 || v[1].isEmpty() ? pencilScale.size() - 1 : pencilScale.indexOf(v[1]);
            return have >= lo && have <= hi;
        }
        return true;
    }

    /** colours|thick0|thick2|rating|... : every part that is filled must hold for the grade. */
    private boolean ul94(JsonObject g, JsonObject x, String[] v) {
        if (!v[0].isEmpty() && !ids(v[0]).contains(str(g, "color"))) return false;
        if (x != null && !within(x.get("ul94_thick").getAsDouble(), v, 1)) return false;
        return v.length < 4 || v[3].isEmpty() || v[3].equalsIgnoreCase(str(g, "ul94"));
    }

    /** Whether value lies in [v[at], v[at+1]]; an empty or unreadable bound is open. */
    private static boolean within(double value, String[] v, int at) {
        Double lo = at < v.length ? parse(v[at]) : null;
        Double hi = at + 1 < v.length ? parse(v[at + 1]) : null;
        return (lo == null || value >= lo) && (hi == null || value <= hi);
    }

    private static String[] fields(String value) {
        return value.split("\\|", -1);
    }

    private static Double parse(String v) {
        try {
            return v.trim().isEmpty() ? null : Double.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
