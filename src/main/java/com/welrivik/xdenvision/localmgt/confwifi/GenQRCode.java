/*
 * Shows a QR code built from the Wi-Fi name and password passed in the intent, joined as
 * name&&password. Back closes the screen; confirm sets the result code that also closes the Wi-Fi
 * details screen.
 */
package com.welrivik.xdenvision.localmgt.confwifi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.videogo.localmgt.confwifi.QRutil;
import com.videogo.main.RootActivity;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;

public class GenQRCode extends RootActivity {

	private ImageView qrImageView;
	private TitleBar titleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gen_qr_code);
		qrImageView = (ImageView)findViewById(R.id.qr_code);
		
		titleBar = (TitleBar)findViewById(R.id.titleBar);
		titleBar.setTitle(R.string.wificonf_title);
		
		titleBar.addLeftButton(R.drawable.common_title_back_selector, new QrBackClickListener(this));
		titleBar.addRightButton(R.drawable.common_title_confirm, new QrConfirmClickListener(this));
		
		Bundle bundle = getIntent().getExtras();
		// With no extras, the image view keeps its layout content.
		if(bundle != null){
			// A missing key gives null, which string concatenation writes as the text null.
			String qrContent = bundle.getString(GatherWifiInfoActivity.SSID_EXTRA) + "&&" +bundle.getString(GatherWifiInfoActivity.PWD_EXTRA);
			LogUtil.debugLog("qrssid", bundle.getString(GatherWifiInfoActivity.SSID_EXTRA));
			Bitmap bitMap = QRutil.createQRCode(qrContent);
			qrImageView.setImageBitmap(bitMap);
		}
	}

	
	
}
