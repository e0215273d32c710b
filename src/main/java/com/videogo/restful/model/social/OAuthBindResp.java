package com.videogo.restful.model.social;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * Reply to an account bind: itself when accepted (LoginCtrl.bindOAuthAccount casts the parsed reply to this class).
 */
public class OAuthBindResp extends BaseResponse {

    @Override
    public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
        return parseResponse(response) ? this : null;
    }
}
