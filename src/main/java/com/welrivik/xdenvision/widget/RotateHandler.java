/*
 * Applies each animation step sent by HikGuideView's RotateThread on the thread whose Looper it
 * was created with, then redraws the view.
 */
package com.welrivik.xdenvision.widget;

import android.os.Handler;
import android.os.Message;

final class RotateHandler extends Handler {

    final HikGuideView guideView;

    RotateHandler(HikGuideView guideView) {
        super();
        this.guideView = guideView;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 52:
                float rotation = (Float) message.obj;
                // Steps add onto the current angle, so 30 steps of -1 from -60 end at -90.
                guideView.rotationAngle = rotation + guideView.rotationAngle;
                guideView.updateRotation(guideView.rotationAngle);
                guideView.invalidate();
                break;
            default:
                break;
        }
    }
}
