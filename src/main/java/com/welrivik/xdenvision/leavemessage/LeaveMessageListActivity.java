/*
 * Shows leave messages in a pull-to-refresh list and plays, stops or deletes the selected one from
 * a context menu. onCreate picks a launch mode from the intent. A device serial lists that
 * device's pushed messages, and notification extras list all pushed messages. With neither, it
 * lists cached recent messages and fetches the first page of 10 from the server when the cache is
 * empty. The static helpers take the activity as a parameter, so code outside an instance method
 * can show tips and switch between the waiting, empty, retry and list views.
 */
package com.welrivik.xdenvision.leavemessage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.leavemessage.LeaveMessageHelper;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

import java.util.Date;
import java.util.List;

public class LeaveMessageListActivity extends RootActivity implements View.OnClickListener {
    private LinearLayout titleBarLayout = null;
    private TextView titleView = null;
    private ImageButton backButton = null;

    PullToRefreshListView listView = null;
    private String storagePath = "";
    LeaveMessageListAdapter adapter = null;
    LeaveMessageHelper leaveMessageHelper = null;
    Handler handler = null;
    private com.videogo.leavemessage.LeaveMessageManager leaveMessageManager = null;
    /**
     * Paging cursor for getLeaveMessageList. Empty means the first page, and onGetListFailed
     * checks that before restamping the refresh header.
     */
    String lastMessageId = "";
    boolean loading = false;
    /**
     * Shown while a list request is outstanding, with the empty, list and retry views hidden.
     */
    LinearLayout waitingLayout = null;
    Context context = null;
    com.videogo.widget.WaitDialog progressDialog4 = null;

    /**
     * The message that onContextItemSelected and playMessage act on; onPause stops its playback.
     */
    LeaveMessageItem selectedMessage = null;
    /**
     * The empty layout appears when a loaded list has no items. The refresh layout, with its retry
     * button, appears when a request failed and nothing is listed.
     */
    RelativeLayout noMessageLayout = null;
    RelativeLayout refreshLayout = null;
    private Button refreshButton = null;
    /**
     * True from onPause until the next onResume.
     */
    boolean paused = false;

    private int screenWidth = 0;

    String deviceSerial = null;
    /**
     * Defaults to 1 when the intent has no channelNo.
     */
    int channelNo = 1;

    private String notificationExt = null;
    private String notificationMessage = null;
    /**
     * onCreate sets WATCH when deviceSerial is present, else ACCEPT when both notification extras
     * are present, else leaves NONE.
     */
    final static int LAUNCH_MODE_NONE = 0;
    final static int LAUNCH_MODE_WATCH = 1;
    final static int LAUNCH_MODE_ACCEPT = 2;
    int launchMode = LAUNCH_MODE_NONE;

    com.videogo.alarm.AlarmLogInfoManager alarmManager = null;

    private BroadcastReceiver receiver = null;

    private final View.OnCreateContextMenuListener contextMenuListener = new LeaveMessageMenuListener(this);

