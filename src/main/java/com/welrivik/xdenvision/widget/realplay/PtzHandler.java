/*
 * Turns the pan/tilt results sent by the play manager into toasts. Only messages whose what is 123
 * are read. arg1 holds a result code that selects a string resource, and codes with no entry fall
 * back to arg2 to choose between two generic failure texts. The toast context comes from the
 * owning PtzController.
 */
package com.welrivik.xdenvision.widget.realplay;

import android.os.Handler;
import android.os.Message;

import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;

final class PtzHandler extends Handler {
    PtzHandler(PtzController ptzController2)
    {
        ptzController = ptzController2;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        // arg1 carries the result code. Each listed code picks a message resource, and the code
        // itself is passed to Utils.showToast along with it.
        case 123:
            // Example: arg1 380458 shares the too-frequently text with 380457, 380462 and 380463,
            // and the code 380458 is shown along with it.
            switch (message.arg1){
                case 380450:
                case 380456:
                    Utils.showToast(ptzController.context, R.string.camera_lens_too_busy, message.arg1);
                    break;

                case 380451:
                    Utils.showToast(ptzController.context, R.string.ptz_control_timeout_sound_lacalization_failed, message.arg1);
                    break;

                case 380452:
                    Utils.showToast(ptzController.context, R.string.ptz_control_timeout_cruise_track_failed, message.arg1);
                    break;

                case 380453:
                    Utils.showToast(ptzController.context, R.string.ptz_preset_invalid_position_failed, message.arg1);
                    break;

                case 380454:
                    Utils.showToast(ptzController.context, R.string.ptz_preset_current_position_failed, message.arg1);
                    break;

                case 380455:
                    Utils.showToast(ptzController.context, R.string.ptz_preset_sound_localization_failed, message.arg1);
                    break;

                case 380457:
                case 380458:
                case 380462:
                case 380463:
                    Utils.showToast(ptzController.context, R.string.ptz_operation_too_frequently, message.arg1);
                    break;

                case 380460:
                    Utils.showToast(ptzController.context, R.string.ptz_preset_exceed_maxnum_failed, message.arg1);
                    break;

                case 380459:
                    Utils.showToast(ptzController.context, R.string.ptz_operation_failed, message.arg1);
                    break;

                case 380461:
                    Utils.showToast(ptzController.context, R.string.ptz_privacying_failed, message.arg1);
                    break;

                case 380464:
                    Utils.showToast(ptzController.context, R.string.ptz_mirroring_failed, message.arg1);
                    break;

                // For unlisted codes, an arg2 of 9 gives the quick-locate failure text and any
                // other value gives the generic operation-failed text. arg1 is still passed along.
                default:
                    switch (message.arg2)
                    {
                    case 9:
                        Utils.showToast(ptzController.context, R.string.quickly_locate_set_fail, message.arg1);
                        break;

                    default:
                        Utils.showToast(ptzController.context, R.string.ptz_operation_failed, message.arg1);
                        break;
                    }
                    return;
            }

        // Each listed code's break ends the inner switch and falls through to here, so every path
        // returns without further work. Messages other than 123 also end here.
        default:
            return;
        }
    }

    /**
     * Gives access to the controller's context for the toasts.
     */
    final PtzController ptzController;
}
