/*
 * Returns the language code of the locale in the given context's current resource configuration.
 */
package com.welrivik.xdenvision.util;

import android.content.Context;

public final class LanguageHelper {
	private Context context;
	public LanguageHelper(Context context) {
		this.context = context;
	}
	public final String getLanguage() {
		return context.getResources().getConfiguration().locale.getLanguage();
	}
}
