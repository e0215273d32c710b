/*
 * Screen shown after a password reset; it signs the user back in with the credentials stored in
 * LocalInfo. Without an OAuth extra it logs in directly; with one it first binds the third-party
 * account through the presenter, then logs in with the third-party uid and token. Presenter
 * subscribers call back into the view methods. Success leads to onBindSuccess and the main tabs.
 * Any bind or login error code leads to onBindError, which picks the next screen.
 */
package com.welrivik.xdenvision.pre.password;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.login.AccountBindActivity;
import com.welrivik.xdenvision.login.VerifyCodeActivity;
import com.welrivik.xdenvision.main.MainTabActivity;
import com.welrivik.xdenvision.open.common.OAuthProvider;
import com.welrivik.xdenvision.open.common.OpenAccessInfo;
import com.welrivik.xdenvision.open.common.OpenAccessInfoKeeper;
import com.welrivik.xdenvision.pre.BaseActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

/**
 * 密码重置成功引导界面
 */
public class RetrieveSuccessWelcomeActivity extends BaseActivity implements RetrieveSuccessWelcomeActivityContract.WelcomeView {
    /**
     * Tag used only by the error log in onBindError's default branch.
     */
    private static String logTag = "RetrieveSuccessWelcomeActivity";

    @Bind(R.id.loading_progress)
    ProgressBar mWaitingBar = null;

    /**
     * Filled in onCreate; onBindSuccess reads it again to check the push setting.
     */
    private com.videogo.util.LocalInfo localInfo = null;
    private String userName = null;// 用户名
    private String password = null;// 登录密码

    /**
     * Raw OAuth extra from the intent; null selects the plain login path, and the 109105 branch
     * resolves it to a provider label.
     */
    private String oauthInfo;

    private RetrieveSuccessWelcomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupWindow(getWindow());
        setContentView(R.layout.retrieve_success_welcome_page);
        presenter = new RetrieveSuccessWelcomePresenter(this);
        // Binding must precede startLogin so mWaitingBar is set; while it is null, the waiting bar
        // is neither shown nor hidden.
        ButterKnife.bind(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        localInfo = com.videogo.util.LocalInfo.getInstance();
        if (localInfo != null) {
            localInfo.setScreenSize(width, height);
            // Status bar height is taken as 25 density-independent pixels, rounded up: density 1.5
            // gives 37.5, stored as 38.
            int mHeaderHeight = (int) Math.ceil(dm.density * 25);
            localInfo.setStatusBarHeight(mHeaderHeight);
            userName = localInfo.getUserName();
            password = localInfo.getPassword();
        }

        oauthInfo = getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH");

        if (oauthInfo == null) {
            // The region id goes in as serverType, and loginAndSave prefixes it to the user name
            // for the login request.
            startLogin(userName, password, null, com.videogo.util.LocalInfo.getInstance().getRegionId());
        } else {
            // The user name gets the same getRegionId() prefix that the plain path passes as serverType.
            String username = com.videogo.util.LocalInfo.getInstance().getRegionId() + userName;
            String pwd = password;
            // The saved OpenAccessInfo is looked up with the same extra string that selected this
            // path.
            OpenAccessInfo info = OpenAccessInfoKeeper.load(this, getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));

            // The bind result comes back via onOauthLogin or onBindError, and neither path shows
            // the waiting bar before this call.
            presenter.bindAccount(info.getAuthType(), info.getUid(), info.getAccessToken(), username, pwd);
        }
    }

    /**
     * Shows the waiting bar, then starts the login; WelcomeLoginSubscriber later calls
     * onBindSuccess or onBindError.
     */
    private void startLogin(String username, String pwd, String oAuth, String serverType) {
        if (mWaitingBar != null) mWaitingBar.setVisibility(View.VISIBLE);

        presenter.loginAndSave(username, pwd, serverType, oAuth);
    }

    /**
     * Reached after the bind succeeds: logs in with the uid as user name, the access token as
     * password and the auth type as oAuth. The empty serverType means no prefix is added, since ""
     * + uid is just uid.
     */
    @Override
    public final void onOauthLogin() {
        hideWaiting();
        OpenAccessInfo info = OpenAccessInfoKeeper.load(this, getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        startLogin(info.getUid(), info.getAccessToken(), info.getAuthType(), "");
    }

    /**
     * Handles both bind and login failures. Codes 106002 and 101015 open other screens directly.
     * Every other code shows a toast and returns to account binding.
     */
    @Override
    public final void onBindError(int errorCode) {
        hideWaiting();
        switch (errorCode) {
            case 106002:
                // This branch starts hardware verification and leaves this activity open.
                ActivityUtils.startVerifyHardwareActivity(this, null);
                break;
            case 101015:// 需要验证码
                // The code screen gets the stored credentials and the OAuth extra, so it can
                // retry, and this screen finishes.
                Bundle bundle = new Bundle();
                bundle.putString("userName", userName);
                bundle.putString("password", password);
                bundle.putString("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                Intent intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtras(bundle);
                this.startActivity(intent);
                finish();
                break;
            case 109103:// 密码不正确
                Utils.showToast(this, R.string.third_password_error);
                goToAccountBind();
                break;
            case 109105:// 已被绑定
                // If the OAuth string maps to no provider, the toast is skipped, but the user
                // still goes to account binding.
                OAuthProvider.OAuthType authType = OAuthProvider.OAuthType.fromDisplayName(oauthInfo);
                if (authType != null) {
                    String msg = getString(R.string.third_already_binded, getString(authType.getLabelRes()));
                    Utils.showToast(this, msg);
                }
                goToAccountBind();
                break;
            case 99991:// 网络错误
                Utils.showToast(this, R.string.binding_fause_network);
                goToAccountBind();
                break;
            case 109104:// 该第三方不支持绑定
                Utils.showToast(this, R.string.third_unsupport);
                goToAccountBind();
                break;
            default:
                // Unknown codes go into the toast text and the error log.
                Utils.showToast(this, R.string.binding_fause_exception, errorCode);
                goToAccountBind();
                LogUtil.errorLog(logTag, "default, errCode:" + errorCode);
                break;
        }
    }

    /**
     * Reached after login data has been saved by WelcomeLoginSubscriber; opens the main tabs and
     * finishes this screen.
     */
    @Override
    public final void onBindSuccess() {
        hideWaiting();

        // The push service starts only when message push is enabled in LocalInfo.
        if (localInfo.isMessagePushEnabled()) {
            // 初始化推送服务
            AndroidpnUtils.startPushService(this);
        }
        Intent intent = new Intent(RetrieveSuccessWelcomeActivity.this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 隐藏等待条
     */
    private void hideWaiting() {
        if (mWaitingBar != null) mWaitingBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 跳转到账号绑定页面
     */
    private void goToAccountBind() {
        Intent intent = new Intent(this, AccountBindActivity.class);
        // CLEAR_TOP brings back an AccountBindActivity already in the task and removes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The OAuth extra is forwarded so the bind screen knows which provider to bind.
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
        finish();
    }
}
