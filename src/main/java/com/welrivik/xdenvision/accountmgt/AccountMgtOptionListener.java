/*
 * Maps the avatar menu choice to an action: item 0 calls gotoPhotograph and item 1 calls
 * gotoPickPhoto on the activity, and any other index is ignored.
 */
package com.welrivik.xdenvision.accountmgt;

import com.videogo.widget.MenuDialog;

final class AccountMgtOptionListener implements MenuDialog.MenuClickListener {
	final AccountMgtActivity instance;
	
	AccountMgtOptionListener(AccountMgtActivity instance) {
		this.instance = instance;
	}

    @Override
    public final void onClick(int which) {
        switch (which) {
        default:
            return;
        case 0:
        	AccountMgtActivity.gotoPhotograph(instance);
            return;
        case 1:
            AccountMgtActivity.gotoPickPhoto(instance);
        }
    }
}
