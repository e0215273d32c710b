package com.welrivik.xdenvision.devicemgt;

import com.videogo.device.DeviceInfoEx;

import java.util.Comparator;

final class ProbeComparator
    implements Comparator
{
    final AddProbeActivity activity;

    ProbeComparator(AddProbeActivity addProbeActivity)
    {
        activity = addProbeActivity;
    }

    /**
     * Returns -1 when the first device has isProbeLinked() true and the second has it false, 1 in the reverse
     * case; any other pair gives 0.
     */
    public final int compare(Object first, Object second)
    {
        DeviceInfoEx firstDevice = (DeviceInfoEx)first;
        DeviceInfoEx secondDevice = (DeviceInfoEx)second;
        int result = 0;
        if(firstDevice.isProbeLinked() && !secondDevice.isProbeLinked())
            result = -1;
        else if(!firstDevice.isProbeLinked() && secondDevice.isProbeLinked())
            result = 1;
        return result;
    }
}
