/*
 * Part of the backend stand-in (see Backend): one parsed request. Query string, form fields,
 * multipart fields and a JSON body are all readable by name; the session comes from the
 * PHPSESSID cookie (a new one is issued when absent).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method;
    final String path;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    /** Uploaded files: part name to file name, and part name to content. */
    final Map<String, String> files = new LinkedHashMap<>();
    final Map<String, byte[]> fileData = new LinkedHashMap<>();
    JsonObject json;
    final Store.Session session;
    final String sid;
    String newSid;
    final HttpExchange ex;

    Req(HttpExchange ex, Store store) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod().toUpperCase();
        String p = ex.getRequestURI().getRawPath();
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        path = decode(p);
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (type.contains("multipart/")) {
                parseMultipart(body, type);
            } else if (type.contains("json") || text.trim().startsWith("{")) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                } catch (RuntimeException ignored) {
                }
            } else {
                parseForm(text);
            }
        }
        String s = cookie("PHPSESSID");
        if (s == null) s = first("PHPSESSID");
        if (s == null) s = ex.getRequestHeaders().getFirst("token");
        Store.Session ses = s == null ? null : store.session(s);
        if (ses == null) {
            ses = store.newSession();
            newSid = ses.sid;
        }
        session = ses;
        sid = ses.sid;
    }

    Map<String, Object> user() {
        return session.userId == 0 ? null : session.store.users.get(session.userId);
    }

    int userId() {
        return session.userId;
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    private String cookie(String name) {
        List<String> all = ex.getRequestHeaders().get("Cookie");
        if (all == null) return null;
        for (String line : all) {
            for (String part : line.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(name)) return part.substring(eq + 1).trim();
            }
        }
        return null;
    }

    boolean has(String k) {
        return first(k) != null || (json != null && json.has(k) && !json.get(k).isJsonNull());
    }

    private String first(String k) {
        List<String> v = params.get(k);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** A value by name from the query, form, multipart or JSON body; "" when absent. */
    String str(String k) {
        String v = first(k);
        if (v == null && json != null && json.has(k) && !json.get(k).isJsonNull()) {
            JsonElement e = json.get(k);
            v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return v == null ? "" : v;
    }

    int num(String k, int def) {
        try {
            String v = str(k).trim();
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double dbl(String k, double def) {
        try {
            String v = str(k).trim();
            return v.isEmpty() ? def : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** All values of a repeated field (ids[]=4&ids[]=7) or of a JSON array. */
    List<String> all(String k) {
        List<String> out = new ArrayList<>();
        if (params.containsKey(k)) out.addAll(params.get(k));
        if (params.containsKey(k + "[]")) out.addAll(params.get(k + "[]"));
        if (json != null && json.has(k) && json.get(k).isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray(k)) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        if (out.size() == 1 && out.get(0).startsWith("[") && out.get(0).endsWith("]")) {
            String inner = out.remove(0);
            for (String p : inner.substring(1, inner.length() - 1).split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        }
        return out;
    }

    private void parseForm(String q) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name == null) continue;
            if (file != null) {
                files.put(name, new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                fileData.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                String v = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                params.computeIfAbsent(name, x -> new ArrayList<>()).add(v);
            }
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
