/*
 * Defence plan request bean with only the common BaseInfo fields.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

public class DefencePlan extends BaseInfo {
}
