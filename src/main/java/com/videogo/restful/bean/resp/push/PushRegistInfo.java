/*
 * Empty response type with no fields or methods, carrying no data.
 */
package com.videogo.restful.bean.resp.push;

public class PushRegistInfo {

}
