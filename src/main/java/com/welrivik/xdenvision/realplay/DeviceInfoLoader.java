/*
 * Background thread that refreshes one camera's data by its device serial, then reads the fresh
 * device details into the window. When the lookup returns null or either network call throws, the
 * window keeps the details it already had.
 */
package com.welrivik.xdenvision.realplay;

import com.videogo.device.DeviceManager;
import com.videogo.cameralist.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.ExtraException;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class DeviceInfoLoader extends Thread {

    DeviceInfoLoader(RealPlayControl realPlayControl) {
        window = realPlayControl;
    }

    public final void run() {
        try {
            CameraMgtCtrl.refreshCamera(window.cameraInfo.getDeviceSerial());
            // Runs only after refreshCamera returns without throwing.
            DeviceInfoEx deviceInfoEx = DeviceManager.getInstance().getDeviceInfoEx(window.cameraInfo.getDeviceSerial());
            if (deviceInfoEx != null) {
                // A null lookup leaves the earlier device info in place.
                window.deviceInfo = deviceInfoEx;
            }
            // Leaves before the catch blocks, which run only when one of the two calls throws.
            return;
        } catch (VideoGoNetSDKException videoGoNetSDKException) {
            videoGoNetSDKException.printStackTrace();
        } catch (ExtraException extraException) {
            extraException.printStackTrace();
        }
    }

    private RealPlayControl window;
}
