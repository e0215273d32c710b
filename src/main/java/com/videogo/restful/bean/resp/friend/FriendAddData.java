/*
 * Empty response type with no fields or methods, so its instances carry no data.
 */
package com.videogo.restful.bean.resp.friend;

public class FriendAddData {

}
