/*
 * Comparator that setData uses to sort one device's cameras before the channel-0 camera is split
 * off. Both arguments are cast to CameraInfoEx, so a list holding any other type throws
 * ClassCastException.
 */
package com.welrivik.xdenvision.cameralist;

import com.videogo.camera.CameraInfoEx;

import java.util.Comparator;

final class CameraInfoComparator implements Comparator {
    final CameraListAdapter2 adapter;

    CameraInfoComparator(CameraListAdapter2 adapter){
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object o, Object o1) {
        CameraInfoEx c1 = (CameraInfoEx) o;
        CameraInfoEx c2 = (CameraInfoEx) o1;
        // Orders by getChannelNo() ascending when getDeviceSerial() matches. Cameras with different
        // getDeviceSerial() compare as equal.
        return c1.getDeviceSerial().equals(c2.getDeviceSerial()) ? (c1.getChannelNo() == c2.getChannelNo() ? 0 : (c1.getChannelNo() > c2.getChannelNo() ? 1 : -1)) : 0;
    }
}
