/*
 * Retry button handler. Each click builds a new LoadInvitesTask on the activity held by the failed
 * task and starts it with an empty argument array.
 */
package com.welrivik.xdenvision.share;

import android.view.View;

final class RetryLoadClickListener implements View.OnClickListener {
    final ShareReceiveActivity.LoadInvitesTask holder;

    RetryLoadClickListener(ShareReceiveActivity.LoadInvitesTask holder) {
        super();
        this.holder = holder;
    }

    public final void onClick(View view) {
        ShareReceiveActivity.LoadInvitesTask inviteTask = holder.shareActivity
                .new LoadInvitesTask();
        inviteTask.execute2(new String[0]);
    }
}
