/*
 * Dialog button handler that dismisses the dialog unless RegisterVerifyStep is finishing, and does
 * nothing else.
 */
package com.welrivik.xdenvision.register.onestep;

import android.content.DialogInterface;

final class VerifyDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    final RegisterVerifyStep step;

    VerifyDialogDismissListener(RegisterVerifyStep registerverifystep) {
        step = registerverifystep;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!step.isFinishing())
            dialoginterface.dismiss();
    }
}
