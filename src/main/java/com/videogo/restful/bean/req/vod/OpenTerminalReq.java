/*
 * Empty request type; it adds no fields or methods to BaseInfo.
 */
package com.videogo.restful.bean.req.vod;

import com.videogo.restful.bean.BaseInfo;

public class OpenTerminalReq extends BaseInfo {

}
