package com.videogo.open.common;

import android.os.Parcelable;

/**
 * 第三方设备信息需要实现该接口
 */
public interface IOpenDeviceInfo extends Parcelable {
}
