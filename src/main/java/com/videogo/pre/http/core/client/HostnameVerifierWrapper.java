/*
 * Wraps another X509 hostname verifier and puts a host check in front of each of its four verify
 * methods. When the host fails the check, the three void overloads throw SSLException and the
 * boolean overload returns false. Only hosts that pass reach the delegate, which then makes its
 * own decision.
 */
package com.videogo.pre.http.core.client;

import com.videogo.util.AppConfig;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 为HostnameVerifier添加一个白名单
 */
public final class HostnameVerifierWrapper implements X509HostnameVerifier {
    private X509HostnameVerifier delegate;

    public HostnameVerifierWrapper(X509HostnameVerifier verifier) {
        this.delegate = verifier;
    }

    /**
     * Any host, null included, passes while a custom host is set. With an empty custom host the
     * name must contain ".vendor.example", so "api.vendor.example" passes and "api.other.example"
     * does not.
     */
    private static boolean isHostAllowed(String host) {
        return !AppConfig.customHost.isEmpty() ||
                (host != null && (host.contains(".vendor.example")));
    }

    @Override
    public final void verify(String host, SSLSocket ssl) throws IOException {
        if (!isHostAllowed(host)) {
            throw new SSLException("host name is not match: " + host);
        }
        this.delegate.verify(host, ssl);
    }

    @Override
    public final void verify(String host, X509Certificate cert) throws SSLException {
        if (!isHostAllowed(host)) {
            throw new SSLException("host name is not match: " + host);
        }
        this.delegate.verify(host, cert);
    }

    @Override
    public final void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        if (!isHostAllowed(host)) {
            throw new SSLException("host name is not match: " + host);
        }
        this.delegate.verify(host, cns, subjectAlts);
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        return isHostAllowed(host) && this.delegate.verify(host, session);
    }
}
