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
        // Orders by c() ascending when d() matches. Cameras with different d() compare as equal.
        return c1.d().equals(c2.d()) ? (c1.c() == c2.c() ? 0 : (c1.c() > c2.c() ? 1 : -1)) : 0;
    }
}
