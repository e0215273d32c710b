/*
 * Pauses playback for the item under key, but only when the item is running and its play status is
 * 2. On success it calls helper.pausePlay and sends 227. Any other play status sends 228 with arg
 * 0, and a VideoGoException sends 228 with its error code. A missing or stopped item is only
 * logged.
 */
package com.videogo.leavemessage;

import com.videogo.exception.VideoGoException;
import com.videogo.util.LogUtil;

final class PauseLeaveVideoTask implements Runnable {
  
  /**
   * 唯一标识此任务的标记
   */
  final String key;
  
  final LeaveMessageHelper helper;

  PauseLeaveVideoTask(LeaveMessageHelper helper, String key) {
    this.helper = helper;
    this.key = key;
  }

  public void run() {
    LogUtil.debugLog("LeaveMessageHelper", "pauseLeaveVideo: " + key);
    LeaveMessageHelper.ExecuteItem executeItem = null;
    // Only the lookup holds the map lock; the checks after it read the item without that lock.
    synchronized(helper.mExecuteItemMap) {
      executeItem = helper.mExecuteItemMap.get(key);
    }
    if (executeItem == null) {
      LogUtil.debugLog("LeaveMessageHelper", "pausePlyer: not have " + key);
      return;
    }
    if(!executeItem.isRunning) {
      LogUtil.debugLog("LeaveMessageHelper", "pausePlyer:has stop " + key);
      return;
    }
    
    //判断播放器状态
    //如果播放器非播放状态
    if(executeItem.leaveMessageItem.getPlayStatus() != 2) {
      helper.sendMessage(executeItem.handler, 228, 0, executeItem.leaveMessageItem);
      return;
    }  
    try {
        helper.pausePlay(executeItem);
        helper.sendMessage(executeItem.handler, 227, 0, executeItem.leaveMessageItem);
    } catch (VideoGoException e) {
        helper.sendMessage(executeItem.handler, 228, e.getErrorCode(), executeItem.leaveMessageItem);
        return;
    }
  }
}
