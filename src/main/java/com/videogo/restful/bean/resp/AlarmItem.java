/*
 * Alarm record bean whose fields carry NameAlias keys. toAlarmLogInfoEx copies it into a new
 * AlarmLogInfoEx, turning the 1/0 flags into booleans, the URL group string into an array and the
 * text channel number into an int, and converting any linked relation alarm the same way.
 */
package com.videogo.restful.bean.resp;

import android.text.TextUtils;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.restful.annotation.NameAlias;

/**
 * 告警记录类
 *
 */
@NameAlias
public class AlarmItem {

	@NameAlias(value = "alarmLogId")
	private String alarmLogId;//告警记录ID
	@NameAlias(value = "objectName")
	private String objectName;//报警对象名称
	@NameAlias(value = "deviceSerial")
	private String deviceSerial;//设备序列号
	@NameAlias(value = "channelType")
	private String channelType;//对象类型
	@NameAlias(value = "channelNo")
	private String channelNo;//通道
	@NameAlias(value = "alarmOccurTime")
	private String alarmOccurTime;//alarm 发生时间
	@NameAlias(value = "alarmStartTime")
	private String alarmStartTime;//告警开始时间
	@NameAlias(value = "alarmType")
	private int alarmType;//告警类型
	@NameAlias(value = "alarmPicUrl")
	private String alarmPicUrl;//告警图片 url
	@NameAlias(value = "alarmRecUrl")
	private String alarmRecUrl;//告警视频 url
	@NameAlias(value = "picUrlGroup")
	private String picUrlGroup;
	@NameAlias(value = "checkState")
	private int checkState;//0未处理，1已处理
	@NameAlias(value = "logInfo")
	private String logInfo;//warning message
	@NameAlias(value = "isEncrypt")
	private int isEncrypt;//是否加密,1：加密,0：非加密
	@NameAlias(value = "isCloud")
	private int isCloud;//是否是私有云,1：私有云,0：公有云
	@NameAlias(value = "checkSum")
	private String checkSum; //加密校验码
	@NameAlias(value = "recState")
    private int recState;
	@NameAlias(value = "sampleName")
    private String sampleName;
	@NameAlias(value = "relationAlarms")
    private AlarmItem relationAlarms;

    //前置时长
    @NameAlias(value = "preTime")
    private int preTime;
    //延时时长
    @NameAlias(value = "delayTime")
    private int delayTime;

	public final AlarmLogInfoEx toAlarmLogInfoEx(){
		AlarmLogInfoEx info = new AlarmLogInfoEx();
		// Only the value 1 gives true; 0, 2 or any other value gives false, and isEncrypt on the
		// next line follows the same rule.
		info.setCloud(isCloud==1);
		info.setEncrypt(isEncrypt==1);
		info.setAlarmLogId(alarmLogId);
		info.setAlarmOccurTime(alarmOccurTime);
		info.setAlarmPicUrl(alarmPicUrl);
		info.setAlarmRecUrl(alarmRecUrl);
		if(!TextUtils.isEmpty(picUrlGroup)){
			// Splitting "a.jpg;b.jpg" yields two entries, but a value of ";" yields an empty array
			// because trailing empty strings are dropped, so no group is set and the
			// AlarmLogInfoEx keeps its own default.
			String[] picUrlGroups = picUrlGroup.split(";");
			if(picUrlGroups!=null&&picUrlGroups.length>0){
				info.setPicUrlGroup(picUrlGroups);
			}
		}
		info.setAlarmStartTime(alarmStartTime);
		info.setAlarmType(alarmType);
		// A null, empty or non-numeric channelNo such as "abc" makes parseInt throw, and the
		// channel falls back to 1; "3" gives 3.
		try {
			info.setChannelNo(Integer.parseInt(channelNo));
		} catch (Exception e) {
			info.setChannelNo( 1);
		}
		info.setChannelType(channelType);
		info.setCheckState( checkState);
		info.setDeviceSerial( deviceSerial);
		info.setLogInfo(logInfo);
		info.setObjectName(objectName);
		info.setCheckSum(checkSum);
		info.setRecState(recState);
		info.setSampleName(sampleName);
		if (null != this.relationAlarms) {
			// The nested alarm is converted by this same method, so a chain of relation alarms is
			// converted down to its last link.
			info.setRelationAlarm(this.relationAlarms.toAlarmLogInfoEx());
		}
        info.setPreTime(preTime);
        info.setDelayTime(delayTime);
		return info;
	}
}
