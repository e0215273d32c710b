/*
 * Parses a response that holds a picture URL. When parseResponse accepts the text, "picUrl" is
 * read into a LoadImageResp; otherwise parseBody returns null.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.resp.LoadImageResp;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DeclarePageResp extends BaseResponse {

    public DeclarePageResp() {
        // Sets the inherited errorCode to 4106 at construction, so it is in place before parseBody
        // runs.
        errorCode = 4106;
    }

    @Override
    public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException {
        Object baseInfo = null;
        if(parseResponse(result)) {
            JSONObject jsonObject = new JSONObject(result);
            LoadImageResp baseinfo =  new LoadImageResp();
            // getString throws JSONException when "picUrl" is absent, so an accepted response
            // without it fails instead of giving a null URL.
            baseinfo.setImageUrl(jsonObject.getString("picUrl"));
            baseInfo = baseinfo;
        }
        return baseInfo;
    }

}
