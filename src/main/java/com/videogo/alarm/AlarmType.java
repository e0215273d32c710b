/*
 * Maps numeric alarm and host-message codes to a fixed set of alarm types, each carrying a text
 * resource, a list icon, a detail icon and two flags that say whether the icons apply. Each
 * constant's data is set once by one of five private constructors. Java picks the constructor from
 * the argument count and the type of the trailing marker (none, byte or char), never from the
 * marker's value. So the flags come from the overload chosen, not from whether custom drawables
 * were passed: a type can carry its own icons and still have hasIcon false. fromCode turns an
 * incoming code into a constant by scanning in declaration order and falls back to UNKNOWN.
 */
package com.videogo.alarm;

import com.renririx.R;

/**
 * Declaration order matters here because fromCode returns the first constant whose code matches,
 * and a code may appear on more than one constant.
 */
public enum AlarmType {
	/**
	 * 未知报警类型
	 */
	UNKNOWN(0, R.string.alarm_type_unknown, '\0'),

	/**
	 * 人体感应（红外)
	 */
	BODY_FEEL(10000, R.string.alarm_type_infrared),

	/**
	 * 遥控设备
	 */
	REMOTE_CONTROL(10001, R.string.alarm_type_remotecontrol),

	/**
	 * 人体感应（移动侦测)
	 */
	MOTION_DETECTION_ALARM(10002, R.string.alarm_type_motion_detection),

	/**
	 * 婴儿啼哭
	 */
	BABY_CRY_ALARM(10003, R.string.alarm_type_baby_cry),

	/**
	 * 门磁
	 */
	DOOR_ALARM(10004, R.drawable.message_door, R.drawable.mesage_details_door, R.string.alarm_type_door, (byte) 0),

	/**
	 * 烟感
	 */
	SMOKE_ALARM(10005, R.drawable.message_smoke, R.drawable.mesage_details_smoke, R.string.alarm_type_smoke, (byte) 0),

	/**
	 * 气感
	 */
	GAS_ALARM(10006, R.drawable.message_gas, R.drawable.mesage_details_gas, R.string.alarm_type_gas, (byte) 0),

	/**
	 * 水感
	 */
	WATER_ALARM(10008, R.drawable.message_water, R.drawable.mesage_details_water, R.string.alarm_type_water, (byte) 0),

	/**
	 * 紧急按钮
	 */
	URGENT_BUTTON_ALARM(10009, R.drawable.message_callhelp, R.drawable.mesage_details_callhelp,
			R.string.alarm_type_urgent_button, (byte) 0),

	/**
	 * 人体感应（红外)
	 */
	BODY_ALARM(10010, R.drawable.message_infrared, R.drawable.mesage_details_infrared,
			R.string.alarm_type_person_alarm, (byte) 0),

	/**
	 * 遮挡
	 */
	SHELTER_ALARM(10011, R.string.alarm_type_shelter, '\0'),

	/**
	 * 视频丢失
	 */
	VIDEO_LOSS(10012, R.drawable.message_video_loss, R.drawable.mesage_details_video_loss,
			R.string.alarm_type_video_loss, (byte) 0),

	/**
	 * 拌线
	 */
	LINE_DETECTION(10013, R.string.alarm_type_line_detection, '\0'),

	/**
	 * 越界侦测
	 */
	FIELD_DETECTION(10014, R.string.alarm_type_field_detection, '\0'),

	/**
	 * 人脸侦测
	 */
	FACE_DETECTION(10015, R.string.alarm_type_face_detection, '\0'),

	/**
	 * 呼叫报警
	 */
	DOORBELL_ALARM(10016, R.drawable.message_callhelp, R.drawable.mesage_details_callhelp, R.string.alarm_type_infrared,
			(byte) 0),

	/**
	 * IPC_UNLINKED
	 */
	IPC_UNLINKED(10017, R.drawable.message_loss, R.drawable.mesage_details_loss, R.string.alarm_type_ipc_unlinked,
			(byte) 0),

	/**
	 * 窗帘
	 */
	CURTAIN_ALARM(10018, R.drawable.message_curtain, R.drawable.mesage_details_curtain, R.string.alarm_type_curtain,
			(byte) 0),

