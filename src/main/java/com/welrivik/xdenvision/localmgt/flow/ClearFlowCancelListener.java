/*
 * Cancel button of the clear-traffic dialog; its body is empty, so the dialog's default dismissal
 * is the only effect.
 */
package com.welrivik.xdenvision.localmgt.flow;

import android.content.DialogInterface;

final class ClearFlowCancelListener implements
		DialogInterface.OnClickListener {
	final FlowActivity activity;

	ClearFlowCancelListener(FlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
