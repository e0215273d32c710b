/*
 * Builds and shows a menu dialog anchored to the bottom of the screen, listing the given strings
 * followed by a localized cancel entry. MenuAdapter turns each entry into a row, choosing the row
 * layout from a per-position type array. MenuItemClickListener passes the clicked position to the
 * caller's MenuClickListener and dismisses the dialog. show returns the dialog already visible, so
 * the caller can keep it and dismiss it later.
 */
package com.videogo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renririx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示菜单对话框
 */
public final class MenuDialog {
    
    /**
     * The cancel entry takes the last list position, so with two strings a click on cancel reports
     * position 2 to the listener.
     */
    public final static Dialog show(Context context, String[] strings, MenuClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.alert_dialog_menu_layout, null);
        // A minimum width far above any screen width makes the content stretch across the full
        // width the dialog window allows.
        content.setMinimumWidth(10000);
        String cancel = context.getString(R.string.cancel);
        ListView contentList = (ListView) content.findViewById(R.id.content_list);
        contentList.setAdapter(new MenuAdapter(context, strings, cancel));
        contentList.setDividerHeight(0);
        contentList.setOnItemClickListener(new MenuItemClickListener(listener, dialog, contentList));
        
        // 确保菜单在底部显示而不是上移
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        // The edited attributes reach the window through onWindowAttributesChanged before the
        // content is set and the dialog is shown.
        dialog.onWindowAttributesChanged(lp);

        // Touching outside the menu closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(content);
        dialog.show();
        return dialog;
    }

    private final static class MenuAdapter extends BaseAdapter {
        public MenuAdapter(Context context, String[] strings, String cancel) {
            // Null or empty input gets a fresh empty list, because toList returns null in that
            // case and the cancel entry still needs a list to be added to.
            if (strings == null || strings.length == 0) {
                items = new ArrayList<String>();
            } else {
                items = toList(strings);
            }
            // Every slot defaults to 0, ITEM_TYPE_NORMAL, and only the cancel slot is changed.
            // With strings {"A","B"}, the array has length 5 and items becomes A, B, cancel.
            // types[2] is ITEM_TYPE_CANCEL, so position 2 uses the cancel layout.
            types = new int[items.size() + 3];
            this.context = context;
            
            // A null or empty cancel string adds no cancel row.
            if (cancel != null && !cancel.equals("")) {
                types[items.size()] = ITEM_TYPE_CANCEL;
                items.add(cancel);
            }
        }
        
        private static List<String> toList(String[] strings) {
            List<String> strList = null;
            if (strings != null && strings.length != 0) {
                strList = new ArrayList<String>();
                for (int i = 0; i < strings.length; i++) {
                    strList.add(strings[i]);
                }
            }
            return strList;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Item ids are the positions themselves.
            return position;
        }
        
        @Override
        public final boolean isEnabled(int position) {
            // Position 0 is reported disabled only while firstItemDisabled is true; in every other
            // case BaseAdapter's default applies.
            return position == 0 && firstItemDisabled ? false : super.isEnabled(position);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            String item = (String) getItem(position);
            int viewType = types[position];
			View view;
			ViewHolder holder;
			
			// A recycled view is reused only when its holder type matches this position's type,
			// because each type inflates a different layout. Views created here always carry a
			// ViewHolder tag.
			if (convertView != null && ((ViewHolder) convertView.getTag()).type == viewType) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				holder = new ViewHolder();
				if (viewType == ITEM_TYPE_CANCEL) {
					view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_cancel, null);
				} else if (viewType == ITEM_TYPE_NORMAL) {
					view = View.inflate(context, R.layout.alert_dialog_menu_list_layout, null);
				} else if (viewType == ITEM_TYPE_TITLE) {
					view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_title, null);
				} else if (viewType == ITEM_TYPE_SPEC) {
					view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_special, null);
				} else {
					view = convertView;
				}
				// Each row layout must contain a TextView with id popup_text; the holder keeps it
				// so later reuse skips the lookup.
				holder.textView = (TextView) view.findViewById(R.id.popup_text);
				holder.type = viewType;
				view.setTag(holder);
			}

			holder.textView.setText(item);

			return view;
        }
        
        /** 列表项视图的文本类型 */
        private final static int ITEM_TYPE_NORMAL = 0;
        private final static int ITEM_TYPE_SPEC = 2;
        private final static int ITEM_TYPE_TITLE = 1;
        private final static int ITEM_TYPE_CANCEL = 3;
        /** 列表项文本 */
        private List<String> items;
        private boolean firstItemDisabled = false;
        private Context context;
        /**
         * Row type for each position, indexed like items.
         */
        private int[] types;

    	/**
    	 * Tag kept on each row view: the text view to fill and the type that decides whether the
    	 * view can be reused.
    	 */
    	private final class ViewHolder {
			TextView textView;
			int type;
		}
    }
    
    /**
     * 菜单项点击监听器
     * 在菜单项被点击时被使用
     */
    public static interface MenuClickListener {
        /**
         * 当菜单项被点击时调用该方法
         * @param position 被点击的菜单项的位置
         */
        public void onClick(int position);
    }
}
