/*
 * Parses a successful response into a list of StreamServer, each with its ISP list. Both the
 * streamServer value and each server's ispinfo value are read as strings and then parsed again as
 * JSON arrays. The server may therefore send them either as arrays or as JSON text.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.bean.resp.IspInfo;
import com.videogo.restful.bean.resp.StreamServer;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *获取StreamServer（包含ISP列表）
 *
 */
public class GetAllStreamServerResp extends BaseResponse{
	
	{
		// The instance initializer sets the inherited errorCode to 4607 for every instance before
		// any parsing.
		errorCode = 4607;
	}

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		List<StreamServer> streamServers = null;
		if (parseResponse(response)) {
			JSONObject jsonObject = new JSONObject(response);
			String streamServer = jsonObject.optString("streamServer");
			// If streamServer is missing, optString returns an empty string and the JSONArray
			// constructor throws JSONException.
			JSONArray streamServerInfos = new JSONArray(streamServer);
			streamServers = new ArrayList<StreamServer>();
			for (int i = 0; i < streamServerInfos.length(); i++) {
				JSONObject streammerInfo  = streamServerInfos.getJSONObject(i);
				StreamServer server = new StreamServer();
				server.setId(streammerInfo.optInt("cloudType"));
				// getJSONObject throws when streamerServerInfo is missing, so every entry must
				// carry it.
				JSONObject serverInfo = streammerInfo.getJSONObject("streamerServerInfo");
				if (serverInfo != null) {
					server.setPort(serverInfo.optInt("external_cmd_port"));
					server.setProtocol(serverInfo.optInt("external_data_port"));
					server.setAddress(serverInfo.optString("index"));
					server.setUdpPort(serverInfo.optInt("internal_cmd_port"));
					server.setTcpPort(serverInfo.optInt("internal_data_port"));
					server.setHttpPort(serverInfo.optInt("loading"));
					server.setRtspPort(serverInfo.optInt("type"));
					List<IspInfo> ispInfos = new ArrayList<IspInfo>();
					// This is the same string-then-array step as above, and a missing ispinfo also
					// throws.
					JSONArray isps = new JSONArray(serverInfo.optString("ispinfo"));
					for (int j = 0; j < isps.length(); j++) {
						JSONObject ispJson = isps.getJSONObject(j);
						IspInfo ispInfo = new IspInfo();
						ispInfo.setIspName(ispJson.optString("externalIp"));
						ispInfo.setIspId(ispJson.optLong("ispcode"));
						ispInfos.add(ispInfo);
					}
					server.setIspInfos(ispInfos);
				}
				streamServers.add(server); 
			}
		}
		return streamServers;
	}
}
