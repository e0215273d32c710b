/*
 * Friend video list request bean adding nothing to BaseInfo's fields.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class GetFriendVideoListParams extends BaseInfo {
}
