/*
 * Handles SMS-received broadcasts: when a message body contains the text of a given string
 * resource, the first run of four to eight digits goes to the listener passed to the constructor.
 */
package com.welrivik.xdenvision.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.welrivik.xdenvision.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {

    private SmsCodeListener listener;

    public SMSReceiver(SmsCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();        //获得短息存到bundle中
            if (bundle != null) {
                // Each PDU is parsed separately; a null message or body stops the loop, so any
                // later PDUs are skipped.
                Object[] smsObjs = (Object[]) bundle.get("pdus");
                if (smsObjs != null) {
                    SmsMessage[] messages = new SmsMessage[smsObjs.length];
                    for (int i = 0; i < smsObjs.length; i++) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) smsObjs[i]);
                        if (messages[i] == null) {
                            break;
                        }
                        String smsBody = messages[i].getMessageBody();
                        if (smsBody == null) {
                            break;
                        }
                        if (smsBody.contains(context.getString(R.string.hikvision_sms))) {
                            // The match takes the first run of digits and stops at eight, so
                            // "123456789" yields "12345678", while "123" yields nothing.
                            Pattern pt = Pattern.compile("\\d{4,8}");
                            Matcher m = pt.matcher(smsBody);
                            if (m.find()) {
                                // A multipart message can call the listener once per matching
                                // part.
                                listener.onCodeReceived(m.group());
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Receives each extracted code, called from onReceive.
     */
    public interface SmsCodeListener {
        void onCodeReceived(String code);
    }
}
