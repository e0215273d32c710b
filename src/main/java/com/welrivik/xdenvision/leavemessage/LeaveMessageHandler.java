/*
 * Receives list, playback, download, delete and read-status results and updates the activity, the
 * list items and the adapter. Each message code has its own case. Most cases take the
 * LeaveMessageItem from obj, change its play state, download state, read status or volume field,
 * and call notifyDataSetChanged so the adapter rebinds rows from those fields. Other cases dismiss
 * the shared progress dialog, show a tip through the activity's static helpers, or start and stop
 * playback through the activity's leaveMessageHelper. Codes 100, 102 and 104 are the same codes
 * the row click listener sends.
 */
package com.welrivik.xdenvision.leavemessage;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;

import com.videogo.leavemessage.LeaveMessageItem;
import com.welrivik.xdenvision.util.ActivityUtils;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

import java.util.Date;
import java.util.List;

final class LeaveMessageHandler extends Handler {
    final LeaveMessageListActivity activity;

    LeaveMessageHandler(LeaveMessageListActivity activity) {
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // so every case below runs on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Unknown codes fall into the default case and are ignored.
        switch (msg.what) {
            default:
                break;

            // Ends the loading state without touching the items. An empty lastMessageId marks the
            // first page. Only then is the header time refreshed and setMode(BOTH) applied; later pages
            // get setFooterRefreshEnabled(false) instead.
            case 232:
                if (activity.waitingLayout != null) {
                    activity.waitingLayout.setVisibility(View.GONE);
                }
                // Clearing the loading flag is what allows the activity to start another page
                // request.
                activity.loading = false;
                activity.listView.onRefreshComplete();
                if (activity.lastMessageId.isEmpty()) {
                    CharSequence sysTimeString = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
                    // Every layout from getLoadingLayoutProxy().getLayouts() is cast to RefreshHeaderView, so any other type
                    // here throws ClassCastException.
                    for (com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout layout : activity.listView.getLoadingLayoutProxy().getLayouts()) {
                        ((RefreshHeaderView) layout).setTimeText(":" + sysTimeString);
                    }
                    activity.listView.setMode(com.videogo.widget.pulltorefresh.PullToRefreshBase.Mode.BOTH);
                } else {
                    activity.listView.setFooterRefreshEnabled(false);
                }
                // The empty view is re-evaluated even though no items changed, because the loading
                // state did change.
                LeaveMessageListActivity.updateEmptyView(activity);
                break;

            // Keeps the item as the activity's selected message before playMessage runs, so
            // playMessage works on this item.
            case 100:
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        activity.selectedMessage = (LeaveMessageItem) msg.obj;
                        activity.playMessage();
                    }
                }
                break;

