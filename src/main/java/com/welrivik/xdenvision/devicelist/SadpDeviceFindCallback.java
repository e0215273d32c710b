/*
 * SDK callback that turns each found device into a trimmed serial string and an activation flag,
 * and passes both to the manager's current listener if one is set.
 */
package com.welrivik.xdenvision.devicelist;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.videogo.util.LogUtil;

final class SadpDeviceFindCallback implements DeviceFindCallBack {
    final SadpManager manager;

    SadpDeviceFindCallback(SadpManager sadpManager) {
        manager = sadpManager;
    }

    @Override
    public void fDeviceFindCallBack(SADP_DEVICE_INFO sadp_device_info) {
        if (sadp_device_info != null) {
            LogUtil.debugLog("xx", "sadp_device_info.szSerialNO" + sadp_device_info.szSerialNO);
            // trim drops leading and trailing characters at or below a space, which include any
            // NUL padding.
            String str = new String(sadp_device_info.szSerialNO).trim();
            // byActivated 0 gives needsActiv true; any other value gives false.
            boolean needsActiv = sadp_device_info.byActivated == 0;
            // With no listener set, for example after InquiryCountdownTimer clears it, the device
            // is silently dropped.
            if(manager.listener != null) {
                manager.listener.onDeviceFound(str, needsActiv);
            }
        }
    }
}
