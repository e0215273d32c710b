/*
 * Parses the data array of a successful response into BdCloudFile entries, returning null when
 * parseResponse fails.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.resp.BdCloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *获取百度云文件
 *  
 */
public class GetBdCloudFileResp extends BaseResponse{

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		List<BdCloudFile> bdCloudFiles = null;
		if (parseResponse(response)) {
			JSONObject object = new JSONObject(response);
			JSONArray array = object.getJSONArray("data");
			bdCloudFiles = new ArrayList<BdCloudFile>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject parentText = array.getJSONObject(i);
				BdCloudFile bdCloudFile = new BdCloudFile();
				// The time fields come from parseTime on the url string, while st and et are read
				// as int and widened to long.
				bdCloudFile.parseTime(parentText.optString("url"));
				bdCloudFile.setOffset((long) parentText.optInt("st"));
				bdCloudFile.setLength((long) parentText.optInt("et"));
				// Inserting at index 0 reverses the server order: data [a, b, c] yields [c, b, a].
				bdCloudFiles.add(0, bdCloudFile);
			}
		}
		return bdCloudFiles;
	}
}
