/*
 * Runs after a rejected invite's row finishes its removal animation. It redraws the
 * distinct-sender count and leaves the screen through onBackPressed() once the invite list is
 * empty.
 */
package com.welrivik.xdenvision.share;

import com.videogo.widget.AnimatedListAdapter;

final class RejectRefreshCallback implements AnimatedListAdapter.AnimationEndListener {

    final ShareReceiveActivity.RejectInviteTask rejectTask;

    RejectRefreshCallback(ShareReceiveActivity.RejectInviteTask rejectInviteTask) {
        super();
        rejectTask = rejectInviteTask;
    }

    public final void onFinished() {
        rejectTask.shareActivity.updateFriendCount();
        if (rejectTask.shareActivity.invites.size() == 0)
            rejectTask.shareActivity.onBackPressed();
    }
}
