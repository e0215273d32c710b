/*
 * Adds nothing to BaseVideoInfo and only gives it another name.
 */
package com.videogo.restful.bean.resp;

public class LiveInfo extends BaseVideoInfo {
}
