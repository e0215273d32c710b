/*
 * Turns an upgrade-info reply into an UpgradeData that holds one VersionItem for each entry of
 * deviceVersions and one FtpInfo built from ftpInfo. parseResponse gates the body, and when it
 * returns false the method returns null. Both deviceVersions and ftpInfo must be present, because
 * getJSONArray and getJSONObject throw JSONException when a key is absent. Every field inside them
 * is read with opt calls, which fall back to defaults instead of throwing.
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.resp.FtpInfo;
import com.videogo.restful.bean.resp.UpgradeData;
import com.videogo.restful.bean.resp.VersionItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUpradeInfoResp extends BaseResponse {

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		UpgradeData info = null;
		if (parseResponse(response)) {
			JSONObject ret = new JSONObject(response);
			
			UpgradeData upgrade = new UpgradeData();
			
			// An empty array still gives a non-null, empty version list.
			JSONArray deviceVersionArray = ret.getJSONArray("deviceVersions");
			List<VersionItem> versionList = new ArrayList<VersionItem>();
			for(int i = 0; i < deviceVersionArray.length(); i++) {
				JSONObject versionObj = deviceVersionArray.getJSONObject(i);
				VersionItem version = new VersionItem();
				version.setDesc(versionObj.optString("desc"));
				version.setInterimMd5(versionObj.optString("interimMd5"));
				version.setInterimUrl(versionObj.optString("interimUrl"));
				version.setInterimVersion(versionObj.optString("interimVersion"));
				version.setMd5(versionObj.optString("md5"));
				version.setModel(versionObj.optString("model"));
				// optInt gives 0 when size is missing or not numeric.
				version.setSize(versionObj.optInt("size"));
				version.setUrl(versionObj.optString("url"));
				version.setVersion(versionObj.optString("version"));
				version.setVersion17(versionObj.optString("version17"));
				versionList.add(version);
			}
			upgrade.setDeviceVersions(versionList);
			
			JSONObject ftpObj = ret.getJSONObject("ftpInfo");
			FtpInfo ftp = new FtpInfo();
			ftp.setAddr(ftpObj.optString("addr"));
			ftp.setDomain(ftpObj.optString("domain"));
			ftp.setPassword(ftpObj.optString("password"));
			ftp.setPath(ftpObj.optString("path"));
			ftp.setPort(ftpObj.optInt("port"));
			ftp.setUsername(ftpObj.optString("username"));
			upgrade.setFtpInfo(ftp);
			
			info = upgrade;
		}
		return info;
	}
	
	{
		// This instance initializer runs on every construction and sets the inherited errorCode
		// field to this response type's own fixed value.
		this.errorCode = 4211;
	}

}
