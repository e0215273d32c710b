package com.welrivik.xdenvision.message;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.videogo.widget.SwitchTitleBar;
import com.welrivik.xdenvision.R;

/**
 * The main tab's messages tab: a pager holding the alarm list (page 0) and the leave-message list
 * (page 1), each run as a child activity. The title bar switches pages and carries the edit toggle
 * of the page shown.
 */
public class MessageTabActivity extends ActivityGroup {

    final String[] tabIds = {"alarm", "leave"};
    // a page offers editing only while it holds messages
    final boolean[] tabHasEdit = new boolean[2];

    SwitchTitleBar switchTitleBar;
    ViewPager viewPager;
    CompoundButton editCheck;

    private View[] pages;

    public MessageTabActivity() {
        // both pages sit side by side in the pager, so both are resumed, not just the last started
        super(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_tab_activity);

        switchTitleBar = (SwitchTitleBar) findViewById(R.id.title_bar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        pages = new View[] {
                getLocalActivityManager().startActivity(tabIds[0], new Intent(this, MessageActivity.class)).getDecorView(),
                getLocalActivityManager().startActivity(tabIds[1], new Intent(this, LeaveMessageListActivity.class)).getDecorView()};

        editCheck = switchTitleBar.addRightCheckButton(getText(R.string.complete_txt), getText(R.string.edit_txt), new MessageTabEditCheckListener(this));
        editCheck.setVisibility(tabHasEdit[0] ? View.VISIBLE : View.GONE);
        switchTitleBar.setOnTabSelectedListener(new MessageTabSwitchListener(this));

        viewPager.setAdapter(new PagesAdapter());
        viewPager.setOnPageChangeListener(new MessageTabPageChangeListener(this));
    }

    /**
     * Called by a page when it gets or loses messages: the edit toggle shows only for the page
     * shown, and a page without messages leaves edit mode.
     */
    public void setEditEnabled(int index, boolean enabled) {
        tabHasEdit[index] = enabled;
        if (viewPager.getCurrentItem() == index) {
            if (!enabled && editCheck.isChecked()) {
                editCheck.setChecked(false);
            }
            editCheck.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** Enters or leaves edit mode of the page shown, as the edit toggle does. */
    public void setEditMode(boolean editMode) {
        editCheck.setChecked(editMode);
    }

    @Override
    public void onBackPressed() {
        // leaving edit mode comes before leaving the tab
        if (editCheck.isChecked()) {
            editCheck.setChecked(false);
            return;
        }
        Activity parent = getParent();
        if (parent != null) {
            parent.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private final class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages[position];
            if (page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
