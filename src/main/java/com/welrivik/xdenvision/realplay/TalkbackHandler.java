/*
 * Handler for the real-play page's quality and voice-talk messages. Codes 105 and 106 report a
 * quality change, and 113, 114 and 115 report talk start, failure and end. Any other code also
 * ends the talk and shows a talkback-failure toast.
 */
package com.welrivik.xdenvision.realplay;

import android.os.Handler;
import android.os.Message;

import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;

class TalkbackHandler extends Handler {

    TalkbackHandler(RealplayOperateControl talk) {
        page = talk;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 105:
                page.onQualitySetSuccess();
                break;
            case 106:
                page.onQualitySetFail(message.arg1);
                break;
            case 113:
                page.onVoiceTalkStarted();
                break;
            case 114:
                // arg1, obj and arg2 are passed on; obj must be a String or null.
                page.onVoiceTalkFailed(message.arg1, (String) message.obj, message.arg2);
                break;
            case 115:
                page.endVoiceTalk();
                break;
            default:
                // Codes not listed end the talk like 115, and also show a toast.
                page.endVoiceTalk();
                Utils.showToast(page.activity, R.string.realplay_play_talkback_fail_ison);
                break;
        }
    }

    private RealplayOperateControl page;
}
