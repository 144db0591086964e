/*
 * Part of the backend stand-in (see Backend): supplier quotes (market lists, search, favourite
 * enterprises), an enterprise's own quotes, enterprise registration and small-business data,
 * sales leads, trade and VIP goods and orders. Payment creation returns an order that stays
 * unpaid ("create"); VIP and enterprise status (with the VIP services' status and the me tab's
 * rights) follow paid orders, so they stay unpaid unless a test sets an order paid in the store. An
 * enterprise application is never approved on a request.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.core;
import static backend.Backend.coreFail;
import static backend.Backend.coreNeedLogin;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.needLogin;
import static backend.Backend.ok;
import static backend.PlasticApi.num;
import static backend.PlasticApi.str;

final class TradeApi {
    private static final long DAY = 24L * 3600 * 1000;
    /** The services that member/serviceStatus is asked about (precise search, grade compare): a paid member's. */
    private static final List<String> VIP_SERVICES = list("search", "plastic");

    private TradeApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // supplier quotes
        b.on("GET", "core/merchant/getButtonNavigation", r -> core(s.appValue("marketNav")));
        b.on("GET", "core/merchant/hotSearch", r -> core(s.appValue("marketHotSearch")));
        b.on("GET", "core/merchant/recommend", r -> quotes(s, r, false));
        b.on("GET", "core/merchant/searchV2", r -> quotes(s, r, true));
        b.on("GET", "core/dm/botAPI/getMarketPlasticList", r -> enterpriseQuotes(s, r));
        b.on("GET", "core/enterprise/memberFav", r -> favEnterprises(s, r));
        b.on("POST", "member/subscribeMarket", r -> r.userId() == 0 ? needLogin() : ok(null));
        b.on("GET", "core/public/recommendUserLike", r -> recommendSuppliers(s, r));
        // an enterprise's own quotes
        b.on("GET", "enterprise/market", r -> myMarkets(s, r));
        b.on("GET", "enterprise/market/cu", r -> myMarket(s, r));
        b.on("POST", "enterprise/market/cu", r -> saveMarket(s, r));
        b.on("POST", "enterprise/market/setUp", r -> setMarketStatus(s, r, 1));
        b.on("POST", "enterprise/market/setDown", r -> setMarketStatus(s, r, 0));
        b.on("POST", "enterprise/market/delete", r -> setMarketStatus(s, r, -1));
        b.on("POST", "enterprise/market/setRec", r -> r.userId() == 0 ? needLogin() : ok(null));
        b.on("POST", "enterprise/market/pushCu", r -> r.userId() == 0 ? needLogin() : ok(null));
        b.on("GET", "enterprise/market/getGradeList", r -> gradeOptions(s, r));
        b.on("GET", "enterprise/market/autocomplete", r -> gradeNames(s, r.str("key")));
        // enterprise registration and small business
        b.on("GET", "core/enterprise/geTypeList", r -> core(types(s)));
        b.on("GET", "core/enterprise/getRegion", r -> core(s.appValue("regions")));
        b.on("POST", "core/enterprise/save", r -> regEnterprise(s, r));
        b.on("GET", "core/enterprise/getEnterpriseEnter", r -> marquee(s));
        b.on("GET", "core/enterprise/polymerizationInfo", r -> r.userId() == 0 ? coreNeedLogin() : core(polymerization(s, r)));
        b.on("GET", "core/enterprise/getSmallBusinessApplication", r -> smallBusiness(s, r));
        b.on("POST", "core/enterprise/smallBusinessApplication", r -> applySmallBusiness(s, r));
        b.on("GET", "core/enterprise/getSmallBusinessInfoByPage", r -> r.userId() == 0 ? coreNeedLogin()
                : Backend.corePage(Backend.Paging.of(r, 10), boundGoods(s, r)));
        b.on("GET", "core/enterprise/getNotAvailableRegion", r -> core(takenRegions(s, r.num("gradeId", 0), r.userId())));
        // sales leads
        b.on("GET", "core/enterprise/getSaleLeaderList", r -> leadList(s, r));
        b.on("POST", "core/enterprise/createSaleLeader", r -> saveLead(s, r));
        b.on("POST", "core/enterprise/deleteSaleLeader", r -> deleteLead(s, r));
        b.on("GET", "core/enterprise/getSaleLeaderInfo", r -> leadInfo(s, r));
        b.on("POST", "core/enterprise/replaceSaleLeaderBindGoods", r -> replaceLeadGoods(s, r));
        b.on("POST", "core/enterprise/getSaleLeaderBind", r -> checkLeadBind(s, r));
        // trade goods and orders
        b.on("GET", "core/trade/getGoodsList", r -> core(tradeGoods(s)));
        b.on("GET", "core/enterprise/compute/*", r -> compute(s, r));
        b.on("POST", "core/trade/createPreEnterOrder", r -> preOrder(s, r));
        b.on("POST", "core/enterprise/bindRegion", r -> bindRegion(s, r));
        b.on("POST", "core/binggoodsprice/update", r -> updatePrice(s, r));
        b.on("POST", "core/trade/payForOutTradeNo", r -> pay(s, r));
        b.on("GET", "core/trade/getOrderList", r -> r.userId() == 0 ? coreNeedLogin() : Backend.corePage(Backend.Paging.of(r, 10), orders(s, r, "trade")));
        b.on("GET", "core/trade/getOrderDetail", r -> orderDetail(s, r));
        b.on("POST", "core/trade/deleteTradeOrder", r -> deleteOrders(s, r));
        b.on("POST", "core/trade/applyRefund", r -> refund(s, r));
        // enterprise data centre (built from what the app logged)
        b.on("POST", "core/logEnterprise/upload", r -> logUpload(s, r));
        b.on("GET", "core/logEnterprise/getGradenoByUser", r -> r.userId() == 0 ? coreNeedLogin() : core(boundGrades(s, r)));
        // (the data centre figures, bound-goods edits and on/off sale are EnterpriseApi's)
        // VIP
        b.on("GET", "member/service", r -> ok(vipService(s)));
        b.on("GET", "member/serviceStatus", r -> ok(map("service_status", VIP_SERVICES.contains(r.str("type")) && paidVip(s, r.userId()) ? 1 : 0,
                "can_try", 0, "items", vipItems(s))));
        b.on("GET", "member/order", r -> vipOrders(s, r));
        b.on("POST", "buy/checkout", r -> checkout(s, r));
        b.on("GET", "core/vipTrade/getGoodsList", r -> core(vipGoods(s)));
        b.on("GET", "core/vipTrade/getVipCenterGoodsList", r -> core(vipCenter(s)));
        b.on("POST", "core/vipTrade/createVipOrder", r -> createVipOrder(s, r));
        b.on("POST", "core/vipTrade/exchangeVip", r -> r.userId() == 0 ? coreNeedLogin() : coreFail(4001, "兑换码无效"));
        b.on("GET", "core/vipTrade/getVipTradeList", r -> r.userId() == 0 ? coreNeedLogin() : Backend.corePage(Backend.Paging.of(r, 10), orders(s, r, "vip")));
    }

    static String typeName(Store s, int id) {
        for (JsonElement e : s.appArray("enterpriseTypes")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    /** A quote as a detail page's supplier row (MarketSupplierData). */
    static Map<String, Object> supplier(Store s, Store.Quote q, int userId) {
        JsonObject sup = q.supplier;
        return map("marketId", q.id(), "market_id", q.id(), "enterpriseId", num(sup, "id"), "companyname", str(sup, "name"),
                "cellphone", str(sup, "phone"), "email", str(sup, "email"), "contact", str(sup, "contact"),
                "location", str(sup, "province") + " " + str(sup, "city"), "type", typeName(s, num(sup, "type")),
                "rmb", String.valueOf(num(q.q, "unit_price")), "usd", "", "unit", str(q.q, "unit"),
                "origin", str(q.q, "origin"), "quantity", String.valueOf(num(q.q, "quantity")));
    }

    /** A quote as a market list row: a grade with its SZMarketV2Data. */
    static Map<String, Object> marketItem(Store s, Store.Quote q, int userId) {
        Map<String, Object> m = PlasticApi.quoteItem(s, q, userId);
        String sid = str(q.supplier, "id");
        m.put("szMarketV2", map("marketV2Id", q.id(), "enterpriseId", num(q.supplier, "id"), "status", 1,
                "baseId", num(q.grade, "id"), "companyname", str(q.supplier, "name"), "cellphone", str(q.supplier, "phone"),
                "recOrder", "0", "isRec", 0, "type", num(q.supplier, "type"), "updateAt", System.currentTimeMillis() / DAY * DAY - (q.id() % 7) * DAY,
                "endDate", System.currentTimeMillis() + 30 * DAY, "enterpriseMarketStatus", 0, "enterpriseStatus", 1,
                "isExclusive", 0, "plasticFav", s.favId(userId, 7, str(q.grade, "uuid")), "enterpriseFav", s.favId(userId, 3, sid),
                "rmb", String.valueOf(num(q.q, "unit_price")), "usd", ""));
        return m;
    }

    private static Object quotes(Store s, Req r, boolean filtered) {
        String eid = r.str("enterperseId");
        List<JsonObject> grades = filtered ? PlasticApi.filter(s, r, s.grades) : s.grades;
        String key = filtered ? r.str("key").trim().toLowerCase(java.util.Locale.ROOT) : "";
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Quote q : s.quotes()) {
            // A key also finds every quote of a supplier whose name holds it (species and
            // manufacturer filters still apply).
            boolean bySupplier = !key.isEmpty() && str(q.supplier, "name").toLowerCase(java.util.Locale.ROOT).contains(key)
                    && (r.num("cid", 0) <= 0 || num(q.grade, "species_id") == r.num("cid", 0))
                    && (r.str("mid").isEmpty() || PlasticApi.ids(r.str("mid")).contains(str(q.grade, "mfrs_id")));
            if (!grades.contains(q.grade) && !bySupplier) continue;
            if (!eid.isEmpty() && !eid.equals(str(q.supplier, "id"))) continue;
            items.add(marketItem(s, q, r.userId()));
        }
        if (!filtered) items.sort((x, y) -> Long.compare((Long) ((Map<?, ?>) y.get("szMarketV2")).get("updateAt"),
                (Long) ((Map<?, ?>) x.get("szMarketV2")).get("updateAt")));
        Map<String, Object> resp = Backend.pageResp(Backend.Paging.of(r, 15), items);
        resp.put("search", PlasticApi.facets(s, grades));
        return resp;
    }

    /** BaseApiEnterpriseListData: one supplier's quotes, paged, with its manufacturers/species. */
    private static Object enterpriseQuotes(Store s, Req r) {
        int eid = r.num("eid", 0);
        List<Map<String, Object>> items = new ArrayList<>();
        List<JsonObject> grades = new ArrayList<>();
        for (Store.Quote q : s.quotes()) {
            if (eid > 0 && num(q.supplier, "id") != eid) continue;
            if (r.num("cid", 0) > 0 && num(q.grade, "species_id") != r.num("cid", 0)) continue;
            if (!r.str("mid").isEmpty() && !PlasticApi.ids(r.str("mid")).contains(str(q.grade, "mfrs_id"))) continue;
            items.add(marketItem(s, q, r.userId()));
            grades.add(q.grade);
        }
        Backend.Paging p = Backend.Paging.of(r, 15);
        Map<String, Map<String, Object>> byMfr = new LinkedHashMap<>();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject g : grades) {
            Map<String, Object> m = byMfr.computeIfAbsent(str(g, "mfrs_id"), k -> map("mfrsId", k,
                    "mfrsName", str(s.mfrOf(g), "name"), "speciesList", new ArrayList<>()));
            if (seen.add(str(g, "mfrs_id") + "/" + str(g, "species_id"))) {
                @SuppressWarnings("unchecked")
                List<Object> sp = (List<Object>) m.get("speciesList");
                sp.add(map("speciesId", str(g, "species_id"), "speciesName", str(s.speciesOf(g), "name")));
            }
        }
        return core(map("data", map("items", p.slice(items), "mfrsSpeciesList", new ArrayList<>(byMfr.values())),
                "market_plastic", list()));
    }

    private static Object favEnterprises(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : Store.of(s.favs, r.userId())) {
            if ((int) f.get("type") != 3) continue;
            JsonObject sup = s.byId(s.suppliers, Integer.parseInt(String.valueOf(f.get("target"))));
            out.add(map("favId", f.get("id"), "enterpriseId", Integer.parseInt(String.valueOf(f.get("target"))),
                    "companyname", sup == null ? "" : str(sup, "name"), "isExclusive", 0));
        }
        return Backend.corePage(Backend.Paging.of(r, 15), out);
    }

    private static Object recommendSuppliers(Store s, Req r) {
        List<Object> out = new ArrayList<>();
        for (JsonObject sup : s.suppliers) {
            out.add(map("enterpriseId", num(sup, "id"), "companyname", str(sup, "name"), "cellphone", str(sup, "phone"),
                    "location", str(sup, "province") + " " + str(sup, "city")));
        }
        return Backend.corePage(Backend.Paging.of(r, 10), out);
    }

    // ---- an enterprise's own quotes ----

    private static Object myMarkets(Store s, Req r) {
        if (r.userId() == 0) return needLogin();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> m : Store.of(s.markets, r.userId())) {
            if (r.has("status") && r.num("status", -9) != (int) m.get("status")) continue;
            if (r.num("currency", 0) > 0 && r.num("currency", 0) != (int) m.get("currency")) continue;
            String key = r.str("key").trim().toLowerCase();
            if (!key.isEmpty() && !String.valueOf(m.get("gradeno")).toLowerCase().contains(key)) continue;
            if (r.num("mid", 0) > 0 && r.num("mid", 0) != (int) m.get("mid")) continue;
            if (r.num("cid", 0) > 0 && r.num("cid", 0) != (int) m.get("cid")) continue;
            mine.add(m);
        }
        Backend.Paging p = Backend.Paging.of(r, 15);
        Map<String, Object> search = map("mfrs", filterBeans(s.mfrs), "species", filterBeans(s.species),
                "currency", list(map("id", 1, "name", "人民币"), map("id", 2, "name", "美元")));
        return ok(map("pages", Backend.pageData(p.slice(mine), mine.size(), p.page, p.size), "search", search));
    }

    private static List<Object> filterBeans(List<JsonObject> from) {
        List<Object> out = new ArrayList<>();
        for (JsonObject o : from) out.add(map("id", num(o, "id"), "name", str(o, "name"), "logo", ""));
        return out;
    }

    private static Map<String, Object> own(Store s, Req r, int id) {
        for (Map<String, Object> m : Store.of(s.markets, r.userId())) if ((int) m.get("id") == id) return m;
        return null;
    }

    private static Object myMarket(Store s, Req r) {
        if (r.userId() == 0) return needLogin();
        Map<String, Object> m = own(s, r, r.num("id", 0));
        return m == null ? fail("报价不存在") : ok(m);
    }

    /** Creates (no id) or edits a quote of the signed-in enterprise. */
    private static Object saveMarket(Store s, Req r) {
        if (r.userId() == 0) return needLogin();
        String base = r.str("base_uuid").isEmpty() ? r.str("uuid") : r.str("base_uuid");
        JsonObject g = s.grade(base);
        if (g == null) return fail("请选择牌号");
        Map<String, Object> m = r.num("id", 0) > 0 ? own(s, r, r.num("id", 0)) : null;
        if (m == null) {
            m = map("id", s.ids.incrementAndGet(), "user", r.userId(), "status", 1);
            s.markets.add(m);
        }
        Map<String, Object> u = r.user();
        m.put("base_uuid", str(g, "uuid"));
        m.put("uuid", str(g, "uuid"));
        m.put("share_uuid", str(g, "uuid"));
        m.put("mfrslogo", "");
        m.put("uuid_opts", list(map("label", str(g, "gradeno"), "value", str(g, "uuid"))));
        m.put("gradeno", str(g, "gradeno"));
        m.put("trademark", str(g, "trademark"));
        m.put("mfrs", str(s.mfrOf(g), "name"));
        m.put("mid", num(g, "mfrs_id"));
        m.put("cid", num(g, "species_id"));
        m.put("species", str(s.speciesOf(g), "name"));
        m.put("color", str(g, "color"));
        m.put("quantity", r.str("quantity"));
        if (r.has("status")) m.put("status", r.num("status", 1));
        m.put("currency", r.num("currency", 1));
        m.put("currency_foreign", r.num("currency_foreign", 0));
        m.put("unit_price", r.str("unit_price"));
        m.put("unit_price_foreign", r.str("unit_price_foreign"));
        m.put("unit", "吨");
        m.put("display_unit_price", r.str("unit_price").isEmpty() ? "面议" : r.str("unit_price") + (r.num("currency", 1) == 2 ? " 美元/吨" : " 元/吨"));
        m.put("origin", r.str("origin"));
        m.put("location", r.str("location"));
        m.put("note", r.str("note"));
        m.put("detail", r.str("note"));
        m.put("companyname", u.get("company"));
        m.put("company_full_address", u.get("company_full_address"));
        m.put("company_id", r.userId());
        m.put("sales_phone", u.get("cellphone"));
        m.put("image", "");
        m.put("subscribe", 0);
        return ok(m);
    }

    private static Object setMarketStatus(Store s, Req r, int status) {
        if (r.userId() == 0) return needLogin();
        Map<String, Object> m = own(s, r, r.num("id", 0));
        if (m == null) return fail("报价不存在");
        if (status < 0) s.markets.remove(m);
        else m.put("status", status);
        return ok(null);
    }

    private static Object gradeOptions(Store s, Req r) {
        String key = r.str("key").trim();
        int size = r.num("size", 20);
        List<Object> out = new ArrayList<>();
        for (JsonObject g : s.grades) {
            if (out.size() >= size && !r.has("show_all")) break;
            if (key.isEmpty() || PlasticApi.matches(s, g, key)) {
                out.add(map("label", str(g, "gradeno") + " " + str(s.mfrOf(g), "name"), "value", str(g, "uuid"), "market_id", 0));
            }
        }
        return out;
    }

    private static Object gradeNames(Store s, String key) {
        List<String> out = new ArrayList<>();
        for (JsonObject g : s.grades) {
            if (out.size() < 10 && !key.trim().isEmpty() && PlasticApi.matches(s, g, key)) out.add(str(g, "gradeno"));
        }
        return out;
    }

    // ---- enterprise ----

    private static List<Object> types(Store s) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.appArray("enterpriseTypes")) {
            JsonObject o = e.getAsJsonObject();
            out.add(map("id", num(o, "id"), "typeName", str(o, "name"), "hasExtra", num(o, "id") == 3 ? 1 : 0,
                    "plainText", num(o, "id") == 3 ? "请填写代理品牌" : "", "default", num(o, "id") == 1));
        }
        return out;
    }

    private static Object regEnterprise(Store s, Req r) {
        if (r.str("companyName").trim().isEmpty() || r.str("name").trim().isEmpty()) return coreFail(4001, "请填写姓名和公司名称");
        if (!r.str("phone").trim().matches("1\\d{10}")) return coreFail(4001, "手机号格式不正确");
        Map<String, Object> e = map("id", s.ids.incrementAndGet(), "user", r.userId(), "kind", "register",
                "name", r.str("name").trim(), "companyname", r.str("companyName").trim(), "phone", r.str("phone").trim(),
                "type", r.num("type", 0), "typeName", r.str("typeName"), "dealerBrand", r.str("dealerBrand"), "createAt", Store.now());
        s.enterprises.add(e);
        return core(null);
    }

    private static Object marquee(Store s) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> e : s.enterprises) out.add(0, e.get("companyname") + " 入驻企业号");
        for (JsonObject sup : s.suppliers) out.add(str(sup, "name") + " 入驻企业号");
        return core(out);
    }

    private static Map<String, Object> polymerization(Store s, Req r) {
        Map<String, Object> u = r.user();
        int paidOrders = 0;
        for (Map<String, Object> o : orders(s, r, "trade")) if ("success".equals(o.get("status"))) paidOrders++;
        Map<String, Object> a = application(s, r.userId());
        return map("userName", u.get("name"), "companyName", u.get("company"), "ename", "", "upOrderCount", paidOrders,
                "vipStatus", paidVip(s, r.userId()) ? "up" : "down", "isEnterpriseVip", paidOrders > 0 ? "up" : "off",
                "buttonNavigations", paidOrders > 0 ? rightButtons(s, "tradeRights") : paidVip(s, r.userId()) ? rightButtons(s, "vipRights") : list(),
                "customerInstructions", "", "customerLogo", "", "customerPhone", "", "enterpriseBindButton", false,
                "enterprisePutStatus", a == null ? 0 : a.get("enterprisePutStatus"),
                "ticketExamineStatus", a == null ? 0 : a.get("ticketExamineStatus"),
                "exposure", EnterpriseApi.events(s, r.userId(), 0, "", "", false).size());
    }

    /** The rights (of the VIP centre's tables) as the me tab's buttons, each to its path in the app. */
    private static List<Object> rightButtons(Store s, String key) {
        JsonObject paths = s.appValue("rightPaths").getAsJsonObject();
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.appArray(key)) {
            String name = e.getAsJsonArray().get(0).getAsString();
            out.add(map("name", name, "type", "2", "value", str(paths, name), "errMsg", ""));
        }
        return out;
    }

    /** Whether the user has a paid VIP order (vipStatus "up"). */
    static boolean paidVip(Store s, int userId) {
        for (Map<String, Object> o : Store.of(s.orders, userId)) {
            if ("vip".equals(o.get("kind")) && "success".equals(o.get("status"))) return true;
        }
        return false;
    }

    private static Map<String, Object> application(Store s, int user) {
        for (Map<String, Object> e : Store.of(s.enterprises, user)) if ("smallBusiness".equals(e.get("kind"))) return e;
        return null;
    }

    private static Object smallBusiness(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        // no data until the user has saved an application (the app then starts an empty form)
        return core(application(s, r.userId()));
    }

    private static Object applySmallBusiness(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        if (r.str("companyname").trim().isEmpty()) return coreFail(4001, "请填写公司名称");
        Map<String, Object> a = application(s, r.userId());
        if (a == null) {
            a = map("id", s.ids.incrementAndGet(), "user", r.userId(), "kind", "smallBusiness");
            s.enterprises.add(a);
        }
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("user")) a.put(e.getKey(), e.getValue().get(0));
        }
        if (r.has("proxyCardUrl")) a.put("proxyCardUrl", r.all("proxyCardUrl"));
        // 1 saves a draft, any other status submits it for review (examine status 0: not yet
        // reviewed); a request approves nothing, so a submission stays pending (2)
        a.put("enterprisePutStatus", r.num("enterprisePutStatus", 1) == 1 ? 1 : 2);
        a.put("ticketExamineStatus", 0);
        return core(a.get("id"));
    }

    private static List<String> takenRegions(Store s, int gradeId, int userId) {
        Set<String> out = new LinkedHashSet<>();
        for (Map<String, Object> o : s.orders) {
            if ("success".equals(o.get("status")) && !Integer.valueOf(userId).equals(o.get("user")) && Integer.valueOf(gradeId).equals(o.get("gradeId"))) {
                for (Object x : (List<?>) o.get("bindScopes")) out.add(String.valueOf(x));
            }
        }
        return new ArrayList<>(out);
    }

    // ---- sales leads (each bound to some of the enterprise's bound goods) ----

    private static Map<String, Object> lead(Store s, Req r, int id) {
        for (Map<String, Object> l : Store.of(s.leads, r.userId())) if ((int) l.get("id") == id) return l;
        return null;
    }

    /** The lead as SaleLeaderData, with the orders of its bound goods. */
    private static Map<String, Object> leadData(Store s, Req r, Map<String, Object> l) {
        Map<String, Object> m = new LinkedHashMap<>(l);
        m.remove("user");
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> o : orders(s, r, "trade")) {
            if (((List<?>) l.get("goods")).contains(String.valueOf(o.get("enterpriseBindGoodsId")))) {
                items.add(map("enterpriseBindGoodsId", o.get("enterpriseBindGoodsId"), "orderNo", o.get("orderNo"), "subject", o.get("subject")));
            }
        }
        m.remove("goods");
        m.put("bindPriceItemList", items);
        return m;
    }

    private static Object leadList(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        List<Object> out = new ArrayList<>();
        // an enterprise's account holder is its default sales lead, in charge of its bound goods
        if (Store.of(s.leads, r.userId()).isEmpty() && !boundGoods(s, r).isEmpty()) {
            Map<String, Object> u = r.user();
            List<String> goods = new ArrayList<>();
            for (Map<String, Object> o : orders(s, r, "trade")) {
                if ("success".equals(o.get("status"))) goods.add(String.valueOf(o.get("enterpriseBindGoodsId")));
            }
            String surname = String.valueOf(u.get("surname"));
            s.leads.add(map("id", s.ids.incrementAndGet(), "user", r.userId(), "isDefault", 1, "enterpriseId", r.userId(),
                    "surname", surname.isEmpty() ? String.valueOf(u.get("cellphone")) : surname, "fame", u.get("fame"),
                    "gender", u.get("gender"), "cellphone", u.get("cellphone"), "goods", goods));
        }
        for (Map<String, Object> l : Store.of(s.leads, r.userId())) out.add(leadData(s, r, l));
        return Backend.corePage(Backend.Paging.of(r, 20), out);
    }

    /** Goods already bound to another lead of this enterprise. */
    private static List<String> boundElsewhere(Store s, Req r, List<String> goods, int leadId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> l : Store.of(s.leads, r.userId())) {
            if ((int) l.get("id") == leadId) continue;
            for (Object g : (List<?>) l.get("goods")) if (goods.contains(String.valueOf(g))) out.add(String.valueOf(g));
        }
        return out;
    }

    private static Object saveLead(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        if (r.str("surname").trim().isEmpty() || !r.str("cellphone").trim().matches("1\\d{10}")) {
            return coreFail(4001, "请填写姓氏和正确的手机号");
        }
        Map<String, Object> l = lead(s, r, r.num("id", 0));
        List<String> goods = r.all("enterpriseBindGoodsIds");
        // goods the user confirmed although another lead had them move to this lead
        for (Map<String, Object> other : Store.of(s.leads, r.userId())) {
            if (other != l) ((List<?>) other.get("goods")).removeAll(goods);
        }
        if (l == null) {
            l = map("id", s.ids.incrementAndGet(), "user", r.userId(), "isDefault", Store.of(s.leads, r.userId()).isEmpty() ? 1 : 0);
            s.leads.add(l);
        }
        l.put("enterpriseId", r.num("enterpriseId", 0));
        l.put("surname", r.str("surname").trim());
        l.put("fame", r.str("fame").trim());
        l.put("gender", r.num("gender", 0));
        l.put("cellphone", r.str("cellphone").trim());
        l.put("goods", goods);
        return core(l.get("id"));
    }

    private static Object checkLeadBind(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        List<String> taken = boundElsewhere(s, r, r.all("enterpriseBindGoodsIds"), r.num("id", 0));
        return taken.isEmpty() ? core(null) : coreFail(4002, "所选牌号已绑定其他销售负责人，确定后将改由当前负责人负责");
    }

    /** Values sent as one comma-joined field ("3,7") or as several fields. */
    private static List<String> csv(List<String> values) {
        List<String> out = new ArrayList<>();
        for (String v : values) for (String p : v.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    /** Deletes leads; their goods move to the replacing lead when one is named. */
    @SuppressWarnings("unchecked")
    private static Object deleteLead(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        List<String> ids = csv(r.all("saleLeaderIds"));
        Map<String, Object> to = lead(s, r, r.num("replaceSaleId", 0));
        for (Map<String, Object> l : Store.of(s.leads, r.userId())) {
            if (!ids.contains(String.valueOf(l.get("id")))) continue;
            if (to != null && to != l) ((List<String>) to.get("goods")).addAll((List<String>) l.get("goods"));
            s.leads.remove(l);
        }
        return core(null);
    }

    @SuppressWarnings("unchecked")
    private static Object replaceLeadGoods(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        Map<String, Object> to = lead(s, r, r.num("replaceSaleId", 0));
        if (to == null) return coreFail(4004, "销售负责人不存在");
        List<String> goods = csv(r.all("replaceBindGoods"));
        for (Map<String, Object> l : Store.of(s.leads, r.userId())) ((List<String>) l.get("goods")).removeAll(goods);
        ((List<String>) to.get("goods")).addAll(goods);
        return core(null);
    }

    private static Object leadInfo(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        Map<String, Object> l = lead(s, r, r.num("saleLeaderId", 0));
        return l == null ? coreFail(4004, "销售负责人不存在") : core(leadData(s, r, l));
    }

    // ---- trade goods and orders ----

    private static List<Object> tradeGoods(Store s) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.appArray("tradeGoods")) {
            JsonObject o = e.getAsJsonObject();
            out.add(map("id", num(o, "id"), "name", str(o, "name"), "price", str(o, "price"), "validityTime", num(o, "days"),
                    "scopes", num(o, "scopes"), "description", str(o, "description"), "default", num(o, "id") == 11));
        }
        return out;
    }

    private static JsonObject goods(Store s, String key, int id) {
        for (JsonElement e : s.appArray(key)) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static Object compute(Store s, Req r) {
        String last = r.path.substring(r.path.lastIndexOf('/') + 1);
        JsonObject g = goods(s, "tradeGoods", Integer.parseInt(last.matches("\\d+") ? last : "0"));
        return g == null ? coreFail(4004, "商品不存在") : core(g.get("price").getAsDouble());
    }

    private static Map<String, Object> newOrder(Store s, Req r, String kind, String subject, double amount, int days) {
        long now = System.currentTimeMillis();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", s.ids.incrementAndGet());
        o.put("orderNo", (kind.equals("vip") ? "V" : "T") + now + o.get("id"));
        o.put("user", r.userId());
        o.put("kind", kind);
        o.put("memberId", r.userId());
        o.put("subject", subject);
        o.put("totalAmount", amount);
        o.put("payAmount", amount);
        o.put("status", "create");
        o.put("totalDay", days);
        o.put("canRefund", false);
        o.put("createAt", now);
        o.put("updateAt", now);
        o.put("bindScopes", list());
        o.put("payType", "");
        s.orders.add(o);
        return o;
    }

    private static Object preOrder(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        List<String> goodsIds = r.all("goodsIds");
        if (goodsIds.isEmpty()) return coreFail(4001, "请选择商品");
        JsonObject g = goods(s, "tradeGoods", Integer.parseInt(goodsIds.get(0)));
        if (g == null) return coreFail(4004, "商品不存在");
        List<String> scopes = r.all("scopes");
        List<String> taken = takenRegions(s, r.num("gradeId", 0), r.userId());
        for (String sc : scopes) if (taken.contains(sc)) return coreFail(5002, sc + " 已被其他企业绑定");
        long start = System.currentTimeMillis();
        Map<String, Object> pre = map("preOrderNo", "P" + start + s.ids.incrementAndGet(),
                "bindStart", Store.today(), "bindEnd", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(start + num(g, "days") * DAY)),
                "goodsId", num(g, "id"), "gradeId", r.num("gradeId", 0), "scopes", scopes, "user", r.userId());
        s.logs.add(pre);
        return core(map("preOrderNo", pre.get("preOrderNo"), "bindStart", pre.get("bindStart"), "bindEnd", pre.get("bindEnd")));
    }

    /** Creates the unpaid order of a pre-order (or of goodsId/scopes sent directly). */
    @SuppressWarnings("unchecked")
    private static Object bindRegion(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        Map<String, Object> pre = null;
        for (Map<String, Object> l : s.logs) if (r.str("preOrderNo").equals(l.get("preOrderNo"))) pre = l;
        int goodsId = pre != null ? (int) pre.get("goodsId") : r.num("goodsId", 0);
        JsonObject g = goods(s, "tradeGoods", goodsId);
        if (g == null) return coreFail(4004, "商品不存在");
        Map<String, Object> o = newOrder(s, r, "trade", str(g, "name"), g.get("price").getAsDouble(), num(g, "days"));
        o.put("goodsCategory", "bindEnterprise");
        // each order binds its own goods (one grade in its regions), known by the order's id
        int bindId = (int) o.get("id");
        o.put("enterpriseBindGoodsId", bindId);
        o.put("marketId", bindId);
        int gradeId = pre != null ? (int) pre.get("gradeId") : r.num("gradeId", 0);
        o.put("gradeId", gradeId);
        o.put("bindScopes", pre != null ? pre.get("scopes") : r.all("scopes"));
        o.put("tradeGoodsDetail", Backend.GSON.toJson(map("goodsName", str(g, "name"), "payType", "")));
        JsonObject grade = s.byId(s.grades, gradeId);
        if (grade != null) {
            o.put("subject", str(grade, "gradeno") + " " + str(g, "name"));
            Map<String, Object> price = map("id", bindId, "uuid", str(grade, "uuid"), "baseId", gradeId,
                    "mid", num(grade, "mfrs_id"), "speciesId", num(grade, "species_id"), "gradeNo", str(grade, "gradeno"),
                    "trademark", str(grade, "trademark"), "gradeName", str(grade, "gradeno"), "mfrsName", str(s.mfrOf(grade), "name"),
                    "speciesName", str(s.speciesOf(grade), "name"), "enterpriseBindGoodsId", bindId, "createAt", o.get("createAt"));
            // the prices the pay order screen sends with the grade
            if (r.json != null && r.json.has("enterpriseMarketV2VOList") && r.json.get("enterpriseMarketV2VOList").isJsonArray()
                    && r.json.getAsJsonArray("enterpriseMarketV2VOList").size() > 0) {
                JsonObject v = r.json.getAsJsonArray("enterpriseMarketV2VOList").get(0).getAsJsonObject();
                if (v.has("rmb")) price.put("rmb", v.get("rmb").getAsDouble());
                if (v.has("usd")) price.put("usd", v.get("usd").getAsDouble());
            }
            o.put("bingGoodsPriceVOList", list(price));
        }
        o.put("bindGradeNo", false);
        o.put("bindStart", o.get("createAt"));
        o.put("bindEnd", (long) o.get("createAt") + num(g, "days") * DAY);
        // the order waits for its payment (code 4010: the app shows this reply in a dialog)
        return map("code", 4010, "msg", "订单已生成，请在订单列表中完成支付，支付后生效", "title", "订单待支付",
                "button", "知道了", "data", map("orderNo", o.get("orderNo"), "payReturn", ""));
    }

    private static Map<String, Object> order(Store s, Req r, String orderNo) {
        for (Map<String, Object> o : Store.of(s.orders, r.userId())) if (orderNo.equals(o.get("orderNo"))) return o;
        return null;
    }

    private static List<Map<String, Object>> orders(Store s, Req r, String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        // the app sends the wanted states as orderStates (a comma list); status is the older name
        List<String> states = new ArrayList<>();
        for (String st : (r.has("orderStates") ? r.str("orderStates") : r.str("status")).split(",")) {
            if (!st.trim().isEmpty()) states.add(st.trim().toLowerCase());
        }
        String key = r.str("key").trim().toLowerCase();
        for (Map<String, Object> o : Store.of(s.orders, r.userId())) {
            if (!kind.equals(o.get("kind"))) continue;
            if (!states.isEmpty() && !states.contains(String.valueOf(o.get("status")).toLowerCase())) continue;
            if (!key.isEmpty() && !(o.get("subject") + " " + o.get("orderNo")).toLowerCase().contains(key)) continue;
            if ("trade".equals(kind)) {
                boolean bound = false;
                for (Map<String, Object> l : Store.of(s.leads, r.userId())) {
                    bound |= ((List<?>) l.get("goods")).contains(String.valueOf(o.get("enterpriseBindGoodsId")));
                }
                o.put("bindGradeNo", bound);
            }
            out.add(0, o);
        }
        return out;
    }

    /** Payment is never completed here: the order stays "create" and payReturn carries its number. */
    private static Object pay(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        Map<String, Object> o = order(s, r, r.str("orderNo"));
        if (o == null) return coreFail(4004, "订单不存在");
        o.put("payType", r.str("payType"));
        return core(map("orderNo", o.get("orderNo"), "payReturn", payReturn(o)));
    }

    /** What the app hands to the payment SDK: an Alipay order string for ali_pay, else WeChat's JSON. */
    private static String payReturn(Map<String, Object> o) {
        if (!String.valueOf(o.get("payType")).toLowerCase().contains("ali")) return Backend.GSON.toJson(payInfo(o));
        String biz = Backend.GSON.toJson(map("out_trade_no", o.get("orderNo"), "total_amount", String.valueOf(o.get("totalAmount")),
                "subject", o.get("subject"), "product_code", "QUICK_MSECURITY_PAY"));
        try {
            // app_id is the fixed text "local" and sign is the fixed text "unsigned". The Alipay
            // app SDK hands this order string to Alipay, which only accepts an order whose RSA2
            // signature verifies for a registered app id. So the app can open the payment step,
            // but no payment started from this string completes.
            return "alipay_sdk=alipay-sdk-java&app_id=local&biz_content=" + java.net.URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0&sign=unsigned";
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> payInfo(Map<String, Object> o) {
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        // appid, partnerid and sign are fixed texts here. WeChat Pay's SDK needs a registered app
        // id and a valid signature over these fields, so a payment started with this map does not
        // go through.
        return map("appid", "local", "partnerid", "local", "prepayid", "prepay-" + o.get("orderNo"), "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "unsigned");
    }

    private static Object orderDetail(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        Map<String, Object> o = order(s, r, r.str("orderNo"));
        return o == null ? coreFail(4004, "订单不存在") : core(o);
    }

    /** Sets the quoted prices on the bound grade of the orders of those goods. */
    @SuppressWarnings("unchecked")
    private static Object updatePrice(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        for (Map<String, Object> o : Store.of(s.orders, r.userId())) {
            if (!Integer.valueOf(r.num("id", 0)).equals(o.get("enterpriseBindGoodsId")) || !o.containsKey("bingGoodsPriceVOList")) continue;
            for (Map<String, Object> p : (List<Map<String, Object>>) o.get("bingGoodsPriceVOList")) {
                p.put("rmb", r.dbl("rmb", 0));
                p.put("usd", r.dbl("usd", 0));
            }
        }
        return core(null);
    }

    private static Object deleteOrders(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        List<String> nos = r.all("orderNoList");
        s.orders.removeIf(o -> (int) o.get("user") == r.userId() && nos.contains(String.valueOf(o.get("orderNo")))
                && !"success".equals(o.get("status")));
        return core(null);
    }

    private static Object refund(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        Map<String, Object> o = order(s, r, r.str("orderNo"));
        if (o == null) return coreFail(4004, "订单不存在");
        if (!"success".equals(o.get("status"))) return coreFail(4010, "订单未支付，无法退款");
        o.put("status", "refund_apply");
        return core(null);
    }

    private static Object logUpload(Store s, Req r) {
        List<Object> out = new ArrayList<>();
        if (r.json != null && r.json.has("list")) {
            for (JsonElement e : r.json.getAsJsonArray("list")) {
                int id = s.ids.incrementAndGet();
                Map<String, Object> entry = map("id", id, "user", r.userId(), "at", Store.now(), "entry", e.toString());
                s.logs.add(entry);
                JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                out.add(map("id", id, "enterpriseId", num(o, "enterpriseId"), "dataPlasticId", num(o, "dataPlasticId")));
            }
        }
        return core(out);
    }

    /** SmallBusinessInfoData: the goods of the enterprise's paid trade orders. */
    private static List<Object> boundGoods(Store s, Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : orders(s, r, "trade")) {
            if (!"success".equals(o.get("status"))) continue;
            int gradeId = o.get("gradeId") instanceof Integer ? (int) o.get("gradeId") : 0;
            JsonObject g = s.byId(s.grades, gradeId);
            out.add(map("gradeName", g == null ? "" : str(g, "gradeno"), "mfrsName", g == null ? "" : str(s.mfrOf(g), "name"),
                    "speciesName", g == null ? "" : str(s.speciesOf(g), "name"), "bindScopes", o.get("bindScopes"),
                    "exposure", gradeId == 0 ? 0 : EnterpriseApi.events(s, r.userId(), gradeId, "", "", false).size(),
                    "totalDay", o.get("totalDay"), "startDate", o.get("createAt"), "endDate", (long) o.get("createAt") + (int) o.get("totalDay") * DAY));
        }
        return out;
    }

    private static List<Object> boundGrades(Store s, Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : Store.of(s.orders, r.userId())) {
            JsonObject g = s.byId(s.grades, o.get("gradeId") instanceof Integer ? (int) o.get("gradeId") : 0);
            if (g != null && "success".equals(o.get("status"))) out.add(map("dataPlasticId", num(g, "id"), "pbaseGradeno", str(g, "gradeno")));
        }
        return out;
    }

    // ---- VIP ----

    static List<Object> vipItems(Store s) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.appArray("vipItems")) {
            JsonObject o = e.getAsJsonObject();
            out.add(map("title", str(o, "title"), "sub_title", str(o, "sub_title"), "price", o.get("price").getAsFloat(),
                    "product", str(o, "product"), "icon", str(o, "icon")));
        }
        return out;
    }

    private static Map<String, Object> vipService(Store s) {
        List<Object> products = new ArrayList<>();
        int id = 0;
        for (Object o : vipItems(s)) {
            Map<?, ?> m = (Map<?, ?>) o;
            products.add(map("id", ++id, "title", m.get("title"), "sub_title", m.get("sub_title"), "price", String.valueOf(m.get("price")),
                    "product", m.get("product"), "icon", m.get("icon")));
        }
        List<Object> tips = new ArrayList<>();
        for (JsonElement e : s.appArray("vipRights")) {
            tips.add(map("tit", e.getAsJsonArray().get(0).getAsString(), "cont", e.getAsJsonArray().get(2).getAsString()));
        }
        return map("service", map("title", "会员服务", "sub_title", "尚未开通", "is_vip", 0), "products", products, "products_tip", tips);
    }

    private static List<Object> vipGoods(Store s) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.appArray("vipGoods")) {
            JsonObject o = e.getAsJsonObject();
            out.add(map("id", num(o, "id"), "name", str(o, "name"), "price", str(o, "price"), "originPrice", str(o, "originPrice"),
                    "validityTime", num(o, "days"), "extraNote", str(o, "extraNote"), "default", o.get("default").getAsBoolean()));
        }
        return out;
    }

    private static Map<String, Object> vipCenter(Store s) {
        List<Object> auth = new ArrayList<>();
        for (JsonElement e : s.appArray("vipRights")) auth.add(map("name", e.getAsJsonArray().get(0).getAsString(), "logoUrl", ""));
        List<Object> goods = new ArrayList<>();
        for (JsonElement e : s.appArray("vipGoods")) {
            JsonObject o = e.getAsJsonObject();
            goods.add(map("id", num(o, "id"), "name", str(o, "name"), "price", str(o, "price"),
                    "originPrice", o.get("originPrice").getAsDouble(), "extraNote", str(o, "extraNote"),
                    "annotationTxt", num(o, "days") + "天", "mixedQuantityList", list(map("name", "有效期", "value", num(o, "days") + "天")),
                    "default", o.get("default").getAsBoolean()));
        }
        List<Object> enterprise = new ArrayList<>();
        for (JsonElement e : s.appArray("tradeGoods")) {
            JsonObject o = e.getAsJsonObject();
            enterprise.add(map("name", str(o, "name"), "tableTitle", "企业号",
                    "description", str(o, "description") + "，" + str(o, "price") + "元/" + num(o, "days") + "天"));
        }
        return map("vipList", map("memberList", list(map("typeName", "会员", "recommend", 1, "tradeGoodsList", goods, "vipAuth", auth)),
                "enterpriseList", enterprise), "vipGoodsAuth", table(s, "vipRights", "普通用户", "会员"),
                "tradeGoodsAuth", table(s, "tradeRights", "普通用户", "企业号"), "customerInstructions", "", "customerLogo", "",
                "customerPhone", "", "memberInstructions", "会员权益自支付成功起生效", "warmReminder", "虚拟商品购买后不支持退款");
    }

    /** A rights table: a header row, then one row per right. */
    private static List<Object> table(Store s, String key, String a, String b) {
        List<Object> rows = list(list("权益", a, b));
        for (JsonElement e : s.appArray(key)) {
            List<String> row = new ArrayList<>();
            for (JsonElement c : e.getAsJsonArray()) row.add(c.getAsString());
            rows.add(row);
        }
        return rows;
    }

    private static Object createVipOrder(Store s, Req r) {
        if (r.userId() == 0) return coreNeedLogin();
        int goodsId = r.num("goodsId", r.num("id", 0));
        JsonObject g = goods(s, "vipGoods", goodsId);
        if (g == null) return coreFail(4004, "商品不存在");
        Map<String, Object> o = newOrder(s, r, "vip", str(g, "name"), g.get("price").getAsDouble(), num(g, "days"));
        o.put("goodsCategory", "vip");
        o.put("payType", r.str("payType"));
        return core(map("orderNo", o.get("orderNo"), "payReturn", payReturn(o)));
    }

    private static Object vipOrders(Store s, Req r) {
        if (r.userId() == 0) return map("status", 0, "errors", list("请先登录"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : orders(s, r, "vip")) {
            out.add(map("trade_no", o.get("orderNo"), "product_name", o.get("subject"), "total_price", String.valueOf(o.get("totalAmount")),
                    "pay_time", "", "invoice", 0));
        }
        Backend.Paging p = Backend.Paging.of(r, 15);
        return map("status", 1, "data", map("pages", Backend.pageData(p.slice(out), out.size(), p.page, p.size)));
    }

    /** An order of the VIP offer's product for its days, as the VIP centre's. */
    private static Object checkout(Store s, Req r) {
        if (r.userId() == 0) return needLogin();
        for (JsonElement e : s.appArray("vipItems")) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "product").equals(r.str("product_name"))) {
                Map<String, Object> order = newOrder(s, r, "vip", str(item, "title"), item.get("price").getAsDouble(), num(item, "days"));
                order.put("payType", r.str("pay_type"));
                order.put("goodsCategory", "vip");
                return ok(payInfo(order));
            }
        }
        return fail("商品不存在");
    }
}
