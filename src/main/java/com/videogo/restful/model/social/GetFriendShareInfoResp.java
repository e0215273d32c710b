/*
 * Parses a friend-share reply into a FriendShareInfoDetail. The required shareInfo object is first
 * mapped onto the detail bean with ReflectionUtils.fromJson, then its three optional arrays,
 * shareFriendList, shareCameraList and shareDeviceList, are each turned into bean lists and set on
 * the detail. Unlike the other response classes here, no error code is set in a constructor.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.FriendShareCameraInfo;
import com.videogo.restful.bean.resp.FriendShareDeviceInfo;
import com.videogo.restful.bean.resp.FriendShareInfoDetail;
import com.videogo.restful.bean.resp.friend.FriendInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFriendShareInfoResp extends BaseResponse {
  @Override
  public final Object parseBody(String responseData) throws VideoGoNetSDKException, JSONException {
    FriendShareInfoDetail friendShareInfoDetail = null;
    // Null is returned when parseResponse rejects the data.
    if(parseResponse(responseData)){
      friendShareInfoDetail = new FriendShareInfoDetail();
      JSONObject json = new JSONObject(responseData);
      // getJSONObject makes shareInfo mandatory: a reply without it throws JSONException after
      // parseResponse has already succeeded.
      JSONObject shareInfo = json.getJSONObject("shareInfo");
      // The flat fields are mapped before the arrays, and the arrays are read from inside
      // shareInfo, not from the top-level object.
      ReflectionUtils.fromJson(shareInfo,friendShareInfoDetail);

      //分享的好友
      JSONArray friends = shareInfo.optJSONArray("shareFriendList");
      // Each absent array leaves its setter uncalled; an empty array produces an empty list.
      if(friends!=null){
        List<FriendInfo> friendInfoList = new ArrayList<FriendInfo>();
        for (int i = 0;i<friends.length();i++){
          // optJSONObject is used here, so an element that is not an object yields null rather
          // than throwing.
          JSONObject item = friends.optJSONObject(i);
          FriendInfo friendInfo = new FriendInfo();
          ReflectionUtils.fromJson(item,friendInfo);
          friendInfoList.add(friendInfo);
        }
        friendShareInfoDetail.setFriends(friendInfoList);
      }


      //分享的摄像头列表
      JSONArray shareCameras = shareInfo.optJSONArray("shareCameraList");
      if(shareCameras!=null){
        List<FriendShareCameraInfo> shareCameraInfoList = new ArrayList<FriendShareCameraInfo>();
        for (int i = 0;i<shareCameras.length();i++){
          JSONObject item = shareCameras.optJSONObject(i);
          FriendShareCameraInfo shareCameraInfo = new FriendShareCameraInfo();
          ReflectionUtils.fromJson(item,shareCameraInfo);
          shareCameraInfoList.add(shareCameraInfo);
        }
        friendShareInfoDetail.setCameraInfos(shareCameraInfoList);
      }


      //分享的设备列表
      JSONArray shareDevices = shareInfo.optJSONArray("shareDeviceList");
      if (shareDevices!=null){
        List<FriendShareDeviceInfo> shareDeviceInfoList = new ArrayList<FriendShareDeviceInfo>();
        for (int i = 0;i<shareDevices.length();i++){
          JSONObject item = shareDevices.optJSONObject(i);
          FriendShareDeviceInfo friendShareDeviceInfo = new FriendShareDeviceInfo();
          ReflectionUtils.fromJson(item,friendShareDeviceInfo);
          shareDeviceInfoList.add(friendShareDeviceInfo);
        }
        friendShareInfoDetail.setDeviceInfos(shareDeviceInfoList);
      }
    }
    return friendShareInfoDetail;
  }
}
