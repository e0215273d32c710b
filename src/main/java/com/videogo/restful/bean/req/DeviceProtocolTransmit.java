/*
 * Request bean carrying a device serial and the common fields.
 */
package com.videogo.restful.bean.req;

public class DeviceProtocolTransmit extends BaseDevInfo {
}
