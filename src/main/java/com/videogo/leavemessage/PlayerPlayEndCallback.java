/*
 * When the player reports the end of a file on a port, this clears isRunning on the matching
 * running item that has a handler, which ends the polling loop of the task playing that item.
 */
package com.videogo.leavemessage;

import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 播放结束回调
 *
 */
final class PlayerPlayEndCallback implements PlayerCallBack.PlayerPlayEndCB
{
	
	final LeaveMessageHelper helper;

	PlayerPlayEndCallback(LeaveMessageHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onPlayEnd(int port)
	{
		LeaveMessageHelper.ExecuteItem item = helper.getExecuteItemByPort(port);
		if (item != null && item.isRunning && item.handler != null)
		{
			item.isRunning = false;
		}
	}
}
