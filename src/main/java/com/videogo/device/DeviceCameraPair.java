/*
 * Bundles a camera with its device so the pair can cross a Parcel; writeToParcel writes the camera
 * then the device, and the Parcel constructor reads them back in that same order, each with its
 * own class loader.
 */
package com.videogo.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.camera.CameraInfoEx;

public class DeviceCameraPair implements Parcelable {
	private CameraInfoEx cameraInfo;
	private DeviceInfoEx deviceInfo;
	public static final Parcelable.Creator<DeviceCameraPair> CREATOR = new DeviceCameraPairCreator();

	protected DeviceCameraPair(Parcel in) {
		this.cameraInfo = (CameraInfoEx) in.readValue(CameraInfoEx.class.getClassLoader());
		this.deviceInfo = (DeviceInfoEx)in.readValue(DeviceInfoEx.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(this.cameraInfo);
		dest.writeValue(this.deviceInfo);
	}
}
