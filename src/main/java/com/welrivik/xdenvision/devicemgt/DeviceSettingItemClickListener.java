/*
 * One click handler shared by the device settings rows, which dispatches on the clicked view's id.
 * Most rows open another screen and pass the device serial from the activity's deviceInfo, under
 * an extra key that differs between target screens. Other rows call back into the activity
 * instead, and the two defence-plan rows also clear the plan's new flag. Views with ids not listed
 * here are ignored.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.Intent;
import android.view.View;

import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.devicemgt.wificonfig.DeviceWifiListActivity;
import com.welrivik.xdenvision.devicelist.ResetIntroduceActivity;
import com.welrivik.xdenvision.devicemgt.safemode.DeviceSafeModePlanActivity;
import com.welrivik.xdenvision.devicemgt.storage.StorageStateActivity;
import com.welrivik.xdenvision.deviceupgrade.UpgradeOneDeviceActivity;
import com.welrivik.xdenvision.pre.doorbell.MicphoneVoiceActivity;

final class DeviceSettingItemClickListener implements View.OnClickListener {
    final DeviceSettingActivity activity;

    DeviceSettingItemClickListener(DeviceSettingActivity deviceSettingActivity) {
        this.activity = deviceSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Every case returns, so exactly one action runs per click.
        switch (view.getId()) {
            case R.id.wifi_layout:
                HikStat.onEvent(activity, HikAction.DD_wifiConfig);
                // Wifi config type 3 leads to the reset guide; other devices pick a network over
                // the LAN.
                if (activity.deviceInfo.getWifiConfigType() == 3) {
                    // The reset guide is told it was opened from this page and gets the serial
                    // under SerialNo.
                    Intent intent2 = new Intent(activity, ResetIntroduceActivity.class);
                    intent2.putExtra(ResetIntroduceActivity.fromPageKey, true);
                    intent2.putExtra("SerialNo", activity.deviceInfo.getDeviceSerial());
                    activity.startActivity(intent2);
                    return;
                }
                Intent wifiIntent = new Intent(activity, DeviceWifiListActivity.class);
                wifiIntent.putExtra("deviceId", activity.deviceInfo.getDeviceSerial());
                activity.startActivity(wifiIntent);
                return;
            case R.id.defence_plan_retry:
                // Each retry builds a new LoadSwitchStatusTask to reload switch states, and it
                // also clears the plan's new flag.
                activity.new LoadSwitchStatusTask().execute2(new Void[0]);
                activity.clearDefencePlanNewFlag();
                return;
            case R.id.defence_plan_set_layout:
                // The plan page opens only while its arrow is visible, but the new flag is cleared
                // either way.
                if (activity.defencePlanArrow.getVisibility() == View.VISIBLE) {
                    intent = new Intent(activity, DeviceSafeModePlanActivity.class);
                    intent.putExtra("com.videogo.EXTRA_DEVICE_ID", activity.deviceInfo.getDeviceSerial());
                    activity.startActivity(intent);
                }
                activity.clearDefencePlanNewFlag();
                return;
            case R.id.defence_layout:
                // The layout's tag says whether the A1 defence-mode display was set up on it.
                intent = new Intent(activity, Boolean.TRUE.equals(view.getTag()) ? DeviceDefenceModeActivity.class
                        : DetectionAlertActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", activity.deviceInfo.getDeviceSerial());
                activity.startActivity(intent);
                return;
            case R.id.modify_password_layout:
                // The password row shows a dialog first. That dialog's button handler is what
                // opens the old safe-mode check page.
                activity.showModifySafeModeDialog();
                return;
            case R.id.micro_layout:
                intent = new Intent(activity, MicphoneVoiceActivity.class);
                // The microphone and loudspeaker rows open the same voice page and are told apart
                // by voice type 0 and 1.
                intent.putExtra("com.videogo.EXTRA_BEEL_VOICE_TYPE", 0);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", activity.deviceInfo.getDeviceSerial());
                activity.startActivity(intent);
                return;
            case R.id.loudspeak_layout:
                intent = new Intent(activity, MicphoneVoiceActivity.class);
                intent.putExtra("com.videogo.EXTRA_BEEL_VOICE_TYPE", 1);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", activity.deviceInfo.getDeviceSerial());
                activity.startActivity(intent);
                return;
            case R.id.offline_notify_button:
                activity.onOfflineNotifyClick();
                return;
            case R.id.device_info_layout:
                HikStat.onEvent(activity, HikAction.DD_modifyName);
                intent = new Intent(activity, ModifyDeviceNameActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", activity.deviceInfo.getDeviceSerial());
                // This page is started for a result with request code 0, so the activity can react
                // when the rename page returns.
                activity.startActivityForResult(intent, 0);
                return;
            case R.id.encrypt_button:
                activity.onEncryptButtonClick();
                return;
            case R.id.version_layout:
                HikStat.onEvent(activity, HikAction.DD_deviceUpdate);
                // The upgrade page uses its own keys: deviceID for the serial and a deviceInfo
                // flag set to true.
                Intent intent3 = new Intent(activity, UpgradeOneDeviceActivity.class);
                intent3.putExtra("deviceID", activity.deviceInfo.getDeviceSerial());
                intent3.putExtra("deviceInfo", true);
                activity.startActivity(intent3);
                return;
            case R.id.storage_layout:
                Intent intent4 = new Intent(activity, StorageStateActivity.class);
                intent4.putExtra("com.videogo.EXTRA_DEVICE_ID", activity.deviceInfo.getDeviceSerial());
                activity.startActivity(intent4);
                return;
            case R.id.alert_mode_layout:
                Intent intent5 = new Intent(activity, DeviceDefenceWarningToneActivity.class);
                // This page reads the serial under serialno and opens with the fade_up transition.
                intent5.putExtra("serialno", activity.deviceInfo.getDeviceSerial());
                activity.startActivity(intent5);
                activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                return;
            // Clicks from views without a listed id do nothing.
            default:
                return;
        }
    }
}