	/**
	 * 震动磁力计
	 */
	MOVE_MAGNETOMETER_ALARM(10019, R.drawable.message_door, R.drawable.mesage_details_door,
			R.string.alarm_type_move_magnetometer, (byte) 0),

	/**
	 * 硬盘异常
	 */
	HDD_ERROR(10020, R.drawable.message_hdd, R.drawable.mesage_details_hdd, R.string.alarm_type_hdd, (byte) 0),

	/**
	 * 相机移位
	 */
	SCENE_CHANGE_DETECTION(10020, R.string.alarm_type_scene_change_detection, '\0'),

	/**
	 * 失焦（虚焦）
	 */
	DEFOCUS(10021, R.string.alarm_type_defocus, '\0'),

	/**
	 * 音频异常
	 */
	AUDIO_EXCEPTION(10022, R.string.alarm_type_audio_exception, '\0'),

	/**
	 * 遗留物检测
	 */
	LEFT_DETECTION(10023, R.string.alarm_type_left_detection, '\0'),

	/**
	 * 物品拿取检测
	 */
	TAKE_DETECTION(10024, R.string.alarm_type_take_detection, '\0'),

	/**
	 * 车辆停放检测
	 */
	PARKING_DETECTION(10025, R.string.alarm_type_parking_detection, '\0'),

	/**
	 * 密集度检测
	 */
	HIGH_DENSITY_DETECTION(10026, R.string.alarm_type_high_density_detection, '\0'),

	/**
	 * 停留侦测
	 */
	LOITER_DETECTION(10027, R.string.alarm_type_loiter_detection, '\0'),

	/**
	 * 快速移动侦测
	 */
	RUN_DETECTION(10028, R.string.alarm_type_run_detection, '\0'),

	/**
	 * 进入区域侦测
	 */
	ENTER_AREA_DETECTION(10029, R.string.alarm_type_enter_area_detection, '\0'),

	/**
	 * 离开区域侦测
	 */
	EXIT_AREA_DETECTION(10030, R.string.alarm_type_exit_area_detection, '\0'),

	/**
	 * 第三方推送报警
	 */
	THIRD_CAPTURE(40001, 0),

	/**
	 * 报警主机联动报警（只在列表中显示，与报警主机关联）
	 */
	DETECTOR_IPC_LINK(40002, 0),

	/**
	 * 普通IO报警
	 */
	IO_ALARM(10100, R.string.alarm_type_io),

	/**
	 * IO1_ALARM to IO16_ALARM follow the pattern 10100 + n, e.g. IO5_ALARM is 10105. Like IO_ALARM
	 * at 10100, they use the two-argument overload, so each gets the default drawables with
	 * hasIcon true and hasExtendedIcons false.
	 */
	IO1_ALARM(10101, R.string.alarm_type_io1),

	IO2_ALARM(10102, R.string.alarm_type_io2),

	IO3_ALARM(10103, R.string.alarm_type_io3),

	IO4_ALARM(10104, R.string.alarm_type_io4),

	IO5_ALARM(10105, R.string.alarm_type_io5),

	IO6_ALARM(10106, R.string.alarm_type_io6),

	IO7_ALARM(10107, R.string.alarm_type_io7),

	IO8_ALARM(10108, R.string.alarm_type_io8),

	IO9_ALARM(10109, R.string.alarm_type_io9),

	IO10_ALARM(10110, R.string.alarm_type_io10),

	IO11_ALARM(10111, R.string.alarm_type_io11),

	IO12_ALARM(10112, R.string.alarm_type_io12),

	IO13_ALARM(10113, R.string.alarm_type_io13),

	IO14_ALARM(10114, R.string.alarm_type_io14),

	IO15_ALARM(10115, R.string.alarm_type_io15),

	/**
	 * IO16_ALARM at 10116 ends the IO range and the next constants jump to the 12000s; fromCode
	 * matches exactly, so any code from 10117 to 11999 resolves to UNKNOWN.
	 */
	IO16_ALARM(10116, R.string.alarm_type_io16),

	/**
	 * 交流电断电
	 */
	AC_POWEROFF(12029, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_ac_poweroff, (byte) 0),

