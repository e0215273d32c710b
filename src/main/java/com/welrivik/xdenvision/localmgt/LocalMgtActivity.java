/*
 * Shows the local management menu. onCreate binds every row and button to one shared
 * MenuClickListener, registers a version-update receiver and sets the notice dots from LocalInfo.
 * onResume refreshes those dots and gives the download helper a new DownloadProgressListener, and
 * onPause clears it, so download callbacks reach this screen only while it is in front. The
 * receiver registered in onCreate is released in onDestroy. LogoutTask, started from the logout
 * and quit dialogs, resets downloads and logs out in doInBackground behind a wait dialog that
 * can't be cancelled, then either restarts at login or sends the app to the background.
 */
package com.welrivik.xdenvision.localmgt;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.videogo.accountmgt.UserInfo;
import com.videogo.common.HikAsyncTask;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.localmgt.download.DownloadHelper;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.main.MainTabActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

import android.app.Dialog;

/**
 * 本地管理界面
 */
public class LocalMgtActivity extends RootActivity {

	private TitleBar titleBar;
	private ViewGroup imageManageLayout;//图片管理
	private ViewGroup accountManageLayout;//帐号管理
	private ViewGroup settingLayout;//设置
	private ViewGroup wifiConfigLayout;//添加设备
	private ViewGroup statisticsLayout;//流量统计
	private ViewGroup mallLayout;//设备商城
	private ViewGroup helpLayout;//帮助中心
	private ViewGroup customerServiceLayout;//客服中心
	private ViewGroup feedbackLayout;//意见反馈
	private ViewGroup aboutLayout;//关于
	private Button logoutButton;//注销按钮
	private Button quitButton;//退出按钮
	
	private View settingLayoutNotice;

	private View versionNotice;
	
	private View.OnClickListener clickListener;
	
	private BroadcastReceiver updateReceiver;
	
	private UserInfo userInfo;
	/**
	 * LocalInfo singleton whose new-version and new-download flags the two notice views mirror.
	 */
	private com.videogo.util.LocalInfo localSettings;
	
	/**
	 * Package-private so DownloadDoneDotTask and DownloadProgressDotTask can show it directly.
	 */
	View imgManageDot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.localmgt_page);
		
		titleBar = (TitleBar)findViewById(R.id.title_bar);
		imageManageLayout = (ViewGroup)findViewById(R.id.image_manage_layout);
		accountManageLayout = (ViewGroup)findViewById(R.id.account_manage_layout);
		settingLayout = (ViewGroup)findViewById(R.id.setting_layout);
		wifiConfigLayout = (ViewGroup)findViewById(R.id.wifi_config_layout);
		// The row stays hidden, so its MenuClickListener case runs only if something makes the row
		// visible again.
		wifiConfigLayout.setVisibility(View.GONE);
		statisticsLayout = (ViewGroup)findViewById(R.id.statistics_layout);
		mallLayout = (ViewGroup)findViewById(R.id.mall_layout);

		helpLayout = (ViewGroup)findViewById(R.id.help_layout);
		customerServiceLayout = (ViewGroup)findViewById(R.id.customer_service_layout);
		feedbackLayout = (ViewGroup)findViewById(R.id.feedback_layout);
		aboutLayout = (ViewGroup)findViewById(R.id.about_layout);

		versionNotice = findViewById(R.id.version_notice);
		logoutButton = (Button)findViewById(R.id.logout_button);
		quitButton = (Button)findViewById(R.id.quit_button);

		settingLayoutNotice = findViewById(R.id.setting_layout_notice);

		imgManageDot = findViewById(R.id.img_manage_dot);
		
		userInfo = com.videogo.accountmgt.AccountFacade.getInstance().getUserInfo();

		localSettings = com.videogo.util.LocalInfo.getInstance();
		
		updateReceiver = new VersionUpdateReceiver(this);
		
		// Needs localSettings and both notice views, so it has to run after they are assigned
		// above.
		updateNoticeDots();

// 注册版本更新广播
		registerReceiver(updateReceiver,new IntentFilter("com.vedeogo.action.VERSION_UPDATE_BROADCAST_ACTION"));
		
		titleBar.setTitle(R.string.localmgt_management_txt);
		
		// Hidden like the wifi row, though it still gets the shared click listener below.
		helpLayout.setVisibility(View.GONE);
		
		clickListener = new MenuClickListener(this);
		imageManageLayout.setOnClickListener(clickListener);
		accountManageLayout.setOnClickListener(clickListener);
		settingLayout.setOnClickListener(clickListener);
		wifiConfigLayout.setOnClickListener(clickListener);
		statisticsLayout.setOnClickListener(clickListener);
		mallLayout.setOnClickListener(clickListener);

		helpLayout.setOnClickListener(clickListener);
		customerServiceLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
		quitButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Sets each notice view from the current LocalInfo flags; it runs in onCreate and on every
	 * onResume, so flags changed on other screens show when the user comes back.
	 */
	private void updateNoticeDots() {	
// 设置(新版本)
		if (localSettings.hasNewVersion()) {
			settingLayoutNotice.setVisibility(View.VISIBLE);
		} else {
			settingLayoutNotice.setVisibility(View.GONE);
		}
		
// 图片管理(新下载)
		if (localSettings.isDownloadNew()) {
			imgManageDot.setVisibility(View.VISIBLE);
		} else {
			imgManageDot.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The tab host is updated only when this activity runs inside MainTabActivity; a null
		// parent skips the call.
		if ((getParent() != null) && (getParent() instanceof MainTabActivity)) {
			((MainTabActivity) getParent()).setTabEnabled(4);
		}
		updateNoticeDots();
		// A new listener replaces whatever was set before; onPause sets it back to null, so the
		// two calls must stay paired.
		DownloadHelper.getInstance().setDownloadListener(new DownloadProgressListener(this));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Without this, callbacks for downloads finishing in the background would keep posting
		// tasks to this activity's views.
		DownloadHelper.getInstance().setDownloadListener(null);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(updateReceiver);
	}


	/**
	 * Logout worker: its one Boolean argument picks the ending, true from the logout dialog
	 * (restart at login) and false from the quit dialog (finish and move the task back).
	 */
	final class LogoutTask extends HikAsyncTask<Boolean, Void, Void> {
		private boolean exitApp = false;

		private Dialog progressDialog;

		@Override
		protected final Void doInBackground(Boolean... params) {
			// Missing or empty params leave exitApp false, which takes the quit ending.
			if (params!=null && params.length >0)
				exitApp = params[0];
			
			// Downloads are reset before the logout call, so no transfer keeps running for the
			// account being logged out.
			DownloadHelper.getInstance().reset();
			com.videogo.a.LoginFacade.getInstance().logout(LocalMgtActivity.this, exitApp);
			return null;
		}

		@Override
		protected final void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			// onPreExecute runs before the background work and creates the dialog, so it is never
			// null here.
			progressDialog.dismiss();
			
			// Example: logout confirm passes true, so the login screen is started and this
			// activity finishes; quit confirm passes false, so all single activities finish and
			// the task goes to the back before this one finishes.
			if (exitApp) {
				ActivityUtils.restartToLogin(LocalMgtActivity.this);
				LocalMgtActivity.this.finish();
			} else {
				((CustomApplication) getApplication()).finishAllSingleActivitys();
				moveTaskToBack(true);
				finish();
			}
		}

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			progressDialog = new WaitDialog(LocalMgtActivity.this);
			// Not cancelable, so the user can't dismiss the wait dialog while logout is still
			// running.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
