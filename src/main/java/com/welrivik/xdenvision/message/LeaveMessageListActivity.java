/*
 * Shows leave messages in a pull-to-refresh list. Intent extras pick the source: the server-backed
 * list, one device's pushed alarm logs, or pushed logs opened from a notification. Three inner
 * HikAsyncTask subclasses do the server work: fetching pages, deleting one item or a list of ids,
 * and marking one or all messages read. Each task starts with errorCode 100000, which means no
 * error, and in onPostExecute switches on the code to show a tip, route to login or start hardware
 * verification. The shared messages list, the adapter and the check-mode buttons are updated by
 * these tasks. A broadcast receiver registered in onCreate and unregistered in onDestroy listens
 * for display, delete and read actions.
 */
package com.welrivik.xdenvision.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.videogo.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LeaveMessageListActivity extends RootActivity implements com.videogo.b.CheckModeList {
    /**
     * Built around messages in onCreate; every later change reaches it through setItems followed
     * by notifyDataSetChanged.
     */
    MessageListAdapter adapter;
    /**
     * In mode 1 this is leaveMessageManager.getItems(); in modes 2 and 3 it is the alarm logs
     * converted by LeaveMessageManager.convertAlarmLogs.
     */
    List<LeaveMessageItem> messages;
    // 1: all leave messages, 2: messages of one device, 3: opened from a notification
    int listMode;
    /**
     * Adapter position read by onContextItemSelected to pick the item a menu action applies to.
     */
    int selectedPosition;
    /**
     * Adapter key of the message whose voice is playing; updateVoiceProgress finds its row with
     * adapter.indexOfKey. Starts as an empty string.
     */
    String selectedId;
    VoicePlayer voicePlayer;
    Handler handler;
    /**
     * Posted on handler for voice progress; updateVoiceProgress removes it from handler once
     * voicePlayer stops playing.
     */
    Runnable progressRunnable;
    private TitleBar titleBar;
    private PullToRefreshPinnedSectionListView messageList;
    private ViewGroup noMessageLayout;
    private ViewGroup refreshLayout;
    private ViewGroup refreshButton;
    private TextView refreshTip;
    private View noMoreFooter;
    private com.videogo.leavemessage.LeaveMessageManager leaveMessageManager;
    private BroadcastReceiver messageReceiver;
    /**
     * Set after each fetch that returns a page. It starts at 0, so the first onResume in mode 1
     * always passes the five-minute check and refreshes.
     */
    private long lastRefreshTime;
    private ViewGroup checkModeTop;
    private View checkModeTopDivider;
    private boolean checkMode;
    CheckBox checkAll;
    private ViewGroup checkModeBottom;
    private View checkModeBottomDivider;
    private Button deleteButton;
    private Button readButton;
    private com.videogo.message.MessageManager messageManager;
    /**
     * When 1, onResume resets the adapter items and buttons; onResume always sets it back to 0
     * afterwards.
     */
    private int pendingRefresh;
    private com.videogo.alarm.AlarmLogInfoManager alarmManager;
    private String deviceSerial;
    /**
     * Defaults to 1 in mode 2 when the extra is missing; in mode 3 it stays 0 unless the
     * notification field parses as an int.
     */
    private int channelNo;

    /**
     * listMode starts at 1 and is changed only in onCreate when the intent carries a device or
     * notification extra.
     */
    public LeaveMessageListActivity() {
        this.listMode = 1;
        this.selectedId = "";
        this.voicePlayer = null;
        this.handler = new Handler();
        this.progressRunnable = new VoiceProgressRunnable(this);
    }

    /**
     * Only unread items (getReadStatus() == 0) cause a server call. markAll is false, so no progress dialog is
     * shown.
     */
    static void markReadIfUnread(LeaveMessageListActivity activity, LeaveMessageItem item) {
        if (item.getReadStatus() == 0) {
            activity.new MarkReadTask(false).execute2(new LeaveMessageItem[]{item});
        }
    }

    /**
     * item is passed through untouched, so the dialog works for a single LeaveMessageItem or a
     * list of ids.
     */
    static void confirmDelete(LeaveMessageListActivity activity, Object item) {
        activity.showDeleteConfirm(item);
    }

    /**
     * Always starts a network fetch; pullRefresh true asks for the newest page, false for the page
     * older than the last item.
     */
    static void loadMessages(LeaveMessageListActivity activity, boolean pullRefresh) {
        activity.refreshMessages(true, pullRefresh);
    }

    /**
     * Removes only the first item whose getMessageId() matches. The list is redrawn even when nothing
     * matched.
     */
    static void removeMessage(LeaveMessageListActivity activity, String id) {
        for (int i = 0; i < activity.messages.size(); i++) {
            if (TextUtils.equals(id, activity.messages.get(i).getMessageId())) {
                activity.messages.remove(i);
                break;
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Changes the local read status only, with no server call; only the first matching id is
     * updated, and the list is redrawn even when nothing matched.
     */
    static void markMessageRead(LeaveMessageListActivity activity, String id) {
        for (int i = 0; i < activity.messages.size(); i++) {
            LeaveMessageItem item = activity.messages.get(i);
            if (TextUtils.equals(id, item.getMessageId())) {
                item.setReadStatus(1);
                break;
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Passes noCheck false, so the buttons are rebuilt from the adapter's current checked keys.
     */
    static void updateCheckState(LeaveMessageListActivity activity) {
        activity.updateBottomButtons(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_page);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        messageList = (PullToRefreshPinnedSectionListView) findViewById(R.id.message_list);
        noMessageLayout = (ViewGroup) findViewById(R.id.no_message_layout);
        refreshLayout = (ViewGroup) findViewById(R.id.refresh_layout);
        refreshButton = (ViewGroup) findViewById(R.id.refresh_button);
        refreshTip = (TextView) findViewById(R.id.refresh_tip);
        checkModeTop = (ViewGroup) findViewById(R.id.check_mode_top);
        checkModeTopDivider = findViewById(R.id.check_mode_top_divider);
        checkAll = (CheckBox) findViewById(R.id.check_all);
        checkModeBottom = (ViewGroup) findViewById(R.id.check_mode_bottom);
        checkModeBottomDivider = findViewById(R.id.check_mode_bottom_divider);
        deleteButton = (Button) findViewById(R.id.del_button);
        readButton = (Button) findViewById(R.id.read_button);
        leaveMessageManager = com.videogo.leavemessage.LeaveMessageManager.getInstance();
        alarmManager = com.videogo.alarm.AlarmLogInfoManager.getInstance();
        messageManager = com.videogo.message.MessageManager.getInstance();
        // Mode 2 takes the pushed logs of one device and channel.
        if (getIntent().hasExtra("deviceSerial")) {
            deviceSerial = getIntent().getStringExtra("deviceSerial");
            channelNo = getIntent().getIntExtra("channelno", 1);
            listMode = 2;
            messages = com.videogo.leavemessage.LeaveMessageManager.convertAlarmLogs(getString(R.string.push_event_message), alarmManager.takePushMessages(this, deviceSerial, channelNo, 2));
        } else if (getIntent().hasExtra("NOTIFICATION_EXT")) {
            String extString = getIntent().getStringExtra("NOTIFICATION_EXT");
            listMode = 3;
            // fields 2 and 3 carry the device serial and the channel number
            String[] exts = extString.split(",");
            // At least four comma-separated fields are needed. For example, "a,b,SERIAL,5" gives
            // deviceSerial "SERIAL" and channelNo 5. With fewer fields, deviceSerial stays null.
            if (exts.length > 3) {
                deviceSerial = exts[2];
                String channelNoStr = exts[3];
                if (channelNoStr != null && !channelNoStr.isEmpty()) try {
                    channelNo = Integer.parseInt(channelNoStr);
                } catch (NumberFormatException ignored) {
                }
            }
            // Takes pushed logs without a device filter, then clears the shown notification.
            messages = com.videogo.leavemessage.LeaveMessageManager.convertAlarmLogs(getString(R.string.push_event_message), alarmManager.takePushMessages(2));
            alarmManager.clearNotification();
        } else {
            messages = leaveMessageManager.getItems();
        }
        this.adapter = new MessageListAdapter(this, messages);
        // The long-press menu is enabled only for the full list in mode 1.
        this.adapter.setMenuDisabled(listMode != 1);
        if (this.listMode == 1) {
            titleBar.setVisibility(View.GONE);
        } else {
            if (listMode == 3) {
                titleBar.setTitle(R.string.push_out_event_alarm_title);
            } else {
                CameraInfoEx camera = com.videogo.camera.CameraInfoManager.getInstance().getCameraInfoEx(deviceSerial, channelNo);
                // Without a known camera the title is the bare serial; otherwise it is the camera
                // name followed by the leave-message suffix.
                titleBar.setTitle(camera == null ? deviceSerial : (camera.getCameraName() + getString(R.string.device_new_leave_message)));
            }
            titleBar.setVisibility(View.VISIBLE);
            titleBar.addBackButton(new LeaveMessageBackListener(this));
        }

        // Only mode 1 gets paging and pull refresh in both directions plus the no-more footer; the
        // other modes show a fixed list.
        if (listMode == 1) {
            noMoreFooter = getLayoutInflater().inflate(R.layout.no_more_footer, null);
            ((TextView) noMoreFooter.findViewById(R.id.no_more_hint)).setText(R.string.no_more_leave_tip);
            messageList.setLoadingLayoutCreator(new LoadingLayoutFactory(this));
            messageList.setMode(com.videogo.widget.pulltorefresh.PullToRefreshBase.Mode.BOTH);
            messageList.setOnRefreshListener(new LeaveMessageRefreshListener(this));
            // ListView wraps its adapter for footers only if one exists at setAdapter time. Adding
            // noMoreFooter first and removing it right after lets onPostExecute add it again
            // later.
            messageList.getRefreshableView().addFooterView(noMoreFooter);
            messageList.setAdapter(adapter);
            messageList.getRefreshableView().removeFooterView(noMoreFooter);
        } else {
            messageList.setAdapter(adapter);
        }
        LeaveMessageActionListener listener;
        // One listener instance handles clicks for all six controls.
        refreshButton.setOnClickListener(listener = new LeaveMessageActionListener(this));
        noMessageLayout.setOnClickListener(listener);
        checkModeTop.setOnClickListener(listener);
        checkAll.setOnClickListener(listener);
        deleteButton.setOnClickListener(listener);
        readButton.setOnClickListener(listener);
        adapter.setListener(new LeaveMessageAdapterListener(this));

        messageReceiver = new LeaveMessageListReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.vedeogo.action.LEAVE_MESSAGE_DISPLAY_ACTION");
        filter.addAction("com.vedeogo.action.LEAVE_MESSAGE_DELETE_ACTION");
        filter.addAction("com.vedeogo.action.LEAVE_MESSAGE_READ_ACTION");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(messageReceiver, filter);
    }

    /**
     * Copies the player's progress into the playing item. When playback has stopped, it cancels
     * progressRunnable, resets the progress to 0 and the play state to 1, and redraws the whole
     * list. If the row is on screen, its progress bar and icon are updated directly. For example,
     * with first visible 10 and i 12, child 2 is used. Play state 1 shows the voice icon; any
     * other state shows the pause icon.
     */
    public final void updateVoiceProgress() {
        int i = adapter.indexOfKey(selectedId);
        LeaveMessageItem unreadItem = (LeaveMessageItem) adapter.getItem(i);
        unreadItem.setProgress(voicePlayer.getProgress());
        if (!voicePlayer.isPlaying()) {
            handler.removeCallbacks(progressRunnable);
            unreadItem.setProgress(0);
            unreadItem.setPlayState(1);
            adapter.notifyDataSetChanged();
        }
        int first = messageList.getRefreshableView().getFirstVisiblePosition();
        int last = messageList.getRefreshableView().getLastVisiblePosition();
        if (i >= first && i <= last) {
            View view = messageList.getRefreshableView().getChildAt(i - first);
            if (voicePlayer.isPlaying()) {
                unreadItem.setPlayState(2);
            }
            if (view != null) {
                MessageListAdapter.ViewHolder holder = (MessageListAdapter.ViewHolder) view.getTag();
                holder.progressBar = (ProgressBar) view.findViewById(R.id.message_image_progress);
                holder.imageView = (ImageView) view.findViewById(R.id.message_image);
                LeaveMessageItem shownItem = (LeaveMessageItem) adapter.getItem(i);
                holder.progressBar.setProgress(shownItem.getProgress());
                holder.imageView.setImageResource(shownItem.getPlayState() == 1 ? R.drawable.ic_voice_message : R.drawable.ic_voice_pause);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With items present, the empty and retry layouts are hidden and the parent tab's edit
        // action is enabled.
        if (adapter.getCount() > 0) {
            setNoMessageVisible(false);
            if (getParent() instanceof MessageTabActivity) {
                ((MessageTabActivity) getParent()).setEditEnabled(1, true);
            }
            refreshLayout.setVisibility(View.GONE);
        }

        // Mode 2 prepends logs pushed while the page was away.
        if (listMode == 2) {
            reloadLocalMessages();
        }
        // 300000 ms is five minutes since the last page was fetched.
        if (listMode == 1 && System.currentTimeMillis() - lastRefreshTime >= 300000L) {
            refreshList();
        }
        if (pendingRefresh == 1) {
            adapter.setItems(messages);
            updateBottomButtons(false);
        }
        adapter.notifyDataSetChanged();
        pendingRefresh = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(messageReceiver);
    }

    private void showDeleteConfirm(Object item) {
        // Inside a host activity the dialog is built on the parent.
        Activity context = getParent() == null ? this : getParent();
        // The positive button is cancel and the negative button is delete; only the delete
        // listener receives item.
        new AlertDialog.Builder(context).setMessage(R.string.delete_confirm).setPositiveButton(R.string.cancel, new LeaveMessageDeleteCancelListener(this)).setNegativeButton(R.string.delete, new LeaveMessageDeleteConfirmListener(this, item)).show();
    }

    private void setNoMessageVisible(boolean visible) {
        // Hiding the layout never re-enables editing here; onResume and onPostExecute do that.
        if (visible && getParent() instanceof MessageTabActivity) {
            ((MessageTabActivity) getParent()).setEditEnabled(1, false);
        }
        noMessageLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the empty and retry layouts, then only puts the list into its refreshing state; no
     * task is started directly.
     */
    final void refreshList() {
        setNoMessageVisible(false);
        refreshLayout.setVisibility(View.GONE);
        refreshMessages(false, true);
    }

    /**
     * With refresh true a network fetch starts. A pull refresh sends an empty start time for the
     * newest page. Paging sends getCreateTime() of the last item, so older messages are fetched. With refresh
     * false only messageList.setRefreshing() is called and no task is started here.
     */
    final void refreshMessages(boolean refresh, boolean pullRefresh) {
        if (refresh) {
            String startTime = "";
            if (!pullRefresh && messages != null && messages.size() > 0) {
                startTime = messages.get(messages.size() - 1).getCreateTime();
            }
            new RefreshMessagesTask(pullRefresh).execute2(new String[]{startTime});
        } else {
            messageList.setRefreshing();
        }
    }

    /**
     * Prepends newly taken logs for this device and channel, then rebinds the adapter to the same
     * list.
     */
    final void reloadLocalMessages() {
        messages.addAll(0, com.videogo.leavemessage.LeaveMessageManager.convertAlarmLogs(getString(R.string.push_event_message), alarmManager.takePushMessages(this, deviceSerial, channelNo, 2)));
        adapter.setItems(messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void setCheckMode(boolean checkMode) {
        // Nothing happens when the mode is unchanged, so the bars and adapter are not reset twice.
        if (this.checkMode != checkMode) {
            this.checkMode = checkMode;
            checkModeTop.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            checkModeTopDivider.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            checkModeBottom.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            checkModeBottomDivider.setVisibility(checkMode ? View.VISIBLE : View.GONE);
            if (checkMode) {
                // Entering check mode passes noCheck true: checkAll is unchecked and delete is
                // disabled whatever the adapter still holds.
                updateBottomButtons(true);
            }
            adapter.setSelectMode(checkMode);
        }
    }

    private void updateBottomButtons(boolean noCheck) {
        // Outside check mode the buttons are left as they are.
        if (checkMode) {
            List selectedKeys = new ArrayList();
            boolean checked = false;
            if (!noCheck) {
                selectedKeys.addAll(adapter.getCheckedKeys());
                checked = adapter.isAllChecked();
            }
            checkAll.setChecked(checked);
            // With no selection, delete is disabled and read is enabled. For example, 3 checked
            // keys show the delete text followed by "（3）" with delete enabled and read disabled.
            if (selectedKeys.size() == 0) {
                deleteButton.setText(R.string.delete);
                deleteButton.setEnabled(false);
                readButton.setEnabled(true);
            } else {
                deleteButton.setText(getString(R.string.delete) + "（" + selectedKeys.size() + "）");
                deleteButton.setEnabled(true);
                readButton.setEnabled(false);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Menu id 2 asks to delete the item at selectedPosition; id 3 switches the host tab into
        // edit mode.
        LeaveMessageItem leaveMessageItem = (LeaveMessageItem) adapter.getItem(selectedPosition);
        switch (item.getItemId()) {
            case 2:
                showDeleteConfirm(leaveMessageItem);
                break;
            case 3:
                if (getParent() instanceof MessageTabActivity) {
                    ((MessageTabActivity) getParent()).setEditMode(true);
                }
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Mode 3 is opened from a notification, so back first opens the main tab before the page
        // closes.
        if (listMode == 3) {
            ActivityUtils.goToMainTab(this);
        }
        super.onBackPressed();
    }

    /**
     * Fetches one page off the main flow of the page; errorCode stays 100000 unless the network is
     * down, the call throws, or the page is empty.
     */
    private final class RefreshMessagesTask extends HikAsyncTask {
        private boolean pullRefresh;
        private int errorCode;

        public RefreshMessagesTask(boolean pullRefresh) {
            this.errorCode = 100000;
            this.pullRefresh = pullRefresh;
        }

        /**
         * Returns null when the network is down or any error other than 99998 is thrown, and
         * returns an empty list when the server has no more messages. A failed unread-count
         * refresh is ignored and does not change errorCode.
         */
        private List<LeaveMessageItem> fetchMessages(String... before) {
            List<LeaveMessageItem> messages = null;

            if (pullRefresh) {
                HikStat.onEvent(LeaveMessageListActivity.this, com.videogo.stat.HikAction.EM_pullRefresh);
            }
            if (!ConnectionDetector.isNetworkAvailable(LeaveMessageListActivity.this)) {
                // 99991 marks no network; the result stays null.
                errorCode = 99991;
            } else {
                try {
                    messages = LeaveMessageListActivity.this.messageManager.loadLeaveMessages(before[0]);
                    try {
                        LeaveMessageListActivity.this.messageManager.refreshUnreadCount(LeaveMessageListActivity.this);
                    } catch (VideoGoNetSDKException e) {
                    }
                    // 99998: no more messages
                    if (messages.size() == 0) {
                        errorCode = 99998;
                    }
                } catch (VideoGoNetSDKException e) {
                    errorCode = e.getErrorCode();
                    // A 99998 exception is treated like an empty page, so onPostExecute still
                    // clears and rebuilds the list.
                    if (errorCode == 99998) {
                        messages = new ArrayList<LeaveMessageItem>();
                    }
                }
            }
            return messages;
        }

        @Override
        protected final Object doInBackground(Object[] objects) {
            return fetchMessages((String[]) objects);
        }

        private void showRefreshTip(CharSequence tip) {
            // The tip is shown inline only for a pull refresh with an empty list; otherwise it
            // goes to showToastText(...).
            if (pullRefresh && messages.size() == 0) {
                refreshTip.setText(tip);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                LeaveMessageListActivity.this.showToastText(tip);
            }
        }

        @Override
        protected final void onPostExecute(Object o) {
            // Here messages is the fetched page; the activity's list is reached through
            // LeaveMessageListActivity.this.messages.
            List<LeaveMessageItem> messages = (List<LeaveMessageItem>) o;
            super.onPostExecute(messages);
            messageList.onRefreshComplete();

            // After a successful or exhausted pull refresh, the header time is set in yyyy-MM-dd
            // kk:mm:ss form, with kk running 01-24. The footer is removed, and
            // leaveMessageManager.clear() runs before the fetched page is passed to
            // leaveMessageManager.addItems.
            if (pullRefresh && (errorCode == 100000 || errorCode == 99998)) {
                CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
                for (com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout layout : messageList.getLoadingLayoutProxy().getLayouts()) {
                    ((RefreshHeaderView) layout).setTimeText(":" + time);
                }
                messageList.setFooterRefreshEnabled(true);
                messageList.getRefreshableView().removeFooterView(noMoreFooter);
                leaveMessageManager.clear();
            }
            // A null page means failure, so the list, adapter and lastRefreshTime are left
            // unchanged.
            if (messages != null) {
                leaveMessageManager.addItems(messages);
                // The adapter is rebound to the activity's list, not to the fetched page.
                adapter.setItems(LeaveMessageListActivity.this.messages);
                updateBottomButtons(false);
                adapter.notifyDataSetChanged();
                lastRefreshTime = System.currentTimeMillis();
            }
            if (LeaveMessageListActivity.this.messages.size() > 0) {
                setNoMessageVisible(false);
                if (getParent() instanceof MessageTabActivity) {
                    ((MessageTabActivity) getParent()).setEditEnabled(1, true);
                }
            }

            // On success no tip is shown.
            if (errorCode == 100000) {
                return;
            }

            switch (errorCode) {
                case 99991:
                    showRefreshTip(getText(R.string.leavemessage_refresh_fail_network_exception));
                    break;

                case 99998:
                    // With an empty list the empty layout is shown. With items,
                    // messageList.setFooterRefreshEnabled(false) is called and the no-more footer is added.
                    if (LeaveMessageListActivity.this.messages.size() == 0) {
                        setNoMessageVisible(true);
                        refreshLayout.setVisibility(View.GONE);
                        messageList.getRefreshableView().removeFooterView(noMoreFooter);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        messageList.setFooterRefreshEnabled(false);
                        messageList.getRefreshableView().addFooterView(noMoreFooter);
                    }

                    break;

                case 99997:
                    // Returns so nothing else runs after the login screen is opened.
                    ActivityUtils.routeToLogin(LeaveMessageListActivity.this);
                    return;

                case 99999:
                    showRefreshTip(getText(R.string.leavemessage_refresh_fail_server_exception));
                    break;

                case 106002:
                    ActivityUtils.startVerifyHardwareActivity(LeaveMessageListActivity.this, null);
                    break;

                default:
                    // Unknown codes show the generic text with the code in parentheses.
                    showRefreshTip(getText(R.string.get_leavemessage_fail_service_exception) + " (" + errorCode + ")");
                    break;
            }
        }
    }

    /**
     * Deletes either one LeaveMessageItem or a List of message ids. The result is the argument
     * itself on success and null on failure, so onPostExecute knows what to remove locally.
     */
    final class DeleteMessagesTask extends HikAsyncTask<Object, Void, Object> {
        private Dialog progressDialog;
        private int errorCode;

        private DeleteMessagesTask() {
            this.errorCode = 100000;
        }

        // package-visible constructor for the listeners of this package
        DeleteMessagesTask(byte unused) {
            this();
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable wait dialog blocks the page until onPostExecute dismisses it.
            progressDialog = new WaitDialog(LeaveMessageListActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected final Object doInBackground(Object... objects) {
            Object message = null;
            if (!ConnectionDetector.isNetworkAvailable(LeaveMessageListActivity.this)) {
                errorCode = 99991;
            } else {
                try {
                    if (objects[0] instanceof LeaveMessageItem) {
                        LeaveMessageItem item = (LeaveMessageItem) objects[0];
                        messageManager.deleteLeaveMessage(item.getMessageId());
                    } else if (objects[0] instanceof List) {
                        List ids = (List) objects[0];
                        // An empty or null id list makes no server call, but the list is still
                        // returned as a success.
                        if (ids != null && ids.size() > 0) {
                            messageManager.deleteLeaveMessages(ids);
                        }
                    }

                    // Reached only when no exception was thrown, so a non-null result always means
                    // the server call succeeded or was skipped.
                    message = objects[0];
                } catch (VideoGoNetSDKException e) {
                    errorCode = e.getErrorCode();
                }
            }

            return message;
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The dialog is dismissed before any result handling, on success and on failure alike.
            progressDialog.dismiss();
            if (result != null) {
                if ((result instanceof LeaveMessageItem)) {
                    LeaveMessageItem item = (LeaveMessageItem) result;
                    leaveMessageManager.removeItem(item.getMessageId());
                    // Deleting an unread item calls removeLeaveMessage() once; a read item leaves
                    // it uncalled.
                    if (item.getReadStatus() == 0) {
                        messageManager.removeLeaveMessage();
                    }
                } else if (result instanceof List) {
                    List messages = (List) result;
                    Iterator iterator = messages.iterator();
                    while (iterator.hasNext()) {
                        // Each id is removed locally. Every unread item removed calls
                        // messageManager.removeLeaveMessage() once.
                        LeaveMessageItem item = leaveMessageManager.removeItem((String) iterator.next());
                        if (item != null && item.getReadStatus() == 0) {
                            messageManager.removeLeaveMessage();
                        }
                    }
                }
                // The local list named messages exists only inside the branch above, so this
                // checks the activity's list. An emptied full list shows the empty layout and
                // refreshes.
                if (listMode == 1 && messages.size() == 0) {
                    setNoMessageVisible(true);
                    refreshList();
                }
                adapter.setItems(messages);
                updateBottomButtons(false);
                adapter.notifyDataSetChanged();
                LeaveMessageListActivity.this.showToastText(getText(R.string.alarm_message_del_success_txt));
                // After a successful delete the host tab leaves edit mode.
                if (getParent() instanceof MessageTabActivity) {
                    ((MessageTabActivity) getParent()).setEditMode(false);
                }
            }
            // On success no failure toast is shown.
            if (errorCode == 100000) {
                return;
            }

            switch (errorCode) {
                case 99991:
                    LeaveMessageListActivity.this.showToastText(getText(R.string.alarm_message_del_fail_network_exception));
                    break;

                case 99997:
                    ActivityUtils.routeToLogin(LeaveMessageListActivity.this);
                    break;

                case 99999:
                    LeaveMessageListActivity.this.showToastText(getText(R.string.alarm_message_del_fail_txt));
                    break;

                case 106002:
                    ActivityUtils.startVerifyHardwareActivity(LeaveMessageListActivity.this, null);
                    break;

                default:
                    LeaveMessageListActivity.this.showToastText(getText(R.string.alarm_message_del_fail_txt) + " (" + errorCode + ")");
                    break;
            }
        }
    }

    /**
     * With markAll true, everything is marked read on the server behind a wait dialog; otherwise
     * only items[0] is marked, with no dialog.
     */
    final class MarkReadTask extends HikAsyncTask {
        private Dialog progressDialog;
        private boolean markAll;
        private int errorCode;

        public MarkReadTask(boolean markAll) {
            this.errorCode = 100000;
            this.markAll = markAll;
        }

        private Boolean markRead(LeaveMessageItem... items) {
            // Without a network, errorCode becomes 99991 and the result is false.
            if (!com.videogo.util.ConnectionDetector.isNetworkAvailable(LeaveMessageListActivity.this)) {
                errorCode = 99991;
                return false;
            }

            try {
                if (markAll) {
                    messageManager.markAllLeaveMessagesRead();
                } else {
                    // Only the first item is used, even when more are passed.
                    LeaveMessageItem item = items[0];
                    messageManager.setLeaveMessageRead(item.getMessageId());
                    // The local read status changes only after the server call returns without an
                    // exception.
                    item.setReadStatus(1);
                }

                return true;
            } catch (VideoGoNetSDKException e) {
                errorCode = e.getErrorCode();
                return false;
            }
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return markRead((LeaveMessageItem[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            Boolean success = (Boolean) result;
            super.onPostExecute(success);
            // The dialog exists only when markAll is true, since onPreExecute() creates it only then.
            if (markAll) {
                progressDialog.dismiss();
            }
            // A false result skips all local updates and goes on to the error switch.
            if (success == true) {
                if (markAll) {
                    // Marking all read also clears local read flags, notifications, the pushed
                    // messages, camera alarm counts and the leave-message count.
                    leaveMessageManager.markAllRead();
                    Utils.clearNotifications(LeaveMessageListActivity.this);
                    alarmManager.clearPushMessages(2);
                    com.videogo.camera.CameraInfoManager.getInstance().clearAlarmCount();
                    messageManager.clearLeaveMessageCount();
                    LeaveMessageListActivity.this.showToastText(getText(R.string.alarm_message_check_success));
                    if (getParent() instanceof MessageTabActivity) {
                        ((MessageTabActivity) getParent()).setEditMode(false);
                    }
                } else {
                    // Marking one item read calls removeLeaveMessage() once, as deleting an unread item does.
                    messageManager.removeLeaveMessage();
                }
                // The list is redrawn only after a successful mark.
                adapter.notifyDataSetChanged();
            }
            if (errorCode == 100000) {
                return;
            }
            switch (errorCode) {
                case 99991:
                    LeaveMessageListActivity.this.showToastText(getText(R.string.alarm_message_check_fail_network_exception));
                    break;

                case 99997:
                    ActivityUtils.routeToLogin(LeaveMessageListActivity.this);
                    // Returns so nothing else runs after the login screen is opened.
                    return;

                case 99999:
                    LeaveMessageListActivity.this.showToastText(getText(R.string.alarm_message_check_fail));
                    break;

                case 106002:
                    ActivityUtils.startVerifyHardwareActivity(LeaveMessageListActivity.this, null);
                    break;

                default:
                    // Unknown codes show the generic failure text with the code in parentheses.
                    LeaveMessageListActivity.this.showToastText(getText(R.string.alarm_message_check_fail) + " (" + errorCode + ")");
                    break;
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // Only markAll shows a dialog, so a single-item mark happens without blocking the
            // page.
            if (markAll) {
                progressDialog = new WaitDialog(LeaveMessageListActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
    }
}
