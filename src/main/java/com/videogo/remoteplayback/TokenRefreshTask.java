package com.videogo.remoteplayback;

import java.util.List;

final class TokenRefreshTask implements Runnable {
	final PlaybackController owner;
	final boolean refresh;

	TokenRefreshTask(PlaybackController p, boolean retry) {
		this.owner = p;
		this.refresh = retry;
	}

	@Override
	public void run() {
		if(!owner.aborted) {
			owner.restfulApi.clearTokens();
			owner.restfulApi.requestTokens();
			List<String> tokenList = owner.restfulApi.getTokens();
			if (null != tokenList && tokenList.size() > 0) {
				String[] tokenArray = tokenList.toArray(new String[tokenList.size()]);
				owner.mainManager.mediaPlayer.setTokens(tokenArray);

				if(refresh && owner.player != null) {
					owner.replay();
				}
			} else {
				// 平台去取token失败，结束播放
				owner.reportInfo.markStopped();
				PlaybackController.sendMessage(owner, 205,
						owner.restfulApi.getErrorCode() != 0 ? owner.restfulApi
								.getErrorCode() : 260008);
			}
		}
	}
}
