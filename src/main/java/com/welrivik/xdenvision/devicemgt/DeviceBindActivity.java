/*
 * Shows a camera device beside the account passed in the intent, and lets the user confirm the
 * binding. onCreate looks the device up by the serial in the EXTRA_DEVICE_ID extra and closes the
 * screen if the serial is unknown. Otherwise it fills the views from the device and from the
 * OpenAccessInfo extra. Pressing the bind button runs BindDeviceTask. The task shows a wait dialog
 * and calls isValid on the OAuth provider off the main thread. It then either returns RESULT_OK
 * and finishes, or shows a toast chosen by the captured error code.
 */
package com.welrivik.xdenvision.devicemgt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.common.HikAsyncTask;
import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.open.common.OAuthProvider;
import com.welrivik.xdenvision.open.common.OAuthProvider.OAuthType;
import com.welrivik.xdenvision.open.common.OpenAccessInfo;
import com.welrivik.xdenvision.open.common.TokenChecker;

/**
 * 绑定摄像头设备的设备页面
 */
public class DeviceBindActivity extends RootActivity implements View.OnClickListener {

	private TitleBar titleBar;
	private ImageView deviceImage;
	private TextView deviceName;
	private ImageView userAvatar;
	private TextView userName;
	private Button bindButton;

	private ImageLoader imageLoader;
	private com.videogo.device.DeviceManager deviceManager;
	private DeviceInfoEx deviceInfo;
	private com.videogo.device.DeviceModel deviceType;
	private OAuthType oauthType;
	private OAuthProvider accessHelper;
	private OpenAccessInfo accessInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_bind_page);

		titleBar = (TitleBar)findViewById(R.id.title_bar);
		deviceImage = (ImageView)findViewById(R.id.device_image);
		deviceName = (TextView)findViewById(R.id.device_name);
		userAvatar = (ImageView)findViewById(R.id.user_avatar);
		userName = (TextView)findViewById(R.id.user_name);
		bindButton = (Button)findViewById(R.id.bind_btn);

		imageLoader = ImageLoader.getInstance();
		deviceManager = com.videogo.device.DeviceManager.getInstance();
		// The type name in the extra selects the provider that create builds. BindDeviceTask later
		// casts accessHelper to TokenChecker, so the provider built here must implement that
		// interface or the cast throws.
		oauthType = OAuthType.fromDisplayName(getIntent().getStringExtra("com.videogo.EXTRA_OAUTH_TYPE"));
		accessHelper = OAuthProvider.create(this, oauthType);
		String deviceSerail = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");

		deviceInfo = deviceManager.getDeviceInfoEx(deviceSerail);
		// Returning right after finish skips the rest of onCreate, which would otherwise
		// dereference the null deviceInfo and deviceType.
		if (deviceInfo == null) {
			this.showToast(R.string.device_have_not_added);
			this.finish();
			return;
		} else {
			deviceType = deviceInfo.getDeviceModel();
			// accessInfo is used below without a null check, so the launching intent must carry
			// EXTRA_LOGIN_OAUTH.
			accessInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_LOGIN_OAUTH");
		}

		titleBar.setTitle(R.string.bind_account);
		titleBar.addBackButton(new DeviceBindBackListener(this));

		deviceImage.setImageResource(deviceType.getDrawableResId());
		deviceName.setText(deviceInfo.getName());
		userName.setText(accessInfo.getOpenId());
		imageLoader.displayImage(accessInfo.getNickname(), userAvatar,
				new DeviceImageLoadListener(this));
		bindButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_btn:
			// The device is passed as the task parameter, but doInBackground ignores its params
			// and uses the activity's accessHelper instead.
			new BindDeviceTask(this).execute2(new DeviceInfoEx[]{deviceInfo});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private final class BindDeviceTask extends HikAsyncTask {
		/**
		 * Stays 0 unless the background call throws. A nonzero value selects the failure toast in
		 * onPostExecute.
		 */
		private int errorCode = 0;
		private Context context;
		private Dialog progressDialog;

		@Override
		protected final Object doInBackground(Object[] params) {
			try {
				// The boolean is autoboxed. onPostExecute casts the result back to Boolean, so
				// this method must return only Boolean values.
				return ((TokenChecker)accessHelper).isValid();
			} catch (VideoGoNetSDKException e) {
				errorCode = e.getErrorCode();
				return false;
			}
		}

	    @Override
		protected final void onPostExecute(Object resultObject) {
			Boolean result = (Boolean) resultObject;
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Success and failure are checked separately. When isValid returns normally, errorCode
			// is still 0, so only the success path runs.
			if (result) {
				DeviceBindActivity.this.showToast(R.string.binding_success);
				DeviceBindActivity.this.setResult(RESULT_OK);
				DeviceBindActivity.this.finish();
			}
			if (errorCode != 0) {
				// For example, an exception with code 102003 shows the offline message. A code
				// without its own case, such as 500, shows the generic message with the code
				// filled in by showToastWithCount.
				switch (errorCode) {
				case 99991:
					DeviceBindActivity.this.showToast(R.string.binding_fause_network);
					break;
				case 102003:
					DeviceBindActivity.this.showToast(R.string.binding_fause_device_offline);
					break;
				default:
					DeviceBindActivity.this.showToastWithCount(R.string.binding_fause_exception, errorCode);
					break;
				}
			}
	    }

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the user stays on the screen while the check
			// runs. onPostExecute dismisses the dialog created here.
			progressDialog = new com.videogo.widget.WaitDialog(DeviceBindActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		public BindDeviceTask(Context context) {
			super();
			this.context = context;
		}

	}

}
