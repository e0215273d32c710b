/*
 * Records one attempt within a preview session: sequence, via, result code, buffer and stream
 * start timestamps, flow and first-frame decode state. Timestamps are local "HH:mm:ss:SSS" strings
 * where "0" means not yet recorded. markBufferStart, markStreamStart and applyStatistics fill
 * them, and setResult reads bufferStartTime to decide what result to keep, so the buffer time must
 * be set before a result is applied. Subclasses append their own fields after this class's Parcel
 * block.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ezviz.statistics.BasePreviewStatistics;
import com.videogo.exception.EZStreamClientException;
import com.videogo.report.PlayTimeInfo;
import com.videogo.report.ReportInfo;
import com.videogo.restful.annotation.NameAlias;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * RealPlayInfo<br/>
 * 点播预览信息
 */
public class RealPlayInfo extends ReportInfo implements Parcelable{
    /**
     * 序列号
     */
    @NameAlias(value = "seq")
    public int sequence;
    /**
     * 通道
     */
    @NameAlias(value = "via")
    private int via;
    /**
     * 结果
     */
    @NameAlias(value = "r")
    protected int result = -2;
    /**
     * buffer start time：第一次出buffer时间
     */
    @NameAlias(value = "sbt")
    public String bufferStartTime = "0";
    /**
     * stream start time 开始出流的时间
     */
    @NameAlias(value = "sst")
    public String streamStartTime = "0";
    /**
     * flow
     */
    @NameAlias(value = "flow")
    public long flow;
    /**
     * 首屏解码结果 
     */
    @NameAlias(value = "decd")
    public int decodeState;
    /**
     * 首屏耗时
     */
    public PlayTimeInfo playTime;
    /**
     * 首屏UUID唯一标识
     */
    @NameAlias(value = "uuid")
    public String uuid;


    /**
     * 点播预览信息
     */
    public RealPlayInfo(){
        playTime = new PlayTimeInfo();
    }

    /**
     * Reads in exactly the order writeToParcel writes, starting with uuid; playTime is read as a
     * generic value with PlayTimeInfo's class loader to match writeValue.
     */
    protected RealPlayInfo(Parcel in) {
        uuid = in.readString();
        sequence = in.readInt();
        via = in.readInt();
        result = in.readInt();
        bufferStartTime = in.readString();
        streamStartTime = in.readString();
        flow = in.readLong();
        decodeState = in.readInt();
        playTime = (PlayTimeInfo)in.readValue(PlayTimeInfo.class.getClassLoader());
    }

    /**
     * 播放方式
     * @return 播放方式
     */
    public final int getVia() {
        return via;
    }

    public final void setVia(int via) {
        this.via = via;
    }

    /**
     * 获取结果
     * @return 结果
     */
    public final int getResult() {
        return result;
    }

    /**
     * 设置结果<br>
     * 已开始缓冲则结果记为成功(0)，否则成功记为未完成(-2)；已有结果时不再被未完成覆盖，已成功时结果不再改变
     * @param result 结果
     */
    public final void setResult(int result) {
        // Worked cases: with buffering started, any incoming code becomes 0; without it, an
        // incoming 0 becomes -2 (not finished) while other codes pass through unchanged.
        if(!TextUtils.equals(bufferStartTime, "0")){
            result = 0;
        }else if(result == 0){
            result = -2;
        }
        // A real code already stored is never downgraded to -2; e.g. stored 5 with incoming -2
        // returns here, which also skips the stream-start stamp below.
        if(this.result != -2 && result == -2){
            return;
        }
        // Once 0 is stored it sticks: stored 0 with incoming 7 leaves 0, though the stream stamp
        // below still runs.
        if(this.result != 0){
            this.result = result;
        }
        // If no stream start was marked, the moment a result is accepted also becomes the stream
        // start time.
        if (TextUtils.equals(streamStartTime, "0")) {
            streamStartTime = formatNowTime();
        }
    }
    private static String formatNowTime(){
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // output looks like 14:03:07:250 in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "HH:mm:ss:SSS", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 标记缓存开始时间
     */
    public final void markBufferStart(){
        // Only the first buffer is recorded; later calls keep the original time.
        if(TextUtils.equals(bufferStartTime, "0")){
            bufferStartTime = formatNowTime();
        }
    }

    /**
     * 标记出流开始时间
     */
    public final void markStreamStart(){
        // Unlike markBufferStart, this overwrites any earlier stream time.
        streamStartTime = formatNowTime();
    }

    /**
     * 合并SDK上报的预览统计数据<br/>
     * @param statistics 预览统计数据
     */
    public final void applyStatistics(BasePreviewStatistics statistics) {
        sequence = statistics.seq;
        via = statistics.via;
        // Assigned before setResult below so the result rule sees the SDK's buffer time rather
        // than a locally marked one.
        bufferStartTime = statistics.sbt;
        streamStartTime = statistics.sst;
        flow = statistics.flow;
        decodeState = EZStreamClientException.convertErrorCode(statistics.decd);
        setResult(EZStreamClientException.convertErrorCode(statistics.r));
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeInt(sequence);
        dest.writeInt(via);
        dest.writeInt(result);
        dest.writeString(bufferStartTime);
        dest.writeString(streamStartTime);
        dest.writeLong(flow);
        dest.writeInt(decodeState);
        dest.writeValue(playTime);
    }

    /**
     * Parcelable requires this static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<RealPlayInfo> CREATOR = new RealPlayInfoCreator();
}
