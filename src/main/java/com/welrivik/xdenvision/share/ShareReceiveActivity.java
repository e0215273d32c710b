/*
 * onCreate builds the adapter over the shared invites list and starts LoadInvitesTask, which
 * replaces the list contents with the server's invites. Accept and reject taps reach
 * AcceptInviteTask and RejectInviteTask through InviteActionListener. Each of these calls the
 * share manager in the background with the invite at the tapped position. On success it animates
 * that row out, and a refresh callback then recounts senders and leaves the screen when the list
 * is empty. All three tasks keep a numeric error code: after the work, 99997 leads to login,
 * 106002 to hardware verification, and any other code to a toast. The load task also clears the
 * list on 99998 and offers a retry view when a failure leaves the list empty.
 */
package com.welrivik.xdenvision.share;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.common.HikAsyncTask;
import com.videogo.main.RootActivity;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.InviteInfo;
import com.videogo.share.ShareManager;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.TitleBar;
import com.videogo.widget.LoadFailedView;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists received invites and lets each one be accepted or rejected. It also shows how many
 * distinct getUserId() values the list holds.
 */
public class ShareReceiveActivity extends RootActivity {
    /**
     * Accepts one invite. The background step returns the position to remove, or null when
     * offline, when the call throws, or when acceptShare returns null.
     */
    final class AcceptInviteTask extends HikAsyncTask {

        // outer activity, used by the callbacks in this package
        final ShareReceiveActivity shareActivity = ShareReceiveActivity.this;
        /**
         * 0 means no error. It is set in the background and read in onPostExecute.
         */
        private int errorCode;
        /**
         * Created in onPreExecute and dismissed in onPostExecute. It cannot be cancelled, so the
         * user waits for the call to finish.
         */
        private Dialog progressDialog;

        private Integer acceptInvite(Integer positions[]) {
            boolean connected = ConnectionDetector.isNetworkAvailable(ShareReceiveActivity.this);
            Integer integer = null;
            // Offline gives code 99991, which reaches the default branch and shows a toast with
            // that code.
            if (!connected)
                errorCode = 99991;
            else
                try {
                    // The position is the one tagged on the tapped row when that row was last
                    // bound.
                    InviteInfo inviteinfo = (InviteInfo) adapter
                            .getItem(positions[0].intValue());
                    if (shareManager.acceptShare(inviteinfo.getInviteId()) != null)
                        integer = positions[0];
                } catch (VideoGoNetSDKException videogonetsdkexception) {
                    errorCode = videogonetsdkexception.getErrorCode();
                    return null;
                }
            return integer;
        }

        protected final Object doInBackground(Object... params) {
            return acceptInvite((Integer[]) params);
        }

        protected final void onPostExecute(Object result) {
            Integer integer = (Integer) result;
            super.onPostExecute(integer);
            // Dismissed first, on success and failure alike.
            progressDialog.dismiss();
            if (integer != null) {
                AcceptRefreshCallback callback = new AcceptRefreshCallback(
                        this);
                // The callback runs from the adapter's animation-end hook, not right away.
                adapter.animateItemRemoval(integer.intValue(),
                        callback);
            }
            // errorCode is set only on failure paths, so removal and error handling never both
            // run. A null result from acceptShare sets no code and ends silently.
            if (errorCode != 0) {
                int i = errorCode;
                switch (i) {
                case 99997:
                    ActivityUtils.routeToLogin(ShareReceiveActivity.this);
                    break;
                case 106002:
                    ActivityUtils.startVerifyHardwareActivity(ShareReceiveActivity.this, null);
                    break;
                default:
                    // For example, code 1234 shows the failure text followed by " (1234)".
                    ShareReceiveActivity.this.showToastText((new StringBuilder(
                            String.valueOf(getText(R.string.accept_share_fail))))
                            .append(" (").append(errorCode).append(")").toString());
                    break;
                }
            }
        }

        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new WaitDialog(ShareReceiveActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        AcceptInviteTask() {
            super();
            errorCode = 0;
        }
    }

    /**
     * Fetches every invite. The background step returns the list, or null when offline or when the
     * API throws.
     */
    final class LoadInvitesTask extends HikAsyncTask {

