/*
 * Adds the camera id and the new name to the common parameters of a rename request.
 */
package com.videogo.restful.model.cameramgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpdateCameraName;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 重命名
 *
 */
public class UpdateCameraNameReq extends BaseRequest{

	private UpdateCameraName cameraName;
	
	public final List<NameValuePair> buildParams(BaseInfo baseInfo) {
		super.addCommonParams(baseInfo);
		// The cast is unchecked, so an argument that is not an UpdateCameraName throws
		// ClassCastException.
		cameraName = (UpdateCameraName) baseInfo;
		// cameraId comes from getCameraNote and name comes from getCameraName.
		params.add(new BasicNameValuePair("cameraId", cameraName.getCameraNote()));
		params.add(new BasicNameValuePair("name", cameraName.getCameraName()));
		return params;
	}
}
