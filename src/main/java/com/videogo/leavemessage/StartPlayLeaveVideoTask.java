/*
 * Plays a leave-message video already saved on external storage for one key of mExecuteItemMap and
 * reports to the item's handler with numbered messages. It needs mounted storage and an existing
 * local file. It waits for a surface, takes a player port, registers the end-of-file callback,
 * opens and plays the file, then polls until isRunning is cleared and closes the player. Each exit
 * after the item is found removes the key from the map.
 */
package com.videogo.leavemessage;

import android.os.Environment;

import com.videogo.util.LogUtil;

import java.io.File;

/**
 * 开始播放本地留言视频
 */
final class StartPlayLeaveVideoTask implements Runnable {

  final LeaveMessageHelper helper;
  
  /**
   * 唯一标识此任务的标记
   */
  final String key;

  StartPlayLeaveVideoTask(LeaveMessageHelper helper, String key) {
    this.helper = helper;
    this.key = key;
  }

  @Override
  public void run() {
    LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo " + key + ": Thread start!");
    LeaveMessageHelper.ExecuteItem executeItem = null;
    synchronized(helper.mExecuteItemMap) {
      executeItem = helper.mExecuteItemMap.get(key);
      if (executeItem == null) {
        LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo: not have " + key);
        LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo " + key + ": Thread exist!");
        return;
      }
    }
    // If storage is not mounted, the task ends with message 219 before the local path is read.
    if (!Environment.getExternalStorageState().equals(
            Environment.MEDIA_MOUNTED)) {
      LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo " + key + ": Thread exist!");
      synchronized(helper.mExecuteItemMap) {
        helper.mExecuteItemMap.remove(key);
      }
      helper.sendMessage(executeItem.handler, 
                      219, 0, executeItem.leaveMessageItem);
      return;
    }
    String leaveVideoFilePath = null;
    File leaveVideoFile = null;


    // A null message item or a null local path leaves leaveVideoFile null, which leads to the
    // file-not-found branch and message 214.
    if(executeItem.leaveMessageItem != null) {
      leaveVideoFilePath = executeItem.leaveMessageItem.getLocalFilePath();
      if(leaveVideoFilePath != null) {
        leaveVideoFile = new File(leaveVideoFilePath);
      }
    }
    
    if(leaveVideoFile != null && leaveVideoFile.exists()) {
      // spareFlag true marks the local-file path. isRunning is set before the 100 ms surface wait
      // so a stop from another thread can end that wait.
      executeItem.spareFlag = true;
      executeItem.isRunning = true;
      
      //等待surface创建
      while(executeItem.isRunning && executeItem.surfaceHolder == null) {
        LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo " + key + ": playSurface is null");
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      // If the task was stopped before a surface appeared, message 217 is sent and no port is
      // taken.
      if(!executeItem.isRunning){
        //线程已经被停止
        helper.sendMessage(executeItem.handler, 217, 0, executeItem.leaveMessageItem);
        LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo " + key + ": Thread exist!");
        synchronized(helper.mExecuteItemMap) {
          helper.mExecuteItemMap.remove(key);
        }
        return;  
      } 
      
      int port = helper.mPlaySDK.getPort();
      
      // If no player port is free, message 221 is sent with the fixed code 320101; no player was
      // opened, so none is closed.
      if (-1 == port) {
        LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo " + key + ": Thread exist!");

        helper.sendMessage(executeItem.handler, 221,
                        320101, executeItem.leaveMessageItem);

        executeItem.isRunning = false;
        synchronized(helper.mExecuteItemMap) {
          helper.mExecuteItemMap.remove(key);
        }
        return;
      }
      executeItem.playerPort = port;

      boolean b = true;
      // The file is opened and played only if the end callback was registered, and that callback
      // clears isRunning at end of file.
      b = helper.mPlaySDK.setFileEndCB(executeItem.playerPort, helper.mPlayerPlayEndCB);
      boolean playResult = false;
      if (b && helper.mPlaySDK.openFile(executeItem.playerPort, leaveVideoFilePath)) {
        playResult = helper.mPlaySDK.play(executeItem.playerPort,
            executeItem.surfaceHolder);
      }
      
      if (playResult) {
        // A sound failure is only logged; video keeps playing and 218 is still sent.
        if(!helper.mPlaySDK.playSound(executeItem.playerPort)) {
          LogUtil.debugLog("LeaveMessageHelper",
              "startPlayLeaveVideo: playSound fail:" + helper.mPlaySDK.getLastError(executeItem.playerPort));
        }
        helper.sendMessage(executeItem.handler, 218, 0, executeItem.leaveMessageItem);
        while(executeItem.isRunning) {
          try {
            Thread.sleep(200);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        
        // The loop ends when isRunning is cleared, by the end-of-file callback or by another
        // thread. The player is closed before 217 is sent.
        helper.closePlayer(executeItem, true);
        helper.sendMessage(executeItem.handler, 217, 0, executeItem.leaveMessageItem);
        LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo " + key + ": Thread exist!");
        synchronized(helper.mExecuteItemMap) {
          helper.mExecuteItemMap.remove(key);
        }
        return;
      } else {
        LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo " + key + ": Thread exist!");
        // A failure to register, open or play deletes the local file, resets the status to 4, and
        // reports 221 with the player error offset by 320000, so error 3 gives 320003. The error
        // is read before closePlayer runs.
        if(!leaveVideoFile.delete()) {
          LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo: delete file fail");
        }
        executeItem.leaveMessageItem.setStatus(4);
        helper.sendMessage(executeItem.handler, 221,
                        320000 + helper.mPlaySDK.getLastError(executeItem.playerPort), executeItem.leaveMessageItem );
        executeItem.isRunning = false;
        helper.closePlayer(executeItem, true);
        synchronized(helper.mExecuteItemMap) {
          helper.mExecuteItemMap.remove(key);
        }
        return;
      }
    } else {
      LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo: file not exist");
      LogUtil.debugLog("LeaveMessageHelper", "startPlayLeaveVideo " + key + ": Thread exist!");
      synchronized(helper.mExecuteItemMap) {
        helper.mExecuteItemMap.remove(key);
      }
      helper.sendMessage(executeItem.handler, 
                      214, 0, executeItem.leaveMessageItem);
      return;
    } 
  }
}
