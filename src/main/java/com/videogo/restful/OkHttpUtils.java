/*
 * Provides an OkHttp interceptor that rewrites each outgoing request that has a body. The
 * rewritten request carries a gzip Content-Encoding header and a GzipRequestBody wrapping the
 * original body, and keeps its HTTP method. Requests with no body, or ones that already declare a
 * Content-Encoding, pass through unchanged.
 */
package com.videogo.restful;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Deprecated
public class OkHttpUtils {

    public static class GzipRequestInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }

            RequestBody body = originalRequest.body();
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), new GzipRequestBody(this, body))
                    .build();
            return chain.proceed(compressedRequest);
        }

    }
}
