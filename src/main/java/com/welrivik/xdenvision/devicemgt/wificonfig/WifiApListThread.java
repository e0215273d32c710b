/*
 * Runs off the UI thread, reading the device's Wi-Fi state through the activity's netSdk into
 * shared activity fields and reporting through sendMessage. It logs in when userId is -1, then
 * makes three NET_DVR_GetDVRConfig calls with that id, filling targetSsid, ssidMatched, and
 * apInfoList with apCount. It reports 1003 when apCount ends above zero, else 1001, then logs out
 * and resets userId to -1.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import com.hikvision.netsdk.NET_DVR_AP_INFO;
import com.hikvision.netsdk.NET_DVR_AP_INFO_LIST;
import com.hikvision.netsdk.NET_DVR_WIFI_CONNECT_STATUS;
import com.videogo.exception.HCNetSDKException;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

final class WifiApListThread extends Thread {
    final DeviceWifiListActivity activity;

    WifiApListThread(DeviceWifiListActivity deviceWifiListActivity) {
        activity = deviceWifiListActivity;
    }

    public final void run() {
        // When the first login attempt throws, run() returns at once, which skips the logoutDevice() call
        // and the userId reset at the end.
        if (activity.userId == -1L) {
            activity.refreshDeviceInfo();
            try {
                activity.userId = activity.deviceInfo.loginDevice(false);
            } catch (HCNetSDKException e) {
                e.printStackTrace();
                activity.sendMessage(1001, 0);
                return;
            }
        }
        // A login that gave -1 or a null netSdk skips every query, reports 1001 and still reaches
        // the logout below.
        if (activity.userId != -1L && activity.netSdk != null) {
            // targetSsid changes only when this query succeeds and the bytes decode; otherwise it
            // keeps its earlier value.
            if (activity.netSdk.NET_DVR_GetDVRConfig((int) activity.userId, 307, 0, activity.wifiConfig)) {
                try {
                    activity.targetSsid = new String(activity.wifiConfig.sEssid, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            NET_DVR_WIFI_CONNECT_STATUS status = new NET_DVR_WIFI_CONNECT_STATUS();
            // This thread only sets ssidMatched to true, when byCurStatus is 1; other statuses or
            // a failed query leave it unchanged.
            if (activity.netSdk.NET_DVR_GetDVRConfig((int) activity.userId, 310, 0, status))
                switch (status.byCurStatus) {
                    case 1:
                        activity.ssidMatched = true;
                        break;

                    default:
                        break;
                }
            NET_DVR_AP_INFO_LIST apInfoList = new NET_DVR_AP_INFO_LIST();
            // Reset first, so a failed list query leaves 0 and ends in 1001.
            activity.apCount = 0;
            if (activity.netSdk.NET_DVR_GetDVRConfig((int) activity.userId, 305, 0, apInfoList)) {
                activity.apCount = apInfoList.dwCount;
                activity.apInfoList = new ArrayList();
                for (int i = 0; i < activity.apCount; i++)
                    activity.apInfoList.add(apInfoList.struApInfo[i]);

                String s = activity.getString(R.string.wifi_link_other_net);
                NET_DVR_AP_INFO apInfo = new NET_DVR_AP_INFO();
                try {
                    apInfo.sSsid = s.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // An extra entry labelled with wifi_link_other_net goes last with strength -1; for
                // example 4 device entries give apCount 5.
                apInfo.dwSignalStrength = -1;
                activity.apInfoList.add(apInfo);
                activity.apCount = 1 + activity.apCount;
            }
            // Because a successful query adds that extra entry, a device count of 0 still gives
            // apCount 1 and 1003.
            if (activity.apCount > 0) {
                activity.sendMessage(1003, 0);
            } else {
                activity.sendMessage(1001, 0);
                LogUtil.errorLog("DeviceWifiListActivity", (new StringBuilder("NET_DVR_GET_AP_INFO_LIST error:")).append(activity.netSdk.NET_DVR_GetLastError()).toString());
            }
        } else {
            activity.sendMessage(1001, 0);
        }
        // Runs after every path past the login step, so the next run logs in again.
        activity.deviceInfo.logoutDevice();
        activity.userId = -1L;
    }
}
