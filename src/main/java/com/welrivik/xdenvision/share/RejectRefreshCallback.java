package com.welrivik.xdenvision.share;

import com.videogo.widget.a_2;

/**
 * Refreshes the count after a rejected row is handled. It closes the page when no invites remain.
 */
final class RejectRefreshCallback implements a_2.a {

    final ShareReceiveActivity.RejectInviteTask rejectTask;

    RejectRefreshCallback(ShareReceiveActivity.RejectInviteTask rejectInviteTask) {
        super();
        rejectTask = rejectInviteTask;
    }

    public final void a() {
        rejectTask.shareActivity.updateFriendCount();
        if (rejectTask.shareActivity.invites.size() == 0)
            rejectTask.shareActivity.onBackPressed();
    }
}
