/*
 * Share-creation request bean adding nothing to the common BaseInfo fields.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class CreateCameraShareInfo extends BaseInfo {
}
