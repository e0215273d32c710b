/*
 * Dialog button handler that closes the RegisterVerifyStep screen by calling finish, whatever
 * button index is passed.
 */
package com.welrivik.xdenvision.register.onestep;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {

    final RegisterVerifyStep step;

    FinishActivityClickListener(RegisterVerifyStep registerverifystep) {
        step = registerverifystep;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        step.finish();
    }
}
