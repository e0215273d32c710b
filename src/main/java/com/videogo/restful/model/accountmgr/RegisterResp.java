/*
 * Returns a RegisterRespInfo whose code is the response's "userName" value, or null when
 * parseResponse rejects the response.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.resp.RegisterRespInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterResp extends BaseResponse {

    public RegisterResp() {
        // Sets the inherited errorCode to 4101 at construction.
        errorCode = 4101;
    }

    @Override
    public final Object parseBody(String result) throws VideoGoNetSDKException, JSONException {
        RegisterRespInfo registerRespInfo = null;
        
        if(parseResponse(result)) {
            JSONObject object = new JSONObject(result);
            registerRespInfo = new RegisterRespInfo();
            // optString gives "" when "userName" is absent, so an accepted response always yields
            // a non-null code.
            registerRespInfo.setCode(object.optString("userName"));
        }
       
        return registerRespInfo;
    }

}
