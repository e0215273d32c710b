/*
 * Parses a category list reply into an ArrayList of ShareCategoryItem beans mapped by
 * ReflectionUtils.fromJson.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.ShareCategoryItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShareCategoryResp extends BaseResponse{

	/**
	 * JSON key of the category array, fixed in the constructor.
	 */
	private final String categoryKey;

	public GetShareCategoryResp(){
		categoryKey = "category";
	}
	@Override
	public final Object parseBody(String responseData) throws VideoGoNetSDKException,
			JSONException {
		// Null results from either a failed parseResponse or a missing category key, so callers
		// cannot tell the two apart from the return value; an empty array yields an empty list.
		ArrayList<ShareCategoryItem> shareCategoryItems = null;
		if(parseResponse(responseData)){
			JSONObject jsonObject = new JSONObject(responseData);
			JSONArray categorys = jsonObject.optJSONArray(categoryKey);
			if(categorys!=null){
				shareCategoryItems = new ArrayList<ShareCategoryItem>();
				for (int i = 0;i<categorys.length();i++){
					JSONObject category = categorys.getJSONObject(i);
					ShareCategoryItem shareCategoryItem = new ShareCategoryItem();
					ReflectionUtils.fromJson(category,shareCategoryItem);
					shareCategoryItems.add(shareCategoryItem);
				}
			}
		}
		return shareCategoryItems;
	}
}
