/*
 * Holds one int per DeviceType constant, sized from values() at class load.
 */
package com.welrivik.xdenvision.cameralist;

final class DeviceTypeSwitchMap {
    static final int[] $SwitchMap$com$videogo$device$DeviceType = new int[com.videogo.device.DeviceType.values().length];
}
