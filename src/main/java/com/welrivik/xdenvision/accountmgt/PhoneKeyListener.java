/*
 * Keeps the mobile phone field to the ten digits, while getInputType still reports the phone class
 * so the soft keyboard offers a phone pad.
 */
package com.welrivik.xdenvision.accountmgt;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only digits into the mobile phone field.
 */
final class PhoneKeyListener extends NumberKeyListener {
	final AccountModifyActivity activity;

	PhoneKeyListener(AccountModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final char[] getAcceptedChars() {
		// No '-' here, unlike FixPhoneKeyListener for the landline field.
		return new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
	}

	@Override
	public final int getInputType() {
		return InputType.TYPE_CLASS_PHONE;
	}
}
