/*
 * Dispatches clicks on the detection alert screen by view id. The alert-mode row opens the warning
 * tone screen with a fade transition, and the detection button calls switchDefence(). The schedule
 * switch flips and uploads the defence plan. The schedule row opens the alarm time screen or shows
 * a not-supported notice. All state it reads or changes lives on the DetectionAlertActivity it
 * holds.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.Intent;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.cameraalarm.CameraAlarmTimeOpen;

final class DetectionClickListener
    implements android.view.View.OnClickListener
{

    DetectionClickListener(DetectionAlertActivity detectionAlertActivity)
    {
        activity = detectionAlertActivity;
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.alert_mode_layout:
        {
            Intent intent = new Intent(activity, DeviceDefenceWarningToneActivity.class);
            // The key here is the literal "serialno", not one of the com.videogo.EXTRA_ keys used
            // elsewhere, so the tone screen must read the same key.
            intent.putExtra("serialno", activity.deviceInfo.getDeviceSerial());
            activity.startActivity(intent);
            // Must follow startActivity so this pair of animations applies to that transition.
            activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
            break;
        }

        case R.id.detection_alert_button:
            activity.switchDefence();
            break;

        case R.id.alert_time_swith_button:
            // Flips the plan's flag locally first; the task then sends toJson(), which is read after
            // the flip.
            activity.defencePlan.setEnable(activity.defencePlan.getEnable() == 0 ? 1 : 0);
            activity.new SetAlarmPlanTask().execute2(new String[] {
                activity.defencePlan.toJson()
            });
            break;

        case R.id.alert_time_layout:
            // The schedule screen opens only when isNewDevice() holds and getSupportDefencePlan()
            // is non-zero. The break keeps that path from also showing the unavailable notice.
            if(activity.deviceInfo.isNewDevice() && activity.deviceInfo.getSupportDefencePlan() != 0)
            {
                Intent intent = new Intent(activity, CameraAlarmTimeOpen.class);
                // The alarm time screen gets the serial and channel from cameraInfo, under the
                // keys "deviceSerial" and "channelNo".
                intent.putExtra("deviceSerial", activity.cameraInfo.getDeviceSerial());
                intent.putExtra("channelNo", activity.cameraInfo.getChannelNo());
                activity.startActivity(intent);
                break;
            }
            activity.showDefenceNotSupport();
            break;

        default:
            break;
        }
    }

    final DetectionAlertActivity activity;
}
