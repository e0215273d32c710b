/*
 * Keeps a singleton in-memory list of leave messages plus a separate list of the unread ones, with
 * lookups, removal and a newest-first view of up to ten items. Writers lock on items, so both
 * lists change together; unreadItems is also wrapped as a synchronized list. The static helpers
 * build items from alarm logs and mark those that already have a downloaded "#"-prefixed file on
 * storage.
 */
package com.videogo.leavemessage;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.util.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 留言管理（单例）
 */
public final class LeaveMessageManager {
	
	/**
	 * Created on the first getInstance call; the synchronized getter keeps two threads from
	 * creating two instances.
	 */
	private static LeaveMessageManager instance = null;
	
	// 全部留言
	private List<LeaveMessageItem> items = null;
	// 未读的留言
	private List<LeaveMessageItem> unreadItems = null;
	
	// 单例
	private LeaveMessageManager() {
		items = new ArrayList<LeaveMessageItem>();
		unreadItems = Collections.synchronizedList(new ArrayList<LeaveMessageItem>());
	}
	
	public static synchronized LeaveMessageManager getInstance() {
		if (instance == null) {
			instance = new LeaveMessageManager();
		}
		return instance;
	}
	
	/**
	 * 获取所有未读的留言
	 */
	/** The kept list itself (the list the leave-message tab shows). */
	public final List<LeaveMessageItem> getItems() {
		return items;
	}

	public final List<LeaveMessageItem> getUnreadItems() {
		synchronized (unreadItems) {
			return unreadItems;
		}
	}
	
	/**
	 * 查找某个设备的所有留言
	 * @param deviceSerial 设备序列号
	 * @param alarmType 留言类型
	 */
	public final List<LeaveMessageItem> findItems(String deviceSerial, 
			int alarmType) {
		// A null serial gives null, while no match gives an empty list; the serial compare ignores
		// case.
		if (deviceSerial == null) {
			return null;
		} else {
			List<LeaveMessageItem> ret = new ArrayList<LeaveMessageItem>();
			synchronized (items) {
				for (int i = 0, count = items.size(); i < count; i++) {
					LeaveMessageItem item = items.get(i);
					if (item.getDeviceSerial().equalsIgnoreCase(deviceSerial)
							&& item.getMessageType() == alarmType
							) {
						ret.add(item);
					}
				}
			}
			return ret;
		}
	}
	
	/**
	 * 添加留言
	 */
	public final void addItems(List<LeaveMessageItem> logItems) {
		if (logItems != null) {
			synchronized (items) {
				// The input is walked from its end, so it is appended in reverse; because
				// convertAlarmLogs also reverses, converting alarms [a, b, c] and adding the
				// result appends a, b, c in their original order. Only items whose read status is
				// 1 also go into unreadItems.
				for (int i = logItems.size() - 1; i >= 0; i--) {
					LeaveMessageItem item = logItems.get(i);
					items.add(item);
					if (item.getReadStatus() == 1) {
						// 未读消息
						unreadItems.add(item);
					}
				}
			}
		}
	}
	
	/**
	 * 清除所有留言
	 */
	public final void clear() {
		synchronized (items) {
			items.clear();
			unreadItems.clear();
		}
	}
	
	/**
	 * 通过留言ID查找留言
	 */
	public final LeaveMessageItem findItem(String messageId) {
		if (messageId == null) {
			return null;
		}
		
		synchronized (items) {
			for (int i = 0, count = items.size(); i < count; i++) {
				LeaveMessageItem item = items.get(i);
				if (item.getMessageId().equalsIgnoreCase(messageId)) {
					return item;
				}
			}
		}
		return null;
	}
	
