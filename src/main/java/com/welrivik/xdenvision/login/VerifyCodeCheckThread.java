package com.welrivik.xdenvision.login;

final class VerifyCodeCheckThread extends Thread {
	final VerifyCodeActivity activity;
	VerifyCodeCheckThread(VerifyCodeActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		com.videogo.a.LoginFacade.getInstance();
		activity.userInfo.getServerUrl();
		// The key is userInfo.getRegionId() followed by the user name; a null drawable sends message 2,
		// otherwise 1.
		activity.verifyImageDrawable = com.videogo.a.LoginFacade.getCheckCodeImage(activity.userInfo.getRegionId() + activity.userName);
		if(activity.verifyImageDrawable == null)
			VerifyCodeActivity.sendHandlerMessage(activity, 2);
		else
			VerifyCodeActivity.sendHandlerMessage(activity, 1);
	}
}
