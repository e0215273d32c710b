/*
 * Hands out one shared Retrofit instance and rebuilds it only when the URL mode or the base URL
 * changes. Each call picks a base URL, compares it and the mode with the cached instance, and
 * either returns the cache or builds a new one with the flags-0 HTTP client. All state is static
 * and is read and written under the class lock.
 */
package com.videogo.pre.http.core;

import android.text.TextUtils;

import com.videogo.pre.http.core.adapter.call.EzvizCallAdapterFactory;
import com.videogo.pre.http.core.adapter.rx.CallAdapterFactory;
import com.videogo.pre.http.core.client.HttpClientCache;
import com.videogo.pre.http.core.converter.ConverterFactory;
import com.videogo.util.AppConfig;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * Retrofit2的实例工厂
 */
public class RetrofitFactory {
    private static int currentMode;
    private static int pendingRebuild;
    private static Retrofit cachedRetrofit;

    private static AppConfig appConfig = AppConfig.getInstance();

    /**
     * Every build resets the client and base URL on this shared builder, so it is only used inside
     * the synchronized block.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(ConverterFactory.create())
            .addCallAdapterFactory(EzvizCallAdapterFactory.INSTANCE)
            .addCallAdapterFactory(CallAdapterFactory.create());

    /**
     * url的模式,固定 还是 动态
     */
    public static final class UrlMode {
        public static final int FIXED = 1;
        public static final int DYNAMIC = 2;
        private static final int[] MODES = {FIXED, DYNAMIC};
    }

    /**
     * 获取Retrofit实例
     *
     * @return Retrofit实例
     */
    public static Retrofit getRetrofit() {
        return getRetrofitForMode(UrlMode.DYNAMIC);
    }

    /**
     * 获取Retrofit实例
     *
     * @param mode 工作模式
     * @return Retrofit实例
     */
    private static Retrofit getRetrofitForMode(int mode) {
        synchronized (RetrofitFactory.class) {
            // The mode falls back to FIXED when the dynamic server switch is off, or when the
            // stored address is empty or is the literal text "null".
            if (!AppConfig.isDynamicServerEnabled()) {
                mode = UrlMode.FIXED;
            }
            // 如果url为空, 则使用固定的服务器地址
            if (TextUtils.isEmpty(appConfig.getServerAddress()) || appConfig.getServerAddress().equals("null")) {
                mode = UrlMode.FIXED;
            }
            String baseUrl;
            if (mode == UrlMode.FIXED) {
                // 固定url
                baseUrl = AppConfig.customHost.equals("") ? "https://api.vendor.example" : AppConfig.customHost;
            } else {
                // 动态url
                baseUrl = appConfig.getServerUrl();
            }
            // A changed server address under the same mode asks for a rebuild too.
            if (cachedRetrofit != null && !cachedRetrofit.baseUrl().equals(HttpUrl.get(baseUrl))) {
                pendingRebuild = 1;
            }
            // currentMode starts at 0, which is neither mode, so the first call always builds. For
            // example, two DYNAMIC calls with the same server URL get the same instance, while a
            // changed URL sets pendingRebuild and reaches the build below.
            if (pendingRebuild == 0 && mode == currentMode) {
                // 如果不需要重新构建, 且模式与上次相同, 则直接返回上次使用的Retrofit实例
                return cachedRetrofit;
            } else {
                // 需要重新构建, 或者模式发生了改变
                pendingRebuild = 0;
            }

            currentMode = mode;

            Retrofit retrofit = retrofitBuilder
                    .client(HttpClientCache.getInstance(0).getClient())
                    .baseUrl(baseUrl)
                    .build();
            cachedRetrofit = retrofit;
            return retrofit;
        }
    }
}
