/*
 * Holds the figures of one peer-to-peer pre-connect attempt: the CAS, STUN, device, inner and UPnP
 * addresses and ports, the punch type, three timed steps with their results, an overall result and
 * a description. The inherited toJsonString writes each annotated field under the alias in its
 * NameAlias. A field that is still null, such as an unset casIp, is left out of that JSON. The
 * object can also be passed as a Parcel, which writes the fields and reads them back in one fixed
 * order.
 */
package com.videogo.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.main.VideoGoApp;
import com.videogo.restful.annotation.NameAlias;

public class P2PPreConnectInfo extends ReportInfo implements Parcelable {
    private static final String TAG = P2PPreConnectInfo.class.getSimpleName();

    public static final Parcelable.Creator<P2PPreConnectInfo> CREATOR = new P2PPreConnectInfoCreator();

    @NameAlias("tid")
    public String transactionId = "";
    @NameAlias("clientType")
    public int clientType = 0x37;
    @NameAlias("cnt")
    public int connectCount;
    @NameAlias("casIP")
    public String casIp;
    @NameAlias("casPort")
    public int casPort;
    @NameAlias("stunIP")
    public String stunIp;
    @NameAlias("stunPort")
    public int stunPort;
    @NameAlias("deviceIP")
    public String deviceIp;
    @NameAlias("devicePort")
    public int devicePort;
    @NameAlias("devinnerIP")
    public String devInnerIp;
    @NameAlias("devinnerPort")
    public int devInnerPort;
    @NameAlias("upnpIP")
    public String upnpIp = "";
    @NameAlias("upnpPort")
    public int upnpPort;
    @NameAlias("punchType")
    public int punchType;
    @NameAlias("t1")
    public long time1;
    @NameAlias("r1")
    public int result1;
    @NameAlias("t2")
    public long time2;
    @NameAlias("r2")
    public int result2;
    @NameAlias("t3")
    public long time3;
    @NameAlias("r3")
    public int result3;
    @NameAlias("r")
    public int result;
    @NameAlias("des")
    public String description = "";
    @NameAlias("devSerial")
    public String deviceSerial;
    @NameAlias("dnt")
    public int downCount;
    @NameAlias("deviceType")
    public int deviceType;

    /**
     * The serial with every hyphen removed becomes the transaction id, so "AB-12-C" gives "AB12C".
     * A null serial makes replace throw. The connect count is read from the app-wide instance
     * here, so it reflects the moment of construction only.
     */
    public P2PPreConnectInfo(String deviceSerial) {
        this.transactionId = deviceSerial.replace("-", "");
        this.connectCount = VideoGoApp.getInstance().getConnectCount();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract with the Parcel constructor: each value must be read back
        // at the same position and with the same type, so a new field has to go into the same spot
        // on both sides. downCount travels right after connectCount even though it is declared
        // near the end.
        dest.writeString(this.transactionId);
        dest.writeInt(this.clientType);
        dest.writeInt(this.connectCount);
        dest.writeInt(this.downCount);
        dest.writeString(this.casIp);
        dest.writeInt(this.casPort);
        dest.writeString(this.stunIp);
        dest.writeInt(this.stunPort);
        dest.writeString(this.deviceIp);
        dest.writeInt(this.devicePort);
        dest.writeString(this.devInnerIp);
        dest.writeInt(this.devInnerPort);
        dest.writeString(this.upnpIp);
        dest.writeInt(this.upnpPort);
        dest.writeInt(this.punchType);
        dest.writeLong(this.time1);
        dest.writeInt(this.result1);
        dest.writeLong(this.time2);
        dest.writeInt(this.result2);
        dest.writeLong(this.time3);
        dest.writeInt(this.result3);
        dest.writeInt(this.result);
        dest.writeString(this.description);
    }

    /**
     * Mirrors writeToParcel line for line; a single mismatch would shift every later value into
     * the wrong field.
     */
    protected P2PPreConnectInfo(Parcel in) {
        this.transactionId = in.readString();
        this.clientType = in.readInt();
        this.connectCount = in.readInt();
        this.downCount = in.readInt();
        this.casIp = in.readString();
        this.casPort = in.readInt();
        this.stunIp = in.readString();
        this.stunPort = in.readInt();
        this.deviceIp = in.readString();
        this.devicePort = in.readInt();
        this.devInnerIp = in.readString();
        this.devInnerPort = in.readInt();
        this.upnpIp = in.readString();
        this.upnpPort = in.readInt();
        this.punchType = in.readInt();
        this.time1 = in.readLong();
        this.result1 = in.readInt();
        this.time2 = in.readLong();
        this.result2 = in.readInt();
        this.time3 = in.readLong();
        this.result3 = in.readInt();
        this.result = in.readInt();
        this.description = in.readString();
    }
}
