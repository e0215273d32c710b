package com.videogo.restful.model.other;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import org.json.JSONException;

/**
 * The picture code servlet answers with image bytes; RequestSender hands them on as an InputStream.
 */
public class GetImageCodeResp extends BaseResponse {

    @Override
    public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
        return null;
    }
}
