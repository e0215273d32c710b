/*
 * Dialog button handler that retries the intercom unlock through the page held by the failed
 * subscriber.
 */
package com.welrivik.xdenvision.realplay;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    RetryClickListener(IntercomUnlockSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // Starts the unlock request again from the page.
        subscriber.page.unlockDevice();
    }

    private IntercomUnlockSubscriber subscriber;
}
