package com.hikvision.sadp;

/**
 * Stand-in for the native library class com.hikvision.sadp.SADP_DEVICE_INFO: one device a LAN search (SADP) found.
 */
public class SADP_DEVICE_INFO {
    public byte[] szSerialNO;
    public byte byActivated;
}
