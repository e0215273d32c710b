/*
 * Collects one preview session for reporting: device and network context captured at construction,
 * start, first-data, first-display and stop times, codec, quality, window, via and an overall
 * result, plus a list of per-attempt RealPlayInfo records. The mark methods and first-set-wins
 * setters record each value once, and setResult reads displayTime, so markDisplayTime must run
 * before the final result is set for success to count. toJsonString joins the session header with
 * every attempt into one JSON object under "detail". The Parcel pair carries a subset of the
 * fields in one fixed order.
 */
package com.videogo.report.realplay;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.videogo.main.VideoGoApp;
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
 * RealPlayReportInfo<br/>
 * 点播预览上报信息
 */
public class RealPlayReportInfo extends ReportInfo implements Parcelable {
    public static final String logTag = RealPlayReportInfo.class.getSimpleName();

    /**
     * Reads mirror writeToParcel exactly; playInfos is already a non-null list here because field
     * initializers run before the constructor body, whatever their position in the class.
     */
    protected RealPlayReportInfo(Parcel in) {
        hardwareCode = in.readString();
        serialNumber = in.readString();
        channelNo = in.readInt();
        networkCategory = in.readInt();
        netType = in.readString();
        ip = in.readString();
        isp = in.readInt();
        videoCodec = in.readInt();
        startTime = in.readString();
        dataTime = in.readString();
        displayTime = in.readString();
        result = in.readInt();
        videoLevel = in.readInt();
        playWindow = in.readInt();
        stopTime = in.readString();
        via = in.readInt();
        uuid = in.readString();
        // Each element is rebuilt through its own Parcelable CREATOR, so attempt subclasses
        // survive the round trip.
        in.readList(playInfos, RealPlayInfo.class.getClassLoader());
        deviceType = in.readInt();
        cameraId = in.readString();
    }

    /**
     * 硬件号
     */
    @NameAlias(value = "hc")
    public String hardwareCode = "";
    /**
     * 序列号
     */
    @NameAlias(value = "sn")
    public String serialNumber = "";
    /**
     * 通道
     */
    @NameAlias(value = "cn")
    public int channelNo;
    /**
     * 网络类别：连接类型为3时为0，否则为1
     */
    @NameAlias(value = "net")
    public int networkCategory;
    /**
     * 网络类型
     */
    @NameAlias(value = "netType")
    public String netType = "0";
    /**
     * ip
     */
    @NameAlias(value = "ip")
    public String ip;
    /**
     * ISP
     */
    @NameAlias(value = "isp")
    public int isp = 5;
    /**
     * 编码格式
     */
    @NameAlias(value = "vc")
    private int videoCodec = -1;
    /**
     * 开始播放时间
     */
    @NameAlias(value = "start_t")
    private String startTime = "";
    /**
     * 开始播放日期
     */
    @NameAlias(value = "start_d")
    private String startDate;
    /**
     * 首次收到码流的时间
     */
    @NameAlias(value = "data_t")
    private String dataTime = "";
    /**
     * 首次显示时间
     */
    @NameAlias(value = "display_t")
    private String displayTime = "-1";
    /**
     * 结果
     */
    @NameAlias(value = "r")
    private int result = -2;
    /**
     * 视频清晰度
     */
    @NameAlias(value = "vl")
    public int videoLevel = 3;
    /**
     * 播放窗口
     */
    @NameAlias(value = "pw")
    private int playWindow;
    /**
     * 结束播放时间
     */
    @NameAlias(value = "stop_t")
    private String stopTime;
    /**
     * 播放通道
     */
    @NameAlias(value = "via")
    private int via = -1;
    /**
     * 从开始播放到首次显示(或结束)的耗时
     */
    public long durationMillis = 0;

    /**
     * 时区
     */
    @NameAlias(value = "time_zone")
    private String timeZone;

    /**
     * 每次预览过程中记录的播放信息
     */
    private List<RealPlayInfo> playInfos = new ArrayList<>();
    /**
     * 记录开始播放的时间
     */
    private long startMillis = 0;
    /**
     * 预览UUID唯一标识
     */
    @NameAlias(value = "uuid")
    public String uuid;
    /**
     * 断线次数
     */
    @NameAlias(value = "dnt")
    public int disconnectCount;
    @NameAlias(value = "dt")
    public int deviceType;
    @NameAlias(value = "cameraId")
    public String cameraId;

