/*
 * Adds nothing to BaseInfo; every field and method comes from that superclass.
 */
package com.videogo.restful.bean.resp;

import com.videogo.restful.bean.BaseInfo;

public class UpLoadServiceInfoReq extends BaseInfo {
}
