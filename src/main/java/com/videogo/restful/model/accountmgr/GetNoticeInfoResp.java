/*
 * Reads the "notices" array into NoticeInfo objects. Each one is copied by
 * ReflectionUtils.fromJson and then given notice type 4. Returns null when parseResponse rejects
 * the response.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.alarm.NoticeInfo;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNoticeInfoResp extends BaseResponse {

    public GetNoticeInfoResp() {
        // Sets the inherited errorCode to 4104 at construction, before any parsing.
        errorCode = 4104;
    }

    @Override
    public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException {
        List<NoticeInfo> baseInfo = null;
        if(parseResponse(result)) {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonNotices = jsonObject.getJSONArray("notices");
            baseInfo = new ArrayList<NoticeInfo>();
            for(int i = 0; i < jsonNotices.length(); i++) {
                JSONObject object =  jsonNotices.getJSONObject(i);
                NoticeInfo noticeInfo = new NoticeInfo();
                ReflectionUtils.fromJson(object, noticeInfo);
                // This is set after fromJson, so it replaces any type the reflective copy may have
                // written.
                noticeInfo.setNoticeType(4);
                baseInfo.add(noticeInfo);
            }
        }
        return baseInfo;
    }

}