	/**
	 * 交流电恢复
	 */
	AC_POWERON(12030, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail, R.string.hostmsg_ac_poweron,
			(byte) 0),

	/**
	 * 电池电量低
	 */
	LOW_BATTERY(12031, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail, R.string.hostmsg_low_battery,
			(byte) 0),

	/**
	 * 电池电量恢复
	 */
	NORMAL_BATTERY(12032, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_normal_battery, (byte) 0),

	/**
	 * 主机复位
	 */
	CONTROL_RESET(12047, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail, R.string.hostmsg_control_reset,
			(byte) 0),

	/**
	 * 电话总线断开
	 */
	TEL_DISCON(12033, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_telephone_disconnected, (byte) 0),

	/**
	 * 电话总线恢复
	 */
	TEL_CON(12034, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail, R.string.hostmsg_telephone_connected,
			(byte) 0),

	/**
	 * XBUS总线断开
	 */
	XUBS_DISCON(12035, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_xbus_disconnected, (byte) 0),

	/**
	 * XBUS总线恢复
	 */
	XUBS_CON(12036, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail, R.string.hostmsg_xbus_connected,
			(byte) 0),

	/**
	 * 键盘总线断开
	 */
	KEYPAD_DISCONN(12037, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_keypad_disconnected, (byte) 0),

	/**
	 * 键盘总线恢复
	 */
	KEYPAD_CONN(12038, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_keypad_connected, (byte) 0),

	/**
	 * KBUS总线回路断开
	 */
	KBUS_DISCONN(12039, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_kbus_replay_disconnected, (byte) 0),

	/**
	 * KBUS总线回路恢复
	 */
	KBUS_CONN(12040, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_kbus_replay_connected, (byte) 0),

	/**
	 * 无线模块断开
	 */
	WIRE_DISCONN(12043, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_wireless_disconnected, (byte) 0),

	/**
	 * 无线模块连接
	 */
	WIRE_CONN(12044, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_wireless_connceted, (byte) 0),

	/**
	 * SIM故障
	 */
	SIM_EXCEPTION(12045, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_sim_exception, (byte) 0),

	/**
	 * SIM恢复
	 */
	SIM_REVOCERED(12046, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_sim_recovered, (byte) 0),

	/**
	 * 键盘锁定
	 */
	KEYPAD_LOCK(12066, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_keypad_locked, (byte) 0),

	/**
	 * 键盘解锁
	 */
	KEYPAD_UNLOCK(12067, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_keypad_unlocked, (byte) 0),

	/**
	 * 单个撤防
	 */
	SINGLE_DISARMING(12064, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_single_disarming, (byte) 0),

	/**
	 * 单个布防
	 */
	SINGLE_ARMING(12065, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_single_arming, (byte) 0),

	/**
	 * 打印机断开
	 */
	PRINTER_DISCONN(12068, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_printer_disconnected, (byte) 0),

	/**
	 * 打印机连接
	 */
	PRINTER_CONN(12069, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_printer_connected, (byte) 0),

	/**
	 * KBUS_GBK断开
	 */
	KBUS_GBK_DISCONN(12078, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_kbus_gpk_disconnected, (byte) 0),

	/**
	 * KBUS_GBK连接
	 */
	KBUS_GBK_CONN(12079, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_kbus_gpk_connceted, (byte) 0),

	/**
	 * MNK断开
	 */
	MNK_DISCONN(12080, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_mnk_disconnected, (byte) 0),

	/**
	 * MNK连接
	 */
	MNK_CONN(12081, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail, R.string.hostmsg_mnk_connected,
			(byte) 0),

	/**
	 * IP冲突
	 */
	IP_CONFLICT(12082, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail, R.string.hostmsg_ip_conflict,
			(byte) 0),

	/**
	 * IP正常
	 */
	IP_NORMAL(12083, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail, R.string.hostmsg_ip_normal,
			(byte) 0),

	/**
	 * 网络断开
	 */
	NETWORK_DISCONN(12084, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_network_disconnceted, (byte) 0),

	/**
	 * 网络正常
	 */
	NETWORK_CONN(12085, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_network_normal, (byte) 0),

	/**
	 * 硬盘存满
	 */
	HDD_FULL(12093, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail, R.string.hostmsg_hdd_full,
			(byte) 0),

