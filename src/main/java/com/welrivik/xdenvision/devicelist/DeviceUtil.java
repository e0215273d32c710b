/*
 * Classifies a device from its serial string, which is split on "-" and must have at least three
 * fields, otherwise both checks return false. The second field is checked for excluded letters,
 * and isWifiDevice also needs a "W" in the third.
 */
package com.welrivik.xdenvision.devicelist;

import android.text.TextUtils;

/**
 * @file DeviceUtil.java
 * @brief 设备使用的相关逻辑
 */
public class DeviceUtil {

    /**
     * @brief 判断是否支持该无线设备
     * @return 是否支持该无线设备
     */
    public static boolean isWifiDevice(String sDeviceSerial) {
        if (!TextUtils.isEmpty(sDeviceSerial)) {
            String[] seriesArr = sDeviceSerial.split("-");
            if (seriesArr != null && seriesArr.length >= 3) {
                // Example: "A-B1-W2" gives fields "A", "B1", "W2" and returns true, while
                // "A-D1-W2" returns false because the second field contains D.
                if (seriesArr[2].contains("W") && !seriesArr[1].contains("D") && !seriesArr[1].contains("R") && !seriesArr[1].contains("N") && !seriesArr[1].contains("X")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 针对不支持的设备（型号含F、A或C2mini）返回false
     */
    public static boolean isSupportedDevice(String sDeviceSerial) {
        if (!TextUtils.isEmpty(sDeviceSerial)) {
            String[] seriesArr = sDeviceSerial.split("-");
            if (seriesArr != null && seriesArr.length >= 3) {
                // Example: "A-C2mini-X" returns false because the second field contains "C2mini",
                // while "A-B1-X" returns true.
                if (!seriesArr[1].contains("F") && !seriesArr[1].contains("A") && !seriesArr[1].contains("C2mini")) {
                    return true;
                }
            }
        }
        return false;
    }
}
