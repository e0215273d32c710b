/*
 * Routes the menu pick to goToRetrievePassword: position 0 passes mode 2, position 1 passes mode
 * 1, and other positions do nothing.
 */
package com.welrivik.xdenvision.login;

final class AccountBindPickerListener implements com.videogo.widget.MenuDialog.MenuClickListener {
	final AccountBindActivity activity;
	
	AccountBindPickerListener(AccountBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(int position) {
		switch (position) {
		case 0:
			activity.goToRetrievePassword(2);
			break;
		case 1:
			activity.goToRetrievePassword(1);
			break;
		}
	}
}
