/*
 * A process-wide store of camera records and camera groups. One lazily created instance holds two
 * lists, and each list is guarded by synchronizing on that list. Lookups by serial, or by serial
 * and channel, go through getCameras and getCameraInfoEx, so the wrapper methods built on them
 * share their case-insensitive serial matching; addCamera matches serials exactly. List getters
 * return copies, but the records inside are the stored ones, so setters called on a returned
 * camera change the store.
 */
package com.videogo.camera;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cameras of the signed-in account (the camera list refresh hands them over) and the
 * camera groups, and finds a camera by device serial and channel.
 */
public class CameraInfoManager {
    /**
     * Created on the first getInstance call; the synchronized getter stops two threads from each
     * creating a store.
     */
    private static CameraInfoManager instance = null;

    private final List<CameraInfoEx> cameraList = new ArrayList<CameraInfoEx>();
    private final List<CameraGroupEx> groups = new ArrayList<CameraGroupEx>();

    public static synchronized CameraInfoManager getInstance() {
        if (instance == null) {
            instance = new CameraInfoManager();
        }
        return instance;
    }

    public List<CameraInfoEx> getCameraList() {
        synchronized (cameraList) {
            // A copy, so callers can iterate it without the lock while others write; the camera
            // objects themselves are not copied.
            return new ArrayList<CameraInfoEx>(cameraList);
        }
    }

    public void setCameraList(List<CameraInfoEx> cameras) {
        synchronized (cameraList) {
            // Replaces the whole list; a null argument just empties it.
            cameraList.clear();
            if (cameras != null) {
                cameraList.addAll(cameras);
            }
        }
    }

    /** Puts each camera in the place of the one with its serial and channel, or adds it. */
    public void saveCameras(List<CameraInfoEx> cameras) {
        if (cameras == null) {
            return;
        }
        for (CameraInfoEx camera : cameras) {
            addCamera(camera);
        }
    }

    public void addCamera(CameraInfoEx camera) {
        if (camera == null) {
            return;
        }
        synchronized (cameraList) {
            for (int i = 0; i < cameraList.size(); i++) {
                CameraInfoEx c = cameraList.get(i);
                // The serial match here is exact (TextUtils.equals), while the lookups use
                // equalsIgnoreCase, so a serial that differs only in letter case is added beside
                // the old entry.
                if (TextUtils.equals(c.getDeviceSerial(), camera.getDeviceSerial())
                        && c.getChannelNo() == camera.getChannelNo()) {
                    // Replacing in place keeps the camera's position, which getAddedCamera and the
                    // other first-match lookups depend on.
                    cameraList.set(i, camera);
                    return;
                }
            }
            cameraList.add(camera);
        }
    }

    public List<CameraInfoEx> getCameras(String deviceSerial) {
        List<CameraInfoEx> cameras = new ArrayList<CameraInfoEx>();
        synchronized (cameraList) {
            for (CameraInfoEx c : cameraList) {
                // Records with a null serial are skipped, and a null argument matches nothing, so
                // the result is an empty list.
                if (c.getDeviceSerial() != null && c.getDeviceSerial().equalsIgnoreCase(deviceSerial)) {
                    cameras.add(c);
                }
            }
        }
        return cameras;
    }

    public List<CameraInfoEx> getCameraListBySerial(String deviceSerial) {
        return getCameras(deviceSerial);
    }

    public CameraInfoEx getCameraInfoEx(String deviceSerial, int channelNo) {
        synchronized (cameraList) {
            for (CameraInfoEx c : cameraList) {
                if (c.getDeviceSerial() != null && c.getDeviceSerial().equalsIgnoreCase(deviceSerial)
                        && c.getChannelNo() == channelNo) {
                    return c;
                }
            }
        }
        return null;
    }