    /**
     * 点播预览上报信息
     *
     * @param uuid 唯一标识
     */
    public RealPlayReportInfo(String uuid) {
        // Dashes are stripped, e.g. "ab-cd-ef" becomes "abcdef"; a null uuid throws here.
        // addPlayInfo later copies this stripped value onto each attempt.
        this.uuid = uuid.replace("-", "");
        AppConfig mAppConfig = AppConfig.getInstance();
        hardwareCode = mAppConfig.getHardwareCode();
        Context context = mAppConfig.getContext();
        // Connection type 3 maps to category 0 with netType "0"; any other type gives category 1
        // and the detector's net type string.
        networkCategory = ConnectionDetector.getConnectionType(context) == 3 ? 0 : 1;
        netType = networkCategory == 0 ? "0" : ConnectionDetector.getNetType(context) ;
        ip = VideoGoApp.getInstance().getIp();
        int isp = VideoGoApp.getInstance().getIsp();
        // -1 from the app means no ISP is known, so the default of 5 is kept.
        if (isp != -1) {
            this.isp = isp;
        }
        // Short zone name without daylight time, with GMT renamed, e.g. "GMT+08:00" becomes
        // "UTC+08:00".
        timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        timeZone = timeZone.replaceAll("GMT", "UTC");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        startDate = sdf.format(new Date());
    }

