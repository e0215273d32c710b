/*
 * Streams a leave-message video from the cloud for one key of the helper's mExecuteItemMap and
 * reports each outcome to the item's handler as a numbered message. It checks the network, reloads
 * the item when its status is 8, picks a key whose double MD5 matches the item's checksum, makes
 * the LeaveMessage folder, and waits for a surface. It then opens a CAS session and replays until
 * isRunning goes false. Each exit after the item is found removes the key from mExecuteItemMap.
 */
package com.videogo.leavemessage;

import android.os.Bundle;

import com.hik.CASClient.ST_CLOUDREPLAY_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;

import java.io.File;
import java.util.List;

/**
 * 下载并播放留言视频
 * 
 */
final class LeaveVideoDownloadTask implements Runnable {

  /**
   * 唯一标识此任务的标记
   */
  final String key;
  
  /**
   * Shared helper whose map, SDK clients, paths and sendMessage this task uses; every read or
   * removal on the map is done while holding the map's own lock.
   */
  final LeaveMessageHelper helper;

  LeaveVideoDownloadTask(LeaveMessageHelper helper, String key) {
    this.helper = helper;
    this.key = key;
  }

  public final void run() {
    LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo " + key + ": Thread start!");
    LeaveMessageHelper.ExecuteItem executeItem = null;
    // The lookup and the removal of an entry with a null message item happen under one lock, so
    // the entry can't change between the check and the removal.
    synchronized(helper.mExecuteItemMap) {
      executeItem = helper.mExecuteItemMap.get(key);
      if (executeItem == null) {
        LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo " + key + ": Thread exist!");
        LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo: not have " + key);
        return;
      }
      if (executeItem.leaveMessageItem == null) {
        LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo" + key + ": Thread exist!");
        LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo: leaveMessageItem is null");
        helper.mExecuteItemMap.remove(key);
        return;
      }
    }
    //下载留言视频       
    if(ConnectionDetector.isNetworkUnavailable(helper.mContext)) {
      LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo " + key + ": Thread exist!");
      synchronized(helper.mExecuteItemMap) {
        helper.mExecuteItemMap.remove(key);
      }
      helper.sendMessage(executeItem.handler, 220, 0, executeItem.leaveMessageItem);
      return;
    }

    /******************重新获取文件下载地址*********************/
    if(executeItem.leaveMessageItem.getStatus() == 8) {
      // For status 8 the list is fetched by the message id, the matching entry's fields are copied
      // into the existing item, its status is set to 4, and message 233 is sent before going on.
      try {
        List<LeaveMessageItem> leaveMessageItems = helper.mVideoGoNetSDK.getLeaveMessageList(key);
        boolean b = false;
        for (LeaveMessageItem leaveMessageItem : leaveMessageItems) {
          // Ids compare ignoring case, and the loop stops at the first match.
          if(leaveMessageItem.getMessageId().equalsIgnoreCase(key)) {
            b = true;
            executeItem.leaveMessageItem.copyFrom(leaveMessageItem);
            executeItem.leaveMessageItem.setStatus(4);
            helper.sendMessage(executeItem.handler, 233, 0, executeItem.leaveMessageItem);
            break;
          }
        }
        // If the returned list has no matching id, the task ends with message 225 and arg 0.
        if(!b) {
          //获取不到已删消息
          LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo " + key + ": Thread exist!");
          synchronized(helper.mExecuteItemMap) {
            helper.mExecuteItemMap.remove(key);
          }
          helper.sendMessage(executeItem.handler, 225, 0, executeItem.leaveMessageItem);
          return;
        }

      } catch (VideoGoNetSDKException e) {
        LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo " + key + ": Thread exist!");
        synchronized(helper.mExecuteItemMap) {
          helper.mExecuteItemMap.remove(key);
        }
        // The SDK error code and description go into a Bundle, and the code is also sent as arg1
        // of message 225.
        Bundle resultBundle = new Bundle();
        resultBundle.putInt("resultCode", e.getErrorCode());
        resultBundle.putString("resultDes", e.getErrorDescription());
        helper.sendMessage(executeItem.handler, 225, e.getErrorCode(), executeItem.leaveMessageItem, resultBundle);
        return;
      }
    }
    
    // vt is the checksum stored on the item; a candidate key matches when MD5 of MD5 of it equals
    // vt. The key already on the item is tried first, then the device's primary key and backup
    // key.
    String secretKey = null;
    String vt = executeItem.leaveMessageItem.getSecretKeyChecksum();
    if(vt != null && !vt.isEmpty()) {      //有视频加密
      if(executeItem.secretKey != null && vt.equals(MD5Util.getMD5String(MD5Util.getMD5String(executeItem.secretKey)))) {
        //如果预览设置的密钥和加密取流服务器返回的密钥一致，则用预览设置的密钥取流
        secretKey = executeItem.secretKey;
      }
      
      if(secretKey == null) {
        //本地保存密钥和服务器返回的密钥不一致
        //取出设备的密钥对服务器传上来的密钥进行比较
        DeviceInfoEx deviceInfoEx = DeviceManager.getInstance().getDeviceInfoEx(executeItem.leaveMessageItem.getDeviceSerial());
        if(deviceInfoEx != null && vt.equals(MD5Util.getMD5String(MD5Util.getMD5String(deviceInfoEx.getSecretKey())))) {
          secretKey = deviceInfoEx.getSecretKey();
        } 
        // This check runs after the primary key, so if both keys match the backup key is used.
        if(deviceInfoEx != null && vt.equals(MD5Util.getMD5String(MD5Util.getMD5String(deviceInfoEx.getBackupSecretKey())))) {
          secretKey = deviceInfoEx.getBackupSecretKey();
        } 
      }
      
      // If no candidate matched, message 234 is sent and the task ends without opening a session.
      if(secretKey == null) {
        LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo " + key + ": Thread exist!");
        synchronized(helper.mExecuteItemMap) {
          helper.mExecuteItemMap.remove(key);
        }
        helper.sendMessage(executeItem.handler, 234, 0, executeItem.leaveMessageItem);
        return;
      }
      // The matched key is stored on the item for the later stages; a null or empty checksum
      // clears it instead.
      executeItem.secretKey = secretKey;
    } else {
      executeItem.secretKey = null;
    }
    
    String videoFileParent = helper.mSDcardPicturePath + "/LeaveMessage";
    // The folder is made only when hasEnoughFreeSpaceOnSd passes; otherwise the task goes on to
    // stream without making it.
    if(helper.hasEnoughFreeSpaceOnSd(videoFileParent)) {
      // The path is named by the message id inside LeaveMessage; only its parent folder is made
      // here, and the file itself is not created.
      String leaveVideoFilePath = helper.mSDcardPicturePath + "/LeaveMessage" + "/" + executeItem.leaveMessageItem.getMessageId();
      File leaveVideoFile = new File(leaveVideoFilePath);
      File parentFolder = new File(leaveVideoFile.getParent());
      if (!parentFolder.exists()) {
        boolean makeSuccess = false;
        try {
          makeSuccess = parentFolder.mkdirs();
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (!makeSuccess) {
          LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo " + key + ": Thread exist!");
          LogUtil.debugLog("LeaveMessageHelper", "RecordLeaveVoiceThread: create file folder fail");
          synchronized(helper.mExecuteItemMap) {
            helper.mExecuteItemMap.remove(key);
          }
          helper.sendMessage(executeItem.handler, 
                          203, 0, executeItem.leaveMessageItem);
          return;
        }
      }
    } 
    
    // spareFlag false marks the streamed path (StartPlayLeaveVideoTask sets it true). isRunning is
    // set before the wait so another thread that clears it can end the wait, which polls every 100
    // ms until a surfaceHolder is attached.
    executeItem.spareFlag = false;
    executeItem.isRunning = true;
 
    //等待surface创建
    while(executeItem.isRunning && executeItem.surfaceHolder == null) {
      LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo " + key + ": playSurface is null");
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    // If the task was stopped before a surface appeared, message 224 is sent and no session is
    // opened.
    if(!executeItem.isRunning){
      //线程已经被停止
      helper.sendMessage(executeItem.handler, 224, 0, executeItem.leaveMessageItem);
      LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo " + key + ": Thread exist!");
      synchronized(helper.mExecuteItemMap) {
        helper.mExecuteItemMap.remove(key);
      }
      return;  
    } 
    
    // errorCode is the CAS last error offset by 380000, so a last error of 5 gives 380005. status
    // stays 0 unless the replay start fails.
    int errorCode = 0;
    int status = 0;
    if(executeItem.isRunning) {
      int sessionHandle = helper.mCASClient.createSession(helper.mCASClientCallback);
      errorCode = helper.mCASClient.getLastError() + 380000;
      // A session handle of -1 closes any player on the item and ends the task with message 203,
      // which carries the offset code.
      if(sessionHandle == -1) {
        //create cloud reply error
        executeItem.isRunning = false;
        helper.closePlayer(executeItem, false);
        LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo " + key + ": Thread exist!");
        synchronized(helper.mExecuteItemMap) {
          helper.mExecuteItemMap.remove(key);
        }
        helper.sendMessage(executeItem.handler, 203, errorCode, executeItem.leaveMessageItem);
        return;
      } else {
        //create cloud reply success
        executeItem.casPlaybackHandle = sessionHandle;
        // The replay request is built from the item's cloud server info and from the item itself,
        // and is then started on the new session.
        ST_SERVER_INFO casSERVER_INFO = helper.getCloudServer(executeItem.leaveMessageItem.getCloudServerInfo());
        ST_CLOUDREPLAY_INFO cloudReplayInfo = helper.createCloudReplayInfo(executeItem.leaveMessageItem);//创建cas请求参数
        boolean success = helper.mCASClient.cloudReplayStart(executeItem.casPlaybackHandle, casSERVER_INFO, cloudReplayInfo);
        errorCode = helper.mCASClient.getLastError() + 380000;
        if(success) {  // start play back success
          helper.sendMessage(executeItem.handler, 204, 0, executeItem.leaveMessageItem);
          // The loop polls every 200 ms while the item runs. When needsDownload is set, the first
          // pass stops playback, destroys the session and sets the handle to -1, so the teardown
          // isn't repeated.
          while(executeItem.isRunning) {
            try {
              Thread.sleep(200);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            if(executeItem.needsDownload && executeItem.casPlaybackHandle != -1) {
              helper.mCASClient.playbackStop(executeItem.casPlaybackHandle);
              helper.mCASClient.destroySession(executeItem.casPlaybackHandle);
              executeItem.casPlaybackHandle = -1;
            }
          }
          // If the loop ended before that teardown, the session is torn down here; status is 0 in
          // both branches.
          if (executeItem.casPlaybackHandle != -1) {
            helper.mCASClient.playbackStop(executeItem.casPlaybackHandle);
            helper.mCASClient.destroySession(executeItem.casPlaybackHandle);
            executeItem.casPlaybackHandle = -1;
            status = 0;
          } else {
            status = 0;
          }
        } else {  // start play back fail
          executeItem.isRunning = false;
          // A failed replay start sets status to 203 with a fresh CAS error, so the final message
          // is 203 instead of 224.
          errorCode = helper.mCASClient.getLastError() + 380000;
          status = 203;
        }
      }
    }

    // The stream conversion and the player are closed on every path that reaches this point, after
    // success or failure.
    helper.closeStreamConvert(executeItem);
    helper.closePlayer(executeItem, false);
    // With needsDownload set, the finished file gets a # prefix, so .../LeaveMessage/abc becomes
    // .../LeaveMessage/#abc. The item's local path points to the new name even if the rename
    // fails.
    if(executeItem.needsDownload) {
      String leaveVideoFilePath = helper.mSDcardPicturePath + "/LeaveMessage" + "/" + executeItem.leaveMessageItem.getMessageId();
      File downloadFile = new File(leaveVideoFilePath);
      if(downloadFile.exists()) {
        String newFilePath = helper.mSDcardPicturePath + "/LeaveMessage" + "/" + "#" + executeItem.leaveMessageItem.getMessageId();
        executeItem.leaveMessageItem.setLocalFilePath(newFilePath);
        File newFile = new File(newFilePath);
        if(!downloadFile.renameTo(newFile)) {
          LogUtil.errorLog("LeaveMessageHelper", "leaveVideoFile.renameTo fail");
        }
      }
    }
    // On the success branch the handle is already -1 here; after a failed replay start, the
    // session from createSession is still open and is destroyed here.
    if (executeItem.casPlaybackHandle != -1) {
      helper.mCASClient.destroySession(executeItem.casPlaybackHandle);
      executeItem.casPlaybackHandle = -1;
    }
    // The final message is 224 with arg 0 when status is 0; otherwise it is status (203) with the
    // error code.
    helper.sendMessage(executeItem.handler, 
                    status != 0?status:224, 
                    status != 0?errorCode:0, executeItem.leaveMessageItem);
   
    LogUtil.debugLog("LeaveMessageHelper", "downloadAndPlayLeaveVideo " + key + ": Thread exist!");
    synchronized(helper.mExecuteItemMap) {
      helper.mExecuteItemMap.remove(key);
    }
    return;
  }


}
