/*
 * Advertisement request bean with no fields beyond those inherited from BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class AdvertisementRequestInfo extends BaseInfo {
}
