/*
 * Part of the backend stand-in (see Backend): the paths of the older MyApi that its favourites,
 * grade search and grade detail screens call under other names than the program's: the
 * favourite list, the plain autocomplete and the substitutes of a grade.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Backend.failList;
import static backend.Backend.map;
import static backend.Backend.ok;
import static backend.PlasticApi.str;

final class OlderGradeScreensApi {

    private OlderGradeScreensApi() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("GET", "member/favList", r -> favList(s, r));
        b.on("GET", "vendor/autoComplete", r -> autoComplete(s, r));
        b.on("GET", "plastic/getSubstitute", r -> substitutes(s, r));
    }

    /** The user's favourite grades, newest first, paged under "pages" (type plasticV2). */
    private static Object favList(Store s, Req r) {
        if (r.userId() == 0) return failList("请先登录");
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> mine = Store.of(s.favs, r.userId());
        Collections.reverse(mine);
        for (Map<String, Object> f : mine) {
            if (!"plasticV2".equals(r.str("type")) || (int) f.get("type") != 7) continue;
            JsonObject g = s.grade(String.valueOf(f.get("target")));
            if (g == null) continue;
            Map<String, Object> item = PlasticApi.item(s, g, r.userId());
            item.put("fav_id", f.get("id"));
            items.add(item);
        }
        Map<String, Object> resp = Backend.pageResp(Backend.Paging.of(r, 20), items);
        resp.put("market_plastic", new ArrayList<>());
        return resp;
    }

    /** A bare list of {title}: the grade numbers that match the key. */
    private static Object autoComplete(Store s, Req r) {
        String key = r.str("key").trim().toLowerCase(Locale.ROOT);
        int size = Math.max(1, r.num("size", 10));
        List<Object> out = new ArrayList<>();
        if (key.isEmpty()) return out;
        for (JsonObject g : s.grades) {
            if (out.size() < size && PlasticApi.matches(s, g, key)) out.add(map("title", str(g, "gradeno")));
        }
        return out;
    }

    private static Object substitutes(Store s, Req r) {
        JsonObject base = s.grade(r.str("uuid"));
        if (base == null) return failList("牌号不存在");
        List<Object> items = new ArrayList<>();
        for (JsonObject g : AiApi.substitutes(s, base)) {
            if (items.size() < 15) items.add(PlasticApi.item(s, g, r.userId()));
        }
        return ok(items);
    }
}
