/*
 * Runs off the calling thread to push each entered device password through
 * DeviceManager.updateDevicePassword and to store it locally with DevPwdUtil. It walks the
 * activity's devices list and collects the ones that fail. It then reports back with
 * sendHandlerMessage: 100 when every device succeeded, or 101 after replacing the activity's
 * devices with only the failures.
 */
package com.welrivik.xdenvision.deviceupgrade;

import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.PPVClientException;
import com.videogo.util.DevPwdUtil;

import java.util.ArrayList;
import java.util.List;

final class DevicePwdCheckThread extends Thread{

    DevicePwdCheckThread(DeviceInputPwdListActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        List failedDevices = new ArrayList();

        for (int i = 0; i < this.activity.devices.size(); ++i) {
            DeviceInfoEx device = this.activity.devices.get(i);
            // A device with no getPassword() value fails at once with 400021, the same code used when the
            // call throws PPVClientException.
            if (device.getPassword() != null) {
                try {
                    // Only PPVClientException is caught here, so any other exception from these
                    // calls leaves the loop and the thread without a result message.
                    com.videogo.device.DeviceManager.getInstance().updateDevicePassword(device, device.getPassword());
                    device.setPassword(device.getPassword());
                    // setPassword and DevPwdUtil.savePassword run only after the first call returned without throwing.
                    DevPwdUtil.savePassword(this.activity, device.getDeviceSerial(), device.getPassword(), this.activity.settings.getUserName(), device.getPasswordStoreKey());
                } catch (PPVClientException e) {
                    e.printStackTrace();
                    device.setUpgradeErrorCode(400021);
                    failedDevices.add(device);
                }
            } else {
                device.setUpgradeErrorCode(400021);
                failedDevices.add(device);
            }
        }

        if (failedDevices.size() > 0) {
            // Example: with three devices where only the second fails, devices becomes a
            // one-element list holding that device, ready for the list to show it.
            this.activity.devices = failedDevices;
            this.activity.sendHandlerMessage(101);
        } else {
            this.activity.sendHandlerMessage(100);
        }

    }

    final DeviceInputPwdListActivity activity;
}
