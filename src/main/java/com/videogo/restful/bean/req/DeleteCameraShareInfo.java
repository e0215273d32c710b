/*
 * Share deletion request bean with only the common BaseInfo fields.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class DeleteCameraShareInfo extends BaseInfo {
}
