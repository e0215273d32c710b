/*
 * Runs as a Runnable for a RebootService to log the stored account back in and restart push
 * delivery. Each pass checks the network, logs in with the LocalInfo's user name and password, and
 * reads the account's user info. On success it saves the session, refreshes the camera list,
 * starts the push service and stops the owning service. A missing network, a login exception or a
 * rejected result each lead to a 5 second wait and another pass, so the loop ends only through the
 * success path.
 */
package com.welrivik.xdenvision.androidpn;

import com.videogo.accountmgt.UserInfo;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

final class PushLoginRetryTask implements Runnable
{

	PushLoginRetryTask(RebootService rebootservice, com.videogo.util.LocalInfo config)
	{
		service = rebootservice;
		loginHelper = config;
	}

	// Retries the login every 5 seconds until it succeeds, then starts push and stops the service
	@Override
	public final void run()
	{
		while (true)
		{
			// Logged on every pass, so each retry shows in the log.
			LogUtil.errorLog(RebootService.TAG, "reboot start push");
			// Without a network the login is not tried and the pass goes straight to the wait.
			if (ConnectionDetector.isNetworkAvailable(service.getApplicationContext()))
			{
				try
				{
					String session = com.videogo.a.LoginFacade.getInstance().login(loginHelper.getUserName(), loginHelper.getPassword(), null);
					UserInfo userInfo = com.videogo.accountmgt.AccountFacade.getInstance().getUserInfo();
					// Success also needs a non-null session and user info whose user type is not 2.
					// Any other outcome falls through to the 5 second wait.
					if (session != null && userInfo != null && userInfo.getUserType() != 2)
					{
						loginHelper.saveLoginInfo(session, null, null);
						try
						{
							// A failed camera list refresh is only printed; push still starts.
							com.videogo.cameralist.CameraListCtrl.getInstance().getAllCameraList();
						}
						catch (VideoGoNetSDKException videogonetsdkexception1)
						{
							videogonetsdkexception1.printStackTrace();
						}
						AndroidpnUtils.startPushService(loginHelper.getContext());
						LogUtil.errorLog(RebootService.TAG, "reboot to start push  login OK");
						// stopSelf ends the owning service and return leaves the loop; this is the
						// loop's only exit.
						service.stopSelf();
						return;
					}
				}
				catch (VideoGoNetSDKException videogonetsdkexception)
				{
					LogUtil.errorLog(RebootService.TAG, "login failed");
					videogonetsdkexception.printStackTrace();
				}
			}
			try
			{
				// An interrupt is printed and does not end the loop; the next pass just starts
				// early.
				Thread.sleep(5000L);
			}
			catch (InterruptedException interruptedexception)
			{
				interruptedexception.printStackTrace();
			}
		}
	}

	final RebootService service;
	/**
	 * Supplies the credentials and the context for starting push, and stores the new session.
	 */
	final com.videogo.util.LocalInfo loginHelper;
}
