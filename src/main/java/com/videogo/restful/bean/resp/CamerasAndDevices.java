/*
 * Holds a camera-item list and a device-item list side by side; each getter returns the stored
 * list itself, so changes made by a caller show through.
 */
package com.videogo.restful.bean.resp;

import java.util.List;

/**
 * 首页获取信息封装
 * 
 */
public class CamerasAndDevices {
	/**
	 * Both lists stay null until set.
	 */
	private List<CameraItem> cameras = null;
	private List<DeviceItem> devices = null;

	public final List<CameraItem> getCameras() {
		return this.cameras;
	}

	public final void setCameras(List<CameraItem> cameras) {
		this.cameras = cameras;
	}

	public final List<DeviceItem> getDevices() {
		return this.devices;
	}

	public final void setDevices(List<DeviceItem> devices) {
		this.devices = devices;
	}

}
