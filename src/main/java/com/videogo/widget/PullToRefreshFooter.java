/*
 * Footer loading layout for pulling from the end of a pull-to-refresh list. It inflates a footer
 * with a hint text, a loading layout and a second "more" hint. The state callbacks switch which of
 * these are visible and which hint string shows. The mode given at construction only changes how
 * the no-more state is displayed.
 */
package com.videogo.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout;
import com.renririx.R;

public final class PullToRefreshFooter extends PullToRefreshLoadingLayout {

	private LinearLayout loadingLayout;
	private TextView hintText;
	private TextView hintMoreText;
	/**
	 * Defaults to NORMAL and is replaced by the constructor argument. Only setNoMore reads it.
	 */
	private int mode = FooterMode.NORMAL;
	
	/**
	 * 
	 * @param context
	 * @param footerMode {@link FooterMode}
	 */
	public PullToRefreshFooter(Context context, int footerMode) {
		super(context, false, PullToRefreshBase.Mode.PULL_FROM_END);
		inflateContent(R.layout.pull_to_refresh_footer);
		loadingLayout = (LinearLayout)findViewById(R.id.footer_loading_layout);
		hintText = (TextView)findViewById(R.id.footer_hint);
		hintMoreText = (TextView)findViewById(R.id.footer_hint_more);
		mode = footerMode;
	}

	@Override
	public final void setNormalHint() {
		hintText.setText(R.string.xlistview_footer_hint_normal);
	}

	@Override
	public final void setLoading() {
		// Loading hides the hint and shows the loading layout, and setIdleLayout reverses this and
		// also hides the "more" hint.
		hintText.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setReadyToRefresh() {
		hintText.setText(R.string.xlistview_footer_hint_ready);
	}

	@Override
	public final void setIdleLayout() {
		hintText.setText(R.string.xlistview_footer_hint_normal);
		hintText.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		hintMoreText.setVisibility(View.GONE);
	}

	@Override
	public final void setNoMore() {
		// HAS_MORE also shows the extra hint, and NO_MORE hides the hint text. NORMAL or any other
		// value changes only the text. The no-more text is set in every mode, even when the hint
		// is hidden.
		if (mode == FooterMode.HAS_MORE) {
			hintMoreText.setVisibility(View.VISIBLE);
		} else if(mode == FooterMode.NO_MORE) {
			hintText.setVisibility(View.GONE);
		}
		hintText.setText(R.string.xlistview_footer_no_more);
	}	
	
	/**
	 * Holder of the int constants for the footerMode argument. The constructor does not check its
	 * argument against them.
	 */
	public static final class FooterMode {
		public static final int NORMAL = 1;
		public static final int HAS_MORE = 2;
		public static final int NO_MORE = 3;
		private static final int[] VALUES = {NORMAL, HAS_MORE, NO_MORE};
		protected FooterMode(){}
	}

}
