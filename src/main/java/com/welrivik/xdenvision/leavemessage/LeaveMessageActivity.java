/*
 * Shows a device's voice and video messages in a pull-to-refresh list, plays, downloads, saves and
 * deletes them, and records new voice messages while the bottom button is held down. onCreate
 * fills the list from intent extras or starts the loading header, and onResume schedules a
 * ListRefreshTask every 20000 ms until onStop or the back key cancels it. LeaveMessageHelper runs
 * each operation and reports back through the one Handler, whose handleMessage switch changes each
 * item's state or play state and calls notifyDataSetChanged so the adapter redraws. selectedItem
 * is the single item treated as the current playback: playMessage sets it, stopMessage clears it,
 * and the play timer works with code 1000 progress messages to detect the end. onDestroy stops all
 * playback, empties the local message folders and unregisters the broadcast receiver.
 */
package com.welrivik.xdenvision.leavemessage;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.leavemessage.LeaveMessageHelper;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: LeaveMessageActivity
 * @Description： 信息管理界面Activity
 */
public class LeaveMessageActivity extends RootActivity  implements Handler.Callback, View.OnClickListener,
                                                                   View.OnCreateContextMenuListener, View.OnTouchListener   {
    /**
     * Log tag used by playMessage, the code 1000 progress branch, addMessages and the play timer
     * methods.
     */
    final static String TAG = "LeaveMessageActivity";
    /**
     * @Fields titleBar:标题栏
     */
    private TitleBar titleBar = null;
    /**
     * @Fields listView:留言列表
     */
    private PullToRefreshListView listView = null;
    /**
     * @Fields storagePath:存储路径
     */
    private String storagePath = "";
    /**
     * @Fields deviceInfo:当前设备信息
     */
    DeviceInfoEx deviceInfo = null;
    /**
     * @Fields adapter:留言列表适配器
     */
    LeaveMessageAdapter messageAdapter = null;
    /**
     * @Fields leaveMessageHelper:留言相关逻辑处理类
     */
    LeaveMessageHelper leaveMessageHelper = null;
    /**
     * @Fields handler:留言相关额异步处理Handler
     */
    Handler handler = null;
    /**
     * @Fields isLoadingList:是否在加载列表
     */
    boolean isLoadingList = false;
    /**
     * @Fields context:上下文对象
     */
    private Context context = null;
    /**
     * @Fields loadingDialog:等待进度框
     */
    private WaitDialog loadingDialog = null;
    /**
     * @Fields touchStartY:触屏按压起始位置
     */
    float touchStartY = 0;
    /**
     * @Fields speakLayout:发送语音图层
     */
    private LinearLayout speakLayout = null;
    /**
     * @Fields speakText:发送语音提示文字
     */
    private TextView speakText = null;
    /**
     * @Fields speakIcon:发送语音图标动画
     */
    private ImageView speakIcon = null;
    /**
     * @Fields remainLayout:剩余时间图层
     */
    private LinearLayout remainLayout = null;
    /**
     * @Fields remainText:剩余时间提示文字
     */
    private TextView remainText = null;
    /**
     * @Fields waitText:等待发送提示文字
     */
    private TextView waitText = null;
    /**
     * @Fields buttonLayout:发送语音按钮图层
     */
    private LinearLayout buttonLayout = null;
    /**
     * @Fields buttonText:发送语音按钮文字
     */
    private TextView buttonText = null;
    /**
     * @Fields selectedItem:上次操作的条目
     */
    LeaveMessageItem selectedItem = null;
    /**
     * @Fields refreshLayout:无消息提示图层
     */
    private RelativeLayout refreshLayout = null;
    /**
     * @Fields refreshButton:无消息刷新按钮
     */
    private Button refreshButton = null;
    /**
     * Set true in onStop and false in onResume. Case 205 reads it so that a voice download
     * finishing while the screen is stopped only redraws the row instead of starting playback.
     */
    private boolean isStopped = false;
    /**
     * Read from the "deviceSerial" extra; used when taking push messages and, when no messageId is
     * given, to look up deviceInfo.
     */
    String deviceSerial = null;
    /**
     * Falls back to 1 when the intent has no "channelNo" extra.
     */
    int channelNo = 1;
    /**
     * 报警帮助类
     */
    com.videogo.alarm.AlarmLogInfoManager alarmHelper = null;
    /**
     * @Fields receiver:广播接收器
     */
    private BroadcastReceiver receiver = null;
    /**
     * @Fields refreshTimer:定时刷新列表定时器
     */
    private Timer refreshTimer = null;
    /**
     * @Fields refreshTask:定时刷新列表TimerTask
     */
    private TimerTask refreshTask = null;

    /**
     * 播放特殊：本地文件时长
     */
    protected long playDuration = -1;
    /**
     * 播放特殊：条目中记录的时长
     */
    protected int playPosition = 0;
    /**
     * 播放特殊：是否直接播放已下载的本地文件
     */
    private boolean isPlayingVideo = false;

    /**
     * 下载文件保存路径
     */
    String savePath = null;

    /**
     * @Fields playTimer:播放流定时器
     */
    private Timer playTimer = null;
    /**
     * @Fields playTimerTask:播放流TimerTask
     */
    private TimerTask playTimerTask = null;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatId(3300);
        super.onCreate(savedInstanceState);

        // 设置主界面
        setContentView(R.layout.leavemessage_page);

        // 初始化控件
        titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        titleBar.addBackButton(new FinishActivityListener(this));
        listView = (PullToRefreshListView) this.findViewById(R.id.leavemessage_listview);
        listView.setLoadingLayoutCreator(new LeaveMessageLoadingLayoutCreator(this));
        listView.setOnRefreshListener(new LeaveMessageRefreshListener(this));
        listView.getRefreshableView().setSelected(true);
        listView.getRefreshableView().setOnScrollListener(new LeaveMessageScrollListener(this));
        // Only pulling down from the start of the list triggers the refresh listener; pulling at
        // the bottom does nothing.
        listView.setMode(com.videogo.widget.pulltorefresh.PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout = (RelativeLayout) this.findViewById(R.id.message_refresh_rl);
        refreshButton = (Button) this.findViewById(R.id.message_refresh_btn);
        refreshButton.setOnClickListener(this);
        loadingDialog = new WaitDialog(this);
        // The dialog cannot be dismissed by the user; it stays up until case 212, 213, 220 or 226
        // closes it. It is shown only when a delete starts.
        loadingDialog.setCancelable(false);

        speakLayout = (LinearLayout) this.findViewById(R.id.leavemessage_speak_ly);
        speakText = (TextView) this.findViewById(R.id.leavemessage_speak_tv);
        speakIcon = (ImageView) this.findViewById(R.id.leavemessage_speak_iv);
        remainLayout = (LinearLayout) this.findViewById(R.id.leavemessage_remain_ly);
        remainText = (TextView) this.findViewById(R.id.leavemessage_remain_tv);
        waitText = (TextView) this.findViewById(R.id.leavemessage_wait_tv);
        buttonLayout = (LinearLayout) this.findViewById(R.id.leavemessage_button_ly);
        // All recording is driven from onTouch on this layout; it is hidden when deviceInfo stays
        // null and disabled while the list is loading.
        buttonLayout.setOnTouchListener(this);
        buttonText = (TextView) this.findViewById(R.id.leavemessage_button_tv);
        // 赋值上下文对象
        context = this;
        // 赋值存储路径
        storagePath = com.videogo.util.LocalInfo.getInstance().getStoragePath();
        // 赋值留言相关逻辑处理类
        leaveMessageHelper = LeaveMessageHelper.getInstance(this.getApplication());
        alarmHelper = com.videogo.alarm.AlarmLogInfoManager.getInstance();
        // 赋值Handler
        handler = new Handler(this);
        // 注册广播接收器
        receiver = new LeaveMessageReceiver(this);
        // The receiver listens for the display action and for screen-off; it is registered here
        // and unregistered only in onDestroy, so it lives for the whole activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.vedeogo.action.LEAVE_MESSAGE_DISPLAY_ACTION");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, filter);
        // 初始化留言列表
        messageAdapter = new LeaveMessageAdapter(this, handler, com.videogo.util.LocalInfo.getInstance().getScreenWidth());
        listView.setAdapter(messageAdapter);

        // 关联数据和界面
        Intent intent = getIntent();
        this.deviceSerial = intent.getStringExtra("deviceSerial");//获取设备序列号
        // 获取通道号
        this.channelNo = intent.getIntExtra("channelNo", 1);

        // 优先尝试精确加载留言
        ArrayList<LeaveMessageItem> messageList = intent.getParcelableArrayListExtra("messageList");
        String messageId = intent.getStringExtra("messageId");
        if (!TextUtils.isEmpty(messageId)) {
            // 如果是从Push中发起该页面
            if (intent.getBooleanExtra("fromPush", false)) {
                // Push messages are converted with the localized event text and appended at the
                // bottom without duplicate checks.
                addMessages(com.videogo.leavemessage.LeaveMessageManager.convertAlarmLogs(context.getString(R.string.push_event_message),
                        alarmHelper.takePushMessages(this, deviceSerial, channelNo, 2)), false, false);
            } else if (messageList != null ) {
                // 如果有列表信息传递，则加载列表
                addMessages(messageList, true, false);
            } else {
                // 否则按设备和通道查询
                addMessages(com.videogo.leavemessage.LeaveMessageManager.getInstance().findItems(deviceSerial, channelNo), true, false);
            }

            // The device is looked up from the first row's getDeviceSerial(). When no row is returned deviceInfo
            // stays null, which later hides the record button.
            LeaveMessageItem item = messageAdapter.getItemAt(0);
            if (item != null) {
                deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(item.getDeviceSerial());
            }
            // With result 0, an empty list hides both the list and the refresh layout; rows
            // present make the list visible.
            updateListState(0);
            // 找到指定的条目并播放消息
            int index = messageAdapter.indexOfSerial(messageId);
            // getItemAt can return null, as the check above shows, and playMessage returns at once
            // on null, so an index with no row selects a position but plays nothing.
            listView.getRefreshableView().setSelection(index);
            playMessage(messageAdapter.getItemAt(index));
        } else {
            // 如果没有指定的留言，则先取告警，然后拉取最新的留言信息
            alarmHelper.takePushMessages(this, deviceSerial, channelNo, 2);
            if (!ConnectionDetector.isNetworkAvailable(this)) {
                showToast(R.string.offline_warn_text);
                // On an empty list, 400012 is greater than 0, so updateListState shows the refresh
                // button instead of a blank screen.
                updateListState(400012);
            } else {
                showLoading();
            }

            // Here the device comes from the intent's serial, not from a list row.
            deviceInfo = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
        }

        // 设置标题
        if (deviceInfo != null) {
            titleBar.setTitle(deviceInfo.getName());
        } else {
            titleBar.setTitle(getString(R.string.comments_message));
            // Without device info the record button is hidden, because startRecordLeaveVoice in
            // onTouch would receive a null device.
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
        // Marks the screen stopped before timers and playback are halted, so a late code 205 no
        // longer starts playback.
        isStopped = true;
        // 停止刷新定时器
        cancelRefreshTimer();
        // 停止当前音频的播放
        stopMessage(selectedItem);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key is consumed here: the refresh timer and current playback are stopped before
        // finish, which the default handling would not do.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelRefreshTimer();
            stopMessage(selectedItem);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.message_refresh_btn:
                // Same offline and online handling as the else branch of onCreate: offline shows
                // the refresh button again, online restarts the pull-to-refresh loader.
                if (!ConnectionDetector.isNetworkAvailable(this)) {
                    showToast(R.string.offline_warn_text);
                    updateListState(400012);
                } else {
                    showLoading();
                }
                break;
            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnCreateContextMenuListener#onCreateContextMenu(android
     * .view.ContextMenu, android.view.View,
     * android.view.ContextMenu.ContextMenuInfo)
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // 获取当前选择的留言条目
        int index = (Integer) v.getTag();
        LeaveMessageItem item = messageAdapter.getItemAt(index);
        // 停止上次音频的播放
        if (item != selectedItem) {
            stopMessage(selectedItem);
        }
        selectedItem = item;
        // 构建选择菜单
        menu.add(0, 2, 0, context
                .getString(R.string.delete));
        // Play states 1 and 2 offer Stop; any other play state offers Play.
        if (selectedItem.getPlayState() != 1
                && selectedItem.getPlayState() != 2) {
            menu.add(0, 3, 0, context
                    .getString(R.string.play_tv));
        } else {
            menu.add(0, 4, 0,
                    context.getString(R.string.stop_tv));
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.app.Activity#onContextItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean flag = false;
        // With no selected item the menu choice is passed to the default handling and nothing is
        // deleted or played.
        if (selectedItem == null) {
            flag = super.onContextItemSelected(item);
        } else {
            switch (item.getItemId()) {
                // Case 2 has no break, so after starting the delete it also runs case 4 and stops
                // the item, which clears selectedItem before the delete result arrives.
                case 2: // 删除
                    HikStat.onEvent(this, com.videogo.stat.HikAction.LMD_voicemail_delete);//统计
                    // 弹出等待框
                    loadingDialog.show();
                    // The result comes back as code 212 or 213, both of which close the wait
                    // dialog.
                    leaveMessageHelper.deleteLeaveMessage(selectedItem, handler);
                case 4: // 停止
                    stopMessage(selectedItem);
                    break;
                case 3: // 播放
                    HikStat.onEvent(this, com.videogo.stat.HikAction.LM_voicemail_play);//统计
                    playMessage(selectedItem);
                    break;
                default:
                    break;
            }
            flag = super.onContextItemSelected(item);
        }
        return flag;
    }

    /**
     * 播放留言
     */
    void playMessage(LeaveMessageItem item) {
        // selectedItem is set before any branch runs, so later progress and stop codes refer to
        // this item. Content type 1 is handled as voice by getState(); every other type is handled
        // as video by getPlayState().
        if (item == null) {
            return;
        }
        selectedItem = item;
        if (item.getContentType() == 1) {
            // 如果是语音留言相关的处理
            if (item == null) {
                return;
            }
            // Voice states 2, 3, 7 and 10 play straight away; states 4 and 6 first go to state 5
            // and start a download; all other states do nothing.
            switch (item.getState()) {
                case 2:
                case 3:
                case 7:
                case 10:
                    leaveMessageHelper.startPlayLeaveVoice(item, handler);
                    break;
                case 4:
                case 6:
                    // The row is switched to state 5 and redrawn before the download starts, so
                    // the change shows at once.
                    item.setState(5);
                    messageAdapter.notifyDataSetChanged();
                    if (!leaveMessageHelper
                            .hasEnoughFreeSpaceOnSd(storagePath + "/LeaveMessage")) {
                        leaveMessageHelper.downloadAndPlayLeaveVoice(item, handler);
                    } else {
                        leaveMessageHelper.downloadLeaveMessage(item, handler);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // 如果是视频相关的留言处理
            if (item == null) {
                return;
            }
            // An item whose getReadStatus() is 0 is marked read on the server before playback; case 209 then
            // calls setReadStatus(1) locally.
            if (item.getReadStatus() == 0) {
                // 如果未读，则进行设为已读操作
                // 设置为已读
                leaveMessageHelper.setLeaveMessageAlreadyRead(item, handler);
            }
            // Play states 1 and 2 are left as they are, state 3 resumes by message id, and any
            // other state starts from the beginning.
            int playState = item.getPlayState();
            LogUtil.infoLog(TAG, "onPlayBtnClick: playState " + playState);
            if (playState == 1 || playState == 2) {
                // nothing
            } else if (playState == 3) {
                // 恢复播放
                leaveMessageHelper.resumeLeaveVideo(item.getMessageId());
            } else if (item != null) {
                File localFile = null;
                String downloadFile = item.getLocalFilePath();
                if (downloadFile != null) {
                    localFile = new File(downloadFile);
                }

                // Both values are reset here and filled again by startPlayTimer once codes 218,
                // 223 or 229 start the progress timer.
                playPosition = 0;
                playDuration = -1;
                // 如果是已经下载好的本地文件则直接播放
                boolean isStorageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (isStorageMounted && item.getState() == 7 && localFile != null
                        && localFile.exists()) {
                    leaveMessageHelper.startPlayLeaveVideo(item, handler);
                    // This flag decides, in cases 205 and 1000, whether playDuration (local file)
                    // or playPosition (item duration) is the length.
                    isPlayingVideo = true;
                } else {
                    leaveMessageHelper.downloadAndPlayLeaveVideo(item, savePath, handler);
                    isPlayingVideo = false;
                }

                // 刷新View
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 停止播放留言
     */
    void stopMessage(LeaveMessageItem item) {
        // A null item, for example selectedItem when nothing is playing, is ignored.
        if (item == null) {
            return;
        }

        // Both branches call stopPlayLeave; the video branch also stops the progress timer, but
        // only when the item is the current selection, so stopping another row leaves the timer
        // running.
        if (item.getContentType() == 1) {
            // 处理语音消息
            if (selectedItem == item) {
                selectedItem = null;
            }
            leaveMessageHelper.stopPlayLeave(item.getMessageId());
        } else {
            // 处理视频消息
            if (selectedItem == item) {
                stopPlayTimer();
                selectedItem = null;
            }
            leaveMessageHelper.stopPlayLeave(item.getMessageId());
        }
        // Play state 0 is set for both content types, which makes the context menu offer Play
        // again.
        item.setPlayState(0);

        // 刷新view
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * @Title: showLoading
     * @Description: 显示加载中
     */
    void showLoading() {
        // The list must be visible for its refresh header to show; the record button stays
        // disabled until updateListState enables it again.
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
        }
        listView.setRefreshing();
        refreshLayout.setVisibility(View.GONE);
        buttonLayout.setEnabled(false);
    }

    /**
     * @param result
     * @Title: updateListState
     * @Description: 更新列表状态
     */
    void updateListState(int result) {
        // 隐藏等待动画
        listView.onRefreshComplete();
        // Re-enables the record button that showLoading disabled.
        buttonLayout.setEnabled(true);
        // For an empty list, result decides whether the refresh button appears: 400012 or any
        // positive error code shows it, 0 hides it. For example, a successful load with no rows
        // shows neither list nor button.
        if (messageAdapter.getCount() == 0) {
            // 如果没有留言，则设置列表不可见，并提供刷新按钮
            listView.setVisibility(View.GONE);
            if (result > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
            }

        } else {
            // 如果有留言列表，则显示列表
            listView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 发送播放进度更新消息
     */
    void sendUpdatePlayTime(int time) {
        // Posting code 1000 moves the progress check onto the looper thread the handler was
        // created on in onCreate, so a timer thread can call this.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1000;
            msg.arg1 = time;
            handler.sendMessage(msg);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Handler.Callback#handleMessage(android.os.Message)
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Every case casts msg.obj only after an instanceof check, so a message without an item
        // runs only the parts outside that check. The method always returns false.
        switch (msg.what) {
            case 100: // 播放留言
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // 停止上次的播放
                    if (selectedItem != null && selectedItem != item) {
                        stopMessage(selectedItem);
                    }
                    playMessage(item);
                }
                break;
            case 101: // 询问是否重新发送
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // Choosing send hands the failed item to RetrySendClickListener; cancel only
                    // closes the dialog.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setMessage(R.string.voice_mail_send_retry);
                    dialog.setNegativeButton(R.string.cancel, new RetryCancelClickListener(this));
                    dialog.setPositiveButton(R.string.send, new RetrySendClickListener(this, item));
                    dialog.show();
                }
                break;
            case 102: // 设为已读
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    leaveMessageHelper.setLeaveMessageAlreadyRead(item, handler);
                }
                break;
            case 103: // 保存留言
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // State 9 is shown while saving; code 210 then sets 10 and code 211 sets 3.
                    item.setState(9);
                    messageAdapter.notifyDataSetChanged();
                    leaveMessageHelper.saveLeaveMessage(item, handler);
                }
                break;
            case 104: // 停止或暂停播放
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // Voice items are always stopped. Video items in play state 1 are stopped, in
                    // play state 2 are paused, with the timer stopped only for the selected item,
                    // and in other states are left alone.
                    if (item.getContentType() == 1) {
                        stopMessage(item);
                        break;
                    }
                    if (item != null) {
                        int playState = item.getPlayState();
                        if (playState == 1) {
                            stopMessage(item);
                            break;
                        }
                        if (playState == 2) {
                            if (selectedItem == item) {
                                stopPlayTimer();
                            }
                            leaveMessageHelper.pauseLeaveVideo(item.getMessageId());
                        }
                    }
                }
                break;
            case 200: // 留言发送失败
                // arg1 carries the error code shown in the toast and reported; code 202 reports
                // the same operation with result 0.
                showToastWithCount(R.string.voice_mail_send_fail, msg.arg1);
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // State 2 is one of the voice states that playMessage plays directly.
                    item.setState(2);
                    messageAdapter.notifyDataSetChanged();
                }

                LeaveMessageHelper.reportDeviceOperationInfo(deviceInfo, 14, msg.arg1);

                break;
            case 201: // 留言发送开始
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    item.setState(1);
                    messageAdapter.notifyDataSetChanged();
                }
                break;
            case 202: // 留言发送成功
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    item.setState(3);
                    // The send time becomes the item's create time, which addMessages compares
                    // against new rows when needCheck is set.
                    Calendar currentTime = Calendar.getInstance();
                    currentTime.setTimeInMillis(System.currentTimeMillis());
                    item.setCreateTime((String) DateFormat.format("yyyy-MM-dd kk:mm:ss",
                            currentTime));
                    messageAdapter.notifyDataSetChanged();
                }

                LeaveMessageHelper.reportDeviceOperationInfo(deviceInfo, 14, 0);

                break;
            case 203: // 留言下载失败
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    if (item.getContentType() == 1) {
                        showToastWithCount(R.string.leave_audio_download_fail, msg.arg1);
                    } else {
                        showToastWithCount(R.string.leave_video_download_fail, msg.arg1);
                    }
                    // State 6 is set before stopMessage, so the next voice playMessage starts a
                    // new download, since states 4 and 6 download.
                    item.setState(6);
                    stopMessage(item);
                }
                break;
            case 204:
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // Every item gets state 5, but only voice rows are redrawn here.
                    item.setState(5);
                    if (item.getContentType() == 1) {
                        messageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 205:
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    if (item.getContentType() == 1) {
                        // 设置播放参数
                        item.setState(7);
                        // 播放留言
                        if (isStopped || item.getContentType() != 1) {
                            messageAdapter.notifyDataSetChanged();
                            break;
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        playMessage(item);
                    } else {
                        // 设置播放参数
                        item.setState(7);
                        // For streaming video, playPosition is still 0 unless startPlayTimer has
                        // run, so timeLen 0 shows the open-file toast and stops the item; a local
                        // file with playDuration 20 keeps playing.
                        int timeLen = isPlayingVideo ? (int) playDuration : playPosition;
                        if (timeLen <= 0) {
                            showToast(R.string.leave_video_open_file_fail);
                            stopMessage(item);
                        }
                    }
                }
                break;
            case 206: // 留言列表获取失败
                // Only errors with arg2 0 are handled; errors with any other arg2 are ignored.
                if (msg.arg2 == 0) {
                    handleListError(msg.arg1);
                }
                break;
            case 207: // 获取留言列表成功
            case 232: // 刷新留言列表成功
                int oldCount = messageAdapter.getCount();
                if (msg.obj != null && msg.obj instanceof List<?>) {
                    @SuppressWarnings("unchecked")
                    List<LeaveMessageItem> list = (List<LeaveMessageItem>) msg.obj;

                    if (list.size() > 0) {
                        // arg2 1 appends at the bottom with the time and duplicate checks of
                        // addMessages; any other arg2 inserts at the top without checks.
                        if (msg.arg2 == 1) {
                            addMessages(list, false, true);
                        } else {
                            addMessages(list, true, false);
                        }
                    }
                }
                // Only arg2 0 ends the load: it clears isLoadingList, and on the first fill it
                // selects the last row, e.g. 0 old rows and 5 added selects index 4; code 232 also
                // scrolls to the end.
                if (msg.arg2 == 0) {
                    isLoadingList = false;
                    if (oldCount == 0) {
                        listView.getRefreshableView().setSelection(messageAdapter
                                .getCount() - 1);
                    }
                    updateListState(0);
                    if (msg.what == 232) {
                        listView.scrollToEnd();
                    }
                }
                break;
            case 208: // 设为已读失败
                switch (msg.arg1) {
                    // 99997 routes to login and 106002 opens hardware verification; any other code
                    // is shown in the toast. Cases 210, 212, 225 and handleListError map the same
                    // two codes the same way.
                    case 99997:
                        ActivityUtils.routeToLogin(this);
                        break;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(this, null);
                        break;
                    default:
                        showToastWithCount(R.string.leave_video_set_read_fail, msg.arg1);
                        break;
                }
                break;
            case 209: // 设为已读成功
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // Only the local flag changes here; the server was updated before this success
                    // arrived.
                    item.setReadStatus(1);
                    messageAdapter.notifyDataSetChanged();
                }
                break;
            case 210: // 保存留言失败
                switch (msg.arg1) {
                    case 99997:
                        ActivityUtils.routeToLogin(this);
                        break;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(this, null);
                        break;
                    default:
                        showToastWithCount(R.string.voice_mail_save_fail, msg.arg1);
                        break;
                }
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // State 10 is among the voice states that playMessage plays directly.
                    item.setState(10);
                    messageAdapter.notifyDataSetChanged();
                }
                break;
            case 211:
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // Sets state 3, the same state as a successful send in 202.
                    item.setState(3);
                    messageAdapter.notifyDataSetChanged();
                }
                break;
            case 212: // 删除留言失败
                // 取消并删除加载窗口
                try {
                    // Exceptions from dismiss are printed and ignored, so the rest of the case
                    // still runs.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (msg.arg1) {
                    case 99997:
                        ActivityUtils.routeToLogin(this);
                        break;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(this, null);
                        break;
                    default:
                        showToastWithCount(R.string.leave_message_delete_fail, msg.arg1);
                        break;
                }
                break;
            case 213: // 删除留言成功
                // 取消并删除加载窗口
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    if (messageAdapter != null) {
                        // selectedItem is not touched here; the delete menu path already stopped
                        // and cleared it through its fall-through into case 4.
                        messageAdapter.removeItem(item);
                        messageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 214: // 留言文件不存在
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    if (item.getContentType() == 1) {
                        // The toast text depends on content type; either way the item is stopped.
                        showToast(R.string.voice_mail_file_not_exist);
                    } else {
                        showToast(R.string.leave_video_open_file_fail);
                    }
                    stopMessage(item);
                }
                break;
            case 215: // 留言文件打开失败
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    if (item.getContentType() == 1) {
                        // 语音提示
                        showToast(R.string.voice_mail_file_open_fail);
                    } else {
                        showToastWithCount(R.string.leave_video_open_file_fail, msg
                                .arg1);
                    }
                    // 播放停止
                    stopMessage(item);
                }
                break;
            case 216: // 留言读取失败
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    if (item.getContentType() == 1) {
                        // 仅语音需要进行提示
                        showToast(R.string.voice_mail_file_read_fail);
                    }
                    stopMessage(item);
                }
                break;
            case 217:
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    if (item.getContentType() == 1) {
                        // A voice item only resets its play state and keeps selectedItem; a video
                        // item goes through stopMessage, which also stops the timer and clears the
                        // selection.
                        item.setPlayState(0);
                        messageAdapter.notifyDataSetChanged();
                        break;
                    }
                    stopMessage(item);
                }
                break;
            case 218:
            case 223:
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    if (item.getContentType() == 1) {
                        // Voice items get setIntRev(0), video items start the progress timer; both
                        // then enter play state 2, which the context menu treats as stoppable and
                        // case 104 as pausable.
                        item.setIntRev(0);
                    } else {
                        // 启动播放进度监听定时器
                        startPlayTimer();
                    }
                    // 刷新播放状态
                    item.setPlayState(2);
                    messageAdapter.notifyDataSetChanged();
                }
                break;
            case 219: // SD卡不可用
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    if (item.getContentType() == 1) {
                        showToast(R.string.images_manager_no_SDCard);
                    } else {
                        showToast(R.string.images_playback_sdcard_unusable);
                    }
                    // State 6 means the next voice playMessage downloads again.
                    item.setState(6);
                    stopMessage(item);
                }
                break;
            case 220: // 网络不可用
                // 取消并删除加载窗口
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showToast(R.string.offline_warn_text);
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    if (item.getContentType() == 1) {
                        // For voice, arg1 1 gives state 2, the same state used after a failed
                        // send, and any other value gives state 6 for a new download; video always
                        // gets 6.
                        if (msg.arg1 == 1) {
                            item.setState(2);
                        } else {
                            item.setState(6);
                        }
                    } else {
                        item.setState(6);
                    }

                    stopMessage(item);
                }
                break;
            case 221: // 打开播放器失败
                showToastWithCount(R.string.leave_video_open_player_fail, msg
                        .arg1);
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    stopMessage(item);
                }
                break;
            case 222: // 打开文件失败
                showToastWithCount(R.string.leave_video_open_file_fail, msg
                        .arg1);
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    stopMessage(item);
                }
                break;
            case 224:
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    if (item.getContentType() == 1) {
                        // Voice items only drop to state 4 without stopping. Video items in state
                        // 5 drop to 4, and all video items are then stopped.
                        item.setState(4);
                        messageAdapter.notifyDataSetChanged();
                        break;
                    }
                    if (item.getState() == 5) {
                        item.setState(4);
                    }
                    stopMessage(item);
                }
                break;
            case 225: // 获取信息失败
                switch (msg.arg1) {
                    case 99997:
                        ActivityUtils.routeToLogin(this);
                        break;
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(this, null);
                        break;
                    default:
                        showToastWithCount(R.string.leave_video_get_info_fail, msg.arg1);
                        break;
                }
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    stopMessage(item);
                }
                break;
            case 226: // 同一时刻只能操作一次
                // 取消并删除加载窗口
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showToast(R.string.leave_video_executing);
                break;
            case 227:
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // Play state 3 makes the next playMessage call resumeLeaveVideo instead of
                    // starting over.
                    item.setPlayState(3);
                    messageAdapter.notifyDataSetChanged();
                }
                break;
            case 228: // 暂停失败
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    showToast(R.string.leave_video_pause_fail);
                    stopMessage(item);
                }
                break;
            case 229:
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // 启动时间轴更新
                    startPlayTimer();
                    // 刷新播放状态
                    item.setPlayState(2);
                    messageAdapter.notifyDataSetChanged();
                }
                break;
            case 230: // 恢复失败
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // The toast is shown with count 0 rather than an error code from the message.
                    showToastWithCount(R.string.leave_video_resume_fail, 0);
                    stopMessage(item);
                }
                break;
            case 234: // 需要输入加密密码
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // Playback is stopped before the password dialog opens; confirming there goes
                    // to PasswordVerifyListener with this item.
                    stopMessage(item);
                    showEncryptPasswordDialog(item);
                }
                break;
            case 235: // 录音时间过短
                showToast(R.string.voice_mail_record_too_short);
                // hideSpeakLayout resets touchStartY to 0, so any later countdown code 241 no
                // longer shows the remain layout.
                hideSpeakLayout();
                break;
            case 236: // 创建音频文件失败
                showToast(R.string.voice_mail_create_file_fail);
                hideSpeakLayout();
                break;
            case 237: // 写音频文件失败
                showToast(R.string.voice_mail_write_file_fail);
                hideSpeakLayout();
                break;
            case 238: // 录音完成
                hideSpeakLayout();
                if (msg.obj != null && msg.obj instanceof LeaveMessageItem) {
                    // 添加刚才录制的留言
                    LeaveMessageItem item = (LeaveMessageItem) msg.obj;
                    // 添加到列表并显示
                    messageAdapter.addItem(item);
                    messageAdapter.notifyDataSetChanged();
                    listView.getRefreshableView()
                            .setSelection(messageAdapter.getCount() - 1);
                    listView.invalidate();
                    // 留言发送到后台
                    leaveMessageHelper.uploadLeaveMessage(item, handler);
                }
                // Called even without an item, so the list becomes visible once it has rows.
                updateListState(0);
                break;
            case 239: // 录音开始失败
                showToast(R.string.voice_mail_record_start_fail);
                hideSpeakLayout();
                break;
            case 241: // 录音倒计时
                // The countdown shows only while a press is active; arg1 holds the seconds for
                // both the large number and the wait text.
                if (touchStartY > 0) {
                    speakLayout.setVisibility(View.GONE);
                    remainLayout.setVisibility(View.VISIBLE);
                    remainText.setText(String.valueOf(msg.arg1));
                    waitText.setText(getString(R.string.countdown, msg.arg1));
                }
                break;
            case 1000: // 播放进度更新
                // Progress is checked only while the selected item is in state 7. A local file
                // stops when time reaches the length, e.g. playDuration 12 and time 12; a streamed
                // one stops when getSourceBufferRemain reports 0 or less, and time is only logged.
                int time = msg.arg1;
                if (selectedItem != null) {
                    // 播放进度设置
                    int timeLen = isPlayingVideo ? (int) playDuration : playPosition;
                    // 停止播放时需要判断
                    if (selectedItem.getState() == 7) {
                        if (isPlayingVideo) {
                            if (time >= timeLen) {
                                stopMessage(selectedItem);
                            }
                        } else {
                            // 判断是否结束
                            int remain = leaveMessageHelper.getSourceBufferRemain(selectedItem.getMessageId());
                            LogUtil.infoLog(TAG, "handleUpdatePlayTime: time = " + time + ", sourceBufferRemain = " + remain);
                            if (remain <= 0) {
                                stopMessage(selectedItem);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * @Title: hideSpeakLayout
     * @Description: 隐藏发送语音图层
     */
    final void hideSpeakLayout() {
        speakLayout.setVisibility(View.GONE);
        remainLayout.setVisibility(View.GONE);
        // touchStartY 0 stands for no active press; onTouch and case 241 both check it.
        touchStartY = 0;
    }

    /**
     * @param result
     * @Title: handleListError
     * @Description: 处理列表错误
     */
    private void handleListError(int result) {
        // 根据错误码进行相应的错误提示
        switch (result) {
            // 400012 is the same code onCreate and onClick pass when the network is down.
            case 400012:
                showToast(R.string.offline_warn_text);
                break;
            case 99997:
                ActivityUtils.routeToLogin(this);
                break;
            case 106002:
                ActivityUtils.startVerifyHardwareActivity(this, null);
                break;
            default:
                // 其他返回值
                showToastWithCount(R.string.leave_message_get_list_fail, result);
                break;
        }
        // The error code goes on to updateListState, so an empty list shows the refresh button for
        // any positive code.
        isLoadingList = false;
        updateListState(result);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; the adapter, helper and receiver are released after it.
        if (messageAdapter != null)
            this.messageAdapter.clearStatuses();
        if (leaveMessageHelper != null) {
            // All playback is stopped before the three folders are cleared: the LeaveMessage and
            // LeaveVoice folders under storagePath and LeaveVoice under the app's internal files
            // directory.
            leaveMessageHelper.stopAllPlayLeave(0);
            leaveMessageHelper.disableAllLeaveMessage();
            String filePath = storagePath + "/LeaveMessage";
            leaveMessageHelper.clearFolder(filePath);
            filePath = this.storagePath + "/LeaveVoice";
            leaveMessageHelper.clearFolder(filePath);
            filePath = this.getFilesDir().getAbsolutePath() + "/LeaveVoice";
            leaveMessageHelper.clearFolder(filePath);
        }

        // Matches the registerReceiver call in onCreate.
        if (receiver != null)
            this.unregisterReceiver(receiver);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stopped flag before the redraw so a later code 205 can start voice playback
        // again.
        isStopped = false;
        messageAdapter.notifyDataSetChanged();
        // Any earlier timer is cancelled before a new one is created, so only one refresh timer
        // runs; the first task runs at once, then every 20000 ms until onStop.
        cancelRefreshTimer();
        refreshTimer = new Timer();
        refreshTask = new ListRefreshTask(this);
        refreshTimer.schedule(refreshTask, 0, 20000);
    }

    /**
     * Adds items to the adapter and refreshes it once at the end; a null list returns without
     * refreshing. With isTop each item goes to the top in turn, so a list a, b, c ends up shown as
     * c, b, a above the old rows. With needCheck an item is skipped when its getCreateTime() time, parsed by
     * Utils.parseTimeInMillis, is older than the last row's, or when containsMessage finds its getMessageId(). For example,
     * with a last row at 1000, an item at 900 is dropped.
     */
    private void addMessages(List<LeaveMessageItem> list, boolean isTop, boolean needCheck) {
        if (list == null) {
            return;
        }
        // With no check or an empty adapter this stays 0, so the time filter drops only items
        // whose parsed time is below 0.
        long lastCreateTime = 0;
        if (needCheck && messageAdapter.getCount() > 0) {
            LeaveMessageItem lastItem = messageAdapter.getItemAt(messageAdapter.getCount() - 1);
            LogUtil.infoLog(TAG, "addLeaveMessageList lastCreateTime:" + lastItem.getCreateTime());
            lastCreateTime = Utils.parseTimeInMillis(lastItem.getCreateTime());
        }
        for (int i = 0, count = list.size(); i < count; i++) {
            LeaveMessageItem item = list.get(i);
            if (needCheck) {
                LogUtil.infoLog(TAG, "addLeaveMessageList createTime:" + item.getCreateTime());
                long createTime = Utils.parseTimeInMillis(item.getCreateTime());
                if (lastCreateTime > createTime) {
                    continue;
                }
                // 判断是否已经添加了当前留言，如果已经存在了，则不重复添加
                if (containsMessage(item)) {
                    continue;
                }
            }
            // Local state is updated before each item reaches the adapter, so rows are drawn with
            // it.
            com.videogo.leavemessage.LeaveMessageManager.updateLocalState(item);
            // 添加到列表
            if (isTop) {
                messageAdapter.addItemToTop(item);
            } else {
                messageAdapter.addItem(item);
            }
        }
        // The adapter is redrawn once after the loop, even when every item was skipped.
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan comparing getMessageId() ignoring case, so each call costs one pass over the adapter. Both
     * the new item and every row must have a non-null getMessageId(), or equalsIgnoreCase throws.
     */
    private boolean containsMessage(LeaveMessageItem item) {
        boolean contains = false;
        for (int i = 0, count = messageAdapter.getCount(); i < count; i++) {
            LeaveMessageItem oldItem = messageAdapter.getItemAt(i);
            if (item.getMessageId().equalsIgnoreCase(oldItem.getMessageId())) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Cancels and nulls both the timer and its task; a second call finds both fields null and does
     * nothing.
     */
    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    void showEncryptPasswordDialog(final LeaveMessageItem currentPlayItem) {
        LayoutInflater inflaterDl = LayoutInflater.from(this);
        View layout = inflaterDl.inflate(R.layout.password_error_layout, null);
        final EditText oldEditText = (EditText) layout.findViewById(R.id.new_password);
        // The password field accepts at most 16 characters.
        oldEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        TextView message1 = (TextView) layout.findViewById(R.id.message1);
        TextView message2 = (TextView) layout.findViewById(R.id.message2);
        message1.setText(R.string.realplay_encrypt_password_error_message);
        message2.setVisibility(View.GONE);

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.realplay_encrypt_password_error_title);
        dialog.setView(layout);
        // The button labeled cancel is set as positive and the one labeled confirm as negative, so
        // confirm is what runs PasswordVerifyListener with the item and the field.
        dialog.setPositiveButton(R.string.cancel, new CancelClickListener(this));
        dialog.setNegativeButton(R.string.confirm, new PasswordVerifyListener(this, currentPlayItem, oldEditText));
        dialog.show();
    }

    /**
     * 启动播放进度监听
     */
    private void startPlayTimer() {
        LogUtil.infoLog(TAG, "startUpdatePlayTime");
        // Any running timer is stopped first, so at most one progress timer exists.
        stopPlayTimer();

        if (selectedItem != null) {
            // Length values come from the selected item: for a local file getFileTime is used, and
            // -1 falls back to the item duration, e.g. duration 15 and file time -1 gives
            // playDuration 15.
            playPosition = selectedItem.getDuration();
            if (isPlayingVideo) {
                playDuration = leaveMessageHelper.getFileTime(selectedItem.getMessageId());
                if (playDuration == -1) {
                    playDuration = playPosition;
                }
            }

            playTimer = new Timer();
            playTimerTask = new PlayTimeUpdateTask2(this);
            // The task runs at once and then every 1000 ms; nothing is scheduled when there is no
            // selected item.
            playTimer.schedule(playTimerTask, 0, 1000);
        }
    }

    /**
     * 停止播放进度监听
     */
    private void stopPlayTimer() {
        // Same cancel-and-null pattern as cancelRefreshTimer, so calling it twice is harmless.
        LogUtil.infoLog(TAG, "stopUpdatePlayTime");
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        if (playTimerTask != null) {
            playTimerTask.cancel();
            playTimerTask = null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 开始录音
                HikStat.onEvent(this, com.videogo.stat.HikAction.LMD_voicemail_reply);//统计
                // Current playback stops before recording starts.
                stopMessage(selectedItem);
                // touchStartY and the speak layout change only when recording starts; a press
                // exactly at y 0 keeps touchStartY at 0, which later checks read as no active
                // press.
                if (leaveMessageHelper.startRecordLeaveVoice(deviceInfo, false, handler)) {
                    touchStartY = event.getY();
                    speakText.setText(R.string.slide_to_cancel);
                    speakLayout.setVisibility(View.VISIBLE);
                    AnimationDrawable drawable = (AnimationDrawable) speakIcon
                            .getBackground();
                    if (drawable != null) {
                        // The animation start is posted to the view's queue instead of being
                        // started here.
                        speakIcon.post(new AnimationStartRunnable(this, drawable));
                    }
                    remainLayout.setVisibility(View.GONE);
                    buttonText.setText(R.string.unpress_to_send);
                }
                // Returning true for the down event keeps the later move, up and cancel events
                // coming to this listener.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 停止录音
                if (touchStartY > 0 && touchStartY - event.getY() > 50) {
                    leaveMessageHelper.cancelRecordLeaveVoice();
                } else {
                    leaveMessageHelper.stopRecordLeaveVoice();
                }
                hideSpeakLayout();
                buttonText.setText(R.string.press_to_talk);
                touchStartY = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchStartY > 0) {
                    // Sliding up past 50 pixels swaps the animation for the delete icon; sliding
                    // back restores the animated background and starts it again.
                    if (touchStartY - event.getY() > 50) { // 如果上滑距离大于50
                        speakText.setText(R.string.release_to_cancel);
                        speakIcon.setImageResource(R.drawable.message_delete);
                        // Removing the background drops the speaking animation while the delete
                        // icon shows.
                        speakIcon.setBackgroundDrawable(null);
                    } else {
                        speakText.setText(R.string.slide_to_cancel);
                        speakIcon
                                .setBackgroundResource(R.anim.leavemessage_speak_anim);
                        speakIcon.setImageDrawable(null);
                        AnimationDrawable drawable = (AnimationDrawable) speakIcon
                                .getBackground();
                        if (drawable != null) {
                            speakIcon.post(new SecondAnimationStartRunnable(this,
                                    drawable));
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
