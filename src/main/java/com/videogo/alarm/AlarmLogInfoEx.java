package com.videogo.alarm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An alarm as the message list shows it: the alarm itself, the alarm it is linked to (a
 * detector's alarm and the camera's recording of it) and whether the user has read it.
 */
public class AlarmLogInfoEx extends AlarmLogInfo {
    public static final Parcelable.Creator<AlarmLogInfoEx> CREATOR = new Parcelable.Creator<AlarmLogInfoEx>() {
        @Override
        public AlarmLogInfoEx createFromParcel(Parcel in) {
            return new AlarmLogInfoEx(in);
        }

        @Override
        public AlarmLogInfoEx[] newArray(int size) {
            return new AlarmLogInfoEx[size];
        }
    };

    private int readStatus;

    public AlarmLogInfoEx() {
    }

    protected AlarmLogInfoEx(Parcel in) {
        super(in);
        readStatus = in.readInt();
        if (in.readInt() == 1) {
            setRelationAlarm(new AlarmLogInfoEx(in));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(readStatus);
        dest.writeInt(getRelationAlarm() != null ? 1 : 0);
        if (getRelationAlarm() != null) {
            getRelationAlarm().writeToParcel(dest, flags);
        }
    }

    /** 1 = read. */
    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
