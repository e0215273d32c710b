/*
 * Looks up the FTP server details for the activity's device and writes host, port, user name and
 * password into the activity's ftpServerInfo. If the device lacks an operation code or encryption
 * key, it first asks the CAS server for them, trying up to three times, and stores what it gets on
 * the device info. With those credentials it queries the device itself at its IP and command port.
 * Results reach the UI only as handler messages: 11 on failure, and 2 once the device query has
 * run.
 */
package com.welrivik.xdenvision.fileupdate;

import android.os.Message;

import com.hik.CASClient.ST_DEV_FTP_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.main.VideoGoAppEx;
import com.videogo.restful.AbstractApiClient;
import com.videogo.util.LogUtil;
import com.videogo.util.LocalInfo;

import java.util.ArrayList;
import java.util.List;

//用于获取FTP地址
final class FtpInfoLoader implements Runnable
{//get and set ftp info

	final UploadFilesActivity  activity;

	FtpInfoLoader(UploadFilesActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		long dt = System.currentTimeMillis();
		if (this.activity.deviceInfo == null)
		{
			LogUtil.errorLog("UploadFilesActivity", "\u8bbe\u5907\u4fe1\u606f\u4e3a\u7a7a...");
			// With no device to query, only message 11 is sent and nothing else runs.
			this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 11, 0, 0));
		} else {
			// The FTP entry is named after the device serial whether or not the lookup below
			// succeeds.
			this.activity.ftpServerInfo.name = this.activity.deviceSerial;
			if (this.activity.casClient == null) this.activity.casClient = VideoGoAppEx.getInstance().getCASClient();

			this.activity.casServer = LocalInfo.getInstance().getCasServer();
			// The first request targets the CAS address held in the device info; this same object
			// is repointed at the device further down.
			ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
			serverInfo.szServerIP = this.activity.deviceInfo.getCasIp();
			serverInfo.nServerPort = this.activity.deviceInfo.getCasPort();
			if ((this.activity.deviceInfo.getOperationCode() == null) || (this.activity.deviceInfo.getEncryptKey() == null))
			{
				  List<ST_DEV_INFO> devList = new ArrayList<ST_DEV_INFO>();
				  // At most three attempts; the loop stops at the first call that succeeds with at
				  // least one entry, and only entry 0 is read because one serial is requested.
				  for (int i = 0; i < 3; i++)
				  {
					  System.currentTimeMillis();
					  boolean flag = this.activity.casClient.getDevOperationCodeEx(serverInfo, AbstractApiClient.getInstance().getSessionId(), this.activity.casServer, new String[]{this.activity.deviceInfo.getDeviceSerial()}, 1, devList);
					  // The client's last error is offset by a fixed base and used only in the
					  // failure log.
					  int code = 380000 + this.activity.casClient.getLastError();
					  LogUtil.errorLog("UploadFilesActivity", flag ? "" : "\u53d6\u5f97R1\u8bbe\u5907\u64cd\u4f5c\u7801\u5931\u8d25\u3002\u3002DeviceID = " + this.activity.deviceInfo.getDeviceSerial() + ",errorCode = " + code);
					  System.currentTimeMillis();

					  if ((flag) && (devList.size() > 0))
					  {
						  this.activity.deviceInfo.setOperationCode(devList.get(0).szOperationCode);
						  this.activity.deviceInfo.setEncryptKey(devList.get(0).szKey);
						  this.activity.deviceInfo.setEncryptType(devList.get(0).enEncryptType);

						  break;
					  }
				}
			    

				// Rechecked after the retries: if either value is still missing, message 11 is
				// sent and the run ends without querying the device or sending message 2.
				if ((this.activity.deviceInfo.getOperationCode() == null) || (this.activity.deviceInfo.getEncryptKey() == null))
				{
					LogUtil.errorLog("UploadFilesActivity", "mDeviceInfoEx.getOperationCode() \u6216\u8005 mDeviceInfoEx.getEncryptKey() \u4e3a\u7a7a ");
					LogUtil.debugLog("UploadFilesActivity", "\u83b7\u5f97FTP\u4fe1\u606f\u5931\u8d25\uff0c\u4e0d\u5728\u5c40\u57df\u7f51\u4e2d...");
					this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 11, 0, 0));
					return;
				}
			}
			ST_DEV_INFO devInfo = new ST_DEV_INFO();
			devInfo.enEncryptType = 1;
			devInfo.szDevSerial = this.activity.deviceInfo.getDeviceSerial();
			devInfo.szOperationCode = this.activity.deviceInfo.getOperationCode();
			devInfo.szKey = this.activity.deviceInfo.getEncryptKey();
			ST_DEV_FTP_INFO ftpInfo = new ST_DEV_FTP_INFO();
			// Reuses serverInfo, now pointing at the device's own IP and command port instead of
			// the CAS server.
			serverInfo.szServerIP = this.activity.deviceInfo.getDeviceIp();
			serverInfo.nServerPort = this.activity.deviceInfo.getCmdPort();
			// On success the four connection fields overwrite ftpServerInfo; on failure they keep
			// their previous values.
			if (this.activity.casClient.getDevFtpInfo(serverInfo, devInfo, ftpInfo))
			{
				this.activity.ftpServerInfo.host = ftpInfo.szFtpIP;
                this.activity.ftpServerInfo.port = ftpInfo.iFtpPort;
                this.activity.ftpServerInfo.username = ftpInfo.szUserName;
                this.activity.ftpServerInfo.password = ftpInfo.szPassword;
                LogUtil.debugLog("UploadFilesActivity", "ftpInfo.szFtpIP=" + ftpInfo.szFtpIP + "ftpInfo.iFtpPort=" + ftpInfo.iFtpPort + ",ftpInfo.szUserName = " + ftpInfo.szUserName);
                LogUtil.debugLog("UploadFilesActivity", "\u83b7\u5f97FTP\u4fe1\u606f\u6210\u529f\uff0c\u5728\u5c40\u57df\u7f51\u4e2d...");
			} else {
				LogUtil.debugLog("UploadFilesActivity", "\u83b7\u5f97FTP\u4fe1\u606f\u5931\u8d25\uff0c\u4e0d\u5728\u5c40\u57df\u7f51\u4e2d...");
				this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 11, 0, 0));
			}

			// Sent after both branches, so a failed device query yields message 11 followed by 2.
			this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 2, 0, 0));
			LogUtil.debugLog("UploadFilesActivity", "getAndSetFtpInfo \u6d88\u8017\u65f6\u95f4\uff1a" + (System.currentTimeMillis() - dt) + "ms");
		}
	}
}
