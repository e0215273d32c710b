/*
 * Exception for the REST layer that passes every constructor's arguments to VideoGoException; the
 * no-argument form passes the fixed code 100000. BaseResponse.parseResponse throws it with a
 * remapped server code and the server's description.
 */
package com.videogo.restful.exception;

import com.videogo.exception.VideoGoException;

public class VideoGoNetSDKException extends VideoGoException {

    public VideoGoNetSDKException() {
        super(100000);
    }

    public VideoGoNetSDKException(String operator, int baseErrorCode) {
		super(operator,baseErrorCode);
	}
    
    public VideoGoNetSDKException(String operator, int baseErrorCode,String errorDescription) {
		super(operator,baseErrorCode,errorDescription);
	}
    
    public VideoGoNetSDKException(String operator, int baseErrorCode,String errorDescription,int errorCode2) {
		super(operator,baseErrorCode,errorDescription,errorCode2);
	}
    
}
