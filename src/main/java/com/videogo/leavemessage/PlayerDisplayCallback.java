/*
 * Called by the player for each decoded frame. It finds the item by player port, and on the first
 * frame that arrives while that item runs it sets isVideoPlay and sends message 242. Later frames
 * send nothing.
 */
package com.videogo.leavemessage;

import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 解码后视频回调
 *
 */
final class PlayerDisplayCallback implements PlayerCallBack.PlayerDisplayCB {
	
	final LeaveMessageHelper helper;

	PlayerDisplayCallback(LeaveMessageHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onDisplay(int port, byte[] data, int dataSize, int width, int height, int frameTime, int dataType, int reserved) {
		LeaveMessageHelper.ExecuteItem item = helper.getExecuteItemByPort(port);
		
		if (item != null && item.isRunning && !item.isVideoPlay) {
			item.isVideoPlay = true;
			helper.sendMessage(item.handler, 
                     242, 0, item.leaveMessageItem);
		}
	}
}
