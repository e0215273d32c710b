package com.hikvision.wifi.configuration;

/**
 * Stand-in for the native library class com.hikvision.wifi.configuration.DeviceDiscoveryListener: the listener of the device discovery after a Wi-Fi provisioning.
 */
public interface DeviceDiscoveryListener {
    void onDeviceFound(DeviceInfo device);

    void onDeviceLost(DeviceInfo device);

    void onError(String message, int errorCode);
}
