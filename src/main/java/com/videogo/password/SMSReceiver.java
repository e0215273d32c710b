/*
 * Broadcast receiver that scans incoming SMS bodies for a verification code and passes it to the
 * listener given at construction.
 */
package com.videogo.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.renririx.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {
	
	public interface SmsCodeListener {
		public void onCodeReceived(String code);
	}
	

	
	private SmsCodeListener listener;
	public SMSReceiver(SmsCodeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent){
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				Object[] object = (Object[]) bundle.get("pdus");
				if (object != null) {
					SmsMessage[] message = new SmsMessage[object.length];
					for (int i = 0; i < object.length; i++) {
						// Each PDU is decoded separately; a null message or body stops processing
						// of the remaining PDUs.
						message[i] = SmsMessage.createFromPdu((byte[]) object[i]);
						if (message[i] == null) {
							return;
						}
						String str = message[i].getMessageBody();
						if (str == null) {
							return;
						}
						// Only bodies containing one of two string-resource texts are searched;
						// the first run of 4 to 8 digits is taken, so "code 123456 valid" yields
						// "123456" and a 10-digit run yields its first 8.
						if (str.contains(context.getString(R.string.hikvision_sms)) || str.contains(context.getString(R.string.ezviz_sms))) {
							Pattern p = Pattern.compile("\\d{4,8}");
							Matcher m = p.matcher(str);
							if (m.find()) {
								listener.onCodeReceived(m.group());
							}
						}
					}
				}
			}
		}
	}
}
