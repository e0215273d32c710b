/*
 * Swaps a title-bar toggle's label between the checked and unchecked texts on each change, then
 * passes the change on to an optional listener. The label is updated first, so that listener
 * already sees the new text.
 */
package com.videogo.widget;

import android.widget.CompoundButton;

final class TitleBarCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
	final TitleBar titleBar;
	final CharSequence checkedText;
	final CharSequence uncheckedText;
	final CompoundButton.OnCheckedChangeListener listener;

	TitleBarCheckedChangeListener(TitleBar titleBar, CharSequence checkedText, CharSequence uncheckedText, CompoundButton.OnCheckedChangeListener listener)
	{
		this.titleBar = titleBar;
		this.checkedText = checkedText;
		this.uncheckedText = uncheckedText;
		this.listener = listener;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		buttonView.setText(isChecked ? checkedText : uncheckedText);
		if (listener != null)
			listener.onCheckedChanged(buttonView, isChecked);
	}
}