    public CameraInfoEx getCameraInfoEx(String cameraId) {
        synchronized (cameraList) {
            for (CameraInfoEx c : cameraList) {
                // TextUtils.equals treats two nulls as equal, so a null cameraId returns the first
                // camera that has no id.
                if (TextUtils.equals(c.getCameraId(), cameraId)) {
                    return c;
                }
            }
        }
        return null;
    }

    public CameraInfoEx getCameraInfo(String deviceSerial, int channelNo) {
        return getCameraInfoEx(deviceSerial, channelNo);
    }

    public CameraInfoEx getCamera(String deviceSerial, int channelNo) {
        return getCameraInfoEx(deviceSerial, channelNo);
    }

    /** The cover picture the kept camera with this serial and channel shows (kept across refreshes). */
    public String getCoverUrl(String deviceSerial, int channelNo) {
        CameraInfoEx camera = getCameraInfoEx(deviceSerial, channelNo);
        if (camera == null) {
            return null;
        }
        // Falls back to the mid thumbnail only when the cover URL is null; an empty cover string
        // is returned as is.
        return camera.getCoverUrl() != null ? camera.getCoverUrl() : camera.getMidThumbnailUrl();
    }

    /** The first camera of the device that is in the user's list. */
    public CameraInfoEx getAddedCamera(String deviceSerial) {
        List<CameraInfoEx> cameras = getCameras(deviceSerial);
        return cameras.isEmpty() ? null : cameras.get(0);
    }

    public void deleteCameras(String deviceSerial) {
        synchronized (cameraList) {
            // Runs backward so a removal does not shift entries not yet checked; every matching
            // channel is removed.
            for (int i = cameraList.size() - 1; i >= 0; i--) {
                String serial = cameraList.get(i).getDeviceSerial();
                if (serial != null && serial.equalsIgnoreCase(deviceSerial)) {
                    cameraList.remove(i);
                }
            }
        }
    }

    /** Removes one camera of the device (a share the user quit). */
    public void deleteCamera(String deviceSerial, String cameraId) {
        synchronized (cameraList) {
            for (int i = cameraList.size() - 1; i >= 0; i--) {
                CameraInfoEx c = cameraList.get(i);
                if (c.getDeviceSerial() != null && c.getDeviceSerial().equalsIgnoreCase(deviceSerial)
                        && TextUtils.equals(c.getCameraId(), cameraId)) {
                    cameraList.remove(i);
                }
            }
        }
    }

    /** Every camera's unread alarms were read (the server marked them all). */
    public void clearAlarmCount() {
        synchronized (cameraList) {
            for (CameraInfoEx c : cameraList) {
                // Changes the stored records directly, so copies handed out earlier also show
                // zero.
                c.setAlarmCount(0);
            }
        }
    }

    /** Whether all the device's cameras are in one group. */
    public boolean isSameGroup(String deviceSerial) {
        List<CameraInfoEx> cameras = getCameras(deviceSerial);
        for (CameraInfoEx c : cameras) {
            // Each camera is compared with the first; an empty or one-camera list returns true.
            if (c.getGroupId() != cameras.get(0).getGroupId()) {
                return false;
            }
        }
        return true;
    }

    /** Takes the device's cameras out of the group. */
    public void clearDeviceCameras(String deviceSerial, int groupId) {
        // Iterates a copy outside the lock, but setGroupId changes the stored records; cameras in
        // other groups keep their group.
        for (CameraInfoEx c : getCameras(deviceSerial)) {
            if (c.getGroupId() == groupId) {
                c.setGroupId(CameraGroupEx.INVALID_INDEX);
            }
        }
    }

    public List<CameraGroupEx> getGroups() {
        synchronized (groups) {
            return new ArrayList<CameraGroupEx>(groups);
        }
    }

    public CameraGroupEx getGroup(int groupId) {
        synchronized (groups) {
            for (CameraGroupEx g : groups) {
                if (g.getGroupId() == groupId) {
                    return g;
                }
            }
        }
        return null;
    }

    public void clearGroups() {
        synchronized (groups) {
            groups.clear();
        }
    }
}
