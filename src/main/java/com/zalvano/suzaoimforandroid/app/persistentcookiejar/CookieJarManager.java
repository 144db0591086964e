/*
 * Response cookies arrive through the inner CookieJar's saveFromResponse and go into both an
 * in-memory map and SharedPreferences, one JSON entry per cookie. Request lookups through
 * loadForRequest, and the url-string helpers, all read the map through the same loadCookies, which
 * also purges expired cookies from both stores. The map and the preferences are kept in step under
 * the instance lock. The constructor rebuilds the map from the preferences, so a single instance
 * from getInstance must be shared.
 */
package com.zalvano.suzaoimforandroid.app.persistentcookiejar;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The app's cookie store: an okhttp3 CookieJar kept in SharedPreferences, so the server session
 * (session cookies included) survives a restart, and handed to the WebViews' CookieManager by
 * synWebCookies. MyApplication's OkHttpClient uses it.
 */
public class CookieJarManager {
    /**
     * Each preference key is a cookie's map key, and each value is the JSON from encode.
     */
    private static final String PREFS = "CookiePersistence";
    private static CookieJarManager instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    /**
     * Keyed by name, domain and path: a new cookie with the same three replaces the old one.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    private final CookieJar cookieJar = new CookieJar() {
        @Override
        public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> list) {
            saveCookies(list);
        }

        @NonNull
        @Override
        public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
            return loadCookies(url);
        }
    };

    /**
     * Entries that decode rejects are skipped here but left in the preferences, so they are read
     * and skipped again on every construction.
     */
    private CookieJarManager(Context context) {
        appContext = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    public static synchronized CookieJarManager getInstance(Context context) {
        // Keying the singleton on the application context means callers passing any Activity share
        // one instance; a different context object creates a fresh instance reloaded from the
        // preferences.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new CookieJarManager(app);
        }
        return instance;
    }

    public CookieJar getCookieJar() {
        return cookieJar;
    }

    /**
     * Copies the stored cookies for url into the WebView's CookieManager.
     */
    public void synWebCookies(String url) {
        List<Cookie> list = loadCookies(url);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Cookie cookie : list) {
            // Cookie.toString gives Set-Cookie form, attributes included, so the WebView gets the
            // same domain, path, expiry and flags.
            cookieManager.setCookie(url, cookie.toString());
        }
        // flush writes the WebView cookie store to storage at once rather than waiting for its own
        // timing.
        cookieManager.flush();
    }

    /**
     * The Cookie header for url ("a=1; b=2"), or "" when none applies.
     */
    public String getCookieValue(String url) {
        // Only name=value pairs are joined, in map insertion order; for example cookies a=1 and
        // b=2 give "a=1; b=2".
        StringBuilder header = new StringBuilder();
        for (Cookie cookie : loadCookies(url)) {
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(cookie.name()).append('=').append(cookie.value());
        }
        return header.toString();
    }

    /**
     * The Cookie header for url as the only element, or an empty list when none applies.
     */
    public List<String> getCookieStr(String url) {
        List<String> list = new ArrayList<>();
        String header = getCookieValue(url);
        if (!TextUtils.isEmpty(header)) {
            list.add(header);
        }
        return list;
    }

    /**
     * The value of the session cookie (PHPSESSID, else the first cookie) for url, or "".
     */
    public String getCookie2Value(String url) {
        List<Cookie> list = loadCookies(url);
        // With cookies lang=en and PHPSESSID=x1 both matching, the result is "x1"; with only
        // lang=en, it is "en".
        for (Cookie cookie : list) {
            if ("PHPSESSID".equals(cookie.name())) {
                return cookie.value();
            }
        }
        return list.isEmpty() ? "" : list.get(0).value();
    }

    private List<Cookie> loadCookies(String url) {
        // A null or unparseable url matches nothing and yields an empty list rather than an
        // exception.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        return httpUrl == null ? new ArrayList<>() : loadCookies(httpUrl);
    }

    private synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            // OkHttp gives a non-persistent cookie a far-future expiresAt, so session cookies are
            // never purged by this check.
            if (cookie.expiresAt() < now) {
                it.remove();
                // The editor is opened only when something expired, so an ordinary lookup writes
                // nothing.
                if (editor == null) {
                    editor = prefs.edit();
                }
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    private synchronized void saveCookies(List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : list) {
            // Matches OkHttp's identity rule, so a cookie named sid with domain host and path /
            // gets key "sid@host/", and a later sid for the same domain and path replaces it.
            String key = cookie.name() + "@" + cookie.domain() + cookie.path();
            // An expiry in the past is how a server deletes a cookie.
            if (cookie.expiresAt() < now) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                editor.putString(key, encode(cookie));
            }
        }
        // apply writes asynchronously, after the map has already changed, so readers in this
        // process see the update at once.
        editor.apply();
    }

    private static String encode(Cookie cookie) {
        // Every field is stored so that decode can rebuild an equal Cookie, including hostOnly and
        // persistent, which the builder needs to tell the cases apart.
        try {
            JSONObject json = new JSONObject();
            json.put("name", cookie.name());
            json.put("value", cookie.value());
            json.put("domain", cookie.domain());
            json.put("path", cookie.path());
            json.put("hostOnly", cookie.hostOnly());
            json.put("secure", cookie.secure());
            json.put("httpOnly", cookie.httpOnly());
            json.put("persistent", cookie.persistent());
            json.put("expiresAt", cookie.expiresAt());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String text) {
        try {
            JSONObject json = new JSONObject(text);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(json.getString("name"))
                    .value(json.getString("value"))
                    .path(json.getString("path"));
            // A host-only cookie must be rebuilt with hostOnlyDomain, or it would start matching
            // subdomains.
            if (json.getBoolean("hostOnly")) {
                builder.hostOnlyDomain(json.getString("domain"));
            } else {
                builder.domain(json.getString("domain"));
            }
            // Only persistent cookies get their expiry back; otherwise the builder leaves the
            // cookie non-persistent, as it was saved.
            if (json.getBoolean("persistent")) {
                builder.expiresAt(json.getLong("expiresAt"));
            }
            if (json.getBoolean("secure")) {
                builder.secure();
            }
            if (json.getBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
