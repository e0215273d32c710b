/*
 * Exposes one device search result through getters only. No constructor or setter is declared, so
 * each field keeps its Java default (null for strings, 0 for ints) unless something other than
 * this class's own methods fills it. Every field carries a NameAlias whose value is exactly the
 * field's own name.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.annotation.NameAlias;

public class SearchDevice {

    @NameAlias(value = "version")
    private String version;

    @NameAlias(value = "supportExt")
    private String supportExt;

    @NameAlias(value = "devicePreUrl")
    private String devicePreUrl;

    /**
     * This count and availableChannelCount are ints, so a missing value reads as 0 rather than
     * null.
     */
    @NameAlias(value ="relatedDeviceCount")
    private int relatedDeviceCount;

    @NameAlias(value ="status")
    private int status;

    /**
     * fullSerial and subSerial are kept as separate strings, and neither getter derives one from
     * the other.
     */
    @NameAlias(value = "fullSerial")
    private String fullSerial;

    /**
     * crossRegional, supportWifi and supportCloud are int flags, not booleans, and their getters
     * return them unchanged.
     */
    @NameAlias(value = "crossRegional")
    private int crossRegional;

    @NameAlias(value = "defaultPicPath")
    private String defaultPicPath;

    @NameAlias(value = "releaseVersion")
    private String releaseVersion;

    @NameAlias(value = "displayName")
    private String displayName;

    @NameAlias(value = "subSerial")
    private String subSerial;

    @NameAlias(value = "category")
    private String category;

    @NameAlias(value = "supportWifi")
    private int supportWifi;

    /**
     * errorCode is a String here, unlike the int status field, so callers compare it as text.
     */
    @NameAlias(value = "errorCode")
    private String errorCode;

    @NameAlias(value = "model")
    private String model;

    @NameAlias(value = "supportCloud")
    private int supportCloud;

    @NameAlias(value = "availableChannelCount")
    private int availableChannelCount;

    public final String getDisplayName() {
        return displayName;
    }

    public final String getSubSerial() {
        return subSerial;
    }

    public final String getFullSerial() {
        return fullSerial;
    }

    public final String getDefaultPicPath() {
        return defaultPicPath;
    }

    public final int getSupportWifi() {
        return supportWifi;
    }

    public final String getReleaseVersion() {
        return releaseVersion;
    }

    public final int getAvailableChannelCount() {
        return availableChannelCount;
    }

    public final int getRelatedDeviceCount() {
        return relatedDeviceCount;
    }

    public final String getErrorCode() {
        return errorCode;
    }

    public final String getModel() {
        return model;
    }

    public final String getSupportExt() {
        return supportExt;
    }

    public final int getStatus() {
        return status;
    }

    public final int getCrossRegional() {
        return crossRegional;
    }

    public final String getCategory() {
        return category;
    }

    public final String getVersion() {
        return version;
    }

    public final int getSupportCloud() {
        return supportCloud;
    }

    public final String getDevicePreUrl() {
        return devicePreUrl;
    }


}
