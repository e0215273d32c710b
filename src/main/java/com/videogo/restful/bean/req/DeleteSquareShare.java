/*
 * Request bean that adds no fields to the common BaseInfo ones.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class DeleteSquareShare extends BaseInfo {
}