	/**
	 * 硬盘消除
	 */
	HDD_FREE(12094, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail, R.string.hostmsg_hdd_free,
			(byte) 0),

	/**
	 * 硬盘异常
	 */
	HDD_EXCEPTION(12095, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_hdd_exception, (byte) 0),

	/**
	 * 硬盘正常
	 */
	HDD_RECOVERED(12096, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_hdd_recovered, (byte) 0),

	/**
	 * 上传图片失败
	 */
	FAILED_PICTURE(12097, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_failed_picture, (byte) 0),

	/**
	 * 拷贝格式不匹配
	 */
	FORMAT_LOSS(12089, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_format_unmatched, (byte) 0),

	/**
	 * 拷贝格式恢复
	 */
	FORMAT_RECOVER(12090, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_format_recovered, (byte) 0),

	/**
	 * 输入异常
	 */
	INPUT_EXCEP(12091, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_input_exception, (byte) 0),

	/**
	 * 输入恢复
	 */
	INPUT_RECOVER(12092, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_input_recovered, (byte) 0),

	/**
	 * 开始移动侦测
	 */
	MOTION_START(12000, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_motion_started),

	/**
	 * 移动侦测结束
	 */
	MOTION_STOP(12086, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_motion_stopped),

	/**
	 * 视频丢失
	 */
	VIDEO_LOSS_ALARM(12001, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail, R.string.hostmsg_video_loss),

	/**
	 * 视频恢复
	 */
	VIDEO_RECOVER_ALARM(12088, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_video_recovered),

	/**
	 * 开始劫持侦测
	 */
	TAM_START(12002, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_tampering_started),

	/**
	 * 结束劫持侦测
	 */
	TAM_STOP(12087, R.drawable.hostmsg_breakdown, R.drawable.hostmsg_breakdown_detail,
			R.string.hostmsg_tampering_stopped),

	/**
	 * 撤防
	 */
	DISARMING(12048, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_disarming,
			(byte) 0),

	/**
	 * 布防
	 */
	ARMING(12049, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_arming, (byte) 0),

	/**
	 * 自动布防
	 */
	AUTO_ARMING(12051, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_auto_arming,
			(byte) 0),

	/**
	 * 自动撤防
	 */
	AUTO_DISARMING(12050, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail,
			R.string.hostmsg_auto_disarming, (byte) 0),

	/**
	 * 清除警报
	 */
	CLEAR_ALARM(12052, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_alarm_clearing,
			(byte) 0),

	/**
	 * 瞬时布防
	 */
	INSTANT_ARMING(12053, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail,
			R.string.hostmsg_instant_arming, (byte) 0),

	/**
	 * 瞬时撤防
	 */
	INSTANT_DISARMING(12070, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail,
			R.string.hostmsg_instant_disarming, (byte) 0),

	/**
	 * 钥匙布防
	 */
	KEY_ARMING(12055, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_key_arming,
			(byte) 0),

	/**
	 * 钥匙撤防
	 */
	KEY_DISARMING(12054, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_key_disarming,
			(byte) 0),

	/**
	 * 留守布防
	 */
	STAY_ARMING(12056, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_stay_arming,
			(byte) 0),

	/**
	 * 留守撤防
	 */
	STAY_DISARMING(12071, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_stay_disarming,
			(byte) 0),

	/**
	 * 强制布防
	 */
	FORCED_ARMING(12057, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_forced_arming,
			(byte) 0),

	/**
	 * 自动布防失败
	 */
	AUTO_ARMING_FAIL(12041, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail,
			R.string.hostmsg_auto_arming_failed, (byte) 0),

	/**
	 * 自动撤防失败
	 */
	AUTO_DISARMING_FAIL(12042, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail,
			R.string.hostmsg_auto_disarming_failed, (byte) 0),

	/**
	 * 分区旁路(旁路指解除防区的)
	 */
	PART_BYPASS(12060, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_partition_bypass,
			(byte) 0),

	/**
	 * 分区复位旁路
	 */
	PART_BYPASS_RESET(12061, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail,
			R.string.hostmsg_partition_bypass_reset, (byte) 0),

