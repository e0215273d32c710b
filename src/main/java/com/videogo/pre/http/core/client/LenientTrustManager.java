/*
 * X509 trust manager that passes server certificate checks to the platform's default X509 trust
 * manager, which it looks up once at construction. If none is found, every server chain is
 * rejected and the accepted-issuer list is empty. Client certificate checks do nothing.
 */
package com.videogo.pre.http.core.client;

import com.videogo.util.LogUtil;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class LenientTrustManager implements X509TrustManager {
    /**
     * Holds the HttpClientCache that created this manager. Nothing in this class reads it.
     */
    final HttpClientCache outer;
    private final X509TrustManager platformTrustManager;

    LenientTrustManager(HttpClientCache cache) {
        this.outer = cache;
        this.platformTrustManager = loadPlatformTrustManager();
    }

    /**
     * Initializing with a null KeyStore selects the platform's default trust store, and the first
     * X509TrustManager it offers is used. The method returns null if none is offered or if the
     * factory throws, and only the throw is logged.
     */
    private static X509TrustManager loadPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException ex) {
            LogUtil.error("exception", ex.toString());
        }
        return null;
    }

    /**
     * The empty body accepts any client certificate chain.
     */
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    /**
     * 使用系统默认的信任管理器校验服务器证书, 失败时记录日志并抛出异常
     */
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (this.platformTrustManager == null) {
            throw new CertificateException("no default trust manager available");
        }
        try {
            this.platformTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException ex) {
            LogUtil.error("exception", ex.toString());
            throw ex;
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        if (this.platformTrustManager == null) {
            return new X509Certificate[0];
        }
        return this.platformTrustManager.getAcceptedIssuers();
    }
}
