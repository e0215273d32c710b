package com.welrivik.xdenvision.deviceupgrade;

import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.PPVClientException;
import com.videogo.util.DevPwdUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks each device's entered password in the background and keeps the devices that fail for
 * another try.
 */
final class DevicePwdCheckThread extends Thread{

    DevicePwdCheckThread(DeviceInputPwdListActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        List failedDevices = new ArrayList();

        for (int i = 0; i < this.activity.devices.size(); ++i) {
            DeviceInfoEx device = (DeviceInfoEx) this.activity.devices.get(i);
            // A device with no bn() value fails at once with 400021, the same code used when the
            // call throws PPVClientException.
            if (device.bn() != null) {
                try {
                    com.videogo.device.f.a().a(device, device.bn());
                    device.D(device.bn());
                    // D and DevPwdUtil.a run only after the first call returned without throwing.
                    DevPwdUtil.a(this.activity, device.a(), device.bn(), this.activity.settings.B(), device.aO());
                } catch (PPVClientException e) {
                    e.printStackTrace();
                    device.V(400021);
                    failedDevices.add(device);
                }
            } else {
                device.V(400021);
                failedDevices.add(device);
            }
        }

        // The activity's list is replaced by the failures alone before 101 is posted, so the
        // screen then lists only those.
        if (failedDevices.size() > 0) {
            this.activity.devices = failedDevices;
            DeviceInputPwdListActivity.sendResultMessage(this.activity, 101);
        } else {
            DeviceInputPwdListActivity.sendResultMessage(this.activity, 100);
        }

    }

    final DeviceInputPwdListActivity activity;
}
