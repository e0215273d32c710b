/*
 * Request bean holding only the fields inherited from BaseInfo.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class DeclarePageInfo extends BaseInfo {
}
