/*
 * Shows the about screen. onCreate fills the version label from LocalInfo, shows the website
 * address, hides the share, website and phone rows, and reveals an update hint when the stored
 * RemoteVersion is flagged. onClick routes taps by view id to statistics events plus the intro,
 * terms, privacy, promotion, browser or dialer screens. A version check started from onClick
 * reports back through onUpdateResult, which turns each result code into a dialog, a toast or the
 * UpdateActivity screen, and shares a found version through UpdateFacade and a broadcast.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.RemoteVersion;
import com.videogo.stat.HikStat;
import com.videogo.util.LocalInfo;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.update.UpdateActivity;

/**
 * 关于页面
 */

public class AboutActivity extends RootActivity implements View.OnClickListener, com.videogo.update.UpdateResultListener {
	/**
	 * Made non-cancelable in onCreate and dismissed by onUpdateResult for the result codes -1, 0,
	 * 100 and 1000.
	 */
	private WaitDialog loadingDialog = null;

	private TextView versionText = null;

	private ViewGroup shareLayout = null;
	private ViewGroup webLayout = null;
	private ViewGroup phoneLayout = null;
	
	private TitleBar titleBar;

	private LocalInfo config = null;
	private com.videogo.constant.ServiceUrls constants;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_page);
		titleBar = (TitleBar) this.findViewById(R.id.title_bar);
		
		versionText = (TextView) this.findViewById(R.id.version_text);
		
		shareLayout = (ViewGroup) this.findViewById(R.id.share_to_friend_layout);
		webLayout = (ViewGroup) this.findViewById(R.id.service_web_layout);
		phoneLayout = (ViewGroup) this.findViewById(R.id.service_phone_layout);
		
		config = LocalInfo.getInstance();
		if (config != null) {
			// With a version name of 2.1 the label reads V2.1; a missing LocalInfo instance shows
			// New instead.
			versionText.setText("V" + config.getVersionName());
		} else {
			versionText.setText("New");
		}
		
		constants = com.videogo.constant.ServiceUrls.getInstance();
		loadingDialog = new WaitDialog(this);
		loadingDialog.setCancelable(false);
		// The share, website and phone rows start as GONE, so their onClick branches only matter
		// if the rows are made visible again.
		shareLayout.setVisibility(View.GONE);
		webLayout.setVisibility(View.GONE);
		phoneLayout.setVisibility(View.GONE);
		
		TextView tv = (TextView) findViewById(R.id.about_page_web_tv);
		// The same WEBSITE address is opened in a browser by the service_web_layout branch of
		// onClick.
		tv.setText(com.videogo.constant.ServiceUrls.getUrl(com.videogo.constant.ServiceUrls.WEBSITE));
		
		RemoteVersion remoteVersion = com.videogo.update.UpdateFacade.getInstance().getRemoteVersion();
		// A stored RemoteVersion shows the update hint only when its getUpdateFlag() is 1.
		if((remoteVersion != null) && (remoteVersion.getUpdateFlag() == 1)) {
			String fileName = remoteVersion.getFileName();
			// Without a file name the version_update_to text keeps its layout value and is only
			// made visible.
			if(fileName != null) {
				fileName = getResources().getString(R.string.version_update_to) + fileName;
				((TextView) findViewById(R.id.version_update_to)).setText(fileName);
			}
			
			((TextView) findViewById(R.id.version_update_to)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.update_iv)).setVisibility(View.VISIBLE);
		}
		

		titleBar.setTitle(R.string.about_vstone_txt);
		titleBar.addBackButton(new BackClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.service_intro_layout:
			HikStat.onEvent(this, com.videogo.stat.HikAction.ABOUT_servIntroduce);
			Intent serviceIntro = new Intent(AboutActivity.this, HikServiceIntroActivity.class);
			startActivity(serviceIntro);
			break;
		case R.id.version_check_layout:
			HikStat.onEvent(this, com.videogo.stat.HikAction.ABOUT_checkVersion);
			// Only starts the check; the result arrives later in onUpdateResult(...).
			new com.videogo.update.UpdateChecker(AboutActivity.this).execute(new Void[0]);
			break;
		case R.id.service_terms_layout:
			HikStat.onEvent(this, com.videogo.stat.HikAction.ABOUT_termOfService);
			Intent terms = new Intent(AboutActivity.this, ServiceTermActivity.class);
			startActivity(terms);
			break;
		case R.id.privacy_statement_layout:
			// Passing false for com.videogo.EXTRA_FLAG makes ServiceTermActivity load the privacy
			// statement instead of its default service terms.
			terms = new Intent(this, ServiceTermActivity.class);
			terms.putExtra("com.videogo.EXTRA_FLAG", false);
			startActivity(terms);
			break;
		case R.id.promotion_layout:
			Intent promotion = new Intent(this, PromotionActivity.class);
			startActivity(promotion);
			break;

		case R.id.service_web_layout:
			HikStat.onEvent(this, com.videogo.stat.HikAction.ABOUT_gotoshipin7);
			Uri uri = Uri.parse(com.videogo.constant.ServiceUrls.getUrl(com.videogo.constant.ServiceUrls.WEBSITE));
			Intent wen_intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(wen_intent);
			break;
		case R.id.service_phone_layout:
			HikStat.onEvent(this, com.videogo.stat.HikAction.ABOUT_telephone);
			// Builds a tel: URI from the about_page_phone_text string; ACTION_CALL places the call
			// directly rather than only opening the dialer.
			uri = Uri.parse("tel:" + getString(R.string.about_page_phone_text));
			Intent callintent = new Intent(Intent.ACTION_CALL, uri);
			startActivity(callintent);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onUpdateResult(int checkResult, RemoteVersion newVersion, boolean isBeta) {
		switch (checkResult) {
		// Codes -1 and 0 share the no-update answer, and the alert is shown only while the
		// activity is not finishing, so it is never put on a window that is going away.
		case -1:
		case 0:
			loadingDialog.dismiss();
			
			Dialog alertDialog = new AlertDialog.Builder(this)
					.setMessage(getString(R.string.about_page_version_no_update))
					.setPositiveButton(R.string.confirm, new DismissClickListener(this))
					.create();

			if (alertDialog != null && !isFinishing()) {
				alertDialog.show();
			}

			break;
		case 1:
			// Storing the found version in UpdateFacade lets a later onCreate show the update
			// hint; the broadcast then announces it and UpdateActivity receives it as a non-forced
			// update.
			com.videogo.update.UpdateFacade.getInstance().setRemoteVersion(newVersion);
			
			Intent mIntent = new Intent();
			mIntent.setAction("com.vedeogo.action.VERSION_UPDATE_BROADCAST_ACTION");
			sendBroadcast(mIntent);
			
			Intent intent = new Intent(this, UpdateActivity.class);
			intent.putExtra("client_version_info", newVersion);
			intent.putExtra("update_force", false);
			// isBeta travels under the update_is_exist key.
			intent.putExtra("update_is_exist", isBeta);
			startActivity(intent);

			break;
		case 100:
			loadingDialog.dismiss();
			showToast(R.string.offline_warn_text);
			break;
		case 1000:
			loadingDialog.dismiss();
			showToast(R.string.version_check_fail);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only passes the result on to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
