/*
 * Forwards a menu row click to the caller's MenuClickListener, then dismisses the menu dialog and
 * returns focus to the list. With a non-empty title, positions after the first would be shifted
 * down by one, so position 3 would report 2. Because title is declared null, the raw position is
 * reported.
 */
package com.videogo.widget;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.videogo.util.LogUtil;

/**
 * 菜单项点击监听器
 * 在菜单项被点击时被使用
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	MenuItemClickListener(MenuDialog.MenuClickListener listener, Dialog dialog, ListView contentList) {
        this.listener = listener;
        this.dialog = dialog;
        this.listView = contentList;
    }
	
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (title != null && !title.equals("") && position - 1 >= 0) {
            listener.onClick(position - 1);
            // Dismissal is skipped when the dialog has no window. Any exception from dismiss is
            // logged instead of reaching the list's click handling.
            if (dialog.getWindow() != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    LogUtil.errorLog("MMAlert", "dismiss dialog exception", e);
                }
            }
            listView.requestFocus();
        } else {
            listener.onClick(position);
            if (dialog.getWindow() != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    LogUtil.errorLog("MMAlert", "dismiss dialog error", e);
                }
            }
            listView.requestFocus();
        }
    }
	
	/** 菜单项点击监听器 */
    final MenuDialog.MenuClickListener listener;
    /** 菜单对话框 */
    final Dialog dialog;
    /** 菜单项列表视图 */
    final ListView listView;
    /** 菜单标题 */
    final String title = null;
}
