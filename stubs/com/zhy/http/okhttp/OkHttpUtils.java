// Stand-in for okhttputils' OkHttpUtils: holds the one okhttp3 client the app sends through.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.MemoryCookieStore;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;

    /**
     * The library's own default client has no cookie jar, so there sessions are not kept.
     */
    private OkHttpUtils(OkHttpClient client) {
        // Without a client given, one with an in-memory cookie jar keeps the session.
        this.client = client != null ? client
                : new OkHttpClient.Builder().cookieJar(new CookieJarImpl(new MemoryCookieStore())).build();
    }

    /** The first call decides the client; later calls return the same instance. */
    public static synchronized OkHttpUtils initClient(OkHttpClient client) {
        if (instance == null) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
