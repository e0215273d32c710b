/*
 * Collects the report for one playback session. The constructor captures device, network, client
 * and date context. The mark and set methods then record first-occurrence times, counts and the
 * outcome as playback goes on, and addInfo adds one detail record per played segment. toJsonString
 * joins the session JSON with a "detail" array built from those records. Most setters are guarded
 * by a sentinel so only the first value sticks, and baseTime from setStartTime is the origin for
 * durationTime, so setStartTime should run before markStopTime or markDisplayTime.
 */
package com.videogo.report.playback;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.videogo.main.ClientInfo;
import com.videogo.report.ReportInfo;
import com.videogo.restful.annotation.NameAlias;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 回放观看统计主信息与详细信息
 */
public class PlayBackReportInfo extends ReportInfo implements Parcelable {

    private static final String TAG5 = PlayBackReportInfo.class.getSimpleName();

    /**
     * Reads fields in exactly the order writeToParcel writes them. Field initializers run before
     * this body, so infoList is already an empty ArrayList when readList appends to it.
     */
    protected PlayBackReportInfo(Parcel in) {
        this.hardwareCode = in.readString();
        this.serialNumber = in.readString();
        this.channelNo = in.readInt();
        this.networkType = in.readInt();
        this.netType = in.readString();

        this.clientIp = in.readString();
        this.isp = in.readInt();
        this.videoCount = in.readInt();// 原视频个数
        this.startTime = in.readString();
        this.retryCount = in.readInt();
        this.dataTime = in.readString();

        this.displayTime = in.readString();
        this.result = in.readInt();
        this.videoLevel = in.readInt();// 清晰度
        this.playbackWay = in.readInt();// 回放方式
        this.stopTime = in.readString();// 第一次停止时间

        this.viaType = in.readInt();
        this.uuid = in.readString();
        in.readList(this.infoList, PlayBackInfo.class.getClassLoader());// 回放地址列表
    }

    public PlayBackReportInfo(String uuid) {
        // Hyphens are stripped, so "a1-b2" is stored as "a1b2". This same value stamps each detail
        // record in addInfo, and a null uuid throws here.
        this.uuid = uuid.replace("-", "");

        AppConfig config = AppConfig.getInstance();
        this.hardwareCode = config.getHardwareCode();
        Context context = config.getContext();
        int netType = ConnectionDetector.getConnectionType(context);
        // Connection type 3 maps to networkType 0 and any other type to 1. netType then holds a
        // network type name only for 1, and "0" otherwise.
        if (netType == 3) {
            this.networkType = 0;
        } else {
            this.networkType = 1;
        }

        this.netType = networkType == 1 ? ConnectionDetector.getNetworkTypeName(context) : "0";

        this.clientIp = ClientInfo.getInstance().getClientIp();
        int isp = ClientInfo.getInstance().getIsp();
        // An ISP of -1 from ClientInfo leaves the field default of 5.
        if (isp != -1) {
            this.isp = isp;
        }
        this.playCount = ClientInfo.getInstance().getPlayCount();
        TimeZone tz = TimeZone.getDefault();
        // Short standard-time zone name with GMT renamed, so "GMT+08:00" becomes "UTC+08:00".
        this.timeZone = tz.getDisplayName(false, TimeZone.SHORT);
        this.timeZone = this.timeZone.replaceAll("GMT", "UTC");
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        // Date of construction as year-month-day.
        this.startDate = sDateFormat.format(new Date());
    }

    /**
     * Current wall-clock time as hour:minute:second:millisecond text, for example "14:03:07:045".
     * setStartTime uses the same format.
     */
    private static String currTime() {
        SimpleDateFormat sTimeFormat = new SimpleDateFormat(
                "HH:mm:ss:SSS", Locale.getDefault());
        return sTimeFormat.format(new Date());
    }

    // 开始拉流开启
    private long              baseTime = 0;

    /**
     * Highest retry count reported so far, raised only through updateRetryCount.
     */
    @NameAlias(value = "retryCount")
    private int               retryCount;

    /*
     * 第一次拉流开始时间 2. 第一次拉流结束时间 3. 第一次视频渲染时间
     */
    public final void setStartTime(long startTime) {
        // Only the first call records anything, because startTime starts empty. baseTime keeps the
        // raw milliseconds that markStopTime and markDisplayTime subtract from the current time.
        if (TextUtils.isEmpty(this.startTime)) {
            SimpleDateFormat sTimeFormat = new SimpleDateFormat(
                    "HH:mm:ss:SSS", Locale.getDefault());
            this.startTime = sTimeFormat.format(new Date(startTime));
            this.baseTime = startTime;
        }
    }

