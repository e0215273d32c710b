package com.welrivik.xdenvision.devicemgt;

import com.videogo.device.DeviceInfoEx;

import java.util.Comparator;

/**
 * Orders devices whose isProbeLinked() is false before those where it is true. Equal flags compare as 0, so a
 * stable sort such as Collections.sort keeps their original order.
 */
final class DeviceSortComparator
        implements Comparator {

    final AddIpcActivity activity;

    DeviceSortComparator(AddIpcActivity activity) {
        this.activity = activity;
    }

    public final int compare(Object lhs, Object rhs) {
        DeviceInfoEx lhsDevice = (DeviceInfoEx) lhs;
        DeviceInfoEx rhsDevice = (DeviceInfoEx) rhs;
        int secureCommunicationLeft = lhsDevice.isProbeLinked() ? 1 : 0;
        int secureCommunicationRight = rhsDevice.isProbeLinked() ? 1 : 0;
        if (secureCommunicationLeft == secureCommunicationRight) {
            return 0;
        }
        if (secureCommunicationLeft > secureCommunicationRight) {
            return 1;
        }
        return -1;
    }
}