        // outer activity, used by the callbacks in this package
        final ShareReceiveActivity shareActivity = ShareReceiveActivity.this;
        /**
         * 0 means no error. It is set in the background and read in onPostExecute.
         */
        private int errorCode;

        private List<InviteInfo> getHandler() {
            boolean connected = ConnectionDetector.isNetworkAvailable(ShareReceiveActivity.this);
            List<InviteInfo> list = null;
            if (!connected)
                errorCode = 99991;
            else
                try {
                    list = ApiClient.getInstance().getAllInviteInfo();
                } catch (VideoGoNetSDKException videogonetsdkexception) {
                    errorCode = videogonetsdkexception.getErrorCode();
                    return null;
                }
            return list;
        }

        protected final Object doInBackground(Object... params) {
            return getHandler();
        }

        protected final void onPostExecute(Object result) {
            List list = (List<InviteInfo>) result;
            super.onPostExecute(list);
            // The refresh icon spins only between onPreExecute and this point.
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.GONE);
            if (list != null) {
                // The same list object is cleared and refilled, because the adapter holds a
                // reference to it.
                invites.clear();
                invites.addAll(list);
                adapter.notifyDataSetChanged();
                updateFriendCount();
            }
            if (errorCode != 0) {
                int i = errorCode;
                switch (i) {
                case 99997:
                    ActivityUtils.routeToLogin(ShareReceiveActivity.this);
                    break;
                // For 99998 the list is emptied and the count redrawn, instead of showing an
                // error.
                case 99998:
                    invites.clear();
                    adapter.notifyDataSetChanged();
                    updateFriendCount();
                    break;
                case 106002:
                    ActivityUtils.startVerifyHardwareActivity(ShareReceiveActivity.this, null);
                    break;
                default:
                    ShareReceiveActivity.this.showToastText((new StringBuilder(
                            String.valueOf(getText(R.string.get_invite_list_fail))))
                            .append(" (").append(errorCode).append(")").toString());
                    // The retry view appears only when nothing is listed. A failure after an
                    // earlier successful load keeps the old rows and only shows the toast.
                    if (invites.size() == 0) {
                        RetryLoadClickListener retryListener = new RetryLoadClickListener(
                                this);
                        // Its button starts a fresh LoadInvitesTask through
                        // RetryLoadClickListener.
                        new LoadFailedView(ShareReceiveActivity.this)
                                .show(retryListener);
                    }
                    break;
                }
            }
        }

        protected final void onPreExecute() {
            super.onPreExecute();
            loadingIcon.startAnimation(AnimationUtils
                    .loadAnimation(ShareReceiveActivity.this,
                            R.anim.rotate_clockwise));
            loadingIcon.setVisibility(View.VISIBLE);
        }

        LoadInvitesTask() {
            super();
            errorCode = 0;
        }
    }

    /**
     * Rejects the invite at the given position. It returns that position only when cancelInvite(...) reports
     * true.
     */
    final class RejectInviteTask extends HikAsyncTask {

        // outer activity, used by the callbacks in this package
        final ShareReceiveActivity shareActivity = ShareReceiveActivity.this;
        /**
         * 0 means no error. It is set in the background and read in onPostExecute.
         */
        private int errorCode;
        /**
         * Created in onPreExecute, cannot be cancelled, and is dismissed in onPostExecute.
         */
        private Dialog progressDialog;

        private Integer rejectInvite(Integer positions[]) {
            // Offline sets 99991 and returns at once without calling the server.
            if (!ConnectionDetector.isNetworkAvailable(ShareReceiveActivity.this)) {
                errorCode = 99991;
                return null;
            } else {
                try {
                    InviteInfo inviteinfo = (InviteInfo) adapter
                            .getItem(positions[0].intValue());
                    // A false result sets no code, so nothing is removed and no toast appears.
                    if (shareManager.cancelInvite(inviteinfo
                            .getInviteId()))
                        return positions[0];
                } catch (VideoGoNetSDKException videogonetsdkexception) {
                    // After an exception, control falls through to the null return below.
                    errorCode = videogonetsdkexception.getErrorCode();
                }
                return null;
            }
        }

        protected final Object doInBackground(Object... params) {
            return rejectInvite((Integer[]) params);
        }

