/*
 * Parses the configuration list response. It reads the configInfo array, fills one ConfigInfo per
 * element by reflection, and keeps only entries with client type 55.
 */
package com.videogo.restful.model.other;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.ConfigInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取公共配置列表响应
 */
public class GetConfigListResp extends BaseResponse
{
	@Override
    public final Object parseBody(final String result) throws VideoGoNetSDKException, JSONException
	{
		Object obj = null;
		if (parseResponse(result))
		{
			JSONObject jsonObject = new JSONObject(result);
			// getJSONArray throws JSONException when configInfo is missing or not an array, so
			// this never passes null to parseConfigList.
			obj = parseConfigList(jsonObject.getJSONArray("configInfo"));
		}
		return obj;
	}

	/**
	 * 解析configInfo，只保留客户端类型为55的配置
	 */
	private static List<ConfigInfo> parseConfigList(JSONArray array) throws JSONException
	{
		List<ConfigInfo> list = new ArrayList<ConfigInfo>();
		if (array != null)
		{
			ConfigInfo config;
			for (int i = 0; i < array.length(); i++)
			{
				config = new ConfigInfo();
				// getJSONObject(i) throws JSONException if an element is not an object, which
				// aborts the whole parse.
				ReflectionUtils.fromJson(array.getJSONObject(i), config);
				// Example: elements with client types 55, 21 and 55 yield a list of two. An empty
				// array, or one with no match, yields an empty list rather than null.
				if (config.getClientType() == 55)
				{
					list.add(config);
				}
			}
		}
		return list;
	}

}
