/*
 * Header or footer layout for the pull-to-refresh widget. It inflates its own content and, for
 * each refresh phase the base class signals, sets the hint text and chooses which of the arrow,
 * progress bar and extra hint line are shown. The mode fixed at construction picks header or
 * footer wording and whether the update-time row starts hidden with or without its space.
 */
package com.welrivik.xdenvision.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout;
import com.welrivik.xdenvision.R;

/**
 * 根据不同的模式显示下拉刷新的View UI
 */
public final class RefreshHeaderView extends PullToRefreshLoadingLayout {
    /**
     * One of the HeaderMode constants; any other value is handled like MODE_DEFAULT.
     */
    private int mode = HeaderMode.MODE_DEFAULT;

    private ImageView arrowView;
    private TextView hintView;
    private TextView timeView;
    private ProgressBar progressBar;
    private ViewGroup timeLayout;
    private TextView moreHintView;

    public RefreshHeaderView(Context context) {
        this(context, HeaderMode.MODE_DEFAULT);
    }

    public RefreshHeaderView(Context context, int mode) {
        super(context, true, PullToRefreshBase.Mode.PULL_FROM_START);
        // Content must be inflated before the findViewById calls below can find these children.
        inflateContent(R.layout.pull_to_refresh_header);
        arrowView = (ImageView) findViewById(R.id.header_arrow);
        hintView = (TextView) findViewById(R.id.header_hint);
        timeView = (TextView) findViewById(R.id.header_time);
        progressBar = (ProgressBar) findViewById(R.id.header_progress);
        timeLayout = (ViewGroup) findViewById(R.id.header_time_layout);
        moreHintView = (TextView) findViewById(R.id.header_hint_more);
        // Header and footer modes remove the time row from layout, while the default mode only
        // hides it and keeps its space.
        if (mode == HeaderMode.MODE_HEADER) {
            timeLayout.setVisibility(View.GONE);
        } else if (mode == HeaderMode.MODE_FOOTER) {
            timeLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.INVISIBLE);
        }
        this.mode = mode;
    }

    @Override
    public final void setNormalHint() {
        if (mode == HeaderMode.MODE_FOOTER) {
            hintView.setText(R.string.xlistview_header_hint_more);
        } else {
            hintView.setText(R.string.xlistview_header_hint_normal);
        }
        // Only the arrow is shown here; the progress bar keeps whatever visibility it had until
        // setIdleLayout hides it.
        arrowView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setLoading() {
        // Loading swaps the arrow for the progress bar.
        hintView.setText(R.string.xlistview_header_hint_loading);
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setReadyToRefresh() {
        // Footer mode uses the footer ready text here, whereas setNormalHint() and setIdleLayout() use the header "more"
        // text for the footer.
        if (mode == HeaderMode.MODE_FOOTER) {
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else {
            hintView.setText(R.string.xlistview_header_hint_ready);
        }
    }

    @Override
    public final void setIdleLayout() {
        if (mode == HeaderMode.MODE_FOOTER) {
            hintView.setText(R.string.xlistview_header_hint_more);
        } else {
            hintView.setText(R.string.xlistview_header_hint_normal);
        }
        // Undoes what setLoading() and setNoMore() turn on: the progress bar and the extra hint line.
        arrowView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.GONE);
        moreHintView.setVisibility(View.GONE);
    }

    @Override
    public final void setNoMore() {
        // Only footer mode reacts; header and default modes ignore this call.
        if (mode == HeaderMode.MODE_FOOTER) {
            moreHintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_no_more);
        }
    }

    /**
     * Making the row visible here also overrides the GONE set for header and footer modes.
     */
    public final void setTimeText(CharSequence text) {
        timeView.setText(text);
        timeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Plain int constants for the mode argument of the two-argument constructor.
     */
    public static final class HeaderMode {
        public final static int MODE_DEFAULT = 1;
        public final static int MODE_HEADER = 2;
        public final static int MODE_FOOTER = 3;
        private static final int[] MODES = new int[]{MODE_DEFAULT, MODE_HEADER, MODE_FOOTER};

        protected HeaderMode() {
        }
    }
}
