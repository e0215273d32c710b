/*
 * Holds FTP connection settings as NameAlias-tagged fields with final accessors.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

@NameAlias
public class FtpInfo {
    /**
     * Fields are declared below the methods; each tag value matches its field name.
     */
    public final String getDomain() {
        return this.domain;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * addr has a setter but no getter in this class.
     */
    public final void setAddr(String addr) {
        this.addr = addr;
    }

    public final int getPort() {
        return this.port;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    /**
     * The password is returned exactly as stored in the field.
     */
    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    @NameAlias(
            value = "domain"
    )
    private String domain;
    @NameAlias(
            value = "addr"
    )
    private String addr;
    @NameAlias(
            value = "port"
    )
    private int port;
    @NameAlias(
            value = "username"
    )
    private String username;
    @NameAlias(
            value = "password"
    )
    private String password;
    @NameAlias(
            value = "path"
    )
    private String path;
}
