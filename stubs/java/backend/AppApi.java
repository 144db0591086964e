/*
 * Part of the backend stand-in (see Backend): start-up configuration, ads (always none), news,
 * dictionaries (species, manufacturers, industries, areas), uploads, captcha images, tokens and
 * the logging endpoints.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static backend.Backend.core;
import static backend.Backend.fail;
import static backend.Backend.list;
import static backend.Backend.map;
import static backend.Backend.ok;

final class AppApi {
    private static final Random RANDOM = new Random();

    private AppApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // start-up
        b.on("GET", "vendor/appInit", r -> appInit(s, r));
        b.on("GET", "core/config/app_start", r -> core(s.appValue("appStart")));
        b.on("GET", "core/popUpWindow/appWindow", r -> core(map("hiddenSwitch", 1, "url", "", "answerBigWindow", 0, "answerSmallWindow", 0)));
        b.on("GET", "vendor/getAppVersion", r -> ok(s.appValue("appVersion")));
        b.on("GET", "vendor/checkInternal", r -> map("status", 1, "captcha_placeholder", "图形验证码"));
        b.on("GET", "vendor/getShareTitle", r -> ok(share(s, r)));
        b.on("GET", "core/publicItem/getItem", r -> core(map("value", list(map("huiZhouShare", s.appValue("shareTargets"))))));
        b.on("GET", "core/member/sharePermissionVerification/*", r -> r.userId() == 0 ? Backend.coreNeedLogin() : core(null));
        // ads: the stand-in has none to show
        b.on("POST", "vendor/getHighlight", AppApi::highlight);
        b.on("GET", "vendor/getHighlightV2", r -> list());
        b.on("GET", "core/adv2/getAdvertising", r -> core(map("byKyeIds", ints(r.all("byKyeIds")), "advertisingList", list())));
        // dictionaries
        b.on("GET", "vendor/getSpeciesList", r -> speciesList(s));
        b.on("GET", "vendor/getMfrsList", r -> ok(PlasticApi.mfrList(s, s.mfrs, r.str("name"))));
        b.on("GET", "vendor/getIndustry", r -> ok(PlasticApi.industryList(s)));
        b.on("GET", "vendor/getMemberIndustry", r -> ok(s.appValue("memberIndustry")));
        b.on("GET", "js/area.json", r -> s.appValue("area").toString());
        b.on("GET", "vendor/getLoc", r -> map("status", 1, "province", "广东省", "city", "东莞市"));
        b.on("POST", "vendor/autocompleteAddress", AppApi::autocompleteAddress);
        // news
        b.on("GET", "news/getCategory", r -> map("status", 1, "show", 1, "data", s.news.get("categories")));
        b.on("GET", "news", r -> newsList(s, r));
        b.on("GET", "news/detail", r -> log(s, r, newsDetail(s, r)));
        b.on("GET", "news/cleanUnreadNews", r -> r.userId() == 0 ? ok(null) : log(s, r, ok(null)));
        b.on("POST", "news/like", r -> Store.objects(s.news, "articles").stream().anyMatch(a -> a.get("id").getAsInt() == r.num("id", 0))
                ? log(s, r, ok(null)) : fail("资讯不存在"));
        // files, captcha, tokens
        b.on("POST", "vendor/jqueryUpload", r -> upload(s, r));
        b.on("POST", "vendor_private/jqueryUpload", r -> upload(s, r));
        b.on("GET", "uploads/*", r -> uploaded(s, r));
        b.on("GET", "vendor/captcha", AppApi::captcha);
        b.on("POST", "vendor/getQiniuToken", r -> map("status", 1, "uptoken", "local-" + r.sid));
        b.on("GET", "core/STSToken/getSTSToken", r -> core(map("accessKeyId", "local", "accessKeySecret", "local",
                "securityToken", r.sid, "expiration", Store.today() + " 23:59:59")));
        b.on("GET", "core/intelligentVoice/getToken", r -> core(map("token", "local-" + r.sid, "appKey", "local")));
        b.on("POST", "core/yunDun/check", r -> core(null));
        b.on("POST", "core/yunDun/checkV2", r -> core(null));
        // logging endpoints: recorded and acknowledged
        for (String p : new String[]{"vendor/logShare", "vendor/log", "vendor/logShowPhone", "vendor/countHighlightV2"}) {
            b.on("POST", p, r -> log(s, r, ok(null)));
        }
        for (String p : new String[]{"core/Click/upload", "core/satisfactionsurvey/save", "core/ticket/save", "core/logEnterprise/clickCellphone"}) {
            b.on("POST", p, r -> log(s, r, core(null)));
        }
        b.on("POST", "core/luckDraw/share", AppApi::luckDrawShare);
    }

    private static List<Integer> ints(List<String> values) {
        List<Integer> out = new ArrayList<>();
        for (String v : values) if (v.trim().matches("-?\\d+")) out.add(Integer.valueOf(v.trim()));
        return out;
    }

    private static Object appInit(Store s, Req r) {
        Map<String, Object> m = map("status", 1, "check_upgrade_status", 0, "list_ad_ratio", 3, "scan_to_h5", 0,
                "search_ad", false, "search_ad_url", "", "home_page_default", 0, "show", 1);
        m.put("lucky_draw_share", share(s, r));
        m.put("vipNotification", s.appValue("vipNotification"));
        return m;
    }

    /** The share title and the page's full URL on this server. */
    private static Map<String, Object> share(Store s, Req r) {
        JsonObject o = s.appValue("share").getAsJsonObject();
        return map("title", o.get("title").getAsString(), "url", "http://" + r.header("Host") + "/" + o.get("url").getAsString());
    }

    /** One empty list per requested position: the stand-in shows no ads. */
    private static Object highlight(Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String pos : r.all("pos")) m.put(pos, list());
        return m;
    }

    /** A flat object of species id to name. */
    private static Object speciesList(Store s) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (JsonObject o : s.species) m.put(o.get("id").getAsString(), o.get("name").getAsString());
        return m;
    }

    private static Object autocompleteAddress(Req r) {
        String key = r.str("key").trim();
        List<String> names = new ArrayList<>();
        // act=company: company names containing the key; act=address: the address of the company
        // the key names.
        boolean address = r.str("act").equals("address");
        for (Map<String, Object> u : r.session.store.users.values()) {
            String c = String.valueOf(u.get("company"));
            String v = address ? String.valueOf(u.get("company_full_address")) : c;
            if (!key.isEmpty() && c.contains(key) && !v.isEmpty() && !names.contains(v)) names.add(v);
        }
        for (JsonObject sup : r.session.store.suppliers) {
            String c = sup.get("name").getAsString();
            String v = address ? sup.get("address").getAsString() : c;
            if (!key.isEmpty() && c.contains(key) && !names.contains(v)) names.add(v);
        }
        if (r.str("act").equals("address")) return ok(names.isEmpty() ? "" : names.get(0));
        return ok(names);
    }

    private static Object newsList(Store s, Req r) {
        int cid = r.num("cid", 0);
        int maxId = r.num("max_id", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject a : Store.objects(s.news, "articles")) {
            if (cid > 0 && a.get("cid").getAsInt() != cid) continue;
            if (maxId > 0 && a.get("id").getAsInt() > maxId) continue;
            all.add(newsItem(s, a, r));
        }
        all.sort((x, y) -> String.valueOf(y.get("create_at")).compareTo(String.valueOf(x.get("create_at"))));
        return Backend.pageResp(Backend.Paging.of(r, 15), all);
    }

    private static Map<String, Object> newsItem(Store s, JsonObject a, Req r) {
        Map<String, Object> m = map("id", a.get("id").getAsInt(), "cid", a.get("cid").getAsInt(),
                "title", a.get("title").getAsString(), "author", a.get("author").getAsString(),
                "cover", a.get("cover").getAsString(), "create_at", a.get("create_at").getAsString(),
                "createAt", a.get("create_at").getAsString(), "summary", a.get("content").getAsString(),
                "has_read", newsRead(s, r, a.get("id").getAsInt()) ? 1 : 0, "hash", "news" + a.get("id").getAsInt());
        return m;
    }

    /** Logged requests of this user or of everyone (user 0) on a path, for one article id or all. */
    private static int newsLogs(Store s, String path, int userId, int id) {
        int n = 0;
        for (Map<String, Object> l : s.logs) {
            if (!path.equals(l.get("path")) || (userId != 0 && !Integer.valueOf(userId).equals(l.get("user")))) continue;
            if (id == 0 || String.valueOf(id).equals(l.get("id"))) n++;
        }
        return n;
    }

    /** Read once opened by this user, or after the user cleared the unread marks. */
    private static boolean newsRead(Store s, Req r, int id) {
        return r.userId() != 0 && (newsLogs(s, "news/cleanUnreadNews", r.userId(), 0) > 0 || newsLogs(s, "news/detail", r.userId(), id) > 0);
    }

    private static Object newsDetail(Store s, Req r) {
        int id = r.num("id", 0);
        List<JsonObject> arts = Store.objects(s.news, "articles");
        JsonObject a = s.byId(arts, id);
        if (a == null) return fail("资讯不存在");
        Map<String, Object> info = newsItem(s, a, r);
        info.put("content", "<p>" + a.get("content").getAsString() + "</p>");
        info.put("description", a.get("content").getAsString());
        info.put("video", a.has("video") ? a.get("video").getAsString() : "");
        info.put("like_count", newsLogs(s, "news/like", 0, id));
        List<Object> others = new ArrayList<>();
        for (JsonObject o : arts) {
            if (o.get("cid").getAsInt() == a.get("cid").getAsInt() && o.get("id").getAsInt() != id && others.size() < 5) others.add(newsItem(s, o, r));
        }
        return map("status", 1, "info", info, "others", others, "fav_id", s.favId(r.userId(), 1, String.valueOf(id)));
    }

    /** Multipart upload: the file is kept in memory and served back under uploads/. */
    private static Object upload(Store s, Req r) {
        List<Object> files = new ArrayList<>();
        for (Map.Entry<String, String> f : r.files.entrySet()) {
            String name = f.getValue().replaceAll("[^A-Za-z0-9._-]", "_");
            String key = (r.str("folder").isEmpty() ? "upload" : r.str("folder")) + "_" + s.ids.incrementAndGet() + "_" + name;
            s.uploads.put(key, r.fileData.get(f.getKey()));
            files.add(map("id", key, "url", "http://" + r.header("Host") + "/uploads/" + key, "name", f.getValue()));
        }
        if (files.isEmpty()) files.add(map("error", "未收到文件"));
        return map("files", files);
    }

    private static Object uploaded(Store s, Req r) {
        byte[] data = s.uploads.get(r.path.substring(r.path.indexOf('/') + 1));
        if (data == null) return Backend.fail("文件不存在");
        String type = java.net.URLConnection.guessContentTypeFromName(r.path);
        return (Backend.Raw) ex -> Backend.send(ex, 200, type == null ? "application/octet-stream" : type, data);
    }

    /** A PNG with four random characters; the text is kept in the session for the SMS request. */
    private static Object captcha(Req r) throws Exception {
        int w = Math.max(60, Math.min(600, r.num("w", 140)));
        int h = Math.max(20, Math.min(200, r.num("h", 40)));
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) text.append(chars.charAt(RANDOM.nextInt(chars.length())));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF3FA));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x1F4E8C));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, h * 2 / 3));
        g.drawString(text.toString(), w / 8, h * 3 / 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        r.session.captcha = text.toString();
        byte[] png = out.toByteArray();
        return (Backend.Raw) ex -> Backend.send(ex, 200, "image/png", png);
    }

    private static Object log(Store s, Req r, Object answer) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("user", r.userId());
        entry.put("path", r.path);
        entry.put("at", Store.now());
        for (Map.Entry<String, List<String>> e : r.params.entrySet()) entry.put(e.getKey(), String.join(",", e.getValue()));
        if (r.json != null) for (Map.Entry<String, JsonElement> e : r.json.entrySet()) entry.put(e.getKey(), e.getValue().toString());
        s.logs.add(entry);
        return answer;
    }

    /** The first share of a user earns a draw (code 101); later shares answer another code. */
    private static Object luckDrawShare(Req r) {
        if (r.userId() == 0) return Backend.coreNeedLogin();
        Map<String, Object> u = r.user();
        if (Boolean.TRUE.equals(u.get("lucky_draw_shared"))) return Backend.coreFail(102, "已获得过抽奖机会");
        u.put("lucky_draw_shared", true);
        return core(null);
    }
}