    /**
     * Records only the first stop. durationTime is computed from baseTime unless already set: for
     * example, baseTime 1000 and now 1750 gives 750 ms.
     */
    public final void markStopTime() {
        // 开始拉流结束
        if (TextUtils.isEmpty(this.stopTime)) {
            stopTime = currTime();
            if (durationTime == 0) {
                durationTime = System.currentTimeMillis() - baseTime;
            }
        }
    }

    /**
     * Overwrites unconditionally, and once stopTime is non-empty markStopTime no longer records
     * anything.
     */
    public final void setStopTime(String end_t) {
        stopTime = end_t;
    }

    /**
     * The first call wins, since dataTime starts empty and only setDataTime can replace it
     * afterwards.
     */
    public final void markDataTime() {
        if (TextUtils.isEmpty(dataTime)) {
            dataTime = currTime();
        }
    }

    public final void setDataTime(String start_t) {
        dataTime = start_t;
    }

    public final String getDataTime() {
        return dataTime;
    }

    /**
     * displayTime "-1" means nothing has rendered yet, so only the first call records.
     * durationTime is refreshed to now minus baseTime only when an earlier step already gave it a
     * nonzero value.
     */
    public final void markDisplayTime() {
        if (TextUtils.equals(displayTime, "-1")) {
            displayTime = currTime();
            if (durationTime != 0) {
                durationTime = System.currentTimeMillis() - baseTime;
            }
        }
    }

    /**
     * Keeps the maximum, so a lower count passed later does not reduce it.
     */
    public final void updateRetryCount(int count) {
        retryCount = Math.max(retryCount, count);
    }

    public final void setVideoCount(int videoCount) {
        // -1 means unset, so only the first count is kept.
        if (this.videoCount == -1) {
            this.videoCount = videoCount;
        }
    }

    /**
     * Once displayTime is set, every code becomes 0 (success); before that, a 0 becomes -2,
     * meaning no result. The update runs while result is still -2 or the code is real, a stored 0
     * is never overwritten, and stopReason takes the code, or 0 for -2. Before render,
     * setResult(7) stores 7 in both fields, and a later setResult(0) turns into -2 with result 7,
     * so nothing changes. After render, setResult(5) stores 0 in both.
     */
    public final void setResult(int code) {
        if (!TextUtils.equals(displayTime, "-1"))
            code = 0;
        else if (code == 0)
            code = -2;
        if (result == -2 || code != -2) {
            if (this.result != 0) // result: 0 是 播放成功
                this.result = code;
            stopReason = code != -2 ? code : 0;
        }
    }

    public final int getVia() {
        return viaType;
    }

    /** 1 when the played file needed a password. */
    public final void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public final void setVia(int viaType) {
        // -1 means unset, so only the first source is kept.
        if (this.viaType == -1) {
            this.viaType = viaType;
        }
    }

    /**
     * A null record is ignored. Each kept record's sessionId is set to this report's hyphen-free
     * uuid, tying detail entries to the session.
     */
    public final void addInfo(PlayBackInfo info) {
        if (info == null) {
            return;
        }
        info.sessionId = this.uuid;
        infoList.add(info);
    }

    @NameAlias(value = "hc")
    public String                  hardwareCode      = "";

    @NameAlias(value = "sn")
    public String                  serialNumber      = "";

    // 通道号
    @NameAlias(value = "cn")
    public int                     channelNo;

    @NameAlias(value = "net")
    public int                     networkType;

    @NameAlias(value = "netType")
    public String                  netType           = "0";

    @NameAlias(value = "ip")
    public String                  clientIp;

    @NameAlias(value = "isp")
    public int                     isp               = 5;

    /**
     * -1 marks the count as not yet set for setVideoCount.
     */
    @NameAlias(value = "vc")
    private int                    videoCount        = -1;

    @NameAlias(value = "start_d")
    private String                 startDate;

    @NameAlias(value = "start_t")
    private String                 startTime         = "";

    @NameAlias(value = "data_t")
    private String                 dataTime          = "";

    /**
     * -1 is the not-rendered sentinel tested by markDisplayTime and setResult.
     */
    @NameAlias(value = "display_t")
    private String                 displayTime       = "-1";

    @NameAlias(value = "cnt")
    public int                     playCount;

    /**
     * -2 means no outcome yet; 0 means success and stays once stored.
     */
    @NameAlias(value = "r")
    private int                    result            = -2;

