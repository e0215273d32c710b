/*
 * Describes one firmware version entry from an upgrade check: its model, version number,
 * description, size, MD5 and download URL, plus an interim version's number, MD5 and URL.
 * NameAlias maps each field from the response key of the same name, and UpgradeData holds a list
 * of these.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

/**
 * 版本信息
 */
@NameAlias
public class VersionItem {
    /**
     * md5
     */
    @NameAlias(value = "md5")
    private String md5;

    /**
     * The device model this version entry applies to; getModel returns it.
     */
    @NameAlias(value = "model")
    private String model;

    /**
     * 版本描述
     */
    @NameAlias(value = "desc")
    private String desc;
    /**
     * 版本号
     */
    @NameAlias(value = "version")
    private String version;
    /**
     * 中间版本的md5
     */
    @NameAlias(value = "interimMd5")
    private String interimMd5;
    /**
     * Mapped from the key "version17"; it has a setter but no getter in this class.
     */
    @NameAlias(value = "version17")
    private String version17;

    /**
     * 版本大小
     */
    @NameAlias(value = "size")
    private int size;

    /**
     * 中间版本的下载url
     */
    @NameAlias(value = "interimUrl")
    private String interimUrl;

    /**
     * 中间版本号
     */
    @NameAlias(value = "interimVersion")
    private String interimVersion;

    /**
     * 版本升级url
     */
    @NameAlias(value = "url")
    private String url;

    /**
     * The no-arg constructor leaves every String null and size 0 until the setters or NameAlias
     * mapping fill them.
     */
    public VersionItem() {
    }

    public final String getModel() {
        return this.model;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getMd5() {
        return md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getInterimMd5() {
        return interimMd5;
    }

    public final void setInterimMd5(String interimMd5) {
        this.interimMd5 = interimMd5;
    }

    public final String getInterimUrl() {
        return interimUrl;
    }

    public final void setInterimUrl(String interimUrl) {
        this.interimUrl = interimUrl;
    }

    /**
     * interimVersion can be set but has no getter here, unlike interimUrl and interimMd5.
     */
    public final void setInterimVersion(String interimVersion) {
        this.interimVersion = interimVersion;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The parameter is the version's size; this class has no getter for it.
     */
    public final void setSize(int i) {
        this.size = i;
    }

    public final void setVersion17(String version17) {
        this.version17 = version17;
    }
}
