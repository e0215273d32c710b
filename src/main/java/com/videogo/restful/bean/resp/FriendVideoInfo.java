/*
 * Declares an empty response type with no fields or methods.
 */
package com.videogo.restful.bean.resp;

public class FriendVideoInfo {
}
