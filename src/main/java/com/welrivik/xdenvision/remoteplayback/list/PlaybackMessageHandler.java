/*
 * Handler that turns numbered playback messages into calls on PlayBackListActivity: segment end,
 * capture and record results, play success and failure, video size, password requests, buffering
 * steps and time updates. Each case reads its payload from msg.obj, arg1 or arg2 as it needs, and
 * most cases delegate to static helpers on the activity. It is built with the no-argument Handler
 * constructor, so messages are delivered on the looper of the thread that creates it.
 */
package com.welrivik.xdenvision.remoteplayback.list;

import android.os.Handler;
import android.os.Message;

import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.welrivik.xdenvision.R;

import java.util.Calendar;

final class PlaybackMessageHandler extends Handler {
    final PlayBackListActivity activity;

    PlaybackMessageHandler(PlayBackListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 201:
                PlayBackListActivity.handlePlaySegmentOver(activity);
                break;

            case 202:
                // msg.obj must be a String here; otherwise the cast throws.
                PlayBackListActivity.onCaptureSuccess(activity,
                        (String) msg.obj);
                break;
            case 203:
                PlayBackListActivity.onCaptureFail(activity);
                break;
            case 204:
                // The play stat is logged and the start status set before handlePlaySuccess, which
                // receives the whole message.
                HikStat.onEvent(activity, HikAction.RRP_play1);
                PlayBackListActivity.setStatusStart(activity);

                PlayBackListActivity.handlePlaySuccess(activity, msg);
                break;

            case 205:
                // Only arg1 is passed on. obj and arg2 are ignored.
                PlayBackListActivity.handlePlayFail(activity, msg.arg1);
                break;

            case 206: {
                // This guards against dividing by zero. With arg1 at 0, the old aspectRatio is
                // kept but the layout is still updated. With arg1 1280 and arg2 720, aspectRatio
                // becomes 0.5625.
                if (msg.arg1 != 0)
                    activity.aspectRatio = (float) msg.arg2 / (float) msg.arg1;
                activity.updateLayout();
                break;
            }
            case 207: {
                // The payload type decides which prompt opens. A CloudFile leads to
                // showPasswordDialogWithoutFile and a RemoteFileInfo to showPlayPasswordDialog. A
                // null or other payload does nothing.
                if (msg.obj != null && (msg.obj instanceof CloudFile)) {
                    activity.cloudFile = ((CloudFile) msg.obj);
                    // getIsEncrypt equal to 1 selects the encrypt-password title and tip. Any
                    // other value, or a null deviceInfo, selects the plain password title with the
                    // other tip.
                    if (activity.deviceInfo != null
                            && activity.deviceInfo.getIsEncrypt() == 1)
                    {
                        activity.passwordTitleResId = R.string.realplay_encrypt_password_error_title;
                        activity.passwordTipResId = R.string.realplay_password_error_message4;
                    } else {
                        activity.passwordTitleResId = R.string.realplay_password_error_title;
                        activity.passwordTipResId = R.string.realplay_encrypt_password_error_message;
                    }
                    PlayBackListActivity.showPasswordDialogWithoutFile(activity);
                } else if (msg.obj != null && (msg.obj instanceof RemoteFileInfo)) {
                    // PasswordVerifyListener replays this remoteFileInfo after a correct password.
                    activity.remoteFileInfo = ((RemoteFileInfo) msg.obj);
                    if (activity.deviceInfo != null
                            && activity.deviceInfo.getIsEncrypt() == 1)
                    {
                        activity.passwordTitleResId = R.string.realplay_encrypt_password_error_title;
                        activity.passwordTipResId = R.string.realplay_password_error_message4;
                    } else {
                        activity.passwordTitleResId = R.string.realplay_password_error_title;
                        activity.passwordTipResId = R.string.realplay_encrypt_password_error_message;
                    }
                    PlayBackListActivity.showPlayPasswordDialog(activity);
                }
                break;
            }

            case 209:
                // msg.obj must be a String here, and it is handed to onRecordStarted.
                PlayBackListActivity.onRecordStarted(activity,
                        (String) msg.obj);
                break;
            case 210:

                PlayBackListActivity.onRecordFail(activity, msg.arg1);
                break;
            case 214:

                // Codes 214, 215 and 216 step the buffer display to 30, 60 and 90 percent.
                PlayBackListActivity.updateBufferPercent(activity,30);
                break;
            case 215:
                PlayBackListActivity.updateBufferPercent(activity,60);
                break;
            case 216:
                PlayBackListActivity.updateBufferPercent(activity,90);
                break;

            case 5001:
                // msg.obj must be a Calendar here; otherwise the cast throws.
                PlayBackListActivity.updatePlayProgress(activity,(Calendar) msg.obj);
                break;
            case 5000:
                PlayBackListActivity.onPlaybackTick(activity);
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
