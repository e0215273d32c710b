/*
 * Extends the per-attempt preview record with pre-check data for peer-to-peer play: a transaction
 * id, CAS address, one stage time/result pair and a description. applyP2PStatistics fills them
 * from a P2PPreviewStatistics after the base merge, and the Parcel methods move them after the
 * base block in one shared order.
 */
package com.videogo.report.realplay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ezviz.statistics.P2PPreviewStatistics;
import com.videogo.exception.EZStreamClientException;
import com.videogo.restful.annotation.NameAlias;

/**
 * RealPlayPreP2PInfo<br/>
 * 在原来RealPlayInfo的基础上增加了p2p预检的字段
 */
public class RealPlayPreP2PInfo extends RealPlayInfo{

    /**
     * 阶段时间与结果：t1
     */
    @NameAlias(value = "t1")
    public long time1 = 0;
    @NameAlias(value = "r1")
    public int status1 = 0;

    /**
     * tid: 事务ID
     */
    @NameAlias(value = "tid")
    public String transactionId = "";
    /**
     * Cas的ip
     */
    @NameAlias(value = "casIP")
    public String casIp = "";
    /**
     * Cas的port
     */
    @NameAlias(value = "casPort")
    public int casPort = 0;

    /**
     * 额外的数据信息
     */
    @NameAlias(value = "des")
    public String description = "";

    /**
     * 构造函数<br/>
     */
    public RealPlayPreP2PInfo() {
        super();
    }

    protected RealPlayPreP2PInfo(Parcel in) {
        // Order mirrors writeToParcel: base block, transactionId, casIp, casPort, time1, status1,
        // description.
        super(in);
        transactionId = in.readString();
        casIp = in.readString();
        casPort = in.readInt();
        time1 = in.readLong();
        status1 = in.readInt();
        description = in.readString();
    }

    /**
     * 合并SDK上报的p2p预览统计数据
     * @param statistics p2p预览统计数据
     */
    public final void applyP2PStatistics(P2PPreviewStatistics statistics) {
        // The P2P statistics are accepted by the base merge as a BasePreviewStatistics, which
        // supplies the shared fields and result first.
        super.applyStatistics(statistics);

        transactionId = statistics.tid;
        // A missing CAS address becomes "0", e.g. casIP "" gives "0", the same rule
        // RealPlayCasInfo uses.
        casIp = TextUtils.isEmpty(statistics.casIP) ? "0" : statistics.casIP;
        casPort = statistics.casPort;
        time1 = statistics.t1;
        status1 = EZStreamClientException.convertErrorCode(statistics.r1);
        description = statistics.des;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(transactionId);
        dest.writeString(casIp);
        dest.writeInt(casPort);
        dest.writeLong(time1);
        dest.writeInt(status1);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<RealPlayPreP2PInfo> CREATOR = new RealPlayPreP2PInfoCreator();
}
