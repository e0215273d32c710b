/*
 * Translucent, title-less progress dialog with an optional message, which may be set before or
 * after the dialog is created. onCreate and setMessage apply the same layout rule. A null or empty
 * message hides the text and gives the spinner 32dp margins; otherwise the text shows, with 16dp
 * above and 14dp below the spinner. show, dismiss and cancel print any exception from the base
 * call instead of throwing it, and cancel does nothing once the Activity is finishing.
 */
package com.videogo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.util.Utils;
import com.renririx.R;

public final class WaitDialog extends Dialog {
	private ProgressBar progressBar = null;
	private TextView messageView = null;
	private String message = null;
	
	/**
	 * Used for dp conversion and cast to Activity in cancel, so cancel needs an Activity context.
	 */
	private Context context;

	public WaitDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_dialog);
		this.progressBar = ((ProgressBar) findViewById(R.id.wait_bar));
		this.messageView = ((TextView) findViewById(R.id.wait_tv));
		
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.progressBar.getLayoutParams();
		if ((this.message == null) || (this.message.isEmpty())) {
			layoutParams.topMargin = Utils.dip2px(this.context, 32.0F);
			layoutParams.bottomMargin = Utils.dip2px(this.context, 32.0F);
			this.messageView.setVisibility(View.GONE);
		} else {
			layoutParams.topMargin = Utils.dip2px(this.context, 16.0F);
			layoutParams.bottomMargin = Utils.dip2px(this.context, 14.0F);
			this.messageView.setVisibility(View.VISIBLE);
			this.messageView.setText(this.message);
		}
	}

	public final void setMessage(String message) {
		this.message = message;
		// Before onCreate the views do not exist yet; the message is only stored, and onCreate
		// applies it.
		if (this.messageView != null) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.progressBar.getLayoutParams();
			if ((this.message == null) || (this.message.isEmpty())) {
				layoutParams.topMargin = Utils.dip2px(this.context, 32.0F);
				layoutParams.bottomMargin = Utils.dip2px(this.context, 32.0F);
				this.messageView.setVisibility(View.GONE);
			} else {
				layoutParams.topMargin = Utils.dip2px(this.context, 16.0F);
				layoutParams.bottomMargin = Utils.dip2px(this.context, 14.0F);
				this.messageView.setVisibility(View.VISIBLE);
				this.messageView.setText(this.message);
			}
		}
	}

	@Override
	public final void show() {
		// An exception from the base show is printed instead of thrown, so callers need no guard.
		if (this.context != null)
			try {
				super.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public final void dismiss() {
		if (this.context != null)
			try {
				super.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	public final void cancel() {
		if ((this.context != null) && (!((Activity) this.context).isFinishing()))
			try {
				super.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
