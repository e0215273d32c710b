/*
 * Holds the upgrade check result: a list of VersionItem entries for device versions and an
 * FtpInfo, both filled from response keys through NameAlias and read or replaced through plain
 * getters and setters.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

import java.util.List;

/**
 * 检查升级返回
 */
@NameAlias
public class UpgradeData {

    @NameAlias(value = "deviceVersions")
    private List<VersionItem> deviceVersions;

    @NameAlias(value = "ftpInfo")
    private FtpInfo ftpInfo;

    public UpgradeData() {
    }

    public final List<VersionItem> getDeviceVersions() {
        return deviceVersions;
    }

    public final void setDeviceVersions(List<VersionItem> deviceVersions) {
        this.deviceVersions = deviceVersions;
    }

    public final FtpInfo getFtpInfo() {
        return ftpInfo;
    }

    public final void setFtpInfo(FtpInfo ftpInfo) {
        this.ftpInfo = ftpInfo;
    }

}
