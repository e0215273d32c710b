package com.videogo.device;

/** The device kinds the device list tells apart. */
public enum DeviceType {
    CAMERA,
    DVR,
    BOX,
    NVR,
    ROUTER,
    OTHER
}
