/*
 * Extends the serializable base profile with location, contact and company details plus a flags
 * word, all held as plain properties. copyFrom copies the base fields through the base class first
 * and then this class's own fields. That lets AccountManager refresh its one cached instance in
 * place instead of swapping it.
 */
package com.videogo.accountmgt;

public class UserInfo extends UserInfoSdk {

    /**
     * Stored and copied as a whole int; nothing here reads individual bits.
     */
    private int flags =0;

    public final void setFlags(int mFlags) {
        flags = mFlags;
    }
    public final int getFlags() {
        return flags;
    }

    private String userId;
    private int id;
    private String province;
    private String address;
    private String language;
    private String region;
    private String countryCode;
    private String contactName;
    private String companyAddress;
    private String companyFixPhone;
    private int areaId;
    private String areaName;

    public final String getUserId() {
        return userId;
    }
    public final void setUserId(String userId) {
        this.userId = userId;
    }
    public final int getId() {
        return id;
    }
    public final void setId(int id) {
        this.id = id;
    }
    public final String getProvince() {
        return province;
    }
    public final void setProvince(String province) {
        this.province = province;
    }
    public final String getAddress() {
        return address;
    }
    public final void setAddress(String address) {
        this.address = address;
    }
    public final String getLanguage() {
        return language;
    }
    public final void setLanguage(String language) {
        this.language = language;
    }
    public final String getRegion() {
        return region;
    }
    public final void setRegion(String region) {
        this.region = region;
    }
    public final String getCountryCode() {
        return countryCode;
    }
    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
    public final String getContactName() {
        return contactName;
    }
    public final void setContactName(String contactName) {
        this.contactName = contactName;
    }
    public final String getCompanyAddress() {
        return companyAddress;
    }
    public final void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }
    public final String getCompanyFixPhone() {
        return companyFixPhone;
    }
    public final void setCompanyFixPhone(String companyFixPhone) {
        this.companyFixPhone = companyFixPhone;
    }
    public final int getAreaId() {
        return areaId;
    }
    public final void setAreaId(int areaId) {
        this.areaId = areaId;
    }
    /** The area (country) name of the account. */
    public final String getArea() {
        // Named getArea, but it returns the value set through setAreaName; areaId is kept as a
        // separate field.
        return areaName;
    }
    public final void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    /**
     * Same result as the base getHeadPicUrl: the configured server URL joined with the stored
     * path, or the path itself when it is empty.
     */
    public final String getHeadshotUrl() {
        return getHeadPicUrl();
    }
    /**
     * Copies all fields from the given info, those of this class as well as the base fields.
     */
    public final void copyFrom(UserInfo info) {
        // Base fields go first, through the base class's own copy, so private base state such as
        // status is carried over as well.
        super.copyFrom(info);
        // A null argument throws inside the base copy, before any field of this object has
        // changed.
        flags = info.flags;
        userId = info.userId;
        id = info.id;
        province = info.province;
        address = info.address;
        language = info.language;
        region = info.region;
        countryCode = info.countryCode;
        contactName = info.contactName;
        companyAddress = info.companyAddress;
        companyFixPhone = info.companyFixPhone;
        areaId = info.areaId;
        areaName = info.areaName;
    }

}
