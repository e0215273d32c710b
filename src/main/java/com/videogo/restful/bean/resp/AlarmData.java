/*
 * Holds one page of alarm records alongside a page number and page size; of the three, only the
 * alarm list has a getter.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/**
 * 告警记录列表返回封装类
 *
 */
public class AlarmData {
	
	private int pageNo;
	private int pageSize;
	private List<AlarmItem> alarmItems;

	public final void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final List<AlarmItem> getAlarmItems() {
		return alarmItems;
	}

	public final void setAlarmItems(List<AlarmItem> alarmItems) {
		this.alarmItems = alarmItems;
	}

}