    /**
     * Stays -1 until setResult runs, which then stores the code, or 0.
     */
    @NameAlias(value = "stop_r")
    public int                     stopReason        = -1;

    // 清晰度
    @NameAlias(value = "vl")
    public int                     videoLevel        = 3;

    @NameAlias(value = "pw")
    private int                    playbackWay       = 1;

    @NameAlias(value = "pm")
    private int                    playMode          = 1;

    @NameAlias(value = "time_zone")
    private String                 timeZone;

    @NameAlias(value = "stop_t")
    private String                 stopTime;

    /**
     * Set by markStopTime or markDisplayTime relative to baseTime.
     */
    public long                    durationTime      = 0;                          // 播放耗时(毫秒)

    // 流来源
    @NameAlias(value = "via")
    private int                    viaType           = -1;

    @NameAlias(value = "uuid")
    private String                 uuid;

    @NameAlias(value = "dnt")
    public int                     deviceNetType;
    @NameAlias(value = "encrypt")
    public int                     encrypt;
    @NameAlias(value = "userId")
    public String                  userId;

    // 每一个片段回放的回放地址与回放信息
    private List<PlayBackInfo>     infoList          = new ArrayList<>();

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<PlayBackReportInfo> CREATOR           = new PlayBackReportInfoCreator();

    /**
     * With no detail records the whole report becomes an empty string. Otherwise the session
     * object's closing brace is cut off and ,"detail":[...]} is appended, so {"hc":"x"} becomes
     * {"hc":"x","detail":[{...}]}.
     */
    @Override
    public final String toJsonString() {
        if (infoList.size() == 0)
            return "";

        String main_Json = toJson(PlayBackReportInfo.class);
        LogUtil.debugLog(TAG5, "回放公共信息:" + main_Json);

        StringBuffer childJSBuf = new StringBuffer();
        childJSBuf.append("\"detail\":[");
        for (int i = 0; i < infoList.size(); i++) {
            PlayBackInfo childInfo = infoList.get(i);
            if (i > 0) {
                childJSBuf.append(",");
            }
            childJSBuf.append("{");

            // Each detail entry merges three objects by stripping their outer braces: the
            // base-class fields, then the runtime class's fields, then the timing info. A result
            // of length 2 or less, such as "{}", adds nothing.
            String addrJson = childInfo.toJson(PlayBackInfo.class);
            LogUtil.debugLog(TAG5, "回放地址信息:" + addrJson);
            if (addrJson.length() > 2) {
                childJSBuf.append(addrJson, 1, addrJson.length() - 1);
            }
            String streamJson = childInfo.toJson(childInfo.getClass());
            LogUtil.debugLog(TAG5, "回放播放信息:" + streamJson);
            if (streamJson.length() > 2) {
                childJSBuf.append(',');
                childJSBuf.append(streamJson, 1, streamJson.length() - 1);
            }
            String timeJson = childInfo.timeInfo.toJsonString();
            LogUtil.debugLog(TAG5, "回放耗时信息:" + timeJson);
            if (timeJson.length() > 2) {
                childJSBuf.append(',');
                childJSBuf.append(timeJson, 1, timeJson.length() - 1);
            }
            childJSBuf.append("}");
        }
        childJSBuf.append("]");
        LogUtil.debugLog(TAG5, "回放详细信息:" + childJSBuf);

        // 拼接
        StringBuffer buffer = new StringBuffer();
        // Drops the session object's final "}" so the detail array becomes one more member before
        // the brace is restored.
        buffer.append(main_Json, 0, main_Json.length() - 1);
        buffer.append(',');
        buffer.append(childJSBuf);
        buffer.append('}');
        return buffer.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write fields in the same order the Parcel constructor reads them, with infoList last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hardwareCode);
        dest.writeString(this.serialNumber);
        dest.writeInt(this.channelNo);
        dest.writeInt(this.networkType);
        dest.writeString(this.netType);

        dest.writeString(this.clientIp);
        dest.writeInt(this.isp);
        dest.writeInt(this.videoCount);
        dest.writeString(this.startTime);
        dest.writeInt(this.retryCount);
        dest.writeString(this.dataTime);

        dest.writeString(this.displayTime);
        dest.writeInt(this.result);
        dest.writeInt(this.videoLevel);
        dest.writeInt(this.playbackWay);
        dest.writeString(this.stopTime);

        dest.writeInt(this.viaType);
        dest.writeString(this.uuid);
        dest.writeList(this.infoList);
    }

}
