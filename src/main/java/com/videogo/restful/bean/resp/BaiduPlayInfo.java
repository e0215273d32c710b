/*
 * Empty class; it declares no fields, no methods and no supertype.
 */
package com.videogo.restful.bean.resp;

public class BaiduPlayInfo {
}
