/*
 * Two entry points launch remote playback. startPlaybackFromAlarm builds the
 * RemotePlayBackActivity intent from an alarm record and prefers a linked IPC alarm. startPlayback
 * looks up the camera for the device and channel, and it applies permission and storage checks
 * that may end in a toast. Otherwise it opens either the playback list or the player through
 * startPlaybackWithChannel.
 */
package com.welrivik.xdenvision.remoteplayback;

import com.videogo.accountmgt.AccountManager;
import com.videogo.camera.CameraInfoManager;
import com.videogo.device.DeviceManager;
import android.app.Activity;
import android.content.Intent;

import com.videogo.accountmgt.UserInfo;
import com.videogo.alarm.AlarmLogInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.stat.HikStat;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.remoteplayback.list.PlayBackListActivity;

/**
 * 设备远程回放工具类
 */
public class RemotePlayBackUtils {
  
    /**
     * 通过报警跳转到远程回放
     */
    public static void startPlaybackFromAlarm(Activity act, AlarmLogInfo alarmLogInfo){
        //IPC联动报警时使用关联的报警信息
        AlarmLogInfo linkedAlarmInfo = alarmLogInfo.getRelationAlarm();
        // The linked alarm replaces the given one only when it exists and its type is
        // DETECTOR_IPC_LINK; its start time, serial and channel then fill the intent.
        if (linkedAlarmInfo != null && linkedAlarmInfo.getAlarmTypeEnum() == com.videogo.alarm.AlarmType.DETECTOR_IPC_LINK) {
            alarmLogInfo = linkedAlarmInfo;
        }
        HikStat.onEvent(act, com.videogo.stat.HikAction.EM_remotePlay);
        
        Intent intentRemotePlayback = new Intent(act, RemotePlayBackActivity.class);
        // EXTRA_ALARM_TIME is set only on this path, and startPlaybackWithChannel leaves it out.
        intentRemotePlayback.putExtra("com.videogo.EXTRA_ALARM_TIME", alarmLogInfo.getAlarmStartTime());
        intentRemotePlayback.putExtra("com.videogo.EXTRA_DEVICE_ID", alarmLogInfo.getDeviceSerial());
        intentRemotePlayback.putExtra("com.videogo.EXTRA_CHANNEL_NO", alarmLogInfo.getChannelNo());
        // The caller's class name goes in EXTRA_ACTIVITY_NAME, and EXTRA_NETWORK_TIP is false on
        // every launch in this class.
        intentRemotePlayback.putExtra("com.videogo.EXTRA_ACTIVITY_NAME", act.getClass().getName());
        intentRemotePlayback.putExtra("com.videogo.EXTRA_NETWORK_TIP", false);
        act.startActivity(intentRemotePlayback);
    }
    
    /**
     * Starts the player with only the serial, the channel and the network-tip flag, with no alarm
     * time.
     */
    private static void startPlaybackWithChannel(Activity act,DeviceInfoEx deviceInfo, int channelNo) {
        Intent intentRemotePlayback = new Intent(act, RemotePlayBackActivity.class);
        intentRemotePlayback.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
        intentRemotePlayback.putExtra("com.videogo.EXTRA_CHANNEL_NO", channelNo);
        intentRemotePlayback.putExtra("com.videogo.EXTRA_NETWORK_TIP", false);
        act.startActivity(intentRemotePlayback);
    }
    
    /**
     * 远程回放跳转
     */
    public static void startPlayback(Activity act,DeviceInfoEx deviceInfo, int channelNo) {
        // With no CameraInfoEx for this serial and channel, the method ends with no toast and no
        // launch.
        CameraInfoEx cameraInfo = CameraInfoManager.getInstance().getCameraInfoEx(deviceInfo.getDeviceSerial(), channelNo);

        //先判断权限
        if (cameraInfo != null) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            // Permission checks run only when there is no user, userInfo.getUserType() is 2, or
            // cameraInfo.getPermission() is 2. Otherwise the storage check follows directly.
            if (userInfo == null || userInfo.getUserType() == 2 || cameraInfo.getPermission() == 2) {
                // When getPermission() is not 2, a device whose getIsEncrypt() is 1 is refused
                // first. After that, getSupportPlayback() must be 1 or playback is refused.
                if (cameraInfo.getPermission() != 2
                        && deviceInfo.getIsEncrypt() == 1) {
                    // Both refusals show a toast and return before the storage check.
                    Utils.showToast(act, R.string.realplay_play_fail_for_child_account);
                    return;
                }
                if (cameraInfo.getSupportPlayback() != 1) {
                    Utils.showToast(act, R.string.no_remote_play_back_permission); //无远程回放权限
                    return;
                }
            }

            // Looks up the device this one belongs to; a non-null result counts as storage in the
            // check below.
            DeviceInfoEx deviceInfoNVR = DeviceManager.getInstance().getDeviceInfoEx(deviceInfo.getBelongSerial());
            //无存储且无关联设备时,提示设备没有存储
            if (deviceInfo.getDiskNum() == 0 && deviceInfoNVR == null && (deviceInfo.getCloudServiceStatus() == 0 || deviceInfo.getSupportCloud() == 0)) {
                // No storage means getDiskNum() is 0, no belonging device is found, and cloud is
                // off or unsupported; for example, a device with no disk and getSupportCloud() of
                // 0 lands here even when getCloudServiceStatus() is 1.
                Utils.showToast(act, R.string.device_without_storage);
            } else if (deviceInfo.supportRemotePlayBack()) {
                // With supportRemotePlayBack() true and getCloudServiceStatus() equal to 1, the
                // list screen opens instead of the player. Every other case opens the player
                // directly.
                if (deviceInfo.getCloudServiceStatus() == 1) {
                    //列表播放
                    Intent intentList = new Intent(act, PlayBackListActivity.class);
                    intentList.putExtra("deviceSerial", deviceInfo.getDeviceSerial());
                    intentList.putExtra("channelNo", channelNo);
                    // The list opens on the start of today, from DateTimeUtil.getStartOfToday.
                    intentList.putExtra("queryDate", DateTimeUtil.getStartOfToday());
                    intentList.putExtra("com.videogo.EXTRA_NETWORK_TIP", false);
                    act.startActivity(intentList);
                } else {
                    startPlaybackWithChannel(act, deviceInfo, channelNo);
                }
            } else {
                // Devices without supportRemotePlayBack() still reach the player once the storage
                // check passes.
                startPlaybackWithChannel(act, deviceInfo, channelNo);
            }
        }
    }
}
