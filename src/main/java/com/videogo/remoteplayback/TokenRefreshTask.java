/*
 * Fetches fresh tokens for a PlaybackController that is not aborted and gives them to the stream
 * client manager. With tokens, play restarts only when a restart was requested and a player
 * exists. With no tokens, the stop time is marked and message 205 is posted.
 */
package com.videogo.remoteplayback;

import com.ezviz.stream.EZStreamClientManager;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.List;

final class TokenRefreshTask implements Runnable {
	final PlaybackController owner;
	/**
	 * Set from the constructor's retry argument; PlayErrorListener passes true and
	 * PlayInfoListener false.
	 */
	final boolean refresh;

	TokenRefreshTask(PlaybackController p, boolean retry) {
		this.owner = p;
		this.refresh = retry;
	}

	@Override
	public void run() {
		if(!owner.mAbort) {
			List<String> tokenList = null;
			int errorCode = 0;
			try {
				owner.mApiClient.refreshTokens();
				tokenList = owner.mApiClient.getTokens();
			} catch (VideoGoNetSDKException e) {
				errorCode = e.getErrorCode();
			}
			if (null != tokenList && tokenList.size() > 0) {
				String[] tokenArray = tokenList.toArray(new String[tokenList.size()]);
				EZStreamClientManager.create().setTokens(tokenArray);

				if(refresh && owner.mPlayer != null) {
					owner.restartPlay();
				}
			} else {
				// 平台去取token失败，结束播放
				owner.mReportInfo.markStopTime();
				// Uses the API error code when one was thrown; otherwise it uses 260008, for
				// example for an empty list with no exception.
				owner.sendMessage(205, errorCode != 0 ? errorCode : 260008);
			}
		}
	}
}
