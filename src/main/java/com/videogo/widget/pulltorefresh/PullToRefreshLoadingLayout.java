package com.videogo.widget.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * The header or footer that a {@link PullToRefreshBase} shows while it is pulled. Subclasses inflate
 * their content with {@link #inflateContent(int)} and show each state of the pull.
 */
public abstract class PullToRefreshLoadingLayout extends FrameLayout {

	private final boolean header;
	private final PullToRefreshBase.Mode mode;

	/**
	 * @param header true for the layout above the list (pulled from the start), false for the one below
	 * @param mode the pull direction this layout serves
	 */
	public PullToRefreshLoadingLayout(Context context, boolean header, PullToRefreshBase.Mode mode) {
		super(context);
		this.header = header;
		this.mode = mode;
	}

	protected final void inflateContent(int layoutId) {
		LayoutInflater.from(getContext()).inflate(layoutId, this);
	}

	/** Pulled, but not far enough to refresh on release. */
	public abstract void setNormalHint();

	/** Refreshing. */
	public abstract void setLoading();

	/** Pulled far enough: a release refreshes. */
	public abstract void setReadyToRefresh();

	/** Back at rest. */
	public abstract void setIdleLayout();

	/** Nothing more to load from this end. */
	public abstract void setNoMore();
}
