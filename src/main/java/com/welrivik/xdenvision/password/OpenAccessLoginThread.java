/*
 * Background thread that binds an account and password to a stored open-access identity and
 * reports the outcome to RetrieveSuccessWelcomeActivity's handler. It loads the OpenAccessInfo
 * named by the intent's EXTRA_LOGIN_OAUTH string and calls LoginFacade.bindOAuthAccount with that
 * info's auth type, uid and access token. It then posts message 3 on success, or message 4 with an
 * error code in arg1 otherwise.
 */
package com.welrivik.xdenvision.password;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.welrivik.xdenvision.open.common.OpenAccessInfo;
import com.welrivik.xdenvision.open.common.OpenAccessInfoKeeper;

final class OpenAccessLoginThread extends Thread {
    final RetrieveSuccessWelcomeActivity activity;
    final String                         account;
    final String                         password;

    OpenAccessLoginThread(
            RetrieveSuccessWelcomeActivity retrievesuccesswelcomeactivity,
            String s, String s1) {
        super();
        activity = retrievesuccesswelcomeactivity;
        account = s;
        password = s1;
    }

    public final void run() {
        // Default error code for message 4, used when no info was loaded or the bind returned
        // false. An SDK exception replaces it with the exception's own code.
        int i = 100000;
        boolean flag;
        try {
            OpenAccessInfo openaccessinfo = OpenAccessInfoKeeper
                    .load(activity, activity
                            .getIntent()
                            .getStringExtra(
                                    "com.videogo.EXTRA_LOGIN_OAUTH"));
            com.videogo.a.LoginFacade.getInstance();
            flag = openaccessinfo != null && com.videogo.a.LoginFacade.bindOAuthAccount(account,
                    password, openaccessinfo.getAuthType(),
                    openaccessinfo.getUid(), openaccessinfo.getAccessToken());
        } catch (VideoGoNetSDKException videogonetsdkexception) {
            i = videogonetsdkexception.getErrorCode();
            flag = false;
        }
        if (flag) {
            activity.handler.obtainMessage(3).sendToTarget();
        } else {
            activity.handler.obtainMessage(4, i, 0).sendToTarget();
        }
    }
}
