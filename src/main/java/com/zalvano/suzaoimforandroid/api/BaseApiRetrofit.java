package com.zalvano.suzaoimforandroid.api;

import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The HTTP client of the older API. It keeps its cookies in the app's shared cookie jar, so the
 * session that a login here opens is the one the program and the WebViews send too. Every request
 * says it comes from the app (Client-Type 4) by XMLHttpRequest, as the app's other requests do.
 */
public class BaseApiRetrofit {

    protected final CookieJar cookieJar;

    private final OkHttpClient mClient;

    public BaseApiRetrofit() {
        cookieJar = CookieJarManager.getInstance(MyApp.getContext()).getCookieJar();
        mClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .header("X-Requested-With", "XMLHttpRequest")
                            .header("Client-Type", "4")
                            .build();
                    return chain.proceed(request);
                })
                .build();
    }

    public OkHttpClient getClient() {
        return mClient;
    }
}