	/**
	 * 删除留言，返回从未读列表中删除的留言
	 */
	public final LeaveMessageItem removeItem(String messageId) {
		if (messageId == null) {
			return null;
		}
		
		synchronized (items) {
			// Only the first match is removed from each list; the return value comes from the
			// unread list, so a message found only in items is removed but null is returned.
			for (int i = 0; i < items.size(); i++) {
				LeaveMessageItem item = items.get(i);
				if (item.getMessageId().equalsIgnoreCase(messageId)) {
					items.remove(item);
					break;
				}
			}
			for (int i = 0; i < unreadItems.size(); i++) {
				LeaveMessageItem item = unreadItems.get(i);
				if (item.getMessageId().equalsIgnoreCase(messageId)) {
					unreadItems.remove(item);
					return item;
				}
			}
		}
		return null;
	}
		
	/**
	 * 获取最近留言，最多获取10个
	 */
	public final List<LeaveMessageItem> getRecentItems() {
		synchronized (items) {
			int count = items.size();
			if (count <= 0) {
				return null;
			}
			List<LeaveMessageItem> recentItems = new ArrayList<LeaveMessageItem>();
			// Walks back from the last element: with 15 items it returns indices 14 down to 5, and
			// with 3 items indices 2, 1, 0; an empty list gives null rather than an empty list.
			for (int i = 1; i <= 10; i++) {
				if (((count + 0) - i) >= 0) {
					recentItems.add(items.get((count + 0) - i));
				} else {
					break;
				}
			}
			return recentItems;
		}
	}
	
	/**
	 * 根据本地文件是否存在更新留言状态
	 * 
	 * @param item 
	 */
	public static void updateLocalState(LeaveMessageItem item) {
        String localPath = AppConfig.getInstance().getSDcardPicturePath() + "/LeaveMessage/#" + item.getMessageId();
        File file = new File(localPath);
        // The "#"-prefixed name is the one a finished download is renamed to; if that file exists
        // the item gets state 7 and that path, otherwise state 8 is kept and any other state
        // becomes 4.
        if (file.exists()) {
            item.setState(7); 
            item.setLocalFilePath(localPath);
        } else if (item.getState() != 8) {
        	item.setState(4);
        }
	}
	
	/**
	 * 将报警信息列表转换为留言信息列表
	 * @param alarmLogList 报警信息列表
	 * @param deviceSerial 设备序列号
	 */
	public static List<LeaveMessageItem> convertAlarmLogs(
			String deviceSerial, List<AlarmLogInfoEx> alarmLogList) {
		if (deviceSerial == null || alarmLogList == null) {
			return null;
		} else {
			List<LeaveMessageItem> ret = new ArrayList<LeaveMessageItem>();
			for (int i = alarmLogList.size() - 1; i >= 0; i--) {
				AlarmLogInfoEx alarmLogInfoEx = alarmLogList.get(i);
				LeaveMessageItem leaveMessageItem = new LeaveMessageItem();
				leaveMessageItem.setAlarmLogId(alarmLogInfoEx.getAlarmLogId());
				leaveMessageItem.setDeviceSerial(alarmLogInfoEx.getDeviceSerial());
				leaveMessageItem.setChannelNo(alarmLogInfoEx.getChannelNo());
				leaveMessageItem.setCreateTime(alarmLogInfoEx.getAlarmStartTime());
				leaveMessageItem.setAlarmName(alarmLogInfoEx.getAlarmName());
				leaveMessageItem.setAlarmPicUrl(alarmLogInfoEx.getAlarmPicUrl());
				// Every converted item starts in state 8, which updateLocalState keeps for as long
				// as no local file exists.
				leaveMessageItem.setState(8);
				leaveMessageItem.setMessageType(alarmLogInfoEx.getAlarmType());
				ret.add(leaveMessageItem);
			}
			return ret;
		}
	}
	
	/**
	 * 设置所有留言为已读
	 */
	public final void markAllRead() {
		synchronized (items) {
			// Only the read flag on each item changes; unreadItems is left as it is.
			for (int i = 0; i < items.size(); i++) {
				LeaveMessageItem item = items.get(i);
				item.setReadFlag(1);
			}
		}
	}
}
