package com.videogo.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list (or other view) that is refreshed by pulling it past its start or end. The header and
 * footer come from a {@link LoadingLayoutCreator}; the refresh is reported to an
 * {@link PullToRefreshListeners.OnRefreshListener}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** Makes the header (fromStart true) and the footer (fromStart false); either may be null. */
	public static abstract class LoadingLayoutCreator {
		public abstract PullToRefreshLoadingLayout createLoadingLayout(Context context, boolean fromStart);
	}

	/** The header loading layouts in use (the pull-from-start ones), to update them together. */
	public static final class LoadingLayoutProxy {
		private final List<PullToRefreshLoadingLayout> layouts = new ArrayList<PullToRefreshLoadingLayout>();

		public List<PullToRefreshLoadingLayout> getLayouts() {
			return layouts;
		}
	}

	static final int STATE_RESET = 0;
	static final int STATE_PULL_TO_REFRESH = 1;
	static final int STATE_RELEASE_TO_REFRESH = 2;
	static final int STATE_REFRESHING = 3;

	private static final float FRICTION = 2.0f;

	private T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private int state = STATE_RESET;
	private boolean footerRefreshEnabled = true;
	private PullToRefreshLoadingLayout headerLayout;
	private PullToRefreshLoadingLayout footerLayout;
	private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();
	private PullToRefreshListeners.OnRefreshListener<T> onRefreshListener;

	private final int touchSlop;
	private boolean beingDragged;
	private float initialY;
	private float lastY;
	private float lastX;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its first row at the top, so a pull down starts a pull from the start. */
	protected abstract boolean isReadyForPullStart();

	/** True when the view shows its last row at the bottom. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayoutProxy getLoadingLayoutProxy() {
		return loadingLayoutProxy;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
		updateLoadingLayouts();
	}

	public final void setOnRefreshListener(PullToRefreshListeners.OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	/** Builds the header and footer with the creator; each is shown when the mode permits its pull. */
	public final void setLoadingLayoutCreator(LoadingLayoutCreator creator) {
		if (headerLayout != null) {
			removeView(headerLayout);
		}
		if (footerLayout != null) {
			removeView(footerLayout);
		}
		loadingLayoutProxy.layouts.clear();
		headerLayout = creator == null ? null : creator.createLoadingLayout(getContext(), true);
		footerLayout = creator == null ? null : creator.createLoadingLayout(getContext(), false);
		if (headerLayout != null) {
			super.addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			loadingLayoutProxy.layouts.add(headerLayout);
		}
		if (footerLayout != null) {
			super.addView(footerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		updateLoadingLayouts();
	}

	/**
	 * Whether a pull from the end loads more. When false the footer says there is nothing more and a
	 * pull from the end does nothing.
	 */
	public final void setFooterRefreshEnabled(boolean enabled) {
		footerRefreshEnabled = enabled;
		if (footerLayout != null) {
			if (enabled) {
				footerLayout.setIdleLayout();
			} else {
				footerLayout.setNoMore();
			}
		}
	}

	public final boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	/** Shows the header refreshing and reports a refresh from the start, as a pull would. */
	public final void setRefreshing() {
		if (state != STATE_REFRESHING) {
			currentMode = Mode.PULL_FROM_START;
			setState(STATE_REFRESHING);
		}
	}

	/** Ends the refresh: the header or footer goes back to rest and out of sight. */
	public final void onRefreshComplete() {
		if (state != STATE_RESET) {
			setState(STATE_RESET);
		}
	}

	/** Shows the last row of the refreshable view, if it is a list. */
	public final void scrollToEnd() {
		if (refreshableView instanceof android.widget.AbsListView) {
			android.widget.AbsListView list = (android.widget.AbsListView) refreshableView;
			if (list.getCount() > 0) {
				list.setSelection(list.getCount() - 1);
			}
		}
	}

	private void updateLoadingLayouts() {
		if (headerLayout != null) {
			headerLayout.setIdleLayout();
		}
		if (footerLayout != null) {
			if (footerRefreshEnabled) {
				footerLayout.setIdleLayout();
			} else {
				footerLayout.setNoMore();
			}
		}
		refreshLoadingViewsSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The list takes the whole height; header and footer sit outside it, hidden by the padding.
		post(new Runnable() {
			@Override
			public void run() {
				refreshLoadingViewsSize();
				requestLayout();
			}
		});
	}

	private int headerHeight() {
		return headerLayout == null ? 0 : headerLayout.getMeasuredHeight();
	}

	private int footerHeight() {
		return footerLayout == null ? 0 : footerLayout.getMeasuredHeight();
	}

	private void refreshLoadingViewsSize() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		if (headerLayout != null) {
			headerLayout.measure(widthSpec, heightSpec);
		}
		if (footerLayout != null) {
			footerLayout.measure(widthSpec, heightSpec);
		}
		setPadding(getPaddingLeft(), -headerHeight(), getPaddingRight(), -footerHeight());
		// The refreshable view keeps the visible height; header and footer stretch the layout.
		ViewGroup.LayoutParams params = refreshableView.getLayoutParams();
		if (getHeight() > 0 && params.height != getHeight()) {
			params.height = getHeight();
			((LinearLayout.LayoutParams) params).weight = 0;
			refreshableView.setLayoutParams(params);
		}
	}

	private void setState(int newState) {
		state = newState;
		PullToRefreshLoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
		switch (newState) {
			case STATE_RESET:
				beingDragged = false;
				scrollTo(0, 0);
				if (headerLayout != null) {
					headerLayout.setIdleLayout();
				}
				if (footerLayout != null) {
					if (footerRefreshEnabled) {
						footerLayout.setIdleLayout();
					} else {
						footerLayout.setNoMore();
					}
				}
				break;
			case STATE_PULL_TO_REFRESH:
				if (layout != null) {
					layout.setNormalHint();
				}
				break;
			case STATE_RELEASE_TO_REFRESH:
				if (layout != null) {
					layout.setReadyToRefresh();
				}
				break;
			case STATE_REFRESHING:
				if (layout != null) {
					layout.setLoading();
				}
				if (currentMode == Mode.PULL_FROM_END) {
					scrollTo(0, footerHeight());
				} else {
					scrollTo(0, -headerHeight());
				}
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(currentMode != Mode.PULL_FROM_END);
				}
				break;
			default:
				break;
		}
	}

	private boolean isReadyForPull() {
		boolean start = mode.permitsPullFromStart() && isReadyForPullStart();
		boolean end = mode.permitsPullFromEnd() && footerRefreshEnabled && isReadyForPullEnd();
		return start || end;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED) {
			return false;
		}
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			beingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && beingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					lastY = initialY = event.getY();
					lastX = event.getX();
					beingDragged = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (state == STATE_REFRESHING) {
					return true;
				}
				if (isReadyForPull()) {
					float y = event.getY();
					float diff = y - lastY;
					float absDiff = Math.abs(diff);
					if (absDiff > touchSlop && absDiff > Math.abs(event.getX() - lastX)) {
						if (diff >= 1f && mode.permitsPullFromStart() && isReadyForPullStart()) {
							lastY = y;
							beingDragged = true;
							currentMode = Mode.PULL_FROM_START;
						} else if (diff <= -1f && mode.permitsPullFromEnd() && footerRefreshEnabled
								&& isReadyForPullEnd()) {
							lastY = y;
							beingDragged = true;
							currentMode = Mode.PULL_FROM_END;
						}
					}
				}
				break;
			default:
				break;
		}
		return beingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED) {
			return false;
		}
		if (state == STATE_REFRESHING) {
			return true;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					lastY = initialY = event.getY();
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (beingDragged) {
					lastY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (beingDragged) {
					beingDragged = false;
					if (state == STATE_RELEASE_TO_REFRESH) {
						setState(STATE_REFRESHING);
					} else {
						setState(STATE_RESET);
					}
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	private void pullEvent() {
		int scroll;
		int size;
		if (currentMode == Mode.PULL_FROM_END) {
			scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
			size = footerHeight();
			scrollTo(0, scroll);
		} else {
			scroll = Math.round(Math.max(lastY - initialY, 0) / FRICTION);
			size = headerHeight();
			scrollTo(0, -scroll);
		}
		if (scroll != 0) {
			if (size >= scroll) {
				if (state != STATE_PULL_TO_REFRESH) {
					setState(STATE_PULL_TO_REFRESH);
				}
			} else if (state != STATE_RELEASE_TO_REFRESH) {
				setState(STATE_RELEASE_TO_REFRESH);
			}
		}
	}
}
