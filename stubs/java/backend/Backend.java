/*
 * Stand-in for the app's own HTTP backend, which can't be had here. A small server on 127.0.0.1
 * that answers the paths of CommonService in the JSON shapes the entity classes read. Users,
 * sessions, favourites, feedback, orders and conversations live in memory; grades, suppliers,
 * prices, news and VIP goods come from the JSON files under resources/backend/. VIP stays unpaid.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    /** Status of a successful vendor/member/plastic answer (Api.RequestSuccess). */
    static final int OK = 1;
    /** Code of a successful core/ answer (BaseApiResponse.CODE_SUCCESS). */
    static final int CORE_OK = 101;

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply that is not JSON (HTML, an image, a stream). */
    interface Raw {
        void send(HttpExchange ex) throws IOException;
    }

    final Store store;
    /** The older screens' paths; the security centre's e-mail change checks the e-mail codes they sent. */
    final OlderScreensApi olderScreens;
    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();

    private Backend(int port) throws IOException {
        store = new Store();
        AppApi.register(this);
        AccountApi.register(this);
        PlasticApi.register(this);
        PreciseApi.register(this);
        TradeApi.register(this);
        EnterpriseApi.register(this);
        AiApi.register(this);
        olderScreens = OlderScreensApi.register(this);
        OlderGradeScreensApi.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 18080);
        Backend b = start(port);
        System.out.println("backend listening on " + b.baseUrl());
    }

    /** Registers a handler; method null answers any method. A last segment "*" matches any value. */
    void on(String method, String path, Handler h) {
        routes.put((method == null ? "*" : method) + " " + path, h);
    }

    private Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h == null) h = routes.get("* " + path);
        int slash = path.lastIndexOf('/');
        if (h == null && slash > 0) {
            String wild = path.substring(0, slash) + "/*";
            h = routes.get(method + " " + wild);
            if (h == null) h = routes.get("* " + wild);
        }
        return h;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex, store);
            Handler h = find(r.method, r.path);
            Object out;
            int code = 200;
            if (h == null) {
                code = 404;
                out = map("status", 0, "code", 404, "msg", "no such path: " + r.path, "errors", "no such path: " + r.path);
            } else {
                out = h.handle(r);
            }
            if (out instanceof Map && olderClient(r) && ((Map<?, ?>) out).get("errors") instanceof String) {
                // the older client's answer classes read errors as a list on every path
                Map<String, Object> m = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) out).entrySet()) m.put(String.valueOf(e.getKey()), e.getValue());
                m.put("errors", list(m.get("errors")));
                out = m;
            }
            if (r.newSid != null) {
                ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + r.newSid + "; Path=/");
            }
            if (out instanceof Raw) {
                ((Raw) out).send(ex);
            } else {
                String s = out instanceof String ? (String) out : GSON.toJson(out);
                send(ex, code, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            String s = GSON.toJson(map("status", 0, "code", 500, "msg", String.valueOf(e), "errors", String.valueOf(e)));
            try {
                send(ex, 500, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** The older API client (api.ApiRetrofit) marks each request as XMLHttpRequest; the program's client does not. */
    private static boolean olderClient(Req r) {
        return "XMLHttpRequest".equals(r.header("X-Requested-With"));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Raw html(String body) {
        return ex -> send(ex, 200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---- JSON building helpers shared by the route classes ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SafeVarargs
    static <T> List<T> list(T... items) {
        List<T> l = new ArrayList<>();
        for (T t : items) l.add(t);
        return l;
    }

    /**
     * vendor/member/plastic answers (the program's BaseResponse): status, errors (a text), data.
     * The older client gets errors as a list (see dispatch).
     */
    static Map<String, Object> ok(Object data) {
        return map("status", OK, "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return map("status", 0, "errors", msg);
    }

    /** Failure of the answers whose errors is a list (ApiPageResp, ApiLoginResp, AutoCompleteV3). */
    static Map<String, Object> failList(String msg) {
        return map("status", 0, "errors", list(msg));
    }

    static Map<String, Object> needLogin() {
        return map("status", -1, "need_login", 1, "errors", "请先登录");
    }

    /** 5008: the program shows the message with a 去登录 button (openMemberInterest opens the login when signed out). */
    static Map<String, Object> loginFirst(String msg) {
        return map("code", 5008, "msg", msg, "button", map("type", "2", "value", "openMemberInterest", "name", "去登录"));
    }

    /** core/ answers (BaseApiResponse): code, msg, data. */
    static Map<String, Object> core(Object data) {
        return map("code", CORE_OK, "msg", "success", "data", data);
    }

    static Map<String, Object> coreFail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    static Map<String, Object> coreNeedLogin() {
        return coreFail(103, "请先登录");
    }

    /** The page object of ApiPageResp (data and pages carry the same page). */
    static Map<String, Object> pageData(List<?> items, int total, int page, int size) {
        int pages = size <= 0 ? 1 : Math.max(1, (total + size - 1) / size);
        return map("items", items, "current", page, "before", Math.max(1, page - 1), "first", 1,
                "next", Math.min(pages, page + 1), "last", pages, "total_pages", pages, "total_items", total,
                "limit", size, "total", total, "length", size, "start", (page - 1) * size,
                "un_read_count", 0);
    }

    static Map<String, Object> pageResp(Paging p, List<?> all) {
        Map<String, Object> pd = pageData(p.slice(all), all.size(), p.page, p.size);
        return map("status", OK, "data", pd, "pages", pd);
    }

    /** The page object of ApiCorePagesResponse. */
    static Map<String, Object> corePage(Paging p, List<?> all) {
        return core(map("dataList", p.slice(all), "total", all.size(), "pageNum", p.page, "pageSize", p.size));
    }

    /** Page number (1-based) and size taken from whichever paging parameters the request has. */
    static final class Paging {
        final int page;
        final int size;
        final int offset;

        Paging(int page, int size, int offset) {
            this.page = page;
            this.size = size;
            this.offset = offset;
        }

        static Paging of(Req r, int defSize) {
            if (r.has("pageNum") || r.has("pageSize")) return pages(r.num("pageNum", 1), r.num("pageSize", defSize));
            if (r.has("current")) return pages(r.num("current", 1), r.num("size", defSize));
            if (r.has("page")) return pages(r.num("page", 1), r.num("size", defSize));
            if (r.has("start") || r.has("length")) {
                int size = Math.max(1, r.num("length", defSize));
                int off = Math.max(0, r.num("start", 0));
                return new Paging(off / size + 1, size, off);
            }
            return pages(1, defSize);
        }

        /** start is a page index (0-based) on the search paths that send it so. */
        static Paging pageIndex(Req r, int defSize) {
            return pages(r.num("start", 0) + 1, r.num("length", defSize));
        }

        static Paging pages(int page, int size) {
            page = Math.max(1, page);
            size = size <= 0 ? 15 : size;
            return new Paging(page, size, (page - 1) * size);
        }

        <T> List<T> slice(List<T> all) {
            if (offset >= all.size()) return new ArrayList<>();
            return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + size)));
        }
    }
}
