package com.videogo.device;

/** The kind of hardware a device model is. */
public enum DeviceCategory {
    IP_CAMERA,
    DIGITAL_VIDEO_RECORDER,
    NETWORK_VIDEO_RECORDER,
    VIDEO_BOX,
    ALARM_BOX,
    ROUTER,
    DETECTOR,
    OTHER
}
