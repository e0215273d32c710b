/*
 * A Parcelable holder for a third-party login result: auth type, access token, user id, expiry
 * time, open id and nickname. writeToParcel and the Parcel constructor must keep the same field
 * order, because a parcel is read back by position. CREATOR sends unparcelling to that
 * constructor.
 */
package com.welrivik.xdenvision.open.common;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenAccessInfo implements Parcelable {
  private String accessToken;
  private String authType;
  private long expireTime;
  private String nickname;
  private String openId;
  private String uid;

  public static final Parcelable.Creator<OpenAccessInfo> CREATOR = new OpenAccessInfoCreator();

  public OpenAccessInfo(String authType) {
    this.authType = authType;
  }

  public final String getAuthType() {
    return authType;
  }

  public final String getAccessToken() {
    return accessToken;
  }

  public final void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public final String getUid() {
    return uid;
  }

  public final void setUid(String uid) {
    this.uid = uid;
  }

  public final long getExpireTime() {
    return expireTime;
  }

  public final void setExpireTime(long expireTime) {
    this.expireTime = expireTime;
  }

  public final String getOpenId() {
    return openId;
  }

  public final String getNickname() {
    return nickname;
  }

  /**
   * Reads in exactly the order writeToParcel writes, so a new field has to be added at the same
   * position in both methods. In this class, openId and nickname get values only here.
   */
  protected OpenAccessInfo(Parcel in) {
    this.authType = in.readString();
    this.accessToken = in.readString();
    this.uid = in.readString();
    this.expireTime = in.readLong();
    this.openId = in.readString();
    this.nickname = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(authType);
    dest.writeString(accessToken);
    dest.writeString(uid);
    dest.writeLong(expireTime);
    dest.writeString(openId);
    dest.writeString(nickname);
  }
}
