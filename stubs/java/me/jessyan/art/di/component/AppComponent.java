// Stand-in for the unserved MVP framework library (me.jessyan.art), written from the project's calls.
package me.jessyan.art.di.component;

import android.app.Application;

import androidx.annotation.NonNull;

import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.RepositoryManager;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.integration.cache.LruCache;
import me.jessyan.art.mvp.IRepositoryManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.OkHttpClient;

/**
 * The app-wide objects the screens share. The Application builds it once in onCreate:
 * <pre>
 * AppComponent.builder(this).baseUrl(url).responseErrorListener(listener).build()
 * </pre>
 * and returns it from App.getAppComponent(). build() also starts tracking activities
 * (AppManager) and handing each IActivity its presenter.
 */
public class AppComponent {
    private final OkHttpClient mOkHttpClient;
    private final IRepositoryManager mRepositoryManager;
    private final RxErrorHandler mRxErrorHandler;
    private final ImageLoader mImageLoader = new ImageLoader();
    private final Cache.Factory mCacheFactory = new Cache.Factory() {
        @NonNull
        @Override
        public <K, V> Cache<K, V> build(CacheType type) {
            return new LruCache<>(type.maxSize());
        }
    };

    private AppComponent(Builder builder) {
        // With no client given, this stub uses a bare OkHttpClient, without the timeouts and
        // request interceptor that the framework's own client module adds.
        mOkHttpClient = builder.okHttpClient != null ? builder.okHttpClient : new OkHttpClient();
        mRepositoryManager = new RepositoryManager(builder.baseUrl, mOkHttpClient);
        mRxErrorHandler = new RxErrorHandler(builder.application, builder.responseErrorListener);
        AppManager.getAppManager().init(builder.application);
    }

    public static Builder builder(Application application) {
        return new Builder(application);
    }

    public IRepositoryManager repositoryManager() {
        return mRepositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return mRxErrorHandler;
    }

    public ImageLoader imageLoader() {
        return mImageLoader;
    }

    public OkHttpClient okHttpClient() {
        return mOkHttpClient;
    }

    public Cache.Factory cacheFactory() {
        return mCacheFactory;
    }

    public static final class Builder {
        private final Application application;
        private String baseUrl;
        private ResponseErrorListener responseErrorListener;
        private OkHttpClient okHttpClient;

        private Builder(Application application) {
            this.application = application;
        }

        /**
         * The Retrofit base URL; it must end with '/'.
         */
        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        /**
         * Optional: the client for Retrofit and okHttpClient(); a plain one by default.
         */
        public Builder okHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public AppComponent build() {
            if (baseUrl == null) {
                throw new IllegalStateException("AppComponent needs a baseUrl");
            }
            if (responseErrorListener == null) {
                throw new IllegalStateException("AppComponent needs a ResponseErrorListener");
            }
            return new AppComponent(this);
        }
    }
}
