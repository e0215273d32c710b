/*
 * Turns push broadcasts into app behavior. onReceive parses each push, drops unusable or filtered
 * ones, then either shows in-app UI when the app is in the foreground or posts a system
 * notification when it is not. Any other broadcast action starts RebootService. Video intercom
 * call pushes ask IVideoIntercomBiz for the device's call status, and SessionRefreshTask logs in
 * again and repeats that request with retry handlers. startVideoIntercom builds the call-screen
 * intent from caller and alarm data, and the receiver keeps the latest Context in mContext for
 * later use.
 */
package com.welrivik.xdenvision.androidpn;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AnalyzePushMessageManager;
import com.videogo.alarm.BaseMessageInfo;
import com.videogo.alarm.NoticeInfo;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.eventbus.VideoIntercomEvent;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IVideoIntercomBiz;
import com.videogo.pre.model.device.doorbell.CallerInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.util.RealTimeLogUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.cameralist.SytemMessageUtil;
import com.welrivik.xdenvision.leavemessage.LeaveMessageListActivity;
import com.welrivik.xdenvision.login.LoadingActivity;
import com.welrivik.xdenvision.main.EmptyActivity;
import com.welrivik.xdenvision.message.MessageActivity;
import com.welrivik.xdenvision.pre.videointercom.VideoIntercomActivity;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AndroidpnReceiver extends BroadcastReceiver {
    /**
     * Set at the start of every onReceive call and read later by the keyguard check and by
     * SessionRefreshTask, so it holds the context of the most recent broadcast.
     */
    Context mContext;

    @Override
    public void onReceive(final Context context, Intent intent) {
        CameraInfoEx cameraInfoEx = null;
        String action = intent.getAction();
        this.mContext = context;
        LogUtil.debugLog("AndroidpnReceiver", "reboot action=" + action);
        // Only the push-received action goes through parsing and display; every other action takes
        // the else branch at the end and starts RebootService.
        if ("com.videogo.androidpn.NOTIFICATION_RECEIVED_ACTION".equals(action)) {
            String notificationExt = intent.getStringExtra("NOTIFICATION_EXT");
            String notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
            String notificationId = intent.getStringExtra("NOTIFICATION_ID");
            // The SIM operator name is reported together with the notification ID as soon as the
            // push arrives, before any login or filtering can drop it.
            String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName();
            RealTimeLogUtil.reportPushReceive(intent.getStringExtra("NOTIFICATION_ID"), operator);
            // The details text is built once and used both for the stat event and for the debug
            // log.
            String notificationDetails = "\n" + "notificationExt = " + notificationExt + ";\n" + "notificationMessage = " + notificationMessage + ";\n" + "notificationID = " +
                    notificationId + "\n";
            // Start and end times are the same moment because receiving a push is logged as an
            // instant event.
            HikStat.logEvent(7003, 0, System.currentTimeMillis(), System.currentTimeMillis(), notificationDetails);
            LogUtil.debugLog("AndroidpnReceiver", "push recieve message " + notificationDetails);
            com.videogo.util.LocalInfo appConfig = com.videogo.util.LocalInfo.getInstance();
            String username;
            String password;
            // When LocalInfo.isLogin() is false, the stored credentials log in on a separate thread and
            // processing goes on without waiting for the result. If either stored value is empty,
            // the push is dropped before it is parsed.
            if (!com.videogo.util.LocalInfo.isLogin()) {
                username = appConfig.getUserName();
                password = appConfig.getPassword();
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    LogUtil.debugLog("AndroidpnReceiver", "用户名和密码不齐全 消息推送不做登录..");
                    return;
                } else {
                    new Thread(new PushLoginRunnable(this, username, password)).start();
                }
            }
            // With message push disabled, nothing further happens: the push is neither parsed nor
            // shown.
            if (appConfig.isMessagePushEnabled()) {
                BaseMessageInfo info = AnalyzePushMessageManager.parsePushMessage(intent);
                com.videogo.alarm.AlarmLogInfoManager messageCenter = com.videogo.alarm.AlarmLogInfoManager.getInstance();
                // The push is dropped if parsing failed. When isPushFilterEnabled() is true, an alarm the message
                // center already holds is also dropped, so a repeated push shows only once.
                if (info == null || (appConfig.isPushFilterEnabled() && info instanceof AlarmLogInfoEx && messageCenter.containsPushAlarm((AlarmLogInfoEx) info))) {
                    LogUtil.debugLog("AndroidpnReceiver", "push \u8BE5\u6D88\u606F\u5DF2\u7ECF\u5B58\u5728,\u6216\u8005\u6D88\u606F\u89E3\u6790\u5931\u8D25....\u4E0D\u518D\u663E\u793A...\u76F4\u63A5\u5E9F\u5F03....");
                    return;
                }
                int messageType = info.getMessageType();
                int subtype = info.getSubType();
                // Only video intercom calls (subtypes 3 and 4) of the device message type are handled
                if (messageType == 2 || (messageType == 3 && subtype != 3 && subtype != 4)) {
                    LogUtil.debugLog("AndroidpnReceiver", "MESSAGETYPE DEVICETYPE isIntl");
                    return;
                }

                // alarmType stays 0 unless a type 1 alarm sets it below, and it is added to
                // intents only for type 1.
                int alarmType = 0;
                if (info instanceof AlarmLogInfoEx) {
                    // Both lookups use the alarm's device serial, and the camera lookup also uses
                    // its channel; either result may be null when the device is not known locally.
                    DeviceInfoEx deviceInfoEx = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(((AlarmLogInfoEx) info).getDeviceSerial());
                    cameraInfoEx = com.videogo.camera.CameraInfoManager.getInstance().getCameraInfoEx(((AlarmLogInfoEx) info).getDeviceSerial(), ((AlarmLogInfoEx) info).getChannelNo());
                    if (messageType == 1) {
                        AlarmLogInfoEx alarmInfoEx = (AlarmLogInfoEx) info;
                        alarmType = alarmInfoEx.getAlarmType();
                        // When neither device nor camera is known, a camera list refresh starts on
                        // its own thread and processing goes on without waiting, so cameraInfoEx
                        // stays null for this push.
                        if (deviceInfoEx == null && null == cameraInfoEx) {
                            CameraListRefreshTask refreshCameraList = new CameraListRefreshTask(this);
                            new Thread(refreshCameraList).start();
                        }
                        // Body-feel and remote-control alarms are dropped when no camera is known,
                        // even though a refresh may just have been started.
                        if (null == cameraInfoEx && (alarmType == com.videogo.alarm.AlarmType.BODY_FEEL.getCode() || alarmType == com.videogo.alarm.AlarmType.REMOTE_CONTROL.getCode())) {
                            LogUtil.debugLog("AndroidpnReceiver", "BODY_FEEL REMOTE_CONTROL cameraInfoEx is null");
                            return;
                        }
                    }
                }
                // True when Utils.isAppOnForeground reports the app in the foreground; together
                // with showPushInForeground it selects the in-app path below.
                boolean isBackgroundRunning = Utils.isAppOnForeground(context);
                Intent targetAct = null;
                Intent broardCast = null;
                // Foreground path: the push becomes in-app UI instead of a system notification.
                // AndroidpnUtils.backgroundPushPending records the path taken, false here and true in the else
                // branch.
                if (isBackgroundRunning && appConfig.showPushInForeground) {
                    AndroidpnUtils.backgroundPushPending = false;
                    switch (messageType) {
                        case 1:
                        case 2:
                            // The alarm is saved with the flag true on this foreground path, while
                            // the background path saves with false.
                            AnalyzePushMessageManager.saveAlarm(context, (AlarmLogInfoEx) info, true);
                            // NotifierActivity gets the message type, notification ID and an
                            // isFromInside marker; it needs FLAG_ACTIVITY_NEW_TASK because a
                            // receiver's context is not an activity.
                            Intent alarmIntent = new Intent(context, NotifierActivity.class);
                            alarmIntent.putExtra("NOTIFICATION_TYPE", messageType);
                            alarmIntent.putExtra("NOTIFICATION_ID", intent.getStringExtra("NOTIFICATION_ID"));
                            alarmIntent.putExtra("isFromInside", true);
                            if (messageType == 1) {
                                alarmIntent.putExtra("ALARM_TYPE", alarmType);
                            }
                            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(alarmIntent);
                            break;
                        case 3:
                            LogUtil.debugLog("AndroidpnReceiver", "DEVICETYPE > subtype=" + subtype);
                            if (subtype == 3) {
                                AlarmLogInfoEx alarmInfoEx = (AlarmLogInfoEx) info;
                                IVideoIntercomBiz vib = BizFactory.create(IVideoIntercomBiz.class);
                                // The call status request runs on an IO thread, and its results
                                // that pass CallStatusFilter reach CallStatusSubscriber on the
                                // main thread.
                                vib.getCallStatus(alarmInfoEx.getDeviceSerial())
                                        .filter(new CallStatusFilter(this))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new CallStatusSubscriber(this, alarmInfoEx, context, vib));
                            } else if (subtype == 4) {
                                // A subtype 4 push posts a VideoIntercomEvent on the default
                                // EventBus instead of opening any screen.
                                EventBus.getDefault().post(new VideoIntercomEvent());
                            }
                            break;
                        case 4:
                            // The notice is stored before the broadcast goes out, and the cue is
                            // played with isStrong false, so it is the default notification sound
                            // or a short vibration.
                            com.videogo.common.NoticeStoreEx.getInstance().setNotice((NoticeInfo) info);
                            broardCast = new Intent();
                            broardCast.putExtra("NOTIFICATION_TYPE", messageType);
                            broardCast.setAction("com.vedeogo.action.SEND_BROARDCAST_CAMERALIST_ACTION");
                            NoticeVoiceUtil.playNotice(context, false);
                            context.sendBroadcast(broardCast);
                            break;
                        default:
                            break;
                    }
                } else {
                    AndroidpnUtils.backgroundPushPending = true;
                    switch (messageType) {
                        case 1:
                            AlarmLogInfoEx alarmInfoEx = (AlarmLogInfoEx) info;
                            AnalyzePushMessageManager.saveAlarm(context, alarmInfoEx, false);
                            // MessageActivity opens when the camera is known or the alarm type is
                            // one of those listed; otherwise LoadingActivity opens. For example,
                            // an alarm with an unlisted type and no known camera leads to
                            // LoadingActivity.
                            if (null != cameraInfoEx || com.videogo.alarm.AlarmType.BABY_CRY_ALARM.getCode() == alarmType || com.videogo.alarm.AlarmType.DOOR_ALARM.getCode() == alarmType
                                    || com.videogo.alarm.AlarmType.SMOKE_ALARM.getCode() == alarmType || com.videogo.alarm.AlarmType.GAS_ALARM.getCode() == alarmType
                                    || com.videogo.alarm.AlarmType.WATER_ALARM.getCode() == alarmType || com.videogo.alarm.AlarmType.URGENT_BUTTON_ALARM.getCode() == alarmType
                                    || com.videogo.alarm.AlarmType.BODY_ALARM.getCode() == alarmType || com.videogo.alarm.AlarmType.UNKNOWN.getCode() == alarmType) {
                                targetAct = new Intent(context, MessageActivity.class);
                            } else {
                                targetAct = new Intent(context, LoadingActivity.class);
                            }
                            break;
                        case 2:
                            AnalyzePushMessageManager.saveAlarm(context, (AlarmLogInfoEx) info, false);
                            if (null != cameraInfoEx) {
                                // A known camera leads to the leave-message list; otherwise
                                // LoadingActivity opens.
                                targetAct = new Intent(context, LeaveMessageListActivity.class);
                            } else {
                                targetAct = new Intent(context, LoadingActivity.class);
                            }
                            break;

                        case 3:
                            if (subtype == 3) {
                                // A background intercom call targets EmptyActivity with the device
                                // serial, channel number and EXTRA_FLAG 1.
                                AlarmLogInfoEx alarmInfoEx3 = (AlarmLogInfoEx) info;
                                targetAct = new Intent(context, EmptyActivity.class);
                                targetAct.putExtra("com.videogo.EXTRA_DEVICE_ID", alarmInfoEx3.getDeviceSerial());
                                targetAct.putExtra("com.videogo.EXTRA_CHANNEL_NO", alarmInfoEx3.getChannelNo());
                                targetAct.putExtra("com.videogo.EXTRA_FLAG", 1);
                                KeyguardManager keyguardManager = (KeyguardManager) this.mContext.getSystemService(
                                        Context.KEYGUARD_SERVICE);
                                LogUtil.debugLog("EmptyActivity", "收到应用外呼叫推送，跳转到Empty");
                                // With the screen unlocked, EmptyActivity is started at once with
                                // EXTRA_VIDEO_START 1 and onReceive returns, so no notification is
                                // posted. With the screen locked, the intent falls through to the
                                // notification below.
                                if (!keyguardManager.inKeyguardRestrictedInputMode()) {
                                    targetAct.putExtra("com.videogo.EXTRA_VIDEO_START", 1);
                                    targetAct.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    LogUtil.debugLog("EmptyActivity", "收到应用外呼叫推送,未锁屏，跳转到Empty");
                                    mContext.startActivity(targetAct);
                                    return;
                                } else {
                                    LogUtil.debugLog("EmptyActivity", "收到应用外呼叫推送,已锁屏，打开消息");
                                }
                            } else if (subtype == 4) {
                                // A subtype 4 push posts the event and also gets a notification
                                // that opens LoadingActivity.
                                targetAct = new Intent(context, LoadingActivity.class);
                                EventBus.getDefault().post(new VideoIntercomEvent());
                            } else {
                                AlarmLogInfoEx alarmInfoEx2 = (AlarmLogInfoEx) info;
                                AnalyzePushMessageManager.saveAlarm(context, alarmInfoEx2, false);
                                if (null != cameraInfoEx) {
                                    targetAct = new Intent(context, EmptyActivity.class);
                                } else {
                                    targetAct = new Intent(context, LoadingActivity.class);
                                }
                            }
                            break;
                        case 4:
                            com.videogo.common.NoticeStoreEx.getInstance().setNotice((NoticeInfo) info);
                            // If getNoticeIntent returns null, the null check below skips the
                            // notification.
                            targetAct = SytemMessageUtil.getNoticeIntent(context);

                        default:
                            break;
                    }
                    if (targetAct != null) {
                        // The opened activity gets the type, subtype and the original push
                        // payload, so it can work without the receiver.
                        targetAct.putExtra("NOTIFICATION_TYPE", messageType);
                        targetAct.putExtra("NOTIFICATION_SUB_TYPE", subtype);
                        if (messageType == 1) {
                            targetAct.putExtra("ALARM_TYPE", alarmType);
                        }
                        targetAct.putExtra("NOTIFICATION_ID", intent.getStringExtra("NOTIFICATION_ID"));
                        targetAct.putExtra("NOTIFICATION_API_KEY", intent.getStringExtra("NOTIFICATION_API_KEY"));
                        targetAct.putExtra("NOTIFICATION_MESSAGE", intent.getStringExtra("NOTIFICATION_MESSAGE"));
                        targetAct.putExtra("NOTIFICATION_EXT", intent.getStringExtra("NOTIFICATION_EXT"));
                        targetAct.putExtra("NOTIFICATION_ID", intent.getStringExtra("NOTIFICATION_ID"));
                        targetAct.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        targetAct.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        targetAct.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        targetAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        if (targetAct != null) {
                            int itType = targetAct.getIntExtra("NOTIFICATION_TYPE", 0);
                            int subType = targetAct.getIntExtra("NOTIFICATION_SUB_TYPE", 0);
                            // Only intercom pushes of subtype 3 or 4 reach this branch; each gets
                            // its own auto-cancelling one-shot notification.
                            if (3 == itType && (subType == 3 || subType == 4)) {
                                Notification.Builder builder = new Notification.Builder(context);
                                builder.setSmallIcon(R.drawable.shipin7_alarm_msg_new);
                                builder.setContentTitle(context.getString(R.string.app_name));
                                builder.setOngoing(false);
                                builder.setAutoCancel(true);
                                // The current uptime is used both as the PendingIntent request
                                // code and as the notification ID, so each intercom push adds a
                                // separate entry instead of replacing one.
                                int idx = (int) SystemClock.uptimeMillis();
                                PendingIntent pIntent = PendingIntent.getActivity(context, idx,
                                        targetAct, PendingIntent.FLAG_ONE_SHOT);
                                // Subtype 3 shows the incoming call text and subtype 4 the call
                                // canceled text.
                                builder.setContentText(subType == 3 ? context.getString(R.string.video_intercom_push_calling_in) :
                                        context.getString(R.string.video_intercom_push_canceled));

                                builder.setContentIntent(pIntent);
                                builder.setDefaults(Notification.DEFAULT_ALL);

                                NotificationManager manager = (NotificationManager) context.getSystemService(Context
                                        .NOTIFICATION_SERVICE);
                                manager.notify(idx, builder.getNotification());
                            } else {
                                // Other pushes share one ongoing notification that is not
                                // auto-cancelled; FLAG_UPDATE_CURRENT refreshes the extras of a
                                // matching pending intent.
                                Notification.Builder builder = new Notification.Builder(context);
                                builder.setSmallIcon(R.drawable.shipin7_alarm_msg_new);
                                builder.setContentTitle(context.getString(R.string.app_name));
                                builder.setOngoing(true);
                                builder.setAutoCancel(false);
                                PendingIntent pIntent = PendingIntent.getActivity(context, (int) SystemClock.uptimeMillis
                                        (), targetAct, PendingIntent.FLAG_UPDATE_CURRENT);
                                // The notification text uses the size of the push alarm list. For
                                // example, 3 alarms give push_event_get with 3. With one or none,
                                // the push message is shown if it is not empty, and otherwise
                                // push_event_get with 1.
                                int unReadNum = com.videogo.alarm.AlarmLogInfoManager.getInstance().getPushAlarmList().size();
                                if (unReadNum > 1) {
                                    builder.setContentText(context.getString(R.string.push_event_get, unReadNum));
                                } else {
                                    String na = targetAct.getStringExtra("NOTIFICATION_MESSAGE");
                                    if (!TextUtils.isEmpty(na)) {
                                        builder.setContentText(targetAct.getStringExtra("NOTIFICATION_MESSAGE"));
                                    } else {
                                        builder.setContentText(context.getString(R.string.push_event_get, 1));
                                    }
                                }
                                builder.setContentIntent(pIntent);

                                // Alarm messages may use a custom notification sound
                                if (1 == targetAct.getIntExtra("NOTIFICATION_TYPE", 0)
                                        && (com.videogo.util.LocalInfo.getInstance() != null)
                                        && com.videogo.util.LocalInfo.getInstance().isLoudEnabled()) {
                                    Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notice_strong);
                                    builder.setSound(uri, AudioManager.STREAM_NOTIFICATION);
                                } else {
                                    builder.setDefaults(Notification.DEFAULT_ALL);
                                }

                                NotificationManager manager = (NotificationManager) context.getSystemService(Context
                                        .NOTIFICATION_SERVICE);
                                // ID 0 is fixed, so each new push of this kind replaces the
                                // previous notification.
                                manager.notify(0, builder.getNotification());
                            }
                        }
                    }
                }
            }
        } else {
            // Every action other than the push-received action starts RebootService.
            context.startService(new Intent(context, RebootService.class));
        }
    }

    /**
     * Opens VideoIntercomActivity in a new task with the alarm's device serial and channel number
     * and the caller info. FLAG_ACTIVITY_NEW_TASK lets any context, including a receiver's, start
     * it.
     */
    public static void startVideoIntercom(CallerInfo call, AlarmLogInfoEx alarmInfoEx, Context context) {
        LogUtil.debugLog("AndroidpnReceiver", "start video intercom");
        Intent intent = new Intent(context, VideoIntercomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", alarmInfoEx.getDeviceSerial());
        intent.putExtra("com.videogo.EXTRA_CHANNEL_NO", alarmInfoEx.getChannelNo());
        intent.putExtra("com.videogo.EXTRA_CALLER_INFO", call);
        context.startActivity(intent);

    }

    /**
     * Logs in again in the background, then repeats the call status request with the retry filter
     * and subscriber. alarmInfo is set in refreshSession on the worker thread and read in
     * onPostExecute, so execute must be given at least one AlarmLogInfoEx.
     */
    final class SessionRefreshTask extends HikAsyncTask {
        AlarmLogInfoEx alarmInfo;

        SessionRefreshTask() {
        }

        @Override
        protected final Object doInBackground(Object[] arg0) {
            // The task's argument array is cast to AlarmLogInfoEx[] and passed on to
            // refreshSession.
            return refreshSession((AlarmLogInfoEx[]) arg0);
        }

        @Override
        protected final void onPostExecute(Object session) {
            // A null session means the login was skipped or failed; then no retry is made and
            // super.onPostExecute is not called.
            final String newSession = (String) session;
            if (newSession != null) {
                LogUtil.debugLog("AndroidpnReceiver", "session失效后 重新获取状态信息");
                IVideoIntercomBiz vib = BizFactory.create(IVideoIntercomBiz.class);
                vib.getCallStatus(alarmInfo.getDeviceSerial())
                        .filter(new RetryCallStatusFilter(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RetryCallStatusSubscriber(this, vib, mContext));
                super.onPostExecute(newSession);
            }
        }

        private String refreshSession(AlarmLogInfoEx... ex) {
            // Only the first alarm is used; an empty argument array throws
            // ArrayIndexOutOfBoundsException here.
            alarmInfo = ex[0];
            String session = null;
            String mUsername = com.videogo.util.LocalInfo.getInstance().getUserName();
            String mPassword = com.videogo.util.LocalInfo.getInstance().getPassword();
            // With no stored username or password, no login is tried and null is returned.
            if (TextUtils.isEmpty(mUsername) || TextUtils.isEmpty(mPassword)) {
                LogUtil.debugLog("AndroidpnReceiver", "session失效 用户名和密码不齐全 消息推送不做登录..");
            } else {
                try {
                    // The login name is LocalInfo.getInstance().getRegionId() placed before the stored username. On failure
                    // the error is logged and null is returned.
                    session = com.videogo.a.LoginFacade.getInstance().login(com.videogo.util.LocalInfo.getInstance().getRegionId() + mUsername, mPassword, null);
                    LogUtil.debugLog("AndroidpnReceiver", "session失效后 推送登录帐户成功");
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                    LogUtil.debugLog("AndroidpnReceiver", "session失效后 推送登录帐户自动登录失败");
                }
            }
            return session;
        }
    }
}
