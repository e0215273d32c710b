/*
 * Holds one share record and passes it between Android components as a Parcelable, with each field
 * tagged by a NameAlias key. writeToParcel and the Parcel constructor walk the same twenty-two
 * fields in the same order, with matching read and write calls, so the two lists must always be
 * changed together.
 */
package com.videogo.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.restful.annotation.NameAlias;

/**
 * 分享信息
 */
public class ShareInfo implements Parcelable {

	/**
	 * Android looks up this static field to rebuild ShareInfo objects, and ShareInfoCreator hands
	 * each parcel to the protected Parcel constructor.
	 */
	public static final Creator<ShareInfo> CREATOR = new ShareInfoCreator();

	/**
	 * Field id.
	 */
	@NameAlias(value = "id")
	private int id;

	/**
	 * Field deviceSerial.
	 */
	@NameAlias(value = "deviceSerial")
	private String deviceSerial;

	/**
	 * Field channelNo.
	 */
	@NameAlias(value = "channelNo")
	private int channelNo;

	/**
	 * Field userId.
	 */
	@NameAlias(value = "userId")
	private String userId;

	/**
	 * Field cameraName.
	 */
	@NameAlias(value = "cameraName")
	private String cameraName;

	/**
	 * Field coverImageUrl.
	 */
	@NameAlias(value = "coverImageUrl")
	private String coverImageUrl;

	/**
	 * 分享类型
	 */
	@NameAlias(value = "type")
	private int type;

	/**
	 * Field beginTime.
	 */
	@NameAlias(value = "beginTime")
	private String beginTime;

	/**
	 * Field endTime.
	 */
	@NameAlias(value = "endTime")
	private String endTime;

	/**
	 * Field viewedCount.
	 */
	@NameAlias(value = "viewedCount")
	private int viewedCount;

	/**
	 * Field gmtCreate.
	 */
	@NameAlias(value = "gmtCreate")
	private String gmtCreate;

	/**
	 * Field state.
	 */
	@NameAlias(value = "state")
	private int state;

	/**
	 * Field likeCount.
	 */
	@NameAlias(value = "likeCount")
	private int likeCount;

	/**
	 * 分享有效时间段(重复时间)
	 */
	@NameAlias(value = "timerPeriod")
	private String timerPeriod;

	/**
	 * 定时分享是否开启
	 */
	@NameAlias(value = "timerEnabled")
	private int timerEnabled;

	/**
	 * Field remarkCount.
	 */
	@NameAlias(value = "remarkCount")
	private int remarkCount;

	/**
	 * Field gmtModified.
	 */
	@NameAlias(value = "gmtModified")
	private String gmtModified;

	/**
	 * Field desc.
	 */
	@NameAlias(value = "description")
	private String desc;

	/**
	 * Field startDate.
	 */
	@NameAlias(value = "startDate")
	private Long startDate;

	/**
	 * Field endDate.
	 */
	@NameAlias(value = "endDate")
	private Long endDate;

	/**
	 * Field vodCoverUrl.
	 */
	@NameAlias(value = "vodCoverUrl")
	private String vodCoverUrl;

	/**
	 * Field sharePassword.
	 */
	@NameAlias(value = "password")
	private String sharePassword;

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel layout: ints use writeInt, strings use writeString (null
		// is allowed), and the boxed dates use writeValue. The constructor must read back in
		// exactly this sequence, or every later field shifts.
		dest.writeInt(this.id);
		dest.writeString(this.deviceSerial);
		dest.writeInt(this.channelNo);
		dest.writeString(this.userId);
		dest.writeString(this.cameraName);
		dest.writeString(this.coverImageUrl);
		dest.writeInt(this.type);
		dest.writeString(this.beginTime);
		dest.writeString(this.endTime);
		dest.writeInt(this.viewedCount);
		dest.writeString(this.gmtCreate);
		dest.writeInt(this.state);
		dest.writeInt(this.likeCount);
		dest.writeString(this.timerPeriod);
		dest.writeInt(this.timerEnabled);
		dest.writeInt(this.remarkCount);
		dest.writeString(this.gmtModified);
		dest.writeString(this.desc);
		// writeValue records the value's type, so a null startDate or endDate survives the round
		// trip without an unboxing failure.
		dest.writeValue(this.startDate);
		dest.writeValue(this.endDate);
		dest.writeString(this.vodCoverUrl);
		dest.writeString(this.sharePassword);
	}

	/**
	 * Leaves every int at 0 and every String and Long at null.
	 */
	public ShareInfo() {
	}

	protected ShareInfo(Parcel in) {
		// Each read mirrors a write one for one; for example, the third read fills channelNo
		// because the third write was channelNo.
		this.id = in.readInt();
		this.deviceSerial = in.readString();
		this.channelNo = in.readInt();
		this.userId = in.readString();
		this.cameraName = in.readString();
		this.coverImageUrl = in.readString();
		this.type = in.readInt();
		this.beginTime = in.readString();
		this.endTime = in.readString();
		this.viewedCount = in.readInt();
		this.gmtCreate = in.readString();
		this.state = in.readInt();
		this.likeCount = in.readInt();
		this.timerPeriod = in.readString();
		this.timerEnabled = in.readInt();
		this.remarkCount = in.readInt();
		this.gmtModified = in.readString();
		this.desc = in.readString();
		// readValue gives back null when null was written, which the boxed Long field can hold.
		this.startDate = (Long) in.readValue(Long.class
				.getClassLoader());
		this.endDate = (Long) in.readValue(Long.class.getClassLoader());
		this.vodCoverUrl = in.readString();
		this.sharePassword = in.readString();
	}

}
