/*
 * Parses the hikCloudFiles array of a successful response into CloudFile objects by reflection and
 * marks each one enabled. It returns null when parseResponse fails.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取云文件列表
 *
 */
public class GetCloudDetailInfoResp extends BaseResponse{

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		List<CloudFile> cloudFiles = null;
		if (parseResponse(response)) {
			JSONObject object = new JSONObject(response);
			// getJSONArray throws JSONException when hikCloudFiles is absent.
			JSONArray array = object.getJSONArray("hikCloudFiles");
			cloudFiles = new ArrayList<CloudFile>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject parentText = array.getJSONObject(i);
				CloudFile cloudFile = new CloudFile();
				ReflectionUtils.fromJson(parentText, cloudFile);
				cloudFile.setEnabled(true);
				// Appending keeps the server order, unlike GetCloudFilesResp, which inserts each
				// file at the front.
				cloudFiles.add(cloudFile);
			}
		}
		return cloudFiles;
	}

}
