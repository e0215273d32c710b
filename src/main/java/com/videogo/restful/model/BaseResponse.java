/*
 * Base for REST response parsers. Subclasses supply parseBody, while parseResponse reads the JSON
 * envelope's resultCode and returns true for 0 and false for 1069. For any other code it throws
 * VideoGoNetSDKException with resultDes. resultCode keeps the raw server value, while the code in
 * the exception is remapped.
 */
package com.videogo.restful.model;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse {

    protected int errorCode;
    protected int resultCode;

    public BaseResponse() {
        // These defaults stay until parseResponse stores a result code.
        this.errorCode = -1;
        this.resultCode = -100;
    }

    public abstract Object parseBody(String response) throws VideoGoNetSDKException, JSONException;

    public boolean parseResponse(String response) throws VideoGoNetSDKException, JSONException {
        LogUtil.log("RestfulUtils", "reponse:" + response);

        JSONObject obj = new JSONObject(response);
        int result = obj.getInt("resultCode");
        boolean successful = true;
        // This runs for every response whose resultCode parsed, before the result is judged.
        AppConfig.getInstance().onServerResponse();
        String reseultDes = obj.optString("resultDes", "");
        this.resultCode = result;
        if (result == 0) {
            successful = true;
        } else if (100000 + result == 101069) {
            successful = false;
        } else if (result == 10148686) {
            throw new VideoGoNetSDKException("Server Exception", result,reseultDes);
        } else {
        	// A value above these thresholds loses the largest one it exceeds. Codes under 100000
        	// then gain 100000 and others gain 1000000, so 1324300 becomes 44 and then 100044, and
        	// 2000 becomes 102000.
        	if( result > 1324256 ){
        		result = result - 1324256;
            }else if( result > 1259720 ){
            	result = result - 1259720;
            }else if( result > 1064112 ){
            	result = result - 1064112;
            }
            int temp = result;
            if (temp < 100000) {
                temp += 100000;
            } else {
                temp += 1000000;
            }
            throw new VideoGoNetSDKException("Server Exception", temp,reseultDes);
        }
        return successful;
    }

    public static String unwrap(String response) {
        return response;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final int getResultCode() {
        return resultCode;
    }
}
