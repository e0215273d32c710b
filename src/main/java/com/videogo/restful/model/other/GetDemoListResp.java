/*
 * Parses the demo list response into DemoItem objects, one for each element of the demos array, in
 * array order. It returns null when parseResponse rejects the text and an empty list when demos is
 * empty.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.bean.resp.DemoItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 栏目资源列表响应
 */
public class GetDemoListResp extends BaseResponse
{
	public GetDemoListResp()
	{
		// Assigns 4705 to the inherited errorCode field.
		errorCode = 4705;
	}

	@Override
	public final Object parseBody(final String result) throws VideoGoNetSDKException, JSONException
	{
		List<DemoItem> list = null;
		if (parseResponse(result))
		{
			JSONObject jsonObject = new JSONObject(result);
			// getJSONArray throws JSONException when demos is missing or not an array, so a
			// successful status without it fails rather than returning an empty list.
			JSONArray demoArray = jsonObject.getJSONArray("demos");
			list = new ArrayList<DemoItem>();
			for (int i = 0; i < demoArray.length(); i++)
			{
				// Each element must be an object; otherwise getJSONObject throws and no list is
				// returned.
				JSONObject tempJson = demoArray.getJSONObject(i);
				DemoItem demo = new DemoItem();
				// Absent keys do not fail: optString gives an empty string and optInt gives 0. For
				// example, an element with no status key gives a version of 0.
				demo.setTag(tempJson.optString("bigThumbnailUrl"));
				demo.setChecksum(tempJson.optString("casIp"));
				demo.setDuration(tempJson.optInt("casPort"));
				demo.setType(tempJson.optInt("channelNo"));
				demo.setCountry(tempJson.optString("from"));
				demo.setRemark(tempJson.optString("midThumbnailUrl"));
				demo.setDescription(tempJson.optString("model"));
				demo.setUrl(tempJson.optString("name"));
				demo.setAuthor(tempJson.optString("password"));
				demo.setRegion(tempJson.optString("release"));
				demo.setName(tempJson.optString("serial"));
				demo.setExtra(tempJson.optString("smallThumbnailUrl"));
				demo.setVersion(tempJson.optInt("status"));
				demo.setTitle(tempJson.optString("subSerail"));
				demo.setLanguage(tempJson.optString("version"));
				demo.setPath(tempJson.optString("vtduAddr"));
				demo.setSize(tempJson.optInt("vtduPort"));
				list.add(demo);
			}
		}
		return list;
	}

}
