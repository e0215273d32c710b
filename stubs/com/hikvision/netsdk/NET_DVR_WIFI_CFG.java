package com.hikvision.netsdk;

/**
 * Stand-in for the native library class com.hikvision.netsdk.NET_DVR_WIFI_CFG: the Wi-Fi settings of a device (configs 306 and 307).
 */
public class NET_DVR_WIFI_CFG {
    public byte[] sEssid = new byte[32];
    public int dwMode;
    public int dwSecurity;
    public Wep wep = new Wep();
    public WpaPsk wpa_psk = new WpaPsk();

    /** WEP keys. */
    public static class Wep {
        public int dwAuthentication;
        public int dwKeyLength;
        public int dwKeyType;
        public int dwActive;
        public byte[][] sKeyInfo = new byte[4][33];
    }

    /** WPA pre-shared key. */
    public static class WpaPsk {
        public int dwKeyLength;
        public byte[] sKeyInfo = new byte[63];
    }
}
