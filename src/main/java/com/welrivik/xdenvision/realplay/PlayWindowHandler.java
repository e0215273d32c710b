/*
 * Main-thread handler that turns a play window's message codes into window actions. The codes
 * cover play success and failure, recording, capture results, password and verify-code prompts,
 * and loading progress. Codes not listed are ignored.
 */
package com.welrivik.xdenvision.realplay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.videogo.stat.HikStat;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;

/**
 * 播放窗口消息处理类
 */
class PlayWindowHandler extends Handler {

    PlayWindowHandler(RealPlayControl window) {
        this.window = window;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 102:
                // Logs the event before the loading layout is hidden and playback restarts.
                HikStat.logEvent(6001, 1, System.currentTimeMillis(), 0);
                window.loadingLayout.setVisibility(View.GONE);
                window.restartPlay();
                break;
            case 103:
                // arg1 carries the error code.
                window.onPlayFail(message.arg1);
                break;
            case 107:
                // obj must be a String, or the cast throws.
                window.startRecording((String) message.obj);
                break;
            case 108:
                window.onRecordFail(message.arg1);
                break;
            case 109:
                // obj must be a String, or the cast throws.
                window.onCaptureSaved((String) message.obj);
                break;
            case 110:
                Utils.showToast(window.activity, R.string.remoteplayback_capture_fail);
                break;
            case 111:
                // When cameraInfo is present and isShared() is true, the encrypted-password title and
                // message4 are used, with 0 in place of a second message id.
                if (window.cameraInfo != null && window.cameraInfo.isShared()) {
                    window.pendingPasswordTitle = R.string.realplay_encrypt_password_error_title;
                    window.pendingPasswordMessage1 = R.string.realplay_password_error_message4;
                    window.pendingPasswordMessage2 = 0;
                } else {
                    window.pendingPasswordTitle = R.string.realplay_password_error_title;
                    window.pendingPasswordMessage1 = R.string.realplay_password_error_message3;
                    window.pendingPasswordMessage2 = R.string.realplay_password_error_message1;
                }
                // The prompt texts are stored on the window first, so showPasswordDialog can read them.
                window.showPasswordDialog();
                break;
            // Needs no data from the message.
            case 134:
                window.showVerifyCodePrompt();
               break;
            case 112:
                // For a shared camera, this gives the same prompt as code 111.
                if (window.cameraInfo != null && window.cameraInfo.isShared()) {
                    window.pendingPasswordTitle = R.string.realplay_encrypt_password_error_title;
                    window.pendingPasswordMessage1 = R.string.realplay_password_error_message4;
                    window.pendingPasswordMessage2 = 0;
                } else {
                    // For a camera that is not shared, the encrypted title and message are used
                    // with no second message, unlike the plain password texts in 111.
                    window.pendingPasswordTitle = R.string.realplay_encrypt_password_error_title;
                    window.pendingPasswordMessage1 = R.string.realplay_encrypt_password_error_message;
                    window.pendingPasswordMessage2 = 0;
                }
                window.showPasswordDialog();
                break;
            case 124:
                // Codes 124, 125 and 126 map to fixed steps of 25, 50 and 75.
                window.updateLoadingProgress(25);
                break;
            case 125:
                window.updateLoadingProgress(50);
                break;
            case 126:
                window.updateLoadingProgress(75);
                break;
        }
    }

    private RealPlayControl window;
}
