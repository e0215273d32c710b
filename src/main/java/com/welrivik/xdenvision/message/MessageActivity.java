/*
 * Shows alarm messages in a pull-to-refresh list and lets the user mark them read or delete them,
 * one at a time or through a selection mode. onCreate picks one of three modes from the launching
 * intent, and the mode decides where alarmLogs comes from, whether the title bar and paging
 * appear, and whether row menus are enabled. Server work runs in three inner tasks: RefreshTask
 * loads pages, while MarkReadTask and DeleteTask change read state or remove alarms. Each task
 * keeps an errorCode that starts at 100000, and in onPostExecute any other value is turned into a
 * toast, an inline tip, a login screen or a hardware check. The tasks update the alarm and message
 * managers and the adapter only after the server call returns without an exception. The alarm
 * receiver is registered in onResume and unregistered in onPause, so it listens only while the
 * page is in front.
 */
package com.welrivik.xdenvision.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.RealTimeLogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.videogo.widget.pulltorefresh.PullToRefreshPinnedSectionListView;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageActivity extends RootActivity implements com.videogo.b.CheckModeList {

	private TitleBar titleBar;

	private PullToRefreshPinnedSectionListView messageList;
	private ViewGroup noMessageLayout;
	private ViewGroup refreshLayout;
	private ViewGroup refreshButton;
	private TextView refreshTip;
	/**
	 * Footer shown once the server reports no more alarms; it is inflated only in mode 1.
	 */
	private View noMoreFooter;

	private ViewGroup checkModeTop;
	private View checkModeTopDivider;
	private ViewGroup checkModeBottom;
	private View checkModeBottomDivider;
	CheckBox checkAll;
	private Button delButton;
	private Button readButton;
	
	// 1: all alarms, 2: alarms of one device channel, 3: opened from a notification
	int mode = 1;
	/**
	 * Taken from the launching intent in mode 2, or parsed from the notification extras in mode 3;
	 * mode 2 uses it to fetch push messages and to pick the title.
	 */
	private String deviceSerial;
	private int channelNo;
	
	MessageListAdapter adapter;
	private com.videogo.alarm.AlarmLogInfoManager alarmLogManager;
	private com.videogo.message.MessageManager messageManager;
	/**
	 * List the adapter shows; onCreate fills it from push messages in modes 2 and 3 and from the
	 * manager's alarm list in mode 1.
	 */
	private List<AlarmLogInfoEx> alarmLogs;

	/**
	 * Whether the selection bars are visible; setCheckMode updates the views only when this value
	 * changes.
	 */
	private boolean checkMode;
	/**
	 * Milliseconds since the epoch of the last load that produced a list; stays 0 until the first
	 * such load.
	 */
	private long lastRefreshTime;

	/**
	 * Row index read by onContextItemSelected, so it must hold the row whose menu was opened.
	 */
	int selectedPosition;

	/**
	 * Created once in onCreate, then registered and unregistered on every resume and pause.
	 */
	private BroadcastReceiver alarmReceiver;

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
		delButton = (Button) findViewById(R.id.del_button);
		readButton = (Button) findViewById(R.id.read_button);

		alarmLogManager = com.videogo.alarm.AlarmLogInfoManager.getInstance();
		messageManager = com.videogo.message.MessageManager.getInstance();

		if (getIntent().hasExtra("deviceSerial")) {
			deviceSerial = getIntent().getStringExtra("deviceSerial");
			channelNo = getIntent().getIntExtra("channelno", 1);
			mode = 2;
			// Only push messages for this device and channel are taken for the list.
			alarmLogs = alarmLogManager.takePushMessages(this, deviceSerial, channelNo, 1);
			RealTimeLogUtil.reportPushClick(getIntent().getStringExtra("NOTIFICATION_ID"));
			// A single message is marked read straight away; if its alarm type has an icon, the
			// image page opens with request code 1000, and onActivityResult then closes this page
			// whatever result comes back.
			if (alarmLogs != null && alarmLogs.size() == 1) {
				markAlarmRead(alarmLogs.get(0));
				if (com.videogo.alarm.AlarmType.fromCode(alarmLogs.get(0).getAlarmType()).isHasIcon()) {
					HikStat.onEvent(MessageActivity.this, com.videogo.stat.HikAction.EM_picClick);
					Intent intent = new Intent(this, MessageImageActivity.class);
					intent.putExtra("com.videogo.EXTRA_ALARM_INFO", alarmLogs.get(0));
					startActivityForResult(intent, 1000);
				}
			}

		} else if (getIntent().hasExtra("NOTIFICATION_EXT")) {
			String ext = getIntent().getStringExtra("NOTIFICATION_EXT");
			mode = 3;
			// With four or more comma-separated fields, the third becomes deviceSerial and the
			// fourth the channel number; for example the fields x,y,S1,3 give S1 and 3. With fewer
			// fields, or a fourth field that does not parse, channelNo keeps its default of 0.
			String[] exts = ext.split(",");
			if (exts.length > 3) {
				deviceSerial = exts[2];
				if (exts[3] != null && !exts[3].isEmpty()) {
					try {
						channelNo = Integer.parseInt(exts[3]);
					} catch (NumberFormatException e) {
						// keep the current channel number
					}
				}
			}
			// Unlike mode 2, all pending push messages are taken, and the system notification is
			// cleared.
			alarmLogs = alarmLogManager.takePushMessages(1);
			alarmLogManager.clearNotification();
			RealTimeLogUtil.reportPushClick(getIntent().getStringExtra("NOTIFICATION_ID"));

		} else {
			alarmLogs = alarmLogManager.getAlarmList();
		}

		adapter = new MessageListAdapter(this, alarmLogs);
		// Row menus are enabled only on the full list.
		adapter.setMenuDisabled(mode != 1);
		if (mode == 1) {
			titleBar.setVisibility(View.GONE);
		} else {
			if (mode == 3) {
				titleBar.setTitle(R.string.push_out_event_alarm_title);
			} else {
				DeviceInfoEx deviceInfoEx = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
				titleBar.setTitle(deviceInfoEx == null ? deviceSerial : deviceInfoEx.getName());
			}
			titleBar.setVisibility(View.VISIBLE);
			titleBar.addBackButton(new MessageBackClickListener(this));
		}
		
		if (mode == 1) {
			noMoreFooter = getLayoutInflater().inflate(R.layout.no_more_footer, null);
			((TextView) noMoreFooter.findViewById(R.id.no_more_hint)).setText(R.string.no_more_alarm_tip);
			messageList.setLoadingLayoutCreator(new MessageLoadingLayoutCreator(this));
			messageList.setMode(com.videogo.widget.pulltorefresh.PullToRefreshBase.Mode.BOTH);
			messageList.setOnRefreshListener(new MessageRefreshListener(MessageActivity.this));
			// Adding the footer before setAdapter makes the ListView wrap the adapter, so
			// RefreshTask can add the footer again later; it is removed at once so it stays hidden
			// until then.
			messageList.getRefreshableView().addFooterView(noMoreFooter);
			messageList.setAdapter(adapter);
			messageList.getRefreshableView().removeFooterView(noMoreFooter);

		} else {
			messageList.setAdapter(adapter);
		}

		// One listener handles every action button, so a new button only needs to be registered
		// here.
		MessageActionClickListener actionListener = new MessageActionClickListener(MessageActivity.this);
		refreshButton.setOnClickListener(actionListener);
		noMessageLayout.setOnClickListener(actionListener);
		checkModeTop.setOnClickListener(actionListener);
		checkAll.setOnClickListener(actionListener);
		delButton.setOnClickListener(actionListener);
		readButton.setOnClickListener(actionListener);

		adapter.setListener(new MessageItemListener(MessageActivity.this));

		alarmReceiver = new MessageReceiver(MessageActivity.this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.vedeogo.action.ALARM_MESSAGE_DISPLAY_ACTION");
		filter.addAction("com.vedeogo.action.ALARM_MESSAGE_DISPLAY_PASSWORD_UPDATE");
		registerReceiver(alarmReceiver, filter);

		// With rows already present, the empty and retry layouts are hidden and editing is enabled
		// in the hosting tab.
		if (adapter.getCount() > 0) {
			setNoMessageVisible(false);
			if (MessageActivity.this.getParent() instanceof MessageTabActivity) {
				((MessageTabActivity) MessageActivity.this.getParent()).setEditEnabled(0, true);
			}
			refreshLayout.setVisibility(View.GONE);
		}

		if (mode == 2) {
			// Adds the push messages that arrived for this channel while the page was paused.
			prependNewAlarms();
		}

		// refresh the full list when the last refresh is at least five minutes old
		if (mode == 1 && System.currentTimeMillis() - lastRefreshTime >= 300000) {
			// Because lastRefreshTime starts at 0, the first resume in mode 1 always refreshes.
			refresh();
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(alarmReceiver);
	}

	void confirmDelete(final Object object) {
		// When hosted in a tab, the dialog is built on the parent activity rather than on this
		// child.
		Activity activity = MessageActivity.this.getParent() == null ? MessageActivity.this : MessageActivity.this.getParent();
		// The chosen alarm, or list of keys, goes only to the delete listener; the other button
		// only dismisses.
		new AlertDialog.Builder(activity)
				.setMessage(R.string.delete_confirm)
				.setPositiveButton(R.string.cancel, new MessageDeleteCancelListener(MessageActivity.this))
				.setNegativeButton(R.string.delete, new MessageDeleteConfirmListener(MessageActivity.this, object))
				.show();
	}

	final void refresh() {
		// Hides the empty and retry layouts before loading, so only the list's refresh indicator
		// shows.
		setNoMessageVisible(false);
		refreshLayout.setVisibility(View.GONE);
		loadAlarms(false, true);
	}

	void markAlarmRead(AlarmLogInfoEx alarmLog) {
		// Only unread alarms (status 0) start a task, and markAll is false, so no wait dialog
		// appears.
		if (alarmLog.getReadStatus() == 0) {
			new MarkReadTask(false).execute2(new AlarmLogInfoEx[] { alarmLog });
		}
	}

	/**
	 * A next-page load with refresh false passes the id of the last loaded alarm. With 20 alarms
	 * loaded, that is the getAlarmStartTime() value of item 19. A refresh always sends "" so loading starts from
	 * the top.
	 */
	final void loadAlarms(boolean nextPage, boolean refresh) {
		if (nextPage) {
			String lastId = "";
			if (!refresh && alarmLogs != null && alarmLogs.size() > 0) {
				lastId = alarmLogs.get(alarmLogs.size() - 1).getAlarmStartTime();
			}
			new RefreshTask(refresh).execute2(new String[] { lastId });
		} else {
			// Without nextPage, no task is started here; the list is only put into its refreshing
			// state.
			messageList.setRefreshing();
		}
	}

	final void prependNewAlarms() {
		// Newer push messages go to the front, so the newest appear at the top.
		alarmLogs.addAll(0, alarmLogManager.takePushMessages(this, deviceSerial, channelNo, 1));
		adapter.setItems(alarmLogs);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void setCheckMode(boolean checkMode) {
		if (this.checkMode != checkMode) {
			this.checkMode = checkMode;

			checkModeTop.setVisibility(this.checkMode ? View.VISIBLE : View.GONE);
			checkModeTopDivider.setVisibility(this.checkMode ? View.VISIBLE : View.GONE);
			checkModeBottom.setVisibility(this.checkMode ? View.VISIBLE : View.GONE);
			checkModeBottomDivider.setVisibility(this.checkMode ? View.VISIBLE : View.GONE);

			if (this.checkMode) {
				// Entering selection mode always starts with nothing checked.
				updateCheckModeButtons(true);
			}

			adapter.setSelectMode(checkMode);
		}
	}

	private void setNoMessageVisible(boolean bVisible) {
		if (bVisible && getParent() instanceof MessageTabActivity) {
			((MessageTabActivity) MessageActivity.this.getParent()).setEditEnabled(0, false);
		}
		noMessageLayout.setVisibility(bVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Has no effect outside selection mode. When clear is true, the adapter's checked keys are
	 * ignored, so the check-all box is unchecked and delete is disabled.
	 */
	void updateCheckModeButtons(boolean clear) {
		if (checkMode) {
			List<Object> list = new ArrayList<Object>();
			boolean bAllChecked = false;
			if (!clear) {
				list.addAll(adapter.getCheckedKeys());
				bAllChecked = adapter.isAllChecked();
			}
			checkAll.setChecked(bAllChecked);
			if (list.size() == 0) {
				delButton.setText(R.string.delete);
				delButton.setEnabled(false);
				readButton.setEnabled(true);
			} else {
				// With 3 checked rows, the label becomes the delete text followed by "（3）"; read
				// is disabled while any row is checked.
				delButton.setText(getString(R.string.delete) + "（" + list.size() + "）");
				delButton.setEnabled(true);
				readButton.setEnabled(false);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Returns early on an empty adapter so getItem is never called with a stale
		// selectedPosition.
		if (adapter == null || adapter.getCount() == 0) {
			return true;
		}
		AlarmLogInfoEx alarm = (AlarmLogInfoEx) adapter.getItem(selectedPosition);
		if (alarm == null) {
			return true;
		}

		switch (item.getItemId()) {
		// Id 2 asks for confirmation before deleting; id 3 puts the hosting tab into edit mode.
		case 2:
			HikStat.onEvent(MessageActivity.this, com.videogo.stat.HikAction.EM_delete);
			confirmDelete(alarm);
			break;
		case 3:
			if (MessageActivity.this.getParent() instanceof MessageTabActivity) {
				((MessageTabActivity) MessageActivity.this.getParent()).setEditMode(true);
			}
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// A page opened from a notification returns to the main tab before the normal back
		// handling runs.
		if (mode == 3) {
			ActivityUtils.goToMainTab(MessageActivity.this);
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000) {
			finish();
		}
	}

	/**
	 * Marks either one alarm or every alarm read on the server, then updates the local caches and
	 * unread counts to match.
	 */
	final class MarkReadTask extends HikAsyncTask {

		/**
		 * When true, a blocking wait dialog is shown and all alarms are marked read; when false,
		 * only the first alarm passed in is marked.
		 */
		private boolean markAll;

		public MarkReadTask(boolean markAll) {
			this.markAll = markAll;
		}

		private int errorCode = 100000;
		private Dialog progressDialog;
		/**
		 * Kept from doInBackground so onPostExecute can remove the same alarm from the push list.
		 */
		private AlarmLogInfoEx alarmLog;

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			if (markAll) {
				progressDialog = new WaitDialog(MessageActivity.this);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return markAlarms((AlarmLogInfoEx[]) params);
		}

		@Override
		protected final void onPostExecute(Object object) {
			super.onPostExecute((Boolean) object);
			if (markAll) {
				progressDialog.dismiss();
			}

			// The result is false whenever markAlarms set errorCode, so the caches change only
			// after the server accepted the request.
			if ((Boolean) object) {
				if (markAll) {
					alarmLogManager.setAllAlarmRead();
					Utils.clearNotifications(MessageActivity.this);
					alarmLogManager.clearPushMessages(1);
					com.videogo.camera.CameraInfoManager.getInstance().clearAlarmCount();
					
					// After a mark-all, every local count and push record is cleared and the tab
					// leaves edit mode.
					messageManager.clearAlarmCount();
					MessageActivity.this.showToastText(getText(R.string.alarm_message_check_success));
					if (MessageActivity.this.getParent() instanceof MessageTabActivity) {
						((MessageTabActivity) MessageActivity.this.getParent()).setEditMode(false);
					}

				} else {
					// For a single alarm, only that alarm leaves the push list, and
					// removeAlarmMessage is called once.
					alarmLogManager.getPushAlarmList().remove(alarmLog);
					messageManager.removeAlarmMessage();
				}
				adapter.notifyDataSetChanged();
			}

			// Each code is mapped to its own feedback; any code without a case is shown in the
			// toast next to the generic failure text.
			if (errorCode != 100000) {
				switch (errorCode) {
				case 99991:
					MessageActivity.this.showToastText(getText(R.string.alarm_message_check_fail_network_exception));
					break;
				case 99997:
					ActivityUtils.routeToLogin(MessageActivity.this);
					break;
				case 99999:
					MessageActivity.this.showToastText(getText(R.string.alarm_message_check_fail));
					break;
				case 106002:
					ActivityUtils.startVerifyHardwareActivity(MessageActivity.this, null);
					break;
				default:
					MessageActivity.this.showToastText(getText(R.string.alarm_message_check_fail) + " (" + errorCode + ")");
					break;
				}
			}
		}

		private Boolean markAlarms(AlarmLogInfoEx... alarmLogs) {
			// Fails with 99991 before any server call when the network is unavailable.
			if (!ConnectionDetector.isNetworkAvailable(MessageActivity.this)) {
				errorCode = 99991;
				return false;
			}

			try {
				if (markAll) {
					messageManager.markAllAlarmsRead();
				} else {
					this.alarmLog = alarmLogs[0];
					// An alarm without a log id is identified by serial, channel, type and start
					// time instead.
					if (TextUtils.isEmpty(alarmLog.getAlarmLogId())) {
						messageManager.submitAlarmLog(alarmLog.getDeviceSerial(), alarmLog.getChannelNo(), alarmLog.getAlarmType(), alarmLog.getAlarmStartTime());
					} else {
						messageManager.markAlarmRead(alarmLog.getAlarmLogId());
					}
					// The read status changes locally only after the server call returns without
					// an exception.
					this.alarmLog.setReadStatus(1);
				}

			} catch (VideoGoNetSDKException e) {
				errorCode = e.getErrorCode();
				return false;
			}

			return true;
		}

	}

	/**
	 * Deletes either one alarm or a list of keys on the server, then removes the same items from
	 * the local caches.
	 */
	final class DeleteTask extends HikAsyncTask<Object, Void, Object> {
		private Dialog progressDialog;
		private int errorCode = 100000;

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();

			progressDialog = new WaitDialog(MessageActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected final Object doInBackground(Object... params) {
			if (!ConnectionDetector.isNetworkAvailable(MessageActivity.this)) {
				errorCode = 99991;
				return null;
			}

			try {
				// params[0] is either an AlarmLogInfoEx for a single delete or a List of ids for a
				// batch delete.
				if (params[0] instanceof AlarmLogInfoEx) {
					AlarmLogInfoEx alarmItem = (AlarmLogInfoEx)params[0];
					if (TextUtils.isEmpty(alarmItem.getAlarmLogId())) {
						messageManager.deleteAlarmLog(alarmItem.getDeviceSerial(), alarmItem.getChannelNo(), alarmItem.getAlarmType(), alarmItem.getAlarmStartTime());
					} else {
						messageManager.deleteAlarmLog(alarmItem.getAlarmLogId());
					}
				} else if(params[0] instanceof List) {
					@SuppressWarnings("unchecked")
					List<String> msgIds = (List<String>)params[0];
					// An empty list makes no server call, yet it is still returned as a success.
					if (msgIds != null && msgIds.size() > 0) {
						messageManager.deleteAlarmLogs(msgIds);
					}
				}
			} catch (VideoGoNetSDKException e) {
				errorCode = e.getErrorCode();
				return null;
			}

			// Returns the input itself so onPostExecute knows what was deleted; null means
			// failure.
			return params[0];
		}

		@Override
		protected final void onPostExecute(Object object) {
			super.onPostExecute(object);

			progressDialog.dismiss();

			if (object != null) {
				if (object instanceof AlarmLogInfoEx) {
					AlarmLogInfoEx alarm = (AlarmLogInfoEx) object;
					alarmLogManager.deleteAlarm(alarm);
					// In mode 2 the list is filled from push messages, so the alarm is also
					// removed from it here.
					if (mode == 2) {
						alarmLogs.remove(alarm);
					}
					// Each deleted alarm that was still unread calls removeAlarmMessage once.
					if (alarm.getReadStatus() == 0) {
						messageManager.removeAlarmMessage();
					}
				} else if (object instanceof List) {
					@SuppressWarnings("unchecked")
					List<String> keys = (List<String>) object;
					// Each key is passed to the manager, and the returned alarm's read status
					// decides whether the count changes.
					for (String key : keys) {
						AlarmLogInfoEx alarm = alarmLogManager.deleteAlarm(key);
						if (alarm.getReadStatus() == 0) {
							messageManager.removeAlarmMessage();
						}
					}
					
				}

				// When the full list becomes empty, the empty layout is shown and a reload starts.
				if (mode == 1 && alarmLogs.size() == 0) {
					setNoMessageVisible(true);
					refresh();
				}
				adapter.setItems(alarmLogs);
				updateCheckModeButtons(false);
				adapter.notifyDataSetChanged();

				MessageActivity.this.showToastText(getText(R.string.alarm_message_del_success_txt));
				if (MessageActivity.this.getParent() instanceof MessageTabActivity) {
					((MessageTabActivity) MessageActivity.this.getParent()).setEditMode(false);
				}
			}

			if (errorCode != 100000) {
				switch (errorCode) {
				case 99991:
					MessageActivity.this.showToastText(getText(R.string.alarm_message_del_fail_network_exception));
					break;
				case 99997:
					ActivityUtils.routeToLogin(MessageActivity.this);
					break;
				case 99999:
					MessageActivity.this.showToastText(getText(R.string.alarm_message_del_fail_txt));
					break;
				case 106002:
					ActivityUtils.startVerifyHardwareActivity(MessageActivity.this, null);
					break;
				default:
					MessageActivity.this.showToastText(getText(R.string.alarm_message_del_fail_txt) + " (" + errorCode + ")");
					break;
				}
			}
		}

	}

	/**
	 * Loads one page of alarms on a background thread; refresh true reloads from the top, refresh
	 * false appends the next page.
	 */
	private final class RefreshTask extends HikAsyncTask {

		/**
		 * Decides whether a successful load replaces the cached list or appends to it, and whether
		 * errors appear inline or as a toast.
		 */
		private boolean refresh;
		private int errorCode = 100000;

		public RefreshTask(boolean refresh) {
			this.refresh = refresh;
		}

		@Override
		protected final Object doInBackground(Object[] params) {
			return loadPage((String[]) params);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected final void onPostExecute(Object object) {
			super.onPostExecute((List<AlarmLogInfoEx>) object);
			
			// Ends the pull indicator first, whether the load succeeded or not.
			messageList.onRefreshComplete();

			// 99998: no more alarms to load
			if (refresh && (errorCode == 100000 || errorCode == 99998)) {
				// Runs after a reload that succeeded or came back empty: it stamps the headers
				// with the current time, re-enables load-more, drops the no-more footer and clears
				// the cached list so the new page replaces the old rows.
				CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
				for (com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout layout : messageList.getLoadingLayoutProxy().getLayouts()) {
					((RefreshHeaderView) layout).setTimeText(":" + time);
				}
				messageList.setFooterRefreshEnabled(true);
				messageList.getRefreshableView().removeFooterView(noMoreFooter);
				alarmLogManager.clearAlarmList();
			}

			// A null result means a failed load; an empty list (code 99998) still counts and
			// updates lastRefreshTime.
			if (object != null) {
				alarmLogManager.addAlarmList((List<AlarmLogInfoEx>) object);
				adapter.setItems(alarmLogs);
				updateCheckModeButtons(false);
				adapter.notifyDataSetChanged();
				lastRefreshTime = System.currentTimeMillis();
			}

			if (alarmLogs.size() > 0) {
				setNoMessageVisible(false);
				if (MessageActivity.this.getParent() instanceof MessageTabActivity) {
					((MessageTabActivity) MessageActivity.this.getParent()).setEditEnabled(0, true);
				}
			}

			if (errorCode != 100000) {
				switch (errorCode) {
				case 99991:
					showRefreshTip(getText(R.string.message_refresh_fail_network_exception));
					break;
				case 99997:
					ActivityUtils.routeToLogin(MessageActivity.this);
					break;
				case 99998:
					// With no alarms at all, the empty layout is shown; otherwise the no-more
					// footer appears and load-more is turned off.
					if (alarmLogs.size() == 0) {
						setNoMessageVisible(true);
						refreshLayout.setVisibility(View.GONE);
						messageList.getRefreshableView().removeFooterView(noMoreFooter);
					} else {
						refreshLayout.setVisibility(View.GONE);
						messageList.setFooterRefreshEnabled(false);
						messageList.getRefreshableView().addFooterView(noMoreFooter);
					}
					break;
				case 99999:
					showRefreshTip(getText(R.string.message_refresh_fail_server_exception));
					break;
				case 106002:
					ActivityUtils.startVerifyHardwareActivity(MessageActivity.this, null);
					break;
				default:
					showRefreshTip(getText(R.string.get_message_fail_service_exception) + " (" + errorCode + ")");
					break;
				}
			}
		}

		private void showRefreshTip(CharSequence error) {
			// A toast is used when loading more, or when rows are already visible; the inline
			// retry tip is used only when a reload leaves the list empty.
			if (!refresh || alarmLogs.size() > 0) {
				MessageActivity.this.showToastText(error);
			} else {
				refreshTip.setText(error);
				refreshLayout.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Calls the server with params[0] as the start id ("" on a reload). It returns a non-null
		 * list on success or on 99998, and null on any other failure.
		 */
		private List<AlarmLogInfoEx> loadPage(String... params) {
			if (refresh) {
				HikStat.onEvent(MessageActivity.this, com.videogo.stat.HikAction.EM_pullRefresh);
			} else {
				HikStat.onEvent(MessageActivity.this, com.videogo.stat.HikAction.EM_loadMore);
			}
			List<AlarmLogInfoEx> alarmLogs = null;
			// The network check comes first so that an offline load fails with 99991 without a
			// server call.
			if (!ConnectionDetector.isNetworkAvailable(MessageActivity.this)) {
				errorCode = 99991;
				return null;
			}
			try {
				alarmLogs = new ArrayList<AlarmLogInfoEx>();
				messageManager.loadAlarmLogs(alarmLogs, params[0]);
				try {
					messageManager.refreshUnreadCount(MessageActivity.this);
				} catch (VideoGoNetSDKException e) {
					// 此处失败时忽略
				}
				// An empty page is reported as 99998 while still returning the empty list.
				if (alarmLogs.size() == 0) {
					errorCode = 99998;
				}
			} catch (VideoGoNetSDKException e) {
				errorCode = e.getErrorCode();
				// A 99998 error still refreshes the unread count and returns an empty list, so
				// onPostExecute treats it as a completed load.
				if (errorCode == 99998) {
					try {
						messageManager.refreshUnreadCount(MessageActivity.this);
					} catch (VideoGoNetSDKException e1) {
						e1.printStackTrace();
					}
					alarmLogs = new ArrayList<AlarmLogInfoEx>();
				} else {
					alarmLogs = null;
				}
			}
			return alarmLogs;
		}

	}
}
