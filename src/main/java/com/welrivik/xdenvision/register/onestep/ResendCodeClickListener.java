/*
 * Dialog handler that closes the dialog unless the screen is finishing, then shows the loading
 * dialog and asks RegisterVerifyStep to request a new code.
 */
package com.welrivik.xdenvision.register.onestep;

import android.content.DialogInterface;

final class ResendCodeClickListener implements android.content.DialogInterface.OnClickListener {

    final RegisterVerifyStep step;

    ResendCodeClickListener(RegisterVerifyStep registerverifystep) {
        step = registerverifystep;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!step.isFinishing())
            dialoginterface.dismiss();
        step.loadingDialog.show();
        step.requestVerifyCodeAgain();
    }

}
