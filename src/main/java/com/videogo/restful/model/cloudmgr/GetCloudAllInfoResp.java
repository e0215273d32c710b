/*
 * Parses a successful response into one HistoryCloudFile per date group, with the date formatted
 * as yyyy-MM-dd for the cursor. A group's files come from its cloudFiles array and are topped up
 * from cloudFileVOs when that array is longer. Every file is marked enabled and tagged with the
 * group time and its index.
 */
package com.videogo.restful.model.cloudmgr;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.bean.resp.HistoryCloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取中心云所有回看文件列表信息
 */
public class GetCloudAllInfoResp extends BaseResponse{

	@Override
	public final Object parseBody(String response) throws VideoGoNetSDKException, JSONException {
		List<HistoryCloudFile> historyCloudFiles = null;
		if (parseResponse(response)) {
			JSONObject jsonObject = new JSONObject(response);
			// Every key here is read with a get getter, so a missing cloudFiles, date or
			// cloudFileVOs throws JSONException.
			JSONArray array = jsonObject.getJSONArray("cloudFiles");
			int groupTotal = array.length();
			historyCloudFiles = new ArrayList<HistoryCloudFile>();
			for (int i = 0; i < groupTotal; i++) {
				HistoryCloudFile hisFile = new HistoryCloudFile();
				long time = array.getJSONObject(i).getLong("date");
				Calendar nowCal = Calendar.getInstance();
				nowCal.setTimeInMillis(time);
				// Formatting uses the default time zone, so the same millisecond value can give a
				// different cursor on different devices.
				hisFile.setCursor(new SimpleDateFormat("yyyy-MM-dd").format(nowCal.getTime()));
				
				JSONArray jaCloudFiles = array.getJSONObject(i).getJSONArray("cloudFiles");
				JSONArray jaCloudFileVOs = array.getJSONObject(i).getJSONArray("cloudFileVOs");
				int size = jaCloudFiles.length();
				int oldSize = jaCloudFileVOs.length();
				List<CloudFile> cloudFiles = new ArrayList<CloudFile>();
				for (int j = 0; j < size; j++) {
					CloudFile file = new CloudFile();
					ReflectionUtils.fromJson(jaCloudFiles.getJSONObject(j), file);
					file.setEnabled(true);
					StringBuffer tag = new StringBuffer();
					// The remark joins the digits of time and index, so time 1000 and index 3 give
					// "10003".
					tag.append(time).append(j);
					file.setRemark(tag.toString());
					cloudFiles.add(file);
				}
				// Only VO entries beyond the parsed files are added: size 2 and oldSize 5 append
				// indices 2, 3 and 4 for five files in all. These entries copy only the required
				// fileId, startTime and stopTime.
				if (size < oldSize) {
					for (int j = 0; j < oldSize; j++) {
						if (j < size) {
							continue;
						}
						
						CloudFile file = new CloudFile();
						file.setFileId(jaCloudFileVOs.getJSONObject(j).getString("fileId"));
						file.setStartTime(jaCloudFileVOs.getJSONObject(j).getString("startTime"));
						file.setStopTime(jaCloudFileVOs.getJSONObject(j).getString("stopTime"));
						file.setEnabled(true);
						StringBuffer tag = new StringBuffer();
						tag.append(time).append(j);
						file.setRemark(tag.toString());
						cloudFiles.add(file);
					}
				}
				hisFile.setFiles(cloudFiles);
				historyCloudFiles.add(hisFile);
			}
		}
		return historyCloudFiles;
	}

}
