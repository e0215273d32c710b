/*
 * Request bean with only the common fields and a device serial.
 */
package com.videogo.restful.bean.req;

public class AddVodComment extends BaseDevInfo {
}
