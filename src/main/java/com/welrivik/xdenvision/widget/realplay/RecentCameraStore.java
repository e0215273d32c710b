/*
 * Saves the cameras of a list of play controllers as a "serial:channel" list in preferences, and
 * later rebuilds a recent-camera list with a given camera at the front. saveCameras writes the
 * list together with the current user name. updateRecentCameras reads both back, resolves each
 * entry through CameraInfoManager and DeviceManager, and moves or inserts the given camera at
 * index 0. A newly inserted camera is capped at limitCount.
 */
package com.welrivik.xdenvision.widget.realplay;

import android.content.Context;
import android.content.SharedPreferences;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.welrivik.xdenvision.realplay.RealPlayControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the recently played cameras in the "videoGo" preferences. The list is tied to the
 * LocalInfo.getInstance().getUserName() value saved alongside it.
 */
public final class RecentCameraStore {
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    /**
     * Set by updateRecentCameras while it searches, and reset to -1 before that method returns.
     */
    private int selectedIndex = -1;

    public RecentCameraStore(Context context) {
        prefs = context.getSharedPreferences("videoGo", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Example: controllers for camera A on channel 1 and camera B on channel 2, plus one with no
     * camera info, produce "A:1;B:2". An empty list, or one where every camera info is null,
     * stores "". Each putString is committed on its own.
     */
    public final void saveCameras(List<RealPlayControl> realPlayControls) {
        StringBuffer stringbuffer = new StringBuffer();
        //获取摄像机的信息
        int i = realPlayControls.size();

        for(int j = 0; j < i; j++)
        {
            CameraInfoEx cameraInfoEx = realPlayControls.get(j).getCameraInfo();
            if(cameraInfoEx != null)
            {
                stringbuffer.append(new StringBuffer().append(cameraInfoEx.getDeviceSerial() + ":" + cameraInfoEx.getChannelNo()));
                stringbuffer.append(";");
            }
        }

        String s = stringbuffer.toString();
        // The check leaves "" unchanged; otherwise the trailing semicolon is removed.
        if(!s.equals(""))
            s = s.substring(0, s.length() - 1);
        prefsEditor.putString("realplay_camerainfos", s).commit();
        prefsEditor.putString("realplay_account", com.videogo.util.LocalInfo.getInstance().getUserName()).commit();
    }

    /**
     * The stored list is used only when the saved account value matches the current LocalInfo.getInstance().getUserName(). The
     * given camera is then put first: it is inserted if absent, or moved to the front if present.
     */
    public final ArrayList<CameraEntry> updateRecentCameras(DeviceInfoEx deviceInfoEx, CameraInfoEx cameraInfoEx, int limitCount) {
        String s = prefs.getString("realplay_account", "");
        ArrayList<CameraEntry> cameraEntries = new ArrayList();
        if (s.equals(com.videogo.util.LocalInfo.getInstance().getUserName())) {
            DeviceInfoEx deviceInfoEx2;
            String s1 = prefs.getString("realplay_camerainfos", "");
            if(!s1.equals(""))
            {
                String as[] = s1.split(";");
                String as1[];
                for(int j = 0; j < as.length; j++)
                {
                    // Entries that do not split into exactly two parts are skipped.
                    // Integer.valueOf on the channel part expects digits.
                    as1 = as[j].split(":");
                    if(as1.length == 2)
                    {
                        CameraInfoEx cameraInfoEx2 = com.videogo.camera.CameraInfoManager.getInstance().getCameraInfoEx(as1[0], Integer.valueOf(as1[1]));
                        deviceInfoEx2 = null;
                        if(cameraInfoEx2 != null)
                            deviceInfoEx2 = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(cameraInfoEx2.getDeviceSerial());
                        // Entries whose camera or device can no longer be found are dropped, so
                        // the rebuilt list can be shorter than what was saved.
                        if(cameraInfoEx2 != null && deviceInfoEx2 != null)
                            cameraEntries.add(new CameraEntry(cameraInfoEx2, deviceInfoEx2));
                    }
                }
            }
        } else {
            // On an account mismatch the stored entries are ignored and the list starts empty, so
            // the result holds only the given camera.
            com.videogo.util.PushType.MULTI_MODE.setValue(4);
        }

        int i = cameraEntries.size();
        boolean found = false;
        for (int j = 0; j < i; j++) {
            // A match needs both getDeviceSerial() (compared with equals) and getChannelNo() (compared with ==) to agree.
            if(cameraEntries.get(j).getCamera().getDeviceSerial().equals(cameraInfoEx.getDeviceSerial()) &&
                    cameraEntries.get(j).getCamera().getChannelNo() == cameraInfoEx.getChannelNo()) {
                selectedIndex = j;
                found = true;
                break;
            }
        }
        //如果不同
        if(!found) {
            selectedIndex = -1;
            // Example: with limitCount 4 and four stored entries, the new camera goes in at index
            // 0, making five, and the last entry is removed, leaving four.
            cameraEntries.add(0, new CameraEntry(cameraInfoEx, deviceInfoEx));
            if(cameraEntries.size() > limitCount)
                cameraEntries.remove(cameraEntries.size() - 1);
            return cameraEntries;
        } else {
            //如果相同的话
            int count = cameraEntries.size();
            List<CameraEntry> tempList = new ArrayList();
            // The found camera is moved to the front without changing the count, so no limit is
            // applied on this path. Example: [A, B, C] with B found gives [B, A, C].
            for(int k = 0; k < count; k++) {
                if(k == selectedIndex)
                    continue;
                tempList.add(cameraEntries.get(k));
            }

            tempList.add(0, cameraEntries.get(selectedIndex));
            cameraEntries.clear();
            cameraEntries.addAll(tempList);
            selectedIndex = -1;

            return cameraEntries;
        }
    }

    /**
     * Returns the field as the last updateRecentCameras call left it.
     */
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Pairs a camera with its device so the recent list can hold both.
     */
    public final class CameraEntry
    {
        CameraInfoEx camera;
        DeviceInfoEx device;
        public CameraEntry(CameraInfoEx camerainfoex, DeviceInfoEx deviceinfoex)
        {
            camera = camerainfoex;
            device = deviceinfoex;
        }

        public final CameraInfoEx getCamera()
        {
            return camera;
        }

        public final DeviceInfoEx getDevice()
        {
            return device;
        }
    }
}
