/*
 * Connects the adapter's button callbacks to the activity. Each tap logs a stats event and starts
 * a new accept or reject task, with the tapped row position as its only argument. Each tap creates
 * its own task, so two quick taps start two tasks.
 */
package com.welrivik.xdenvision.share;

import com.videogo.stat.HikStat;

final class InviteActionListener implements InviteListAdapter.InviteActionCallback {
    final ShareReceiveActivity shareActivity;

    InviteActionListener(ShareReceiveActivity shareReceiveActivity) {
        super();
        shareActivity = shareReceiveActivity;
    }

    public final void onReject(int i) {
        HikStat.onEvent(shareActivity, com.videogo.stat.HikAction.ACTION_SHARE_FRIEND_reject);
        ShareReceiveActivity.RejectInviteTask inviteTask = shareActivity
                .new RejectInviteTask();
        inviteTask
                .execute2(new Integer[] { Integer.valueOf(i) });
    }

    public final void onAccept(int i) {
        HikStat.onEvent(shareActivity, com.videogo.stat.HikAction.ACTION_SHARE_FRIEND_accept);
        ShareReceiveActivity.AcceptInviteTask inviteTask = shareActivity
                .new AcceptInviteTask();
        inviteTask
                .execute2(new Integer[] { Integer.valueOf(i) });
    }
}
