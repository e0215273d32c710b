/*
 * Screen shown after registration that logs the new account in automatically. onCreate reads the
 * phone number, password and an optional region prefix from the intent, stores them with the OAuth
 * extra in LocalInfo, and starts RegisterWelcomeLoginTask on a new thread. The task reports
 * through RegisterSuccessWelcomeHandler: 1001 opens the main tabs, while 1002 shows the error and
 * returns to login. This screen finishes on either message.
 */
package com.welrivik.xdenvision.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.main.RootActivity;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.MainTabActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

public class RegisterSuccessWelcomeActivity extends RootActivity {

    RegisterSuccessWelcomeHandler handler = null;
    private ProgressBar loadingProgress = null;

    com.videogo.util.LocalInfo userInfo = null;
    String phoneNo;
    String password;
    /**
     * Stays empty unless the intent carries a usable "regon" value; the login task puts it before
     * the phone number.
     */
    String region = "";

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Utils.setupWindow(getWindow());
        setContentView(R.layout.register_success_welcome_page);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            phoneNo = extras.getString("phone_no_key");
            password = extras.getString("pwd_key");
            // A missing value, or the text "null" in any letter case, leaves region empty; for
            // example "NULL" is ignored.
            if (extras.getString("regon") != null && !extras.getString("regon").equalsIgnoreCase("null")) {
                region = extras.getString("regon");
            }
        }

        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        handler = new RegisterSuccessWelcomeHandler();
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
        userInfo = com.videogo.util.LocalInfo.getInstance();
        String oauth = getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH");
        // Credentials are stored in LocalInfo before login, so they are set even if the login
        // fails.
        if (userInfo != null) {
            userInfo.setUserName(phoneNo);
            userInfo.setPassword(password);
            userInfo.setOauth(oauth);
            userInfo.setRegionId(region);
        }
        // Starts after userInfo and the handler are set, because the task reads both from this
        // activity.
        new Thread(new RegisterWelcomeLoginTask(this)).start();
    }

    final class RegisterSuccessWelcomeHandler extends Handler {
        public final void handleMessage(Message msg) {
            Intent intent;
            int errorCode;
            switch (msg.what) {
                // login succeeded
                case 1001:
                    if (loadingProgress != null) {
                        loadingProgress.setVisibility(View.INVISIBLE);
                    }
                    // The push service starts only when the stored setting allows it.
                    if (userInfo.isMessagePushEnabled()) {
                        AndroidpnUtils.startPushService(RegisterSuccessWelcomeActivity.this);
                    }
                    intent = new Intent(RegisterSuccessWelcomeActivity.this,
                            MainTabActivity.class);
                    startActivity(intent);
                    RegisterSuccessWelcomeActivity.this.finish();
                    break;
                // login failed
                case 1002:
                    errorCode = msg.arg1;
                    if (loadingProgress != null) {
                        loadingProgress.setVisibility(View.INVISIBLE);
                    }
                    // arg1 holds the code from VideoGoNetSDKException.getErrorCode().
                    showToast(R.string.login_fail, errorCode);
                    // On failure the user goes back to the login screen; there is no retry.
                    ActivityUtils.restartToLogin(RegisterSuccessWelcomeActivity.this);
                    RegisterSuccessWelcomeActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    }
}
