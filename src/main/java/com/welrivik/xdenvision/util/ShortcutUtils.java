/*
 * Adds, removes and looks up home-screen shortcuts that launch a named activity of this app.
 * createShortcut and removeShortcut each send a launcher broadcast carrying a shortcut name and an
 * ACTION_MAIN launcher intent for that activity. shortcutExists queries the favorites table of a
 * launcher settings provider by title. createShortcut always uses the application label as the
 * name, and the other two use it when title is null. A failed label lookup ends the call with no
 * broadcast, or with false.
 */
package com.welrivik.xdenvision.util;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.util.List;

public class ShortcutUtils {
	private static String TAG = "ShortcutUtils";

	/**
	 * 发送创建快捷方式广播，创建app快捷方式;
	 */
	public static void createShortcut(Context context, String activityName) {
		String appPkg = context.getPackageName();
		Intent responseIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		String className = activityName;
		PackageManager pm = context.getPackageManager();
		String title = null;
		BitmapDrawable iconBtDrawable = null;
		try {
			// The label and icon come from the app's own ApplicationInfo, and if either lookup
			// throws, the method returns before any broadcast is sent.
			ApplicationInfo info = pm.getApplicationInfo(appPkg,
					PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
			title = pm.getApplicationLabel(info).toString();
			iconBtDrawable = (BitmapDrawable)pm.getApplicationIcon(info);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			return;
		}

		responseIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		responseIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBtDrawable.getBitmap());
		responseIntent.putExtra("duplicate", false); // 不允许重复创建
		// The shortcut's target is the activity named by activityName within this app's package,
		// started as a main launcher entry.
		ComponentName comp = new ComponentName(appPkg, className);
		Intent actionIntent = new Intent(Intent.ACTION_MAIN).setComponent(comp);
		actionIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		responseIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);
		context.sendBroadcast(responseIntent);
	}

	/**
	 * 发送移除快捷方式广播，移除app快捷方式;
	 */
	public static void removeShortcut(Context context, String title, String activityName) {
		String appPkg = context.getPackageName();
		Intent responseIntent = new Intent(
				"com.android.launcher.action.UNINSTALL_SHORTCUT");
		String className = activityName;

		// A null title is replaced with the application label, which is the name createShortcut
		// puts on the shortcut.
		if (title == null) {
			PackageManager pm = context.getPackageManager();
			try {
				ApplicationInfo info = pm.getApplicationInfo(appPkg,
						PackageManager.GET_UNINSTALLED_PACKAGES
								| PackageManager.GET_META_DATA);
				title = pm.getApplicationLabel(info).toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				return;
			}
		}
		// Unlike createShortcut, no icon or duplicate flag is attached here, only the name and the
		// target intent.
		responseIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		ComponentName comp = new ComponentName(appPkg, className);
		Intent actionIntent = new Intent(Intent.ACTION_MAIN).setComponent(comp);
		actionIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		responseIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);
		context.sendBroadcast(responseIntent);
	}

	/**
	 * 
	 * Checks if a shortcut exists.
	 * 
	 * @param title
	 *            The title of the shortcut.
	 * @return whether a launcher shortcut with this title exists
	 */
	public static boolean shortcutExists(Context context, String title) {
		if (title == null) {
			PackageManager pm = context.getPackageManager();
			try {
				ApplicationInfo info = pm.getApplicationInfo(
						context.getPackageName(),
						PackageManager.GET_UNINSTALLED_PACKAGES
								| PackageManager.GET_META_DATA);
				title = pm.getApplicationLabel(info).toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				return false;
			}
		}
		// result stays false if the query returns a null cursor.
		boolean result = false;
		Cursor c = null;
		try {
			ContentResolver cr = context.getContentResolver();

			String AUTHORITY = "com.android.launcher2.settings";//默认是这个值
			// 查找声明了launcher读取权限的provider
			PackageManager manager = context.getPackageManager();
			List<PackageInfo> packs = manager
					.getInstalledPackages(PackageManager.GET_PROVIDERS);
			if (packs != null) {
				// The labelled break leaves both loops at once, so the first provider whose read
				// or write permission is the launcher READ_SETTINGS permission wins, in the order
				// getInstalledPackages returns them. If none matches, the default authority is
				// kept.
				findAuthority:
				for (PackageInfo pkg : packs) {
					ProviderInfo[] providers = pkg.providers;
					if (providers != null) {
						for (ProviderInfo provider : providers) {
							if ("com.android.launcher.permission.READ_SETTINGS"
									.equals(provider.readPermission)) {
								AUTHORITY = provider.authority;
								break findAuthority;
							} else if ("com.android.launcher.permission.READ_SETTINGS"
									.equals(provider.writePermission)) {
								AUTHORITY = provider.authority;
								break findAuthority;
							}
						}
					}
				}
			}
			String uriStr = "content://" + AUTHORITY + "/favorites?notify=true";
			final Uri CONTENT_URI = Uri.parse(uriStr);
			// The title is bound through the selection argument, so only rows whose title column
			// equals it exactly are counted.
			c = cr.query(CONTENT_URI, new String[] { "title", "iconResource" },
					"title=?",
					new String[] { title }, null);

			if (c != null) {
				result = c.getCount() > 0;
			}
			return result;
		} catch (Exception e) {
			// Any exception in the provider scan or the query is printed, and the method falls
			// through to return false.
			e.printStackTrace();
		} finally {
			// The finally block also runs on the return inside the try, so the cursor is closed on
			// every path.
			if (c != null) {
				// 关闭cursor
				c.close();
			}
		}
		return false;
	}
}