        protected final void onPostExecute(Object result) {
            Integer integer = (Integer) result;
            super.onPostExecute(integer);
            progressDialog.dismiss();
            if (integer != null) {
                RejectRefreshCallback callback = new RejectRefreshCallback(
                        this);
                adapter.animateItemRemoval(integer.intValue(),
                        callback);
            }
            if (errorCode != 0) {
                int i = errorCode;
                switch (i) {
                case 99997:
                    ActivityUtils.routeToLogin(ShareReceiveActivity.this);
                    break;
                case 106002:
                    ActivityUtils.startVerifyHardwareActivity(ShareReceiveActivity.this, null);
                    break;
                default:
                    ShareReceiveActivity.this.showToastText((new StringBuilder(
                            String.valueOf(getText(R.string.reject_share_fail))))
                            .append(" (").append(errorCode).append(")").toString());
                    break;
                }
            }
        }

        protected final void onPreExecute() {
            super.onPreExecute();
            progressDialog = new WaitDialog(ShareReceiveActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        RejectInviteTask() {
            super();
            errorCode = 0;
        }
    }

    private TitleBar titleBar;
    private ListView listView;
    private InviteListAdapter adapter;
    private ImageView loadingIcon;
    /**
     * Shows the line with the distinct-sender count.
     */
    private TextView countText;
    /**
     * This list is shared with the adapter, whose removeItemAt(int) removes from it. The refresh callbacks
     * read its size afterwards.
     */
    List<InviteInfo> invites = new ArrayList<InviteInfo>();
    /**
     * Used by the accept and reject tasks for their server calls.
     */
    private ShareManager shareManager;
    private com.videogo.share.ShareFacade shareRepository;

    public ShareReceiveActivity() {
        super();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.share_receive_page);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.share_receive_list);
        countText = (TextView) findViewById(R.id.share_receive_from_friend_number);
        shareManager = ShareManager.getInstance();
        shareRepository = com.videogo.share.ShareFacade.getInstance();
        titleBar.setTitle(R.string.video_share);
        ShareBackClickListener shareBackClickListener = new ShareBackClickListener(
                this);
        titleBar.addBackButton(shareBackClickListener);
        // The refresh icon added to the title bar stays hidden until a load starts.
        loadingIcon = titleBar.addRefreshIcon();
        loadingIcon.setVisibility(View.GONE);
        // The adapter wraps invites, so changes to the list show up after notifyDataSetChanged.
        adapter = new InviteListAdapter(this, listView, invites);
        // Draws a count of 0 for the still-empty list before the load finishes.
        updateFriendCount();
        LoadInvitesTask inviteTask = new LoadInvitesTask();
        inviteTask.execute2(new String[0]);
        InviteActionListener inviteActionListener = new InviteActionListener(
                this);
        // Until this is set, accept and reject taps are ignored, because the adapter's onClick
        // checks for a listener.
        adapter.setListener(inviteActionListener);
    }

    /**
     * Counts distinct getUserId() values. For example, the values A, B, A give 2.
     */
    final void updateFriendCount() {
        // Each sender is compared with every one kept so far, so n invites take up to n*(n-1)/2
        // comparisons.
        ArrayList uniqueContact = new ArrayList();
        for (InviteInfo inviteinfo : invites) {
            String sender = inviteinfo.getUserId();
            boolean found = false;
            for (Iterator iterator = uniqueContact.iterator(); iterator.hasNext();) {
                if (((String) iterator.next()).equals(sender)) {
                    found = true;
                    break;
                }
            }
            if (!found)
                uniqueContact.add(sender);
        }

        String uniqueCount = String.valueOf(uniqueContact.size());
        String message = getString(R.string.share_receive_from_friend_number,
                new Object[] { uniqueCount });
        // indexOf takes the first place where the count's digits appear in the formatted message.
        int startIndex = message.indexOf(uniqueCount);
        SpannableString spannableString = new SpannableString(message);
        FriendCountSpan charStyle = new FriendCountSpan(this);
        // The span covers exactly the digits of the count.
        spannableString.setSpan(charStyle, startIndex, startIndex
                + uniqueCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        countText.setText(spannableString);
    }
}
