package com.welrivik.xdenvision.accountmgt;

import com.videogo.widget.y;

/**
 * Option 0 and option 1 go to the two AccountMgtActivity handlers; any other value is ignored.
 */
final class AccountMgtOptionListener implements y.b {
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
        	AccountMgtActivity.handleMenuOption0(instance);
            return;
        case 1:
            AccountMgtActivity.handleMenuOption1(instance);
        }
    }
}
