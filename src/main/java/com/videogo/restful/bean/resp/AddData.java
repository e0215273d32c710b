/*
 * Response holder for an add-device result: one device item plus the list of camera items returned
 * with it.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/**
 * 添加设备返回数据类
 *
 */
public class AddData {

	private List<CameraItem> cameraList;
	private DeviceItem device;

	/**
	 * Returns the stored list itself, so changes made by the caller show here.
	 */
	public final List<CameraItem> getCameraList() {
		return cameraList;
	}
	public final void setCameraList(List<CameraItem> cameraList) {
		this.cameraList = cameraList;
	}
	public final DeviceItem getDevice() {
		return device;
	}
	public final void setDevice(DeviceItem device) {
		this.device = device;
	}


}
