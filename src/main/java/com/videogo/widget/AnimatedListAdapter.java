package com.videogo.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * This class can be used as a basis for implementing an adapter that should
 * animate fade out when removing an element.
 */
public abstract class AnimatedListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private int firstVisible;

    private int visibleCount;

    public abstract Object removeItemAt(int position);

    private Context context;

    private Animation fadeAnimation;

    private ListView listView;

    /**
     * Sets itself as the list's adapter and scroll listener, replacing any scroll listener already
     * set.
     */
    public AnimatedListAdapter(Context context, ListView listView) {
        this.context = context;
        // All removals share this single 500 ms fade.
        fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setDuration(500);
        this.listView = listView;
        this.listView.setAdapter(this);
        this.listView.setOnScrollListener(this);
    }

    public final Context getContext() {
        return context;
    }

    public final void animateItemRemoval(final int position,
            final AnimationEndListener listener) {
        // While locked, removal requests are dropped.
        if (locked)
            return;
        // Turns the adapter position into a child index using the first visible position recorded
        // in onScroll.
        final int localPosition = position - firstVisible;
        final View view = this.listView.getChildAt(localPosition);

        // The shared animation keeps only the latest listener, so each call replaces the one
        // before.
        fadeAnimation.setAnimationListener(new AdapterScrollEndListener(this,
                position, listener));

        /*
         * start the fade transition but not for the case the element to remove
         * is not on the screen anymore (this would then have caused an index
         * out of bounds)
         */
        if (null != view) {
            view.startAnimation(fadeAnimation);
        }
    }

    boolean locked = false;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // firstVisible must stay current for animateItemRemoval to find the right child.
        firstVisible = firstVisibleItem;
        visibleCount = visibleItemCount;

    }

    public interface AnimationEndListener {
        public void onFinished();
    }
}
