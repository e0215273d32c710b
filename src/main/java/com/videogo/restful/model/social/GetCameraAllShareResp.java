/*
 * Parses a camera's sharing state into a GetAllShareResp with three independent optional sections:
 * weixinShares items, invite records and square camera info. Each section is mapped with
 * ReflectionUtils.fromJson onto fresh beans. The sections do not depend on one another, so any
 * subset may be present in the reply.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.GetAllShareResp;
import com.videogo.restful.bean.resp.InviteInfo;
import com.videogo.restful.bean.resp.ShareCameraItem;
import com.videogo.restful.bean.resp.SquareCameraInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraAllShareResp extends BaseResponse{
    public GetCameraAllShareResp(){
        this.errorCode = 4557;
    }

    @Override
    public final Object parseBody(String responseData) throws VideoGoNetSDKException, JSONException {
        GetAllShareResp getAllShareResp = null;
        // If parseResponse fails the method returns null; otherwise a GetAllShareResp is returned
        // even when all three sections are absent.
        if(parseResponse(responseData)){
            JSONObject json = new JSONObject(responseData);

            getAllShareResp = new GetAllShareResp();
            //微信分享对应的列表
            JSONArray weiXinshareCameras = json.optJSONArray("weixinShares");
            // A missing weixinShares array leaves setShareCameras uncalled rather than setting an
            // empty list; an empty array does set an empty list.
            if(weiXinshareCameras!=null){
                List<ShareCameraItem> shareCameraItems = new ArrayList<ShareCameraItem>();
                for (int i = 0;i<weiXinshareCameras.length();i++ ){
                    // getJSONObject throws JSONException if an element is not an object, aborting
                    // the whole parse.
                    JSONObject object = weiXinshareCameras.getJSONObject(i);
                    ShareCameraItem item = new ShareCameraItem();
                    ReflectionUtils.fromJson(object,item);
                    shareCameraItems.add(item);
                }
                getAllShareResp.setShareCameras(shareCameraItems);
            }


            //邀请分享对应的列表
            JSONArray inviteCameras = json.optJSONArray("inviteInfos");
            // Same rule as for weixinShares: with no inviteInfos key, setInvites is not called.
            if(inviteCameras!=null){
                List<InviteInfo> inviteInfos = new ArrayList<InviteInfo>();
                for (int i = 0;i<inviteCameras.length();i++ ){
                    JSONObject object = inviteCameras.getJSONObject(i);
                    InviteInfo item = new InviteInfo();
                    ReflectionUtils.fromJson(object,item);
                    inviteInfos.add(item);
                }
                getAllShareResp.setInvites(inviteInfos);
            }

            //广场相关
            JSONObject squareInfo = json.optJSONObject("squareCamera");
            // squareCamera is a single object, not an array, and is mapped directly onto
            // SquareCameraInfo.
            if(squareInfo!=null){
                SquareCameraInfo squareCameraInfo = new SquareCameraInfo();
                ReflectionUtils.fromJson(squareInfo, squareCameraInfo);
                getAllShareResp.setSquareCamera(squareCameraInfo);
            }
        }
        return getAllShareResp;
    }
}
