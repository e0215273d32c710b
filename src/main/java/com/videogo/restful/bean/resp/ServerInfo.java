/*
 * Holds server connection settings, with address, host, cdn and path kept in encrypted form and
 * decoded lazily. Each of those getters returns the cached plain value if it is non-empty.
 * Otherwise it decodes the encrypted field through VideoGoApp.decrypt, caches the result, and
 * returns the encrypted string itself if the decoded value is empty. Each matching setEncrypted
 * method nulls the cache, so the next get decodes the new value. domain follows the same
 * set-and-clear pattern but has no getter here.
 */
package com.videogo.restful.bean.resp;

import android.text.TextUtils;

import com.videogo.main.VideoGoApp;
import com.videogo.util.Utils;

public class ServerInfo {
    private String address;
    private int port;
    private String host;
    private int httpPort;
    private String domain;
    /**
     * sslPort and protocol can be set but are not read by this class.
     */
    private int sslPort;
    private int timeout;
    private int retryCount;
    private String protocol;
    private String encryptedAddress;
    private String encryptedHost;
    private String encryptedDomain;

    public final String getAddress() {
        // Example: on the first call, address is null and encryptedAddress is non-empty, so
        // decrypt runs once and its result is stored; later calls return the stored value without
        // decrypting again.
        if (!TextUtils.isEmpty(address)) {
            return address;
        }
        // When encryptedAddress is empty, decrypt is skipped and the method returns
        // encryptedAddress itself, which may be null or empty.
        if (!Utils.isEmpty(encryptedAddress)) {
            address = VideoGoApp.decrypt(encryptedAddress);
        }
        // If decrypt gave an empty value, the raw encrypted string is returned instead, and
        // because address stays empty the next call tries to decrypt again.
        return TextUtils.isEmpty(address) ? encryptedAddress : address;

    }

    public final void setEncryptedAddress(String encryptedAddress) {
        this.encryptedAddress = encryptedAddress;
        // drop the cached decoded value
        address = null;
    }

    public final int getPort() {
        return port;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final String getHost() {
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        if (!Utils.isEmpty(encryptedHost)) {
            host = VideoGoApp.decrypt(encryptedHost);
        }
        return TextUtils.isEmpty(host) ? encryptedHost : host;
    }

    public final void setEncryptedHost(String encryptedHost) {
        this.encryptedHost = encryptedHost;
        // drop the cached decoded value
        host = null;
    }

    public final int getHttpPort() {
        return httpPort;
    }

    public final void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public final void setEncryptedDomain(String encryptedDomain) {
        this.encryptedDomain = encryptedDomain;
        // drop the cached decoded value
        domain = null;
    }

    public final void setSslPort(int sslPort) {
        this.sslPort = sslPort;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setProtocol(String protocol) {
        this.protocol = protocol;
    }


    private String cdn;
    private String encryptedCdn;

    public final String getCdn() {
        if (!TextUtils.isEmpty(cdn)) {
            return cdn;
        }
        if (!Utils.isEmpty(encryptedCdn)) {
            cdn = VideoGoApp.decrypt(encryptedCdn);
        }
        return TextUtils.isEmpty(cdn) ? encryptedCdn : cdn;
    }

    public final void setEncryptedCdn(String encryptedCdn) {
        this.encryptedCdn = encryptedCdn;
        // drop the cached decoded value
        cdn = null;
    }


    private String path;
    private String encryptedPath;

    public final String getPath() {
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        if (!Utils.isEmpty(encryptedPath)) {
            path = VideoGoApp.decrypt(encryptedPath);
        }
        return TextUtils.isEmpty(path) ? encryptedPath : path;
    }

    public final void setEncryptedPath(String encryptedPath) {
        this.encryptedPath = encryptedPath;
        // drop the cached decoded value
        path = null;
    }

}