    private static String formatNowTime() {
        // Same local "HH:mm:ss:SSS" form as the per-attempt records, so session and attempt times
        // read alike.
        SimpleDateFormat sdf = new SimpleDateFormat( "HH:mm:ss:SSS", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 记录开始播放的时间
     *
     * @param start 系统开始时间
     */
    public final void markStartTime(long start) {
        // Only the first call counts, since startTime starts as ""; startMillis is the base for
        // durationMillis in markDisplayTime and markStop, so this must run first for those
        // durations to measure from the start.
        if (TextUtils.isEmpty(startTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());
            startTime = sdf.format(new Date(start));
            startMillis = start;
        }
    }

    /**
     * 记录结束时间
     */
    public final void markStop() {
        if (TextUtils.isEmpty(stopTime)) {
            stopTime = formatNowTime();
            // A duration already set by markDisplayTime is kept. E.g. start 1000 and display at
            // 1800 give 800, and a stop at 5000 leaves 800; with no display, the stop gives 4000.
            if (durationMillis == 0) {
                durationMillis = System.currentTimeMillis() - startMillis;
            }
        }
    }

    /**
     * 设置结束播放时间
     *
     * @param stopTime 结束播放时间
     */
    public final void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    /**
     * 标记首次收到码流的时间
     */
    public final void markDataTime() {
        // An empty string means not yet marked, so the first data time wins, though setDataTime
        // can still overwrite it.
        if (TextUtils.isEmpty(dataTime)) {
            dataTime = formatNowTime();
        }
    }

    /**
     * 首次收到码流的时间
     * @param dataTime 首次收到码流的时间
     */
    public final void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    /**
     * 获取首次收到码流的时间
     * @return 首次收到码流的时间
     */
    public final String getDataTime() {
        return this.dataTime;
    }

    /**
     * 设置首次显示时间，并设置耗时
     */
    public final void markDisplayTime() {
        // "-1" is the not-shown marker; once replaced, setResult treats every later result as
        // success.
        if (TextUtils.equals(displayTime, "-1") ) {
            displayTime = formatNowTime();
            durationMillis = System.currentTimeMillis() - startMillis;
        }
    }

    /**
     * 设置视频清晰度
     *
     * @param whichQuality 清晰度选项：0→2，1→1，2→0，其他→3
     */
    public final void setVideoLevel(int whichQuality) {
        // Any value outside 0 to 2, negatives included, gives 3, the same as the field default.
        switch (whichQuality) {
            case 0:
                videoLevel = 2;
                break;
            case 1:
                videoLevel = 1;
                break;
            case 2:
                videoLevel = 0;
                break;
            default:
                videoLevel = 3;
                break;
        }

    }

    /**
     * 设置视频编码格式（仅首次设置生效）
     * @param videoCodec 视频编码格式
     */
    public final void setVideoCodec(int videoCodec) {
        // -1 marks unset, so the first codec sticks; passing -1 leaves it open for a later call.
        if (this.videoCodec == -1) {
            this.videoCodec = videoCodec;
        }
    }

    /**
     * 播放模式
     */
    @NameAlias(value = "pm")
    private int playMode;
    /**
     * 设置播放模式（仅首次设置生效）
     *
     * @param playMode 播放模式
     */
    public final void setPlayMode(int playMode) {
        // 0 marks unset, so a later call can still set the mode if 0 was passed first.
        if (this.playMode == 0) {
            this.playMode = playMode;
        }
    }

    /**
     * 设置播放窗口（仅首次设置生效）
     * @param playWindow 播放窗口
     */
    public final void setPlayWindow(int playWindow) {
        // Same first-nonzero-wins rule as setPlayMode.
        if (this.playWindow == 0) {
            this.playWindow = playWindow;
        }
    }

    /**
     * 设置上报结果
     * 已首帧显示则结果记为成功(0)，否则成功记为未完成(-2)；已有结果时不再被未完成覆盖，已成功时结果不再改变
     * @param result 结果
     */
    public final void setResult(int result) {
        // Worked cases: display shown, incoming 3 becomes 0; not shown, incoming 0 becomes -2.
        // Then stored 4 with incoming -2 returns unchanged, and a stored 0 is never replaced.
        if(!TextUtils.equals(displayTime, "-1")){
            result = 0;
        }else if(result == 0){
            result = -2;
        }
        if(this.result != -2 && result == -2){
            return;
        }
        if(this.result != 0){
            this.result = result;
        }
    }
    /**
     * 获取播放通道
     * @return 播放通道
     */
    public final int getVia() {
        return via;
    }

    /**
     * 设置播放通道（仅首次设置生效）
     *
     * @param via 播放通道
     */
    public final void setVia(int via) {
        // -1 marks unset; the first via passed wins.
        if (this.via == -1) {
            this.via = via;
        }
    }

    /**
     * 添加播放信息，包括后端接受信息和SDK上报的信息
     * @param info 播放信息
     */
    public final void addPlayInfo(RealPlayInfo info) {
        // Null is ignored; the attempt itself is changed to carry this session's uuid so every
        // detail entry matches the header.
        if (info != null) {
            info.uuid = uuid;
            playInfos.add(info);
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hardwareCode);
        dest.writeString(serialNumber);
        dest.writeInt(channelNo);
        dest.writeInt(networkCategory);
        dest.writeString(netType);
        dest.writeString(ip);
        dest.writeInt(isp);
        dest.writeInt(videoCodec);
        dest.writeString(startTime);
        dest.writeString(dataTime);
        dest.writeString(displayTime);
        dest.writeInt(result);
        dest.writeInt(videoLevel);
        dest.writeInt(playWindow);
        dest.writeString(stopTime);
        dest.writeInt(via);
        dest.writeString(uuid);
        dest.writeList(playInfos);
        dest.writeInt(deviceType);
        dest.writeString(cameraId);
    }

    /**
     * 解析对象<br/>
     */
    public static final Creator<RealPlayReportInfo> CREATOR = new RealPlayReportInfoCreator();



    /**
     * 获取上报字串，进行序列化<br/>
     * 使用json；没有播放信息时返回空串
     * @return JSON序列化的上报字串
     */
    @Override
    public final String toJsonString() {
        final String result;
        // No attempts means nothing is reported: an empty string, not an empty JSON object.
        if(playInfos.size() == 0){
            result = "";
        }else{
            // The header must be a JSON object ending in '}', which is dropped below so "detail"
            // can be appended inside it.
            final String jsonHeaderStr = toJson(RealPlayReportInfo.class);
            LogUtil.debugLog(logTag,"预览公共信息:"+jsonHeaderStr);
            StringBuffer detailSB = new StringBuffer();
            detailSB.append("\"detail\":[");
            for(int i = 0; i < playInfos.size();i++){
                RealPlayInfo info = playInfos.get(i);
                if(i > 0){
                    detailSB.append(",");
                }
                detailSB.append("{");
                String jsonRealPlayInfo = info.toJson(RealPlayInfo.class);
                LogUtil.debugLog(logTag,"预览地址信息:"+jsonRealPlayInfo);
                // Length above 2 skips an empty "{}"; otherwise the outer braces are cut off so
                // the body merges into the entry's object.
                if(jsonRealPlayInfo.length()>2){
                    detailSB.append(jsonRealPlayInfo,1,jsonRealPlayInfo.length() -1);
                }
                // A second pass with the runtime class gives the subclass view, such as the CAS or
                // P2P fields, and its body joins the same entry after a comma.
                jsonRealPlayInfo = info.toJson(info.getClass());
                LogUtil.debugLog(logTag,"预览播放信息:"+jsonRealPlayInfo);
                if(jsonRealPlayInfo.length()>2){
                    detailSB.append(',');
                    detailSB.append(jsonRealPlayInfo,1,jsonRealPlayInfo.length() -1);
                }
                detailSB.append("}");
            }
            detailSB.append(']');
            LogUtil.debugLog(logTag,"预览详细信息:"+detailSB);
            StringBuffer jsonResult = new StringBuffer();
            // Worked shape: header {"hc":"x","r":0} becomes
            // {"hc":"x","r":0,"detail":[{...},{...}]}.
            jsonResult.append(jsonHeaderStr,0,jsonHeaderStr.length()-1);
            jsonResult.append(',');
            jsonResult.append(detailSB);
            jsonResult.append('}');
            result = jsonResult.toString();
        }
        return result;
    }
}
