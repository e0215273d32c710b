/*
 * Parses the reply to a switch change into Boolean.TRUE when parseResponse accepts it, and into
 * null otherwise.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * Reply to a switch change: TRUE when accepted.
 */
public class SwitchStatusResp extends BaseResponse {

    @Override
    public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
        return parseResponse(response) ? Boolean.TRUE : null;
    }
}
