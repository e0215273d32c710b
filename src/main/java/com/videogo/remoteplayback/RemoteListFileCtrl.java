/*
 * Searches recorded video for one device channel, either through the cloud REST client or directly
 * through the CAS client, and turns device records into CloudFile items. searchRecordFiles works
 * page by page: it makes sure the device's operation code and key are cached on DeviceInfoEx,
 * picks a local, network or CAS server address, and asks for up to 100 records starting where the
 * last page stopped. It then filters the collected records against the requested start time.
 * abort, callable from another thread, ends that loop early.
 */
package com.videogo.remoteplayback;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_FINDFILE_V17;
import com.hik.CASClient.ST_SEARCH_RECORD_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.ErrorCodeException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.main.VideoGoApp;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.CloudPartInfo;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.CollectionUtil;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class RemoteListFileCtrl {

    /**
     * Volatile so that an abort from another thread is seen by a running search loop; nothing
     * shown resets it, so once set every later loop on this instance ends at once.
     */
    private volatile boolean aborted = false;

    public final void abort() {
        aborted = true;
    }

    /**
     * Stateless cloud lookup: wraps serial, channel and date in a CloudPartInfo and returns
     * whatever the API client returns for it.
     */
    public static List<CloudFile> searchCloudFiles(String deviceSerial, int channelNo, String date)
            throws VideoGoNetSDKException {
        CloudPartInfo partInfo = new CloudPartInfo();
        partInfo.setDeviceSerial(deviceSerial);
        partInfo.setChannelNo(channelNo);
        partInfo.setSearchDate(date);
        return ApiClient.getInstance().getCloudFiles(partInfo);
    }

    public final List<CloudFile> searchRecordFiles(Date startTime, Date endTime, DeviceInfoEx devInfo,
                                                   int channelNo, String szDevSerial)
            throws ErrorCodeException, HCNetSDKException, CASClientSDKException {
        // Times become yyyyMMddTHHmmssZ strings: the pattern emits a comma and a trailing dot,
        // which are then swapped for T and Z.
        String startTimeStr = DateTimeUtil._dateFormat(startTime, "yyyyMMdd,HHmmss.").replace(',', 'T').replace('.', 'Z');
        String endTimeStr = DateTimeUtil._dateFormat(endTime, "yyyyMMdd,HHmmss.").replace(',', 'T').replace('.', 'Z');

        CASClient client = VideoGoApp.getInstance().getCASClient();
        String sessionId = ApiClient.getInstance().getSessionId();

        ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
        ST_DEV_INFO stDevInfo = new ST_DEV_INFO();
        stDevInfo.szDevSerial = devInfo.getDeviceSerial();

        ST_SEARCH_RECORD_INFO findInfo = new ST_SEARCH_RECORD_INFO();
        findInfo.iChannelNo = channelNo;
        findInfo.szDevSerial = szDevSerial;

        findInfo.iRecordType = 255;
        findInfo.szRes = "";
        findInfo.iSearchType = 1;


        // Records gathered across pages; the stop time of its last entry becomes the start of the
        // next page request.
        List<ST_FINDFILE_V17> fileRecordList = new LinkedList<ST_FINDFILE_V17>();
        // Allows one credential refresh per failing page; it is reset after each page that
        // succeeds without being the last.
        boolean keyRefetched = false;
        while (!aborted) {
            if (devInfo.getOperationCode() == null || devInfo.getDeviceKey() == null) {
                int numLoop = 0;
                List<ST_DEV_INFO> devInfoList = new ArrayList<ST_DEV_INFO>();
                stServerInfo.szServerIP = devInfo.getCasIp();
                stServerInfo.nServerPort = devInfo.getCasPort();

                // Up to three attempts: numLoop reaches 1, 2 and 3, and the loop test fails after
                // the third; a successful call or an abort ends it sooner.
                do {
                    if (aborted)
                        break;
                    numLoop++;
                    if (client.getDevOperationCodeEx(stServerInfo, sessionId,
                            AppConfig.getInstance().getHardwareCode(),
                            new String[]{devInfo.getDeviceSerial()},
                            1, devInfoList))
                        break;
                } while (numLoop <= 2);

                if (devInfoList.size() > 0) {
                    devInfo.setOperationCode(devInfoList.get(0).szOperationCode);
                    devInfo.setDeviceKey(devInfoList.get(0).szKey);
                    devInfo.setEncryptType(devInfoList.get(0).enEncryptType);
                }
                // Still missing after the attempts, so the search cannot go on; the SDK's last
                // error is offset by 380000, so error 42 becomes 380042.
                if (devInfo.getOperationCode() == null || devInfo.getDeviceKey() == null) {
                    throw new CASClientSDKException("devInfoList size 0", (client.getLastError() + 380000));
                }
            }
            stDevInfo.szOperationCode = devInfo.getOperationCode();
            stDevInfo.szKey = devInfo.getDeviceKey();
            stDevInfo.enEncryptType = devInfo.getEncryptType();

            ArrayList<ST_FINDFILE_V17> list = new ArrayList<ST_FINDFILE_V17>();
            if (fileRecordList.size() != 0) {
                startTimeStr = fileRecordList.get(fileRecordList.size() - 1).szStopTime;
            }
            findInfo.szStartTime = startTimeStr;
            findInfo.szStopTime = endTimeStr;

            // Local address first, then the network address, then the CAS server; only the CAS
            // route is flagged with isNPlus1Server.
            boolean isNPlus1Server = true;
            if (devInfo.getLocalStatus() == 1) {
                isNPlus1Server = false;
                stServerInfo.szServerIP = devInfo.getLocalIp();
                stServerInfo.nServerPort = devInfo.getLocalPort();
            } else if (devInfo.getNetStatus() == 1) {
                isNPlus1Server = false;
                stServerInfo.szServerIP = devInfo.getNetIp();
                stServerInfo.nServerPort = devInfo.getNetPort();
            } else {
                stServerInfo.szServerIP = devInfo.getCasIp();
                stServerInfo.nServerPort = devInfo.getCasPort();
            }
            // Asks for at most 100 records per call; the code below reads -1 as failure, 1 as the
            // last page, and anything else as more pages to come.
            int result = client.serchRecordFileEx(stServerInfo, sessionId, stDevInfo, findInfo, 100, list, isNPlus1Server);

            if (result == -1) {
                int code = client.getLastError() + 380000;
                // these codes invalidate the cached operation code and key, so fetch them again
                if ((code == 380042
                        || code == 380003) && !keyRefetched) {
                    keyRefetched = true;
                    devInfo.setOperationCode(null);
                    devInfo.setDeviceKey(null);
                    continue;
                }
                // Any other code, or the same codes after one refresh on this page, ends the
                // search with this exception.
                throw new CASClientSDKException("serchRecordFileEx fail:" + code, code);
            } else if (fileRecordList.size() > 2000) {
                break;
            } else if (1 == result) {
                fileRecordList.addAll(list);
                break;
            } else {
                keyRefetched = false;
                fileRecordList.addAll(list);
            }
        }

        long startTimeTick = startTime.getTime();
        List<CloudFile> remoteFileList = null;

        // An empty result, including an abort before the first page, returns null rather than an
        // empty list.
        if (CollectionUtil.isNotEmpty(fileRecordList)) {
            remoteFileList = new ArrayList<CloudFile>();
            for (int i = 0; i < fileRecordList.size(); ++i) {
                ST_FINDFILE_V17 r = fileRecordList.get(i);
                Calendar beginTime = Utils.parseCalendar(r.szStartTime);
                Calendar realEndTime = Utils.parseCalendar(r.szStopTime);
                if (realEndTime.getTimeInMillis() < startTimeTick)
                    continue;
                else if (beginTime.getTimeInMillis() < startTimeTick && realEndTime.getTimeInMillis() > startTimeTick) {
                    Calendar testTime = Calendar.getInstance();
                    testTime.setTimeInMillis(startTimeTick + 3 * 1000);
                    if (testTime.getTimeInMillis() >= realEndTime.getTimeInMillis())
                        continue;
                }
                CloudFile file = new CloudFile();
                // a device-side file: disabled marks it as not a cloud file (list shows it as a local record)
                file.setFileType(r.iFileType);
                file.setFileName(r.szFileName);
                file.setFileSize(r.iFileSize);
                // Stored times drop T and Z, leaving yyyyMMddHHmmss.
                file.setStartTime(r.szStartTime.replace("T", "").replace("Z", ""));
                file.setStopTime(r.szStopTime.replace("T", "").replace("Z", ""));
                file.setCrypt(r.iIsCrypt);
                file.setKeyChecksum(r.szCheckSum);
                file.setEnabled(false);
                remoteFileList.add(file);
            }
        }
        return remoteFileList;
    }

}
