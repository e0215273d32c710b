/*
 * Request bean for device authentication that carries a device name, a second serial, a channel
 * number and an optional password. It overrides BaseDevInfo's serial getter and setter so both
 * read and write the deviceName field.
 */
package com.videogo.restful.bean.req;

/**
 * 设备认证类
 * 
 */
public final class DeviceAuthInfo extends BaseDevInfo {
	private String deviceName;
	private String deviceSerial2;
	private int channelNo;
	private String password;

	public DeviceAuthInfo(String deviceName, String deviceSerial2, int channelNo, String password) {
		this.deviceName = deviceName;
		this.deviceSerial2 = deviceSerial2;
		this.channelNo = channelNo;
		this.password = password;
	}

	/**
	 * Delegates with a null password, so getPassword returns null for objects built through this
	 * constructor.
	 */
	public DeviceAuthInfo(String deviceName, String deviceSerial2, int channelNo) {
		this(deviceName, deviceSerial2, channelNo, null);
	}

	@Override
	public final String getDeviceSerial() {
		return deviceName;
	}

	@Override
	public final void setDeviceSerial(String deviceName) {
		this.deviceName = deviceName;
	}

	public final String getDeviceSerial2() {
		return deviceSerial2;
	}

	public final int getChannelNo() {
		return channelNo;
	}

	public final String getPassword() {
		return password;
	}
}
