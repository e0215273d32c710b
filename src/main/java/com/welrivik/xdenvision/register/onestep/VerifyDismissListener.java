/*
 * Dialog handler whose only effect is to dismiss the dialog, and only while RegisterVerifyStep is
 * not finishing.
 */
package com.welrivik.xdenvision.register.onestep;

import android.content.DialogInterface;

final class VerifyDismissListener implements android.content.DialogInterface.OnClickListener {

    final RegisterVerifyStep step;

    VerifyDismissListener(RegisterVerifyStep registerverifystep) {
        step = registerverifystep;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!step.isFinishing())
            dialoginterface.dismiss();
    }
}
