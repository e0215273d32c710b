/*
 * Keeps one OkHttpClient for each flags value and builds it on first request. Each client gets the
 * common-params interceptor, 30-second connect, write and read timeouts, and the host check
 * wrapped around the browser-compatible verifier. TLS trust comes from two bundled CA certificates
 * when they load. Bit 1 of the flags replaces both the socket factory and the verifier.
 */
package com.videogo.pre.http.core.client;

import android.content.Context;
import android.util.SparseArray;

import com.videogo.main.VideoGoApp;
import com.videogo.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

public class HttpClientCache {
    private static final String TAG = HttpClientCache.class.getSimpleName();
    /**
     * Maps each flags value to its client. The map is read and filled only inside the synchronized
     * getInstance.
     */
    private static SparseArray<HttpClientCache> instances = new SparseArray<>(4);
    /**
     * Read once when the class loads, so the app instance must exist before the first getInstance
     * call.
     */
    private static Context appContext = VideoGoApp.getInstance().getAppContext();
    private OkHttpClient client;

    private HttpClientCache(Context context, int flags) {
        // flags & 2 keeps only bit 1, so flags 0 gives interceptor mode 0 (common params in the
        // body) and flags 2 or 3 gives mode 2 (form rebuilt without them).
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamsInterceptor(flags & 2))
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .hostnameVerifier(new HostnameVerifierWrapper(new BrowserCompatHostnameVerifier()));
        // Without the bundled CAs (no assets) the platform's default TLS setup stays in place.
        SSLSocketFactory bundledCaFactory = createSslSocketFactory(context);
        if (bundledCaFactory != null) {
            builder.sslSocketFactory(bundledCaFactory);
        }

        // 该标志位下使用系统默认的证书链与主机名校验
        switch (flags >> 1 & 1) {
            case 1:
                builder
                        .sslSocketFactory(this.createTrustAllSocketFactory())
                        .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                break;
        }
        this.client = builder.build();
    }

    public static synchronized HttpClientCache getInstance(int flags) {
        HttpClientCache instance = instances.get(flags);
        // This runs under the class lock, so a read never races with a put and two threads never
        // build clients for the same flags.
        if (instance == null) {
            instances.put(flags, instance = new HttpClientCache(appContext, flags));
        }
        return instance;
    }

    public final OkHttpClient getClient() {
        return this.client;
    }

    /**
     * Builds a TLS socket factory whose trust store holds only the two asset certificates, under
     * the aliases "0" and "1". Any failure, such as a missing asset or a certificate that will not
     * parse, is logged and the method returns null.
     */
    private static SSLSocketFactory createSslSocketFactory(Context context) {
        SSLSocketFactory sslSocketFactory = null;
        InputStream[] certificates = new InputStream[2];
        try {
            InputStream inputStream;
            KeyStore keystore;

            certificates[0] = context.getAssets().open("entrust_ca.cer");
            certificates[1] = context.getAssets().open("entrust_2048_ca.cer");
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            /// init key store

            keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initializes an empty keystore. Without it, setCertificateEntry throws
            // because the store is not initialized.
            keystore.load(null);

            for (int i = 0; i < certificates.length; i++) {
                inputStream = certificates[i];
                String s = Integer.toString(i);
                keystore.setCertificateEntry(s, certificateFactory.generateCertificate(inputStream));
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {

                    }
                }
            }

            /// init SSL

            SSLContext instance = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keystore);
            SecureRandom secureRandom = new SecureRandom();
            instance.init(null, trustManagerFactory.getTrustManagers(), secureRandom);
            sslSocketFactory = instance.getSocketFactory();
        } catch (Exception ex) {
            LogUtil.error(HttpClientCache.TAG, ex.getMessage(), ex);
        } finally {
            // This also closes streams left open when an earlier step throws. IOExceptions from
            // closing, including a second close, are swallowed.
            for (InputStream certificate : certificates) {
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return sslSocketFactory;
    }

    /**
     * Returns a TLS factory whose only trust manager is a LenientTrustManager, or logs the error
     * and returns null if the context cannot be set up.
     */
    private SSLSocketFactory createTrustAllSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            TrustManager[] trustAllCerts = new TrustManager[]{new LenientTrustManager(this)};
            SSLContext instance = SSLContext.getInstance("TLS");
            SecureRandom secureRandom = new SecureRandom();
            instance.init(null, trustAllCerts, secureRandom);
            sslSocketFactory = instance.getSocketFactory();
        } catch (Exception ex) {
            LogUtil.error(TAG, ex.getMessage(), ex);
        }
        return sslSocketFactory;
    }

    public final Call newCall(Request request) {
        return this.client.newCall(request);
    }
}
