/*
 * Request bean holding only the common fields inherited from BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class DeleteVod extends BaseInfo {
}
