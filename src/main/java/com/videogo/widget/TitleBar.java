/*
 * Inflates the title_bar layout and keeps its left, right and title containers so the add methods
 * can put views into them. It also adds a hidden menu icon beside the title. The constructor
 * applies the title colour, text-button colour, background, title text and optional back button
 * from attributes. Icon buttons, text buttons and check buttons are all built through createButton
 * or set up alike with dp sizes and padding.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renririx.R;

/**
 * The screens' title bar: buttons on the left, the title in the middle, buttons and views on the
 * right. Layout attributes: textColor (title), textButtonColor (text buttons), background,
 * backButton (adds a back button that closes the activity) and titleText.
 */
public class TitleBar extends FrameLayout {

	/**
	 * Kept so the add methods can build new views after construction.
	 */
	final Context context;
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private ViewGroup titleLayout;
	private TextView titleView;
	private ImageView menuIcon;
	/**
	 * Stays null when the attribute is absent; text buttons then keep their default colour.
	 */
	private ColorStateList textButtonColor;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The lookups below expect these ids in the inflated layout; a missing id gives null and
		// fails at first use.
		LayoutInflater.from(context).inflate(R.layout.title_bar, this);
		leftLayout = (LinearLayout) findViewById(R.id.title_left);
		rightLayout = (LinearLayout) findViewById(R.id.title_right);
		titleLayout = (ViewGroup) findViewById(R.id.title_text_layout);
		titleView = (TextView) findViewById(R.id.title_text);
		menuIcon = new ImageView(context);
		menuIcon.setImageResource(R.drawable.common_title_more);
		// Stays hidden until setOnMenuIconClickListener shows it.
		menuIcon.setVisibility(View.GONE);
		titleLayout.addView(menuIcon);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
		ColorStateList textColor = a.getColorStateList(R.styleable.TitleBar_textColor);
		if (textColor != null) {
			titleView.setTextColor(textColor);
		}
		textButtonColor = a.getColorStateList(R.styleable.TitleBar_textButtonColor);
		Drawable background = a.getDrawable(R.styleable.TitleBar_background);
		if (background != null) {
			// The attribute background wins; otherwise any background already set on the view is
			// kept, and only with none is the default grey used.
			setBackgroundDrawable(background);
		} else if (getBackground() == null) {
			setBackgroundColor(0xFFF7F7F7);
		}
		// Title bar is at least 48 dp tall whatever the inflated content needs.
		setMinimumHeight(dip(48));
		CharSequence title = a.getText(R.styleable.TitleBar_titleText);
		if (title != null) {
			setTitle(title);
		}
		boolean backButton = a.getBoolean(R.styleable.TitleBar_backButton, false);
		a.recycle();
		// The back button needs no attribute, so it is added after the TypedArray is recycled.
		if (backButton) {
			addBackButton();
		}
	}

	/** Sets the title; returns the title's TextView. */
	public TextView setTitle(int resId) {
		titleView.setText(resId);
		return titleView;
	}

	public TextView setTitle(CharSequence title) {
		titleView.setText(title);
		return titleView;
	}

	/** Taps on the title call the listener. */
	public void setOnTitleClickListener(OnClickListener listener) {
		titleLayout.setOnClickListener(listener);
	}

	/** Shows the menu icon beside the title; taps on it call the listener. */
	public void setOnMenuIconClickListener(OnClickListener listener) {
		menuIcon.setVisibility(View.VISIBLE);
		menuIcon.setOnClickListener(listener);
	}

	public ImageView getMenuIcon() {
		return menuIcon;
	}

	/** A back button on the left that closes the activity. */
	public Button addBackButton() {
		return addBackButton(new FinishActivityListener(this));
	}

	public Button addBackButton(OnClickListener listener) {
		return addLeftButton(R.drawable.common_title_back_selector, listener);
	}

	public Button addLeftButton(int drawableId, OnClickListener listener) {
		Button button = createIconButton(drawableId, listener);
		leftLayout.addView(button);
		return button;
	}

	public Button addRightButton(int drawableId, OnClickListener listener) {
		Button button = createIconButton(drawableId, listener);
		rightLayout.addView(button);
		return button;
	}

	/** A button showing only its picture, 40dp square. */
	private Button createIconButton(int drawableId, OnClickListener listener) {
		Button button = createButton(listener);
		button.setBackgroundResource(drawableId);
		// The cast holds because createButton gave the button LinearLayout params.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		params.width = dip(40);
		params.height = dip(40);
		return button;
	}

	public Button addRightButton(CharSequence text, OnClickListener listener) {
		Button button = createButton(listener);
		// Removing the background drops the default button frame, so only the text shows.
		button.setBackgroundDrawable(null);
		button.setText(text);
		// Dip units keep the size from following the user's font scale.
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		if (textButtonColor != null) {
			button.setTextColor(textButtonColor);
		}
		int padding = dip(10);
		button.setPadding(padding, 0, padding, 0);
		rightLayout.addView(button);
		return button;
	}

	/**
	 * A check button on the right, labelled uncheckedText (e.g. "Edit") until checked and checkedText
	 * (e.g. "Cancel") while checked; TitleBarCheckedChangeListener relabels it before the listener
	 * is called.
	 */
	public CheckBox addRightCheckButton(CharSequence uncheckedText, CharSequence checkedText,
			CompoundButton.OnCheckedChangeListener listener) {
		CheckBox checkBox = new CheckBox(context);
		// A transparent drawable hides the check box mark, so the box shows only its label.
		checkBox.setButtonDrawable(new android.graphics.drawable.ColorDrawable(0));
		checkBox.setText(uncheckedText);
		checkBox.setGravity(android.view.Gravity.CENTER);
		checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		if (textButtonColor != null) {
			checkBox.setTextColor(textButtonColor);
		}
		int padding = dip(10);
		checkBox.setPadding(padding, 0, padding, 0);
		checkBox.setOnCheckedChangeListener(new TitleBarCheckedChangeListener(this, checkedText, uncheckedText, listener));
		rightLayout.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return checkBox;
	}

	/** An icon on the right, e.g. the reload icon of a web page. */
	public ImageView addRefreshIcon() {
		ImageView icon = new ImageView(context);
		icon.setImageResource(R.drawable.common_title_refresh);
		icon.setScaleType(ImageView.ScaleType.CENTER);
		int padding = dip(10);
		icon.setPadding(padding, 0, padding, 0);
		rightLayout.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return icon;
	}

	public void addRightView(View view) {
		rightLayout.addView(view);
		// The cast holds because adding to a LinearLayout gives the view LinearLayout params,
		// either defaults or converted from its own.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.gravity = android.view.Gravity.CENTER_VERTICAL;
	}

	/** Removes the buttons and views on both sides. */
	public void clearButtons() {
		leftLayout.removeAllViews();
		rightLayout.removeAllViews();
	}

	private int dip(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private Button createButton(OnClickListener listener) {
		Button button = new Button(context);
		// TextView's min width and View's minimum width are separate limits, and both come from
		// the button style; clearing all four lets the button shrink to its content.
		button.setMinWidth(0);
		button.setMinimumWidth(0);
		button.setMinHeight(0);
		button.setMinimumHeight(0);
		button.setOnClickListener(listener);
		// Weight 0 keeps the button at its own size instead of sharing spare width.
		button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0));
		((LinearLayout.LayoutParams) button.getLayoutParams()).gravity = android.view.Gravity.CENTER_VERTICAL;
		return button;
	}
}
