/*
 * Positive button of the cancel-choice dialog in AreaSelectActivity: it ends the screen with
 * RESULT_CANCELED, so a caller waiting for a result receives no area.
 */
package com.welrivik.xdenvision.pre.register;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final AreaSelectActivity activity;

    ExitConfirmListener(AreaSelectActivity areaSelectActivity) {this.activity = areaSelectActivity;}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