    /**
     * Hides the waiting view, then acts on the code. 99997 routes to login, 106002 opens hardware
     * verification, and 400012 shows the offline tip. Any other code shows the list failure text
     * together with the code.
     */
    static void onGetListFailed(LeaveMessageListActivity activity, int errorCode) {
        if (activity.waitingLayout != null) {
            activity.waitingLayout.setVisibility(View.GONE);
        }
        switch (errorCode) {
            case 99997:
                ActivityUtils.routeToLogin(activity);
                break;
            case 106002:
                ActivityUtils.startVerifyHardwareActivity(activity, null);
                break;
            case 400012:
                activity.showToast(R.string.offline_warn_text);
                break;
            default:
                activity.showToastWithCount(R.string.leave_message_get_list_fail, errorCode);
                break;
        }
        // With nothing listed, the retry layout replaces the empty one so the user can repeat the
        // request; otherwise the list stays visible.
        if (activity.adapter != null) {
            if (activity.adapter.getCount() == 0) {
                activity.refreshLayout.setVisibility(View.VISIBLE);
                activity.noMessageLayout.setVisibility(View.INVISIBLE);
                activity.listView.setVisibility(View.INVISIBLE);
            } else {
                activity.noMessageLayout.setVisibility(View.INVISIBLE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setVisibility(View.INVISIBLE);
            }
        }
        activity.loading = false;
        activity.listView.onRefreshComplete();
        // Only a failed first-page request stamps the current time on every header and reopens
        // pull in both directions. The cast throws if a loading layout is not a RefreshHeaderView.
        if (activity.lastMessageId.isEmpty()) {
            CharSequence refreshTime = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
            for (com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout layout : activity.listView.getLoadingLayoutProxy().getLayouts()) {
                ((RefreshHeaderView) layout).setTimeText(":" + refreshTime);
            }
            activity.listView.setMode(com.videogo.widget.pulltorefresh.PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Static bridge to showMessages for callers that hold only the activity.
     */
    static void appendMessages(LeaveMessageListActivity activity, List list) {
        activity.showMessages(list);
    }

    static void onAudioDownloadFailed(LeaveMessageListActivity activity, int errorCode) {
        activity.showToastWithCount(R.string.leave_audio_download_fail, errorCode);
    }

    static void onSetReadFailed(LeaveMessageListActivity activity, int errorCode) {
        activity.showToastWithCount(R.string.leave_video_set_read_fail, errorCode);
    }

    static void onDeleteFailed(LeaveMessageListActivity activity, int errorCode) {
        activity.showToastWithCount(R.string.leave_message_delete_fail, errorCode);
    }

    /**
     * An empty adapter shows the empty layout. Inside it, the no-device tip appears when
     * DeviceManager lists no devices, and the no-message image appears otherwise. The retry layout
     * is hidden in both branches.
     */
    static void updateEmptyView(LeaveMessageListActivity activity) {
        if (activity.adapter != null) {
            if (activity.adapter.getCount() == 0) {
                activity.noMessageLayout.setVisibility(View.VISIBLE);
                if (com.videogo.device.DeviceManager.getInstance().getDeviceList().isEmpty()) {
                    activity.findViewById(R.id.no_message_iv).setVisibility(View.GONE);
                    activity.findViewById(R.id.no_device_tip_rlt).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.no_message_iv).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.no_device_tip_rlt).setVisibility(View.GONE);
                }
                activity.listView.setVisibility(View.INVISIBLE);
                activity.refreshLayout.setVisibility(View.INVISIBLE);
            } else {
                activity.noMessageLayout.setVisibility(View.INVISIBLE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    static void showExecutingTip(LeaveMessageListActivity activity) {
        activity.showToast(R.string.leave_video_executing);
    }

    static void showOfflineTip(LeaveMessageListActivity activity) {
        activity.showToast(R.string.offline_warn_text);
    }

    static void showNoSdCardTip(LeaveMessageListActivity activity) {
        activity.showToast(R.string.images_manager_no_SDCard);
    }

    static void showFileNotExistTip(LeaveMessageListActivity activity) {
        activity.showToast(R.string.voice_mail_file_not_exist);
    }

    static void showFileOpenFailTip(LeaveMessageListActivity activity) {
        activity.showToast(R.string.voice_mail_file_open_fail);
    }

    static void showFileReadFailTip(LeaveMessageListActivity activity) {
        activity.showToast(R.string.voice_mail_file_read_fail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setStatId(3300);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.leave_message_list_page);


        titleBarLayout = (LinearLayout) findViewById(R.id.titleBar);
        titleView = (TextView) findViewById(R.id.title_tv);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.leavemessage_listview);
        listView.setLoadingLayoutCreator(new LeaveMessageListLoadingLayoutCreator(this));
        listView.setMode(com.videogo.widget.pulltorefresh.PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new LeaveMessageListRefreshListener(this));


        noMessageLayout = (RelativeLayout) findViewById(R.id.no_message_rlt);
        noMessageLayout.setOnClickListener(this);
        refreshLayout = (RelativeLayout) findViewById(R.id.message_refresh_rl);
        refreshButton = (Button) findViewById(R.id.message_refresh_btn);
        refreshButton.setOnClickListener(this);
        waitingLayout = (LinearLayout) findViewById(R.id.message_waitting_llt);

        // When this activity is embedded in another, getParent returns the host and the dialog is
        // built on it; otherwise the activity itself is used.
        Activity parent = getParent();
        if (parent == null) {
            parent = this;
        }
        progressDialog4 = new com.videogo.widget.WaitDialog(parent);
        progressDialog4.setCancelable(false);

        context = this;
        storagePath = com.videogo.util.LocalInfo.getInstance().getStoragePath();
        leaveMessageHelper = LeaveMessageHelper.getInstance(getApplication());
        leaveMessageManager = com.videogo.leavemessage.LeaveMessageManager.getInstance();
        alarmManager = com.videogo.alarm.AlarmLogInfoManager.getInstance();
        handler = new LeaveMessageHandler(this);


        receiver = new LeaveMessageReceiver2(this);
        // The same receiver is registered for two actions, and the single unregisterReceiver in
        // onDestroy removes both registrations.
        registerReceiver(receiver, new IntentFilter("com.vedeogo.action.LEAVE_MESSAGE_DISPLAY_ACTION"));
        registerReceiver(receiver, new IntentFilter("com.vedeogo.action.LEAVE_MESSAGE_DELETE_ACTION"));


        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        Intent intent = getIntent();
        if (intent != null) {
            deviceSerial = intent.getStringExtra("deviceSerial");
            channelNo = intent.getIntExtra("channelNo", 1);
            notificationExt = intent.getStringExtra("NOTIFICATION_EXT");
            notificationMessage = intent.getStringExtra("NOTIFICATION_MESSAGE");
            // deviceSerial wins over the notification extras, and ACCEPT needs both extras.
            if (deviceSerial != null) {
                launchMode = LAUNCH_MODE_WATCH;
            } else if (notificationExt != null && notificationMessage != null) {
                launchMode = LAUNCH_MODE_ACCEPT;
            }

            // Both non-default modes build the adapter and fill it at once from pushed messages,
            // with no server request.
            if (launchMode != LAUNCH_MODE_NONE) {
                this.adapter = new LeaveMessageListAdapter(this, handler, screenWidth);
                adapter.setContextMenuListener(contextMenuListener);
                listView.setAdapter(adapter);
                if (launchMode == LAUNCH_MODE_WATCH) {
                    // Takes the pushed messages for this device and channel and converts them to
                    // list items labelled with the push event text.
                    List<LeaveMessageItem> items = com.videogo.leavemessage.LeaveMessageManager.convertAlarmLogs(context.getString(R.string.push_event_message), alarmManager.takePushMessages(this, deviceSerial, channelNo, 2));
                    showMessages(items);
                } else if (launchMode == LAUNCH_MODE_ACCEPT) {
                    List<LeaveMessageItem> items = com.videogo.leavemessage.LeaveMessageManager.convertAlarmLogs(context.getString(R.string.push_event_message), alarmManager.takePushMessages(2));
                    // Unlike WATCH, this takes pushed messages for every device and also clears
                    // the notification.
                    alarmManager.clearNotification();
                    showMessages(items);
                }
                if (adapter.getCount() == 0) {
                    noMessageLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                    refreshLayout.setVisibility(View.INVISIBLE);
                } else {
                    noMessageLayout.setVisibility(View.INVISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.INVISIBLE);
                }
            }

        }

        // Default mode hides the title bar and shows cached recent items first. A server request
        // for 10 items goes out only when the cache gave nothing and the network is up.
        if (launchMode == LAUNCH_MODE_NONE) {
            titleBarLayout.setVisibility(View.GONE);
            listView.setMode(com.videogo.widget.pulltorefresh.PullToRefreshBase.Mode.BOTH);
            this.adapter = new LeaveMessageListAdapter(this, handler, screenWidth);
            adapter.setContextMenuListener(contextMenuListener);
            listView.setAdapter(adapter);
            showMessages(leaveMessageManager.getRecentItems());
            if (adapter.getCount() == 0) {

                if (!ConnectionDetector.isNetworkAvailable(this)) {
                    showToast(R.string.offline_warn_text);
                } else {
                    if (waitingLayout != null) {
                        waitingLayout.setVisibility(View.VISIBLE);
                        noMessageLayout.setVisibility(View.INVISIBLE);
                        listView.setVisibility(View.INVISIBLE);
                        refreshLayout.setVisibility(View.INVISIBLE);
                    }
                    // An empty cursor asks for the newest page.
                    lastMessageId = "";
                    leaveMessageHelper.getLeaveMessageList(lastMessageId, 10, handler);
                }
            } else {

                noMessageLayout.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.INVISIBLE);
            }
        } else {

            // In WATCH mode the title uses the camera name of the adapter's first item. ACCEPT
            // mode, or a camera with no known name, uses the alarm title. Both lists are built
            // once from pushed messages, and pull-to-refresh is disabled.
            LeaveMessageItem item = adapter.getMessageAt(0);
            CameraInfoEx info = null;
            if (item != null) {
                info = com.videogo.camera.CameraInfoManager.getInstance().getCameraInfoEx(item.getDeviceSerial(), item.getChannelNo());
            }
            if (launchMode == LAUNCH_MODE_WATCH && info != null && info.getCameraName() != null) {
                titleView.setText(info.getCameraName() + getString(R.string.device_new_leave_message));
            } else {
                titleView.setText(getString(R.string.push_out_event_alarm_title));
            }
            listView.setMode(com.videogo.widget.pulltorefresh.PullToRefreshBase.Mode.DISABLED);
        }

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // The empty layout and the retry button both start a first-page fetch; the missing
            // break only falls into the empty default.
            case R.id.no_message_rlt:
            case R.id.message_refresh_btn:
                if (!ConnectionDetector.isNetworkAvailable(this)) {
                    showToast(R.string.offline_warn_text);
                } else {
                    if (waitingLayout != null) {
                        waitingLayout.setVisibility(View.VISIBLE);
                        noMessageLayout.setVisibility(View.INVISIBLE);
                        listView.setVisibility(View.INVISIBLE);
                        refreshLayout.setVisibility(View.INVISIBLE);
                    }
                    lastMessageId = "";
                    leaveMessageHelper.getLeaveMessageList(lastMessageId, 10, handler);
                }
            default:
                break;
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // With no selected message, the choice goes straight to the superclass.
        if (selectedMessage == null) {
            return super.onContextItemSelected(item);
        }

        // Id 3 plays, 4 stops playback, and 2 logs a statistics event and deletes. Other ids do
        // nothing here, and every path returns the superclass result.
        switch (item.getItemId()) {
            case 3:
                playMessage();
                break;
            case 4:
                leaveMessageHelper.stopPlayLeave(selectedMessage.getMessageId());
                break;
            case 2:
                HikStat.onEvent(this, com.videogo.stat.HikAction.LM_delete);
                // The non-cancelable wait dialog is shown before the delete request is handed to
                // the helper with the handler.
                progressDialog4.show();
                leaveMessageHelper.deleteLeaveMessage(selectedMessage, handler);
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Dispatches on selectedMessage.getState(). When getContentType() is 1, the voice path is used. Otherwise
     * LeaveVideoActivity opens with the message id and the message is marked read.
     */
    final void playMessage() {
        // States 2, 3, 7 and 10 play directly. In states 4 and 6, voice content needs a download
        // first, while video content opens exactly as in the first group. Any other state does
        // nothing.
        switch (selectedMessage.getState()) {
            case 2:
            case 3:
            case 7:
            case 10:
                if (selectedMessage.getContentType() == 1) {
                    leaveMessageHelper.startPlayLeaveVoice(selectedMessage, handler);
                    break;
                } else {
                    Intent intent = new Intent(this, LeaveVideoActivity.class);
                    intent.putExtra("messageId", selectedMessage.getMessageId());
                    startActivity(intent);
                    leaveMessageHelper.setLeaveMessageAlreadyRead(selectedMessage, handler);
                }
                break;
            case 4:
            case 6:
                if (selectedMessage.getContentType() == 1) {
                    // State 5 is set and the list is redrawn before the download starts, so the
                    // row shows the new state at once.
                    selectedMessage.setState(5);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    if (!leaveMessageHelper.hasEnoughFreeSpaceOnSd(storagePath + "/LeaveMessage")) {
                        leaveMessageHelper.downloadAndPlayLeaveVoice(selectedMessage, handler);
                    } else {
                        leaveMessageHelper.downloadLeaveMessage(selectedMessage, handler);
                    }
                } else {
                    Intent intent = new Intent(this, LeaveVideoActivity.class);
                    intent.putExtra("messageId", selectedMessage.getMessageId());
                    startActivity(intent);
                    leaveMessageHelper.setLeaveMessageAlreadyRead(selectedMessage, handler);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disables all leave message activity in the helper and passes the LeaveMessage folder
        // under storagePath to clearFolder.
        if (leaveMessageHelper != null) {
            leaveMessageHelper.disableAllLeaveMessage();
            String dirPath = storagePath + "/LeaveMessage";
            leaveMessageHelper.clearFolder(dirPath);
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // ACCEPT mode is the one started with notification extras, and closing it opens the main
        // tab.
        if (launchMode == LAUNCH_MODE_ACCEPT) {
            ActivityUtils.goToMainTab(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Playback of the selected message stops whenever the page leaves the foreground.
        if (leaveMessageHelper != null && selectedMessage != null) {
            leaveMessageHelper.stopPlayLeave(selectedMessage.getMessageId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Redraws the rows on return, so item state changes made while paused appear.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds items from the last to the first, passing each through
     * LeaveMessageManager.updateLocalState before adding it. A single notifyDataSetChanged covers
     * the whole batch. A null list or missing adapter does nothing.
     */
    private void showMessages(List<LeaveMessageItem> itemList) {
        if (adapter != null && itemList != null) {
            int count = itemList.size();
            for (int i = count - 1; i >= 0; i--) {
                LeaveMessageItem item = itemList.get(i);
                // The local state is applied before the item reaches the adapter, so each row is
                // first drawn with it.
                com.videogo.leavemessage.LeaveMessageManager.updateLocalState(item);
                adapter.addItem(item);
            }

            adapter.notifyDataSetChanged();
        }

    }


}