            case 104:
                // 停止播放语音留言
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        // The id comes from activity.selectedMessage, not from msg.obj, so this
                        // stops whichever message the activity last selected.
                        activity.leaveMessageHelper.stopPlayLeave(activity.selectedMessage.getMessageId());
                    }
                }
                break;

            case 102:
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        // activity.handler is passed so the helper can report its result back as a
                        // message.
                        activity.leaveMessageHelper.setLeaveMessageAlreadyRead((LeaveMessageItem) msg.obj,
                                activity.handler);
                    }
                }
                break;

            case 212:
                try {
                    // The dismiss is wrapped in try so that an exception from the dialog cannot
                    // stop the failure report below.
                    if ((activity.progressDialog4 != null) && (activity.progressDialog4.isShowing())) {
                        activity.progressDialog4.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // arg1 carries the error code from the delete request.
                LeaveMessageListActivity.onDeleteFailed(activity, msg.arg1);
                break;
            case 213:
                try {
                    if ((activity.progressDialog4 != null) && (activity.progressDialog4.isShowing())) {
                        activity.progressDialog4.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        if (activity.adapter != null) {
                            // removeItem matches with equals, so the item in obj must be the same
                            // entry that the adapter holds.
                            activity.adapter.removeItem(selectedItem);
                            // With a non-zero launchMode, deleting the last item closes the
                            // screen. The break skips the refresh because the activity is
                            // finishing.
                            if ((0 != activity.launchMode) && (0 == activity.adapter.getCount())) {
                                activity.finish();
                                break;
                            }
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Cases 214, 215 and 216 notify the activity even when obj is missing. Only then do
            // they reset getPlayState() to 0 on the item.
            case 214:
                LeaveMessageListActivity.showFileNotExistTip(activity);
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setPlayState(0);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Same reset as 214 to 216, but without a tip.
            case 217:
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setPlayState(0);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Cases 218 and 223 are handled identically: getPlayState() becomes 2.
            case 218:
            case 223:
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setPlayState(2);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 216:
                LeaveMessageListActivity.showFileReadFailTip(activity);
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setPlayState(0);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 215:
                LeaveMessageListActivity.showFileOpenFailTip(activity);
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setPlayState(0);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // A read status of 1 hides the row's new marker, because the adapter shows the marker
            // only while the read status is 0.
            case 209:
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setReadStatus(1);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            // Cases 220, 219 and 203 all set getState() to 6. Case 220 also closes the progress dialog
            // first.
            case 220:
                try {
                    if ((activity.progressDialog4 != null) && (activity.progressDialog4.isShowing())) {
                        activity.progressDialog4.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LeaveMessageListActivity.showOfflineTip(activity);
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setState(6);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 219:
                LeaveMessageListActivity.showNoSdCardTip(activity);
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setState(6);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

            case 203:
                // arg1 is the error code that is passed on to the activity.
                LeaveMessageListActivity.onAudioDownloadFailed(activity, msg.arg1);
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setState(6);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

            // Only shows a tip and changes no item.
            case 226:
                LeaveMessageListActivity.showExecutingTip(activity);
                break;

            case 208:
                // arg1 is an error code. Two codes redirect to other screens, and every other code
                // goes to onSetReadFailed. The return and break paths end the same way here.
                switch (msg.arg1) {
                    case 106002:
                        ActivityUtils.startVerifyHardwareActivity(activity, null);
                        return;

                    case 99997:
                        ActivityUtils.routeToLogin(activity);
                        return;

                    default:
                        LeaveMessageListActivity.onSetReadFailed(activity, msg.arg1);
                        break;
                }
                break;

            // Download state 5 is one of the values (1, 5, 9) for which the adapter shows the
            // progress bar on a voice row.
            case 204:
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setState(5);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 205:
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setState(7);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                        // Playback follows the download only while the activity is not paused and
                        // getContentType() is 1. The 500 ms sleep runs on the thread that owns this handler.
                        if (!activity.paused) {
                            if (selectedItem.getContentType() == 1) {
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                activity.leaveMessageHelper.startPlayLeaveVoice((LeaveMessageItem) msg.obj,
                                        activity.handler);
                            }
                        }
                    }
                }
                break;

            // arg1 carries the error code of the failed list request.
            case 206:
                LeaveMessageListActivity.onGetListFailed(activity, msg.arg1);
                break;

            // A page of items has arrived. onRefreshComplete and the rest run only when obj is a
            // List, but the waiting layout is hidden in every case.
            case 207:
                if (activity.waitingLayout != null) {
                    activity.waitingLayout.setVisibility(View.GONE);
                }

                if (msg.obj != null) {
                    if (msg.obj instanceof List<?>) {
                        activity.listView.onRefreshComplete();
                        @SuppressWarnings("unchecked")
                        List<LeaveMessageItem> messageList = (List<LeaveMessageItem>) msg.obj;
                        int size = messageList.size();
                        // Old rows are cleared only when the first page is non-empty. Example: a
                        // first page of 3 items clears the adapter, disables all messages in the
                        // helper, then appends the 3. An empty first page leaves the current rows
                        // in place.
                        if (size > 0) {
                            if (activity.adapter != null) {
                                if (activity.lastMessageId.isEmpty()) {
                                    activity.adapter.clear();
                                    activity.leaveMessageHelper.disableAllLeaveMessage();
                                }
                            }
                            LeaveMessageListActivity.appendMessages(activity, messageList);
                        }
                        // Unlike case 232, a later page does not turn off footer refresh here.
                        if (activity.lastMessageId.isEmpty()) {
                            // 第一页，才更新更新时间
                            CharSequence sysTimeString = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
                            for (com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout layout : activity.listView.getLoadingLayoutProxy().getLayouts()) {
                                ((RefreshHeaderView) layout).setTimeText(":" + sysTimeString);
                            }
                            activity.listView.setMode(com.videogo.widget.pulltorefresh.PullToRefreshBase.Mode.BOTH);
                        }
                        LeaveMessageListActivity.updateEmptyView(activity);
                    }

                }
                break;

            case 224:
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        final LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        selectedItem.setPlayState(0);
                        // State 4 is one of the values for which the video play button sends
                        // message 100.
                        selectedItem.setState(4);
                        if (activity.adapter != null) {
                            // 刷新
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

            case 231:
                if (msg.obj != null) {
                    if (msg.obj instanceof LeaveMessageItem) {
                        final LeaveMessageItem selectedItem = (LeaveMessageItem) msg.obj;
                        // Unlike the other cases, getIntRev() is updated only when the adapter exists.
                        if (activity.adapter != null) {
                            // arg1 is the volume level that the adapter maps to the icon while
                            // getPlayState() is 2 or 3. Example: 45 is 20 or more but under 60, so
                            // level 2 is shown.
                            selectedItem.setIntRev(msg.arg1);
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }
}
