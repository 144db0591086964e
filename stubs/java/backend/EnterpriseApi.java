/*
 * Part of the backend stand-in (see Backend): edits of an enterprise's bound goods (regions,
 * grade, prices, on/off sale) and the enterprise data centre with its chart page, computed from
 * what the app logged. An exposure is an entry of core/logEnterprise/upload, a consult-buy a call
 * of core/logEnterprise/clickCellphone; both count for the enterprise whose paid orders bind that
 * grade. A visitor's region is read from the company address of the visitor's account.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.Backend.core;
import static backend.Backend.coreFail;
import static backend.Backend.coreNeedLogin;
import static backend.Backend.map;
import static backend.PlasticApi.str;

final class EnterpriseApi {
    private static final String CONSULT_PATH = "core/logEnterprise/clickCellphone";

    private EnterpriseApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("GET", "core/logEnterprise/dataCenter", r -> r.userId() == 0 ? coreNeedLogin() : core(dataCenter(s, r)));
        b.on("GET", "core/logEnterprise/usersByRegionByPage", r -> r.userId() == 0 ? coreNeedLogin()
                : Backend.corePage(Backend.Paging.of(r, 20), visitors(s, r)));
        b.on("GET", "core/logEnterprise/usersByRegionDetailsByPage", r -> r.userId() == 0 ? coreNeedLogin()
                : Backend.corePage(Backend.Paging.of(r, 50), visits(s, r)));
        b.on("GET", "core/logEnterprise/getConsultBuyUserList", r -> r.userId() == 0 ? coreNeedLogin()
                : Backend.corePage(Backend.Paging.of(r, 20), consults(s, r)));
        b.on("GET", "lp/info-by-page/index.html", r -> Backend.html(chartPage(s, r)));
        b.on("POST", "core/enterprise/editBindRegion", r -> editBinding(s, r));
        b.on("POST", "core/trade/offTrade", r -> offTrade(s, r));
    }

    /** One logged event on a grade of the enterprise. */
    static final class Event {
        final int visitor;
        final int grade;
        final String at;

        Event(int visitor, int grade, String at) {
            this.visitor = visitor;
            this.grade = grade;
            this.at = at;
        }
    }

    /** Grade ids bound by the enterprise's paid trade orders. */
    static Set<Integer> boundGrades(Store s, int userId) {
        Set<Integer> out = new LinkedHashSet<>();
        for (Map<String, Object> o : Store.of(s.orders, userId)) {
            if ("trade".equals(o.get("kind")) && "success".equals(o.get("status")) && o.get("gradeId") instanceof Integer) {
                out.add((Integer) o.get("gradeId"));
            }
        }
        return out;
    }

    private static int intOf(String v) {
        try {
            return (int) Double.parseDouble(v.replace("\"", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Exposures (consult false) or consult-buys on the user's bound grades, within the request's filters. */
    static List<Event> events(Store s, Req r, boolean consult) {
        return events(s, r.userId(), r.num("dataPlasticId", 0), r.str("startDateStr"), r.str("endDateStr"), consult);
    }

    static List<Event> events(Store s, int userId, int only, String from, String to, boolean consult) {
        Set<Integer> grades = boundGrades(s, userId);
        List<Event> out = new ArrayList<>();
        for (Map<String, Object> l : s.logs) {
            List<Object[]> found = new ArrayList<>();
            if (!consult && l.containsKey("entry")) {
                JsonElement e = JsonParser.parseString(String.valueOf(l.get("entry")));
                if (e.isJsonObject()) found.add(new Object[]{intOf(str(e.getAsJsonObject(), "dataPlasticId"))});
            } else if (consult && CONSULT_PATH.equals(l.get("path"))) {
                found.add(new Object[]{intOf(String.valueOf(l.get("dataPlasticId")))});
            }
            for (Object[] f : found) {
                int grade = (int) f[0];
                String at = String.valueOf(l.get("at"));
                String day = at.length() >= 10 ? at.substring(0, 10) : at;
                if (!grades.contains(grade) || (only > 0 && grade != only)) continue;
                if (!from.isEmpty() && day.compareTo(from) < 0) continue;
                if (!to.isEmpty() && day.compareTo(to) > 0) continue;
                out.add(new Event((int) l.get("user"), grade, at));
            }
        }
        return out;
    }

    /** Province and city of a visitor, found in the company address by the names of the area data. */
    static String[] region(Store s, int userId) {
        Map<String, Object> u = s.users.get(userId);
        String address = u == null ? "" : String.valueOf(u.get("company_full_address"));
        JsonObject area = s.appValue("area").getAsJsonObject();
        JsonObject provinces = area.getAsJsonObject("0");
        for (Iterator<String> it = provinces.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            String province = provinces.get(key).getAsString();
            if (!address.contains(province) && !address.contains(province.replaceAll("[省市]$", ""))) continue;
            String city = province;
            if (area.has(key)) {
                for (Map.Entry<String, JsonElement> c : area.getAsJsonObject(key).entrySet()) {
                    if (address.contains(c.getValue().getAsString())) city = c.getValue().getAsString();
                }
            }
            return new String[]{province, city};
        }
        return new String[]{"其他", "其他"};
    }

    private static boolean inRegion(Store s, Req r, int visitor) {
        String[] reg = region(s, visitor);
        if (!r.str("province").isEmpty() && !r.str("province").equals(reg[0])) return false;
        return r.str("city").isEmpty() || r.str("city").equals(reg[1]);
    }

    private static Map<String, Object> user(Store s, int id) {
        Map<String, Object> u = s.users.get(id);
        return u == null ? new LinkedHashMap<>() : u;
    }

    private static String name(Map<String, Object> u) {
        String n = String.valueOf(u.getOrDefault("name", ""));
        return n.isEmpty() ? String.valueOf(u.getOrDefault("cellphone", "")) : n;
    }

    private static String gradeNo(Store s, int grade) {
        JsonObject g = s.byId(s.grades, grade);
        return g == null ? "" : str(g, "gradeno");
    }

    private static Map<String, Object> dataCenter(Store s, Req r) {
        List<Event> exposures = events(s, r, false);
        Map<String, Map<String, Object>> byCity = new LinkedHashMap<>();
        Map<String, Set<Integer>> members = new LinkedHashMap<>();
        Map<String, Integer> byDay = new TreeMap<>();
        for (Event e : exposures) {
            String[] reg = region(s, e.visitor);
            String k = reg[0] + "/" + reg[1];
            Map<String, Object> row = byCity.computeIfAbsent(k, x -> map("province", reg[0], "city", reg[1], "memberCount", 0, "exposureCount", 0));
            row.put("exposureCount", (int) row.get("exposureCount") + 1);
            members.computeIfAbsent(k, x -> new LinkedHashSet<>()).add(e.visitor);
            row.put("memberCount", members.get(k).size());
            byDay.merge(e.at.substring(0, Math.min(10, e.at.length())), 1, Integer::sum);
        }
        List<Object> dates = new ArrayList<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        for (Map.Entry<String, Integer> d : byDay.entrySet()) {
            long at;
            try {
                at = f.parse(d.getKey()).getTime();
            } catch (ParseException ex) {
                at = 0;
            }
            dates.add(map("exposureCount", d.getValue(), "exposureDate", at, "exposureDateStr", d.getKey()));
        }
        return map("consultBuySum", events(s, r, true).size(), "exposureSum", exposures.size(),
                "regionUserCountVOS", new ArrayList<>(byCity.values()), "dataByDateVO", dates);
    }

    /** EnterpriseDataCenterByUserRegion: one row per visitor, with the visits and the total. */
    private static List<Object> visitors(Store s, Req r) {
        Map<Integer, List<Event>> by = new LinkedHashMap<>();
        int total = 0;
        for (Event e : events(s, r, false)) {
            if (!inRegion(s, r, e.visitor)) continue;
            by.computeIfAbsent(e.visitor, x -> new ArrayList<>()).add(e);
            total++;
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, List<Event>> v : by.entrySet()) {
            Map<String, Object> u = user(s, v.getKey());
            String[] reg = region(s, v.getKey());
            out.add(map("memberId", v.getKey(), "name", name(u), "company", u.getOrDefault("company", ""), "city", reg[1],
                    "industry", u.getOrDefault("industry", ""), "title", name(u) + " " + u.getOrDefault("company", ""),
                    "num", v.getValue().size(), "exposureSum", total));
        }
        return out;
    }

    /** EnterpriseDataCenterByMemberRegion: one member's visits, newest first. */
    private static List<Object> visits(Store s, Req r) {
        List<Object> out = new ArrayList<>();
        int member = r.num("memberId", 0);
        for (Event e : events(s, r, false)) {
            if (e.visitor != member) continue;
            JsonObject g = s.byId(s.grades, e.grade);
            out.add(0, map("createAt", e.at, "mfrsName", g == null ? "" : str(s.mfrOf(g), "name"),
                    "speciesName", g == null ? "" : str(s.speciesOf(g), "name"), "memberId", member,
                    "dataPlasticId", e.grade, "pbaseGradeno", gradeNo(s, e.grade)));
        }
        return out;
    }

    /** EnterpriceDataCenterByConsultBuy: one row per consult-buy, newest first. */
    private static List<Object> consults(Store s, Req r) {
        List<Object> out = new ArrayList<>();
        for (Event e : events(s, r, true)) {
            if (!inRegion(s, r, e.visitor)) continue;
            Map<String, Object> u = user(s, e.visitor);
            out.add(0, map("memberId", e.visitor, "name", name(u), "company", u.getOrDefault("company", ""),
                    "cellphone", u.getOrDefault("cellphone", ""), "city", region(s, e.visitor)[1],
                    "industry", u.getOrDefault("industry", ""), "title", name(u) + "\n" + u.getOrDefault("company", "")
                            + "\n电话:" + u.getOrDefault("cellphone", ""),
                    "pbaseGradeno", gradeNo(s, e.grade), "createAtStr", e.at));
        }
        return out;
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The chart page: exposures by day (type line) or by province with a link per province (type map). */
    private static String chartPage(Store s, Req r) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>数据走势</title></head><body>");
        if (r.userId() == 0) return h.append("<p>请先登录</p></body></html>").toString();
        Map<String, Integer> bars = new TreeMap<>();
        boolean map = "map".equals(r.str("type"));
        for (Event e : events(s, r.userId(), r.num("dataPlasticId", 0), r.str("start"), r.str("end"), false)) {
            bars.merge(map ? region(s, e.visitor)[0] : e.at.substring(0, Math.min(10, e.at.length())), 1, Integer::sum);
        }
        int max = 1;
        for (int v : bars.values()) max = Math.max(max, v);
        if (bars.isEmpty()) h.append("<p>暂无数据</p>");
        h.append("<table style=\"width:100%\">");
        for (Map.Entry<String, Integer> b : bars.entrySet()) {
            String label = esc(b.getKey());
            if (map) {
                label = "<a href=\"index.html?province=" + java.net.URLEncoder.encode(b.getKey(), java.nio.charset.StandardCharsets.UTF_8)
                        + "&name=" + java.net.URLEncoder.encode(b.getKey(), java.nio.charset.StandardCharsets.UTF_8) + "\">" + label + "</a>";
            }
            h.append("<tr><td>").append(label).append("</td><td style=\"width:70%\"><div style=\"background:#0968F0;height:14px;width:")
                    .append(100 * b.getValue() / max).append("%\"></div></td><td>").append(b.getValue()).append("</td></tr>");
        }
        return h.append("</table></body></html>").toString();
    }

    private static Map<String, Object> ownOrder(Store s, Req r) {
        for (Map<String, Object> o : Store.of(s.orders, r.userId())) if (r.str("orderNo").equals(o.get("orderNo"))) return o;
        return null;
    }

    /** New regions, grade and prices of a bound order (as the edit screen sends them). */
    @SuppressWarnings("unchecked")
    private static Object editBinding(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        Map<String, Object> o = ownOrder(s, r);
        if (o == null) return coreFail(4004, "订单不存在");
        if (r.has("saleScopeArr")) o.put("bindScopes", r.all("saleScopeArr"));
        if (r.json != null && r.json.has("enterpriseMarketV2VOList") && r.json.getAsJsonArray("enterpriseMarketV2VOList").size() > 0) {
            JsonObject v = r.json.getAsJsonArray("enterpriseMarketV2VOList").get(0).getAsJsonObject();
            JsonObject g = s.byId(s.grades, v.has("baseId") ? v.get("baseId").getAsInt() : 0);
            if (g == null) return coreFail(4001, "请选择牌号");
            o.put("gradeId", v.get("baseId").getAsInt());
            List<Map<String, Object>> prices = (List<Map<String, Object>>) o.get("bingGoodsPriceVOList");
            Map<String, Object> p = prices == null || prices.isEmpty() ? map("id", o.get("enterpriseBindGoodsId")) : prices.get(0);
            p.put("baseId", v.get("baseId").getAsInt());
            p.put("uuid", str(g, "uuid"));
            p.put("gradeNo", str(g, "gradeno"));
            p.put("gradeName", str(g, "gradeno"));
            p.put("trademark", str(g, "trademark"));
            p.put("mid", g.get("mfrs_id").getAsInt());
            p.put("speciesId", g.get("species_id").getAsInt());
            p.put("mfrsName", str(s.mfrOf(g), "name"));
            p.put("speciesName", str(s.speciesOf(g), "name"));
            if (v.has("rmb")) p.put("rmb", v.get("rmb").getAsDouble());
            if (v.has("usd")) p.put("usd", v.get("usd").getAsDouble());
            o.put("bingGoodsPriceVOList", new ArrayList<>(java.util.Collections.singletonList(p)));
        }
        o.put("updateAt", System.currentTimeMillis());
        return core(null);
    }

    /** Takes a paid order off sale (state off) or back on sale (state on). */
    private static Object offTrade(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        Map<String, Object> o = ownOrder(s, r);
        if (o == null) return coreFail(4004, "订单不存在");
        String from = "off".equals(r.str("state")) ? "success" : "offline";
        if (!from.equals(o.get("status"))) return coreFail(4001, "订单状态不允许此操作");
        o.put("status", "off".equals(r.str("state")) ? "offline" : "success");
        o.put("updateAt", System.currentTimeMillis());
        return core(null);
    }
}
