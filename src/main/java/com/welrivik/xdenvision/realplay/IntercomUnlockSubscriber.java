/*
 * Subscriber for an intercom unlock request. onStart shows a wait dialog, each emitted item shows
 * an "unlocked" toast, and completion or error closes the dialog. On error, an alert offers a
 * retry, which calls unlockDevice on the same page again, or a cancel that only closes the alert.
 */
package com.welrivik.xdenvision.realplay;

import android.app.AlertDialog;

import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;

final class IntercomUnlockSubscriber extends rx.Subscriber {

    IntercomUnlockSubscriber(RealplayOperateControl realPlay) {
        page = realPlay;
    }

    public final void onNext(Object obj) {
        Utils.showToast(page.activity, R.string.video_intercom_unlocked);
    }

    public final void onStart() {
        super.onStart();
        // onCompleted and onError dismiss this dialog, so they need onStart to have run first.
        dialog = new WaitDialog(page.activity);
        dialog.show();
    }


    public final void onCompleted() {
        dialog.dismiss();

    }

    public final void onError(Throwable t) {
        dialog.dismiss();
        // The retry and cancel handlers get this subscriber: retry reads page from it, and cancel
        // only dismisses the alert.
        new AlertDialog.Builder(page.activity).setMessage(R.string.video_intercom_failed_in_unlock).setPositiveButton(R.string.retry, new RetryClickListener(this)).setNegativeButton(R.string.cancel, new DismissClickListener(this)).show();

    }

    private WaitDialog dialog;
    /**
     * Package-visible so RetryClickListener can reach unlockDevice through it.
     */
    final RealplayOperateControl page;

}
