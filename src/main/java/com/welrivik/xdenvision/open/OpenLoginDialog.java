/*
 * A dialog that can stretch its content view to the full display width. On a click it cancels when
 * the clicked view has no tag and dismisses when the view has one.
 */
package com.welrivik.xdenvision.open;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class OpenLoginDialog extends Dialog implements View.OnClickListener {

	public static interface DialogListener {
	}

	private View contentView;
	private DialogListener listener;

	public final void fitWidthToScreen() {
		contentView.getLayoutParams().width = getContext().getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public final void onClick(View v) {
		if (v.getTag() == null) {
			cancel();
		} else {
			if (listener != null) {
				v.getTag();
			}
			dismiss();
		}
	}

	protected OpenLoginDialog(Context context) {
		super(context);
	}
}