	/**
	 * 手动测试
	 */
	MANUAL_TEST(12062, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_manual_test,
			(byte) 0),

	/**
	 * 计划测试
	 */
	SCHEDULE_TEST(12063, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_schedule_test,
			(byte) 0),

	/**
	 * 激活触发器
	 */
	ACTIVATE_TRIGGER(12072, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail,
			R.string.hostmsg_activate_trigger, (byte) 0),

	/**
	 * 解除触发器
	 */
	DEACTIVATE_TRIGGER(12073, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail,
			R.string.hostmsg_deactivate_trigger, (byte) 0),

	/**
	 * 激活
	 */
	ACTIVATE(12074, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_activating,
			(byte) 0),

	/**
	 * 解除
	 */
	DEACTIVATE(12075, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_deactivating,
			(byte) 0),

	/**
	 * 进入编程模式
	 */
	ENTER_PRO(12076, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_enter_programming,
			(byte) 0),

	/**
	 * 退出编程模式
	 */
	OUT_PRO(12077, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_exit_programming,
			(byte) 0),

	/**
	 * 软件旁路
	 */
	BYPASS(12058, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_bypass),

	/**
	 * 软件复位
	 */
	BYPASS_RESET(12059, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_bypass_reset),

	/**
	 * 传感器防拆
	 */
	SENSOR_TAM(12021, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_sensor_tampered),

	/**
	 * 传感器恢复
	 */
	SENSOR_RECO(12022, R.drawable.hostmsg_operate, R.drawable.hostmsg_operate_detail, R.string.hostmsg_sensor_recovered),

	/**
	 * 紧急（恐慌警报）
	 */
	PANIC(12023, R.drawable.hostmsg_myself, R.drawable.hostmsg_myself_detail, R.string.hostmsg_panic_alarm, (byte) 0),

	/**
	 * 虚拟火警
	 */
	VIRTUAL_FIRE(12024, R.drawable.hostmsg_myself, R.drawable.hostmsg_myself_detail, R.string.hostmsg_virtual_fire,
			(byte) 0),

	/**
	 * 虚拟窃盗
	 */
	VIRTUAL_BUR(12025, R.drawable.hostmsg_myself, R.drawable.hostmsg_myself_detail, R.string.hostmsg_virtual_burglary,
			(byte) 0),

	/**
	 * 瞬时警报
	 */
	INSTANT_ALARM(12003, R.string.hostmsg_instant_alarm, (byte) 0),

	/**
	 * 瞬时警报恢复
	 */
	INSTANT_ALARM_RESET(12004, R.string.hostmsg_instant_alarm_reset, (byte) 0),

	/**
	 * 火警区域警报
	 */
	FIRE_ZONE_ALARM(12011, R.string.hostmsg_fire_zone_alarm, (byte) 0),

	/**
	 * 火警区域警报恢复
	 */
	FIRE_ALARM_RESET(12012, R.string.hostmsg_fire_alarm_reset, (byte) 0),

	/**
	 * 24H 静音警报
	 */
	SILENT_ALARM(12015, R.string.hostmsg_24_silent_alarm, (byte) 0),

	/**
	 * 24H 静音警报恢复
	 */
	SILENT_ALARM_RESET(12016, R.string.hostmsg_24_silent_alarm_reset, (byte) 0),

	/**
	 * 24H 通知警报
	 */
	ANNUN_ALARM(12005, R.string.hostmsg_24_annunciation_alarm, (byte) 0),

	/**
	 * 24H 通知警报恢复
	 */
	ANNUN_ALARM_RESET(12006, R.string.hostmsg_24_annunciation_alarm_reset, (byte) 0),

	/**
	 * 24H AUX警报
	 */
	AUX_ALARM(12017, R.string.hostmsg_24_aux_alarm, (byte) 0),

	/**
	 * 24H AUX警报恢复
	 */
	AUX_ALARM_RESET(12018, R.string.hostmsg_24_aux_alarm_reset, (byte) 0),

	/**
	 * 24H 震动警报
	 */
	VIB_ALARM(12019, R.string.hostmsg_24_vib_alarm, (byte) 0),

	/**
	 * 24H 震动警报恢复
	 */
	VIB_ALARM_RESET(12020, R.string.hostmsg_24_vib_alarm_reset, (byte) 0),

