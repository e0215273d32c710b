/*
 * A frame layout that inflates exception_layout and fills its image, prompt text and action button
 * from the exceptionImage, exceptionText and buttonText XML attributes.
 */
package com.videogo.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renririx.R;

public class ExceptionView extends FrameLayout {
	
	public ExceptionView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExceptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(getContext()).inflate(
				R.layout.exception_layout, this);
		faceImage = (ImageView) findViewById(R.id.exception_face);
		promptText = (TextView) findViewById(R.id.exception_prompt);
		handleButton = (Button) findViewById(R.id.handle_button);
		TypedArray array = getContext().obtainStyledAttributes(attrs,
				R.styleable.ExceptionView, defStyle, 0);
		promptText.setText(array
				.getText(R.styleable.ExceptionView_exceptionText));
		faceImage.setImageDrawable(array
				.getDrawable(R.styleable.ExceptionView_exceptionImage));
		CharSequence buttonString = array
				.getText(R.styleable.ExceptionView_buttonText);
		// A missing or empty buttonText hides the button with GONE, so it takes no space in the
		// layout.
		handleButton.setVisibility(TextUtils.isEmpty(buttonString) ? GONE
				: VISIBLE);
		handleButton.setText(buttonString);
		// The TypedArray is recycled only after all three attributes are read, since it must not
		// be used once recycled.
		array.recycle();
	}

	private ImageView faceImage;
	private TextView promptText;
	private Button handleButton;
}
