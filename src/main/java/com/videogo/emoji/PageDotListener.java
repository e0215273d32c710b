/*
 * Keeps the page dots of an EmojiListLayout in step with its ViewPager: when a page is selected,
 * the dot at that position gets the selected image and every other dot gets the plain one.
 */
package com.videogo.emoji;

import android.support.v4.view.ViewPager;

import com.renririx.R;

final class PageDotListener implements ViewPager.OnPageChangeListener {

    final EmojiListLayout layout;

    PageDotListener(EmojiListLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int current) {
        for(int i = 0; i< layout.dots.length; i++) {
            layout.dots[i].setImageResource((current == i) ? R.drawable.emoji_page_dot_sel : R.drawable.emoji_page_dot);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
