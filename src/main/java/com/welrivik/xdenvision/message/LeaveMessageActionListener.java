/*
 * Routes clicks from the leave-message list's bottom bar and empty-state views to
 * LeaveMessageListActivity. They cover select-all, batch delete of the checked keys, mark-all-read
 * and refresh. Selection lives in the activity's adapter, so each branch reads or changes it there
 * and then asks the activity to update its check UI.
 */
package com.welrivik.xdenvision.message;

import android.view.View;

import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.stat.HikStat;
import com.welrivik.xdenvision.R;

/**
 * 留言列表 Action
 */
final class LeaveMessageActionListener implements View.OnClickListener {

    final LeaveMessageListActivity activity;

    LeaveMessageActionListener(final LeaveMessageListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the top strip first toggles the select-all checkbox, then falls through to
            // the check_all branch so both share one path.
            case R.id.check_mode_top:
                // 点击顶部区域时也切换全选checkbox的值
                activity.checkAll.toggle();
                // no break here

            case R.id.check_all:
                if (activity.checkAll.isChecked()) {
                    HikStat.onEvent(activity, com.videogo.stat.HikAction.ACTION_MESSAGE_ALL_SELECT);
                }

                // The adapter follows the checkbox state just read, so after the toggle above the
                // marks match what the user sees.
                if (activity.checkAll.isChecked()) {
                    activity.adapter.checkAll();
                } else {
                    activity.adapter.clearChecked();
                }
                LeaveMessageListActivity.updateCheckState(activity);
                break;

            case R.id.del_button:
                HikStat.onEvent(activity, com.videogo.stat.HikAction.ACTION_MESSAGE_BATCH_delete);
                LeaveMessageListActivity.confirmDelete(activity, activity.adapter.getCheckedKeys());
                break;

            case R.id.read_button:
                HikStat.onEvent(activity, com.videogo.stat.HikAction.EM_msgReadAll);
                // change all message status to read
                activity.new MarkReadTask(true).execute2(new LeaveMessageItem[0]);
                break;

            case R.id.no_message_layout:
            case R.id.refresh_button:
                // Both the empty-list layout and the refresh button reload the list. Only the
                // button logs the failure-refresh event.
                if (v.getId() == R.id.refresh_button) {
                    HikStat.onEvent(activity, com.videogo.stat.HikAction.EM_failRefresh);
                }
                activity.refreshList();
                break;
        }
    }
}
