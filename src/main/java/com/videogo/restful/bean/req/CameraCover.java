/*
 * Camera cover request bean with only the fields inherited from BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class CameraCover extends BaseInfo {
}
