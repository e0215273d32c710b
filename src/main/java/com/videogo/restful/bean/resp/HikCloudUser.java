/*
 * Holds the profile of one user account, covering identifiers, contact details, status, type and
 * three time values. It exposes setters only, so nothing in this class reads the fields back.
 */
package com.videogo.restful.bean.resp;

public class HikCloudUser {

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * createTime, updateTime and expireTime are longs; this class does not convert them in any
     * way.
     */
    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUserType(int userType) {
        this.userType = userType;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    private String userId;
    private String userName;
    private long createTime;
    private long updateTime;
    private long expireTime;
    private int status;
    private int userType;
    private String email;
    private String phone;
    private String avatarUrl;
}
