/*
 * A single-line text field with a clear button, set up from XML attributes for text, hint, input
 * type, IME options and maximum length. ClearTextListener empties the field,
 * ClearButtonTextWatcher shows or hides the button, and updatePadding keeps text clear of the
 * button.
 */
package com.videogo.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.videogo.util.Utils;
import com.renririx.R;

public class SingleEditText extends FrameLayout {

	public SingleEditText(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SingleEditText(final Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(getContext()).inflate(R.layout.single_edittext,
				this);

		clearButton = (ImageButton) findViewById(R.id.del_button);
		editText = (EditText) findViewById(R.id.text);
		TypedArray array = getContext().obtainStyledAttributes(attrs,
				R.styleable.SingleEditText, defStyle, 0);
		editText.setText(array.getText(R.styleable.SingleEditText_text));
		editText.setHint(array.getText(R.styleable.SingleEditText_hint));
		editText.setInputType(array.getInt(
				R.styleable.SingleEditText_inputType, 0));
		editText.setImeOptions(array.getInt(
				R.styleable.SingleEditText_imeOptions, 0));
		// 设置输入框最大字符数为指定的字符数
		int maxLength = array.getInt(R.styleable.SingleEditText_maxLength, -1);
		// A missing or negative maxLength (default -1) installs an empty filter array, so no limit
		// applies. A value of 0 or more installs a LengthFilter of that many characters.
		if (maxLength >= 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		} else {
			editText.setFilters(new InputFilter[] {});
		}
		array.recycle();

		// Visibility is set here because the text watcher is added only at the end of the
		// constructor and never sees the text taken from attributes.
		clearButton.setVisibility(editText.getText().length() == 0 ? GONE
				: VISIBLE);
		updatePadding();
		clearButton.setOnClickListener(new ClearTextListener(this));
		editText.setSingleLine(true);
		editText.addTextChangedListener(new ClearButtonTextWatcher(this));
	}

	/**
	 * 把clearButton的宽度考虑到EditText的padding里
	 */
	final void updatePadding() {
		// Right padding is 10 dp in pixels, plus the drawable's intrinsic width when the button is
		// not GONE. For example, 20 px plus a 48 px drawable gives 68 px. Top and bottom padding
		// become 0.
		int padding = Utils.dip2px(getContext(), 10.0F);
		if (clearButton.getVisibility() != GONE) {
			padding += clearButton.getDrawable().getIntrinsicWidth();
		}
		editText.setPadding(editText.getPaddingLeft(), 0, padding, 0);
	}

	ImageButton clearButton;
	EditText editText;
}