	/**
	 * 防区警报
	 */
	PERIMETER_ALARM(12013, R.string.hostmsg_perimeter_alarm, (byte) 0),

	/**
	 * 防区警报恢复
	 */
	PERIMETER_ALARM_RESET(12014, R.string.hostmsg_perimeter_alarm_reset, (byte) 0),

	/**
	 * 内部延时警报
	 */
	INTERNAL_DELAYED_ALARM(12009, R.string.hostmsg_internal_delay_alarm, (byte) 0),

	/**
	 * 内部延时警报恢复
	 */
	INTERNAL_DELAYED_ALARM_RESET(12010, R.string.hostmsg_internal_delay_alarm_reset, (byte) 0),

	/**
	 * 延时警报
	 */
	DELAY_ALARM(12007, R.string.hostmsg_delay_alarm, (byte) 0),

	/**
	 * 延时警报恢复
	 */
	DELAY_ALARM_RESET(12008, R.string.hostmsg_delay_alarm_reset, (byte) 0),

	/**
	 * 劫持警报
	 */
	DURESS_REPORT(12026, R.string.hostmsg_duress_report, '\0'),

	/**
	 * 设备警报
	 */
	DEVICE_ALARM(12027, R.string.hostmsg_device_alarm, '\0'),

	/**
	 * 设备警报恢复
	 */
	DEVICE_ALARM_RESET(12028, R.string.hostmsg_device_alarm_reset, '\0'),

	/**
	 * Codes are not in ascending order (CONTROL_RESET at 12047 sits before TEL_DISCON at 12033,
	 * and MOTION_START at 12000 comes late), so nothing may use ordinal or position to sort or
	 * range-check codes. A new constant needs a code no earlier constant uses, or fromCode will
	 * keep returning the earlier one.
	 */
	;

	/**
	 * Numeric type code compared by fromCode; it is not unique, since HDD_ERROR and
	 * SCENE_CHANGE_DETECTION both carry 10020.
	 */
	private int code;

	/**
	 * Starts false and stays false for the char-marker and five-argument overloads; the
	 * two-argument, byte-marker and four-argument overloads set it true.
	 */
	private boolean hasIcon = false;

	/**
	 * Set true only by the byte-marker and four-argument overloads, both of which also set
	 * hasIcon, so hasExtendedIcons true always implies hasIcon true.
	 */
	private boolean hasExtendedIcons = false;

	/**
	 * List icon resource; every constructor assigns it, using defalut_alarm when no icon is
	 * passed, so it is filled in even where hasIcon is false.
	 */
	private int iconRes;

	/**
	 * Detail icon resource; constructors without explicit icons fall back to
	 * mesage_details_callhelp, the same drawable that URGENT_BUTTON_ALARM and DOORBELL_ALARM pass
	 * explicitly.
	 */
	private int detailIconRes;

	/**
	 * String resource for the label. Entries can share one, e.g. BODY_FEEL and DOORBELL_ALARM both
	 * reference alarm_type_infrared, so a label cannot be mapped back to one type. THIRD_CAPTURE
	 * and DETECTOR_IPC_LINK pass 0 here instead of a resource reference.
	 */
	private int textRes;

	/**
	 * Two-argument overload for entries that give only a code and text, such as IO_ALARM and
	 * THIRD_CAPTURE. It marks the type as having an icon but no extended icons and supplies the
	 * default list and detail drawables.
	 */
	private AlarmType(int code, int textRes) {
		this.code = code;
		hasIcon = true;
		iconRes = R.drawable.defalut_alarm;
		detailIconRes = R.drawable.mesage_details_callhelp;
		this.textRes = textRes;

	}

	/**
	 * Default icons, marked as having both icon and extended icons.
	 */
	private AlarmType(int code, int textRes, byte extendedMarker) {
		// Chosen over the char overload only because the third argument is a byte expression such
		// as (byte) 0; the value itself is ignored. INSTANT_ALARM and the other entries down to
		// DELAY_ALARM_RESET take this path, so they report both flags true while using the default
		// drawables.
		this.code = code;
		hasIcon = true;
		hasExtendedIcons = true;
		iconRes = R.drawable.defalut_alarm;
		detailIconRes = R.drawable.mesage_details_callhelp;
		this.textRes = textRes;

	}

