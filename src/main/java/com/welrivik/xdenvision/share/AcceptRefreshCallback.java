/*
 * Runs after an accepted invite's row finishes its removal animation. It redraws the
 * distinct-sender count and leaves the screen through onBackPressed() once the invite list is
 * empty.
 */
package com.welrivik.xdenvision.share;

import com.videogo.widget.AnimatedListAdapter;

final class AcceptRefreshCallback implements AnimatedListAdapter.AnimationEndListener {

    final ShareReceiveActivity.AcceptInviteTask acceptTask;

    AcceptRefreshCallback(ShareReceiveActivity.AcceptInviteTask acceptInviteTask) {
        super();
        acceptTask = acceptInviteTask;
    }

    public final void onFinished() {
        acceptTask.shareActivity.updateFriendCount();
        if (acceptTask.shareActivity.invites.size() == 0)
            acceptTask.shareActivity.onBackPressed();
    }
}
