/*
 * Dialog button handler that closes the dialog and does nothing else, such as the cancel choice
 * after an intercom unlock fails.
 */
package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(IntercomUnlockSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Held only as passed in; onClick does not read it.
     */
    private IntercomUnlockSubscriber subscriber;
}