	/**
	 * Default icons, marked as having no icon.
	 */
	private AlarmType(int code, int textRes, char noIconMarker) {
		// Chosen by a char third argument such as '\0', whose value is ignored. No flag is
		// assigned, so both keep their false initializers, as with UNKNOWN, SHELTER_ALARM or
		// DEVICE_ALARM.
		this.code = code;
		iconRes = R.drawable.defalut_alarm;
		this.textRes = textRes;
		detailIconRes = R.drawable.mesage_details_callhelp;

	}

	/**
	 * Four-argument overload with explicit drawables and no marker. It sets both flags, so entries
	 * like MOTION_START, BYPASS and SENSOR_TAM expose their custom icons as extended icons.
	 */
	private AlarmType(int code, int iconRes, int detailIconRes, int textRes) {
		this.code = code;
		hasIcon = true;
		hasExtendedIcons = true;
		this.iconRes = iconRes;
		this.detailIconRes = detailIconRes;
		this.textRes = textRes;

	}

	/**
	 * Custom icons, marked as having no icon.
	 */
	private AlarmType(int code, int iconRes, int detailIconRes, int textRes, byte noIconMarker) {
		// Adding the byte marker to the custom-icon form drops both flag assignments, so
		// DOOR_ALARM or ARMING keep hasIcon and hasExtendedIcons false despite carrying their own
		// drawables. Removing the (byte) 0 from such an entry switches it to the four-argument
		// overload and turns both flags on.
		this.code = code;
		this.iconRes = iconRes;
		this.detailIconRes = detailIconRes;
		this.textRes = textRes;

	}

	/**
	 * @return the code
	 */
	public final int getCode() {
		// The code exactly as declared, the same value fromCode matched against; shared codes mean
		// it does not identify a constant on its own.
		return code;
	}

	/**
	 * @return the hasIcon
	 */
	public final boolean isHasIcon() {
		// The icon fields are filled in either way, so this flag, not a check on getIconRes, is
		// what tells types with an icon apart from those without.
		return hasIcon;
	}

	/**
	 * @return the hasExtendedIcons
	 */
	public final boolean isHasExtendedIcons() {
		// True only for entries built by the byte-marker default and four-argument overloads;
		// false for every IO entry, which uses the two-argument form.
		return hasExtendedIcons;
	}

	/**
	 * @return the iconRes
	 */
	public final int getIconRes() {
		// Never left unassigned: defaults to defalut_alarm for entries built without explicit
		// drawables.
		return iconRes;
	}

	/**
	 * @return the detailIconRes
	 */
	public final int getDetailIconRes() {
		// Falls back to mesage_details_callhelp independently of iconRes, so a default-icon entry
		// pairs defalut_alarm with that detail drawable.
		return detailIconRes;
	}

	/**
	 * @return the textRes
	 */
	public final int getTextRes() {
		// Resource id for the label; for THIRD_CAPTURE and DETECTOR_IPC_LINK this is the literal 0
		// given at declaration.
		return textRes;
	}

	/**
	 * Never returns null: a code with no constant, such as 10007, falls through to UNKNOWN, and 0
	 * matches UNKNOWN itself inside the loop.
	 */
	public static AlarmType fromCode(int code) {
		// Code 10020 belongs to both HDD_ERROR and SCENE_CHANGE_DETECTION. This check fixes the
		// answer to HDD_ERROR even if the constants are reordered, so SCENE_CHANGE_DETECTION is
		// never returned for a code.
		if (code == 10020) {
			return HDD_ERROR;
		}
		// values() returns a fresh array in declaration order on each call, so this is a linear
		// scan per lookup. For example, 10008 stops at WATER_ALARM after the earlier sensor types,
		// while 12003 must pass the whole IO range and most host-message entries before reaching
		// INSTANT_ALARM.
		for (AlarmType at : AlarmType.values()) {
			if (code == at.code) {
				return at;
			}
		}
		// Reached only when no constant's code matches; the caller gets UNKNOWN, whose text is
		// alarm_type_unknown and whose flags are both false.
		return UNKNOWN;
	}

}
